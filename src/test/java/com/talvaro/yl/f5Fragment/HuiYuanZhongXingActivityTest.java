/*
 * Checks the membership screen's invest button: after a good load it opens a dialog with the
 * offer, and after a refused load it opens none. Both tests build the activity, then act on the
 * button. The first retries the click until the dialog shows, and the second swaps a shared URL
 * for the length of the test.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Membership (nothing starts it): the offer shows its price and count; paying by Alipay stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class HuiYuanZhongXingActivityTest {
    @Test
    public void showsTheOfferAndOrdersUnpaid() {
        Map<String, Object> user = Seed.login("13960000031", 0);
        HuiYuanZhongXingActivity activity = Robolectric.buildActivity(HuiYuanZhongXingActivity.class).setup().get();
        // The button does nothing until the offer has loaded, so the click is repeated inside the
        // wait until a dialog is showing.
        com.talvaro.yl.TestBackend.waitFor(() -> {
            activity.findViewById(R.id.huzx_btn_touZi).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("299", ((TextView) dialog.findViewById(R.id.huzx_tv_money)).getText().toString());
        assertEquals("100", ((TextView) dialog.findViewById(R.id.huzx_tv_num)).getText().toString());

        dialog.findViewById(R.id.gmkb_button_zfbPay).performClick();
        Seed.awaitToast("支付失败");
        // The Alipay attempt still leaves an order of kind "member" for the user, marked paid "0".
        assertEquals("0", Seed.store().where("orders", o -> user.get("id").equals(o.get("userid")) && "member".equals(o.get("kind"))).get(0).get("paid"));
    }

    // A refused load leaves the invest button with no offer to show.
    @Test
    public void aRefusedLoadOpensNoOffer() {
        String url = Confing.huiYuanZhongXingUrl;
        // A request that the server refuses (no such service) stands for a refused load.
        Confing.huiYuanZhongXingUrl = Confing.rootUrl + "infofwxiangxi";
        // Confing.huiYuanZhongXingUrl is static, so the finally block restores it even when an
        // assert fails, keeping later tests on the usual address.
        try {
            HuiYuanZhongXingActivity activity = Robolectric.buildActivity(HuiYuanZhongXingActivity.class).setup().get();
            Seed.awaitToast("该服务不存在");
            activity.findViewById(R.id.huzx_btn_touZi).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Confing.huiYuanZhongXingUrl = url;
        }
    }
}
