/*
 * Opens the agreement list, taps an entry, and checks that the banner message screen is started
 * with that agreement's key.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.BannerMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The agreement list opens the tapped agreement. */
@RunWith(RobolectricTestRunner.class)
public class XieYiLieBiaoActivityTest {
    @Test
    public void opensTheTappedAgreement() {
        XieYiLieBiaoActivity activity = Robolectric.buildActivity(XieYiLieBiaoActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ubjyjl_listView)).getRefreshableView();
        TestBackend.waitFor(() -> list.getAdapter() != null);
        // The tap is only made once the adapter exists, since the list fills after setup returns.
        list.performItemClick(null, 2, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerMessageActivity.class.getName(), opened.getComponent().getClassName());
        // The key travels under the xieYiUrl extra and is compared as an exact literal.
        assertEquals("D21C5011E2CC469292F7D398FF9FC9A6", opened.getStringExtra("xieYiUrl"));
    }
}
