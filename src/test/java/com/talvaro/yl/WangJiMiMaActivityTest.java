/*
 * Tests the two-step password reset. Step one shows the title passed in its intent and the phone
 * saved in preferences, then requests an SMS code and submits it. Its next started intent is used
 * to build step two, which sets the new password. The second test builds step two directly to
 * check its password rules, and checks that its back control starts a screen carrying the title.
 * The type and user helpers come from LoginActivityTest.
 */
package com.talvaro.yl;

import static com.talvaro.yl.LoginActivityTest.type;
import static com.talvaro.yl.LoginActivityTest.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WangJiMiMaActivityTest {
    @Test
    public void resetsThePasswordBySmsCode() {
        // Creates the account row with the password old1. The returned map is checked at the end
        // for the new password.
        Map<String, Object> user = user("13800040001", "old1", "");
        PrefUtils.setString(Confing.userNamePre, "13800040001");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WangJiMiMaActivity.class).putExtra("wangJiMiMaTitle", "忘记密码");
        WangJiMiMaActivity step1 = Robolectric.buildActivity(WangJiMiMaActivity.class, start).setup().get();
        assertEquals("忘记密码", ((TextView) step1.findViewById(R.id.wjmm_tv_title)).getText().toString());
        // The phone field is prefilled from the userNamePre preference set just above, not from
        // the intent.
        assertEquals("13800040001", ((TextView) step1.findViewById(R.id.logon_tied_phone)).getText().toString());
        step1.findViewById(R.id.logon_button_code).performClick();
        TestBackend.waitFor(() -> TestBackend.get().store.smsCode("13800040001") != null);
        type(step1, R.id.logon_tied_proving, TestBackend.get().store.smsCode("13800040001"));
        step1.findViewById(R.id.zc_btn_ok).performClick();
        // The intent that step one started is reused to build step two, so whatever extras step
        // one set reach step two unchanged.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        WangJiMiMaActivity2 step2 = Robolectric.buildActivity(WangJiMiMaActivity2.class, next).setup().get();
        type(step2, R.id.logon_tied_pwd, "new1");
        type(step2, R.id.logon_tied_pwd_again, "new1");
        step2.findViewById(R.id.zc_btn_ok).performClick();
        TestBackend.waitFor(step2::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Success is checked in two places: the backend row now holds new1, and the saved password
        // preference does too.
        assertEquals("new1", user.get("password"));
        assertEquals("new1", PrefUtils.getString(Confing.passWordPre, ""));
    }

    @Test
    public void passwordChecksAndBackKeepsTheTitle() {
        // These extras give step two a phone, a code and a title without running step one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WangJiMiMaActivity2.class)
                .putExtra("userPhone", "13800040002").putExtra("yanZhengMa", "000000").putExtra("wangJiMiMaTitle", "修改密码");
        WangJiMiMaActivity2 step2 = Robolectric.buildActivity(WangJiMiMaActivity2.class, intent).setup().get();
        step2.findViewById(R.id.zc_btn_ok).performClick();
        assertEquals("请先输入密码", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.logon_tied_pwd, "abc");
        step2.findViewById(R.id.zc_btn_ok).performClick();
        assertEquals("密码最少4位", ShadowToast.getTextOfLatestToast());
        // abc is one character short of the four-character minimum. abcd passes the length check,
        // but the confirm field is still empty, so the mismatch message follows.
        type(step2, R.id.logon_tied_pwd, "abcd");
        step2.findViewById(R.id.zc_btn_ok).performClick();
        assertEquals("两次密码输入不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        step2.findViewById(R.id.fbxq_fl_back).performClick();
        // Back starts an activity rather than only finishing this one, and the title extra must
        // travel with that intent.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("修改密码", back.getStringExtra("wangJiMiMaTitle"));
    }
}
