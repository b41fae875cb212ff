/*
 * Launches the home screen against the test backend and covers its start-up work. That work is:
 * log-in with stored credentials, the vibration for unread messages and the welfare popup, the
 * update dialog, tab switching, and exit on a double back press. launch and shown are shared
 * helpers that other tests use to open home and to find the fragment on display. Tests set
 * preferences and store rows before calling launch, because home reads them while it starts.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.talvaro.yl.frament.Fragment1DiTu;
import com.talvaro.yl.frament.Fragment5;
import com.talvaro.yl.frament.FragmentShangJia;
import com.talvaro.yl.frament.FragmentWoDeShengYi;
import com.talvaro.yl.frament.FragmentXuQiu;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /** Launches the app as the host does; the host plays the message sound as a short silent clip. */
    public static HomeActivity launch() {
        // Every media source reports a 500 ms duration and no preparation delay, so the shadow
        // player can prepare and play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Uses the package's launcher intent, so home starts with the action and category a
        // launcher would send.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        TestBackend.waitFor(() -> true);
        return home;
    }

    /**
     * Returns the first visible fragment in the manager's list, or null while none is visible, so
     * callers poll it through waitFor.
     */
    public static Fragment shown(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void autoLogInClearsCredentialsTheServerRefuses() {
        // The user's real password is abcd, so the stored "wrong" is refused at start-up.
        LoginActivityTest.user("13800100001", "abcd", "");
        PrefUtils.setString(Confing.userNamePre, "13800100001");
        PrefUtils.setString(Confing.passWordPre, "wrong");
        PrefUtils.setString(Confing.userIDPre, "1");
        launch();
        // The refusal arrives in the background; once the name is cleared, the stored id must be
        // cleared too.
        TestBackend.waitFor(() -> PrefUtils.getString(Confing.userNamePre, "").isEmpty());
        assertEquals("", PrefUtils.getString(Confing.userIDPre, ""));
    }

    @Test
    public void unreadMessagesVibrateAndANewUserGetsTheWelfarePopup() {
        Map<String, Object> user = LoginActivityTest.user("13800100002", "abcd", "");
        // An unread message sent from user id "0" to the new user triggers the vibration.
        TestBackend.get().store.insert("messages", Store.row("userid", "0", "touserid", user.get("id"), "content", "你好",
                "mstime", Store.now(), "read", false));
        PrefUtils.setString(Confing.userIDPre, (String) user.get("id"));
        HomeActivity home = launch();
        Vibrator vibrator = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);
        TestBackend.waitFor(() -> shadowOf(vibrator).getPattern() != null);
        // In a vibration pattern, index 0 is the delay and index 1 the first buzz, so this checks
        // a 1000 ms buzz.
        assertEquals(1000, shadowOf(vibrator).getPattern()[1]);
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow welfare = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        welfare.getContentView().findViewById(R.id.fuli_btn_woDeQianBao).performClick();
        assertEquals(WoDeZiChanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionOffersTheUpdate() {
        // The property is read at launch and offers version 2.7. The finally block removes it so
        // that later tests see no update.
        System.setProperty("backend.latestVersion", "2.7");
        try {
            launch();
            TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.refresh_btn_load) != null);
        } finally {
            System.clearProperty("backend.latestVersion");
        }
    }

    @Test
    public void tabsShowTheirFragmentsAndBackTwiceCloses() {
        HomeActivity home = launch();
        // The map fragment is visible right after launch, without waiting.
        assertTrue(shown(home) instanceof Fragment1DiTu);
        home.findViewById(R.id.home_rb_2).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof FragmentXuQiu);
        home.findViewById(R.id.home_rb_3).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof FragmentShangJia);
        home.findViewById(R.id.home_rb_5).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof Fragment5);

        // A shop of type 1 owned by the current user makes tab 2 show the business fragment
        // instead of the demand list it showed above.
        Map<String, Object> owner = LoginActivityTest.user("13800100003", "abcd", "");
        TestBackend.get().store.insert("shops", Store.row("userid", owner.get("id"), "type", "1", "strorename", "小店"));
        PrefUtils.setString(Confing.userIDPre, (String) owner.get("id"));
        home.findViewById(R.id.home_rb_2).performClick();
        TestBackend.waitFor(() -> shown(home) instanceof FragmentWoDeShengYi);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns with a toast; the second one finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
