/*
 * Seeds an enterprise shop and a staff row carrying the logged-in user's phone, opens the binding
 * list and taps that row's bind action twice. The first tap is refused with a toast because the
 * user is not verified. After the user map is marked verified, the same view is tapped again and
 * the screen finishes with the shop id stored on the user.
 */
package com.talvaro.yl.f5Fragment.ZhanYeRenYuan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f5Fragment.MeTabUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** Binding myself to an enterprise that listed me as staff needs a verified real name. */
@RunWith(RobolectricTestRunner.class)
public class BangDingQiYeActivityTest {
    @Test
    public void bindsOnceTheNameIsVerified() {
        Store store = TestBackend.get().store;
        Map<String, Object> me = MeTabUsers.login("13700000812");
        Map<String, Object> shop = store.insert("shops", Store.row("userid", "owner-812", "type", "2", "qiming", "绑定公司"));
        // The staff row's phone equals the login phone, which is what lists this shop for the
        // user.
        store.insert("staff", Store.row("storeId", shop.get("id"), "name", "我", "phone", "13700000812"));
        BangDingQiYeActivity activity = Robolectric.buildActivity(BangDingQiYeActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.shjl_listView)).getRefreshableView();
        TestBackend.waitFor(() -> list.getAdapter() != null);
        // The row view is built once and reused for both taps, so each click sees the user's state
        // at the moment it is made.
        View row = MeTabUsers.adapter(list).getView(0, null, list);
        row.findViewById(R.id.bdqy_tv_jieBang).performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未实名,请去个人中心,提交实名认证", ShadowToast.getTextOfLatestToast());

        // Setting renzheng to 1 on the same map the store holds is what counts as verified for the
        // second tap.
        me.put("renzheng", "1");
        row.findViewById(R.id.bdqy_tv_jieBang).performClick();
        TestBackend.waitFor(activity::isFinishing);
        assertEquals("已绑定", ShadowToast.getTextOfLatestToast());
        assertEquals(111, shadowOf(activity).getResultCode());
        // Binding writes the shop id, as a string, into the user's bindstoreid.
        assertEquals(String.valueOf(shop.get("id")), me.get("bindstoreid"));
    }
}
