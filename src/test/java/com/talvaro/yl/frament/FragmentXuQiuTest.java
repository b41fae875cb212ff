/*
 * Robolectric tests of the demand hall, which HomeActivity's second tab shows when no user is
 * logged in before launch. Each test stores city 110100 as the current city, seeds demands there,
 * and waits for the category tabs and the list to load. positionOf locates a demand's row by id.
 * The first test opens and closes the time filter dialog, then logs in and taps a demand to check
 * the detail screen's intent. The second narrows the list by a category from the second tab and
 * checks that pulling down brings the whole tab back.
 */
package com.talvaro.yl.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.HomeActivity;
import com.talvaro.yl.HomeActivityTest;
import com.talvaro.yl.Model.f2Model.KuaiXuanContentModel;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f2Fragment.XuQiuXingQingActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import backend.Store;

/**
 * Positions are looked up again after each change, since the header rows and a reload can move a
 * row.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentXuQiuTest {
    /** The list position of the demand, or -1 while it isn't shown. */
    static int positionOf(ListView list, Object id) {
        // Unlike the red packets tab's version, every row between the headers and the footers is
        // cast to a demand ObjBean; a row of any other type there would throw ClassCastException.
        for (int p = list.getHeaderViewsCount(); p < list.getAdapter().getCount() - list.getFooterViewsCount(); p++) {
            if (id.equals(((KuaiXuanContentModel.ObjBean) list.getAdapter().getItem(p)).getId())) {
                return p;
            }
        }
        return -1;
    }

    @Test
    public void demandHallListsTheCitysDemandsAndOpensOneOnceLoggedIn() {
        Store store = TestBackend.get().store;
        Map<String, Object> user = store.insert("users", Store.row("phone", "13800120001", "nickname", "小李", "ubi", 0.0));
        Map<String, Object> d = store.insert("demands", Store.row("user_id", user.get("id"), "title", "刷墙", "sanji", "墙面翻新",
                "system_code", "100101", "system_codeii", "1001", "province", "110000", "city", "110100", "county", "110101",
                "weidu", "39.91", "jingdu", "116.40", "state", "0", "pubTime", Store.now(), "endTime", "2099-01-01 00:00:00"));
        // Set before launch so the hall's first request is for this city.
        PrefUtils.setString("dangQianChengShiWeiZhiPre", "110100");
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.home_rb_2).performClick();
        TestBackend.waitFor(() -> HomeActivityTest.shown(home) instanceof FragmentXuQiu);
        Fragment hall = HomeActivityTest.shown(home);
        TabLayout tabs = hall.getView().findViewById(R.id.f1_tl_title);
        // More than one tab means the category titles have loaded.
        TestBackend.waitFor(() -> tabs.getTabCount() > 1);
        // The demand rows live in the ListView inside the pull-to-refresh frame.
        ListView list = ((PullToRefreshListView) hall.getView().findViewById(R.id.f2_listView)).getRefreshableView();
        TestBackend.waitFor(() -> list.getAdapter() != null && positionOf(list, d.get("id")) > 0);

        hall.getView().findViewById(R.id.f2_btn_timeShaiXuan).performClick();
        // The time filter opens as a dialog that has a load button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.refresh_btn_load));
        // The dialog is closed with its back button so the later tap reaches the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.refresh_btn_back).performClick();

        // The login is stored only after the list has loaded and just before the tap.
        PrefUtils.setString(Confing.userIDPre, (String) user.get("id"));
        list.performItemClick(null, positionOf(list, d.get("id")), 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(XuQiuXingQingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(d.get("id"), open.getStringExtra("needid"));
        // The title extra carries the demand's sanji, "墙面翻新", not its own title "刷墙".
        assertEquals("墙面翻新", open.getStringExtra("xuQiuTitle"));
    }

    // After a category is picked, pulling down goes back to the whole tab.
    @Test
    public void pullingDownAfterACategoryShowsTheWholeTab() {
        Store store = TestBackend.get().store;
        Map<String, Object> user = store.insert("users", Store.row("phone", "13800120002", "nickname", "小周", "ubi", 0.0));
        // The two demands differ in category: 100101 under 1001 here, 100201 under 1002 below.
        Map<String, Object> cleaning = store.insert("demands", Store.row("user_id", user.get("id"), "title", "擦窗", "sanji", "日常保洁",
                "system_code", "100101", "system_codeii", "1001", "city", "110100", "state", "0", "pubTime", Store.now(), "endTime", "2099-01-01 00:00:00"));
        Map<String, Object> nanny = store.insert("demands", Store.row("user_id", user.get("id"), "title", "找保姆", "sanji", "住家保姆",
                "system_code", "100201", "system_codeii", "1002", "city", "110100", "state", "0", "pubTime", Store.now(), "endTime", "2099-01-01 00:00:00"));
        PrefUtils.setString("dangQianChengShiWeiZhiPre", "110100");
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.home_rb_2).performClick();
        TestBackend.waitFor(() -> HomeActivityTest.shown(home) instanceof FragmentXuQiu);
        FragmentXuQiu hall = (FragmentXuQiu) HomeActivityTest.shown(home);
        TabLayout tabs = hall.getView().findViewById(R.id.f1_tl_title);
        ListView list = ((PullToRefreshListView) hall.getView().findViewById(R.id.f2_listView)).getRefreshableView();
        // Both the tabs and the nanny demand must be shown before a category is picked, so the
        // later check for its absence means something.
        TestBackend.waitFor(() -> tabs.getTabCount() > 1 && list.getAdapter() != null && positionOf(list, nanny.get("id")) > 0);
        // Index 1 is the second tab.
        tabs.getTabAt(1).select();
        // The category grid has no view id to find it by, so it is read from the fragment's field.
        GridView categories = ReflectionHelpers.getField(hall, "time_sx_lv_gridView");
        TestBackend.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        categories.performItemClick(null, 0, 0);
        // After picking the first category, only the cleaning demand is expected in the list.
        TestBackend.waitFor(() -> positionOf(list, cleaning.get("id")) > 0 && positionOf(list, nanny.get("id")) < 0);
        // Called directly with a null view, as the pull-down gesture's callback.
        hall.onPullDownToRefresh(null);
        TestBackend.waitFor(() -> positionOf(list, nanny.get("id")) > 0);
        // The filter button's label must return to its default text as well.
        assertEquals("行业类别", ((Button) hall.getView().findViewById(R.id.f2_btn_ShaiXuan)).getText().toString());
    }
}
