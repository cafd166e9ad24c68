/*
 * Shows the app's about screen: the installed version name, links that open the service terms and
 * privacy policy pages, and a dot marking an updated privacy policy. The dot follows a flag kept
 * in UserPrefs. Opening the privacy page clears that flag and posts a Bean_Yinsi event, and
 * onEventMainThread re-reads the flag so the dot on each receiver of that event is updated.
 * registerEvents sets up the views and the immersive status bar, which onDestroy releases, while
 * onResume and onPause bracket an analytics page session.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Yinsi;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import app.bar.ImmersionHelper;
import app.util.AppContext;
import app.data.manager.UserPrefs;
import app.bookshelf.nav.BookNavigator;
import app.api.ApiUrls;
import app.fragment.BaseViewFragment;
import app.resource.LayoutIds;
import app.resource.ResourceIds2;
import app.resource.ViewIds;

/**
 * 版权信息
 */
public class AboutFragment extends BaseViewFragment {

    public TextView versionView;
    public ImageView updateDot;
    public ImmersionHelper immersionBar;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.set_fwxy) {
            BookNavigator
                    .openUrl(getActivity(), ApiUrls.serviceRuleUrl(),
                            getString(ResourceIds2.login_explain7));
        } else if (v.getId() == ViewIds.set_yszc) {
            BookNavigator
                    .openUrl(getActivity(), ApiUrls.strategyRuleUrl(),
                            getString(ResourceIds2.login_explain8));
            // The flag is cleared before the event is posted, so onEventMainThread sees false and
            // hides the dot. The check means the event is sent only on the first opening of the
            // privacy page after an update.
            if (UserPrefs.getInstance().isPrivacyUpdated()) {
                UserPrefs.getInstance().setPrivacyUpdated(false);
                EventBus.getDefault().post(new Bean_Yinsi());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if registerEvents never ran, in which case destroy is skipped.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    public void onEventMainThread(Bean_Yinsi y) {
        if (UserPrefs.getInstance().isPrivacyUpdated()) {// 如果隐私协议有更新
            updateDot.setVisibility(View.VISIBLE);
        } else {
            updateDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("版权页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "about_fenban");
        MobclickAgent.onPageStart("版权页面");
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fm_copyrightabouts;
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        setActivityTitle(getString(ResourceIds2.set_about));
        versionView = (TextView) findView(ViewIds.version);
        versionView.setText(getString(ResourceIds2.about_checkversion) + "："
                + AppContext.getVersionName(getActivity()));
        bindClick(ViewIds.set_fwxy);
        bindClick(ViewIds.set_yszc);
        updateDot = (ImageView) findView(ViewIds.has_update);
        if (UserPrefs.getInstance().isPrivacyUpdated()) {// 如果隐私协议有更新
            updateDot.setVisibility(View.VISIBLE);
        } else {
            updateDot.setVisibility(View.GONE);
        }

        // Makes the status bar transparent, turns navigation-bar styling off and fits the content
        // to system windows. init applies these settings, so it comes after the setters.
        immersionBar = ImmersionHelper.attach(this);
        immersionBar.setTransparentStatusBar(true);
        immersionBar.setNavigationBarEnabled(false);
        immersionBar.setFitsSystemWindows(true);
        immersionBar.init();

    }

}
