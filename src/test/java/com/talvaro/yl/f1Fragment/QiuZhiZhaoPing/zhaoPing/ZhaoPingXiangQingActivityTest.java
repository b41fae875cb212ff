/*
 * Opens the posting detail screen for seeded postings and checks what each kind of viewer gets. An
 * applicant with a résumé raises the view count, sees the publish time and an apply bar, and
 * stores one application. A user without a résumé is sent to ChuangJianJianLiActivity. The owner,
 * who opens the screen with isYingCang 0, sees no apply bar and can open ShengQingRenActivity from
 * the applicant count.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.zhaoPing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.ChuangJianJianLiActivity;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.ShengQingRenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZhaoPingXiangQingActivityTest {

    /**
     * Builds the screen with the posting id and the isYingCang flag, then waits for the applicant
     * count text, which is filled once the detail response has been bound.
     */
    private ZhaoPingXiangQingActivity open(Map<String, Object> job, int isYingCang) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhaoPingXiangQingActivity.class)
                .putExtra("zhaoPingID", String.valueOf(job.get("id"))).putExtra("isYingCang", isYingCang);
        ZhaoPingXiangQingActivity screen = Robolectric.buildActivity(ZhaoPingXiangQingActivity.class, intent).setup().get();
        TextView count = screen.findViewById(R.id.zpxq_tv_shengQingRenShu);
        TestBackend.waitFor(() -> count.getText().length() > 0);
        return screen;
    }

    @Test
    public void viewsAPostingAndApplies() {
        Map<String, Object> poster = SeededRows.user(false);
        Map<String, Object> job = SeededRows.recruit(poster, "0", "qz01", "店长");
        Map<String, Object> resume = SeededRows.resume("赵六", "男");
        // Logs in as the résumé owner, so the apply request is made for a user who has a résumé.
        com.talvaro.yl.utils.PrefUtils.setString(com.talvaro.yl.utils.Confing.userIDPre, String.valueOf(resume.get("userid")));
        ZhaoPingXiangQingActivity screen = open(job, 1);
        // One open counts one view, so pageView goes from its seeded 0 to 1.
        assertEquals(1L, job.get("pageView"));
        assertEquals("发布时间: " + job.get("addtime"), ((TextView) screen.findViewById(R.id.zpxq_tv_faBuTime)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qzzp_ll_diBu).getVisibility());
        screen.findViewById(R.id.zpxq_ll_shengQingZhiWei).performClick();
        TestBackend.waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, SeededRows.store().where("applies", "recruitId", job.get("id")).size());
        // No call permission is granted in the test, so tapping the phone button shows the
        // permission toast instead of dialing.
        screen.findViewById(R.id.zpxq_ll_dianHua).performClick();
        assertEquals("请开启拨打电话权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendsAUserWithoutResumeToCreateOneAndTheOwnerToTheApplicants() {
        Map<String, Object> poster = SeededRows.user(false);
        Map<String, Object> job = SeededRows.recruit(poster, "1", "jz02", "家教");
        // The viewer logged in here has no résumé, so applying redirects instead of storing an
        // application.
        SeededRows.user(true);
        ZhaoPingXiangQingActivity screen = open(job, 1);
        screen.findViewById(R.id.zpxq_ll_shengQingZhiWei).performClick();
        // The redirect waits on the backend's résumé check, so the next activity is peeked until
        // it appears.
        TestBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ChuangJianJianLiActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Opened from the owner's own postings (isYingCang 0): no apply bar, the count opens the applicants.
        ZhaoPingXiangQingActivity own = open(job, 0);
        assertEquals(View.GONE, own.findViewById(R.id.qzzp_ll_diBu).getVisibility());
        own.findViewById(R.id.zpxq_tv_shengQingRenShu).performClick();
        Intent applicants = shadowOf(own).getNextStartedActivity();
        assertEquals(ShengQingRenActivity.class.getName(), applicants.getComponent().getClassName());
        // The applicants screen receives the posting id under the extra menuId.
        assertEquals(String.valueOf(job.get("id")), applicants.getStringExtra("menuId"));
    }
}
