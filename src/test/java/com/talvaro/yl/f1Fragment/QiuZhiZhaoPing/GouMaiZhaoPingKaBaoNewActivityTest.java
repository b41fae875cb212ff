/*
 * Drives the card-pack purchase screen. Once its grid has loaded three packs, buying needs at
 * least one pick and a payment method. Paying for two packs with ubi raises recruitLooks and
 * debits the balance. A second test taps buy on a screen that has only been created.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GouMaiZhaoPingKaBaoNewActivityTest {

    @Test
    public void buysTwoCardPacksWithUbi() {
        Map<String, Object> user = SeededRows.user(true, "ubi", 50.0);
        GouMaiZhaoPingKaBaoNewActivity screen = Robolectric.buildActivity(GouMaiZhaoPingKaBaoNewActivity.class).setup().get();
        GridView grid = ((PullToRefreshGridView) screen.findViewById(R.id.gmkb_listView)).getRefreshableView();
        // Three packs must be loaded before any tap, so the positions picked below exist.
        TestBackend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        screen.findViewById(R.id.gmdk_btn_liJiGouMai).performClick();
        assertEquals("至少选择一个卡包", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 0, 0);
        // Picking cells 0 and 1 gives a total of 29.80元 once buy is pressed.
        grid.performItemClick(null, 1, 0);
        screen.findViewById(R.id.gmdk_btn_liJiGouMai).performClick();
        assertEquals("29.80元", ((TextView) screen.findViewById(R.id.gmdk_tv_fuKuanJinE)).getText().toString());
        screen.findViewById(R.id.gmdk_btn_queRenZhiFu).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        ((CheckBox) screen.findViewById(R.id.gmdk_cb_uBi)).setChecked(true);
        screen.findViewById(R.id.gmdk_btn_queRenZhiFu).performClick();
        // After payment, recruitLooks reaches 20, and ubi falls by the 29.80 total from 50.0 to
        // 20.2.
        TestBackend.waitFor(() -> Long.valueOf(20).equals(user.get("recruitLooks")));
        assertEquals(20.2, (Double) user.get("ubi"), 0.001);
    }

    @Test
    public void buyTappedBeforeTheListLoadsOpensNoPanel() {
        SeededRows.user(true, "ubi", 50.0);
        // create() runs only onCreate, unlike setup(), which also starts, resumes and shows the
        // activity. The grid is therefore still unfilled when buy is tapped.
        GouMaiZhaoPingKaBaoNewActivity screen = Robolectric.buildActivity(GouMaiZhaoPingKaBaoNewActivity.class).create().get();
        screen.findViewById(R.id.gmdk_btn_liJiGouMai).performClick();
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.gmdk_ll_all_layout).getVisibility());
    }
}
