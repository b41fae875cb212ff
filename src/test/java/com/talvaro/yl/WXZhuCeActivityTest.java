/*
 * Tests the screen that binds a phone number to the WeChat openid held in preferences. The main
 * test requests an SMS code, reads it back from the backend store, ticks the agreement and
 * submits. It then checks the created user row and the saved user id. The second test walks the
 * form's checks in order, ending with a code the backend turns down.
 */
package com.talvaro.yl;

import static com.talvaro.yl.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class WXZhuCeActivityTest {
    @Test
    public void bindsAPhoneToTheWeChatAccount() {
        Store store = TestBackend.get().store;
        // The openid must be saved before the activity is built, because the user row created by
        // the bind is expected to carry it.
        PrefUtils.setString(Confing.openIdPre, "wx-b1");
        WXZhuCeActivity bind = Robolectric.buildActivity(WXZhuCeActivity.class).setup().get();
        type(bind, R.id.logon_tied_phone, "13800030001");
        bind.findViewById(R.id.logon_button_code).performClick();
        // The backend generates the code. Waiting until store.smsCode is non-null ensures the
        // request has arrived before the code is typed.
        TestBackend.waitFor(() -> store.smsCode("13800030001") != null);
        type(bind, R.id.logon_tied_proving, store.smsCode("13800030001"));
        ((CheckBox) bind.findViewById(R.id.zc_cb_xieYi)).setChecked(true);
        bind.findViewById(R.id.zc_btn_ok).performClick();
        TestBackend.waitFor(bind::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> user = store.find("users", "phone", "13800030001");
        assertEquals("wx-b1", user.get("openid"));
        // The created row's id must also be saved as the logged-in user id, so the app treats the
        // bound user as signed in.
        assertEquals(user.get("id"), PrefUtils.getString(Confing.userIDPre, ""));
    }

    @Test
    public void formChecksAndAWrongCode() {
        WXZhuCeActivity bind = Robolectric.buildActivity(WXZhuCeActivity.class).setup().get();
        // Each submit stops at the first missing input, in this order: phone, then code, then the
        // agreement checkbox. These toasts appear during the click, so no wait is needed.
        bind.findViewById(R.id.zc_btn_ok).performClick();
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.logon_tied_phone, "13800030002");
        bind.findViewById(R.id.zc_btn_ok).performClick();
        assertEquals("请先输入验证码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.logon_tied_proving, "000000");
        bind.findViewById(R.id.zc_btn_ok).performClick();
        assertEquals("请同意示例商城注册协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) bind.findViewById(R.id.zc_cb_xieYi)).setChecked(true);
        bind.findViewById(R.id.zc_btn_ok).performClick();
        // Only this last check goes to the backend, which is why the test waits for the toast
        // here.
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
