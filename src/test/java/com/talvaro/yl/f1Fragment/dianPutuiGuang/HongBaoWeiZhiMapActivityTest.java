/*
 * Checks that HongBaoWeiZhiMapActivity, started with juLiType 4 and location permissions granted,
 * lists nearby places and, when one is tapped, finishes with result code 222 carrying that place's
 * latitude as a double and the range type unchanged as fanWeiType. HongBaoYingLiuActivityTest
 * feeds a result of this same shape back by hand.
 */
package com.talvaro.yl.f1Fragment.dianPutuiGuang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The red packet's place and range (设置距离 of HongBaoYingLiuActivity). */
@RunWith(RobolectricTestRunner.class)
public class HongBaoWeiZhiMapActivityTest {

    @Test
    public void returnsTheTappedPlaceAndTheRange() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // juLiType is the only extra given, and its value must come back as fanWeiType.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HongBaoWeiZhiMapActivity.class).putExtra("juLiType", "4");
        HongBaoWeiZhiMapActivity map = Robolectric.buildActivity(HongBaoWeiZhiMapActivity.class, intent).setup().get();
        ListView places = map.findViewById(R.id.hbwz_listView);
        TestBackend.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        // The tap goes to the inner hbwz_ll_click view of a row built from the adapter, where the
        // click handler sits.
        places.getAdapter().getView(0, null, places).findViewById(R.id.hbwz_ll_click).performClick();
        // The result is checked right after the click, so the result code and intent are set
        // within the click handler.
        assertEquals(222, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        // The expected value is the latitude of the first place the test backend supplies,
        // compared within 1e-6.
        assertEquals(39.915119, result.getDoubleExtra("latitudStr", 0), 1e-6);
        assertEquals("4", result.getStringExtra("fanWeiType"));
    }
}
