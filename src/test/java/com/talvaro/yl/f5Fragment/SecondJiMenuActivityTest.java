/*
 * Builds the picker, waits for its groups to load, taps the second cell of the first group's grid
 * and confirms. The result code must be 666, and jingYingType must hold the tapped type followed
 * by a comma.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.LinearLayout;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The business type picker hands back the tapped types. */
@RunWith(RobolectricTestRunner.class)
public class SecondJiMenuActivityTest {
    @Test
    public void handsBackTheTappedType() {
        SecondJiMenuActivity activity = Robolectric.buildActivity(SecondJiMenuActivity.class).setup().get();
        LinearLayout groups = activity.findViewById(R.id.f3_ll_dongTai);
        TestBackend.waitFor(() -> groups.getChildCount() > 0);
        GridView first = MeTabUsers.grid(groups.getChildAt(0));
        // A cell built by getView is passed as the clicked view, so the click carries a real item
        // view rather than the grid.
        first.performItemClick(first.getAdapter().getView(1, null, first), 1, 1);
        activity.findViewById(R.id.sjm_btn_ok).performClick();
        assertEquals(666, shadowOf(activity).getResultCode());
        assertEquals("保姆月嫂,", shadowOf(activity).getResultIntent().getStringExtra("jingYingType"));
    }
}
