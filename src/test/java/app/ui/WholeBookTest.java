/*
 * Buys book 1004 with two accounts. buy waits for the detail list's discount row, opens the
 * subscribe popup from it, refreshes the balance and presses the buy button. When the balance is
 * short, that button turns into a recharge button instead of paying. The first account's balance
 * falls to 550 after paying, while the second account stays at 10 and is sent to page type 30.
 */
package app.ui;

import static app.test.MainLooper.waitFor;
import static app.test.Requests.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prinetra.main.WL_NomalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core.popup.BasePopup;
import app.data.manager.UserPrefs;
import app.popup.SubscribePopup;
import app.resource.ViewIds;
import app.util.ActivityUtil;

/** Buying a whole book from its detail page (page 1): paid from the balance, or a recharge when it is short. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WholeBookTest extends PayTestBase {

    static View discountRow(ListView list) {
        // The adapter is checked for null on every pass because the list may have none until the
        // detail loads; the row is found by id at any position.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each getView call without a convertView inflates a new row, so a discount row is
            // found even when it is off screen.
            View row = list.getAdapter().getView(i, null, list).findViewById(ViewIds.wl_info_discount_lin);
            if (row != null) return row;
        }
        return null;
    }

    static SubscribePopup buy(WL_NomalActivity detail) throws Exception {
        final ListView list = (ListView) detail.findViewById(ViewIds.wf_pulllistview);
        waitFor(() -> discountRow(list) != null);
        discountRow(list).performClick();
        // BasePopup.currentPopup holds the popup that the click just showed, and the cast expects
        // it to be the subscribe popup.
        final SubscribePopup popup = (SubscribePopup) BasePopup.currentPopup;
        popup.refreshButton.performClick();
        // The buy press waits for the refresh toast, so it is made against the refreshed balance.
        waitFor(() -> "余额刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        popup.buyHintButton.performClick();
        return popup;
    }

    static WL_NomalActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        ActivityUtil.setPageType(intent, 1);
        intent.putExtra("key_bookid", id);
        // setup runs create, start and resume, then returns without idling the looper, so callers
        // must wait for loaded content themselves.
        return Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get();
    }

    @Test
    public void wholeBookIsPaidFromTheBalance() throws Exception {
        login("reader02", "abc12345");
        buy(detail("1004"));
        waitFor(() -> "550".equals(UserPrefs.getInstance().getUserPointString()));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());

        login("reader01", "read1234");
        WL_NomalActivity page = detail("1004");
        SubscribePopup popup = buy(page);
        // With a short balance the same button shows the recharge label, and pressing it starts
        // page type 30 while the balance stays unchanged.
        assertEquals("立即充值", popup.buyHintButton.getText().toString());
        assertEquals(30, ActivityUtil.getJumpType(shadowOf(page).getNextStartedActivity()));
        assertEquals("10", UserPrefs.getInstance().getUserPointString());
    }
}
