/*
 * Two tests of the résumés sent to my job posts. The first seeds one job, one résumé and an
 * application linking them. It clicks the received entry in the recruiting centre, feeds the
 * resulting intent to the list activity, and checks both the row and the detail intent that the
 * row starts. The second seeds two applicants whose wanted-job rows name different city codes and
 * sets the current-city preference to one of them. It then walks the area popup to the other city
 * and waits for the list to follow.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.RenCaiXiangQingActivity;
import com.talvaro.yl.f5Fragment.woDeZhaoPing.ShouDaoJianLiActivity;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Store;

/** The recruiting centre's 招聘 tab opens the résumés sent to my jobs; one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class WoDeZhaoPingActivityTest {
    @Test
    public void receivedResumes() {
        Store store = TestBackend.get().store;
        Map<String, Object> me = MeTabUsers.login("13700000827");
        Map<String, Object> job = store.insert("recruits", Store.row("userid", me.get("id"), "jobName", "收银员", "type", "0", "addtime", Store.now()));
        Map<String, Object> resume = store.insert("resumes", Store.row("userid", "applicant-827", "name", "王五", "sex", "男", "education", "大专"));
        // The application row is what ties the seeded job and résumé together, so it is the one
        // entry the received list should find.
        store.insert("applies", Store.row("recruitId", job.get("id"), "userid", "applicant-827", "resumeId", resume.get("id"), "addtime", Store.now()));
        WoDeZhaoPingActivity centre = Robolectric.buildActivity(WoDeZhaoPingActivity.class).setup().get();
        TestBackend.waitFor(() -> centre.findViewById(R.id.zp_ll_shouDao) != null);
        centre.findViewById(R.id.zp_ll_shouDao).performClick();
        Intent received = shadowOf(centre).getNextStartedActivity();
        assertEquals(ShouDaoJianLiActivity.class.getName(), received.getComponent().getClassName());

        // The started intent is passed on, so the list opens with whatever extras the centre put
        // in it.
        ShouDaoJianLiActivity list = Robolectric.buildActivity(ShouDaoJianLiActivity.class, received).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.yjjtfl_refresh)).getRefreshableView();
        // The test waits for exactly one row, matching the single application seeded above.
        TestBackend.waitFor(() -> rows.getAdapter() != null && MeTabUsers.adapter(rows).getCount() == 1);
        assertEquals("王五", ((TextView) MeTabUsers.adapter(rows).getView(0, null, rows).findViewById(R.id.rcsc_tv_name)).getText().toString());
        // Position 1 of the list view opens adapter row 0: the row read just above is the one
        // whose résumé id the detail intent must carry.
        rows.performItemClick(null, 1, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(RenCaiXiangQingActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the résumé id, as a string, under zhaoPingID, not the job id.
        assertEquals(String.valueOf(resume.get("id")), detail.getStringExtra("zhaoPingID"));
    }

    @Test
    public void receivedResumesFollowAPickedCity() {
        Store store = TestBackend.get().store;
        Map<String, Object> me = MeTabUsers.login("13700000877");
        Map<String, Object> job = store.insert("recruits", Store.row("userid", me.get("id"), "jobName", "收银员", "type", "0", "addtime", Store.now()));
        // Each pair is a display name and a city code. The code is also built into the applicant's
        // user id, which keeps the two applicants apart.
        String[][] applicants = {{"石家庄的", "130100"}, {"保定的", "130600"}};
        for (String[] a : applicants) {
            Map<String, Object> resume = store.insert("resumes", Store.row("userid", "applicant-" + a[1], "name", a[0], "sex", "男"));
            // The wanted-job row carries the applicant's city code, the value the city filter has
            // to match.
            store.insert("jobwanted", Store.row("userid", "applicant-" + a[1], "resumeId", resume.get("id"), "city", a[1], "addtime", Store.now()));
            store.insert("applies", Store.row("recruitId", job.get("id"), "userid", "applicant-" + a[1], "resumeId", resume.get("id"), "addtime", Store.now()));
        }
        // With the current-city preference set to the first code, the list opens showing only that
        // applicant, so one row is awaited.
        PrefUtils.setString("dangQianChengShiWeiZhiPre", "130100");
        ShouDaoJianLiActivity list = Robolectric.buildActivity(ShouDaoJianLiActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.yjjtfl_refresh)).getRefreshableView();
        TestBackend.waitFor(() -> rows.getAdapter() != null && MeTabUsers.adapter(rows).getCount() == 1);

        // 区域 → 省 → 河北省 → 保定市: the list shows 保定's résumé.
        list.findViewById(R.id.f2_btn_quYu).performClick();
        // The area button opens a popup window, and the shadow application reports the latest one.
        TestBackend.waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView grid = popup.findViewById(R.id.tjs_gv_shiJian);
        // This checkbox switches the grid to province choices, which the test expects to number
        // three before tapping.
        popup.findViewById(R.id.dy_cb_hangYe).performClick();
        TestBackend.waitFor(() -> grid.getAdapter().getCount() == 3);
        // Tapping the first province reloads the grid with two entries, and the second of those is
        // picked next.
        grid.performItemClick(null, 0, 0);
        TestBackend.waitFor(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 1);
        // No row count is asserted here. The check only waits until the first row shows the other
        // applicant's name.
        TestBackend.waitFor(() -> "保定的".equals(((TextView) MeTabUsers.adapter(rows).getView(0, null, rows).findViewById(R.id.rcsc_tv_name)).getText().toString()));
    }
}
