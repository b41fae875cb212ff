/*
 * Opens the talent-detail screen for a seeded intention and checks how the contact unlock depends
 * on the viewer's recruitLooks. At 0, the screen sends the viewer to buy card packs with a toast.
 * At 1, it spends that use and reveals the phone number.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RenCaiXiangQingActivityTest {

    @Test
    public void unlocksTheContactWithACardPackUse() {
        Map<String, Object> viewer = SeededRows.user(true, "recruitLooks", 0);
        Map<String, Object> wanted = SeededRows.intention(SeededRows.resume("张三", "男"), "qz01", "130103");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RenCaiXiangQingActivity.class)
                .putExtra("zhaoPingID", String.valueOf(wanted.get("id")));
        RenCaiXiangQingActivity screen = Robolectric.buildActivity(RenCaiXiangQingActivity.class, intent).setup().get();
        TextView name = screen.findViewById(R.id.rc_tv_name);
        TextView lianXi = screen.findViewById(R.id.rcxq_tv_lianXiTa);
        // The name is filled when the detail loads, so a non-empty name signals that loading has
        // finished.
        TestBackend.waitFor(() -> name.getText().length() > 0);
        assertEquals("张三", name.getText().toString());
        assertEquals("联系 Ta", lianXi.getText().toString());
        TextView phone = screen.findViewById(R.id.rc_tv_dianHua);
        assertEquals("电话: ", phone.getText().toString());

        // No card pack uses left: the screen sends the user to buy card packs.
        screen.findViewById(R.id.rcxq_btn_gouMai).performClick();
        // The redirect may follow a backend reply, so the test waits for a started activity before
        // reading it.
        TestBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(GouMaiZhaoPingKaBaoNewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("您购买的卡片累计使用额度已达到上限,请购买卡包", ShadowToast.getTextOfLatestToast());

        // The test later reads the spent value back from this same map, so writing here changes
        // the viewer's stored row and the next press sees one use available.
        viewer.put("recruitLooks", 1);
        screen.findViewById(R.id.rcxq_btn_gouMai).performClick();
        TestBackend.waitFor(() -> lianXi.getText().toString().equals("电话联系Ta"));
        // The single use is spent, and the stored value reads back as a Long, 0L.
        assertEquals(0L, viewer.get("recruitLooks"));
        assertEquals("电话: 13800138000", phone.getText().toString());
    }
}
