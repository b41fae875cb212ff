/*
 * Logs in a stored user and launches the home screen through HomeActivityTest. It then switches to
 * the fifth tab and waits until Fragment5 is the shown fragment. Finally it taps three of its
 * entries in turn and compares the class of each activity started.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.talvaro.yl.HomeActivity;
import com.talvaro.yl.HomeActivityTest;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.frament.Fragment5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the app's start: the "me" tab opens my favourites, my page and the invite page. */
@RunWith(RobolectricTestRunner.class)
public class MeTabEntriesTest {
    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each call consumes one
     * started intent and the checks below see them in tap order.
     */
    private static String opens(HomeActivity home, int entry) {
        home.findViewById(entry).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void meTabOpensItsScreens() {
        MeTabUsers.login("13700000841");
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.home_rb_5).performClick();
        TestBackend.waitFor(() -> HomeActivityTest.shown(home) instanceof Fragment5);
        assertEquals(ShouCangLiShiJiLuActivity.class.getName(), opens(home, R.id.f5_tv_woDeShouCang));
        assertEquals(User_infoActivity.class.getName(), opens(home, R.id.f5_tv_fabuguanli));
        assertEquals(YaoQingHaoYouBastActivity.class.getName(), opens(home, R.id.f5_ll_youQingHaoYou));
    }
}
