/*
 * Drives the business-licence screen through its checks in a fixed order and then verifies the row
 * the test backend stores. Each press of upload is answered by a toast for the first thing still
 * missing: the photo, then the company name, then the licence term. Each fix therefore has to come
 * before the next click for the expected toast to appear. Only when the form is complete does a
 * licence row appear for the logged-in user.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The business licence sent for review, with its photo and term. */
@RunWith(RobolectricTestRunner.class)
public class CompanyVerificationTest {
    @Test
    public void businessLicenceIsSentWithItsPhotoAndTerm() throws Exception {
        // The returned row's id is how the stored licence is found at the end.
        Map<String, Object> user = TestUsers.login("13900021101");
        YingYeZhiZhaoRenZhengActivity screen = Robolectric.buildActivity(YingYeZhiZhaoRenZhengActivity.class).setup().get();
        screen.findViewById(R.id.yyzzrz_btn_upload).performClick();
        assertEquals("请拍摄营业执照照片", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.yyzzrz_img_zhiZhao).performClick();
        TestUsers.pickPhoto(screen);
        screen.findViewById(R.id.yyzzrz_btn_upload).performClick();
        assertEquals("请填写企业名称", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.yyzzrz_et_qiYeName)).setText("优联科技");
        ((EditText) screen.findViewById(R.id.yyzzRz_et_zhuCeHao)).setText("91110105MA0001");
        ((EditText) screen.findViewById(R.id.yyzzrz_et_daiBiaoName)).setText("王五");
        screen.findViewById(R.id.yyzzrz_btn_upload).performClick();
        assertEquals("请选择营业执照有效期", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.yyzzrz_tv_yingYeQiXian).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is June; the screen shows it unpadded as
        // 2030-6-30.
        date.updateDate(2030, 5, 30);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the dialog is gone, so that the chosen date has reached the term field
        // before it is read.
        TestBackend.waitFor(() -> !date.isShowing());
        assertEquals("2030-6-30", ((TextView) screen.findViewById(R.id.yyzzrz_tv_yingYeQiXian)).getText().toString());
        screen.findViewById(R.id.yyzzrz_btn_upload).performClick();
        // The upload runs in the background, so this polls the store until a licence row keyed by
        // this user's id exists.
        TestBackend.waitFor(() -> TestBackend.get().store.find("licences", "userid", user.get("id")) != null);
        Map<String, Object> licence = TestBackend.get().store.find("licences", "userid", user.get("id"));
        assertEquals("优联科技", licence.get("companyName"));
        assertEquals("2030-6-30", licence.get("businessTerm0"));
        // The photo is stored under the server's upload folder rather than as a local file path.
        assertTrue(String.valueOf(licence.get("gsimg")).startsWith("/tpshop/Public/upload/"));
    }
}
