/*
 * Tests venue booking. It seeds three venue services and waits for all three to list. It then
 * opens the filter, picks a region and a capacity, and passes the filter's result back by hand.
 * Only one venue should remain, and tapping it must open the service screen with that venue's id.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f1Fragment.SeededRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class YuDingHuiChangActivityTest {

    /** A service published in the venue category, with its 容纳人数 condition, by a shop in the county. */
    static Map<String, Object> venue(String title, String county, String people) {
        // Each venue gets its own seller plus a type-2 shop. The city code comes from the county
        // code: for example 130602 gives "1306" + "00" = 130600.
        Map<String, Object> owner = SeededRows.user(false);
        SeededRows.store().insert("shops", Store.row("userid", owner.get("id"), "type", "2", "strorename", "国际酒店", "address", "中华大街1号",
                "p", "130000", "c", county.substring(0, 4) + "00", "x", county));
        // The category code puts the service among the venues, and d105 carries the capacity
        // condition code.
        return SeededRows.store().insert("services", Store.row("userid", owner.get("id"), "title", title, "img", "/v.jpg", "looknum", 0,
                "system_codei", "FF9487384F6045C8BFFF9DA9B7246278", "d105", people, "d107", "d10702", "d108", "d10802"));
    }

    @Test
    public void filtersVenuesByRegionAndConditionAndOpensOne() {
        // Two venues are in county 130102 and one is in 130602. Two have capacity d10502 and one
        // has d10501.
        Map<String, Object> hall = venue("多功能厅", "130102", "d10502");
        venue("报告厅", "130602", "d10502");
        venue("小会议室", "130102", "d10501");
        SeededRows.user(true);
        YuDingHuiChangActivity screen = Robolectric.buildActivity(YuDingHuiChangActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.f1_listView_tuiJian);
        // Before any filtering all three venues are listed.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        TextView people = list.getAdapter().getView(0, null, list).findViewById(R.id.ydhc_tv_rongNaRenShu);
        // Capacity code d10502 is shown as 200 people in the row.
        assertEquals("最大容纳人数: 200", people.getText().toString());

        screen.findViewById(R.id.ydhc_btn_shaiXuan).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        YuDHCPopupWindows filter = Robolectric.buildActivity(YuDHCPopupWindows.class, started).setup().get();
        filter.findViewById(R.id.ydhc_tv_quYu).performClick();
        SeededRows.inLatestDialog("确定").performClick();
        ListView groups = filter.findViewById(R.id.ydhc_lv_tiaoJian);
        // The condition list loads six groups asynchronously.
        TestBackend.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 6);
        // Group 1 holds the capacity choices. Its item 1 selects the capacity that, together with
        // region 130102, matches only the hall.
        GridView people200 = groups.getAdapter().getView(1, null, groups).findViewById(R.id.item_yjjtfl_gv_gridView);
        people200.performItemClick(null, 1, 1);
        filter.findViewById(R.id.ydhc_btn_queDing).performClick();
        // Robolectric does not route results between activities built separately, so the filter's
        // result intent is delivered to the booking screen here.
        shadowOf(screen).receiveResult(started, 222, shadowOf(filter).getResultIntent());
        // Region 130102 drops 报告厅 and capacity drops 小会议室, which leaves one row.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(FuWuActivity.class.getName(), open.getComponent().getClassName());
        // The fuWuID extra is the service row's id.
        assertEquals(String.valueOf(hall.get("id")), open.getStringExtra("fuWuID"));
        FuWuActivity service = Robolectric.buildActivity(FuWuActivity.class, open).setup().get();
        // The service screen shows the venue title in this label once it has loaded.
        TestBackend.waitFor(() -> "多功能厅".equals(((TextView) service.findViewById(R.id.fw_tv_fanWei)).getText().toString()));
    }
}
