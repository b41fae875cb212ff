/*
 * Checks the "me" tab logged out and logged in. Each test launches home, switches to the fifth tab
 * and checks the header texts, then taps entries and reads which activity each tap started.
 */
package com.talvaro.yl.frament;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.talvaro.yl.HomeActivity;
import com.talvaro.yl.HomeActivityTest;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.WoDeZiChanActivity;
import com.talvaro.yl.ZhiFuBaoRenZhengActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class Fragment5Test {
    /** The app opened on its "me" tab. */
    static Fragment meTab() {
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.home_rb_5).performClick();
        // The tab switch completes after the click, so meTab waits until the shown fragment is a
        // Fragment5 before returning it.
        TestBackend.waitFor(() -> HomeActivityTest.shown(home) instanceof Fragment5);
        return HomeActivityTest.shown(home);
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    static String next(Fragment f) {
        // getNextStartedActivity removes the intent it returns, so each call reads the activity
        // started by the latest unchecked tap.
        return shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutShowsPlaceholdersAndEntriesAskToLogIn() {
        Fragment me = meTab();
        assertEquals("未登录", text(me, R.id.f5_tv_niCheng));
        assertEquals("0.00", text(me, R.id.user_tv_jinRiShouYi));
        me.getView().findViewById(R.id.f5_ll_woDeZiChang).performClick();
        // The entry asks to log in through a dialog; confirming it leads to LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.refresh_btn_load).performClick();
        assertEquals(LoginActivity.class.getName(), next(me));
    }

    @Test
    public void loggedInShowsTheSummaryAndOpensTheEntries() {
        Map<String, Object> user = TestBackend.get().store.insert("users", Store.row("phone", "13800110001", "password", "abcd",
                "nickname", "小王", "ubi", 0.0));
        // The user id is set before the tab is built, so the tab loads this user's profile.
        PrefUtils.setString(Confing.userIDPre, (String) user.get("id"));
        Fragment me = meTab();
        // The nickname arrives after loading, so the test waits for it; the income and
        // certification texts are read once it shows.
        TestBackend.waitFor(() -> "小王".equals(text(me, R.id.f5_tv_niCheng)));
        assertEquals("今日收益: 0.00", text(me, R.id.user_tv_jinRiShouYi));
        assertEquals("未认证", text(me, R.id.user_tv_shiFouRenZheng));
        me.getView().findViewById(R.id.user_tv_shiFouRenZheng).performClick();
        assertEquals(ZhiFuBaoRenZhengActivity.class.getName(), next(me));
        me.getView().findViewById(R.id.f5_ll_woDeZiChang).performClick();
        assertEquals(WoDeZiChanActivity.class.getName(), next(me));
    }
}
