/*
 * Shows the splash layout, and on API 19 and 20 adds a flag to the window's layout flags. It then
 * starts SplashRunnable on a new thread, passing it this activity. A SplashHandler bound to this
 * activity is created at the start of onCreate. Pause and resume are reported to MobclickAgent.
 */
package com.prinetra.main;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.InstrumentedActivity;

import com.prinetra.mainapp.R;
import com.umeng.analytics.MobclickAgent;

public class Tr_SplashActivity extends InstrumentedActivity {
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Assigned before the worker thread is started at the end of onCreate.
		handler = new SplashHandler(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		setContentView(R.layout.wf_splash);
		if (Build.VERSION.SDK_INT >= 19) {
			if (Build.VERSION.SDK_INT < 21) {
				WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
				localLayoutParams.flags = 0x4000000 | localLayoutParams.flags;
			}
		}

		/** 开始进入 */
		new Thread (new SplashRunnable(this)).start();
		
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

}
