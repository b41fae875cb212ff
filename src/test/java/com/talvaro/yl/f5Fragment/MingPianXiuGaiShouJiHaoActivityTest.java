/*
 * Seeds a logged-in user owning a type 1 shop and starts the activity with the shop's id under
 * houTaiId. It walks the validation toasts: a code request without a phone, a submit without a
 * code, a wrong code, then the code the store recorded for the new number. The shop row must then
 * hold the new phone, and the result must carry code 222 with the phone under dianHua.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.talvaro.yl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Store;

/** Changing the shop's phone (nothing starts it; started with the shop id): both fields needed, the SMS code checked. */
@RunWith(RobolectricTestRunner.class)
public class MingPianXiuGaiShouJiHaoActivityTest {
    @Test
    public void changesTheShopPhoneWithTheSmsCode() {
        Map<String, Object> user = Seed.login("13960000161", 0);
        Map<String, Object> shop = Seed.store().insert("shops", Store.row("userid", user.get("id"), "type", "1", "storephone", "13960000161"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MingPianXiuGaiShouJiHaoActivity.class).putExtra("houTaiId", (String) shop.get("id"));
        MingPianXiuGaiShouJiHaoActivity activity = Robolectric.buildActivity(MingPianXiuGaiShouJiHaoActivity.class, intent).setup().get();
        EditText phone = activity.findViewById(R.id.logon_tied_phone);
        EditText code = activity.findViewById(R.id.logon_tied_proving);

        // The phone field is still empty here, so the code request is refused with a toast.
        activity.findViewById(R.id.logon_button_code).performClick();
        assertEquals("请先输入手机号", Seed.toast());
        phone.setText("13960000169");
        activity.findViewById(R.id.zc_btn_ok).performClick();
        assertEquals("请先输入验证码", Seed.toast());
        activity.findViewById(R.id.logon_button_code).performClick();
        Seed.awaitToast("验证码已发送到手机,请注意查收");
        code.setText("wrong");
        activity.findViewById(R.id.zc_btn_ok).performClick();
        Seed.awaitToast("验证码错误");

        // store.smsCode reads the code sent to this number by the earlier code request, so that
        // request has to come first.
        code.setText(Seed.store().smsCode("13960000169"));
        activity.findViewById(R.id.zc_btn_ok).performClick();
        Seed.awaitToast("修改成功");
        // The map returned by insert is the stored row itself, so the update is seen on it without
        // reading the store again.
        assertEquals("13960000169", shop.get("storephone"));
        assertEquals(222, shadowOf(activity).getResultCode());
        assertEquals("13960000169", shadowOf(activity).getResultIntent().getStringExtra("dianHua"));
    }
}
