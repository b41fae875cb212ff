/*
 * Tests the screen where a bidder types an amount and sends a 示好 on a demand. The bidder either
 * uses up a card use or, with none left, pays in U币. One test reaches the screen the way a user
 * does, through the demand detail and the chat, and feeds the screen's result back to the chat.
 * The others open it directly with open. send types the amount and taps send, and the outcome is
 * checked in the offers, cards and users tables.
 */
package com.talvaro.yl.f2Fragment;

import static com.talvaro.yl.f2Fragment.DemandData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.tongXun.TongXunActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class XuQiuShiHaoActivityTest {

    private XuQiuShiHaoActivity open(Map<String, Object> demand) {
        // Only needid and xiTongHongBao are passed.
        Intent intent = new Intent().putExtra("needid", String.valueOf(demand.get("id"))).putExtra("xiTongHongBao", "3");
        return Robolectric.buildActivity(XuQiuShiHaoActivity.class, intent).setup().get();
    }

    /** The way a user comes to it: the unlocked demand's 在线留言, then 示好 and its 示好红包 entry in the chat. */
    private TongXunActivity chatWithTheEntryOpened(Map<String, Object> demand, String me) {
        // Gives the user renzheng 1 and an unlock row for this demand, so the detail shows its
        // 在线留言 row.
        store().find("users", "id", me).put("renzheng", "1");
        store().insert("unlocks", Store.row("userid", me, "infoid", demand.get("id")));
        XuQiuXingQingActivity detail = Robolectric.buildActivity(XuQiuXingQingActivity.class,
                new Intent().putExtra("needid", String.valueOf(demand.get("id")))).setup().get();
        View message = detail.findViewById(R.id.xqxq_ll_zxly);
        TestBackend.waitFor(message::isShown);
        message.performClick();
        // Builds the chat from the intent the detail started, as the system would.
        TongXunActivity chat = Robolectric.buildActivity(TongXunActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        chat.findViewById(R.id.tx_ll_shiHaoClick).performClick();
        View entry = chat.findViewById(R.id.xq_ll_hongBao);
        TestBackend.waitFor(entry::isShown);
        entry.performClick();
        return chat;
    }

    private void send(XuQiuShiHaoActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.xqsh_et_jingE)).setText(amount);
        activity.findViewById(R.id.xqsh_btn_saiHongBao).performClick();
    }

    @Test
    public void sendsAnOfferWithACardUse() {
        Map<String, Object> demand = demand(user("需求方", 0, false));
        String me = user("示好方", 0, true);
        cards(me, 1);
        TongXunActivity chat = chatWithTheEntryOpened(demand, me);
        // The 红包 entry starts the offer screen for a result. The same intent is used to build that
        // screen and to return its result.
        Intent offer = shadowOf(chat).getNextStartedActivityForResult().intent;
        XuQiuShiHaoActivity activity = Robolectric.buildActivity(XuQiuShiHaoActivity.class, offer).setup().get();
        send(activity, "5");
        assertEquals("5.00 U币", text(activity.getWindow().getDecorView(), R.id.xqsh_tv_UBi));
        toast("示好成功");
        // Result code 360 marks a sent offer. Passing it and the result intent back makes the chat
        // show its 示好 layout.
        assertEquals(360, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        shadowOf(chat).receiveResult(offer, 360, shadowOf(activity).getResultIntent());
        TestBackend.waitFor(chat.findViewById(R.id.tx_ll_shiHaoLayout)::isShown);
        assertEquals(1, store().where("offers", "userid", me).size());
        // The cast needs a Double, but cards() stored the Integer 1, so this also shows the row
        // was rewritten after the use: 1 - 1 = 0.
        assertEquals(0.0, (double) store().find("cards", "userid", me).get("num"), 0);
    }

    @Test
    public void amountChecksAndTheUbiOfferWhenNoCardUseIsLeft() {
        Map<String, Object> demand = demand(user("需求方", 0, false));
        String me = user("示好方", 10, true);
        XuQiuShiHaoActivity activity = open(demand);
        send(activity, "");
        assertEquals("请输入红包金额", ShadowToast.getTextOfLatestToast());
        send(activity, "0");
        assertEquals("红包额度不能小于1", ShadowToast.getTextOfLatestToast());

        send(activity, "4");
        // No cards row exists, so the screen toasts and offers a dialog to pay the 4 U币 instead.
        // Confirming leaves 10 - 4 = 6.
        toast("您的次数已经用完");
        clickInDialog(R.id.refresh_btn_load);
        toast("示好成功");
        assertEquals(6.0, (double) store().find("users", "id", me).get("ubi"), 0);
        assertEquals(1, store().where("offers", "userid", me).size());
    }

    @Test
    public void aLongAmountShowsInThePreview() {
        user("示好方", 0, true);
        XuQiuShiHaoActivity activity = open(demand(user("需求方", 0, false)));
        ((EditText) activity.findViewById(R.id.xqsh_et_jingE)).setText("12345678901");
        // The preview keeps all eleven digits and adds two decimals.
        assertEquals("12345678901.00 U币", text(activity.getWindow().getDecorView(), R.id.xqsh_tv_UBi));
    }
}
