package com.talvaro.yl.f2Fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.talvaro.yl.TestBackend;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import backend.Store;

/** Rows of the demand tests, stored as the app's endpoints store them, and small screen helpers. */
public final class DemandData {
    private DemandData() {
    }

    public static Store store() {
        return TestBackend.get().store;
    }

    /** A user with a U币 balance, logged in when login is true. */
    public static String user(String nickname, double ubi, boolean login) {
        String id = store().newId();
        store().insert("users", Store.row("id", id, "phone", "139" + id, "password", "123456", "nickname", nickname,
                "ubi", ubi, "register", "", "addtime", Store.now()));
        if (login) {
            PrefUtils.setString(Confing.userIDPre, id);
        }
        return id;
    }

    /** An open demand of owner in 日常保洁 with budget 800. */
    public static Map<String, Object> demand(String owner) {
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 7 * 86400000L));
        return store().insert("demands", Store.row("user_id", owner, "title", "每周两次#三室一厅#", "system_code", "100101",
                "system_codeii", "1001", "sanji", "日常保洁", "remark", "需要自带工具", "address", "北京市朝阳区", "yusuan", "800",
                "price", "800", "redmoney", 0.0, "pubTime", Store.now(), "endTime", end, "state", "0", "looknum", 0, "isshowtel", "0"));
    }

    /** An offer (示好) of userid on a demand, in deal state iscj. */
    public static Map<String, Object> offer(Map<String, Object> demand, String userid, String iscj) {
        return store().insert("offers", Store.row("infoid", demand.get("id"), "userid", userid, "needuserid", demand.get("user_id"),
                "price", 5.0, "addprice", 5.0, "greetings", "您好", "iscj", iscj, "addtime", Store.now()));
    }

    public static void cards(String userid, int num) {
        store().insert("cards", Store.row("userid", userid, "num", num));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until a toast with this text shows. */
    public static void toast(String text) {
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The dialog shown last, once it holds the view id. */
    public static Dialog dialogWith(int id) {
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogText(int id) {
        return ((TextView) dialogWith(id).findViewById(id)).getText().toString();
    }

    /** Clicks the view of the dialog shown last. */
    public static Dialog clickInDialog(int id) {
        Dialog dialog = dialogWith(id);
        dialog.findViewById(id).performClick();
        return dialog;
    }
}
