/*
 * Drives the settings screen: version label, cache size and clearing, update check, logout
 * confirmation, an about page, a privacy page, and two switches whose selected state mirrors
 * UserPrefs. registerEvents wires the clicks, looks up the views, resolves the three cache folders
 * and starts the first cache-size count. The cache size is summed off the main thread and posted
 * back through handler. checkPrivacyUpdate compares the server's privacy version with the stored
 * one and posts a Bean_Yinsi event. onEventMainThread reacts to that event by showing or hiding
 * the update badge from the stored flag. onResume re-reads both switch states every time the
 * screen returns.
 */
package app.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;

import com.prinetra.commont.bean.Bean_Yinsi;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import app.bar.ImmersionHelper;
import app.api.ApiUrls;
import app.bean.LogoutEvent;
import app.common.dialog.NomalDialog;
import app.data.local.BookDao;
import app.data.manager.UserPrefs;
import app.fragment.BaseViewFragment;
import app.init.StoragePaths;
import app.resource.LayoutIds;
import app.resource.ResourceIds2;
import app.resource.ViewIds;
import app.update.UpdateHelper;
import app.cache.CacheDirs;
import app.util.AppContext;
import app.io.FileUtils;
import app.util.ToastUtil;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;

import org.mivalor.comment.net.bean.Wf_BaseBean;

//app 设置
public class SettingFragment extends BaseViewFragment {

    public TextView versionText,// 版本
            cacheSizeText,// 缓存
            logoutView,// 退出登录
            aboutText;

    /**
     * Assigned in registerEvents, which must run before refreshCacheSize or the cache click
     * handler touches them. All three are summed and deleted as one group.
     */
    public File internalCacheDir,
            fileCacheDir, externalCacheDir;

    public NomalDialog logoutDialog;
    public ImmersionHelper immersionBar;
    public ImageView updateBadge;

    public SettingFragment() {

    }

    /**
     * 格式化文件大小
     *
     * @param size
     * @return String
     */
    public String formatSize(long size) {
        // Units step by powers of 1024 and the number always gets two decimals. For example, 1536
        // gives 1536/1024.0 = 1.5, shown as "1.50K", and 3145728 gives "3.00M".
        DecimalFormat format = new DecimalFormat("#.00");
        String m;
        String a;
        if (size < 1024) {
            a = format.format((double) size);
            m = "B";
        } else if (size < (1024 * 1024)) {
            a = format.format(size / 1024.0);
            m = "K";
        } else if (size < (1024 * 1024 * 1024)) {
            a = format.format(size / (1024.0 * 1024));
            m = "M";
        } else {
            a = format.format(size / (1024.0 * 1024 * 1024));
            m = "G";

        }

        a += m;
        return a;
    }

    /**
     * Sums the three cache folders on a worker thread because walking them can be slow; the text
     * view is only touched through handler.
     */
    public void refreshCacheSize() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Folder sizes are added into a long, so totals above 2 GB stay exact before
                    // formatting.
                    long size = FileUtils.getFolderSize(internalCacheDir);
                    size += FileUtils.getFolderSize(fileCacheDir);
                    size += FileUtils.getFolderSize(externalCacheDir);
                    final String a = formatSize(size);
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            String b = a;
                            // "#.00" drops the leading zero for values below 1
                            if (a.startsWith(".00")) {
                                // A total of 0 bytes formats as ".00B" and is shown as "0.00B".
                                // Every other unit is entered at a value of at least 1.
                                b = a.replace(".00", "0.00");
                            }
                            cacheSizeText.setText("当前缓存：" + b);
                        }
                    });
                } catch (Exception e) {
                    // On any failure while counting, the label falls back to a zero size rather
                    // than staying stale.
                    final String a = formatSize(0);
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            String b = a;
                            if (a.startsWith(".00")) {
                                b = a.replace(".00", "0.00");
                            }
                            cacheSizeText.setText("当前缓存：" + b);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A null result or a version of 0 counts as no information and changes nothing. Only a
     * differing version sets the stored flag, saves the new version and posts the bean.
     */
    public void checkPrivacyUpdate() {
        RequestExecutor.execute(new ApiUrls.PrivacyVersionRequest(new ResponseCallback() {

            @Override
            public void onResponse(Wf_BaseBean response) {
                if (response.isSucess()) {
                    final Bean_Yinsi ed = ((ListBean.GetYinsiVersion) response).getResult();
                    if (ed != null && ed.getVersion() != 0) {
                        // For example, stored 3 and server 4 sets the flag, stores 4 and posts the
                        // bean. A later call that gets 4 again does nothing.
                        if (ed.getVersion() != UserPrefs.getInstance().getPrivacyVersion()) {
                            UserPrefs.getInstance().setPrivacyUpdated(true);
                            UserPrefs.getInstance().setPrivacyVersion(ed.getVersion());
                            EventBus.getDefault().post(ed);
                        }
                    }
                }

            }
        }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.personal_setting_cache) {
            // 清楚缓存
            MobclickAgent.onEvent(getActivity(), "set_up_clean");
            showLoadingDialog("正在清除缓存");
            // Deletion runs on a worker thread while the loading dialog is shown.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        FileUtils.deleteFolder(internalCacheDir);
                        FileUtils.deleteFolder(fileCacheDir);
                        FileUtils.deleteFolder(externalCacheDir);
                        // refreshCacheSize starts its own thread, so the label updates after
                        // deletion whether or not deletion threw.
                        refreshCacheSize();
                        dismissLoadingDialog();
                    } catch (Exception e) {
                        refreshCacheSize();
                        dismissLoadingDialog();
                    }
                    dismissLoadingDialog();
                }
            }).start();
        } else if (id == ViewIds.personal_setting_checkout) {
            UpdateHelper.checkUpdate(getActivity());
        } else if (id == ViewIds.personal_setting_out) {
            MobclickAgent.onEvent(getActivity(), "logout");
            // Prevents a second show of the same dialog on repeated taps.
            if (!logoutDialog.isShowing()) {
                logoutDialog.show();
            }
        } else if (v.getId() == ViewIds.set_about) {
            startWlActivity(31);
        } else if (v.getId() == ViewIds.wl_sub_switch) {//订阅的更新的推送消息的开关
            // The view's selected state stands for the current setting: the stored preference is
            // written first, then the view is flipped to match.
            if (!v.isSelected()) {
                UserPrefs.getInstance().setSubscribed(true);
                v.setSelected(true);
            } else {
                UserPrefs.getInstance().setSubscribed(false);
                v.setSelected(false);
            }
            ToastUtil.showToast(true, "设置成功");
        } else if (v.getId() == ViewIds.wl_selfhood_switch) {//个性化推荐的开关
            if (!v.isSelected()) {
                UserPrefs.getInstance().setIndividuationSwitch(true);
                v.setSelected(true);
            } else {
                UserPrefs.getInstance().setIndividuationSwitch(false);
                v.setSelected(false);
            }
            ToastUtil.showToast(true, "设置成功");
        } else if (v.getId() == ViewIds.set_yinsi) {
            startWlActivity(42);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    /**
     * Only the stored flag is read, not the posted bean, so every Bean_Yinsi event re-syncs the
     * badge with UserPrefs.
     */
    public void onEventMainThread(Bean_Yinsi t) {
        if (UserPrefs.getInstance().isPrivacyUpdated()) {
            updateBadge.setVisibility(View.VISIBLE);
        } else {
            updateBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.tr_fm_setting;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "set_up");
        MobclickAgent.onPageStart("设置");
        // Re-reading on resume keeps both switches in line with preferences that may have changed
        // while the screen was away.
        findView(ViewIds.wl_sub_switch).setSelected(UserPrefs.getInstance().isSubscribed());//更新的推送消息的开关
        findView(ViewIds.wl_selfhood_switch).setSelected(UserPrefs.getInstance().isIndividuationOn());//个性化开关
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        setActivityTitle("设置");
        bindClick(ViewIds.personal_setting_cache);
        bindClick(ViewIds.personal_setting_checkout);
        bindClick(ViewIds.personal_setting_out);
        bindClick(ViewIds.set_about);
        bindClick(ViewIds.wl_sub_switch);
        bindClick(ViewIds.set_yinsi);
        bindClick(ViewIds.wl_selfhood_switch);// 新加的个性化
        versionText = (TextView) findView(ViewIds.personal_setting_version);
        cacheSizeText = (TextView) findView(ViewIds.personal_setting_size);
        logoutView = (TextView) findView(ViewIds.personal_setting_out);
        aboutText = (TextView) findView(ViewIds.set_about_tv);
        aboutText.setText("关于" + getString(ResourceIds2.app_name));
        updateBadge = (ImageView) findView(ViewIds.has_update);

        // These are the folders counted by refreshCacheSize and emptied by the cache click.
        internalCacheDir = CacheDirs.getInternalCacheDir(getActivity());
        fileCacheDir = new File(StoragePaths.jsonPath);
        externalCacheDir = CacheDirs.getExternalCacheDir(getActivity());

        versionText.setText(AppContext.getVersionName(getActivity()));
        refreshCacheSize();
        // The logout entry is shown only while a user is logged in.
        if (UserPrefs.getInstance().isLoggedIn()) {
            logoutView.setVisibility(View.VISIBLE);
        } else {
            logoutView.setVisibility(View.GONE);
        }
        logoutDialog = new NomalDialog(getActivity()) {

            @Override
            public void onConfirm() {
                // Logout order: the chat connection is dropped, the user state cleared and the
                // book database closed, then LogoutEvent is posted before the hosting activity
                // finishes.
                UdeskSDKManager.getInstance().disConnectXmpp();
                UserPrefs.getInstance().logout();
                BookDao.closeDatabase();
                EventBus.getDefault().post(new LogoutEvent());
                SettingFragment.this.getActivity().finish();

            }
        };
        logoutDialog.setTitleText("确定退出？");
        // If the flag is already set, the badge shows at once and no request is made; otherwise
        // the server version is fetched.
        if (UserPrefs.getInstance().isPrivacyUpdated()) {
            updateBadge.setVisibility(View.VISIBLE);
        } else {
            checkPrivacyUpdate();
        }
        // Kept so onDestroy can release it.
        immersionBar = ImmersionHelper.attach(this);
        immersionBar.setLightStatusBar(true);
        immersionBar.setTransparent(false);
        immersionBar.setFullscreen(true);
        immersionBar.init();
    }

}
