/*
 * Shows the sign-in rules as a title and cleaned-up body text. It takes them from the caller, or,
 * when the caller passes null, fetches them from the server and binds them when the response
 * arrives; a failed fetch ends in a toast.
 */
package app.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_SignRule;
import com.prinetra.commont.bean.ListBean;

import app.api.ApiUrls;
import app.util.AppContext;
import app.util.ContentCleaner;
import app.core.popup.BasePopup;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.util.NetworkUtil;
import app.util.ToastUtil;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class SignRulePopup extends BasePopup implements View.OnClickListener {

    public View       rootView;

    /**
     * The close button is wired only if rootView already exists at this point; a non-null signRule
     * is bound at once, with no request.
     */
    public SignRulePopup(Activity activity, Bean_SignRule signRule) {
        super(activity);
        if (rootView != null) {
            ImageView closeView = (ImageView) rootView.findViewById(ViewIds.popup_sign_rule_close);
            closeView.setOnClickListener(this);
        }
        if (signRule == null) {

            RequestExecutor.execute(new ApiUrls.SignRuleRequest(new ResponseCallback(){
                @Override
                public void onResponse(Wf_BaseBean baseBean) {
                    // Only a successful SignRule response is bound; any other result falls through
                    // to the toast logic.
                    if(baseBean.isSucess() && baseBean instanceof ListBean.SignRule)
                    {
                        ListBean.SignRule result=(ListBean.SignRule)baseBean;
                            Bean_SignRule rule=result.getResult();
                            bindRule(rule);
                    }

                    else {
                        // Uses the server's message if present; otherwise a network-error toast
                        // when offline, or else a toast with an empty message.
                        String message = "";
                        if (!TextUtils.isEmpty(baseBean.getMessage())) {
                            message = baseBean.getMessage();
                        } else if (!NetworkUtil.getInstance(AppContext.getContext()).isConnected()) {
                            ToastUtil.showNetworkError("");
                            return;
                        }
                        ToastUtil.show(false, message);
                    }
                }
            }));
        } else {
            bindRule(signRule);
        }
    }

    /**
     * Does nothing without rootView; otherwise rule must be non-null, and its info text passes
     * through ContentCleaner.clean before display.
     */
    public final void bindRule(Bean_SignRule rule) {
        if (rootView != null) {
            TextView titleView = (TextView) rootView.findViewById(ViewIds.sign_rule_title);
            titleView.setText(rule.getSigntitle());
            TextView contentView = (TextView) rootView.findViewById(ViewIds.sign_rule_content);
            contentView.setText(ContentCleaner.clean(rule.getSigninfo()));
        }
    }

    @Override
    public View getAnimTarget() {
        return rootView.findViewById(ViewIds.popup_sign_rule_anim);
    }

    @Override
    public View createView() {
        rootView = View.inflate(activity, LayoutIds.popup_sign_rule, null);
        return rootView;
    }

    @Override
    public View getDismissView() {
        return rootView.findViewById(ViewIds.popup_sign_rule_dismiss);
    }

    @Override
    public Animation getEnterAnimation() {
        return createAnimation(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the close button is registered with this listener, so any other click does nothing.
        if (viewId == ViewIds.popup_sign_rule_close) {
            dismiss();
        }
    }
}
