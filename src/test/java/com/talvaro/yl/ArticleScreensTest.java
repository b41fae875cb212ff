/*
 * Drives three article screens through one helper, since they share the title, WebView and
 * empty-panel ids. It checks that known text appears for real ids and that nothing loads for an
 * unknown one.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** An agreement, a policy or a news article read in the WebView. */
@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {
    /**
     * Passes the title and article id as the xieYiTitle and xieYiUrl extras and checks that the
     * title is echoed. It then returns the HTML last given to loadDataWithBaseURL, or null when
     * the empty panel showed instead.
     */
    private static String shown(Class<? extends Activity> screen, String title, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("xieYiTitle", title).putExtra("xieYiUrl", id);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.rzxy_tv_title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.xieYi_wb_content));
        // Either outcome satisfies the condition, so an unknown id leads to the null return below.
        TestBackend.waitFor(() -> web.getLastLoadDataWithBaseURL() != null || activity.findViewById(R.id.fbgl_ll_kong).getVisibility() == View.VISIBLE);
        return web.getLastLoadDataWithBaseURL() == null ? null : web.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void agreementPolicyAndNewsShowTheirText() {
        assertTrue(shown(RuZhuXieYiActivity.class, "买家时代服务协议", "E14EB3B897AD4E97947FD4D95A978ADC").contains("请如实描述需求"));
        assertTrue(shown(TuiGuanZhengCeActivity.class, "展业规则", "CE7D97B0B58744FE82F4672725FA7324").contains("名片信息须真实有效"));
        assertTrue(shown(KuaiBaoXiangQingActivity.class, "快报", "73E4206B7A13405A9D2CFF729AD38D7B").contains("每人可领取一次"));
    }

    @Test
    public void anUnknownArticleShowsTheEmptyPanel() {
        // This id matches no article, so the screen shows its empty panel and loads no HTML.
        assertEquals(null, shown(RuZhuXieYiActivity.class, "协议", "NO-SUCH-ARTICLE"));
    }
}
