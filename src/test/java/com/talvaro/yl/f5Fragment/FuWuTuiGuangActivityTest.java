/*
 * Logs in a user with 100 U币, seeds one of their services and opens its promotion screen with the
 * service id, then waits until the plan list has more than one entry. Paying is tried first
 * without a plan, then with the plan at position 1, then through Alipay. The U币 payment is
 * confirmed by the service gaining a tgend value and by the lower balance.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Store;

/** Promoting one of the user's services (reached from its detail screen): pick a plan, pay with U币 what it shows, or Alipay. */
@RunWith(RobolectricTestRunner.class)
public class FuWuTuiGuangActivityTest {
    @Test
    public void buysAPlanWithUbiAndAlipayStaysUnpaid() {
        Map<String, Object> user = Seed.login("13960000011", 100);
        Map<String, Object> service = Seed.store().insert("services", Store.row("userid", user.get("id"), "title", "六号上门保洁",
                "price", "80", "addtime", Store.now()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuWuTuiGuangActivity.class).putExtra("fuWuID", (String) service.get("id"));
        FuWuTuiGuangActivity activity = Robolectric.buildActivity(FuWuTuiGuangActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.dptg_lv)).getRefreshableView();
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        // No plan is selected yet, so paying only raises the plan-type toast.
        activity.findViewById(R.id.gmkb_button_uBPay).performClick();
        assertEquals("请选择推广类型", Seed.toast());

        assertNotNull(Seed.find(list, "省15.0元"));
        list.performItemClick(list, 1, 0);
        // Picking position 1 puts its price, 20.0元, in the amount to pay.
        assertEquals("20.0元", ((TextView) activity.findViewById(R.id.fwtg_tv_zhiFuMoney)).getText().toString());
        activity.findViewById(R.id.gmkb_button_uBPay).performClick();
        TestBackend.waitFor(() -> service.get("tgend") != null);
        // The balance drops by the plan price: 100 − 20 = 80.
        assertEquals(80.0, (double) user.get("ubi"), 0.001);
        assertNotNull(Seed.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付成功"));

        // Alipay is tried on the same screen after the U币 payment and ends in the failure toast.
        activity.findViewById(R.id.gmkb_button_zfbPay).performClick();
        Seed.awaitToast("支付失败");
    }
}
