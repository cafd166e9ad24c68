/*
 * Lists the locally stored reading history through the paging framework without fetching the list
 * from the network. requestPage passes a placeholder reply straight to the callback, and parseList
 * ignores it and reads history books from BookDao instead. A per-row popup offers add to shelf,
 * delete, share and details, and the nav-bar button opens a dialog that clears all history. Both
 * delete paths follow one rule: a book on the shelf (book_self == 1) keeps its record and only
 * loses its history flag, while any other book is deleted together with its cached files. For
 * logged-in users a "continue reading" header is filled from a server request, and each resume
 * after the first refreshes the list and restarts syncTask.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.AppContext;
import app.adapter2.HistoryReadAdapter2;
import app.api.ApiClient;
import app.data.local.BeanConverter;
import app.data.local.BookDao;
import app.data.sync.BookCache;
import app.util.DensityUtil;
import app.reader.ReaderLauncher;
import app.common.dialog.NomalDialog;
import app.bean.EmptyP;
import app.util.LoadingUtil;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.share.ShareDialog;
import app.task.TaskCenter;
import app.bookshelf.nav.BookNavigator;
import app.data.manager.UserPrefs;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;

import app.bar.ImmersionHelper;

import de.greenrobot.event.EventBus;

import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import frame.ui.core.cache.CacheLoader;
import app.fragment.BasePagingFragment;
import app.util.ActivityUtil;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class ReadHistoryFragment extends  BasePagingFragment<Base_Bean> {

    /**
     * Created in createAdapter and shared by the load hooks, the delete actions and the clear-all
     * dialog.
     */
    public ChapterListAdapter<Base_Bean> adapter;
    public CacheLoader cacheLoader;
    public View popupView, historyView, continueView;
    public PopupWindow popupWindow;
    public NomalDialog confirmDialog;
    public ImmersionHelper statusBar;
    public TextView continueText;
    /**
     * Set when a row's more button is tapped and read by the popup actions; it is not reset when
     * the popup closes.
     */
    public Bean_Book selectedBook;
    public ShareDialog shareDialog;
    /**
     * The first resume follows registerEvents, which already starts syncTask, so only later
     * resumes refresh and sync again.
     */
    public boolean firstResume = true;

    @Override
    public void onFirstPageLoaded() {
        adapter.clear();
    }

    @Override
    public void onRetry() {
        // The empty view invites the user to browse, so a retry posts EmptyP, refreshes TaskCenter
        // and opens the bookshelf.
        EventBus.getDefault().post(new EmptyP());
        TaskCenter.getInstance().refresh();
        ActivityUtil.openBookshelf(getActivity());
    }

    @Override
    public String getEmptyText() {
        return "您还没有阅读记录，点我看看吧";
    }

    @Override
    public void requestPage(int pageIndex, ResponseCallback responseListener) {
        //这个列表不是网络请求
        Base_Bean base = new Base_Bean();
        // A Base_Bean with code 1 and page size 1 goes straight to the callback in place of a
        // network reply.
        base.setCode(1);
        base.setWf_pagesize(1);
        responseListener.onResponse(base);

    }

    @Override
    public void onDataLoaded(List<Base_Bean> list) {
        adapter.addAll(list);
    }

    @Override
    public void showNoNetwork() {
        // The list is local, so a no-network state shows the empty view instead.
        showEmpty();
    }

    @Override
    public List<Base_Bean> parseList(Wf_BaseBean wf_BaseBean) {
        //wf_BaseBean不需要了
        List<Base_Bean> beans = new ArrayList<>();
        // A null history list gives an empty result, and books that convert to null are dropped.
        List<Nomal_Book> books = BookDao.listHistoryBooks();
        if (books != null) {
            for (Nomal_Book book : books) {
                Bean_Book beanBook = BeanConverter.toBeanBook(book);
                if(beanBook != null) beans.add(beanBook);
            }
        }
        return beans;
    }

    public void showPopup(View v) {
        // The popup is anchored directly below the view with no offset; the focus and
        // outside-touch settings are made after showing, so update() is called to apply them.
        popupWindow.showAsDropDown(v, 0, 0);
        popupWindow.setFocusable(true); // 使其聚集
        popupWindow.setOutsideTouchable(true); // 设置允许在外点击消失
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.aa_rh_pop_dele) {
            if (selectedBook != null) {
                Nomal_Book book = BookDao.findBookById(selectedBook.getNovelid());
                if (book != null) {
                    // Shelf books keep their record with the history flag cleared; other books are
                    // deleted and their cache directory, named by book id, is removed in the
                    // background.
                    if (book.getBook_self() == 1) {
                        book.setBook_history(0);
                        BookDao.saveBook(book);
                    } else {
                        BookDao.deleteBook(book);
                        BookCache.deleteDirAsync(String.valueOf(book.getBookid()));
                    }
                }
                // The row is removed at once and the list is then reloaded from the database.
                adapter.remove(selectedBook);
                notifyDataSetChanged();
                onRefresh();
            }
        } else if (v.getId() == ViewIds.aa_rh_more_id || v.getId() == ViewIds.aa_rh_more_av) {
            if (!(v.getTag() instanceof Bean_Book)) return;
            selectedBook = (Bean_Book) v.getTag();
            showPopup(v.findViewById(ViewIds.aa_rh_more_id));
            return;
        } else if (v.getId() == ViewIds.aa_rh_pop_bf) {
            // Adds the book to the shelf only when it is not already there; in every other case,
            // including no selection, the "already on shelf" toast is shown.
            if (selectedBook != null && !BookDao.isMyBook(selectedBook.getNovelid())) {
                Nomal_Book book = BookDao.findBookById(selectedBook.getNovelid());
                book.setBook_self(1);
                BookDao.saveBook(book);
                ToastUtil.show(true, "加入书架成功");
            }else {
                ToastUtil.show(false, "已在书架");
            }
        } else if (v.getId() == ViewIds.aa_rh_pop_info) {
            if(selectedBook != null){
                BookNavigator.openBookDetailById(this.getActivity(),1,selectedBook.getNovelid(),selectedBook.getBookname());
            }
        } else if (v.getId() == ViewIds.aa_rh_pop_share) {
            // Any failure while building or showing the share dialog becomes a toast.
            try{
                shareDialog = new ShareDialog(this.getActivity(),selectedBook);
                shareDialog.show();
            } catch (Exception e) {
                ToastUtil.show(false, "您的分享暂时无法使用哟");
            }
        } else if (v.getId() == ViewIds.zz_nav_right_iv) {
            // Opens the clear-all dialog; the return skips the popup dismissal below.
            if (!confirmDialog.isShowing())
                confirmDialog.show();
            return;
        } else if (v.getId() == ViewIds.nomal_contain_inner) {
            if (!(v.getTag() instanceof Bean_Book)) return;
            Bean_Book bean = (Bean_Book) v.getTag();
            if (bean == null) return;
            Nomal_Book book = BookDao.findBookById(bean.getNovelid());
            // Opens the reader at the saved chapter when one is stored, and otherwise with an
            // empty chapter id.
            if (book != null && !book.getRead_tid().isEmpty()) {
                ReaderLauncher.openReader(this.getActivity(),bean.getNovelid(),book.getRead_tid());
            }else {
                ReaderLauncher.openReader(this.getActivity(),bean.getNovelid(),"");
            }
            return;
        } else if (v.getId() == ViewIds.wl_history_inner) {
            Bean_Book bean = (Bean_Book) v.getTag();
            if (bean == null) return;
            Nomal_Book book = BookDao.findBookById(bean.getNovelid());
            if(book != null){
                // The server's last chapter replaces the stored one and the position resets to 0,
                // so reading starts at the top of that chapter; a book with no local record opens
                // at that chapter directly.
                book.setRead_tid(bean.getChapterid());
                book.setRead_position(0);
                BookDao.saveBook(book);
                ReaderLauncher.openReader(this.getActivity(),bean.getNovelid(),book.getRead_tid());
            }else{
                ReaderLauncher.openReader(this.getActivity(),bean.getNovelid(),bean.getChapterid());
            }
            return;
        } else {
            // Only the four popup actions fall through to dismiss the popup.
            return;
        }

        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusBar != null)
            statusBar.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("阅读历史页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "reading_history");
        MobclickAgent.onPageStart("阅读历史页面");
        // Runs only when a loader has been assigned.
        if (cacheLoader != null)
            cacheLoader.load(listView, null);
        if (firstResume) {
            firstResume = false;
        } else {
            onRefresh();
            new Thread(syncTask).start();
        }
        // The share dialog and its progress dialog may be null or closed; any error here is
        // ignored.
        try {
            if (shareDialog.progressDialog.isShowing())
                LoadingUtil.dismiss(shareDialog.progressDialog);
        } catch (Exception e) {
        }
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        setActivityTitle("阅读历史");
        try {
            ((WL_NomalActivity) getActivity())
                    .showNavRight();
        } catch (Exception e) {
        }
        listView.setBackgroundColor(Color.WHITE);
        popupView = LayoutInflater.from(getActivity()).inflate(LayoutIds.aa_readhis_pop, null);
        // Fixed popup size of 93 by 140 dp, converted to pixels.
        popupWindow = new PopupWindow(popupView, DensityUtil.dpToPx(AppContext.get(), 93), DensityUtil.dpToPx(AppContext.get(), 140));
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupView.findViewById(ViewIds.aa_rh_pop_bf).setOnClickListener(this);
        popupView.findViewById(ViewIds.aa_rh_pop_dele).setOnClickListener(this);
        popupView.findViewById(ViewIds.aa_rh_pop_share).setOnClickListener(this);
        popupView.findViewById(ViewIds.aa_rh_pop_info).setOnClickListener(this);
        // The nav-bar button lives in the activity layout, so it is looked up there and handled by
        // this fragment's onClick.
        getActivity().findViewById(ViewIds.zz_nav_right_iv).setOnClickListener(this);

        historyView = inflateLayout(LayoutIds.wl_sysread_history);
        continueText = (TextView) historyView.findViewById(ViewIds.wl_history_read_pos);
        continueView = historyView.findViewById(ViewIds.wl_history_inner);
        continueView.setOnClickListener(this);
        // The header is added to the list container only after a successful reply, so logged-out
        // users or failed requests never see it.
        if (UserPrefs.getInstance().isLoggedIn()) {
            ApiClient.UserLastRead request = new ApiClient.UserLastRead(UserPrefs.getInstance().getCurrentUser().getOpenid(), new ResponseCallback() {

                @Override
                public void onResponse(Wf_BaseBean bean) {
                    if (bean.isSucess()) {
                        ListBean.BookResult bresult = (ListBean.BookResult) bean;
                        Bean_Book book = bresult.getResult();
                        continueText.setText("继续阅读：您上次读到《" + book.getBookname() + "》 " + book.getTitle());
                        continueView.setTag(book);
                        listContainer.addView(historyView);
                    }
                }
            });
            RequestExecutor.execute(request);
        }

        confirmDialog = new NomalDialog(getActivity()) {

            @Override
            public void onConfirm() {
                // Applies the single-delete rule to every history book, collects the ids of
                // deleted books and removes their cache directories in one background call.
                ArrayList<String> delBooks = new ArrayList<String>();
                List<Nomal_Book> books = BookDao.listHistoryBooks();
                if (books != null) {
                    for (Nomal_Book book : books) {
                        if (book == null) continue;
                        if (book.getBook_self() == 1) {
                            book.setBook_history(0);
                            BookDao.saveBook(book);
                        } else {
                            BookDao.deleteBook(book);
                            delBooks.add(String.valueOf(book.getBookid()));
                        }
                    }
                }
                BookCache.deleteDirsAsync(delBooks);
                // The adapter is cleared before the reload, so no stale rows show while it runs.
                adapter.clear();
                ReadHistoryFragment.this.notifyDataSetChanged();
                ReadHistoryFragment.this.onRefresh();
            }
        };
        confirmDialog.setTitleText("是否清空阅读记录？");
        // The first sync starts here; later ones start from onResume.
        new Thread(syncTask).start();
        // Released again in onDestroy.
        statusBar = ImmersionHelper.with(this);
        statusBar.fitsSystemWindows(true);
        statusBar.fullScreen(false);
        statusBar.statusBarDarkFont(true);
        statusBar.init();
    }

    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        adapter = new ChapterListAdapter<Base_Bean>(getActivity());
        // Every row uses view type 0, drawn by HistoryReadAdapter2, which receives this fragment.
        HistoryReadAdapter2 han2 = new HistoryReadAdapter2(this);
        adapter.addType(0, han2);
        return adapter;
    }

}
