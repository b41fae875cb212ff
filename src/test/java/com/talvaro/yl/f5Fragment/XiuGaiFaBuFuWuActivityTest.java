/*
 * Seeds a published service with stored photos, opens the edit screen on its id and drives the
 * submit button. The first test waits for the fields to load and sees a short description refused.
 * It then retries submit until the price in the seeded row changes and a success dialog appears.
 * The second test seeds two different photos and checks that a plain save keeps two images whose
 * stored bytes still differ.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Store;

/** Editing a published service: its fields load, the description must pass ten characters, then it saves. */
@RunWith(RobolectricTestRunner.class)
public class XiuGaiFaBuFuWuActivityTest {
    @Test
    public void checksThenSaves() throws Exception {
        Store store = TestBackend.get().store;
        Map<String, Object> me = MeTabUsers.login("13700000828");
        // A real 8 by 8 PNG is written so the stored file decodes as an image when the screen
        // loads it.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        String photo = store.saveFile("p.png", png.toByteArray());
        Map<String, Object> service = store.insert("services", Store.row("userid", me.get("id"), "title", "家电清洗", "remark", "空调洗衣机深度清洗服务",
                "price", "80", "imgs", Arrays.asList(photo), "img", photo, "addtime", Store.now()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiuGaiFaBuFuWuActivity.class).putExtra("fuWuID", String.valueOf(service.get("id")));
        XiuGaiFaBuFuWuActivity activity = Robolectric.buildActivity(XiuGaiFaBuFuWuActivity.class, intent).setup().get();
        EditText title = activity.findViewById(R.id.fbfw_et_biaoTi);
        // Waiting for the title means the loaded values are in place before the test types over
        // them.
        TestBackend.waitFor(() -> title.getText().length() > 0);
        EditText remark = activity.findViewById(R.id.fbfw_et_juTiYaoQiu);
        // Three characters fall short of the ten-character minimum, so submit only shows a toast.
        remark.setText("太短了");
        activity.findViewById(R.id.fbxq_btn_tiJiao).performClick();
        assertEquals("具体要求需要十字以上", ShadowToast.getTextOfLatestToast());

        // This description has twelve characters, enough to pass the check.
        remark.setText("空调洗衣机油烟机深度清洗");
        ((EditText) activity.findViewById(R.id.fbfw_et_jiaGe)).setText("90");
        // Submit is clicked inside the wait, repeating until the row's price becomes 90, so a
        // click that lands too early is simply retried.
        TestBackend.waitFor(() -> {
            activity.findViewById(R.id.fbxq_btn_tiJiao).performClick();
            return "90".equals(service.get("price"));
        });
        assertEquals("空调洗衣机油烟机深度清洗", service.get("remark"));
        // The message view is looked up only after the dialog holding it exists.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.success_tv_message) != null);
        assertEquals("温馨提示\n修改服务成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.success_tv_message)).getText().toString());
    }

    @Test
    public void keepsBothPhotosOnSave() throws Exception {
        Store store = TestBackend.get().store;
        Map<String, Object> me = MeTabUsers.login("13700000829");
        String[] photos = new String[2];
        for (int i = 0; i < 2; i++) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // Widths of 8 and 16 give the two files different content, so the final comparison can
            // tell them apart.
            ImageIO.write(new BufferedImage(8 * (i + 1), 8, BufferedImage.TYPE_INT_RGB), "png", png);
            photos[i] = store.saveFile("p.png", png.toByteArray());
        }
        Map<String, Object> service = store.insert("services", Store.row("userid", me.get("id"), "title", "家电清洗", "remark", "空调洗衣机深度清洗服务",
                "price", "80", "imgs", Arrays.asList(photos), "img", photos[0], "addtime", Store.now()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiuGaiFaBuFuWuActivity.class).putExtra("fuWuID", String.valueOf(service.get("id")));
        XiuGaiFaBuFuWuActivity activity = Robolectric.buildActivity(XiuGaiFaBuFuWuActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.fbxq_myGv_picture);
        // The grid is expected to report three entries once the two photos load.
        TestBackend.waitFor(() -> grid.getAdapter().getCount() == 3);
        activity.findViewById(R.id.fbxq_btn_tiJiao).performClick();
        // The save rewrites the main image path, so a change away from the first path shows the
        // save has gone through.
        TestBackend.waitFor(() -> !photos[0].equals(service.get("img")));
        List<?> saved = (List<?>) service.get("imgs");
        assertEquals(2, saved.size());
        // Two different byte arrays show that neither photo was saved in place of the other.
        assertFalse(Arrays.equals(store.file((String) saved.get(0)), store.file((String) saved.get(1))));
    }
}
