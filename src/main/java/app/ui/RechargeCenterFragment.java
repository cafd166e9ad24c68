/*
 * Shows the recharge packages loaded from the server for the current payment channel, lets the
 * user pick one, and starts an order through PayPresenter. Each onResume, each change of channel
 * and each tap on the error view sends payInfoRequest. Its callback splits that channel's list
 * into normal and active items, rebuilds both adapters and restores the earlier pick by its
 * original value. The selected* fields hold the chosen item and are shared by the click listeners,
 * the pay button, startPay and the success handlers. After payment succeeds, by onPaySuccess or an
 * EmptyC event, user points are refreshed and a points popup or a membership popup is shown,
 * depending on the chosen item's month count.
 */
package app.ui;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_GMtab;
import com.prinetra.commont.bean.Bean_GiveMoney;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.analytics.AnalyticsHelper;
import app.image.PictureLoader;
import app.bar.ImmersionHelper;
import app.reader.R;
import app.data.manager.UserPrefs;
import app.adapter.RechargeActiveAdapter;
import app.adapter.RechargeCenterAdapter;
import app.api.ApiClient;
import app.bean.EmptyC;
import app.bean.RechargeRefreshEvent;
import app.bean.ToggleState;
import app.account.PayPresenter;
import app.popup.RechargePopup;
import app.popup.RechargeSelectPopup;
import app.popup.VipPopup;
import app.util.AppContext;
import app.util.ContentCleaner;
import app.fragment.BaseViewFragment;
import app.util.JsonUtils;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

/**
 * Implements PayPresenter.Callback, so the presenter reports order results back through
 * onPaySuccess and onPayFailure.
 */
public class RechargeCenterFragment extends BaseViewFragment implements PayPresenter.Callback {

    /**
     * Holds the enabled items that are not active, shown three per row.
     */
    public RecyclerView normalList;
    /**
     * Holds the enabled items whose isactive flag is 1, shown one per row.
     */
    public RecyclerView activeList;
    public RechargeCenterAdapter gridAdapter;
    public RechargeActiveAdapter activeAdapter;

    public TextView infoText;

    public TextView rechargeButton;
    public LinearLayout rechargeLayout;


    public ImageView bannerImage;

    public AVLoadingIndicatorView loadingIndicator;
    public View loadingContent;

    public View noResultView;
    public TextView errorText;

    // 1 = Alipay, 4 = WeChat
    public int payType = 4;

    public ImmersionHelper immersionBar;

    /**
     * The full list for the channel from the last successful load, disabled items included; only
     * the filtered copies are shown.
     */
    public List<Bean_GiveMoney> wechatList = null;
    public List<Bean_GiveMoney> alipayList = null;

    public VipPopup monthDialog;
    public RechargePopup pointDialog;

    public UserPrefs userSession;
    public PayPresenter presenter;

    public TextView payTypeText;

    /**
     * The original value of the chosen item, passed to the presenter as the tab id. Zero means no
     * choice yet, which makes the next load highlight the first normal item.
     */
    public int selectedOriginal;
    /**
     * The month count of the chosen item. Zero selects point orders and the points popup; any
     * other value selects membership orders with that count and the VIP popup.
     */
    public int selectedMonth;
    public int selectedPoint;
    /**
     * Together with selectedGivePoint, this is passed to RechargePopup after a points purchase.
     */
    public int selectedGetPoint;
    public int selectedGivePoint;

    /**
     * True only when the last item clicked was an active item with a non-empty end time. After
     * payment it triggers the delayed RechargeRefreshEvent and clears the selection.
     */
    public boolean hasActiveTime;
    /**
     * Read from the intent extra KEY_RECHARGE and handed unchanged to both result popups.
     */
    public String rechargeKey;

    public Bean_GMtab gmTab;
    /**
     * These two lists are reused across loads and cleared at the start of every response, so
     * repeated loads replace items instead of appending to them.
     */
    public List<Bean_GiveMoney> normalItems = new ArrayList<>();
    public List<Bean_GiveMoney> activeItems = new ArrayList<>();

    /**
     * One request instance is built here and reused for every load. The callback branches on
     * payType as it stands when the response arrives.
     */
    public ApiClient.PayItemListBasic payInfoRequest = new ApiClient.PayItemListBasic(new ResponseCallback() {
        @Override
        public void onResponse(Wf_BaseBean baseBean) {
            // Loading is hidden before anything else, so both the success branch and the failure
            // branch leave the spinner off.
            hideLoading();
            normalItems.clear();
            activeItems.clear();
            if (baseBean.isSucess()) {
                // The success body is assumed to be a GetPayClient; its result carries the package
                // table as a JSON string.
                ListBean.GetPayClient data = (ListBean.GetPayClient) baseBean;
                // When the android string is null, nothing is rebuilt: both lists stay empty and
                // the adapters from the previous load remain attached.
                if (data.getResult().getAndroid() != null) {
                    String android = data.getResult().getAndroid();
                    // Parses the JSON into Bean_GMtab, which holds the banner image, one item list
                    // and one description for each channel.
                    gmTab = JsonUtils.fromJson(android, Bean_GMtab.class);
                    // The banner is shown only when an image address is present; otherwise it is
                    // removed from the layout.
                    if (!TextUtils.isEmpty(gmTab.getActiveimg())) {
                        PictureLoader.getInstance().display(gmTab.getActiveimg(), bannerImage);
                        bannerImage.setVisibility(View.VISIBLE);
                    } else {
                        bannerImage.setVisibility(View.GONE);
                    }
                    if (payType == 4) {
                        wechatList = gmTab.getWechat();
                        // Items with enable 0 are dropped; the rest go to activeItems when
                        // isactive is 1, else to normalItems. For example, three items with
                        // enable/isactive of 1/0, 0/1 and 1/1 give one normal item and one active
                        // item.
                        for (Bean_GiveMoney money : wechatList) {
                            if (money.getEnable() == 0) {
                                continue;
                            }
                            if (money.getIsactive() == 1) {
                                activeItems.add(money);
                            } else {
                                normalItems.add(money);
                            }
                        }
                        // New layout managers and adapters are created on every load, wrapping the
                        // freshly filled lists.
                        normalList.setLayoutManager(new GridLayoutManager(
                                getActivity(), 3, GridLayoutManager.VERTICAL, false));
                        gridAdapter = new RechargeCenterAdapter(normalItems);
                        normalList.setAdapter(gridAdapter);

                        activeList.setLayoutManager(new GridLayoutManager(
                                getActivity(), 1, GridLayoutManager.VERTICAL, false));
                        activeAdapter = new RechargeActiveAdapter(activeItems);
                        activeList.setAdapter(activeAdapter);
                        // The channel description is trimmed, the literal reading-coin term is
                        // replaced by the app's currency name resource, and the result is passed
                        // through ContentCleaner.
                        infoText.setText(ContentCleaner.clean(gmTab.getWechatdescription().trim()
                                .replace("阅读币", getString(R.string.tr_cobin_name))));
                        // With no earlier pick, the first normal cell is highlighted and the
                        // active list shows none. Otherwise both lists are searched for the stored
                        // original value.
                        if (selectedOriginal == 0) {
                            gridAdapter.setSelectedPosition(0);
                            activeAdapter.setSelectedPosition(-1);
                        } else {
                            for (int i = 0; i < normalItems.size(); i++) {
                                if (selectedOriginal == normalItems.get(i).getOriginal()) {
                                    gridAdapter.setSelectedPosition(i);
                                    activeAdapter.setSelectedPosition(-1);
                                    selectedOriginal = normalItems.get(i).getOriginal();
                                    selectedMonth = normalItems.get(i).getMonth();
                                    selectedPoint = normalItems.get(i).getPoint();
                                    selectedGetPoint = normalItems.get(i).getGetpoint();
                                    selectedGivePoint = normalItems.get(i).getGivepoint();

                                }
                            }
                            // The active list is searched after the normal list, so when both hold
                            // the same original value the active item wins. If neither matches,
                            // the stored selection fields are left as they were and no highlight
                            // is set here.
                            for (int i = 0; i < activeItems.size(); i++) {
                                if (selectedOriginal == activeItems.get(i).getOriginal()) {
                                    gridAdapter.setSelectedPosition(-1);
                                    activeAdapter.setSelectedPosition(i);
                                    selectedOriginal = activeItems.get(i).getOriginal();
                                    selectedMonth = activeItems.get(i).getMonth();
                                    selectedPoint = activeItems.get(i).getPoint();
                                    selectedGetPoint = activeItems.get(i).getGetpoint();
                                    selectedGivePoint = activeItems.get(i).getGivepoint();
                                }
                            }
                        }


                        // Clicking an active item moves the highlight to it, clears the grid
                        // highlight and copies the item's values, which the adapter supplies as
                        // the view tag, into the selection fields.
                        activeAdapter.setListener(new RechargeActiveAdapter.ActiveClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {

                                activeAdapter.setSelectedPosition(position);
                                gridAdapter.setSelectedPosition(-1);
                                Bean_GiveMoney money = (Bean_GiveMoney) v.getTag();
                                selectedOriginal = money.getOriginal();
                                selectedMonth = money.getMonth();
                                selectedPoint = money.getPoint();
                                selectedGetPoint = money.getGetpoint();
                                selectedGivePoint = money.getGivepoint();
                                // Only active items can set this flag, and only when they carry an
                                // end time.
                                hasActiveTime = !TextUtils.isEmpty(money.getActiveendtime());
                            }
                        });

                        gridAdapter.notifyDataSetChanged();
                        // Grid clicks mirror the active-list click but always clear hasActiveTime,
                        // because normal items have no end time.
                        gridAdapter.setListener(new RechargeCenterAdapter.CenterClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                gridAdapter.setSelectedPosition(position);
                                activeAdapter.setSelectedPosition(-1);
                                Bean_GiveMoney money = (Bean_GiveMoney) v.getTag();
                                selectedOriginal = money.getOriginal();
                                selectedMonth = money.getMonth();
                                selectedPoint = money.getPoint();
                                selectedGetPoint = money.getGetpoint();
                                selectedGivePoint = money.getGivepoint();
                                hasActiveTime = false;
                            }
                        });
                    } else if (payType == 1) {
                        alipayList = gmTab.getAlipay();
                        for (Bean_GiveMoney money : alipayList) {
                            if (money.getEnable() == 0) {
                                continue;
                            }
                            if (money.getIsactive() == 1) {
                                activeItems.add(money);
                            } else {
                                normalItems.add(money);
                            }
                        }
                        normalList.setLayoutManager(new GridLayoutManager(
                                getActivity(), 3, GridLayoutManager.VERTICAL, false));
                        gridAdapter = new RechargeCenterAdapter(normalItems);
                        normalList.setAdapter(gridAdapter);

                        activeList.setLayoutManager(new GridLayoutManager(
                                getActivity(), 1, GridLayoutManager.VERTICAL, false));
                        activeAdapter = new RechargeActiveAdapter(activeItems);
                        activeList.setAdapter(activeAdapter);
                        infoText.setText(ContentCleaner.clean(gmTab.getAlipaydescription().trim()
                                .replace("阅读币", getString(R.string.tr_cobin_name))));
                        if (selectedOriginal == 0) {
                            gridAdapter.setSelectedPosition(0);
                            activeAdapter.setSelectedPosition(-1);
                        } else {
                            for (int i = 0; i < normalItems.size(); i++) {
                                if (selectedOriginal == normalItems.get(i).getOriginal()) {
                                    gridAdapter.setSelectedPosition(i);
                                    activeAdapter.setSelectedPosition(-1);
                                    selectedOriginal = normalItems.get(i).getOriginal();
                                    selectedMonth = normalItems.get(i).getMonth();
                                    selectedPoint = normalItems.get(i).getPoint();
                                    selectedGetPoint = normalItems.get(i).getGetpoint();
                                    selectedGivePoint = normalItems.get(i).getGivepoint();

                                }
                            }
                            for (int i = 0; i < activeItems.size(); i++) {
                                if (selectedOriginal == activeItems.get(i).getOriginal()) {
                                    gridAdapter.setSelectedPosition(-1);
                                    activeAdapter.setSelectedPosition(i);
                                    selectedOriginal = activeItems.get(i).getOriginal();
                                    selectedMonth = activeItems.get(i).getMonth();
                                    selectedPoint = activeItems.get(i).getPoint();
                                    selectedGetPoint = activeItems.get(i).getGetpoint();
                                    selectedGivePoint = activeItems.get(i).getGivepoint();
                                }
                            }
                        }


                        activeAdapter.setListener(new RechargeActiveAdapter.ActiveClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {

                                activeAdapter.setSelectedPosition(position);
                                gridAdapter.setSelectedPosition(-1);
                                Bean_GiveMoney money = (Bean_GiveMoney) v.getTag();
                                selectedOriginal = money.getOriginal();
                                selectedMonth = money.getMonth();
                                selectedPoint = money.getPoint();
                                selectedGetPoint = money.getGetpoint();
                                selectedGivePoint = money.getGivepoint();
                                hasActiveTime = !TextUtils.isEmpty(money.getActiveendtime());
                            }
                        });

                        gridAdapter.notifyDataSetChanged();
                        gridAdapter.setListener(new RechargeCenterAdapter.CenterClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                gridAdapter.setSelectedPosition(position);
                                activeAdapter.setSelectedPosition(-1);
                                Bean_GiveMoney money = (Bean_GiveMoney) v.getTag();
                                selectedOriginal = money.getOriginal();
                                selectedMonth = money.getMonth();
                                selectedPoint = money.getPoint();
                                selectedGetPoint = money.getGetpoint();
                                selectedGivePoint = money.getGivepoint();
                                hasActiveTime = false;
                            }
                        });
                    }
                }

            } else {
                // Both failure cases show the error view, which doubles as a retry button (see
                // onClick). Only the message differs: "no network, check your connection" versus
                // "load failed, tap to refresh".
                if (!NetworkUtil.getInstance(getContext()).isConnected()) {
                    hideLoading();
                    showNoResult();
                    showError("网络异常，请检查网络");
                } else {
                    hideLoading();
                    showNoResult();
                    showError("加载失败，点我刷新");
                }
            }
        }
    });

    /**
     * Fetches the current balance only for a logged-in user, using the stored openid and token. It
     * saves the balance both as a string and as an object, then posts ToggleState so other screens
     * can redraw.
     */
    public void refreshUserPoints() {
        userSession = UserPrefs.getInstance();
        if (userSession.isLoggedIn()) {
            ApiClient.UserPoint request = new ApiClient.UserPoint(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean baseBean) {
                    // Responses of any other type, failures included, are ignored, and any
                    // exception while saving is swallowed.
                    if (baseBean instanceof ListBean.UserPayUserpoint) {
                        ListBean.UserPayUserpoint result = (ListBean.UserPayUserpoint) baseBean;
                        try {
                            userSession.setUserPointString(result.getResult().getUserpoint() + "");
                            userSession.setUserPoint(result.getResult());
                            EventBus.getDefault().post(new ToggleState());
                        } catch (Exception ignored) {
                        }
                    }
                }
            }, userSession.getCurrentUser().getOpenid(), userSession.getCurrentUser().getToken());
            RequestExecutor.execute(request);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.tr_fm_recharge_center;
    }

    /**
     * Hides the package layout and the pay button while a load is in flight; hideLoading restores
     * both.
     */
    public void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
        loadingIndicator.show();
        rechargeLayout.setVisibility(View.GONE);
        rechargeButton.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loadingContent.setVisibility(View.GONE);
        loadingIndicator.hide();
        rechargeLayout.setVisibility(View.VISIBLE);
        rechargeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the package layout and the pay button while the error view is shown; hideNoResult
     * brings them back before a retry.
     */
    public void showNoResult() {
        noResultView.setVisibility(View.VISIBLE);
        rechargeLayout.setVisibility(View.GONE);
        rechargeButton.setVisibility(View.GONE);
    }

    public void hideNoResult() {
        noResultView.setVisibility(View.GONE);
        rechargeLayout.setVisibility(View.VISIBLE);
        rechargeButton.setVisibility(View.VISIBLE);
    }

    public void showError(String error) {
        errorText.setText(error);
    }

    @Override
    public void readTitleFromIntent(Intent intent) {
        super.readTitleFromIntent(intent);
        // Keeps the extra for the result popups; a missing extra leaves the field null.
        rechargeKey = intent.getStringExtra("KEY_RECHARGE");
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        // The cast fails silently when the host activity is not a WL_NomalActivity, so this screen
        // also works inside other hosts.
        setActivityTitle("充值中心");
        try {
            WL_NomalActivity activity = (WL_NomalActivity) getActivity();
            activity.showRecharge();
        } catch (Exception ignored) {
        }

        // The "access_pay" analytics event is recorded only when AppContext reports that payment
        // is enabled.
        if (AppContext.isPayEnabled(getActivity())) {
            AnalyticsHelper.recordEvent("access_pay");
        }
        // The presenter receives this fragment as its callback, so order results arrive in
        // onPaySuccess and onPayFailure.
        presenter = new PayPresenter(this, getActivity());

        bindClick(R.id.recharge_center_button);
        bindClick(R.id.pay_select_view);

        normalList = (RecyclerView) findView(R.id.recharge_center_recycler);
        activeList = (RecyclerView) findView(R.id.recharge_center_active);

        infoText = (TextView) findView(R.id.recharge_center_info);
        rechargeButton = (TextView) findView(R.id.recharge_center_button);
        loadingIndicator = (AVLoadingIndicatorView) findView(R.id.nomal_loading_img);
        loadingContent = findView(R.id.nomal_loadingcontent);
        noResultView = findView(R.id.zz_quanzi_noresult);
        // The error view is clickable, so a tap on it reaches onClick and reloads the list.
        noResultView.setOnClickListener(this);
        errorText = (TextView) findView(R.id.zz_quanzi_noresult_txt);
        rechargeLayout = (LinearLayout) findView(R.id.recharge_center_layout);
        bannerImage = (ImageView) findView(R.id.pay_banner);
        payTypeText = (TextView) findView(R.id.pay_select);
        // The label follows the starting payType, which is WeChat by default.
        payTypeText.setText(payType == 1 ? "支付宝支付" : "微信支付");
        // Sets up a transparent status bar with dark icons. The helper is destroyed in onDestroy.
        immersionBar = ImmersionHelper.with(this);
        immersionBar.setStatusBarDarkFont(true);
        immersionBar.setFitsKeyboard(false);
        immersionBar.setBarTransparent(true);
        immersionBar.init();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The channel picker reloads the list for the newly chosen channel, because WeChat and
        // Alipay each have their own list and description.
        if (v.getId() == R.id.pay_select_view) {
            RechargeSelectPopup dialog = new RechargeSelectPopup(getActivity(), payType,
                    new RechargeSelectPopup.OnPayMethodListener() {
                        @Override
                        public void onAliPay(View view) {
                            showLoading();
                            RequestExecutor.execute(payInfoRequest);
                            // The request is dispatched before payType changes here, so the new
                            // channel comes from the payType value read when the response is
                            // handled.
                            payType = 1;
                            payTypeText.setText("支付宝支付");
                        }

                        @Override
                        public void onWxPay(View view) {
                            showLoading();
                            RequestExecutor.execute(payInfoRequest);
                            payType = 4;
                            payTypeText.setText("微信支付");
                        }
                    });
            dialog.setGravity(Gravity.CENTER_VERTICAL);
            dialog.show();
        } else if (v.getId() == R.id.recharge_center_button) {
            // Without a selection the first normal item is paid, but it is not stored as the selection
            int tabId = selectedOriginal;
            if (tabId == 0) {
                // With no normal items and no selection, the tap does nothing.
                if (normalItems.isEmpty()) {
                    return;
                }
                selectedMonth = normalItems.get(0).getMonth();
                selectedPoint = normalItems.get(0).getPoint();
                selectedGetPoint = normalItems.get(0).getGetpoint();
                selectedGivePoint = normalItems.get(0).getGivepoint();
                tabId = normalItems.get(0).getOriginal();
            }
            startPay(tabId, selectedMonth);
        } else if (v.getId() == R.id.zz_quanzi_noresult) {
            hideNoResult();
            showLoading();
            RequestExecutor.execute(payInfoRequest);
        }
    }

    /**
     * Picks an order type from two inputs. A month of 0 means a point purchase, any other month a
     * membership purchase with that count. payType 1 uses Alipay, 4 uses WeChat, and any other
     * value uses the Vpay orders.
     */
    public void startPay(int tabId, int month) {
        if (month == 0) {
            if (payType == 1) {
                presenter.createPayOrder(tabId);
            } else if (payType == 4) {
                // WeChat orders are created only when the WeChat package is installed; otherwise a
                // toast reports it missing and no order is made.
                if (AppContext.isAppInstalled(getActivity(), "com.tencent.mm")) {
                    presenter.createWxOrder(tabId);
                } else {
                    ToastUtil.show(false, "微信未安装");
                }
            } else {
                presenter.createVpayOrder(tabId);
            }
        } else {
            if (payType == 1) {
                presenter.createPayOrderWithCount(tabId, month);
            } else if (payType == 4) {
                if (AppContext.isAppInstalled(getActivity(), "com.tencent.mm")) {
                    presenter.createWxOrderWithCount(tabId, month);
                } else {
                    ToastUtil.show(false, "微信未安装");
                }
            } else {
                presenter.createVpayOrderWithCount(tabId, month);
            }
        }
    }


    /**
     * Shares its body with onPaySuccess; an EmptyC event posted on the EventBus leads to the same
     * post-payment handling.
     */
    public void onEvent(EmptyC eventEntity) {
        refreshUserPoints();
        // After paying for a timed active item, the valid-day state is updated and the selection
        // is cleared. A RechargeRefreshEvent is then posted after 2000 ms on a Handler bound to
        // the calling thread's looper.
        if (hasActiveTime) {
            UserPrefs.getInstance().updateValidDay(false);
            // Resetting to 0 makes the next load highlight the first normal item instead of the
            // item just bought.
            selectedOriginal = 0;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new RechargeRefreshEvent());
                }
            }, 2000);
        }
        // Point purchases show the gained and bonus points; membership purchases fall through to
        // the VIP popup with the month count.
        if (selectedMonth == 0) {
            pointDialog = new RechargePopup(getActivity(), selectedGetPoint, selectedGivePoint, rechargeKey, new RechargePopup.OnRechargeConfirmListener() {
                @Override
                public void onConfirm(View v) {
                    // Confirming closes the whole host activity, then dismisses the popup.
                    getActivity().finish();
                    pointDialog.dismiss();
                }
            });
            pointDialog.setGravity(Gravity.CENTER_VERTICAL);
            pointDialog.show();
            return;
        }
        // Shown for membership purchases, meaning any selectedMonth other than 0. Confirming
        // closes the host activity.
        monthDialog = new VipPopup(getActivity(), selectedMonth, rechargeKey, new VipPopup.OnPayClickListener() {
            @Override
            public void onPayClick(View view) {
                getActivity().finish();
                monthDialog.dismiss();
            }
        });
        monthDialog.setGravity(Gravity.CENTER_VERTICAL);
        monthDialog.show();
    }

    @Override
    public void onPause    () {
        super.onPause();
        MobclickAgent.onPageEnd("充值中心页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the packages every time the screen resumes, for example when returning from an
        // external payment app. This relies on the views bound in registerEvents.
        showLoading();
        RequestExecutor.execute(payInfoRequest);
        MobclickAgent.onEvent(getActivity(), "recharge");
        MobclickAgent.onPageStart("充值中心页面");
    }

    @Override
    public void onPaySuccess() {
        refreshUserPoints();
        if (hasActiveTime) {
            UserPrefs.getInstance().updateValidDay(false);
            selectedOriginal = 0;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new RechargeRefreshEvent());
                }
            }, 2000);
        }
        if (selectedMonth == 0) {
            pointDialog = new RechargePopup(getActivity(), selectedGetPoint, selectedGivePoint, rechargeKey, new RechargePopup.OnRechargeConfirmListener() {
                @Override
                public void onConfirm(View v) {
                    getActivity().finish();
                    pointDialog.dismiss();
                }
            });
            pointDialog.setGravity(Gravity.CENTER_VERTICAL);
            pointDialog.show();
            return;
        }
        monthDialog = new VipPopup(getActivity(), selectedMonth, rechargeKey, new VipPopup.OnPayClickListener() {
            @Override
            public void onPayClick(View view) {
                getActivity().finish();
                monthDialog.dismiss();
            }
        });
        monthDialog.setGravity(Gravity.CENTER_VERTICAL);
        monthDialog.show();
    }

    @Override
    public void onPayFailure(String error) {
        ToastUtil.show(false, error);
    }
}
