/*
 * Tests the service search screen. An empty query only shows a toast. A matching query lists a
 * shop's service, and tapping that row opens FuWuActivity. A new screen then shows the saved
 * search history and an empty panel for a query with no match. The second test calls the pull-up
 * handler before any search and checks that no data row is added.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.click;
import static com.talvaro.yl.f1Fragment.HomeFixtures.clickRow;
import static com.talvaro.yl.f1Fragment.HomeFixtures.login;
import static com.talvaro.yl.f1Fragment.HomeFixtures.next;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitToast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SouSuoFuWuActivityTest {
    // A search finds the service, keeps the word in the history and opens the service.
    @Test
    public void searchesServicesAndKeepsTheWord() {
        DianPuXiangQingActivityTest.shopWithService("13900030061", "空调清洗特惠");
        login("13900030062");
        SouSuoFuWuActivity a = start(SouSuoFuWuActivity.class);
        // Searching with an empty input only shows a toast, so it is tried before any text is set.
        click(a, R.id.ssfw_tv_souSuo);
        waitToast("请输入搜索内容");
        ((EditText) a.findViewById(R.id.ssfw_et_shuRu)).setText("空调清洗");
        click(a, R.id.ssfw_tv_souSuo);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.shjl_listView)).getRefreshableView();
        waitRows(list, 1);
        // Row 1 is the first result, because position 0 of the pull-to-refresh list is its header.
        clickRow(list, 1);
        Intent open = next(a);
        assertEquals(FuWuActivity.class.getName(), open.getComponent().getClassName());
        // When opened from search, isQingHongBao is passed as the string 0.
        assertEquals("0", open.getStringExtra("isQingHongBao"));

        SouSuoFuWuActivity again = start(SouSuoFuWuActivity.class);
        // A fresh screen lists the earlier query in its history, which shows that the word was
        // kept.
        waitRows((ListView) again.findViewById(R.id.ssfw_list_fuWuJiLu), 1);
        ((EditText) again.findViewById(R.id.ssfw_et_shuRu)).setText("没有这种服务");
        click(again, R.id.ssfw_tv_souSuo);
        com.talvaro.yl.TestBackend.waitFor(() -> again.findViewById(R.id.ssfw_ll_kongFuWu).getVisibility() == android.view.View.VISIBLE);
    }

    // Pulling up before any search adds no page to the empty list.
    @Test
    public void pullUpBeforeAnySearchKeepsTheListEmpty() {
        DianPuXiangQingActivityTest.shopWithService("13900030063", "家电维修上门");
        login("13900030064");
        SouSuoFuWuActivity a = start(SouSuoFuWuActivity.class);
        // A null view is passed because the handler is called directly, and only the list contents
        // are checked afterwards.
        a.onPullUpToRefresh(null);
        // Pending backend work is settled and the main looper is drained, so any late page would
        // already be bound before the rows are counted.
        com.talvaro.yl.TestBackend.settle();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, HomeFixtures.dataRows(((PullToRefreshListView) a.findViewById(R.id.shjl_listView)).getRefreshableView()));
    }
}
