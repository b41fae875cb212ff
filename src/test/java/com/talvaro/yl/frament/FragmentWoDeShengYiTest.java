/*
 * Robolectric tests of the "my business" screen on HomeActivity's second tab. In both tests the
 * shop owner's id is stored before launch, and the tab is expected to show FragmentWoDeShengYi.
 * The first test checks the shop's header fields, deletes the owner's one unlock record through
 * its slide row, and opens the publish-service screen. The second hides and shows the fragment
 * around a change of the stored city, then taps a stale row while the new area loads.
 */
package com.talvaro.yl.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.HomeActivity;
import com.talvaro.yl.HomeActivityTest;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f2Fragment.WoDeFuWuActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.solo.library.SlideBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

/** "My business": the demand tab of a logged-in shop owner. */
@RunWith(RobolectricTestRunner.class)
public class FragmentWoDeShengYiTest {
    @Test
    public void shopOwnerSeesTheShopAndDeletesAnUnlockedRecord() {
        Store store = TestBackend.get().store;
        Map<String, Object> owner = store.insert("users", Store.row("phone", "13800150001", "nickname", "老王", "ubi", 0.0));
        store.insert("shops", Store.row("userid", owner.get("id"), "type", "1", "strorename", "老王小店", "toice", "",
                "address", "东城区", "xxaddress", "1号", "csy", "家电维修"));
        Map<String, Object> other = store.insert("users", Store.row("phone", "13800150002", "nickname", "小孙", "ubi", 0.0));
        Map<String, Object> d = store.insert("demands", Store.row("user_id", other.get("id"), "title", "修冰箱", "sanji", "冰箱维修",
                "state", "0", "pubTime", Store.now(), "endTime", "2099-01-01 00:00:00"));
        // The unlock links the owner to the other user's demand; it is the one record the list is
        // expected to show.
        Map<String, Object> unlock = store.insert("unlocks", Store.row("userid", owner.get("id"), "infoid", d.get("id"), "addtime", Store.now()));
        PrefUtils.setString(Confing.userIDPre, (String) owner.get("id"));
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.home_rb_2).performClick();
        TestBackend.waitFor(() -> HomeActivityTest.shown(home) instanceof FragmentWoDeShengYi);
        Fragment business = HomeActivityTest.shown(home);
        View v = business.getView();
        // The shop header is filled in asynchronously, so the test waits on its name before
        // reading the other fields.
        TestBackend.waitFor(() -> "老王小店".equals(((TextView) v.findViewById(R.id.wdsy_tv_shopName)).getText().toString()));
        assertEquals("家电维修", ((TextView) v.findViewById(R.id.wdsy_tv_geRen_congShiYu)).getText().toString());

        // Switches the list to the unlock records.
        v.findViewById(R.id.wdsy_rb_yjs).performClick();
        ListView records = v.findViewById(R.id.wdsy_myList);
        // The records are shown once the adapter is a SlideBaseAdapter holding exactly the one
        // unlock.
        TestBackend.waitFor(() -> records.getAdapter() instanceof SlideBaseAdapter && records.getAdapter().getCount() == 1);
        // The row is built straight from the adapter, so its delete button can be clicked without
        // the list being laid out.
        View row = records.getAdapter().getView(0, null, records);
        row.findViewById(R.id.btn_del).performClick();
        TestBackend.waitFor(() -> records.getAdapter().getCount() == 0);
        // The delete must remove the row from the Store, not just from the list.
        assertNull(store.find("unlocks", "id", unlock.get("id")));

        v.findViewById(R.id.wdsy_ll_faBuFuWu).performClick();
        // The publish-service entry must start WoDeFuWuActivity.
        assertEquals(WoDeFuWuActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // Back from another tab after the area changed, the demand rows shown until the reload ends can be tapped.
    @Test
    public void aDemandTappedWhileTheNewAreaLoadsDoesNotCrash() {
        Store store = TestBackend.get().store;
        Map<String, Object> owner = store.insert("users", Store.row("phone", "13800150003", "nickname", "老赵", "ubi", 0.0));
        store.insert("shops", Store.row("userid", owner.get("id"), "type", "1", "strorename", "老赵小店", "toice", "",
                "address", "东城区", "xxaddress", "2号", "csy", "家电维修"));
        // The owner's own demand is placed in city 110100, the same city the stored location
        // names.
        store.insert("demands", Store.row("user_id", owner.get("id"), "title", "修空调", "sanji", "空调维修", "city", "110100",
                "state", "0", "pubTime", Store.now(), "endTime", "2099-01-01 00:00:00"));
        // The stored city must be set before launch so the first load asks for 110100.
        PrefUtils.setString("dangQianChengShiWeiZhiPre", "110100");
        PrefUtils.setString(Confing.userIDPre, (String) owner.get("id"));
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.home_rb_2).performClick();
        TestBackend.waitFor(() -> HomeActivityTest.shown(home) instanceof FragmentWoDeShengYi);
        Fragment business = HomeActivityTest.shown(home);
        ListView demands = business.getView().findViewById(R.id.wdsy_myList);
        // At least one row must be loaded so that the tap below has a row to hit.
        TestBackend.waitFor(() -> demands.getAdapter() != null && demands.getAdapter().getCount() > 0);

        // commitNow runs the hide and the show at once, so the city change falls between them.
        home.getSupportFragmentManager().beginTransaction().hide(business).commitNow();
        PrefUtils.setString("dangQianChengShiWeiZhiPre", "130100");
        home.getSupportFragmentManager().beginTransaction().show(business).commitNow();
        // Position 0 is tapped while the old area's rows are still shown; the test passes only if
        // this tap doesn't throw.
        demands.performItemClick(null, 0, 0);
        // The new area 130100 has no demands, so the reload is done when the list is empty.
        TestBackend.waitFor(() -> demands.getAdapter().getCount() == 0);
    }
}
