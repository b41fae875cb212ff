/*
 * Stores a need favourite (type xq) and a service favourite (type fw) for the logged-in user, then
 * checks both tabs. The need tab comes first with one row showing the need's category. The service
 * tab lists the service, and each row's delete button removes its favourites row until none are
 * left for the user.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

/** My favourite needs and services; a favourite is removed by its row's delete button. */
@RunWith(RobolectricTestRunner.class)
public class ShouCangLiShiJiLuActivityTest {
    @Test
    public void needsThenServicesAndDelete() {
        Store store = TestBackend.get().store;
        Map<String, Object> me = MeTabUsers.login("13700000824");
        Map<String, Object> need = store.insert("demands", Store.row("user_id", "x", "title", "修电脑", "sanji", "电脑维修", "state", "0",
                "pubTime", Store.now(), "endTime", "2099-01-01 00:00:00"));
        Map<String, Object> service = store.insert("services", Store.row("userid", "y", "title", "上门开锁", "price", "50", "addtime", Store.now()));
        store.insert("favorites", Store.row("userid", me.get("id"), "infoid", need.get("id"), "type", "xq", "addtime", Store.now()));
        store.insert("favorites", Store.row("userid", me.get("id"), "infoid", service.get("id"), "type", "fw", "addtime", Store.now()));
        ShouCangLiShiJiLuActivity activity = Robolectric.buildActivity(ShouCangLiShiJiLuActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lsjl_litView)).getRefreshableView();
        // Two favourites exist but one row is expected, so the screen opens on needs and lists
        // just that type.
        TestBackend.waitFor(() -> list.getAdapter() != null && MeTabUsers.adapter(list).getCount() == 1);
        View row = MeTabUsers.adapter(list).getView(0, null, list);
        assertEquals("电脑维修", ((TextView) row.findViewById(R.id.lsjl_tv_xq_fenLei)).getText().toString());

        activity.findViewById(R.id.rb_btm_fuWu).performClick();
        // Both tabs hold one row, so the switch is detected by the item's type; a count check
        // would pass before the reload.
        TestBackend.waitFor(() -> MeTabUsers.adapter(list).getItem(0) instanceof com.talvaro.yl.Model.F5Model.ChanKanFuWuModel.ObjBean);
        MeTabUsers.adapter(list).getView(0, null, list).findViewById(R.id.btn_del).performClick();
        TestBackend.waitFor(() -> store.where("favorites", "infoid", service.get("id")).isEmpty());
        activity.findViewById(R.id.rb_btm_xuQiu).performClick();
        // A count of 1 alone would also match the service list if it had not yet dropped the
        // deleted row, so the item type is checked too.
        TestBackend.waitFor(() -> MeTabUsers.adapter(list).getCount() == 1 && !(MeTabUsers.adapter(list).getItem(0) instanceof com.talvaro.yl.Model.F5Model.ChanKanFuWuModel.ObjBean));
        MeTabUsers.adapter(list).getView(0, null, list).findViewById(R.id.btn_del).performClick();
        TestBackend.waitFor(() -> store.where("favorites", "infoid", need.get("id")).isEmpty());
        assertTrue(store.where("favorites", "userid", me.get("id")).isEmpty());
        // The list empties after the last delete's reload, so the count is waited for rather than
        // asserted.
        TestBackend.waitFor(() -> MeTabUsers.adapter(list).getCount() == 0);
    }
}
