/*
 * Subscribes a user through a three-level picker, where one grid shows industries, then
 * categories, then tags as each level is chosen, and three buttons show the choices. Each tag tap
 * toggles a subscription row in the store, checked by user id and tag code 100101. The tag screen
 * is then opened directly with id 1001, and a tap there sets a second tag's type to "1".
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talvaro.yl.Model.F5Model.DingYueSanJiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Subscriptions (reached only from screens nothing starts): industry → category → tag, and the tag screen by intent. */
@RunWith(RobolectricTestRunner.class)
public class DingYueActivityTest {
    @Test
    public void subscribesToATagAndTheTagScreenShowsIt() {
        Map<String, Object> user = Seed.login("13960000051", 0);
        DingYueActivity activity = Robolectric.buildActivity(DingYueActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.dy_gv_biaoQian);
        Button industry = activity.findViewById(R.id.dy_cb_hangYe);
        Button category = activity.findViewById(R.id.dy_cb_fengLei);
        Button tags = activity.findViewById(R.id.dy_cb_leiBie);
        TestBackend.waitFor(() -> grid.getAdapter() != null);
        // Choosing a category before an industry is refused with a toast.
        category.performClick();
        assertEquals("请先选择行业", Seed.toast());

        // The same grid changes its contents after each choice, so position 0 is first an
        // industry, then a category, then a tag.
        grid.performItemClick(grid, 0, 0);
        TestBackend.waitFor(() -> industry.getText().toString().equals("家政服务"));
        grid.performItemClick(grid, 0, 0);
        TestBackend.waitFor(() -> category.getText().toString().equals("保洁"));
        // The tag button keeps its placeholder until a tag is chosen.
        assertEquals("类别", tags.getText().toString());
        grid.performItemClick(grid, 0, 0);
        TestBackend.waitFor(() -> tags.getText().toString().equals("已选:1项"));
        // Exactly one subscription row links this user to tag 100101.
        assertEquals(1, Seed.store().where("subscriptions", s -> user.get("id").equals(s.get("userid")) && "100101".equals(s.get("cid"))).size());
        // Each tap toggles its own tag: a second tag adds to the first, a tap on a chosen tag drops it.
        grid.performItemClick(grid, 1, 1);
        TestBackend.waitFor(() -> tags.getText().toString().equals("已选:2项"));
        grid.performItemClick(grid, 1, 1);
        TestBackend.waitFor(() -> tags.getText().toString().equals("已选:1项"));
        // After the second tag is added and removed, one row remains for this user.
        assertEquals(1, Seed.store().where("subscriptions", "userid", user.get("id")).size());

        // The tag screen is started by hand with id 1001.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingYueSanJiActivity.class).putExtra("dingYueSanJiID", "1001");
        DingYueSanJiActivity tagScreen = Robolectric.buildActivity(DingYueSanJiActivity.class, intent).setup().get();
        GridView tagGrid = ((PullToRefreshGridView) tagScreen.findViewById(R.id.dysj_ptr_gridView)).getRefreshableView();
        TestBackend.waitFor(() -> tagGrid.getAdapter() != null);
        // Item 0 already reads type "1" after the subscription made above.
        assertEquals("1", ((DingYueSanJiModel.ObjBean) tagGrid.getAdapter().getItem(0)).getType());
        tagGrid.performItemClick(tagGrid, 1, 0);
        // Tapping item 1 subscribes it, and the wait reads the model's type instead of a view.
        TestBackend.waitFor(() -> "1".equals(((DingYueSanJiModel.ObjBean) tagGrid.getAdapter().getItem(1)).getType()));
    }
}
