/*
 * Tests the demand detail screen as a bidder opens it. It covers the layout of a stored demand, a
 * failed load, collecting, and unlocking with a quote and a card use. It also covers calling and
 * messaging the publisher once unlocked, sharing, cancelling an offer, confirming a deal and
 * opening the publisher's profile. open adds the demand id and a title extra to the given intent
 * and waits for the user-name line, which fills after the load. Each test seeds demand() with a
 * publisher who is not logged in, then logs in a bidder created after it, so the screen acts for
 * the bidder.
 */
package com.talvaro.yl.f2Fragment;

import static com.talvaro.yl.f2Fragment.DemandData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f5Fragment.TaRen_User_infoActivity;
import com.talvaro.yl.tongXun.TongXunActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XuQiuXingQingActivityTest {

    /**
     * extras is changed in place and becomes the launch intent, so callers pass a fresh Intent or
     * one that carries a mode flag.
     */
    private XuQiuXingQingActivity open(Map<String, Object> demand, Intent extras) {
        Intent intent = extras.putExtra("needid", String.valueOf(demand.get("id"))).putExtra("xuQiuTitle", "日常保洁");
        XuQiuXingQingActivity activity = Robolectric.buildActivity(XuQiuXingQingActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> text(activity.getWindow().getDecorView(), R.id.xqxq_tv_uerName).length() > 0);
        return activity;
    }

    private static boolean shown(XuQiuXingQingActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheDemand() {
        Map<String, Object> demand = demand(user("张阿姨", 0, false));
        user("找需求", 0, true);
        XuQiuXingQingActivity activity = open(demand, new Intent());
        View root = activity.getWindow().getDecorView();
        assertEquals("日常保洁", text(root, R.id.xq_tv_title));
        assertEquals("需求预算: 800元", text(root, R.id.xqxq_tv_yuSuan));
        assertEquals("需求区域: 北京市朝阳区", text(root, R.id.xqxq_tv_xuQiuDiZhi));
        // The stored title 每周两次#三室一厅# is split at each # into lines joined by a blank line, and
        // the trailing # leaves nothing behind.
        assertEquals("每周两次\n\n三室一厅", text(root, R.id.xqxq_tv_title));
        assertEquals("需求详情：需要自带工具", text(root, R.id.xqxq_tv_miaoShu));
        assertEquals("1人解锁", text(root, R.id.xqxq_tv_liuLan));
        assertEquals("收藏", text(root, R.id.xqxq_tv_shiFouShouCang));
        // Before unlocking, the lock row is shown.
        assertTrue(shown(activity, R.id.xqxq_ll_suoZi));
    }

    @Test
    public void aFailedLoadOffersTheRetryDialog() {
        user("找需求", 0, true);
        // No demand has this id, so the load fails and the user name stays empty. open's wait for
        // that name would never be met, which is why open is not used here.
        XuQiuXingQingActivity activity = Robolectric.buildActivity(XuQiuXingQingActivity.class,
                new Intent().putExtra("needid", "no-such-demand")).setup().get();
        activity.findViewById(R.id.f5_ll_xuQingXiangQing).performClick();
        assertEquals("请求错误", ShadowToast.getTextOfLatestToast());
        // The retry dialog's back button finishes the screen.
        clickInDialog(R.id.refresh_btn_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void collectsAndUncollects() {
        Map<String, Object> demand = demand(user("张阿姨", 0, false));
        String me = user("找需求", 0, true);
        XuQiuXingQingActivity activity = open(demand, new Intent());
        activity.findViewById(R.id.xqxq_btn_shouCang).performClick();
        toast("收藏成功");
        assertEquals("取消收藏", text(activity.getWindow().getDecorView(), R.id.xqxq_tv_shiFouShouCang));
        // Collecting adds a favorites row for the bidder, and the label switches between 收藏 and
        // 取消收藏.
        assertEquals(1, store().where("favorites", "userid", me).size());
        activity.findViewById(R.id.xqxq_btn_shouCang).performClick();
        toast("取消收藏成功");
        assertEquals("收藏", text(activity.getWindow().getDecorView(), R.id.xqxq_tv_shiFouShouCang));
    }

    @Test
    public void unlocksWithAQuoteThenCallsAndMessages() {
        Map<String, Object> demand = demand(user("张阿姨", 0, false));
        // Gives the publisher a known phone number so the tel: URI can be checked after the
        // unlock.
        store().find("users", "id", demand.get("user_id")).put("phone", "13900001111");
        String me = user("找需求", 0, true);
        XuQiuXingQingActivity activity = open(demand, new Intent());
        activity.findViewById(R.id.xqxq_ll_suoZi).performClick();
        // Tapping the lock opens the quote panel, and an empty quote is refused at once.
        assertTrue(shown(activity, R.id.xqxq_ll_baoJia));
        activity.findViewById(R.id.xqxq_btn_baoJia).performClick();
        assertEquals("请输入报价内容", ShadowToast.getTextOfLatestToast());

        // No card use left: the buy-card panel instead.
        ((EditText) activity.findViewById(R.id.xqxq_et_baoJia)).setText("500");
        activity.findViewById(R.id.xqxq_btn_baoJia).performClick();
        // The bidder has no cards row, so a filled-in quote shows the buy-card panel instead of
        // unlocking.
        TestBackend.waitFor(() -> shown(activity, R.id.xqxq_ll_gouKa));

        cards(me, 1);
        // One card use now exists, and the lock is tapped again to reopen the quote panel.
        activity.findViewById(R.id.xqxq_ll_suoZi).performClick();
        ((EditText) activity.findViewById(R.id.xqxq_et_baoJia)).setText("500");
        activity.findViewById(R.id.xqxq_btn_baoJia).performClick();
        toast("已解锁一次");
        assertTrue(shown(activity, R.id.xqxq_ll_dhzx) && shown(activity, R.id.xqxq_ll_zxly));
        // The quote is kept on the new unlocks row.
        assertEquals("500", store().find("unlocks", "userid", me).get("baojia"));

        // Call and message read the loaded detail, so it is loaded again as unlocked.
        XuQiuXingQingActivity unlocked = open(demand, new Intent());
        unlocked.findViewById(R.id.xqxq_ll_dhzx).performClick();
        // Without the CALL_PHONE grant, the call is refused with a toast. After granting, the same
        // tap starts ACTION_CALL with the publisher's number.
        assertEquals("请开启拨打电话权限", ShadowToast.getTextOfLatestToast());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        unlocked.findViewById(R.id.xqxq_ll_dhzx).performClick();
        Intent call = shadowOf(unlocked).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900001111", call.getDataString());
        unlocked.findViewById(R.id.xqxq_ll_zxly).performClick();
        Intent message = shadowOf(unlocked).getNextStartedActivity();
        assertEquals(TongXunActivity.class.getName(), message.getComponent().getClassName());
        // The chat gets the demand id and the publisher's nickname.
        assertEquals(String.valueOf(demand.get("id")), message.getStringExtra("needid"));
        assertEquals("张阿姨", message.getStringExtra("dianPuName"));
    }

    @Test
    public void sharesTheDemandLink() {
        Map<String, Object> demand = demand(user("张阿姨", 0, false));
        user("找需求", 0, true);
        XuQiuXingQingActivity activity = open(demand, new Intent());
        activity.findViewById(R.id.xqxq_ll_fengXiang).performClick();
        android.app.Dialog share = clickInDialog(R.id.share_ll_qq);
        // No QQ app here: the Umeng stand-in reports the share as failed.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The share dialog closes after the tap even though the share failed.
        assertTrue(!share.isShowing());
    }

    @Test
    public void cancelsTheOfferAndConfirmsTheDeal() {
        Map<String, Object> demand = demand(user("张阿姨", 0, false));
        String me = user("示好方", 20, true);
        offer(demand, me, "1");
        // isShiHao makes the screen show the bidder's offer, with its stored 5.0 shown as 5.00.
        XuQiuXingQingActivity activity = open(demand, new Intent().putExtra("isShiHao", true));
        assertTrue(shown(activity, R.id.xqxq_ll_shiHaoLayout));
        assertEquals("示好:5.00U币", text(activity.getWindow().getDecorView(), R.id.xqxq_tv_shiHaoJin));
        activity.findViewById(R.id.xqxq_btn_quXiaoShiHao).performClick();
        assertEquals("确定取消本次示好?", dialogText(R.id.fbxq_dia_tv_shuoMing));
        clickInDialog(R.id.refresh_btn_load);
        toast("取消成功");
        // Cancelling sets result code 333 and deletes the offer row.
        assertEquals(333, shadowOf(activity).getResultCode());
        assertTrue(store().where("offers", "userid", me).isEmpty());

        // The owner picked the new offer: the deal is confirmed and paid (5 + 2 service fee).
        offer(demand, me, "2");
        // An offer in state 2, opened with isDaiChengJiao, makes the status button confirm the
        // deal.
        activity = open(demand, new Intent().putExtra("isDaiChengJiao", true));
        activity.findViewById(R.id.xqxq_btn_zhuangTai).performClick();
        assertEquals("本次交易须支付平台服务费:2.00U币", dialogText(R.id.fbxq_dia_tv_shuoMing));
        clickInDialog(R.id.refresh_btn_load);
        toast("交易成功");
        assertEquals(333, shadowOf(activity).getResultCode());
        // 20 - 7 = 13 U币 left.
        assertEquals(13.0, (double) store().find("users", "id", me).get("ubi"), 0);
    }

    @Test
    public void opensThePublishersProfile() {
        Map<String, Object> demand = demand(user("张阿姨", 0, false));
        user("找需求", 0, true);
        XuQiuXingQingActivity activity = open(demand, new Intent());
        activity.findViewById(R.id.f5_ll_xuQingXiangQing).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaRen_User_infoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets the publisher's user id under xuQiuId.
        assertEquals(demand.get("user_id"), profile.getStringExtra("xuQiuId"));
    }
}
