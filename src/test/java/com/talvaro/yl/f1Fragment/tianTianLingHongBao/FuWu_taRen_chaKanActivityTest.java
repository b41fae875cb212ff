/*
 * Tests another user's page. It seeds an owner with a nickname, one service, and a visit from the
 * second user to the owner. It then checks the name, the service list, the tap that opens the
 * service, the visitor list, and the phone button.
 */
package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f1Fragment.SeededRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** Another user's page, opened from a chat with the user's id. */
@RunWith(RobolectricTestRunner.class)
public class FuWu_taRen_chaKanActivityTest {

    @Test
    public void showsAnotherUsersServicesAndVisitors() {
        // The nickname is what the page shows as the user's name.
        Map<String, Object> owner = SeededRows.user(false, "nickname", "老李家政");
        Map<String, Object> service = SeededRows.store().insert("services", Store.row("userid", owner.get("id"), "title", "家电清洗",
                "price", "80", "looknum", "3", "system_name2", "保洁", "addtime", "2026-12-01 10:00:00"));
        Map<String, Object> visitor = SeededRows.user(true);
        // This visit row is what puts one entry in the visitor list.
        SeededRows.store().insert("visits", Store.row("userid", visitor.get("id"), "touserid", owner.get("id")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuWu_taRen_chaKanActivity.class)
                .putExtra("fuWuID", String.valueOf(owner.get("id"))).putExtra("isQiYe", "1");
        FuWu_taRen_chaKanActivity page = Robolectric.buildActivity(FuWu_taRen_chaKanActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.user_tv_userName);
        // The name arrives asynchronously. The service and visitor lists are read after this
        // single wait, with no waits of their own.
        TestBackend.waitFor(() -> name.getText().length() > 0);
        assertEquals("老李家政", name.getText().toString());
        ListView services = page.findViewById(R.id.wdsy_myList);
        assertEquals(1, services.getAdapter().getCount());
        // Position 0 is the only service, so the started intent must carry its id.
        services.performItemClick(null, 0, 0);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(FuWuActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(service.get("id")), opened.getStringExtra("fuWuID"));

        RecyclerView visitors = page.findViewById(R.id.grhb_recyclerView);
        assertEquals(1, visitors.getAdapter().getItemCount());
        page.findViewById(R.id.user_img_phone).performClick();
        // The test grants no call permission, so the phone button shows this toast instead of
        // dialling.
        assertEquals("请开启拨打电话权限", ShadowToast.getTextOfLatestToast());
    }
}
