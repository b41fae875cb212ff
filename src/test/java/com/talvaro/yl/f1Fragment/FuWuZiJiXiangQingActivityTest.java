/*
 * Covers the owner's view of a service. A second user first leaves a comment through FuWuActivity.
 * The logged-in id is then switched to the shop owner by writing the preference directly. The
 * owner's screen answers the comment through replyToFirst. Closing the service, confirmed in a
 * dialog, deletes its stored row.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.click;
import static com.talvaro.yl.f1Fragment.HomeFixtures.clickIdInDialog;
import static com.talvaro.yl.f1Fragment.HomeFixtures.login;
import static com.talvaro.yl.f1Fragment.HomeFixtures.replyToFirst;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.store;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitText;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitToast;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FuWuZiJiXiangQingActivityTest {
    // My own service with a comment, which I answer; closing it deletes it.
    @Test
    public void showsMyServiceAndClosesIt() {
        Map<String, Object> shop = DianPuXiangQingActivityTest.shopWithService("13900030101", "钟点工");
        String id = String.valueOf(store().where("services", "userid", shop.get("userid")).get(0).get("id"));
        // The owner made by shopWithService is not logged in; this login makes a separate
        // commenter.
        login("13900030102");
        FuWuActivity seen = start(FuWuActivity.class, "fuWuID", id, "isDianPu", 1, "isQingHongBao", "0");
        waitText(seen, R.id.fw_tv_fanWei, "钟点工");
        ((EditText) seen.findViewById(R.id.fw_et_liuYan)).setText("在吗");
        click(seen, R.id.fw_ll_faSongLiuYan);
        waitRows((ListView) seen.findViewById(R.id.fw_listView_liuYan), 1);
        // The owner already exists, so the preference is written directly; login() would insert
        // yet another user.
        PrefUtils.setString(Confing.userIDPre, String.valueOf(shop.get("userid")));
        FuWuZiJiXiangQingActivity a = start(FuWuZiJiXiangQingActivity.class, "fuWuID", id, "storeId", String.valueOf(shop.get("id")));
        waitText(a, R.id.fw_tv_fanWei, "钟点工");
        replyToFirst(a, (ListView) waitRows((ListView) a.findViewById(R.id.fw_listView_liuYan), 1), "在的");
        click(a, R.id.fwzjxq_tv_guanBi);
        // Closing asks for confirmation in a dialog, and its refresh_btn_load button confirms it.
        clickIdInDialog(R.id.refresh_btn_load);
        waitToast("删除成功");
        // find returns null because the services row no longer exists.
        assertEquals(null, store().find("services", "id", id));
    }
}
