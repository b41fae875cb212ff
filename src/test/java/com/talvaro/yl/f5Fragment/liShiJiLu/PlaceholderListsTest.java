/*
 * Hosts two record fragments in a bare FragmentActivity and checks the fixed rows each list shows.
 * Both lists hold five rows, one with a known title and the other with a known money label. host
 * adds the fragment synchronously so its view exists when the list is looked up.
 */
package com.talvaro.yl.f5Fragment.liShiJiLu;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The record fragments nothing creates, hosted in a bare activity, list their fixed rows. */
@RunWith(RobolectricTestRunner.class)
public class PlaceholderListsTest {
    private ListView host(Fragment fragment, int listId) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction immediately; a plain commit would be deferred and leave
        // getView null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(listId);
    }

    @Test
    public void viewedAndOfferRecordsShowFiveFixedRows() {
        ListView viewed = host(new chaKanJiLuFragment(), R.id.ckjl_lv);
        assertEquals(5, viewed.getAdapter().getCount());
        // Row 0 is built with no recycled view, giving the first fixed row's content.
        TextView title = viewed.getAdapter().getView(0, null, viewed).findViewById(R.id.ckjl_tv_title);
        assertEquals("需求标题", title.getText().toString());

        ListView offers = host(new shiHaoJiLuFragment(), R.id.shjl_lv);
        assertEquals(5, offers.getAdapter().getCount());
        TextView money = offers.getAdapter().getView(0, null, offers).findViewById(R.id.shjl_tv_money);
        assertEquals("100￥/天", money.getText().toString());
    }
}
