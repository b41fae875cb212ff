package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.Part4Data;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TianTianLingHongBaoActivityTest {

    private static View header(ListView list, int id) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getHeadersCount(); i++) {
            View found = adapter.getView(i, null, list).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void switchesToTheShopRedPacketsAndOpensOne() {
        Map<String, Object> packet = ShangJiaHongBaoXiangQingActivityTest.shopPacket("邯郸市", "");
        Part4Data.user(true);
        PrefUtils.setString("dangQianChengShiStr_Pre", "邯郸市");
        TianTianLingHongBaoActivity screen = Robolectric.buildActivity(TianTianLingHongBaoActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        TestBackend.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null);

        // The 服务推荐 tab of the list header switches to the shops' red packets.
        header(list, R.id.f1_ll_fwtj).performClick();
        TestBackend.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof ShangJiaHongBaoAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        int headers = ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount();
        // A tap on the tab row itself opens nothing.
        list.performItemClick(null, headers - 1, 0);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        list.performItemClick(null, headers, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShangJiaHongBaoXiangQingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(packet.get("id")), opened.getStringExtra("redid"));
        assertTrue(header(list, R.id.f1_menu_gridView) != null);
    }
}
