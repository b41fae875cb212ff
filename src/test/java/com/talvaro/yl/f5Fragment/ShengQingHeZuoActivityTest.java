/*
 * Logs in a user with renzheng 1 and a type 1 shop, then taps submit after each fix so each check
 * shows its toast: the agency city first, then the phone format, then the agreement. Both pickers
 * are confirmed with their default choices. After the last tap it waits for a partners row for the
 * user and the success dialog's message, then checks the stored company name.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** The partner application checks its fields in order, then is stored for review. */
@RunWith(RobolectricTestRunner.class)
public class ShengQingHeZuoActivityTest {
    @Test
    public void checksThenApplies() {
        Map<String, Object> me = MeTabUsers.login("13700000816", "renzheng", "1");
        TestBackend.get().store.insert("shops", Store.row("userid", me.get("id"), "type", "1"));
        ShengQingHeZuoActivity activity = Robolectric.buildActivity(ShengQingHeZuoActivity.class).setup().get();
        TextView city = activity.findViewById(R.id.mps_tv_juZhuDi);
        activity.findViewById(R.id.mps_btn_upload).performClick();
        // Nothing is filled in yet and the refusal concerns the city, so the city check comes
        // before the company, name and phone checks.
        assertEquals("选择意向代理城市", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.sqhz_ll_daiLiClick).performClick();
        // 确定 is pressed without moving a wheel, so each picker's initial choice is taken.
        MeTabUsers.clickInDialog("确定");
        activity.findViewById(R.id.mps_tv_chanPingXian).performClick();
        MeTabUsers.clickInDialog("确定");
        ((EditText) activity.findViewById(R.id.mps_et_gongSi)).setText("某某科技有限公司");
        ((EditText) activity.findViewById(R.id.mps_et_name)).setText("李四");
        ((EditText) activity.findViewById(R.id.mps_tv_dianHua)).setText("1234567");
        activity.findViewById(R.id.mps_btn_upload).performClick();
        // Seven digits fail the phone check; the eleven-digit number below passes it.
        assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.mps_tv_dianHua)).setText("13700000816");
        activity.findViewById(R.id.mps_btn_upload).performClick();
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.zc_cb_xieYi)).setChecked(true);
        activity.findViewById(R.id.mps_btn_upload).performClick();
        TestBackend.waitFor(() -> TestBackend.get().store.find("partners", "userid", me.get("id")) != null);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.success_tv_message) != null);
        assertEquals("申请合作提交成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.success_tv_message)).getText().toString());
        assertEquals("某某科技有限公司", TestBackend.get().store.find("partners", "userid", me.get("id")).get("qsname"));
    }
}
