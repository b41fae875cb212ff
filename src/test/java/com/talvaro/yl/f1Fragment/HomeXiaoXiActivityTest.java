/*
 * Drives the message-centre activity under Robolectric against the test backend. The first test
 * seeds a second account, a demand and an unread message addressed to the signed-in user, then
 * starts the screen and waits for the row. The second test starts the screen signed out and
 * follows the login shortcut through its dialog to the started login activity.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.click;
import static com.talvaro.yl.f1Fragment.HomeFixtures.clickInDialog;
import static com.talvaro.yl.f1Fragment.HomeFixtures.login;
import static com.talvaro.yl.f1Fragment.HomeFixtures.next;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.store;
import static com.talvaro.yl.f1Fragment.HomeFixtures.text;
import static com.talvaro.yl.f1Fragment.HomeFixtures.user;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class HomeXiaoXiActivityTest {
    // The message centre lists the user's threads.
    @Test
    public void listsTheUsersMessages() {
        // user is called before login so that the sender exists as its own account. login then
        // signs in the recipient and returns its id, which the rows below use as user_id, touserid
        // and infouserid.
        Object from = user("13900030051").get("id");
        String me = login("13900030052");
        Object demand = store().insert("demands", Store.row("user_id", me, "title", "修水管", "sanji", "管道疏通", "pubTime", Store.now())).get("id");
        store().insert("messages", Store.row("userid", from, "touserid", me, "infoid", demand, "infotype", "1", "infouserid", me,
                "xxid", from, "content", "我可以做", "mstime", Store.now(), "read", false));
        HomeXiaoXiActivity a = start(HomeXiaoXiActivity.class);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.tx_listView)).getRefreshableView();
        // Waits for the seeded message row to reach the list, so the notice text is read only
        // after loading.
        waitRows(list, 1);
        assertEquals("暂无通知", text(a, R.id.xx_tv_xxtz_xiaoXi));
    }

    // Signed out: the empty panel says so and a shortcut asks to log in.
    @Test
    public void signedOutItAsksToLogIn() {
        HomeXiaoXiActivity a = start(HomeXiaoXiActivity.class);
        assertEquals("未登录", text(a, R.id.fbgl_tv_message));
        click(a, R.id.f4_tv_xttz);
        // clickInDialog acts on the dialog the shortcut opened, and next reads the activity that
        // the dialog's button started.
        clickInDialog("去登录");
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
