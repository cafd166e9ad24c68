/*
 * Main screen with four fragments in a ViewPager, kept in step with a bottom RadioGroup. Checking
 * a tab moves the pager, and selecting a page checks the matching tab. The back key first moves to
 * the bf tab, then shows an exit dialog. onResume posts MainResumeEvent and uses the jump flag set
 * by Tr_NomalActivity.exitActivity to land on page 2. Startup also checks for updates and runs
 * MainStartupRunnable on a new thread.
 */
package com.prinetra.main;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.incoding.plus.update.UpdateManager;
import com.prinetra.adapter.MainPagerAdapter;
import com.prinetra.dialog.AlertDialog;
import com.prinetra.event.MainResumeEvent;
import com.prinetra.fragment.BfFragment;
import com.prinetra.fragment.BookshopFragment;
import com.prinetra.fragment.CateFragment;
import com.prinetra.fragment.MeFragment;
import com.prinetra.mainapp.R;
import com.prinetra.manager.UserManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class Zz_MainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	ViewPager viewPager;
	List<Fragment> fragments;
	BookshopFragment bookshopFragment;
	CateFragment cateFragment;
	BfFragment bfFragment;
	MeFragment  meFragment;
 
	AlertDialog exitDialog;
	String bookId;
	String sourceTag;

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

	private void setupViews() {
		/** fragment */
		fragments = new ArrayList<Fragment>();
		bookshopFragment = new BookshopFragment();
		cateFragment = new CateFragment();
		bfFragment = new BfFragment();
		meFragment = new MeFragment();
	 
		fragments.add(bookshopFragment);
		fragments.add(cateFragment);
		fragments.add(bfFragment);
		fragments.add(meFragment);
		/** viewpager */
		viewPager = (ViewPager) findViewById(R.id.aa_main_vp);
		FragmentManager manager = getSupportFragmentManager();
		MainPagerAdapter adapter = new MainPagerAdapter(manager, fragments);
		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(this);

		// onKeyDown and onPageSelected read bottomTabGroup, so setupViews must run before either
		// can fire.
		bottomTabGroup = (RadioGroup) findViewById(R.id.aa_main_bottom);
		bottomTabGroup.setOnCheckedChangeListener(this);
	 

	}
	private RadioGroup bottomTabGroup;
	private long backPressTime = 0;
	public Handler uiHandler = new MainHandler(this);

	/**
	 * Scrolls smoothly, and a page change then reaches onPageSelected, which keeps the bottom tab
	 * in step.
	 */
	public void selectPage(int postion) {
		viewPager.setCurrentItem(postion, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// IDs not listed here are ignored and the pager stays where it is.
		if (checkedId == R.id.aa_main_bookshop) {
			viewPager.setCurrentItem(0);
		} else if (checkedId == R.id.aa_main_cate) {
			viewPager.setCurrentItem(1);
		} else if (checkedId == R.id.aa_main_bf) {
			viewPager.setCurrentItem(2);
		} else if (checkedId == R.id.aa_main_me) {
			viewPager.setCurrentItem(3);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		super.onCreate(savedInstanceState);
		try {
			  savedInstanceState.getString("bid");
		} catch (Exception e) {
		}
		setContentView(R.layout.aa_mainactivity); 
		// Must follow setContentView, because setupViews looks up views from that layout.
		setupViews();
		if (Build.VERSION.SDK_INT >= 19) {
			if (Build.VERSION.SDK_INT < 21) {
				setTranslucentStatus(true);
			}
		}
		com.e.a.a_2 tintManager = new com.e.a.a_2(this);
		tintManager.a(true);
		tintManager.a(getResources().getColor(R.color.main_top_navi_bg_color));
		UpdateManager.checkUpdate(this);
		
		try{
			new Thread(new MainStartupRunnable(this)).start();
		}catch(Exception e){
			  
		}
		
		 
		selectPage(0);
		 
		// Built once here and reused by every back press in onKeyDown.
		exitDialog = new ExitDialog(this, this);
		exitDialog.setMessage("您正在退出！");
		 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UMShareAPI.get(this).release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on any tab other than bf checks bf, and onCheckedChanged then moves the pager to
		// page 2. Back on bf shows the exit dialog unless it is already showing. For example, on
		// the me tab the first back goes to bf and the second shows the dialog. Both cases consume
		// the event; other keys and non-down back actions go to super.
		boolean res = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (bottomTabGroup.getCheckedRadioButtonId() != R.id.aa_main_bf) {
					bottomTabGroup.check(R.id.aa_main_bf);
				} else if (!exitDialog.isShowing()) {
					exitDialog.show();
				}
				res = true;
			} else {
				res = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			res = super.onKeyDown(keyCode, event);
			break;
		}

		return res;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int which) {
		// Each case checks the tab only if it isn't already checked. The resulting
		// onCheckedChanged call targets the page that is already current, so the two listeners
		// don't keep triggering each other. Indexes outside 0 to 3 do nothing.
		switch (which) {
		case 0:
			if (bottomTabGroup.getCheckedRadioButtonId() != R.id.aa_main_bookshop) {
				bottomTabGroup.check(R.id.aa_main_bookshop);
			}
			break;
		case 1:
			if (bottomTabGroup.getCheckedRadioButtonId() != R.id.aa_main_cate) {
				bottomTabGroup.check(R.id.aa_main_cate);
			}
			break;
		case 2:
			if (bottomTabGroup.getCheckedRadioButtonId() != R.id.aa_main_bf) {
				bottomTabGroup.check(R.id.aa_main_bf);
			}
			break;
		case 3:
			if (bottomTabGroup.getCheckedRadioButtonId() != R.id.aa_main_me) {
				bottomTabGroup.check(R.id.aa_main_me);
			}
			break;
			
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().post(new MainResumeEvent());
		// Flag 0 is set by Tr_NomalActivity.exitActivity. Page 2 is selected once, and the flag is
		// set to -1 so later resumes don't switch again.
		if(UserManager.getInstance().getJumpFlag()==0){
			selectPage(2);
			UserManager.getInstance().setJumpFlag(-1);
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		UMShareAPI.get(this).onSaveInstanceState(outState);
	}

}
