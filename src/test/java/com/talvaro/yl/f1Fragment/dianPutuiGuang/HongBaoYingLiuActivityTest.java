/*
 * Drives HongBaoYingLiuActivity, which sets up a red packet for a service: the place and range
 * come back from HongBaoWeiZhiMapActivity, the amount, count, range and passphrase are checked on
 * submit, and a payment panel orders the packet. open waits until the amount hint has loaded
 * before a test types anything, and fill focuses the count field by hand before setting it, as a
 * user would. Outcomes are read from the latest toast, the payment panel's visibility and the
 * redpacks rows.
 */
package com.talvaro.yl.f1Fragment.dianPutuiGuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HongBaoYingLiuActivityTest {

    /**
     * Only fuWuID differs between tests; it is stored as the packet's infoid, which the second
     * test uses to prove nothing was saved.
     */
    private HongBaoYingLiuActivity open(String serviceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HongBaoYingLiuActivity.class)
                .putExtra("storeId", "").putExtra("fuWuID", serviceId).putExtra("tuiGuangType", "1");
        HongBaoYingLiuActivity activity = Robolectric.buildActivity(HongBaoYingLiuActivity.class, intent).setup().get();
        EditText eDu = activity.findViewById(R.id.hbyl_et_eDu);
        // The hint containing 倍数 is filled in after start, so tests begin typing only once that
        // startup load is done.
        TestBackend.waitFor(() -> eDu.getHint() != null && eDu.getHint().toString().contains("倍数"));
        return activity;
    }

    private void fill(HongBaoYingLiuActivity activity, String amount, String count, String passphrase) {
        ((EditText) activity.findViewById(R.id.hbyl_et_eDu)).setText(amount);
        EditText geShu = activity.findViewById(R.id.hbyl_et_hongBaoGeShu);
        // The focus listener is invoked directly since Robolectric does not move focus here; the
        // third test checks the count limit is not fixed at this moment.
        geShu.getOnFocusChangeListener().onFocusChange(geShu, true);
        geShu.setText(count);
        ((TextView) activity.findViewById(R.id.hbyl_et_kouLing)).setText(passphrase);
    }

    @Test
    public void setsUpARedPacketOnTheChosenPointAndOrdersItUnpaid() {
        // The seeded user's id is what the stored packet's userid is matched against.
        Map<String, Object> user = SeededRows.user(true);
        HongBaoYingLiuActivity activity = open("svc-hb-1");
        // The point picked on the map comes back as doubles (HongBaoWeiZhiMapActivity).
        activity.findViewById(R.id.hbyl_ll_sheZhiJuLi).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(HongBaoWeiZhiMapActivity.class.getName(), map.getComponent().getClassName());
        // Hands back result 222 with the point as double extras, the shape
        // HongBaoWeiZhiMapActivity returns, and range type 3.
        shadowOf(activity).receiveResult(map, 222,
                new Intent().putExtra("latitudStr", 38.05).putExtra("longitudeStr", 114.52).putExtra("fanWeiType", "3")
                        .putExtra("dingWeiCict", "石家庄市").putExtra("dingWeiQuXiao", "桥东区"));
        // Range type 3 is displayed as 三公里.
        assertEquals("三公里", ((TextView) activity.findViewById(R.id.hbyl_et_juLi)).getText().toString());
        fill(activity, "10", "5", "恭喜发财");
        activity.findViewById(R.id.hbyl_btn_liJiTuiGuang).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gmdk_ll_all_layout).getVisibility());
        // The amount is shown to two decimals: 10 becomes 10.00元.
        assertEquals("10.00元", ((TextView) activity.findViewById(R.id.gmdk_tv_fuKuanJinE)).getText().toString());

        activity.findViewById(R.id.gmdk_btn_queRenZhiFu).performClick();
        // Paying with no method checked is refused by a toast and stores nothing.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.gmdk_cb_weiXin)).setChecked(true);
        activity.findViewById(R.id.gmdk_btn_queRenZhiFu).performClick();
        TestBackend.waitFor(() -> !SeededRows.store().where("redpacks", "userid", user.get("id")).isEmpty());
        Map<String, Object> packet = SeededRows.store().where("redpacks", "userid", user.get("id")).get(0);
        assertEquals("svc-hb-1", packet.get("infoid"));
        // The double 38.05 is stored as the string 38.05, and ispay "0" leaves the order unpaid
        // after checkout starts.
        assertEquals("38.05", packet.get("lat"));
        assertEquals("恭喜发财", packet.get("password"));
        assertEquals("0", packet.get("ispay"));
    }

    @Test
    public void checksTheAmountStepTheCountLimitAndThePassphrase() {
        SeededRows.user(true);
        HongBaoYingLiuActivity activity = open("svc-hb-2");
        View liJiTuiGuang = activity.findViewById(R.id.hbyl_btn_liJiTuiGuang);
        liJiTuiGuang.performClick();
        // The checks run amount first, then its step, then the count limit, then the passphrase,
        // as the following steps show.
        assertEquals("请输入发放额度", ShadowToast.getTextOfLatestToast());
        // An amount of 1.5 breaks the step rule, so its toast comes before any count check.
        fill(activity, "1.5", "5", "恭喜发财");
        liJiTuiGuang.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发放额度必须是1"));
        // With amount 2 the count limit is 20, so 30 packets are refused.
        fill(activity, "2", "30", "恭喜发财");
        liJiTuiGuang.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("最多发放20"));
        fill(activity, "2", "3", "");
        ((TextView) activity.findViewById(R.id.hbyl_et_juLi)).setText("全市");
        liJiTuiGuang.performClick();
        assertEquals("请输入红包口令", ShadowToast.getTextOfLatestToast());
        // Eleven characters exceed the ten-character passphrase limit.
        fill(activity, "2", "3", "一二三四五六七八九十一");
        liJiTuiGuang.performClick();
        assertEquals("红包口令不能超过10个字", ShadowToast.getTextOfLatestToast());
        // None of the refused submits may have stored a packet for this service.
        List<Map<String, Object>> none = SeededRows.store().where("redpacks", "infoid", "svc-hb-2");
        assertTrue(none.isEmpty());
    }

    // Lowering the amount after the count field took focus must lower the count limit too.
    @Test
    public void limitsTheCountByTheAmountAtTheTap() {
        SeededRows.user(true);
        HongBaoYingLiuActivity activity = open("svc-hb-3");
        // The count field gets focus while the amount is 10; lowering the amount to 2 and entering
        // 30 afterwards must be judged against amount 2 at the tap, giving the 20 limit and no
        // payment panel.
        fill(activity, "10", "", "恭喜发财");
        ((EditText) activity.findViewById(R.id.hbyl_et_eDu)).setText("2");
        ((EditText) activity.findViewById(R.id.hbyl_et_hongBaoGeShu)).setText("30");
        ((TextView) activity.findViewById(R.id.hbyl_et_juLi)).setText("全市");
        activity.findViewById(R.id.hbyl_btn_liJiTuiGuang).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("最多发放20"));
        assertEquals(View.GONE, activity.findViewById(R.id.gmdk_ll_all_layout).getVisibility());
    }
}
