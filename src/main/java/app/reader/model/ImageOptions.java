package app.reader.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.resource.DrawableIds;
import d.n.a.b.a_2;
import d.n.a.c.c_2;
import d.n.a.c.j.f_2;

/**
 * 图片加载配置集合类
 */
public class ImageOptions {

	/**
	 * Each field is built once by a static block below, the first time the class is used, and is
	 * then shared by every caller.
	 */
	public static c_2 coverOptions;
	public static c_2 bannerOptions;
	public static c_2 avatarOptions;
	public static c_2 defaultOptions;
	public static c_2 litterOptions;

	/**
	 * 获取drawable
	 */
	public static Drawable getDrawable2(int id){
			Drawable drawable=a_2.a().getResources().getDrawable(id);

		return drawable;
	}

	static{
		// Static blocks run in source order. Each block starts a fresh builder, so settings never
		// carry over from one option set to the next.
		c_2.b_2 builder = new c_2.b_2();
		builder.G(DrawableIds.icon_bookcover);
		builder.D(getDrawable2(DrawableIds.icon_bookcover));
		builder.C(DrawableIds.icon_bookcover);
		builder.E(DrawableIds.icon_bookcover);
		builder.z(160);
		builder.v(true);
		builder.w(true);
		builder.y(true);
		builder.B(f_2.EXACTLY_STRETCHED);
		// RGB_565 uses 2 bytes per pixel instead of 4 and keeps no alpha, so transparent areas
		// render opaque. Every set below uses it.
		builder.t(Bitmap.Config.RGB_565);
		coverOptions = builder.u();
	}

	static {
		c_2.b_2 builder = new c_2.b_2();
		builder.G(DrawableIds.tr_list_item_img_bg);
		builder.D(getDrawable2(DrawableIds.tr_list_item_img_bg));
		builder.C(DrawableIds.tr_list_item_img_bg);
		builder.F(getDrawable2(DrawableIds.tr_list_item_img_bg));
		builder.E(DrawableIds.tr_list_item_img_bg);
		builder.z(0);
		builder.v(true);
		builder.w(true);
		builder.y(true);
		builder.B(f_2.IN_SAMPLE_INT);
		builder.t(Bitmap.Config.RGB_565);
		builder.u();
	}

	static {
		c_2.b_2 builder = new c_2.b_2();
		builder.G(DrawableIds.ic_nomal_user_av);
		builder.D(getDrawable2(DrawableIds.ic_nomal_user_av));
		builder.C(DrawableIds.ic_nomal_user_av);
		builder.F(getDrawable2(DrawableIds.ic_nomal_user_av));
		builder.E(DrawableIds.ic_nomal_user_av);
		builder.z(0);
		builder.v(true);
		builder.w(true);
		builder.y(true);
		builder.A(new d.n.a.c.l.b_2(360, true, true,false));
		builder.B(f_2.IN_SAMPLE_INT);
		builder.t(Bitmap.Config.RGB_565);
		avatarOptions = builder.u();
	}

	static {
		c_2.b_2 builder = new c_2.b_2();
		builder.G(DrawableIds.aa_banner_pic);
		builder.D(getDrawable2(DrawableIds.aa_banner_pic));
		builder.C(DrawableIds.aa_banner_pic);
		builder.E(DrawableIds.aa_banner_pic);
		builder.z(0);
		builder.v(true);
		builder.w(true);
		builder.y(true);
		builder.B(f_2.EXACTLY_STRETCHED);
		builder.t(Bitmap.Config.RGB_565);
		bannerOptions = builder.u();
	}

	static {
		c_2.b_2 builder = new c_2.b_2();
		builder.G(DrawableIds.aa_banner_pic);
		builder.D(getDrawable2(DrawableIds.aa_banner_pic));
		builder.C(DrawableIds.aa_banner_pic);
		builder.E(DrawableIds.aa_banner_pic);
		builder.z(0);
		builder.v(true);
		builder.w(true);
		builder.y(true);
		builder.B(f_2.EXACTLY_STRETCHED);
		builder.t(Bitmap.Config.RGB_565);
		builder.u();
	}

	static {
		c_2.b_2 builder = new c_2.b_2();
		builder.G(DrawableIds.icon_default);
		builder.D(getDrawable2(DrawableIds.icon_default));
		builder.C(DrawableIds.icon_default);
		builder.F(getDrawable2(DrawableIds.icon_default));
		builder.E(DrawableIds.icon_default);
		builder.z(0);
		builder.v(true);
		builder.w(true);
		builder.y(true);
		builder.B(f_2.IN_SAMPLE_INT);
		builder.t(Bitmap.Config.RGB_565);
		defaultOptions = builder.u();
	}

	static {
		c_2.b_2 builder = new c_2.b_2();
		builder.G(DrawableIds.sort_bg_default);
		builder.D(getDrawable2(DrawableIds.sort_bg_default));
		builder.C(DrawableIds.sort_bg_default);
		builder.F(getDrawable2(DrawableIds.sort_bg_default));
		builder.E(DrawableIds.sort_bg_default);
		builder.z(0);
		builder.v(true);
		builder.w(true);
		builder.y(true);
		builder.B(f_2.IN_SAMPLE_INT);
		builder.t(Bitmap.Config.RGB_565);
		builder.u();
	}


	static {
		c_2.b_2 builder = new c_2.b_2();
		builder.G(DrawableIds.banner_litter);
		builder.D(getDrawable2(DrawableIds.banner_litter));
		builder.C(DrawableIds.aa_banner_pic);
		builder.E(DrawableIds.banner_litter);
		builder.z(0);
		builder.v(true);
		builder.w(true);
		builder.y(true);
		builder.B(f_2.EXACTLY_STRETCHED);
		builder.t(Bitmap.Config.RGB_565);
		litterOptions = builder.u();
	}
}
