/*
 * Builds the activity directly, then checks that its list adapter holds five rows whose first
 * row's name reads 用户名, and that tapping the back view leaves the activity finishing.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "联系我的", started by intent (nothing in the app starts it), lists its placeholder rows and goes back. */
@RunWith(RobolectricTestRunner.class)
public class LianXiWoDeActivityTest {
    @Test
    public void listsTheContactsAndGoesBack() {
        LianXiWoDeActivity activity = Robolectric.buildActivity(LianXiWoDeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lxwd_lv);
        assertEquals(5, list.getAdapter().getCount());
        // With a null convertView, getView builds a fresh row, so the name is read without the
        // list being laid out.
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.lxwd_iv_name);
        assertEquals("用户名", name.getText().toString());

        activity.findViewById(R.id.lxwd_iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
