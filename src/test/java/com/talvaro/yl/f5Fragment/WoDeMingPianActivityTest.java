/*
 * Checks the business card page: it fills its fields from the user's shop row, lists their
 * services, and lets the icon be replaced. The icon click starts picking a photo,
 * TestUsers.pickPhoto completes it, and the upload writes the new path to the shop row and loads
 * it into the icon view.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.TestUsers;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** My business card shows its fields and lists my services; its icon takes a new picture. */
@RunWith(RobolectricTestRunner.class)
public class WoDeMingPianActivityTest {
    @Test
    public void showsTheCardAndServicesAndTakesANewIcon() throws Exception {
        Store store = TestBackend.get().store;
        Map<String, Object> me = MeTabUsers.login("13700000830");
        // The shop row gives the card's name (strorename) and the trade (csy).
        store.insert("shops", Store.row("userid", me.get("id"), "type", "1", "strorename", "名片小店", "storephone", "13700000830",
                "csy", "保洁", "address", "北京市东城区"));
        // One service row, so the list shows one entry.
        store.insert("services", Store.row("userid", me.get("id"), "title", "擦玻璃", "price", "30", "addtime", Store.now()));
        WoDeMingPianActivity activity = Robolectric.buildActivity(WoDeMingPianActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.zydp_tv_gongSi);
        // The name fills only after the load, so the checks wait on it.
        TestBackend.waitFor(() -> name.getText().length() > 0);
        assertEquals("名片小店", name.getText().toString());
        // The view with this id shows the trade with a 从事于 prefix, not the address.
        assertEquals("从事于: 保洁", ((TextView) activity.findViewById(R.id.zidp_tv_adresss)).getText().toString());
        assertEquals(1, ((android.widget.ListView) activity.findViewById(R.id.zydp_mylist)).getAdapter().getCount());

        SimpleDraweeView icon = activity.findViewById(R.id.zydp_img_mingPianTuXiang);
        icon.performClick();
        // Completes the photo pick that the icon click started.
        TestUsers.pickPhoto(activity);
        TestBackend.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The upload stores the new path in the shop row's toice field.
        String toice = String.valueOf(store.find("shops", "userid", me.get("id")).get("toice"));
        assertTrue(toice.startsWith(Store.UPLOAD_PATH));
        // The icon's controller was pointed at the same uploaded path.
        assertTrue(icon.getController().toString().contains(toice));
    }
}
