/*
 * Robolectric tests for the shop detail screen. The helper writes a shop and one service straight
 * into the test backend's store. The screen is then started with that shop's id, and the test
 * waits for the asynchronous reply to fill its views. It then follows the intent that a tapped
 * service row starts. The other two tests pass an id that has no shop row, which reaches the
 * server's refusal and the retry dialog, and they check that a refusal arriving after finish()
 * opens no second dialog.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.clickRow;
import static com.talvaro.yl.f1Fragment.HomeFixtures.next;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.store;
import static com.talvaro.yl.f1Fragment.HomeFixtures.text;
import static com.talvaro.yl.f1Fragment.HomeFixtures.user;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class DianPuXiangQingActivityTest {
    /** A personal shop of a new user with one service (as the shop and service endpoints store them). */
    static Map<String, Object> shopWithService(String phone, String title) {
        // Each call inserts a new user, so every test passes its own phone and gets an owner that
        // has exactly this one shop and one service.
        Object owner = user(phone).get("id");
        // The returned map is the inserted row and carries the id the store assigned; callers use
        // it as storeID and as the userid for finding the service.
        Map<String, Object> shop = store().insert("shops", Store.row("userid", owner, "type", "1", "name", "张师傅",
                "storephone", phone, "strorename", "张记家政", "csy", "保洁", "x", "130102", "address", "中山路1号", "toice", ""));
        store().insert("services", Store.row("userid", owner, "title", title, "remark", "上门保洁", "price", "80",
                "img", "", "imgs", java.util.List.of(), "addtime", Store.now(), "looknum", 0));
        return shop;
    }

    // A shop shows its card and services; a service opens its page (with no red packet).
    @Test
    public void showsTheShopAndOpensAService() {
        Map<String, Object> shop = shopWithService("13900030011", "日常保洁");
        // Every extra here is a String, so HomeFixtures.start writes it with the String overload
        // of putExtra.
        DianPuXiangQingActivity a = start(DianPuXiangQingActivity.class, "storeID", String.valueOf(shop.get("id")), "storeType", "0");
        // The fields fill only after the backend replies, so the test waits on one of them; the
        // asserts that follow can then read the others directly.
        waitText(a, R.id.fw_tv_congShiYu, "保洁");
        assertEquals("张师傅", text(a, R.id.fu_tv_nameOrGsName));
        assertEquals("地址: 长安区中山路1号", text(a, R.id.fw_tv_DiZhi));
        // waitRows counts only data rows, so one row here is the single inserted service, and the
        // empty-list view must be hidden.
        ListView list = (ListView) waitRows((ListView) a.findViewById(R.id.allFuWu_listView), 1);
        assertEquals(View.GONE, a.findViewById(R.id.allFuWu_ll_kong).getVisibility());
        clickRow(list, 0);
        Intent open = next(a);
        assertEquals(FuWuActivity.class.getName(), open.getComponent().getClassName());
        FuWuActivity service = Robolectric(open);
        waitText(service, R.id.fw_tv_fanWei, "日常保洁");
    }

    /**
     * Runs FuWuActivity through setup() with the given intent, so its views exist before the
     * caller waits on them.
     */
    static FuWuActivity Robolectric(Intent intent) {
        return org.robolectric.Robolectric.buildActivity(FuWuActivity.class, intent).setup().get();
    }

    // A shop that is gone shows the server's word and the retry dialog.
    @Test
    public void anUnknownShopOffersARetry() {
        start(DianPuXiangQingActivity.class, "storeID", "no-shop", "storeType", "1");
        HomeFixtures.waitToast("该店铺不存在");
        // A non-null latest dialog is the retry dialog that follows the refusal toast.
        TestBackend.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
    }

    // Left while a retry runs: its refusal shows no new retry dialog on the closed page.
    @Test
    public void aReplyAfterLeavingShowsNoRetry() {
        DianPuXiangQingActivity a = start(DianPuXiangQingActivity.class, "storeID", "no-shop", "storeType", "1");
        HomeFixtures.waitToast("该店铺不存在");
        // The retry button starts a new request whose loading dialog becomes the latest dialog,
        // captured on the next line.
        HomeFixtures.clickIdInDialog(R.id.refresh_btn_load);
        Dialog loading = ShadowDialog.getLatestDialog();
        a.finish();
        // Once the loading dialog closes, assertSame proves that no newer dialog replaced it as
        // the latest.
        TestBackend.waitFor(() -> !loading.isShowing());
        assertSame(loading, ShadowDialog.getLatestDialog());
    }
}
