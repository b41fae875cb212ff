/*
 * Checks the list of the logged-in user's demands. A seeded demand with one offer shows 1人示好. A
 * row opens FaBuXuQiuFirstXiangQingActivity, and the publish button opens ZuiXinFaBuXuQiuActivity.
 * A user with no demands gets the empty panel instead.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.click;
import static com.talvaro.yl.f1Fragment.HomeFixtures.clickRow;
import static com.talvaro.yl.f1Fragment.HomeFixtures.login;
import static com.talvaro.yl.f1Fragment.HomeFixtures.next;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.store;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f5Fragment.FaBuXuQiuFirstXiangQingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class WoDeXuQiuKongActivityTest {
    // My demands with their counts; a row opens the demand, 发布 opens the form.
    @Test
    public void listsMyDemands() {
        String me = login("13900030111");
        // The demand is tied to the user through user_id and kept open with a far endTime; its id
        // links the offer row below.
        Object d = store().insert("demands", Store.row("user_id", me, "title", "找月嫂", "remark", "42天", "sanji", "月嫂",
                "pubTime", Store.now(), "endTime", "2999-01-01 00:00:00", "state", "0")).get("id");
        // One offer row for the demand, from another user id, gives the count of one shown on the
        // row.
        store().insert("offers", Store.row("infoid", d, "userid", "x", "iscj", "1"));
        WoDeXuQiuKongActivity a = start(WoDeXuQiuKongActivity.class);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.wo_de_xuQiu_listView)).getRefreshableView();
        // Rows load asynchronously; row 1 is the first demand because position 0 is the list
        // header.
        waitRows(list, 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("1人示好", ((TextView) row.findViewById(R.id.home_xq_tv_shiHao)).getText().toString());
        clickRow(list, 1);
        assertEquals(FaBuXuQiuFirstXiangQingActivity.class.getName(), next(a).getComponent().getClassName());
        click(a, R.id.wo_de_xuQiu_faBuXuQiu);
        assertEquals(ZuiXinFaBuXuQiuActivity.class.getName(), next(a).getComponent().getClassName());
    }

    // Without demands the empty panel shows.
    @Test
    public void noDemandsShowsTheEmptyPanel() {
        login("13900030112");
        WoDeXuQiuKongActivity a = start(WoDeXuQiuKongActivity.class);
        // The empty panel appears only after the backend answers with no rows, so the test waits
        // for it.
        TestBackend.waitFor(() -> a.findViewById(R.id.wdxq_ll_kong).getVisibility() == View.VISIBLE);
    }
}
