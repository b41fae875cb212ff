/*
 * Tests the slot grid for one district. A city-window row owned by a logged-in user is inserted,
 * the region is saved in preferences, and the screen is started with the dangQiangId extra. The
 * test waits for the grid to fill, then clicks two rows. It checks which screen each row starts
 * and with which extras.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.clickRow;
import static com.talvaro.yl.f1Fragment.HomeFixtures.login;
import static com.talvaro.yl.f1Fragment.HomeFixtures.next;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.store;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talvaro.yl.R;
import com.talvaro.yl.f5Fragment.ShangJiFuWuActivity;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ChengShiZhiChuangActivityTest {
    /**
     * Saves the province, city and district names under the preference keys used for this screen's
     * region. They must be set before the screen is started.
     */
    private static void region() {
        PrefUtils.setString("chengShiZhiChuanShengPre", "河北省");
        PrefUtils.setString("chengShiZhiChuanShigPre", "石家庄市");
        PrefUtils.setString("chengShiZhiChuanQuPre", "长安区");
    }

    // The slots of a district, free ones priced, a taken one opening its shop.
    @Test
    public void listsTheSlotsOfTheDistrict() {
        String owner = login("13900030001");
        store().insert("citywindows", Store.row("userid", owner, "weiid", "1", "weizhi", "2", "countyid", "130102",
                "name", "城窗公司", "img", "", "paid", "1", "endtime", "2999-01-01 00:00:00"));
        region();
        ChengShiZhiChuangActivity a = start(ChengShiZhiChuangActivity.class, "dangQiangId", "1");
        GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.shjl_listView)).getRefreshableView();
        // The grid is expected to fill to 9 rows once the answer lands. Row 0 is expected to be
        // free, and row 1 to be the inserted slot.
        waitRows(grid, 9);
        clickRow(grid, 0);
        Intent buy = next(a);
        assertEquals(GouMaiChengShiZhiChuangActivity.class.getName(), buy.getComponent().getClassName());
        // A free row opens the purchase screen with the price 30.0 and the city id 130100 as
        // extras.
        assertEquals(30.0, buy.getDoubleExtra("jiaGePrece", 0), 0.001);
        assertEquals("130100", buy.getStringExtra("shiId"));
        clickRow(grid, 1);
        Intent shop = next(a);
        assertEquals(ShangJiFuWuActivity.class.getName(), shop.getComponent().getClassName());
        // The taken row opens the shop screen, and its teRenUserId extra must equal the owner id
        // returned by login.
        assertEquals(owner, shop.getStringExtra("teRenUserId"));
    }
}
