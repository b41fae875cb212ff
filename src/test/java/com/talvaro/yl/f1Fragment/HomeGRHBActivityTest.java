/*
 * Robolectric tests for the personal red packet form. The checks fire in a fixed order on each tap
 * of the publish button: photo, amount, amount limit, count, count limit, then range. The map
 * picker and coupon list results are fed straight into onActivityResult instead of running those
 * screens through. A picked coupon fills and locks the amount, and publishing then succeeds with
 * no pay panel.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.click;
import static com.talvaro.yl.f1Fragment.HomeFixtures.login;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.store;
import static com.talvaro.yl.f1Fragment.HomeFixtures.text;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitText;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.talvaro.yl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class HomeGRHBActivityTest {
    /**
     * Writes an 8×8 PNG to a temp file and hands it to takeSuccess as a photo result.
     */
    static void photo(com.jph.takephoto.app.TakePhotoActivity a) throws Exception {
        File f = File.createTempFile("hongbao", ".png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
        a.takeSuccess(new TResult(new TImage(f.getPath())));
    }

    /**
     * Focus moves to each field before its text is set, as a user's typing would, and the final
     * tap reports the first check that fails.
     */
    static void amounts(HomeGRHBActivity a, String amount, String count) {
        a.findViewById(R.id.hbyl_et_eDu).requestFocus();
        ((EditText) a.findViewById(R.id.hbyl_et_eDu)).setText(amount);
        a.findViewById(R.id.hbyl_et_hongBaoGeShu).requestFocus();
        ((EditText) a.findViewById(R.id.hbyl_et_hongBaoGeShu)).setText(count);
        click(a, R.id.hbyl_btn_liJiTuiGuang);
    }

    // The form's checks in order, then the range from the map and the pay panel.
    @Test
    public void checksTheFormThenOffersPayment() throws Exception {
        login("13900030041");
        HomeGRHBActivity a = start(HomeGRHBActivity.class);
        waitText(a, R.id.hb_tv_guiZe, "红包规则");
        click(a, R.id.hbyl_btn_liJiTuiGuang);
        waitToast("至少上传一张照片");
        photo(a);
        amounts(a, "", "");
        waitToast("请输入发放额度");
        amounts(a, "20000", "");
        // 20000 is over the 1万 (10000) limit on the amount.
        waitToast("红包最大发放额度1万元");
        amounts(a, "100", "");
        waitToast("请输入红包个数");
        amounts(a, "100", "20000");
        // A count of 20000 is over the limit, which the message prints as 10000.0.
        waitToast("最多发放10000.0个红包");
        amounts(a, "100", "10");
        waitToast("请输入领取距离");
        // Feeds the form a map result directly, carrying position, range type "3" and place names.
        a.onActivityResult(111, 222, new Intent().putExtra("latitudStr", 38.04).putExtra("longitudeStr", 114.54)
                .putExtra("fanWeiType", "3").putExtra("dingWeiCict", "石家庄市").putExtra("dingWeiQuXiao", "长安区")
                .putExtra("hongBaoDiZhiStr", "中山路"));
        // Range type "3" is shown as 三公里, and the form then passes all its checks.
        assertEquals("三公里", text(a, R.id.hbyl_et_juLi));
        click(a, R.id.hbyl_btn_liJiTuiGuang);
        assertEquals(View.VISIBLE, a.findViewById(R.id.gmdk_ll_all_layout).getVisibility());
        click(a, R.id.gmdk_btn_queRenZhiFu);
        waitToast("请选择支付方式");
    }

    // A count typed before the total is checked against that total.
    @Test
    public void aCountTypedBeforeTheTotalIsCheckedAgainstIt() throws Exception {
        login("13900030043");
        HomeGRHBActivity a = start(HomeGRHBActivity.class);
        waitText(a, R.id.hb_tv_guiZe, "红包规则");
        photo(a);
        // The count is typed first and the total second, and the check still runs against the
        // total: 10 packets out of 100 pass, and the form stops at the missing range.
        a.findViewById(R.id.hbyl_et_hongBaoGeShu).requestFocus();
        ((EditText) a.findViewById(R.id.hbyl_et_hongBaoGeShu)).setText("10");
        a.findViewById(R.id.hbyl_et_eDu).requestFocus();
        ((EditText) a.findViewById(R.id.hbyl_et_eDu)).setText("100");
        click(a, R.id.hbyl_btn_liJiTuiGuang);
        waitToast("请输入领取距离");
    }

    // A coupon picked in 我的红包券 fills amount and count and publishes at once.
    @Test
    public void aCouponPaysThePacket() throws Exception {
        String me = login("13900030042");
        // One coupon that is still valid (price 50.0) and one whose cattime has passed, both owned
        // by the logged-in user.
        Object coupon = store().insert("coupons", Store.row("userid", me, "name", "新人红包券", "price", 50.0, "liang", 5.0,
                "addtime", "2026-01-01", "cattime", "2999-01-01", "jihuotype", "1")).get("id");
        store().insert("coupons", Store.row("userid", me, "name", "过期券", "price", 10.0, "liang", 1.0,
                "addtime", "2020-01-01", "cattime", "2020-02-01", "jihuotype", "1"));
        HomeGRHBActivity form = start(HomeGRHBActivity.class);
        click(form, R.id.hbyl_tv_shiYongQuan);
        WoDeHongBaoQuanActivity list = org.robolectric.Robolectric.buildActivity(WoDeHongBaoQuanActivity.class, HomeFixtures.next(form)).setup().get();
        android.widget.ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.shjl_listView)).getRefreshableView();
        // Both coupons must be listed; positions include the header row, and the expired coupon is
        // expected at position 2.
        HomeFixtures.waitRows(rows, 2);
        HomeFixtures.clickRow(rows, 2);
        // Tapping the expired coupon only toasts; the valid one at position 1 sets the result.
        waitToast("已过期");
        HomeFixtures.clickRow(rows, 1);
        // The coupon list returns the picked coupon's id as hongBaoId.
        Intent picked = org.robolectric.Shadows.shadowOf(list).getResultIntent();
        assertEquals(String.valueOf(coupon), picked.getStringExtra("hongBaoId"));

        HomeGRHBActivity a = form;
        photo(a);
        a.onActivityResult(333, 333, picked);
        // The coupon's price fills the amount as 50.00 and disables the field so it cannot be
        // changed.
        assertEquals("50.00", ((EditText) a.findViewById(R.id.hbyl_et_eDu)).getText().toString());
        assertFalse(a.findViewById(R.id.hbyl_et_eDu).isEnabled());
        a.onActivityResult(111, 222, new Intent().putExtra("fanWeiType", "1"));
        click(a, R.id.hbyl_btn_liJiTuiGuang);
        // With a coupon picked, publishing succeeds directly, with no pay panel in between.
        waitToast("发布成功");
    }
}
