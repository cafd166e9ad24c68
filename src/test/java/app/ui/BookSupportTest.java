/*
 * Checks the support buttons on the end-of-book page, opened by open as page type 8 of
 * WL_NomalActivity and read through its BookInfoFragment. bookEnd waits for the fragment's counts,
 * tap clicks a header button and returns BasePopup.currentPopup, and serverCounts fetches the book
 * detail and parses its novelcounts JSON. With these, each test compares the count on screen with
 * the server's stored count after a purchase. Logins come from Requests, and balances are read
 * from UserPrefs.
 */
package app.ui;

import static app.test.MainLooper.waitFor;
import static app.test.Requests.login;
import static app.test.Requests.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Counts;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import app.api.ApiUrls;
import app.bookinfo.BookInfoFragment;
import app.core.popup.BasePopup;
import app.data.manager.UserPrefs;
import app.popup.GuardPopup;
import app.popup.RedNoPopup;
import app.popup.RedPacketPopup;
import app.resource.ViewIds;
import app.util.ActivityUtil;
import app.util.JsonUtils;

/** Supporting a book from its end page (page 8): guard tickets, the support gift and a red packet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BookSupportTest extends PayTestBase {

    static BookInfoFragment open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        ActivityUtil.setPageType(intent, 8);
        intent.putExtra("key_bookid", id);
        // setup runs the activity through create, start and resume before its current fragment is
        // read.
        return (BookInfoFragment) Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get().currentFragment;
    }

    static BookInfoFragment bookEnd(String id) throws Exception {
        final BookInfoFragment page = open(id);
        // Nothing reads a count view until counts is set.
        waitFor(() -> page.counts != null);
        return page;
    }

    static Bean_Counts serverCounts(String id) throws Exception {
        ListBean.BookResult detail = call(cb -> new ApiUrls.BookResultRequest(cb, id));
        // novelcounts is a JSON string inside the detail result, so it is parsed a second time
        // into Bean_Counts.
        return JsonUtils.fromJson(detail.getResult().getNovelcounts(), Bean_Counts.class);
    }

    static <T extends BasePopup> T tap(BookInfoFragment page, int id) {
        page.headerContainer.findViewById(id).performClick();
        // The cast is unchecked, and the caller names the popup type; a tap that opens nothing
        // returns whatever popup is current, possibly null.
        return (T) BasePopup.currentPopup;
    }

    @Test
    public void guardTicketsAndSupport() throws Exception {
        login("reader01", "read1234");
        final BookInfoFragment page = bookEnd("1004");
        // The ticket count starts at 73.
        assertEquals("73", page.ticketCountView.getText().toString());
        final GuardPopup guard = tap(page, ViewIds.wl_bookinfo_ticket);
        final TextView rank = (TextView) guard.contentView.findViewById(ViewIds.popup_guard_num);
        // Waits for the popup's rank and the user's single monthly ticket before any purchase.
        waitFor(() -> "18".equals(rank.getText().toString()) && "1".equals(UserPrefs.getInstance().getMonthlyTicket()));

        guard.countEdit.setText("3");
        guard.buyButton.performClick();
        // Three tickets is more than the one held, so the purchase is refused with a toast.
        waitFor(() -> "守护票不足".equals(ShadowToast.getTextOfLatestToast()));

        guard.countEdit.setText("");
        // With the field cleared, the purchase spends the one ticket: the user's tickets go from 1
        // to 0 and the book's count goes from 73 to 74, both on screen and on the server.
        guard.buyButton.performClick();
        waitFor(() -> "0".equals(UserPrefs.getInstance().getMonthlyTicket()));
        assertFalse(EventBus.getDefault().isRegistered(guard)); // closed, it takes no more events
        assertEquals("74", page.ticketCountView.getText().toString());
        assertEquals(74, serverCounts("1004").getAllyuepiao());

        // The support gift opens no popup that the test uses; only the count changes, to 406.
        tap(page, ViewIds.wl_bookinfo_support);
        waitFor(() -> "406".equals(page.supportCountView.getText().toString()));
        assertEquals(406, serverCounts("1004").getAllsupport());
    }

    @Test
    public void giftButtonsWaitForTheBook() throws Exception {
        login("reader01", "read1234");
        final BookInfoFragment page = open("9999"); // a book the server no longer has: it never loads
        // Waits until loading gives up, so the taps below come with no book loaded.
        waitFor(() -> !page.isLoading());
        tap(page, ViewIds.wl_bookinfo_redpack);
        tap(page, ViewIds.wl_bookinfo_ticket);
        // The two taps must go through without a book; the book stays null.
        assertNull(page.book);
    }

    @Test
    public void redPacketIsPaidFromTheBalance() throws Exception {
        login("reader02", "abc12345");
        final BookInfoFragment page = bookEnd("1004");
        final RedPacketPopup red = tap(page, ViewIds.wl_bookinfo_redpack);
        // Waits for the amount options and a balance of 600.
        waitFor(() -> red.secondAdapter != null && "600".equals(UserPrefs.getInstance().getUserPointString()));
        // The first adapter offers six options.
        assertEquals(6, red.firstAdapter.getCount());

        red.submitButton.performClick();
        // Submitting the default choice takes the balance from 600 to 100, so it costs 500, and
        // the red packet count reads 511.
        waitFor(() -> "100".equals(UserPrefs.getInstance().getUserPointString()));
        assertFalse(EventBus.getDefault().isRegistered(red)); // closed, it takes no more events
        assertEquals("511", page.redpackCountView.getText().toString());
        assertEquals(511, serverCounts("1004").getAllredpack());

        // the balance no longer covers the 500: the server refuses and the popup offers a recharge
        final RedPacketPopup again = tap(page, ViewIds.wl_bookinfo_redpack);
        waitFor(() -> again.secondAdapter != null);
        // With 100 left, the server refuses the submit, RedNoPopup becomes current, and the server
        // count stays 511.
        again.submitButton.performClick();
        waitFor(() -> BasePopup.currentPopup instanceof RedNoPopup);
        assertEquals(511, serverCounts("1004").getAllredpack());
    }
}
