/*
 * Checks the self-operated shop screen against the backend store. A logged-in user's shop row and
 * one service row are inserted first, then the screen is opened and the test waits until its data
 * has loaded. It then checks the shown name, the one-row service list and the button that starts
 * QiYeMingPianSetActivity. Finally it picks a photo for the shop icon and checks that the uploaded
 * path is written to the shop row and appears in the icon's image controller.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** My self-operated shop page, and a new shop icon picked from its icon. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {
    @Test
    public void companyShopPageShowsTheShopAndItsServicesAndTakesANewIcon() throws Exception {
        Map<String, Object> user = TestUsers.login("13900021401");
        Store store = TestBackend.get().store;
        store.insert("shops", Store.row("userid", user.get("id"), "type", "2", "name", "优联科技", "username", "王五",
                "storephone", "13900021401", "csy", "保洁", "address", "中山路1号"));
        store.insert("services", Store.row("userid", user.get("id"), "title", "日常保洁", "price", "80", "looknum", 0));
        ZiYingDianPuActivity screen = Robolectric.buildActivity(ZiYingDianPuActivity.class).setup().get();
        TextView phone = screen.findViewById(R.id.zydp_tv_dianHua);
        // The screen loads its data asynchronously. waitFor pumps the main looper until the phone
        // field has text, so the assertions below see loaded values rather than the empty layout.
        TestBackend.waitFor(() -> phone.getText().length() > 0);
        assertEquals("优联科技", ((TextView) screen.findViewById(R.id.zydp_tv_niCheng)).getText().toString());
        assertEquals(1, ((ListView) screen.findViewById(R.id.zydp_mylist)).getAdapter().getCount());
        screen.findViewById(R.id.zydp_btn_mingPianSet).performClick();
        assertEquals(QiYeMingPianSetActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        View icon = screen.findViewById(R.id.zydp_img_mingPianTuXiang);
        icon.performClick();
        TestUsers.pickPhoto(screen);
        // The upload is answered off the main thread. The test reads the shop row only after the
        // success toast, relying on the row having its new toice by then.
        TestBackend.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String toice = String.valueOf(store.find("shops", "userid", user.get("id")).get("toice"));
        // The stored path must begin with Store.UPLOAD_PATH. The icon's controller description
        // must contain the same path, which ties the shown image to the saved file.
        assertTrue(toice.startsWith(Store.UPLOAD_PATH));
        assertTrue(((SimpleDraweeView) icon).getController().toString().contains(toice));
    }
}
