/*
 * Robolectric tests for the personal red packets. Packets are seeded as rows owned by one user and
 * claimed by others. The logged-in user is switched by rewriting the id preference, which lets one
 * test act as claimer and then as owner. The records screen shows received and issued totals in
 * one list. Its tab switch reloads that list, and each row opens a different detail screen
 * depending on the tab. Each step waits on text or rows, because the data arrives asynchronously.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.click;
import static com.talvaro.yl.f1Fragment.HomeFixtures.clickRow;
import static com.talvaro.yl.f1Fragment.HomeFixtures.login;
import static com.talvaro.yl.f1Fragment.HomeFixtures.next;
import static com.talvaro.yl.f1Fragment.HomeFixtures.replyToFirst;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.store;
import static com.talvaro.yl.f1Fragment.HomeFixtures.text;
import static com.talvaro.yl.f1Fragment.HomeFixtures.user;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitText;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitToast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

/** The personal red packets: claiming one, the records and a record's page. */
@RunWith(RobolectricTestRunner.class)
public class GeRenHongBaoActivitiesTest {
    /**
     * A packet with no passphrase and no linked service (infoid ""), hongbaotype "3", and nothing
     * given out yet; it returns the inserted row with its id.
     */
    static Map<String, Object> packet(Object owner, double price, int shares) {
        return store().insert("redpacks", Store.row("userid", owner, "infoid", "", "price", price, "num", shares, "partnumgo", 0,
                "got", 0.0, "password", "", "cityname", "石家庄市", "countyname", "长安区", "address", "中山路", "liuyan", "开业大吉",
                "hongbaotype", "3", "img", java.util.List.of(), "ispay", "1", "addtime", Store.now()));
    }

    // Opening a packet found on the map claims a share; once all is given out it says so.
    @Test
    public void openingAPacketClaimsAShare() {
        // The owner is a separate user who is never logged in during this claim.
        Object owner = user("13900030031").get("id");
        String redid = String.valueOf(packet(owner, 9.0, 1).get("id"));
        login("13900030032");
        GeRenHongBaoXiangQingActivity a = start(GeRenHongBaoXiangQingActivity.class, "redid", redid, "userName", "老板", "token", "");
        click(a, R.id.hb_img_khb_kongHongBao);
        // Price 9.0 in a single share, so the first claimer gets the whole 9.00.
        waitText(a, R.id.grhb_tv_money, "9.00");
        assertEquals("已存入账户", text(a, R.id.grhb_tv_xiexie));
        // The seeded hongbaotype "3" is shown as 三公里.
        assertEquals("三公里", text(a, R.id.tgxq_tv_fanWei));
        assertEquals("已领取1份", text(a, R.id.grhb_tv_yiJingLiQu));
        click(a, R.id.fw_ll_faSongLiuYan);
        // The comment button with an empty box is refused with this toast.
        waitToast("请输入内容");

        // A new user arrives after the single share is gone, so this claim gets the sold-out text
        // and no amount.
        login("13900030033");
        GeRenHongBaoXiangQingActivity late = start(GeRenHongBaoXiangQingActivity.class, "redid", redid, "userName", "老板", "token", "");
        click(late, R.id.hb_img_khb_kongHongBao);
        waitText(late, R.id.grhb_tv_money, "红包已派发完");
        assertEquals("谢谢访问", text(late, R.id.grhb_tv_xiexie));
    }

    // Received and issued records with their totals; a received one opens its page, an
    // issued one its page where a comment left on it is answered.
    @Test
    public void recordsListReceivedAndIssuedPackets() {
        Object other = user("13900030034").get("id");
        String me = login("13900030035");
        Map<String, Object> p = packet(other, 4.0, 2);
        // A received record of 2.0 from another user's packet of 4.0 in 2 shares; it is the only
        // received record, so the received total shows 2.00.
        store().insert("redpackgets", Store.row("redid", p.get("id"), "userid", me, "nick_name", "me", "token", "", "price", 2.0, "time", Store.now()));
        String issued = String.valueOf(packet(me, 20.0, 4).get("id"));
        PrefUtils.setString(Confing.userIDPre, String.valueOf(other));
        GeRenHongBaoXiangQingActivity seen = start(GeRenHongBaoXiangQingActivity.class, "redid", issued, "userName", "我", "token", "");
        click(seen, R.id.hb_img_khb_kongHongBao);
        waitText(seen, R.id.grhb_tv_money, "5.00");
        ((EditText) seen.findViewById(R.id.fw_et_liuYan)).setText("谢谢");
        click(seen, R.id.fw_ll_faSongLiuYan);
        waitRows((ListView) seen.findViewById(R.id.fw_listView_liuYan), 1);
        PrefUtils.setString(Confing.userIDPre, me);
        GeRenHongBaoLingQuFaFangActivity a = start(GeRenHongBaoLingQuFaFangActivity.class);
        // The received total is the one record's 2.00; the issued total is the packet's full
        // 20.00, not the 5.00 already claimed.
        waitText(a, R.id.lqjl_tv_lingQu_money, "2.00");
        assertEquals("20.00", text(a, R.id.lqjl_tv_faFang_money));
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.ubjyjl_listView)).getRefreshableView();
        waitRows(list, 1);
        // Positions passed to clickRow include the list's header row, unlike waitRows, so the
        // first record sits at position 1.
        clickRow(list, 1);
        Intent open = next(a);
        assertEquals(HongBaoJiLvFaFangXiangQingActivity.class.getName(), open.getComponent().getClassName());

        HongBaoJiLvFaFangXiangQingActivity record = Robolectric.buildActivity(HongBaoJiLvFaFangXiangQingActivity.class, open).setup().get();
        // The received record's page shows the amount this user received, not the packet total.
        waitText(record, R.id.grhb_tv_money, "2.00");
        assertEquals("三公里", text(record, R.id.tgxq_tv_fanWei));

        // The issued tab reloads the same ListView, so the same list object and position apply to
        // it.
        click(a, R.id.lqjl_ll_faFang);
        HomeFixtures.waitRows(list, 1);
        clickRow(list, 1);
        Intent mine = next(a);
        assertEquals(HongBaoJiLvFaFangXiangQingZiJiActivity.class.getName(), mine.getComponent().getClassName());
        HongBaoJiLvFaFangXiangQingZiJiActivity own = Robolectric.buildActivity(HongBaoJiLvFaFangXiangQingZiJiActivity.class, mine).setup().get();
        waitText(own, R.id.grhb_tv_money, "20.00");
        replyToFirst(own, (ListView) waitRows((ListView) own.findViewById(R.id.fw_listView_liuYan), 1), "不客气");

        // A swiped record's 删除 takes it out of the list and of the stored records.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_del).performClick();
        // Runs work posted to the main thread by the delete click before polling the list.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.talvaro.yl.TestBackend.waitFor(() -> HomeFixtures.dataRows(list) == 0);
        // Deleting a record keeps the stored packet and sets its hidden flag to TRUE.
        assertEquals(Boolean.TRUE, store().where("redpacks", "userid", me).get(0).get("hidden"));
    }
}
