/*
 * Checks the subscriptions fragment in a bare FragmentActivity: one stored subscription must
 * appear as the only grid cell, and tapping it then confirming the dialog must delete the row from
 * the store.
 */
package com.talvaro.yl.f5Fragment.ziYingDIanpu;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f5Fragment.MeTabUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Store;

/** The subscriptions fragment (nothing hosts it) lists my subscriptions and unsubscribes one. */
@RunWith(RobolectricTestRunner.class)
public class dianPuGuanLiFragmentTest {
    @Test
    public void listsAndUnsubscribes() {
        Store store = TestBackend.get().store;
        Map<String, Object> me = MeTabUsers.login("13700000834");
        store.insert("subscriptions", Store.row("userid", me.get("id"), "cid", "100101", "parent", "1001", "tabname", "日常保洁"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dianPuGuanLiFragment fragment = new dianPuGuanLiFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GridView grid = fragment.getView().findViewById(R.id.dygl_gv);
        TestBackend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // The tap hands over a real cell view from the adapter and position 0, as a grid has no
        // header row.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.refresh_btn_load).performClick();
        // Deletion happens after the confirm click returns, so the test waits until the user's
        // subscriptions are gone before asserting.
        TestBackend.waitFor(() -> store.where("subscriptions", "userid", me.get("id")).isEmpty());
        assertTrue(store.where("subscriptions", "userid", me.get("id")).isEmpty());
    }
}
