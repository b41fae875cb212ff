/*
 * Walks the card screens against the test backend. Each test logs a user in, fills the form and
 * taps upload, checking the validation toast for each missing piece, then reads the saved shops
 * row. The company test reopens its screen to see the values loaded back; the personal test
 * continues to the certificate-photo screen. The binding test flips the user's verification, then
 * rebuilds the binding state through a fresh home screen.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** The company card, the personal card and its certificate photos, and binding to a company. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest {
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The industry comes back from its list (XGMPCSYActivity). */
    private static void pickIndustry(Activity a) {
        // Taps the industry row, then answers the started request with code 444 and the extras
        // congShiYu and congShiYuId, as the list screen would; later checks expect "保洁" and
        // "1001".
        a.findViewById(R.id.mps_ll_congShiYuClick).performClick();
        ShadowActivity.IntentForResult list = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(list.intent, 444, new Intent().putExtra("congShiYu", "保洁").putExtra("congShiYuId", "1001"));
    }

    @Test
    public void companyCardIsCheckedAndSaved() {
        Map<String, Object> user = TestUsers.login("13900021501");
        QiYeMingPianSetActivity screen = Robolectric.buildActivity(QiYeMingPianSetActivity.class).setup().get();
        TestBackend.waitFor(() -> true);
        type(screen, R.id.mps_et_name, "王五");
        type(screen, R.id.mps_tv_dianHua, "13900021501");
        // Name and phone are typed but the company short name is blank, so that is the first check
        // hit.
        screen.findViewById(R.id.mps_btn_upload).performClick();
        assertEquals("请输入公司简称", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.mps_et_gongSi, "优联");
        pickIndustry(screen);
        // The picker is opened from the residence row and confirmed as opened; the saved county
        // 130102 and the reloaded region text come from that confirmation.
        TestUsers.confirm(TestUsers.regionPicker(screen, R.id.mps_ll_juZhuDiClick));
        screen.findViewById(R.id.mps_btn_upload).performClick();
        assertEquals("请输入公司街道地址", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.mps_tv_jieDao, "中山路1号");
        screen.findViewById(R.id.mps_btn_upload).performClick();
        // Saving succeeds only once the street is filled; success finishes the screen, which is
        // what the wait is for.
        TestBackend.waitFor(screen::isFinishing);
        Map<String, Object> shop = TestBackend.get().store.find("shops", "userid", user.get("id"));
        assertEquals("优联", shop.get("name"));
        assertEquals("1001", shop.get("sid"));
        assertEquals("130102", shop.get("x"));

        QiYeMingPianSetActivity again = Robolectric.buildActivity(QiYeMingPianSetActivity.class).setup().get();
        // The phone field filling up marks the end of the screen's load of the saved card.
        TestBackend.waitFor(() -> !text(again, R.id.mps_tv_dianHua).isEmpty());
        assertEquals("王五", text(again, R.id.mps_et_name));
        assertEquals("优联", text(again, R.id.mps_et_gongSi));
        assertEquals("河北省 石家庄市 长安区", text(again, R.id.mps_tv_juZhuDi));
        assertEquals("中山路1号", text(again, R.id.mps_tv_jieDao));
        again.findViewById(R.id.mps_btn_upload).performClick();
        TestBackend.waitFor(again::isFinishing);
        // These read the row map fetched after the first save; the unchanged second save must
        // leave name, username and address as they were.
        assertEquals("优联", shop.get("name"));
        assertEquals("王五", shop.get("username"));
        assertEquals("中山路1号", shop.get("address"));
    }

    @Test
    public void personalCardThenItsCertificatePhotos() throws Exception {
        Map<String, Object> user = TestUsers.login("13900021601");
        MingPianSetActivity card = Robolectric.buildActivity(MingPianSetActivity.class).setup().get();
        TestBackend.waitFor(() -> true);
        type(card, R.id.mps_et_name, "小明");
        type(card, R.id.mps_tv_dianHua, "13900021601");
        pickIndustry(card);
        TestUsers.confirm(TestUsers.regionPicker(card, R.id.mps_ll_juZhuDiClick));
        type(card, R.id.mps_tv_jieDao, "1号");
        // The card sends these stored coordinates; the latitude is checked in the row's lat column
        // below.
        PrefUtils.setString(Confing.LatPre, "39.915119"); // the map's fix
        PrefUtils.setString(Confing.LotPre, "116.403963");
        card.findViewById(R.id.mps_btn_upload).performClick();
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.mps_ll_touXiang).performClick();
        TestUsers.pickPhoto(card);
        card.findViewById(R.id.mps_btn_upload).performClick();
        // With a photo picked, the last gate is the rules checkbox.
        assertEquals("请先同意展业规则", ShadowToast.getTextOfLatestToast());
        ((CheckBox) card.findViewById(R.id.yqhy_cb_xiZe)).setChecked(true);
        card.findViewById(R.id.mps_btn_upload).performClick();
        // The next screen is started asynchronously after upload, so the test waits for a started
        // intent with a component before reading it.
        TestBackend.waitFor(() -> shadowOf(card).peekNextStartedActivity().getComponent() != null);
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(MingPianSetActivity2.class.getName(), next.getComponent().getClassName());
        Map<String, Object> shop = TestBackend.get().store.find("shops", "userid", user.get("id"));
        assertEquals("小明", shop.get("username"));
        assertEquals("保洁", shop.get("csy"));
        assertEquals("39.915119", shop.get("lat")); // latitude goes as weidu
        // The avatar is stored as a path under the backend's upload folder, which shows the picked
        // photo was sent.
        assertTrue(String.valueOf(shop.get("toice")).startsWith(Store.UPLOAD_PATH));
        MingPianSetActivity reopened = Robolectric.buildActivity(MingPianSetActivity.class).setup().get();
        TestBackend.waitFor(() -> "1号".equals(((EditText) reopened.findViewById(R.id.mps_tv_jieDao)).getText().toString()));

        MingPianSetActivity2 photos = Robolectric.buildActivity(MingPianSetActivity2.class, next).setup().get();
        TestBackend.waitFor(() -> true);
        // Each of the five slots is tapped and answered with a picked photo before the single
        // upload.
        for (int slot : new int[]{R.id.ljkd_img_yingYeZhiZhao, R.id.ljkd_img_ShenFenZhengZhengMian, R.id.ljkd_img_ShenFenZhengFanMian,
                R.id.ljkd_img_shouChiShenFenZheng, R.id.ljkd_img_QiTaZiZhi}) {
            photos.findViewById(slot).performClick();
            TestUsers.pickPhoto(photos);
        }
        photos.findViewById(R.id.mps_btn_upload).performClick();
        TestBackend.waitFor(photos::isFinishing);
        // Every certificate column must hold an uploaded path; the column name is the failure
        // message.
        for (String photo : new String[]{"yyzzimg", "sczp", "fanimg", "qitaimg", "qtzzimg"}) {
            assertTrue(photo, String.valueOf(shop.get(photo)).startsWith(Store.UPLOAD_PATH));
        }
    }

    @Test
    public void bindingToTheCompanyNeedsAVerifiedName() {
        Map<String, Object> user = TestUsers.login("13900021602");
        MingPianSetActivity card = Robolectric.buildActivity(MingPianSetActivity.class).setup().get();
        card.findViewById(R.id.mps_btn_isBangDing).performClick();
        // Before renzheng is set to 1, binding is refused with this toast.
        TestBackend.waitFor(() -> "未实名,请去个人中心,提交实名认证".equals(ShadowToast.getTextOfLatestToast()));
        // The map from TestUsers.login is the stored user row itself: changing it here lets the
        // next bind pass, and isbinding is read back from it.
        user.put("renzheng", "1");
        card.findViewById(R.id.mps_btn_isBangDing).performClick();
        TestBackend.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", user.get("isbinding"));
        // A fresh start: the "me" tab reloads the binding, and the card screen shows it.
        PrefUtils.setString(Confing.passWordPre, "123456");
        // Emptying the cached binding lets the wait below see the home screen's reload refill it.
        PrefUtils.setString(Confing.isBangDingShangHuPre, "");
        HomeActivityTest.launch().findViewById(R.id.home_rb_5).performClick();
        TestBackend.waitFor(() -> !PrefUtils.getString(Confing.isBangDingShangHuPre, "").isEmpty());
        MingPianSetActivity again = Robolectric.buildActivity(MingPianSetActivity.class).setup().get();
        // The card screen reads the refilled preference and labels the button for unbinding.
        assertEquals("解绑", ((TextView) again.findViewById(R.id.mps_btn_isBangDing)).getText().toString());
    }
}
