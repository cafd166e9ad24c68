/*
 * Shows a purchase popup for a whole book that compares the stored point balance with the book
 * price and switches between a buy mode and a recharge mode. refreshBalance sets needRecharge and
 * the visible texts, and onClick reads that flag to either open the recharge screen or send a
 * whole-book order through RequestExecutor. Balance updates travel through EventBus: point
 * requests store the new balance in UserPrefs and post ToggleState, which comes back to
 * onEventMainThread and runs refreshBalance again. In recharge mode, a countdown shows how long
 * the first-pay offer stays open, based on the user's registration time and valid days.
 */
package app.popup;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_User;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import app.api.ApiClient;
import app.bean.RechargeRefreshEvent;
import app.bean.BookPurchasedEvent;
import app.bean.ToggleState;
import app.bookshelf.nav.BookNavigator;
import app.util.AppContext;
import app.core.popup.BasePopup;
import app.data.manager.UserPrefs;
import app.resource.AnimRes;
import app.resource.LayoutIds;
import app.resource.ResourceIds2;
import app.resource.ViewIds;

import de.greenrobot.event.EventBus;

import app.util.NetworkUtil;
import app.util.ToastUtil;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class SubscribePopup extends BasePopup implements View.OnClickListener {


    public TextView pinkText;
    public TextView info2Text;
    public TextView infoText;// 充值提示
    public TextView balanceText;// 余额
    public TextView buyHintButton;// 购买按钮与提示
    public TextView timeText;
    public ImageView refreshButton;
    public TextView buyButton;
    public View rootView;
    public View firstPayView;

    /**
     * Price as decimal text; refreshBalance parses it with Integer.valueOf, so non-numeric text
     * throws NumberFormatException.
     */
    public String bookPrice;

    /**
     * Single digits of the remaining offer time, rebuilt on each countdown tick.
     */
    public String hourTens;
    public String hourOnes;
    public String minuteTens;
    public String minuteOnes;
    public String secondTens;
    public String secondOnes;
    /**
     * True when the balance is below the price; set by refreshBalance and read by onClick.
     */
    public boolean needRecharge;
    public Activity activity;
    public Bean_Book book;
    public ScaleAnimation scaleAnimation;
    /**
     * Kept so that a later startCountdown can cancel the running timer before starting another,
     * since refreshBalance may run on every balance event.
     */
    public CountDownTimer countDownTimer;
    public UserPrefs userManager;

    public SubscribePopup(Activity activity,Bean_Book book, String bookPrice) {
        super(activity);
        this.activity = activity;
        this.bookPrice = bookPrice;
        this.book = book;
        // The context field comes from BasePopup; the cast requires the scale_anim resource to
        // load as a ScaleAnimation.
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, AnimRes.scale_anim);
        bindViews(book);

        MobclickAgent.onEvent(activity, "buy_quanben");
        // Receives ToggleState and RechargeRefreshEvent so the balance line follows point changes.
        // onShow registers again if onDismiss has unregistered.
        EventBus.getDefault().register(this);
    }

    /**
     * Does nothing unless createContentView has already set rootView. It looks up the views, wires
     * the refresh button and both buy buttons to onClick, and writes the price label. It ends with
     * refreshBalance, which needs infoText, info2Text and firstPayView to be found first.
     */
    public final void bindViews(Bean_Book bookInfo) {

        if (rootView != null) {

            pinkText = (TextView) rootView.findViewById(ViewIds.popup_subscribe_pink);
            balanceText = (TextView) rootView.findViewById(ViewIds.popup_subscribe_balance);


            refreshButton = (ImageView) rootView.findViewById(ViewIds.popup_subscribe_refresh);
            buyHintButton = (TextView) rootView.findViewById(ViewIds.popup_subscribe_button);
            buyButton = (TextView) rootView.findViewById(ViewIds.popup_subscribe_button1);

            infoText = (TextView) rootView.findViewById(ViewIds.popup_subscribe_info);
            refreshButton.setOnClickListener(this);
            buyHintButton.setOnClickListener(this);
            buyButton.setOnClickListener(this);

            pinkText.setText(bookPrice+ activity.getString(ResourceIds2.tr_cobin_name));


            info2Text = (TextView) rootView.findViewById(ViewIds.popup_subscribe_info2);
            firstPayView = findView(ViewIds.first_pay);
            timeText = (TextView) findView(ViewIds.time);
            refreshBalance();
        }

    }

    @Override
    public View createShowAnimView() {
        return findView(ViewIds.popup_subscribe_anim);
    }

    @Override
    public View createContentView() {
        rootView = inflateView(LayoutIds.popup_subscribe);
        return rootView;
    }

    @Override
    public void onDismiss() {
        // Stops the scale animation that onShow starts on the buy button.
        buyButton.clearAnimation();
        // Checked first, so calling onDismiss more than once only unregisters while the popup is
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDismiss();
    }

    @Override
    public View createDismissView() {
        return findView(ViewIds.popup_subscribe_dismiss);
    }

    @Override
    public Animation createShowAnimation() {
        return createAnim(500, 0, 300);
    }

    @Override
    public void onClick(View view) {
        // Every path that reaches RequestExecutor.execute has assigned a request; the other paths
        // return first.
        ApiClient.BaseRequest request = null;

        if (view.getId() == ViewIds.popup_subscribe_refresh) {
            // The request needs the current user's openid and token, so a logged-out user gets no
            // request.
            if (!UserPrefs.getInstance().isLoggedIn()) {
                return;
            }
            request = (new ApiClient.UserPoint(new ResponseCallback() {

                @Override
                public void onResponse(Wf_BaseBean wf_baseBean) {
                    // A response of any other type is ignored and shows no toast.
                    ListBean.UserPayUserpoint pointBean = wf_baseBean instanceof ListBean.UserPayUserpoint ? (ListBean.UserPayUserpoint)wf_baseBean : null;
                    if (pointBean != null) {

                        try {
                            UserPrefs.getInstance().setUserPointString(""+pointBean.getResult().getUserpoint());
                            UserPrefs.getInstance().setUserPoint(pointBean.getResult());
                            // Posting ToggleState brings the event back to this popup's
                            // onEventMainThread, which redraws the balance. An exception while
                            // storing is swallowed, and the success toast still shows.
                            EventBus.getDefault().post(new ToggleState());
                        } catch (Exception e) {

                        }
                        ToastUtil.showToast(true,"余额刷新成功");
                    }
                }
            }, UserPrefs.getInstance().getCurrentUser().getOpenid(), UserPrefs.getInstance().getCurrentUser().getToken()));
        } else if (view.getId() == ViewIds.popup_subscribe_button || view.getId() == ViewIds.popup_subscribe_button1) {
            // The flag comes from the last refreshBalance run.
            if (needRecharge) {
                BookNavigator.openRecharge(activity,"知道啦");
                return;
            } else {
                request = new ApiClient.WholeOrderNovel(book.getNovelid(), UserPrefs.getInstance().getCurrentUser().getOpenid(), new ResponseCallback() {
                    @Override
                    public void onResponse(Wf_BaseBean wf_baseBean) {

                        if (activity == null)
                            return;
                        // On success, the popup closes first; then BookPurchasedEvent goes out,
                        // and reloadUserPoints fetches the new balance.
                        if (wf_baseBean.isSucess()) {
                            onDismiss();
                            EventBus.getDefault().post(new BookPurchasedEvent());
                            reloadUserPoints();
                            ToastUtil.showToast(wf_baseBean.isSucess(), "购买成功");
                        } else {
                            // The failure text prefers the server message. With no message, an
                            // offline device gets an empty toast and the method returns, while an
                            // online one gets a connection-timeout message.
                            String message = "";
                            if (!TextUtils.isEmpty(wf_baseBean.getMessage())) {
                                message = wf_baseBean.getMessage();
                            } else {
                                if (!NetworkUtil.from(AppContext.getContext()).isConnected()) {
                                    ToastUtil.showToast("");
                                    return;
                                } else {
                                    message = "连接超时";
                                }
                            }
                            ToastUtil.showToast(false, message);
                        }
                    }
                });
            }
        } else {
            return;
        }
        RequestExecutor.execute(request);
    }

    /**
     * The onEventMainThread name makes greenrobot EventBus deliver these events on the main
     * thread, where the views can be updated.
     */
    public void onEventMainThread(ToggleState e) {
        refreshBalance();
    }

    public void onEventMainThread(RechargeRefreshEvent e) {
        refreshBalance();
    }

    @Override
    public void onShow() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The Handler binds to the calling thread's looper. The buy button starts its scale
        // animation one second after the popup shows, and onDismiss clears it.
        Handler ha = new Handler();
        ha.postDelayed(new Runnable() {
            @Override
            public void run() {
                getBuyButton(SubscribePopup.this).startAnimation(scaleAnimation);
            }
        }, 1000);
        super.onShow();
    }

    /**
     * Sends the same point request as the refresh button, but without the toast; the UserPrefs
     * instance is kept in userManager for the callback. Posting ToggleState again triggers
     * refreshBalance through the event handler.
     */
    public void reloadUserPoints() {
        userManager = UserPrefs.getInstance();
        if (userManager.isLoggedIn()) {
            RequestExecutor.execute(new ApiClient.UserPoint(new ResponseCallback() {

                @Override
                public void onResponse(Wf_BaseBean wf_baseBean) {

                    ListBean.UserPayUserpoint pointBean = wf_baseBean instanceof ListBean.UserPayUserpoint ? (ListBean.UserPayUserpoint)wf_baseBean : null;
                    if (pointBean != null) {

                        try {
                            userManager.setUserPointString(""+pointBean.getResult().getUserpoint());
                            userManager.setUserPoint(pointBean.getResult());
                            EventBus.getDefault().post(new ToggleState());

                        } catch (Exception e) {

                        }
                    }
                }
            }, userManager.getCurrentUser().getOpenid(), userManager.getCurrentUser().getToken()));
        }
    }

    public void refreshBalance() {
        if (activity == null) {
            return;
        }

        // The balance label is the stored point text, then the currency name, then a mark that the
        // total includes coupons.
        balanceText.setText(String.format("%s%s(含券)",
                UserPrefs.getInstance().getUserPointString(),
                activity.getString(ResourceIds2.tr_cobin_name)));
        // Example: 30 points against a price of 50 gives -20, so recharge mode shows a shortfall
        // of 20; 50 points against 50 gives 0 and stays in buy mode.
        int price = Integer.valueOf(UserPrefs.getInstance().getUserPointString()) - Integer.valueOf(bookPrice);

        if (price < 0) {
            needRecharge = true;
            infoText.setVisibility(View.VISIBLE);
            info2Text.setVisibility(View.VISIBLE);
            infoText.setText(-price + activity.getString(ResourceIds2.tr_cobin_name));
            buyHintButton.setText("立即充值");
            // The recharge label is set above, but startCountdown may hide that button and show
            // the first-pay offer view instead.
            startCountdown();

        } else {
            needRecharge = false;
            infoText.setVisibility(View.GONE);
            info2Text.setVisibility(View.GONE);
            buyHintButton.setText("立即购买");
            buyHintButton.setVisibility(View.VISIBLE);
            firstPayView.setVisibility(View.GONE);
        }
    }

    public void  startCountdown(){
        UserPrefs userPrefs = UserPrefs.getInstance();
        Bean_User bean_user = userPrefs.getCurrentUser();
        // No offer is shown for a logged-out user, a missing registration time or zero valid days;
        // in each case the recharge button stays visible.
        if (!userPrefs.isLoggedIn() ||TextUtils.isEmpty(bean_user.getRegtime()) || bean_user.getValidday() ==0){
            firstPayView.setVisibility(View.GONE);
            buyHintButton.setVisibility(View.VISIBLE);
            return;
        }
        // seconds left until the first-pay offer expires
        long duration = Long.parseLong(bean_user.getRegtime()) + bean_user.getValidday() * 24 * 3600 - System.currentTimeMillis() / 1000;
        // Example: regtime 1,000,000 and validday 3 end the offer at 1,259,200. With the clock at
        // 1,200,000 seconds, 59,200 remain, and the offer view replaces the button.
        if (duration<=0){
            firstPayView.setVisibility(View.GONE);
            buyHintButton.setVisibility(View.VISIBLE);
        }else {
            firstPayView.setVisibility(View.VISIBLE);
            buyHintButton.setVisibility(View.GONE);

            if(countDownTimer!=null) {
                countDownTimer.cancel();
            }

            // Runs for the remaining seconds plus half a second, with one tick per second. The
            // extra 500 ms keeps tick values from landing just under a whole second, which the
            // integer divisions below would round down.
            countDownTimer = new CountDownTimer(duration * 1000 + 500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Stops the timer once the host activity is finishing, so that no further
                    // ticks touch its views.
                    if (getActivity(SubscribePopup.this).isFinishing()) {
                        countDownTimer.cancel();
                        return;
                    }
                    // Example: 59,200,500 ms is 59,200 s, which gives 16 hours, 26 minutes and 40
                    // seconds and the text 16:26:40 before the expiry mark. Hours of 100 or more
                    // make hourTens longer than one digit.
                    hourTens = millisUntilFinished / 1000 / 3600 / 10 + "";
                    hourOnes = millisUntilFinished / 1000 / 3600 % 10 + "";
                    minuteTens = (millisUntilFinished / 1000 % 3600 / 60 / 10) + "";
                    minuteOnes = (millisUntilFinished / 1000 % 3600 / 60 % 10) + "";
                    secondTens = (millisUntilFinished / 1000 % 60 / 10) + "";
                    secondOnes = (millisUntilFinished / 1000 % 60 % 10) + "";
                    getTimeText(SubscribePopup.this).setText(hourTens + hourOnes + ":" + minuteTens + minuteOnes + ":" + secondTens + secondOnes + " 后失效");
                }

                @Override
                public void onFinish() {
                    // At zero, the time text switches to the expired label; visibility stays
                    // unchanged until refreshBalance runs again.
                    getTimeText(SubscribePopup.this).setText("已失效");
                }
            }.start();
        }
    }

    /**
     * Static accessors that the anonymous timer and runnable use to reach this popup's fields;
     * getActivity returns the context field inherited from BasePopup.
     */
    public static TextView getBuyButton(SubscribePopup subscribePopup)
    {
        return subscribePopup.buyButton;
    }
    public static Activity getActivity(SubscribePopup subscribePopup)
    {
        return subscribePopup.context;
    }
    public static TextView getTimeText(SubscribePopup subscribePopup)
    {
        return subscribePopup.timeText;
    }

}
