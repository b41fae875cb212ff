package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

/** J14: my self-operated shop page. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {
    @Test
    public void companyShopPageShowsTheShopAndItsServices() {
        Map<String, Object> user = Part2Users.login("13900021401");
        Store store = TestBackend.get().store;
        store.insert("shops", Store.row("userid", user.get("id"), "type", "2", "name", "优联科技", "username", "王五",
                "storephone", "13900021401", "csy", "保洁", "address", "中山路1号"));
        store.insert("services", Store.row("userid", user.get("id"), "title", "日常保洁", "price", "80", "looknum", 0));
        ZiYingDianPuActivity screen = Robolectric.buildActivity(ZiYingDianPuActivity.class).setup().get();
        TextView phone = screen.findViewById(R.id.zydp_tv_dianHua);
        TestBackend.waitFor(() -> phone.getText().length() > 0);
        assertEquals("优联科技", ((TextView) screen.findViewById(R.id.zydp_tv_niCheng)).getText().toString());
        assertEquals(1, ((ListView) screen.findViewById(R.id.zydp_mylist)).getAdapter().getCount());
        screen.findViewById(R.id.zydp_btn_mingPianSet).performClick();
        assertEquals(QiYeMingPianSetActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
