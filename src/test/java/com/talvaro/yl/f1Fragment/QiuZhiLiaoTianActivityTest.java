/*
 * Follows a chat that starts from a job posting. A poster and a job are seeded, the signed-in user
 * taps the posting's chat entry, and the intent that tap produced is used to build the chat
 * activity. In the chat, a blank send and then a real one are tried.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.click;
import static com.talvaro.yl.f1Fragment.HomeFixtures.login;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.store;
import static com.talvaro.yl.f1Fragment.HomeFixtures.user;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class QiuZhiLiaoTianActivityTest {
    // A message about a job post shows in the chat; a blank one is not sent.
    @Test
    public void sendsAMessageAboutAJob() {
        Object boss = user("13900030081").get("id");
        Object job = store().insert("recruits", Store.row("userid", boss, "jobName", "保洁员", "type", "0", "addtime", Store.now())).get("id");
        String me = login("13900030082");
        com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.zhaoPing.ZhaoPingXiangQingActivity post =
                start(com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.zhaoPing.ZhaoPingXiangQingActivity.class, "zhaoPingID", String.valueOf(job));
        HomeFixtures.click(post, R.id.zpxq_ll_weiLiao);
        // The chat is built from the posting screen's own intent, so it receives exactly the
        // extras that screen supplies rather than hand-written ones.
        QiuZhiLiaoTianActivity a = org.robolectric.Robolectric.buildActivity(QiuZhiLiaoTianActivity.class, HomeFixtures.next(post)).setup().get();
        // This first send runs with an empty text field. The later count of exactly one stored
        // message from this user shows that it stored nothing.
        click(a, R.id.tx_btn_send);
        ((EditText) a.findViewById(R.id.tx_et_content)).setText("你好");
        click(a, R.id.tx_btn_send);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.tx_listView)).getRefreshableView();
        // Waits for the sent message to appear as a row before the store is queried.
        waitRows(list, 1);
        assertEquals(1, store().where("messages", "userid", me).size());
    }
}
