/*
 * Checks the region chooser. Picking a province and confirming the dialog stores the current city,
 * the district code and the title in settings and sets result 321. Picking a hot city stores that
 * city's id and the chosen district's name. Both tests confirm the dialog without turning a wheel,
 * so the first city and district are taken.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.clickInDialog;
import static com.talvaro.yl.f1Fragment.HomeFixtures.clickRow;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;

import com.talvaro.yl.R;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuYuActivityTest {
    // A province, then its city and district in the picker, become the current place.
    @Test
    public void pickingAProvinceThenADistrictSetsTheCurrentPlace() {
        QuYuActivity a = start(QuYuActivity.class);
        // waitRows blocks until the grid holds at least one row, because the rows come from a
        // backend response.
        AdapterView<?> provinces = waitRows((AdapterView<?>) a.findViewById(R.id.qy_gvQiTa_gridView), 1);
        clickRow(provinces, 0);
        clickInDialog("确定");
        assertEquals("石家庄市", PrefUtils.getString("dangQianChengShiStr_Pre", ""));
        assertEquals("130102", PrefUtils.getString("dangQianWZQuXianCode_Pre", ""));
        assertEquals("石家庄市长安区", PrefUtils.getString("chengShiZhiChuangTitlePre", ""));
        // The chooser sets result 321 on itself once a place has been picked.
        assertEquals(321, shadowOf(a).getResultCode());
    }

    // A hot city's districts (one column) set the city by its id.
    @Test
    public void aHotCityOffersItsDistricts() {
        QuYuActivity a = start(QuYuActivity.class);
        AdapterView<?> hot = waitRows((AdapterView<?>) a.findViewById(R.id.qy_gvReMen_gridView), 1);
        // Row 1 is the hot city whose id and first district the assertions below expect.
        clickRow(hot, 1);
        clickInDialog("确定");
        assertEquals("130600", PrefUtils.getString("dangQianChengShiWeiZhiPre", ""));
        assertEquals("竞秀区", PrefUtils.getString("chengShiZhiChuanQuPre", ""));
    }
}
