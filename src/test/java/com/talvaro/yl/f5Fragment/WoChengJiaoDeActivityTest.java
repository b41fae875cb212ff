/*
 * Checks the 成交 tab of my deals: an offer this user made on someone else's need, marked dealt,
 * shows up as a row whose inner touch view opens the deal detail for that need. Data is inserted
 * before setup; the tab is clicked at once, and the wait holds until the list shows exactly one
 * row.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

/** My deals' 成交 tab lists the need I dealt on and opens its deal detail. */
@RunWith(RobolectricTestRunner.class)
public class WoChengJiaoDeActivityTest {
    @Test
    public void dealtTabOpensTheDeal() {
        Store store = TestBackend.get().store;
        Map<String, Object> me = MeTabUsers.login("13700000835");
        // The owner id is a plain string with no user row behind it; state 2 marks the need as
        // dealt.
        Map<String, Object> need = store.insert("demands", Store.row("user_id", "owner-835", "title", "组装家具", "sanji", "家具安装",
                "state", "2", "pubTime", "2026-03-04 10:00:00", "endTime", "2099-01-01 00:00:00"));
        // The offer is this user's (userid) on that need, with iscj 3 and a bill time set.
        store.insert("offers", Store.row("infoid", need.get("id"), "userid", me.get("id"), "needuserid", "owner-835", "price", 15.0,
                "iscj", "3", "addtime", Store.now(), "billtime", Store.now()));
        WoChengJiaoDeActivity activity = Robolectric.buildActivity(WoChengJiaoDeActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.f2_listView)).getRefreshableView();
        // The tab is switched before waiting, so the wait covers the 成交 load.
        activity.findViewById(R.id.rb_btm_chengJiao).performClick();
        // The adapter comes through MeTabUsers.adapter; the wait needs exactly one row.
        TestBackend.waitFor(() -> list.getAdapter() != null && MeTabUsers.adapter(list).getCount() == 1);
        // The click goes to the row's mSlideTouchView, not to a list item click.
        MeTabUsers.adapter(list).getView(0, null, list).findViewById(R.id.mSlideTouchView).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WoChengJiaoDeXiangQingActivity.class.getName(), detail.getComponent().getClassName());
        // The deal detail gets the need's id as needId.
        assertEquals(String.valueOf(need.get("id")), detail.getStringExtra("needId"));
    }
}
