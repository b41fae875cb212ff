/*
 * Opens the post-a-job screen as different seeded users and checks the dialog each one gets on
 * setup. A verified shop owner who already has three posts pays 5 from ubi for a slot. Users whose
 * renzheng is absent or 0 each get a blocking dialog.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FaBuZhiWeiActivityTest {

    @Test
    public void buysAPostSlotWithUbiWhenTheFreeOnesAreUsed() {
        Map<String, Object> user = SeededRows.user(true, "renzheng", "1", "ubi", 10.0);
        SeededRows.store().insert("shops", Store.row("userid", user.get("id"), "type", "2", "check", "1", "strorename", "好运来超市"));
        // Three existing posts are seeded, which brings up the payment dialog on setup.
        for (int i = 0; i < 3; i++) {
            SeededRows.recruit(user, "0", "qz01", "理货员" + i);
        }
        FaBuZhiWeiActivity screen = Robolectric.buildActivity(FaBuZhiWeiActivity.class).setup().get();
        SeededRows.inLatestDialog("发布一条招聘信息需支付5元");
        SeededRows.inLatestDialog("U币支付").performClick();
        TextView message = screen.findViewById(R.id.fbzw_tv_message);
        // The message text updates after the payment goes through, so the test waits for it.
        TestBackend.waitFor(() -> message.getText().toString().equals("您的账户还可以发布1条免费招聘信息."));
        // Paying spends 5 of the seeded 10.0 ubi, which leaves 5.0, and the bought slot shows up
        // as recruitBars 1.
        assertEquals(5.0, (Double) user.get("ubi"), 0.001);
        assertEquals(1L, user.get("recruitBars"));
    }

    @Test
    public void stopsUsersWithoutAVerifiedRealName() {
        SeededRows.user(true);
        Robolectric.buildActivity(FaBuZhiWeiActivity.class).setup();
        SeededRows.inLatestDialog("你尚未实名,无法进行发布,请先前往实名认证,获取商户号");
        // A second user seeded with renzheng 0 gets a different dialog from the first user, who
        // had no renzheng field.
        SeededRows.user(true, "renzheng", "0");
        Robolectric.buildActivity(FaBuZhiWeiActivity.class).setup();
        SeededRows.inLatestDialog("实名认证中,请等待审核");
    }
}
