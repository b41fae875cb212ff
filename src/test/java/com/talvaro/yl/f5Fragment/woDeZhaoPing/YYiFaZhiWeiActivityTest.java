/*
 * Checks the posted jobs screen: a job owned by the logged-in user is stored, the list must show
 * its name, a tap must pass its id, and the post button must open the job posting form.
 */
package com.talvaro.yl.f5Fragment.woDeZhaoPing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.FaBuZhiWeiActivity;
import com.talvaro.yl.f5Fragment.MeTabUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

/** The jobs I posted, and the way to post another. */
@RunWith(RobolectricTestRunner.class)
public class YYiFaZhiWeiActivityTest {
    @Test
    public void listsPostedJobs() {
        Map<String, Object> me = MeTabUsers.login("13700000840");
        Map<String, Object> job = TestBackend.get().store.insert("recruits", Store.row("userid", me.get("id"), "jobName", "前台",
                "type", "0", "addtime", Store.now()));
        // The activity is built after the row is stored, so its first load already sees the job.
        YYiFaZhiWeiActivity activity = Robolectric.buildActivity(YYiFaZhiWeiActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.yjjtfl_refresh)).getRefreshableView();
        TestBackend.waitFor(() -> list.getAdapter() != null && MeTabUsers.adapter(list).getCount() == 1);
        assertEquals("前台", ((TextView) MeTabUsers.adapter(list).getView(0, null, list).findViewById(R.id.zxzw_tv_zhiWei)).getText().toString());
        // Each getNextStartedActivity call removes the intent it returns, so the row tap and the
        // button tap below are checked one after the other in click order.
        list.performItemClick(null, 1, 0);
        assertEquals(String.valueOf(job.get("id")), shadowOf(activity).getNextStartedActivity().getStringExtra("zhaoPingID"));
        activity.findViewById(R.id.wyqz_btn_changJianJianLi).performClick();
        assertEquals(FaBuZhiWeiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
