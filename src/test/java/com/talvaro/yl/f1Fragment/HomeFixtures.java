/*
 * Shared helpers for the home screens' tests. Rows go into the TestBackend store that the screens'
 * requests read. Login is done by writing the user id preference. Screens are started with extras,
 * and every wait polls through TestBackend.waitFor until the asynchronous replies land. The list
 * helpers differ on purpose: dataRows counts only the wrapped data rows, while clickRow and
 * getView take adapter positions that include header rows. next() consumes started intents in
 * order, so each tap that opens a screen must be read before the next one.
 */
package com.talvaro.yl.f1Fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;
import com.talvaro.yl.tongXun.LiuYanHuiFuActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** Rows and screens for the home screens' tests: users made and logged in as LoginActivity leaves them. */
final class HomeFixtures {
    private HomeFixtures() {
    }

    /**
     * The single backend's store, shared by every helper and test, so rows inserted here are what
     * the screens load.
     */
    static Store store() {
        return TestBackend.get().store;
    }

    /**
     * Each user starts with ubi 0.0, so credits such as a won share can be checked as exact
     * values.
     */
    static Map<String, Object> user(String phone) {
        return store().insert("users", Store.row("phone", phone, "password", "123456", "nickname", "用户" + phone,
                "userIcon", "", "ubi", 0.0, "addtime", Store.now()));
    }

    /** A new user, logged in; returns the id. */
    static String login(String phone) {
        // The screens read the logged-in id from this preference; writing it is all that logging
        // in takes here.
        String id = String.valueOf(user(phone).get("id"));
        PrefUtils.setString(Confing.userIDPre, id);
        return id;
    }

    /**
     * Extras come as key, value pairs: start(X, "a", 1, "b", "s") puts an int a and a String b. A
     * key with no value after it is skipped by the i + 1 bound, and a value of any other type
     * fails the String cast.
     */
    static <T extends Activity> T start(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) v);
            } else if (v instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) v);
            } else if (v instanceof Double) {
                intent.putExtra((String) extras[i], (Double) v);
            } else {
                intent.putExtra((String) extras[i], (String) v);
            }
        }
        // setup() creates, starts and resumes the screen, so its views exist when it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the view's text holds the part. */
    static void waitText(Activity a, int id, String part) {
        // This uses contains, not equals, so a prefixed text such as "地址: …" still matches.
        TestBackend.waitFor(() -> text(a, id).contains(part));
    }

    /** Waits until a toast with the text shows. */
    static void waitToast(String text) {
        // Only the latest toast is compared, so a toast already showing with the same text
        // satisfies the wait at once.
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits until the list has rows of data (header and footer rows not counted). */
    static AdapterView<?> waitRows(AdapterView<?> list, int rows) {
        // Passes as soon as there are at least this many rows, and returns the list so the call
        // can be cast and chained.
        TestBackend.waitFor(() -> dataRows(list) >= rows);
        return list;
    }

    static int dataRows(AdapterView<?> list) {
        android.widget.Adapter a = list.getAdapter();
        // Unwraps the header/footer wrapper so only data rows count; a list with no adapter yet
        // counts 0.
        if (a instanceof android.widget.HeaderViewListAdapter) {
            a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a == null ? 0 : a.getCount();
    }

    static void clickRow(AdapterView<?> list, int position) {
        // Builds a fresh row view for the position and uses the position as the id too; the
        // position includes header rows.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static Intent next(Activity a) {
        // Each call takes the next queued intent, so a second call does not return the same one.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps 回复 on the first comment; the thread it opens holds that comment and takes the answer. */
    static void replyToFirst(Activity a, ListView comments, String answer) {
        // The thread screen opens with the comment as its one row; after sending, the wait for 2
        // rows confirms the answer was added.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.fwly_tv_huiFu).performClick();
        LiuYanHuiFuActivity reply = Robolectric.buildActivity(LiuYanHuiFuActivity.class, next(a)).setup().get();
        ListView thread = ((PullToRefreshListView) reply.findViewById(R.id.tx_listView)).getRefreshableView();
        waitRows(thread, 1);
        ((EditText) reply.findViewById(R.id.tx_et_content)).setText(answer);
        click(reply, R.id.tx_btn_send);
        waitRows(thread, 2);
    }

    /** Clicks the view with the text in the latest dialog (a picker's 确定, a prompt's button). */
    static void clickInDialog(String word) {
        // The view is looked up again after the wait and then clicked.
        TestBackend.waitFor(() -> inDialog(word) != null);
        inDialog(word).performClick();
    }

    private static View inDialog(String word) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that exists but is not showing counts as no dialog.
        return d == null || !d.isShowing() ? null : find(d.getWindow().getDecorView(), word);
    }

    /** Clicks the view with the id in the latest dialog. */
    static void clickIdInDialog(int id) {
        // There is no wait here: a dialog holding that id must already exist.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id).performClick();
    }

    /** The first view of the type in the tree. */
    static <V extends View> V first(View v, Class<V> type) {
        // A depth-first search in child order that checks the view itself first and returns null
        // when nothing in the tree matches.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = first(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static View find(View v, String word) {
        // contentEquals requires the whole text to match, not just a part of it.
        if (v instanceof TextView && word.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), word);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
