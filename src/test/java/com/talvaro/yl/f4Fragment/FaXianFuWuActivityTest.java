/*
 * Exercises the service discovery screen for one category. Two services are seeded under code
 * 300201, one from a type 1 shop and one from a type 2 shop, in different counties of city 130100.
 * The test then covers list clicks with and without a login, the tab that narrows the list to
 * companies, the time filter popup and the district popup. It waits on the backend after each step
 * because every reload is asynchronous.
 */
package com.talvaro.yl.f4Fragment;

import static com.talvaro.yl.f2Fragment.DemandData.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import android.support.design.widget.TabLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f2Fragment.TimeShaiXuanAdapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FaXianFuWuActivityTest {

    /**
     * Seeds a user, a shop of the given type named after the title, and a service owned by that
     * user in city 130100 and the given county. It returns the inserted service row so that its id
     * can be compared with intent extras.
     */
    private static Map<String, Object> service(String title, String shopType, String county) {
        String owner = user(title, 0, false);
        store().insert("shops", Store.row("userid", owner, "type", shopType, "strorename", title));
        return store().insert("services", Store.row("userid", owner, "title", title, "remark", "", "price", "60",
                "system_code", "300201", "system_codeii", "3002", "city", "130100", "county", county, "addtime", Store.now()));
    }

    private static ListView list(FaXianFuWuActivity activity) {
        // The pull-to-refresh wrapper holds the real ListView, whose adapter also counts header
        // and footer rows.
        return ((PullToRefreshListView) activity.findViewById(R.id.f2_listView)).getRefreshableView();
    }

    private static int rows(FaXianFuWuActivity activity) {
        ListView list = list(activity);
        // Counts only data rows by subtracting headers and footers. It returns -1 while no adapter
        // is set, so a wait for a row count cannot pass before the first load.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static GridView popupGrid() {
        // Both filter buttons open a PopupWindow, so the latest one is taken from the application
        // shadow and its grid is looked up by id.
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(R.id.tjs_gv_shiJian);
    }

    @Test
    public void browsesServicesOfACategoryWithFilters() {
        Map<String, Object> personal = service("钢琴陪练", "1", "130102");
        service("钢琴学校", "2", "130103");
        // City code 130100 matches both seeded services, so both are listed before any filter is
        // applied.
        PrefUtils.setString("dangQianChengShiWeiZhiPre", "130100");
        PrefUtils.setString("dangQianChengShiStr_Pre", "石家庄市");
        // The category id is the services' system_code, and the screen title adds "服务" to the
        // passed name.
        Intent intent = new Intent().putExtra("titleName", "钢琴").putExtra("titleID", "300201");
        FaXianFuWuActivity activity = Robolectric.buildActivity(FaXianFuWuActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> rows(activity) == 2);
        assertEquals("钢琴服务", text(activity.getWindow().getDecorView(), R.id.f4_tv_title));

        // Not logged in: the login prompt; logged in: the service.
        list(activity).performItemClick(null, 1, 1);
        // Confirming the prompt starts LoginActivity, which is checked next.
        clickInDialog(R.id.refresh_btn_load);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Storing a user id in this preference counts as logged in for the next click.
        PrefUtils.setString(Confing.userIDPre, user("找服务", 0, false));
        list(activity).performItemClick(null, 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FuWuActivity.class.getName(), open.getComponent().getClassName());
        // The opened service is the personal one, identified by the id of its seeded row.
        assertEquals(personal.get("id"), open.getStringExtra("fuWuID"));

        // 企业 lists the company's service only.
        ((TabLayout) activity.findViewById(R.id.f2_lb)).getTabAt(2).select();
        TestBackend.waitFor(() -> rows(activity) == 1);

        // A time range: the button shows it and its row stays highlighted.
        Object shown = list(activity).getAdapter();
        activity.findViewById(R.id.f2_btn_timeShaiXuan).performClick();
        GridView times = popupGrid();
        // Grid position 2 is the one-week range, whose label the button then shows.
        times.performItemClick(null, 2, 2);
        assertEquals("1周内", ((android.widget.Button) activity.findViewById(R.id.f2_btn_timeShaiXuan)).getText().toString());
        // The adapter records the tapped position 2 as its selection.
        assertEquals(Integer.valueOf(2), ((TimeShaiXuanAdapter) times.getAdapter()).getSelectedCount());
        TestBackend.waitFor(() -> list(activity).getAdapter() != shown && rows(activity) == 1);

        // A district of the city.
        ((TabLayout) activity.findViewById(R.id.f2_lb)).getTabAt(0).select();
        TestBackend.waitFor(() -> rows(activity) == 2);
        activity.findViewById(R.id.f2_btn_quYu).performClick();
        // Waits until a new popup, the district one, replaces the time popup as the latest.
        TestBackend.waitFor(() -> popupGrid() != times);
        popupGrid().performItemClick(null, 0, 0);
        // District 0 of the city is 长安区, and only one of the two seeded counties passes it.
        assertEquals("长安区", ((android.widget.Button) activity.findViewById(R.id.f2_btn_quYu)).getText().toString());
        TestBackend.waitFor(() -> rows(activity) == 1);
    }
}
