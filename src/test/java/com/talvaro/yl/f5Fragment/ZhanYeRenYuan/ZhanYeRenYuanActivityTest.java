/*
 * Logs in with 150 U币 and seeds an enterprise whose one staff place is already filled and
 * permanent, then taps add. Because a member exists, add opens a payment dialog with an agreement
 * box. Paying before ticking the box only shows a toast, while paying after ticking it takes 99
 * U币. A second tap on add then starts the member form instead of the dialog.
 */
package com.talvaro.yl.f5Fragment.ZhanYeRenYuan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f5Fragment.MeTabUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** A second staff member needs a paid place: the agreement first, then U币 pays, then the form opens. */
@RunWith(RobolectricTestRunner.class)
public class ZhanYeRenYuanActivityTest {
    @Test
    public void paysForAPlaceThenOpensTheForm() {
        Store store = TestBackend.get().store;
        // The extra key and value set the user's starting ubi to 150.0.
        Map<String, Object> me = MeTabUsers.login("13700000822", "ubi", 150.0);
        Map<String, Object> shop = store.insert("shops", Store.row("userid", me.get("id"), "type", "2", "qiming", "员工公司"));
        // This existing member is flagged as the first and never expires, so a new member needs a
        // paid place.
        store.insert("staff", Store.row("storeId", shop.get("id"), "name", "第一人", "phone", "13700000823", "isOne", 1, "endTime", "永久"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhanYeRenYuanActivity.class)
                .putExtra("qiYeDiPuID", String.valueOf(shop.get("id")));
        ZhanYeRenYuanActivity activity = Robolectric.buildActivity(ZhanYeRenYuanActivity.class, intent).setup().get();
        activity.findViewById(R.id.shjl_tv_liJiTianJia).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sqtgy_cb_xieyi) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.gmkb_button_uBiZhiFu).performClick();
        // Without the agreement ticked, payment is refused and the balance stays unchanged.
        assertEquals("请阅读协议,并同意", ShadowToast.getTextOfLatestToast());
        ((CheckBox) pay.findViewById(R.id.sqtgy_cb_xieyi)).setChecked(true);
        pay.findViewById(R.id.gmkb_button_uBiZhiFu).performClick();
        // 150.0 minus 99 leaves 51.0. The wait also requires some other dialog to be latest,
        // showing that the payment dialog was followed by another.
        TestBackend.waitFor(() -> ((Double) me.get("ubi")) == 51.0 && ShadowDialog.getLatestDialog() != pay);

        // With the place paid for, the same add button now starts the form activity.
        activity.findViewById(R.id.shjl_tv_liJiTianJia).performClick();
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ZhanYeRenYuanXiXinTiJiaoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
