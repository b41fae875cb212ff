package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f1Fragment.Part4Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class YuDingHuiChangActivityTest {

    static Map<String, Object> venue(String title, String city, String county) {
        return Part4Data.store().insert("venues", Store.row("title", title, "img", "/v.jpg", "peopleNum", "50-200", "acreage", "100-500",
                "meetingNum", "3个会议室", "storeName", "国际酒店", "address", "中华大街1号", "province", "130000", "city", city, "county", county));
    }

    @Test
    public void listsVenuesAndFiltersThemByRegion() {
        venue("多功能厅", "130100", "130102");
        Map<String, Object> baoding = venue("报告厅", "130600", "130602");
        Part4Data.user(true);
        YuDingHuiChangActivity screen = Robolectric.buildActivity(YuDingHuiChangActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.f1_listView_tuiJian);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        TextView people = list.getAdapter().getView(0, null, list).findViewById(R.id.ydhc_tv_rongNaRenShu);
        assertEquals("最大容纳人数: 200", people.getText().toString());

        screen.findViewById(R.id.ydhc_btn_shaiXuan).performClick();
        Intent filter = shadowOf(screen).getNextStartedActivity();
        assertEquals(YuDHCPopupWindows.class.getName(), filter.getComponent().getClassName());
        shadowOf(screen).receiveResult(filter, 222, new Intent().putExtra("province_code", "130000").putExtra("city_code", "130600")
                .putExtra("couunty_code", "").putExtra("d104", "").putExtra("d105", "").putExtra("d107", "").putExtra("d108", "")
                .putExtra("d109", "").putExtra("d110", ""));
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent venue = shadowOf(screen).getNextStartedActivity();
        assertEquals(FuWuActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals(String.valueOf(baoding.get("id")), venue.getStringExtra("fuWuID"));
    }
}
