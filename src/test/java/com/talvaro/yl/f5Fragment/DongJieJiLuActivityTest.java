/*
 * Checks the pending income screen twice for one owner. With no offers it shows the empty note.
 * After three offers on one demand it totals and lists only those not yet dealt. Statuses "1" and
 * "2" count and "3" does not, so 5 + 7.5 gives 12.50 U币 and two rows.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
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

/** Pending income (nothing starts it): the greetings not yet dealt on the user's demands, and the empty case. */
@RunWith(RobolectricTestRunner.class)
public class DongJieJiLuActivityTest {
    /**
     * Opens a new screen and returns once the total text has loaded, which happens in the empty
     * case too.
     */
    private DongJieJiLuActivity open() {
        DongJieJiLuActivity activity = Robolectric.buildActivity(DongJieJiLuActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.dsy_tv_yuE);
        TestBackend.waitFor(() -> total.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsPendingIncomeOrTheEmptyNote() {
        Map<String, Object> owner = Seed.login("13960000061", 0);
        // Opened before any demand exists, so the empty layout is expected.
        DongJieJiLuActivity empty = open();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ubjyjl_ll_kong).getVisibility());
        assertEquals("没有待收益记录哎~", ((TextView) empty.findViewById(R.id.ubjyjl_tv_message)).getText().toString());

        Map<String, Object> demand = Seed.demand(owner.get("id"), "六号搬家");
        Seed.offer(demand, Seed.user("13960000062").get("id"), 5, "1");
        Seed.offer(demand, Seed.user("13960000063").get("id"), 7.5, "2");
        Seed.offer(demand, Seed.user("13960000064").get("id"), 9, "3");
        // A new activity is needed because the first one loaded before the offers existed.
        DongJieJiLuActivity activity = open();
        assertEquals("12.50 U币", ((TextView) activity.findViewById(R.id.dsy_tv_yuE)).getText().toString());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ubjyjl_listView)).getRefreshableView();
        // Counts only data rows, leaving out the header and footer.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
