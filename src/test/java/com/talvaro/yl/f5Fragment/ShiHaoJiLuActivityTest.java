/*
 * Seeds the user with 100 U币, an owner with two demands, and two offers by the user: a picked one
 * (iscj 2) and a waiting one (iscj 1) with a later addtime. Confirming the picked offer through
 * its dialog sets iscj to 3 and credits the owner 20. Withdrawing the waiting offer deletes it and
 * leaves one row.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** My offers; a chosen one is confirmed and paid in U币, a waiting one is withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class ShiHaoJiLuActivityTest {
    /**
     * Builds the row from the unwrapped adapter, so positions ignore the pull-to-refresh header.
     */
    private static View row(ListView list, int position) {
        return MeTabUsers.adapter(list).getView(position, null, list);
    }

    @Test
    public void confirmsOneDealAndCancelsAnOffer() {
        Store store = TestBackend.get().store;
        Map<String, Object> me = MeTabUsers.login("13700000825", "ubi", 100.0);
        Map<String, Object> owner = store.insert("users", Store.row("phone", "13700000826", "nickname", "需求方", "ubi", 0.0));
        Map<String, Object> needA = store.insert("demands", Store.row("user_id", owner.get("id"), "title", "刷墙", "state", "0"));
        Map<String, Object> needB = store.insert("demands", Store.row("user_id", owner.get("id"), "title", "通下水道", "state", "0"));
        Map<String, Object> chosen = store.insert("offers", Store.row("infoid", needA.get("id"), "userid", me.get("id"), "needuserid", owner.get("id"),
                "price", 20.0, "addprice", 0.0, "iscj", "2", "addtime", "2026-01-01 10:00:00"));
        Map<String, Object> waiting = store.insert("offers", Store.row("infoid", needB.get("id"), "userid", me.get("id"), "needuserid", owner.get("id"),
                "price", 10.0, "addprice", 0.0, "iscj", "1", "addtime", "2026-01-02 10:00:00"));
        ShiHaoJiLuActivity activity = Robolectric.buildActivity(ShiHaoJiLuActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.shjl_listView)).getRefreshableView();
        TestBackend.waitFor(() -> list.getAdapter() != null && MeTabUsers.adapter(list).getCount() == 2);
        // The row's buttons take the row's position as their id, so they are found by their words.
        MeTabUsers.find(row(list, 1), "确认交易").performClick();
        // The row button only opens a dialog; the store changes after its refresh_btn_load button
        // is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.refresh_btn_load).performClick();
        TestBackend.waitFor(() -> "交易成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", chosen.get("iscj"));
        // The owner started at 0 U币, so the balance now equals the offer's price of 20.
        assertEquals(20.0, (Double) owner.get("ubi"), 0.001);

        // The list reloads after the deal; waiting for two rows again makes the next row read come
        // from the new data.
        TestBackend.waitFor(() -> MeTabUsers.adapter(list).getCount() == 2);
        MeTabUsers.find(row(list, 0), "取消示好").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.refresh_btn_load).performClick();
        TestBackend.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(store.find("offers", "id", waiting.get("id")));
        TestBackend.waitFor(() -> MeTabUsers.adapter(list).getCount() == 1);
        assertEquals("需求方", ((TextView) row(list, 0).findViewById(R.id.f2_tv_faBuUsername)).getText().toString());
    }
}
