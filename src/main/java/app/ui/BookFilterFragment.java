/*
 * Shows a paged book list filtered by class, sort, filter and order options, and rebuilds the
 * request key from six tag fields on every page load. onAttach reads the first tags from the
 * fragment arguments, and readTitleFromIntent reads them from the intent. registerEvents then
 * inflates two copies of the option header, one scrolling inside headerContainer and one pinned in
 * topContainer, and initFilterViews wires their grids. Sort and filter options are built locally,
 * while class and order options arrive through tabCallback after the first loadPage. Each option
 * click updates its tag field and calls onRefresh, so the next loadPage sends the new key, and
 * onScroll swaps which header copy is visible.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.utils.MyStaggeredGridLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.incoding.mini.ui.weiget.Wf_PullListView;
import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.adapter.OptionAdapter;
import app.adapter2.NomalBookItem;
import app.api.ApiUrls;
import app.bar.ImmersionHelper;
import app.fragment.BasePagingFragment;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.bookshelf.nav.BookNavigator;
import app.util.JsonUtils;

/**
 * The base class drives paging: loadPage issues requests, parseList turns each response into rows
 * and decides whether more pages exist, and onDataLoaded hands the rows to the adapter.
 */
public class BookFilterFragment extends BasePagingFragment<Base_Bean> {

    /**
     * Footer shown once the list runs out of results; parseList creates it the first time a page
     * comes back empty.
     */
    public TextView footerText;
    public View footerView;

    /**
     * Option rows for the four selector grids; classList and orderList stay null until tabCallback
     * succeeds, and loadPage treats an empty classList as the signal to request them.
     */
    public List<Bean_Book> classList;
    public List<Bean_Book> sortList;
    public List<Bean_Book> filterList;
    public List<Bean_Book> orderList;
    /**
     * The top and bottom grid of each selector share one adapter, so a selection made in one copy
     * of the header also shows in the other.
     */
    public OptionAdapter classAdapter;
    public OptionAdapter sortAdapter;
    public OptionAdapter filterAdapter;
    public OptionAdapter orderAdapter;

    // 分类筛选标签更多
    public String moreTags = "", sortTag = "_0",
            authorTag = "_0", filterTag = "_0", orderTag = "_2", statusTag = "_0";

    /**
     * Leading segment of the request key; tabCallback also compares it against class ids to choose
     * the highlighted class.
     */
    public String classId = "0";

    /**
     * Created in createAdapter and cleared when the first page of a query loads.
     */
    public ChapterListAdapter<Base_Bean> adapter;

    public View topPopupView; // 顶部标签布局筛选布局
    public View bottomPopupView; // 底部标签布局筛选布局

    public LinearLayout filterLayout; // 筛选布局
    public View filterSelectionView; // 筛选选择项布局
    public View topLineView;//分割线

    /**
     * Top grids live in topPopupView inside headerContainer, and bottom grids in bottomPopupView
     * inside topContainer; all stay null if registerEvents skipped the header.
     */
    public RecyclerView classGridTop;
    public RecyclerView classGridBottom;

    public RecyclerView sortGridTop;
    public RecyclerView sortGridBottom;

    public RecyclerView filterGridTop;
    public RecyclerView filterGridBottom;

    public RecyclerView orderGridTop;
    public RecyclerView orderGridBottom;

    /**
     * Labels in the collapsed summary row, kept in step with the selected option of each selector.
     */
    public TextView classLabel;
    public TextView sortLabel;
    public TextView filterLabel;
    public TextView orderLabel;
    /**
     * Status bar helper set up in registerEvents and released in onDestroy.
     */
    public ImmersionHelper immersionBar;

    /**
     * Static accessors that listeners use to reach the containers and the list; the top and head
     * accessors both return headerContainer.
     */
    public static LinearLayout getTopLayout(BookFilterFragment that) {
        return that.headerContainer;
    }

    public static LinearLayout getBottomLayout(BookFilterFragment that) {
        return that.topContainer;
    }

    public static LinearLayout getHeadLayout(BookFilterFragment that) {
        return that.headerContainer;
    }

    /**
     * All four list accessors return the same pullListView, so every option click scrolls that one
     * list.
     */
    public static Wf_PullListView getClassListView(BookFilterFragment that) {
        return that.pullListView;
    }

    public static Wf_PullListView getSortListView(BookFilterFragment that) {
        return that.pullListView;
    }

    public static Wf_PullListView getFilterListView(BookFilterFragment that) {
        return that.pullListView;
    }

    public static Wf_PullListView getOrderListView(BookFilterFragment that) {
        return that.pullListView;
    }

    /**
     * Drops old rows before the first page of a refreshed query is shown.
     */
    @Override
    public void onFirstPageLoaded() {
        adapter.clear();
    }

    /**
     * Builds the request key from the current tag fields, so changes made by option clicks take
     * effect on the next call.
     */
    @Override
    public void loadPage(int pageNo, ResponseCallback callback) {
        // Class and order options are requested on every page load until a successful tabCallback
        // fills classList; a failed response leaves it null and the next load asks again.
        if (classList == null || classList.size() == 0) {
            RequestExecutor.execute(new ApiUrls.BookTypeTabRequest(tabCallback));
        }
        // Key order is class, author, status, filter, sort, order; with classId "3" and the
        // default tags the key reads "3_0_0_0_0_2".
        moreTags = classId + authorTag + statusTag + filterTag + sortTag + orderTag;
        // The analytics event records the full key before any trimming below.
        HashMap<String, String> mapEvent = new HashMap<>();
        mapEvent.put("type", moreTags);
        MobclickAgent.onEvent(getContext(), "fenlei", mapEvent);
        // Only a key with six underscores that ends in a single digit is trimmed, which happens
        // when classId itself contains an underscore: "3_1_0_0_0_0_2" becomes "3_1_0_0_0_0", while
        // "3_0_0_0_0_2" has five underscores and is sent unchanged.
        if (moreTags.matches("([0-9]*_){6}[0-9]")) {
            moreTags = moreTags.substring(0, moreTags.lastIndexOf("_"));
        }
        // pageNo is passed through with the key, so each call asks for one page of the current
        // query.
        RequestExecutor.execute(new ApiUrls.BookListRequest(moreTags, pageNo, callback));
    }

    @Override
    public void onDataLoaded(List<Base_Bean> items) {
        adapter.setItems(items);
    }

    /**
     * Casts the response to a book list and returns its rows; an empty or missing result also ends
     * paging.
     */
    @Override
    public List<Base_Bean> parseList(Wf_BaseBean wf_baseBean) {
        ListBean.BookList bookList = (ListBean.BookList) wf_baseBean;
        List<Base_Bean> beans = new ArrayList<>();
        if (bookList.getResult() == null || bookList.getResult().size() == 0) {
            // Setting the page count to the current page marks it as the last one, so no further
            // page is requested.
            setPageCount(getCurrentPage());
            // The footer is added only while footerContainer is empty, so repeated empty pages do
            // not stack footers.
            if (footerContainer.getChildCount() == 0) {
                footerView = LayoutInflater.from(getContext()).inflate(LayoutIds.wf_loading_more, null);
                footerText = (TextView) footerView.findViewById(ViewIds.xlistview_footer_loadcomp);
                footerText.setVisibility(View.VISIBLE);
                footerText.setText("");
                footerContainer.addView(footerView);
            }
            return beans;
        }
        beans.addAll(bookList.getResult());
        // A non-empty page leaves the page count unbounded; paging stops only when a later page
        // comes back empty.
        setPageCount(Integer.MAX_VALUE);
        return beans;
    }

    /**
     * When the empty view shows, the pinned header becomes visible with its option grids expanded,
     * so the filters can still be changed.
     */
    @Override
    public void onEmptyShown() {
        super.onEmptyShown();
        topContainer.setVisibility(View.VISIBLE);
        // filterLayout is null when no header was inflated, and then only the container is shown.
        if (filterLayout == null)
            return;
        // 分类布局可见，筛选器布局不可见，分割线可见
        filterLayout.setVisibility(View.VISIBLE);
        filterSelectionView.setVisibility(View.GONE);
        topLineView.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after both popup views are inflated in registerEvents. It looks up the grid and
     * label views, gives every grid a seven-column layout and builds the sort and filter options
     * locally.
     */
    public void initFilterViews() {
        topPopupView.findViewById(ViewIds.top_line);
        topLineView = bottomPopupView.findViewById(ViewIds.top_line);
        classGridTop = (RecyclerView) topPopupView.findViewById(ViewIds.pop_gridview);
        classGridBottom = (RecyclerView) bottomPopupView.findViewById(ViewIds.pop_gridview);

        sortGridTop = (RecyclerView) topPopupView.findViewById(ViewIds.pop_gridview2);
        sortGridBottom = (RecyclerView) bottomPopupView.findViewById(ViewIds.pop_gridview2);

        filterGridTop = (RecyclerView) topPopupView.findViewById(ViewIds.pop_gridview3);
        filterGridBottom = (RecyclerView) bottomPopupView.findViewById(ViewIds.pop_gridview3);

        orderGridTop = (RecyclerView) topPopupView.findViewById(ViewIds.pop_gridview4);
        orderGridBottom = (RecyclerView) bottomPopupView.findViewById(ViewIds.pop_gridview4);
        filterLayout = (LinearLayout) bottomPopupView.findViewById(ViewIds.filtrate_lv);
        filterSelectionView = bottomPopupView.findViewById(ViewIds.filtrate_selection_tv);
        // Taps on the collapsed summary row go to onClick, which expands the option grids again.
        filterSelectionView.setOnClickListener(this);
        classLabel = (TextView) bottomPopupView.findViewById(ViewIds.filtrate_selection_tv1);
        sortLabel = (TextView) bottomPopupView.findViewById(ViewIds.filtrate_selection_tv2);
        filterLabel = (TextView) bottomPopupView.findViewById(ViewIds.filtrate_selection_tv3);
        orderLabel = (TextView) bottomPopupView.findViewById(ViewIds.filtrate_selection_tv4);

        int cols = 7;
        classGridTop.setLayoutManager(new MyStaggeredGridLayoutManager(cols, StaggeredGridLayoutManager.VERTICAL, getContext()));
        classGridBottom.setLayoutManager(new MyStaggeredGridLayoutManager(cols, StaggeredGridLayoutManager.VERTICAL, getContext()));
        sortGridTop.setLayoutManager(new MyStaggeredGridLayoutManager(cols, StaggeredGridLayoutManager.VERTICAL, getContext()));
        sortGridBottom.setLayoutManager(new MyStaggeredGridLayoutManager(cols, StaggeredGridLayoutManager.VERTICAL, getContext()));
        filterGridTop.setLayoutManager(new MyStaggeredGridLayoutManager(cols, StaggeredGridLayoutManager.VERTICAL, getContext()));
        filterGridBottom.setLayoutManager(new MyStaggeredGridLayoutManager(cols, StaggeredGridLayoutManager.VERTICAL, getContext()));
        orderGridTop.setLayoutManager(new MyStaggeredGridLayoutManager(cols, StaggeredGridLayoutManager.VERTICAL, getContext()));
        orderGridBottom.setLayoutManager(new MyStaggeredGridLayoutManager(cols, StaggeredGridLayoutManager.VERTICAL, getContext()));

        String[] sortNames = {"", "", ""};
        String[] filterNames = {"", "", ""};
        // Ids carry the leading underscore of the tag format, so they compare directly with
        // sortTag and filterTag and append straight to the key. Sort ids run "_0", "_2", "_1", so
        // index 1 carries id "_2".
        String[] sortIdStrings = {"_0", "_2", "_1"};
        String[] filterIdStrings = {"_0", "_1", "_2"};
        // Each index stays -1 when the current tag matches no option; the adapter then starts with
        // nothing highlighted and the label keeps its text.
        int defaultIndexSort = -1, defaultIndexFilter = -1;
        sortList = new ArrayList<>();
        for (int i = 0; i < sortNames.length; i++) {
            Bean_Book bean_book = new Bean_Book();
            bean_book.setClassname(sortNames[i]);
            bean_book.setClassid(sortIdStrings[i]);
            sortList.add(bean_book);
            // 当前选中项高亮
            if (sortIdStrings[i].equals(sortTag)) {
                sortLabel.setText(sortList.get(i).getClassname());
                defaultIndexSort = i;
            }
        }
        sortAdapter = new OptionAdapter(getActivity(), sortList, defaultIndexSort);
        // On click the tag, highlight and label change together, then onRefresh reloads the query
        // and the list scrolls back to the top.
        sortAdapter.setOnOptionClickListener(new OptionAdapter.OnOptionClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                sortAdapter.setSelected(position);
                sortTag = sortList.get(position).getClassid();
                sortLabel.setText(sortList.get(position).getClassname());
                onRefresh();
                // 回到顶部
                getFilterListView(BookFilterFragment.this).setSelection(0);
            }
        });

        // One adapter instance backs both grids, so their highlight stays in sync.
        sortGridTop.setAdapter(sortAdapter);
        sortGridBottom.setAdapter(sortAdapter);

        filterList = new ArrayList<>();
        for (int i = 0; i < filterNames.length; i++) {
            Bean_Book bean_book = new Bean_Book();
            bean_book.setClassname(filterNames[i]);
            bean_book.setClassid(filterIdStrings[i]);
            filterList.add(bean_book);
            // 当前选中项高亮
            if (filterIdStrings[i].equals(filterTag)) {
                filterLabel.setText(filterList.get(i).getClassname());
                defaultIndexFilter = i;
            }
        }
        filterAdapter = new OptionAdapter(getActivity(), filterList, defaultIndexFilter);
        // Same flow as sort: the click stores the option id in filterTag, then reloads and scrolls
        // to the top.
        filterAdapter.setOnOptionClickListener(new OptionAdapter.OnOptionClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                filterAdapter.setSelected(position);
                filterTag = filterList.get(position).getClassid();
                filterLabel.setText(filterList.get(position).getClassname());
                onRefresh();
                // 回到顶部
                getOrderListView(BookFilterFragment.this).setSelection(0);
            }
        });
        filterGridTop.setAdapter(filterAdapter);
        filterGridBottom.setAdapter(filterAdapter);

    }

    /**
     * Parses a JSON array string from the tab response into book beans; tabCallback uses it for
     * both the class list and the order list.
     */
    public List<Bean_Book> parseBookList(String json) {
        return JsonUtils.parseArray(json, Bean_Book.class);
    }

    /**
     * Receives the class and order options; an unsuccessful response is ignored, leaving classList
     * unset so loadPage requests it again.
     */
    public ResponseCallback tabCallback = new ResponseCallback() {

        @Override
        public void onResponse(Wf_BaseBean wf_baseBean) {
            if (wf_baseBean.isSucess()) {
                Bean_BookShopV1 bookShopV1 = ((ListBean.BookTypeTab) wf_baseBean).getResult();
                // 分类设置
                classList = new ArrayList<>();
                // A leading class entry with id "0" goes in before the parsed classes; it matches
                // classId's default, so it is highlighted when no class was passed in.
                Bean_Book classTab = new Bean_Book();
                classTab.setClassid("0");
                classTab.setClassname("");
                classList.add(classTab);
                String data = bookShopV1.getData();
                String orderdata = bookShopV1.getOrderdata();
                List<Bean_Book> list = parseBookList(data);
                orderList = parseBookList(orderdata);
                classList.addAll(list);
                // Both lists are stored before this check, so loadPage stops re-requesting them
                // even when no header views exist.
                if (classGridTop == null)
                    return;
                // Picks the first class whose id equals classId; -1 means none matched and nothing
                // is highlighted.
                int defaultIndexClass = -1;
                for (int i = 0; i < classList.size(); i++) {
                    // 当前选中项高亮
                    if (classList.get(i).getClassid().equals(classId)) {
                        classLabel.setText(classList.get(i).getClassname());
                        defaultIndexClass = i;
                        break;
                    }
                }
                classAdapter = new OptionAdapter(getActivity(), classList, defaultIndexClass);
                classAdapter.setOnOptionClickListener(new OptionAdapter.OnOptionClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        classAdapter.setSelected(position);
                        classId = classList.get(position).getClassid();
                        classLabel.setText(classList.get(position).getClassname());
                        onRefresh();
                        // 回到顶部
                        getClassListView(BookFilterFragment.this).setSelection(0);
                    }
                });
                classGridTop.setAdapter(classAdapter);
                classGridBottom.setAdapter(classAdapter);

                // Order ids are compared with an underscore prefix, so ordertype 2 becomes "_2"
                // and matches the default orderTag; without a match the first entry is
                // highlighted.
                int orderDefaultItem = 0;
                for (int i = 0; i < orderList.size(); i++) {
                    if (("_" + orderList.get(i).getOrdertype()).equals(orderTag)) {
                        orderLabel.setText(orderList.get(i).getOrdername());
                        orderDefaultItem = i;
                        break;
                    }
                }
                // If no order matched, the label falls back to the first entry's name so it agrees
                // with the highlighted default.
                if (TextUtils.isEmpty(orderLabel.getText()))
                    orderLabel.setText(orderList.get(0).getOrdername());
                orderAdapter = new OptionAdapter(getActivity(), orderList, orderDefaultItem);
                orderAdapter.setOnOptionClickListener(new OptionAdapter.OnOptionClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        orderAdapter.setSelected(position);
                        // The stored tag gets the same underscore prefix used in the comparison
                        // above.
                        orderTag = "_" + orderList.get(position).getOrdertype();
                        orderLabel.setText(orderList.get(position).getOrdername());
                        onRefresh();
                        // 回到顶部
                        getSortListView(BookFilterFragment.this).setSelection(0);
                    }
                });
                orderGridTop.setAdapter(orderAdapter);
                orderGridBottom.setAdapter(orderAdapter);
            }
        }
    };

    /**
     * Reads the first tags from the arguments before any view exists; the combined key takes
     * precedence over a lone class id.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        moreTags = getArguments().getString("key_mores_tags");
        if (!TextUtils.isEmpty(moreTags)) {
            // Key parts map in order to class, author, status, filter, sort and order:
            // "5_1_0_2_1_3" gives classId "5", authorTag "_1", statusTag "_0", filterTag "_2",
            // sortTag "_1" and orderTag "_3". Fewer than six parts keep the defaults.
            String[] tags = moreTags.split("_");
            if (tags.length >= 6) {
                classId = tags[0];
                authorTag = "_" + tags[1];
                statusTag = "_" + tags[2];
                filterTag = "_" + tags[3];
                sortTag = "_" + tags[4];
                orderTag = "_" + tags[5];
            }
        } else if (!TextUtils.isEmpty(getArguments().getString("key_more_tags"))) {
            // Only a class id was given, so the other tags keep their defaults.
            classId = getArguments().getString("key_more_tags");
        }
    }

    /**
     * Handles taps on book rows and on the collapsed summary row.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A book row carries its Bean_Book as the view tag, and the detail page opens by that
        // book's novel id and name.
        if (v.getId() == ViewIds.nomal_contain_inner) {
            if (v.getTag() instanceof Bean_Book) {
                Bean_Book bean_book = (Bean_Book) v.getTag();
                if (bean_book != null) {
                    BookNavigator.openBookDetailById(getActivity(), 1, bean_book.getNovelid(), bean_book.getBookname());
                }
            }
        } else if (v.getId() == ViewIds.filtrate_selection_tv) {
            // Expands the option grids only from the collapsed state and hides the summary row.
            if (filterLayout.getVisibility() == View.GONE) {
                // 分类布局可见，筛选器布局不可见，分割线可见
                filterLayout.setVisibility(View.VISIBLE);
                filterSelectionView.setVisibility(View.GONE);
                topLineView.setVisibility(View.VISIBLE);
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
        // Page tracking pairs this end call with the start call in onResume.
        MobclickAgent.onPageEnd("");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(""); // 统计页面
    }

    /**
     * Applies intent extras with the reverse precedence of onAttach: a lone class id wins over the
     * combined key, which is split the same way.
     */
    @Override
    public void readTitleFromIntent(Intent intent) {
        super.readTitleFromIntent(intent);
        if (intent.hasExtra("key_more_tags")) {
            classId = intent.getStringExtra("key_more_tags");
        } else if (intent.hasExtra("key_mores_tags")) {
            moreTags = intent.getStringExtra("key_mores_tags");
            if (!TextUtils.isEmpty(moreTags)) {
                String[] tags = moreTags.split("_");
                if (tags.length >= 6) {
                    classId = tags[0];
                    authorTag = "_" + tags[1];
                    statusTag = "_" + tags[2];
                    filterTag = "_" + tags[3];
                    sortTag = "_" + tags[4];
                    orderTag = "_" + tags[5];
                }
            }
        }
    }

    /**
     * Header views are built only when classId is non-empty; otherwise filterLayout stays null,
     * and the null checks in onEmptyShown, onScroll and hideLoading skip all header logic.
     */
    @Override
    public void registerEvents() {
        if (!classId.equals("")) {
            topPopupView = inflateLayout(LayoutIds.aa_bookmore_top);
            bottomPopupView = inflateLayout(LayoutIds.aa_bookmore_top2);
            // The top copy scrolls with the list inside headerContainer; the bottom copy sits in
            // topContainer above the list.
            headerContainer.addView(topPopupView);
            topContainer.addView(bottomPopupView);
            initFilterViews();
        }
        super.registerEvents();
        pullListView.setBackgroundColor(0xffffffff);
        immersionBar = ImmersionHelper.with(this);
        immersionBar.setStatusBarDarkFont(true);
        immersionBar.setFitsSystemWindows(false);
        immersionBar.setNavigationBarEnabled(true);
        immersionBar.init();
        // Switches between the two header copies depending on scroll position.
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // First visible position seen in the previous callback; a change means the list
            // actually moved.
            int lastFirstItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (filterLayout == null)
                    return;
                // While the first visible item is 0 or 1 the scrolling header is in view, so the
                // pinned copy is collapsed and the scrolling one shown.
                if (firstVisibleItem < 2) {
                    // 分类布局不可见，筛选器布局不可见，分割线隐藏,顶部导航栏最上面那层可见
                    filterLayout.setVisibility(View.GONE);
                    filterSelectionView.setVisibility(View.GONE);
                    topLineView.setVisibility(View.GONE);
                    getTopLayout(BookFilterFragment.this).setVisibility(View.VISIBLE);
                } else {
                    // Further down, the pinned header is shown and the scrolling header hidden.
                    getBottomLayout(BookFilterFragment.this).setVisibility(View.VISIBLE);
                    // 底部导航栏最上面那层可见，分割线可见
                    topLineView.setVisibility(View.VISIBLE);
                    getHeadLayout(BookFilterFragment.this).setVisibility(View.GONE);

                    // 列表开始翻动的时候 隐藏列表
                    if (firstVisibleItem != lastFirstItem) {
                        // 分类布局不可见，筛选器布局可见
                        filterLayout.setVisibility(View.GONE);
                        filterSelectionView.setVisibility(View.VISIBLE);
                    }
                }
                // Recorded after every callback so the next one can tell whether the list moved.
                lastFirstItem = firstVisibleItem;
            }
        });
    }

    /**
     * Registers a single row type 0, rendered by NomalBookItem, which receives this fragment.
     */
    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        adapter = new ChapterListAdapter<>(getActivity());
        adapter.addItemType(0, new NomalBookItem(this));
        return adapter;
    }

    /**
     * Collapses the pinned option grids whenever loading finishes.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (filterLayout != null)
            filterLayout.setVisibility(View.GONE);
    }
}
