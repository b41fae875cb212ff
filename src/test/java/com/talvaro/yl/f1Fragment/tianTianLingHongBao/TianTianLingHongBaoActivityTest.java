/*
 * Tests the daily red-packet list. Helpers wait for the first page, switch to the shops' packets
 * through a header tab, and tap the first packet. One test claims the packet and finds it refused
 * on the next visit. The other shows that a packet kept to one county is locked until that county
 * is picked in the region picker, with the current city and county read from saved preferences.
 */
package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.QuYuActivity;
import com.talvaro.yl.f1Fragment.SeededRows;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TianTianLingHongBaoActivityTest {

    /**
     * Renders each header view in turn and looks for the id inside it. It returns the first match,
     * or null when no header holds it.
     */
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

    /** Waits for the first page, then switches to the shops' red packets with the 服务推荐 tab of the list header. */
    private static ListView showShopPackets(TianTianLingHongBaoActivity screen) {
        ListView list = screen.findViewById(R.id.listView);
        // The first page is loaded once the header wrapper has an inner adapter.
        TestBackend.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null);
        header(list, R.id.f1_ll_fwtj).performClick();
        // The inner adapter is replaced when the tab switches, so the test waits for the shop
        // adapter type.
        TestBackend.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof ShangJiaHongBaoAdapter);
        return list;
    }

    /** Opens the daily red packets, switches to the shops' packets and taps the first one. */
    private static Intent tapTheShopPacket() {
        ActivityController<TianTianLingHongBaoActivity> controller = Robolectric.buildActivity(TianTianLingHongBaoActivity.class).setup();
        TianTianLingHongBaoActivity screen = controller.get();
        ListView list = showShopPackets(screen);
        // The list has exactly one packet once the seeded one has loaded.
        TestBackend.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        // Header positions come first, so position headers - 1 is the tab row and position headers
        // is the first packet.
        int headers = ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount();
        // A tap on the tab row itself opens nothing.
        list.performItemClick(null, headers - 1, 0);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // The menu grid is still among the headers after the switch.
        assertTrue(header(list, R.id.f1_menu_gridView) != null);
        list.performItemClick(null, headers, 0);
        // Closed before its delayed smooth scroll to the tabs, which never settles here.
        controller.pause().stop().destroy();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void switchesToTheShopRedPacketsAndClaimsOne() {
        Map<String, Object> packet = ShangJiaHongBaoXiangQingActivityTest.shopPacket("邯郸市", "");
        SeededRows.user(true);
        // The saved current city matches the packet's cityname, which lets the packet appear in
        // the list.
        PrefUtils.setString("dangQianChengShiStr_Pre", "邯郸市");
        Intent opened = tapTheShopPacket();
        assertEquals(ShangJiaHongBaoXiangQingActivity.class.getName(), opened.getComponent().getClassName());
        // The redid extra is the packet row's id.
        assertEquals(String.valueOf(packet.get("id")), opened.getStringExtra("redid"));

        // The popup shows the city and the street once; claiming greys the packet when the list is opened again.
        Robolectric.buildActivity(ShangJiaHongBaoXiangQingActivity.class, opened).setup().get().findViewById(R.id.sjhbxq_img_lingHongBao).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("邯郸市中山路2号", ((TextView) popup.findViewById(R.id.hb_tv_khb_address)).getText().toString());
        popup.findViewById(R.id.hb_img_khb_kongHongBao).performClick();
        TestBackend.waitFor(() -> ((TextView) popup.findViewById(R.id.hb_tv_lhb_money)).getText().toString().equals("5.00U币"));
        // The second pass taps the same packet again and gets the same toast that lingQuType "2"
        // gives in ShangJiaHongBaoXiangQingActivityTest.
        Robolectric.buildActivity(ShangJiaHongBaoXiangQingActivity.class, tapTheShopPacket()).setup().get()
                .findViewById(R.id.sjhbxq_img_lingHongBao).performClick();
        assertEquals("已经领取过本次红包", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the lock flag of the first packet in the inner adapter.
     */
    private static String firstLock(ListView list) {
        return ((ShangJiaHongBaoModel.ObjBean) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0)).getLock();
    }

    // A packet kept to its county opens once that county is picked in the region picker.
    @Test
    public void aPickedRegionAsksForItsCounty() {
        Map<String, Object> packet = ShangJiaHongBaoXiangQingActivityTest.shopPacket("石家庄市", "");
        // Type 4 with a county name is set on the returned packet map.
        packet.put("hongbaotype", "4");
        packet.put("countyname", "长安区");
        SeededRows.user(true);
        PrefUtils.setString("dangQianChengShiStr_Pre", "石家庄市");
        // The saved county 桥西区 differs from the packet's 长安区, so the packet first shows lock "1".
        PrefUtils.setString("dangQianQuOrXianStr_Pre", "桥西区");
        ActivityController<TianTianLingHongBaoActivity> controller = Robolectric.buildActivity(TianTianLingHongBaoActivity.class).setup();
        TianTianLingHongBaoActivity screen = controller.get();
        ListView list = showShopPackets(screen);
        assertEquals("1", firstLock(list));

        screen.findViewById(R.id.f1_tv_nav).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuYuActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's choice, as QuYuActivity saves it before it answers 321.
        PrefUtils.setString("dangQianChengShiStr_Pre", "石家庄市");
        PrefUtils.setString("dangQianWZQuXianStr_Pre", "长安区");
        // The result carries no data, so after 321 the screen must read the choice from the
        // preferences saved above.
        shadowOf(screen).receiveResult(pick, 321, null);
        // Once the picked county matches the packet's county, the lock flag turns to "0".
        TestBackend.waitFor(() -> "0".equals(firstLock(list)));
        controller.pause().stop().destroy();
    }
}
