/*
 * Runs the business profile editor through a full edit. It waits for the stored shop row to fill
 * the form, then empties the phone and checks that saving is refused. It fills the phone again,
 * picks a stored address from the address list, and saves. After that it checks that the activity
 * finishes with its result code, that the shop row took the new phone, and that a fresh instance
 * shows the picked address as the city. The shop row is the live stored map, so its fields can be
 * read straight after the save.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** My business profile loads, needs a phone, and saves back to the business tab with the picked address as 我的城市. */
@RunWith(RobolectricTestRunner.class)
public class WoDeShengYi_geRenXGActivityTest {
    @Test
    public void phoneRequiredThenSaved() {
        Map<String, Object> me = MeTabUsers.login("13700000831");
        // The full shop row the form loads from, including area codes, opening days and hours and
        // the two service flags.
        Map<String, Object> card = TestBackend.get().store.insert("shops", Store.row("userid", me.get("id"), "type", "1", "csy", "保洁",
                "sid", "1001", "p", "130000", "c", "130100", "x", "130102", "phone", "13700000831", "address", "北京市东城区",
                "zday", "星期一", "fday", "星期五", "ztime", "09:00", "ftime", "18:00", "daoDian", "1", "shangMeng", "0"));
        // One saved address; picking it sets 我的城市.
        TestBackend.get().store.insert("addresses", Store.row("userid", me.get("id"), "address", "保定市竞秀区", "xxaddress", "2号"));
        WoDeShengYi_geRenXGActivity activity = Robolectric.buildActivity(WoDeShengYi_geRenXGActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.zyrz_et_lianXiDianHua);
        // The phone field fills only once the row has loaded.
        TestBackend.waitFor(() -> phone.getText().length() > 0);
        phone.setText("");
        // With the phone empty, saving stops at this toast.
        activity.findViewById(R.id.mps_btn_upload).performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        phone.setText("13700009999");
        // Opens the list of the user's stored addresses.
        activity.findViewById(R.id.zyru_ll_woDeDiZhi).performClick();
        ListView addresses = activity.findViewById(R.id.f1_listView_diZhi);
        TestBackend.waitFor(() -> addresses.getAdapter() != null);
        // A null view is allowed; position 0 picks the only address.
        addresses.performItemClick(null, 0, 0);
        activity.findViewById(R.id.mps_btn_upload).performClick();
        // The save ends by finishing the activity, so the wait holds until then.
        TestBackend.waitFor(activity::isFinishing);
        // The activity finishes with result code 742.
        assertEquals(742, shadowOf(activity).getResultCode());
        // The phone typed into the form is saved as storephone on the same stored row.
        assertEquals("13700009999", card.get("storephone"));
        // A new instance reads the saved row again.
        WoDeShengYi_geRenXGActivity again = Robolectric.buildActivity(WoDeShengYi_geRenXGActivity.class).setup().get();
        TextView city = again.findViewById(R.id.zyru_tv_woDeChengShi);
        TestBackend.waitFor(() -> city.getText().length() > 0);
        // The picked address was saved and now shows as the city.
        assertEquals("保定市竞秀区", city.getText().toString());
    }
}
