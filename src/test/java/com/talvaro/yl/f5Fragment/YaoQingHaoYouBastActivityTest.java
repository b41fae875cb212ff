/*
 * Logs in, seeds one user registered by this user, and opens the invite page. It checks the invite
 * count, the share dialog and the link to the friends list. The share is expected to fail in the
 * test environment and report that with a toast.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The invite page counts my friends, shares the invite link and opens my friends. */
@RunWith(RobolectricTestRunner.class)
public class YaoQingHaoYouBastActivityTest {
    @Test
    public void countsSharesAndOpensFriends() {
        MeTabUsers.login("13700000817");
        // The register field names the inviter's phone, which makes this the one invited friend
        // the page counts.
        TestBackend.get().store.insert("users", Store.row("phone", "13700000818", "register", "13700000817", "addtime", Store.now()));
        YaoQingHaoYouBastActivity activity = Robolectric.buildActivity(YaoQingHaoYouBastActivity.class).setup().get();
        TextView invited = activity.findViewById(R.id.yqha_tv_yaoQingRen);
        // contentEquals compares against the CharSequence directly, with no string conversion.
        TestBackend.waitFor(() -> "1".contentEquals(invited.getText()));
        activity.findViewById(R.id.yqhy_ll_yaoQing).performClick();
        // Tapping a share target in the dialog ends in a toast, which the test waits for before
        // asserting its text.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_ll_wx).performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The my-invites entry starts the friends list screen.
        activity.findViewById(R.id.yahy_ll_woDeYaoQing).performClick();
        assertEquals(YouQuanZiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
