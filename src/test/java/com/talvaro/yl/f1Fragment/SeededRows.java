package com.talvaro.yl.f1Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvaro.yl.TestBackend;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** Rows the recruiting, promotion and meeting tests seed in the backend stand-in, and the login the app keeps in its settings. */
public final class SeededRows {
    private SeededRows() {
    }

    public static Store store() {
        return TestBackend.get().store;
    }

    /** A user as registering makes one, plus the given fields; logged in when login is true. */
    public static Map<String, Object> user(boolean login, Object... fields) {
        Map<String, Object> user = store().insert("users", Store.row("phone", "139" + store().newId(), "password", "123456",
                "nickname", "用户" + store().newId(), "addtime", Store.now(), "ubi", 0.0));
        user.putAll(Store.row(fields));
        if (login) {
            PrefUtils.setString(Confing.userIDPre, String.valueOf(user.get("id")));
        }
        return user;
    }

    public static String id(Map<String, Object> row) {
        return String.valueOf(row.get("id"));
    }

    /** A job seeker's résumé, as /app/establish stores it. */
    public static Map<String, Object> resume(String name, String sex) {
        Map<String, Object> owner = user(false);
        return store().insert("resumes", Store.row("userid", owner.get("id"), "name", name, "sex", sex,
                "birthday", "1995-05-01", "phone", "13800138000", "education", "本科", "employmentTime", "3年",
                "workExperience", "门店销售三年", "selfEvaluation", "踏实", "headPortrait", ""));
    }

    /** A job intention of the résumé's owner, as /app/addPmJobWanted stores it. */
    public static Map<String, Object> intention(Map<String, Object> resume, String jobId, String county) {
        return store().insert("jobwanted", Store.row("userid", resume.get("userid"), "resumeId", resume.get("id"),
                "jobId", jobId, "jobGroup", jobId.startsWith("qz") ? "quanzhi" : "jianzhi", "jobName", "销售", "provice", "130000",
                "city", "130100", "county", county, "area", "石家庄市桥东区", "salary", "6000", "addtime", Store.now()));
    }

    /** A posting as /app/addRecruit stores it. */
    public static Map<String, Object> recruit(Map<String, Object> poster, String type, String fid, String jobName) {
        return store().insert("recruits", Store.row("userid", poster.get("id"), "type", type, "fid", fid,
                "fname", jobName, "jobName", jobName, "recruitType", jobName, "typeName", jobName, "salary", "5000", "education", "大专",
                "workingLife", "1年", "companyName", "好运来超市", "cityName", "石家庄市", "provice", "130000", "city", "130100",
                "county", "130102", "addressDetail", "中山路8号", "describe", "看店", "welfare", "包吃", "rPhone", "13900000002",
                "recruitTime", "0", "recruitNum", "2", "recruitDate", "2027-01-01 09:00", "pageView", 0, "addtime", Store.now(), "userIcon", ""));
    }

    /** The view showing the text in the latest dialog (e.g. a picker's "确定"), once it shows. */
    public static View inLatestDialog(String text) {
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Turns the first wheel of the picker shown last to the index, then confirms it. */
    public static void pick(int first) {
        View ok = inLatestDialog("确定");
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ok.getParent().getParent()).getChildAt(1);
        ((android.widget.NumberPicker) wheels.getChildAt(0)).setValue(first);
        ok.performClick();
    }

    static View find(View view, String text) {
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
}
