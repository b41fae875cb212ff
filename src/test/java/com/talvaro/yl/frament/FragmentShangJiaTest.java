/*
 * Robolectric tests of the red packets tab, reached from HomeActivity through its third radio
 * button. Each test seeds users, services and packets in the test backend's Store, then drives the
 * tab and the screens it opens. positionOf finds a service's row in the list, and
 * tapTheServicePackets opens the tab, waits for both the list and the banner, and taps rows in the
 * order given, returning the intents they start. The tests then build FuWuActivity from those
 * intents and check its toasts and popup. State is shared through PrefUtils' user id and Confing's
 * static URLs, and one test swaps a URL and restores it.
 */
package com.talvaro.yl.frament;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.talvaro.yl.HomeActivity;
import com.talvaro.yl.HomeActivityTest;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.YiJiJuTiFenLeiActivity;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f1Fragment.f1_home.HomeFuWuTuiJianModel;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.ShangJiaHongBaoAdapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** The red packets tab: the banner's pictures, and services with a live red packet in the city. */
@RunWith(RobolectricTestRunner.class)
public class FragmentShangJiaTest {
    /**
     * Only adapter positions between the header rows and the footer rows are scanned, and rows
     * that aren't a service ObjBean are passed over. A match gives its adapter position, which is
     * what performItemClick expects; no match gives -1.
     */
    static int positionOf(ListView list, Object serviceId) {
        for (int p = list.getHeaderViewsCount(); p < list.getAdapter().getCount() - list.getFooterViewsCount(); p++) {
            Object item = list.getAdapter().getItem(p);
            if (item instanceof HomeFuWuTuiJianModel.ObjBean && serviceId.equals(((HomeFuWuTuiJianModel.ObjBean) item).getId())) {
                return p;
            }
        }
        return -1;
    }

    /** Opens the red packets tab from the launcher and taps the services' rows in turn. */
    static Intent[] tapTheServicePackets(Object... serviceIds) {
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.home_rb_3).performClick();
        TestBackend.waitFor(() -> HomeActivityTest.shown(home) instanceof FragmentShangJia);
        Fragment packets = HomeActivityTest.shown(home);
        ListView list = packets.getView().findViewById(R.id.listView);
        // Only the last id is waited for, so the earlier ids must arrive in the same load; callers
        // put the id they most need listed last.
        TestBackend.waitFor(() -> list.getAdapter() != null && positionOf(list, serviceIds[serviceIds.length - 1]) > 0);
        // The banner's ViewPager is the first child of f1_banner.
        ViewPager banner = (ViewPager) ((ViewGroup) packets.getView().findViewById(R.id.f1_banner)).getChildAt(0);
        // The first banner picture must be a Glide bitmap before any row is tapped, so the tab has
        // finished its banner load by then.
        TestBackend.waitFor(() -> banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0)).getDrawable() instanceof GlideBitmapDrawable);
        Intent[] opened = new Intent[serviceIds.length];
        for (int i = 0; i < serviceIds.length; i++) {
            // Each click is read back at once with getNextStartedActivity, which takes the intent
            // off the queue, so opened[i] always belongs to serviceIds[i].
            list.performItemClick(null, positionOf(list, serviceIds[i]), 0);
            opened[i] = shadowOf(home).getNextStartedActivity();
        }
        return opened;
    }

    @Test
    public void listsServiceRedPacketsAndClaimsOne() {
        Store store = TestBackend.get().store;
        Map<String, Object> owner = store.insert("users", Store.row("phone", "13800160001", "nickname", "老周", "ubi", 0.0));
        Map<String, Object> s = store.insert("services", Store.row("userid", owner.get("id"), "title", "家电清洗", "price", "60",
                "system_code", "400102", "city", "110100", "county", "110101"));
        // The near packet: 20.0 split into 4 shares, none claimed yet, hongbaotype "3", paid.
        Map<String, Object> p = store.insert("redpacks", Store.row("userid", owner.get("id"), "infoid", s.get("id"), "price", 20.0,
                "num", 4, "partnumgo", 0, "password", "", "cityname", "北京市", "countyname", "东城区", "lat", "39.91", "lng", "116.40",
                "hongbaotype", "3", "ispay", "1", "addtime", Store.now()));
        // A packet for 一公里 about 7 km from the user's location cannot be opened.
        Map<String, Object> far = store.insert("services", Store.row("userid", owner.get("id"), "title", "管道疏通", "price", "80",
                "system_code", "400102", "city", "110100", "county", "110105"));
        store.insert("redpacks", Store.row("userid", owner.get("id"), "infoid", far.get("id"), "price", 10.0, "num", 2, "partnumgo", 0,
                "password", "", "cityname", "北京市", "countyname", "朝阳区", "lat", "39.98", "lng", "116.40", "hongbaotype", "1",
                "ispay", "1", "addtime", Store.now()));
        // A third user with no services of their own is logged in before the tab opens, so every
        // claim is made by someone other than the packets' owner.
        PrefUtils.setString(Confing.userIDPre, (String) store.insert("users", Store.row("phone", "13800160003", "ubi", 0.0)).get("id"));
        // The far service comes first and the near one last, so the wait inside the helper covers
        // the packet the rest of the test claims.
        Intent[] opened = tapTheServicePackets(far.get("id"), s.get("id"));
        // Tapping the grab button on the far service's screen is expected to be refused by
        // distance.
        Robolectric.buildActivity(FuWuActivity.class, opened[0]).setup().get().findViewById(R.id.fw_img_qiangHongBao).performClick();
        assertEquals("超过领取距离", ShadowToast.getTextOfLatestToast());
        Intent open = opened[1];
        // The near row must open FuWuActivity and carry both the service id and the packet id.
        assertEquals(FuWuActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(s.get("id"), open.getStringExtra("fuWuID"));
        assertEquals(p.get("id"), open.getStringExtra("redid"));

        // Claimed once, the packet reopened from the tab reports it so.
        Robolectric.buildActivity(FuWuActivity.class, open).setup().get().findViewById(R.id.fw_img_qiangHongBao).performClick();
        // The grab tap shows a popup window; its content view holds the button that opens the
        // packet.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.hb_img_khb_kongHongBao).performClick();
        // 5.00 equals the packet's 20.0 divided by its 4 shares.
        TestBackend.waitFor(() -> ((TextView) popup.findViewById(R.id.hb_tv_lhb_money)).getText().toString().equals("5.00U币"));
        // The tab is opened again from a fresh launch, so the second claim goes through a newly
        // loaded row rather than the intent used before.
        Robolectric.buildActivity(FuWuActivity.class, tapTheServicePackets(s.get("id"))[0]).setup().get()
                .findViewById(R.id.fw_img_qiangHongBao).performClick();
        assertEquals("已经领取过本次红包", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopPacketsShowAfterAFailedFirstPageAndAPullUp() {
        Map<String, Object> owner = TestBackend.get().store.insert("users", Store.row("phone", "13800160004", "nickname", "老吴", "ubi", 0.0));
        // A shop packet: infoid, city and location are all empty.
        TestBackend.get().store.insert("redpacks", Store.row("userid", owner.get("id"), "infoid", "", "price", 10.0, "num", 2,
                "partnumgo", 0, "password", "", "cityname", "", "lat", "", "lng", "", "ispay", "1", "addtime", Store.now()));
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.home_rb_3).performClick();
        TestBackend.waitFor(() -> HomeActivityTest.shown(home) instanceof FragmentShangJia);
        FragmentShangJia packets = (FragmentShangJia) HomeActivityTest.shown(home);
        ListView list = packets.getView().findViewById(R.id.listView);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // The URL is kept so it can be restored; the static field would otherwise stay broken for
        // later tests.
        String url = Confing.dianPuHongBaoLieBiaoUrl;
        // Pointing the shops' list at an address that doesn't exist makes its first page request
        // fail.
        Confing.dianPuHongBaoLieBiaoUrl = Confing.rootUrl + "offline";
        try {
            // The shops' tab, the last header; its first page fails.
            rows.getView(rows.getHeadersCount() - 1, null, list).findViewById(R.id.f1_ll_fwtj).performClick();
            // String.valueOf turns a null toast into "null" while no toast has been shown yet, so
            // startsWith never meets a null.
            TestBackend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("错误="));
        } finally {
            // Restored in finally, so the real URL is back even when the wait above fails.
            Confing.dianPuHongBaoLieBiaoUrl = url;
        }
        // A tap on the footer (pull-up), then a pull-down refresh shows the shops' packets.
        rows.getView(rows.getCount() - 1, null, list).performClick();
        // Lets the pull-up's request finish before the refresh starts.
        TestBackend.settle();
        packets.onRefresh();
        // The list is expected to switch to the shops' adapter only after the refresh succeeds
        // with the restored URL.
        TestBackend.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof ShangJiaHongBaoAdapter);
    }

    @Test
    public void headerButtonsOpenTheirCategories() {
        Map<String, Object> user = TestBackend.get().store.insert("users", Store.row("phone", "13800160002", "nickname", "小周", "ubi", 0.0));
        // The user is logged in before launch.
        PrefUtils.setString(Confing.userIDPre, (String) user.get("id"));
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.home_rb_3).performClick();
        TestBackend.waitFor(() -> HomeActivityTest.shown(home) instanceof FragmentShangJia);
        for (int button : new int[]{R.id.sj_img_zhangShangJiaMeng, R.id.sj_img_jiaDianShuMa}) {
            HomeActivityTest.shown(home).getView().findViewById(button).performClick();
            // Each header button starts YiJiJuTiFenLeiActivity; the activity is built from that
            // very intent, so it gets the button's extras.
            YiJiJuTiFenLeiActivity category = Robolectric.buildActivity(YiJiJuTiFenLeiActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            ListView subs = category.findViewById(R.id.yjjtfl_myListView);
            TestBackend.waitFor(() -> subs.getAdapter() != null);
            // One sub-category row is expected for each of the two buttons.
            assertEquals(1, subs.getAdapter().getCount());
        }
    }
}
