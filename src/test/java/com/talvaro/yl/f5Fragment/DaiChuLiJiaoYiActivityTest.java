/*
 * Seeds a logged-in owner with two demands, only one of which has an offer. It then checks that
 * the pending deals list shows just that demand and opens it in the publisher's detail screen with
 * its id and the pending status text.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Pending deals (nothing starts it): the user's demands with greetings waiting, opened in the publisher's detail. */
@RunWith(RobolectricTestRunner.class)
public class DaiChuLiJiaoYiActivityTest {
    @Test
    public void listsDemandsWithWaitingGreetingsAndOpensOne() {
        // The second argument of Seed.login is the starting U币 balance, here zero.
        Map<String, Object> owner = Seed.login("13960000121", 0);
        Map<String, Object> waiting = Seed.demand(owner.get("id"), "装窗帘");
        // The offer comes from a second user with amount 2 and status "1". Status "1" is not
        // dealt, and that is what puts this demand on the list.
        Seed.offer(waiting, Seed.user("13960000122").get("id"), 2, "1");
        // A demand without any offer, which the list is expected to leave out.
        Seed.demand(owner.get("id"), "没人示好");
        DaiChuLiJiaoYiActivity activity = Robolectric.buildActivity(DaiChuLiJiaoYiActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.wdsc_lv)).getRefreshableView();
        // Waits until exactly one data row is shown, not counting the header and footer.
        TestBackend.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);

        // Position 1 is the first data row after the header.
        list.performItemClick(list, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaBuXiangQingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(waiting.get("id"), detail.getStringExtra("xuQiuID"));
        assertEquals("待成交", detail.getStringExtra("zhaungTai"));
    }
}
