/*
 * Checks two service-list screens opened with a userID extra. The enterprise list for a seeded
 * shop owner shows the service and opens FuWuActivity when tapped. The personal list for an
 * unknown user shows its empty panel.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.clickRow;
import static com.talvaro.yl.f1Fragment.HomeFixtures.next;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QiYeFuWuListActivityTest {
    // The services of a user (enterprise or personal list); a row opens the service.
    @Test
    public void listsAUsersServices() {
        Map<String, Object> shop = DianPuXiangQingActivityTest.shopWithService("13900030151", "家电维修");
        String owner = String.valueOf(shop.get("userid"));
        QiYeFuWuListActivity a = start(QiYeFuWuListActivity.class, "userID", owner, "fuWuTitle", "企业服务");
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.wdyq_listView)).getRefreshableView();
        waitRows(list, 1);
        // Position 1 is the seeded service, because the pull-to-refresh list places an entry ahead
        // of the data rows.
        clickRow(list, 1);
        Intent open = next(a);
        assertEquals(FuWuActivity.class.getName(), open.getComponent().getClassName());

        GeRenFuWuListActivity b = start(GeRenFuWuListActivity.class, "userID", "nobody", "fuWuTitle", "个人服务");
        // The userID "nobody" matches no seeded user, so nothing loads and the screen makes
        // lsjl_ll_kong visible.
        TestBackend.waitFor(() -> b.findViewById(R.id.lsjl_ll_kong).getVisibility() == android.view.View.VISIBLE);
    }
}
