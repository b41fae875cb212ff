/*
 * Drives the publish list against the test backend. It seeds two demands for the logged-in user,
 * one of them closed, then waits on the unwrapped list adapter's row count after each action,
 * because loads finish asynchronously. Seeded demand maps are edited in place to change what the
 * next load returns, so the order of puts and reloads matters.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** Publish management (nothing starts it): status filter, a detail that withdraws reloads the list, swipe-delete. */
@RunWith(RobolectricTestRunner.class)
public class FaBuGuanLiActivityTest {
    /**
     * Returns the adapter under the pull-to-refresh list's header wrapper, or null until the first
     * load has set one. Callers poll it, so the null case keeps the wait from throwing.
     */
    private static ListAdapter rows(FaBuGuanLiActivity activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.f2_listView)).getRefreshableView();
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void filtersOpensReloadsAndDeletes() {
        Map<String, Object> user = Seed.login("13960000091", 0);
        Map<String, Object> open = Seed.demand(user.get("id"), "擦六扇玻璃");
        Map<String, Object> closed = Seed.demand(user.get("id"), "洗油烟机");
        // Editing the seeded map closes this demand for the next load, which leaves one open
        // demand and one closed one.
        closed.put("state", "1");
        FaBuGuanLiActivity activity = Robolectric.buildActivity(FaBuGuanLiActivity.class).setup().get();
        TestBackend.waitFor(() -> rows(activity) != null && rows(activity).getCount() == 2);

        ((RadioButton) activity.findViewById(R.id.rb_btm_faBuZhong)).setChecked(true);
        TestBackend.waitFor(() -> rows(activity).getCount() == 1);
        View row = rows(activity).getView(0, null, null);
        assertEquals("发布中", ((TextView) row.findViewById(R.id.wdfb_tv_zhuangTai)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(open.get("id"), detail.getStringExtra("xuQiuID"));

        // The open demand is closed in the store before the result arrives. The reload that result
        // code 678 triggers then finds nothing under the current filter, which brings up the empty
        // view.
        open.put("state", "1");
        shadowOf(activity).receiveResult(detail, 678, new Intent());
        TestBackend.waitFor(() -> rows(activity).getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fbgl_ll_kong).getVisibility());
        assertEquals("您还没有发布需求喔~", ((TextView) activity.findViewById(R.id.fbgl_tv_message)).getText().toString());

        ((RadioButton) activity.findViewById(R.id.rb_btm_yiGuanBi)).setChecked(true);
        TestBackend.waitFor(() -> rows(activity).getCount() == 2);
        // Deleting from the closed tab removes the row from the store itself, so the user is left
        // with exactly one demand.
        rows(activity).getView(0, null, null).findViewById(R.id.btn_del).performClick();
        TestBackend.waitFor(() -> rows(activity).getCount() == 1);
        assertEquals(1, Seed.store().where("demands", "user_id", user.get("id")).size());
    }
}
