/*
 * Fills in and saves the résumé form activity against the seeded backend. open() builds the form
 * with a titleName extra and returns only once the phone field is prefilled. The first test, for a
 * user with renzheng 1, uploads an avatar, picks an education in a dialog, trips the
 * cjjl_et_ziWoPingJia check, then saves and reads back the stored résumé row. The second test
 * clears the phone to trip that check, then saves as a user with renzheng 0 and expects the
 * verification screen.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.ZhiFuBaoRenZhengActivity;
import com.talvaro.yl.f1Fragment.SeededRows;
import com.talvaro.yl.utils.Confing;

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

@RunWith(RobolectricTestRunner.class)
public class ChuangJianJianLiActivityTest {

    private ChuangJianJianLiActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChuangJianJianLiActivity.class).putExtra("titleName", "创建简历");
        ChuangJianJianLiActivity form = Robolectric.buildActivity(ChuangJianJianLiActivity.class, intent).setup().get();
        TextView phone = form.findViewById(R.id.cjjl_et_phone);
        // The phone field is filled some time after setup, so open() waits for it. Test edits then
        // happen only after that load has landed.
        TestBackend.waitFor(() -> phone.getText().length() > 0);
        return form;
    }

    private void text(ChuangJianJianLiActivity form, int id, String value) {
        ((TextView) form.findViewById(id)).setText(value);
    }

    @Test
    public void createsAResumeFromTheVerifiedName() throws Exception {
        Map<String, Object> user = SeededRows.user(true, "renzheng", "1", "realname", "周八", "sfnum", "130102199001011234");
        ChuangJianJianLiActivity form = open();
        File photo = File.createTempFile("touxiang", ".png");
        // Writes a real, decodable 8×8 PNG to a temp file so the path handed to takeSuccess points
        // at an actual image.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        // takeSuccess is called directly with a TResult wrapping that file, in the form the
        // take-photo library delivers after a capture.
        form.takeSuccess(new TResult(new TImage(photo.getPath())));
        // The upload shows a dialog. Once it closes, finding no toast at all means the upload
        // ended without an error message.
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        String avatar = ((SimpleDraweeView) form.findViewById(R.id.cjjl_sdv_touxiang)).getController().toString();
        // The avatar's controller description must name an image under the upload path on
        // Confing.youLianImageUrl, which shows that the returned URL reached the view.
        assertTrue(avatar, avatar.contains("uri=" + Confing.youLianImageUrl + "/tpshop/Public/upload/"));
        text(form, R.id.cjjl_et_name, "周八");
        text(form, R.id.cjjl_tv_brisday, "1990-01-01");
        form.findViewById(R.id.cjjl_ll_xueLi).performClick();
        // The education dialog is confirmed with its default choice. The stored education is later
        // compared with whatever text that choice put in cjjl_et_xueLI.
        SeededRows.inLatestDialog("确定").performClick();
        text(form, R.id.cjjl_et_congYe, "3年");
        text(form, R.id.cjjl_et_gongZuoJingLi, "仓库管理");
        form.findViewById(R.id.cjjl_btn_save).performClick();
        // Save stops at this toast because cjjl_et_ziWoPingJia is still empty. The next save,
        // after that field is filled, goes through.
        assertEquals("请输入您的自我评价", ShadowToast.getTextOfLatestToast());
        text(form, R.id.cjjl_et_ziWoPingJia, "认真负责");
        form.findViewById(R.id.cjjl_btn_save).performClick();
        SeededRows.inLatestDialog("创建成功");
        // The stored row is found by the seeded user's id and must hold the entered name, the
        // birthday and the picked education.
        Map<String, Object> resume = SeededRows.store().find("resumes", "userid", user.get("id"));
        assertEquals("周八", resume.get("name"));
        assertEquals("1990-01-01", resume.get("birthday"));
        assertEquals(((TextView) form.findViewById(R.id.cjjl_et_xueLI)).getText().toString(), resume.get("education"));
    }

    @Test
    public void checksThePhoneAndSendsAnUnverifiedUserToVerify() {
        SeededRows.user(true, "realname", "吴九", "renzheng", "0");
        ChuangJianJianLiActivity form = open();
        text(form, R.id.cjjl_et_name, "吴九");
        // Clearing the prefilled phone makes this save stop with the phone toast.
        text(form, R.id.cjjl_et_phone, "");
        form.findViewById(R.id.cjjl_btn_save).performClick();
        assertEquals("请输入您的电话", ShadowToast.getTextOfLatestToast());
        text(form, R.id.cjjl_et_phone, "13600000000");
        text(form, R.id.cjjl_tv_brisday, "1991-02-03");
        text(form, R.id.cjjl_et_xueLI, "本科");
        text(form, R.id.cjjl_et_congYe, "1年");
        text(form, R.id.cjjl_et_gongZuoJingLi, "文员");
        text(form, R.id.cjjl_et_ziWoPingJia, "细心");
        form.findViewById(R.id.cjjl_btn_save).performClick();
        // The activity may start only after a backend reply, so the test waits for it before
        // checking the target class and the toast.
        TestBackend.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(ZhiFuBaoRenZhengActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请去实名认证", ShadowToast.getTextOfLatestToast());
    }
}
