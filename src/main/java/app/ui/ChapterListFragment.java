/*
 * Shows one book's table of contents as a list that can be flipped between ascending and
 * descending order. readTitleFromIntent takes bookId and the book JSON from the intent, and
 * registerEvents builds the header with the chapter count, serial status and order toggle.
 * parseList turns each server response into list items and scrolls toward the last-read chapter
 * stored by BookDao. The chapters field is shared by parseList and onClick, and its order matches
 * isDescending. Each resume after the first reloads the list.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.ApiUrls;
import app.bar.ImmersionHelper;
import app.adapter2.ChapterItemDelegate;
import app.data.local.BookDao;
import app.data.sync.BookCache;
import app.fragment.BasePagingFragment;
import app.reader.ReaderLauncher;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.JsonUtils;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * Items are Base_Bean, so the Bean_Chapter rows can pass through the generic paging base and
 * ChapterListAdapter.
 */
public class ChapterListFragment
        extends BasePagingFragment<Base_Bean> {

    public Bean_Book book;
    public String bookInfoJson;
    public String bookId;
    public ChapterListAdapter<Base_Bean> bookAdapter;
    public TextView chaptersSizeView;
    public TextView bookStatusView;
    public TextView chaptersRankView;
    /**
     * True when chapters and the adapter show the last chapter first; onClick flips it, and
     * parseList reads it when a new list arrives.
     */
    public boolean isDescending = false;
    public ImageView chaptersIv;
    public Animation rotateToDescendingAnim;
    public Animation rotateToAscendingAnim;
    /**
     * Chapter list in its displayed order, reversed in place on each order toggle; it stays null
     * until a response carries a result, and onClick ignores the toggle until then.
     */
    public List<Bean_Chapter> chapters;
    public ImmersionHelper statusManager;
    /**
     * False until the first onResume, so the initial resume does not call onRefresh.
     */
    public boolean isResumedOnce;

    @Override
    public void onFirstPageLoaded() {
        bookAdapter.clearItems();
    }

    @Override
    public void request(int pageNo, ResponseCallback responseCallback) {
        // pageNo is not sent: each call asks for the whole chapter list for bookId, and
        // responseCallback receives the result.
        RequestExecutor.execute(new ApiUrls.BookChapterListRequest(responseCallback, bookId));
    }

    @Override
    public void onDataLoaded(List<Base_Bean> list) {
        bookAdapter.setItems(list);
    }

    @Override
    public List<Base_Bean> parseList(Wf_BaseBean bean) {
        List<Base_Bean> re = new ArrayList<Base_Bean>();
        // The cast expects the bean delivered for BookChapterListRequest to be a
        // ListBean.BookChapteList.
        ListBean.BookChapteList pageBean = (ListBean.BookChapteList) bean;

        // The kept list, which may already be reversed, is replaced only on the first load or when
        // the server count differs. For example, 120 cached and 120 returned keeps the current
        // order, while 121 returned replaces it, reversed if the order is descending. A null
        // result keeps the old list.
        if(chapters == null || (pageBean.getResult() != null && pageBean.getResult().size() != chapters.size())){
            chapters = pageBean.getResult();
            if(isDescending){
                Collections.reverse(chapters);
            }
        }

        // Covers both a null result on first load and an empty chapter list; in either case no
        // count text or scroll is applied.
        if(chapters == null || chapters.size() ==0){
            return re;
        }
        // 3 is the chapter item type registered in createAdapter()
        for (Bean_Chapter chapter : chapters) {
            chapter.setWf_type(3);
        }

        // Header reads 共N章, e.g. 共120章 for 120 chapters.
        chaptersSizeView.setText("共" + chapters.size() + "章");

        re.addAll(chapters);

        // In ascending order the target row is chapterPosition of the stored read_tid, minus one,
        // plus the header rows. For example, position 5 with one header row selects row 5. In
        // descending order the list jumps to the top.
        if(BookDao.hasBook(bookId)){
            Nomal_Book bookRecord = BookDao.findBookById(bookId);
            BookCache bookCache = new BookCache(bookRecord);
            if(!isDescending){
                listView.setSelection(bookCache.chapterPosition(bookRecord.getRead_tid()) - 1 + listView.getHeaderViewsCount());
            }else {
                listView.setSelection(0);
            }

        }

        return re;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Chapter rows carry their Bean_Chapter as the view tag; a tag of any other type is
        // ignored.
        if (v.getId() == ViewIds.chapter_ll) {
            if (v.getTag() instanceof Bean_Chapter) {
                Bean_Chapter chapter = (Bean_Chapter) v.getTag();
                ReaderLauncher.openReader(getActivity(), bookId, String.valueOf(chapter.getChapterid()));
            }
        }else if(v.getId() == ViewIds.chapters_rank || v.getId() == ViewIds.chapters_iv){
            if(chapters == null){
                return;
            }
            // Both branches reverse chapters in place, rebuild the adapter from a fresh copy,
            // reposition the list and swap the label and arrow. Only the new flag value, the label
            // and the animation differ.
            if(isDescending){
                isDescending = false;
                ArrayList<Base_Bean> list = new ArrayList<Base_Bean>();
                Collections.reverse(chapters);
                bookAdapter.clearItems();
                list.addAll(chapters);
                bookAdapter.setItems(list);
                bookAdapter.notifyDataSetChanged();

                if(BookDao.hasBook(bookId)){
                    Nomal_Book bookRecord = BookDao.findBookById(bookId);
                    BookCache bookCache = new BookCache(bookRecord);
                    // isDescending was just set to false, so this branch scrolls back to the
                    // last-read chapter.
                    if(!isDescending){
                        listView.setSelection(bookCache.chapterPosition(bookRecord.getRead_tid()) - 1 + listView.getHeaderViewsCount());
                    }else {
                        listView.setSelection(0);
                    }

                }

                chaptersRankView.setText("正序");
                chaptersIv.startAnimation(rotateToAscendingAnim);
            }else{
                isDescending = true;
                ArrayList<Base_Bean> list = new ArrayList<Base_Bean>();
                Collections.reverse(chapters);
                bookAdapter.clearItems();
                list.addAll(chapters);
                bookAdapter.setItems(list);
                bookAdapter.notifyDataSetChanged();

                if(BookDao.hasBook(bookId)){
                    Nomal_Book bookRecord = BookDao.findBookById(bookId);
                    BookCache bookCache = new BookCache(bookRecord);
                    // isDescending is now true, so this toggle always jumps to the top, where the
                    // last chapter now sits.
                    if(!isDescending){
                        listView.setSelection(bookCache.chapterPosition(bookRecord.getRead_tid()) - 1 + listView.getHeaderViewsCount());
                    }else {
                        listView.setSelection(0);
                    }

                }

                chaptersRankView.setText("倒序");
                chaptersIv.startAnimation(rotateToDescendingAnim);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusManager != null) {
            statusManager.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("章节目录列表页面");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume only records itself; each later one calls onRefresh. parseList keeps
        // the current list when the count is unchanged, so a descending order survives a refresh
        // that returns the same number of chapters.
        if(isResumedOnce){
            onRefresh();
        }else {
            isResumedOnce = true;
        }

        MobclickAgent.onPageStart("章节目录列表页面");
    }

    @Override
    public void readTitleFromIntent(Intent intent) {
        super.readTitleFromIntent(intent);
        // registerEvents finishes the activity when bookId is empty, and shows the status only
        // when book is non-null.
        bookId = intent.getStringExtra("key_bookid");
        bookInfoJson = intent.getStringExtra("key_bookinfo");
        book = JsonUtils.fromJson(bookInfoJson, Bean_Book.class);
    }

    @Override
    public void registerEvents() {
        View chapterListLayout = inflateLayout(LayoutIds.chapter_list_layout);
        chaptersIv = chapterListLayout.findViewById(ViewIds.chapters_iv);
        chaptersIv.setOnClickListener(this);

        bookStatusView = chapterListLayout.findViewById(ViewIds.book_status);
        chaptersRankView = chapterListLayout.findViewById(ViewIds.chapters_rank);
        chaptersRankView.setOnClickListener(this);
        chaptersSizeView = chapterListLayout.findViewById(ViewIds.chapters_size);

        if(book != null){
            // The status text prefers the isserial string; otherwise islianzai 1 shows 连载中 and any
            // other value shows 完结.
            bookStatusView.setText(!TextUtils.isEmpty(book.getIsserial())? book.getIsserial():(book.getIslianzai() == 1 ? "连载中" : "完结"));
        }

        super.registerEvents();

        try {
            WL_NomalActivity activity = (WL_NomalActivity) getActivity();
            activity.showGoHome();
        } catch (Exception ex) {
            // the host is not always a WL_NomalActivity
        }

        // This check runs after the views are inflated and bound but before the layout is
        // attached, so an empty bookId finishes the activity without the header ever being added.
        if (TextUtils.isEmpty(bookId)) {
            getActivity().finish();
            return;
        }
        containerLayout.addView(chapterListLayout);

        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);
        listView.setBackgroundColor(0xffffffff);

        // Both arrows rotate about their own centre over 180 ms. fillAfter keeps the arrow at -180
        // or 0 degrees after each run, so it reflects the current order.
        rotateToDescendingAnim = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateToDescendingAnim.setDuration(180);
        rotateToDescendingAnim.setFillAfter(true);

        rotateToAscendingAnim = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateToAscendingAnim.setDuration(180);
        rotateToAscendingAnim.setFillAfter(true);

        // Created last and released in onDestroy, whose null check covers a fragment destroyed
        // after the early return above.
        statusManager = ImmersionHelper.with(this);
        statusManager.setStatusBarDark(true);
        statusManager.setNavigationBarDark(false);
        statusManager.setFitsSystemWindows(true);
        statusManager.init();
    }

    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        bookAdapter = new ChapterListAdapter<>(getActivity());
        // Registered under type 3 to match the wf_type set in parseList; the delegate gets bookId
        // as it is when createAdapter runs.
        bookAdapter.addItemDelegate(3, new ChapterItemDelegate(this, bookId));
        return bookAdapter;
    }
}
