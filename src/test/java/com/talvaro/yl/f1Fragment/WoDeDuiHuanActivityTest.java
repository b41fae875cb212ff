/*
 * Seeds one exchanged-goods order for the logged-in user, reaches WoDeDuiHuanActivity through the
 * button on JiFenDuiHuanActivity, and checks the first row's goods name, points text and state
 * text. The order's price is stored as a string and its type as a number.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.login;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.store;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class WoDeDuiHuanActivityTest {
    // My exchanged goods with their points and state.
    @Test
    public void listsTheExchangedGoods() {
        String me = login("13900030091");
        // The goods are nested in goodBeans, whose first item gives the row's name; orderType 2 is
        // the state the row shows as 已发货.
        store().insert("goodorders", Store.row("userid", me, "orderPrice", "120.50", "orderType", 2,
                "goodBeans", List.of(Store.row("goodname", "保温杯", "goodpic", "/goods/1.jpg"))));
        com.talvaro.yl.f2Fragment.JiFenDuiHuanActivity shop = start(com.talvaro.yl.f2Fragment.JiFenDuiHuanActivity.class);
        HomeFixtures.click(shop, R.id.jfdh_tv_woDeDuiHuan);
        // The list screen is built from the intent the shop screen started, so it gets whatever
        // extras that button passes.
        WoDeDuiHuanActivity a = org.robolectric.Robolectric.buildActivity(WoDeDuiHuanActivity.class, HomeFixtures.next(shop)).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.shjl_listView)).getRefreshableView();
        waitRows(list, 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("保温杯", ((TextView) row.findViewById(R.id.wddh_tv_name)).getText().toString());
        // The stored price string 120.50 is shown as 120.5, so it passes through a number before
        // it is formatted.
        assertEquals("120.5 积分", ((TextView) row.findViewById(R.id.wddh_tv_jiFeng)).getText().toString());
        assertEquals("已发货", ((TextView) row.findViewById(R.id.wddh_tv_type)).getText().toString());
    }
}
