/*
 * Checks that the adapter rebuilds a reused row view for the row being asked for: the JSON model
 * holds two rows of one and two categories, and the click callback receives the id of the tapped
 * category.
 */
package com.talvaro.yl.faBuXuQiu;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.ZuiXinFaBuXuQiuCaiDanModel;
import com.talvaro.yl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZuiXinFaBuXuQiuAdapterTest {
    // A row offered for reuse still shows, and reports taps on, the categories of its own position.
    @Test
    public void aRecycledRowShowsItsOwnPosition() {
        ZuiXinFaBuXuQiuCaiDanModel model = new Gson().fromJson("{\"success\":true,\"obj\":[[{\"id\":\"100101\",\"name\":\"日常保洁\"}],"
                + "[{\"id\":\"200101\",\"name\":\"全包装修\"},{\"id\":\"200102\",\"name\":\"局部改造\"}]]}", ZuiXinFaBuXuQiuCaiDanModel.class);
        // A one-element array lets the lambda store the picked id, since a lambda can't assign a
        // local variable.
        String[] picked = new String[1];
        ZuiXinFaBuXuQiuAdapter adapter = new ZuiXinFaBuXuQiuAdapter(RuntimeEnvironment.getApplication(), model, id -> picked[0] = id);
        View first = adapter.getView(0, null, null);
        View second = adapter.getView(1, first, null);
        // The row's grid is looked up by an id equal to its position, so 1 here and 0 below.
        GridView grid = second.findViewById(1);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertEquals("200102", picked[0]);
        // Asking for position 0 while offering the two-category view must give back one cell, the
        // count of the first row.
        assertEquals(1, ((GridView) adapter.getView(0, second, null).findViewById(0)).getAdapter().getCount());
    }
}
