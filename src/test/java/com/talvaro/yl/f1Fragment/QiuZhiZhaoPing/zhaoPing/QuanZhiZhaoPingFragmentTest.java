/*
 * Hosts the fragment in a bare FragmentActivity and drives its publish form. The position comes
 * back from JianZhiTypeActivity with result 222, the region comes from the picker dialog, and the
 * rest is typed in. Confirming the publish dialog stores a recruits row and sets the host's result
 * to 222. A second test walks the required-field toasts in order and checks that opening the
 * region picker again keeps one wheel entry per stored region instead of growing the list.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.zhaoPing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.JianZhiTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The full-time form of 发布职位 (FaBuZhiWeiActivity's first tab), hosted in a bare activity. */
@RunWith(RobolectricTestRunner.class)
public class QuanZhiZhaoPingFragmentTest {

    /**
     * commitNow attaches the fragment synchronously, so its views can be found through the host as
     * soon as this returns.
     */
    private FragmentActivity host() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QuanZhiZhaoPingFragment()).commitNow();
        return host;
    }

    private void text(FragmentActivity host, int id, String value) {
        ((TextView) host.findViewById(id)).setText(value);
    }

    /**
     * Confirms the region dialog with its wheels untouched, so the first province, city and
     * district are taken, shown as 河北省 石家庄市 长安区.
     */
    private void pickFirstRegion(FragmentActivity host) {
        host.findViewById(R.id.qzzp_tv_jobQuYu).performClick();
        SeededRows.inLatestDialog("确定").performClick();
    }

    @Test
    public void postsAFullTimeJobWithItsTypeAndRegion() {
        Map<String, Object> user = SeededRows.user(true);
        FragmentActivity host = host();
        // 招聘职位 opens the type list; the tapped type comes back with result 222.
        host.findViewById(R.id.qzzp_et_zhiWei).performClick();
        // Clicking the position field starts the type list for a result; the intent is kept so the
        // result can be delivered back by hand.
        Intent typeIntent = shadowOf(host).getNextStartedActivity();
        JianZhiTypeActivity types = Robolectric.buildActivity(JianZhiTypeActivity.class, typeIntent).setup().get();
        GridView grid = ((PullToRefreshGridView) types.findViewById(R.id.qy_gvQiTa_gridView)).getRefreshableView();
        // The type grid fills from a backend response; item 0 is the type the form then shows as
        // 销售.
        TestBackend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        // A single tap sets result code 222 on the type screen, with no confirm button in between.
        assertEquals(222, shadowOf(types).getResultCode());
        shadowOf(host).receiveResult(typeIntent, 222, shadowOf(types).getResultIntent());
        assertEquals("销售", ((TextView) host.findViewById(R.id.qzzp_et_zhiWei)).getText().toString());

        text(host, R.id.qzzp_et_xinZiShuiPing, "5000-8000/月");
        pickFirstRegion(host);
        assertEquals("河北省 石家庄市 长安区", ((TextView) host.findViewById(R.id.qzzp_tv_jobQuYu)).getText().toString());
        text(host, R.id.qzzp_et_xiangXiDiZhi, "中山路8号");
        text(host, R.id.qzzp_et_fuLiDaiYu, "五险一金");
        text(host, R.id.qzzp_et_zhiWeiMiaoShu, "负责门店销售");
        text(host, R.id.qzzp_et_xueLiYaoQiu, "大专");
        text(host, R.id.qzzp_et_gongZuoNianXian, "1-3年");
        text(host, R.id.qzzp_et_lianXiRen, "王经理");
        text(host, R.id.qzzp_et_lianXiRenDianHua, "13900000001");
        text(host, R.id.qzzp_et_youXian, "hr@example.com");
        host.findViewById(R.id.qzzp_btn_faBu).performClick();
        // Publishing first asks for confirmation in a dialog, and the row is stored only after its
        // 确定 is clicked.
        SeededRows.inLatestDialog("确定").performClick();

        // The stored posting has type 0 for this full-time form, plus the city and county codes of
        // the default region.
        Map<String, Object> job = SeededRows.store().where("recruits", "userid", user.get("id")).get(0);
        assertEquals("销售", job.get("fname"));
        assertEquals("0", job.get("type"));
        assertEquals("130100", job.get("city"));
        assertEquals("130102", job.get("county"));
        // After a successful post the fragment sets result 222 on the activity that hosts it.
        assertEquals(222, shadowOf(host).getResultCode());
    }

    @Test
    public void checksEmptyFieldsInOrderAndKeepsTheRegionListsSingle() {
        SeededRows.user(true);
        FragmentActivity host = host();
        // Each click with a required field empty shows one toast naming the first missing field,
        // so the fields are filled one at a time to walk that order.
        host.findViewById(R.id.qzzp_btn_faBu).performClick();
        assertEquals("请填写招聘职位", ShadowToast.getTextOfLatestToast());
        text(host, R.id.qzzp_et_zhiWei, "销售");
        host.findViewById(R.id.qzzp_btn_faBu).performClick();
        assertEquals("请填写薪资水平", ShadowToast.getTextOfLatestToast());
        text(host, R.id.qzzp_et_xinZiShuiPing, "5000");
        host.findViewById(R.id.qzzp_btn_faBu).performClick();
        assertEquals("请选择工作区域", ShadowToast.getTextOfLatestToast());
        // A failed check leaves the publish button enabled, so the user can try again.
        assertTrue(host.findViewById(R.id.qzzp_btn_faBu).isEnabled());

        pickFirstRegion(host);
        // The picker is opened a second time so that the wheel range checked below covers a
        // repeated open.
        pickFirstRegion(host);
        // The province wheel is reached by position: the dialog content, its first child, that
        // child's second child, then its first wheel. A change to the dialog layout breaks this
        // path.
        NumberPicker provinces = (NumberPicker) ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup)
                ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        int count = ((java.util.List<?>) SeededRows.store().data("regions")).size();
        // A NumberPicker's max value is its last index, so n stored regions give n - 1; for
        // example, 34 regions give a max of 33.
        assertEquals(count - 1, provinces.getMaxValue());
        text(host, R.id.qzzp_et_xiangXiDiZhi, "中山路8号");
        host.findViewById(R.id.qzzp_btn_faBu).performClick();
        // With the region and the address set, the next missing field is 福利待遇, which shows that
        // the region pick was accepted.
        assertEquals("请填写福利待遇", ShadowToast.getTextOfLatestToast());
    }
}
