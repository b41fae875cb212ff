package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Real-name verification by the platform or Alipay, and the personal data sent for review. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    /**
     * An 18-character ID number that the direct check accepts; the bad inputs below are derived
     * from it.
     */
    private static final String ID = "11010519491231002X";

    /**
     * Takes both view ids as arguments, since the two screens use different ids for the name and
     * ID fields.
     */
    private static void fill(android.app.Activity a, int nameId, String name, int numberId, String number) {
        ((EditText) a.findViewById(nameId)).setText(name);
        ((EditText) a.findViewById(numberId)).setText(number);
    }

    @Test
    public void platformCheckVerifiesAWellFormedIdNumber() {
        Map<String, Object> user = TestUsers.login("13900020801");
        ZhiFuBaoRenZhengActivity screen = Robolectric.buildActivity(ZhiFuBaoRenZhengActivity.class).setup().get();
        TestBackend.waitFor(() -> screen.findViewById(R.id.zc_btn_ok).getVisibility() == View.VISIBLE);
        fill(screen, R.id.xgnc_et_niCheng, "张三", R.id.xgnc_et_shengFenZheng, ID);
        screen.findViewById(R.id.smrz_tv_tijiao).performClick();
        TestBackend.waitFor(screen::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // Result code 222 and renzheng 1 are checked after the screen finishes, because the toast
        // alone does not show the stored state.
        assertEquals(222, shadowOf(screen).getResultCode());
        assertEquals("1", user.get("renzheng"));
    }

    @Test
    public void platformAndAlipayChecksRefuseBadInput() {
        TestUsers.login("13900020802");
        ZhiFuBaoRenZhengActivity screen = Robolectric.buildActivity(ZhiFuBaoRenZhengActivity.class).setup().get();
        TestBackend.waitFor(() -> screen.findViewById(R.id.zc_btn_ok).getVisibility() == View.VISIBLE);
        // Nothing has been typed yet, so the name check refuses first.
        screen.findViewById(R.id.smrz_tv_tijiao).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // Dropping the first character leaves 17 characters, which the length check refuses at
        // once, with no wait.
        fill(screen, R.id.xgnc_et_niCheng, "张三", R.id.xgnc_et_shengFenZheng, ID.substring(1));
        screen.findViewById(R.id.smrz_tv_tijiao).performClick();
        assertEquals("身份证号位数不对", ShadowToast.getTextOfLatestToast());
        // Same length as ID but with a different last character, so it passes the length check;
        // the refusal comes only after a wait.
        fill(screen, R.id.xgnc_et_niCheng, "张三", R.id.xgnc_et_shengFenZheng, "110105194912310021");
        screen.findViewById(R.id.smrz_tv_tijiao).performClick();
        TestBackend.waitFor(() -> "姓名或身份证号有误".equals(ShadowToast.getTextOfLatestToast()));
        // Alipay answers unpaid here: the identity check fails.
        screen.findViewById(R.id.zc_btn_ok).performClick();
        TestBackend.waitFor(() -> "认证失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void personalDataIsSentForReview() {
        Map<String, Object> user = TestUsers.login("13900020803");
        // Starts the screen with isZhiFuBoTongGuoRenZheng set to 0; with that value the flow below
        // ends in a submission for review.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShiMingRenZhengActivity.class).putExtra("isZhiFuBoTongGuoRenZheng", "0");
        ShiMingRenZhengActivity screen = Robolectric.buildActivity(ShiMingRenZhengActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> screen.findViewById(R.id.smrz_tv_tijiao).getVisibility() == View.VISIBLE);
        // Ten characters trip this screen's own length check, whose wording differs from the other
        // screen's.
        fill(screen, R.id.smrz_et_username, "李四", R.id.smrz_et_userShenFenZhengHao, "1101051949");
        screen.findViewById(R.id.smrz_tv_tijiao).performClick();
        assertEquals("您输入的身份证号位数不对", ShadowToast.getTextOfLatestToast());
        fill(screen, R.id.smrz_et_username, "李四", R.id.smrz_et_userShenFenZhengHao, ID);
        screen.findViewById(R.id.smrz_tv_tijiao).performClick();
        // The success dialog is recognised by its message view, so a dialog without that view does
        // not end the wait.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.success_tv_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.success_tv_message)).getText().toString().startsWith("个人认证资料提交成功"));
        // After the submission renzheng is 0, not 1, while the real name is already stored.
        assertEquals("0", user.get("renzheng"));
        assertEquals("李四", user.get("realname"));
    }
}
