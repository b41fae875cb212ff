/*
 * Checks the talent-market list for city 130600. Two seeded intentions, one per sex, are filtered
 * first by a sex pick and then by a position group returned from the position screen. A tapped row
 * opens its résumé by id.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RenCaiSHiChangActivityTest {

    @Test
    public void filtersTheTalentMarketBySexAndPositionAndOpensAResume() {
        SeededRows.intention(SeededRows.resume("钱一", "男"), "qz01", "130603").put("city", "130600");
        Map<String, Object> her = SeededRows.intention(SeededRows.resume("钱二", "女"), "jz02", "130602");
        her.put("city", "130600");
        SeededRows.user(true);
        // The current-city preference is set to the city both intentions were given, so both
        // appear in the unfiltered list.
        PrefUtils.setString("dangQianChengShiWeiZhiPre", "130600");
        RenCaiSHiChangActivity market = Robolectric.buildActivity(RenCaiSHiChangActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) market.findViewById(R.id.yjjtfl_refresh)).getRefreshableView();
        // Two intentions give an adapter count of 4, two more than the rows. Each filter below is
        // checked by that count: 3 means one row and 2 means none.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        market.findViewById(R.id.f2_btn_xingBie).performClick();
        // SeededRows.pick(1) chooses the second entry of the sex picker, which the button then
        // shows as 女.
        SeededRows.pick(1);
        assertEquals("女", ((TextView) market.findViewById(R.id.f2_btn_xingBie)).getText().toString());
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("(女)", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.rcsc_tv_sex)).getText().toString());
        list.performItemClick(null, 1, 0);
        // Row position 1 is the only remaining row, the woman's intention, and her id travels as
        // zhaoPingID.
        assertEquals(String.valueOf(her.get("id")), shadowOf(market).getNextStartedActivity().getStringExtra("zhaoPingID"));

        // 岗位: the position screen answers 212 with a position group; no woman seeks a full-time job here.
        market.findViewById(R.id.f2_btn_gangWei).performClick();
        Intent positions = shadowOf(market).getNextStartedActivity();
        assertEquals(ZhiWeiShaiXuanActivity.class.getName(), positions.getComponent().getClassName());
        // The position screen's answer is fed back with result code 212 and a positionid1 of
        // quanzhi. This removes the last row and leaves the empty panel showing.
        shadowOf(market).receiveResult(positions, 212, new Intent().putExtra("positionid1", "quanzhi").putExtra("positionid1Name", "全职"));
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, market.findViewById(R.id.fbgl_ll_kong).getVisibility());
    }
}
