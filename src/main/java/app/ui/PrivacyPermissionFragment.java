/*
 * Shows whether the phone-state and storage-read permissions are currently granted, and sends the
 * user to this app's system settings page from either row. Each onResume posts a PermissionEvent,
 * and onEventMainThread, which follows EventBus main-thread handler naming, re-checks both
 * permissions and updates their texts. Returning from the settings page resumes the fragment, so
 * changes made there show up without a result callback.
 */
package app.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import app.bean.PermissionEvent;
import app.util.AppContext;
import app.fragment.BaseViewFragment;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import com.umeng.analytics.MobclickAgent;

import app.bar.ImmersionHelper;
import de.greenrobot.event.EventBus;

/**
 * 隐私与权限
 */
public class PrivacyPermissionFragment extends BaseViewFragment {
	public TextView phonePermissionText;
	public TextView readPermissionText;

	public ImmersionHelper immersionBar;

	@Override
	public int getLayoutId() {

		return LayoutIds.yinsi_layout;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// 跳转到应用详情界面
		Intent localIntent = new Intent();
		localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		localIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
		localIntent.addCategory(Intent.CATEGORY_DEFAULT);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		// This fragment defines no onActivityResult; the refresh after returning comes from the
		// event posted in onResume.
		startActivityForResult(localIntent, 400);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (immersionBar != null) {
			immersionBar.destroy();
		}
	}

	public void onEventMainThread(PermissionEvent event) {
		// Each permission is checked on its own, so the two texts can show different states.
		if (ContextCompat.checkSelfPermission(AppContext.getContext(),
				Manifest.permission.READ_PHONE_STATE)
				== PackageManager.PERMISSION_GRANTED) {
			phonePermissionText.setText("");
		} else {
			phonePermissionText.setText("");
		}
		if (ContextCompat.checkSelfPermission(AppContext.getContext(),
				Manifest.permission.READ_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
			readPermissionText.setText("");
		} else {
			readPermissionText.setText("");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posted on every resume, including the return from the settings page, so the texts follow
		// any change made there.
		EventBus.getDefault().post(new PermissionEvent());
		MobclickAgent.onPageStart("");
	}

	@Override
	public void registerEvents() {
		super.registerEvents();

		phonePermissionText = (TextView) findView(ViewIds.phone_permission);
		readPermissionText = (TextView) findView(ViewIds.read_permission);

		bindClick(ViewIds.yinsi_phone);
		bindClick(ViewIds.yinsi_read);

		immersionBar = ImmersionHelper.with(this);
		immersionBar.fitsSystemWindows(true);
		immersionBar.fullScreen(false);
		immersionBar.statusBarDarkFont(true);
		immersionBar.init();
	}
}
