/*
 * Shows the user's flower and give-point balances and sends taps to the recharge, history and
 * rules screens. registerEvents fills the two balance views from UserPrefs. refreshPoints runs on
 * every resume and the refresh button runs on tap; both fetch the balance, write it into UserPrefs
 * and then post a ToggleState. onEventMainThread reads UserPrefs back into the views, so the views
 * show only values already written to the store. The ImmersionHelper created in registerEvents is
 * destroyed in onDestroy.
 */
package app.ui.profile;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_FenquanEx;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import app.api.ApiClient;
import app.api.ApiUrls;
import app.bar.ImmersionHelper;
import app.bean.ToggleState;
import app.bookshelf.nav.BookNavigator;
import app.util.AppContext;
import app.data.manager.UserPrefs;
import app.fragment.BaseViewFragment;
import app.popup.FenquanPopup;
import app.resource.LayoutIds;
import app.resource.ResourceIds;
import app.resource.ViewIds;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import de.greenrobot.event.EventBus;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 我的账户页
 */
public class AccountFragment extends BaseViewFragment {
    /**
     * Bound in registerEvents and rewritten from UserPrefs by onEventMainThread.
     */
    public TextView flowerCountView, givePointView;
    /**
     * Created in registerEvents and released in onDestroy, where a null check covers destruction
     * before registerEvents ran.
     */
    public ImmersionHelper       statusHelper;
    /**
     * Reassigned on each refreshPoints call; the response callback reads it when the answer
     * arrives.
     */
    public UserPrefs userManager;

    /**
     * Fetches the balance only for a logged-in user, sending the current user's openid and token;
     * for a logged-out user it does nothing.
     */
    public void refreshPoints() {
        userManager = UserPrefs.getInstance();
        if (userManager.isLoggedIn()) {
            RequestExecutor.execute(new ApiClient.UserPoint(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean res) {
                    // Only a UserPayUserpoint response updates the store; any other response is
                    // ignored silently here, unlike the refresh-button path.
                    if (res instanceof ListBean.UserPayUserpoint) {
                        ListBean.UserPayUserpoint response = (ListBean.UserPayUserpoint) res;
                        try {
                            // Stores the point both as text and as the full result object, then
                            // posts ToggleState so the views redraw; if getResult() is null the
                            // exception is swallowed before either write, leaving store and views
                            // unchanged.
                            userManager.setUserPointString(response.getResult().getUserpoint() + "");
                            userManager.setUserPoint(response.getResult());
                            de.greenrobot.event.EventBus.getDefault().post(new ToggleState());
                        } catch (Exception e) {

                        }
                    }
                }

            }, userManager.getCurrentUser().getOpenid(), userManager.getCurrentUser().getToken()));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.personal_flower_button) {
            // A boolean resource chooses between the dialog form and the full recharge screen;
            // both receive the same button text.
            if (getContext().getResources().getBoolean(ResourceIds.globel_fenbaner)) {
                BookNavigator.openRechargeDialog(getActivity(), "知道啦");
            } else {
                BookNavigator.openRecharge(getActivity(), "知道啦");
            }
        } else if (v.getId() == ViewIds.personal_flower_consume) {
            //花朵消耗记录
            startWlActivity(29);
        } else if (v.getId() == ViewIds.personal_flower_recharge) {
            //花朵充值
            startWlActivity(38);
        } else if (v.getId() == ViewIds.personal_give_recharge) {
            startWlActivity(39);
        } else if (v.getId() == ViewIds.point_refresh) {
            //刷新余额
            ApiClient.UserPoint request = new ApiClient.UserPoint(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean mes) {
                    // For any other response the toast is chosen in order: the server message if
                    // non-empty, else a no-network notice when offline, else a generic failure
                    // text.
                    if (mes instanceof ListBean.UserPayUserpoint) {
                        ListBean.UserPayUserpoint response = (ListBean.UserPayUserpoint) mes;
                        try {
                            UserPrefs.getInstance().setUserPointString(response.getResult().getUserpoint() + "");
                            UserPrefs.getInstance().setUserPoint(response.getResult());
                            EventBus.getDefault().post(new ToggleState());
                        } catch (Exception e) {
                            ToastUtil.show(true, "余额刷新失败");
                        }
                        ToastUtil.show(true, "余额刷新成功");
                    } else {
                        String prompt = mes.getMessage();
                        if (!TextUtils.isEmpty(prompt)) {
                            ToastUtil.show(false, prompt);
                        } else if (!NetworkUtil.getInstance(AppContext.getContext()).isConnected()) {
                            ToastUtil.showNoNetwork("");
                        } else {
                            ToastUtil.show(false, "余额刷新失败");
                        }
                    }
                }

            }, UserPrefs.getInstance().getCurrentUser().getOpenid(), UserPrefs.getInstance().getCurrentUser().getToken());
            // Unlike refreshPoints this path has no login check; openid and token are read from
            // UserPrefs when the request is built.
            RequestExecutor.execute(request);
        } else if (v.getId() == ViewIds.fenquan_explain) {
            // Loads the give-point rules; only a successful GetFenquanEx response leads to any
            // output.
            RequestExecutor.execute(new ApiUrls.GivePointDescRequest(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean bean) {
                    if (bean.isSucess() && bean instanceof ListBean.GetFenquanEx) {
                        // The popup needs an attached activity; when the fragment is detached by
                        // the time the response arrives, the message, no-network or generic toast
                        // chain runs instead.
                        if (getActivity() != null) {
                            Bean_FenquanEx info = ((ListBean.GetFenquanEx) bean).getResult();
                            FenquanPopup popupWindow = new FenquanPopup(getActivity());
                            popupWindow.setGravity(Gravity.CENTER_VERTICAL);
                            popupWindow.showGivePoint(info);
                            popupWindow.show();
                        } else {
                            String prompt = bean.getMessage();
                            if (!TextUtils.isEmpty(prompt)) {
                                ToastUtil.show(false, prompt);
                            } else if (!NetworkUtil.getInstance(AppContext.getContext()).isConnected()) {
                                ToastUtil.showNoNetwork("");
                            } else {
                                ToastUtil.show(false, "获取规则失败");
                            }
                        }
                    }
                }
            }));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusHelper != null) {
            statusHelper.destroy();
        }

    }

    /**
     * Reads both balances from UserPrefs, not from the event, so it shows whatever the fetch
     * callbacks stored just before posting.
     */
    public void onEventMainThread(ToggleState event) {
        flowerCountView.setText(UserPrefs.getInstance().getUserPoint().getPaypoint());
        givePointView.setText(UserPrefs.getInstance().getUserPoint().getGivepoint());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume, so the measured time covers the visible
        // period.
        MobclickAgent.onPageEnd("我的账户");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the page re-fetches the balance before analytics are recorded.
        refreshPoints();
        MobclickAgent.onEvent(getActivity(), "my_account");
        MobclickAgent.onPageStart("我的账户");
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        setActivityTitle("我的账户");
        bindClick(ViewIds.personal_flower_button);
        bindClick(ViewIds.personal_flower_consume);
        bindClick(ViewIds.personal_flower_recharge);
        bindClick(ViewIds.personal_give_recharge);
        bindClick(ViewIds.point_refresh);
        bindClick(ViewIds.fenquan_explain);

        flowerCountView = (TextView) findView(ViewIds.personal_flower_number);
        givePointView = (TextView) findView(ViewIds.personal_give_point_num);
        flowerCountView.setText(UserPrefs.getInstance().getUserPoint().getPaypoint());

        givePointView.setText(UserPrefs.getInstance().getUserPoint().getGivepoint());
        // Status bar fits system windows, is opaque and uses dark text; the helper is released in
        // onDestroy.
        statusHelper = ImmersionHelper.with(this);
        statusHelper.setFitsSystemWindows(true);
        statusHelper.setTransparent(false);
        statusHelper.setDarkStatusText(true);
        statusHelper.init();
    }


    @Override
    public int getLayoutId() {
        return LayoutIds.tr_fm_account;
    }
}
