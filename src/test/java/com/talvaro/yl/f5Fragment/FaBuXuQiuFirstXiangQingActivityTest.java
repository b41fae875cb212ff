/*
 * Opens the first demand detail with only the demand id and waits for the greeting count to read
 * "2人示好", as the sign of a finished load. It then works through the two seeded responders. A
 * responder whose iscj is "2" answers only with a toast, while one at "1" goes through the confirm
 * dialog and is flipped to "2" in the store. The last step checks the link to the full detail
 * screen.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The owner's demand (started as the owner's demand lists start it): who greeted it, signing with one of them. */
@RunWith(RobolectricTestRunner.class)
public class FaBuXuQiuFirstXiangQingActivityTest {
    @Test
    public void signsWithAResponder() {
        Map<String, Object> owner = Seed.login("13960000081", 0);
        Map<String, Object> demand = Seed.demand(owner.get("id"), "疏通六楼下水道");
        Map<String, Object> fresh = Seed.offer(demand, Seed.user("13960000082").get("id"), 5, "1");
        fresh.put("addtime", "2026-12-01 10:00:00");
        // An offer of 0 U币, already at iscj "2" and dated a month earlier, so it lands at position
        // 1.
        Seed.offer(demand, Seed.user("13960000083").get("id"), 0, "2").put("addtime", "2026-11-01 10:00:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaBuXuQiuFirstXiangQingActivity.class)
                .putExtra("xuQiuID", (String) demand.get("id"));
        FaBuXuQiuFirstXiangQingActivity activity = Robolectric.buildActivity(FaBuXuQiuFirstXiangQingActivity.class, intent).setup().get();
        TextView greeted = activity.findViewById(R.id.fbxq_tv_shiHao);
        TestBackend.waitFor(() -> greeted.getText().toString().equals("2人示好"));

        ListView list = activity.findViewById(R.id.fbxq_myListView);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("示好金:5.0U币", ((TextView) first.findViewById(R.id.fwxq_tv_shiHaoUB)).getText().toString());
        // The row's sign button carries its row position as id, so it is found by its word.
        Seed.find(list.getAdapter().getView(1, null, list), "等TA确定").performClick();
        // The toast is read at once rather than awaited, because a waiting row's button answers
        // right away, with no dialog.
        assertEquals("等待对方中", Seed.toast());

        Seed.find(first, "选TA签单").performClick();
        Seed.clickInDialog("确定");
        Seed.awaitToast("已选TA，等待对方确认！");
        assertEquals("2", fresh.get("iscj"));
        // The list reloads after the pick; row 0 counts as updated once its button reads "等TA确定".
        TestBackend.waitFor(() -> Seed.find(list.getAdapter().getView(0, null, list), "等TA确定") != null);

        activity.findViewById(R.id.xqxq_ll_xiangQing).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaBuXiangQingSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(demand.get("id"), next.getStringExtra("xuQiuID"));
    }
}
