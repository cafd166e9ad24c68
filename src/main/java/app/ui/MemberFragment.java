package app.ui;

import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.account.LoginGuard;
import app.account.PayPresenter;
import app.adapter.VipCardAdapter;
import app.api.ApiClient;
import app.bean.EmptyC;
import app.data.manager.UserPrefs;
import app.common.dialog.ExplainDialog;
import app.common.dialog.NomalDialog;
import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.popup.VipPopup;
import app.util.AppContext;

import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.Bean_GMtab;
import com.prinetra.commont.bean.Bean_GiveMoney;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import de.greenrobot.event.EventBus;

import app.fragment.BaseViewFragment;
import app.util.ActivityUtil;
import app.util.JsonUtils;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * Serves as the membership purchase screen, and the contract-state request, the pay-option
 * request, the payment callbacks and EventBus events all meet here. Loading runs as a chain:
 * registerEvents asks for the contract state, onResponse stores it and then requests the pay
 * items, and baoyueCallback turns those into the card list. PayPresenter reports order outcomes
 * through onPaySuccess and onPayFailure, and the radio group switches which provider's cards are
 * shown.
 */
public class MemberFragment extends BaseViewFragment implements PayPresenter.Callback, NomalDialog.ActionListener, ResponseCallback, RadioGroup.OnCheckedChangeListener {
    /********************************
     * 界面元素
     *********************************/
    public LinearLayout payLayout;
    /**
     * Built again on each successful pay-item response, so a pull-to-refresh replaces it and its
     * click handler. It stays null until the first response arrives.
     */
    public VipCardAdapter giveMoneyAdapter;
    public RecyclerView recyclerView;
    public ExplainDialog payDialog;
    public com.wang.avi.AVLoadingIndicatorView loadingIndicator;
    public View loadingContent;
    public View noResultView;
    public TextView errorText;
    public TextView userNameText;
    public TextView baoyueStatusText;
    public RadioGroup payRadioGroup;
    public ImageView avatarView;
    public VipPopup baoyueDialog;
    public d.p.a.a.c.i_2 refreshLayout;
    public TextView specText;
    /********************************
     * 其它
     *********************************/
    public UserPrefs userManager;
    /**
     * Selects the provider list: 4 uses payConfig.getWechat() and 1 uses payConfig.getAlipay(),
     * and any other value makes baoyueCallback return without setting an adapter. If the radio
     * group changes before payConfig exists, only this value changes, and the next pay-item
     * response builds the list for the provider chosen by then.
     */
    public int payType = 4;
    public PayPresenter presenter;
    /**
     * Parsed from the Android JSON string in the pay-item response, and it holds one card list per
     * provider. It stays null until that response arrives, which is why onCheckedChanged checks it
     * first.
     */
    public Bean_GMtab payConfig;
    /**
     * Cleared on the first successful pay-item response. Until then onResume does not refresh the
     * contract state, even when a payment is pending.
     */
    public boolean firstLoad = true;
    /**
     * Set just before a contract order is started and cleared in onEventMainThread, so the result
     * dialogs appear once for each order. Without it, every posted BaoyueStatus would show them
     * again.
     */
    public boolean waitingPayResult = false;
    /**
     * Holds the server remark lines joined with newlines. It is shown under the price cards and
     * reused as the body of the one-month contract dialog.
     */
    public String remarkText = "";
    public String ruleRemarkText = "";
    public List<Bean_GiveMoney> giveMoneyList = null;
    /**
     * Filled from giveMoneyList, keeping only cards whose enable and month are both non-zero.
     * Click positions from the adapter index into this list, so it must match what the adapter
     * shows.
     */
    public List<Bean_GiveMoney> enabledGiveMoneyList = new ArrayList<>();
    public LoginGuard wechatChecker;
    public app.bar.ImmersionHelper immersionBar;

    @Override
    public int getLayoutId() {
        return LayoutIds.tr_fm_baoyue;
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        userManager = UserPrefs.getInstance();
        presenter = new PayPresenter(this, getActivity());
        // If the host is not a WL_NomalActivity or has no such toolbar, the exception is swallowed
        // and the toolbar stays visible.
        try {
            ((WL_NomalActivity) getActivity()).findViewById(ViewIds.nomal_toolbar).setVisibility(View.GONE);
        } catch (Exception e) {
        }

        immersionBar = app.bar.ImmersionHelper.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.fullScreen(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();

        View statusBar = findView(ViewIds.member_statusBarView);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Sizes the placeholder view to the status bar height so the page content starts below the
        // status bar.
        layoutParams.height = getStatusBarHeight();
        statusBar.setVisibility(View.VISIBLE);

        bindClick(ViewIds.wl_baoyue);
        bindClick(ViewIds.wl_managebaoyue);
        bindClick(ViewIds.member_back);
        specText = (TextView) findView(ViewIds.nomal_pay_spec);
        loadingIndicator = (AVLoadingIndicatorView) findView(ViewIds.nomal_loading_img);
        loadingContent = findView(ViewIds.nomal_loadingcontent);
        noResultView = findView(ViewIds.zz_quanzi_noresult);
        noResultView.setOnClickListener(this);
        errorText = (TextView) findView(ViewIds.zz_quanzi_noresult_txt);
        payLayout = (LinearLayout) findView(ViewIds.pay_linearlayout);
        payRadioGroup = (RadioGroup) findView(ViewIds.wl_pay_radiogroup);
        payRadioGroup.setOnCheckedChangeListener(this);
        userNameText = (TextView) findView(ViewIds.tr_user_name);
        avatarView = (ImageView) findView(ViewIds.nomal_author_avatar);
        baoyueStatusText = (TextView) findView(ViewIds.tr_user_baoyuestaus);
        recyclerView = (RecyclerView) findView(ViewIds.sub_rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The avatar and name are filled only when a user is logged in; otherwise the layout
        // defaults stay.
        if (UserPrefs.getInstance().isLoggedIn()) {
            //设置头像
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(userManager.getCurrentUser().getPic(), avatarView,
                    ImageOptions.avatarOptions);
            userNameText.setText(userManager.getCurrentUser().getUsername());
        }

        refreshLayout = (d.p.a.a.c.i_2) findView(ViewIds.webView_refreshLayout);
        refreshLayout.c(new d.p.a.a.i.d_2() {
            @Override
            public void d(d.p.a.a.c.i_2 refreshLayout) {
                // Re-requests the contract state with this fragment as callback, so a pull runs
                // the whole load chain again, including onResponse and then the pay-item request.
                RequestExecutor.execute(new ApiClient.WeChatContractState(MemberFragment.this));
                //2000毫秒后结束刷新
                refreshLayout.a(2000);
            }
        });
        refreshLayout.b(new d.p.a.a.f.b_2(getActivity()));

        wechatChecker = new LoginGuard(getActivity());
        // When the login check fails, the method returns before the first request and before
        // payDialog is created, and payContract later relies on that dialog.
        if (!wechatChecker.checkLogin())
            return;
        showLoading();
        RequestExecutor.execute(new ApiClient.WeChatContractState(this));

        /**
         * 带说明的提示框
         * 确认后先标记等待支付结果，
         * 然后调用PayPresenter.createWebviewOrder()函数
         **/
        payDialog = new ExplainDialog(getActivity()) {
            @Override
            public void onConfirm() {
                waitingPayResult = true;
                // Stores a month count of 1, which VipPopup later receives through getWeixinFrom
                // after the payment result comes back.
                userManager.setWeixinFrom(+1);
                presenter.createWebviewOrder(+1);
            }
        };
    }

    /**
     * After a contract order the user comes back from the external payment, and the fresh status
     * fetched here reaches onEventMainThread through EventBus.
     */
    @Override
    public void onResume() {
        super.onResume();
        //首次加载完成后，如在等待支付结果则刷新包月状态
        if (firstLoad == false && waitingPayResult == true) {
            refreshBaoyueStatus();
        }
        MobclickAgent.onPageStart("包月页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("包月页面");
    }

    /**
     * 包月状态响应回调函数
     */
    public ResponseCallback baoyueCallback = new ResponseCallback() {
        @Override
        public void onResponse(Wf_BaseBean bean) {
            hideLoading();
            enabledGiveMoneyList.clear();
            // Loading is hidden before the success check, so both the success path and the failure
            // path start with the spinner gone.
            if (bean.isSucess()) {
                firstLoad = false;
                ListBean.GetPayClient baoyueStaty = (ListBean.GetPayClient) bean;

                if (baoyueStaty.getResult().getAndroid() == null)
                    return;
                String data = baoyueStaty.getResult().getAndroid();
                payConfig = JsonUtils.fromJson(data, Bean_GMtab.class);
                switch (payType) {
                    case 4:
                        giveMoneyList = payConfig.getWechat();
                        //将可用的列表取出
                        //每次都要刷新
                        for (Bean_GiveMoney money : giveMoneyList) {
                            // Cards are dropped when either field is 0. For example, enable=1 with
                            // month=0 is skipped, while enable=1 with month=3 is kept, and server
                            // order is preserved.
                            if (0 == money.getEnable() || 0 == money.getMonth())  //enable:可用标志，0表示不可用
                            {
                                continue;
                            } else {
                                enabledGiveMoneyList.add(money);
                            }
                        }
                        giveMoneyAdapter = new VipCardAdapter(enabledGiveMoneyList, getActivity());
                        giveMoneyAdapter.setOnItemClickListener(new VipCardAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                //按照条目编号获取
                                if (enabledGiveMoneyList.get(position).getRenewaltype() == 1) {
                                    //签约支付
                                    payContract(enabledGiveMoneyList.get(position).getMonth());
                                } else {
                                    //单次支付，有折扣时使用折扣价
                                    userManager.setWeixinFrom(enabledGiveMoneyList.get(position).getMonth());
                                    // A discount of 0 means no discount, so a card with original
                                    // 3000 and discount 0 pays 3000, and one with discount 1800
                                    // pays 1800, before payByType divides by 100.
                                    if (enabledGiveMoneyList.get(position).getDiscount() != 0)
                                        payByType(enabledGiveMoneyList.get(position).getDiscount());
                                    else
                                        payByType(enabledGiveMoneyList.get(position).getOriginal());
                                }
                            }
                        });
                        break;
                    case 1:
                        giveMoneyList = payConfig.getAlipay();
                        for (Bean_GiveMoney money : giveMoneyList) {
                            if (0 == money.getEnable() || 0 == money.getMonth())  //enable:可用标志，0表示不可用
                            {
                                continue;
                            } else {
                                enabledGiveMoneyList.add(money);
                            }
                        }
                        giveMoneyAdapter = new VipCardAdapter(enabledGiveMoneyList, getActivity());
                        giveMoneyAdapter.setOnItemClickListener(new VipCardAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                //按照条目编号获取
                                if (enabledGiveMoneyList.get(position).getRenewaltype() == 1) {
                                    //签约支付
                                    payContract(enabledGiveMoneyList.get(position).getMonth());
                                } else {
                                    //单次支付
                                    userManager.setWeixinFrom(enabledGiveMoneyList.get(position).getMonth());
                                    //设置折扣价
                                    if (enabledGiveMoneyList.get(position).getDiscount() != 0)
                                        payByType(enabledGiveMoneyList.get(position).getDiscount());
                                    else
                                        payByType(enabledGiveMoneyList.get(position).getOriginal());
                                }
                            }
                        });
                        break;
                    default:
                        return;
                }
                // Both provider cases reach this line, and the default case has already returned.
                recyclerView.setAdapter(giveMoneyAdapter);
                refreshPriceInfo();
            } else {
                // Failure text depends on connectivity: offline gets the network message, and any
                // other failure gets the tap-to-reload message on the retry view.
                if (!NetworkUtil.getInstance(getContext()).isConnected()) {
                    showRetry();
                    showErrorText("网络异常，请检查网络");
                } else {
                    hideLoading();
                    showRetry();
                    showErrorText("加载失败，点我刷新");
                }
            }

        }
    };

    @Override
    public void onResponse(Wf_BaseBean bean) {
        // Only a successful User_Baoyue result continues the chain. Anything else stops here with
        // the retry view, and the pay items are not requested.
        if (bean.isSucess() && (bean instanceof ListBean.User_Baoyue)) {
            ListBean.User_Baoyue baoyueStaty = (ListBean.User_Baoyue) bean;
            BaoyueStatus resultBean = baoyueStaty.getResult();
            // The status is saved before the pay items are requested because refreshPriceInfo, run
            // at the end of baoyueCallback, reads it back from UserPrefs.
            userManager.setBaoyueStatus(resultBean);
            //调用包月支付选项接口
            RequestExecutor.execute(new ApiClient.PayItemList(baoyueCallback));
        } else {
            hideLoading();
            showRetry();
            showErrorText("加载失败，点我刷新");
        }
    }

    /**
     * 支付方式变更
     *
     * @param group     The group in which the checked radio button has changed.
     * @param checkedId The unique id of the newly checked radio button.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each branch sets payType first, so a switch made before the config loads still decides
        // the list built later by baoyueCallback.
        if (checkedId == ViewIds.nomal_pay_alipay) {
            payType = 1;
            if (payConfig == null)
                return;
            giveMoneyList = payConfig.getAlipay();
            enabledGiveMoneyList.clear();
            for (Bean_GiveMoney money : giveMoneyList) {
                if (0 == money.getEnable() || 0 == money.getMonth())  //enable:可用标志，0表示不可用
                {
                    continue;
                } else {
                    enabledGiveMoneyList.add(money);
                }
            }
            // If the chosen method has no usable cards, the adapter is only notified of the cleared list.
            if (enabledGiveMoneyList.size() == 0) {
                giveMoneyAdapter.notifyDataSetChanged();
                return;
            }
        } else if (checkedId == ViewIds.nomal_pay_weichat_native) {
            payType = 4;
            if (payConfig == null)
                return;
            giveMoneyList = payConfig.getWechat();
            enabledGiveMoneyList.clear();
            for (Bean_GiveMoney money : giveMoneyList) {
                if (0 == money.getEnable() || 0 == money.getMonth())  //enable:可用标志，0表示不可用
                {
                    continue;
                } else {
                    enabledGiveMoneyList.add(money);
                }
            }
            if (enabledGiveMoneyList.size() == 0) {
                giveMoneyAdapter.notifyDataSetChanged();
                return;
            }
        } else
            return;
        // Reached only when the selected provider has at least one usable card.
        giveMoneyAdapter.setData(enabledGiveMoneyList);
        giveMoneyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The retry view restarts the chain from the contract-state request, hiding the error and
        // showing the spinner first.
        if (v.getId() == ViewIds.zz_quanzi_noresult) {
            showContent();
            showLoading();
            RequestExecutor.execute(new ApiClient.WeChatContractState(this));
        } else if (v.getId() == ViewIds.wl_managebaoyue) {
            startWlActivity(21);
        } else if (v.getId() == ViewIds.member_back) {
            getActivity().finish();
            ActivityUtil.finishActivity(getActivity());
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void commit() {

    }

    @Override
    public void onPayFailure(String errorMsg) {
        // The presenter's message is shown directly as a failure toast.
        ToastUtil.show(false, errorMsg);
    }

    /**
     * 显示加载进度条
     */
    public void showLoading() {
        // Hides the pay area while loading. hideLoading shows it again, so showRetry must come
        // after hideLoading to keep it hidden.
        loadingContent.setVisibility(View.VISIBLE);
        loadingIndicator.show();
        payLayout.setVisibility(View.GONE);
    }

    /**
     * 显示加载失败界面
     */
    public void showRetry() {
        // Leaves the loading views untouched, which is why the failure paths call hideLoading
        // before or alongside it.
        noResultView.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.GONE);
    }

    /**
     * 关闭加载进度条
     */
    public void hideLoading() {
        loadingContent.setVisibility(View.GONE);
        loadingIndicator.hide();
        payLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Used by the retry tap to undo showRetry before loading again.
     */
    public void showContent() {
        noResultView.setVisibility(View.GONE);
        payLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置错误提示文字
     *
     * @param text 错误提示
     */
    public void showErrorText(String text) {
        errorText.setText(text);
    }

    /**
     * 刷新价格区域显示内容
     */
    public void refreshPriceInfo() {
        // Nothing is updated for a logged-out user, so the texts keep their layout defaults.
        if (userManager.isLoggedIn()) {
            /**文字说明**/
            String[] Remark = userManager.getBaoyueStatus().getRemark();
            // Joins the lines with a trailing newline each, for example {"a","b"} gives "a\nb\n".
            // The reset happens only at index 0, so an empty array leaves the previous text in
            // place.
            for (int i = 0; i < Remark.length; ++i) {
                if (i == 0)
                    remarkText = "";
                remarkText = remarkText + Remark[i] + "\n";
            }
            String[] ruleRemark = userManager.getBaoyueStatus().getRuleRemark();
            for (int i = 0; i < ruleRemark.length; ++i) {
                if (i == 0)
                    ruleRemarkText = "";
                ruleRemarkText = ruleRemarkText + ruleRemark[i] + "\n";
            }
            specText.setText(remarkText);

            userManager.getBaoyueStatus().getContractYearPrice();
            // A VIP flag of 0 picks one of two fixed prompts based on contract state 9. Any other
            // flag shows the contract time as the expiry.
            if (userManager.getBaoyueStatus().getVipFlag() == 0) {
                if (userManager.getBaoyueStatus().getContractState() == 9) {
                    baoyueStatusText.setText("已签约，登录微信查看开通状态");
                } else
                    baoyueStatusText.setText("开通会员，全站免费看");
            } else {
                baoyueStatusText.setText("会员有效期：" + userManager.getBaoyueStatus().getContractTime());
            }
        }
    }

    /**
     * 签约支付
     */
    public void payContract(int month) {
        // Contract state 9 blocks a new contract with a toast. The same value is checked again in
        // onEventMainThread to judge the result.
        if (userManager.getBaoyueStatus().getContractState() == 9) {
            ToastUtil.show(false, "您已签约");
            return;
        }
        // The contract path needs the package named here to be installed, and it stops with a
        // toast when it is absent.
        if (AppContext.isAppInstalled(getActivity(), "com.tencent.mm") == false) {
            ToastUtil.show(false, "微信未安装");
            return;
        }
        // One month asks for confirmation through payDialog, with the first-contract or normal
        // monthly price on the button. Longer terms start the order immediately.
        if (month == 1) {
            payDialog.setLineSpacing(0, (float) 1.2);
            payDialog.setContentText(remarkText);
            if (userManager.getBaoyueStatus().isFirstContract())
                payDialog.setButtonText("去支付" + userManager.getBaoyueStatus().getContractMonthFirstPrice() + "元");
            else
                payDialog.setButtonText("去支付" + userManager.getBaoyueStatus().getContractMonthNomalPrice() + "元");
            if (!payDialog.isShowing())
                payDialog.show();
        } else {
            // The flag is set before the order starts, so the status refresh on return is treated
            // as this order's result.
            waitingPayResult = true;
            userManager.setWeixinFrom(month);
            presenter.createWebviewOrder(month);
        }

    }

    /**
     * 按所选支付方式下单
     *
     * @param feeOrigin 原始赋值
     */
    public void payByType(int feeOrigin) {
        // The amount is divided by 100 with integer division, so 1500 becomes 15 and 1599 also
        // becomes 15.
        int fee = feeOrigin / 100;
        if (payType == 1) {
            presenter.createPayOrder(fee);
        } else if (payType == 4) {
            // The installed-package check applies only to payType 4. Type 1 orders go out without
            // it.
            if (!AppContext.isAppInstalled(getActivity(), "com.tencent.mm")) {
                ToastUtil.show(false, "微信未安装");
                return;
            }
            presenter.createWxOrder(fee);
        }
    }

    @Override
    public void onPaySuccess() {
        // Item clicks store the card's month count, and cards with month 0 are filtered out, so
        // orders from this screen normally arrive here with a non-zero value and show the popup.
        if (UserPrefs.getInstance().getWeixinFrom() != 0) {
            baoyueDialog = new VipPopup(getActivity(), UserPrefs.getInstance().getWeixinFrom(), "知道啦", new VipPopup.OnPayClickListener() {
                @Override
                public void onPayClick(View v) {
                    baoyueDialog.dismiss();
                }
            });
            baoyueDialog.setGravity(Gravity.CENTER_VERTICAL);
            baoyueDialog.show();
            // Fetches the new contract state so the stored status and the status texts catch up
            // after payment.
            refreshBaoyueStatus();
        } else {
            ToastUtil.show(true, "支付成功");
        }
    }

    /**
     * 刷新本地保存的用户月票信息
     */
    public void refreshUserTicket() {
        if (UserPrefs.getInstance().isLoggedIn()) {
            // Uses the current user's openid, so it runs only when logged in.
            RequestExecutor.execute(new ApiClient.GetUserTicket(UserPrefs.getInstance().getCurrentUser().getOpenid(), new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean bean) {
                    if (bean.isSucess() && (bean instanceof BeanUserTicket)) {
                        BeanUserTicket result = (BeanUserTicket) bean;
                        // The ticket count is stored locally as a string and then posted on
                        // EventBus for any other subscribers.
                        UserPrefs.getInstance().setMonthlyTicket(String.valueOf(result.getResult().getUserticket()));
                        EventBus.getDefault().post(result);
                    }
                }
            }));
        }
    }

    public void refreshBaoyueStatus() {
        if (UserPrefs.getInstance().isLoggedIn()) {
            // The result goes to an anonymous callback rather than to this fragment, so it updates
            // the stored status without restarting the pay-item chain.
            RequestExecutor.execute(new ApiClient.WeChatContractState(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean bean) {
                    if (bean instanceof ListBean.User_Baoyue) {
                        BaoyueStatus resultBean = ((ListBean.User_Baoyue) bean).getResult();
                        //最新代扣参数记录在本地
                        UserPrefs.getInstance().setBaoyueStatus(resultBean);
                        // Posting the status delivers it to onEventMainThread below, which settles
                        // a pending contract order and redraws the texts.
                        EventBus.getDefault().post(resultBean);
                    }
                }
            }));
        }
    }

    /**
     * 弹出包月提示并刷新月票信息
     *
     * @param event 事件
     */
    public void onEvent(EmptyC event) {
        if (UserPrefs.getInstance().getWeixinFrom() != 0) {
            baoyueDialog = new VipPopup(getActivity(), UserPrefs.getInstance().getWeixinFrom(), "知道啦", new VipPopup.OnPayClickListener() {
                @Override
                public void onPayClick(View v) {
                    getActivity().finish();
                    baoyueDialog.dismiss();
                }
            });
            baoyueDialog.setGravity(Gravity.CENTER_VERTICAL);
            baoyueDialog.show();
            refreshUserTicket();
        }
    }

    /**
     * Runs on the main thread for every posted BaoyueStatus. It reads the copy saved in UserPrefs
     * rather than the parameter; refreshBaoyueStatus saves that copy before posting, so both hold
     * the same value here.
     */
    public void onEventMainThread(BaoyueStatus bean) {
        if (waitingPayResult) {
            waitingPayResult = false;

            if (userManager.getBaoyueStatus().getContractState() == 9) {
                // With contract state 9, a charge result of 9 gets the success popup and a ticket
                // refresh. Any other charge result gets a one-button notice.
                if (userManager.getBaoyueStatus().getChargeResult() == 9) {
                    baoyueDialog = new VipPopup(getActivity(), UserPrefs.getInstance().getWeixinFrom(), "知道啦", new VipPopup.OnPayClickListener() {
                        @Override
                        public void onPayClick(View v) {
                            getActivity().finish();
                            baoyueDialog.dismiss();
                        }
                    });
                    baoyueDialog.setGravity(Gravity.CENTER_VERTICAL);
                    baoyueDialog.show();
                    refreshUserTicket();
                } else {
                    // The event can arrive after the fragment has detached, and building the
                    // dialog needs an activity.
                    if (getActivity() == null)
                        return;
                    NomalDialog dialog = new NomalDialog(getActivity()) {
                        @Override
                        public void onConfirm() {
                            dismiss();
                        }
                    };
                    dialog.setTitleText("签约成功，刷新页面查看包月状态");
                    //仅显示提交按钮
                    dialog.hideCancelButton();
                    dialog.setCommitText("知道啦");
                    dialog.show();
                }
            } else {
                ToastUtil.show(false, "包月失败，请重试！");
            }
        }
        // Runs even when no payment is pending, so any status posted elsewhere also refreshes the
        // remark and status texts.
        refreshPriceInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is created only after registerEvents runs, hence the null check before
        // releasing it.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
