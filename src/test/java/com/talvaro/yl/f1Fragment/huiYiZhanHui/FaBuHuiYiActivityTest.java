/*
 * Checks the order in which FaBuHuiYiActivity validates its meeting form: photo, topic, region,
 * address, then industry, each reported by the latest toast after publish. The photo arrives
 * through takeSuccess with a real PNG file, the region through the dialog's confirm button, and
 * the industry through SuoShuHangYeActivity, whose result with code 444 is passed back to the form
 * by hand.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FaBuHuiYiActivityTest {

    /**
     * Presses publish and asserts the toast for the first item still missing.
     */
    private void publish(FaBuHuiYiActivity form, String toast) {
        form.findViewById(R.id.fbhy_btn_faBu).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksTheMeetingFormInOrderWithPhotoRegionAndIndustry() throws Exception {
        SeededRows.user(true, "renzheng", "1");
        FaBuHuiYiActivity form = Robolectric.buildActivity(FaBuHuiYiActivity.class).setup().get();
        publish(form, "至少拍摄一张照片");

        // A small real PNG is written to a temp file so the form gets an image path it can decode,
        // as the photo picker would deliver.
        File photo = File.createTempFile("meeting", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.takeSuccess(new TResult(new TImage(photo.getPath())));
        publish(form, "请填写会议主题");
        ((TextView) form.findViewById(R.id.fbhy_et_zhuTi)).setText("年度供需对接会");
        publish(form, "请选择会议区域");
        form.findViewById(R.id.fbhy_ll_huiYiQuYu).performClick();
        // Confirming the region dialog without changes yields 河北省 石家庄市 长安区; trim drops the spaces
        // around it.
        SeededRows.inLatestDialog("确定").performClick();
        assertEquals("河北省 石家庄市 长安区", ((TextView) form.findViewById(R.id.fbhy_tv_huiYiQuYu)).getText().toString().trim());
        publish(form, "请填写详细地址");
        ((TextView) form.findViewById(R.id.fbhy_et_adresss)).setText("会展中心");
        ((TextView) form.findViewById(R.id.fbhy_tv_startTime)).setText("2027-03-01 09:00");
        ((TextView) form.findViewById(R.id.fbhy_tv_stopTime)).setText("2027-03-01 17:00");
        ((TextView) form.findViewById(R.id.fbhy_et_huiXiXiangQing)).setText("供需双方现场洽谈");
        publish(form, "请选择所属行业");

        // 所属行业 returns the picked industry with result 444.
        form.findViewById(R.id.fbhy_ll_suiShuHangYe).performClick();
        Intent pickIntent = shadowOf(form).getNextStartedActivity();
        SuoShuHangYeActivity pick = Robolectric.buildActivity(SuoShuHangYeActivity.class, pickIntent).setup().get();
        LinearLayout groups = pick.findViewById(R.id.f3_ll_dongTai);
        // The picker builds two groups, each holding a GridView with id 0.
        TestBackend.waitFor(() -> groups.getChildCount() == 2);
        GridView first = ((ViewGroup) groups.getChildAt(0)).findViewById(0);
        // Position 1 of the first group's grid is 软件.
        first.performItemClick(null, 1, 0);
        pick.findViewById(R.id.sjm_btn_ok).performClick();
        assertEquals(444, shadowOf(pick).getResultCode());
        // The picker's result intent is handed back to the form with code 444, as the platform
        // would on finishing.
        shadowOf(form).receiveResult(pickIntent, 444, shadowOf(pick).getResultIntent());
        assertEquals("软件", ((TextView) form.findViewById(R.id.fbhy_tv_suoShuHangYe)).getText().toString());
    }
}
