/*
 * Checks the business dashboard opened with a kaiDianType extra: once the user's shop row loads,
 * the shop name and trade show, and the 解绑企业 row opens the enterprise binding screen.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f5Fragment.ZhanYeRenYuan.BangDingQiYeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Store;

/** The business dashboard shows my card and opens the enterprise binding. */
@RunWith(RobolectricTestRunner.class)
public class WoDeShengYiActivityTest {
    @Test
    public void showsTheCardAndOpensBinding() {
        Map<String, Object> me = MeTabUsers.login("13700000832");
        // The name shown comes from username and the trade from csy.
        TestBackend.get().store.insert("shops", Store.row("userid", me.get("id"), "type", "1", "username", "生意人", "csy", "搬家",
                "address", "北京市西城区"));
        // The kaiDianType extra matches the shop row's type value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WoDeShengYiActivity.class).putExtra("kaiDianType", "1");
        WoDeShengYiActivity activity = Robolectric.buildActivity(WoDeShengYiActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.wdsy_tv_shopName);
        // The fields fill after the load, so the checks wait on the name.
        TestBackend.waitFor(() -> name.getText().length() > 0);
        assertEquals("生意人", name.getText().toString());
        assertEquals("搬家", ((TextView) activity.findViewById(R.id.wdsy_tv_geRen_congShiYu)).getText().toString());
        // The click starts BangDingQiYeActivity, read from the shadow's next started intent.
        activity.findViewById(R.id.wdsy_ll_jieBangQiYe).performClick();
        assertEquals(BangDingQiYeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
