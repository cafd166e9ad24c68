/*
 * Binds one banner page. a() looks up the image view and sets center-crop scaling. b() first shows
 * a bundled placeholder, then asks Universal Image Loader to load the given URI string into the
 * same view. a() must run before b(), because b() uses the view that a() finds.
 */
package app.account;

import android.view.View;
import android.widget.ImageView;

import app.reader.model.ImageOptions;
import app.resource.DrawableIds;
import app.resource.ViewIds;

public class BannerViewHolder extends app.banner.page.holder.PageHolder<String> {

    public ImageView bannerImage;

    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void a(View view) {
        bannerImage = view.findViewById(ViewIds.iv_banner);
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void b(String data) {
        bannerImage.setImageResource(DrawableIds.aa_banner_pic);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(data, bannerImage, ImageOptions.bannerOptions);
    }

}
