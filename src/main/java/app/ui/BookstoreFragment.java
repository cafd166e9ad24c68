/*
 * Builds one bookstore channel as a paged list. Page 1 fetches a home layout of typed modules and
 * turns each into a row whose wf_type picks a row delegate registered in createAdapter. It then
 * chains a request for the first page of a plain book list, whose rows go below the modules. Pages
 * 2 to 5 append more book rows. All rows are staged in the shared items buffer and handed to the
 * adapter by refreshList on the list's UI thread, which also clears the buffer and advances
 * currentPage. setChannel and setSortType must run before createAdapter, because the delegates
 * receive channelIndex and sortType when they are built.
 */
package app.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.Bean_TuiJian;
import com.prinetra.commont.bean.ErrorBean;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import app.adapter2.BannerAdapter;
import app.adapter2.BookGridFourDelegate;
import app.adapter2.BookGridTwoDelegate;
import app.adapter2.ClassBannerAdapter;
import app.adapter2.EmptyAdapter;
import app.adapter2.FindBottom3Adapter;
import app.adapter2.FindFourIconAdapter;
import app.adapter2.FindLeftListAdapter;
import app.adapter2.FindTwoListAdapter;
import app.adapter2.HomeListDelegate;
import app.adapter2.LimitedFreeDelegate;
import app.adapter2.NoticeAdapter;
import app.adapter2.NomalBookItem;
import app.adapter2.RecommendModuleAdapter;
import app.adapter2.SpecialBannerAdapter;
import app.adapter2.SpecialModuleAdapter;
import app.adapter2.ThemeHeaderAdapter;
import app.adapter2.TitleAdapter;

import app.account.EventReporter;
import app.api.ApiUrls;
import app.api.ApiClient;
import app.bean.CountHolder;
import app.bean.DismissPopupEvent;
import app.bean.FlagValue;
import app.bean.IntValue;
import app.bean.StringPair;
import app.bean.SwitchState;
import app.bean.ToggleState;
import app.bean.ViewHolder;
import app.data.manager.UserPrefs;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.bookshelf.nav.BookNavigator;
import app.popup.MainPopup;

import de.greenrobot.event.EventBus;

import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.fragment.BasePagingFragment;
import app.util.DateFormatter;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class BookstoreFragment extends BasePagingFragment<Base_Bean> {
    /**
     * Assigned only in loadUserInfo (called from registerEvents), so the ViewHolder event handler
     * depends on registerEvents having run first.
     */
    public UserPrefs prefs;
    /**
     * Set to true by DismissPopupEvent and never reset here; while it is true, loadRecommendPopup
     * still fills the popup but does not show it.
     */
    public boolean refreshPending = false;
    /**
     * Channel 0 to 4, set by setChannel; book-list requests send channelIndex + 1, and only
     * channel 0 drives the notice flipper.
     */
    public int channelIndex = 0;
    /**
     * Staging buffer filled by the response callbacks and passed to the adapter in refreshList,
     * which clears it afterwards.
     */
    public ArrayList<Base_Bean> items = new ArrayList<Base_Bean>();
    /**
     * Recommendation popup, created once in registerEvents with type 16 and filled by
     * loadRecommendPopup.
     */
    public MainPopup bookstoreAdapter;

    /**
     * Mirrors the last SwitchState; onPause and onResume only touch the flipper for channel 0
     * while this is true.
     */
    public boolean visibleToUser;
    public ChapterListAdapter<Base_Bean> adapter;
    /**
     * The type-13 row delegate, kept so that the scroll, pause and visibility code can start and
     * stop its flipper.
     */
    public NoticeAdapter scrollHelper;
    /**
     * The type-17 entry from the home layout, held back and added only after the book list's first
     * page returns books, just above those book rows.
     */
    public Bean_HomeList headerItem;
    /**
     * Page and event names for analytics; they stay empty unless setChannel receives 0 to 4.
     */
    public String pageName = "";
    public String eventName = "";
    /**
     * Footer view inflated in registerEvents and put into footerContainer whenever paging ends.
     */
    public View emptyView;
    public boolean hasType20Item;
    public TextView emptyText;
    public int sortType;
    /**
     * Holds the firstVisibleItem index from the previous onScroll call, not a pixel offset.
     */
    public int lastScrollY;

    @Override
    public void onFirstPageLoaded() {
        // Called by refreshList when currentPage is 1, so a refresh replaces the rows that
        // onDataLoaded would otherwise append to.
        if (adapter != null)
            adapter.clear();
    }

    @Override
    public boolean shouldStopLoadMoreAtEnd() {
        // Returning false means refreshList never calls showNoMore; the end of the list is shown
        // by the emptyView footer instead.
        return false;
    }

    @Override
    public void requestPage(int paramInt, ResponseCallback paramResponseCallback) {
        // Page 1 fetches the home layout with the caller's callback; the plain book list for page
        // 1 is chained from onResponse.
        if (paramInt == 1) {
            RequestExecutor.execute(new ApiUrls.BookHomeTabRequest(channelIndex,
                    paramResponseCallback));
        } else if (1 < paramInt && paramInt <= 5) {

            // Pages 2 to 5 fetch the book list with the channel shifted by one, e.g. channel 2,
            // page 3 sends (3, 3).
            RequestExecutor.execute(new ApiUrls.FavorBookListRequest(channelIndex + 1,
                    paramInt, new ResponseCallback() {

                @Override
                public void onResponse(Wf_BaseBean bean) {
                    // The fragment may already be detached when the response arrives; without an
                    // activity, no views are touched.
                    if (getActivity() == null) {
                        return;
                    }
                    if (bean.isSucess()) {
                        List<Bean_Book> booklist = ((ListBean.BookList) bean).getResult();
                        // An empty page ends paging and puts the end-of-list footer in place of
                        // new rows; refreshList then ends the pull list's load more.
                        if (booklist == null || booklist.size() == 0) {
                            setPageCount(getCurrentPage());
                            BookstoreFragment.this.setLoading(false);
                            footerContainer.removeAllViews();
                            footerContainer.addView(emptyView);
                            refreshList(bean);
                            return;
                        }
                        for (Bean_Book b : booklist) {
                            // wf_type -1 selects the NomalBookItem delegate registered in
                            // createAdapter.
                            b.setWf_type(-1);
                            items.add(b);
                        }
                        // MAX_VALUE keeps pageCount above currentPage so pull-load stays enabled;
                        // the real cap is the page number test in requestPage, which stops after
                        // page 5.
                        setPageCount(Integer.MAX_VALUE);
                        refreshList(bean);
                    } else {
                        // A failed page ends paging the same way an empty one does.
                        setPageCount(getCurrentPage());
                        footerContainer.removeAllViews();
                        footerContainer.addView(emptyView);
                        refreshList(bean);
                    }
                }
            }));
        } else {
            // For page 6 and later, no request is sent and only the loading flag is cleared.
            setLoading(false);
        }
    }

    @Override
    public void onDataLoaded(List<Base_Bean> datas) {
        // Appends to the adapter; together with onFirstPageLoaded, page 1 replaces the rows and
        // later pages add to them.
        adapter.addAll(datas);
    }

    @Override
    public List<Base_Bean> parseList(Wf_BaseBean base_List) {
        return null;
    }

    @Override
    public void onResponse(Wf_BaseBean bean) {

        // A failed layout response shows the error state at once, and the chained book-list
        // request is never sent.
        if (!bean.isSucess() || bean instanceof ErrorBean) {
            showErrorState(bean);
            return;
        }
        List<Bean_HomeList> datas = ((ListBean.BookHomeList) bean).getResult();

        if ((datas == null) || datas.size() == 0) {
            showErrorState(bean);
            return;
        }

        List<Bean_HomeList> recommendlist = new ArrayList<Bean_HomeList>();

        // A first pass sets the flag before any row is built, so a type-13 entry is grouped even
        // when it comes before the type-20 entry, e.g. types [13, 20].
        hasType20Item = false;
        for (Bean_HomeList a : datas) {
            if (a.getType() == 20) {
                hasType20Item = true;
            }
        }

        for (int i = 0; i < datas.size(); i++) {

            Bean_HomeList item = datas.get(i);

            int pos = item.getType();
            String subject = item.getData();

            // Type 17 is kept before the data check, so it is held even when its data is empty.
            if (pos == 17) {
                headerItem = item;
                continue;
            }
            // Entries with empty data, or data that parses to no books, are dropped and produce no
            // row.
            if (TextUtils.isEmpty(subject))
                continue;
            List<Bean_Book> books = parseBookList(subject);

            if (books == null || books.size() == 0) {
                continue;
            }
            item.setTr_booklist(books);

            // Maps the server type to the delegate key used in createAdapter. Most types map to
            // themselves, 19 reuses delegate 6, and any other type (e.g. 11 or 18) gets 0, the
            // title delegate.
            switch (pos) {
                case 1:
                    item.setWf_type(1);
                    break;
                case 2:
                    item.setWf_type(2);
                    break;
                case 3:
                    item.setWf_type(3);
                    break;
                case 4:
                    item.setWf_type(4);
                    break;
                case 5:
                    item.setWf_type(5);
                    break;
                case 6:
                    item.setWf_type(6);
                    break;
                case 7:
                    item.setWf_type(7);
                    break;
                case 8:
                    item.setWf_type(8);
                    break;
                case 9:
                    item.setWf_type(9);
                    break;
                case 10:
                    item.setWf_type(10);
                    break;
                case 13:
                    // with a type-20 entry present, type 13 items are grouped into it
                    if (hasType20Item) {
                        recommendlist.add(item);
                    } else {
                        item.setWf_type(13);
                    }
                    break;
                case 14:
                    item.setWf_type(14);
                    break;
                case 15:
                    item.setWf_type(15);
                    break;
                // The type-20 entry joins the group itself, so when setLists runs, the list holds
                // the grouped type-13 entries seen so far plus this entry.
                case 20:
                    recommendlist.add(item);
                    break;
                case 16:
                    item.setWf_type(16);
                    break;
                case 19:
                    item.setWf_type(6);
                    break;
                default:
                    item.setWf_type(0);
                    break;
            }

            // Every entry that reaches this point gets page type 1.
            item.setPagetype(1);
            // Grouped type-13 entries get no row of their own; they are shown only through the
            // type-20 row.
            if (pos == 13) {
                if (hasType20Item) {
                    continue;
                }
            } else if (pos == 20) {
                // The type-20 entry becomes a single row for the type-13 delegate (scrollHelper)
                // that carries the group.
                item.setLists(recommendlist);
                item.setWf_type(13);
            }
            items.add(item);

        }
        // Sent only after the module rows are staged in items, so refreshList shows modules and
        // book rows together in one pass.
        RequestExecutor.execute(new ApiUrls.FavorBookListRequest(channelIndex + 1, 1,
                new ResponseCallback() {
                    @Override
                    public void onResponse(Wf_BaseBean bean) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (bean.isSucess() && !(bean instanceof ErrorBean)) {
                            List<Bean_Book> booklist = ((ListBean.BookList) bean)
                                    .getResult();
                            // With no books, the modules still show with the end footer; only when
                            // no module row was built either does the whole page show the error
                            // state.
                            if (booklist == null || booklist.size() == 0) {
                                setPageCount(getCurrentPage());
                                BookstoreFragment.this.setLoading(false);
                                if (items.size() == 0) {
                                    showErrorState(bean);
                                } else {
                                    footerContainer.removeAllViews();
                                    footerContainer.addView(emptyView);
                                    refreshList(bean);
                                }
                            } else {
                                // The held type-17 header is added only when books follow it.
                                if (headerItem != null) {
                                    headerItem.setWf_type(17);
                                    items.add(headerItem);
                                }
                                for (Bean_Book b : booklist) {
                                    b.setWf_type(-1);
                                    items.add(b);
                                }
                                setPageCount(Integer.MAX_VALUE);
                                refreshList(bean);
                            }
                            // The daily popup check runs only after a successful book-list
                            // response, whether or not it had books.
                            BookstoreFragment.this.loadRecommendPopup();
                        } else {
                            // A failed book-list request keeps any module rows and ends paging, or
                            // shows the error state when there are none.
                            setPageCount(getCurrentPage());
                            BookstoreFragment.this.setLoading(false);
                            if (items.size() != 0) {
                                footerContainer.removeAllViews();
                                footerContainer.addView(emptyView);
                                refreshList(bean);
                            } else {
                                showErrorState(bean);
                            }
                        }
                    }

                }));

    }

    /**
     * Fetches the logged-in user's points, stores them as a string and as an object, then posts
     * ToggleState. If either store throws, the exception is swallowed and nothing is posted; a
     * response of any other type is ignored.
     */
    public void loadUserInfo() {
        // request the user's points
        prefs = UserPrefs.getInstance();

        if (prefs.isLoggedIn()) {
            RequestExecutor.execute(new ApiClient.UserPoint(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean wf_BaseBean) {
                    if ((wf_BaseBean instanceof ListBean.UserPayUserpoint)) {
                        ListBean.UserPayUserpoint localUserPay = (ListBean.UserPayUserpoint) wf_BaseBean;
                        try {
                            prefs.setUserPointString(localUserPay.getResult().getUserpoint() + "");
                            prefs.setUserPoint(localUserPay.getResult());
                            EventBus.getDefault().post(new ToggleState());
                            return;
                        } catch (Exception localException) {
                        }
                    }
                }
            }, prefs.getCurrentUser().getOpenid(), prefs.getCurrentUser().getToken()));
        }
    }

    /**
     * Shared failure path: marks the load as failed, stops the pull-refresh animation and shows
     * the bean's result on the pull list.
     */
    public final void showErrorState(Wf_BaseBean wf_BaseBean) {
        showLoadFailed();
        pullListView.stopRefresh();
        pullListView.showResult(wf_BaseBean);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.tr_book_three_container01
                || v.getId() == ViewIds.tr_book_three_container02
                || v.getId() == ViewIds.tr_book_three_container03
                || v.getId() == ViewIds.nomal_contain_inner
                || v.getId() == ViewIds.nomal_contain_inner
                || v.getId() == ViewIds.find_author_book) {
            // instanceof is false for a null tag, so views with no book attached are ignored.
            if (!(v.getTag() instanceof Bean_Book)) {
                return;
            }
            Bean_Book book = (Bean_Book) v.getTag();
            if (book == null) {
                return;
            }
            BookNavigator.openBookDetailById(getActivity(), 1, book.getNovelid(), book.getBookname());
        } else if (v.getId() == ViewIds.nomal_search) {
            startZzActivity(6);
        } else if (v.getId() == ViewIds.nomal_image) {

            // If the tag is not a Bean_Book, the cast throws and the click is ignored.
            try {
                {
                    Bean_Book book = (Bean_Book) v.getTag();
                    BookNavigator.openBook(getActivity(), book);
                }
            } catch (Exception e) {
            }

        } else if (v.getId() == ViewIds.wl_find_icon1) {
            startWlActivity(19);
        } else if (v.getId() == ViewIds.wl_find_icon2) {
            startWlActivityWithTitle(35, "新书");
        } else if (v.getId() == ViewIds.wl_find_icon3) {
            startWlActivity(18);
        } else if (v.getId() == ViewIds.wl_find_icon4) {
            if (UserPrefs.getInstance().isLoggedIn()) {
                BookNavigator.openRechargeDialog(getActivity(), "知道啦");
            } else {
                startWlActivity(3);
            }
        } else if (v.getId() == ViewIds.find_up_pic) {
            // Uses the first book of the module; the list must be non-empty or get(0) throws. A
            // novel id of "0" opens the book's API URL as a page instead of a book detail.
            List<Bean_Book> booklists = ((Bean_HomeList) v.getTag()).getTr_booklist();

            if (booklists.get(0) == null) {
                return;
            }
            if (booklists.get(0).getNovelid().equals("0")) {
                BookNavigator.openLoveUrl(getActivity(), booklists.get(0).getApiurl(), booklists.get(0).getBookname());
            } else {
                BookNavigator.openBookDetailById(getActivity(), 1, booklists.get(0).getNovelid(), booklists.get(0).getBookname());
            }
        } else if (v.getId() == ViewIds.inner_back_up) {
            // Back-to-top control: jumps the list to its first row.
            pullListView.setSelection(0);
        } else if (v.getId() == ViewIds.inner_more_novel) {
            if (!(v.getTag() instanceof Bean_HomeList)) {
                return;
            }

            Bean_HomeList item = ((Bean_HomeList) v.getTag());
            // Chooses by the module's section id: 1 opens a rank page with the subsection parsed
            // as an int (a non-numeric subsection throws NumberFormatException), 2 posts the
            // subsection on the event bus, 3 posts a CountHolder with count 4.
            if (item.getSectionid() == 1) {
                BookNavigator.openRankPage(getActivity(), 19, Integer.parseInt(item.getSubsection()));
            } else if (item.getSectionid() == 2) {
                StringPair pair2 = new StringPair();
                pair2.setFirst(item.getSubsection());
                EventBus.getDefault().post(pair2);
            } else if (item.getSectionid() == 3) {

                CountHolder pair2 = new CountHolder();
                pair2.setCount(4);
                EventBus.getDefault().post(pair2);

            } else if (item.getSectionid() == 4) {

                startWlActivity(18);
            } else if (item.getSectionid() == 6) {
                // Section 6: a guest is sent to jump type 3 with argument 1, and a logged-in user
                // only triggers an event report.
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    BookNavigator.openPageWithJumpType(getActivity(), 3, 1);

                    return;
                }

                if (UserPrefs.getInstance().isLoggedIn()) {
                    EventReporter.reportEvent("4", "8", "");

                    return;
                }
                startWlActivity(3);
            } else if (item.getSectionid() == 7) {
                // Section 7 needs a login; guests go to jump type 3 with argument 7.
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    BookNavigator.openPageWithJumpType(getActivity(), 3, 7);
                } else {
                    startWlActivity(22);
                }
            } else if (item.getSectionid() == 9) {
                // Sections 9 and 10 behave the same: logged-in users get activity 40, guests get
                // activity 3.
                if (UserPrefs.getInstance().isLoggedIn()) {
                    startWlActivity(40);

                    return;
                }
                startWlActivity(3);
            } else if (item.getSectionid() == 10) {
                if (UserPrefs.getInstance().isLoggedIn()) {
                    startWlActivity(40);

                    return;
                }
                startWlActivity(3);
            } else if (item.getSectionid() == 11) {
                startWlActivity(46);
            }
        } else if (v.getId() == ViewIds.zongcai
                || v.getId() == ViewIds.shuangwen
                || v.getId() == ViewIds.gaofeng) {
            {
                // Banner views pick an action by bannertype: 1 posts the URL on the bus, 2 opens
                // it with the banner title, 3 starts activity 46; any other type does nothing.
                if (!(v.getTag() instanceof Bean_Book)) {
                    return;
                }
                Bean_Book book = (Bean_Book) v.getTag();
                int type = book.getBannertype();

                if (type == 1) {
                    StringPair pair = new StringPair();
                    pair.setFirst(book.getUrl());
                    EventBus.getDefault().post(pair);
                } else if (type == 2) {
                    BookNavigator.openLoveUrl(getActivity(), book.getUrl(), book.getBannertitle());
                } else if (type == 3) {
                    startWlActivity(46);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only channel 0 reacts; it records visibility and starts or stops the notice flipper to
     * match.
     */
    public void onEventMainThread(SwitchState pair) {
        if (channelIndex != 0)
            return;

        this.visibleToUser = pair.isEnabled();
        if (pair.isEnabled()) {
            if (scrollHelper != null)
                scrollHelper.startFlipper();
        } else {
            if (scrollHelper != null)
                scrollHelper.stopFlipper();
        }
    }

    /**
     * Hides the guide view and records setShowGuildView(false); prefs must already be set by
     * loadUserInfo.
     */
    public void onEventMainThread(ViewHolder paramViewHolder) {
        View localView = paramViewHolder.getView();
        if (localView != null) {
            localView.setVisibility(View.GONE);
            prefs.setShowGuildView(false);
        }
    }

    /**
     * Dismisses the popup if it is showing and sets refreshPending so that later recommendation
     * responses do not show it again.
     */
    public void onEventMainThread(DismissPopupEvent paramEvent) {
        this.refreshPending = true;
        if ((this.bookstoreAdapter != null) && (this.bookstoreAdapter.isShowing())) {
            this.bookstoreAdapter.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same pageName, so page timing covers only
        // the resumed period.
        MobclickAgent.onPageEnd(pageName);
        // Stops the flipper while paused, but only on channel 0 and when the last SwitchState
        // marked the page visible.
        if (channelIndex == 0 & visibleToUser) {
            if (scrollHelper != null)
                scrollHelper.stopFlipper();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onEvent(getActivity(), eventName);

        if (channelIndex == 0 & visibleToUser) {
            if (scrollHelper != null)
                scrollHelper.startFlipper();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // At index 0, the direction comes from the pull list's move type (1 posts true, 2 posts
        // false). Otherwise the index change decides: from 3 to 5 posts false, from 2 to 0 posts
        // true, and from 5 to 3 posts nothing.
        if (lastScrollY == 0) {
            if (pullListView.getMoveType() == 1) {
                FlagValue pair2 = new FlagValue();
                pair2.setFlag(true);
                EventBus.getDefault().post(pair2);
            } else if (pullListView.getMoveType() == 2) {
                FlagValue pair2 = new FlagValue();
                pair2.setFlag(false);
                EventBus.getDefault().post(pair2);
            }
        } else {
            int delta = firstVisibleItem - lastScrollY;
            if (delta > 0) {
                {
                    FlagValue pair2 = new FlagValue();
                    pair2.setFlag(false);
                    EventBus.getDefault().post(pair2);
                }
            } else if (firstVisibleItem == 0 && delta < 0) {
                FlagValue pair2 = new FlagValue();
                pair2.setFlag(true);
                EventBus.getDefault().post(pair2);
            }
        }
        lastScrollY = firstVisibleItem;

        // Past index 4 the flipper is stopped; nothing here restarts it when the user scrolls back
        // up.
        if (firstVisibleItem > 4) {
            scrollHelper.stopFlipper();
        }
        // The back-to-top button shows past index 8 and hides at 8 or below; the visibility checks
        // skip calls that would change nothing.
        if (firstVisibleItem > 8) {
            if (backToTopButton.getVisibility() == View.GONE) {
                backToTopButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (backToTopButton.getVisibility() == View.VISIBLE) {
                backToTopButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Relays every scroll state change on the event bus as an IntValue.
        IntValue pair = new IntValue();
        pair.setValue(scrollState);
        EventBus.getDefault().post(pair);
    }

    public final void loadRecommendPopup() {
        // Requests a recommendation only when the stored date differs from today's formatted date
        // and the stored popup flag is "0".
        String today = DateFormatter.formatDate(System
                .currentTimeMillis());
        if (!today.equals(UserPrefs
                .getInstance().getTime()))
            if (UserPrefs
                    .getInstance().getMainPopup().equals("0")) {
                RequestExecutor
                        .execute(new ApiUrls.TuiJianRequest(
                                new ResponseCallback() {
                                    @Override
                                    public void onResponse(
                                            Wf_BaseBean wf_BaseBean) {
                                        if (wf_BaseBean.isSucess()) {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            // A successful response is assumed to be a
                                            // TuiJianClient; only a non-null result with isvalid 1
                                            // is used.
                                            Bean_TuiJian tuijianbook = ((ListBean.TuiJianClient) wf_BaseBean)
                                                    .getResult();
                                            if (tuijianbook != null
                                                    && tuijianbook
                                                    .getIsvalid() == 1) {
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                // The popup is filled and the flag set to "1" even
                                                // when refreshPending blocks showing it, so later
                                                // calls skip the request while the flag stays "1".
                                                bookstoreAdapter
                                                        .showRecommend(tuijianbook);
                                                if (!refreshPending) {
                                                    bookstoreAdapter
                                                            .show();
                                                    EventReporter
                                                            .logEvent(
                                                                    getContext(),
                                                                    "type",
                                                                    "show",
                                                                    "shucheng_tanchuang");
                                                }
                                                UserPrefs
                                                        .getInstance()
                                                        .setMainPopup(
                                                                "1");
                                            }
                                        }
                                    }
                                }, "0"));
            }
    }

    /**
     * Parses the module's JSON array into books; callers treat both null and empty as "no books"
     * and drop the entry.
     */
    public List<Bean_Book> parseBookList(String data) {

        List<Bean_Book> booklist = null;

        booklist = JsonUtils.parseArray(data, Bean_Book.class);

        return booklist;
    }

    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        // Each key matches a wf_type set while parsing: -1 is a single book row, 0 a title, 17 the
        // theme header, 13 the notice delegate and -3 an empty row built with sortType.
        adapter = new ChapterListAdapter<Base_Bean>(getActivity());

        adapter.addDelegate(1, new BannerAdapter(
                this, channelIndex));
        adapter.addDelegate(2,
                new RecommendModuleAdapter(this,
                        channelIndex));
        adapter.addDelegate(3,
                new BookGridTwoDelegate(this,
                        channelIndex));
        adapter.addDelegate(4,
                new SpecialModuleAdapter(this,
                        channelIndex));
        adapter.addDelegate(5,
                new FindLeftListAdapter(this,
                        channelIndex));
        adapter.addDelegate(6,
                new FindTwoListAdapter(this,
                        channelIndex));
        adapter.addDelegate(7,
                new BookGridFourDelegate(
                        this, channelIndex));
        adapter.addDelegate(8,
                new SpecialBannerAdapter(this,
                        channelIndex));
        adapter.addDelegate(9,
                new ClassBannerAdapter(this,
                        channelIndex));
        adapter.addDelegate(10,
                new LimitedFreeDelegate(this,
                        channelIndex));
        adapter.addDelegate(14,
                new FindBottom3Adapter(this,
                        channelIndex));
        adapter.addDelegate(15,
                new HomeListDelegate(this,
                        channelIndex));
        adapter.addDelegate(16,
                new FindFourIconAdapter(this,
                        channelIndex));
        adapter.addDelegate(17,
                new ThemeHeaderAdapter(this,
                        channelIndex));
        adapter.addDelegate(0, new TitleAdapter(this, 110));
        adapter.addDelegate(-1, new NomalBookItem(this, channelIndex));// 单行图书
        adapter.addDelegate(-3, new EmptyAdapter(this, sortType));
        // scrollHelper is assigned only here, and onScroll calls it without a null check, so
        // createAdapter must run before any scroll event.
        scrollHelper = new NoticeAdapter(this,
                channelIndex);
        adapter.addDelegate(13, scrollHelper);
        return adapter;
    }

    /**
     * Sets the analytics names for channels 0 to 4; any other index changes channelIndex but keeps
     * the previous names.
     */
    public void setChannel(int index) {
        channelIndex = index;
        // 0 精选，1 现言，2 古言，3 出版，4 全本
        switch (channelIndex) {
            case 0:
                pageName = "书城_精选";
                eventName = "shucheng_jingxuan";
                break;
            case 1:
                pageName = "书城_现言";
                eventName = "shucheng_xianyan";
                break;
            case 2:
                pageName = "书城_古言";
                eventName = "shucheng_guyan";
                break;
            case 3:
                pageName = "书城_出版";
                eventName = "shucheng_chuban";
                break;
            case 4:
                pageName = "书城_全本";
                eventName = "shucheng_quanben";
                break;

            default:
                break;
        }
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * 接收完成刷新页面
     */
    public final void refreshList (final Wf_BaseBean bean) {
        // Posted to the list's message queue so the adapter changes run on the UI thread after the
        // network callback returns. The steps run in order: clear on page 1, append items, then
        // clear the buffer. Pull-load is then enabled only while currentPage < pageCount, e.g.
        // page 1 with pageCount MAX_VALUE stays enabled, and currentPage then becomes 2 for the
        // next requestPage.
        listView.post(new Runnable() {

            @Override
            public void run() {
                if (currentPage == 1) {
                    onFirstPageLoaded();
                }
                onDataLoaded(items);
                dataAdapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
                items.clear();
                pullListView.stopRefresh();
                pullListView.showResult(bean);
                if (currentPage >= pageCount) {
                    listView.setPullLoadEnable(false);
                    if (shouldStopLoadMoreAtEnd()) {
                        listView.showNoMore();
                    }
                } else {
                    listView.setPullLoadEnable(true);
                }
                currentPage++;
                setLoading(false);

                finishLoading();
                updateFooter();
            }
        });
    }

    @Override
    public void registerEvents() {
        // Must run before any response arrives, because the callbacks add emptyView to the footer
        // and loadRecommendPopup uses the popup. Setting this fragment as the scroll listener is
        // what makes onScroll and onScrollStateChanged fire.
        super.registerEvents();

        emptyView = inflateLayout(LayoutIds.tr_list_emptview);
        emptyText = (TextView) emptyView.findViewById(ViewIds.empty_tv);
        emptyText.setText("这里是底部喽～～");
        pullListView.setVerticalScrollBarEnabled(false);
        pullListView.setOnScrollListener(this);
        pullListView.setBackgroundColor(Color.WHITE);
        if (bookstoreAdapter == null) {
            bookstoreAdapter = new MainPopup(getActivity());
            bookstoreAdapter.setType(16);
        }

        loadUserInfo();

    }

}
