/*
 * Drives publishing a demand from the map home tab: a user with one address is stored and logged
 * in through the stored preference, the category strip and its lists are tapped by label, then the
 * form is submitted again and again so each check's toast shows in turn before the demand is
 * finally written. The helpers find and tap walk views by their text, and pick confirms the last
 * picker dialog.
 */
package com.talvaro.yl.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.HomeActivity;
import com.talvaro.yl.HomeActivityTest;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** Publishing a demand from the map home's category strip and its form. */
@RunWith(RobolectricTestRunner.class)
public class Fragment1DiTuPublishTest {
    /** Presses "确定" on the picker dialog shown last, keeping its first choice. */
    static void pick() {
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, checking a
     * view before its children; returns null when no view under it matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the label showing text under root as a finger would: the nearest clickable view holding it takes the tap. */
    static void tap(View root, String text) {
        // Labels fill in after loading, so the wait comes first; once it passes, find can't return
        // null.
        TestBackend.waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        // A label need not be clickable itself; the climb stops at its first clickable ancestor,
        // or at root if none is.
        while (!v.isClickable() && v != root) {
            v = (View) v.getParent();
        }
        // performClick returns true only when a click listener ran, so a tap that reached nothing
        // fails with the label text as the message.
        assertTrue(text, v.performClick());
    }

    @Test
    public void publishesADemandThroughTheFormAndItsChecks() {
        Store store = TestBackend.get().store;
        Map<String, Object> user = store.insert("users", Store.row("phone", "13800140001", "nickname", "小赵", "ubi", 0.0));
        store.insert("addresses", Store.row("userid", user.get("id"), "connty", "110101", "address", "东城区", "xxaddress", "1号",
                "weidu", "39.91", "jingdu", "116.40"));
        // Setting the stored user id before launch makes the app start as this user.
        PrefUtils.setString(Confing.userIDPre, (String) user.get("id"));
        HomeActivity home = HomeActivityTest.launch();
        Fragment1DiTu map = (Fragment1DiTu) HomeActivityTest.shown(home);
        View v = map.getView();
        tap(v.findViewById(R.id.f1_tabLayout), "维修服务");
        tap(v.findViewById(R.id.f1_recyclerview_bq), "水电维修");
        TestBackend.waitFor(() -> v.findViewById(R.id.f1_ll_faBuFuWuLayout).getVisibility() == View.VISIBLE);
        tap(v.findViewById(R.id.f1_rcy_listView), "管道疏通");
        TestBackend.waitFor(() -> v.findViewById(R.id.f1_ll_xq_yaoQiuLayout).getVisibility() == View.VISIBLE);

        View submit = v.findViewById(R.id.f1_tv_xq_queRenTiJiao);
        submit.performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.f1_et_xq_name)).setText("疏通下水道");
        submit.performClick();
        assertEquals("请填写要求", ShadowToast.getTextOfLatestToast());

        v.findViewById(R.id.f1_ll_xq_yaoQiu).performClick();
        v.findViewById(R.id.f1_tv_xq_yaoQiuTiJiao).performClick();
        // The requirement form rejects submission while its choices are unanswered, so a single
        // choice is picked and the number field filled before it is sent again.
        assertEquals("缺少选择项", ShadowToast.getTextOfLatestToast());
        View form = v.findViewById(R.id.fbxq_ll_dongTaiTianJia);
        form.findViewById(R.id.fbxq_ll_danXuan).performClick();
        pick();
        ((EditText) form.findViewById(R.id.dt_et_inputText)).setText("2");
        v.findViewById(R.id.f1_tv_xq_yaoQiuTiJiao).performClick();
        assertEquals("已填写要求", ((TextView) v.findViewById(R.id.f1_tv_xq_yaoQiu)).getText().toString());

        ((EditText) v.findViewById(R.id.f1_et_xq_neiRong)).setText("厨房下水道堵了");
        ((EditText) v.findViewById(R.id.f1_et_xq_yuSuan)).setText("abc");
        submit.performClick();
        assertEquals("预算格式输入错误", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.f1_et_xq_yuSuan)).setText("200");
        submit.performClick();
        assertEquals("请选择截止时间", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.f1_ll_xq_jieZhiShiJian).performClick();
        pick();
        v.findViewById(R.id.f1_ll_xq_xuQiuDiZhi).performClick();
        ListView addresses = v.findViewById(R.id.f1_listView_diZhi);
        TestBackend.waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
        // Position 0 is the only stored address; this plain ListView is tapped without a header
        // offset.
        addresses.performItemClick(null, 0, 0);
        submit.performClick();
        // The demand is written after submit returns, so the test waits until a row with this
        // title exists.
        TestBackend.waitFor(() -> !store.where("demands", "title", "疏通下水道").isEmpty());
        Map<String, Object> d = store.where("demands", "title", "疏通下水道").get(0);
        assertEquals("400201", d.get("system_code"));
        // Picking the deadline dialog's first choice is expected to store "1".
        assertEquals("1", d.get("jiezhidate"));
        assertEquals("200", d.get("yusuan"));
        assertEquals(user.get("id"), d.get("user_id"));
    }
}
