package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.RenCaiXiangQingActivity;
import com.talvaro.yl.f5Fragment.woDeZhaoPing.ShouDaoJianLiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

/** J26: the recruiting centre's 招聘 tab opens the résumés sent to my jobs; one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class WoDeZhaoPingActivityTest {
    @Test
    public void receivedResumes() {
        Store store = TestBackend.get().store;
        Map<String, Object> me = Part7Users.login("13700000827");
        Map<String, Object> job = store.insert("recruits", Store.row("userid", me.get("id"), "jobName", "收银员", "type", "0", "addtime", Store.now()));
        Map<String, Object> resume = store.insert("resumes", Store.row("userid", "applicant-827", "name", "王五", "sex", "男", "education", "大专"));
        store.insert("applies", Store.row("recruitId", job.get("id"), "userid", "applicant-827", "resumeId", resume.get("id"), "addtime", Store.now()));
        WoDeZhaoPingActivity centre = Robolectric.buildActivity(WoDeZhaoPingActivity.class).setup().get();
        TestBackend.waitFor(() -> centre.findViewById(R.id.zp_ll_shouDao) != null);
        centre.findViewById(R.id.zp_ll_shouDao).performClick();
        Intent received = shadowOf(centre).getNextStartedActivity();
        assertEquals(ShouDaoJianLiActivity.class.getName(), received.getComponent().getClassName());

        ShouDaoJianLiActivity list = Robolectric.buildActivity(ShouDaoJianLiActivity.class, received).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.yjjtfl_refresh)).getRefreshableView();
        TestBackend.waitFor(() -> rows.getAdapter() != null && Part7Users.adapter(rows).getCount() == 1);
        assertEquals("王五", ((TextView) Part7Users.adapter(rows).getView(0, null, rows).findViewById(R.id.rcsc_tv_name)).getText().toString());
        rows.performItemClick(null, 1, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(RenCaiXiangQingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(resume.get("id")), detail.getStringExtra("zhaoPingID"));
    }
}
