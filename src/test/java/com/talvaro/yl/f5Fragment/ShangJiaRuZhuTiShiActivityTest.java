/*
 * Taps the sign-up button with the agreement box unticked and expects the refusal toast. It then
 * ticks the box, taps again and expects the licence verification activity to start while this one
 * finishes.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.talvaro.yl.R;
import com.talvaro.yl.YYZZRenZhengActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Merchant sign-up needs the agreement accepted, then opens the licence verification. */
@RunWith(RobolectricTestRunner.class)
public class ShangJiaRuZhuTiShiActivityTest {
    @Test
    public void agreementThenSignUp() {
        ShangJiaRuZhuTiShiActivity activity = Robolectric.buildActivity(ShangJiaRuZhuTiShiActivity.class).setup().get();
        activity.findViewById(R.id.sjrzts_btn_liJiRuZhu).performClick();
        assertEquals("请同意商家入驻协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.yqhy_cb_xiZe)).setChecked(true);
        activity.findViewById(R.id.sjrzts_btn_liJiRuZhu).performClick();
        assertEquals(YYZZRenZhengActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
