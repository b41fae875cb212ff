/*
 * Robolectric tests of WoDeXiaoXiActivity, the list of users who opened the signed-in owner's
 * demands. Each test seeds users, a demand and sometimes an unlock row through the ChatData
 * helpers and stores the owner's id in PrefUtils before building the screen. Loading is
 * asynchronous, so every check polls with TestBackend.waitFor rather than asserting at once.
 */
package com.talvaro.yl.tongXun;

import static com.talvaro.yl.tongXun.ChatData.demand;
import static com.talvaro.yl.tongXun.ChatData.rows;
import static com.talvaro.yl.tongXun.ChatData.store;
import static com.talvaro.yl.tongXun.ChatData.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class WoDeXiaoXiActivityTest {
    @Test
    public void listsWhoViewedMyDemandsAndDeletesARow() {
        Map<String, Object> owner = user("13800070001", 0);
        Map<String, Object> d = demand(owner.get("id"));
        // The unlock ties a second user to the demand with an empty baojia; that user's phone is
        // what the row title must name.
        Map<String, Object> unlock = store().insert("unlocks", Store.row("userid", user("13800070002", 0).get("id"),
                "infoid", d.get("id"), "baojia", "", "addtime", Store.now()));
        // Set before setup(), so the owner is already signed in when the activity is first
        // created.
        PrefUtils.setString(Confing.userIDPre, (String) owner.get("id"));
        WoDeXiaoXiActivity screen = Robolectric.buildActivity(WoDeXiaoXiActivity.class).setup().get();
        PullToRefreshListView view = screen.findViewById(R.id.xxzx_prl_listView);
        TestBackend.waitFor(() -> rows(view) == 1);
        ListView list = view.getRefreshableView();
        // Positions in a ListView's adapter include its header views, so starting at
        // getHeaderViewsCount() renders the first data row and not the pull-to-refresh header.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        String text = ((TextView) row.findViewById(R.id.xllb_tv_title)).getText().toString();
        // The title is passed as the failure message, so a mismatch shows the text the row
        // actually had.
        assertTrue(text, text.contains("用户13800070002") && text.contains("查看您的 空调维修 单号: " + d.get("id")));

        row.findViewById(R.id.btn_del).performClick();
        TestBackend.waitFor(() -> rows(view) == 0);
        // This reads the map kept from insert, so the check holds only if the delete marks that
        // same stored row; a missing flag gives null and fails.
        assertEquals(true, unlock.get("ownerhidden"));
    }

    @Test
    public void noViewersShowsTheEmptyNoticeUntilAPullUpFindsOne() {
        Map<String, Object> owner = user("13800070003", 0);
        PrefUtils.setString(Confing.userIDPre, (String) owner.get("id"));
        WoDeXiaoXiActivity screen = Robolectric.buildActivity(WoDeXiaoXiActivity.class).setup().get();
        View empty = screen.findViewById(R.id.fbgl_ll_kong);
        TestBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无用户查看您的需求", ((TextView) screen.findViewById(R.id.fbgl_tv_message)).getText().toString());

        // Inserted after the empty notice is shown, so only a new fetch can find this viewer.
        store().insert("unlocks", Store.row("userid", user("13800070004", 0).get("id"),
                "infoid", demand(owner.get("id")).get("id"), "baojia", "", "addtime", Store.now()));
        // Calls the pull-up handler directly, with no view, instead of dragging the list.
        screen.onPullUpToRefresh(null);
        PullToRefreshListView view = screen.findViewById(R.id.xxzx_prl_listView);
        TestBackend.waitFor(() -> rows(view) == 1);
        assertEquals(View.GONE, empty.getVisibility());
    }
}
