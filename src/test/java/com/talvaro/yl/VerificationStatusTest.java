package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.talvaro.yl.My.woDeRenZheng.WodeRenZhengFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** J10: my verification state (the personal tab, hosted here) and the data I sent. */
@RunWith(RobolectricTestRunner.class)
public class VerificationStatusTest {
    private static FragmentActivity personalTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WodeRenZhengFragment()).commitNow();
        View data = host.findViewById(R.id.wdrz_ll_renZhengZiLiao);
        TestBackend.waitFor(() -> data.getVisibility() == View.VISIBLE);
        return host;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void personalTabShowsTheReviewAndTheSentData() {
        Map<String, Object> user = Part2Users.login("13900021001");
        user.putAll(Store.row("realname", "赵六", "sfnum", "11010519491231002X", "renzheng", "0"));
        FragmentActivity host = personalTab();
        host.findViewById(R.id.wdrz_tv_sfz).performClick();
        assertEquals("正在认证中,查看资料请点击 查看", ShadowToast.getTextOfLatestToast());
        host.findViewById(R.id.wdrz_btn_chaKan).performClick();
        assertEquals(ShengFenZhengXinXiActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        ShengFenZhengXinXiActivity sent = Robolectric.buildActivity(ShengFenZhengXinXiActivity.class).setup().get();
        TestBackend.waitFor(() -> text(sent, R.id.sfzxx_tv_userShengFenZheng).length() > 0);
        assertEquals("身份证号 : 11010519491231002X", text(sent, R.id.sfzxx_tv_userShengFenZheng));
        assertEquals("赵六", text(sent, R.id.sfzxx_tv_username));
    }

    @Test
    public void aVerifiedPersonIsToldToLookAtTheData() {
        Map<String, Object> user = Part2Users.login("13900021002");
        user.put("renzheng", "1");
        TestBackend.get().store.insert("licences", Store.row("userid", user.get("id"), "companyName", "优联科技",
                "licenseNumber", "91110105MA0001", "legalName", "赵六", "businessTerm0", "2030-6-30", "gsimg", "", "check", "0"));
        FragmentActivity host = personalTab();
        host.findViewById(R.id.wdrz_tv_sfz).performClick();
        assertEquals("个人认证通过,查看资料请点击 查看", ShadowToast.getTextOfLatestToast());

        YingYeZhiZhaoXinXiActivity licence = Robolectric.buildActivity(YingYeZhiZhaoXinXiActivity.class).setup().get();
        TestBackend.waitFor(() -> text(licence, R.id.yyzzxx_tv_qiYeName).length() > 0);
        assertEquals("企业名称 : 优联科技", text(licence, R.id.yyzzxx_tv_qiYeName));
    }
}
