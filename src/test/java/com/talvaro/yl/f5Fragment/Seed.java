/*
 * Supplies these tests with store rows, a logged-in user, and helpers that drive dialogs, toasts
 * and the photo popup under Robolectric. Rows go through TestBackend's shared Store. login writes
 * the new row's id under Confing.userIDPre, which the tests do before building the activity under
 * test.
 */
package com.talvaro.yl.f5Fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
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

/** The "me" tab's test data: rows as the app's endpoints store them, a logged-in user, and taps in dialogs. */
final class Seed {
    private Seed() {
    }

    static Store store() {
        return TestBackend.get().store;
    }

    /** A user with a U币 balance, logged in as LoginActivity does. */
    static Map<String, Object> login(String phone, double ubi) {
        Map<String, Object> user = store().insert("users", Store.row("phone", phone, "password", "123456", "nickname", "用户" + phone,
                "ubi", ubi, "addtime", Store.now()));
        // The cast expects the store to hand back string ids; MeTabUsers.login goes through
        // String.valueOf instead.
        PrefUtils.setString(Confing.userIDPre, (String) user.get("id"));
        return user;
    }

    static Map<String, Object> user(String phone) {
        // Same fields as login minus addtime, and no preference write, so this user exists without
        // being the current one.
        return store().insert("users", Store.row("phone", phone, "password", "123456", "nickname", "用户" + phone, "ubi", 0.0));
    }

    /** An open demand of 日常保洁 as /mobile/addinfoneddmain stores it. */
    static Map<String, Object> demand(Object owner, String title) {
        // The end time is seven days ahead (7 × 86,400,000 ms = 604,800,000 ms), so the demand's
        // end lies in the future when the test reads it.
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 7 * 86400000L));
        return store().insert("demands", Store.row("user_id", owner, "title", title, "system_code", "100101", "system_codeii", "1001",
                "sanji", "日常保洁", "fwlx", "住宅", "remark", "每周打扫一次", "address", "北京市东城区", "yusuan", "100", "price", "100",
                "redmoney", 0.0, "pubTime", Store.now(), "endTime", end, "state", "0", "looknum", 0));
    }

    /** A greeting (示好) on the demand; iscj "1" waiting, "2" picked, "3" dealt. */
    static Map<String, Object> offer(Map<String, Object> demand, Object greeter, double price, String iscj) {
        return store().insert("offers", Store.row("infoid", demand.get("id"), "userid", greeter, "needuserid", demand.get("user_id"),
                "price", price, "addprice", 0.0, "greetings", "您好", "iscj", iscj, "addtime", Store.now(), "billtime", Store.now()));
    }

    /** Picks a photo from the gallery through the popup the grid opens, as the system picker would return it. */
    static void pickPhoto(android.app.Activity activity, android.widget.AdapterView<?> grid, int position) throws java.io.IOException {
        // Makes sure this directory exists before the popup's action runs.
        new java.io.File("/mnt/sdcard").mkdirs();
        grid.performItemClick(grid, position, position);
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(com.talvaro.yl.R.id.popupwindow_Button_abandonProject).performClick();
        // A real 40×30 JPEG is written so the returned URI points to a decodable image rather than
        // an empty file.
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The intent started for a result is taken from the queue and answered with RESULT_OK and
        // the file's URI.
        android.content.Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast reads the text. */
    static void awaitToast(String text) {
        // Only the latest toast is compared, so a toast with the same text that is still the
        // latest satisfies the wait at once.
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks the view showing the text in the latest dialog. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        view.performClick();
        // Idling the main looper runs the work the click posted before the caller checks any
        // state.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks the option at the index in the latest picker dialog and confirms it. */
    static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = first(dialog.getWindow().getDecorView());
        // Only the first NumberPicker found is set, so on a dialog with several wheels this picks
        // in the first column.
        wheel.setValue(index);
        clickInDialog("确定");
    }

    static View find(View view, String text) {
        // Matches the whole text through toString and equals, while MeTabUsers.find uses
        // contentEquals; both return the first match in depth-first order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Searches depth-first like find and returns the first NumberPicker met, or null.
     */
    private static NumberPicker first(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = first(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
