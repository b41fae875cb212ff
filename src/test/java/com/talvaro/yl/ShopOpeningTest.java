/*
 * Drives the shop-opening screens field by field and checks the stored shop row. Each press of the
 * open button is answered by the first refusal still pending, so fields are filled between presses
 * in the order the screen checks them. The business type is chosen by answering the list screen's
 * pending result, without running the list. The region is set by confirming TestUsers.regionPicker
 * at its starting position. The first test then follows the new shop into HomeActivity.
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
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvaro.yl.frament.FragmentWoDeShengYi;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Opening a shop (individual or company), the corporate account, and the region picker. */
@RunWith(RobolectricTestRunner.class)
public class ShopOpeningTest {
    /**
     * Sets an EditText by id; the id must name an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The business type comes back from the type list (SecondJiMenuActivity). */
    private static void pickBusinessType(Activity a, int row, String typeName) {
        // The row click must start the type list for a result; the test takes that pending request
        // rather than running the list.
        a.findViewById(row).performClick();
        ShadowActivity.IntentForResult list = shadowOf(a).getNextStartedActivityForResult();
        // Fails here if the list was started with any request code other than 999.
        assertEquals(999, list.requestCode);
        // Replies with result code 666 and the chosen name under jingYingType.
        shadowOf(a).receiveResult(list.intent, 666, new Intent().putExtra("jingYingType", typeName));
    }

    @Test
    public void anIndividualOpensAShop() {
        Map<String, Object> user = TestUsers.login("13900021301");
        LiJiKaiDianActivity screen = Robolectric.buildActivity(LiJiKaiDianActivity.class).setup().get();
        TestBackend.waitFor(() -> true);
        // Pressed with everything empty, the shop name is refused first.
        screen.findViewById(R.id.ljkd_btn_liJiKaiDian).performClick();
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.ljkd_et_dianPuMingCheng, "小明保洁");
        pickBusinessType(screen, R.id.ljkd_ll_jingXingType, "家政服务");
        type(screen, R.id.ljkd_et_liXiDianHua, "13900021301");
        screen.findViewById(R.id.ljkd_btn_liJiKaiDian).performClick();
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
        TestUsers.confirm(TestUsers.regionPicker(screen, R.id.ljkd_ll_suoZaiCict));
        // The picker's starting position gives this province, city and district line, which is
        // stored as code 130102.
        assertEquals("河北省 石家庄市 长安区", ((TextView) screen.findViewById(R.id.ljkd_tv_cict)).getText().toString());
        screen.findViewById(R.id.ljkd_btn_liJiKaiDian).performClick();
        assertEquals("请输入服务地址", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.ljkd_et_xiangXiAddress, "中山路1号");
        screen.findViewById(R.id.ljkd_btn_liJiKaiDian).performClick();
        TestBackend.waitFor(() -> TestBackend.get().store.find("shops", "userid", user.get("id")) != null);
        Map<String, Object> shop = TestBackend.get().store.find("shops", "userid", user.get("id"));
        assertEquals("小明保洁", shop.get("name"));
        // The x field holds the district code from the picker, and type is 1 for this individual
        // shop.
        assertEquals("130102", shop.get("x"));
        assertEquals("1", shop.get("type"));
        PrefUtils.setString(Confing.passWordPre, "123456");
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.home_rb_2).performClick();
        // Waits until the shown fragment is FragmentWoDeShengYi and its shop-name view shows the
        // new shop.
        TestBackend.waitFor(() -> HomeActivityTest.shown(home) instanceof FragmentWoDeShengYi && "小明保洁".equals(
                ((TextView) HomeActivityTest.shown(home).getView().findViewById(R.id.wdsy_tv_shopName)).getText().toString()));
    }

    @Test
    public void aCompanyNeedsItsRegistrationNumber() {
        TestUsers.login("13900021302");
        // The tiaoZhuanTyoe extra set to 1 opens the screen with the company radio button already
        // checked, as the next assertion confirms.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiJiKaiDianActivity.class).putExtra("tiaoZhuanTyoe", "1");
        LiJiKaiDianActivity screen = Robolectric.buildActivity(LiJiKaiDianActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> true);
        assertTrue(((RadioButton) screen.findViewById(R.id.ljkd_rb_qiYe)).isChecked());
        type(screen, R.id.ljkd_et_qiYeMingCheng, "优联科技");
        pickBusinessType(screen, R.id.ljkd_ll_jingXingType, "家政服务");
        type(screen, R.id.ljkd_et_liXiDianHua, "13900021302");
        TestUsers.confirm(TestUsers.regionPicker(screen, R.id.ljkd_ll_suoZaiCict));
        type(screen, R.id.ljkd_et_xiangXiAddress, "中山路1号");
        ((RadioButton) screen.findViewById(R.id.ljkd_rb_yingYeZhiZhao)).setChecked(true);
        screen.findViewById(R.id.ljkd_btn_liJiKaiDian).performClick();
        assertEquals("请输入注册号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void regionPickerListsEachProvinceOnceOnEveryOpen() {
        TestUsers.login("13900022701");
        LiJiKaiDianActivity screen = Robolectric.buildActivity(LiJiKaiDianActivity.class).setup().get();
        int provinces = ((List<?>) TestBackend.get().store.data("regions")).size();
        // Opening twice checks that reopening shows the same count, not a growing one.
        for (int open = 0; open < 2; open++) {
            Dialog picker = TestUsers.regionPicker(screen, R.id.ljkd_ll_suoZaiCict);
            // NumberPicker values start at 0, so the maximum plus 1 is the number of entries in
            // the picker that TestUsers.find returns.
            assertEquals(provinces, TestUsers.find(picker.getWindow().getDecorView(), NumberPicker.class).getMaxValue() + 1);
            // Each picker is dismissed before the next one is opened.
            picker.dismiss();
        }
    }

    @Test
    public void corporateAccountIsSentWithItsLicencePhoto() throws Exception {
        Map<String, Object> user = TestUsers.login("13900021201");
        DuiGongZhangHuRenZhengActivity screen = Robolectric.buildActivity(DuiGongZhangHuRenZhengActivity.class).setup().get();
        TestBackend.waitFor(() -> true);
        type(screen, R.id.ljkd_et_qiYeMingCheng, "优联科技");
        pickBusinessType(screen, R.id.ljkd_ll_jingXingType, "家政服务");
        type(screen, R.id.ljkd_et_liXiDianHua, "13900021201");
        TestUsers.confirm(TestUsers.regionPicker(screen, R.id.ljkd_ll_suoZaiCict));
        type(screen, R.id.ljkd_et_xiangXiAddress, "中山路1号");
        type(screen, R.id.ljkd_et_dgzh_yingHangKaiHuMing, "优联科技有限公司");
        type(screen, R.id.ljkd_et_dgzh_zhuCehao, "91110105MA0001");
        type(screen, R.id.ljkd_et_dgzh_duiGongHao, "6222000011112222");
        type(screen, R.id.ljkd_et_dgzh_kaiHuHangName, "工商银行");
        type(screen, R.id.ljkd_et_dgzh_kaiHuHangAddress, "石家庄");
        type(screen, R.id.ljkd_et_dgzh_zhiHangName, "长安支行");
        screen.findViewById(R.id.ljkd_btn_liJiKaiDian).performClick();
        // All text fields are filled, so the only refusal left is the missing licence photo.
        assertEquals("请拍摄营业执照或者开户许可证 照片", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.ljkd_img_yingYeZhiZhao).performClick();
        TestUsers.pickPhoto(screen);
        // This press follows the photo pick, and the store is then polled until the shop row for
        // this user appears.
        screen.findViewById(R.id.ljkd_btn_liJiKaiDian).performClick();
        TestBackend.waitFor(() -> TestBackend.get().store.find("shops", "userid", user.get("id")) != null);
        Map<String, Object> shop = TestBackend.get().store.find("shops", "userid", user.get("id"));
        assertEquals("6222000011112222", shop.get("dgzh"));
        // rztype 1 and the account number in dgzh show the corporate fields reached the shop row;
        // licenseimg is checked against a literal upload prefix.
        assertEquals("1", shop.get("rztype"));
        assertTrue(String.valueOf(shop.get("licenseimg")).startsWith("/tpshop/Public/upload/"));
    }
}
