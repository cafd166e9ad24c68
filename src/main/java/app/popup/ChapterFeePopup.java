/*
 * Asks the reader to pay for one chapter by showing the chapter name, the original and discounted
 * price and the user's balance. It then either unlocks the chapter or sends the user to recharge.
 * bindChapterFee stores the fee, chapter index and id and calls refreshCommitState, which compares
 * the stored balance with the discounted cost and starts a first-recharge countdown when the
 * balance is short. show registers with EventBus and dismiss unregisters, so balance, reload and
 * recharge events only reach an open popup. Each event either reloads the chapter through the
 * reader or refreshes the buttons.
 */
package app.popup;

import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_ChapterFee;
import com.prinetra.commont.bean.Bean_User;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.reader.WL_Reader;
import com.umeng.analytics.MobclickAgent;

import app.api.ApiClient;
import app.bean.ReloadChapterEvent;
import app.bean.RechargeRefreshEvent;
import app.bean.ToggleState;
import app.bookshelf.nav.BookNavigator;
import app.util.AppContext;
import app.core.popup.BasePopup;
import app.data.manager.UserPrefs;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.resource.AnimRes;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ResourceIds2;
import app.resource.ViewIds;
import app.util.NetworkUtil;
import app.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class ChapterFeePopup extends BasePopup implements View.OnClickListener {
    public View rootView;
    public Bean_ChapterFee chapterFee;
    public TextView chapterNameText, commitButton, priceText, discountPriceText, userPointText, commitButton1, expireText;
    public View firstPayLayout;
    public ImageView refreshButton;
    public CheckBox subscribeCheckBox;
    public CountDownTimer countDownTimer;
    public WL_Reader reader;
    public String hourOnes, hourTens, minuteOnes, minuteTens, secondOnes, secondTens, chapterId;
    /**
     * Set by refreshCommitState; it decides whether a commit click opens recharge or unlocks the
     * chapter.
     */
    public boolean needRecharge;
    /**
     * Passed back to reader.loadChapterByType, and compared with WL_Reader.feeTypeA when the popup
     * is closed.
     */
    public int chapterIndex;

    //scale动画
    public ScaleAnimation scaleAnim = (ScaleAnimation) AnimationUtils.loadAnimation(activity, AnimRes.scale_anim);

    /**
     * 构造方法
     */
    public ChapterFeePopup(WL_Reader reader) {
        // Field initializers such as scaleAnim run right after this call returns, so they see
        // whatever activity the base constructor set.
        super(reader);
        // initViews runs before reader is assigned; it never touches reader, and
        // refreshCommitState returns early while reader is null.
        initViews();
        this.reader = reader;
        MobclickAgent.onEvent(reader, "buy_danzhang");
    }

    @Override
    public View getAnimView() {
        return findView(ViewIds.popup_chapterfee_anim);
    }

    @Override
    public View createView() {
        rootView = inflateLayout(LayoutIds.chapterfee_layout);
        return rootView;
    }

    /**
     * Unregistering here pairs with the registration in show, so a closed popup stops receiving
     * events. The reader's loading indicator is hidden after the base dismissal.
     */
    @Override
    public void dismiss() {
        //清除动画
        commitButton1.clearAnimation();
        //注销eventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
        reader.dismissLoading();
    }

    @Override
    public View getDismissView() {
        // No dismiss view is given; closing is handled by the popup_chapterfee_dismiss branch of
        // onClick.
        return null;
    }

    @Override
    public Animation createShowAnimation() {
        return createAnimation(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.point_refresh) {
            // The balance refresh only runs for logged-in users, because the request sends the
            // current user's openid and token.
            if (UserPrefs.getInstance().isLoggedIn()) {
                RequestExecutor.execute(new ApiClient.UserPoint(new ResponseCallback() {
                    @Override
                    public void onResponse(Wf_BaseBean bean) {
                        if (bean instanceof ListBean.UserPayUserpoint) {
                            ListBean.UserPayUserpoint userPoint = (ListBean.UserPayUserpoint) bean;
                            try {
                                // The balance is stored both as a string and as an object;
                                // refreshCommitState compares against the string form.
                                UserPrefs.getInstance().setUserPointString(userPoint.getResult().getUserpoint() + "");
                                UserPrefs.getInstance().setUserPoint(userPoint.getResult());       //保存余额
                                // While registered, this popup receives its own ToggleState event,
                                // which dismisses it and may reload the chapter.
                                EventBus.getDefault().post(new ToggleState());//消除弹出框
                            } catch (Exception e) {
                                ToastUtil.show(false, "余额刷新失败");
                            }
                            ToastUtil.show(true, "余额刷新成功");
                        } else {
                            // A server message is shown when present; otherwise the toast depends
                            // on whether the device has a network connection.
                            if (!TextUtils.isEmpty(bean.getMessage())) {
                                ToastUtil.show(false, bean.getMessage());
                            } else {
                                boolean connected = NetworkUtil.getInstance(AppContext.getContext()).isConnected();
                                if (!connected) {
                                    ToastUtil.showNoNetwork("");
                                } else {
                                    ToastUtil.show(false, "余额刷新失败");
                                }

                            }
                        }
                    }
                }, UserPrefs.getInstance().getCurrentUser().getOpenid(), UserPrefs.getInstance().getCurrentUser().getToken()));
            }

        } else if (viewId == ViewIds.commit || viewId == ViewIds.commit1) {
            // When the balance is short, the method returns early and the popup stays open, so a
            // RechargeRefreshEvent after recharging can update its buttons.
            if (needRecharge) {
                BookNavigator.openRecharge(reader, "返回继续阅读");
                return;
            } else {
                // The checkbox choice is saved as the subscription preference before the chapter
                // is reloaded with the true flag.
                if (subscribeCheckBox.isChecked()) {
                    UserPrefs.getInstance().setSubscribed(true);
                } else {
                    UserPrefs.getInstance().setSubscribed(false);
                }
                reader.loadChapterByType(chapterIndex, chapterId, true);
            }
            dismiss();
        } else if (viewId == ViewIds.popup_chapterfee_dismiss) {
            // When chapterIndex equals WL_Reader.feeTypeA, closing also finishes the reader
            // activity; otherwise only the popup closes.
            if (chapterIndex == WL_Reader.feeTypeA) {
                dismiss();
                reader.finish();
                return;
            }
            dismiss();
        }
    }

    //消除弹框
    public void onEventMainThread(ToggleState state) {
        // dismiss runs before the null check on reader, so the popup closes even when no reload
        // can happen. The chapter reloads only when state.enabled is false.
        dismiss();
        if (null == reader) {
            return;
        }
        if (!state.enabled) {
            reader.loadChapterByType(chapterIndex, chapterId, false);
        }
    }


    public void onEventMainThread(ReloadChapterEvent event) {
        dismiss();
        reader.loadChapterByType(chapterIndex, chapterId, false);
    }

    //刷新
    public void onEventMainThread(RechargeRefreshEvent event) {
        refreshCommitState();
    }


    @Override
    public void show() {
        //注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //按钮动画
        new Handler().postDelayed(new Runnable() {
            public void run() {
                commitButton1.startAnimation(scaleAnim);
            }
        }, 1000);

        super.show();
    }


    public final void initViews() {
        if (rootView != null) {

            chapterNameText = ((TextView) findView(ViewIds.chapter_name));
            discountPriceText = ((TextView) findView(ViewIds.chapter_discount_price));
            priceText = ((TextView) findView(ViewIds.chapter_price));
            // setFlags replaces the paint's flags with strike-through alone, so anti-aliasing is
            // turned back on next.
            priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            priceText.getPaint().setAntiAlias(true);
            TextView discountInfoText = (TextView) findView(ViewIds.discount_info);
            userPointText = (TextView) findView(ViewIds.point);
            refreshButton = (ImageView) findView(ViewIds.point_refresh);
            refreshButton.setOnClickListener(this);
            subscribeCheckBox = (CheckBox) findView(ViewIds.checkbox_sub);
            commitButton = (TextView) findView(ViewIds.commit);
            commitButton.setOnClickListener(this);
            View dismissText = findView(ViewIds.popup_chapterfee_dismiss);

            dismissText.setOnClickListener(this);
            commitButton1 = (TextView) findView(ViewIds.commit1);
            commitButton1.setOnClickListener(this);

            firstPayLayout = findView(ViewIds.first_pay);
            expireText = (TextView) findView(ViewIds.time);

        }

    }


    public void bindChapterFee(Bean_ChapterFee chapterFee, int chapterIndex, String chapterId) {
        if (chapterFee != null) {
            // Each bind re-checks the subscribe box, so an earlier unchecked choice does not carry
            // over.
            subscribeCheckBox.setChecked(true);
            this.chapterFee = chapterFee;
            this.chapterIndex = chapterIndex;
            this.chapterId = chapterId;
            //章节题目
            chapterNameText.setText(chapterFee.getChaptername());
            //折扣价格
            discountPriceText.setText(chapterFee.getChaptercostpoint() + activity.getResources().getString(ResourceIds2.tr_cobin_name));
            priceText.setText(chapterFee.getChapterpoint() + activity.getResources().getString(ResourceIds2.tr_cobin_name));
            // The balance from the fee response is saved first, because refreshCommitState reads
            // it back from UserPrefs.
            UserPrefs.getInstance().setUserPointString(chapterFee.getUserpoint() + "");
            refreshCommitState();
        }
    }

    public void startCountDown() {
        UserPrefs userPrefs = UserPrefs.getInstance();
        Bean_User user = userPrefs.getCurrentUser();

        // The first-pay layout is hidden unless the user is logged in, has a registration time and
        // a non-zero validity, and that validity has not yet ended. The end is regtime in seconds
        // plus validday times 86400; for example, regtime 1000 with validday 1 ends at 87400.
        if (!userPrefs.isLoggedIn() || TextUtils.isEmpty(user.getRegtime()) || user.getValidday() == 0 || (Long.parseLong(user.getRegtime()) + user.getValidday() * 24 * 3600 - System.currentTimeMillis() / 1000) <= 0) {
            firstPayLayout.setVisibility(View.GONE);
            commitButton.setVisibility(View.VISIBLE);
        } else {
            firstPayLayout.setVisibility(View.VISIBLE);
            commitButton.setVisibility(View.GONE);
            // Any earlier timer is cancelled, so repeated refreshes never run two countdowns at
            // once.
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
            long seconds = Long.parseLong(user.getRegtime()) + user.getValidday() * 24 * 3600 - System.currentTimeMillis() / 1000;
            // With 7400 seconds left, the timer runs for 7,400,500 ms. The extra 500 ms keeps the
            // first tick's millisUntilFinished / 1000 at 7400 rather than 7399.
            countDownTimer = new CountDownTimer(seconds * 1000 + 500, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticking stops once the hosting activity is finishing, so the timer does not
                    // keep updating a closing screen.
                    if (activity.isFinishing()) {
                        countDownTimer.cancel();
                        return;
                    }
                    // Example: 7400 s gives hours 2, minutes (7400 % 3600) / 60 = 3 and seconds
                    // 20, shown as "02:03:20 后失效".
                    long seconds = millisUntilFinished / 1000;
                    long hours = seconds / 3600;
                    hourTens = (hours / 10) + "";
                    hourOnes = (hours % 10) + "";
                    long minutes = (seconds % 3600) / 60;
                    minuteTens = (minutes / 10) + "";
                    minuteOnes = (minutes % 10) + "";
                    seconds = (seconds % 3600) % 60;
                    secondTens = (seconds / 10) + "";
                    secondOnes = (seconds % 10) + "";
                    expireText.setText(hourTens + hourOnes + ":" + minuteTens + minuteOnes + ":" + secondTens + secondOnes + " 后失效");
                }

                @Override
                public void onFinish() {
                    expireText.setText("已失效");
                }
            }.start();
        }
    }


    public void refreshCommitState() {
        // Returns early until both the reader and a bound fee exist, for example when a
        // RechargeRefreshEvent arrives before bindChapterFee.
        if (null == reader || null == chapterFee) {
            return;
        }

        // The label shows the balance from the fee bean, while the check below uses the balance
        // stored in UserPrefs, which the refresh request may have updated.
        userPointText.setText(chapterFee.getUserpoint() + activity.getResources().getString(ResourceIds2.tr_cobin_name));

        // Integer.valueOf throws on a non-numeric stored string. A balance equal to the cost
        // counts as enough, for example 50 against 50.
        if (Integer.valueOf(UserPrefs.getInstance().getUserPointString()) >= chapterFee.getChaptercostpoint()) {
            commitButton.setBackgroundResource(DrawableIds.red_pack_commit);
            commitButton.setText("立即阅读");
            needRecharge = false;
            firstPayLayout.setVisibility(View.GONE);
            commitButton.setVisibility(View.VISIBLE);
        } else {
            commitButton.setBackgroundResource(DrawableIds.order_single_commit);
            commitButton.setText("立即充值");
            needRecharge = true;
            // startCountDown decides by itself whether the first-pay layout or the plain commit
            // button is shown.
            startCountDown();
        }
    }

}
