/*
 * Robolectric test of XuQiuLiuYanActivity, the message board of one demand. The demand's owner is
 * signed in and posts on it. The test then checks that the message reaches the dealer named in the
 * intent, even though the demand's state has been changed to "2".
 */
package com.talvaro.yl.tongXun;

import static com.talvaro.yl.tongXun.ChatData.demand;
import static com.talvaro.yl.tongXun.ChatData.store;
import static com.talvaro.yl.tongXun.ChatData.user;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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

@RunWith(RobolectricTestRunner.class)
public class XuQiuLiuYanActivityTest {
    @Test
    public void ownerPostsOnTheBoardOfTheClosedDemand() {
        Map<String, Object> owner = user("13800090001", 0);
        Map<String, Object> dealer = user("13800090002", 0);
        Map<String, Object> d = demand(owner.get("id"));
        // state "2" is the case under test; the owner must still be able to post.
        d.put("state", "2");
        PrefUtils.setString(Confing.userIDPre, (String) owner.get("id"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XuQiuLiuYanActivity.class)
                .putExtra("fuWuId", (String) d.get("id")).putExtra("dianPuName", "用户13800090002")
                .putExtra("getMessageId", (String) dealer.get("id")).putExtra("typeId", "1");
        XuQiuLiuYanActivity board = Robolectric.buildActivity(XuQiuLiuYanActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) board.findViewById(R.id.tx_listView)).getRefreshableView();
        // A non-null adapter shows that the first load has finished, so the sent message is not
        // raced by the initial fetch.
        TestBackend.waitFor(() -> list.getAdapter() != null);
        ((EditText) board.findViewById(R.id.tx_et_content)).setText("合作愉快");
        board.findViewById(R.id.tx_btn_send).performClick();
        // Header and footer views are subtracted to count only messages; none were seeded, so
        // exactly one row means the new post.
        TestBackend.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // The dealer's id arrived as getMessageId in the intent, so the post must be addressed to
        // them.
        assertEquals(dealer.get("id"), store().where("messages", m -> "合作愉快".equals(m.get("content"))).get(0).get("touserid"));
    }
}
