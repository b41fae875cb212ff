/*
 * Checks that XuQiuWeiZhiMapActivity, opened by a click on f1_ll_xianZengDiZhi in
 * ZuiXinFaBuXuQiuActivity with location permissions granted, lists nearby places and, on a tap,
 * saves the place to the user's addresses and finishes with result code 611.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.login;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.store;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ListView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XuQiuWeiZhiMapActivityTest {
    // With location allowed, the places around show; tapping one saves it as an address.
    @Test
    public void aPlaceNearbyBecomesAnAddress() {
        String me = login("13900030141");
        // Permissions are granted before any screen starts, since the place list is expected only
        // when location is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ZuiXinFaBuXuQiuActivity form = start(ZuiXinFaBuXuQiuActivity.class);
        HomeFixtures.click(form, R.id.f1_ll_xianZengDiZhi);
        // The map screen is built with the intent the form's click started, so it receives the
        // form's extras.
        XuQiuWeiZhiMapActivity a = org.robolectric.Robolectric.buildActivity(XuQiuWeiZhiMapActivity.class, HomeFixtures.next(form)).setup().get();
        ListView places = (ListView) waitRows((ListView) a.findViewById(R.id.hbwz_listView), 1);
        View row = places.getAdapter().getView(0, null, places);
        // The click handler sits on the row's inner hbwz_ll_click view, not on the list item, so
        // the row is built from the adapter and that child clicked instead of using
        // performItemClick.
        row.findViewById(R.id.hbwz_ll_click).performClick();
        TestBackend.waitFor(() -> a.isFinishing());
        assertEquals(611, shadowOf(a).getResultCode());
        // The stored address is the name of the first place the test backend supplies.
        assertEquals("天安门", store().find("addresses", "userid", me).get("address"));
    }
}
