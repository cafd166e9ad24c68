/*
 * Covers the VIP pages under Robolectric with a plain Application and the PayTestBase server: plan
 * loading on page 22, the auto-renew plan's WeChat contract, the one-time plan by WeChat or
 * Alipay, and the management (21) and record (32) pages. RecyclerView cards only exist after
 * clickCard forces a layout pass. Payments never complete: Alipay ends in an unpaid order read
 * back from the charge log, and WeChat requests only reach the SDK, which declines them. Toast
 * checks rely on ShadowToast keeping the latest text, so it is reset when one toast must be told
 * apart from an earlier identical one.
 */
package app.ui;

import static app.test.MainLooper.waitFor;
import static app.test.Requests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinetra.commont.bean.Bean_GetVipMonthList;
import com.prinetra.commont.bean.Bean_ManageSub;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.adapter.VipCardAdapter;
import app.core.popup.BasePopup;
import app.popup.VipPopup;
import app.resource.ViewIds;

/** VIP (page 22 from the personal centre, the member page), its auto-renew management (21) and records (32). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MemberFragmentTest extends PayTestBase {

    /**
     * Robolectric gives the list no layout pass of its own, so it is measured and laid out at an
     * exact 1080x1920 to create view holders; without this, findViewHolderForAdapterPosition
     * returns null and the click throws.
     */
    static void clickCard(MemberFragment page, int position) {
        RecyclerView list = page.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(ViewIds.wl_baoyue).performClick();
    }

    @Test
    public void buyingVipEndsUnpaid() throws Exception {
        login("reader01", "read1234");
        final MemberFragment page = (MemberFragment) open(22).currentFragment;
        // The adapter is set only after the server's plan list arrives; the wait's result is not
        // asserted, and the next line fails if it never came.
        waitFor(() -> page.giveMoneyAdapter != null);
        assertEquals(2, page.giveMoneyAdapter.getItemCount());
        assertEquals("开通会员，全站免费看", page.baoyueStatusText.getText().toString());
        // The spec text keeps its trailing newline as the page builds it.
        assertEquals("连续包月，随时可取消\n", page.specText.getText().toString());

        clickCard(page, 0);
        // WeChat is the default pay method and is not installed here, so the first card stops at
        // this toast.
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        // The holders exist from the layout pass clickCard just did: position 0 is the auto-renew
        // plan, position 1 the three-month plan.
        VipCardAdapter.VipCardHolder renewing = (VipCardAdapter.VipCardHolder) page.recyclerView.findViewHolderForAdapterPosition(0);
        VipCardAdapter.VipCardHolder threeMonths = (VipCardAdapter.VipCardHolder) page.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("连续包月", renewing.title.getText().toString());
        assertEquals("3个月会员", threeMonths.title.getText().toString());

        // the auto-renew plan signs a WeChat contract whatever the pay method; the other one orders by Alipay
        page.payRadioGroup.check(ViewIds.nomal_pay_alipay);
        // Clears the earlier identical toast, so the next check proves this click raised it again
        // and was not passed by the old one.
        ShadowToast.reset();
        clickCard(page, 0);
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        clickCard(page, 1);
        // The Alipay order has no signing key here, so the payment fails and the wait ends on the
        // failure toast.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        ListBean.GetChargeLog log = chargeLog();
        // Exactly one order is logged, unpaid, at 5000 as the server records it.
        assertEquals(1, log.getResult().size());
        assertEquals("未支付", log.getResult().get(0).getChargeresult());
        assertEquals(5000, log.getResult().get(0).getUserpaymoney());
        // A failed payment must not open the VIP success popup.
        assertFalse(BasePopup.currentPopup instanceof VipPopup);
    }

    @Test
    public void weChatPlansReachWeChat() throws Exception {
        login("reader01", "read1234");
        // With WeChat installed, both plans get past the not-installed check.
        installWeChat();
        // Keeps the controller instead of the activity so the test can pause and resume it later.
        ActivityController<WL_NomalActivity> member = start(22);
        final MemberFragment page = (MemberFragment) member.get().currentFragment;
        waitFor(() -> page.giveMoneyAdapter != null);
        clickCard(page, 1); // one-time plan, by WeChat (the default)
        // The one-time plan builds a PayReq, which the SDK declines.
        waitFor(() -> handedToWeChat(PayReq.class));

        clickCard(page, 0); // auto-renew: "去支付12元", then the contract page goes to WeChat
        page.payDialog.findViewById(ViewIds.xm_dialog_commit).performClick();
        // Confirming the pay dialog hands the contract page to WeChat as an OpenWebview request.
        waitFor(() -> handedToWeChat(OpenWebview.Req.class));
        member.pause().resume(); // back from WeChat: the contract is not signed
        waitFor(() -> "包月失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void autoRenewAndRecords() throws Exception {
        // vipreader is the server account with a VIP record, so management and records each hold
        // one entry.
        login("vipreader", "vip20240");
        WL_NomalActivity member = open(22);
        final MemberFragment page = (MemberFragment) member.currentFragment;
        waitFor(() -> page.giveMoneyAdapter != null);
        page.findView(ViewIds.wl_managebaoyue).performClick();
        // The manage button starts another WL_NomalActivity; its intent is taken and built here so
        // its fragment can be read.
        Intent next = shadowOf(member).getNextStartedActivity();
        final SubscriptionManageFragment manage = (SubscriptionManageFragment) Robolectric
                .buildActivity(WL_NomalActivity.class, next).setup().get().currentFragment;
        waitFor(() -> manage.adapter.getCount() == 1);
        assertEquals("当前未开通自动续费", ((Bean_ManageSub) manage.adapter.getItem(0)).getAutodesc());

        final VipMonthFragment records = (VipMonthFragment) open(32).currentFragment;
        waitFor(() -> records.adapter.getCount() == 1);
        // The one record spans 12 months.
        assertEquals(12, ((Bean_GetVipMonthList) records.adapter.getItem(0)).timemonthspan);
    }
}
