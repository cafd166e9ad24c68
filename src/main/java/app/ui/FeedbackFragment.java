/*
 * Lets the user write and submit feedback. registerEvents finds the views and keeps submit
 * disabled until there is text. It also starts a config request that fills the top image, the info
 * text, the rule dialog lines and rewardInfo. On submit, text under 20 characters is rejected.
 * Otherwise the feedback is sent, with the user's openid and username only when logged in. A
 * successful send from a logged-in user triggers a reward request. Both success paths show a toast
 * and close the activity 2000 ms later. submitDialog is shown right after a request is sent and
 * dismissed in whichever callback ends the flow.
 */
package app.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_FeedBack;
import com.prinetra.commont.bean.Bean_Fuli;
import com.prinetra.commont.bean.Bean_Sign;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.api.ApiClient;
import app.api.ApiUrls;
import app.util.AppContext;
import app.data.manager.UserPrefs;
import app.common.dialog.FeedbackRuleDialog;
import app.common.dialog.LoadingDialog;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.fragment.BaseViewFragment;
import app.util.ActivityUtil;
import app.util.NetworkUtil;
import app.util.ToastUtil;

/**
 * The fragment is its own TextWatcher for the content box. Its own onResponse is empty, because
 * every request here passes an anonymous callback instead.
 */
public class FeedbackFragment extends BaseViewFragment implements ResponseCallback, TextWatcher {
    public EditText contentEdit;
    public Button commitButton;
    public TextView countView;
    public ImageView topImage;
    public TextView explainView;
    public LoadingDialog submitDialog;
    public FeedbackRuleDialog explainDialog;
    /**
     * Keeps its initial value unless the config response carries feedback data. It is used as the
     * toast text after a successful reward request.
     */
    public String rewardInfo = "";
    public app.bar.ImmersionHelper immersionBar;

    @Override
    public int getLayoutId() {
        return LayoutIds.userfeedback_layout;
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        setActivityTitle("");
        // If the host is not a WL_NomalActivity or the view is missing, the exception is swallowed
        // and the rest of setup still runs.
        try {
            WL_NomalActivity activity = (WL_NomalActivity) getActivity();
            activity.findViewById(ViewIds.nomal_main_activity).setVisibility(View.VISIBLE);
            // This host view is routed to onClick, where it opens explainDialog.
            activity.findViewById(ViewIds.nomal_main_activity).setOnClickListener(this);
        } catch (Exception e) {
        }
        contentEdit = (EditText) findView(ViewIds.ufb_content);
        commitButton = (Button) findView(ViewIds.commit_btn);
        countView = (TextView) findView(ViewIds.ufb_content_counts);
        topImage = (ImageView) findView(ViewIds.top_view);
        explainView = (TextView) findView(ViewIds.feedback_expalin);
        commitButton.setOnClickListener(this);
        // Starts disabled; onTextChanged enables it once the box has any text.
        commitButton.setEnabled(false);
        contentEdit.addTextChangedListener(this);
        submitDialog = new LoadingDialog(getActivity());
        submitDialog.setMessage("正在提交反馈，请稍后");
        explainDialog = new FeedbackRuleDialog(getActivity());
        RequestExecutor.execute(new ApiUrls.FeedAndPersonRequest(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean base) {
                // The response can arrive after the fragment has detached. Touching views or
                // inflating layouts then would fail, so the callback returns early.
                if (getActivity() == null) {
                    return;
                }
                if (base.isSucess()) {
                    ListBean.GetFeedAndPerson feedAndPerson = (ListBean.GetFeedAndPerson) base;
                    Bean_Fuli fuli = feedAndPerson.getResult();
                    if (fuli == null) {
                        return;
                    }
                    Bean_FeedBack fbBean = fuli.getFeedback();
                    if (fbBean != null) {
                        app.image.ImageLoader.with(getActivity()).load(fbBean.getTopimage()).into(topImage);
                        explainView.setText(fbBean.getTopinfo());
                        // The first line becomes the dialog header and every later line becomes
                        // its own TextView row. For example, "A\nB\nC" gives header A and two
                        // rows, B and C.
                        String[] lines = fbBean.getActiveinfo().split("\n");
                        explainDialog.setHeader(lines[0]);
                        for (int i = 1; i < lines.length; i++) {
                            TextView textView = (TextView) inflateLayout(LayoutIds.pay_explain_tv);
                            textView.setText(lines[i]);
                            explainDialog.addContent(textView);
                        }
                        rewardInfo = fbBean.getRewardinfo();
                    }
                }
            }
        }));

        immersionBar = app.bar.ImmersionHelper.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.fullScreen(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == ViewIds.commit_btn) {
            // The length check counts characters. A 19-character message is rejected with a toast,
            // and no request or dialog follows.
            String content = contentEdit.getText().toString().replaceAll("", "");
            if (content.length() < 20) {
                ToastUtil.show(false, "反馈内容不能少于20字哦");
                return;
            }
            boolean loggedIn = UserPrefs.getInstance().isLoggedIn();
            // Guests send null for both values, so the request carries the content without user
            // identity.
            final String openId = loggedIn ? UserPrefs.getInstance().getUser().getOpenid() : null;
            final String userName = loggedIn ? UserPrefs.getInstance().getUser().getUsername() : null;
            RequestExecutor.execute(new ApiClient.Feedback(openId, userName, content, new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean base) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (base.isSucess()) {
                        if (UserPrefs.getInstance().isLoggedIn()) {
                            // Only for logged-in users, and only after the feedback itself
                            // succeeded. The loading dialog stays up until this second response
                            // arrives.
                            RequestExecutor.execute(new ApiClient.ActiveReward(new ResponseCallback() {
                                @Override
                                public void onResponse(Wf_BaseBean base) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    if (submitDialog.isShowing()) {
                                        submitDialog.dismiss();
                                    }
                                    String toast = "";
                                    if (base.isSucess()) {
                                        EventBus.getDefault().post(new Bean_Sign());
                                        // On reward failure the toast text keeps its initial
                                        // value, and the screen still closes afterwards.
                                        toast = rewardInfo;
                                    }
                                    ToastUtil.show(true, toast);
                                    // The screen closes 2000 ms after the toast. The activity is
                                    // checked again because the fragment may detach during the
                                    // delay.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() != null) {
                                                getActivity().finish();
                                                ActivityUtil.exitAnim(getActivity());
                                            }
                                        }
                                    }, 2000);

                                }
                            }, "3"));
                        } else {
                            if (submitDialog.isShowing()) {
                                submitDialog.dismiss();
                            }
                            ToastUtil.show(true, "感谢您的反馈");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                        ActivityUtil.exitAnim(getActivity());
                                    }
                                }
                            }, 2000);

                        }

                    } else {
                        if (submitDialog.isShowing()) {
                            submitDialog.dismiss();
                        }
                        String toast = "";
                        // Failure handling has three cases. An empty server message with no
                        // network shows a separate message and stops. An empty message with a
                        // network shows the initial toast text. Otherwise the server's own message
                        // is shown.
                        if (TextUtils.isEmpty(base.getMessage())) {
                            if (!NetworkUtil.getInstance(AppContext.getContext()).isConnected()) {
                                ToastUtil.showMessage("");
                                return;
                            }
                        } else {
                            toast = base.getMessage();
                        }
                        ToastUtil.show(false, toast);
                    }
                }
            }));
            // The request has already been sent by this point. The guard only stops the dialog
            // from being shown twice, so each tap that passes the length check sends another
            // request.
            if (submitDialog.isShowing()) {
                return;
            }
            submitDialog.show();
        } else if (view.getId() == ViewIds.nomal_main_activity) {
            // The rule dialog is filled by the config response. Before that response arrives it
            // opens with no header or rows.
            if (explainDialog.isShowing()) {
                return;
            }
            explainDialog.show();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用户反馈页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "feedback");
        MobclickAgent.onPageStart("用户反馈页面");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onResponse(Wf_BaseBean base) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // The counter shows the raw character count on every keystroke.
        String counstr = "" + contentEdit.getText().toString().replaceAll("", "").length();
        countView.setText(counstr);
        // Any non-empty text enables submit, even below 20 characters, because the minimum length
        // is enforced only when submit is tapped.
        if (!TextUtils.isEmpty(contentEdit.getText())) {
            commitButton.setEnabled(true);
        } else {
            commitButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }
}
