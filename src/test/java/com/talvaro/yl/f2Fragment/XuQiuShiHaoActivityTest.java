package com.talvaro.yl.f2Fragment;

import static com.talvaro.yl.f2Fragment.Part5Data.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.talvaro.yl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XuQiuShiHaoActivityTest {

    private XuQiuShiHaoActivity open(Map<String, Object> demand) {
        Intent intent = new Intent().putExtra("needid", String.valueOf(demand.get("id"))).putExtra("xiTongHongBao", "3");
        return Robolectric.buildActivity(XuQiuShiHaoActivity.class, intent).setup().get();
    }

    private void send(XuQiuShiHaoActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.xqsh_et_jingE)).setText(amount);
        activity.findViewById(R.id.xqsh_btn_saiHongBao).performClick();
    }

    @Test
    public void sendsAnOfferWithACardUse() {
        Map<String, Object> demand = demand(user("需求方", 0, false));
        String me = user("示好方", 0, true);
        cards(me, 1);
        XuQiuShiHaoActivity activity = open(demand);
        send(activity, "5");
        assertEquals("5.00 U币", text(activity.getWindow().getDecorView(), R.id.xqsh_tv_UBi));
        toast("示好成功");
        assertEquals(360, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(1, store().where("offers", "userid", me).size());
        assertEquals(0.0, (double) store().find("cards", "userid", me).get("num"), 0);
    }

    @Test
    public void amountChecksAndTheUbiOfferWhenNoCardUseIsLeft() {
        Map<String, Object> demand = demand(user("需求方", 0, false));
        String me = user("示好方", 10, true);
        XuQiuShiHaoActivity activity = open(demand);
        send(activity, "");
        assertEquals("请输入红包金额", ShadowToast.getTextOfLatestToast());
        send(activity, "0");
        assertEquals("红包额度不能小于1", ShadowToast.getTextOfLatestToast());

        send(activity, "4");
        toast("您的次数已经用完");
        clickInDialog(R.id.refresh_btn_load);
        toast("示好成功");
        assertEquals(6.0, (double) store().find("users", "id", me).get("ubi"), 0);
        assertEquals(1, store().where("offers", "userid", me).size());
    }
}
