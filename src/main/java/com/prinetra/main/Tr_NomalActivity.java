/*
 * Hosts one fragment, chosen by a type code in the launching Intent, under a shared navigation
 * bar. getCurrentFragment first reuses a restored fragment of that type, and only otherwise asks
 * FragmentFactory for a new one. onCreate puts the result into wf_activity_fm, or finishes if
 * there is none. The hosted screens call the show* methods to set up the bar's right-hand slot,
 * either zz_nav_right/zz_nav_right_iv or aa_main_right. The activity also registers with
 * ActivityManager, passes results and saved state to UMShareAPI, and reports pause and resume to
 * MobclickAgent.
 */
package com.prinetra.main;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mtoutiao.app.view.widgets.swipeback.SwipeBackActivity;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.fragment.support.BackPressHelper;
import com.prinetra.fragment.support.FragmentFactory;
import com.prinetra.mainapp.R;
import com.prinetra.manager.UserManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import org.incoding.mini.util.ActivityUtils;

import java.util.List;

public class Tr_NomalActivity extends SwipeBackActivity implements OnClickListener {
	Handler handler = new Handler();
	Fragment fragment;
	
	
	/**
	 * Sets or clears only FLAG_TRANSLUCENT_STATUS, using OR and AND-NOT so other window flags stay
	 * as they are. onCreate calls it on API 19 and 20 only.
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 取出当前Fragment
	 */
	public Fragment getCurrentFragment() {
		// The same code drives both the search among existing fragments and the creation of a new
		// one, so a restored screen matches what the Intent asked for.
		int code = ActivityUtils.getFragmentType(getIntent());
		/** 恢复创建 */
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		// After recreation the fragment manager already holds the restored fragment, and reusing
		// it avoids a second instance. The first match in list order wins.
		if (fragments != null && fragments.size() > 0) {
			for (int i = 0; i < fragments.size(); i++) {
				Fragment f = fragments.get(i);
				boolean isT = FragmentFactory.isFragmentOfType(code, f);
				if (isT) {
					return f;
				}
			}
		}
		/** 首次创建 */
		Fragment fragment = FragmentFactory.createFragment(code, getIntent());
		return fragment;
	}

	/**
	 * Writes the type code into the Intent the same way this activity reads its own, so the
	 * started activity can pick its fragment, then plays the open animation.
	 */
	protected void openZzActivity(int type) {
		if (this != null) {
			Intent intent = new Intent(this, Zz_NomalActivity.class);
			ActivityUtils.putFragmentType(intent, type);
			startActivity(intent);
			ActivityUtils.animateOpen(this);
		}
	}

	public void setTitle(String title) {
		((TextView) findViewById(R.id.zz_nav_title)).setText(title);
	}

	public void showBookRightButton(Bean_Book o) {
		findViewById(R.id.zz_nav_right).setVisibility(View.VISIBLE);
		findViewById(R.id.zz_nav_right_iv).setOnClickListener(
				new BookRightIconClickListener(this, o));

	}

	/**
	 * The text variant attaches a different listener class than the icon variant, although both
	 * use the same zz_nav_right_iv view.
	 */
	public void showBookRightButton(String text, Bean_Book o) {
		findViewById(R.id.zz_nav_right).setVisibility(View.VISIBLE);
		Button right_button = (Button) findViewById(R.id.zz_nav_right_iv);
		right_button.setText(text);
		right_button.setOnClickListener(new BookRightTextClickListener(this, o));

	}

	public void showCommentRightButton(String text, Bean_Comment o) {
		findViewById(R.id.zz_nav_right).setVisibility(View.VISIBLE);
		Button right_button = (Button) findViewById(R.id.zz_nav_right_iv);
		right_button.setText(text);
		right_button.setOnClickListener(new CommentRightClickListener(this, o));

	}

	public void showMainRightButton() {
		findViewById(R.id.aa_main_right).setVisibility(View.VISIBLE);
		findViewById(R.id.aa_main_right).setOnClickListener(
				new MainRightClickListener(this));
	}

	/**
	 * Uses the same aa_main_right view as showMainRightButton, so whichever is called last decides
	 * the click listener.
	 */
	public void showSearchButton() {
		findViewById(R.id.aa_main_right).setVisibility(View.VISIBLE);
	 
		ImageView search = (ImageView)findViewById(R.id.nomal_main_search);
		search.setImageResource(R.drawable.aa_continue_goself);
		findViewById(R.id.aa_main_right).setOnClickListener(
				new ContinueClickListener(this));
	}
	
	/**
	 * Changes only the icon and attaches no listener, so an earlier listener on aa_main_right
	 * stays in place.
	 */
	public void showSearchIcon(){
		findViewById(R.id.aa_main_right).setVisibility(View.VISIBLE);
		ImageView search = (ImageView)findViewById(R.id.nomal_main_search);
		Resources resources =getResources();
		search.setImageDrawable(resources.getDrawable(R.drawable.aa_top));
		search.invalidate();
	}
	
	/**
	 * 显示清空按钮
	 */
	public void showClearButton() {
		// No click listener is set here, so the button keeps whatever listener it had before, if
		// any.
		findViewById(R.id.zz_nav_right).setVisibility(View.VISIBLE);
		Button right_button = (Button) findViewById(R.id.zz_nav_right_iv);
		right_button.setText("清空");
	}
	/**
	 * 显示客服
	 */
	public void showServiceButton(){
		findViewById(R.id.zz_nav_right).setVisibility(View.VISIBLE);
		Button right_button = (Button) findViewById(R.id.zz_nav_right_iv);
		right_button.setText("客服");
		right_button.setOnClickListener(new ServiceClickListener(this));
	}
	
	
	protected void exitActivity() { 
		if (this != null) { 
			// Jump flag 0 is read by Zz_MainActivity.onResume, which then switches to page 2 and
			// resets the flag to -1. finishAll then closes every activity registered with
			// ActivityManager.
			UserManager.getInstance().setJumpFlag(0); 
			ActivityManager.getInstance().finishAll(); 
			ActivityUtils.animateClose(this);
		} 
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onBackPressed() {
		// BackPressHelper gets the first chance. If it returns true the press is consumed and the
		// activity stays open.
		if (BackPressHelper.handleBackPressed(this)) {
			return;
		}
		finish();
		ActivityUtils.animateClose(this);
	}

	@Override
	public void onClick(View v) {
		// Only the left nav button is handled, and it closes the screen the same way a back press
		// does.
		if (v.getId() == R.id.zz_nav_left) {
			finish();
			ActivityUtils.animateClose(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wf_activity_contaner_sub);
		// Registering here is what lets exitActivity's finishAll close this activity too.
		ActivityManager.getInstance().addActivity(this);

		if (Build.VERSION.SDK_INT >= 19) {
			if (Build.VERSION.SDK_INT < 21) {
				setTranslucentStatus(true);
			}
		}
		com.e.a.a_2 tintManager = new com.e.a.a_2(this);
		tintManager.a(true);
		tintManager.a(getResources().getColor(R.color.main_top_navi_bg_color));

		findViewById(R.id.zz_nav_left).setOnClickListener(this);
		fragment = getCurrentFragment();
		if (fragment == null) {
			finish();
		} else {
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			// replace rather than add, so the container ends up holding only this fragment even if
			// a restored one was already attached.
			transaction.replace(R.id.wf_activity_fm, fragment);
			transaction.commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UMShareAPI.get(this).release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		UMShareAPI.get(this).onSaveInstanceState(outState);
	}

}
