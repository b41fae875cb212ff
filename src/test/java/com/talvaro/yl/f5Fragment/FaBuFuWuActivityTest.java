/*
 * Walks the publishing path across three screens, each built by hand from the intent the previous
 * one started. The category grid passes uid 10 on, the sub-category screen passes tag 100101, and
 * the publish form builds three rows for that tag. Each submit shows a toast for the first missing
 * field, until a photo is picked. The service is then stored with its title, the fwlx and mj
 * fields, and one image.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Publishing a service (from "my services"): category, sub-category, the category's form, photos, sending. */
@RunWith(RobolectricTestRunner.class)
public class FaBuFuWuActivityTest {
    /**
     * Depth-first search for the first Button under the row; returns null when there is none.
     */
    private static View dateButton(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // A Button is returned as it is, a nested group is searched recursively, and any other
            // view is skipped.
            View found = child instanceof android.widget.Button ? child : child instanceof ViewGroup ? dateButton((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void publishesAServiceThroughItsForm() throws Exception {
        Map<String, Object> user = Seed.login("13960000201", 0);
        FaBuFWXuanZeTypeActivity types = Robolectric.buildActivity(FaBuFWXuanZeTypeActivity.class).setup().get();
        GridView typeGrid = ((PullToRefreshGridView) types.findViewById(R.id.qy_gvQiTa_gridView)).getRefreshableView();
        TestBackend.waitFor(() -> typeGrid.getAdapter() != null);
        typeGrid.performItemClick(typeGrid, 0, 0);
        Intent second = shadowOf(types).getNextStartedActivity();
        assertEquals("10", second.getStringExtra("uid"));

        FuWuErSanJiActivity sections = Robolectric.buildActivity(FuWuErSanJiActivity.class, second).setup().get();
        ViewGroup container = sections.findViewById(R.id.f3_ll_dongTai);
        TestBackend.waitFor(() -> container.getChildCount() > 0);
        // The section's grid has id 0, so it is looked up by that id inside the first section.
        GridView firstSection = container.getChildAt(0).findViewById(0);
        firstSection.performItemClick(firstSection, 0, 0);
        Intent form = shadowOf(sections).getNextStartedActivity();
        assertEquals("100101", form.getStringExtra("typeID_3"));

        FaBuFuWuActivity activity = Robolectric.buildActivity(FaBuFuWuActivity.class, form).setup().get();
        LinearLayout rows = activity.findViewById(R.id.fbfw_ll_dongTai);
        // The form for tag 100101 has three rows: a single choice, a text input and a date.
        TestBackend.waitFor(() -> rows.getChildCount() == 3);
        View submit = activity.findViewById(R.id.fbxq_btn_tiJiao);
        // An empty submit reports the first row's missing choice.
        submit.performClick();
        assertEquals("房屋类型 请选择其中一项", Seed.toast());
        rows.getChildAt(0).findViewById(R.id.fbxq_ll_danXuan).performClick();
        // Picks option 1 in the choice dialog, which is stored below as 别墅.
        Seed.pick(1);
        submit.performClick();
        assertEquals("面积 请输入内容", Seed.toast());
        ((EditText) rows.getChildAt(1).findViewById(R.id.dt_et_inputText)).setText("80");
        // The date button carries its index among the date rows as id.
        dateButton((ViewGroup) rows.getChildAt(2)).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so that the date callback is delivered before the next submit.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.fbfw_et_biaoTi)).setText("测试服务");
        ((EditText) activity.findViewById(R.id.fbfw_et_jiaGe)).setText("100");
        ((EditText) activity.findViewById(R.id.fbfw_et_juTiYaoQiu)).setText("十个字的服务描述内容");
        // The description has exactly ten characters and is refused, because more than ten are
        // required.
        submit.performClick();
        assertEquals("具体要求需要十字以上", Seed.toast());
        ((EditText) activity.findViewById(R.id.fbfw_et_juTiYaoQiu)).setText("这是一个十一个字以上的描述");
        submit.performClick();
        assertEquals("请至少选择或者拍摄一张照片", Seed.toast());

        // Adds one photo to the picture grid through position 0.
        Seed.pickPhoto(activity, (GridView) activity.findViewById(R.id.fbxq_myGv_picture), 0);
        submit.performClick();
        // Sending is asynchronous, so the test waits for the user's service row to appear.
        TestBackend.waitFor(() -> !Seed.store().where("services", "userid", user.get("id")).isEmpty());
        Map<String, Object> service = Seed.store().where("services", "userid", user.get("id")).get(0);
        assertEquals("测试服务", service.get("title"));
        assertEquals("别墅", service.get("fwlx"));
        assertEquals("80", service.get("mj"));
        assertEquals(1, ((List<?>) service.get("imgs")).size());
    }
}
