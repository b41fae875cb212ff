/*
 * Opens the news screen with a title and an item key in its intent, then checks that the WebView
 * receives HTML containing the seeded text. Whichever of the two WebView load calls the screen
 * makes is accepted.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZuiXinZiXunActivityTest {

    @Test
    public void showsTheNewsItem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZuiXinZiXunActivity.class)
                .putExtra("xieYiTitle", "最新资讯").putExtra("xieYiUrl", "zx1");
        ZuiXinZiXunActivity screen = Robolectric.buildActivity(ZuiXinZiXunActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.xieYi_wb_content);
        // The content arrives after a backend request, so the test waits until the shadow has
        // recorded either loadData or loadDataWithBaseURL.
        TestBackend.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null || shadowOf(web).getLastLoadData() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL() != null ? shadowOf(web).getLastLoadDataWithBaseURL().data
                : shadowOf(web).getLastLoadData().data;
        assertTrue(html.contains("招聘旺季"));
    }
}
