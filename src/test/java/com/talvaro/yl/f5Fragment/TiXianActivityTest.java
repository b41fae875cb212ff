/*
 * Withdrawing U币 runs through a dialog the activity opens from its withdraw button. The amount is
 * checked before any request: below the minimum, then not a multiple of the step, and only a valid
 * amount reaches the backend, which lowers the stored balance and shows a fee dialog. A second
 * test checks that an unverified user gets a toast on one button and a go-verify dialog on the
 * other.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.ZhiFuBaoRenZhengActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Withdrawing U币 to Alipay checks the amount against the minimum, then pays out and shows the fee. */
@RunWith(RobolectricTestRunner.class)
public class TiXianActivityTest {
    @Test
    public void amountRulesThenWithdrawal() {
        // The returned map is the user's stored row, so the balance check further down sees what
        // the backend wrote.
        Map<String, Object> me = MeTabUsers.login("13700000814", "ubi", 300.0, "renzheng", "1");
        TiXianActivity activity = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.tiXian_tv_yuE);
        TestBackend.waitFor(() -> balance.getText().length() > 0);
        // The balance is shown with two decimals and the unit.
        assertEquals("300.00 U币", balance.getText().toString());
        activity.findViewById(R.id.hb_bt_tiXian).performClick();
        // The form dialog is shown asynchronously, so the wait also requires the latest dialog to
        // contain the confirm button.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tiXiang_btn_queDing) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.zs_et_friendNub)).setText("alipay@example.com");
        ((EditText) dialog.findViewById(R.id.zs_et_dlmm)).setText("pw123456");
        ((EditText) dialog.findViewById(R.id.zs_et_moneyCount)).setText("30");
        // An amount of 30 fails the 50 minimum, and the request is never sent.
        dialog.findViewById(R.id.tiXiang_btn_queDing).performClick();
        assertEquals("每笔提现金额不能小于50.00U币", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.zs_et_moneyCount)).setText("120");
        dialog.findViewById(R.id.tiXiang_btn_queDing).performClick();
        // 120 passes the minimum but is not a multiple of 50, so it is refused as well.
        assertEquals("每笔提现金额必须是50U币的整数倍", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.zs_et_moneyCount)).setText("100");
        dialog.findViewById(R.id.tiXiang_btn_queDing).performClick();
        // 100 passes both checks: 300 less 100 leaves 200 both in the stored row and on screen.
        TestBackend.waitFor(() -> ((Double) me.get("ubi")) == 200.0 && balance.getText().toString().startsWith("200"));
        TextView fee = null;
        // The fee dialog is the first shown dialog that holds the fee view; if none does, fee
        // stays null and the assert throws.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            fee = fee != null ? fee : shown.findViewById(R.id.txs_tv_shouXuFei);
        }
        // A withdrawal of 100 shows a fee of 1.00.
        assertEquals("1.00", fee.getText().toString());
    }

    @Test
    public void unverifiedUsersAreSentToVerify() {
        // No renzheng value is set, so this user counts as unverified.
        MeTabUsers.login("13700000837", "ubi", 300.0);
        TiXianActivity activity = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.tiXian_tv_yuE);
        TestBackend.waitFor(() -> balance.getText().length() > 0);
        // The weixin button only shows a toast for an unverified user.
        activity.findViewById(R.id.hb_bt_weixin).performClick();
        assertEquals("请先实名", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.hb_bt_tiXian).performClick();
        // The withdraw button opens a dialog with a verify link instead of the form, so the wait
        // looks for that link.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fb_tv_quRenZheng) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.fb_tv_quRenZheng).performClick();
        assertEquals(ZhiFuBaoRenZhengActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
