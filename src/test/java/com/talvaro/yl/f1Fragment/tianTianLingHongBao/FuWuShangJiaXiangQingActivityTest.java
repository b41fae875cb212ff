/*
 * Tests the shop page of a red packet. It reuses the seeded shop and packet, adds one service for
 * the same owner, and opens the page with the shop extras. It then checks the assembled address
 * and the service list.
 */
package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Store;

/** The shop page of a red packet, started with the extras of the red-packet lists. */
@RunWith(RobolectricTestRunner.class)
public class FuWuShangJiaXiangQingActivityTest {

    @Test
    public void showsTheShopAndItsServices() {
        Map<String, Object> packet = ShangJiaHongBaoXiangQingActivityTest.shopPacket("石家庄市", "");
        // Tying the service to the packet's owner makes it the only item on that shop's list.
        SeededRows.store().insert("services", Store.row("userid", packet.get("userid"), "title", "包桌宴席", "price", "888", "addtime", Store.now()));
        SeededRows.user(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuWuShangJiaXiangQingActivity.class)
                .putExtra("shopType", "2").putExtra("userId", String.valueOf(packet.get("userid"))).putExtra("storename", "福满楼");
        FuWuShangJiaXiangQingActivity shop = Robolectric.buildActivity(FuWuShangJiaXiangQingActivity.class, intent).setup().get();
        TextView address = shop.findViewById(R.id.wdsy_tv_address);
        // The address fills in asynchronously, so the test waits for its label prefix.
        TestBackend.waitFor(() -> address.getText().toString().startsWith("地址"));
        // The shop row stores only the codes 130000, 130100 and 130102. The page shows them as
        // province, city and county names separated by spaces.
        assertEquals("地址: 河北省 石家庄市 长安区", address.getText().toString());
        // Read right after the address wait, with no wait of its own, so the list is expected to
        // be filled by then.
        assertEquals(1, ((ListView) shop.findViewById(R.id.wdsy_myList)).getAdapter().getCount());
    }
}
