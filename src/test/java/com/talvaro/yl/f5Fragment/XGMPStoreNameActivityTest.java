/*
 * Seeds a shop row and opens the store-name editor on its id. An empty submit only toasts, while a
 * filled one finishes the screen, returns the name and writes it into the seeded row. The row map
 * itself is asserted, since the save is expected to change that same map.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** The card's store name: empty is refused, a name is saved and handed back. */
@RunWith(RobolectricTestRunner.class)
public class XGMPStoreNameActivityTest {
    @Test
    public void refusesEmptyThenSaves() {
        Map<String, Object> card = TestBackend.get().store.insert("shops", Store.row("userid", "u-829", "type", "1", "strorename", "旧名"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XGMPStoreNameActivity.class)
                .putExtra("titleName", "个人").putExtra("houTaiId", String.valueOf(card.get("id")));
        XGMPStoreNameActivity activity = Robolectric.buildActivity(XGMPStoreNameActivity.class, intent).setup().get();
        // Clicking before typing is refused with a toast and leaves the screen open.
        activity.findViewById(R.id.zc_btn_ok).performClick();
        assertEquals("您什么也没有提交", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.xgnc_et_niCheng)).setText("新名小店");
        activity.findViewById(R.id.zc_btn_ok).performClick();
        // The save completes asynchronously, so the test waits for the screen to finish before
        // reading its result.
        TestBackend.waitFor(activity::isFinishing);
        // A successful save returns code 111 with the new name under dianPuName.
        assertEquals(111, shadowOf(activity).getResultCode());
        assertEquals("新名小店", shadowOf(activity).getResultIntent().getStringExtra("dianPuName"));
        assertEquals("新名小店", card.get("strorename"));
    }
}
