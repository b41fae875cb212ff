/*
 * Drives the demand-category picker under Robolectric: it waits for the category grid to fill from
 * the test backend, lays out its cells, taps the second one, and checks that the activity sets
 * result code 1231 with the tapped position.
 */
package com.talvaro.yl.f2Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZhaoXuQiuShaiXuanActivityTest {
    @Test
    public void picksADemandCategory() {
        ZhaoXuQiuShaiXuanActivity activity = Robolectric.buildActivity(ZhaoXuQiuShaiXuanActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.zx_erJiGridView);
        // The grid is filled asynchronously, so the wait needs both an adapter and at least one
        // item before the count can be checked.
        TestBackend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // "全部" is dropped: the first-level categories are left.
        assertEquals(8, grid.getAdapter().getCount());
        // populateItems lays out the child views so that getChildAt(1) returns the second cell
        // instead of null.
        shadowOf(grid).populateItems();
        assertEquals("装修建材", DemandData.text(grid.getChildAt(1), R.id.san_si_ji_tv_name));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(1231, shadowOf(activity).getResultCode());
        // The result intent carries the clicked position, 1, under "selected"; -1 would mean the
        // extra is missing.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("selected", -1));
    }
}
