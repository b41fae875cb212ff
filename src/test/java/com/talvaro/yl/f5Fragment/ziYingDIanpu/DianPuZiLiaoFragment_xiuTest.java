/*
 * Checks the shop profile fragment inside a bare FragmentActivity: the stored shop's remark must
 * show as the description, and the edit dialog must refuse an empty text with a toast, then save a
 * new one to both the view and the store row.
 */
package com.talvaro.yl.f5Fragment.ziYingDIanpu;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f5Fragment.MeTabUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** The store profile fragment (nothing hosts it) shows the shop and edits its description. */
@RunWith(RobolectricTestRunner.class)
public class DianPuZiLiaoFragment_xiuTest {
    @Test
    public void editsTheDescription() {
        Store store = TestBackend.get().store;
        Map<String, Object> me = MeTabUsers.login("13700000813");
        Map<String, Object> shop = store.insert("shops", Store.row("userid", me.get("id"), "type", "1", "csy", "保洁 搬家", "remark", "老店"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DianPuZiLiaoFragment_xiu fragment = new DianPuZiLiaoFragment_xiu();
        // commitNow runs the transaction at once, so getView() below already returns the inflated
        // layout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView desc = fragment.getView().findViewById(R.id.dpzl_tv_jianJie);
        // The description arrives after the fragment is attached, so the test waits for any text
        // before comparing.
        TestBackend.waitFor(() -> desc.getText().length() > 0);
        assertEquals("老店", desc.getText().toString());

        desc.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.xgjj_btn_load).performClick();
        assertEquals("请填写信息", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.xgjj_et_jianJie)).setText("新简介");
        dialog.findViewById(R.id.xgjj_btn_load).performClick();
        TestBackend.waitFor(() -> desc.getText().toString().equals("新简介"));
        // The test expects the map returned by insert to show the later write to remark.
        assertEquals("新简介", shop.get("remark"));
    }
}
