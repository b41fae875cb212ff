/*
 * Checks the service management fragment in a bare FragmentActivity. Each test stores one service
 * for its own logged-in user, attaches the fragment with commitNow and waits for the one-row list.
 * The first test checks the detail intent and its extras; the second makes a reload fail and then
 * checks that tapping the row still opens the same service.
 */
package com.talvaro.yl.f5Fragment.ziYingDIanpu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f5Fragment.F5DianPuXiangQingActivity;
import com.talvaro.yl.f5Fragment.MeTabUsers;
import com.talvaro.yl.utils.Confing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

/** The service management fragment (nothing hosts it) lists my services; one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class FWGuanLiFragmentTest {
    @Test
    public void listsAndOpensAService() {
        Map<String, Object> me = MeTabUsers.login("13700000838");
        Map<String, Object> service = TestBackend.get().store.insert("services", Store.row("userid", me.get("id"), "title", "修自行车",
                "price", "20", "addtime", Store.now()));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FWGuanLiFragment fragment = new FWGuanLiFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.fwtg_lv)).getRefreshableView();
        // Waiting on a count of 1 makes sure both that the adapter exists and that the load has
        // finished.
        TestBackend.waitFor(() -> list.getAdapter() != null && MeTabUsers.adapter(list).getCount() == 1);
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(F5DianPuXiangQingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(service.get("id")), detail.getStringExtra("fuWuID"));
        // A freshly stored service carries no promotion, and the test expects the detail to be
        // told "未推广" for it.
        assertEquals("未推广", detail.getStringExtra("fuWuTuiGuangType"));
    }

    @Test
    public void aServiceStillOpensAfterARefusedReload() {
        Map<String, Object> me = MeTabUsers.login("13700000938");
        Map<String, Object> service = TestBackend.get().store.insert("services", Store.row("userid", me.get("id"), "title", "修电脑",
                "price", "30", "addtime", Store.now()));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FWGuanLiFragment fragment = new FWGuanLiFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.fwtg_lv)).getRefreshableView();
        TestBackend.waitFor(() -> list.getAdapter() != null && MeTabUsers.adapter(list).getCount() == 1);
        // The URL is a static field shared by every test in the run, so its value is saved here
        // and put back in the finally block even if the wait fails.
        String url = Confing.fuWuGuanLiUrl;
        // A request that the server refuses (no such service) stands for a refused reload.
        Confing.fuWuGuanLiUrl = Confing.rootUrl + "infofwxiangxi";
        try {
            fragment.onPullDownToRefresh(null);
            // The empty-state layout turning visible marks that the refused reply has been
            // handled.
            TestBackend.waitFor(() -> fragment.getView().findViewById(R.id.fwtg_ll_kong).getVisibility() == View.VISIBLE);
        } finally {
            Confing.fuWuGuanLiUrl = url;
        }
        // The row still resolves to the service stored above after the failed reload, so the tap
        // must yield its id.
        list.performItemClick(null, 1, 0);
        assertEquals(String.valueOf(service.get("id")), shadowOf(host).getNextStartedActivity().getStringExtra("fuWuID"));
    }
}
