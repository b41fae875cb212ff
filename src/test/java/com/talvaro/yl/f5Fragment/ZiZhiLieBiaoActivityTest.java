/*
 * Logs in a user whose profile holds two qualification image paths and opens the photo list for
 * that user as a person rather than an enterprise. It checks that the grid shows both images.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

/** A person's qualification photos. */
@RunWith(RobolectricTestRunner.class)
public class ZiZhiLieBiaoActivityTest {
    @Test
    public void showsThePhotos() {
        // The zizhi list holds two relative paths, and the test checks only their count, not their
        // content.
        Map<String, Object> owner = MeTabUsers.login("13700000810", "zizhi", Arrays.asList("/tpshop/Public/upload/a.jpg", "/tpshop/Public/upload/b.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZiZhiLieBiaoActivity.class)
                .putExtra("isQiYeDianPu", "0").putExtra("getUserId", String.valueOf(owner.get("id")));
        ZiZhiLieBiaoActivity activity = Robolectric.buildActivity(ZiZhiLieBiaoActivity.class, intent).setup().get();
        GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.shjl_listView)).getRefreshableView();
        // The test waits for any entries, then asserts exactly two, so a list that loads only some
        // of the paths fails.
        TestBackend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals(2, grid.getAdapter().getCount());
    }
}
