/*
 * Checks the about screen: its version text, that the guide link starts a screen carrying a fixed
 * loadID, and that the credentials page it opens closes from its back button.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About us with the platform credentials. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
    @Test
    public void aboutUsShowsTheVersionAndItsLinks() {
        // setup() runs create, start and resume, so the version text is already set.
        GuanYuWoMenActivity screen = Robolectric.buildActivity(GuanYuWoMenActivity.class).setup().get();
        assertEquals("版本号: 2.6", ((TextView) screen.findViewById(R.id.gywm_tv_ver)).getText().toString());
        screen.findViewById(R.id.set_tv_xinShuZhiNan).performClick();
        Intent guide = shadowOf(screen).getNextStartedActivity();
        assertEquals("0E8E44F2FC454788ABAAE0EDC35F824A", guide.getStringExtra("loadID"));
        screen.findViewById(R.id.set_tv_ziZhi).performClick();
        Intent credentials = shadowOf(screen).getNextStartedActivity();
        // The credentials page is built from the exact intent the click started, so its extras are
        // what the about screen sent.
        PingTaiZiZhiActivity page = Robolectric.buildActivity(PingTaiZiZhiActivity.class, credentials).setup().get();
        page.findViewById(R.id.set_iv_back).performClick();
        assertEquals(true, page.isFinishing());
    }
}
