/*
 * Opens the guide screen with a load key in its intent and checks that the title reads 赚钱指南 once
 * the content loads.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guide article opens with its title. */
@RunWith(RobolectricTestRunner.class)
public class ZhuanQianZhiNanActivityTest {
    @Test
    public void showsTheGuide() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhuanQianZhiNanActivity.class)
                .putExtra("loadID", "0E8E44F2FC454788ABAAE0EDC35F824A");
        ZhuanQianZhiNanActivity activity = Robolectric.buildActivity(ZhuanQianZhiNanActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.rzxy_tv_title);
        // The title starts empty and fills when the content arrives, so the test waits before
        // comparing.
        TestBackend.waitFor(() -> title.getText().length() > 0);
        assertEquals("赚钱指南", title.getText().toString());
    }
}
