/*
 * Starts the full detail screen for one seeded demand and waits until the budget text is filled,
 * as the sign that the load finished. It then extends and withdraws the demand through their
 * dialogs. Each step is checked both by its toast and by the seeded demand map, which the backend
 * updates in place.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The owner's full demand detail (reached from the first detail screen): extend (续时) and withdraw (撤回). */
@RunWith(RobolectricTestRunner.class)
public class FaBuXiangQingSecondActivityTest {
    /**
     * Every launch passes the demand id and a category name. Returning only after the budget text
     * appears keeps later asserts from reading empty views.
     */
    private FaBuXiangQingSecondActivity open(Map<String, Object> demand) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaBuXiangQingSecondActivity.class)
                .putExtra("xuQiuID", (String) demand.get("id")).putExtra("xuQiuSanJiName", "日常保洁");
        FaBuXiangQingSecondActivity activity = Robolectric.buildActivity(FaBuXiangQingSecondActivity.class, intent).setup().get();
        TextView budget = activity.findViewById(R.id.fbxq_tv_yuSuan);
        TestBackend.waitFor(() -> budget.getText().length() > 0);
        return activity;
    }

    @Test
    public void extendsAndWithdrawsTheDemand() {
        Map<String, Object> user = Seed.login("13960000001", 0);
        Map<String, Object> demand = Seed.demand(user.get("id"), "打扫三居室");
        FaBuXiangQingSecondActivity activity = open(demand);
        assertEquals("需求预算: 100.00元", ((TextView) activity.findViewById(R.id.fbxq_tv_yuSuan)).getText().toString());
        assertEquals("打扫三居室,房屋类型:住宅", ((TextView) activity.findViewById(R.id.fbxq_tv_shuoMing)).getText().toString());

        String end = (String) demand.get("endTime");
        activity.findViewById(R.id.fbxq_ll_xuShi).performClick();
        // Option 2 of the extension picker is chosen; the new endTime only has to be later than
        // the old one.
        Seed.pick(2);
        Seed.awaitToast("续时成功");
        // endTime is compared as text, which orders correctly only while both values keep the same
        // fixed-width date-time layout.
        assertTrue(((String) demand.get("endTime")).compareTo(end) > 0);

        activity.findViewById(R.id.fbxq_ll_guanBiXuQiu).performClick();
        Seed.clickInDialog("确定");
        Seed.awaitToast("撤回成功");
        assertEquals("1", demand.get("state"));

        // A demand already withdrawn can't be withdrawn again: the server's reason is shown.
        activity.findViewById(R.id.fbxq_ll_guanBiXuQiu).performClick();
        Seed.clickInDialog("确定");
        Seed.awaitToast("该需求已关闭或已成交");
    }
}
