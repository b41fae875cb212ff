/*
 * Exercises the exchange product detail screen for goods g1. It checks the title, price, shipping
 * fee and default shipping address, the address picker with add, choose and delete, and checkout.
 * Checkout runs through pay, which taps buy, optionally ticks one payment checkbox and then
 * confirms. The tests check the refusal toasts, the U币 deduction and the paid flag of the stored
 * order. Addresses go straight into the addresses table, so a screen sees only the rows present
 * when it loads them.
 */
package com.talvaro.yl.f2Fragment;

import static com.talvaro.yl.f2Fragment.DemandData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.XuQiuWeiZhiMapActivity;
import com.talvaro.yl.utils.BuySuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ShangPingXiangQingActivityTest {

    /**
     * The screen shows address and xxaddress joined, so this row reads 北京市朝阳区1号.
     */
    private static Map<String, Object> address(String userid, String text) {
        return store().insert("addresses", Store.row("userid", userid, "address", text, "xxaddress", "1号"));
    }

    /**
     * A non-empty title marks the product as loaded. Buy and the address section are used only
     * after that.
     */
    private ShangPingXiangQingActivity open() {
        ShangPingXiangQingActivity activity = Robolectric.buildActivity(ShangPingXiangQingActivity.class,
                new Intent().putExtra("shangPingId", "g1")).setup().get();
        TestBackend.waitFor(() -> text(activity.getWindow().getDecorView(), R.id.spxq_tv_title).length() > 0);
        return activity;
    }

    /**
     * box 0 ticks no payment method, which lets a test reach the missing-method check.
     */
    private static void pay(ShangPingXiangQingActivity activity, int box) {
        activity.findViewById(R.id.gmdk_btn_liJiGouMai).performClick();
        if (box != 0) {
            ((CheckBox) activity.findViewById(box)).setChecked(true);
        }
        activity.findViewById(R.id.gmdk_btn_queRenZhiFu).performClick();
    }

    @Test
    public void showsTheProductWithTheDefaultAddress() {
        String me = user("兑换者", 0, true);
        address(me, "北京市朝阳区");
        ShangPingXiangQingActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertEquals("保温杯", text(root, R.id.spxq_tv_title));
        assertEquals("80U币", text(root, R.id.spxq_tv_jiFei));
        assertEquals("运费:¥8", text(root, R.id.spxq_tv_yunFei));
        assertEquals("北京市朝阳区1号", text(root, R.id.gmdk_tv_shouHuoDiZhi));
    }

    @Test
    public void choosesAndDeletesTheShippingAddress() {
        String me = user("兑换者", 0, true);
        address(me, "北京市朝阳区");
        Map<String, Object> other = address(me, "北京市海淀区");
        ShangPingXiangQingActivity activity = open();
        activity.findViewById(R.id.gmdk_ll_shouHuoDiZhi).performClick();
        ListView list = activity.findViewById(R.id.f1_listView_diZhi);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A new address from the map screen reloads the list.
        activity.findViewById(R.id.f1_ll_xianZengDiZhi).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(XuQiuWeiZhiMapActivity.class.getName(), map.getComponent().getClassName());
        Map<String, Object> added = address(me, "北京市东城区");
        // The screen reloads its addresses when the map screen returns result code 611. Because a
        // row was inserted just before, the count goes from 2 to 3.
        shadowOf(activity).receiveResult(map, 611, null);
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 3);
        // This removes the row from the store only, so the list still shows three rows, and the
        // delete below reloads it to the first address alone. The predicate compares by reference,
        // so it matches only if insert returned the stored map itself.
        store().remove("addresses", a -> a == added);

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("北京市海淀区", text(activity.getWindow().getDecorView(), R.id.gmdk_tv_shouHuoDiZhi));
        // Picking a row fills the shipping address and closes the list.
        assertEquals(View.GONE, activity.findViewById(R.id.f1_ll_diZhiLayout).getVisibility());

        activity.findViewById(R.id.gmdk_ll_shouHuoDiZhi).performClick();
        TestBackend.waitFor(() -> activity.findViewById(R.id.f1_ll_diZhiLayout).getVisibility() == View.VISIBLE);
        list.getAdapter().getView(1, null, list).findViewById(R.id.dzlb_flayout_del).performClick();
        toast("删除成功");
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        // Row 1 is the 海淀区 address, as the pick above showed, and its row must be gone from the
        // store.
        assertEquals(null, store().find("addresses", "id", other.get("id")));
    }

    @Test
    public void paysWithUbiAfterTheChecks() {
        String me = user("兑换者", 100, true);
        ShangPingXiangQingActivity activity = open();
        pay(activity, 0);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        address(me, "北京市朝阳区");
        // Reopened because the address is read when the screen loads. The first screen is left as
        // it is.
        activity = open();
        pay(activity, 0);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        pay(activity, R.id.gmdk_cb_ub);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuySuccessDialog);
        // 100 - 80 U币 price - 8 shipping fee = 12.
        assertEquals(12.0, (double) store().find("users", "id", me).get("ubi"), 0);
        assertEquals("1", store().where("orders", "userid", me).get(0).get("paid"));
    }

    @Test
    public void alipayStaysUnpaid() {
        String me = user("兑换者", 0, true);
        address(me, "北京市朝阳区");
        ShangPingXiangQingActivity activity = open();
        pay(activity, R.id.gmdk_cb_zhiFuBao);
        toast("支付失败");
        // The order is written before payment and stays unpaid when payment fails, and the screen
        // does not finish.
        assertEquals("0", store().where("orders", "userid", me).get(0).get("paid"));
        assertTrue(!activity.isFinishing());
    }
}
