/*
 * Seeds a poster with one recruitLooks, a posting, a résumé and an application that links them,
 * then opens the applicants list for that posting. It taps the applicant and feeds the started
 * intent into the résumé screen. There, a purchase press spends the one recruitLooks and reveals
 * the phone number.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Store;

/** The applicants of my posting (ShengQingRenActivity) and an applicant's résumé. */
@RunWith(RobolectricTestRunner.class)
public class JianLiXiangQingActivityTest {

    @Test
    public void listsTheApplicantsAndUnlocksAResume() {
        Map<String, Object> poster = SeededRows.user(true, "recruitLooks", 1);
        Map<String, Object> job = SeededRows.recruit(poster, "0", "qz05", "会计");
        Map<String, Object> resume = SeededRows.resume("王五", "女");
        SeededRows.store().insert("applies", Store.row("recruitId", job.get("id"), "userid", resume.get("userid"), "resumeId", resume.get("id")));
        // The applicants screen takes the posting id as a string in the menuId extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShengQingRenActivity.class).putExtra("menuId", String.valueOf(job.get("id")));
        ShengQingRenActivity applicants = Robolectric.buildActivity(ShengQingRenActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) applicants.findViewById(R.id.yjjtfl_refresh)).getRefreshableView();
        // One applicant gives an adapter count of 3, with the applicant at position 1, so list
        // positions here sit one past the data index.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("王五", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.sqr_tv_name)).getText().toString());
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(applicants).getNextStartedActivity();
        // The résumé screen is keyed by the résumé id, which travels in the zhaoPingID extra.
        assertEquals(String.valueOf(resume.get("id")), detail.getStringExtra("zhaoPingID"));

        JianLiXiangQingActivity screen = Robolectric.buildActivity(JianLiXiangQingActivity.class, detail).setup().get();
        TextView lianXi = screen.findViewById(R.id.rcxq_tv_lianXiTa);
        // The sex field is filled when the résumé loads, so non-empty text signals that loading
        // has finished.
        TestBackend.waitFor(() -> ((TextView) screen.findViewById(R.id.rc_tv_sex)).getText().length() > 0);
        assertEquals("联系Ta", lianXi.getText().toString());
        assertEquals("(女)", ((TextView) screen.findViewById(R.id.rc_tv_sex)).getText().toString());
        TextView phone = screen.findViewById(R.id.rc_tv_dianHua);
        // Before the unlock, the phone label shows only its prefix.
        assertEquals("电话: ", phone.getText().toString());
        screen.findViewById(R.id.rcxq_btn_gouMai).performClick();
        TestBackend.waitFor(() -> lianXi.getText().toString().equals("电话联系Ta"));
        assertEquals("电话: 13800138000", phone.getText().toString());
        // The unlock took the poster's single recruitLooks: seeded as 1, it is now stored as 0L.
        assertEquals(0L, poster.get("recruitLooks"));
    }
}
