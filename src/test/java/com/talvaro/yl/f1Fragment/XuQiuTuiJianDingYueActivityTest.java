/*
 * Covers subscribing to demand sub-categories in XuQiuTuiJianDingYueActivity and cancelling a
 * subscription in XuQiuTuiJianActivity. Outcomes are read from toasts, the activity result code
 * and the subscriptions rows stored under the logged-in user's id. The third test calls the first
 * one to create its subscription, so it only passes when those steps succeed in the same run.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.click;
import static com.talvaro.yl.f1Fragment.HomeFixtures.clickRow;
import static com.talvaro.yl.f1Fragment.HomeFixtures.login;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.store;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.talvaro.yl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Subscribing to demand sub-categories and managing the subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class XuQiuTuiJianDingYueActivityTest {
    // Nothing ticked is refused; a ticked item is subscribed.
    @Test
    public void subscribesToTheTickedItems() {
        // login returns the id under which this user's subscriptions are stored and counted at the
        // end.
        String me = login("13900030121");
        com.talvaro.yl.f2Fragment.KuaiXuanTuiJianSettingActivity settings = start(com.talvaro.yl.f2Fragment.KuaiXuanTuiJianSettingActivity.class);
        click(settings, R.id.kxtjs_btn_jingXuanDingYue);
        // The screen is built with the intent the settings button started, so it gets the same
        // extras the app would pass.
        XuQiuTuiJianDingYueActivity a = org.robolectric.Robolectric.buildActivity(XuQiuTuiJianDingYueActivity.class, HomeFixtures.next(settings)).setup().get();
        ListView items = (ListView) waitRows((ListView) a.findViewById(R.id.fbxq_lv_conten), 1);
        // Submitting with nothing ticked must be refused by a toast before any request.
        click(a, R.id.xqtjs_tv_upload);
        waitToast("至少选择一个");
        clickRow(items, 0);
        click(a, R.id.xqtjs_tv_upload);
        waitToast("订阅成功");
        // 333 is the result code set after a successful subscription, and exactly one stored row
        // matches the single ticked item.
        assertEquals(333, shadowOf(a).getResultCode());
        assertEquals(1, store().where("subscriptions", "userid", me).size());
    }

    // Ticks made under one category are not sent under the next one while its items load.
    @Test
    public void sendsNoTicksOfTheLastCategoryUnderTheNext() {
        String me = login("13900030122");
        XuQiuTuiJianDingYueActivity a = start(XuQiuTuiJianDingYueActivity.class);
        ListView items = (ListView) waitRows((ListView) a.findViewById(R.id.fbxq_lv_conten), 1);
        // Ticks the first item of the first category, then picks the second menu entry, which
        // loads another category's items.
        clickRow(items, 0);
        clickRow((ListView) waitRows((ListView) a.findViewById(R.id.fbxq_lv_menu), 2), 1);
        // Uploading right after switching, while the next category's items may still be loading.
        click(a, R.id.xqtjs_tv_upload);
        waitRows(items, 1);
        com.talvaro.yl.TestBackend.settle();
        // Any queued backend and main-thread work is run before counting, so a late upload would
        // already show in the store.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Nothing may be stored: the tick made under the first category must not be sent under the
        // second.
        assertEquals(0, store().where("subscriptions", "userid", me).size());
    }

    // A subscription shows as a tile and is taken back after the confirmation.
    @Test
    public void unsubscribesAfterConfirming() {
        // Reuses the first test to log in and leave one subscription, which then shows as a single
        // tile.
        subscribesToTheTickedItems();
        XuQiuTuiJianActivity a = start(XuQiuTuiJianActivity.class);
        android.widget.GridView tiles = (android.widget.GridView) waitRows((android.widget.GridView) a.findViewById(R.id.dygl_gv), 1);
        clickRow(tiles, 0);
        HomeFixtures.clickInDialog("退订");
        waitToast("退订成功");
    }
}
