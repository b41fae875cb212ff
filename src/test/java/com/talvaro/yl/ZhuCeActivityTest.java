/*
 * Tests sign-up in two steps. Step one sends an SMS code for a phone, takes the code read back
 * from the backend store along with the ticked agreement, and starts step two with an intent. Step
 * two takes a password typed twice and creates the user. The second test walks each step's form
 * checks in the order the screens apply them. It ends with a submit that reaches the backend and
 * is turned down. Typing uses the type helper from LoginActivityTest.
 */
package com.talvaro.yl;

import static com.talvaro.yl.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ZhuCeActivityTest {
    @Test
    public void registersWithPhoneSmsCodeAndPassword() {
        Store store = TestBackend.get().store;
        ZhuCeActivity step1 = Robolectric.buildActivity(ZhuCeActivity.class).setup().get();
        type(step1, R.id.logon_tied_phone, "13800020001");
        step1.findViewById(R.id.logon_button_code).performClick();
        // The sent-code toast comes with the backend's answer. By that point the code button's
        // label ends in 秒, and the code is in the store.
        TestBackend.waitFor(() -> "验证码已发送到手机,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((TextView) step1.findViewById(R.id.logon_button_code)).getText().toString().endsWith("秒"));
        type(step1, R.id.logon_tied_proving, store.smsCode("13800020001"));
        ((CheckBox) step1.findViewById(R.id.zc_cb_xieYi)).setChecked(true);
        step1.findViewById(R.id.zc_btn_ok).performClick();
        // Step one starts step two without waiting on the backend, so the next started intent is
        // available right after the click.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZhuCe_2Activity.class.getName(), next.getComponent().getClassName());

        ZhuCe_2Activity step2 = Robolectric.buildActivity(ZhuCe_2Activity.class, next).setup().get();
        type(step2, R.id.logon_tied_pwd, "abcd");
        type(step2, R.id.logon_tied_pwd_again, "abcd");
        step2.findViewById(R.id.zc_btn_ok).performClick();
        TestBackend.waitFor(step2::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(store.find("users", "phone", "13800020001"));
        // A completed sign-up also saves the phone under the user-name preference, so the test
        // checks that key as well.
        assertEquals("13800020001", PrefUtils.getString(Confing.userNamePre, ""));
    }

    @Test
    public void formChecksOfBothSteps() {
        ZhuCeActivity step1 = Robolectric.buildActivity(ZhuCeActivity.class).setup().get();
        step1.findViewById(R.id.logon_button_code).performClick();
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.logon_tied_phone, "13800020002");
        step1.findViewById(R.id.zc_btn_ok).performClick();
        assertEquals("请先输入验证码", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.logon_tied_proving, "1234");
        step1.findViewById(R.id.zc_btn_ok).performClick();
        // Step one checks the phone, then the code, then the agreement. The four-digit 1234 gets
        // past the code check, so the agreement message is the one shown.
        assertEquals("请同意买家时代注册协议", ShadowToast.getTextOfLatestToast());

        // Step two is built directly with the phone and code extras it reads, without running step
        // one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhuCe_2Activity.class)
                .putExtra("shouJiHao", "13800020002").putExtra("yanZhengMa", "000000");
        ZhuCe_2Activity step2 = Robolectric.buildActivity(ZhuCe_2Activity.class, intent).setup().get();
        step2.findViewById(R.id.zc_btn_ok).performClick();
        assertEquals("请先输入密码", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.logon_tied_pwd, "abc");
        step2.findViewById(R.id.zc_btn_ok).performClick();
        // The three-character abc is rejected by the minimum-length check. This message's wording
        // differs from the reset screen's 密码最少4位.
        assertEquals("密码最少四位", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.logon_tied_pwd, "abcd");
        type(step2, R.id.logon_tied_pwd_again, "abce");
        step2.findViewById(R.id.zc_btn_ok).performClick();
        assertEquals("两次密码输入不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.logon_tied_pwd_again, "abcd");
        step2.findViewById(R.id.zc_btn_ok).performClick();
        // With both passwords matching, the request reaches the backend, which answers with the
        // wrong-code toast for 000000. Hence the wait.
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
