/*
 * Checks BasePagingFragment's paging through a subclass whose loadPage only records the requested
 * page number and keeps the callback. The test answers each request by hand. Every answer is
 * parsed into 20 rows, so the adapter's count shows how many pages were appended. In these tests,
 * wf_pagesize is the total number of pages, so the fragment should stop asking once that page has
 * come. The second test starts a refresh while page 2 is still pending and checks that the refresh
 * is sent only after page 2's answer has been applied.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.GetConsumeLog_Bean;

import org.incoding.mini.ui.weiget.Wf_PullListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.ResponseCallback;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter2.ConsumeLogAdapter;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;

/** Reaching the end of the list asks for the next page, until the last page has come. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BasePagingFragmentTest {

    /** A record list as the record screens build it, paging through the loadPage hook. */
    public static class RecordList extends BasePagingFragment<Base_Bean> {
        /**
         * Page numbers in the order loadPage received them.
         */
        public List<Integer> requested = new ArrayList<>();
        public ResponseCallback callback;
        public ChapterListAdapter<Base_Bean> adapter;

        @Override
        public ListAdapterBase<Base_Bean> createAdapter() {
            adapter = new ChapterListAdapter<>(getActivity());
            adapter.addItemType(0, new ConsumeLogAdapter(this));
            return adapter;
        }

        @Override
        public void loadPage(int page, ResponseCallback callback) {
            requested.add(page);
            // Only the latest callback is kept, so an answer from the test always goes to the most
            // recent request.
            this.callback = callback;
        }

        @Override
        public void clearData() {
            adapter.clear();
        }

        @Override
        public void appendData(List<Base_Bean> list) {
            adapter.addAll(list);
        }

        @Override
        public List<Base_Bean> parseData(Wf_BaseBean bean) {
            // The answer's contents are ignored: every page gives the same 20 consume-log rows,
            // which is why the counts go 20, then 40.
            List<Base_Bean> rows = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                GetConsumeLog_Bean row = new GetConsumeLog_Bean();
                row.setConsumeinfo("row " + i);
                row.setCreatdatetime("1600000000");
                rows.add(row);
            }
            return rows;
        }
    }

    /**
     * wf_pagesize carries the total page count. For example, pageOf(2) makes page 2 the last page.
     */
    public static Wf_BaseBean pageOf(int pageCount) {
        Wf_BaseBean bean = new Wf_BaseBean();
        bean.setSucess(true);
        bean.wf_pagesize = pageCount;
        return bean;
    }

    public static void scrollToEnd(Wf_PullListView list) {
        // Reports the last three rows as visible out of getCount rows, so the list counts as
        // scrolled to its end. The idle call runs any work this posts.
        list.onScroll(list, list.getCount() - 3, 3, list.getCount());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reachingTheEndLoadsTheNextPageUntilTheLast() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordList fragment = new RecordList();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Adding the fragment requests page 1 at once, with no scroll needed.
        assertEquals(Arrays.asList(1), fragment.requested);

        fragment.callback.onResponse(pageOf(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, fragment.adapter.getCount());

        scrollToEnd(fragment.pullListView);
        // The second scroll comes while page 2 is still unanswered and must not request it again.
        scrollToEnd(fragment.pullListView);
        assertEquals(Arrays.asList(1, 2), fragment.requested);

        fragment.callback.onResponse(pageOf(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, fragment.adapter.getCount());

        scrollToEnd(fragment.pullListView);
        // Page 2 of 2 has arrived, so scrolling to the end asks for nothing more.
        assertEquals(Arrays.asList(1, 2), fragment.requested);
    }

    @Test
    public void aRefreshWhileTheNextPageLoadsWaitsForIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordList fragment = new RecordList();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // With 3 pages, page 1 is not the last, so the scroll below asks for page 2.
        fragment.callback.onResponse(pageOf(3));
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(fragment.pullListView);
        assertEquals(Arrays.asList(1, 2), fragment.requested);

        fragment.onRefresh();
        // This answer still belongs to page 2: it is appended to make 40 rows, and only after it
        // does the refresh's request for page 1 appear.
        fragment.callback.onResponse(pageOf(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, fragment.adapter.getCount());
        assertEquals(Arrays.asList(1, 2, 1), fragment.requested);

        // Answering the refresh clears the list and leaves only the 20 rows of page 1.
        fragment.callback.onResponse(pageOf(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, fragment.adapter.getCount());
    }
}
