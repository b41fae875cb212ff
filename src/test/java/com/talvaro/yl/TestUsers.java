package com.talvaro.yl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;

/** The tests' user of the backend stand-in, logged in as LoginActivity does it, a picked photo, and the pickers. */
public final class TestUsers {
    private TestUsers() {
    }

    static Map<String, Object> login(String phone) {
        Store store = TestBackend.get().store;
        Map<String, Object> user = store.insert("users", Store.row("phone", phone, "password", "123456", "nickname", phone,
                "openid", "", "register", "", "addtime", Store.now(), "ubi", 0.0));
        PrefUtils.setString(Confing.userIDPre, String.valueOf(user.get("id")));
        PrefUtils.setString(Confing.userNamePre, phone);
        return user;
    }

    /**
     * Picks a photo from the gallery through the screen's photo popup (opened before). The screens
     * save the picture under the device's /mnt/sdcard, which the host makes here.
     */
    public static void pickPhoto(Activity screen) throws IOException {
        new File("/mnt/sdcard").mkdirs();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popupwindow_Button_abandonProject).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File photo = File.createTempFile("photo", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Opens the region picker on the row and returns its dialog once the regions are in. */
    static Dialog regionPicker(Activity a, int row) {
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(row).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != before && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms a picker (its 确定 or 确认) with what its wheels show. */
    static void confirm(Dialog picker) {
        for (TextView t : findAll(picker.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (t.getText().toString().equals("确定") || t.getText().toString().equals("确认")) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no 确定 in the picker");
    }

    static <T extends View> T find(View v, Class<T> type) {
        List<T> all = findAll(v, type, new ArrayList<>());
        return all.isEmpty() ? null : all.get(0);
    }

    private static <T extends View> List<T> findAll(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findAll(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }


    /** The rows of a pull-to-refresh list (its own adapter, without the list's header). */
    static ListAdapter rows(View pullList) {
        ListAdapter adapter = ((PullToRefreshListView) pullList).getRefreshableView().getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
