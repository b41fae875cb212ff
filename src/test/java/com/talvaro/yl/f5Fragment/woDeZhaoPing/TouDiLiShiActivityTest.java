/*
 * Checks the application history screen end to end: a job posting and an application row tying the
 * logged-in user to it are put in the test store, the activity is built, and the test waits for
 * the list to fill before checking the shown job name and the intent a tap starts. The opened
 * posting must carry the job's store id as its "zhaoPingID" extra.
 */
package com.talvaro.yl.f5Fragment.woDeZhaoPing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.zhaoPing.ZhaoPingXiangQingActivity;
import com.talvaro.yl.f5Fragment.MeTabUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

/** My application history lists the jobs I applied for; one opens its posting. */
@RunWith(RobolectricTestRunner.class)
public class TouDiLiShiActivityTest {
    @Test
    public void listsAppliedJobs() {
        Store store = TestBackend.get().store;
        Map<String, Object> me = MeTabUsers.login("13700000836");
        // The posting belongs to another user id and only the applies row links it to me, so the
        // one row seen must come from my applications, not from my own postings.
        Map<String, Object> job = store.insert("recruits", Store.row("userid", "boss-836", "jobName", "配送员", "education", "不限",
                "salary", "5000", "workingLife", "1年", "companyName", "快送公司", "fname", "物流", "cityName", "北京", "type", "0", "addtime", Store.now()));
        store.insert("applies", Store.row("recruitId", job.get("id"), "userid", me.get("id"), "resumeId", "r", "addtime", Store.now()));
        TouDiLiShiActivity activity = Robolectric.buildActivity(TouDiLiShiActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.f1_listView_tuiJian)).getRefreshableView();
        TestBackend.waitFor(() -> list.getAdapter() != null && MeTabUsers.adapter(list).getCount() == 1);
        assertEquals("配送员", ((TextView) MeTabUsers.adapter(list).getView(0, null, list).findViewById(R.id.zxzw_tv_zhiWei)).getText().toString());
        // Position 1, not 0, reaches the single data row, because the refreshable list places its
        // header ahead of the rows.
        list.performItemClick(null, 1, 0);
        Intent posting = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZhaoPingXiangQingActivity.class.getName(), posting.getComponent().getClassName());
        assertEquals(String.valueOf(job.get("id")), posting.getStringExtra("zhaoPingID"));
    }
}
