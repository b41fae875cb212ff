/*
 * Logs in, seeds one friend registered under this user's phone, and opens the friends screen. It
 * checks the invite count and the first row's name and status line.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;

import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/** My invited friends, with what each earned me. */
@RunWith(RobolectricTestRunner.class)
public class YouQuanZiActivityTest {
    @Test
    public void listsInvitedFriends() {
        Store store = TestBackend.get().store;
        MeTabUsers.login("13700000808");
        // The nickname is what the row displays, and the register field ties this friend to the
        // logged-in user.
        store.insert("users", Store.row("phone", "13700000809", "nickname", "好友甲", "register", "13700000808", "addtime", Store.now()));
        YouQuanZiActivity activity = Robolectric.buildActivity(YouQuanZiActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.yqhy_tv_yaoQingRenShu);
        // The count text filling signals that the data has arrived, so the list adapter is read
        // only after it.
        TestBackend.waitFor(() -> count.getText().length() > 0);
        assertEquals("邀请人数: 1", count.getText().toString());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.wdyq_listView)).getRefreshableView();
        Adapter friends = MeTabUsers.adapter(list);
        assertEquals("好友甲", ((TextView) friends.getView(0, null, list).findViewById(R.id.phb_tv_name)).getText().toString());
        // With no requests seeded for this friend, the second line shows the not-yet-published
        // text.
        assertEquals("TA尚未发布需求", ((TextView) friends.getView(0, null, list).findViewById(R.id.phb_tv_yaoQingDuoShaoRen)).getText().toString());
    }
}
