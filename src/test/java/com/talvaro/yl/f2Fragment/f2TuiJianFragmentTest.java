/*
 * Checks that the recommendation fragment lists a seeded open demand from the current county. One
 * demand is placed in county 130104, the same code is saved as the current location preference,
 * and the fragment is added to a bare host activity before its list is awaited.
 */
package com.talvaro.yl.f2Fragment;

import static com.talvaro.yl.f2Fragment.DemandData.*;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class f2TuiJianFragmentTest {
    @Test
    public void listsTheOpenDemandsAround() {
        // Gives the seeded demand the same county code that the next line stores as the current
        // location.
        demand(user("张阿姨", 0, false)).put("county", "130104");
        PrefUtils.setString("dangQianChengShiWeiZhiPre", "130104");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its list view can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new f2TuiJianFragment()).commitNow();
        ListView list = host.findViewById(R.id.f2_tuijian_lv);
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        // Row 0 is built directly with getView, and its category text is read through
        // DemandData.text.
        assertEquals("日常保洁", text(list.getAdapter().getView(0, null, list), R.id.fl_tv_tjxq_fengLei));
    }
}
