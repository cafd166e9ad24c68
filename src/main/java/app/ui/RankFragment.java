/*
 * Shows book rankings as two linked lists: a list of ranks, and the books of the selected rank,
 * where each rank has a monthly and a total variant. registerEvents finds the views, shows the
 * loading state and requests the ranks with this fragment as the callback. onResponse fills the
 * rank list and requests the first rank's books, whose response goes to bookListListener.
 * rankType, selectedRank and rankList are shared state: rank-row clicks and the month/total
 * buttons combine them to pick the URL to load and the analytics id to report. A failed rank load
 * shows a tappable no-result view that retries the request.
 */
package app.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.Bean_Rank;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;

import app.util.AppContext;
import app.adapter.RankBookAdapter;
import app.adapter.RankListAdapter;
import app.api.ApiUrls;
import app.bar.ImmersionHelper;
import app.bookshelf.nav.BookNavigator;
import app.fragment.BaseViewFragment;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.JsonUtils;
import app.util.NetworkUtil;
import app.util.ToastUtil;

public class RankFragment extends BaseViewFragment implements ResponseCallback {

    public RecyclerView rankListView;
    public RecyclerView bookListView;
    public View loadingContent;
    public AVLoadingIndicatorView loadingIndicator;
    public View rankContent;

    public RadioButton monthRankButton;
    public RadioButton totalRankButton;

    public RankListAdapter rankAdapter;
    public RankBookAdapter bookAdapter;
    /**
     * Index into rankList of the highlighted rank. It starts at 0 and only a rank-row click
     * changes it.
     */
    public int selectedRank = 0;
    public View noResultView;
    public TextView noResultText;

    public ImmersionHelper immersionBar;

    /**
     * When 0, the monthurl and monthstaticid fields of a rank are used; otherwise allurl and
     * allstaticid.
     */
    public int rankType = 0; // 0: monthly rank, 1: total rank
    /**
     * Null until the first successful rank response; the month and total handlers return early
     * while it is null.
     */
    public List<Bean_Rank> rankList;

    /**
     * Handles every book-list response. On success it builds a new RankBookAdapter for the rank at
     * selectedRank and swaps it in for the previous adapter.
     */
    public ResponseCallback bookListListener = new ResponseCallback() {
        @Override
        public void onResponse(Wf_BaseBean bean) {
            if (bean.isSucess()) {
                // Only the first result entry is used; its data field holds a JSON array of books.
                Bean_HomeList bookList = ((ListBean.BookHomeList)bean).getResult().get(0);
                final List<Bean_Book> books = JsonUtils.parseArray(bookList.getData(), Bean_Book.class);
                bookAdapter = new RankBookAdapter(books, rankList.get(selectedRank));
                bookAdapter.setItemClickListener(new RankBookAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The listener captures this response's book list, so positions refer to
                        // the books shown by this adapter.
                        if (books.get(position) != null) {
                            BookNavigator.openBookDetailById(getActivity(), 1,
                                    books.get(position).getNovelid(), books.get(position).getBookname());
                        }
                    }
                });
                bookListView.setAdapter(bookAdapter);

            } else {
                // The error text defaults to a timeout message, and a server message replaces it.
                // With no message and no connection, a network-error toast is shown instead and
                // the method returns, so only one toast appears.
                String exp = "连接超时";
                if (!TextUtils.isEmpty(bean.getMessage())) {
                    exp = bean.getMessage();
                } else {
                    boolean connected = NetworkUtil.from(AppContext.getContext()).isConnected();
                    if (!connected) {
                        ToastUtil.showNetworkError("");
                        return;
                    }
                }
                ToastUtil.showToast(false, exp);
            }
        }
    };

    /**
     * Lets onResponse report the first rank just once; after that, onResume reports on each return
     * to the screen.
     */
    public boolean rankStaticSent = false;

    /**
     * hideLoading and showLoading swap the loading panel and the rank content.
     */
    public void hideLoading() {
        loadingContent.setVisibility(View.GONE);
        loadingIndicator.hide();
        rankContent.setVisibility(View.VISIBLE);
    }

    /**
     * hideNoResult and showNoResult swap the no-result view and the rank content.
     */
    public void hideNoResult() {
        noResultView.setVisibility(View.GONE);
        rankContent.setVisibility(View.VISIBLE);
    }

    /**
     * Finds every view used by the show/hide helpers and the response handlers. registerEvents
     * calls it before the first request is sent.
     */
    public final void initViews() {
        rankListView = (RecyclerView) findView(ViewIds.wl_id_rank_list);
        bookListView = (RecyclerView) findView(ViewIds.wl_id_rank_booklist);

        // Each list scrolls vertically with its own layout manager.
        LinearLayoutManager layoutManager_rank = new LinearLayoutManager(getActivity());
        rankListView.setLayoutManager(layoutManager_rank);

        LinearLayoutManager layoutManager_book = new LinearLayoutManager(getActivity());
        bookListView.setLayoutManager(layoutManager_book);

        loadingIndicator = (AVLoadingIndicatorView) findView(ViewIds.nomal_loading_img);
        loadingContent = findView(ViewIds.nomal_loadingcontent);

        noResultView = findView(ViewIds.zz_quanzi_noresult);
        // The no-result view is clickable so the user can retry; onClick handles its id.
        noResultView.setOnClickListener(this);
        noResultText = (TextView) findView(ViewIds.zz_quanzi_noresult_txt);

        RadioButton weekRankButton = (RadioButton) findView(ViewIds.wl_id_rank_zhoubang);

        monthRankButton = (RadioButton) findView(ViewIds.wl_id_rank_yuebang);
        monthRankButton.setOnClickListener(this);

        totalRankButton = (RadioButton) findView(ViewIds.wl_id_rank_zongbang);
        totalRankButton.setOnClickListener(this);

        rankContent = findView(ViewIds.wl_id_rank);

        // set font bold
        monthRankButton.getPaint().setFakeBoldText(true);
        totalRankButton.getPaint().setFakeBoldText(false);

    }

    public void showError(String msg) {
        // Only sets the text; showNoResult is what makes it visible.
        noResultText.setText(msg);
    }

    public void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
        loadingIndicator.show();
        rankContent.setVisibility(View.GONE);
    }

    public void showNoResult() {
        noResultView.setVisibility(View.VISIBLE);
        rankContent.setVisibility(View.GONE);
    }

    // rank list load finished
    @Override
    public void onResponse(Wf_BaseBean bean) {
        // Loading ends before the outcome is checked, so both success and failure leave the
        // loading panel hidden.
        hideLoading();
        if (bean.isSucess()) {
            Bean_HomeList rankList0 = ((ListBean.BookHomeList)bean).getResult().get(0);
            // The rank entries are parsed from the JSON data field of the first result entry.
            final List<Bean_Rank> ranks = JsonUtils.parseArray(rankList0.getData(), Bean_Rank.class);
            rankList = ranks;

            rankAdapter = new RankListAdapter(ranks);
            // A row click reports the rank's analytics id for the current variant, moves the
            // highlight and loads that rank's books. For example, with rankType 1 and row 2 it
            // requests rankList.get(2).getAllurl().
            rankAdapter.setItemClickListener(new RankListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    MobclickAgent.onEvent(getActivity(), rankType == 0 ? rankList.get(position).getMonthstaticid() :
                            rankList.get(position).getAllstaticid());
                    selectedRank = position;
                    rankAdapter.setSelectedPosition(position);
                    rankAdapter.notifyDataSetChanged();
                    // update rank book list
                    RequestExecutor.execute(new ApiUrls.PublicPathRequest(bookListListener,
                            rankType == 0 ? rankList.get(position).getMonthurl() : rankList.get(position).getAllurl()));
                }
            });
            rankListView.setAdapter(rankAdapter);
            // report the selected rank once
            if (ranks != null && ranks.size() != 0 && !rankStaticSent) {
                MobclickAgent.onEvent(getActivity(), rankType == 0 ? rankList.get(selectedRank).getMonthstaticid() :
                        rankList.get(selectedRank).getAllstaticid());
                rankStaticSent = true;
            }

            // load rank book list
            if (ranks != null && ranks.size() != 0) {
                // Starts the book-list request for the first rank, so both lists fill after a
                // single rank response.
                RequestExecutor.execute(new ApiUrls.PublicPathRequest(bookListListener, rankList.get(0).getMonthurl()));
            }

        } else {
            // The connection check picks between a failed-load message and a network message.
            boolean connected = NetworkUtil.from(getContext()).isConnected();
            showNoResult();
            showError(connected ? "加载失败" : "网络异常");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Stays null for ids other than the three handled below, so no request is sent for them.
        Wf_ClientBean clientBean = null;
        if (v.getId() == ViewIds.wl_id_rank_yuebang) {
            // Before rankList exists, switching variant only updates rankType and the fonts; the
            // next row click or button press uses the new value.
            rankType = 0;
            // update button fonts
            monthRankButton.getPaint().setFakeBoldText(true);
            totalRankButton.getPaint().setFakeBoldText(false);
            if (rankList == null) {
                return;
            }
            MobclickAgent.onEvent(getActivity(), rankType == 0 ? rankList.get(selectedRank).getMonthstaticid() :
                    rankList.get(selectedRank).getAllstaticid());
            // Reloads the books of the selected rank in the monthly variant.
            clientBean = new ApiUrls.PublicPathRequest(bookListListener,
                    rankList.get(selectedRank).getMonthurl());

        } else if (v.getId() == ViewIds.wl_id_rank_zongbang) {
            rankType = 1;
            // update button fonts
            monthRankButton.getPaint().setFakeBoldText(false);
            totalRankButton.getPaint().setFakeBoldText(true);
            if (rankList == null) {
                return;
            }
            MobclickAgent.onEvent(getActivity(), rankType == 0 ? rankList.get(selectedRank).getMonthstaticid() :
                    rankList.get(selectedRank).getAllstaticid());
            // Reloads the books of the selected rank in the total variant.
            clientBean = new ApiUrls.PublicPathRequest(bookListListener,
                    rankList.get(selectedRank).getAllurl());
        } else if (v.getId() == ViewIds.zz_quanzi_noresult) {
            // retry
            hideNoResult();
            // Retrying returns to the loading state and asks for the rank list again, with this
            // fragment as the callback.
            showLoading();
            clientBean = new ApiUrls.TopRankRequest(this);
        }

        if (clientBean != null) {
            RequestExecutor.execute(clientBean);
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
        MobclickAgent.onPageEnd("排行榜页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the current rank on each resume, but only after onResponse has sent its report,
        // so the first display is not counted twice.
        if (rankList != null && rankList.size() != 0 && rankStaticSent) {
            MobclickAgent.onEvent(getActivity(), rankType == 0 ? rankList.get(selectedRank).getMonthstaticid() :
                    rankList.get(selectedRank).getAllstaticid());
        }
        MobclickAgent.onPageStart("排行榜页面");
    }


    @Override
    public void readTitleFromIntent(Intent intent) {
        super.readTitleFromIntent(intent);
        intent.getIntExtra("key_rankpostion", 0);
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        // set activity title
        setActivityTitle("榜单");
        initViews();
        showLoading();
        // The rank request starts after the loading panel is shown; its response arrives in
        // onResponse.
        RequestExecutor.execute(new ApiUrls.TopRankRequest(this));
        immersionBar = ImmersionHelper.with(this);
        immersionBar.setDarkFont(true);
        immersionBar.setFitsSystemWindows(false);
        immersionBar.setKeyboardEnabled(true);
        immersionBar.init();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.wl_rank_layout;
    }

}
