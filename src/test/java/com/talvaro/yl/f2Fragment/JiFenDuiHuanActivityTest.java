/*
 * Drives the U币 goods exchange screen against the backend store, with a logged-in user. It checks
 * the first grid cell and the exchange hours, and that the cell and the 我的兑换 link each start the
 * expected screen. It then writes extra goods rows straight into the store so a refresh and a
 * load-more can be checked against the paging. Each step waits on the grid's adapter, because the
 * grid fills only after the screen's request comes back.
 */
package com.talvaro.yl.f2Fragment;

import static com.talvaro.yl.f2Fragment.DemandData.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talvaro.yl.f1Fragment.WoDeDuiHuanActivity;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.customView.MyGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class JiFenDuiHuanActivityTest {
    @Test
    public void browsesTheGoodsPageByPage() {
        user("兑换者", 0, true);
        JiFenDuiHuanActivity activity = Robolectric.buildActivity(JiFenDuiHuanActivity.class).setup().get();
        MyGridView grid = activity.findViewById(R.id.jfdh_myGridView);
        // This waits only for a non-empty grid. count records how many goods the store already
        // serves, and the loop below tops that up.
        TestBackend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        int count = grid.getAdapter().getCount();
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("保温杯", text(first, R.id.jfdh_tv_name));
        assertEquals("80 U币", text(first, R.id.jfdh_tv_jiFeng));
        assertEquals("兑换时间: 每天 9:00-21:00", text(activity.getWindow().getDecorView(), R.id.jfdh_tv_duiHuanTime));

        grid.performItemClick(first, 0, 0);
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShangPingXiangQingActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("g1", product.getStringExtra("shangPingId"));
        activity.findViewById(R.id.jfdh_tv_woDeDuiHuan).performClick();
        assertEquals(WoDeDuiHuanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Goods fill the first page of 15; the last page's goods are added too.
        for (int i = count; i < 17; i++) {
            // Adds 17 - count rows, with ids t<count> through t16, so the store holds 17 goods. If
            // count were already 17 or more, nothing would be added.
            store().insert("goods", Store.row("id", "t" + i, "goodsName", "商品" + i, "image", "/goods/t.jpg", "shopPrice", 10, "shipfee", 0));
        }
        // A pull-down reloads from page one and shows only its first 15 rows. The pull-up then
        // fetches the remaining 2, and the last-data toast is expected because that page comes
        // back short.
        activity.onPullDownToRefresh(null);
        TestBackend.waitFor(() -> grid.getAdapter().getCount() == 15);
        activity.onPullUpToRefresh(null);
        toast("这是最后数据了");
        TestBackend.waitFor(() -> grid.getAdapter().getCount() == 17);
    }
}
