/*
 * Exercises the personal centre and the screens it opens. For the nickname and phone editors, the
 * test builds each one from the captured intent, drives it until it finishes, and passes its
 * result back to the centre with receiveResult. The centre then has to show the new value. Profile
 * values come from the user's row map, which tests change in place before opening the centre.
 * WeChat binding is driven by posting the auth code on the default EventBus. Addresses are listed
 * and deleted through the centre's address panel.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.wxapi.MessageModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** The personal centre: profile, avatar, nickname, phone, WeChat binding and addresses. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    /**
     * Returns once the nickname view has text, the sign that the profile has loaded. A user with
     * an empty nickname would never meet that condition.
     */
    private static GeRenZhongXinActivity open() {
        GeRenZhongXinActivity screen = Robolectric.buildActivity(GeRenZhongXinActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.grzx_tv_niCheng);
        TestBackend.waitFor(() -> name.getText().length() > 0);
        return screen;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsNamePhoneWeChatAndVerification() {
        Map<String, Object> user = TestUsers.login("13900020101");
        // renzheng "1" is shown as 已认证, and any non-empty openid as 已绑定.
        user.putAll(Store.row("nickname", "小明", "renzheng", "1", "openid", "wx-abc"));
        GeRenZhongXinActivity screen = open();
        assertEquals("小明", text(screen, R.id.grzx_tv_niCheng));
        assertEquals("13900020101", text(screen, R.id.grzx_tv_dianHua));
        assertEquals("已绑定", text(screen, R.id.grzx_tv_wx));
        assertEquals("已认证", text(screen, R.id.grzx_tv_shiFouRenZheng));
    }

    @Test
    public void avatarIsPickedAndUploaded() throws Exception {
        Map<String, Object> user = TestUsers.login("13900020201");
        GeRenZhongXinActivity screen = open();
        screen.findViewById(R.id.grzx_img_userIcon).performClick();
        TestUsers.pickPhoto(screen);
        TestBackend.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new avatar is saved as a path under the store's upload folder.
        assertTrue(String.valueOf(user.get("userIcon")).startsWith(Store.UPLOAD_PATH));
    }

    @Test
    public void nicknameIsChangedAndShown() {
        Map<String, Object> user = TestUsers.login("13900020301");
        GeRenZhongXinActivity centre = open();
        centre.findViewById(R.id.frzx_ll_niCheng).performClick();
        ShadowActivity.IntentForResult started = shadowOf(centre).getNextStartedActivityForResult();
        XiuGaiNiChengActivity screen = Robolectric.buildActivity(XiuGaiNiChengActivity.class, started.intent).setup().get();
        // An empty nickname is refused before any request is sent.
        screen.findViewById(R.id.zc_btn_ok).performClick();
        assertEquals("请先输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.xgnc_et_niCheng)).setText(" 测试 ");
        screen.findViewById(R.id.zc_btn_ok).performClick();
        TestBackend.waitFor(screen::isFinishing);
        assertEquals("测试", user.get("nickname"));
        // Activities built separately do not pass results to each other here, so the editor's
        // result is handed to the centre by hand.
        shadowOf(centre).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("测试", text(centre, R.id.grzx_tv_niCheng));
    }

    @Test
    public void phoneIsChangedWithTheSmsCode() {
        Map<String, Object> user = TestUsers.login("13900020401");
        GeRenZhongXinActivity centre = open();
        centre.findViewById(R.id.grzx_ll_dianHua).performClick();
        ShadowActivity.IntentForResult started = shadowOf(centre).getNextStartedActivityForResult();
        XiuGaiShouJiHaoActivity screen = Robolectric.buildActivity(XiuGaiShouJiHaoActivity.class, started.intent).setup().get();
        // The shared phone form is titled for entering a new number.
        assertEquals("新手机号", text(screen, R.id.wjmm_tv_title));
        screen.findViewById(R.id.logon_button_code).performClick();
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.logon_tied_phone)).setText("13900020402");
        screen.findViewById(R.id.logon_button_code).performClick();
        // The store keeps the code it would have texted, and the test types that code in next.
        TestBackend.waitFor(() -> TestBackend.get().store.smsCode("13900020402") != null);
        screen.findViewById(R.id.zc_btn_ok).performClick();
        assertEquals("请先输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.logon_tied_proving)).setText(TestBackend.get().store.smsCode("13900020402"));
        screen.findViewById(R.id.zc_btn_ok).performClick();
        TestBackend.waitFor(screen::isFinishing);
        assertEquals("13900020402", user.get("phone"));
        shadowOf(centre).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("13900020402", text(centre, R.id.grzx_tv_dianHua));
    }

    @Test
    public void weChatIsBoundThenUnbound() {
        Map<String, Object> user = TestUsers.login("13900020501");
        GeRenZhongXinActivity screen = open();
        assertEquals("未绑定", text(screen, R.id.grzx_tv_wx));
        // When WeChat is unbound this button binds it; once bound, it asks to unbind instead.
        screen.findViewById(R.id.grzx_btn_xiuGaiMiMa).performClick();
        // WeChat answers the app with the auth code (there is no WeChat app here).
        MessageModel code = new MessageModel();
        code.setMsg("code-20501");
        // A MessageModel on the default EventBus carries the code into the centre; the stored
        // openid becomes the code with the "wx-" prefix.
        EventBus.getDefault().post(code);
        TestBackend.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wx-code-20501", user.get("openid"));

        // Reopens the centre so that it loads the bound state before the button is pressed again.
        GeRenZhongXinActivity again = open();
        again.findViewById(R.id.grzx_btn_xiuGaiMiMa).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要解除微信绑定?", ((TextView) confirm.findViewById(R.id.refresh_tv_content)).getText().toString());
        // Confirming unbinds, which leaves the openid empty.
        confirm.findViewById(R.id.refresh_btn_load).performClick();
        TestBackend.waitFor(() -> "解除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", user.get("openid"));
    }

    @Test
    public void addressesAreListedAndDeleted() {
        Map<String, Object> user = TestUsers.login("13900020601");
        Store store = TestBackend.get().store;
        // Two addresses, so the list starts with two rows and keeps one after the delete.
        store.insert("addresses", Store.row("userid", user.get("id"), "address", "北京市朝阳区", "xxaddress", "1号"));
        store.insert("addresses", Store.row("userid", user.get("id"), "address", "北京市海淀区", "xxaddress", "2号"));
        GeRenZhongXinActivity screen = open();
        screen.findViewById(R.id.grzx_ll_diZhiGuanLi).performClick();
        ListView list = screen.findViewById(R.id.f1_listView_diZhi);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.f1_ll_diZhiLayout).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Gets row 0's view from the adapter to reach its delete button.
        View row = list.getAdapter().getView(0, null, list);
        ((FrameLayout) row.findViewById(R.id.dzlb_flayout_del)).performClick();
        TestBackend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete toast the list reloads, which happens separately, so the test waits for
        // the count to drop.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        screen.findViewById(R.id.f1_ll_xianZengDiZhi).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        // Adding an address opens a map screen to choose the location.
        assertEquals("com.talvaro.yl.f1Fragment.XuQiuWeiZhiMapActivity", map.getComponent().getClassName());
    }
}
