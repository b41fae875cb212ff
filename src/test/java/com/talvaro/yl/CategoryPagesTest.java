/*
 * Checks two screens. The all-services screen fills its tab strip and category grids from the
 * backend. A subscribed sub-category's demand list, when a row is tapped with no unlock card left,
 * leads to buying card packs.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Store;

/** All service categories, and the demands of a subscribed category. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPagesTest {
    @Test
    public void allCategoriesShowTheChosenTabsGridsAndOpenAService() {
        SouFuWuAllActivity screen = Robolectric.buildActivity(SouFuWuAllActivity.class).setup().get();
        LinearLayout tabs = screen.findViewById(R.id.tools_ll);
        LinearLayout grids = screen.findViewById(R.id.f3_ll_dongTai);
        // Eight tabs and two grid sections mark the end of the first load.
        TestBackend.waitFor(() -> tabs.getChildCount() == 8 && grids.getChildCount() == 2);
        // The second tab switches the grids, and the first grid's title changing to 家庭装修 shows
        // that the new section arrived.
        tabs.getChildAt(1).performClick();
        // The grid inside the section has id 0; tapping its position 1, the second service, starts
        // the service screen with titleID 200102.
        TestBackend.waitFor(() -> "家庭装修".equals(((TextView) grids.getChildAt(0).findViewById(R.id.sanJi_tv_title)).getText().toString()));
        ((GridView) grids.getChildAt(0).findViewById(0)).performItemClick(null, 1, 1);
        Intent service = shadowOf(screen).getNextStartedActivity();
        assertEquals("200102", service.getStringExtra("titleID"));
    }

    @Test
    public void subscribedDemandsAreListedAndOfferCardPacksWhenNoneIsLeft() {
        Map<String, Object> owner = TestUsers.login("13900023202");
        TestUsers.login("13900023201");
        // Sets the current city to the demand's city.
        PrefUtils.setString("dangQianChengShiWeiZhiPre", "130100");
        Store store = TestBackend.get().store;
        store.insert("demands", Store.row("user_id", owner.get("id"), "title", "找月嫂", "system_code", "100202",
                "system_codeii", "1002", "province", "130000", "city", "130100", "county", "130102", "state", "0",
                "pubTime", Store.now(), "endTime", "2099-01-01 00:00:00", "sanji", "月嫂"));
        // Opened directly with the sub-category id and name that the reminders screen would pass;
        // 100202 matches the demand's system_code.
        Intent next = new Intent(RuntimeEnvironment.getApplication(), WoDeDingYueActivity.class).putExtra("sanJiID", "100202").putExtra("sanJiName", "月嫂");
        WoDeDingYueActivity demands = Robolectric.buildActivity(WoDeDingYueActivity.class, next).setup().get();
        View demandList = demands.findViewById(R.id.f2_listView);
        // Waits for at least one row; the tap below uses position 1 because the list's header
        // holds position 0.
        TestBackend.waitFor(() -> TestUsers.rows(demandList) != null && TestUsers.rows(demandList).getCount() >= 1);
        ((PullToRefreshListView) demandList).getRefreshableView().performItemClick(null, 1, 1);
        // No unlock card left: the screen offers to buy card packs.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.refresh_tv_Message) != null);
        // The dialog's load button leads to the card-pack purchase screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.refresh_btn_load).performClick();
        assertEquals(GouMaiKaBaoActivity.class.getName(), shadowOf(demands).getNextStartedActivity().getComponent().getClassName());
    }
}
