/*
 * Robolectric tests of the messages fragment and Fragment3, both hosted in a bare FragmentActivity
 * instead of HomeActivity. host adds a fragment and commits it at once, so its view exists when it
 * returns. The messages test seeds one thread for the logged-in user, checks that it is listed,
 * then pulls up an empty next page. The discover test checks that Fragment3 builds one entry for
 * each category in the Store.
 */
package com.talvaro.yl.frament;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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

/** Tab fragments that nothing in the app creates, hosted in a bare activity. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedFragmentsTest {
    static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow, not commit, so getView is already non-null for the caller.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void myMessagesListsTheThreadsAndDiscoverListsTheCategories() {
        Store store = TestBackend.get().store;
        Map<String, Object> me = store.insert("users", Store.row("phone", "13800170001", "nickname", "小钱", "ubi", 0.0));
        Map<String, Object> other = store.insert("users", Store.row("phone", "13800170002", "nickname", "小孙", "ubi", 0.0));
        Map<String, Object> d = store.insert("demands", Store.row("user_id", me.get("id"), "title", "搬家", "sanji", "搬家服务",
                "state", "0", "pubTime", Store.now(), "endTime", "2099-01-01 00:00:00"));
        // A message from the other user to me about my demand, unread, infotype "1".
        store.insert("messages", Store.row("userid", other.get("id"), "touserid", me.get("id"), "infoid", d.get("id"), "infotype", "1",
                "infouserid", me.get("id"), "xxid", other.get("id"), "content", "我有车", "mstime", Store.now(), "read", false));
        PrefUtils.setString(Confing.userIDPre, (String) me.get("id"));
        FragmentXiaoXi messages = host(new FragmentXiaoXi());
        ListView list = ((PullToRefreshListView) messages.getView().findViewById(R.id.tx_listView)).getRefreshableView();
        // Only the rows between the frame's headers and footers count; exactly one thread is
        // expected.
        TestBackend.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // The next page is empty: the empty-state panel stays off the loaded row.
        messages.onPullUpToRefresh(null);
        // Lets the backend answer the pull-up before the main looper is drained.
        TestBackend.settle();
        // Runs the UI work posted by that answer, so the visibility read below sees its result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, messages.getView().findViewById(R.id.fbgl_ll_kong).getVisibility());

        Fragment3 discover = host(new Fragment3());
        ViewGroup tools = discover.getView().findViewById(R.id.tools_ll);
        TestBackend.waitFor(() -> tools.getChildCount() > 0);
        // One child view is expected for each category row in the Store.
        assertEquals(((java.util.List<?>) store.data("categories")).size(), tools.getChildCount());
    }
}
