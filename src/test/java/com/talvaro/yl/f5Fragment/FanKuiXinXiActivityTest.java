/*
 * Fills the feedback form step by step, meeting each validation toast on the way, then checks the
 * stored feedback row and the closing dialog. Photos are set through Seed.pickPhoto on a grid
 * tile. They are removed through the grid's long-click listener, called directly with position 0.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.GridView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Feedback with photos (opened from settings): the description and photo checks, a replaced then removed photo, sending. */
@RunWith(RobolectricTestRunner.class)
public class FanKuiXinXiActivityTest {
    @Test
    public void sendsFeedbackWithAPhoto() throws Exception {
        Map<String, Object> user = Seed.login("13960000191", 0);
        FanKuiXinXiActivity activity = Robolectric.buildActivity(FanKuiXinXiActivity.class).setup().get();
        GridView photos = activity.findViewById(R.id.fbxq_myGv_picture);
        // Submitting with an empty description fails first, before any photo is checked.
        activity.findViewById(R.id.fbxq_btn_tiJiao).performClick();
        assertEquals("请输入您的具体描述", Seed.toast());
        ((EditText) activity.findViewById(R.id.fk_et_xiangXiMiaoShu)).setText("反馈测试");

        // A photo replaced in its tile, then removed with a long press, leaves no photo to send.
        Seed.pickPhoto(activity, photos, 0);
        Seed.pickPhoto(activity, photos, 0);
        photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
        activity.findViewById(R.id.fbxq_btn_tiJiao).performClick();
        assertEquals("请至少选择或者拍摄一张照片", Seed.toast());

        Seed.pickPhoto(activity, photos, 0);
        activity.findViewById(R.id.fbxq_btn_tiJiao).performClick();
        // Sending is asynchronous, so the test polls the feedback table for the user's row before
        // reading it.
        TestBackend.waitFor(() -> !Seed.store().where("feedback", "userid", user.get("id")).isEmpty());
        Map<String, Object> sent = Seed.store().where("feedback", "userid", user.get("id")).get(0);
        assertEquals("反馈测试", sent.get("content"));
        // Only the photo picked after the removal is sent, so the row holds one image.
        assertEquals(1, ((List<?>) sent.get("imgs")).size());
        // The title and body of the success message appear as one text, split by a line break, in
        // the latest dialog.
        TestBackend.waitFor(() -> Seed.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "温馨提示\n反馈成功,谢谢!") != null);
    }
}
