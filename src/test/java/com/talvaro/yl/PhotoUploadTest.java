package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** The enterprise qualification photos, and the practice / qualification photo. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
    /**
     * Taps the given image slot, then lets TestUsers.pickPhoto answer for the whole screen, so the
     * slot click must come first.
     */
    private static void photo(Activity screen, int slot) throws Exception {
        screen.findViewById(slot).performClick();
        TestUsers.pickPhoto(screen);
    }

    @Test
    public void practiceAndQualificationPhotosAreUploaded() throws Exception {
        Map<String, Object> user = TestUsers.login("13900022001");
        ZhangYeZhaoPianActivity practice = Robolectric.buildActivity(ZhangYeZhaoPianActivity.class).setup().get();
        photo(practice, R.id.ljkd_img_yingYeZhiZhao);
        practice.findViewById(R.id.mps_btn_upload).performClick();
        // The result code and the stored fields are read only once the screen is finishing, which
        // is after the upload has been handled.
        TestBackend.waitFor(practice::isFinishing);
        assertEquals(666, shadowOf(practice).getResultCode());
        // The map from login is read after the upload, so the test relies on it reflecting what
        // the backend stored; the value must sit under Store.UPLOAD_PATH.
        assertTrue(String.valueOf(user.get("zhanye")).startsWith(Store.UPLOAD_PATH));

        ZiZhiZhaoPianActivity qualification = Robolectric.buildActivity(ZiZhiZhaoPianActivity.class).setup().get();
        photo(qualification, R.id.ljkd_img_yingYeZhiZhao);
        qualification.findViewById(R.id.mps_btn_upload).performClick();
        TestBackend.waitFor(qualification::isFinishing);
        // This screen is checked by its success toast, where the other one is checked by result
        // code 666.
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(user.get("zizhi")).startsWith(Store.UPLOAD_PATH));
    }

    @Test
    public void qualificationPhotosAreCheckedInOrderThenUploaded() throws Exception {
        Map<String, Object> user = TestUsers.login("13900021901");
        YYZZRenZhengActivity3 screen = Robolectric.buildActivity(YYZZRenZhengActivity3.class).setup().get();
        // The condition is always true, so nothing specific is waited for; what the call achieves
        // lies in waitFor itself.
        TestBackend.waitFor(() -> true);
        screen.findViewById(R.id.mps_btn_upload).performClick();
        assertEquals("请上传营业执照照片", ShadowToast.getTextOfLatestToast());
        photo(screen, R.id.ljkd_img_yingYeZhiZhao);
        screen.findViewById(R.id.mps_btn_upload).performClick();
        assertEquals("请上传税务登记照", ShadowToast.getTextOfLatestToast());
        ((RadioButton) screen.findViewById(R.id.yyzz_rb_sanZhengHeYi)).setChecked(true);
        // Checking this radio button clears the tax-photo refusal without any photo being picked;
        // the next press asks for the ID front photo instead.
        screen.findViewById(R.id.mps_btn_upload).performClick();
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        photo(screen, R.id.ljkd_img_ShenFenZhengZhengMian);
        photo(screen, R.id.ljkd_img_ShenFenZhengFanMian);
        // Both ID sides are added before this press, so the test does not show which of the two
        // the screen checks first.
        screen.findViewById(R.id.mps_btn_upload).performClick();
        assertEquals("请上传手持身份证企业logo照", ShadowToast.getTextOfLatestToast());
        photo(screen, R.id.ljkd_img_shouChiShenFenZheng);
        screen.findViewById(R.id.mps_btn_upload).performClick();
        TestBackend.waitFor(screen::isFinishing);
        assertEquals(666, shadowOf(screen).getResultCode());
        // This screen writes to the user's shop row rather than the user map, so the row is looked
        // up in the store by the user's id.
        Map<String, Object> shop = TestBackend.get().store.find("shops", "userid", user.get("id"));
        assertTrue(String.valueOf(shop.get("mdzp")).startsWith(Store.UPLOAD_PATH));
        assertTrue(String.valueOf(shop.get("yyzz")).startsWith(Store.UPLOAD_PATH));
    }
}
