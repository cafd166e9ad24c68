/*
 * Builds and launches intents for the single host activity WL_NomalActivity, which shows whichever
 * page type the intent carries. Almost every opener follows the same steps: createIntent, then
 * setTypeAndTitle to store the page type and a title, then page-specific extras, then
 * startWithTransition. openRecommend and openBook turn a server item's jumptype into one of these
 * calls. Where login is needed they send logged-out users to page 3 instead, attaching the wanted
 * jumptype where the code supplies one. The type numbers are the keys that FragmentRouter maps to
 * fragment classes.
 */
package app.bookshelf.nav;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_TuiJian;
import com.prinetra.main.WL_NomalActivity;

import app.reader.ReaderLauncher;
import app.data.manager.UserPrefs;
import app.resource.ResourceIds2;
import app.popup.AnnouncementPopup;

import app.util.ActivityUtil;
import app.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 页面跳转：通过 WL_NomalActivity 打开各页面
 */
public class BookNavigator {

    /**
     * Opens page type 28 with an empty title, passing the text under KEY_VIP_DESC.
     */
    public static final void openVipDesc(Activity activity, String vip) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, 28, "");
        intent.putExtra("KEY_VIP_DESC", vip);
        startWithTransition(activity, intent);
    }

    /**
     * Every opener in this class launches through here, except the logged-out jumptype 11
     * branches, which call startActivity directly and so skip ActivityUtil.overrideTransition.
     */
    public static final void startWithTransition(Activity activity, Intent intent) {
        activity.startActivity(intent);
        ActivityUtil.overrideTransition(activity);
    }

    /**
     * The page type goes through ActivityUtil.setPageType, and key_title is never null: a null or
     * empty title is stored as "".
     */
    public static final void setTypeAndTitle(Intent intent, int type, String title) {
        ActivityUtil.setPageType(intent, type);
        intent.putExtra("key_title", TextUtils.isEmpty(title) ? "" : title);
    }

    /**
     * Every page opened here targets WL_NomalActivity, whatever its type; only the page type extra
     * tells pages apart.
     */
    public static final Intent createIntent(Activity activity) {
        return new Intent(activity, WL_NomalActivity.class);
    }

    /**
     * 推荐跳转
     */
    public static final void openRecommend(Activity activity, Bean_TuiJian bean_tuiJian) {
        //bean_tuiJian.getJumptype()---0 打开详情页  1 打开充值页面  2 打开外链
        if (bean_tuiJian == null) {
            // A null item only shows the open_banner_error toast; nothing is launched.
            ToastUtil.show(false, activity.getResources().getString(ResourceIds2.open_banner_error));
        } else {
            // Dispatch on jumptype: 0 detail page, 1 recharge, 2 web page, 3 page 40, 4 reader at
            // a chapter, 5 page 18, 7 page 22, 9 announcement popup, 10 page 35, 11 H5 page.
            if (bean_tuiJian.getJumptype() == 0) {
                // A novel id of "0" is skipped silently, with no toast.
                if (!bean_tuiJian.getNovelid().equals("0")) {
                    BookNavigator.openBookDetailById(activity, 1, bean_tuiJian.getNovelid(), "");
                }
            } else if (bean_tuiJian.getJumptype() == 1) {
                // Logged-out users get the login page (type 3) with jumptype 1 attached instead of
                // the recharge page; types 3 and 7 below do the same with 3 and 7.
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    BookNavigator.openPageWithJumpType(activity, 3, 1);
                } else
                    BookNavigator.openRecharge(activity, "知道啦");
            } else if (bean_tuiJian.getJumptype() == 2) {
                // An empty URL does nothing; otherwise the item's title becomes the page title and
                // the title filter is empty.
                if (!bean_tuiJian.getUrl().isEmpty()) {
                    BookNavigator.openWebPage(activity, bean_tuiJian.getUrl(), "", bean_tuiJian.getTitle());
                }
            } else if (bean_tuiJian.getJumptype() == 3) {
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    BookNavigator.openPageWithJumpType(activity, 3, 3);
                } else
                    BookNavigator.openPageOnly(activity, 40);
            } else if (bean_tuiJian.getJumptype() == 4) {
                // Both ids must differ from "0": novel "123" with chapter "0" opens nothing.
                if (!bean_tuiJian.getNovelid().equals("0") && !bean_tuiJian.getChapterid().equals("0"))
                    ReaderLauncher.openReader(activity, bean_tuiJian.getNovelid(), bean_tuiJian.getChapterid());
            } else if (bean_tuiJian.getJumptype() == 5) {
                BookNavigator.openPage(activity, 18);
            } else if (bean_tuiJian.getJumptype() == 7) {
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    BookNavigator.openPageWithJumpType(activity, 3, 7);
                } else
                    BookNavigator.openTabPage(activity, 22);
            } else if (bean_tuiJian.getJumptype() == 9) {
                // Type 9 opens no page; it shows an AnnouncementPopup of type 16 filled from this
                // item.
                AnnouncementPopup announcementPopup = new AnnouncementPopup(activity);
                announcementPopup.setType(16);
                announcementPopup.showRecommend(bean_tuiJian);
                announcementPopup.show();
            } else if (bean_tuiJian.getJumptype() == 10) {
                BookNavigator.openPageOnly(activity, 35);
            } else if (bean_tuiJian.getJumptype() == 11) {
                if (bean_tuiJian.getUrl().isEmpty())
                    return;
                // An empty URL has already returned, so the login intent below always carries a
                // non-empty key_h5_url.
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    // Logged out: open the login page directly with jumptype 11, the H5 URL and
                    // the title, adding FLAG_ACTIVITY_NEW_TASK, then return before openH5Page.
                    Intent intent = new Intent(activity, WL_NomalActivity.class);
                    ActivityUtil.setPageType(intent, 3);
                    intent.putExtra("key_jumptype", 11);
                    intent.putExtra("key_h5_url", bean_tuiJian.getUrl());
                    intent.putExtra("key_jump_title", bean_tuiJian.getTitle());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    return;
                }
                BookNavigator.openH5Page(activity, bean_tuiJian.getUrl(), bean_tuiJian.getTitle());
            } else if (bean_tuiJian.getJumptype() != 99) {
                // Jumptype 99 falls through silently; any other unhandled value, such as 6 or 8,
                // shows need_updata.
                ToastUtil.show(false, activity.getString(ResourceIds2.need_updata));
            }

        }
    }

    public static final void openAuthor(Activity activity, String id) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, 36, "");
        intent.putExtra("key_authorid", id);
        startWithTransition(activity, intent);
    }

    /**
     * Page 2 carries both the id and a bookInfo string, unlike openBookDetailById, which sends
     * only the id.
     */
    public static final void openBookInfo(Activity activity, String bookid, String bookInfo, String title) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, 2, title);
        intent.putExtra("key_bookid", bookid);
        intent.putExtra("key_bookinfo", bookInfo);
        startWithTransition(activity, intent);
    }

    /** The number after /book/ in a book link, so that digits in the host or query don't count. */
    private static final Pattern BOOK_LINK_ID = Pattern.compile("/book/[^0-9?#]*([0-9]+)");

    /** The book id of a book link, or "" when it has none. */
    public static String bookIdOfLink(String link) {
        // find() takes the first "/book/" whose following run of characters other than digits, '?'
        // and '#' ends in digits. "/book/detail/678" gives "678", while "/book/?id=5" stops at '?'
        // and gives "". link must be non-null, since Pattern.matcher throws NullPointerException
        // on null.
        Matcher m = BOOK_LINK_ID.matcher(link);
        // Only the first digit run counts: "/book/12/34" gives "12".
        return m.find() ? m.group(1) : "";
    }

    /**
     * The title is always 书籍详情 and type picks the page; callers in this class pass 1, the
     * BookInfoFragment page.
     */
    public static final void openBookDetailById(Activity activity, int type, String bookid, String semp) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, type, "书籍详情");
        intent.putExtra("key_bookid", bookid);
        startWithTransition(activity, intent);
    }

    /**
     * Same as openBookDetailById, plus isInner under key_bookinnerinfo.
     */
    public static final void openBookDetailInner(Activity activity, int type, String book_id, boolean isInner) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, type, "书籍详情");
        intent.putExtra("key_bookid", book_id);
        intent.putExtra("key_bookinnerinfo", isInner);
        startWithTransition(activity, intent);
    }

    /**
     * Page 10 with id and book info; isSingleOrder is sent as a String extra, not a boolean.
     */
    public static final void openBookOrder(Activity activity, String bookid, String bookinfo, String isSingleOrder) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, 10, "");
        intent.putExtra("key_bookid", bookid);
        intent.putExtra("key_bookinfo", bookinfo);
        intent.putExtra("key_bookissingleorder", isSingleOrder);
        startWithTransition(activity, intent);
    }

    /**
     * Page 11 with the caller's title; isFromRead goes under key_isfromread.
     */
    public static final void openBookRead(Activity activity, String bookid, String bookInfo, String title, boolean isFromRead) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, 11, title);
        intent.putExtra("key_bookid", bookid);
        intent.putExtra("key_bookinfo", bookInfo);
        intent.putExtra("key_isfromread", isFromRead);
        startWithTransition(activity, intent);
    }

    /**
     * Mirrors openRecommend for a Bean_Book, with differences. Logged-out jumptype 1 opens page 3
     * with no jumptype extra. Jumptype 2 goes through openUrl with the book name as title. Type 9
     * fills the popup through showBook. Value 99 is not exempt, so it too reaches the need_updata
     * toast.
     */
    public static final void openBook(Activity activity, Bean_Book bean_book) {
        //bean_book.getJumptype()---0 打开详情页  1 打开充值页面  2 打开外链
        if (bean_book == null) {
            ToastUtil.show(false, "出错啦，请重试");
        } else {
            if (bean_book.getJumptype() == 0) {
                if (!bean_book.getNovelid().equals("0")) {
                    BookNavigator.openBookDetailById(activity, 1, bean_book.getNovelid(), "");
                }
            } else if (bean_book.getJumptype() == 1) {
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    BookNavigator.openPageOnly(activity, 3);
                } else
                    BookNavigator.openRecharge(activity, "知道啦");
            } else if (bean_book.getJumptype() == 2) {
                if (bean_book.getUrl().isEmpty())
                    return;

                BookNavigator.openUrl(activity, bean_book.getUrl(), bean_book.getBookname());
            } else if (bean_book.getJumptype() == 3) {
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    BookNavigator.openPageWithJumpType(activity, 3, 3);
                } else
                    BookNavigator.openPageOnly(activity, 40);
            } else if (bean_book.getJumptype() == 4) {
                if (!bean_book.getNovelid().equals("0") && !bean_book.getChapterid().equals("0"))
                    ReaderLauncher.openReader(activity, bean_book.getNovelid(), bean_book.getChapterid());
            } else if (bean_book.getJumptype() == 5) {
                BookNavigator.openPage(activity, 18);
            } else if (bean_book.getJumptype() == 7) {
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    BookNavigator.openPageWithJumpType(activity, 3, 7);
                } else
                    BookNavigator.openTabPage(activity, 22);
            } else if (bean_book.getJumptype() == 9) {
                AnnouncementPopup announcementPopup = new AnnouncementPopup(activity);
                announcementPopup.setType(16);
                announcementPopup.showBook(bean_book);
                announcementPopup.show();
            } else if (bean_book.getJumptype() == 10) {
                BookNavigator.openPageOnly(activity, 35);
            } else if (bean_book.getJumptype() == 11) {
                if (bean_book.getUrl().isEmpty())
                    return;
                // Same logged-out H5 path as in openRecommend, with the book name as the jump
                // title.
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(activity, WL_NomalActivity.class);
                    ActivityUtil.setPageType(intent, 3);
                    intent.putExtra("key_jumptype", 11);
                    intent.putExtra("key_h5_url", bean_book.getUrl());
                    intent.putExtra("key_jump_title", bean_book.getBookname());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    return;
                }
                BookNavigator.openH5Page(activity, bean_book.getUrl(), bean_book.getBookname());
            } else {
                ToastUtil.show(false, activity.getString(ResourceIds2.need_updata));
            }
        }
    }

    /**
     * Page 8 is the app.bookinfo BookInfoFragment.
     */
    public static final void openBookChapters(Activity activity, String bookid) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, 8, "");
        intent.putExtra("key_bookid", bookid);
        startWithTransition(activity, intent);
    }

    /**
     * openPage, openTabPage and openPageOnly all build the same intent: only the page type and an
     * empty title.
     */
    public static final void openPage(Activity activity, int type) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, type, "");
        startWithTransition(activity, intent);
    }

    public static final void openTabPage(Activity activity, int page) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, page, "");
        startWithTransition(activity, intent);
    }

    /**
     * A web page with an empty title filter.
     */
    public static final void openUrl(Activity activity, String url, String title) {
        openWebPage(activity, url, "", title);
    }

    /**
     * Page 14 carries the URL under key_nomal_url and title_fliter under key_nomal_rule; the URL
     * is also written to the log with Log.i.
     */
    public static final void openWebPage(Activity activity, String url, String title_fliter, String title) {
        Intent intent = createIntent(activity);
        Log.i("ddd", "" + url);
        setTypeAndTitle(intent, 14, title);
        intent.putExtra("key_nomal_url", url);
        intent.putExtra("key_nomal_rule", title_fliter);
        startWithTransition(activity, intent);
    }
    /**
     * Page 45 reuses the key_nomal_url key of page 14 but sends no rule extra.
     */
    public static final void openH5Page(Activity activity, String url, String title) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, 45, title);
        intent.putExtra("key_nomal_url", url);
        startWithTransition(activity, intent);
    }

    /**
     * Page 7 with the URL under key_loveurl.
     */
    public static final void openLoveUrl(Activity activity, String loveurl, String title) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, 7, title);
        intent.putExtra("key_loveurl", loveurl);
        startWithTransition(activity, intent);
    }

    /**
     * Used here for the login page (3): jumptype carries the value from the item, 1, 3 or 7.
     */
    public static final void openPageWithJumpType(Activity activity, int page, int jumptype) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, page, "");
        intent.putExtra("key_jumptype", jumptype);
        startWithTransition(activity, intent);
    }

    public static final void openPageOnly(Activity activity, int key) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, key, "");
        startWithTransition(activity, intent);
    }

    /**
     * Page 30 with the string under KEY_RECHARGE; both callers in this class pass 知道啦.
     */
    public static final void openRecharge(Activity activity, String toast) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, 30, "");
        intent.putExtra("KEY_RECHARGE", toast);
        startWithTransition(activity, intent);
    }

    /**
     * 打开榜单
     */
    public static final void openRankPage(Activity activity, int type, int rankPos) {
        // The page type is the caller's; rankPos goes under key_rankpostion.
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, type, "");
        intent.putExtra("key_rankpostion", rankPos);
        startWithTransition(activity, intent);

    }

    /**
     * Builds the same page 30 intent as openRecharge, with the argument under KEY_RECHARGE.
     */
    public static final void openRechargeDialog(Activity activity, String vip) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, 30, "");
        intent.putExtra("KEY_RECHARGE", vip);
        startWithTransition(activity, intent);
    }

    /**
     * Page 12 titled 评论详情, keyed by key_bookinfo, whereas openCommentDetail sends key_bookid and
     * key_cmtid.
     */
    public static final void openCommentDetailByInfo(Activity activity, String bookinfo, String cmtId) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, 12, "评论详情");
        intent.putExtra("key_bookinfo", bookinfo);
        startWithTransition(activity, intent);
    }

    public static final void openCommentDetail(Activity activity, String bookid, String cmtId) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, 12, "评论详情");
        intent.putExtra("key_bookid", bookid);
        intent.putExtra("key_cmtid", cmtId);
        startWithTransition(activity, intent);
    }

    /**
     * Page 4 titled 注册; b goes under key_from_login.
     */
    public static final void openRegister(Activity activity, boolean b) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, 4, "注册");
        intent.putExtra("key_from_login", b);
        startWithTransition(activity, intent);
    }

    /**
     * Page 22 is the VIP page (MemberFragment); the text goes under "KEY_VIP".
     */
    public static final void openVip(Activity activity, String vip) {
        Intent intent = createIntent(activity);
        setTypeAndTitle(intent, 22, "");
        intent.putExtra("KEY_VIP", vip);
        startWithTransition(activity, intent);
    }
}
