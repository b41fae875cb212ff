/*
 * Tests the offer detail screen that a bidder sees for an offer on someone else's demand. open
 * passes the demand id, the offer id and its deal state iscj, a 0/1 kongZhiPanDuan flag and the
 * publisher's name as extras. It then waits until the user-name line is filled. The three cases
 * are an offer in state 1 that is shown and then cancelled, an offer in state 2 that the bidder
 * confirms, and an offer deleted before the screen opens.
 */
package com.talvaro.yl.f2Fragment;

import static com.talvaro.yl.f2Fragment.DemandData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShiHaoXuQiuXingQingActivityTest {

    private ShiHaoXuQiuXingQingActivity open(Map<String, Object> demand, Map<String, Object> offer, String kongZhi) {
        Intent intent = new Intent().putExtra("needid", String.valueOf(demand.get("id"))).putExtra("orderid", "")
                .putExtra("shiFouChengJiao", offer.get("iscj").toString()).putExtra("shiHaoId", offer.get("id").toString())
                .putExtra("kongZhiPanDuan", kongZhi).putExtra("xuQiuRenName", "张阿姨").putExtra("tdf", "2");
        ShiHaoXuQiuXingQingActivity activity = Robolectric.buildActivity(ShiHaoXuQiuXingQingActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> text(activity.getWindow().getDecorView(), R.id.xqxq_tv_uerName).length() > 0);
        return activity;
    }

    @Test
    public void showsMyOfferAndCancelsIt() {
        // demand() stores isshowtel 0, which is why the contact line reads 在线留言 and the call row
        // only toasts.
        Map<String, Object> demand = demand(user("张阿姨", 0, false));
        String me = user("示好方", 0, true);
        Map<String, Object> offer = offer(demand, me, "1");
        ShiHaoXuQiuXingQingActivity activity = open(demand, offer, "0");
        View root = activity.getWindow().getDecorView();
        assertEquals("订单编号：" + offer.get("id"), text(root, R.id.xqxq_tv_dingDanBianHao));
        assertEquals("用户名: 张阿姨", text(root, R.id.xqxq_tv_uerName));
        assertEquals("联系方式: 在线留言", text(root, R.id.xqxq_tv_uerPhone));
        // With state 1 and flag 0, the confirm-deal row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.xqxq_ll_queRenJiaoYi).getVisibility());
        activity.findViewById(R.id.xqxq_ll_dhzx).performClick();
        assertEquals("电话未公开", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.xqxq_btn_qXiaoShiHao).performClick();
        clickInDialog(R.id.refresh_btn_load);
        toast("取消成功");
        // A cancel sets result code 111 and deletes the offer row.
        assertEquals(111, shadowOf(activity).getResultCode());
        assertTrue(store().where("offers", "userid", me).isEmpty());
    }

    @Test
    public void confirmsTheDealThePublisherAccepted() {
        Map<String, Object> demand = demand(user("张阿姨", 0, false));
        String me = user("示好方", 20, true);
        Map<String, Object> offer = offer(demand, me, "2");
        ShiHaoXuQiuXingQingActivity activity = open(demand, offer, "1");
        activity.findViewById(R.id.xqxq_ll_queRenJiaoYi).performClick();
        // The 5.0 in the message is the amount that offer() stored on the row.
        assertEquals("恭喜您,张阿姨已同意接受您的示好金5.0U币!请尽快与TA完成交易!", dialogText(R.id.fbxq_dia_tv_shuoMing));
        assertEquals("本次交易须支付平台服务费:2.00U币", dialogText(R.id.fbxq_dia_tv_shuoMing_2));
        clickInDialog(R.id.refresh_btn_load);
        toast("交易成功");
        assertEquals(111, shadowOf(activity).getResultCode());
        // Confirming moves iscj from 2 to 3.
        assertEquals("3", store().find("offers", "id", offer.get("id")).get("iscj"));
    }

    @Test
    public void aWithdrawnOfferOpensNothing() {
        Map<String, Object> demand = demand(user("张阿姨", 0, false));
        Map<String, Object> offer = offer(demand, user("示好方", 0, true), "1");
        // Deleted by reference before launch, so the screen's load finds no offer.
        store().remove("offers", o -> o == offer);
        // This intent leaves out the publisher-name and tdf extras that open supplies.
        Intent intent = new Intent().putExtra("needid", String.valueOf(demand.get("id"))).putExtra("orderid", "")
                .putExtra("shiFouChengJiao", "1").putExtra("shiHaoId", offer.get("id").toString()).putExtra("kongZhiPanDuan", "0");
        ShiHaoXuQiuXingQingActivity activity = Robolectric.buildActivity(ShiHaoXuQiuXingQingActivity.class, intent).setup().get();
        toast("该示好不存在");
        activity.findViewById(R.id.xqxq_ll_zxly).performClick();
        activity.findViewById(R.id.xqxq_ll_dhzx).performClick();
        // After the not-found load, neither the message row nor the call row starts a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
