/*
 * Seeds a user with 120 U币 and a shop, opens the promotion plan list, and taps one plan to pay for
 * it with U币. The first payment sets the shop's tgend field and leaves 20 U币. A second payment for
 * the same plan is refused with a low-balance toast.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.DianPuTuiGuangListUrlModel;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

/** Shop promotion (nothing starts it): the tapped plan is marked and paid with U币 at the price it shows; too little U币 is refused. */
@RunWith(RobolectricTestRunner.class)
public class DianPuTuiGuangActivityTest {
    @Test
    public void marksTheTappedPlanAndPaysWithUbi() {
        Map<String, Object> user = Seed.login("13960000021", 120);
        Map<String, Object> shop = Seed.store().insert("shops", Store.row("userid", user.get("id"), "type", "1", "strorename", "张记保洁"));
        DianPuTuiGuangActivity activity = Robolectric.buildActivity(DianPuTuiGuangActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.dptg_lv)).getRefreshableView();
        // More than one item means at least one plan beyond the header at index 0.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        // Seed.find locates a list row showing this price text.
        assertNotNull(Seed.find(list, "￥100.0"));
        // Position 2 is tapped, and the checks below read the selection flag on the plan models
        // instead of the views.
        list.performItemClick(list, 2, 0);
        assertTrue(((DianPuTuiGuangListUrlModel.ObjBean) list.getAdapter().getItem(2)).isSelected());
        assertFalse(((DianPuTuiGuangListUrlModel.ObjBean) list.getAdapter().getItem(1)).isSelected());

        activity.findViewById(R.id.gmkb_button_uBPay).performClick();
        TestBackend.waitFor(() -> shop.get("tgend") != null);
        // 120 minus the 100 plan price leaves 20.
        assertEquals(20.0, (double) user.get("ubi"), 0.001);

        // With 20 U币 left, paying for the same plan again must be refused.
        activity.findViewById(R.id.gmkb_button_uBPay).performClick();
        Seed.awaitToast("U币余额不足,请先充值");
    }
}
