/*
 * Opens the staff form for a shop with every member field empty and submits it step by step. Each
 * click is refused with a toast naming the first field still missing, checked in the order name,
 * ID number, phone. Once all three are filled, the form finishes with code 333 and the store holds
 * the new member, flagged as the shop's first.
 */
package com.talvaro.yl.f5Fragment.ZhanYeRenYuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** The staff form checks each field, then adds the shop's first member. */
@RunWith(RobolectricTestRunner.class)
public class ZhanYeRenYuanXiXinTiJiaoActivityTest {
    @Test
    public void checksFieldsThenAddsTheMember() {
        Store store = TestBackend.get().store;
        Map<String, Object> shop = store.insert("shops", Store.row("userid", "owner-811", "type", "2", "qiming", "某某公司"));
        // The empty member id and empty field extras give the form nothing to prefill.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhanYeRenYuanXiXinTiJiaoActivity.class)
                .putExtra("zhanYeRenYuanId", "").putExtra("qiYeDiPuID", String.valueOf(shop.get("id")))
                .putExtra("name_str", "").putExtra("shengFenZhengHao_str", "").putExtra("phone_str", "");
        ZhanYeRenYuanXiXinTiJiaoActivity activity = Robolectric.buildActivity(ZhanYeRenYuanXiXinTiJiaoActivity.class, intent).setup().get();
        // An all-empty form reports the name first, so field order decides which toast appears.
        activity.findViewById(R.id.zyry_btn_upload).performClick();
        assertEquals("请输入业务员姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.zyry_et_name)).setText("张三");
        activity.findViewById(R.id.zyry_btn_upload).performClick();
        assertEquals("请输入业务员身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.zyry_et_shengFenzhengHao)).setText("110101199001011234");
        ((EditText) activity.findViewById(R.id.zyry_et_phone)).setText("  ");
        // The phone holds only two spaces, which still counts as missing, so this click reports
        // the phone.
        activity.findViewById(R.id.zyry_btn_upload).performClick();
        assertEquals("请输入展业手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.zyry_et_phone)).setText("13700000811");
        activity.findViewById(R.id.zyry_btn_upload).performClick();
        TestBackend.waitFor(activity::isFinishing);
        // A successful add finishes with result code 333.
        assertEquals(333, shadowOf(activity).getResultCode());
        // The new member is found in the store by the phone that was typed.
        Map<String, Object> member = store.find("staff", "phone", "13700000811");
        assertEquals("张三", member.get("name"));
        // isOne is compared with the Integer 1, so a value stored as the string "1" would fail
        // this check.
        assertTrue(member.get("isOne").equals(1));
    }
}
