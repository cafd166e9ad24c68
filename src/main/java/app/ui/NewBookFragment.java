/*
 * Shows a paged list of new books, registered as page type 35 inside WL_NomalActivity. The paging
 * base class drives requestData, parseList and the load callbacks. parseList turns the first
 * home-list group of each response into Bean_Book rows, which the adapter draws through
 * BookAdapter. A tap on a row opens that book's detail page. The fragment also sets up the status
 * bar, toggles the activity's top line while scrolling and reports page views to Umeng analytics.
 */
package app.ui;

import android.view.View;
import android.widget.AbsListView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.adapter2.BookAdapter;
import app.api.ApiUrls;
import app.data.manager.UserPrefs;
import app.resource.ViewIds;
import app.bookshelf.nav.BookNavigator;
import app.bar.ImmersionHelper;
import app.fragment.BasePagingFragment;
import app.util.JsonUtils;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

public class NewBookFragment extends BasePagingFragment<Base_Bean> {
    public ChapterListAdapter<Base_Bean> adapter;
    public List<Bean_HomeList> homeLists;
    public WL_NomalActivity activity2;
    public ImmersionHelper immersionBar;

    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        // One view type, 0, drawn by BookAdapter; the field keeps the adapter so the load
        // callbacks can clear and fill it.
        adapter = new ChapterListAdapter<>(getActivity());
        adapter.addItemType(0, new BookAdapter(this));
        return adapter;
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        setActivityTitle("新书");
        // showGoHome is optional: any failure, such as a host that is not WL_NomalActivity, is
        // swallowed.
        try {
            ((WL_NomalActivity) getActivity()).showGoHome();
        } catch (Exception e) {
        }
        activity2 = ((WL_NomalActivity) getActivity());
        listView.setOnScrollListener(this);
        immersionBar = ImmersionHelper.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.fullScreen(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    public void onFirstPageLoaded() {
        // onDataLoaded only appends, so clearing here keeps a reload of page one from stacking
        // onto the old rows.
        adapter.clear();
    }

    @Override
    public void requestData(int page, ResponseCallback responseCallback) {
        RequestExecutor.execute(new ApiUrls.BookHomeListRequest(0, page, responseCallback));
    }

    @Override
    public void onDataLoaded(List<Base_Bean> base_beans) {
        adapter.addItems(base_beans);
    }

    @Override
    public List<Base_Bean> parseList(Wf_BaseBean basebean) {
        ListBean.BookHomeList bean = (ListBean.BookHomeList) basebean;
        homeLists = bean.getResult();
        // A null or empty result shows the empty view and yields no rows.
        if (homeLists != null && !homeLists.isEmpty())
            emptyView.setVisibility(View.GONE);
        else {
            emptyView.setVisibility(View.VISIBLE);
            return new ArrayList<>();
        }
        // Only the first group is used: its timestamp is saved as the discount stamp, and its data
        // JSON becomes the rows.
        Bean_HomeList bean_book = homeLists.get(0);
        UserPrefs.getInstance().setDiscountStamp(bean_book.getTimestamp());
        List<Base_Bean> beans = new ArrayList<>();
        List<Bean_Book> data = JsonUtils.toList(bean_book.getData(), Bean_Book.class);
        for (Bean_Book bean1 : data) {
            // Each row is tagged with the group's name as its classname.
            bean1.setClassname(homeLists.get(0).getName());
            beans.add(bean1);
        }
        return beans;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == ViewIds.nomal_contain_inner) {
            // Only views tagged with a Bean_Book open page 1, the detail page, for that book's
            // novel id.
            if (view.getTag()instanceof Bean_Book) {
                Bean_Book tag = (Bean_Book) view.getTag();
                if (tag != null)
                    BookNavigator.openBookDetailById(getActivity(), 1, tag.getNovelid(), tag.getBookname());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null)
            immersionBar.destroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The end name matches the one given to onPageStart in onResume, so analytics can pair the
        // two.
        MobclickAgent.onPageEnd("新书页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计记录
        MobclickAgent.onEvent(getActivity(), "new_book");
        MobclickAgent.onPageStart("新书页面");
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A first visible item of 0 hides the top line, and any other position shows it; activity2
        // stays null until registerEvents runs.
        if (activity2 != null)
            activity2.setTopLineVisible(firstVisibleItem != 0);
    }
}
