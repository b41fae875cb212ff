/*
 * Checks HangYeZhanHuiMoreActivity's exhibition list: paging with a pull-up, opening a row into
 * HuiYiXiangQingActivity, and keeping its list after a failed first load and a refused reload.
 * Failures come from pointing the static Confing.hangYeZhanHuiListUrl elsewhere, and every such
 * change is undone in a finally block, since other tests read the same static field.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;
import com.talvaro.yl.utils.Confing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HangYeZhanHuiMoreActivityTest {

    @Test
    public void pagesThroughExhibitionsAndOpensOne() {
        Map<String, Object> owner = SeededRows.user(false);
        // Meetings are seeded through HuiYiXiangQingActivityTest.meeting; the later addtime makes
        // 车展 the newest.
        HuiYiXiangQingActivityTest.meeting("0", "建材展", owner);
        Map<String, Object> newest = HuiYiXiangQingActivityTest.meeting("0", "车展", owner);
        newest.put("addtime", "2099-01-01 00:00:00");
        HangYeZhanHuiMoreActivity screen = Robolectric.buildActivity(HangYeZhanHuiMoreActivity.class).setup().get();
        PullToRefreshListView ptr = screen.findViewById(R.id.hyzh_listView);
        ListView list = ptr.getRefreshableView();
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // The count after the first page is kept so the pull-up can be shown to add rows.
        int first = list.getAdapter().getCount();
        ((PullToRefreshBase.OnRefreshListener2) screen).onPullUpToRefresh(ptr);
        TestBackend.waitFor(() -> list.getAdapter().getCount() > first);

        // Position 1 is the top row after the header, which must be the newest meeting.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(HuiYiXiangQingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(newest.get("id")), detail.getStringExtra("huiYiId"));
    }

    @Test
    public void keepsItsListThroughAFailedFirstLoadAndARefusedReload() {
        Map<String, Object> meeting = HuiYiXiangQingActivityTest.meeting("0", "农机展", SeededRows.user(false));
        String url = Confing.hangYeZhanHuiListUrl;
        // The offline path makes the first load fail with a toast starting 错误=.
        Confing.hangYeZhanHuiListUrl = Confing.rootUrl + "offline";
        HangYeZhanHuiMoreActivity screen;
        try {
            screen = Robolectric.buildActivity(HangYeZhanHuiMoreActivity.class).setup().get();
            // String.valueOf turns a missing toast into "null", so the check does not fail before
            // a toast exists.
            TestBackend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("错误="));
        } finally {
            Confing.hangYeZhanHuiListUrl = url;
        }
        PullToRefreshListView ptr = screen.findViewById(R.id.hyzh_listView);
        ListView list = ptr.getRefreshableView();
        // After the failed load, a pull-up with the real URL must still fill the same list.
        int empty = list.getAdapter().getCount();
        screen.onPullUpToRefresh(ptr);
        TestBackend.waitFor(() -> list.getAdapter().getCount() > empty);

        // A request that the server refuses (no such meeting) stands for a refused reload.
        Confing.hangYeZhanHuiListUrl = Confing.zhanHuiXiangQingUrl;
        try {
            screen.onPullDownToRefresh(ptr);
            TestBackend.waitFor(() -> "该会议不存在".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Confing.hangYeZhanHuiListUrl = url;
        }
        // The rows loaded before the refused reload stay, so position 1 still opens the seeded
        // meeting.
        list.performItemClick(null, 1, 0);
        assertEquals(String.valueOf(meeting.get("id")), shadowOf(screen).getNextStartedActivity().getStringExtra("huiYiId"));
    }
}
