/*
 * Seeds two red-packet rows for the logged-in user and opens the income detail with a title and
 * dataType "1", waiting until the total text is filled. The screen shows the title it was given,
 * the sum of the user's rows, and one list row per record, newest first.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Store;

/** Income detail (nothing starts it), by the title and kind it is started with: red packets taken. */
@RunWith(RobolectricTestRunner.class)
public class HongBaoMingXiActivityTest {
    @Test
    public void listsTheRedPacketsTakenWithTheirTotal() {
        Map<String, Object> user = Seed.login("13960000071", 0);
        Seed.store().insert("redpackgets", Store.row("redid", "r1", "userid", user.get("id"), "price", 1.5, "time", "2026-01-05 09:00:00"));
        Seed.store().insert("redpackgets", Store.row("redid", "r2", "userid", user.get("id"), "price", 2.25, "time", "2026-02-05 09:00:00"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HongBaoMingXiActivity.class)
                .putExtra("titleName", "红包明细").putExtra("dataType", "1");
        HongBaoMingXiActivity activity = Robolectric.buildActivity(HongBaoMingXiActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.dsy_tv_yuE);
        // The total is written once the load finishes, and the list is read right after it, so a
        // non-empty total marks the point where both are ready.
        TestBackend.waitFor(() -> total.getText().length() > 0);

        assertEquals("红包明细", ((TextView) activity.findViewById(R.id.hbmx_tv_title)).getText().toString());
        // 1.5 + 2.25 = 3.75, shown with two decimals and a U币 suffix.
        assertEquals("3.75 U币", total.getText().toString());
        ListAdapter rows = ((HeaderViewListAdapter) ((PullToRefreshListView) activity.findViewById(R.id.ubjyjl_listView))
                .getRefreshableView().getAdapter()).getWrappedAdapter();
        assertEquals(2, rows.getCount());
        // The February record sorts before the January one, so row 0 holds 2.25.
        View newest = rows.getView(0, null, null);
        assertEquals("2.25 U币", ((TextView) newest.findViewById(R.id.bblsjl_tv_payMoney)).getText().toString());
    }
}
