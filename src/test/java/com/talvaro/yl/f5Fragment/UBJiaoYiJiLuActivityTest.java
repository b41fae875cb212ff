/*
 * Checks the U币 record screen's two tabs against rows placed in the backend store. Income is built
 * from an offer made on the user's needs, and spending from a ubilog row. The screen builds a
 * fresh adapter when the tab changes, so the test keeps the first adapter and waits for the list
 * to hold a different one.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;

import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

/** U币 records, income first, then spending. */
@RunWith(RobolectricTestRunner.class)
public class UBJiaoYiJiLuActivityTest {
    @Test
    public void incomeThenSpending() {
        Store store = TestBackend.get().store;
        Map<String, Object> me = MeTabUsers.login("13700000801");
        // A spending record of type 0 whose fields the 支出 tab shows.
        store.insert("ubilog", Store.row("userid", me.get("id"), "type", "0", "payName", "U币提现", "payDesc", "支付宝提现",
                "payFee", "100", "date", "2020-01-05 14:30:00"));
        // An offer with iscj 3 where this user is the need owner, which is what makes it appear as
        // income.
        store.insert("offers", Store.row("infoid", "none", "userid", "x", "needuserid", me.get("id"), "price", 30.0, "iscj", "3",
                "billtime", Store.now(), "addtime", Store.now()));
        UBJiaoYiJiLuActivity activity = Robolectric.buildActivity(UBJiaoYiJiLuActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ubjyjl_listView)).getRefreshableView();
        // The list has no adapter until the first load returns.
        TestBackend.waitFor(() -> list.getAdapter() != null);
        Adapter income = MeTabUsers.adapter(list);
        assertEquals(1, income.getCount());
        // The offer's price appears with two decimals.
        assertEquals("30.00", ((TextView) income.getView(0, null, list).findViewById(R.id.bblsjl_tv_payMoney)).getText().toString());

        activity.findViewById(R.id.jyjl_rb_zhiChu).performClick();
        // Adapters are compared by identity; a new one means the spending load has finished.
        TestBackend.waitFor(() -> MeTabUsers.adapter(list) != income);
        Adapter spending = MeTabUsers.adapter(list);
        assertEquals("支付宝提现", ((TextView) spending.getView(0, null, list).findViewById(R.id.ubjy_tv_zhiChu_payName)).getText().toString());
        // Only the date part is shown, followed by a trailing space.
        assertEquals("2020-01-05 ", ((TextView) spending.getView(0, null, list).findViewById(R.id.ubjy_tv_zhiChu_time)).getText().toString());
        // The ubilog payFee appears with two decimals.
        assertEquals("100.00", ((TextView) spending.getView(0, null, list).findViewById(R.id.ubjy_tv_zhiChu_ub)).getText().toString());
    }
}
