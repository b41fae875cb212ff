/*
 * Checks the my-services list twice in one test. The first run is for a logged-in user with no
 * services, where the empty-state view and its message appear. The second is for another user,
 * whose login replaces the first, with one stored service. That row's title is checked, a tap on
 * it must open the service detail with the service id, and the publish link must open the type
 * chooser.
 */
package com.talvaro.yl.f2Fragment;

import static com.talvaro.yl.f2Fragment.DemandData.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.f5Fragment.FaBuFWXuanZeTypeActivity;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.FuWuZiJiXiangQingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class WoDeFuWuActivityTest {
    @Test
    public void listsAndOpensMyServices() {
        user("空列表", 0, true);
        WoDeFuWuActivity empty = Robolectric.buildActivity(WoDeFuWuActivity.class).setup().get();
        TestBackend.waitFor(() -> empty.findViewById(R.id.fwtg_ll_kong).getVisibility() == View.VISIBLE);
        assertEquals("没有发布服务喔~", text(empty.getWindow().getDecorView(), R.id.fwtg_tv_message));

        String me = user("店主", 0, true);
        Map<String, Object> service = store().insert("services", Store.row("userid", me, "title", "上门保洁", "remark", "两小时起",
                "price", "50", "addtime", Store.now(), "looknum", 0));
        WoDeFuWuActivity activity = Robolectric.buildActivity(WoDeFuWuActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.fwtg_lv)).getRefreshableView();
        // The pull-to-refresh list wraps the adapter with header and footer views, so one service
        // row gives a count of headers + footers + 1.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
        // Position 1 is the service row only when exactly one header view comes before it.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("上门保洁", text(row, R.id.fwtg_tv_mingcheng));
        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FuWuZiJiXiangQingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(service.get("id"), detail.getStringExtra("fuWuID"));
        activity.findViewById(R.id.fwtg_tv_faBuFuWu).performClick();
        assertEquals(FaBuFWXuanZeTypeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
