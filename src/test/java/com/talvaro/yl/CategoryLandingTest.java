/*
 * Checks two entry screens against the test backend. One is a top category's page, with its
 * sub-category list, its company cards and their login gate. The other is the subscription
 * reminders, with their count of fresh demands in the current city. Rows are put straight into the
 * store, and the viewing user logs in last, so the screens show the rows as someone else's.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.f1Fragment.DianPuXiangQingActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Store;

/** A category's landing page, and the reminders of my subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class CategoryLandingTest {
    @Test
    public void categoryPageShowsItsSubCategoriesAndShopsBehindTheLoginGate() {
        // The owner logs in only so that a shop can hang on their id; the later login makes a
        // second user the viewer.
        Map<String, Object> owner = TestUsers.login("13900023102");
        TestBackend.get().store.insert("shops", Store.row("userid", owner.get("id"), "type", "2", "name", "优联保洁", "sid", "1001", "csy", "保洁"));
        TestUsers.login("13900023101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YiJiJuTiFenLeiActivity.class)
                .putExtra("titleName", "家政服务").putExtra("menuId", "10");
        YiJiJuTiFenLeiActivity screen = Robolectric.buildActivity(YiJiJuTiFenLeiActivity.class, intent).setup().get();
        RecyclerView companies = screen.findViewById(R.id.f1_rcv_qiYe);
        TestBackend.waitFor(() -> companies.getAdapter() != null);
        assertEquals("家政服务", ((TextView) screen.findViewById(R.id.wjmm_tv_title)).getText().toString());
        // Two sub-category rows are expected under menu 10.
        assertEquals(2, ((ListView) screen.findViewById(R.id.yjjtfl_myListView)).getAdapter().getCount());
        assertTrue(companies.getAdapter().getItemCount() >= 1);
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // by hand before a holder is looked up.
        companies.measure(0, 0);
        companies.layout(0, 0, 1000, 1000);
        companies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qymp_ll_click).performClick();
        Intent shop = shadowOf(screen).getNextStartedActivity();
        assertEquals("1", shop.getStringExtra("storeType"));
        DianPuXiangQingActivity page = Robolectric.buildActivity(DianPuXiangQingActivity.class, shop).setup().get();
        TextView trade = page.findViewById(R.id.fw_tv_congShiYu);
        // The page is built from the started intent and shows the shop's csy as its trade line.
        TestBackend.waitFor(() -> trade.getText().toString().equals("从事于: 保洁"));
        // An empty user id counts as logged out, so the same card now shows the gate dialog
        // instead of opening the shop.
        PrefUtils.setString(Confing.userIDPre, "");
        companies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qymp_ll_click).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        gate.findViewById(R.id.refresh_btn_load).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subscriptionRemindersCountNewDemands() {
        Map<String, Object> owner = TestUsers.login("13900023202");
        Map<String, Object> user = TestUsers.login("13900023201");
        // Sets the current city to the demand's city, 130100.
        PrefUtils.setString("dangQianChengShiWeiZhiPre", "130100");
        Store store = TestBackend.get().store;
        // The subscription's cid 400102 equals the demand's system_code, which ties this reminder
        // to that demand.
        store.insert("subscriptions", Store.row("userid", user.get("id"), "cid", "400102", "parent", "4001", "tabname", "空调维修"));
        Map<String, Object> demand = store.insert("demands", Store.row("user_id", owner.get("id"), "title", "修空调", "system_code", "400102",
                "system_codeii", "4001", "province", "130000", "city", "130100", "county", "130102", "state", "0",
                "pubTime", Store.now(), "endTime", "2099-01-01 00:00:00", "sanji", "空调维修"));
        DingYueTiXingActivity reminders = Robolectric.buildActivity(DingYueTiXingActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) reminders.findViewById(R.id.xttz_ptr_listView)).getRefreshableView();
        // Waits for exactly one reminder row, matching the one subscription.
        TestBackend.waitFor(() -> TestUsers.rows(reminders.findViewById(R.id.xttz_ptr_listView)) != null
                && TestUsers.rows(reminders.findViewById(R.id.xttz_ptr_listView)).getCount() == 1);
        View row = TestUsers.rows(reminders.findViewById(R.id.xttz_ptr_listView)).getView(0, null, list);
        // Non-digits are stripped so that only the count is compared: one new demand.
        assertEquals("1", ((TextView) row.findViewById(R.id.xxtz_tv_num)).getText().toString().replaceAll("\\D", ""));
        // Position 1 is the first data row, because the pull-to-refresh list keeps a header at
        // position 0.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(reminders).getNextStartedActivity();
        // The reminder opens the demands of its sub-category, passing 400102 as sanJiID.
        assertEquals("400102", next.getStringExtra("sanJiID"));

    }
}
