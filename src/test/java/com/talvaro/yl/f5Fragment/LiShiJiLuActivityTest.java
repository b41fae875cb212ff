/*
 * Seeds one unlocked demand and one viewed service for the logged-in user, then goes through both
 * tabs of the viewed list, opening and deleting a row on each. Each step waits on the unwrapped
 * adapter, because tab switches and deletes reload the list asynchronously. Deleting hides the
 * unlock row but removes the service-view row, and the asserts read the seeded maps and tables to
 * tell which.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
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

/** "我查看的" (opened from the me tab): the demands unlocked and the services viewed, opening and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class LiShiJiLuActivityTest {
    private static ListView list(LiShiJiLuActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.lsjl_litView)).getRefreshableView();
    }

    /**
     * Unwraps the header adapter of the pull-to-refresh list. It returns null before the first
     * load sets one, so polling callers don't throw.
     */
    private static ListAdapter rows(LiShiJiLuActivity activity) {
        ListView list = list(activity);
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void opensAndDeletesViewedDemandsAndServices() {
        Map<String, Object> user = Seed.login("13960000181", 0);
        Map<String, Object> demand = Seed.demand(Seed.user("13960000182").get("id"), "刷六面墙");
        Map<String, Object> unlock = Seed.store().insert("unlocks", Store.row("userid", user.get("id"), "infoid", demand.get("id"), "addtime", Store.now()));
        // The service belongs to another user, so only the view record ties it to the logged-in
        // user.
        Map<String, Object> service = Seed.store().insert("services", Store.row("userid", "x", "title", "开锁换锁", "price", "50", "addtime", Store.now()));
        Seed.store().insert("servicelooks", Store.row("userid", user.get("id"), "infoid", service.get("id"), "addtime", Store.now()));

        LiShiJiLuActivity activity = Robolectric.buildActivity(LiShiJiLuActivity.class).setup().get();
        TestBackend.waitFor(() -> rows(activity) != null && rows(activity).getCount() == 1);
        View row = rows(activity).getView(0, null, null);
        list(activity).performItemClick(row, 1, 0);
        assertEquals(demand.get("id"), shadowOf(activity).getNextStartedActivity().getStringExtra("needid"));
        // Deleting an unlocked demand keeps its unlock row and marks it viewerhidden, so it only
        // drops out of this list.
        row.findViewById(R.id.btn_del).performClick();
        TestBackend.waitFor(() -> rows(activity).getCount() == 0);
        assertEquals(true, unlock.get("viewerhidden"));

        ((RadioButton) activity.findViewById(R.id.rb_btm_fuWu)).setChecked(true);
        // Waiting on the adapter class as well as the count makes sure the rows come from the
        // service tab's adapter.
        TestBackend.waitFor(() -> rows(activity).getCount() == 1 && rows(activity) instanceof LiShiJiLuFuWuAdapter_guanZhu);
        View serviceRow = rows(activity).getView(0, null, null);
        assertEquals("开锁换锁", ((TextView) serviceRow.findViewById(R.id.fl_tjc_tv_title)).getText().toString());
        list(activity).performItemClick(serviceRow, 1, 0);
        assertEquals(service.get("id"), shadowOf(activity).getNextStartedActivity().getStringExtra("fuWuID"));
        serviceRow.findViewById(R.id.btn_del).performClick();
        TestBackend.waitFor(() -> rows(activity).getCount() == 0);
        // Unlike the unlock, the service view record is removed from the store.
        assertTrue(Seed.store().where("servicelooks", "userid", user.get("id")).isEmpty());
        // With both tabs emptied, the empty-state message shows.
        assertEquals("没有查看记录喔~", ((TextView) activity.findViewById(R.id.lsjl_tv_message)).getText().toString());
    }
}
