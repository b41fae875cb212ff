/*
 * Checks the map home tab with a stored demand, a service and a paid red packet linked to that
 * service, all placed near one point. The first test waits for both marker kinds, checks the
 * district name, and then taps markers: logged out, a tap asks to log in; logged in, type "4"
 * opens the demand and type "1" opens the linked service. The second test opens the guide article
 * without logging in and checks that sending a red packet asks to log in.
 */
package com.talvaro.yl.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.talvaro.yl.HomeActivity;
import com.talvaro.yl.HomeActivityTest;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.BannerMessageActivity;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f2Fragment.XuQiuXingQingActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.MarkerInfoUtil;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class Fragment1DiTuTest {
    /**
     * Returns the first map marker whose "info" extra has the given mark type, or null when none
     * does yet, which lets waitFor poll with it.
     */
    static Marker marker(BaiduMap map, String type) {
        for (Marker m : map.getMarkers()) {
            if (type.equals(((MarkerInfoUtil) m.getExtraInfo().getSerializable("info")).getMarkType())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void mapShowsTheDemandsAndRedPacketsAroundAndOpensThem() {
        Store store = TestBackend.get().store;
        Map<String, Object> owner = store.insert("users", Store.row("phone", "13800130001", "nickname", "老张", "ubi", 0.0));
        Map<String, Object> d = store.insert("demands", Store.row("user_id", owner.get("id"), "title", "修水管", "sanji", "水电维修",
                "weidu", "39.916", "jingdu", "116.404", "state", "0", "pubTime", Store.now(), "endTime", "2099-01-01 00:00:00"));
        Map<String, Object> s = store.insert("services", Store.row("userid", owner.get("id"), "title", "水管疏通", "price", "80",
                "system_code", "400201", "city", "110100", "county", "110101"));
        // The red packet's infoid is the service id, and the test later expects its marker to open
        // that service.
        store.insert("redpacks", Store.row("userid", owner.get("id"), "infoid", s.get("id"), "price", 10.0, "num", 5, "partnumgo", 0,
                "password", "", "lat", "39.914", "lng", "116.402", "ispay", "1", "addtime", Store.now()));
        HomeActivity home = HomeActivityTest.launch();
        Fragment map = HomeActivityTest.shown(home);
        BaiduMap baiduMap = ((MapView) map.getView().findViewById(R.id.bmapView)).getMap();
        // Markers are added after loading, so the test waits for both a type "4" and a type "1"
        // marker.
        TestBackend.waitFor(() -> marker(baiduMap, "4") != null && marker(baiduMap, "1") != null);
        assertEquals("东城区", ((TextView) map.getView().findViewById(R.id.f1_tv_quYuName)).getText().toString());

        baiduMap.performMarkerClick(marker(baiduMap, "4"));
        // A logged-out tap shows a dialog with the refresh_btn_load button instead of opening
        // anything.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.refresh_btn_load));

        // Logging in by preference takes effect without relaunching; the next tap on the same
        // marker opens the demand.
        PrefUtils.setString(Confing.userIDPre, (String) owner.get("id"));
        baiduMap.performMarkerClick(marker(baiduMap, "4"));
        Intent demand = shadowOf(home).getNextStartedActivity();
        assertEquals(XuQiuXingQingActivity.class.getName(), demand.getComponent().getClassName());
        assertEquals(d.get("id"), demand.getStringExtra("needid"));
        baiduMap.performMarkerClick(marker(baiduMap, "1"));
        Intent service = shadowOf(home).getNextStartedActivity();
        assertEquals(FuWuActivity.class.getName(), service.getComponent().getClassName());
        // The service is reached through the red packet marker, so its id is the packet's infoid.
        assertEquals(s.get("id"), service.getStringExtra("fuWuID"));
    }

    @Test
    public void guideArticleOpensWithoutLoggingInWhileRedPacketsAskToLogIn() {
        HomeActivity home = HomeActivityTest.launch();
        Fragment map = HomeActivityTest.shown(home);
        map.getView().findViewById(R.id.f1_tv_xingShouZhiNan).performClick();
        Intent guide = shadowOf(home).getNextStartedActivity();
        assertEquals(BannerMessageActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("0E8E44F2FC454788ABAAE0EDC35F824A", guide.getStringExtra("xieYiUrl"));
        // The article is built from the captured intent to check that it loads its title with no
        // login.
        BannerMessageActivity article = Robolectric.buildActivity(BannerMessageActivity.class, guide).setup().get();
        TextView title = article.findViewById(R.id.rzxy_tv_title);
        TestBackend.waitFor(() -> "赚钱指南".equals(title.getText().toString()));
        map.getView().findViewById(R.id.map_ll_faHongBao).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.refresh_btn_load));
    }
}
