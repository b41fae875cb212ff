/*
 * Walks the electronic receipt screens for one dealt offer. The list shows the offer with the
 * seller's name, and a pull-up finds no further page. A row tap opens the receipt detail, whose
 * times come from the offer's addtime and billtime. The row's delete button then removes the
 * receipt, so a fresh list shows the empty note.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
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

/** Electronic receipts (nothing starts the list): a dealt offer's receipt, its detail, and swipe-delete. */
@RunWith(RobolectricTestRunner.class)
public class DianZiHuiZhiActivityTest {
    /**
     * Waits for the asynchronous load, then returns the adapter wrapped inside the header adapter,
     * so counts exclude header and footer rows.
     */
    private static BaseAdapter adapter(DianZiHuiZhiActivity activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.dzhz_lv)).getRefreshableView();
        TestBackend.waitFor(() -> list.getAdapter() != null);
        return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void listsOpensAndDeletesAReceipt() {
        Map<String, Object> owner = Seed.login("13960000041", 0);
        Map<String, Object> seller = Seed.user("13960000042");
        // Status "3" marks the offer as dealt, which gives it a receipt; 8 is its amount.
        Map<String, Object> offer = Seed.offer(Seed.demand(owner.get("id"), "修六楼水管"), seller.get("id"), 8, "3");
        // Fixed times let the detail text below be compared exactly.
        offer.put("addtime", "2026-01-02 10:00:00");
        offer.put("billtime", "2026-01-03 11:00:00");

        DianZiHuiZhiActivity list = Robolectric.buildActivity(DianZiHuiZhiActivity.class).setup().get();
        BaseAdapter adapter = adapter(list);
        assertEquals(1, adapter.getCount());
        // Triggering a pull-up directly with one receipt loaded asks for another page and gets the
        // last-data toast.
        list.onPullUpToRefresh(null);
        Seed.awaitToast("这是最后数据了");
        // getView builds the row without a parent so it can be searched and clicked outside the
        // list.
        View row = adapter.getView(0, null, null);
        // The seller was seeded by phone number, so the name shown is 用户 followed by that number.
        assertEquals("成交方: 用户13960000042", ((TextView) row.findViewById(R.id.dzhz_tv_faBuFa)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(offer.get("id"), detail.getStringExtra("dianZiHuiZhiId"));
        // The detail screen is built here from the captured intent, because Robolectric only
        // records started activities.
        HuiZhiXiangQingActivity receipt = Robolectric.buildActivity(HuiZhiXiangQingActivity.class, detail).setup().get();
        TextView confirmed = receipt.findViewById(R.id.hzxq_tv_gc_qrjysj);
        TestBackend.waitFor(() -> confirmed.getText().length() > 0);
        assertEquals("确认交易时间: 2026-01-03 11:00:00", confirmed.getText().toString());
        assertEquals("接收示好请求: 2026-01-02 10:00:00", ((TextView) receipt.findViewById(R.id.hzxq_tv_gc_jsshqq)).getText().toString());

        row.findViewById(R.id.btn_del).performClick();
        // The delete reaches the shared adapter, so its count drops to zero.
        TestBackend.waitFor(() -> adapter.getCount() == 0);
        // A new activity shows that the deletion reached the backend and not only the adapter.
        DianZiHuiZhiActivity again = Robolectric.buildActivity(DianZiHuiZhiActivity.class).setup().get();
        // Called only to wait until loading has finished.
        adapter(again);
        assertEquals(View.VISIBLE, again.findViewById(R.id.dzhz_ll_kong).getVisibility());
        assertEquals("没有电子回执喔~", ((TextView) again.findViewById(R.id.dzhz_tv_message)).getText().toString());
    }
}
