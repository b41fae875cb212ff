/*
 * Covers phone-and-password log-in, its refusals, and WeChat log-in, where WXEntryActivity passes
 * the auth code on to the open log-in screen. A successful log-in finishes the screen and stores
 * the user id, the password and, for WeChat, the openid in preferences. An unknown WeChat account
 * is sent first to the binding screen. user and type are helpers shared with other tests.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Inserts a user row and returns the stored map, including the id the store assigns; an empty
     * openid means WeChat is not bound.
     */
    static Map<String, Object> user(String phone, String password, String openid) {
        return TestBackend.get().store.insert("users", Store.row("phone", phone, "password", password, "nickname", phone,
                "openid", openid, "register", "", "addtime", Store.now(), "ubi", 0.0));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        Map<String, Object> user = user("13800010001", "abcd", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_tiet_username, "13800010001");
        type(login, R.id.login_tiet_password, "abcd");
        login.findViewById(R.id.login_btn_login).performClick();
        TestBackend.waitFor(login::isFinishing);
        // The success toast is read only after finishing, since it comes with the server's answer.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(user.get("id"), PrefUtils.getString(Confing.userIDPre, ""));
        assertEquals("abcd", PrefUtils.getString(Confing.passWordPre, ""));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        user("13800010002", "abcd", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The empty account is caught first, then the empty password, before any request is sent.
        login.findViewById(R.id.login_btn_login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_tiet_username, "13800010002");
        login.findViewById(R.id.login_btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_tiet_password, "dcba");
        login.findViewById(R.id.login_btn_login).performClick();
        // The wrong password is refused by the server, so the test waits for the toast; no user id
        // is stored.
        TestBackend.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", PrefUtils.getString(Confing.userIDPre, ""));
    }

    /** The WeChat app hands the code to WXEntryActivity, which posts it to the login screen. */
    static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // The activity is only created, and onResp is called directly to stand in for the reply
        // the WeChat app would deliver.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
    }

    @Test
    public void weChatLogInOpensPhoneBindingFirstThenLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_btn_wx).performClick();
        // The openid is the code with the prefix "wx-" (c-new becomes wx-c-new). No user has that
        // openid, so the binding screen opens.
        weChatAnswers("c-new");
        TestBackend.waitFor(login::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXZhuCeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wx-c-new", PrefUtils.getString(Confing.openIdPre, ""));

        // This user already holds wx-c-bound, so the code c-bound logs straight in as this user.
        Map<String, Object> bound = user("13800010003", "", "wx-c-bound");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        weChatAnswers("c-bound");
        TestBackend.waitFor(again::isFinishing);
        assertEquals(bound.get("id"), PrefUtils.getString(Confing.userIDPre, ""));
        assertTrue(PrefUtils.getString(Confing.openIdPre, "").endsWith("c-bound"));
        // Every screen still subscribed hears the codes; their answers land here, not in a later test.
        long end = System.currentTimeMillis() + 2000;
        // The condition turns true only after the two-second deadline, so this keeps polling until
        // then.
        TestBackend.waitFor(() -> System.currentTimeMillis() > end);
    }
}
