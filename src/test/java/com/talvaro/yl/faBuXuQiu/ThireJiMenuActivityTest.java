/*
 * Checks the third-level menu opened with thirdIDType "30": the label row and the grid of
 * categories must load, a second label must swap the grid's items, and tapping a cell must open
 * the demand form with that cell's ids.
 */
package com.talvaro.yl.faBuXuQiu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvaro.yl.FaBuXuQiuActivity;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThireJiMenuActivityTest {
    @Test
    public void picksAThirdLevelCategory() {
        ThireJiMenuActivity activity = Robolectric.buildActivity(ThireJiMenuActivity.class,
                new Intent().putExtra("thirdIDType", "30")).setup().get();
        LinearLayout labels = activity.findViewById(R.id.tools_ll);
        GridView grid = activity.findViewById(R.id.tools_listView);
        TestBackend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("家教", ((TextView) labels.getChildAt(0).findViewById(R.id.text)).getText().toString());

        labels.getChildAt(1).performClick();
        // The grid reloads after the label click, so the test waits until its first item has the
        // second label's first id before tapping.
        TestBackend.waitFor(() -> "300201".equals(((com.talvaro.yl.Model.f1Model.MenuSecondModel.ObjBean) grid.getAdapter().getItem(0)).getId()));
        grid.performItemClick(null, 1, 1);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaBuXuQiuActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("300202", form.getStringExtra("typeID"));
        assertEquals("美术", form.getStringExtra("titleName"));
        // Here too typeID_2 is typeID's first four digits: 300202 gives 3002.
        assertEquals("3002", form.getStringExtra("typeID_2"));
    }
}
