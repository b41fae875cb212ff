/*
 * Robolectric tests of TongXunActivity, the chat screen, opened with typeId "0" for a service or
 * "1" for a demand. The service test sends a blank text and then a real one, and checks what is
 * listed and stored. demandChat logs a viewer in and opens a demand chat, and dealChat also waits
 * for the sign button and taps it, leaving the payment dialog as the latest dialog. The payment
 * tests seed an accepted offer and pay with U币 or WeChat, checking the offer's state, the
 * balances, the order and the dialog.
 */
package com.talvaro.yl.tongXun;

import static com.talvaro.yl.tongXun.ChatData.demand;
import static com.talvaro.yl.tongXun.ChatData.rows;
import static com.talvaro.yl.tongXun.ChatData.store;
import static com.talvaro.yl.tongXun.ChatData.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/**
 * Balances and offer state are read from the seeded Maps themselves, so these tests rely on the
 * Store updating those same row objects.
 */
@RunWith(RobolectricTestRunner.class)
public class TongXunActivityTest {
    @Test
    public void serviceChatSendsAMessageAndIgnoresBlankText() {
        Map<String, Object> owner = user("13800050001", 0);
        Map<String, Object> service = store().insert("services", Store.row("userid", owner.get("id"), "title", "上门维修", "price", "100",
                "system_code", "400101", "city", "110100", "county", "110101", "addtime", Store.now()));
        // The sender is a second user, so the stored message must be addressed to the service's
        // owner.
        PrefUtils.setString(Confing.userIDPre, (String) user("13800050002", 0).get("id"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TongXunActivity.class).putExtra("typeId", "0")
                .putExtra("fuWuId", (String) service.get("id")).putExtra("dianPuName", "维修店").putExtra("fuWuName", "上门维修")
                .putExtra("fuWuJiaGe", "100").putExtra("fuWuIcon", "");
        TongXunActivity chat = Robolectric.buildActivity(TongXunActivity.class, intent).setup().get();
        PullToRefreshListView list = chat.findViewById(R.id.tx_listView);
        ((EditText) chat.findViewById(R.id.tx_et_content)).setText("   ");
        // A blank text is sent first; the checks below require that it adds neither a row nor a
        // stored message.
        chat.findViewById(R.id.tx_btn_send).performClick();
        ((EditText) chat.findViewById(R.id.tx_et_content)).setText("你好");
        chat.findViewById(R.id.tx_btn_send).performClick();
        // Exactly one row after both sends means only "你好" was listed.
        TestBackend.waitFor(() -> rows(list) == 1);
        Map<String, Object> sent = store().where("messages", "infoid", service.get("id")).get(0);
        assertEquals("你好", sent.get("content"));
        assertEquals(owner.get("id"), sent.get("touserid"));
    }

    /**
     * Logs the viewer in before building, so the chat loads as that user; fuWuId and needid both
     * carry the demand's id.
     */
    static TongXunActivity demandChat(Map<String, Object> viewer, Map<String, Object> d) {
        PrefUtils.setString(Confing.userIDPre, (String) viewer.get("id"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TongXunActivity.class).putExtra("typeId", "1")
                .putExtra("fuWuId", (String) d.get("id")).putExtra("needid", (String) d.get("id")).putExtra("dianPuName", "需求方")
                .putExtra("sanJiName", "空调维修").putExtra("daoJiShi", "剩余3天").putExtra("xiTongHongBao", "0");
        return Robolectric.buildActivity(TongXunActivity.class, intent).setup().get();
    }

    @Test
    public void openDemandWithoutAnOfferIsNotShownClosed() {
        // The demand has no offer from anyone.
        Map<String, Object> d = demand(user("13800050007", 0).get("id"));
        TongXunActivity chat = demandChat(user("13800050008", 0), d);
        PullToRefreshListView list = chat.findViewById(R.id.tx_listView);
        TestBackend.waitFor(() -> list.getRefreshableView().getAdapter() != null);
        Button sign = chat.findViewById(R.id.xq_btn_zj_y_xuanTaQianDan);
        // With no offer the sign button must not read as closed: no text, and still enabled.
        assertEquals("", sign.getText().toString());
        assertTrue(sign.isEnabled());
    }

    /** A demand chat where the demand's owner chose this user's offer: sign and pay in U币. */
    static TongXunActivity dealChat(Map<String, Object> viewer, Map<String, Object> d) {
        // The sign button reads "确认签单" only once the chat has loaded; it is tapped only after
        // that.
        TongXunActivity chat = demandChat(viewer, d);
        Button sign = chat.findViewById(R.id.xq_btn_zj_y_xuanTaQianDan);
        TestBackend.waitFor(() -> "确认签单".equals(sign.getText().toString()));
        sign.performClick();
        return chat;
    }

    @Test
    public void demandDealIsSignedAndPaidWithUbi() {
        Map<String, Object> owner = user("13800050003", 0);
        Map<String, Object> viewer = user("13800050004", 100);
        Map<String, Object> d = demand(owner.get("id"));
        // An offer of 10.0 from the viewer with iscj "2", the state the sign button is waiting
        // for.
        Map<String, Object> offer = store().insert("offers", Store.row("infoid", d.get("id"), "userid", viewer.get("id"),
                "needuserid", owner.get("id"), "price", 10.0, "addprice", 0.0, "iscj", "2", "addtime", Store.now()));
        dealChat(viewer, d);
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_btn_ubPay).performClick();
        // Paying with U币 is expected to move the offer to iscj "3".
        TestBackend.waitFor(() -> "3".equals(offer.get("iscj")));
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ps_tv_zhiFuChengGong) != null);
        assertEquals("支付成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ps_tv_zhiFuChengGong)).getText().toString());
        // The viewer's 100 drops by 12 to 88, while the owner gains the offer's 10.0.
        assertEquals(88.0, (Double) viewer.get("ubi"), 0.001);
        assertEquals(10.0, (Double) owner.get("ubi"), 0.001);
    }

    @Test
    public void weChatPaymentStaysUnpaidUntilWeChatReportsIt() {
        Map<String, Object> owner = user("13800050005", 0);
        // The viewer has no U币, so the U币 payment must fail.
        Map<String, Object> viewer = user("13800050006", 0);
        Map<String, Object> d = demand(owner.get("id"));
        Map<String, Object> offer = store().insert("offers", Store.row("infoid", d.get("id"), "userid", viewer.get("id"),
                "needuserid", owner.get("id"), "price", 10.0, "addprice", 0.0, "iscj", "2", "addtime", Store.now()));
        dealChat(viewer, d);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.pay_btn_ubPay).performClick();
        // The U币 attempt fails with the balance toast, and the same dialog is then used for
        // WeChat.
        TestBackend.waitFor(() -> "您的余额不足支付服务费请充值".equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.pay_btn_weiXinPay).performClick();
        TestBackend.waitFor(() -> !store().where("orders", o -> offer.get("id").equals(o.get("infoid"))).isEmpty());
        // The WeChat order exists but stays unpaid, the offer stays at "2" and the dialog stays
        // open until WeChat reports the result.
        assertEquals("0", store().where("orders", "infoid", offer.get("id")).get(0).get("paid"));
        assertEquals("2", offer.get("iscj"));
        assertTrue(pay.isShowing());
        PayResp paid = new PayResp();
        // errCode 0 is the success code in the WeChat SDK.
        paid.errCode = 0;
        // Only create is needed to call onResp directly with the built response.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(paid);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!pay.isShowing());
        // Every screen still subscribed hears the event; their answers land here, not in a later test.
        long end = System.currentTimeMillis() + 2000;
        // The wait is used as a plain two-second pause, with a condition that only time can meet.
        TestBackend.waitFor(() -> System.currentTimeMillis() > end);
    }
}
