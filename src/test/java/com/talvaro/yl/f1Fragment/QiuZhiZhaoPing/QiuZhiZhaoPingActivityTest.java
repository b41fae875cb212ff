/*
 * Exercises the job hub activity. open() builds it and waits for the latest-postings list to fill,
 * after which the tests read rows, tap category cells and shortcut buttons, and check the intents
 * started. The first test seeds a poster's posting and then a second user via
 * SeededRows.user(true). The second test seeds only the poster and expects a tapped posting to
 * bring up a dialog instead of a screen.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QiuZhiZhaoPingActivityTest {

    private QiuZhiZhaoPingActivity open() {
        QiuZhiZhaoPingActivity hub = Robolectric.buildActivity(QiuZhiZhaoPingActivity.class).setup().get();
        ListView latest = hub.findViewById(R.id.f1_listView_tuiJian);
        // Postings arrive after setup, so open() returns only once the latest list has at least
        // one row.
        TestBackend.waitFor(() -> latest.getAdapter() != null && latest.getAdapter().getCount() > 0);
        return hub;
    }

    @Test
    public void showsCategoriesAndLatestPostingsAndOpensThem() {
        Map<String, Object> poster = SeededRows.user(false);
        SeededRows.recruit(poster, "0", "qz02", "前台文员");
        SeededRows.user(true);
        QiuZhiZhaoPingActivity hub = open();
        ListView latest = hub.findViewById(R.id.f1_listView_tuiJian);
        View row = latest.getAdapter().getView(0, null, latest);
        assertEquals("前台文员", ((TextView) row.findViewById(R.id.zxzw_tv_zhiWei)).getText().toString());
        // The seeded posting's type 0 is rendered as 全职.
        assertEquals("全职", ((TextView) row.findViewById(R.id.zxzw_tv_gongZuoType)).getText().toString());

        // A cell of the first (full-time) group opens that category's list with type 0.
        ListView groups = hub.findViewById(R.id.yjjtfl_myListView);
        ListAdapter groupAdapter = groups.getAdapter();
        View fullTime = groupAdapter.getView(0, null, groups);
        GridView cells = fullTime.findViewById(R.id.item_yjjtfl_gv_gridView);
        // Cell 1 of the first group is the qz02 category, the same category as the posting seeded
        // above.
        cells.performItemClick(null, 1, 0);
        Intent category = shadowOf(hub).getNextStartedActivity();
        assertEquals(ZhaoPingTypeActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("qz02", category.getStringExtra("titleID"));
        // The default passed to getIntExtra is 1, so reading 0 proves the extra was set rather
        // than missing.
        assertEquals(0, category.getIntExtra("type", 1));

        // With no job intention yet, 我要求职 opens the intention form.
        hub.findViewById(R.id.qzzp_ll_woYaoQiuZhi).performClick();
        assertEquals(WoYaoQingZhiActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.qzzp_ll_faBuZhiWei).performClick();
        // Each shortcut is checked right after its tap, because getNextStartedActivity consumes
        // the queued intent.
        assertEquals(FaBuZhiWeiActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void asksAGuestToLogInBeforeOpeningAPosting() {
        Map<String, Object> poster = SeededRows.user(false);
        SeededRows.recruit(poster, "1", "jz01", "促销员");
        QiuZhiZhaoPingActivity hub = open();
        ((ListView) hub.findViewById(R.id.f1_listView_tuiJian)).performItemClick(null, 0, 0);
        // Tapping a posting here starts nothing. Instead, the latest dialog appears, recognised by
        // its refresh_btn_load view.
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.refresh_btn_load));
    }
}
