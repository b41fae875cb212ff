/*
 * Checks the category menu used to start publishing a demand: the left menu must list eight top
 * categories, picking one changes the title, and tapping a category in the first content row must
 * ask a logged-out user to log in but open the demand form with the category's ids for a logged-in
 * one. The helpers text, clickInDialog and user come from the DemandData static import.
 */
package com.talvaro.yl.faBuXuQiu;

import static com.talvaro.yl.f2Fragment.DemandData.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvaro.yl.FaBuXuQiuActivity;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.customView.MyGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaBuXuQiuCaiDanAcitvityTest {

    /**
     * Finds the grid in a content row by scanning the children of the first child of its dynamic
     * container and returning the first MyGridView; the row must hold one there.
     */
    private static MyGridView firstGrid(View row) {
        ViewGroup group = (ViewGroup) ((ViewGroup) row.findViewById(R.id.xqa_ll_dongTai)).getChildAt(0);
        for (int i = 0; ; i++) {
            if (group.getChildAt(i) instanceof MyGridView) {
                return (MyGridView) group.getChildAt(i);
            }
        }
    }

    @Test
    public void picksACategoryToPublish() {
        FaBuXuQiuCaiDanAcitvity activity = Robolectric.buildActivity(FaBuXuQiuCaiDanAcitvity.class).setup().get();
        ListView menu = activity.findViewById(R.id.fbxq_lv_menu);
        ListView content = activity.findViewById(R.id.fbxq_lv_conten);
        TestBackend.waitFor(() -> menu.getAdapter() != null);
        assertEquals(8, menu.getAdapter().getCount());
        assertEquals("家政服务", text(activity.getWindow().getDecorView(), R.id.fbxq_tv_title));
        // Position 2 of the menu is the third category, whose name then becomes the title.
        menu.performItemClick(null, 2, 2);
        assertEquals("教育培训", text(activity.getWindow().getDecorView(), R.id.fbxq_tv_title));

        // Not logged in: the login prompt leads to the login screen.
        MyGridView grid = firstGrid(content.getAdapter().getView(0, null, content));
        // Position 1 is the second cell of the grid; grid cells have no header, so it maps
        // straight to the second category.
        grid.performItemClick(null, 1, 1);
        clickInDialog(R.id.refresh_btn_load);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        user("发布者", 0, true);
        grid.performItemClick(null, 1, 1);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaBuXuQiuActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("100102", form.getStringExtra("typeID"));
        assertEquals("开荒保洁", form.getStringExtra("titleName"));
        // typeID_2 carries the first four digits of typeID, here 1001 from 100102.
        assertEquals("1001", form.getStringExtra("typeID_2"));
    }
}
