package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import backend.Store;

/** Settings and log-out, my assets, my card packs, and backfilling my inviter. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndAssetsTest {
    /**
     * Reads a view's text as a String; the id must name a TextView, or the cast fails.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsKeepTheSwitchesClearTheCacheAndLogOut() throws Exception {
        TestUsers.login("13900020701");
        // 4096 bytes in the cache directory give the cache size a KB value to show, so clearing
        // has something to reset to 0B.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "settings-cache"))) {
            out.write(new byte[4096]);
        }
        SetActivity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
        Switch shake = screen.findViewById(R.id.set_sh_zhengDong);
        assertTrue(shake.isChecked());
        shake.setChecked(false);
        // A second SetActivity reads the switch as off, which shows the change was saved and not
        // just held by the first screen.
        assertFalse(((Switch) Robolectric.buildActivity(SetActivity.class).setup().get().findViewById(R.id.set_sh_zhengDong)).isChecked());
        assertTrue(text(screen, R.id.sa_tv_hunCun).endsWith("KB"));
        screen.findViewById(R.id.sa_ll_qingChuHuanCun).performClick();
        assertEquals("0B", text(screen, R.id.sa_tv_hunCun));
        screen.findViewById(R.id.set_button_exit).performClick();
        TestBackend.waitFor(screen::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // After log-out the saved user id reads as an empty string rather than the default x, so
        // it was overwritten, not removed.
        assertEquals(6663, shadowOf(screen).getResultCode());
        assertEquals("", PrefUtils.getString(Confing.userIDPre, "x"));
    }

    @Test
    public void assetsShowAvailableAndFrozenU() {
        Map<String, Object> user = TestUsers.login("13900022101");
        user.put("ubi", 30.0);
        // An offer with iscj 1 and price 12.5 counts as frozen: available 30.0 plus frozen 12.5
        // gives the total 42.5.
        TestBackend.get().store.insert("offers", Store.row("userid", user.get("id"), "price", 12.5, "iscj", "1"));
        WoDeZiChanActivity screen = Robolectric.buildActivity(WoDeZiChanActivity.class).setup().get();
        TestBackend.waitFor(() -> text(screen, R.id.wdzc_tv_all).length() > 0);
        assertEquals("42.5", text(screen, R.id.wdzc_tv_all));
        assertEquals("30.0", text(screen, R.id.wdzc_tv_keYongZiChan));
        assertEquals("12.5", text(screen, R.id.wdzc_tv_dongJieZiChan));
    }

    @Test
    public void myCardPacksListThePaidOnes() {
        Map<String, Object> user = TestUsers.login("13900022501");
        WoDeKaBaoActivity empty = Robolectric.buildActivity(WoDeKaBaoActivity.class).setup().get();
        // With no paid orders the screen shows its empty message.
        TestBackend.waitFor(() -> text(empty, R.id.wdkb_tv_message).length() > 0);
        assertEquals("您还没有购买卡包喔~去购买一个吧", text(empty, R.id.wdkb_tv_message));
        // A paid order, as the payment service would have confirmed it.
        TestBackend.get().store.insert("orders", Store.row("userid", user.get("id"), "kind", "cardpack", "planid", "2", "paid", "1"));
        // A new screen is built so that the list is loaded again after the insert, and its empty
        // layout is then hidden.
        WoDeKaBaoActivity screen = Robolectric.buildActivity(WoDeKaBaoActivity.class).setup().get();
        TestBackend.waitFor(() -> text(screen, R.id.wdkb_tv_message).length() > 0);
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.wdkb_ll_wu).getVisibility());
        // Only the started intent is checked, not the purchase screen itself.
        screen.findViewById(R.id.wdzc_button_gouka).performClick();
        assertEquals(GouMaiKaBaoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviterIsBackfilledWithTheInvitersCode() {
        // The inviter must exist first; logging in as 13900022601 afterwards makes that number the
        // current user.
        TestUsers.login("13900022602");
        Map<String, Object> user = TestUsers.login("13900022601");
        BuLuYaoQingRenActivity screen = Robolectric.buildActivity(BuLuYaoQingRenActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.xgnc_et_niCheng)).setText("13900022601");
        // Entering one's own number is refused, with no wait.
        screen.findViewById(R.id.logon_button_code).performClick();
        assertEquals("不能推荐自己", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.xgnc_et_niCheng)).setText("13900022602");
        screen.findViewById(R.id.logon_button_code).performClick();
        TestBackend.waitFor(() -> "验证码已发送到您的邀请人手机,请向TA索要验证码".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.bl_et_yangZhengMa)).setText(TestBackend.get().store.smsCode("13900022602"));
        screen.findViewById(R.id.zc_btn_ok).performClick();
        // The backfill shows first in the register field holding the inviter's number, then in the
        // success dialog.
        TestBackend.waitFor(() -> "13900022602".equals(user.get("register")));
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.success_tv_message) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示\n补录成功", ((TextView) done.findViewById(R.id.success_tv_message)).getText().toString());
    }
}
