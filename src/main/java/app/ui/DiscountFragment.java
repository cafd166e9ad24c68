/*
 * Shows a paged book list with two tabs. tabType 1 lists the current limited-time free books from
 * the home-list endpoint, and tabType 2 pages through the full discount list. requestData and
 * parseList both branch on tabType, so onCheckedChanged switches the tab only when no page is
 * loading, then refreshes and scrolls to the top. parseList also stores the free list's timestamp
 * in UserPrefs and adds a "no more" footer when the second tab runs out. Book rows use view type 0
 * and open the book's detail page when clicked.
 */
package app.ui;

import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.account.EventReporter;
import app.adapter2.BookAdapter;
import app.api.ApiUrls;
import app.bar.ImmersionHelper;
import app.fragment.BasePagingFragment;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.data.manager.UserPrefs;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.bookshelf.nav.BookNavigator;
import app.util.JsonUtils;

/**
 * 特惠列表
 */
public class DiscountFragment extends BasePagingFragment<Base_Bean> implements
        RadioGroup.OnCheckedChangeListener {

    public ChapterListAdapter<Base_Bean> adapter;
    public RadioGroup tabGroup;
    /**
     * 1 selects the limited-time free tab and 2 the full discount tab; the value chooses both the
     * request and the parsing.
     */
    public int tabType = 1;
    /**
     * Last accepted tab, which is checked again when a switch is refused during loading.
     */
    private int checkedTabId = ViewIds.discount_fixedprice;
    /**
     * Latest home-list response; only its first entry is shown.
     */
    public List<Bean_HomeList> homeList;

    public View topView2;

    public View footerView;

    public TextView footerText;
    public ImmersionHelper immersionBar;


    @SuppressWarnings("unchecked")
    @Override
    public void onFirstPageLoaded() {
        adapter.clear();
    }

    @Override
    public void requestData(int pageIndex, ResponseCallback responseCallback) {
        if (tabType == 1) {
            RequestExecutor.execute(new ApiUrls.BookHomeListRequest(tabType, pageIndex,
                    responseCallback));
        } else {
            RequestExecutor.execute(new ApiUrls.WholeBookListRequest(pageIndex, responseCallback));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDataLoaded(List<Base_Bean> data) {
        adapter.addData(data);
    }

    @Override
    public List<Base_Bean> parseList(Wf_BaseBean baseBean) {
        if (tabType == 1) {// 限时免费
            // A response of any other type falls through and returns null.
            if (baseBean instanceof ListBean.BookHomeList) {
                ListBean.BookHomeList listBeans = (ListBean.BookHomeList) baseBean;
                homeList = listBeans.getResult();
                // Views are touched only while the fragment is attached to an activity. A null
                // list hides the top bar holding the tabs, while an empty but non-null list keeps
                // it visible and returns no rows.
                if(getActivity()!=null) {
                    if (homeList != null) {
                        topContainer.setVisibility(View.VISIBLE);
                    } else {
                        topContainer.setVisibility(View.GONE);
                    }
                }
                if (homeList == null || homeList.isEmpty()) {
                    return new ArrayList<Base_Bean>();
                }
                // 限时免费
                Bean_HomeList homeList0 = homeList.get(0);
                // 记录时间戳
                UserPrefs.getInstance().setDiscountStamp(homeList0.getTimestamp());
                // Only the first home-list entry is used: its data field is a JSON array decoded
                // into Bean_Book rows, and its timestamp is the one saved just above.
                List<Base_Bean> list = new ArrayList<Base_Bean>();
                list.addAll(JsonUtils.fromJsonList(homeList0.getData(), Bean_Book.class));
                return list;
            }
        } else {
            if (baseBean instanceof ListBean.BookList) {
                ListBean.BookList listBeans = (ListBean.BookList) baseBean;
                List<Base_Bean> list = new ArrayList<Base_Bean>();
                // An empty page caps paging at the current page; for example, an empty page 3
                // gives setPageCount(3). Any page with results keeps the limit at
                // Integer.MAX_VALUE.
                if (listBeans.getResult() == null || listBeans.getResult().size() == 0) {
                    setPageCount(getCurrentPage());
                    // The footer is added only while the footer container is empty, so repeated
                    // empty pages do not stack it.
                    if (footerContainer.getChildCount() == 0 && getActivity()!=null) {// 没有更多啦
                        footerView = LayoutInflater.from(getContext()).inflate(
                                LayoutIds.wf_loading_more, null);
                        footerText = (TextView) footerView
                                .findViewById(ViewIds.xlistview_footer_loadcomp);
                        footerText.setVisibility(View.VISIBLE);
                        footerText.setText("没有更多了...");
                        footerContainer.addView(footerView);
                    }
                } else {
                    list.addAll(listBeans.getResult());
                    setPageCount(Integer.MAX_VALUE);
                }
                return list;
            }
        }
        return null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Tab changes are ignored while a page is loading, so tabType, which parseList reads, does
        // not change under an in-flight request; the previous tab is checked again.
        if (isLoading()) {
            // The listener is detached while the old tab is checked again, so check does not call
            // this method a second time.
            group.setOnCheckedChangeListener(null);
            group.check(checkedTabId);
            group.setOnCheckedChangeListener(this);
            return;
        }
        checkedTabId = checkedId;
        if (checkedId == ViewIds.discount_fixedprice) {// 限时免费
            MobclickAgent.onEvent(getActivity(), "tehui_today_free");
            tabType = 1;
        } else {// 全部特惠
            MobclickAgent.onEvent(getActivity(), "tehui_quanben");
            tabType = 2;
        }
        // Reloads the new tab's data from the first page and moves the list back to the top.
        onRefresh();
        listView.setSelection(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.nomal_contain_inner) {
            // Only clicks whose view tag is a Bean_Book are handled.
            if (v.getTag() instanceof Bean_Book) {
                Bean_Book book = (Bean_Book) v.getTag();
                if (book != null) {
                    // 跳转到详情
                    BookNavigator.openBookDetailById(getActivity(), 1,
                            book.getNovelid(),
                            book.getBookname());
                }
                //埋点
                if (tabType == 1) {
                    // Only the free tab logs this click, along with the book's top index.
                    EventReporter.logEvent(getContext(),"free",book.getTopIndex(),"tehui_today_free_tuijianwei");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("特惠页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event name follows whichever tab is current when the screen resumes.
        MobclickAgent.onEvent(getActivity(), tabType == 1 ? "tehui_today_free" : "tehui_quanben");
        MobclickAgent.onPageStart("特惠页面");
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        setActivityTitle("特惠");
        // Showing the home button needs a WL_NomalActivity host; any exception, such as a failed
        // cast, is caught and ignored.
        try {
            ((WL_NomalActivity) getActivity()).showGoHome();
        } catch (Exception e) {
        }
        // foot
        footerView = LayoutInflater.from(getContext()).inflate(
                LayoutIds.wf_loading_more, null);
        footerText = (TextView) footerView
                .findViewById(ViewIds.xlistview_footer_loadcomp);
        footerText.setVisibility(View.VISIBLE);
        footerText.setOnClickListener(this);
        // The tab bar sits in topContainer, which parseList later shows or hides.
        topView2 = inflateLayout(LayoutIds.wl_discoutlist_top);
        topContainer.addView(topView2);
        tabGroup = (RadioGroup) topContainer.findViewById(ViewIds.discount_radiogroup);
        tabGroup.setOnCheckedChangeListener(this);
        // 设置沉浸式状态栏
        immersionBar = ImmersionHelper.attach(this);

        immersionBar.setTransparentStatusBar(true);
        immersionBar.setNavigationBarEnabled(false);
        immersionBar.setFitsSystemWindows(true);
        immersionBar.init();
    }

    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        adapter = new ChapterListAdapter<>(getActivity());
        // Type 0 rows are drawn by BookAdapter, which is given this fragment.
        adapter.addViewType(0, new BookAdapter(this));
        return adapter;
    }

}
