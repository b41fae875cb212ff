/*
 * Seeds a logged-in user's reward log and a two-level invite chain in the test store, then opens
 * the market screen and checks the counts and sums it shows. All rows are inserted before the
 * activity is built, and the test waits for the people count to fill before reading any text.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/** My market counts the friends I invited and the friends they invited, and sums each kind of reward. */
@RunWith(RobolectricTestRunner.class)
public class WoDeShiChangActivityTest {
    @Test
    public void countsTheMarket() {
        Store store = TestBackend.get().store;
        Object me = MeTabUsers.login("13700000805").get("id");
        String[] kinds = {"买家分红", "广告分红", "增员奖金", "城市之窗分红"};
        for (int i = 0; i < kinds.length; i++) {
            // Each kind gets fee i+1, so the four rewards are 1, 2, 3 and 4, and the total is 10,
            // shown as 10.00U币.
            store.insert("ubilog", Store.row("userid", me, "type", "1", "kind", "reward", "payName", kinds[i], "payFee", String.valueOf(i + 1), "date", Store.now()));
        }
        // The first user was registered by me just now, and the second by that user at a fixed
        // older time. Both count toward a market of 2, but only the recent one counts as new this
        // week.
        store.insert("users", Store.row("phone", "13700000806", "register", "13700000805", "addtime", Store.now()));
        store.insert("users", Store.row("phone", "13700000807", "register", "13700000806", "addtime", "2020-01-01 08:00:00"));
        WoDeShiChangActivity activity = Robolectric.buildActivity(WoDeShiChangActivity.class).setup().get();
        TextView people = activity.findViewById(R.id.wdsc_tv_shiChangRenShu);
        TestBackend.waitFor(() -> people.getText().length() > 0);
        assertEquals("市场人数: 2", people.getText().toString());
        assertEquals("本周新增: 1", ((TextView) activity.findViewById(R.id.wdsc_tv_benZhouXinZeng)).getText().toString());
        assertEquals("总收益: 10.00U币", ((TextView) activity.findViewById(R.id.wdsc_tv_zongShouYi)).getText().toString());
        int[] rows = {R.id.wdsc_tv_maiJiaFenHong, R.id.wdsc_tv_guangGaoFenHong, R.id.wdsc_tv_zengYuanJiangJin, R.id.wdsc_tv_chengShiZhiChuangFenHong};
        for (int i = 0; i < rows.length; i++) {
            // Row i shows fee i+1 with two decimals, so the first row reads 1.00U币 and the last
            // 4.00U币.
            assertEquals((i + 1) + ".00U币", ((TextView) activity.findViewById(rows[i])).getText().toString());
        }
    }
}
