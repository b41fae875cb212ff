/*
 * Seeds a demand in state "2" with three responders, two of them certified users with a shops row
 * that carries an address, and opens the completed-deal detail for it. The addtime values fix the
 * row order, newest first: the personal responder at 0, the company at 1 and the third responder
 * at 2. Rows are then built from the adapter, once fresh and once on a recycled view, to compare
 * what each shows.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;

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

import backend.Store;

/** A completed demand's detail (nothing starts it): the responders with their badge and address. */
@RunWith(RobolectricTestRunner.class)
public class FaBuXiangQingYiChengJiaoActivityTest {
    @Test
    public void showsCompanyAndPersonalResponders() {
        Map<String, Object> owner = Seed.login("13960000111", 0);
        Map<String, Object> demand = Seed.demand(owner.get("id"), "修六台空调");
        // State "2" is what the test expects to make the header read "已成交".
        demand.put("state", "2");
        Map<String, Object> person = Seed.user("13960000112");
        // With renzheng "1" and a shops row, the responder's row shows the badge and the shop's
        // address.
        person.put("renzheng", "1");
        Seed.store().insert("shops", Store.row("userid", person.get("id"), "type", "1", "address", "个人地址8号"));
        Map<String, Object> company = Seed.user("13960000113");
        company.put("renzheng", "1");
        Seed.store().insert("shops", Store.row("userid", company.get("id"), "type", "2", "address", "公司地址9号"));
        // Offer states differ per row: "3" and "4" for the first two, and "2" for the third, which
        // shows the waiting label.
        Seed.offer(demand, person.get("id"), 6, "3").put("addtime", "2026-12-02 10:00:00");
        Seed.offer(demand, company.get("id"), 4, "4").put("addtime", "2026-12-01 10:00:00");
        Seed.offer(demand, Seed.user("13960000114").get("id"), 5, "2").put("addtime", "2026-11-30 10:00:00");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaBuXiangQingYiChengJiaoActivity.class)
                .putExtra("xuQiuID", (String) demand.get("id")).putExtra("xuQiuSanJiName", "日常保洁");
        FaBuXiangQingYiChengJiaoActivity activity = Robolectric.buildActivity(FaBuXiangQingYiChengJiaoActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.fbxq_myListView);
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("已成交", ((TextView) activity.findViewById(R.id.fbxq_tv_type)).getText().toString());

        View personal = list.getAdapter().getView(0, null, list);
        assertEquals("个人地址8号", ((TextView) personal.findViewById(R.id.fwxq_tv_shiHaoRenAdd)).getText().toString());
        assertEquals(View.VISIBLE, personal.findViewById(R.id.fwxq_img_renZhengType).getVisibility());
        // Unlike the detail screen for open demands, this screen shows the message without a
        // prefix.
        assertEquals("您好", ((TextView) personal.findViewById(R.id.fwxq_tv_liuYan)).getText().toString());
        View firm = list.getAdapter().getView(1, null, list);
        assertEquals("公司地址9号", ((TextView) firm.findViewById(R.id.fwxq_tv_shiHaoRenAdd)).getText().toString());
        // A waiting row reused for a dealt one shows what a fresh row shows (the sign button
        // takes its row's position as its id).
        View waiting = list.getAdapter().getView(2, null, list);
        assertEquals("等TA确定", ((TextView) waiting.findViewById(2)).getText().toString());
        // Row 2's view is handed back for position 0, so its label must match the one built fresh
        // for position 0.
        View reused = list.getAdapter().getView(0, waiting, list);
        assertEquals(((TextView) personal.findViewById(0)).getText().toString(), ((TextView) reused.findViewById(0)).getText().toString());
    }
}
