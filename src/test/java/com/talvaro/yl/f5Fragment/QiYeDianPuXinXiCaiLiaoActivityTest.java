/*
 * Covers the company-shop form and the industry picker it starts for a result. The first test
 * seeds a type 2 shop with region and industry codes, waits for the city text to load and checks
 * the empty-address toast. It then opens the city picker twice, counting provinces against the
 * store's regions list, adds an industry through the picker and saves. Saving is confirmed by the
 * shop row changing and the review dialog appearing. The second test starts the picker alone and
 * checks the cap of three choices.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.Store;

/** A company shop's data (nothing starts it): the address check, the city picker, the industry picker, saving. */
@RunWith(RobolectricTestRunner.class)
public class QiYeDianPuXinXiCaiLiaoActivityTest {
    /**
     * Reaches the province wheel by layout position: the 确定 button's grandparent holds the wheels'
     * container as its second child, whose first child is the province picker. Values run from 0
     * to max, so the count is max + 1.
     */
    private static int provincesInPicker() {
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = (NumberPicker) ((ViewGroup) ((ViewGroup) Seed.find(root, "确定").getParent().getParent()).getChildAt(1)).getChildAt(0);
        return wheel.getMaxValue() + 1;
    }

    @Test
    public void editsAndSavesTheCompanyShop() {
        Map<String, Object> user = Seed.login("13960000171", 0);
        Map<String, Object> shop = Seed.store().insert("shops", Store.row("userid", user.get("id"), "type", "2", "address", "东大街1号",
                "csy", "保洁", "storephone", "13960000171", "p", "130000", "c", "130100", "x", "130102", "sid", "1001,", "fid", "10"));
        QiYeDianPuXinXiCaiLiaoActivity activity = Robolectric.buildActivity(QiYeDianPuXinXiCaiLiaoActivity.class).setup().get();
        TextView city = activity.findViewById(R.id.ljkd_tv_suoZaiChengShi);
        TestBackend.waitFor(() -> city.getText().length() > 0);
        assertEquals("河北省 石家庄市 长安区", city.getText().toString());

        EditText address = activity.findViewById(R.id.ljkd_et_yyzz_zhuCehao);
        address.setText("");
        activity.findViewById(R.id.ljkd_btn_liJiKaiDian).performClick();
        assertEquals("请输入经营地址", Seed.toast());
        address.setText("西大街2号");

        int provinces = ((List<?>) Seed.store().data("regions")).size();
        // Opening the picker a second time must show the same number of provinces as the first;
        // each pass dismisses the dialog before the next.
        for (int open = 0; open < 2; open++) {
            activity.findViewById(R.id.ljkd_ll_qiYeMingCheng).performClick();
            TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && Seed.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
            assertEquals(provinces, provincesInPicker());
            ShadowDialog.getLatestDialog().dismiss();
        }

        activity.findViewById(R.id.qydp_ll_congShiYuClick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        QYDPCSYActivity picker = Robolectric.buildActivity(QYDPCSYActivity.class, pick).setup().get();
        TestBackend.waitFor(() -> ((ViewGroup) picker.findViewById(R.id.f3_ll_dongTai)).getChildCount() > 0);
        // findViewById(0) finds the grid with id 0 inside the first group, so each group's grid
        // carries its group index as its id; the second test relies on the same rule with index g.
        GridView firstGroup = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.f3_ll_dongTai)).getChildAt(0)).findViewById(0);
        // Tapping position 1 adds the first group's second type to the stored one, giving the text
        // 保洁 保姆月嫂 with a trailing space and sid 1001,1002, after saving.
        firstGroup.performItemClick(firstGroup, 1, 1);
        picker.findViewById(R.id.sjm_btn_ok).performClick();
        assertEquals(444, shadowOf(picker).getResultCode());
        // The picker was built on its own rather than launched by the form, so its result intent
        // is handed back to the form by hand with the same request intent.
        shadowOf(activity).receiveResult(pick, 444, shadowOf(picker).getResultIntent());
        assertEquals("保洁 保姆月嫂 ", ((TextView) activity.findViewById(R.id.ljkd_et_yyzz_faRenShengFengZhengHao)).getText().toString());

        activity.findViewById(R.id.ljkd_btn_liJiKaiDian).performClick();
        TestBackend.waitFor(() -> "西大街2号".equals(shop.get("address")));
        assertEquals("保洁 保姆月嫂", shop.get("csy"));
        assertEquals("1001,1002,", shop.get("sid"));
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && Seed.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请耐心等待审核") != null);
        assertNotNull(Seed.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请耐心等待审核"));
    }

    @Test
    public void industryPickerTakesAtMostThree() {
        QYDPCSYActivity picker = Robolectric.buildActivity(QYDPCSYActivity.class, new Intent()).setup().get();
        ViewGroup groups = picker.findViewById(R.id.f3_ll_dongTai);
        TestBackend.waitFor(() -> groups.getChildCount() > 1);
        for (int g = 0; g < 2; g++) {
            GridView grid = (GridView) groups.getChildAt(g).findViewById(g);
            grid.performItemClick(grid, 0, 0);
            grid.performItemClick(grid, 1, 1);
        }
        assertEquals("最多选择三个", Seed.toast());
        picker.findViewById(R.id.sjm_btn_ok).performClick();
        assertEquals(3, shadowOf(picker).getResultIntent().getStringExtra("congShiYuId").split(",").length);
    }
}
