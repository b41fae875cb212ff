/*
 * Checks paging of the posting list for one category. Sixteen postings in category jz03 and one in
 * jz04 are seeded. The screen loads a first page of at least fifteen rows, and a pull-up then adds
 * exactly one more row from the same category. Tapping a row opens ZhaoPingXiangQingActivity with
 * isYingCang set to 1.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.zhaoPing.ZhaoPingXiangQingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZhaoPingTypeActivityTest {

    @Test
    public void listsOneCategoryPageByPage() {
        Map<String, Object> poster = SeededRows.user(false);
        for (int i = 0; i < 16; i++) {
            SeededRows.recruit(poster, "1", "jz03", "服务员" + i);
        }
        SeededRows.recruit(poster, "1", "jz04", "快递员");
        // A second user is logged in to view the list, so every seeded posting belongs to someone
        // else.
        SeededRows.user(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhaoPingTypeActivity.class)
                .putExtra("titleName", "服务员").putExtra("titleID", "jz03").putExtra("type", 1);
        ZhaoPingTypeActivity screen = Robolectric.buildActivity(ZhaoPingTypeActivity.class, intent).setup().get();
        PullToRefreshListView ptr = screen.findViewById(R.id.yjjtfl_refresh);
        ListView list = ptr.getRefreshableView();
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 15);
        // The count after the first page, header included, is kept; the pull-up must add exactly
        // one row, so a repeated row or the jz04 posting would make the count differ.
        int first = list.getAdapter().getCount();
        // The next page comes from the same category (not from the user's own postings).
        ((PullToRefreshBase.OnRefreshListener2) screen).onPullUpToRefresh(ptr);
        TestBackend.waitFor(() -> list.getAdapter().getCount() == first + 1);

        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZhaoPingXiangQingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("isYingCang", 0));
    }
}
