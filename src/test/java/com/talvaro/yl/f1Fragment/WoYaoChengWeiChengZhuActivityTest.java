/*
 * Opens the city-owner screen for two districts named by extras. The district without an owner
 * shows the yearly price. The district with a cityowners row starts another activity that carries
 * the owner's user id as teRenUserId.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.next;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.store;
import static com.talvaro.yl.f1Fragment.HomeFixtures.user;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitText;
import static org.junit.Assert.assertEquals;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class WoYaoChengWeiChengZhuActivityTest {
    // The yearly price of a free district; a district with an owner opens the owner's shop.
    @Test
    public void showsThePriceOrTheOwner() {
        WoYaoChengWeiChengZhuActivity a = start(WoYaoChengWeiChengZhuActivity.class,
                "hongBaoShengName", "河北省", "hongBaoCictName", "石家庄市", "hongBaoQuYuName", "桥东区");
        waitText(a, R.id.cz_tv_chengZhuPrice, "¥3000/年");

        Object owner = user("13900030071").get("id");
        // The owner row is keyed by the county code that the second screen's district resolves to;
        // without a match the screen would show the price again.
        store().insert("cityowners", Store.row("userid", owner, "countyid", "130104"));
        WoYaoChengWeiChengZhuActivity b = start(WoYaoChengWeiChengZhuActivity.class,
                "hongBaoShengName", "河北省", "hongBaoCictName", "石家庄市", "hongBaoQuYuName", "桥西区");
        // The redirect follows the backend owner lookup, so the started activity is peeked until
        // it appears.
        TestBackend.waitFor(() -> org.robolectric.Shadows.shadowOf(b).peekNextStartedActivity() != null);
        assertEquals(String.valueOf(owner), next(b).getStringExtra("teRenUserId"));
    }
}
