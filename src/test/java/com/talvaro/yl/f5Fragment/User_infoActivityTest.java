/*
 * Opens the user's own profile page through Robolectric against the TestBackend store and checks
 * its need list, its photo handling and its error handling. Needs are inserted before the activity
 * is built and each test waits with TestBackend.waitFor for the load to land. Taps are checked
 * through the intents the shadow records, and an open need leads somewhere different from a dealt
 * one. The last test makes the first load fail by pointing the list URL in Confing elsewhere,
 * restores it, and then checks that a pull-up still loads and that a refused pull-down keeps the
 * rows.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.utils.Confing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import backend.Store;

/** My own page lists my needs; a need opens its detail, a dealt one the deal detail. */
@RunWith(RobolectricTestRunner.class)
public class User_infoActivityTest {
    @Test
    public void listsMyNeedsAndOpensOne() {
        Map<String, Object> me = MeTabUsers.login("13700000821");
        Map<String, Object> need = TestBackend.get().store.insert("demands", Store.row("user_id", me.get("id"), "title", "装空调",
                "sanji", "家电安装", "state", "0", "pubTime", "2024-12-05 10:00:00", "endTime", "2099-01-01 00:00:00", "yusuan", "80"));
        // Older and dealt (state 2), so it is row 1 and leads to the deal detail.
        Map<String, Object> dealt = TestBackend.get().store.insert("demands", Store.row("user_id", me.get("id"), "title", "修水管",
                "sanji", "水电维修", "state", "2", "pubTime", "2024-11-05 10:00:00", "yusuan", "50"));
        User_infoActivity activity = Robolectric.buildActivity(User_infoActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.user_tv_faBuXuQiuNum);
        TestBackend.waitFor(() -> count.getText().length() > 0);
        // Both needs are counted, whatever their state.
        assertEquals("发布需求: 2", count.getText().toString());
        // No renzheng value was set for this user, so the status reads 未认证.
        assertEquals("未认证", ((TextView) activity.findViewById(R.id.user_tv_shiMingType)).getText().toString());
        ListView list = activity.findViewById(R.id.user_myList);
        View row = list.getAdapter().getView(0, null, list);
        // Newer publish times come first, so row 0 shows the month of the open need.
        assertEquals("12月", ((TextView) row.findViewById(R.id.fl_tv_yue)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaBuXuQiuFirstXiangQingActivity.class.getName(), detail.getComponent().getClassName());
        // The need detail gets the need's id as xuQiuID and its sanji name as xuQiuSanJiName.
        assertEquals(String.valueOf(need.get("id")), detail.getStringExtra("xuQiuID"));
        assertEquals("家电安装", detail.getStringExtra("xuQiuSanJiName"));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent deal = shadowOf(activity).getNextStartedActivity();
        assertEquals(WoChengJiaoDeXiangQingActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals(String.valueOf(dealt.get("id")), deal.getStringExtra("needId"));
    }

    // A camera photo whose copy cannot be written (its path is taken by a folder) stays on disk.
    @Test
    public void keepsTheCameraPhotoWhenItsCopyFails() throws Exception {
        MeTabUsers.login("13700000890");
        User_infoActivity activity = Robolectric.buildActivity(User_infoActivity.class).setup().get();
        // A real PNG is written so the activity has an existing camera file to work from.
        File photo = File.createTempFile("camera", ".png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        // For each second of the next minute, a folder is created in the cache dir under the
        // IMG_yyyyMMdd_HHmmss.png name a copy made in that second would take, so any copy made
        // within the minute cannot be written.
        long now = System.currentTimeMillis();
        for (long t = now; t < now + 60000; t += 1000) {
            new File(activity.getCacheDir(), new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(new Date(t)) + ".png").mkdirs();
        }
        // The flag is set as the camera path would set it before the result arrives.
        activity.isShanChun = true;
        activity.takeSuccess(new TResult(new TImage(photo.getPath())));
        // Even though the copy failed, the original photo must still be on disk.
        assertTrue(photo.exists());
    }

    // A pull-up after a failed first load loads the first page; a refused reload keeps the rows that a tap opens.
    @Test
    public void aFailedLoadLeavesRowsThatOpen() {
        Map<String, Object> me = MeTabUsers.login("13700000892");
        Map<String, Object> need = TestBackend.get().store.insert("demands", Store.row("user_id", me.get("id"), "title", "装空调",
                "sanji", "家电安装", "state", "0", "pubTime", "2024-12-05 10:00:00", "endTime", "2099-01-01 00:00:00", "yusuan", "80"));
        // The real URL is saved so it can be put back once the first load has failed.
        String url = Confing.geRenDongTaiZiJiUrl;
        // A path under rootUrl that the backend does not serve makes the first load end with the
        // 错误= toast.
        Confing.geRenDongTaiZiJiUrl = Confing.rootUrl + "offline";
        User_infoActivity activity = Robolectric.buildActivity(User_infoActivity.class).setup().get();
        // The finally block puts the URL back even when the wait times out, so later tests see the
        // real endpoint.
        try {
            TestBackend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("错误="));
        } finally {
            Confing.geRenDongTaiZiJiUrl = url;
        }
        // Called directly with a null view after the failed first load; the wait below expects it
        // to load the first page, one row.
        activity.onPullUpToRefresh(null);
        ListView list = activity.findViewById(R.id.user_myList);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Deleting the user makes the next reload come back with 该用户不存在.
        TestBackend.get().store.remove("users", u -> me.get("id").equals(u.get("id")));
        activity.onPullDownToRefresh(null);
        TestBackend.waitFor(() -> "该用户不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The row loaded by the pull-up survives the refused reload and still opens the need
        // detail with its id.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(String.valueOf(need.get("id")), shadowOf(activity).getNextStartedActivity().getStringExtra("xuQiuID"));
    }
}
