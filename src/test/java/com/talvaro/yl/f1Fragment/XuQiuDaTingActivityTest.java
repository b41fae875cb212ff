/*
 * Drives XuQiuDaTingActivity under Robolectric against demand rows seeded into the store, checking
 * the first-tab list and how tab, label and pull-down filters combine. Each test seeds demands
 * under a city code no other test here uses, logs in as a different user than the demands' owner,
 * and stores that code under dangQianChengShiWeiZhiPre before starting the screen, so the list
 * holds only that test's rows. Loading is asynchronous, so every check polls with
 * TestBackend.waitFor on tab or row counts instead of reading them once.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.clickRow;
import static com.talvaro.yl.f1Fragment.HomeFixtures.login;
import static com.talvaro.yl.f1Fragment.HomeFixtures.next;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.store;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f2Fragment.XuQiuXingQingActivity;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class XuQiuDaTingActivityTest {
    // The hall lists the city's open demands under the first tab; a row opens the demand.
    @Test
    public void listsTheCitysDemands() {
        // The demand belongs to a separate user, so the viewer who logs in below sees someone
        // else's demand in the hall.
        Object owner = HomeFixtures.user("13900030131").get("id");
        // An endTime far in the future and state "0" keep the row among the open demands the hall
        // lists; the generated id is kept to compare with the needid extra at the end.
        Object d = store().insert("demands", Store.row("user_id", owner, "title", "搬家", "remark", "三楼", "sanji", "日常保洁",
                "system_code", "100101", "system_codeii", "1001", "city", "999301",
                "pubTime", Store.now(), "endTime", "2999-01-01 00:00:00", "state", "0", "looknum", 0)).get("id");
        login("13900030132");
        // Set before the screen starts so its first load already uses this city, which matches the
        // seeded row's city column.
        PrefUtils.setString("dangQianChengShiWeiZhiPre", "999301");
        XuQiuDaTingActivity a = start(XuQiuDaTingActivity.class);
        android.support.design.widget.TabLayout tabs = a.findViewById(R.id.f1_tl_title);
        // Tabs appear only after the categories load, and the list is read only after that.
        TestBackend.waitFor(() -> tabs.getTabCount() > 0);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.f2_listView)).getRefreshableView();
        // The seeded demand is then clicked at position 1, because position 0 of a
        // PullToRefreshListView's list is the library's header.
        waitRows(list, 1);
        TestBackend.waitFor(() -> System.currentTimeMillis() > 0);
        clickRow(list, 1);
        // next returns the intent the row click started, which must target XuQiuXingQingActivity
        // and carry the demand id as a string in needid.
        Intent open = next(a);
        assertEquals(XuQiuXingQingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(String.valueOf(d), open.getStringExtra("needid"));
    }

    // After a label is picked, pulling down goes back to the whole tab (not the label under the tab's flag).
    @Test
    public void pullingDownAfterALabelShowsTheWholeTab() {
        // Three demands in one city with different category codes, so the tab and label filters
        // can be told apart by row counts.
        Object owner = HomeFixtures.user("13900030133").get("id");
        for (String[] c : new String[][]{{"100101", "1001"}, {"100201", "1002"}, {"200101", "2001"}}) {
            store().insert("demands", Store.row("user_id", owner, "title", "找人" + c[0], "system_code", c[0], "system_codeii", c[1],
                    "city", "999302", "pubTime", Store.now(), "endTime", "2999-01-01 00:00:00", "state", "0"));
        }
        login("13900030134");
        PrefUtils.setString("dangQianChengShiWeiZhiPre", "999302");
        XuQiuDaTingActivity a = start(XuQiuDaTingActivity.class);
        android.support.design.widget.TabLayout tabs = a.findViewById(R.id.f1_tl_title);
        // At least two tabs are needed because the tab at index 1 is selected below.
        TestBackend.waitFor(() -> tabs.getTabCount() > 1);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.f2_listView)).getRefreshableView();
        // With no tab or label filter all three seeded demands show.
        TestBackend.waitFor(() -> HomeFixtures.dataRows(list) == 3);
        tabs.getTabAt(1).select();
        // Worked counts: 3 rows unfiltered, 2 once tab 1 is selected, 1 after label 0; the
        // pull-down must then give 2, not 3 and not 1.
        TestBackend.waitFor(() -> HomeFixtures.dataRows(list) == 2);
        // The label grid is a private field read by reflection under the name time_sx_lv_gridView,
        // so renaming that field breaks this test.
        android.widget.GridView labels = org.robolectric.util.ReflectionHelpers.getField(a, "time_sx_lv_gridView");
        TestBackend.waitFor(() -> HomeFixtures.dataRows(labels) == 2);
        clickRow(labels, 0);
        TestBackend.waitFor(() -> HomeFixtures.dataRows(list) == 1);
        // The pull-down handler is called directly with a null view, so it must cope without its
        // argument.
        a.onPullDownToRefresh(null);
        // Expecting 2 shows the refresh keeps the tab's filter while dropping the picked label.
        TestBackend.waitFor(() -> HomeFixtures.dataRows(list) == 2);
    }
}
