/*
 * Lists the reader comments for one book, page by page, under a header card for the book and above
 * a bar for writing a new comment. The book arrives as JSON in the launching intent and is read by
 * readTitleFromIntent. requestData pages through the server's comment list for its novel id,
 * parseList tags each comment as view type 5 and sets the page limit, and onDataLoaded appends the
 * rows to an adapter whose type 5 is drawn by CommentAdapter. Clicks open a comment's replies, the
 * comment dialog, the reader or the home screen, and an EmptyT event reloads the list. A scroll
 * listener swaps the title bar between the book name with a read button and the home and centre
 * views.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.account.CommentPresenter;
import app.adapter2.CommentAdapter;
import app.api.ApiUrls;
import app.bar.ImmersionHelper;
import app.bean.EmptyP;
import app.bean.EmptyT;
import reader.display.theme.ReaderFormats;
import app.data.local.BookDao;
import app.reader.ReaderLauncher;
import app.fragment.BasePagingFragment;
import app.image.PictureLoader;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.task.TaskCenter;
import app.bookshelf.nav.BookNavigator;
import app.util.ActivityUtil;
import app.util.JsonUtils;

/**
 * 书籍评论列表
 */
public class CommentFragment extends BasePagingFragment<Base_Bean> {

    /**
     * Built in createAdapter; the paging callbacks clear it and append to it.
     */
    public ChapterListAdapter<Base_Bean> adapter;
    /**
     * True when the intent says this screen was opened from the reader; the read buttons then
     * close the screen instead of launching the reader again.
     */
    public boolean fromRead;

    public TextView bookNameView;
    public TextView toReadView;
    public TextView toReadTopView;
    /**
     * First visible list index seen by the last scroll callback, so the title bar is updated only
     * when that index changes.
     */
    public int scrollPos = 0;
    public View goHomeView;
    public View topCenterView;
    public ImmersionHelper immersionBar;
    public Bean_Comment selectedComment;
    public String bookJson;
    /**
     * Decoded from bookJson and may be null; each use below checks it first.
     */
    public Bean_Book book;


    @SuppressWarnings("unchecked")
    @Override
    public void onFirstPageLoaded() {
        // onDataLoaded only appends, so the old rows are dropped here before a fresh first page is
        // added.
        adapter.clear();
    }

    @Override
    public void requestData(int pageIndex, ResponseCallback responseCallback) {
        // Without a book no request is sent, so the callback is never invoked.
        if (book != null) {
            RequestExecutor.execute(new ApiUrls.BookCommentListRequest(book.getNovelid(),
                    pageIndex, responseCallback));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDataLoaded(List<Base_Bean> data) {
        adapter.addData(data);
    }

    @Override
    public List<Base_Bean> parseList(Wf_BaseBean baseBean) {
        List<Base_Bean> list = new ArrayList<Base_Bean>();
        // The response must be a BookCommentList; any other type fails this cast.
        ListBean.BookCommentList listBeans = (ListBean.BookCommentList) baseBean;
        List<Bean_Comment> data = listBeans.getResult();
        // Integer.MAX_VALUE leaves paging open, while an empty page caps the limit at the current
        // page so no further pages are requested. For example, if page 4 returns no comments,
        // setPageCount(4) stops loading there.
        int pageCount = Integer.MAX_VALUE;
        if (listBeans.getResult() == null || listBeans.getResult().size() == 0) {
            pageCount = getCurrentPage();
        }
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Type 5 is the view type that createAdapter maps to CommentAdapter, so each
                // comment row is drawn by it.
                data.get(i).setWf_type(5);
                list.add(data.get(i));
            }
        }
        setPageCount(pageCount);
        return list;
    }

    @Override
    public void onEmptyShown() {
        super.onEmptyShown();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.aa_comment_reply_ll) {// 点击评论
            // The comment is passed on as JSON, and the title is its reply count plus a suffix;
            // for example, a count of 12 gives "12条回复".
            if (v.getTag() instanceof Bean_Comment) {
                selectedComment = (Bean_Comment) v.getTag();
                String json = JsonUtils.toJson(selectedComment);
                BookNavigator.openCommentDetailByInfo(getActivity(), json,
                        selectedComment.getReplyCount() + "条回复");
            }
        } else if (v.getId() == ViewIds.aa_reply_write_btn) {// 写评论
            if (book != null) {
                CommentPresenter presenter = new CommentPresenter(getActivity());
                presenter.showCommentDialog(book);
            }
        } else if (v.getId() == ViewIds.to_read || v.getId() == ViewIds.comments_to_read) {// 立即阅读
            // The title-bar and header read buttons both arrive here. A book that is not saved
            // locally opens in the reader with an empty chapter id, and a saved one resumes at its
            // stored chapter id.
            if (!fromRead) {
                if (book == null) {
                    return;
                }
                if (!BookDao.hasBook(book.getNovelid())) {
                    ReaderLauncher.openReader(getActivity(), book.getNovelid(), "");
                    return;
                }
                Nomal_Book read = BookDao.findBookById(book.getNovelid());
                ReaderLauncher.openReader(getActivity(), book.getNovelid(), read.getRead_tid());
                return;
            } else {
                // 从阅读页跳转过来的，直接关闭此页返回
                getActivity().finish();
            }
            // Reached only in the fromRead case, because the other branch always returns first.
            ActivityUtil.closePage(getActivity());
        } else if (v.getId() == ViewIds.go_home) {// 回到首页
            EventBus.getDefault().post(new EmptyP());
            TaskCenter.getInstance().refresh();
            ActivityUtil.closePage(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    /**
     * Any EmptyT posted on EventBus is delivered on the main thread and reloads the
     * list.
     */
    public void onEventMainThread(EmptyT eh) {
        // 刷新数据
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("评论列表页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "shuping");
        MobclickAgent.onPageStart("评论列表页面");
    }

    @Override
    public void readTitleFromIntent(Intent intent) {
        super.readTitleFromIntent(intent);
        // Reads the entry source and the book JSON. registerEvents and requestData use book, so
        // this must run before them.
        fromRead = intent.getBooleanExtra("key_isfromread", false);
        bookJson = intent.getStringExtra("key_bookinfo");
        book = JsonUtils.fromJson(bookJson, Bean_Book.class);
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        // Opaque light grey ARGB background behind the list rows.
        listView.setBackgroundColor(0xfff6f6f6);
        // 标题栏
        WL_NomalActivity wl_nomalActivity = (WL_NomalActivity) getActivity();
        // The title-bar views belong to the host activity, which must be a WL_NomalActivity or
        // this cast fails.
        bookNameView = (TextView) wl_nomalActivity.findViewById(ViewIds.comments_bookname);
        toReadView = (TextView) wl_nomalActivity.findViewById(ViewIds.comments_to_read);
        toReadView.setOnClickListener(this);
        goHomeView = wl_nomalActivity.findViewById(ViewIds.go_home);
        goHomeView.setVisibility(View.VISIBLE);
        goHomeView.setOnClickListener(this);
        topCenterView = wl_nomalActivity.findViewById(ViewIds.zz_nav_topcenter);

        View view = inflateLayout(LayoutIds.wl_comment_top_book);
        ImageView image = (ImageView) view.findViewById(ViewIds.tr_book_image);
        TextView title = (TextView) view.findViewById(ViewIds.nomal_title);
        TextView author = (TextView) view.findViewById(ViewIds.nomal_author);
        TextView desc = (TextView) view.findViewById(ViewIds.nomal_status);
        toReadTopView = (TextView) view.findViewById(ViewIds.to_read);
        toReadTopView.setOnClickListener(this);
        // 字体加粗
        ((TextView) view.findViewById(ViewIds.top_title)).getPaint().setFakeBoldText(true);
        // Without a book the header card keeps its layout defaults.
        if (book != null) {
            Nomal_Book book2 = BookDao.findBookById(book.getNovelid());
            // The label changes only for a book saved locally: a non-empty stored chapter id gives
            // the continue-reading text and an empty one the start-reading text. A book that is
            // not saved keeps the layout's text.
            if (book2 != null) {
                if (book2.getRead_tid() != null && !book2.getRead_tid().isEmpty()) {
                    toReadView.setText("继续阅读");
                    toReadTopView.setText("继续阅读");
                } else {
                    toReadView.setText("立即阅读");
                    toReadTopView.setText("立即阅读");
                }
            }
            PictureLoader.getInstance().display(book.getBookimage(),image);
            title.setText(book.getBookname());
            bookNameView.setText(book.getBookname());
            author.setText("作者：" + book.getAuthorname());
            String classname = book.getClassname();
            // Category and serial-status text from the server are used when present; otherwise
            // ReaderFormats derives them from the numeric class and serial codes.
            if (TextUtils.isEmpty(classname)) {
                classname = ReaderFormats.toCategoryName(book.getNovelclass());
            }

            String isserial = book.getIsserial();
            if (TextUtils.isEmpty(isserial)) {
                isserial = ReaderFormats.getSerialStatus(book.getIslianzai());
            }
            int content_byte = book.getContentbyte();

            String serialStatus = isserial;
            // contentbyte is used unless it is 0. For example, contentbyte 0 with wordcount 250000
            // formats 250000. The description then reads category, a slash, serial status, a dot
            // and the word count.
            String wordCount = ReaderFormats.formatWordCount(content_byte == 0 ? book
                    .getWordcount() : content_byte);
            desc.setText(classname + "  /  " + serialStatus + " · " + wordCount);
        }
        // The card is added even when book is null, so the header always holds the card's layout.
        headerContainer.addView(view);

        View contentView = inflateLayout(LayoutIds.aa_commentreply_send);
        contentView.findViewById(ViewIds.aa_reply_write_btn).setOnClickListener(this);
        bottomContainer.addView(contentView);

        footerContainer.addView(inflateLayout(LayoutIds.wl_list_end));
        // 设置沉浸式状态栏
        immersionBar = ImmersionHelper.attach(this);
        immersionBar.setTransparentStatusBar(true);
        immersionBar.setNavigationBarEnabled(false);
        immersionBar.setFitsSystemWindows(true);
        immersionBar.init();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Acts only when the first visible index has changed. Past index 1 the title bar
                // shows the book name and read button and hides the home and centre views; at
                // index 0 or 1 it shows them again. Each visibility is checked before it is set,
                // so views already in the right state are left alone.
                if (scrollPos != firstVisibleItem) {
                    int visibility = toReadView.getVisibility();
                    if (firstVisibleItem > 1) {
                        if (visibility == View.GONE)
                            toReadView.setVisibility(View.VISIBLE);
                        if (bookNameView.getVisibility() == View.GONE)
                            bookNameView.setVisibility(View.VISIBLE);
                        if (goHomeView.getVisibility() == View.VISIBLE)
                            goHomeView.setVisibility(View.GONE);
                        if (topCenterView.getVisibility() == View.VISIBLE)
                            topCenterView.setVisibility(View.GONE);
                    } else {
                        if (visibility == View.VISIBLE)
                            toReadView.setVisibility(View.GONE);
                        if (bookNameView.getVisibility() == View.VISIBLE)
                            bookNameView.setVisibility(View.GONE);
                        if (goHomeView.getVisibility() == View.GONE)
                            goHomeView.setVisibility(View.VISIBLE);
                        if (topCenterView.getVisibility() == View.GONE)
                            topCenterView.setVisibility(View.VISIBLE);
                    }
                }
                scrollPos = firstVisibleItem;
            }
        });
    }

    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        adapter = new ChapterListAdapter<>(getActivity());
        // Type 5 matches the value parseList sets on each comment.
        adapter.addViewType(5, new CommentAdapter(this));
        return adapter;
    }

}
