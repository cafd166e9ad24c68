/*
 * Shows one book's detail page: a header with the title, serial status and ticket, red packet,
 * support and comment counts, above list sections for the author's other works and for further
 * reading. loadPage requests the book by the id read in readTitleFromIntent. parseList fills the
 * header from the response and turns the two book lists into section beans, and onDataLoaded hands
 * them to the adapter, whose delegates are picked by each section's wf_type. Clicks open popups,
 * navigation or a support request, and the EventBus handlers raise the shown counts after gifts
 * without a reload.
 */
package app.bookinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Counts;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;

import app.account.LoginGuard;
import frame.adapter.ListAdapterBase;
import frame.adapter.ChapterListAdapter;
import app.adapter2.BookGridFourDelegate;
import app.adapter2.FindLeftListAdapter;
import app.adapter2.HomeListDelegate;
import app.api.ApiClient.GiftSupport;
import app.api.ApiUrls;
import app.bar.ImmersionHelper;
import app.bean.EmptyP;
import app.bean.EmptyY;
import app.bean.IntRange;
import app.bookshelf.nav.BookNavigator;
import app.common.dialog.LoadingDialog;
import app.data.manager.UserPrefs;
import app.util.DeviceInfo;
import app.fragment.BasePagingFragment;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.core.popup.BasePopup;
import app.popup.GuardPopup;
import app.popup.RedPacketPopup;
import reader.display.theme.ReaderFormats;
import app.resource.ColorIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.share.ShareDialog;
import app.task.TaskCenter;
import app.util.AppContext;
import app.util.ActivityUtil;
import app.util.JsonUtils;
import app.util.NetworkUtil;
import app.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * @描述: 书的详情  包括1.上面书籍信息，按钮 2.下面：其它作品，热门推荐
 */

public class BookInfoFragment extends BasePagingFragment<Base_Bean> {

    /**
     * Built in createAdapter; onDataLoaded uses it without a null check, so createAdapter must
     * have run before data arrives.
     */
    public ChapterListAdapter<Base_Bean> adapter;
    /**
     * Header text views bound in registerEvents; parseList and both event handlers write to them,
     * so neither may run before registerEvents.
     */
    public TextView statusView, ticketCountView, redpackCountView, supportCountView,
            commentCountView, supportTextView;
    /**
     * Parsed from the book's novelcounts JSON; it stays unset when that string is empty, and both
     * event handlers then return without changing anything.
     */
    public Bean_Counts counts;
    /**
     * The book from the last parsed response; it is null before the first load, which the ticket,
     * red packet and support branches of onClick check.
     */
    public Bean_Book book;
    public TextView titleView;
    public LoginGuard loginGate;
    /**
     * Running totals from IntRange events, added on top of the loaded counts; parseList does not
     * reset them, so they carry over when the header is filled again.
     */
    public int ticketsAdded = 0;
    public int redpacksAdded = 0;
    public LoadingDialog progressDialog;
    public ImmersionHelper immersionHelper;
    /**
     * Comes from the key_bookid intent extra; while it is empty, loadPage sends nothing.
     */
    public String bookId;

    @Override
    public boolean shouldStopLoadMoreAtEnd() {
        return false;
    }

    @Override
    public void onFirstPageLoaded() {
        // The null check covers a first page that arrives while adapter is still unset.
        if (adapter != null)
            adapter.refresh();
    }

    @Override
    public void loadPage(int page, ResponseCallback mcallback) {
        // Without an id no request is made and mcallback is never called; page is not used, so
        // every call asks for the same book.
        if (TextUtils.isEmpty(bookId))
            return;
        RequestExecutor.execute(new ApiUrls.ReadMoreRequest(bookId, mcallback));
    }

    @Override
    public void onDataLoaded(List<Base_Bean> data) {
        adapter.setData(data);
    }

    @Override
    public List<Base_Bean> parseList(Wf_BaseBean data) {
        List<Base_Bean> datas = new ArrayList<Base_Bean>();
        // The cast expects the BookResult that ReadMoreRequest returns; a null book makes this
        // method return null instead of a list.
        ListBean.BookResult bk = (ListBean.BookResult) data;
        book = bk.getResult();
        if (book == null)
            return null;
        titleView.setText(book.getBookname());
        // An empty novelcounts skips the counts, the stored support check and the support text,
        // and leaves counts as it was.
        if (!book.getNovelcounts().isEmpty()) {
            counts = JsonUtils.fromJson(book.getNovelcounts(), Bean_Counts.class);
            ticketCountView.setText(ReaderFormats.formatCountWan(counts.getAllyuepiao()) + "");
            redpackCountView.setText(ReaderFormats.formatCountWan(counts.getAllredpack()) + "");
            supportCountView.setText(ReaderFormats.formatCountWan(counts.getAllsupport()) + "");
            commentCountView.setText(ReaderFormats.formatCountWan(counts.getAllcomment()) + "");

            // The stored support value is compared with the current time in seconds: a stored
            // value 600 above now marks the book as supported even when the loaded book was not.
            if (UserPrefs.getInstance().getSupport(book.getNovelid()) > (int)(System.currentTimeMillis() / 1000)){
                book.setSupport(true);
            }

            if (book.isSupport()) {
                supportTextView.setText("");
            }
        }
        // A value of 1 shows the continuing-serial message; any other value clears the line.
        statusView.setText(book.getIslianzai() == 1 ? "未完待续，作者奋笔中~" : "");
        // The author's other works become a section with sectionid -2, which onClick checks before
        // its more button opens the author page.
        if (book.getListauthor() != null && book.getListauthor().size() != 0) {
            Bean_HomeList temp = new Bean_HomeList();
            temp.setTr_booklist(book.getListauthor());
            temp.setName("作者的其他作品");
            temp.setSectionid(-2);
            temp.setSectionname("");
            // Layout follows list size: 4 or more books use type 13 (BookGridFourDelegate),
            // exactly 3 use type 12 (HomeListDelegate), and 1 or 2 use type 11
            // (FindLeftListAdapter), as registered in createAdapter.
            if (book.getListauthor().size() >= 4)
                temp.setWf_type(13);
            else if (book.getListauthor().size() == 3)
                temp.setWf_type(12);
            else
                temp.setWf_type(11);
            datas.add(temp);
        }
        // The read-more section is added second, so it follows the author section when both exist;
        // it uses the same size rule, sets pagetype 3 and never gets sectionid -2.
        if (book.getListreadmore() != null && book.getListreadmore().size() != 0) {
            Bean_HomeList temp = new Bean_HomeList();
            temp.setTr_booklist(book.getListreadmore());
            temp.setName("");
            if (book.getListreadmore().size() >= 4)
                temp.setWf_type(13);
            else if (book.getListreadmore().size() == 3)
                temp.setWf_type(12);
            else
                temp.setWf_type(11);
            temp.setPagetype(3);
            datas.add(temp);
        }
        // When the book has neither list, the result is empty rather than null.
        return datas;
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first; then the view id selects a single branch.
        super.onClick(v);
        if (v.getId() == ViewIds.nomal_contain_inner || v.getId() == ViewIds.nomal_contain_inner_01) {
            // Book cells carry their Bean_Book as tag; the instanceof check also rejects a null
            // tag.
            if (v.getTag() instanceof Bean_Book) {
                Bean_Book b = (Bean_Book) v.getTag();
                if (b != null) {
                    BookNavigator.openBookDetailById(getActivity(), 1, b.getNovelid(), b.getBookname());

                }
            }
        } else if (v.getId() == ViewIds.inner_more_novel) {
            if (v.getTag() instanceof Bean_HomeList) {
                // Only the author section reacts to its more button; the read-more section has no
                // -2 sectionid and falls through.
                if (((Bean_HomeList) v.getTag()).getSectionid() == -2) {
                    BookNavigator.openAuthor(getActivity(), book.getAuthorid());
                }
            }
        } else if (v.getId() == //月票
                ViewIds.wl_bookinfo_ticket) {
            // Ticket and red packet popups need a loaded book and a passing login check; a false
            // checkLogin simply ends the click.
            if (book == null || !loginGate.checkLogin())
                return;
            BasePopup popup = new GuardPopup(getActivity(), book);
            popup.setGravity(Gravity.CENTER_VERTICAL);
            popup.show();
        } else if (v.getId() == //红包
                ViewIds.wl_bookinfo_redpack) {
            if (book == null || !loginGate.checkLogin())
                return;
            RedPacketPopup popup = new RedPacketPopup(getActivity(), book.getNovelid(), ReaderFormats.buildUserHeadUrl(book.getAuthorid()));
            popup.setGravity(Gravity.CENTER_VERTICAL);
            popup.show();
        } else if (v.getId() == ViewIds.wl_bookinfo_support) {//打赏
            if (book == null) {
                ToastUtil.showResult(false, "");
                return;
            }
            if (!loginGate.checkLogin()) {
                return;
            }
            // A support request is sent only while isSupport is false, which the stored-expiry
            // check in parseList can already have set.
            if (!book.isSupport()) {
                progressDialog.setMessage("");
                if (progressDialog.isShowing()) {
                    progressDialog.show();
                }

                // Success and code -502 both mark the book as supported, store an expiry, post
                // EmptyY and update the support text. Any other code shows the server message, or
                // a network notice when offline with no message, and returns early so the support
                // text is left unchanged.
                RequestExecutor.execute(new GiftSupport(book.getNovelid(), UserPrefs.getInstance().getCurrentUser().getOpenid(), new ResponseCallback() {
                    @Override
                    public void onResponse(Wf_BaseBean data) {
                        if (data.isSucess()) {
                            book.setSupport(true);
                            // This stored expiry is what parseList compares with the current time
                            // on later loads of the same book.
                            UserPrefs.getInstance().setSupport(book.getNovelid(), DeviceInfo.getSupportExpiry());
                            EventBus.getDefault().post(new app.bean.EmptyY());
                            ToastUtil.showResult(true, "");
                        } else if (data.getWf_code() == -502) {
                            book.setSupport(true);
                            UserPrefs.getInstance().setSupport(book.getNovelid(), DeviceInfo.getSupportExpiry());
                            ToastUtil.showResult(false, "");
                            EventBus.getDefault().post(new app.bean.EmptyY());
                        } else {
                            String message;
                            if (!TextUtils.isEmpty(data.getMessage())) {
                                message = data.getMessage();
                            } else if (!NetworkUtil.from(AppContext.getContext()).isConnected()) {
                                ToastUtil.showText("");
                                return;
                            } else {
                                message = "";
                            }
                            ToastUtil.showResult(false, message);
                            return;
                        }
                        supportTextView.setText("");

                    }

                }));

            } else {
                ToastUtil.showResult(false, "");
            }
        } else if (v.getId() == //分享
                ViewIds.bookinfo_top_share) {
            // Any exception from building or showing the share dialog is caught and ignored.
            try {
                new ShareDialog(getActivity(), book).show();
            } catch (Exception e) {

            }
        } else if (v.getId() == //回到主界面
                ViewIds.bookinfo_top_home) {
            EventBus.getDefault().post(new EmptyP());
            TaskCenter.getInstance().openTask();
            ActivityUtil.finishActivity(getActivity());
        } else if (v.getId() == //评论
                ViewIds.wl_bookinfo_comment) {
            // The whole book is passed to the next screen as a JSON string together with bookId.
            String st = JsonUtils.toJson(book);
            BookNavigator.openBookRead(getActivity(), bookId, st, "", false);
        } else if (v.getId() == ViewIds.zz_nav_left) {
            getActivity().finish();
            ActivityUtil.finishActivity(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionHelper != null) {
            immersionHelper.destroy();
        }
    }

    /**
     * EventBus main-thread handler for gift results: start adds to tickets and end to red packets.
     * Example: a loaded ticket total of 120 with 3 already added and an event start of 2 gives
     * ticketsAdded 5 and shows formatCountWan(125).
     */
    public void onEventMainThread(IntRange range) {
        if (counts == null)
            return;
        redpacksAdded += range.getEnd();
        ticketsAdded += range.getStart();
        ticketCountView.setText(ReaderFormats.formatCountWan(counts.getAllyuepiao() + ticketsAdded) + "");
        redpackCountView.setText(ReaderFormats.formatCountWan(counts.getAllredpack() + redpacksAdded) + "");

    }

    /**
     * Always shows the loaded support total plus one, so repeated EmptyY events keep that same
     * value instead of counting up.
     */
    public void onEventMainThread(EmptyY emptyY) {
        if (counts == null)
            return;
        supportCountView.setText(ReaderFormats.formatCountWan(counts.getAllsupport() + 1) + "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume starts with onPageStart.
        MobclickAgent.onPageEnd("");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "reading_page_booktuijian");
        MobclickAgent.onPageStart("");
    }

    @Override
    public void readTitleFromIntent(Intent intent) {
        super.readTitleFromIntent(intent);
        // Supplies bookId for loadPage; a missing extra leaves it null, which loadPage treats as
        // empty.
        bookId = intent.getStringExtra("key_bookid");
    }

    @Override
    public void registerEvents() {
        // Hides the host activity's toolbar; any exception, for example when the host is not a
        // WL_NomalActivity, is swallowed so the page still builds.
        try {
            ((WL_NomalActivity) (getActivity())).findViewById(ViewIds.nomal_toolbar).setVisibility(View.GONE);
        } catch (Exception e) {
        }
        // The top bar with title, share, back and home buttons goes into topContainer, and the
        // book header goes into headerContainer.
        View top = inflateLayout(LayoutIds.bookcontinue_top_view);
        titleView = (TextView) top.findViewById(ViewIds.title);
        top.findViewById(ViewIds.bookinfo_top_share).setOnClickListener(this);
        top.findViewById(ViewIds.zz_nav_left).setOnClickListener(this);
        top.findViewById(ViewIds.bookinfo_top_home).setOnClickListener(this);
        topContainer.addView(top);
        View header = inflateLayout(LayoutIds.wf_continue_top);
        headerContainer.addView(header);
        // Immersive bar setup for full screen; onDestroy releases this helper.
        immersionHelper = ImmersionHelper.with(this);
        immersionHelper.setStatusBarDarkMode(true);
        immersionHelper.setNavigationBarDarkMode(false);
        immersionHelper.setFullScreen(true);
        immersionHelper.setStatusBarColor(true, ColorIds.normal_listview_bg);
        immersionHelper.init();
        // Header views are looked up after the header is added to headerContainer, and their
        // clicks all route to onClick.
        statusView = ((TextView) headerContainer.findViewById(ViewIds.nomal_status));
        headerContainer.findViewById(ViewIds.wl_bookinfo_support).setOnClickListener(this);
        headerContainer.findViewById(ViewIds.wl_bookinfo_redpack).setOnClickListener(this);
        headerContainer.findViewById(ViewIds.wl_bookinfo_ticket).setOnClickListener(this);
        headerContainer.findViewById(ViewIds.wl_bookinfo_comment).setOnClickListener(this);
        ticketCountView = (TextView) headerContainer.findViewById(ViewIds.wl_bookifo_ticket_tv);
        redpackCountView = (TextView) headerContainer.findViewById(ViewIds.wl_bookifo_repack_tv);
        supportCountView = (TextView) headerContainer.findViewById(ViewIds.wl_bookifo_support_tv);
        supportTextView = (TextView) headerContainer.findViewById(ViewIds.bookinfo_support_tv);
        commentCountView = (TextView) headerContainer.findViewById(ViewIds.wl_bookifo_comment_tv);
        super.registerEvents();
        listView.setPullRefreshEnable(false);

        // Created last; the ticket, red packet and support branches of onClick depend on them.
        loginGate = new LoginGuard(getActivity());
        progressDialog = new LoadingDialog(getActivity());
    }

    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        // The delegate keys 11, 12 and 13 must match the wf_type values that parseList sets on
        // each section.
        adapter = new ChapterListAdapter(getActivity());
        adapter.addDelegate(12, new HomeListDelegate(this));
        adapter.addDelegate(13, new BookGridFourDelegate(this));
        adapter.addDelegate(11, new FindLeftListAdapter(this));
        return adapter;
    }


}
