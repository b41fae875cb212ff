/*
 * Tests the meeting detail screen end to end: it seeds a meeting owned by one user, then seeds a
 * second user with the flag set to true and opens the detail screen with the meeting's id. It
 * checks the shown title and the empty enrolment count, follows the sign-up button into the form,
 * submits it and reads the stored enrol row. Last, it cycles the screen through its lifecycle and
 * waits for the count to reach one.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class HuiYiXiangQingActivityTest {

    /** A meeting ("1") or exhibition ("0") as /app/releaseMeeting stores it. */
    static Map<String, Object> meeting(String type, String name, Map<String, Object> owner) {
        // Inserts a meeting row with fixed dates, region names and an upload image, owned by the
        // given user's id. It returns the inserted map, whose id the tests pass on as extras.
        return SeededRows.store().insert("meetings", Store.row("userid", owner.get("id"), "name", name, "meetingType", type,
                "starttime", "2027-03-01 09:00", "endtime", "2027-03-01 17:00", "proviceName", "河北省", "cityName", "石家庄市",
                "countryName", "长安区", "mtaddress", "会展中心", "meetingDetail", "行业交流", "meetingImg", Store.UPLOAD_PATH + "a.jpg",
                "addtime", Store.now()));
    }

    @Test
    public void showsAMeetingAndSignsUp() {
        Map<String, Object> owner = SeededRows.user(false);
        Map<String, Object> meeting = meeting("1", "招聘洽谈会", owner);
        SeededRows.user(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuiYiXiangQingActivity.class)
                .putExtra("huiYiId", String.valueOf(meeting.get("id"))).putExtra("titleName", "会议详情");
        ActivityController<HuiYiXiangQingActivity> controller = Robolectric.buildActivity(HuiYiXiangQingActivity.class, intent).setup();
        HuiYiXiangQingActivity detail = controller.get();
        TextView count = detail.findViewById(R.id.hyxq_tv_baoMingRenShu);
        // The labels fill only after the backend answers, so the test waits for the count text to
        // become non-empty.
        TestBackend.waitFor(() -> count.getText().length() > 0);
        assertEquals("招聘洽谈会", ((TextView) detail.findViewById(R.id.hyxq_tv_zhuTi)).getText().toString());
        // No one has enrolled yet, so the count reads zero.
        assertEquals("已报名(0)", count.getText().toString());

        detail.findViewById(R.id.bmxx_btn_baoMing).performClick();
        // The form is built from the very intent the detail screen started, so it receives
        // whatever extras the detail screen put on it.
        Intent signUp = shadowOf(detail).getNextStartedActivity();
        BaoMingXiXiActivity form = Robolectric.buildActivity(BaoMingXiXiActivity.class, signUp).setup().get();
        ((TextView) form.findViewById(R.id.bmxx_et_name)).setText("李四");
        ((TextView) form.findViewById(R.id.bmxx_et_phone)).setText("13700000000");
        ((TextView) form.findViewById(R.id.bmxx_et_gongSi)).setText("某某公司");
        ((TextView) form.findViewById(R.id.bmxx_et_zhiWei)).setText("经理");
        form.findViewById(R.id.bmxx_btn_baoMing).performClick();
        // The success dialog has to appear before the enrol row is checked.
        SeededRows.inLatestDialog("报名成功");
        // Enrol rows are keyed by the meeting id as a string, the same form the huiYiId extra
        // uses.
        assertEquals("李四", SeededRows.store().where("enrolls", "meetingId", String.valueOf(meeting.get("id"))).get(0).get("userName"));

        // The count moves from 0 to 1 only after restart and resume, so this step depends on the
        // screen reloading when it comes back to the front.
        controller.pause().stop().restart().start().resume();
        TestBackend.waitFor(() -> count.getText().toString().equals("已报名(1)"));
    }
}
