package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiUrls;
import app.data.manager.UserPrefs;
import app.popup.SubscribePopup;
import app.resource.ViewIds;
import app.util.ActivityUtil;

/** Buying a whole book (SubscribePopup, from the detail page): paid from the balance, or a recharge when it is short. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WholeBookTest extends PayTestBase {

    static SubscribePopup buy(Activity host, Bean_Book book) throws InterruptedException {
        final SubscribePopup popup = new SubscribePopup(host, book, book.getWholeprice());
        popup.showPopup();
        popup.refreshButton.performClick();
        waitUntil(() -> "余额刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        popup.buyHintButton.performClick();
        return popup;
    }

    @Test
    public void wholeBookIsPaidFromTheBalance() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListBean.BookResult detail = call(cb -> new ApiUrls.BookResultRequest(cb, "1004"));
        Bean_Book book = detail.getResult();

        login("reader02", "abc12345");
        SubscribePopup popup = buy(host, book);
        waitUntil(() -> "550".equals(UserPrefs.getInstance().getUserPointString()));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());

        login("reader01", "read1234");
        popup = buy(host, book);
        assertEquals("立即充值", popup.buyHintButton.getText().toString());
        Intent recharge = shadowOf(host).getNextStartedActivity();
        assertEquals(30, ActivityUtil.getJumpType(recharge));
        assertEquals("10", UserPrefs.getInstance().getUserPointString());
    }
}
