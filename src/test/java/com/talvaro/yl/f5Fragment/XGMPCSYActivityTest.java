/*
 * Opens the trade picker with earlier names and ids in its intent and checks what it returns. One
 * case confirms that earlier ids come back unchanged. The other starts empty, taps the first trade
 * of the first group, and checks the comma-terminated name and id it hands back.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking the trades a card is in; names chosen before (joined with spaces) come back with all their ids. */
@RunWith(RobolectricTestRunner.class)
public class XGMPCSYActivityTest {
    /**
     * Builds the picker from space-joined names and comma-joined ids, then waits until the group
     * container has children so later grid lookups succeed.
     */
    private static XGMPCSYActivity open(String names, String ids) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XGMPCSYActivity.class)
                .putExtra("congShiYuName", names).putExtra("shangChuangCongShiYuId", ids);
        XGMPCSYActivity activity = Robolectric.buildActivity(XGMPCSYActivity.class, intent).setup().get();
        LinearLayout groups = activity.findViewById(R.id.f3_ll_dongTai);
        TestBackend.waitFor(() -> groups.getChildCount() > 0);
        return activity;
    }

    @Test
    public void keepsEarlierChoicesAndAddsATappedOne() {
        XGMPCSYActivity earlier = open("保洁 保姆月嫂", "1001,1002,");
        earlier.findViewById(R.id.sjm_btn_ok).performClick();
        // Confirming without changes finishes with code 444 and returns the ids exactly as given,
        // trailing comma included.
        assertEquals(444, shadowOf(earlier).getResultCode());
        assertEquals("1001,1002,", shadowOf(earlier).getResultIntent().getStringExtra("congShiYuId"));

        // Empty extras mean nothing is preselected, so the one tapped trade becomes the whole
        // result.
        XGMPCSYActivity fresh = open("", "");
        GridView first = MeTabUsers.grid(((LinearLayout) fresh.findViewById(R.id.f3_ll_dongTai)).getChildAt(0));
        first.performItemClick(first.getAdapter().getView(0, null, first), 0, 0);
        fresh.findViewById(R.id.sjm_btn_ok).performClick();
        // Each chosen name and id ends with a comma, so a single choice yields 保洁, and 1001,.
        assertEquals("保洁,", shadowOf(fresh).getResultIntent().getStringExtra("congShiYu"));
        assertEquals("1001,", shadowOf(fresh).getResultIntent().getStringExtra("congShiYuId"));
    }
}
