/*
 * Runs the bookstore, category, rank, curated-list and search pages against StubServer, which
 * setUp starts after StartupInit and tearDown stops. Every activity opened through open is kept in
 * controllers, so that tearDown can take each one down. Static helpers read adapters by building
 * every row view and joining its visible TextView texts with '|'. They also tap book rows or view
 * ids and collect the intents started, and bind category options by hand. The tests compare those
 * texts and the page types of the collected intents with the server's data.
 */
package app.ui;

import static app.test.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.main.WL_MainActivity;
import com.prinetra.main.WL_NomalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.bean.StringPair;
import app.data.manager.UserPrefs;
import app.resource.ViewIds;
import app.startup.StartupInit;
import app.util.ActivityUtil;
import de.greenrobot.event.EventBus;
import stubs.server.StubServer;

/** The bookstore, category, rank, curated-list and search pages, each run against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BookstoreJobsTest {
    /**
     * Holds the activities opened by the current test, in opening order, so tearDown can pause,
     * stop and destroy each one.
     */
    final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StartupInit.init(RuntimeEnvironment.getApplication());
        // The server is running before any activity opens, so the first loads reach it.
        StubServer.useAsProxy(StubServer.start(0));
    }

    @After
    public void tearDown() {
        // Every opened activity is destroyed before the server stops, so no page goes on loading
        // against a stopped server.
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        StubServer.stop();
    }


    <A extends Activity> A open(Class<A> cls, Intent intent) {
        // setup runs create, start and resume, so the page has begun loading by the time this
        // returns.
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    WL_NomalActivity openPage(int type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        ActivityUtil.setPageType(intent, type);
        // Extras come in key, value order, so their count must be even; openPage(2, "key_bookid",
        // "1001") puts one extra.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return open(WL_NomalActivity.class, intent);
    }

    /** Texts of every row the adapter draws, as the user would read them. */
    static String rows(Adapter adapter, ViewGroup parent) {
        StringBuilder out = new StringBuilder();
        // Passing null as convertView makes the adapter build a fresh view for each row, so rows
        // that are off screen are read too.
        for (int i = 0; i < adapter.getCount(); i++) texts(adapter.getView(i, null, parent), out);
        return out.toString();
    }

    static StringBuilder texts(View v, StringBuilder out) {
        // Only visible TextViews count, each followed by '|'; a row with a title and an author
        // gives "title|author|".
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.append(((TextView) v).getText()).append('|');
        // Children are walked depth first in index order, so the texts come out in layout order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** Taps the first book row of the list and checks that the book's detail page (type 1) opens. */
    static void opensDetail(Activity host, Adapter adapter, ViewGroup parent) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Bean_Book) {
                // Only the first Bean_Book row is tapped; header or module items of other types
                // are skipped.
                adapter.getView(i, null, parent).findViewById(ViewIds.nomal_contain_inner).performClick();
                Intent next = shadowOf(host).getNextStartedActivity();
                assertEquals(WL_NomalActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(1, ActivityUtil.getJumpType(next));
                assertEquals(((Bean_Book) adapter.getItem(i)).getNovelid(), next.getStringExtra("key_bookid"));
                return;
            }
        }
        // Reached only when the adapter holds no Bean_Book at all.
        throw new AssertionError("no book row");
    }

    /** Taps each shown view of these ids in the list's rows, in turn, and gives the pages that the taps open. */
    static List<Intent> tapsOpen(Activity host, Adapter adapter, ViewGroup parent, int... ids) {
        List<Intent> pages = new ArrayList<>();
        for (int id : ids) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View v = adapter.getView(i, null, parent).findViewById(id);
                // Skips rows without the id, views that are not visible, and views whose
                // performClick returns false because no listener handled it.
                if (v == null || v.getVisibility() != View.VISIBLE || !v.performClick()) continue;
                Intent next = shadowOf(host).getNextStartedActivity();
                // A click that starts nothing adds nothing, so the list holds only the pages
                // opened, in tap order: ids in the outer loop, rows in the inner one.
                if (next != null) pages.add(next);
            }
        }
        return pages;
    }

    static List<Integer> types(List<Intent> pages) {
        return pages.stream().map(ActivityUtil::getJumpType).collect(Collectors.toList());
    }

    /** Taps an option of one of the category page's rows. */
    static void pick(RecyclerView row, int position) {
        // Creates a holder of view type 0 and binds the option at that position, so the tap runs
        // through the adapter's own click handling without the row being laid out.
        RecyclerView.ViewHolder option = row.getAdapter().createViewHolder(row, 0);
        row.getAdapter().bindViewHolder(option, position);
        option.itemView.performClick();
    }

    static <F extends Fragment> F page(WL_NomalActivity a, Class<F> cls) {
        // Fails with ClassCastException when the page shows another fragment.
        return cls.cast(a.currentFragment);
    }

    @Test
    public void bookstoreShowsChannelModulesAndBooksPagesOnAndOpensABook() throws Exception {
        // A login user registered 60 seconds ago with validday 1; the countdown then reads 24 h
        // minus 60 s, 23:59:00, less the time the test takes, which is what the 23:5x:xx pattern
        // allows.
        UserPrefs.getInstance().saveLoginUser("{\"openid\":\"o1\",\"validday\":1,\"regtime\":\""
                + (System.currentTimeMillis() / 1000 - 60) + "\"}");
        WL_MainActivity main = open(WL_MainActivity.class, null);
        UserPrefs.getInstance().logout();
        assertEquals(View.VISIBLE, main.bookshopFragment.bottomRightView.getVisibility());
        // The countdown stays visible after logout because it was set while the main screen
        // opened.
        assertTrue(main.bookshopFragment.remainingTimeText.getText().toString().matches("23:5\\d:\\d\\d"));
        final BookstoreFragment store = (BookstoreFragment) main.bookshopFragment.fragments.get(0);
        waitFor(() -> store.adapter.getCount() > 0);
        String shown = rows(store.adapter, store.pullListView);
        assertTrue(shown, shown.contains("主编力荐") && shown.contains("青石巷旧事"));

        // Loads more until the footer shows the end-of-list text and the loading footer is hidden.
        store.pullListView.startLoadMore();
        waitFor(() -> texts(store.footerContainer, new StringBuilder()).indexOf("这里是底部喽") >= 0);
        waitFor(() -> store.pullListView.footerText.getVisibility() == View.GONE);
        opensDetail(main, store.adapter, store.pullListView);

        // The second channel tab moves the pager to page 1, with its own fragment and books.
        main.findViewById(ViewIds.bookshop_xy).performClick();
        final BookstoreFragment xy = (BookstoreFragment) main.bookshopFragment.fragments.get(1);
        assertEquals(1, main.bookshopFragment.viewPager.getCurrentItem());
        waitFor(() -> rows(xy.adapter, xy.pullListView).contains("雾港疑案"));

        main.findViewById(ViewIds.aa_main_view_l).performClick();
        // Jump type 6 is the search page, which openPage(6) opens further down.
        assertEquals(6, ActivityUtil.getJumpType(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void categoryFiltersByClassHandedOverOrPickedAndOpensABook() throws Exception {
        WL_MainActivity main = open(WL_MainActivity.class, null);
        // The posted StringPair hands over a category: first holds the tag string, and second
        // holds class id 3.
        StringPair handedOver = new StringPair();
        handedOver.setFirst("");
        handedOver.second = "3";
        EventBus.getDefault().post(handedOver);
        final BookFilterFragment filter = main.cateFragment;
        waitFor(() -> filter.adapter.getCount() > 0 && filter.classAdapter != null);
        assertEquals("3", filter.classId);
        String shown = rows(filter.adapter, filter.pullListView);
        assertTrue(shown, shown.contains("长安月下") && !shown.contains("青石巷旧事"));

        // Picking the first class option drops the class 3 filter, so the book hidden by it comes
        // back.
        pick(filter.classGridTop, 0);
        waitFor(() -> rows(filter.adapter, filter.pullListView).contains("青石巷旧事"));
        // After one load more, the page counter reads 3.
        filter.onLoadMore();
        waitFor(() -> filter.getCurrentPage() == 3);
        opensDetail(main, filter.adapter, filter.pullListView);
    }

    @Test
    public void categoryHandedOverTagsWithoutAClassShowsNoFilterRows() throws Exception {
        WL_MainActivity main = open(WL_MainActivity.class, null);
        StringPair handedOver = new StringPair();
        // The tag string has an empty class slot before its first '_', so classId stays empty and
        // there are no filter rows.
        handedOver.setFirst("_0_0_0_0_2");
        EventBus.getDefault().post(handedOver);
        final BookFilterFragment filter = main.cateFragment;
        waitFor(() -> !filter.isLoading() && filter.classList != null);
        assertEquals("", filter.classId);
        // Scrolls with first visible 3, visible count 1 and total 4, which reaches the list's end;
        // the test passes if this does not throw without filter rows.
        filter.pullListView.onScroll(filter.pullListView, 3, 1, 4);
    }

    @Test
    public void categoryKeepsItsClassWhenTheIntentTagsAreShort() {
        BookFilterFragment filter = new BookFilterFragment();
        // With a tag string of only two parts, classId keeps its default "0".
        filter.readTitleFromIntent(new Intent().putExtra("key_mores_tags", "3_1"));
        assertEquals("0", filter.classId);
    }

    @Test
    public void categorySortAndFilterRowsChangeTheBooks() throws Exception {
        WL_MainActivity main = open(WL_MainActivity.class, null);
        main.findViewById(ViewIds.aa_main_cate).performClick();
        final BookFilterFragment filter = main.cateFragment;
        waitFor(() -> filter.classAdapter != null && rows(filter.adapter, filter.pullListView).contains("青石巷旧事"));
        // Sort option 1 drops one book, and filter option 1 then drops another.
        pick(filter.sortGridTop, 1);
        waitFor(() -> !rows(filter.adapter, filter.pullListView).contains("青石巷旧事"));
        assertTrue(rows(filter.adapter, filter.pullListView).contains("长安月下"));
        pick(filter.filterGridTop, 1);
        waitFor(() -> !rows(filter.adapter, filter.pullListView).contains("长安月下"));
        assertTrue(rows(filter.adapter, filter.pullListView).contains("山居笔记"));
    }

    @Test
    public void bookstoreTapsOpenRanksNewBooksDiscountHighScoreAndTheUrlList() throws Exception {
        WL_MainActivity main = open(WL_MainActivity.class, null);
        final BookstoreFragment store = (BookstoreFragment) main.bookshopFragment.fragments.get(0);
        waitFor(() -> store.adapter.getCount() > 0);
        // Only rows that show a given id are tapped.
        List<Intent> opened = tapsOpen(main, store.adapter, store.pullListView, ViewIds.wl_find_icon1,
                ViewIds.wl_find_icon2, ViewIds.wl_find_icon3, ViewIds.zongcai, ViewIds.shuangwen, ViewIds.inner_more_novel);
        // Seven types for six ids means at least one id opened a page from more than one row; the
        // list is in tap order.
        assertEquals(Arrays.asList(19, 35, 18, 7, 46, 18, 19), types(opened));
        main.findViewById(ViewIds.bookshop_qb).performClick();
        // Fragment 4 is reached through bookshop_qb; only its more button is checked.
        final BookstoreFragment whole = (BookstoreFragment) main.bookshopFragment.fragments.get(4);
        waitFor(() -> whole.adapter != null && whole.adapter.getCount() > 0);
        assertEquals(Arrays.asList(46), types(tapsOpen(main, whole.adapter, whole.pullListView, ViewIds.inner_more_novel)));

        // The fourth page opened, type 7, is the list loaded from a URL.
        final BookListFragment urlList = (BookListFragment) open(WL_NomalActivity.class, opened.get(3)).currentFragment;
        waitFor(() -> rows(urlList.adapter, urlList.pullListView).contains("长安月下"));
        urlList.onLoadMore();
        // Loading more on that list ends with a footer added.
        waitFor(() -> urlList.footerContainer.getChildCount() > 0);
    }

    @Test
    public void highScoreTabsOrderByScoreOrNewest() throws Exception {
        WL_NomalActivity a = openPage(46);
        final HighScoreFragment high = page(a, HighScoreFragment.class);
        // The score tab is selected at first; its top book differs from the top book of the newest
        // tab.
        waitFor(() -> high.adapter.getCount() > 0 && ((Bean_Book) high.adapter.getItem(0)).getBookname().equals("长安月下"));
        high.newTab.performClick();
        waitFor(() -> ((Bean_Book) high.adapter.getItem(0)).getBookname().equals("星河渡口"));
        high.highMarkTab.performClick();
        waitFor(() -> high.adapter.getCount() > 0 && ((Bean_Book) high.adapter.getItem(0)).getBookname().equals("长安月下"));
    }

    @Test
    public void rankingsListRanksAndTheirBooksMonthlyAndTotal() throws Exception {
        WL_NomalActivity a = openPage(19);
        final RankFragment rank = page(a, RankFragment.class);
        waitFor(() -> rank.bookAdapter != null);
        // Waits for the rank names in the rank list before reading the books.
        waitFor(() -> texts(rank.rankListView, new StringBuilder()).indexOf("好评榜") >= 0);
        assertTrue(texts(rank.rankListView, new StringBuilder()).indexOf("人气榜") >= 0);
        // The total button replaces the book adapter, so comparing references shows that the
        // reload has finished.
        final Object monthly = rank.bookAdapter;
        rank.totalRankButton.performClick();
        waitFor(() -> rank.bookAdapter != monthly);
        // rankType 1 is the total ranking.
        assertEquals(1, rank.rankType);
        String books = texts(rank.bookListView, new StringBuilder()).toString();
        assertTrue(books, books.contains("长安月下"));
        // Tapping a book row opens the detail page, type 1.
        rank.bookListView.getChildAt(0).performClick();
        assertEquals(1, ActivityUtil.getJumpType(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void curatedListsShowTheirBooks() throws Exception {
        // Each entry is a page type and an optional extra key; type 36 gets author id 501, and
        // type 7 gets a list URL.
        Object[][] pages = {{35, null}, {18, null}, {46, null}, {36, "key_authorid"},
                {7, "key_loveurl"}};
        for (Object[] p : pages) {
            WL_NomalActivity a = p[1] == null ? openPage((Integer) p[0])
                    : openPage((Integer) p[0], (String) p[1], p[1].equals("key_authorid") ? "501"
                    : "http://private.client.novelsite.example/v1708/novel/201/getgaofennovellist");
            final app.fragment.BasePagingFragment<?> list = (app.fragment.BasePagingFragment<?>) a.currentFragment;
            waitFor(() -> list.dataAdapter.getCount() > 0);
            opensDetail(a, list.dataAdapter, list.pullListView);
            // The second tab of DiscountFragment filters the list: one book stays and another
            // drops out.
            if (list instanceof DiscountFragment) {
                ((RadioButton) ((DiscountFragment) list).tabGroup.getChildAt(1)).performClick();
                waitFor(() -> !list.isLoading());
                String shown = rows(list.dataAdapter, list.pullListView);
                assertTrue(shown, shown.contains("长安月下") && !shown.contains("山居笔记"));
            }
        }
    }

    @Test
    public void searchShowsHotWordsFindsBooksKeepsHistoryAndSaysWhenNothingIsFound() throws Exception {
        WL_NomalActivity a = openPage(6);
        final SearchFragment search = page(a, SearchFragment.class);
        // Waits for the hot words adapter before the hot words view is checked.
        waitFor(() -> search.hotWordsList.getAdapter() != null);
        assertEquals(View.VISIBLE, search.hotWordsView.getVisibility());

        search.searchEdit.setText("青石");
        search.rootView.findViewById(ViewIds.nomal_search).performClick();
        waitFor(() -> search.resultAdapter.getCount() > 0);
        assertTrue(rows(search.resultAdapter, search.pullListView).contains("青石巷旧事"));
        opensDetail(a, search.resultAdapter, search.pullListView);

        search.searchEdit.setText("");
        // An empty query submits nothing and returns false.
        assertFalse(search.submitSearch());
        search.searchEdit.setText("没有这本书");
        search.submitSearch();
        // A query with no hits shows noResultView2, while the earlier query stays in the history
        // flow.
        waitFor(() -> search.noResultView2.getVisibility() == View.VISIBLE);
        assertTrue(texts(search.historyFlow, new StringBuilder()).indexOf("青石") >= 0);

        // Back from the search page finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedLoadsShowRetryAndRetryLoads() throws Exception {
        // With the server stopped, both pages fail and show their own retry message.
        StubServer.stop();
        WL_NomalActivity a = openPage(19);
        final RankFragment rank = page(a, RankFragment.class);
        waitFor(() -> rank.noResultView.getVisibility() == View.VISIBLE);
        assertEquals("加载失败", rank.noResultText.getText().toString());
        WL_MainActivity main = open(WL_MainActivity.class, null);
        final BookstoreFragment store = (BookstoreFragment) main.bookshopFragment.fragments.get(0);
        waitFor(() -> store.noResultView.getVisibility() == View.VISIBLE);
        assertEquals("加载失败，请重试", store.noResultText.getText().toString());

        // Once the server is restarted, tapping each retry view loads that page again.
        StubServer.useAsProxy(StubServer.start(0));
        rank.noResultView.performClick();
        waitFor(() -> rank.bookAdapter != null);
        store.noResultView.performClick();
        waitFor(() -> store.adapter.getCount() > 0);
    }
}
