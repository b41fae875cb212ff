package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** J18: the enterprise details: service days and hours, address, area, ways of service. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseDetailsTest {
    private static void type(YYZZRenZhengActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void enterpriseDetailsAreCheckedAndSaved() {
        Map<String, Object> user = Part2Users.login("13900021801");
        TestBackend.get().store.insert("addresses", Store.row("userid", user.get("id"), "address", "石家庄市长安区", "xxaddress", "1号"));
        YYZZRenZhengActivity screen = Robolectric.buildActivity(YYZZRenZhengActivity.class).setup().get();
        TestBackend.waitFor(() -> true);
        type(screen, R.id.yyzr_et_gongSiName, "优联科技");
        type(screen, R.id.yyzr_et_faRenSiName, "王五");
        type(screen, R.id.yyzr_et_tongYiSheHui, "91110105MA0001");
        screen.findViewById(R.id.jmzx_ll_congShiYu).performClick();
        ShadowActivity.IntentForResult industry = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(industry.intent, 444, new Intent().putExtra("congShiYu", "保洁,开荒").putExtra("congShiYuId", "1001"));
        assertEquals("保洁 开荒", ((TextView) screen.findViewById(R.id.jmzx_tv_congShiYu)).getText().toString());
        screen.findViewById(R.id.mps_btn_upload).performClick();
        assertEquals("请选择我的城市", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.zyru_ll_woDeDiZhi).performClick();
        ListView addresses = screen.findViewById(R.id.f1_listView_diZhi);
        TestBackend.waitFor(() -> addresses.getAdapter() != null);
        addresses.performItemClick(null, 0, 0);
        type(screen, R.id.zyrz_et_lianXiDianHua, "13900021801");
        screen.findViewById(R.id.zurz_ll_fuWuShiJianClick).performClick();
        screen.findViewById(R.id.zyrz_tv_baoCun).performClick();
        assertEquals("请选择起始时间", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.zyrz_sp_gongZuoTime1).performClick();
        Part2Users.confirm(ShadowDialog.getLatestDialog());
        screen.findViewById(R.id.zyrz_sp_gongZuoTime2).performClick();
        Part2Users.confirm(ShadowDialog.getLatestDialog());
        screen.findViewById(R.id.zyrz_tv_baoCun).performClick();
        assertEquals("已选择", ((TextView) screen.findViewById(R.id.zyrz_tv_fuWuShiJian)).getText().toString());
        Part2Users.confirm(Part2Users.regionPicker(screen, R.id.jmzx_ll_woDeDiZhi));
        screen.findViewById(R.id.mps_btn_upload).performClick();
        assertEquals("请选择服务方式", ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen.findViewById(R.id.zyrz_rb_daoDianFuWu)).setChecked(true);
        screen.findViewById(R.id.mps_btn_upload).performClick();
        TestBackend.waitFor(screen::isFinishing);
        assertEquals(742, shadowOf(screen).getResultCode());
        Map<String, Object> shop = TestBackend.get().store.find("shops", "userid", user.get("id"));
        assertEquals("优联科技", shop.get("name"));
        assertEquals("1", shop.get("daoDian"));
        assertEquals("00:00", shop.get("ztime"));
    }
}
