/*
 * Robolectric tests for buying a city slot. The form's checks are tripped one at a time, each by a
 * tap on the buy button and read back through its toast. A photo is handed in through the
 * TakePhoto success callback. The total is derived from the price extra and the typed days. Once
 * the form is valid, the pay panel opens, and a failed payment leaves an unpaid order in the
 * store.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.click;
import static com.talvaro.yl.f1Fragment.HomeFixtures.login;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.store;
import static com.talvaro.yl.f1Fragment.HomeFixtures.text;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.talvaro.yl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;


@RunWith(RobolectricTestRunner.class)
public class GouMaiChengShiZhiChuangActivityTest {
    // Buying a slot: the form's checks, the total, then an order that stays unpaid.
    @Test
    public void buyingASlotChecksTheFormAndOrders() throws Exception {
        String me = login("13900030002");
        // jiaGePrece is a Double and weiZhiId an Integer; start() picks the matching putExtra
        // overload for each.
        GouMaiChengShiZhiChuangActivity a = start(GouMaiChengShiZhiChuangActivity.class, "jiaGePrece", 30.0, "weiZhiId", 3,
                "weiid", "1", "shenId", "130000", "shiId", "130100", "xianId", "130102");
        click(a, R.id.gmdk_btn_liJiGouMai);
        waitToast("请上传展业风采照");

        // An 8×8 PNG written to a temp file stands as the picked photo and is passed to
        // takeSuccess as a photo result.
        File photo = File.createTempFile("slot", ".png");
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(photo));
        a.takeSuccess(new com.jph.takephoto.model.TResult(new com.jph.takephoto.model.TImage(photo.getPath())));
        click(a, R.id.gmdk_btn_liJiGouMai);
        waitToast("请输入展业天数");
        ((EditText) a.findViewById(R.id.cszc_et_tianShu)).setText("0");
        click(a, R.id.gmdk_btn_liJiGouMai);
        // Zero days is refused when the buy button is tapped.
        waitToast("展业天数不能为0");
        ((EditText) a.findViewById(R.id.cszc_et_tianShu)).setText("301");
        // 301 is refused as soon as it is typed, with no tap, so 300 days is the upper bound.
        waitToast("最多输入300天");
        ((EditText) a.findViewById(R.id.cszc_et_tianShu)).setText("10");
        // The total is price × days: 30.0 × 10 = 300.00, with two decimals.
        assertEquals("300.00", text(a, R.id.cszc_tv_zongJia));
        click(a, R.id.gmdk_btn_liJiGouMai);
        // A valid form opens the pay panel and does not order at once.
        assertEquals(View.VISIBLE, a.findViewById(R.id.gmdk_ll_all_layout).getVisibility());
        click(a, R.id.gmdk_btn_queRenZhiFu);
        waitToast("请选择支付方式");
        click(a, R.id.gmdk_cb_zhiFuBao);
        click(a, R.id.gmdk_btn_queRenZhiFu);
        // The test expects this payment to fail, yet the order row must already exist with paid
        // "0".
        waitToast("支付失败");
        assertTrue(!store().where("citywindows", w -> me.equals(w.get("userid")) && "0".equals(w.get("paid"))).isEmpty());
    }

    // A days field holding no number yet ("." typed first) shows a zero total.
    @Test
    public void aLonePointInTheDaysGivesAZeroTotal() {
        login("13900030003");
        GouMaiChengShiZhiChuangActivity a = start(GouMaiChengShiZhiChuangActivity.class, "jiaGePrece", 30.0, "weiZhiId", 3,
                "weiid", "1", "shenId", "130000", "shiId", "130100", "xianId", "130102");
        ((EditText) a.findViewById(R.id.cszc_et_tianShu)).setText(".");
        // "." holds no number, so the total falls back to 0.00 and nothing is thrown.
        assertEquals("0.00", text(a, R.id.cszc_tv_zongJia));
    }
}
