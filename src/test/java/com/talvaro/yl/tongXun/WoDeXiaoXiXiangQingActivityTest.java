/*
 * Robolectric tests of WoDeXiaoXiXiangQingActivity, the message thread about one demand between
 * its owner and a viewer. Both tests seed an owner, a viewer, a demand, an offer and the viewer's
 * first unread message, then open the thread with the same set of extras. They differ in who is
 * signed in and in the offer's iscj value, which selects the flow: "1" lets the owner choose the
 * offer, which should turn it into "2". "2" shows the viewer a sign button whose WeChat payment
 * ends in a done state.
 */
package com.talvaro.yl.tongXun;

import static com.talvaro.yl.tongXun.ChatData.demand;
import static com.talvaro.yl.tongXun.ChatData.rows;
import static com.talvaro.yl.tongXun.ChatData.store;
import static com.talvaro.yl.tongXun.ChatData.user;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class WoDeXiaoXiXiangQingActivityTest {
    @Test
    public void ownerAnswersTheThreadAndChoosesTheOffer() {
        Map<String, Object> owner = user("13800060001", 0);
        Map<String, Object> viewer = user("13800060002", 0);
        Map<String, Object> d = demand(owner.get("id"));
        // iscj "1" is the starting state for the choose step; the end of the test expects it to
        // turn into "2".
        Map<String, Object> offer = store().insert("offers", Store.row("infoid", d.get("id"), "userid", viewer.get("id"),
                "needuserid", owner.get("id"), "price", 10.0, "addprice", 0.0, "iscj", "1", "addtime", Store.now()));
        // read starts false so the assertion after the first load can show that opening the thread
        // marks it read.
        Map<String, Object> first = store().insert("messages", Store.row("userid", viewer.get("id"), "touserid", owner.get("id"),
                "infoid", d.get("id"), "infotype", "1", "infouserid", owner.get("id"), "xxid", viewer.get("id"),
                "content", "我能做", "mstime", Store.now(), "read", false));
        PrefUtils.setString(Confing.userIDPre, (String) owner.get("id"));
        // xxid is the viewer's id and fxid the demand's id; the store fields are empty strings, so
        // the thread is about a demand and not about a shop.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WoDeXiaoXiXiangQingActivity.class)
                .putExtra("xiaoXiId", (String) first.get("id")).putExtra("dianPuName", "用户13800060002")
                .putExtra("xxid", (String) viewer.get("id")).putExtra("infotype", "1").putExtra("fxid", (String) d.get("id"))
                .putExtra("tz_infouserId", (String) owner.get("id")).putExtra("tz_stty", "").putExtra("tz_storeID", "");
        WoDeXiaoXiXiangQingActivity thread = Robolectric.buildActivity(WoDeXiaoXiXiangQingActivity.class, intent).setup().get();
        PullToRefreshListView list = thread.findViewById(R.id.tx_listView);
        TestBackend.waitFor(() -> rows(list) == 1);
        assertEquals(true, first.get("read"));

        ((EditText) thread.findViewById(R.id.tx_et_content)).setText("好的");
        thread.findViewById(R.id.tx_btn_send).performClick();
        TestBackend.waitFor(() -> rows(list) == 2);
        // The owner's reply must be addressed to the viewer, the other party in the thread.
        assertEquals(viewer.get("id"), store().where("messages", m -> "好的".equals(m.get("content"))).get(0).get("touserid"));

        thread.findViewById(R.id.xq_btn_zj_y_xuanTaQianDan).performClick();
        // The toast is the only visible sign that the choice went through; the offer's iscj is
        // checked only after it shows.
        TestBackend.waitFor(() -> "已选TA，等待对方确认！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", offer.get("iscj"));
    }

    @Test
    public void dealPaidByWeChatIsShownDone() {
        Map<String, Object> owner = user("13800060003", 0);
        Map<String, Object> viewer = user("13800060004", 0);
        Map<String, Object> d = demand(owner.get("id"));
        // iscj "2" means the owner has already chosen this offer, the state the first test ends
        // in.
        Map<String, Object> offer = store().insert("offers", Store.row("infoid", d.get("id"), "userid", viewer.get("id"),
                "needuserid", owner.get("id"), "price", 10.0, "addprice", 0.0, "iscj", "2", "addtime", Store.now()));
        Map<String, Object> first = store().insert("messages", Store.row("userid", viewer.get("id"), "touserid", owner.get("id"),
                "infoid", d.get("id"), "infotype", "1", "infouserid", owner.get("id"), "xxid", viewer.get("id"),
                "content", "我能做", "mstime", Store.now(), "read", false));
        // Signed in as the viewer this time, so the button offers 确认签单 rather than the owner's
        // choice.
        PrefUtils.setString(Confing.userIDPre, (String) viewer.get("id"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WoDeXiaoXiXiangQingActivity.class)
                .putExtra("xiaoXiId", (String) first.get("id")).putExtra("dianPuName", "用户13800060003")
                .putExtra("xxid", (String) viewer.get("id")).putExtra("infotype", "1").putExtra("fxid", (String) d.get("id"))
                .putExtra("tz_infouserId", (String) owner.get("id")).putExtra("tz_stty", "").putExtra("tz_storeID", "");
        WoDeXiaoXiXiangQingActivity thread = Robolectric.buildActivity(WoDeXiaoXiXiangQingActivity.class, intent).setup().get();
        Button sign = thread.findViewById(R.id.xq_btn_zj_y_xuanTaQianDan);
        TestBackend.waitFor(() -> "确认签单".equals(sign.getText().toString()));
        sign.performClick();
        // The pay dialog is found as Robolectric's latest dialog; the WeChat button should create
        // an order whose infoid is the offer's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_btn_weiXinPay).performClick();
        TestBackend.waitFor(() -> !store().where("orders", o -> offer.get("id").equals(o.get("infoid"))).isEmpty());
        // WeChat has told the backend that the deal is paid, and then reports it to the app.
        offer.put("iscj", "3");
        PayResp paid = new PayResp();
        // In the WeChat SDK an errCode of 0 means the payment succeeded.
        paid.errCode = 0;
        // The entry activity is only created, not resumed, so that its onResp can be called by
        // hand.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(paid);
        // The thread screen must then refresh the offer and relabel the sign button 已成交.
        TestBackend.waitFor(() -> "已成交".equals(sign.getText().toString()));
    }
}
