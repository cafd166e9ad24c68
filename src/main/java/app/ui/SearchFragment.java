/*
 * Runs the book search screen. It shows a search box, a search history stored in private
 * SharedPreferences, a recommended "hot books" list and paged results. registerEvents inflates the
 * top bar, finds the views, requests the recommendations and shows the history. A search can start
 * from the IME search key, the search button or a history tag. Each one saves the keyword, shows
 * loading, and calls onRefresh to request page 1. onResponse fills or appends to resultAdapter. A
 * -400 code shows the no-result panel on page 1 and stops further paging. Typing hides the results
 * and brings back the history and hot-word panels.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

import d.v.b.a.a_2;
import d.v.b.a.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.adapter.RankListAdapter2;
import app.adapter2.BookSummaryAdapter;
import app.api.ApiUrls;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.bookshelf.nav.BookNavigator;
import app.bookshelf.nav.PageGuard;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.fragment.BasePullListFragment;
import app.util.ActivityUtil;
import app.util.JsonUtils;
import app.util.ToastUtil;

public class SearchFragment extends BasePullListFragment implements TextView.OnEditorActionListener, TextWatcher, ResponseCallback, PageGuard {
    /**
     * Mirrors the "EnvironNums" count in prefs, and is also the index of the next "item_" key that
     * saveHistory writes.
     */
    public int historyCount;//查询历史数量
    /**
     * Newest first after showHistory reverses it. Tag click positions index into this list.
     */
    public List<String> history;//用于盛放搜索历史
    /**
     * 1-based. onRefresh resets it and loadNextPage increments it before each request.
     */
    public int page = 1;
    public SharedPreferences prefs;//搜索历史缓存
    public c_2 tagAdapter;
    public ImageView arrowView;
    public ListView resultList;
    public ChapterListAdapter<Base_Bean> resultAdapter;
    public View noResultView2;
    public List<Bean_Book> hotBooks;//热门书籍
    public String keyword = "";
    public EditText searchEdit;// 搜索框
    public View historyView;//历史纪录栏
    public View backgroundView;//后面半透明背景
    public View hotWordsView;//热词view
    public View cancelView;//取消
    public RecyclerView hotWordsList;//热词列表
    public TagFlowLayout historyFlow;//搜索历史列表
    /**
     * Set true once a -400 response ends the results, which blocks loadNextPage. Only onRefresh
     * clears it.
     */
    public boolean loading = false;
    public boolean firstLoad = true;
    public app.bar.ImmersionHelper immersionBar;

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * 显示热词
     */
    public void showHotWords() {
        // Does nothing until the recommendation response has filled hotBooks with at least one
        // book.
        if (hotBooks == null || hotBooks.size() == 0) {
            return;
        }
        findView(ViewIds.aa_search_hotwords).setVisibility(View.VISIBLE);
        findView(ViewIds.aa_search_background).setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        historyView.setVisibility(View.GONE);
        hotWordsView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        topContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void showNoResult() {
        super.showNoResult();
        topContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 显示历史
     */
    public void showHistory() {
        // History is stored as a count plus keys "item_0" to "item_{n-1}" in the order saved. For
        // example, saving "a", "b", "c" shows c, b, a after the reverse.
        historyCount = prefs.getInt("EnvironNums", 0);
        if (historyCount > 0) {
            // Clearing first means repeated calls, one per keystroke, rebuild the list instead of
            // growing it.
            history.clear();
            findView(ViewIds.aa_search_hitorylist).setVisibility(View.VISIBLE);
            findView(ViewIds.aa_search_background).setVisibility(View.VISIBLE);
            for (int i = 0; i < historyCount; i++) {
                String itemData = prefs.getString("item_" + i, null);
                history.add(itemData);
            }
            Collections.reverse(history);
            historyFlow = (TagFlowLayout) findView(ViewIds.aa_search_history_flowlayout);
            arrowView = (ImageView) findView(ViewIds.iv_arrow);
            final LayoutInflater mInflater = LayoutInflater.from(getActivity());
            // A new adapter is built on each call. Its d() inflates one TextView per history
            // string.
            tagAdapter = new c_2<String>(history) {
                @Override
                public View d(a_2 parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(LayoutIds.aa_search_flowlayout_tv,
                            historyFlow, false);
                    tv.setText(s);
                    return tv;
                }
            };
            historyFlow.setAdapter(tagAdapter);
            historyFlow.setOnTagClickListener(new TagFlowLayout.e_2() {
                @Override
                public void a(View view, int position, a_2 parent) {
                    // Clicking a tag runs the same steps as submitSearch, but for the stored
                    // keyword. saveHistory finds the keyword already present and writes nothing.
                    if (getHistory(SearchFragment.this) != null && getHistory(SearchFragment.this).get(position) != null) {
                        keyword = (String) getHistory(SearchFragment.this).get(position);
                        searchEdit.setText(keyword);
                        searchEdit.setSelection(keyword.length());
                        showLoading();
                        hideKeyboard(searchEdit);
                        saveHistory(keyword);
                        onRefresh();
                    }
                }
            });
            ViewTreeObserver vto = historyFlow.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The arrow shows only when both b() and c() return true, and this is checked
                    // again on every layout pass.
                    boolean isLimit = historyFlow.c();
                    if (historyFlow.b() && isLimit) {
                        getArrow(SearchFragment.this).setVisibility(View.VISIBLE);
                    } else {
                        getArrow(SearchFragment.this).setVisibility(View.GONE);
                    }
                }
            });
            arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turns the flow layout's limit off, then calls e() on the tag adapter.
                    historyFlow.setLimit(false);
                    getTagAdapter(SearchFragment.this).e();
                }
            });
        } else {
            historyView.setVisibility(View.GONE);
        }
    }

    /**
     * 清空历史记录
     */
    public void clearHistory() {
        SharedPreferences.Editor editor = prefs.edit();
        // clear() removes every key in this preferences file, including the count. Resetting
        // historyCount makes the next saveHistory write "item_0" again.
        editor.clear();
        editor.commit();
        historyCount = 0;
        history.clear();
        historyFlow.a();
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        history = new ArrayList<>();
        // prefs and history are created here. showHistory and saveHistory depend on both, so they
        // cannot run before registerEvents.
        prefs = getActivity().getSharedPreferences("EnvironDataList", Context.MODE_PRIVATE);

        //历史记录功能实现
        View topView = inflateLayout(LayoutIds.wf_search_top);
        topContainer.addView(topView);
        topContainer.setVisibility(View.VISIBLE);
        historyView = findView(ViewIds.aa_search_hitorylist);
        noResultView2 = findView(ViewIds.aa_search_noresult);
        hotWordsView = findView(ViewIds.aa_search_hotwords);
        cancelView = findView(ViewIds.search_cancel);
        backgroundView = findView(ViewIds.aa_search_background);
        cancelView.setOnClickListener(this);
        searchEdit = (EditText) findView(ViewIds.nomal_search_edit);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.addTextChangedListener(this);
        findView(ViewIds.nomal_search).setOnClickListener(this);
        hideLoading();
        // The result list stays hidden until a successful response makes it visible.
        pullListView.setVisibility(View.GONE);
        // resultList and pullListView are the same object, so visibility changes through either
        // name affect the same view.
        resultList = pullListView;

        hotWordsList = (RecyclerView) findView(ViewIds.search_hw_rv);
        hotWordsList.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
        hotWordsList.setNestedScrollingEnabled(false);
        RequestExecutor.execute(new ApiUrls.SearchRecommendRequest(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean object) {
                if (object.isSucess()) {
                    List<Bean_BookShopV1> shopData = ((ListBean.BookShop) object).getResult();
                    if (shopData != null && shopData.size() != 0) {
                        // Only the first shop section's JSON data is parsed. An empty response
                        // leaves hotBooks as it was (null at first), and showHotWords then does
                        // nothing.
                        hotBooks = parseBooks(shopData.get(0).getData());
                    }
                    if (hotBooks != null && hotBooks.size() != 0) {
                        RankListAdapter2 rankListAdapter2 = new RankListAdapter2(getContext(), hotBooks);
                        rankListAdapter2.setListener(new RankListAdapter2.RankClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                // The position comes from RankListAdapter2, which was built from
                                // this same hotBooks list.
                                Bean_Book book = hotBooks.get(position);
                                BookNavigator.openBookDetailById(getActivity(), 1, book.getNovelid(), book.getBookname());
                            }
                        });
                        hotWordsList.setAdapter(rankListAdapter2);
                    }
                    showHotWords();
                }
            }
        }));
        findView(ViewIds.aa_search_delete_hislist).setOnClickListener(this);
        getActivity().findViewById(ViewIds.zz_nav_left).setOnClickListener(this);
        // The history panel is shown as soon as the screen opens, if anything has been saved.
        showHistory();
        immersionBar = app.bar.ImmersionHelper.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.fullScreen(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        resultAdapter = new ChapterListAdapter<>(getActivity());
        resultAdapter.registerItemType(0, new BookSummaryAdapter(this));
        return resultAdapter;
    }

    public void requestBooks() {
        // Reads the keyword and page fields, so callers must set them before calling.
        RequestExecutor.execute(new ApiUrls.SearchBookRequest(this, keyword, page));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == ViewIds.nomal_search) {
            submitSearch();
        } else if (view.getId() == ViewIds.nomal_contain_inner) {
            // Result rows carry their Bean_Book as the view tag, and any other tag is ignored.
            if (view.getTag() instanceof Bean_Book) {
                Bean_Book book = (Bean_Book) view.getTag();
                if (book != null) {
                    BookNavigator.openBookDetailById(getActivity(), 1, book.getNovelid(), book.getBookname());
                }
            }
        } else if (view.getId() == ViewIds.aa_search_delete_hislist) {
            clearHistory();

        } else if (view.getId() == ViewIds.zz_nav_left) {
            getActivity().finish();
            ActivityUtil.exitAnim(getActivity());
        } else if (view.getId() == ViewIds.search_cancel) {
            // Clearing the text fires onTextChanged, which brings back the history and hot-word
            // panels.
            searchEdit.setText("");
            cancelView.setVisibility(View.GONE);
            isReady();
        }
    }

    public List<Bean_Book> parseBooks(String res) {
        return JsonUtils.parseList(res, Bean_Book.class);
    }

    @Override
    public boolean isReady() {
        // Always reports false.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "search");
        MobclickAgent.onPageStart("");
        if (firstLoad) {
            firstLoad = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("");
        // Hides the soft keyboard only when the search box has focus as the page pauses.
        if (searchEdit.isFocused()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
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
    public void onRefresh() {
        // Resets paging state and disables pull-to-load. A successful response turns pull-to-load
        // back on.
        page = 1;
        loading = false;
        pullListView.setPullLoadEnable(false);
        requestBooks();
    }

    @Override
    public void loadNextPage() {
        // Once a -400 response sets loading, later scroll requests do nothing until a new search
        // resets it.
        if (!loading) {
            page++;
            requestBooks();
        }

    }

    @Override
    public void onResponse(Wf_BaseBean object) {
        boolean sucess = object.isSucess();
        hideLoading();
        if (sucess) {
            MobclickAgent.onEvent(getActivity(), "search_have_result");
            pullListView.handleResult(object);
            noResultView2.setVisibility(View.GONE);
            hotWordsView.setVisibility(View.GONE);
            historyView.setVisibility(View.GONE);
            backgroundView.setVisibility(View.GONE);
            pullListView.setPullLoadEnable(true);
            // The cast assumes the success response is a ListBean.BookList. Its result is copied
            // into a Base_Bean list for the adapter.
            ListBean.BookList list = (ListBean.BookList) object;
            List<Base_Bean> books = new ArrayList<Base_Bean>();
            books.addAll(list.getResult());
            // Page 1 replaces any earlier results, for example those from a previous keyword. Page
            // 2 and later append to what is shown.
            if (page <= 1) {
                resultAdapter.clearItems();
            }
            resultAdapter.addItems(books);
            if (resultList.getVisibility() != View.VISIBLE) {
                resultList.setVisibility(View.VISIBLE);
            }
            showContent();
            notifyDataSetChanged();
        } else {
            MobclickAgent.onEvent(getActivity(), "search_no_result");
            // -400 means there is nothing (more) to show. On page 1 the no-result panel appears
            // together with the hot words. On later pages only paging stops, and the shown results
            // stay.
            if (object.getWf_code() == -400) {
                if (page == 1) {
                    pullListView.setVisibility(View.GONE);
                    noResultView.setVisibility(View.GONE);
                    noResultView2.setVisibility(View.VISIBLE);
                    hotWordsView.setVisibility(View.VISIBLE);
                    historyView.setVisibility(View.GONE);
                    backgroundView.setVisibility(View.VISIBLE);
                }
                loading = true;
                pullListView.showNoMore();
                pullListView.setPullLoadEnable(false);
            } else {
                // Any other failure shows only a toast. The paging state is left unchanged, so the
                // user can pull to load again.
                ToastUtil.show(false, "");
            }
            pullListView.handleResult(object);
        }
        // Runs for both outcomes, so the pull list's loading indicator is always stopped.
        pullListView.finishLoading();
    }


    public void notifyDataSetChanged() {
        // The adapter refresh is posted to the handler and skipped if the fragment is no longer
        // resumed when it runs.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (isResumed()) {
                    resultAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any keystroke returns the screen to history and hot words. Exceptions are swallowed, so
        // a failure here never reaches the text field.
        try {
            noResultView2.setVisibility(View.GONE);
            hotWordsView.setVisibility(View.GONE);
            pullListView.setVisibility(View.GONE);
            cancelView.setVisibility(View.VISIBLE);
            showHistory();
            showHotWords();
        } catch (Exception e) {
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled. The return value tells the editor whether the
        // action was consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            return submitSearch();
        }
        return false;
    }

    public boolean submitSearch() {
        String toStr = searchEdit.getText().toString();
        // Empty input shows a toast and is not consumed, so no request is made.
        if (TextUtils.isEmpty(toStr)) {
            ToastUtil.show(false, "");
            return false;
        }
        // showLoading hides the panels, the keyboard is dismissed, and the keyword is saved and
        // stored before onRefresh sends page 1.
        showLoading();
        hideKeyboard(searchEdit);
        saveHistory(toStr);
        keyword = toStr.toString();
        onRefresh();
        return true;
    }

    public void saveHistory(String toStr) {
        boolean isExist = false;
        // Duplicates are checked against the in-memory history that showHistory last loaded. A
        // matching keyword writes nothing.
        for (String s : history) {
            if (s.equals(toStr)) {
                isExist = true;
            }
        }
        if (!isExist) {
            SharedPreferences.Editor editor = prefs.edit();
            // With historyCount 3, this writes count 4 and "item_3". The in-memory history is
            // updated only on the next showHistory.
            editor.putInt("EnvironNums", historyCount + 1);
            editor.putString("item_" + historyCount, toStr);
            historyCount++;
            editor.commit();
        }

    }

    /**
     * Static accessors through which the anonymous listeners read the current history list, arrow
     * view and tag adapter.
     */
    public static List getHistory(SearchFragment fragment) {
        return fragment.history;
    }

    public static ImageView getArrow(SearchFragment fragment) {
        return fragment.arrowView;
    }

    public static c_2 getTagAdapter(SearchFragment fragment) {
        return fragment.tagAdapter;
    }
}
