/*
 * Checks the unlocked résumés list: a résumé, a job-wanted entry pointing at it and an unlock row
 * pointing at that entry are stored, then the screen must show the résumé's name and pass the
 * entry's id on tap.
 */
package com.talvaro.yl.f5Fragment.woDeZhaoPing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f5Fragment.MeTabUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

/** The résumés I unlocked; a row opens the job seeker's detail. */
@RunWith(RobolectricTestRunner.class)
public class XiaZaiJianLiChangActivityTest {
    @Test
    public void listsUnlockedResumes() {
        Store store = TestBackend.get().store;
        Map<String, Object> me = MeTabUsers.login("13700000839");
        Map<String, Object> resume = store.insert("resumes", Store.row("userid", "seeker-839", "name", "赵六", "sex", "女"));
        Map<String, Object> wanted = store.insert("jobwanted", Store.row("userid", "seeker-839", "resumeId", resume.get("id"),
                "jobName", "会计", "area", "北京东城区", "addtime", Store.now()));
        // The unlock targets the job-wanted id, not the résumé id, so the row's name is reached
        // through the entry's resumeId.
        store.insert("resumeunlocks", Store.row("userid", me.get("id"), "target", wanted.get("id"), "addtime", Store.now()));
        XiaZaiJianLiChangActivity activity = Robolectric.buildActivity(XiaZaiJianLiChangActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.yjjtfl_refresh)).getRefreshableView();
        TestBackend.waitFor(() -> list.getAdapter() != null && MeTabUsers.adapter(list).getCount() == 1);
        assertEquals("赵六", ((TextView) MeTabUsers.adapter(list).getView(0, null, list).findViewById(R.id.rcsc_tv_name)).getText().toString());
        list.performItemClick(null, 1, 0);
        // The id handed on is the job-wanted entry's, under the extra key "zhaoPingID"; tapping
        // position 1 skips the list header ahead of the one row.
        assertEquals(String.valueOf(wanted.get("id")), shadowOf(activity).getNextStartedActivity().getStringExtra("zhaoPingID"));
    }
}
