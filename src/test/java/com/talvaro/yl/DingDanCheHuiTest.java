/*
 * Checks the status line that the closed-order screen shows for each service type passed in its
 * fuwuType extra.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The state of a closed order. */
@RunWith(RobolectricTestRunner.class)
public class DingDanCheHuiTest {
    /**
     * Builds and starts the screen with the given type, then reads the text of its single status
     * view.
     */
    private static String shown(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingDanCheHuiActivity.class).putExtra("fuwuType", type);
        return ((TextView) Robolectric.buildActivity(DingDanCheHuiActivity.class, intent).setup().get().findViewById(R.id.dpch_tv)).getText().toString();
    }

    @Test
    public void dealtOrWithdrawn() {
        assertEquals("订单已成交", shown("已成交"));
        // A closed type, 已关闭, is shown as withdrawn (撤回), not as closed.
        assertEquals("订单已撤回", shown("已关闭"));
    }
}
