/*
 * Tests the article page. The first page is built from the intent that the message centre's
 * red-packet rules link starts, so it receives whatever extras that click sets. It must show its
 * title with the empty panel hidden. The second page is started directly with an xieYiUrl the
 * backend has no article for.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitText;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerMessageActivityTest {
    // The red-packet rules page shows its article; an unknown article shows the empty panel.
    @Test
    public void showsTheArticleOrTheEmptyPanel() {
        HomeFixtures.login("13900030001");
        HomeXiaoXiActivity centre = start(HomeXiaoXiActivity.class);
        HomeFixtures.click(centre, R.id.f1_tv_hongBaoGuiZe);
        // Building from the captured intent keeps the extras that the centre's click put on it.
        BannerMessageActivity a = org.robolectric.Robolectric.buildActivity(BannerMessageActivity.class, HomeFixtures.next(centre)).setup().get();
        waitText(a, R.id.rzxy_tv_title, "红包规则");
        assertEquals(View.GONE, a.findViewById(R.id.fbgl_ll_kong).getVisibility());

        BannerMessageActivity none = start(BannerMessageActivity.class, "xieYiUrl", "no-such-article");
        // The empty panel shows only after the backend answers, so the test waits for it rather
        // than checking right away.
        TestBackend.waitFor(() -> none.findViewById(R.id.fbgl_ll_kong).getVisibility() == View.VISIBLE);
    }
}
