/*
 * Tests claiming a shop's red packet from its detail screen. A shared helper seeds a shop and a
 * paid packet of 10.0 in two parts, and another helper opens the screen with the extras the lists
 * pass. One test enters a wrong and then a right passphrase; the other checks the refusals that
 * the lingQuType extra triggers.
 */
package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ShangJiaHongBaoXiangQingActivityTest {

    /** A shop with a paid red packet, as the promotion endpoints and the shop forms store them. */
    static Map<String, Object> shopPacket(String city, String password) {
        // Seeds the shop with its region codes, then the paid packet with nothing claimed yet
        // (partnumgo 0, got 0.0). Other test classes reuse it.
        Map<String, Object> owner = SeededRows.user(false);
        SeededRows.store().insert("shops", Store.row("userid", owner.get("id"), "type", "2", "strorename", "福满楼", "csy", "餐饮",
                "p", "130000", "c", "130100", "x", "130102", "address", "中山路2号", "toice", "/logo.jpg", "qdid", "1"));
        return SeededRows.store().insert("redpacks", Store.row("userid", owner.get("id"), "infoid", "", "price", 10.0, "num", 2,
                "partnumgo", 0, "got", 0.0, "password", password, "cityname", city, "countyname", "", "address", "中山路2号",
                "lat", "", "lng", "", "ispay", "1", "addtime", Store.now()));
    }

    /**
     * The password extra is the packet's own password as a string, and lingQuType is passed
     * through unchanged.
     */
    private ShangJiaHongBaoXiangQingActivity open(Map<String, Object> packet, String lingQuType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShangJiaHongBaoXiangQingActivity.class)
                .putExtra("shopType", "2").putExtra("userId", String.valueOf(packet.get("userid"))).putExtra("redid", String.valueOf(packet.get("id")))
                .putExtra("storename", "福满楼").putExtra("password", String.valueOf(packet.get("password"))).putExtra("lingQuType", lingQuType);
        return Robolectric.buildActivity(ShangJiaHongBaoXiangQingActivity.class, intent).setup().get();
    }

    @Test
    public void claimsAShopRedPacketWithThePassphrase() {
        Map<String, Object> packet = shopPacket("石家庄市", "大吉大利");
        Map<String, Object> user = SeededRows.user(true);
        ShangJiaHongBaoXiangQingActivity shop = open(packet, "0");
        shop.findViewById(R.id.sjhbxq_img_lingHongBao).performClick();
        // The claim dialog is a PopupWindow, so it is found through the application shadow rather
        // than the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        EditText kouLing = content.findViewById(R.id.hb_et_khb_kongLing);
        kouLing.setText("恭喜发财");
        content.findViewById(R.id.hb_img_khb_kongHongBao).performClick();
        // The wrong passphrase shows a toast and leaves the popup open for a second try.
        assertEquals("口令输入错误", ShadowToast.getTextOfLatestToast());
        kouLing.setText("大吉大利");
        content.findViewById(R.id.hb_img_khb_kongHongBao).performClick();
        TextView money = content.findViewById(R.id.hb_tv_lhb_money);
        TestBackend.waitFor(() -> money.getText().toString().endsWith("U币"));
        // The amount matches the packet's 10.0 shared among its num of 2, which is 5.00 per claim.
        assertEquals("5.00U币", money.getText().toString());
        // Reading ubi from the seeded user's map shows the credited amount.
        assertEquals(5.0, (Double) user.get("ubi"), 0.001);
    }

    @Test
    public void refusesAPacketAlreadyClaimedOrTooFar() {
        Map<String, Object> packet = shopPacket("石家庄市", "");
        SeededRows.user(true);
        // The packet itself is unclaimed and has no location, so these refusals come from the
        // lingQuType extra alone: "2" gives already claimed and "1" gives too far.
        open(packet, "2").findViewById(R.id.sjhbxq_img_lingHongBao).performClick();
        assertEquals("已经领取过本次红包", ShadowToast.getTextOfLatestToast());
        open(packet, "1").findViewById(R.id.sjhbxq_img_lingHongBao).performClick();
        assertEquals("超过领取距离", ShadowToast.getTextOfLatestToast());
    }
}
