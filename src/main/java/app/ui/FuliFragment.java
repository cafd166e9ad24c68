/*
 * Builds the welfare screen as one flat list: a sign-in header, a "每日任务" section of daily tasks
 * and a "活动" section of activities, all from a single DayTaskStatus response. parseList tags each
 * row with a wf_type number, and createAdapter maps those numbers to row delegates, so the two
 * must stay in step. Row views call back into onClick, which dispatches on view id and on the
 * Bean_TaskDay stored in the view's tag. The sign rule and the reward info (fuli) are fetched
 * asynchronously in registerEvents, kept in fields and later handed to popups. A posted Bean_Sign
 * event reloads the list.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Fuli;
import com.prinetra.commont.bean.Bean_GetFuliTask;
import com.prinetra.commont.bean.Bean_Sign;
import com.prinetra.commont.bean.Bean_SignRule;
import com.prinetra.commont.bean.Bean_TaskDay;
import com.prinetra.commont.bean.Bean_TaskEx;
import com.prinetra.commont.bean.Bean_Title;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;

import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import app.adapter2.SignInTopDelegate;
import app.adapter2.TaskDayDelegate;
import app.adapter2.TitleDelegate;
import app.api.ApiClient;
import app.api.ApiUrls;
import app.bar.ImmersionHelper;
import app.bean.EmptyP;
import app.fragment.BasePagingFragment;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.popup.FenquanPopup;
import app.popup.SignCardPopup;
import app.popup.SignRulePopup;
import app.resource.ViewIds;
import app.task.TaskCenter;
import app.util.ActivityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class FuliFragment extends BasePagingFragment<Base_Bean> {
    @Override
    public void onFirstPageLoaded() {
        // Empties the adapter when the first page arrives, so a refresh replaces the old rows
        // instead of appending to them.
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadPage(int page, ResponseCallback loader) {
        showLoading();
        hideLoading();
        // The page number is not used: every page sends the same DayTaskStatus request, and its
        // response reaches parseList and onDataLoaded through loader.
        emptyView.setVisibility(View.GONE);
        RequestExecutor.execute(new ApiClient.DayTaskStatus(loader));
    }



    /**
     * Assigned in createAdapter; onFirstPageLoaded and onDataLoaded depend on that having run
     * first.
     */
    public ChapterListAdapter<Base_Bean> adapter;

    @Override
    public void onDataLoaded(List<Base_Bean> dataList) {
        adapter.addData(dataList);
    }

    /**
     * Stays null until loadSignRule gets a successful ListBean.SignRule response; the sign_rule
     * popup receives whatever value is current when it is tapped.
     */
    public Bean_SignRule signRule;

    /**
     * parseList appends its rows to this field and returns this same list instance.
     */
    public List<Base_Bean> items = new ArrayList<Base_Bean>();

    @Override
    public List<Base_Bean> parseList(Wf_BaseBean wf_baseBean) {
        // The cast assumes the loader always delivers a ListBean.GetTaskDay; any other response
        // type throws ClassCastException here.
        ListBean.GetTaskDay result = (ListBean.GetTaskDay) wf_baseBean;
        Bean_GetFuliTask data = result.getResult();
        Bean_GetFuliTask.SigninfoBean signInfo = data.getSigninfo();

        List<Bean_TaskDay> dayTasks = data.getDaytasklist();
        List<Bean_TaskDay> acts = data.getTasklist();

        // The wf_type values are keys into createAdapter: 4 is the sign-in header, 0 and 2 are
        // section titles, and 1 and 3 are task rows.
        signInfo.setWf_type(4);
        items.add(signInfo);

        // A section and its title are added only when its list is non-null and non-empty. For
        // example, a null daily list and an empty activity list give just two rows: the sign-in
        // header and the trailing blank title.
        if (dayTasks != null && dayTasks.size() != 0) {
            Bean_Title dayTaskTitle = new Bean_Title("每日任务");
            dayTaskTitle.setWf_type(0);
            items.add(dayTaskTitle);

            for (Bean_TaskDay dayTask : dayTasks) {
                dayTask.setWf_type(1);
                items.add(dayTask);
            }
        }
        if (acts != null && acts.size() != 0) {
            Bean_Title actTitle = new Bean_Title("活动");
            actTitle.setWf_type(2);
            items.add(actTitle);

            for (Bean_TaskDay act : acts) {
                act.setWf_type(3);
                items.add(act);
            }

        }
        // A title with empty text, typed as 2, is always added as the last row, whether or not any
        // section was added.
        Bean_Title entitle = new Bean_Title("");
        entitle.setWf_type(2);
        items.add(entitle);
        return items;
    }

    public void loadSignRule() {
        RequestExecutor.execute(new ApiUrls.SignRuleRequest(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean wf_baseBean) {
                // Checks the type before casting; an unsuccessful or unexpected response leaves
                // the previous signRule in place.
                if (wf_baseBean.isSucess() && wf_baseBean instanceof ListBean.SignRule) {
                    ListBean.SignRule signRule1 = (ListBean.SignRule) wf_baseBean;
                    signRule = signRule1.getResult();
                }
            }

        }));
    }

    /**
     * Cached reward info; the explain_iv click reuses it and only requests it again while it is
     * still null.
     */
    public Bean_TaskEx fuli;

    /**
     * Called with null from registerEvents, this only fills the fuli cache: the dayTask check
     * returns after fuli is stored, so no popup is shown.
     */
    public void loadFuliAndShow(final Bean_TaskDay dayTask) {
        RequestExecutor.execute(new ApiUrls.FeedAndPersonRequest(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean wf_baseBean) {
                // The response can arrive after the fragment has been detached, and the popup
                // needs a live activity.
                if (FuliFragment.this.getActivity() == null) return;
                if (wf_baseBean.isSucess()) {
                    Bean_Fuli feed_person = ((ListBean.GetFeedAndPerson) wf_baseBean).getResult();
                    if (feed_person == null) return;
                    fuli = feed_person.getFuli();
                    if (getActivity() == null) return;
                    if (dayTask == null) return;
                    FenquanPopup popup = new FenquanPopup(getActivity());
                    popup.setPosition(Gravity.CENTER_VERTICAL);
                    // rewardtype 1 shows the comment info; every other value shows the share info.
                    if (dayTask.getRewardtype() == 1) {
                        popup.showCommentInfo(fuli);
                    } else {
                        popup.showShareInfo(fuli);
                    }
                    popup.show();
                }
            }
        }));

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Both task buttons carry their Bean_TaskDay in the view tag; a click whose tag is
        // anything else is ignored.
        if (view.getId() == ViewIds.fuli_task_btn || view.getId() == ViewIds.read_task) {
            if (!(view.getTag() instanceof Bean_TaskDay)) return;
            Bean_TaskDay task = (Bean_TaskDay) view.getTag();
            // Type 1 posts EmptyP, opens TaskCenter and then falls through to trackPage. Every
            // other type returns before page tracking.
            if (task.getType() == 1) {
                EventBus.getDefault().post(new EmptyP());
                TaskCenter.getInstance().open();
            } else {
                // acivetype 1 opens the WL activity with code 5; any other value opens an
                // app-store page, and failures such as no app handling the intent are caught and
                // printed.
                if (task.getAcivetype() == 1) {
                    startWlActivity(5);
                } else {
                    try {
                        Uri uri = Uri.parse("market://details?id=com.example.partner");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }

        } else {
            // zz_nav_left and go_home fall through to trackPage; sign_commit, sign_rule and every
            // other id return early.
            if (view.getId() == ViewIds.zz_nav_left) {
                getActivity().finish();
            } else if (view.getId() == ViewIds.go_home) {
                EventBus.getDefault().post(new EmptyP());
                TaskCenter.getInstance().open();
            } else if (view.getId() == ViewIds.sign_commit) {
                SignCardPopup popup = new SignCardPopup(getActivity());
                popup.setPosition(Gravity.CENTER_VERTICAL);
                popup.show();
                return;
            } else if (view.getId() == ViewIds.sign_rule) {
                SignRulePopup popup = new SignRulePopup(getActivity(), signRule);
                popup.setPosition(Gravity.CENTER_VERTICAL);
                popup.show();
                return;
            } else {
                // Shows the reward popup from the cached fuli; if nothing is cached yet, it
                // fetches first and then shows the popup from the response.
                if (view.getId() == ViewIds.explain_iv && view.getTag() instanceof Bean_TaskDay) {
                    Bean_TaskDay task = (Bean_TaskDay) view.getTag();
                    if (fuli == null) {
                        loadFuliAndShow(task);

                    } else {
                        FenquanPopup popup = new FenquanPopup(getActivity());
                        popup.setPosition(Gravity.CENTER_VERTICAL);
                        if (task.getRewardtype() == 1) {
                            popup.showCommentInfo(fuli);
                        } else {
                            popup.showShareInfo(fuli);
                        }
                        popup.show();
                    }
                }
                return;
            }
        }

        // Reached only by a type-1 task click, zz_nav_left or go_home.
        ActivityUtil.trackPage(getActivity());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // immersionBar is created in registerEvents; the null check covers a destroy that happens
        // before that.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    /**
     * EventBus delivers each posted Bean_Sign to this method on the main thread, so a completed
     * sign-in reloads the list with the updated status.
     */
    public void onEventMainThread(Bean_Sign signCommit) {
        onRefresh();
    }

    /**
     * 页面的生命周期方法
     */
    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one given to onPageStart in onResume, or the page
        // statistics will not pair up.
        MobclickAgent.onPageEnd("福利页面"); // 统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a "fuli" event on every resume, in addition to the page timing that starts on
        // the next line.
        MobclickAgent.onEvent(getActivity(), "fuli");
        MobclickAgent.onPageStart("福利页面"); // 统计页面

    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public ImmersionHelper immersionBar;

    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        // The delegate keys are the same numbers parseList writes into wf_type. Keys 0 and 2 share
        // TitleDelegate, and keys 1 and 3 share TaskDayDelegate, so the sections differ only by
        // key.
        adapter = new ChapterListAdapter<Base_Bean>(getActivity());
        adapter.addDelegate(0, new TitleDelegate(this));
        adapter.addDelegate(1, new TaskDayDelegate(this));
        adapter.addDelegate(2, new TitleDelegate(this));
        adapter.addDelegate(3, new TaskDayDelegate(this));
        adapter.addDelegate(4, new SignInTopDelegate(this, this));
        return adapter;
    }

    @Override
    public void registerEvents() {
        super.registerEvents();

        // The host activity might not be a WL_NomalActivity or might lack the toolbar; the
        // resulting exception is swallowed so the rest of the setup still runs.
        try {
            View h = ((WL_NomalActivity) getActivity()).findViewById(ViewIds.nomal_toolbar);
            h.setVisibility(View.GONE);
        } catch (Exception e) {

        }
        // Pull-to-refresh is turned off; the list reloads through the Bean_Sign event instead.
        listView.setPullRefreshEnable(false);


        // Makes the status bar transparent with dark icons while leaving the navigation bar
        // opaque.
        immersionBar = ImmersionHelper.with(this);
        immersionBar.setStatusBarTransparent(true);
        immersionBar.setNavigationBarTransparent(false);
        immersionBar.setStatusBarDarkFont(true);
        immersionBar.init();


        // Both requests start alongside the list load, so signRule and fuli may still be null when
        // the first clicks arrive.
        loadSignRule();
        loadFuliAndShow(null);
    }

}
