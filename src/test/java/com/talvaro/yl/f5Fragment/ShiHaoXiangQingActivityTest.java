/*
 * Logs in the owner of one need that has two waiting offers, opens the detail screen for each
 * through open, and confirms the dialog each button raises. Signing the first offer finishes the
 * screen with 签单成功, result code 666 and iscj 2; dropping the second finishes it with 淘汰成功 and iscj
 * 4.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** The owner of a need picks one offer ("选他,签单") and drops another ("淘汰"). */
@RunWith(RobolectricTestRunner.class)
public class ShiHaoXiangQingActivityTest {
    /**
     * The offer id goes in as a string under shiHaoIDd; the greeter name and isChengJiao 0 are the
     * same for both offers.
     */
    private ShiHaoXiangQingActivity open(Map<String, Object> offer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShiHaoXiangQingActivity.class)
                .putExtra("shiHaoIDd", String.valueOf(offer.get("id"))).putExtra("shiHaoName", "示好者").putExtra("isChengJiao", "0");
        return Robolectric.buildActivity(ShiHaoXiangQingActivity.class, intent).setup().get();
    }

    @Test
    public void signsOneOfferAndDropsAnother() {
        Store store = TestBackend.get().store;
        Map<String, Object> me = MeTabUsers.login("13700000815");
        Map<String, Object> need = store.insert("demands", Store.row("user_id", me.get("id"), "title", "搬家", "state", "0"));
        Map<String, Object> first = store.insert("offers", Store.row("infoid", need.get("id"), "userid", "g1", "needuserid", me.get("id"),
                "price", 20.0, "iscj", "1", "addtime", Store.now()));
        Map<String, Object> second = store.insert("offers", Store.row("infoid", need.get("id"), "userid", "g2", "needuserid", me.get("id"),
                "price", 30.0, "iscj", "1", "addtime", Store.now()));

        ShiHaoXiangQingActivity activity = open(first);
        Button sign = activity.findViewById(R.id.fwxq_btn_second);
        // Waiting for the label makes the tap land after the screen has loaded the offer and shows
        // its signing text.
        TestBackend.waitFor(() -> "选他,签单".contentEquals(sign.getText()));
        sign.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.refresh_btn_load).performClick();
        // Finishing follows the store call, so the toast, result code and row are read only after
        // it.
        TestBackend.waitFor(activity::isFinishing);
        assertEquals("签单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(666, shadowOf(activity).getResultCode());
        assertEquals("2", first.get("iscj"));

        ShiHaoXiangQingActivity other = open(second);
        other.findViewById(R.id.fwxq_btn_first).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.refresh_btn_load).performClick();
        TestBackend.waitFor(other::isFinishing);
        assertEquals("淘汰成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", second.get("iscj"));
    }
}
