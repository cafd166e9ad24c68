/*
 * Checks the recharge page (30) against the server's price items under PayTestBase. WeChat is the
 * default pay method; switching to Alipay in the select popup makes the page build a new grid
 * adapter. The test waits on that adapter identity before ordering, and no order ever ends paid:
 * Alipay fails unsigned, WeChat stops at the declining SDK. The charge log shows each order as
 * unpaid.
 */
package app.ui;

import static app.test.MainLooper.waitFor;
import static app.test.Requests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.adapter.RechargeCenterAdapter;
import app.core.popup.BasePopup;
import app.popup.RechargePopup;
import app.popup.RechargeSelectPopup;
import app.resource.ViewIds;

/** Recharge (page 30): the server's price items per pay method; no order is ever paid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RechargeCenterFragmentTest extends PayTestBase {

    @Test
    public void rechargeEndsUnpaid() throws Exception {
        login("reader01", "read1234");
        WL_NomalActivity activity = open(30);
        final RechargeCenterFragment page = (RechargeCenterFragment) activity.currentFragment;
        // The grid adapter is null until the server's items arrive.
        waitFor(() -> page.gridAdapter != null);
        // WeChat shows four price items and one active item.
        assertEquals(4, page.gridAdapter.getItemCount());
        assertEquals(1, page.activeAdapter.getItemCount());
        assertEquals("微信充值", page.infoText.getText().toString());

        // WeChat, the default, is not installed here
        page.rechargeButton.performClick();
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());

        page.findView(ViewIds.pay_select_view).performClick();
        RechargeSelectPopup select = (RechargeSelectPopup) BasePopup.currentPopup;
        // Keeps the WeChat grid adapter so the wait below can tell when the Alipay items have
        // replaced it.
        final RechargeCenterAdapter first = page.gridAdapter;
        select.contentView.findViewById(ViewIds.alipay_view).performClick();
        assertEquals("支付宝支付", page.payTypeText.getText().toString());
        // Recharging before the new adapter is in place would order from the old item list.
        waitFor(() -> page.gridAdapter != first);

        // Alipay: the server records the order, which goes to Alipay unsigned (no key) and ends unpaid
        page.rechargeButton.performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        ListBean.GetChargeLog log = chargeLog();
        assertEquals("未支付", log.getResult().get(0).getChargeresult());
        // The first item under Alipay is recorded at 600.
        assertEquals(600, log.getResult().get(0).getUserpaymoney());
        // A failed payment must not show the recharge success popup.
        assertFalse(BasePopup.currentPopup instanceof RechargePopup);
    }

    @Test
    public void weChatRechargeReachesWeChat() throws Exception {
        login("reader01", "read1234");
        installWeChat();
        final RechargeCenterFragment page = (RechargeCenterFragment) open(30).currentFragment;
        waitFor(() -> page.gridAdapter != null);
        page.rechargeButton.performClick();
        // The order reaches WeChat as a PayReq, which the SDK declines.
        waitFor(() -> handedToWeChat(PayReq.class));
        // The order was created on the server, not refused, so the charge log below holds it.
        assertNotEquals("订单生成失败", ShadowToast.getTextOfLatestToast());
        ListBean.GetChargeLog log = chargeLog();
        assertEquals("未支付", log.getResult().get(0).getChargeresult());
    }
}
