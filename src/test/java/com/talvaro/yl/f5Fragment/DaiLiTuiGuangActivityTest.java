/*
 * Follows the agent sign-up for a user who starts with 600 U币. The bond amount loads first. The
 * apply button is refused until the page's agreement is ticked, and the payment dialog is refused
 * until its own agreement is ticked. Paying with U币 then shows the agent term, disables the button
 * and leaves 100 U币.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Channel agent (nothing starts it): both agreements are required, then the bond is paid in U币. */
@RunWith(RobolectricTestRunner.class)
public class DaiLiTuiGuangActivityTest {
    @Test
    public void becomesAnAgentPayingTheBondInUbi() {
        Map<String, Object> user = Seed.login("13960000151", 600);
        DaiLiTuiGuangActivity activity = Robolectric.buildActivity(DaiLiTuiGuangActivity.class).setup().get();
        TextView bond = activity.findViewById(R.id.yqhy_tv_tuiGuanYuanMessage);
        // The bond text is empty until the asynchronous load fills it.
        TestBackend.waitFor(() -> bond.getText().length() > 0);
        assertEquals("500.00", bond.getText().toString());

        activity.findViewById(R.id.yqhy_btn_tuiGuanDaiLiRen).performClick();
        // With the page's checkbox unticked, the click only shows a toast and opens no dialog.
        assertEquals("请先同意渠道代理人协议", Seed.toast());
        ((CheckBox) activity.findViewById(R.id.yqhy_cb_xiZe)).setChecked(true);
        activity.findViewById(R.id.yqhy_btn_tuiGuanDaiLiRen).performClick();
        // The payment dialog is the latest dialog, and its views are found through its decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.gmkb_button_uBiZhiFu).performClick();
        assertEquals("请阅读协议,并同意", Seed.toast());

        ((CheckBox) dialog.findViewById(R.id.sqtgy_cb_xieyi)).setChecked(true);
        dialog.findViewById(R.id.gmkb_button_uBiZhiFu).performClick();
        TextView apply = activity.findViewById(R.id.dltu_tv_tuiGuang);
        TestBackend.waitFor(() -> apply.getText().toString().startsWith("代理期限: "));
        assertFalse(activity.findViewById(R.id.yqhy_btn_tuiGuanDaiLiRen).isEnabled());
        // 600 minus the 500.00 bond leaves 100, read back from the seeded user map that the
        // backend updated.
        assertEquals(100.0, (double) user.get("ubi"), 0.001);
    }
}
