package com.talvaro.yl.tongXun;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.TestBackend;

import java.util.Map;

import backend.Store;

/** Rows the chat and message screens' tests seed, as the app's own endpoints would have made them. */
final class ChatData {
    private ChatData() {
    }

    static Store store() {
        return TestBackend.get().store;
    }

    static Map<String, Object> user(String phone, double ubi) {
        return store().insert("users", Store.row("phone", phone, "password", "abcd", "nickname", "用户" + phone, "openid", "",
                "register", "", "addtime", Store.now(), "ubi", ubi));
    }

    static Map<String, Object> demand(Object owner) {
        return store().insert("demands", Store.row("user_id", owner, "title", "修空调", "sanji", "空调维修", "yusuan", "200",
                "state", "0", "pubTime", Store.now(), "endTime", "2099-01-01 00:00:00", "looknum", 0));
    }

    /** Rows a pull-to-refresh list shows (its frame adds header rows). */
    static int rows(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
