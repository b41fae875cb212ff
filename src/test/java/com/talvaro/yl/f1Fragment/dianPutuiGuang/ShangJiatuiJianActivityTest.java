/*
 * Buys a promotion plan for a seeded shop in ShangJiatuiJianActivity and pays with U币. The test
 * checks that a plan must be picked before promoting, that its price reaches the payment panel,
 * that a payment method is required, and that paying marks the shop 推广中 and debits the user's
 * balance.
 */
package com.talvaro.yl.f1Fragment.dianPutuiGuang;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

/** Buying a promotion plan for my shop, paid with U币. */
@RunWith(RobolectricTestRunner.class)
public class ShangJiatuiJianActivityTest {

    @Test
    public void buysAPromotionPlanForMyShopWithUbi() {
        // The user starts with 100 U币; the plan picked below costs 30, so 70 is expected
        // afterwards.
        Map<String, Object> user = SeededRows.user(true, "ubi", 100.0);
        Map<String, Object> shop = SeededRows.store().insert("shops", Store.row("userid", user.get("id"), "type", "2", "strorename", "好运来超市"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShangJiatuiJianActivity.class)
                .putExtra("storeId", String.valueOf(shop.get("id"))).putExtra("tuiGuangType", "2");
        ShangJiatuiJianActivity screen = Robolectric.buildActivity(ShangJiatuiJianActivity.class, intent).setup().get();
        ListView plans = ((PullToRefreshListView) screen.findViewById(R.id.dptg_lv)).getRefreshableView();
        // Waits until the plans have loaded into the pull-to-refresh list.
        TestBackend.waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getCount() > 2);

        screen.findViewById(R.id.sjtj_btn_tuiGuang).performClick();
        assertEquals("请选择推广时间", ShadowToast.getTextOfLatestToast());
        // Position 1 is the first plan after the list's header; choosing it shows 30.00元 on the
        // payment panel.
        plans.performItemClick(null, 1, 0);
        assertEquals("30.00元", ((TextView) screen.findViewById(R.id.gmdk_tv_fuKuanJinE)).getText().toString());
        screen.findViewById(R.id.sjtj_btn_tuiGuang).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gmdk_ll_all_layout).getVisibility());
        screen.findViewById(R.id.gmdk_btn_queRenZhiFu).performClick();
        assertEquals("请选支付方式", ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen.findViewById(R.id.gmdk_cb_uBi)).setChecked(true);
        screen.findViewById(R.id.gmdk_btn_queRenZhiFu).performClick();
        // shop and user are the store's row maps, and the test waits for the backend to change
        // tgzt on that same map, then reads the new ubi from the user map.
        TestBackend.waitFor(() -> "推广中".equals(shop.get("tgzt")));
        assertEquals(70.0, (Double) user.get("ubi"), 0.001);
    }
}
