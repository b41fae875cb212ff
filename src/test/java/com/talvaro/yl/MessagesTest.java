/*
 * Tests the system notifications list and the messages centre against rows seeded in the store.
 * Notifications load 15 to a page, newest first. Loading a page marks its items read, and a
 * pull-up fetches the next page, even after a failed first load. The messages centre lists the
 * current user's threads, deletes a thread through the row's delete button, and links to the
 * notifications screen.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.utils.Confing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

/** The messages centre and the system notifications. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Test
    public void notificationsArePagedMarkedReadAndDeleted() {
        Map<String, Object> user = TestUsers.login("13900023301");
        Store store = TestBackend.get().store;
        // Inserts sixteen notices timed 00 to 15 seconds apart, so 通知15 is the newest and one
        // notice spills onto a second page.
        for (int i = 0; i < 16; i++) {
            store.insert("notices", Store.row("userid", user.get("id"), "title", "通知" + i, "content", "内容" + i,
                    "time", String.format("2099-01-01 00:00:%02d", i)));
        }
        XiTongTongZhiActivity screen = Robolectric.buildActivity(XiTongTongZhiActivity.class).setup().get();
        View list = screen.findViewById(R.id.xttz_ptr_listView);
        // The first page holds 15 of the 16 notices.
        TestBackend.waitFor(() -> TestUsers.rows(list) != null && TestUsers.rows(list).getCount() == 15);
        // Loading the first page marks the newest notice as read in the store.
        TestBackend.waitFor(() -> Boolean.TRUE.equals(store.where("notices", "title", "通知15").get(0).get("read")));
        // Calls the screen's pull-up callback directly, with no view, to load the next page.
        screen.onPullUpToRefresh(null);
        TestBackend.waitFor(() -> TestUsers.rows(list).getCount() >= 16);
        ListView view = ((PullToRefreshListView) list).getRefreshableView();
        View first = TestUsers.rows(list).getView(0, null, view);
        // The list is newest first, so row 0 is 通知15.
        assertEquals("通知15", ((TextView) first.findViewById(R.id.xxtz_tv_title)).getText().toString());
        first.findViewById(R.id.btn_del).performClick();
        TestBackend.waitFor(() -> store.where("notices", "title", "通知15").isEmpty());
    }

    @Test
    public void notificationsLoadOnPullUpAfterAFailedFirstLoad() {
        Map<String, Object> user = TestUsers.login("13900023302");
        TestBackend.get().store.insert("notices", Store.row("userid", user.get("id"), "title", "通知", "content", "内容",
                "time", "2099-01-01 00:00:00"));
        String url = Confing.xiTongTongZhiUrl;
        // Points the notices URL at an unreachable path so the first load fails and the empty view
        // shows. The finally block restores it before the pull-up, so the retry reaches the real
        // URL.
        Confing.xiTongTongZhiUrl = Confing.rootUrl + "offline";
        XiTongTongZhiActivity screen = Robolectric.buildActivity(XiTongTongZhiActivity.class).setup().get();
        try {
            TestBackend.waitFor(() -> screen.findViewById(R.id.fbgl_ll_kong).getVisibility() == View.VISIBLE);
        } finally {
            Confing.xiTongTongZhiUrl = url;
        }
        // A pull-up after the failed load still fetches, and the single notice appears.
        screen.onPullUpToRefresh(null);
        View list = screen.findViewById(R.id.xttz_ptr_listView);
        TestBackend.waitFor(() -> TestUsers.rows(list).getCount() == 1);
    }

    @Test
    public void messagesCentreListsMyThreadsAndDeletesOne() {
        // Two log-ins in a row: the screen then runs as the second user, the one the message is
        // addressed to.
        Map<String, Object> other = TestUsers.login("13900022802");
        Map<String, Object> user = TestUsers.login("13900022801");
        Store store = TestBackend.get().store;
        // A message from the other user to this one about demand d-22801 of type xq; deleting it
        // removes the row by that infoid.
        store.insert("messages", Store.row("userid", other.get("id"), "touserid", user.get("id"), "infoid", "d-22801", "infotype", "xq",
                "infouserid", user.get("id"), "xxid", other.get("id"), "content", "您好", "mstime", Store.now(), "read", false));
        XiaoXiZhongXinActivity screen = Robolectric.buildActivity(XiaoXiZhongXinActivity.class).setup().get();
        View list = screen.findViewById(R.id.tx_listView);
        TestBackend.waitFor(() -> TestUsers.rows(list) != null && TestUsers.rows(list).getCount() == 1);
        View row = TestUsers.rows(list).getView(0, null, ((PullToRefreshListView) list).getRefreshableView());
        assertEquals("您好", ((TextView) row.findViewById(R.id.wdxx_tv_content)).getText().toString());
        row.findViewById(R.id.btn_del).performClick();
        TestBackend.waitFor(() -> store.where("messages", "infoid", "d-22801").isEmpty());
        // The system-notifications entry opens the notifications screen.
        screen.findViewById(R.id.f4_tv_xttz).performClick();
        assertEquals(XiTongTongZhiActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
