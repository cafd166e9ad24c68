/*
 * Builds and runs a book detail screen as a paged list fragment, where one page is a single book
 * put together from several chained network requests. loadPage asks for the book. onResponse
 * stores it and fetches the first chapter. loadRecommendations then fetches similar books and
 * whole-book purchase data and appends typed rows to the shared items buffer, which showLoadedData
 * hands to the adapter on the UI thread. Each row's wf_type selects the delegate registered in
 * createAdapter to render it, while onClick sends taps to the shelf database, the reader,
 * navigation or popups, and EventBus handlers refresh single rows or the whole list.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Base_ChapterTabBeam;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.commont.bean.Bean_Counts;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.Bean_InfoDia;
import com.prinetra.commont.bean.Bean_ShareAward;
import com.prinetra.commont.bean.Bean_Title;
import com.prinetra.commont.bean.ErrorBean;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.reader.WL_Reader;
import com.umeng.analytics.MobclickAgent;

import app.core.R;
import app.data.manager.UserPrefs;
import app.adapter2.BookGridFourDelegate;
import app.adapter2.BookInfoDelegate;
import app.adapter2.BookIntroDelegate;
import app.adapter2.ChapterTabDelegate;
import app.adapter2.CommentAdapter2;
import app.adapter2.DiscountAdapter;
import app.adapter2.FindLeftListAdapter;
import app.adapter2.FirstChapterItem;
import app.adapter2.GiftItem;
import app.adapter2.HomeListDelegate;
import app.adapter2.TitleAdapter;
import app.api.ApiClient;
import app.api.ApiUrls;
import app.util.AppContext;
import app.util.DeviceInfo;
import app.util.LoadingUtil;
import app.core.popup.BasePopup;
import reader.display.theme.ReaderFormats;
import app.reader.ReaderLauncher;
import app.data.local.BeanConverter;
import app.data.local.BookDao;
import app.common.dialog.LoadingDialog;
import app.common.dialog.NomalDialog;
import app.bean.BookRefreshEvent;
import app.bean.BookUpdateEvent;
import app.bean.EmptyP;
import app.bean.IntRange;
import app.bean.EmptyY;
import app.bean.BookPurchasedEvent;
import app.account.CommentPresenter;
import app.account.LoginGuard;
import app.share.ShareDialog;
import app.share.ShareItem;
import app.task.TaskCenter;
import app.bookshelf.nav.BookNavigator;
import app.popup.GuardPopup;
import app.popup.RedPacketPopup;
import app.popup.SubscribePopup;

import de.greenrobot.event.EventBus;

import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.fragment.BasePagingFragment;
import app.util.ActivityUtil;
import app.util.JsonUtils;
import app.util.NetworkUtil;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.incoding.mini.ui.weiget.Wf_PullListView;
import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * Implements View.OnClickListener so that one onClick handles the bottom bar, the top bar and any
 * other view given this fragment as its listener.
 */
public class BookInfoFragment extends BasePagingFragment<Base_Bean> implements View.OnClickListener {

    /**
     * Multi-type adapter created in createAdapter. The event handlers cast its delegates 8 and 10,
     * so those keys must keep the DiscountAdapter and GiftItem registrations.
     */
    public ChapterListAdapter<Base_Bean> adapter;

    /**
     * Staging buffer filled by loadRecommendations, copied into the adapter by showLoadedData and
     * then cleared. It is therefore empty between loads, and its order is the order of rows on
     * screen.
     */
    public ArrayList<Base_Bean> items = new ArrayList<>();

    public Button collectButton, readButton;
    public String bookId;

    public NomalDialog removeDialog;

    /**
     * Shelf record for bookId, reloaded by updateBottomButtons; null when the book has never been
     * stored locally.
     */
    public Nomal_Book localBook;
    public Bean_Book book;
    public ShareDialog shareDialog;

    /**
     * False until the first onResume, so the initial resume skips the button refresh that
     * onResponse performs anyway once data arrives.
     */
    public boolean resumed;

    public CommentPresenter commentHelper;
    /**
     * Set by a ShareItem event and consumed on the next onResume, which then requests the daily
     * share award once.
     */
    public boolean shareAwardPending;


    public View topBar, bottomView, loadView;
    public ImageView topIconLight, topIconDark;


    public app.bar.ImmersionHelper immersionHelper;

    public LoadingDialog progressDialog;
    public LoginGuard loginChecker;

    /**
     * Filled from the whole-order response: wholeType goes to the order screen and wholePrice to
     * the subscribe popup. Both keep their previous values, empty at first, when that response
     * fails or carries no book.
     */
    public String wholeType = "", wholePrice = "";
    /**
     * Similar-books section from the first request in loadRecommendations. It is not cleared on
     * failure, so a refresh that fails here keeps the earlier value.
     */
    public Bean_BookShopV1 sameBookShop;
    /**
     * First chapter fetched in onResponse; when present it becomes a row of type 14.
     */
    public Bean_Chapter firstChapter;
    /**
     * Read from the intent. When true, shelf changes go through the reader's running instance
     * instead of the local book table.
     */
    public boolean innerInfo = false;


    /**
     * Reloads the local record and picks the labels for the read and collect buttons. The read
     * label depends on whether a read position (read_tid) is stored, the collect label on whether
     * book_self is 1, and both fall back to defaults when no record exists. Called after loading,
     * after shelf changes and on later resumes.
     */
    public final void updateBottomButtons() {
        localBook = BookDao.findBookById(bookId);
        if (localBook != null) {
            String s = "";
            if (localBook.getRead_tid() == null || localBook.getRead_tid().isEmpty()) {
                s = "";
            }
            readButton.setText(s);
            if (localBook.getBook_self() != 1) {
                s = "";
            }
            collectButton.setText(s);
        } else {
            collectButton.setText("");
            readButton.setText("");
        }
    }

    /**
     * Second and third requests of the load chain, which need book and bookId already set by
     * onResponse. Similar books are stored first. The nested whole-order request then runs whether
     * or not that first request succeeded, sending the openid only when a user is logged in and
     * null otherwise.
     */
    public void loadRecommendations() {
        RequestExecutor.execute(new ApiUrls.SameBookRequest(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean baseItem) {
                if (baseItem.isSucess()) {
                    ListBean.GetSameBook getSameBook = (ListBean.GetSameBook) baseItem;
                    sameBookShop = getSameBook.getResult();
                } else {
                    ToastUtil.show(false, "");
                }
                String uid = null;
                if (UserPrefs.getInstance().isLoggedIn()) {
                    uid = UserPrefs.getInstance().getCurrentUser().getOpenid();
                }
                RequestExecutor.execute(new ApiClient.UserWholeOrder(bookId, uid, new ResponseCallback() {
                    @Override
                    public void onResponse(Wf_BaseBean baseBean) {
                        // The bottom bar, hidden in registerEvents, appears only here, whatever
                        // the order request returned.
                        getBottomLayout(BookInfoFragment.this).setVisibility(View.VISIBLE);
                        getTopLayout(BookInfoFragment.this).setVisibility(View.VISIBLE);
                        // Rows appended from here on are shown in this order: book header,
                        // optional whole-book offer, gift row, intro, chapter tab, first chapter,
                        // comments, the author's other works, similar books and a closing title.
                        book.setWf_type(1);
                        items.add(book);
                        if (baseBean.isSucess()) {
                            if (baseBean instanceof ListBean.BookResult) {
                                Bean_Book wholedBook = ((ListBean.BookResult) baseBean).getResult();
                                if (wholedBook != null) {
                                    wholePrice = wholedBook.getWholeprice();
                                    wholeType = wholedBook.getBookwholetype() + "";
                                    // Price and type are kept even when the type is 0; only a
                                    // nonzero type adds the discount row (type 8).
                                    if (wholedBook.getBookwholetype() != 0) {
                                        wholedBook.setWf_type(8);
                                        items.add(wholedBook);
                                    }
                                }
                            }
                        }
                        // A JSON round trip makes a separate Bean_Book. Setting type 10 on the
                        // same object would also change the header row already added, since that
                        // row holds the book itself.
                        Bean_Book inner = JsonUtils.fromJson(JsonUtils.toJson(book), Bean_Book.class);
                        inner.setWf_type(10);
                        items.add(inner);
                        Bean_InfoDia bean_info = new Bean_InfoDia(book.getBookintro());
                        bean_info.setWf_type(2);
                        items.add(bean_info);
                        Base_ChapterTabBeam tabBeam = new Base_ChapterTabBeam();
                        tabBeam.setWf_type(3);
                        List<Bean_Chapter> listChapter = book.getListchapter();
                        // Both chapter lists of the tab start from the same chapters. The tab row
                        // is left out when the book has no chapters.
                        if (listChapter != null && listChapter.size() > 0) {
                            tabBeam.currentChapter.addAll(listChapter);
                            tabBeam.lastChapter.addAll(listChapter);
                            items.add(tabBeam);
                        }

                        if (firstChapter != null) {
                            firstChapter.setWf_type(14);
                            items.add(firstChapter);
                        }

                        // The comment row is always added, even with no comments or counts, so the
                        // comment section still appears.
                        Bean_Comment comment = new Bean_Comment();
                        if (book.getListcomment() != null && book.getListcomment().size() != 0) {
                            comment.setList(book.getListcomment());
                        }
                        // Counts are parsed from the novelcounts JSON only when both novelclass
                        // and novelcounts are non-empty.
                        if (!TextUtils.isEmpty(book.getNovelclass()) && !TextUtils.isEmpty(book.getNovelcounts())) {
                            Bean_Counts counts = JsonUtils.fromJson(book.getNovelcounts(), Bean_Counts.class);
                            comment.setCounts(counts.getAllcomment());
                        }
                        comment.setWf_type(4);
                        items.add(comment);

                        // The current book is filtered out of the author's list. For example, four
                        // titles including this one leave three, which gives type 12; four or more
                        // give 13, and one or two give 11. onClick checks sectionid -2 to open the
                        // author page from this section.
                        if (book.getListauthor() != null && book.getListauthor().size() != 0) {
                            List<Bean_Book> tempBook = new ArrayList<>();
                            for (Bean_Book temp : book.getListauthor()) {
                                if (!temp.getNovelid().equals(bookId)) {
                                    tempBook.add(temp);
                                }
                            }
                            if (tempBook.size() != 0) {
                                Bean_HomeList list = new Bean_HomeList();
                                list.setTr_booklist(tempBook);
                                list.setName("作者的其他作品");
                                list.setSectionid(-2);
                                list.setSectionname("");
                                if (tempBook.size() >= 4) {
                                    list.setWf_type(13);
                                } else if (tempBook.size() == 3) {
                                    list.setWf_type(12);
                                } else {
                                    list.setWf_type(11);
                                }
                                items.add(list);
                            }
                        }
                        // Similar books are decoded from the JSON string in getData and follow the
                        // same size rule; an empty list adds no row.
                        if (sameBookShop != null) {
                            Bean_HomeList samelist = new Bean_HomeList();
                            List<Bean_Book> temp = null;
                            if (sameBookShop != null) {
                                temp = parseBookList(sameBookShop.getData());
                            }
                            if (temp != null && temp.size() != 0) {
                                samelist.setName(sameBookShop.getName());
                                samelist.setTr_booklist(temp);
                                samelist.setPagetype(2);
                                if (temp.size() >= 4) {
                                    samelist.setWf_type(13);
                                } else if (temp.size() == 3) {
                                    samelist.setWf_type(12);
                                } else {
                                    samelist.setWf_type(11);
                                }
                                items.add(samelist);
                            }
                        }
                        Bean_Title title = new Bean_Title("");
                        title.setWf_type(9);
                        items.add(title);

                        // Hands the finished buffer to the list. baseBean is the order response,
                        // so its status is the one the list view shows.
                        showLoadedData(baseBean);
                    }
                }));

            }
        }, bookId, book.getNovelclass()));
    }

    /**
     * Failure path of the book request: dismisses the loading dialog, stops the pull animation and
     * lets the list show the error status.
     */
    public final void showLoadError(Wf_BaseBean statusB) {
        hideLoadingDialog();
        getPullListView(this).stopLoad();
        getPullListView(this).showStatus(statusB);

    }

    /**
     * Decodes a JSON array string into books with JsonUtils.
     */
    public List<Bean_Book> parseBookList(String json) {
        return JsonUtils.toList(json, Bean_Book.class);
    }

    /**
     * Posts to the list's message queue so adapter changes happen on the UI thread even when
     * called from a network callback. On page 1 the adapter is cleared first, so a refresh
     * replaces rows instead of appending them. Example: with currentPage 1 and pageCount 1,
     * loading more is disabled, the end marker is shown and currentPage becomes 2.
     */
    public final void showLoadedData(final Wf_BaseBean statusB) {
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (currentPage == 1) {
                    onFirstPageLoaded();
                }
                onDataLoaded(items);
                dataAdapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
                // Cleared only after onDataLoaded has copied the rows into the adapter; clearing
                // earlier would add nothing.
                items.clear();
                getBookListView(BookInfoFragment.this).stopLoad();
                getPullListView(BookInfoFragment.this).showStatus(statusB);
                if (currentPage >= pageCount) {
                    listView.setPullLoadEnable(false);
                    if (shouldStopLoadMoreAtEnd()) {
                        listView.showLoadEnd();
                    }
                } else {
                    listView.setPullLoadEnable(true);
                }
                currentPage++;
                setLoading(false);
                showList();
                hideLoading();
            }
        });
    }



    /**
     * Static accessors let anonymous callbacks reach the fragment's members. Both list-view
     * getters return the same pullListView.
     */
    public static void refreshBottomButtons(BookInfoFragment fragment) {
        fragment.updateBottomButtons();
    }

    public static LinearLayout getBottomLayout(BookInfoFragment fragment) {
        return fragment.bottomContainer;
    }

    public static LinearLayout getTopLayout(BookInfoFragment fragment) {
        return fragment.topView;
    }

    public static void showLoadedData(BookInfoFragment fragment, Wf_BaseBean statusB) {
        fragment.showLoadedData(statusB);
    }

    public static Wf_PullListView getBookListView(final BookInfoFragment fragment) {
        return fragment.pullListView;
    }

    public static Wf_PullListView getPullListView(final BookInfoFragment fragment) {
        return fragment.pullListView;
    }

    /**
     * Branch order matters because each id is tested in turn. The tag test for Bean_Chapter
     * further down catches any chapter-tagged view not matched above it, so ids checked after that
     * test are reached only for views without a chapter tag.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The collect button toggles: a book not yet on the shelf is added, otherwise removal is
        // confirmed through removeDialog, which is never opened a second time while already
        // showing.
        if (v.getId() == R.id.collect_bt) {
            if (!BookDao.isMyBook(bookId)) {
                Nomal_Book addBook = null;
                // Outside the reader, an existing record is reused so its history and read
                // position survive; otherwise a new record is built from the loaded book. Either
                // way book_self becomes 1 before saving.
                if (!innerInfo) {
                    if (BookDao.hasBook(bookId)) {
                        addBook = BookDao.findBookById(bookId);
                    } else {
                        addBook = BeanConverter.toNomalBook(book);
                    }
                    addBook.setBook_self(1);
                    BookDao.saveBook(addBook);
                } else {
                    WL_Reader.instance.setBookSelf(1);
                }

                ToastUtil.show(true, "加入书架成功");
                updateBottomButtons();
            } else {
                if (removeDialog.isShowing())
                    return;
                removeDialog.show();
            }
        } else if (v.getId() == R.id.readbook_bt) {
            // Opens at the stored read position when a record exists, otherwise with an empty
            // chapter id.
            if (!BookDao.hasBook(bookId)) {
                ReaderLauncher.openReader(getActivity(), bookId, "");
            } else {
                Nomal_Book book = BookDao.findBookById(bookId);
                ReaderLauncher.openReader(getActivity(), bookId, book.getRead_tid());
            }
        } else if (v.getId() == R.id.tr_to_load) {
            // Before the order screen opens, a book with no local record is saved as a history
            // entry (book_history 1, not on the shelf), so a later removal from the shelf keeps
            // the record.
            if (book != null) {
                Nomal_Book nb = BeanConverter.toNomalBook(book);
                if (!BookDao.hasBook(bookId)) {
                    nb.setBook_history(1);
                    BookDao.saveBook(nb);
                }
                String json = JsonUtils.toJson(book);
                BookNavigator.openBookOrder(getActivity(), bookId, json, wholeType);
            }
        } else if (v.getId() == R.id.nomal_title) {
            // Views with this id but no chapter tag are ignored.
            if (!(v.getTag() instanceof Bean_Chapter))
                return;
            Bean_Chapter temp = (Bean_Chapter) v.getTag();
            Nomal_Book nb = BeanConverter.toNomalBook(book);
            if (!BookDao.hasBook(bookId)) {
                nb.setBook_history(1);
                BookDao.saveBook(nb);
            }
            ReaderLauncher.openReader(getActivity(), bookId,
                    String.valueOf(temp.getChapterid()));
        } else if (v.getId() == R.id.aa_comment_title_bar
                || v.getId() == R.id.empty_tv) {
            MobclickAgent.onEvent(getActivity(), "book_writeshuping");
            if (book != null) {
                commentHelper.showCommentDialog(book);
            }
        } else if (v.getId() == R.id.wl_bookinfo_support) {
            // Support needs a login. A book already supported stops with a message before any
            // request is sent.
            if (!loginChecker.checkLogin()) {
                return;
            }
            if (book.isSupport()) {
                ToastUtil.show(false, "");
                return;
            }
            progressDialog.setMessage("");
            if (progressDialog.isShowing()) {
                progressDialog.show();
            }
            RequestExecutor.execute(
                    new ApiClient.GiftSupport(this.bookId, UserPrefs.getInstance().getCurrentUser()
                            .getOpenid(), new ResponseCallback() {
                        @Override
                        public void onResponse(Wf_BaseBean mListFBean) {
                            // Success and code -502 are handled alike: the book is marked
                            // supported, the expiry from DeviceInfo is saved, and an EmptyY event
                            // lets the gift row update. Only the toast differs.
                            if (mListFBean.isSucess()) {
                                book.setSupport(true);
                                UserPrefs.getInstance().setSupport(bookId, DeviceInfo.getSupportExpiry());
                                EventBus.getDefault().post(new EmptyY());
                                ToastUtil.show(true, "");
                            } else if (mListFBean.getWf_code() == -502) {
                                book.setSupport(true);
                                UserPrefs.getInstance().setSupport(bookId, DeviceInfo.getSupportExpiry());
                                ToastUtil.show(false, "");
                                EventBus.getDefault().post(new EmptyY());
                            } else {
                                // Other failures show the server message. When there is none and
                                // the network is down, a separate text is shown and nothing more.
                                String error = "";
                                if (!TextUtils.isEmpty(mListFBean.getMessage())) {
                                    error = mListFBean.getMessage();
                                } else {
                                    if (!NetworkUtil.getInstance(AppContext.getContext()).isConnected()) {
                                        ToastUtil.showText("");
                                        return;
                                    }
                                    error = "";
                                }
                                ToastUtil.show(false, error);
                            }
                        }
                    }));
        } else if (v.getId() == R.id.wl_bookinfo_ticket) {
            // The guard ticket, red packet and whole-book purchase each require a login before
            // their popup opens; the purchase popup gets wholePrice from the order request.
            if (!loginChecker.checkLogin()) {
                return;
            }
            MobclickAgent.onEvent(getActivity(), "book_shouhupiao");
            BasePopup popup = new GuardPopup(getActivity(), book);
            popup.setGravity(Gravity.CENTER_VERTICAL);
            popup.showPopup();
        } else if (v.getId() == R.id.wl_bookinfo_redpack) {
            if (!loginChecker.checkLogin()) {
                return;
            }
            MobclickAgent.onEvent(getActivity(), "book_hongbao");
            RedPacketPopup popup = new RedPacketPopup(getActivity(), book.getNovelid(),
                    ReaderFormats.buildUserHeadUrl(book.getAuthorid()));
            popup.setGravity(Gravity.CENTER_VERTICAL);
            popup.showPopup();
        } else if (v.getTag() instanceof Bean_Chapter) {
            Bean_Chapter mChapterBean = (Bean_Chapter) v.getTag();
            ReaderLauncher.openReader(getActivity(), bookId,
                    mChapterBean.getChapterid() + "");
        } else if (v.getId() == R.id.more_comment) {
            String json = JsonUtils.toJson(book);
            BookNavigator.openBookRead(getActivity(), bookId, json, "", false);
        } else if (v.getId() == R.id.aa_comment_reply_ll
                || v.getId() == R.id.aa_comment_reply_ll2
                || v.getId() == R.id.aa_comment_reply_ll3) {
            // Reply areas carry their comment as the tag; untagged taps do nothing.
            if (v.getTag() instanceof Bean_Comment) {
                Bean_Comment bean = (Bean_Comment) v.getTag();
                BookNavigator.openCommentDetail(getActivity(), bean.getNovelID(), bean.getCmtID());
            }
        } else if (v.getId() == R.id.tr_book_three_container01
                || v.getId() == R.id.tr_book_three_container02
                || v.getId() == R.id.tr_book_three_container03) {
            if (v.getTag() instanceof Bean_Book) {
                Bean_Book tempB = (Bean_Book) v.getTag();
                if (tempB != null) {
                    BookNavigator.openBookDetailById(getActivity(), 1, tempB.getNovelid(), tempB.getBookname());
                }
            }
        } else if (v.getId() == R.id.tr_to_bookchapter) {
            MobclickAgent.onEvent(getActivity(), "book_catalog");
            String json = JsonUtils.toJson(book);
            BookNavigator.openBookInfo(getActivity(), bookId, json, "");
        } else if (v.getId() == R.id.tr_to_newchapter) {
            Bean_Chapter temp = (Bean_Chapter) v.getTag();
            ReaderLauncher.openReader(getActivity(), bookId, String.valueOf(temp.getChapterid()));
        } else if (v.getId() == R.id.wl_info_discount_lin) {
            MobclickAgent.onEvent(getActivity(), "book_buy_quanben");
            if (!loginChecker.checkLogin()) {
                return;
            }
            SubscribePopup popup = new SubscribePopup(getActivity(), book, wholePrice);
            popup.setGravity(Gravity.CENTER_VERTICAL);
            popup.showPopup();
        } else if (v.getId() == R.id.zz_nav_left) {
            getActivity().finish();
            ActivityUtil.onClose(getActivity());
        } else if (v.getId() == R.id.bookinfo_top_share) {
            MobclickAgent.onEvent(getActivity(), "book_fenxiang");
            // Failures while building or showing the share dialog are swallowed, so the tap simply
            // has no effect.
            try {
                shareDialog = new ShareDialog(getActivity(), book);
                shareDialog.show();
            } catch (Exception e) {

            }
        } else if (v.getId() == R.id.bookinfo_top_home) {
            EventBus.getDefault().post(new EmptyP());
            TaskCenter.getInstance().clearStack();
            ActivityUtil.onClose(getActivity());
        } else if (v.getId() == R.id.inner_more_novel) {
            if (v.getTag() instanceof Bean_HomeList) {
                Bean_HomeList list = (Bean_HomeList) v.getTag();
                // Only the author section (sectionid -2, set in loadRecommendations) opens the
                // author page; the similar-books section does nothing here.
                if (list.getSectionid() == -2) {
                    BookNavigator.openAuthor(getActivity(), book.getAuthorid());
                }
            }
        }
    }

    /**
     * Runs for page 1 before new rows are added, so a refresh replaces the list.
     */
    @Override
    public void onFirstPageLoaded() {
        adapter.clear();
    }

    @Override
    public boolean shouldStopLoadMoreAtEnd() {
        // Always mark the end of the list once the last page is loaded
        return true;
    }

    /**
     * Result of the book request made in loadPage. A failed or error response ends the chain.
     * Otherwise book and bookId are taken from the result, so bookId follows the server's novelid,
     * the buttons are refreshed and the first chapter is requested. loadRecommendations runs
     * whatever that chapter request returns, and firstChapter keeps its earlier value if the
     * response is of another type.
     */
    @Override
    public void onResponse(final Wf_BaseBean statusB) {
        if (!statusB.isSucess() || statusB instanceof ErrorBean) {
            showLoadError(statusB);
            return;
        }
        ListBean.BookResult bookResult = (ListBean.BookResult) statusB;
        book = bookResult.getResult();
        bookId = book.getNovelid();
        updateBottomButtons();
        RequestExecutor.execute(new ApiUrls.BookChapterRequest(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean mListFBean) {
                if (mListFBean instanceof ListBean.BookChapterRes) {
                    ListBean.BookChapterRes out = (ListBean.BookChapterRes) mListFBean;
                    firstChapter = out.getResult();
                }
                loadRecommendations();
            }
        }, bookId, book.getFristchapterid()));
    }

    /**
     * The page number is not passed on, so every page requests the same book.
     */
    @Override
    public void loadPage(int page, ResponseCallback callback) {
        RequestExecutor.execute(new ApiUrls.BookResultRequest(callback, bookId));
    }

    @Override
    public void onDataLoaded(List<Base_Bean> data) {
        adapter.addAll(data);
    }

    /**
     * Returns null because rows are built in loadRecommendations and delivered through
     * onDataLoaded.
     */
    @Override
    public List<Base_Bean> parseList(Wf_BaseBean mListFBean) {
        return null;
    }

    /**
     * Each delegate key matches a wf_type set in loadRecommendations: 1 header, 8 discount, 10
     * gift, 2 intro, 3 chapter tab, 14 first chapter, 4 comments, 9 title, and 11 to 13 for book
     * lists by size.
     */
    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        adapter = new ChapterListAdapter<>(getActivity());
        adapter.addDelegate(1, new BookInfoDelegate(this));
        adapter.addDelegate(10, new GiftItem(this));
        adapter.addDelegate(2, new BookIntroDelegate(this));
        adapter.addDelegate(3, new ChapterTabDelegate(this));
        adapter.addDelegate(4, new CommentAdapter2(this));
        adapter.addDelegate(9, new TitleAdapter(this, 160));
        adapter.addDelegate(8, new DiscountAdapter(this));
        adapter.addDelegate(12, new HomeListDelegate(this));
        adapter.addDelegate(13, new BookGridFourDelegate(this));
        adapter.addDelegate(11, new FindLeftListAdapter(this));
        adapter.addDelegate(14, new FirstChapterItem(this));
        return adapter;
    }

    @Override
    public void readTitleFromIntent(Intent intent) {
        super.readTitleFromIntent(intent);
        // Missing extras leave bookId null and innerInfo false; exceptions while reading the
        // intent are ignored.
        try {
            bookId = intent.getStringExtra("key_bookid");
            innerInfo = intent.getBooleanExtra("key_bookinnerinfo", false);
        } catch (Exception e) {
        }
    }

    @Override
    public void registerEvents() {
        // Needs bookId set beforehand; an empty one closes the activity at once.
        if (TextUtils.isEmpty(bookId)) {
            getActivity().finish();
            return;
        }
        if (AppContext.shouldTrack(getActivity())) {
            app.analytics.AnalyticsHelper.trackEvent("access_book");
        }
        commentHelper = new CommentPresenter(getActivity());
        // The bottom bar is built into bottomContainer but kept hidden until loadRecommendations
        // shows it.
        bottomView = inflateLayout(R.layout.bookinfo_bottomview);
        loadView = bottomView.findViewById(R.id.tr_to_load);
        loadView.setOnClickListener(this);

        collectButton = (Button) bottomView.findViewById(R.id.collect_bt);
        readButton = (Button) bottomView.findViewById(R.id.readbook_bt);
        collectButton.setOnClickListener(this);
        readButton.setOnClickListener(this);
        bottomContainer.addView(bottomView);
        bottomContainer.setVisibility(View.GONE);
        super.registerEvents();

        // Hiding the toolbar fails silently when the activity is not a WL_NomalActivity or has no
        // such view.
        try {
            ((WL_NomalActivity) getActivity()).findViewById(R.id.nomal_toolbar).setVisibility(View.GONE);
        } catch (Exception e) {
        }


        topBar = inflateLayout(R.layout.bookinfo_top_view);
        topView.addView(topBar);
        topView.setVisibility(View.VISIBLE);
        topBar.findViewById(R.id.zz_nav_left).setOnClickListener(this);
        topBar.findViewById(R.id.bookinfo_top_share).setOnClickListener(this);
        topBar.findViewById(R.id.bookinfo_top_home).setOnClickListener(this);
        topIconLight = (ImageView) topBar.findViewById(R.id.bookinfo_home_iv);
        topIconDark = (ImageView) topBar.findViewById(R.id.bookinfo_home_iv1);

        pullListView.setVerticalScrollBarEnabled(false);
        // The fragment listens to scrolling itself so that onScroll can restyle the top bar.
        pullListView.setOnScrollListener(this);

        listView.setBackgroundColor(Color.WHITE);

        // 沉浸式状态栏
        immersionHelper = app.bar.ImmersionHelper.with(this);
        immersionHelper.fitsSystemWindows(true);
        immersionHelper.fullScreen(false);
        immersionHelper.statusBarDarkFont(true);
        immersionHelper.init();
        app.bar.ImmersionHelper.setTitleBar(getActivity(), topBar);

        // On confirmed removal, a record that is also in reading history keeps its row with
        // book_self 0, and a shelf-only record is deleted. Inside the reader, only the instance
        // flag is cleared.
        removeDialog = new NomalDialog(getActivity()) {
            @Override
            public void onConfirm() {
                if (!innerInfo) {
                    Nomal_Book temp = BookDao.findBookById(bookId);
                    if (temp != null) {
                        if (temp.getBook_history() == 1) {
                            temp.setBook_self(0);
                            BookDao.saveBook(temp);
                        } else {
                            BookDao.deleteBook(temp);
                        }
                    }
                } else {
                    try {
                        WL_Reader.instance.setBookSelf(0);
                    } catch (Exception e) {
                    }
                }
                refreshBottomButtons(BookInfoFragment.this);
            }
        };

        removeDialog.setTitleText("从书架上移除？");
        removeDialog.setCommitText("");
        removeDialog.setCancelText("");
        progressDialog = new LoadingDialog(getActivity());
        loginChecker = new LoginGuard(getActivity());
    }


    /**
     * The top bar switches on scroll position. While one of the first three rows (index 0 to 2) is
     * the first visible, blendARGB with ratio 0 returns the fully transparent first color and the
     * light icon shows. Further down, ratio 1 gives opaque white with the divider line and the
     * dark icon.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem <= 2) {
            topBar.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(getActivity(), R.color.white), 0));
            topBar.findViewById(R.id.top_line).setVisibility(View.GONE);
            topIconDark.setVisibility(View.GONE);
            topIconLight.setVisibility(View.VISIBLE);
        } else {
            topBar.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(getActivity(), R.color.white), 1f));
            topBar.findViewById(R.id.top_line).setVisibility(View.VISIBLE);
            topIconLight.setVisibility(View.GONE);
            topIconDark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("");
    }

    @Override
    public void onResume() {
        // Page analytics start here and end in onPause.
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "book_details");
        MobclickAgent.onPageStart("");
        if (resumed) {
            updateBottomButtons();
        } else {
            resumed = true;
        }
        // Dismisses the share dialog's progress spinner if it is still open on return; when no
        // share dialog exists yet, the resulting exception is ignored.
        try {

            if (shareDialog.progressDialog.isShowing()) {
                LoadingUtil.dismiss(shareDialog.progressDialog);
            }
        } catch (Exception e) {

        }
        setActivityTitle("");
        // A share made while away earns the daily award. If a user is logged in, the award request
        // runs and its remark is toasted; the flag is cleared either way, so each share triggers
        // at most one request.
        if (shareAwardPending) {
            if (UserPrefs.getInstance().isLoggedIn()) {
                RequestExecutor.execute(new ApiClient.DayShareTask(new ResponseCallback() {
                    @Override
                    public void onResponse(Wf_BaseBean statusB) {
                        if (statusB.isSucess()) {
                            if (statusB instanceof ListBean.GetShareAward) {
                                ListBean.GetShareAward hot = (ListBean.GetShareAward) statusB;
                                Bean_ShareAward bean = hot.getResult();
                                if (bean != null) {
                                    ToastUtil.show(true, bean.getRemark());
                                }
                            }
                        }
                    }
                }));
            }
            shareAwardPending = false;
        }
    }


    /**
     * Refresh and update events both reload the list through onRefresh.
     */
    public void onEventMainThread(BookRefreshEvent sO) {
        onRefresh();
    }

    /**
     * Gift events update their row in place through delegate 10, without reloading the list.
     */
    public void onEventMainThread(IntRange sO) {
        ((GiftItem) adapter.getDelegate(10)).addRewards(sO);
    }

    /**
     * Purchase events reset the discount row's price through delegate 8.
     */
    public void onEventMainThread(BookPurchasedEvent sO) {
        ((DiscountAdapter) adapter.getDelegate(8)).resetPrice();
    }

    public void onEventMainThread(BookUpdateEvent sO) {
        onRefresh();
    }


    /**
     * Posted after a successful or -502 support response, so the gift row shows the book as
     * supported.
     */
    public void onEventMainThread(EmptyY sO) {
        ((GiftItem) adapter.getDelegate(10)).supportBook();
    }

    public void onEventMainThread(ShareItem sO) {
        shareAwardPending = true;
    }

    /**
     * Releases the immersion helper, which is null when registerEvents stopped early on an empty
     * bookId.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionHelper != null) {
            immersionHelper.destroy();
        }
    }

}
