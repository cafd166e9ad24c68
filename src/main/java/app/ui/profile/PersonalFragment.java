/*
 * Shows the signed-in user's profile screen: points, guard tickets, VIP state, total reading time,
 * last read book and a few promotion entries. On resume, or when the fragment is shown again, the
 * fetch methods call the server and save the results in UserPrefs. They then post an EventBus
 * event, and the matching onEventMainThread handler re-reads UserPrefs or a field of this fragment
 * to update its views. refreshUi first fills the views from the cached values, so each request
 * only corrects them later. onClick routes each entry to its screen, and most entries send a
 * logged-out user to startWlActivity(3) instead.
 */
package app.ui.profile;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;

import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.Bean_ActionInfo;
import com.prinetra.commont.bean.Bean_MonthlyVip;
import com.prinetra.commont.bean.Bean_PersonalDesc;
import com.prinetra.commont.bean.Bean_ReadTime;
import com.prinetra.commont.bean.GetTodaySignInfo_Bean;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.umeng.analytics.MobclickAgent;

import app.account.ChatHelper;
import app.account.EventReporter;
import app.api.ApiClient;
import app.api.ApiUrls;
import app.bean.ToggleState;
import app.bookshelf.nav.BookNavigator;
import app.config.HostConfig;
import app.data.local.BookDao;
import app.data.manager.UserPrefs;
import app.fragment.BaseViewFragment;
import app.reader.model.ImageOptions;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ResourceIds;
import app.resource.ViewIds;
import app.util.DateFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class PersonalFragment extends BaseViewFragment {

    public ImageView avatarView;
    public TextView flowerTextView, protectTextView, vipDescView, readHistoryView, readTimeView;

    /**
     * Shared session object used by fetchUserPoint, fetchVipInfo and fetchSignInfo. It is only
     * assigned in registerEvents, so those methods must not run before it.
     */
    public UserPrefs userSession;
    public TextView nameView, idView, chargeDescView, fuliDescView;

    public View exchangeView, loadingView;

    public ImageView dotView;
    public ImageView editView;
    public TextView orderTextView, givePointTextView;

    /**
     * Set when the customer-service entry is tapped. It suppresses the unread dot until the next
     * updateMsgDot call clears it.
     */
    public boolean serviceClicked;
    public ImageView vipCrownView;
    /**
     * Holds the most recent instance, assigned in registerEvents.
     */
    public static PersonalFragment instance;
    /**
     * Written by fetchActionStatus's callback and read by the Bean_ActionInfo handler to show or
     * hide the exchange entry.
     */
    public boolean actionValid;//是否有优惠活动

    /**
     * Shows the first entry returned by BookDao.listHistoryBooks, wrapped in title marks. A null
     * or empty list shows the placeholder text instead.
     */
    public final void updateHistoryBook() {
        List<Nomal_Book> list = BookDao.listHistoryBooks();
        if (list != null && list.size() != 0) {
            Nomal_Book nomalBook = list.get(0);
            readHistoryView.setText("《" + nomalBook.getBookname() + "》");
        } else {
            readHistoryView.setText("无阅读记录");
        }
    }

    /**
     * 更新用户点数
     */
    public void fetchUserPoint() {
        // Only the response type is checked here, not isSucess. The point count is stored both as
        // a string and as the result object before ToggleState is posted.
        if (userSession.isLoggedIn()) {
            RequestExecutor.execute(new ApiClient.UserPoint(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean response) {
                    if (response instanceof ListBean.UserPayUserpoint) {
                        ListBean.UserPayUserpoint prop = (ListBean.UserPayUserpoint) response;

                        // Any exception while storing, such as from a null result, is swallowed.
                        // In that case no ToggleState is posted and the views keep their cached
                        // values.
                        try {
                            userSession.setUserPointString(prop.getResult().getUserpoint() + "");
                            userSession.setUserPoint(prop.getResult());
                            EventBus.getDefault().post(new ToggleState());
                        } catch (Exception e) {
                        }
                    }
                }
            }, userSession.getCurrentUser().getOpenid(), userSession.getCurrentUser().getToken()));
        }
    }

    /**
     * 月票数量
     */
    public void fetchTicket() {

        // Stores the ticket count in UserPrefs as a string before posting the bean. The
        // BeanUserTicket handler reads the count back from UserPrefs, not from the event.
        if (UserPrefs.getInstance().isLoggedIn()) {
            RequestExecutor.execute(new ApiClient.GetUserTicket(UserPrefs.getInstance().getCurrentUser().getOpenid(), new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean response) {
                    if (response.isSucess() && response instanceof BeanUserTicket) {
                        BeanUserTicket beanUserTicket = (BeanUserTicket) response;
                        UserPrefs.getInstance().setMonthlyTicket(String.valueOf(beanUserTicket.getResult().getUserticket()));
                        EventBus.getDefault().post(beanUserTicket);
                    }
                }
            }));
        }
    }

    /**
     * 加载vip状态
     */
    public void fetchVipInfo() {
        if (userSession.isLoggedIn()) {

            RequestExecutor.execute(new ApiClient.MonthlyVip(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean response) {

                    // A failed answer keeps the stored status. updateVipState reads the stored
                    // status back from UserPrefs, not the event.
                    if (response.isSucess() && response instanceof ListBean.User_Vip) {
                        ListBean.User_Vip user_vip = (ListBean.User_Vip) response;
                        Bean_MonthlyVip dist = user_vip.getResult();
                        userSession.setVipStatus(dist);
                        EventBus.getDefault().post(dist);
                    }
                }
            }));
        }
    }

    /**
     * Stores today's sign-in status in UserPrefs, then posts the result bean on EventBus.
     */
    public void fetchSignInfo() {
        if (userSession.isLoggedIn()) {
            RequestExecutor.execute(new ApiClient.TodaySignInfo(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean response) {
                    if (response.isSucess() && response instanceof ListBean.User_Sign) {
                        ListBean.User_Sign user_sign = (ListBean.User_Sign) response;
                        GetTodaySignInfo_Bean bean = user_sign.getResult();
                        // A boolean resource picks which field of the result counts as signed in
                        // today: getUserissign when it is true, getTodaysigned otherwise.
                        if (getResources().getBoolean(ResourceIds.globel_fenbaner)) {
                            //今日是否签到
                            userSession.setSignStatus(bean.getUserissign());
                        } else {
                            userSession.setSignStatus(bean.getTodaysigned());
                        }
                        EventBus.getDefault().post(bean);
                    }
                }
            }));
        }
    }


    /**
     * Mirrors the value last passed to onHiddenChanged. onResume and onPause skip the fetches and
     * page tracking while the fragment is hidden, so each onPageStart pairs with exactly one
     * onPageEnd.
     */
    public boolean hidden = false;

    /**
     * Target of the exchange entry. It starts as ApiClient.BASE_URL and is replaced only when
     * fetchActionStatus gets a non-null action result.
     */
    public String exchangeUrl = ApiClient.BASE_URL;

    @Override
    public int getLayoutId() {
        return LayoutIds.aa_main_personal;
    }

    /**
     * 获取未读消息
     */
    public void updateMsgDot() {
        // The dot shows only when Udesk reports unread messages and the service entry has not just
        // been tapped. For example, count 3 with serviceClicked false shows it, while count 3 with
        // serviceClicked true hides it.
        String userid = UserPrefs.getInstance().getUserId(getActivity());
        int count = UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount(getActivity(), userid);
        boolean showDot = count > 0 && !serviceClicked;
        if (showDot) {
            dotView.setVisibility(View.VISIBLE);
        } else {
            dotView.setVisibility(View.GONE);
            // Clearing the flag when the dot is hidden lets later unread messages show the dot
            // again on the next update.
            serviceClicked = false;
        }

    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        instance = this;
        View statusBarView = findView(ViewIds.statusBarView);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // Sizes the placeholder view to the status bar height so the content starts below the
        // status bar.
        layoutParams.height = getStatusBarHeight();
        statusBarView.setVisibility(View.VISIBLE);

        // Must be assigned before refreshUi and before any fetch method that dereferences
        // userSession.
        userSession = UserPrefs.getInstance();

        bindClick(ViewIds.aa_main_personal_flower);
        bindClick(ViewIds.aa_main_personal_protect);
        bindClick(ViewIds.aa_main_personal_recharge);
        bindClick(ViewIds.aa_main_personal_vip);

        bindClick(ViewIds.aa_main_personal_activity);
        bindClick(ViewIds.aa_main_personal_service);
        bindClick(ViewIds.aa_main_personal_help);
        bindClick(ViewIds.aa_main_personal_opinion);
        bindClick(ViewIds.aa_main_personal_setting);

        bindClick(ViewIds.aa_main_personal_info);
        bindClick(ViewIds.aa_main_personal_head);
        bindClick(ViewIds.aa_main_personal_order);
        bindClick(ViewIds.personal_safe);

        bindClick(ViewIds.aa_main_personal_history);
        bindClick(ViewIds.aa_main_personal_fuli);


        bindClick(ViewIds.aa_main_personal_give_point);

        bindClick(ViewIds.personal_comment);
        bindClick(ViewIds.personal_exchange);


        avatarView = (ImageView) findView(ViewIds.aa_main_personal_head);
        vipCrownView = (ImageView) findView(ViewIds.aa_main_personal_crown);

        nameView = (TextView) findView(ViewIds.aa_main_personal_name);
        idView = (TextView) findView(ViewIds.aa_main_personal_id);
        flowerTextView = (TextView) findView(ViewIds.aa_main_personal_flower_text);
        protectTextView = (TextView) findView(ViewIds.aa_main_personal_protect_text);
        vipDescView = (TextView) findView(ViewIds.aa_main_personal_vip_desc);
        readTimeView = (TextView) findView(ViewIds.read_time);
        givePointTextView = (TextView) findView(ViewIds.aa_main_personal_give_point_text);
        orderTextView = (TextView) findView(ViewIds.aa_main_personal_order_text);

        readHistoryView = (TextView) findView(ViewIds.read_history_book);
        flowerTextView.getPaint().setFakeBoldText(true);
        protectTextView.getPaint().setFakeBoldText(true);
        givePointTextView.getPaint().setFakeBoldText(true);
        orderTextView.getPaint().setFakeBoldText(true);
        nameView.getPaint().setFakeBoldText(true);

        chargeDescView = (TextView) findView(ViewIds.personal_charge_desc);
        fuliDescView = (TextView) findView(ViewIds.personal_fuli_desc);

        exchangeView = findView(ViewIds.personal_exchange);

        editView = (ImageView) findView(ViewIds.aa_main_personal_eidt);

        dotView = (ImageView) findView(ViewIds.personal_clent_dot);
        loadingView = findView(ViewIds.nomal_loadingcontent);
        // The loading overlay stays hidden until the service entry is tapped.
        loadingView.setVisibility(View.GONE);
        refreshUi();
    }

    /**
     * 获取个人中心描述
     */
    public void fetchPersonalDesc() {
        // Runs whether or not the user is logged in. The description is posted only for a
        // successful, non-null result, so a failure keeps the old texts.
        RequestExecutor.execute(new ApiUrls.PersonalDescRequest(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean response) {
                if (response.isSucess()) {
                    if (response instanceof ListBean.GetPersonalDesc) {
                        ListBean.GetPersonalDesc getPersonalDesc = (ListBean.GetPersonalDesc) response;
                        Bean_PersonalDesc personalDesc = getPersonalDesc.getResult();
                        if (personalDesc != null) {
                            EventBus.getDefault().post(personalDesc);
                        }
                    }
                }
            }
        }));
    }

    /**
     * 是否有优惠活动
     */
    public void fetchActionStatus() {
        RequestExecutor.execute(new ApiUrls.VoucherStatusRequest(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean response) {
                if (response.isSucess() && response instanceof ListBean.GetActionStatus) {
                    ListBean.GetActionStatus getActionStatus = (ListBean.GetActionStatus) response;
                    Bean_ActionInfo actionInfo = getActionStatus.getResult();
                    // True only for a successful response whose result is non-null and marked
                    // valid. Every other outcome leaves actionValid false.
                    actionValid = actionInfo != null && actionInfo.isIsvalid();
                    if (actionInfo != null) {
                        exchangeUrl = actionInfo.getActiveurl();
                    }
                } else {
                    actionValid = false;
                }

                // An empty Bean_ActionInfo is posted as a signal in every case, including failure,
                // so the exchange entry is always re-evaluated from actionValid.
                EventBus.getDefault().post(new Bean_ActionInfo());
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, because onHiddenChanged(false) performs the same fetches and
        // tracking when the fragment becomes visible.
        if (!hidden) {
            MobclickAgent.onEvent(getActivity(), "mine");
            MobclickAgent.onPageStart("个人中心");
            // The four requests run in parallel. Their results arrive later as events, after
            // refreshUi has already drawn the cached values.
            fetchUserPoint();
            fetchTicket();
            fetchVipInfo();
            fetchSignInfo();
            refreshUi();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the overlay shown by the service click once the fragment leaves the foreground.
        loadingView.setVisibility(View.GONE);
        if (!hidden)
            MobclickAgent.onPageEnd("个人中心");
    }

    /**
     * Re-reads local state, starts the description and action requests, and refreshes the unread
     * dot on every call. It then fills the account views from UserPrefs if logged in, or resets
     * them to zero and defaults if not.
     */
    public void refreshUi() {
        updateHistoryBook();
        fetchPersonalDesc();
        fetchActionStatus();
        updateMsgDot();
        if (UserPrefs.getInstance().isLoggedIn()) {
            // These values come from the cache in UserPrefs. The VIP crown is not touched here and
            // is updated by updateVipState when a Bean_MonthlyVip event arrives.
            ImageLoader.getInstance().displayImage(UserPrefs.getInstance().getCurrentUser().getPic(), avatarView, ImageOptions.avatarOptions);
            nameView.setText(UserPrefs.getInstance().getCurrentUser().getUsername());
            idView.setText("ID:" + UserPrefs.getInstance().getCurrentUser().getUserid());
            idView.setVisibility(View.VISIBLE);
            flowerTextView.setText(UserPrefs.getInstance().getUserPoint().getPaypoint());
            protectTextView.setText(UserPrefs.getInstance().getMonthlyTicket());
            givePointTextView.setText(UserPrefs.getInstance().getUserPoint().getGivepoint());

            orderTextView.setText(UserPrefs.getInstance().getUserPoint().getOrdernovelcount());

            readTimeView.setVisibility(View.VISIBLE);
            // The edit icon shows only until the nickname has been changed once.
            if (!UserPrefs.getInstance().hasChangedNickname()) {
                editView.setVisibility(View.VISIBLE);
            } else {
                editView.setVisibility(View.GONE);
            }

            // Reading time is requested only for a logged-in user, since the logged-out branch
            // hides its view.
            fetchReadTime();
        } else {
            nameView.setText("请点此登录～");

            idView.setVisibility(View.GONE);
            flowerTextView.setText("0");
            protectTextView.setText("0");

            givePointTextView.setText("0");
            orderTextView.setText("0");

            // Logging out hides the crown here, because updateVipState is only triggered by a VIP
            // fetch, which needs a login.
            vipCrownView.setVisibility(View.GONE);
            vipDescView.setText("全场书籍免费看");
            avatarView.setImageResource(DrawableIds.aa_main_personal_default_head);

            readTimeView.setVisibility(View.GONE);

            editView.setVisibility(View.GONE);

        }
    }

    /**
     * 获取阅读时间
     */
    public void fetchReadTime() {
        // Posts the read-time bean only when the response succeeds, has the expected type and has
        // a non-null result.
        RequestExecutor.execute(new ApiClient.ReadDayOnlineTime(0L, 2, new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean response) {
                if (response.isSucess()) {
                    if (response instanceof ListBean.GetReadTime) {
                        ListBean.GetReadTime getReadTime = (ListBean.GetReadTime) response;
                        Bean_ReadTime bean_readTime = getReadTime.getResult();
                        if (bean_readTime != null) {
                            EventBus.getDefault().post(bean_readTime);
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Most entries check the login state first and open startWlActivity(3) when logged out.
        // The points and give-point entries share one target.
        if (id == ViewIds.aa_main_personal_flower || id == ViewIds.aa_main_personal_give_point) {
            if (UserPrefs.getInstance().isLoggedIn()) {
                EventReporter.reportEvent("4", "8", "");
                startWlActivity(27);
            } else {
                startWlActivity(3);
            }
        } else if (id == ViewIds.aa_main_personal_protect) {
            if (!UserPrefs.getInstance().isLoggedIn()) {
                startWlActivity(3);
            } else {
                EventReporter.reportEvent("4", "8", "");
                startWlActivity(23);
            }
        } else if (id == ViewIds.aa_main_personal_recharge) {

            if (UserPrefs.getInstance().isLoggedIn()) {
                EventReporter.reportEvent("4", "8", "");
                BookNavigator.openRechargeDialog(getActivity(), "知道啦");
            } else {
                startWlActivity(3);
            }

        } else if (id == ViewIds.aa_main_personal_vip) {
            if (UserPrefs.getInstance().isLoggedIn()) {
                EventReporter.reportEvent("4", "8", "");
                startWlActivity(22);
            } else {
                startWlActivity(3);
            }

        } else if (id == ViewIds.aa_main_personal_activity) {
            BookNavigator.openWebPage(getActivity(), "http://m." + HostConfig.getDomain() + "/about/praise.htm", "", "精彩活动");
        } else if (id == ViewIds.aa_main_personal_service) {
            EventReporter.reportEvent("4", "7", "");
            // Shows the loading overlay while the chat opens. onPause hides it again. Setting
            // serviceClicked hides the unread dot on the next updateMsgDot.
            loadingView.setVisibility(View.VISIBLE);
            ChatHelper.Companion.getInstance().startChat(getActivity());
            serviceClicked = true;
        } else if (id == ViewIds.aa_main_personal_help) {
            BookNavigator.openUrl(getActivity(), ApiUrls.helpUrl(), "帮助");
        } else if (id == ViewIds.aa_main_personal_opinion) {
            startWlActivity(5);
        } else if (id == ViewIds.aa_main_personal_setting) {
            EventReporter.reportEvent("4", "9", "");
            startWlActivity(26);
        } else if (id == ViewIds.aa_main_personal_head) {
            if (UserPrefs.getInstance().isLoggedIn()) {
            } else {
                startWlActivity(3);
            }
        } else if (id == ViewIds.aa_main_personal_info) {
            if (UserPrefs.getInstance().isLoggedIn()) {
                startWlActivity(43);
            } else {
                startWlActivity(3);
            }
        } else if (id == ViewIds.aa_main_personal_order) {
            if (UserPrefs.getInstance().isLoggedIn()) {
                startWlActivity(37);
            } else {
                startWlActivity(3);
            }
        } else if (id == ViewIds.personal_safe) {
            if (UserPrefs.getInstance().isLoggedIn()) {
                startWlActivity(33);
            } else {
                startWlActivity(3);
            }
        } else if (id == ViewIds.aa_main_personal_history) {
            startWlActivity(13);
        } else if (id == ViewIds.aa_main_personal_fuli) {
            //福利中心
            if (UserPrefs.getInstance().isLoggedIn()) {
                startWlActivity(40);
            } else {
                startWlActivity(3);
            }
        } else if (id == ViewIds.personal_comment) {
            //我的点评
            if (UserPrefs.getInstance().isLoggedIn()) {
                startWlActivity(44);
            } else {
                startWlActivity(3);
            }
        } else if (id == ViewIds.personal_exchange) {
            //粉券兑换
            if (!TextUtils.isEmpty(exchangeUrl)) {
                // Nothing happens when exchangeUrl is empty. A logged-in user gets the query flag
                // appended to the URL.
                String url = exchangeUrl;
                if (UserPrefs.getInstance().isLoggedIn()) {
                    url = url + "?reqmethod=post";
                }
                BookNavigator.openUrl(getActivity(), url, "粉券兑换");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Kept in sync so that onResume and onPause can tell whether the page is actually visible.
        this.hidden = hidden;

        // Hiding ends the page tracking. Showing repeats the work that onResume does when the
        // fragment is visible.
        if (hidden) {
            MobclickAgent.onPageEnd("个人中心");
        } else {
            MobclickAgent.onEvent(getActivity(), "mine");
            MobclickAgent.onPageStart("个人中心");
            fetchUserPoint();
            fetchTicket();
            fetchVipInfo();
            fetchSignInfo();
            refreshUi();
        }

    }

    /**
     * Each handler re-reads UserPrefs rather than the event, so it shows whatever the fetch
     * callback stored just before posting.
     */
    public void onEventMainThread(ToggleState state) {
        flowerTextView.setText(UserPrefs.getInstance().getUserPoint().getPaypoint());
        givePointTextView.setText(UserPrefs.getInstance().getUserPoint().getGivepoint());
    }

    public void onEventMainThread(BeanUserTicket dist) {
        protectTextView.setText(UserPrefs.getInstance().getMonthlyTicket());
    }

    public void onEventMainThread(Bean_PersonalDesc dist) {
        chargeDescView.setText(dist.getPaydesc());
        fuliDescView.setText(dist.getFulidesc());
    }


    /**
     * The event object is empty and only triggers this handler. The visibility comes from
     * actionValid.
     */
    public void onEventMainThread(Bean_ActionInfo event) {
        exchangeView.setVisibility(actionValid ? View.VISIBLE : View.GONE);
    }

    public void onEventMainThread(Bean_MonthlyVip monthlyVip) {
        updateVipState();
    }

    public void onEventMainThread(Bean_ReadTime readTime) {

        // Splits the total into hours and minutes and drops any leftover. For an integral total of
        // 3725, the hours are 3725/3600 = 1 and the minutes are (3725 % 3600)/60 = 125/60 = 2,
        // giving 1时2分.
        readTimeView.setText("累计阅读" + readTime.getReadtotalonline() / 3600 + "时" + ((readTime.getReadtotalonline()) % 3600) / 60 + "分");

    }

    public final void updateVipState() {
        // With no stored status the crown and text keep their current state. getIsvip() == 1 shows
        // the crown and the formatted end date, and any other value shows the default text.
        if (UserPrefs.getInstance().getVipStatus() != null) {
            if (UserPrefs.getInstance().getVipStatus().getIsvip() == 1) {
                vipCrownView.setVisibility(View.VISIBLE);
                vipDescView.setText(DateFormatter.format( UserPrefs.getInstance().getVipStatus().getEndtime()) + "到期");
            } else {
                vipCrownView.setVisibility(View.GONE);
                vipDescView.setText("全场书籍免费看");
            }
        }
    }
}
