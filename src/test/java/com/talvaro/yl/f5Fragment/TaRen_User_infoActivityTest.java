/*
 * Drives another user's profile page, and the shop page it leads to, through Robolectric against
 * the TestBackend store. Rows are inserted before each activity is built, and each check first
 * waits with TestBackend.waitFor until a text view fills, since the pages load after setup.
 * Navigation is checked through the intents the activity shadow records. The first test feeds the
 * recorded shop intent straight into a new activity so its extras carry over. The second deletes
 * the user after the first load so that the pull-down reload is refused.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** Another user's page, whose dealt need opens the deal detail, then their shop, whose phone button calls them once allowed. */
@RunWith(RobolectricTestRunner.class)
public class TaRen_User_infoActivityTest {
    @Test
    public void userPageOpensTheShopWhichCalls() {
        Store store = TestBackend.get().store;
        // A viewer other than the shown user is logged in; the page gets the shown user only
        // through the xuQiuId extra.
        MeTabUsers.login("13700000819");
        // This user's renzheng value is what the 已实名 check further down relies on.
        Map<String, Object> other = store.insert("users", Store.row("phone", "13700000820", "nickname", "商家乙", "renzheng", "1"));
        store.insert("shops", Store.row("userid", other.get("id"), "type", "1", "csy", "保洁", "storephone", "01088886666", "x", "130102"));
        store.insert("services", Store.row("userid", other.get("id"), "title", "日常保洁", "price", "80", "addtime", Store.now()));
        // An open need with an end time far ahead; as the newer of the two needs it lands in row
        // 0.
        store.insert("demands", Store.row("user_id", other.get("id"), "title", "找保洁", "sanji", "日常保洁", "state", "0",
                "pubTime", "2024-12-05 10:00:00", "endTime", "2099-01-01 00:00:00", "yusuan", "100"));
        // A dealt need (state 2) published earlier, so it sits in row 1 and opens the deal detail
        // rather than the need detail.
        Map<String, Object> dealt = store.insert("demands", Store.row("user_id", other.get("id"), "title", "擦玻璃", "sanji", "日常保洁",
                "state", "2", "pubTime", "2024-11-05 10:00:00", "yusuan", "60"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaRen_User_infoActivity.class)
                .putExtra("xuQiuId", String.valueOf(other.get("id")));
        TaRen_User_infoActivity page = Robolectric.buildActivity(TaRen_User_infoActivity.class, intent).setup().get();
        TextView needs = page.findViewById(R.id.user_tv_faBuXuQiuNum);
        // The count text stays empty until the load returns, so waiting on it keeps the asserts
        // below from racing the fetch.
        TestBackend.waitFor(() -> needs.getText().length() > 0);
        // Both needs are counted, the dealt one included.
        assertEquals("发布需求: 2", needs.getText().toString());
        assertEquals("已实名", ((TextView) page.findViewById(R.id.user_tv_shiMingType)).getText().toString());
        ListView list = page.findViewById(R.id.user_myList);
        // Row 0 shows the month of the newer need's publish time.
        assertEquals("12月", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.fl_tv_yue)).getText().toString());
        // performItemClick takes the row view, its position and its id; position 1 is the dealt
        // need.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent deal = shadowOf(page).getNextStartedActivity();
        assertEquals(WoChengJiaoDeXiangQingActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals(String.valueOf(dealt.get("id")), deal.getStringExtra("needId"));
        // The 开店 label opens the shop page and passes the shown user's id as teRenUserId.
        page.findViewById(R.id.tr_tv_shiFouKaiDian).performClick();
        Intent shopIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(String.valueOf(other.get("id")), shopIntent.getStringExtra("teRenUserId"));

        // Building the shop activity from the recorded intent keeps the teRenUserId extra without
        // rebuilding it.
        ShangJiFuWuActivity shop = Robolectric.buildActivity(ShangJiFuWuActivity.class, shopIntent).setup().get();
        TextView trade = shop.findViewById(R.id.fw_tv_congShiYu);
        // The trade field fills only once the shop has loaded, so the service list is read after
        // this wait.
        TestBackend.waitFor(() -> trade.getText().length() > 0);
        ListView services = shop.findViewById(R.id.user_myList);
        View row = services.getAdapter().getView(0, null, services);
        // The service range is rendered from the shop row's x value, not shown raw.
        assertEquals("长安区", ((TextView) row.findViewById(R.id.fwtg_tv_fuWuFanWei)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.fwtg_tv_shangMen).getVisibility());
        // Without CALL_PHONE granted, the button only shows this toast and starts nothing.
        shop.findViewById(R.id.fw_btn_dianHuaZiXun).performClick();
        assertEquals("请开启拨打电话权限", ShadowToast.getTextOfLatestToast());
        // Once the permission is granted on the application shadow, the same click starts a call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shop.findViewById(R.id.fw_btn_dianHuaZiXun).performClick();
        Intent call = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the shop's storephone, not the user's own phone.
        assertEquals("tel:01088886666", call.getDataString());
    }

    // A reload the server refuses keeps the rows shown and tappable.
    @Test
    public void failedReloadKeepsTheRows() {
        // No login here; the page is opened for a user looked up by id alone.
        Store store = TestBackend.get().store;
        Map<String, Object> other = store.insert("users", Store.row("phone", "13700000891", "nickname", "用户丙"));
        Map<String, Object> need = store.insert("demands", Store.row("user_id", other.get("id"), "title", "搬家", "sanji", "搬家服务",
                "state", "0", "pubTime", "2024-12-05 10:00:00", "endTime", "2099-01-01 00:00:00", "yusuan", "100"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaRen_User_infoActivity.class)
                .putExtra("xuQiuId", String.valueOf(other.get("id")));
        TaRen_User_infoActivity page = Robolectric.buildActivity(TaRen_User_infoActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> ((TextView) page.findViewById(R.id.user_tv_faBuXuQiuNum)).getText().length() > 0);
        // Removing the user makes the next load come back with the not-found answer.
        store.remove("users", u -> other.get("id").equals(u.get("id")));
        // The refresh handler is called directly with null in place of the pull-to-refresh view.
        page.onPullDownToRefresh(null);
        // String.valueOf turns a missing toast into the text null, so the wait keeps polling
        // instead of throwing.
        TestBackend.waitFor(() -> "该用户不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ListView list = page.findViewById(R.id.user_myList);
        // The row from the first load is still there after the refused reload; an open need passes
        // its id as needid, lower-case, unlike the deal detail's needId.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(String.valueOf(need.get("id")), shadowOf(page).getNextStartedActivity().getStringExtra("needid"));
    }
}
