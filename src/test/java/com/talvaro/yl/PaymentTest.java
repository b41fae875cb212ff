/*
 * Covers U币 recharge and card-pack purchase up to the payment step, where the Alipay reply is
 * unpaid. Payments therefore end with the 支付失败 toast, and the test inspects the order rows left in
 * the store. The tests check which plan each order records, that the balance stays the same, that
 * the required choices are enforced, and how card vouchers show what is left. Balances are set by
 * writing into the user's row map, which the screens then read back from the server.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Store;

/** Recharging U币, buying card packs (Alipay answers unpaid here), and what is left of them. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Filters the order rows to one user and one kind, such as "recharge" or "cardpack", in
     * insertion order.
     */
    private static List<Map<String, Object>> orders(Map<String, Object> user, String kind) {
        return TestBackend.get().store.where("orders", o -> user.get("id").equals(o.get("userid")) && kind.equals(o.get("kind")));
    }

    /**
     * Item clicks go to the GridView that the pull-to-refresh wrapper holds, not to the wrapper
     * itself.
     */
    private static GridView grid(View view) {
        return ((PullToRefreshGridView) view).getRefreshableView();
    }

    @Test
    public void rechargeShowsTheBalanceAndLeavesTheOrderUnpaid() {
        Map<String, Object> user = TestUsers.login("13900022201");
        // Changing the row map sets the balance that the screen loads; shown as "20.0 U币".
        user.put("ubi", 20.0);
        UBiChongZhiActivity screen = Robolectric.buildActivity(UBiChongZhiActivity.class).setup().get();
        TextView balance = screen.findViewById(R.id.ubcz_tv_yuE);
        TestBackend.waitFor(() -> balance.getText().length() > 0);
        assertEquals("20.0 U币", balance.getText().toString());
        // Position 2 is the third option, worth 105.00 U币; its order records planid "3".
        grid(screen.findViewById(R.id.ucza_gv_jiaGe)).performItemClick(null, 2, 2);
        assertEquals("105.00U币", ((TextView) screen.findViewById(R.id.ubcz_tv_chongZhiJingE)).getText().toString());
        screen.findViewById(R.id.gmkb_button_zfbPay).performClick();
        screen.findViewById(R.id.ubcz_btn_chongZhi).performClick();
        // The unpaid Alipay reply arrives in the background, so the test waits for the failure
        // toast.
        TestBackend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", orders(user, "recharge").get(0).get("planid"));
        assertEquals("0", orders(user, "recharge").get(0).get("paid"));
        // The balance is still 20.0 because the order stayed unpaid.
        assertEquals(20.0, user.get("ubi"));
    }

    @Test
    public void rechargeAmountFollowsTheChosenOptionAfterARefresh() {
        Map<String, Object> user = TestUsers.login("13900022202");
        UBiChongZhiActivity screen = Robolectric.buildActivity(UBiChongZhiActivity.class).setup().get();
        TextView balance = screen.findViewById(R.id.ubcz_tv_yuE);
        TestBackend.waitFor(() -> balance.getText().length() > 0);
        grid(screen.findViewById(R.id.ucza_gv_jiaGe)).performItemClick(null, 2, 2);
        user.put("ubi", 30.0);
        // A refresh reloads the balance but keeps the chosen option, so the amount still reads
        // 105.00U币.
        screen.onPullDownToRefresh(null);
        TestBackend.waitFor(() -> "30.0 U币".equals(balance.getText().toString()));
        assertEquals("105.00U币", ((TextView) screen.findViewById(R.id.ubcz_tv_chongZhiJingE)).getText().toString());
    }

    @Test
    public void cardPacksNeedAPackAndAWayToPay() {
        Map<String, Object> user = TestUsers.login("13900022301");
        GouMaiKaBaoActivity screen = Robolectric.buildActivity(GouMaiKaBaoActivity.class).setup().get();
        TextView left = screen.findViewById(R.id.gmkb_tv_shengYu);
        TestBackend.waitFor(() -> left.getText().length() > 0);
        // A new user has no card rows, so zero unlocks remain.
        assertEquals("当前剩余解锁次数：0次", left.getText().toString());
        screen.findViewById(R.id.gmdk_btn_liJiGouMai).performClick();
        assertEquals("至少选择一个卡包", ShadowToast.getTextOfLatestToast());
        GridView packs = grid(screen.findViewById(R.id.gmkb_listView));
        // After clicks on positions 0, 1 and 0, only the second pack is chosen: it costs 29.90元
        // and makes one order with planid "2".
        packs.performItemClick(null, 0, 0);
        packs.performItemClick(null, 1, 1);
        packs.performItemClick(null, 0, 0);
        screen.findViewById(R.id.gmdk_btn_liJiGouMai).performClick();
        // A valid choice opens the payment panel with the total.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gmdk_ll_all_layout).getVisibility());
        assertEquals("29.90元", ((TextView) screen.findViewById(R.id.gmdk_tv_fuKuanJinE)).getText().toString());
        screen.findViewById(R.id.gmdk_btn_queRenZhiFu).performClick();
        // Payment also needs a method to be ticked before anything is sent.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen.findViewById(R.id.gmdk_cb_zhiFuBao)).setChecked(true);
        screen.findViewById(R.id.gmdk_btn_queRenZhiFu).performClick();
        TestBackend.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", orders(user, "cardpack").get(0).get("planid"));
        assertEquals(1, orders(user, "cardpack").size());
    }

    @Test
    public void buyingAfterThePackListFailedAsksForAPack() {
        // With nobody logged in, the pack list fails with 请先登录, and buying still asks for a pack.
        GouMaiKaBaoActivity screen = Robolectric.buildActivity(GouMaiKaBaoActivity.class).setup().get();
        TestBackend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.gmdk_btn_liJiGouMai).performClick();
        assertEquals("至少选择一个卡包", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardVouchersShowWhatIsLeft() {
        Map<String, Object> user = TestUsers.login("13900022401");
        // num 3 out of total 5 unlocks and zpk 2 vouchers are shown as "剩余:3/5" and "剩余:2张".
        TestBackend.get().store.insert("cards", Store.row("userid", user.get("id"), "num", 3, "total", 5, "zpk", 2));
        GouKaJuanActivity screen = Robolectric.buildActivity(GouKaJuanActivity.class).setup().get();
        TextView unlocks = screen.findViewById(R.id.kaBao_dianKa_shengYu);
        TestBackend.waitFor(() -> unlocks.getText().length() > 0);
        assertEquals("剩余:3/5", unlocks.getText().toString());
        assertEquals("剩余:2张", ((TextView) screen.findViewById(R.id.kaBao_zhaoPingQuan_shengYu)).getText().toString());
        // The unlock-card tile leads to pack purchase.
        screen.findViewById(R.id.gk_fl_jieSuoKa).performClick();
        assertEquals(GouMaiKaBaoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
