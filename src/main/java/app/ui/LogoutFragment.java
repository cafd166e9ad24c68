/*
 * Drives an account-cancellation screen on top of the paging list base class. One request fetches
 * explanatory text, which parseList splits into one title row per line while caching the confirm
 * and success texts. Pressing the bottom button opens a confirmation popup; confirming sends the
 * logout request, and on success a Bean_LogoutInfo is posted through EventBus and loggedOut is
 * set. The event handler clears the stored user, closes the book database, announces LogoutEvent
 * and swaps the list for the success text, after which the same button closes the remaining
 * activities.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter2.LogDescItem;
import app.api.ApiClient;
import app.api.ApiUrls;
import app.bean.LogoutEvent;
import app.util.AppContext;
import app.core.popup.BasePopup;
import app.data.local.BookDao;
import app.data.manager.UserPrefs;
import app.fragment.BasePagingFragment;
import app.popup.LogoutPopup;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.task.TaskCenter;
import app.util.ActivityUtil;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_LogoutInfo;
import com.prinetra.commont.bean.Bean_Title;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import app.bar.ImmersionHelper;
import de.greenrobot.event.EventBus;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class LogoutFragment extends BasePagingFragment<Base_Bean> {
    public ChapterListAdapter<Base_Bean> adapter;

 /**
  * Set only after the server accepts the logout; it switches the bottom button from asking for
  * confirmation to closing the app.
  */
 public   boolean loggedOut;
    /**
     * Filled by parseList from the same response as the description; successDesc replaces the list
     * after logout and confirmDesc is shown in the popup.
     */
    public String successDesc;

    public String confirmDesc;

    public ImageView topImage;

    public TextView topText;

    public LinearLayout topLayout;
public ImmersionHelper immersionManager;
    @Override
    public void onFirstPageLoaded() {
        // Empties the adapter before onDataLoaded adds the first page, so a reload does not
        // duplicate the description rows.
        adapter.clear();
    }

    @Override
    public void requestPage(int page, ResponseCallback callback) {
        // The page number is ignored: every request fetches the same description, so the list has
        // one logical page.
        RequestExecutor.execute(new ApiUrls.LogoutDescRequest(callback));
    }

    @Override
    public void onDataLoaded(List<Base_Bean> datas) {
        adapter.addAll(datas);
    }

    @Override
    public List<Base_Bean> parseList(Wf_BaseBean bean) {
        ArrayList<Base_Bean> list = new ArrayList<>();
        // A null result leaves the list empty and both cached texts unchanged.
        ListBean.GetLogoutDesc desc = (ListBean.GetLogoutDesc) bean;
        Bean_LogoutInfo info = desc.getResult();
        if (info != null) {
            String des = info.getLogoutdesc();
            // Each line becomes its own row, e.g. "a\nb" gives two Bean_Title rows.
            for(String d:des.split("\n")){
                list.add(new Bean_Title(d));
            }
            successDesc = info.getSucessdesc();
            confirmDesc = info.getConfirmdesc();
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id ==ViewIds.logout_next) {
            // A second press after a successful logout finishes this activity, clears tracked
            // tasks and then every remaining activity.
            if(loggedOut){
                //注销成功 退出
                getActivity().finish();
                TaskCenter.getInstance().clearTasks();
                ActivityUtil.finishAll(getActivity());
            }else {
                BasePopup logoutPopup = new LogoutPopup(getActivity(), confirmDesc, new LogoutPopup.OnLogoutConfirmListener() {
                    @Override
                    public void onConfirm(View view) {
                        RequestExecutor.execute(new ApiClient.UserRegInfoLogout(new ResponseCallback() {
                            @Override
                            public void onResponse(Wf_BaseBean response) {
                                if (response.isSucess()) {
                                    // Posted before loggedOut is set; the bus delivers it on the
                                    // main thread to onEventMainThread(Bean_LogoutInfo) of
                                    // registered subscribers, where the local logout and UI switch
                                    // happen.
                                    EventBus.getDefault().post(new Bean_LogoutInfo());
                                    loggedOut = true;
                                } else {
                                    // A server message takes priority; with none and no network, a
                                    // toast is shown and the return skips the message toast.
                                    String msg = "";
                                    if (!TextUtils.isEmpty(response.getMessage())) {
                                        msg = response.getMessage();
                                    } else {
                                        if (!NetworkUtil.getNetworkInfo(AppContext.getContext()).isConnected()) {
                                            ToastUtil.showToast("");
                                            return;
                                        }
                                    }
                                    ToastUtil.showMessage(false, msg);
                                }

                            }
                        }));
                    }
                });
                logoutPopup.setPopupGravity(16);
                logoutPopup.showPopup();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionManager != null) {
            immersionManager.destroy();
        }
    }

    /**
     * Local session state goes first (preferences, then the book database), then LogoutEvent
     * informs other subscribers, then the header and list switch to the success view.
     */
    public void onEventMainThread(Bean_LogoutInfo data) {
        UserPrefs.getInstance().logout();
        BookDao.closeDatabase();
        EventBus.getDefault().post(new LogoutEvent());


        topImage.setImageResource(DrawableIds.logout_top_iv_suc);
        topText.setText("注销成功，感谢您的支持!");
        topLayout.setVisibility(View.VISIBLE);
        List<Base_Bean> list = new ArrayList<>();
        // Builds rows from successDesc line by line, the same way parseList builds the description
        // rows.
        for (String s : successDesc.split("\n")) {
            list.add(new Bean_Title(s));
        }
        if (list.size() != 0) {
            adapter.clear();
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end here pairs with page-start in onResume for analytics page tracking.
        MobclickAgent.onPageEnd("");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("");
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        setActivityTitle("");

        listView.setBackgroundColor(0xFFffffff);

        // The header views are kept in fields so onEventMainThread can later set the success image
        // and text and make topLayout visible.
        View topView = inflateLayout(LayoutIds.logout_topview);
        topImage = (ImageView) topView.findViewById(ViewIds.logout_top_image);
        topText = (TextView) topView.findViewById(ViewIds.logout_top_tv);
        topLayout = (LinearLayout) topView.findViewById(ViewIds.logout_top_ll);
        headerContainer.addView(topView);

        View bottomView = inflateLayout(LayoutIds.logout_bottomview);
        // Only the footer's logout_next button routes clicks to onClick.
        bottomView.findViewById(ViewIds.logout_next).setOnClickListener(this);
        footerContainer.addView(bottomView);
        // Options are set before init applies them; onDestroy releases the helper.
        immersionManager = ImmersionHelper.with(this);
        immersionManager.fitsSystemWindows(true);
        immersionManager.fullScreen(false);
        immersionManager.statusBarDarkFont(true);
        immersionManager.init();
    }

    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        adapter = new ChapterListAdapter<Base_Bean>(getActivity());
        // Every row uses view type 0, rendered by LogDescItem.
        adapter.registerItem(0, new LogDescItem(this));
        return adapter;
    }
}
