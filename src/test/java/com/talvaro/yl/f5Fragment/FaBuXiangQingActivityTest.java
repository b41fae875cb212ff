/*
 * Opens the publisher's demand detail with a demand id and a category name as extras, seeds
 * responders through Seed.offer, and waits until the responder list reaches the seeded count
 * before touching any row. The offer's third argument shows as the row's U币 figure, and its fourth
 * is the iscj value the screen reads back. Rows at "1" offer the sign button, and a pick turns
 * iscj to "2". Rows are built straight from the adapter, with and without a recycled view, to
 * check that a row's button follows the position it is bound to.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.FaBuXingQingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The publisher's demand detail (reached from the publish list): responders with their messages, picking one, withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class FaBuXiangQingActivityTest {
    @Test
    public void picksAResponderAndWithdraws() {
        Map<String, Object> owner = Seed.login("13960000101", 0);
        Map<String, Object> demand = Seed.demand(owner.get("id"), "换灯泡");
        Map<String, Object> offer = Seed.offer(demand, Seed.user("13960000102").get("id"), 3, "1");
        // The old addtime puts this responder after the one created just now, so it sits at
        // position 1.
        Seed.offer(demand, Seed.user("13960000106").get("id"), 2, "4").put("addtime", "2000-01-01 10:00:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaBuXiangQingActivity.class)
                .putExtra("xuQiuID", (String) demand.get("id")).putExtra("xuQiuSanJiName", "日常保洁");
        FaBuXiangQingActivity activity = Robolectric.buildActivity(FaBuXiangQingActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.fbxq_myListView);
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);

        // Row 0 is the offer seeded with 3 U币, shown as "3.0U币".
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("留言: 您好", ((TextView) row.findViewById(R.id.fwxq_tv_liuYan)).getText().toString());
        assertEquals("3.0U币", ((TextView) row.findViewById(R.id.fwxq_tv_shiHaoUB)).getText().toString());
        Seed.find(row, "选TA签单").performClick();
        Seed.clickInDialog("确定");
        Seed.awaitToast("已选TA，等待对方确认！");
        // The seeded offer map reflects the pick, with its iscj going from "1" to "2".
        assertEquals("2", offer.get("iscj"));
        // The reloaded row now waits; reused for the dropped row, it shows what a fresh row shows
        // (the sign button takes its row's position as its id).
        TestBackend.waitFor(() -> ((FaBuXingQingModel.Obj1Bean) list.getAdapter().getItem(0)).getType() == 0);
        View waiting = list.getAdapter().getView(0, null, list);
        assertEquals("等TA确定", ((TextView) waiting.findViewById(0)).getText().toString());
        assertEquals("选TA签单", ((TextView) list.getAdapter().getView(1, waiting, list).findViewById(0)).getText().toString());

        // Withdrawing sets the demand's state to "1", returns result code 678 and finishes, which
        // is what the publish list waits for before it reloads.
        activity.findViewById(R.id.fbxq_ll_guanBiXuQiu).performClick();
        Seed.clickInDialog("确定");
        Seed.awaitToast("撤回成功");
        assertEquals("1", demand.get("state"));
        assertEquals(678, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecycledRowPicksTheResponderItNowShows() {
        Map<String, Object> owner = Seed.login("13960000103", 0);
        Map<String, Object> demand = Seed.demand(owner.get("id"), "修水管");
        Map<String, Object> first = Seed.offer(demand, Seed.user("13960000104").get("id"), 3, "1");
        Map<String, Object> second = Seed.offer(demand, Seed.user("13960000105").get("id"), 5, "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaBuXiangQingActivity.class)
                .putExtra("xuQiuID", (String) demand.get("id")).putExtra("xuQiuSanJiName", "日常保洁");
        FaBuXiangQingActivity activity = Robolectric.buildActivity(FaBuXiangQingActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.fbxq_myListView);
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);

        // The row built for position 0 is reused for position 1, as the list does when scrolling.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        Seed.find(row, "选TA签单").performClick();
        Seed.clickInDialog("确定");
        Seed.awaitToast("已选TA，等待对方确认！");
        // Both offers were created at about the same moment, so which one sits at position 1 isn't
        // fixed. The test reads it from the adapter, then checks that the click picked that offer
        // and left the other at "1".
        String shown = ((FaBuXingQingModel.Obj1Bean) list.getAdapter().getItem(1)).getId();
        Map<String, Object> picked = shown.equals(String.valueOf(first.get("id"))) ? first : second;
        Map<String, Object> other = picked == first ? second : first;
        assertEquals("2", picked.get("iscj"));
        assertEquals("1", other.get("iscj"));
    }
}
