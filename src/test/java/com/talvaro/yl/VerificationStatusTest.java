/*
 * Tests the verification screen's personal and company tabs, and the pages that show the data a
 * user submitted. Each case writes user, licence or shop rows in the backend store before the
 * screen loads. The helper open builds the screen and waits for a chosen view to become visible,
 * which is how a test knows the matching answer has been applied. Clicking a row either toasts a
 * status message or starts a detail activity. The tests check the activity through the next
 * started intent, then build that activity separately and read its fields.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** My verification state (personal and company tabs) and the data I sent. */
@RunWith(RobolectricTestRunner.class)
public class VerificationStatusTest {
    /**
     * Builds and sets up the screen, then pumps the main looper until the given view is VISIBLE.
     * Callers pass a view that appears only once the answer they depend on has been applied.
     */
    private static WoDeRenZhengActivity open(int shownOnceLoaded) {
        WoDeRenZhengActivity screen = Robolectric.buildActivity(WoDeRenZhengActivity.class).setup().get();
        View loaded = screen.findViewById(shownOnceLoaded);
        TestBackend.waitFor(() -> loaded.getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Returns the text of the TextView with this id. An id that is not a TextView fails with a
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void personalTabShowsTheReviewAndTheSentData() {
        Map<String, Object> user = TestUsers.login("13900021001");
        // The fields are added to the map that login returns rather than inserted again. The
        // assertions below depend on the backend serving these edited values.
        user.putAll(Store.row("realname", "赵六", "sfnum", "11010519491231002X", "renzheng", "0"));
        WoDeRenZhengActivity screen = open(R.id.wdrz_ll_renZhengZiLiao);
        screen.findViewById(R.id.wdrz_tv_sfz).performClick();
        assertEquals("正在认证中,查看资料请点击 查看", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.wdrz_btn_chaKan).performClick();
        assertEquals(ShengFenZhengXinXiActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The detail screen is built directly, without the captured intent. Its fields are read
        // only after waitFor sees the ID number text filled.
        ShengFenZhengXinXiActivity sent = Robolectric.buildActivity(ShengFenZhengXinXiActivity.class).setup().get();
        TestBackend.waitFor(() -> text(sent, R.id.sfzxx_tv_userShengFenZheng).length() > 0);
        assertEquals("身份证号 : 11010519491231002X", text(sent, R.id.sfzxx_tv_userShengFenZheng));
        assertEquals("赵六", text(sent, R.id.sfzxx_tv_username));
    }

    @Test
    public void anApprovalAfterARefusalHidesTheReason() {
        Map<String, Object> user = TestUsers.login("13900021004");
        user.putAll(Store.row("renzheng", "2", "reasion", "照片不清晰"));
        ActivityController<WoDeRenZhengActivity> controller = Robolectric.buildActivity(WoDeRenZhengActivity.class).setup();
        View reason = controller.get().findViewById(R.id.wdrz_tv_shiBaiYuanYing);
        TestBackend.waitFor(() -> reason.getVisibility() == View.VISIBLE);
        // The new renzheng value is written only after the reason is visible. This separates the
        // first load from the reload that the lifecycle walk below is expected to trigger.
        user.put("renzheng", "1");
        // Pausing, stopping, restarting and resuming the same activity makes it fetch the status
        // again. The reason view kept from the first load must then be GONE.
        controller.pause().stop().restart().start().resume();
        View data = controller.get().findViewById(R.id.wdrz_ll_renZhengZiLiao);
        TestBackend.waitFor(() -> data.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reason.getVisibility());
    }

    @Test
    public void aVerifiedPersonIsToldToLookAtTheData() {
        Map<String, Object> user = TestUsers.login("13900021002");
        user.put("renzheng", "1");
        // This licence row belongs to the logged-in user, so the company tab has submitted data to
        // show.
        TestBackend.get().store.insert("licences", Store.row("userid", user.get("id"), "companyName", "优联科技",
                "licenseNumber", "91110105MA0001", "legalName", "赵六", "businessTerm0", "2030-6-30", "gsimg", "", "check", "0"));
        WoDeRenZhengActivity screen = open(R.id.wdrz_ll_renZhengZiLiao);
        screen.findViewById(R.id.wdrz_tv_sfz).performClick();
        assertEquals("个人认证通过,查看资料请点击 查看", ShadowToast.getTextOfLatestToast());
        View company = screen.findViewById(R.id.qyrz_ll_renZhengZiLiao);
        // The company tab's data area is waited for separately, after the personal toast has been
        // checked.
        TestBackend.waitFor(() -> company.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.qyrz_tv_yingYeZhiZhao).performClick();
        assertEquals("营业执照资料已提交,请点击 营业执照资料查看  查看提交的资料", ShadowToast.getTextOfLatestToast());

        YingYeZhiZhaoXinXiActivity licence = Robolectric.buildActivity(YingYeZhiZhaoXinXiActivity.class).setup().get();
        TestBackend.waitFor(() -> text(licence, R.id.yyzzxx_tv_qiYeName).length() > 0);
        assertEquals("企业名称 : 优联科技", text(licence, R.id.yyzzxx_tv_qiYeName));
    }

    @Test
    public void corporateAccountIsShownOrSentAgainAfterARefusal() {
        Map<String, Object> user = TestUsers.login("13900021003");
        user.put("renzheng", "1");
        Map<String, Object> shop = TestBackend.get().store.insert("shops", Store.row("userid", user.get("id"), "type", "2",
                "name", "优联科技", "dgzh", "6222000011112222", "yhkhm", "优联科技有限公司", "rztype", "1", "check", "0"));
        WoDeRenZhengActivity screen = open(R.id.qyrz_ll_renZhengZiLiao);
        screen.findViewById(R.id.qyrz_tv_duiGongZhangHu).performClick();
        assertEquals("对公账号资料已提交,请点击 对公账号资料查看  查看提交的资料", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.qyrz_btn_dgzh_ziLiao).performClick();
        assertEquals(DuiGongZhaoHaoXinXiActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        DuiGongZhaoHaoXinXiActivity account = Robolectric.buildActivity(DuiGongZhaoHaoXinXiActivity.class).setup().get();
        TestBackend.waitFor(() -> text(account, R.id.dgzhxx_tv_duiGongHao).length() > 0);
        assertEquals("对公账号 : 6222000011112222", text(account, R.id.dgzhxx_tv_duiGongHao));

        // The same shop map is edited in place to check "2", and the reason is put on the user
        // row. The test then opens a fresh screen, which is ready once the company failure-reason
        // text is visible.
        shop.putAll(Store.row("check", "2"));
        user.put("reasion", "开户许可证不清晰");
        WoDeRenZhengActivity refused = open(R.id.qyrz_tv_shiBaiYuanYing);
        assertEquals("失败原因 : 开户许可证不清晰", text(refused, R.id.qyrz_tv_shiBaiYuanYing));
        refused.findViewById(R.id.qyrz_tv_duiGongZhangHu).performClick();
        // After this change, the same row starts the account submission screen instead of
        // toasting.
        assertEquals(DuiGongZhangHuRenZhengActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
    }

    // Left with back before its reply reports a failure, the corporate account page shows no retry prompt.
    @Test
    public void corporateAccountLeftBeforeAFailedReplyShowsNoRetry() {
        TestUsers.login("13900021005");
        Dialog loading;
        // The page's request reads the shops table: holding it keeps the reply back until the page is left.
        synchronized (TestBackend.get().store.table("shops")) {
            DuiGongZhaoHaoXinXiActivity account = Robolectric.buildActivity(DuiGongZhaoHaoXinXiActivity.class).setup().get();
            // The loading dialog is captured while the reply is held back. The later assertSame
            // proves that no newer dialog opened after the failed reply arrived.
            loading = ShadowDialog.getLatestDialog();
            account.findViewById(R.id.sfzxx_iv_back).performClick();
        }
        // Leaving the synchronized block releases the table and lets the reply through. waitFor
        // pumps until the no-data toast arrives, even though the page has already been left.
        TestBackend.waitFor(() -> "您还没有提交企业资料".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertSame(loading, ShadowDialog.getLatestDialog());
    }
}
