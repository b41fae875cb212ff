/*
 * Drives the job-intention form end to end under Robolectric: each save attempt is checked against
 * the toast for the first field still missing, then the position picker, the region dialog and the
 * salary are filled until the intention is stored and the form opens the list of the user's own
 * intentions. A second test checks that an empty list keeps its pull-to-refresh view on screen and
 * reloads once a row is seeded. A third sends a logged-in user without a résumé to
 * ChuangJianJianLiActivity. All three rely on the logged-in id that PrefUtils keeps under
 * Confing.userIDPre, so it is set before any activity is built.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.SeededRows;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WoYaoQingZhiActivityTest {

    /**
     * Clicks save and asserts the newest toast; the form checks its fields in a fixed order, so
     * the expected text names the first field that is still empty.
     */
    private void save(WoYaoQingZhiActivity form, String toast) {
        form.findViewById(R.id.wyqz_tv_baoCun).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitsAnIntentionThenListsIt() {
        Map<String, Object> resume = SeededRows.resume("孙七", "女");
        // The form reads the logged-in id when it is set up, so the id is stored first; it is the
        // résumé's userid, not the résumé's own id, and the intention is filed under it.
        PrefUtils.setString(Confing.userIDPre, String.valueOf(resume.get("userid")));
        WoYaoQingZhiActivity form = Robolectric.buildActivity(WoYaoQingZhiActivity.class).setup().get();
        save(form, "请选择意向职位");

        // 意向职位: the position picker returns the tapped position with result 222.
        form.findViewById(R.id.wyqz_ll_yiXiangZhiWei).performClick();
        // The picker is started for a result, so its intent is kept and handed back through
        // receiveResult below, because Robolectric does not pass results between activities by
        // itself.
        Intent pickIntent = shadowOf(form).getNextStartedActivity();
        YiXiangZHiWeiActivity pick = Robolectric.buildActivity(YiXiangZHiWeiActivity.class, pickIntent).setup().get();
        LinearLayout groups = pick.findViewById(R.id.f3_ll_dongTai);
        // Both group views are built from a backend response, so the test waits until they exist
        // before reaching into the second one.
        TestBackend.waitFor(() -> groups.getChildCount() == 2);
        // The grid inside each group has view id 1; item 1 of the second group is the one that
        // later shows as 家教 and is stored as jz02.
        GridView jianZhi = ((ViewGroup) groups.getChildAt(1)).findViewById(1);
        jianZhi.performItemClick(null, 1, 0);
        pick.findViewById(R.id.sjm_btn_ok).performClick();
        shadowOf(form).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("家教", ((TextView) form.findViewById(R.id.wyqz_tv_yiXiangZhiWei)).getText().toString());
        save(form, "请选择意向城市");

        // Opening the city field shows a picker dialog; confirming it without turning a wheel
        // keeps the first province, city and district.
        form.findViewById(R.id.wyqz_tv_yiXiangChengShi1).performClick();
        SeededRows.inLatestDialog("确定").performClick();
        save(form, "请填写期望酬薪");
        ((TextView) form.findViewById(R.id.wyqz_et_qiWangChouXin)).setText("4000");
        form.findViewById(R.id.wyqz_tv_baoCun).performClick();
        // The last save goes through the backend, so the success toast appears later and has to be
        // waited for rather than asserted at once.
        TestBackend.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first stored intention for that user carries the picked job id and the county code
        // of the default district.
        Map<String, Object> wanted = SeededRows.store().where("jobwanted", "userid", resume.get("userid")).get(0);
        assertEquals("jz02", wanted.get("jobId"));
        assertEquals("130102", wanted.get("county"));

        Intent list = shadowOf(form).getNextStartedActivity();
        assertEquals(WoDeQiuZhiUploadActivity.class.getName(), list.getComponent().getClassName());
        WoDeQiuZhiUploadActivity mine = Robolectric.buildActivity(WoDeQiuZhiUploadActivity.class, list).setup().get();
        ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.yjjtfl_refresh)).getRefreshableView();
        // Position 0 of a pull-to-refresh list is its header, so a count above 1 means at least
        // one data row, and row 1 is the first intention.
        TestBackend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        TextView name = rows.getAdapter().getView(1, null, rows).findViewById(R.id.wdqz_tv_name);
        assertEquals("[ 石家庄市长安区 ] 家教", name.getText().toString());
    }

    @Test
    public void anEmptyListOfMineStillReloadsOnAPullDown() {
        Map<String, Object> resume = SeededRows.resume("周八", "男");
        PrefUtils.setString(Confing.userIDPre, String.valueOf(resume.get("userid")));
        // The list screen is opened directly, without extras, for a user whose résumé has no
        // intentions yet.
        WoDeQiuZhiUploadActivity mine = Robolectric.buildActivity(WoDeQiuZhiUploadActivity.class).setup().get();
        PullToRefreshListView list = mine.findViewById(R.id.yjjtfl_refresh);
        TestBackend.waitFor(() -> mine.findViewById(R.id.fbgl_ll_kong).getVisibility() == View.VISIBLE);
        // The list stays on screen, so the user can still pull it down.
        assertEquals(View.VISIBLE, list.getVisibility());
        // The row is seeded after the first load, so the reload below can only find it through a
        // new request rather than the earlier empty result.
        SeededRows.intention(resume, "qz01", "130103");
        mine.onPullDownToRefresh(list);
        TestBackend.waitFor(() -> list.getRefreshableView().getAdapter().getCount() > 1);
    }

    @Test
    public void sendsAUserWithoutResumeToCreateOne() {
        // Only a logged-in user is seeded and no résumé row exists, so the save reaches the check
        // that sends the user off to create one.
        SeededRows.user(true);
        WoYaoQingZhiActivity form = Robolectric.buildActivity(WoYaoQingZhiActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.wyqz_tv_yiXiangZhiWei)).setText("销售");
        ((TextView) form.findViewById(R.id.wyqz_tv_yiXiangChengShi1)).setText("河北省 石家庄市 长安区");
        ((TextView) form.findViewById(R.id.wyqz_et_qiWangChouXin)).setText("4000");
        form.findViewById(R.id.wyqz_tv_baoCun).performClick();
        // The redirect follows a backend lookup, so the started activity is peeked until it is
        // there and only then taken.
        TestBackend.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(ChuangJianJianLiActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
