/*
 * Checks the recruiting card pack screen twice: with no orders it shows the empty message, and
 * after a paid recruitcard order is stored, a new instance lists it. Each instance loads once
 * during setup, so the second state needs a fresh activity, not a reload of the first.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

/** My recruiting card packs: none yet, then the one bought with U币. */
@RunWith(RobolectricTestRunner.class)
public class WoDeKaBaoQiuZhiZhaoPingActivityTest {
    @Test
    public void emptyThenTheBoughtPack() {
        // The user also gets a recruitLooks value of 5.
        Map<String, Object> me = MeTabUsers.login("13700000833", "recruitLooks", 5);
        WoDeKaBaoQiuZhiZhaoPingActivity empty = Robolectric.buildActivity(WoDeKaBaoQiuZhiZhaoPingActivity.class).setup().get();
        TextView message = empty.findViewById(R.id.wdkb_tv_message);
        TestBackend.waitFor(() -> message.getText().length() > 0);
        // With no orders, the message view shows this text in place of a list.
        assertEquals("您还没有购买卡包喔~去购买一个吧", message.getText().toString());

        // A paid U币 order of kind recruitcard is what the screen lists as a pack.
        TestBackend.get().store.insert("orders", Store.row("userid", me.get("id"), "kind", "recruitcard", "planid", "1", "price", 10.0,
                "payname", "U币", "paid", "1", "addtime", Store.now()));
        // A new activity is built because the first one has already loaded the empty state.
        WoDeKaBaoQiuZhiZhaoPingActivity bought = Robolectric.buildActivity(WoDeKaBaoQiuZhiZhaoPingActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) bought.findViewById(R.id.wdkb_listView)).getRefreshableView();
        // The wait passes only when exactly one pack is listed.
        TestBackend.waitFor(() -> list.getAdapter() != null && MeTabUsers.adapter(list).getCount() == 1);
    }
}
