/*
 * Opens the detail of a dealt need straight from an intent carrying its id, with a store that
 * holds the need, one unlock of it and one dealt offer. The price view fills last as the page
 * loads, so the test waits on it and then reads the view count, the unlock count and the buyer's
 * nickname.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;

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

/** The detail of a need that was dealt. */
@RunWith(RobolectricTestRunner.class)
public class WoChengJiaoDeXiangQingActivityTest {
    @Test
    public void showsViewsUnlocksAndPrice() {
        Store store = TestBackend.get().store;
        // The logged-in user owns the need.
        Map<String, Object> me = MeTabUsers.login("13700000802");
        // The user who unlocked the need and whose offer was dealt.
        Map<String, Object> buyer = store.insert("users", Store.row("phone", "13700000803", "nickname", "成交方"));
        // looknum feeds the 浏览 count shown below.
        Map<String, Object> need = store.insert("demands", Store.row("user_id", me.get("id"), "title", "修水管", "sanji", "水电维修",
                "pubTime", "2026-01-02 10:00:00", "state", "2", "looknum", 7));
        // One unlock row for this need, so the unlock count is 1.
        store.insert("unlocks", Store.row("userid", buyer.get("id"), "infoid", need.get("id"), "addtime", Store.now()));
        // The dealt offer (iscj 3) supplies the price and the buyer.
        store.insert("offers", Store.row("infoid", need.get("id"), "userid", buyer.get("id"), "needuserid", me.get("id"),
                "price", 25.0, "iscj", "3", "addtime", Store.now(), "billtime", "2026-01-03 09:00:00"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WoChengJiaoDeXiangQingActivity.class)
                .putExtra("needId", String.valueOf(need.get("id"))).putExtra("xuQiuTitle", "水电维修");
        WoChengJiaoDeXiangQingActivity activity = Robolectric.buildActivity(WoChengJiaoDeXiangQingActivity.class, intent).setup().get();
        TextView price = activity.findViewById(R.id.wcjd_tv_shiHaoJi);
        TestBackend.waitFor(() -> price.getText().length() > 0);
        // The offer price of 25 is shown with two decimals and the unit.
        assertEquals("25.00U币", price.getText().toString());
        assertEquals("浏览:7", ((TextView) activity.findViewById(R.id.wcjd_tv_liuLan)).getText().toString());
        assertEquals("解锁:1", ((TextView) activity.findViewById(R.id.wcjd_tv_jieSuo)).getText().toString());
        // The buyer is named by the nickname from its user row.
        assertEquals("成交方", ((TextView) activity.findViewById(R.id.wcjd_tv_chengJiaoFang)).getText().toString());
    }
}
