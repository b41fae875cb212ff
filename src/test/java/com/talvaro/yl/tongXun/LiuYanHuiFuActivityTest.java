/*
 * Robolectric test of LiuYanHuiFuActivity, the screen where a service's owner answers a comment on
 * it. It seeds an owner, a commenter, the service and one message from the commenter, logs in as
 * the owner, and opens the screen with that thread's extras. Sending a reply must add a second row
 * and store a message addressed back to the commenter.
 */
package com.talvaro.yl.tongXun;

import static com.talvaro.yl.tongXun.ChatData.rows;
import static com.talvaro.yl.tongXun.ChatData.store;
import static com.talvaro.yl.tongXun.ChatData.user;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Store;

/**
 * Rows are counted with ChatData.rows, which leaves out the pull-to-refresh frame's headers and
 * footers.
 */
@RunWith(RobolectricTestRunner.class)
public class LiuYanHuiFuActivityTest {
    @Test
    public void ownerRepliesToACommentOnTheService() {
        Map<String, Object> owner = user("13800080001", 0);
        Map<String, Object> viewer = user("13800080002", 0);
        Map<String, Object> service = store().insert("services", Store.row("userid", owner.get("id"), "title", "上门维修",
                "price", "100", "system_code", "400101", "city", "110100", "county", "110101", "addtime", Store.now()));
        // infotype "0" marks the thread as being about a service, matching the infotype extra
        // below.
        store().insert("messages", Store.row("userid", viewer.get("id"), "touserid", owner.get("id"), "infoid", service.get("id"),
                "infotype", "0", "infouserid", owner.get("id"), "xxid", viewer.get("id"), "content", "多少钱", "mstime", Store.now(), "read", false));
        PrefUtils.setString(Confing.userIDPre, (String) owner.get("id"));
        // xiaoXiId carries the service id and xxid the commenter's id; the tz_ extras are left
        // empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiuYanHuiFuActivity.class)
                .putExtra("xiaoXiId", (String) service.get("id")).putExtra("dianPuName", "用户13800080002")
                .putExtra("xxid", (String) viewer.get("id")).putExtra("infotype", "0")
                .putExtra("tz_infouserId", "").putExtra("tz_stty", "").putExtra("tz_storeID", "");
        LiuYanHuiFuActivity reply = Robolectric.buildActivity(LiuYanHuiFuActivity.class, intent).setup().get();
        PullToRefreshListView list = reply.findViewById(R.id.tx_listView);
        // The seeded comment is the only row before the reply.
        TestBackend.waitFor(() -> rows(list) == 1);
        ((EditText) reply.findViewById(R.id.tx_et_content)).setText("100元");
        reply.findViewById(R.id.tx_btn_send).performClick();
        TestBackend.waitFor(() -> rows(list) == 2);
        // The stored reply is found by its text; its touserid must be the commenter, not the owner
        // who sent it.
        assertEquals(viewer.get("id"), store().where("messages", m -> "100元".equals(m.get("content"))).get(0).get("touserid"));
    }
}
