/*
 * Shows a long-press menu for one shelf book. setBook stores the book id at once and asks the
 * server for the book's details; a successful reply is kept in book and announced with a
 * BookDetailLoadedEvent. While the menu is shown it is subscribed to that event, so the handler
 * fills in the cover, name, author and update line on the main thread. Delete needs only novelId,
 * while the gift, red packet, detail and read buttons do nothing until book has arrived. Each
 * button that acts closes the menu, and after a delete the shelf fragment is told to reload.
 */
package app.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ErrorBean;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;

import app.account.LoginGuard;
import app.api.ApiUrls;
import app.util.AppContext;
import app.core.popup.BasePopup;
import app.bean.BookDetailLoadedEvent;
import reader.display.theme.ReaderFormats;
import app.data.local.BookDao;
import app.data.sync.BookCache;
import app.data.manager.UserPrefs;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.ui.BookshelfFragment;
import app.bookshelf.nav.BookNavigator;
import app.util.DateFormatter;
import app.util.JsonUtils;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class BookOptionsPopup extends BasePopup implements View.OnClickListener {

    public View rootView;
    public ImageView coverImage;
    public TextView nameText;
    public TextView authorText;
    public TextView updateTimeText;
    /**
     * Set in loadBookDetail before the request is sent, so delete works even when the detail
     * request fails.
     */
    public String novelId;
    public BookshelfFragment listener;
    /**
     * Null until a detail reply succeeds; each later successful reply replaces it.
     */
    public Bean_Book book;
    public LoginGuard loginGuard;

    public BookOptionsPopup(Activity activity, BookshelfFragment bookshelfFragment) {
        super(activity);
        initViews();
        loginGuard = new LoginGuard(this.activity);
        this.listener = bookshelfFragment;
    }

    @Override
    public View getAnimTarget() {
        return rootView.findViewById(ViewIds.popup_self_touch_anim);
    }

    @Override
    public View createView() {
        rootView = inflateView(LayoutIds.self_longtouch_pop);
        return rootView;
    }

    @Override
    public View getDismissView() {
        return rootView.findViewById(ViewIds.popup_self_touch_dismiss);
    }

    @Override
    public Animation createAnimation() {
        return buildAnimation(500, 0, 300);
    }

    /** Registered only while shown, so a menu that is closed or never shown takes no other menu's events. */
    @Override
    public void onShow() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onShow();
    }

    /** onShow registers again, as the shelf shows the same popup for each long press. */
    @Override
    public void onDismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDismiss();
    }

    @Override
    public void onClick(View view) {
        int clickId = view.getId();
        if (clickId == ViewIds.delete) {
            if (!TextUtils.isEmpty(novelId)) {
                // The stored record is looked up first so that deleteCatalog and deleteBook get
                // the same record. The saved reading position and cached files are removed before
                // the row itself.
                Nomal_Book bookRecord = BookDao.findBookById(novelId);
                UserPrefs.getInstance().removeLoadingPosition(novelId);
                BookCache.deleteDirAsync(novelId);
                BookCache.deleteCatalog(bookRecord);
                BookDao.deleteBook(bookRecord);
                // The shelf reloads only after the row is removed, so the book no longer appears
                // in it.
                listener.reloadBookshelf();
            }
        } else if (clickId == ViewIds.shouhupiao) {
            // book stays null until the detail reply arrives. Returning here skips dismiss(), so
            // the menu stays open.
            if (book == null) {
                return;
            }
            // When checkLogin returns false the menu also stays open, because dismiss() below is
            // skipped.
            if (!loginGuard.checkLogin()) {
                return;
            }
            GuardPopup guardPopup = new GuardPopup(activity, book);
            guardPopup.setGravity(Gravity.CENTER_VERTICAL);
            guardPopup.onShow();
        } else if (clickId == ViewIds.ticket) {
            if (book == null) {
                return;
            }
            if (!loginGuard.checkLogin()) {
                return;
            }
            // The red packet popup gets only the book id and an avatar URL built from the author
            // id, not the whole book.
            RedPacketPopup redPacketPopup = new RedPacketPopup(activity, book.getNovelid(), ReaderFormats.buildUserHeadUrl(book.getAuthorid()));
            redPacketPopup.setGravity(Gravity.CENTER_VERTICAL);
            redPacketPopup.onShow();
        } else if (clickId == ViewIds.book_info) {
            if (book == null) {
                return;
            }
            BookNavigator.openBookDetailById(activity, 1, book.getNovelid(), book.getBookname());
        } else if (clickId == ViewIds.comment) {
            if (book == null) {
                return;
            }
            // The reader gets the full book serialized to JSON, with an empty string and false as
            // its last two arguments.
            String bookJson = JsonUtils.toJson(book);
            BookNavigator.openBookRead(activity, book.getNovelid(), bookJson, "", false);
        } else {
            // A click from any other view leaves the menu open.
            return;
        }
        // Reached only by a branch that acted; every early return above skips it.
        dismiss();
    }

    /**
     * Runs on the main thread for every BookDetailLoadedEvent while registered. The event carries
     * no data, so the text comes from book. The update line prefers lasttime, then
     * lastchaptertime, then the last chapter title. For example, with lasttime 0, lastchaptertime
     * 0 and a title present, the title is shown; if the title is also empty, the earlier text
     * stays.
     */
    public void onEventMainThread(BookDetailLoadedEvent empty) {
        if (rootView != null) {
            app.image.ImageLoader.with(activity).load(book.getBookimage()).into(coverImage);
            nameText.setText(book.getBookname());
            authorText.setText(book.getAuthorname() + "");
            if (book.getLasttime() != 0) {
                updateTimeText.setText("" + DateFormatter.format(book.getLasttime()));
            } else {
                if (book.getLastchaptertime() == 0) {
                    if (TextUtils.isEmpty(book.getLastchaptertitle())) {
                        return;
                    }
                    updateTimeText.setText("" + book.getLastchaptertitle());
                } else {
                    updateTimeText.setText("" + DateFormatter.format(book.getLastchaptertime()));
                }
            }
        }
    }

    /**
     * Fills the view fields and wires all five buttons to onClick; does nothing while rootView is
     * null.
     */
    public final void initViews() {
        if (rootView != null) {
            coverImage = (ImageView) findView(ViewIds.book_cover);
            nameText = (TextView) findView(ViewIds.book_name);
            authorText = (TextView) findView(ViewIds.author_name);
            updateTimeText = (TextView) findView(ViewIds.updata_time);
            findView(ViewIds.delete).setOnClickListener(this);
            findView(ViewIds.shouhupiao).setOnClickListener(this);
            findView(ViewIds.ticket).setOnClickListener(this);
            findView(ViewIds.book_info).setOnClickListener(this);
            findView(ViewIds.comment).setOnClickListener(this);
        }
    }

    /**
     * Only the id of the given book is kept; the shown data comes from the server reply.
     */
    public void setBook(Bean_Book currentBook) {
        loadBookDetail(currentBook);
    }

    public void loadBookDetail(Bean_Book currentBook) {
        novelId = currentBook.getNovelid();
        ApiUrls.BookResultRequest bookRequest = new ApiUrls.BookResultRequest(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean result) {
                // A reply is used only when it reports success and is not an ErrorBean; it is then
                // cast to BookResult.
                if (result.isSucess() && !(result instanceof ErrorBean)) {
                    ListBean.BookResult listData = (ListBean.BookResult) result;
                    Bean_Book fetchedBook = listData.getResult();
                    book = fetchedBook;
                    // The views are updated by the event handler, not by this callback, so they
                    // change on the main thread and only while the menu is registered.
                    EventBus.getDefault().post(new BookDetailLoadedEvent());
                } else {
                    // Error order: the server message if there is one; otherwise, when the network
                    // is unavailable, a plain toast and return; otherwise a failure result with
                    // empty text.
                    String errorMessage = "";
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        errorMessage = result.getMessage();
                    } else {
                        if (!NetworkUtil.getInstance(AppContext.getContext()).isAvailable()) {
                            ToastUtil.showToast("");
                            return;
                        }
                    }
                    ToastUtil.showResult(false, errorMessage);
                }
            }
        }, novelId);
        RequestExecutor.execute(bookRequest);
    }

}
