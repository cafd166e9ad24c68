/*
 * Shows the current user's nickname, lets the user open a nickname-change popup once, and displays
 * the nickname rules. registerEvents wires the two click targets, fills in the nickname from
 * UserPrefs, creates the change popup and fetches the rule text without showing it. Tapping the
 * rules shows the cached text if there is any; otherwise it loads the text with needShow set, so
 * the popup appears when the text arrives. onEventMainThread refreshes the shown name from
 * UserPrefs when called with an EmptyO.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_PersonalDesc;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.api.ApiUrls;
import app.bar.ImmersionHelper;
import app.bean.EmptyO;
import app.data.manager.UserPrefs;
import app.fragment.BaseViewFragment;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.popup.FenquanPopup;
import app.popup.RewriteNicknamePopup;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.ToastUtil;

public class PersonalInfoFragment extends BaseViewFragment {

    public TextView nicknameView;

    /**
     * Rule text cached by loadNicknameRule. It stays null until a successful response, and while
     * it is empty a rule tap triggers a new load.
     */
    public String nicknameDesc;
    public ImmersionHelper immersionBar;

    /**
     * Created in registerEvents and set to null in onDestroy; onClick expects it to exist.
     */
    public RewriteNicknamePopup nicknameDialog;


    /**
     * Loads the nickname rule; shows it in a popup when needShow is true.
     */
    public void loadNicknameRule(final boolean needShow) {
        RequestExecutor.execute(new ApiUrls.PersonalDescRequest(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean bean) {
                // Failed responses, other bean types and a null result all leave nicknameDesc
                // unchanged and show nothing.
                if (bean.isSucess() && bean instanceof ListBean.GetPersonalDesc) {
                    ListBean.GetPersonalDesc response = (ListBean.GetPersonalDesc) bean;
                    final Bean_PersonalDesc result = response.getResult();
                    if (result != null) {
                        nicknameDesc = result.getNicknamedesc();
                        // The popup needs a live activity: if the fragment was detached while the
                        // request was in flight, the text is cached but not shown.
                        if (needShow && getActivity() != null) {
                            // show popup
                            FenquanPopup popup = new FenquanPopup(getActivity());
                            popup.setPopupStyle(16);
                            popup.showText("修改昵称规则",nicknameDesc);
                            popup.show();
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.rewrite_nickname) {
            // A nickname may be changed only once; the flag comes from UserPrefs rather than from
            // this fragment.
            if (UserPrefs.getInstance().hasChangedNickname()) {
                ToastUtil.showToast(false, "您已经修改过昵称了");
            } else {
                // Stops the change popup from being opened again while it is already visible.
                if (!nicknameDialog.isShowing()) {
                    nicknameDialog.onShow();
                }
            }
        } else if (v.getId() == ViewIds.nickname_rule) {
            // Shows the cached rule text without a request. If nothing is cached yet, it loads the
            // text and shows it when it arrives.
            if (!TextUtils.isEmpty(nicknameDesc)) {
                // show popup
                FenquanPopup popup = new FenquanPopup(getActivity());
                popup.setPopupStyle(16);
                popup.showText("修改昵称规则",nicknameDesc);
                popup.show();
            } else {
                loadNicknameRule(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null)
            immersionBar.destroy();
        if (nicknameDialog != null) {
            // Releases the reference to the popup when the fragment is destroyed.
            nicknameDialog = null;
        }
    }


    /**
     * Refreshes the shown nickname.
     */
    public void onEventMainThread(EmptyO emptyO) {
        // Reads the name again from the current user in UserPrefs; the event object itself is not
        // used.
        nicknameView.setText(UserPrefs.getInstance().getCurrentUser().getUsername());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session that onResume starts.
        MobclickAgent.onPageEnd("个人资料");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs this event on every resume.
        MobclickAgent.onEvent(getActivity(),"peronalInfo");
        MobclickAgent.onPageStart("个人资料");
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        // set activity title
        setActivityTitle("个人资料");

        immersionBar = ImmersionHelper.with(this);
        immersionBar.setDarkFont(true);
        immersionBar.setFitsSystemWindows(false);
        immersionBar.setKeyboardEnabled(true);
        immersionBar.init();

        try {
            ((WL_NomalActivity) getActivity()).showGoHome();

        } catch (Exception e) {
        }

        // The two ids handled in onClick are bound here; without this, taps would not reach
        // onClick.
        bindClick(ViewIds.rewrite_nickname);
        bindClick(ViewIds.nickname_rule);


        // Must be found before the nickname is set just below and before onEventMainThread runs.
        nicknameView = (TextView) findView(ViewIds.nickname);


        // Created once per view setup and reused by each nickname click.
        nicknameDialog = new RewriteNicknamePopup(getActivity());
        nicknameDialog.setPopupStyle(16);

        // show nickname
        nicknameView.setText(UserPrefs.getInstance().getCurrentUser().getUsername());

        // load nickname rule
        loadNicknameRule(false);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.personal_info_layout;
    }

}
