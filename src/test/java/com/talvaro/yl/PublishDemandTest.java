/*
 * Fills the demand-publishing form for one category and checks each refusal in turn, then the
 * stored demand and the user's balance. The screen builds its input rows from the category passed
 * in the intent, so the test waits for three rows before touching them. Each step between two
 * submits clears exactly one refusal, and reordering the steps changes which toast comes next.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Publishing a demand through its category's form. */
@RunWith(RobolectricTestRunner.class)
public class PublishDemandTest {
    /**
     * Presses submit and compares only the latest toast; if a press shows no new toast, the
     * previous text stays latest and the assertion fails on it.
     */
    private static void submit(FaBuXuQiuActivity screen, String refusal) {
        screen.findViewById(R.id.fbxq_btn_tiJiao).performClick();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDemandIsCheckedFieldByFieldThenPublished() {
        Map<String, Object> user = TestUsers.login("13900022901");
        // A known starting balance lets the deduction be checked at the end.
        user.put("ubi", 10.0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaBuXuQiuActivity.class)
                .putExtra("typeID", "100101").putExtra("typeID_2", "1001").putExtra("titleName", "日常保洁");
        FaBuXuQiuActivity screen = Robolectric.buildActivity(FaBuXuQiuActivity.class, intent).setup().get();
        LinearLayout rows = screen.findViewById(R.id.fbxq_ll_dongTaiTianJia);
        // For category 100101 the rows are a single choice, a text input and a date button, filled
        // in that order below.
        TestBackend.waitFor(() -> rows.getChildCount() == 3);
        submit(screen, "缺少选择项");
        // Opens the first row's choice dialog and confirms it, which clears the missing-choice
        // refusal.
        rows.getChildAt(0).findViewById(R.id.fbxq_ll_danXuan).performClick();
        TestUsers.confirm(ShadowDialog.getLatestDialog());
        submit(screen, "面积 请输入内容");
        ((EditText) rows.getChildAt(1).findViewById(R.id.dt_et_inputText)).setText("80");
        submit(screen, "上门日期 请点击选择日期");
        // The date row's button is found by type through TestUsers.find instead of by id.
        TestUsers.find(rows.getChildAt(2), Button.class).performClick();
        TestUsers.confirm(ShadowDialog.getLatestDialog());
        submit(screen, "请选择需求截止时限");
        screen.findViewById(R.id.fbxq_btn_jieZhiTime).performClick();
        TestUsers.confirm(ShadowDialog.getLatestDialog());
        submit(screen, "请选择红包额度");
        ((CheckBox) screen.findViewById(R.id.fbxq_cb_xiTonMoRen)).setChecked(true);
        submit(screen, "请选择需求所在区域");
        // Confirming the region picker at its starting position yields county 130102, the value
        // asserted on the stored demand.
        TestUsers.confirm(TestUsers.regionPicker(screen, R.id.fbxq_ll_suoZaiChengQuClcik));
        ((EditText) screen.findViewById(R.id.fbxq_tv_juTiXuQiu)).setText("找一位住家保姆照顾老人");
        screen.findViewById(R.id.fbxq_btn_tiJiao).performClick();
        // The store is polled until a demand for this user appears, because the publish completes
        // after the click returns.
        TestBackend.waitFor(() -> !TestBackend.get().store.where("demands", "user_id", user.get("id")).isEmpty());
        List<Map<String, Object>> demands = TestBackend.get().store.where("demands", "user_id", user.get("id"));
        assertEquals("100101", demands.get(0).get("system_code"));
        assertEquals("住宅", demands.get(0).get("fwlx"));
        assertEquals("130102", demands.get(0).get("county"));
        // The balance went from 10.0 to 5.0, so publishing this demand charged 5.0.
        assertEquals(5.0, ((Number) user.get("ubi")).doubleValue(), 0.001);
    }

    @Test
    public void aCategoryWithoutAFormCannotBeSubmitted() {
        TestUsers.login("13900022902");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaBuXuQiuActivity.class)
                .putExtra("typeID", "NO-SUCH-TYPE").putExtra("typeID_2", "").putExtra("titleName", "无");
        FaBuXuQiuActivity screen = Robolectric.buildActivity(FaBuXuQiuActivity.class, intent).setup().get();
        // An unknown category makes the screen show its no-such-type toast once its lookup
        // returns; the wait is on that toast.
        TestBackend.waitFor(() -> "暂无此需求类型".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.fbxq_btn_tiJiao).performClick();
        // After the press the submit button is still enabled.
        assertEquals(true, screen.findViewById(R.id.fbxq_btn_tiJiao).isEnabled());
    }
}
