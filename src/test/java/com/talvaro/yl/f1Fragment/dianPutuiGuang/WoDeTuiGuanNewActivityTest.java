/*
 * Follows a paid red packet from the list in WoDeTuiGuanNewActivity to its detail in
 * TuiGuanXiangQingNewActivity and on to its claims in WoDeTuiGuanLingQuJiLuActivity, each screen
 * built with the intent the previous one started. A second test checks the empty-state message
 * when the user has no packet. The static helpers build a screen from an intent, wait for a
 * pull-to-refresh list to pass two adapter rows, and read a text from a row built by the adapter.
 */
package com.talvaro.yl.f1Fragment.dianPutuiGuang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class WoDeTuiGuanNewActivityTest {

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass rewrites the component, so an intent captured from another screen, or a bare
        // one, opens the class given.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static ListView list(Activity activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.shjl_listView)).getRefreshableView();
        // More than two adapter rows is what both list screens here reach with the seeded data.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return list;
    }

    static String rowText(ListView list, int position, int id) {
        ListAdapter adapter = list.getAdapter();
        // Builds a fresh row view for the position from the adapter instead of relying on laid-out
        // children.
        View row = adapter.getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMyPromotionsThenOneWithItsClaims() {
        Map<String, Object> user = SeededRows.user(true);
        Store store = SeededRows.store();
        // A paid packet of 12.5 split into 5 with partnumgo 2 and range type 3, followed by two
        // claims of 2.5 and 1.5.
        Map<String, Object> packet = store.insert("redpacks", Store.row("userid", user.get("id"), "infoid", "", "price", 12.5, "num", 5,
                "partnumgo", 2, "got", 4.0, "password", "", "hongbaotype", "3", "address", "中山路1号", "cityname", "石家庄市",
                "countyname", "桥东区", "ispay", "1", "addtime", Store.now()));
        store.insert("redpackgets", Store.row("redid", packet.get("id"), "userid", "x", "nick_name", "小王", "price", 2.5, "time", Store.now()));
        store.insert("redpackgets", Store.row("redid", packet.get("id"), "userid", "y", "nick_name", "小李", "price", 1.5, "time", Store.now()));

        WoDeTuiGuanNewActivity mine = start(WoDeTuiGuanNewActivity.class, new Intent().putExtra("storeId", "s1"));
        ListView rows = list(mine);
        // The price is shown to two decimals with U币: 12.5 becomes 12.50U币.
        assertEquals("12.50U币", rowText(rows, 1, R.id.wdtg_tv_price));
        rows.performItemClick(null, 1, 0);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        // The detail screen receives the packet id in tiGuangid.
        assertEquals(String.valueOf(packet.get("id")), detail.getStringExtra("tiGuangid"));

        TuiGuanXiangQingNewActivity one = start(TuiGuanXiangQingNewActivity.class, detail);
        TextView left = one.findViewById(R.id.tgxq_tv_shengYuHongBaoGeShu);
        TestBackend.waitFor(() -> left.getText().length() > 0);
        // Remaining packets are num minus partnumgo: 5 - 2 = 3; after partnumgo becomes 3 the
        // reload shows 5 - 3 = 2.
        assertEquals("3", left.getText().toString());
        assertEquals("三公里", ((TextView) one.findViewById(R.id.tgxq_tv_fanWei)).getText().toString());
        // A pull-down reloads the detail.
        packet.put("partnumgo", 3);
        ((PullToRefreshBase.OnRefreshListener2) one).onPullDownToRefresh(null);
        TestBackend.waitFor(() -> left.getText().toString().equals("2"));

        one.findViewById(R.id.tgxq_ll_lingQuJilv).performClick();
        WoDeTuiGuanLingQuJiLuActivity claims = start(WoDeTuiGuanLingQuJiLuActivity.class, shadowOf(one).getNextStartedActivity());
        ListView claimRows = list(claims);
        // The claims appear in the order inserted: 小王 at position 1, 小李 with 1.50U币 at position 2.
        assertEquals("小王", rowText(claimRows, 1, R.id.wdtg_tv_name));
        assertEquals("1.50U币", rowText(claimRows, 2, R.id.wdtg_tv_price));
    }

    @Test
    public void showsWhenThereIsNoPromotionYet() {
        SeededRows.user(true);
        // This fresh user has no packets, so the list shows the empty message and layout.
        WoDeTuiGuanNewActivity mine = start(WoDeTuiGuanNewActivity.class, new Intent().putExtra("storeId", "s2"));
        TextView message = mine.findViewById(R.id.shjl_tv_message);
        TestBackend.waitFor(() -> message.getText().length() > 0);
        assertEquals("还没有推广交易喔~", message.getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.shjl_ll_kong).getVisibility());
    }
}
