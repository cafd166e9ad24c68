/*
 * Logs in as a test reader and opens account page 27, checking the flower and give-point balances
 * it shows. Each link on that page must start the expected page number. Each of those record pages
 * is then opened and must list one row. The guard-ticket test first spends a ticket through a
 * direct request and stores the count it returns. Page 23 must then show 0 and list the use as -1.
 * Its "get" tab must list a +1 receipt.
 */
package app.ui;

import static app.test.MainLooper.waitFor;
import static app.test.Requests.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.BeanUserTicket;

import org.junit.Test;

import app.api.ApiClient;
import app.data.manager.UserPrefs;
import app.fragment.BasePagingFragment;
import app.resource.ViewIds;

/** My account (27) and the records it and the personal centre open: consume, charge, give, subscribed works, guard tickets. */
public class AccountRecordsTest extends ProfileScreens {

    /**
     * Polls until the fragment in container is a BasePagingFragment whose adapter holds exactly
     * count rows. It throws on timeout instead of returning false.
     */
    boolean rows(int container, int count) throws Exception {
        return waitFor(() -> {
            Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(container);
            return f instanceof BasePagingFragment && ((BasePagingFragment<?>) f).dataAdapter.getCount() == count;
        });
    }

    /** The text that the first row of the list in container shows in its view textId. */
    String firstRow(int container, int textId) {
        Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(container);
        // The row is built from scratch with no recycled view, inside a throwaway parent, so the
        // text comes from binding row 0.
        View row = ((BasePagingFragment<?>) f).dataAdapter.getView(0, null, new FrameLayout(activity));
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    @Test
    public void accountShowsTheBalanceAndItsRecords() throws Exception {
        login("reader02", "abc12345");
        open(27);
        assertTrue(shows(ViewIds.personal_flower_number, "500"));
        assertTrue(shows(ViewIds.personal_give_point_num, "100"));
        // Each pair holds a link's view id and the page number the started intent must carry.
        int[][] links = {{ViewIds.personal_flower_consume, 29}, {ViewIds.personal_flower_recharge, 38}, {ViewIds.personal_give_recharge, 39}};
        for (int[] link : links) {
            click(link[0]);
            assertEquals(link[1], pageOf(shadowOf(activity).getNextStartedActivity()));
            open(link[1]);
            assertTrue(rows(ViewIds.wf_activity_fm, 1));
            // Only the charge record (38) checks a row's content: its amount field must read 5.
            if (link[1] == 38) assertEquals("5", firstRow(ViewIds.wf_activity_fm, ViewIds.charge_pay));
            open(27);
        }
        open(37);
        assertTrue(rows(ViewIds.wf_activity_fm, 1));
    }

    @Test
    public void guardTicketsUsedAndReceived() throws Exception {
        login("reader01", "read1234");
        BeanUserTicket vote = call(cb -> new ApiClient.GiftTicket("1004", UserPrefs.getInstance().getCurrentUser().getOpenid(), "1", cb));
        // The remaining count from the answer is saved as the user's monthly ticket, so page 23
        // shows 0 when it opens.
        UserPrefs.getInstance().setMonthlyTicket(String.valueOf(vote.getResult().getUserticket()));
        open(23);
        assertEquals("0", text(ViewIds.personal_protect_ticket_number));
        assertTrue(rows(ViewIds.protect_fm, 1));
        assertEquals("-1张", firstRow(ViewIds.protect_fm, ViewIds.item_protect_set_num));
        click(ViewIds.personal_protect_ticket_get);
        assertTrue(rows(ViewIds.protect_fm, 1));
        // After the switch, the same container lists the received ticket instead of the used one.
        assertEquals("+1张", firstRow(ViewIds.protect_fm, ViewIds.item_protect_desc));
    }
}
