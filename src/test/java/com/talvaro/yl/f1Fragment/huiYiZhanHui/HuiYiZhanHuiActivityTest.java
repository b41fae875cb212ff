/*
 * Tests the meetings and exhibitions hub. It seeds one exhibition ("0") and one meeting ("1") and
 * opens the hub. It waits for both the pull-to-refresh meeting list and the exhibition header list
 * to load, then renders and taps meeting row 2. Last, it clicks the more, create-meeting and
 * book-venue buttons and checks which screen each one starts.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HuiYiZhanHuiActivityTest {

    @Test
    public void browsesMeetingsAndExhibitionsAndOpensTheirScreens() {
        Map<String, Object> owner = SeededRows.user(true);
        HuiYiXiangQingActivityTest.meeting("0", "家居展", owner);
        // One photo only: the row shows it whole.
        Map<String, Object> meeting = HuiYiXiangQingActivityTest.meeting("1", "创业沙龙", owner);
        // The far-future addtime is set on the returned map. The test then expects this meeting at
        // list position 2.
        meeting.put("addtime", "2099-12-31 00:00:00");
        HuiYiZhanHuiActivity hub = Robolectric.buildActivity(HuiYiZhanHuiActivity.class).setup().get();
        ListView meetings = ((PullToRefreshListView) hub.findViewById(R.id.hyzh_listView)).getRefreshableView();
        ListView exhibitions = hub.findViewById(R.id.head_listView);
        // Both adapters appear asynchronously. The meeting list must hold more than three entries
        // before position 2 can be used.
        TestBackend.waitFor(() -> meetings.getAdapter() != null && meetings.getAdapter().getCount() > 3 && exhibitions.getAdapter() != null);
        // Rendering the row with no convert view runs the row binding for the one-photo case.
        meetings.getAdapter().getView(2, null, meetings);

        // The click passes a null view and id 0, so the screen must find the meeting by its
        // position alone.
        meetings.performItemClick(null, 2, 0);
        Intent detail = shadowOf(hub).getNextStartedActivity();
        assertEquals(HuiYiXiangQingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(meeting.get("id")), detail.getStringExtra("huiYiId"));
        // Each click starts one screen, and getNextStartedActivity takes them off in the order
        // they were started.
        hub.findViewById(R.id.head_ll_more).performClick();
        assertEquals(HangYeZhanHuiMoreActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.hyzh_ll_chuangJianHuiChangClick).performClick();
        assertEquals(FaBuHuiYiActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.hyzh_ll_yuDingHC).performClick();
        assertEquals(YuDingHuiChangActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
