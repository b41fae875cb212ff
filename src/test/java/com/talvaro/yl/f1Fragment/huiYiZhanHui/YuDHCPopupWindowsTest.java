/*
 * Tests the venue filter screen on its own. It accepts the region dialog's default, confirms, and
 * checks the result code and the extras that the booking screen reads.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.SeededRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The venue filter that 预订会场 (YuDingHuiChangActivity) starts for result 333. */
@RunWith(RobolectricTestRunner.class)
public class YuDHCPopupWindowsTest {

    @Test
    public void returnsTheChosenRegionCodes() {
        // Built with no intent extras, so the filter starts with no condition chosen.
        YuDHCPopupWindows filter = Robolectric.buildActivity(YuDHCPopupWindows.class).setup().get();
        filter.findViewById(R.id.ydhc_tv_quYu).performClick();
        // Confirming the dialog without changing it keeps its default region, here the codes
        // 130000, 130100 and 130102.
        SeededRows.inLatestDialog("确定").performClick();
        filter.findViewById(R.id.ydhc_btn_queDing).performClick();
        // 222 is the code that YuDingHuiChangActivityTest passes back to the booking screen.
        assertEquals(222, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("130000", result.getStringExtra("province_code"));
        assertEquals("130100", result.getStringExtra("city_code"));
        // The key is matched exactly as the screen writes it, spelling included.
        assertEquals("130102", result.getStringExtra("couunty_code"));
        // With no condition picked, d104 comes back as an empty string.
        assertEquals("", result.getStringExtra("d104"));
    }
}
