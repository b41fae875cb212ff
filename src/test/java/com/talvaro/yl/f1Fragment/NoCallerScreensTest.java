/*
 * Starts screens by hand, each with the intent extras it reads, and checks what each shows or
 * starts. The cases are a menu-settings grid that refuses an empty pick and returns result 777, a
 * photo upload that refuses a missing photo, the home feed header's tap callback, two adapters fed
 * Gson-built models, and three screens whose taps start new activities with given extras. Each
 * test builds its own activity, so the tests share no screen state.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.click;
import static com.talvaro.yl.f1Fragment.HomeFixtures.clickRow;
import static com.talvaro.yl.f1Fragment.HomeFixtures.login;
import static com.talvaro.yl.f1Fragment.HomeFixtures.next;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f5Fragment.FaBuFuWuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens nothing starts, started with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class NoCallerScreensTest {
    // The home-menu settings: nothing picked is refused; a pick is saved.
    @Test
    public void homeMenuSettingsSaveThePick() {
        login("13900030161");
        TuiJianSettingActivity a = start(TuiJianSettingActivity.class);
        GridView grid = (GridView) waitRows((GridView) a.findViewById(R.id.tjs_gv_biaoTiGV), 1);
        // Confirm is pressed before any cell is picked and must raise the toast. Only after
        // clickRow selects cell 0 does the second press finish the screen with result code 777.
        click(a, R.id.tjs_btn_queDing);
        waitToast("至少选择一个");
        clickRow(grid, 0);
        click(a, R.id.tjs_btn_queDing);
        TestBackend.waitFor(() -> shadowOf(a).getResultCode() == 777);
    }

    // The photo upload screen (its 提交 wired as the code means): without a photo the upload is refused.
    @Test
    public void photoUploadWithoutAPhotoIsRefused() {
        login("13900030162");
        HomeGeReFaHongBaoActivity a = start(HomeGeReFaHongBaoActivity.class);
        click(a, R.id.fbxq_btn_tiJiao);
        waitToast("请至少选择或者拍摄一张照片");
    }

    // The home feed's header (banner and menu) reports its menu taps to the page.
    @Test
    public void homeFeedHeaderReportsItsMenuTaps() {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ListView list = new ListView(host);
        java.util.List<Integer> taps = new java.util.ArrayList<>();
        com.talvaro.yl.f1Fragment.f1_home.F1_top_menuView menu =
                new com.talvaro.yl.f1Fragment.f1_home.F1_top_menuView(host, v -> taps.add(v.getId()), p -> { });
        org.junit.Assert.assertTrue(menu.fillView("menu", list));
        // The empty ArrayAdapter is set after fillView. ListView wraps its adapter in a
        // header-aware one when headers already exist, so position 0 below can only be the header
        // view that fillView added.
        list.setAdapter(new android.widget.ArrayAdapter<String>(host, android.R.layout.simple_list_item_1));
        list.getAdapter().getView(0, null, list).findViewById(R.id.f1_menu_lingHongBao).performClick();
        assertEquals(java.util.List.of(R.id.f1_menu_lingHongBao), taps);
    }

    // The second-level menu and the other-city list show each row's name.
    @Test
    public void menuAndCityRowsShowTheirNames() {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        F1_serondMenuAdapter menu = new F1_serondMenuAdapter(gson.fromJson(
                "{\"obj\":[{\"name\":\"保洁\",\"image\":\"/category/1001.png\"}]}", com.talvaro.yl.Model.f1Model.TuiJianTitleModel.class));
        assertEquals("保洁", ((TextView) menu.getView(0, null, null).findViewById(R.id.f1_erJi_tv_title)).getText().toString());
        QiTaCicy_Adapter cities = new QiTaCicy_Adapter(gson.fromJson(
                "{\"obj1\":[{\"province\":\"河北省\",\"cities\":[\"石家庄市\",\"保定市\"]}]}", com.talvaro.yl.Model.f1Model.QuYuModel.class), 0);
        assertEquals("保定市", ((TextView) cities.getView(1, null, null).findViewById(R.id.san_si_ji_tv_name)).getText().toString());
    }

    // Category tabs with their grids, the news flashes, and the service-category picker.
    @Test
    public void categoryNewsAndPickerScreensLoad() {
        HomeFengLeiActivity f = start(HomeFengLeiActivity.class, "yiJiId", "10", "yiJiName", "家政服务");
        // The category screen offers no list to wait on, so readiness is judged by f3_ll_dongTai
        // gaining its first child view.
        TestBackend.waitFor(() -> ((ViewGroup) f.findViewById(R.id.f3_ll_dongTai)).getChildCount() > 0);

        KuaiBaoActivity k = start(KuaiBaoActivity.class, "kuaiBaoID", "1");
        ListView news = ((PullToRefreshListView) k.findViewById(R.id.wdyq_listView)).getRefreshableView();
        waitRows(news, 1);
        // Position 1 is the first news row, one past the pull-to-refresh list's leading entry, as
        // in the other clickRow(list, 1) calls in these tests.
        clickRow(news, 1);
        Intent article = next(k);
        assertEquals("1C0676C12665457DA3BFE9F40A747D04", article.getStringExtra("xieYiUrl"));

        BaoXiaoDianZiActivity b = start(BaoXiaoDianZiActivity.class, "menuID", "10");
        ListView rows = (ListView) waitRows((ListView) b.findViewById(R.id.tools_listView), 1);
        // The picker's rows are loaded for menuID 10. Tapping row 0 starts the publish form,
        // carrying that row's typeID_3 and typeID_2.
        clickRow(rows, 0);
        Intent publish = next(b);
        assertEquals(FaBuFuWuActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("100101", publish.getStringExtra("typeID_3"));
        assertEquals("1001", publish.getStringExtra("typeID_2"));
    }
}
