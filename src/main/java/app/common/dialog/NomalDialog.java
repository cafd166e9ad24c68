/*
 * Abstract confirm/cancel dialog that can also show a first-payment offer with a live countdown.
 * refreshCountdown reads the current user's registration time and valid days. It then shows either
 * the offer panel with a ticking hh:mm:ss timer or the normal button bar. Call prepare() before
 * show(), because show() restarts the countdown and the pulse animation on the pay button only
 * when the offer panel is already visible. dismiss() stops the timer and the animation, and clicks
 * are routed to onConfirm, onTitleClicked and the optional ActionListener.
 */
package app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_User;

import app.data.manager.UserPrefs;
import app.resource.AnimRes;
import app.resource.LayoutIds;
import app.resource.StyleRes;
import app.resource.ViewIds;

public abstract class NomalDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Subclass hook that runs before listener.commit for both commit buttons.
     */
    public abstract void onConfirm();

    public NomalDialog(Context context) {
        this(context, StyleRes.wf_fullsreen_dialog_animal);
    }

    public NomalDialog(Context context, int theme) {
        this(context, theme, true);
    }

    public NomalDialog(Context context, int theme, boolean cancelable) {
        this(context, theme, cancelable, null);
    }

    public NomalDialog(Context context, int theme, boolean cancelable, OnCancelListener cancelListener) {
        super(context, theme);
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
        this.context = context;
        this.setCancelable(cancelable);
        setContentView(LayoutIds.tr_nomal_dialog);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // layoutInDisplayCutoutMode exists only from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = this.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            //允许使用异形屏短边
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
            //全屏模式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Loaded once and restarted on every show; dismiss clears it from the pay button.
        scaleAnim = (ScaleAnimation) AnimationUtils
                .loadAnimation(context, AnimRes.scale_anim);
        titleView = (TextView) findViewById(ViewIds.xm_dialog_title);
        LinearLayout container = (LinearLayout) findViewById(ViewIds.xm_compat_item_container);
        headView = (TextView) findViewById(ViewIds.dialog_head);
        // xm_dialog_commit and first_pay_commit both count as commit, while xm_dialog_cancel and
        // dia_close both count as cancel.
        bindClick(ViewIds.xm_dialog_commit);
        bindClick(ViewIds.xm_dialog_cancel);
        bindClick(ViewIds.xm_dialog_title);
        bindClick(ViewIds.first_pay_commit);
        bindClick(ViewIds.dia_close);
        commitButton = (Button) findViewById(ViewIds.xm_dialog_commit);
        cancelButton = (Button) findViewById(ViewIds.xm_dialog_cancel);
        bottomBar = findViewById(ViewIds.nomal_dia_bottom);
        firstPayView = findViewById(ViewIds.first_pay);
        timeView = (TextView) findViewById(ViewIds.time);
        firstPayCommit = (TextView) findViewById(ViewIds.first_pay_commit);
        closeView = (ImageView) findViewById(ViewIds.dia_close);
    }

    public ScaleAnimation scaleAnim;

    public TextView getTitleView() {
        return titleView;
    }

    public interface ActionListener {
        void commit();

        void cancel();
    }

    /**
     * Empty by default; subclasses override it to react to taps on the title text.
     */
    public void onTitleClicked() {

    }

    public Context context;
    public ActionListener listener;
    public View bottomBar;
    public ImageView closeView;
    public TextView titleView;
    public TextView headView;
    public Button commitButton, cancelButton;
    public View firstPayView;
    public TextView timeView, firstPayCommit;
    public CountDownTimer countDownTimer;
    /**
     * These digit strings are rebuilt on every tick to form the hh:mm:ss text.
     */
    public String hourTens, hourOnes, minTens, minOnes, secTens, secOnes;

    public void hideCancelButton() {
        // GONE rather than INVISIBLE, so the remaining buttons take up the freed space.
        if (cancelButton.getVisibility() == View.VISIBLE) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // The timer is set to null so that a later show() sees countDownTimer == null and starts a
        // fresh one.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (firstPayView.getVisibility() == View.VISIBLE) {
            firstPayCommit.clearAnimation();
        }
    }

    public void bindClick(int id) {
        View viewPos = findViewById(id);
        if (viewPos != null) {
            viewPos.setOnClickListener(this);
        }
    }

    public void setTitleHtml(String value) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(value));
        }
    }

    public void setTitleText(String value) {
        if (titleView != null) {
            titleView.setText(value);
        }
    }

    public void setContent(String value) {
        setTitleText(value);
    }

    public void setCancelText(String value) {
        cancelButton.setText(value);
    }

    public void setCommitText(String value) {
        if (commitButton != null) {
            commitButton.setText(value);
        }
    }

    public void setHeadText(String value) {
        if (headView != null) {
            headView.setText(value);
        }
    }

    public void refreshCountdown() {
        UserPrefs userPrefs = UserPrefs.getInstance();
        Bean_User user = userPrefs.getCurrentUser();
        // isLoggedIn is checked first, so user is read only when someone is logged in; a missing
        // registration time or zero valid days means no offer is shown.
        if (!userPrefs.isLoggedIn() || TextUtils.isEmpty(user.getRegtime()) || user.getValidday() == 0) {
            firstPayView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.GONE);
        } else {
            long currentTime = System.currentTimeMillis() / 1000;
            // Gives the seconds left until regtime plus validday days. For example, regtime 1000,
            // validday 1 and now 50000 give 1000 + 86400 − 50000 = 37400. A regtime that is not a
            // number throws NumberFormatException.
            long diff = Long.parseLong(user.getRegtime()) + user.getValidday() * 24 * 3600 - currentTime;
            if (diff > 0) {
                firstPayView.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
                closeView.setVisibility(View.VISIBLE);
                // Cancels any earlier timer so two timers never write into the same view.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The extra 500 ms keeps the first tick's millisUntilFinished / 1000 equal to diff
                // despite scheduling delay.
                countDownTimer = new CountDownTimer(diff * 1000 + 500, 1000) {//每隔1s触发一次onTick()
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (context == null) {
                            countDownTimer.cancel();
                        } else {
                            //时间格式化00:00:00
                            long seconds = millisUntilFinished / 1000;
                            // For 37400 s this gives hour 10, min 23 and sec 20, shown as
                            // "10:23:20". Hours are not wrapped at 24, so 50 hours left shows as
                            // 50.
                            long hour = seconds / 3600;
                            hourTens = hour / 10 + "";
                            hourOnes = hour % 10 + "";
                            long min = seconds % 3600 / 60;
                            minTens = min / 10 + "";
                            minOnes = min % 10 + "";
                            long sec = seconds % 3600 % 60;
                            secTens = sec / 10 + "";
                            secOnes = sec % 10 + "";
                            timeView.setText(hourTens + hourOnes + ":" + minTens + minOnes + ":" + secTens + secOnes + " 后失效");
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Replaces the countdown text once the time runs out; the offer panel
                        // stays visible.
                        timeView.setText("已失效");
                    }
                };
                countDownTimer.start();
            } else {
                // The offer has already expired, so the layout matches the case where the user is
                // not eligible.
                firstPayView.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Decides whether the offer is visible; it must run before show() for the countdown to start
     * the first time.
     */
    public void prepare() {
        refreshCountdown();
    }

    @Override
    public void onClick(View v) {
        if (ViewIds.xm_dialog_commit == v.getId() || ViewIds.first_pay_commit == v.getId()) {
            onConfirm();
            if (listener != null) {
                listener.commit();
            }
            if (isShowing()) {
                dismiss();
            }
        } else if (ViewIds.xm_dialog_cancel == v.getId() || ViewIds.dia_close == v.getId()) {
            cancel();
            if (listener != null) {
                listener.cancel();
            }
        } else if (v.getId() == ViewIds.xm_dialog_title) {
            onTitleClicked();
        }
    }

    @Override
    public void show() {
        super.show();
        // Restarts the countdown after a dismiss has cleared the timer, as long as the offer panel
        // is still visible.
        if (firstPayView.getVisibility() == View.VISIBLE && countDownTimer == null) {
            refreshCountdown();
        }
        if (firstPayView.getVisibility() == View.VISIBLE) {
            firstPayCommit.startAnimation(scaleAnim);
        }
    }
}
