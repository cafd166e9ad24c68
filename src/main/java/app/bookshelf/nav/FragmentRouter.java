/*
 * Maps page type numbers to fragment classes and builds the fragment for a type. A static block
 * fills the table when the class is first used. createFragment then instantiates the class for a
 * type by reflection and hands it the launching intent. isFragmentOfType checks whether a fragment
 * is exactly the class registered for a type.
 */
package app.bookshelf.nav;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import app.ui.AboutFragment;
import app.ui.AuthorBookListFragment;
import app.ui.BookChapterFragment;
import app.ui.BookInfoFragment;
import app.ui.BindAccountFragment;
import app.ui.BookListFragment;
import app.ui.ChapterListFragment;
import app.ui.CommentFragment;
import app.ui.CommentReplyFragment;
import app.ui.DiscountFragment;
import app.ui.FeedbackFragment;
import app.ui.FuliFragment;
import app.ui.HighScoreFragment;
import app.ui.LoginFragment;
import app.ui.LoginFragment2;
import app.ui.LogoutFragment;
import app.ui.MemberFragment;
import app.ui.NewBookFragment;
import app.ui.OrderListFragment;
import app.ui.PersonalInfoFragment;
import app.ui.PhoneBindFragment;
import app.ui.PrivacyPermissionFragment;
import app.ui.RankFragment;
import app.ui.ReadHistoryFragment;
import app.ui.RechargeCenterFragment;
import app.ui.RegisterFragment;
import app.ui.SearchFragment;
import app.ui.SubscriptionManageFragment;
import app.ui.VipMonthFragment;
import app.ui.WebFragment;
import app.ui.WebViewFragment;
import app.ui.profile.AccountFragment;
import app.ui.profile.ChargeRecordFragment;
import app.ui.profile.ConsumeLogFragment;
import app.ui.profile.GiveRecordFragment;
import app.ui.profile.MyCommentFragment;
import app.ui.profile.ProtectGetRecordFragment;
import app.ui.profile.ProtectTicketFragment;
import app.ui.profile.SettingFragment;
import app.ui.profile.VoteRecordFragment;
import app.fragment.BaseFragment;

/**
 * 页面编号到 Fragment 类的映射
 */
public class FragmentRouter {
    /**
     * Maps the page type stored by ActivityUtil.setPageType to a fragment class. Keys are sparse:
     * 9, 15, 17 and 28 are not registered, so lookups for them return null. Registering a type again
     * replaces the earlier class.
     */
    public final static SparseArray<Class<? extends BaseFragment>> fragmentClasses = new SparseArray<Class<? extends BaseFragment>>();

    static {
        register(1, BookInfoFragment.class); // 书籍详情
        register(2, ChapterListFragment.class);
        register(3, LoginFragment.class); // 登录
        register(4, RegisterFragment.class); // 注册
        register(5, FeedbackFragment.class);
        register(6, SearchFragment.class);
        register(7, BookListFragment.class);
        // Fully qualified because app.ui.BookInfoFragment, imported for type 1, has the same
        // simple name; the two are different classes.
        register(8, app.bookinfo.BookInfoFragment.class);
        register(10, BookChapterFragment.class);
        register(11, CommentFragment.class);
        register(12, CommentReplyFragment.class);
        register(13, ReadHistoryFragment.class);
        register(14, WebFragment.class); // 链接跳转Webview
        register(16, LoginFragment2.class);
        register(18, DiscountFragment.class);
        register(19, RankFragment.class);
        // Same class as type 22, so isFragmentOfType returns true for both 20 and 22 when given a
        // MemberFragment.
        register(20, MemberFragment.class);
        register(21, SubscriptionManageFragment.class);
        register(22, MemberFragment.class); // VIP, opened by the personal centre, the login page and openVip; 28 has no class in the tree
        register(23, ProtectTicketFragment.class);
        register(24, ProtectGetRecordFragment.class);
        register(25, VoteRecordFragment.class);
        register(26, SettingFragment.class);
        register(27, AccountFragment.class);
        register(29, ConsumeLogFragment.class);
        register(30, RechargeCenterFragment.class); // 充值
        register(31, AboutFragment.class);
        register(32, VipMonthFragment.class);
        register(33, BindAccountFragment.class);
        register(34, PhoneBindFragment.class);
        register(35, NewBookFragment.class); //新书
        register(36, AuthorBookListFragment.class); //作者
        register(37, OrderListFragment.class);
        register(38, ChargeRecordFragment.class);
        register(39, GiveRecordFragment.class);
        register(40, FuliFragment.class);
        register(41, LogoutFragment.class);
        register(42, PrivacyPermissionFragment.class);
        register(43, PersonalInfoFragment.class);
        register(44, MyCommentFragment.class);
        register(45, WebViewFragment.class); //链接跳转Webview
        register(46, HighScoreFragment.class);
    }

    /**
     * Public, so other code can add types after the static block has run; SparseArray has no
     * locking of its own.
     */
    public final static void register(int type, Class<? extends BaseFragment> cls) {
        fragmentClasses.put(type, cls);
    }

    /**
     * Requires a registered type: for an unregistered one aClass is null and getPackage() throws.
     * Only the exact class matches, since the package text plus the fully qualified name is
     * compared, so a subclass of the registered class gives false.
     */
    public final static boolean isFragmentOfType(int type, Fragment fragment) {
        Class<? extends BaseFragment> aClass = fragmentClasses.get(type);
        String packageName = aClass.getPackage() + aClass.getName();
        String classPackage = fragment.getClass().getPackage() + fragment.getClass().getName();
        return packageName.equals(classPackage);
    }

    /**
     * Returns null both for an unregistered type, such as 9, and when the class cannot be
     * instantiated, so callers must handle null.
     */
    public final static Fragment createFragment(int type, Intent data) {
        Class<? extends BaseFragment> aClass = fragmentClasses.get(type);
        if (aClass != null) {
            try {
                // newInstance needs an accessible no-argument constructor; otherwise one of the
                // two caught exceptions is printed and the method falls through to return null.
                // setIntent then hands the fragment the launching intent with the extras
                // BookNavigator put there.
                BaseFragment fragment = aClass.newInstance();
                fragment.setIntent(data);
                return fragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
