/*
 * Walks the merchant sign-up form in the order its checks run, clicking the join button after each
 * field to meet the next required-field toast. Before launch, the map position is stored in
 * preferences and an address row is seeded for the address list. The real-name state is changed in
 * the user map and picked up by cycling the activity through its lifecycle. The test ends on the
 * fee panel, checking the unpaid order and the form values it carried.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Store;

/** Merchant sign-up (from the demand hall): the real name first (with the fee shown), then each field is required in turn, then the fee order stays unpaid with Alipay. */
@RunWith(RobolectricTestRunner.class)
public class JiaMengZhongXinActivityTest {
    @Test
    public void fillsTheFormAndOrdersTheFee() {
        Map<String, Object> user = Seed.login("13960000211", 0);
        PrefUtils.setString(Confing.LatPre, "39.915119"); // the map's fix
        PrefUtils.setString(Confing.LotPre, "116.403963");
        Seed.store().insert("addresses", Store.row("userid", user.get("id"), "connty", "130102", "address", "石家庄市长安区", "xxaddress", "1号"));
        ActivityController<JiaMengZhongXinActivity> controller = Robolectric.buildActivity(JiaMengZhongXinActivity.class).setup();
        JiaMengZhongXinActivity activity = controller.get();
        TextView realName = activity.findViewById(R.id.jmzx_tv_shiMingType);
        // The real-name text is filled by an asynchronous load, so its first non-empty value marks
        // that the screen is ready.
        TestBackend.waitFor(() -> realName.getText().length() > 0);
        assertEquals("未实名", realName.getText().toString());
        assertEquals("99", ((TextView) activity.findViewById(R.id.gmdk_tv_fuKuanJinE)).getText().toString());
        View join = activity.findViewById(R.id.jmzx_btn_liJiRuZhu);
        join.performClick();
        assertEquals("请先完成实名", Seed.toast());
        user.put("renzheng", "1");
        // Pausing, stopping and restarting the same activity is expected to make it load the
        // real-name state again, now "已实名", without building a new instance.
        controller.pause().stop().restart().start().resume();
        TestBackend.waitFor(() -> realName.getText().toString().equals("已实名"));
        join.performClick();
        assertEquals("请选择从事于", Seed.toast());

        activity.findViewById(R.id.jmzx_ll_congShiYu).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker's reply uses comma-terminated lists, and the screen turns each comma into a
        // space, so "保洁,月嫂," shows as "保洁 月嫂 ".
        shadowOf(activity).receiveResult(pick, 444, new Intent().putExtra("congShiYu", "保洁,月嫂,").putExtra("congShiYuId", "1001,1002,"));
        assertEquals("保洁 月嫂 ", ((TextView) activity.findViewById(R.id.jmzx_tv_congShiYu)).getText().toString());
        join.performClick();
        assertEquals("请选择我的城市", Seed.toast());

        activity.findViewById(R.id.zyru_ll_woDeDiZhi).performClick();
        ListView addresses = activity.findViewById(R.id.f1_listView_diZhi);
        // The address list is filled from the seeded row and holds exactly that one entry.
        TestBackend.waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
        addresses.performItemClick(addresses, 0, 0);
        ((EditText) activity.findViewById(R.id.zyrz_et_lianXiDianHua)).setText("13800000000");
        join.performClick();
        assertEquals("请选择服务时间", Seed.toast());

        activity.findViewById(R.id.zurz_ll_fuWuShiJianClick).performClick();
        // Saving the service time before choosing a start time fails first.
        activity.findViewById(R.id.zyrz_tv_baoCun).performClick();
        assertEquals("请选择起始时间", Seed.toast());
        activity.findViewById(R.id.zyrz_sp_gongZuoTime1).performClick();
        // Each time spinner opens a dialog, and accepting its default value is enough for the save
        // to succeed.
        Seed.clickInDialog("确认");
        activity.findViewById(R.id.zyrz_sp_gongZuoTime2).performClick();
        Seed.clickInDialog("确认");
        activity.findViewById(R.id.zyrz_tv_baoCun).performClick();
        assertEquals("已选择", ((TextView) activity.findViewById(R.id.zyrz_tv_fuWuShiJian)).getText().toString());

        activity.findViewById(R.id.jmzx_ll_woDeDiZhi).performClick();
        // The city picker dialog loads before it can be used, so the test waits for its confirm
        // button and then takes option 0.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && Seed.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        Seed.pick(0);
        join.performClick();
        assertEquals("请选择服务方式", Seed.toast());
        ((CheckBox) activity.findViewById(R.id.zyrz_rb_daoDianFuWu)).setChecked(true);
        join.performClick();
        assertEquals("请同意买家时代认证协议", Seed.toast());
        ((CheckBox) activity.findViewById(R.id.jmzx_cb_xieYi)).setChecked(true);
        join.performClick();
        // Passing every check opens the fee panel instead of submitting directly.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gmdk_ll_all_layout).getVisibility());

        activity.findViewById(R.id.gmdk_btn_queRenZhiFu).performClick();
        assertEquals("请选择支付方式", Seed.toast());
        ((CheckBox) activity.findViewById(R.id.gmdk_cb_zhiFuBao)).setChecked(true);
        activity.findViewById(R.id.gmdk_btn_queRenZhiFu).performClick();
        Seed.awaitToast("支付失败");
        Map<String, Object> order = Seed.store().where("orders", o -> user.get("id").equals(o.get("userid")) && "kaidian".equals(o.get("kind"))).get(0);
        assertEquals("0", order.get("paid"));
        assertEquals("1", ((Map<?, ?>) order.get("form")).get("daoDian"));
        assertEquals("39.915119", ((Map<?, ?>) order.get("form")).get("weidu")); // latitude goes as weidu
    }
}
