/*
 * Fills the enterprise-details form step by step, and each save attempt returns the toast for the
 * next missing field. It then checks the shop row written and the result code the screen finishes
 * with. The saved shop is then reached the way a user would reach it: through the business tab of
 * the home screen and its details row. That reopens the same form, filled from the server, and
 * saves it again without edits. The address seeded first in the store serves twice: it is picked
 * in the form and read back as "my city".
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.frament.FragmentWoDeShengYi;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import backend.Store;

/** The enterprise details: service days and hours, address, area, ways of service. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseDetailsTest {
    private static void type(YYZZRenZhengActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void enterpriseDetailsAreCheckedAndSaved() {
        Map<String, Object> user = TestUsers.login("13900021801");
        // Seeds one saved address so that the address list has a row at position 0 to pick.
        TestBackend.get().store.insert("addresses", Store.row("userid", user.get("id"), "address", "石家庄市长安区", "xxaddress", "1号"));
        YYZZRenZhengActivity screen = Robolectric.buildActivity(YYZZRenZhengActivity.class).setup().get();
        TestBackend.waitFor(() -> true);
        type(screen, R.id.yyzr_et_gongSiName, "优联科技");
        type(screen, R.id.yyzr_et_faRenSiName, "王五");
        type(screen, R.id.yyzr_et_tongYiSheHui, "91110105MA0001");
        screen.findViewById(R.id.jmzx_ll_congShiYu).performClick();
        ShadowActivity.IntentForResult industry = shadowOf(screen).getNextStartedActivityForResult();
        // Plays back the industry picker's reply with result code 444. The comma-separated names
        // are shown joined by a space, so "保洁,开荒" becomes "保洁 开荒".
        shadowOf(screen).receiveResult(industry.intent, 444, new Intent().putExtra("congShiYu", "保洁,开荒").putExtra("congShiYuId", "1001"));
        assertEquals("保洁 开荒", ((TextView) screen.findViewById(R.id.jmzx_tv_congShiYu)).getText().toString());
        screen.findViewById(R.id.mps_btn_upload).performClick();
        assertEquals("请选择我的城市", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.zyru_ll_woDeDiZhi).performClick();
        ListView addresses = screen.findViewById(R.id.f1_listView_diZhi);
        TestBackend.waitFor(() -> addresses.getAdapter() != null);
        // Chooses the seeded address, which later reads back as 石家庄市长安区.
        addresses.performItemClick(null, 0, 0);
        type(screen, R.id.zyrz_et_lianXiDianHua, "13900021801");
        screen.findViewById(R.id.zurz_ll_fuWuShiJianClick).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the panel is laid out: its day spinners pick 星期一
        screen.findViewById(R.id.zyrz_tv_baoCun).performClick();
        // The hours panel will not save until both times are set, even though the days are already
        // chosen.
        assertEquals("请选择起始时间", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.zyrz_sp_gongZuoTime1).performClick();
        // Each time spinner opens a dialog that is confirmed with its default value; that is why
        // the stored start time reads 00:00.
        TestUsers.confirm(ShadowDialog.getLatestDialog());
        screen.findViewById(R.id.zyrz_sp_gongZuoTime2).performClick();
        TestUsers.confirm(ShadowDialog.getLatestDialog());
        screen.findViewById(R.id.zyrz_tv_baoCun).performClick();
        assertEquals("已选择", ((TextView) screen.findViewById(R.id.zyrz_tv_fuWuShiJian)).getText().toString());
        // Confirms the region picker at its default selection, which later reads back as 河北省 石家庄市
        // 长安区.
        TestUsers.confirm(TestUsers.regionPicker(screen, R.id.jmzx_ll_woDeDiZhi));
        screen.findViewById(R.id.mps_btn_upload).performClick();
        assertEquals("请选择服务方式", ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen.findViewById(R.id.zyrz_rb_daoDianFuWu)).setChecked(true);
        screen.findViewById(R.id.mps_btn_upload).performClick();
        // A successful save finishes the screen with result code 742 and writes the shop row. The
        // to-store (到店) service way is saved as "1".
        TestBackend.waitFor(screen::isFinishing);
        assertEquals(742, shadowOf(screen).getResultCode());
        Map<String, Object> shop = TestBackend.get().store.find("shops", "userid", user.get("id"));
        assertEquals("优联科技", shop.get("name"));
        assertEquals("1", shop.get("daoDian"));
        assertEquals("00:00", shop.get("ztime"));

        // Home runs a log-in at start-up with the stored credentials and clears them when the
        // server refuses (see HomeActivityTest). A password is therefore stored before launching.
        PrefUtils.setString(Confing.passWordPre, "123456");
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.home_rb_2).performClick();
        // Waits for two things: the business fragment being shown, and its shop name having loaded
        // from the server.
        TestBackend.waitFor(() -> HomeActivityTest.shown(home) instanceof FragmentWoDeShengYi
                && "优联科技".equals(text(HomeActivityTest.shown(home).getView(), R.id.wdsy_tv_shopName)));
        HomeActivityTest.shown(home).getView().findViewById(R.id.wdsy_ll_xiangQingYe).performClick();
        // The details row starts YYZZRenZhengActivity; the test builds that screen from the intent
        // that was captured.
        YYZZRenZhengActivity again = Robolectric.buildActivity(YYZZRenZhengActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View form = again.getWindow().getDecorView();
        // Waits until the server's details have filled the form; the phone field serves as the
        // signal.
        TestBackend.waitFor(() -> !text(form, R.id.zyrz_et_lianXiDianHua).isEmpty());
        assertEquals("优联科技", text(form, R.id.yyzr_et_gongSiName));
        assertEquals("王五", text(form, R.id.yyzr_et_faRenSiName));
        assertEquals("河北省 石家庄市 长安区", text(form, R.id.jmzx_tv_woDeDiZhi));
        assertEquals("石家庄市长安区", text(form, R.id.zyru_tv_woDeChengShi)); // the picked address, not the region
        // Saves the reloaded form unchanged, which must pass every check the first save passed.
        again.findViewById(R.id.mps_btn_upload).performClick();
        TestBackend.waitFor(again::isFinishing);
        assertEquals("优联科技", shop.get("name"));
        assertEquals("王五", shop.get("username"));
        assertEquals("39.915119", shop.get("lat")); // the map's fix: latitude goes as weidu
    }
}
