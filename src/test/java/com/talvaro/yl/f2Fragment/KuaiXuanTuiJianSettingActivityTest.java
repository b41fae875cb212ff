/*
 * Covers the quick-recommendation settings screen. It has a grid of nine tags, where tapping a
 * selected tag switches it off and a rule keeps at least four selected. It also has a list of
 * subscribed categories, where a tap asks to unsubscribe. Each switch-off is checked by its toast
 * and by the tagsoff rows stored for the user. An unsubscribe is checked by the emptied list, the
 * empty-state view and the removed subscriptions row, and the 精选订阅 button must open the
 * subscription screen.
 */
package com.talvaro.yl.f2Fragment;

import static com.talvaro.yl.f2Fragment.DemandData.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.talvaro.yl.f1Fragment.XuQiuTuiJianDingYueActivity;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class KuaiXuanTuiJianSettingActivityTest {

    /**
     * Clicks a cell through a freshly built view and passes the position as both position and id,
     * the form the grid's item listener receives.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void keepsAtLeastFourTags() {
        String me = user("设置者", 0, true);
        KuaiXuanTuiJianSettingActivity activity = Robolectric.buildActivity(KuaiXuanTuiJianSettingActivity.class).setup().get();
        GridView tags = activity.findViewById(R.id.tjs_gv_biaoTiGV);
        TestBackend.waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 9);
        assertEquals("家政服务", text(tags.getAdapter().getView(1, null, tags), R.id.dzType_tv_name));
        // All nine tags start selected. Five are switched off here (positions 1, 2, 6, 7 and 8),
        // leaving four, and each toast is awaited before the next tap.
        tap(tags, 1);
        toast("已取消家政服务");
        tap(tags, 2);
        toast("已取消装修建材");
        tap(tags, 6);
        toast("已取消招商加盟");
        tap(tags, 7);
        toast("已取消家电数码");
        tap(tags, 8);
        toast("已取消会场");
        // With four left, switching off a fifth is refused. The toast is read at once without
        // waiting, and no tagsoff row is added, so the count stays 5.
        tap(tags, 3);
        assertEquals("至少选中四个标签", ShadowToast.getTextOfLatestToast());
        assertEquals(5, store().where("tagsoff", "userid", me).size());
        // Tapping a switched-off tag turns it back on and deletes its row, leaving 5 - 1 = 4.
        tap(tags, 1);
        toast("已添加家政服务");
        assertEquals(4, store().where("tagsoff", "userid", me).size());
    }

    @Test
    public void unsubscribesATag() {
        String me = user("订阅者", 0, true);
        // Inserted before the screen is built, so its first load lists exactly this one
        // subscription.
        store().insert("subscriptions", Store.row("userid", me, "cid", "100101", "parent", "1001", "tabname", "日常保洁"));
        KuaiXuanTuiJianSettingActivity activity = Robolectric.buildActivity(KuaiXuanTuiJianSettingActivity.class).setup().get();
        GridView subscribed = activity.findViewById(R.id.dygl_gv);
        TestBackend.waitFor(() -> subscribed.getAdapter().getCount() == 1);
        assertEquals("日常保洁", text(subscribed.getAdapter().getView(0, null, subscribed), R.id.san_si_ji_tv_name));
        tap(subscribed, 0);
        assertEquals("您确定要退订[日常保洁]吗?", dialogText(R.id.refresh_tv_content));
        clickInDialog(R.id.refresh_btn_load);
        toast("退订成功");
        assertEquals(0, subscribed.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fbgl_ll_kong).getVisibility());
        assertTrue(store().where("subscriptions", "userid", me).isEmpty());
        activity.findViewById(R.id.kxtjs_btn_jingXuanDingYue).performClick();
        assertEquals(XuQiuTuiJianDingYueActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
