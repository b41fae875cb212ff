/*
 * Robolectric tests for the service page as seen by a logged-in visitor who does not own it. A
 * service is seeded through DianPuXiangQingActivityTest.shopWithService. Each action on the page
 * is checked through its toast, a stored row or the intent it starts. The second test seeds a red
 * packet row tied to the service and drives the passphrase popup. It then checks both the amount
 * shown and the user's credited ubi.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.click;
import static com.talvaro.yl.f1Fragment.HomeFixtures.login;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.store;
import static com.talvaro.yl.f1Fragment.HomeFixtures.text;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitText;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FuWuActivityTest {
    /**
     * The owner is a user made only for this shop, so the first services row with that userid is
     * the one service inserted with it.
     */
    static String service(String phone) {
        Map<String, Object> shop = DianPuXiangQingActivityTest.shopWithService(phone, "管道疏通");
        return String.valueOf(store().where("services", "userid", shop.get("userid")).get(0).get("id"));
    }

    // A service page; favourite, like, complain, and a comment that shows in the list.
    @Test
    public void showsTheServiceAndActsOnIt() {
        String id = service("13900030021");
        String me = login("13900030022");
        // isDianPu is an Integer and goes through the Integer overload of putExtra; the other
        // extras are Strings.
        FuWuActivity a = start(FuWuActivity.class, "fuWuID", id, "isDianPu", 1, "isQingHongBao", "0");
        waitText(a, R.id.fw_tv_fanWei, "管道疏通");
        assertEquals("80", text(a, R.id.fw_tv_price));
        click(a, R.id.fw_btn_shouCang);
        waitToast("收藏成功");
        click(a, R.id.fw_ll_dianZan);
        // A like shows no toast the test checks for, so the test waits for a likes row owned by
        // the logged-in user.
        TestBackend.waitFor(() -> !store().where("likes", "userid", me).isEmpty());
        click(a, R.id.fw_ll_touSu);
        waitToast("投诉成功");
        click(a, R.id.fw_btn_dianHuaZiXun);
        // In this environment the call button is expected to ask for the phone permission and not
        // to dial.
        waitToast("请开启拨打电话权限");
        click(a, R.id.fw_ll_zaiXianZiXun);
        // Online consult starts a screen whose fuWuId extra is the service id; next() consumes
        // that intent.
        assertEquals(id, HomeFixtures.next(a).getStringExtra("fuWuId"));

        click(a, R.id.fw_ll_faSongLiuYan);
        // An empty comment is refused with this toast; the text is set only afterwards.
        waitToast("请输入内容");
        ((EditText) a.findViewById(R.id.fw_et_liuYan)).setText("多少钱一次?");
        click(a, R.id.fw_ll_faSongLiuYan);
        ListView comments = (ListView) waitRows((ListView) a.findViewById(R.id.fw_listView_liuYan), 1);
        assertEquals(1, comments.getAdapter().getCount());
        // After the comment is accepted, the input box is cleared.
        assertEquals("", ((EditText) a.findViewById(R.id.fw_et_liuYan)).getText().toString());
    }

    // The service's red packet: a wrong passphrase is refused, the right one wins an amount.
    @Test
    public void grabsTheRedPacketWithItsPassphrase() {
        String id = service("13900030023");
        String me = login("13900030024");
        // Price 10.0 over num 2 with nothing given out yet (partnumgo 0, got 0.0); the right
        // passphrase should then win 10.0 / 2 = 5.0.
        Map<String, Object> p = store().insert("redpacks", Store.row("userid", "x", "infoid", id, "price", 10.0, "num", 2,
                "partnumgo", 0, "got", 0.0, "password", "恭喜发财", "cityname", "", "ispay", "1", "addtime", Store.now()));
        FuWuActivity a = start(FuWuActivity.class, "fuWuID", id, "isQingHongBao", "1", "lingQuType", "0", "password", "恭喜发财",
                "redid", String.valueOf(p.get("id")), "toick", "", "storename", "张记家政", "csy", "保洁", "address", "长安区");
        click(a, R.id.fw_img_qiangHongBao);
        // The popup is read from the private field popupWindows, so renaming that field breaks
        // this test.
        PopupWindow pop = ReflectionHelpers.getField(a, "popupWindows");
        EditText word = pop.getContentView().findViewById(R.id.hb_et_khb_kongLing);
        word.setText("错了");
        pop.getContentView().findViewById(R.id.hb_img_khb_kongHongBao).performClick();
        // The wrong word is refused with this toast; the test then types the right one into the
        // same popup.
        waitToast("口令输入错误");
        word.setText("恭喜发财");
        pop.getContentView().findViewById(R.id.hb_img_khb_kongHongBao).performClick();
        TestBackend.waitFor(() -> !store().where("redpackgets", "userid", me).isEmpty());
        // The amount is shown with two decimals and the U币 suffix: 5.0 becomes "5.00U币".
        TestBackend.waitFor(() -> ((android.widget.TextView) pop.getContentView().findViewById(R.id.hb_tv_lhb_money)).getText().toString().equals("5.00U币"));
        // The store holds boxed values, so the cast unboxes ubi; a new user starts at 0.0, making
        // 5.0 exactly the share won.
        assertTrue((Double) store().find("users", "id", me).get("ubi") == 5.0);
    }
}
