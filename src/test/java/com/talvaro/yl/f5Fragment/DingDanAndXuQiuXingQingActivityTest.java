/*
 * Opens a demand's detail as a second, logged-in user and toggles the save button twice, checking
 * that the label flips to 取消收藏 and back. It then taps the message row twice. While logged in this
 * starts a chat screen with the demand id; when logged out the backend's check shows 请先登录 and
 * nothing starts.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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

/** A demand as a viewer sees it (nothing starts it): save, and messaging once the server allows it. */
@RunWith(RobolectricTestRunner.class)
public class DingDanAndXuQiuXingQingActivityTest {
    /**
     * Starts the detail with the demand id and a title, and returns only after the publisher's
     * name has loaded, so callers get a filled screen.
     */
    private DingDanAndXuQiuXingQingActivity open(Map<String, Object> demand) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingDanAndXuQiuXingQingActivity.class)
                .putExtra("needid", (String) demand.get("id")).putExtra("xuQiuTitle", "日常保洁");
        DingDanAndXuQiuXingQingActivity activity = Robolectric.buildActivity(DingDanAndXuQiuXingQingActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.xqxq_tv_uerName);
        TestBackend.waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void savesAndMessages() {
        Map<String, Object> demand = Seed.demand(Seed.user("13960000131").get("id"), "打扫阁楼");
        // Logs in the viewer and sets its renzheng field to "1" before the screen opens.
        Seed.login("13960000132", 0).put("renzheng", "1");
        DingDanAndXuQiuXingQingActivity activity = open(demand);
        assertEquals("用户13960000131", ((TextView) activity.findViewById(R.id.xqxq_tv_uerName)).getText().toString());
        TextView saved = activity.findViewById(R.id.xqxq_tv_shiFouShouCang);
        activity.findViewById(R.id.xqxq_btn_shouCang).performClick();
        // Each save tap goes through the backend, so the label is awaited instead of read at once.
        TestBackend.waitFor(() -> saved.getText().toString().equals("取消收藏"));
        activity.findViewById(R.id.xqxq_btn_shouCang).performClick();
        TestBackend.waitFor(() -> saved.getText().toString().equals("收藏"));

        activity.findViewById(R.id.xqxq_ll_zxly).performClick();
        // The chat starts only after an asynchronous server check. peek waits without consuming
        // the intent, so the getNext call below still sees it.
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(demand.get("id"), shadowOf(activity).getNextStartedActivity().getStringExtra("fuWuId"));

        // Logged out, the server's check refuses and no chat opens.
        com.talvaro.yl.utils.PrefUtils.setString(com.talvaro.yl.utils.Confing.userIDPre, "");
        // An empty user id in the preference is the logged-out state.
        activity.findViewById(R.id.xqxq_ll_zxly).performClick();
        Seed.awaitToast("请先登录");
        // The earlier intent was already consumed, so null here means the second tap started
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
