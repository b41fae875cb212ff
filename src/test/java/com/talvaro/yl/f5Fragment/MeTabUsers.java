package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.utils.PrefUtils;

import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** The "me" tab's tests: a stored user logged in as LoginActivity leaves it, and a list's own adapter. */
public final class MeTabUsers {
    private MeTabUsers() {
    }

    /** Stores a user (with the given extra fields) and logs them in; returns the row. */
    public static Map<String, Object> login(String phone, Object... fields) {
        Map<String, Object> user = TestBackend.get().store.insert("users", Store.row("phone", phone, "password", "pw123456",
                "nickname", "用户" + phone.substring(7), "ubi", 0.0, "addtime", Store.now()));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            user.put(String.valueOf(fields[i]), fields[i + 1]);
        }
        PrefUtils.setString(Confing.userIDPre, String.valueOf(user.get("id")));
        return user;
    }

    /** The list's adapter without the pull-to-refresh header and footer. */
    public static Adapter adapter(ListView list) {
        Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Clicks the view showing the text in the latest dialog (a picker's 确定), once it shows. */
    public static void clickInDialog(String text) {
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** The view showing the text under the view, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first grid under the view, or null. */
    public static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
