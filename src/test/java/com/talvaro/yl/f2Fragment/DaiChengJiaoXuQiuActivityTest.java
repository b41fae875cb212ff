/*
 * Tests the list of pending deals. It seeds demands and offers through DemandData, opens the list,
 * and checks the rows, the chat a row opens, and deletion. It also checks the empty view, paging
 * of 16 offers, and that rows already loaded still open after the server refuses a reload.
 */
package com.talvaro.yl.f2Fragment;

import static com.talvaro.yl.f2Fragment.DemandData.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.tongXun.TongXunActivity;
import com.talvaro.yl.utils.Confing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DaiChengJiaoXuQiuActivityTest {

    /**
     * Unwraps the pull-to-refresh list and its header wrapper to reach the rows themselves.
     */
    private static ListAdapter rows(DaiChengJiaoXuQiuActivity activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.f2_listView)).getRefreshableView();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void listsOpensAndDeletesPendingDeals() {
        // user returns the new user's id as a string, and offer links it to the demand with status
        // "1".
        String me = user("示好方", 0, true);
        Map<String, Object> demand = demand(user("张阿姨", 0, false));
        Map<String, Object> offer = offer(demand, me, "1");
        DaiChengJiaoXuQiuActivity activity = Robolectric.buildActivity(DaiChengJiaoXuQiuActivity.class).setup().get();
        TestBackend.waitFor(() -> rows(activity).getCount() == 1);
        View row = rows(activity).getView(0, null, null);
        // The row shows the demand's category label.
        assertEquals("日常保洁", text(row, R.id.fl_tv_tjxq_fengLei));

        // Tapping a row opens the chat, and its fuWuId extra is the demand's id, not the offer's.
        row.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(TongXunActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(demand.get("id")), chat.getStringExtra("fuWuId"));

        // Deleting removes the row from the list and the offer row from the store.
        row.findViewById(R.id.btn_del).performClick();
        TestBackend.waitFor(() -> rows(activity).getCount() == 0);
        assertEquals(null, store().find("offers", "id", offer.get("id")));
    }

    @Test
    public void emptyListAndPaging() {
        user("示好方", 0, true);
        DaiChengJiaoXuQiuActivity empty = Robolectric.buildActivity(DaiChengJiaoXuQiuActivity.class).setup().get();
        // The first user has no offers, so only the empty view and its message show.
        TestBackend.waitFor(() -> empty.findViewById(R.id.fbgl_ll_kong).getVisibility() == View.VISIBLE);
        assertEquals("您还没有待成交记录喔~", text(empty.getWindow().getDecorView(), R.id.fbgl_tv_message));

        // The offers below belong to this newly seeded user.
        String me = user("示好方", 0, true);
        for (int i = 0; i < 16; i++) {
            offer(demand(user("需求方" + i, 0, false)), me, "1");
        }
        DaiChengJiaoXuQiuActivity activity = Robolectric.buildActivity(DaiChengJiaoXuQiuActivity.class).setup().get();
        // 16 offers give a first page of 15 rows.
        TestBackend.waitFor(() -> rows(activity).getCount() == 15);
        // Pulling up loads a second page with the 16th row.
        activity.onPullUpToRefresh(null);
        TestBackend.waitFor(() -> rows(activity).getCount() == 16);
        // A third pull finds nothing more: the last-data toast shows and the count stays at 16.
        activity.onPullUpToRefresh(null);
        toast("这是最后数据了...");
        assertEquals(16, rows(activity).getCount());
    }

    @Test
    public void aDealStillOpensAfterARefusedReload() {
        String me = user("示好方", 0, true);
        Map<String, Object> demand = demand(user("张阿姨", 0, false));
        offer(demand, me, "1");
        DaiChengJiaoXuQiuActivity activity = Robolectric.buildActivity(DaiChengJiaoXuQiuActivity.class).setup().get();
        TestBackend.waitFor(() -> rows(activity).getCount() == 1);
        // The URL is a static field, so it is saved here and put back in finally. Otherwise later
        // tests would keep the refused endpoint.
        String url = Confing.user_liShiJiLuUrl;
        // A request that the server refuses (no such service) stands for a refused reload.
        Confing.user_liShiJiLuUrl = Confing.rootUrl + "infofwxiangxi";
        try {
            // The reload fails with the server's message for a missing service.
            activity.onPullDownToRefresh(null);
            toast("该服务不存在");
        } finally {
            Confing.user_liShiJiLuUrl = url;
        }
        // The rows loaded earlier stay in place after the failed reload and still open the chat
        // with the demand's id.
        rows(activity).getView(0, null, null).performClick();
        assertEquals(String.valueOf(demand.get("id")), shadowOf(activity).getNextStartedActivity().getStringExtra("fuWuId"));
    }
}
