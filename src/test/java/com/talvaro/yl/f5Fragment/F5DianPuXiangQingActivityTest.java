/*
 * Opens the user's own service by id and checks its price and its not-promoted label. It checks
 * that the promote button passes the same id on, and that deleting through the dialog finishes the
 * screen with result code 4323 and removes the row from the store.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Store;

/** The user's own service (opened from the shop screens with its id): promote it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class F5DianPuXiangQingActivityTest {
    @Test
    public void showsPromotesAndDeletesTheService() {
        Map<String, Object> user = Seed.login("13960000141", 0);
        // Seeded with an empty imgs list, so the service has no images.
        Map<String, Object> service = Seed.store().insert("services", Store.row("userid", user.get("id"), "title", "六号家电清洗",
                "price", "120", "remark", "上门清洗空调", "addtime", Store.now(), "imgs", java.util.List.of()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), F5DianPuXiangQingActivity.class).putExtra("fuWuID", (String) service.get("id"));
        F5DianPuXiangQingActivity activity = Robolectric.buildActivity(F5DianPuXiangQingActivity.class, intent).setup().get();
        TextView price = activity.findViewById(R.id.fw_tv_price);
        // The price text stays empty until the asynchronous load, then reads "¥ 120".
        TestBackend.waitFor(() -> price.getText().length() > 0);
        assertEquals("¥ 120", price.getText().toString());
        assertEquals("未推广", ((TextView) activity.findViewById(R.id.fw_tv_tuiGuanShiChang)).getText().toString());

        activity.findViewById(R.id.fw_btn_woYaoTuiGuan).performClick();
        assertEquals(service.get("id"), shadowOf(activity).getNextStartedActivity().getStringExtra("fuWuID"));

        activity.findViewById(R.id.fw_btn_shanChu).performClick();
        // The deletion is confirmed by tapping the dialog's 删除 button.
        Seed.clickInDialog("删除");
        // The screen finishes only after the backend delete, so the test waits for it.
        TestBackend.waitFor(activity::isFinishing);
        assertEquals(4323, shadowOf(activity).getResultCode());
        assertTrue(Seed.store().where("services", "id", service.get("id")).isEmpty());
    }
}
