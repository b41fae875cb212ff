/*
 * Shows a pull-to-refresh chat thread for one item and lets the current user post to it. The item
 * id, type and shop name arrive as intent extras in initUI. getMessage posts userid, infoid and
 * type to the message list URL, parses the reply with Gson into secondMenuModel and attaches a
 * fresh MessageAdapter, which reads that field directly. Sending posts the trimmed input to the
 * send URL and, on success, reloads the list and clears the box. Every network callback ends the
 * pull-to-refresh indicator, whether or not the request succeeded.
 */
package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.f1Model.SendMessageModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class QiuZhiLiaoTianActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView tx_listView;
    private LinearLayout tx_ll_send;
    private EditText tx_et_content;
    private Button tx_btn_send;
    private Gson mGson;
    private SendMessageModel secondMenuModel;
    /**
     * Both start empty, but initUI overwrites them with intent extras, which are null when the
     * starting intent omits them.
     */
    private String fuWuId = "";
    private String type = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiu_zhi_liao_tian);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initUI();
        // initUI must run first because it fills fuWuId and type, which getMessage sends.
        getMessage();
    }

    private void initUI() {
        tx_ll_send = (LinearLayout) findViewById(R.id.tx_ll_send);
        mGson = new Gson();
        FrameLayout tx_fl_back = (FrameLayout) findViewById(R.id.tx_fl_back);
        tx_fl_back.setOnClickListener(this);
        TextView tx_tv_shangHuName = (TextView) findViewById(R.id.tx_tv_shangHuName);
        tx_listView = (PullToRefreshListView) findViewById(R.id.tx_listView);
        tx_listView.setOnRefreshListener(this);
        // Only pull-down is enabled, so onPullUpToRefresh is never triggered.
        tx_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        tx_btn_send = (Button) findViewById(R.id.tx_btn_send);
        tx_btn_send.setOnClickListener(this);
        tx_et_content = (EditText) findViewById(R.id.tx_et_content);
        tx_et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box shows the tx_ll_send panel and hides the send button, and any text
                // swaps them, so after each edit the button is visible exactly when there is
                // input.
                if (TextUtils.isEmpty(s.toString())) {
                    tx_ll_send.setVisibility(View.VISIBLE);
                    tx_btn_send.setVisibility(View.GONE);
                } else {
                    tx_ll_send.setVisibility(View.GONE);
                    tx_btn_send.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Intent intent = getIntent();
        fuWuId = intent.getStringExtra("fuWuId");
        type = intent.getStringExtra("typeId");
        tx_tv_shangHuName.setText(intent.getStringExtra("dianPuName"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_fl_back:
                this.finish();
                break;
            case R.id.tx_btn_send:
                // Whitespace-only input is dropped here, since trim leaves an empty string.
                String result = tx_et_content.getText().toString().trim();
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                sentMessage();
                break;
        }
    }

    private void sentMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // The text is read again from the box rather than passed in, and it is cleared only after
        // the server reports success, so a failed send leaves it in place.
        params.put("content", tx_et_content.getText().toString().trim());
        params.put("infoid", fuWuId);
        params.put("infotype", type);
        Xutils.getInstance().post(Confing.sendMessageUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SendMessageModel model = mGson.fromJson(result, SendMessageModel.class);
                // A successful send reloads the whole list through getMessage instead of appending
                // the message locally.
                if (model.isSuccess()) {
                    getMessage();
                    tx_et_content.setText("");
                }
                tx_listView.onRefreshComplete();
            }
            @Override
            public void onBackError(String msg) {
                tx_listView.onRefreshComplete();
            }
        });
    }

    private void getMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("infoid", fuWuId);
        // The list request sends this value under the key type, whereas the send request uses
        // infotype for the same value.
        params.put("type", type);
        Xutils.getInstance().post(Confing.messageListUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The field is replaced and a new adapter is attached only on success.
                SendMessageModel model = mGson.fromJson(result, SendMessageModel.class);
                if (model.isSuccess()) {
                    secondMenuModel = model;
                    MessageAdapter messageAdapter = new MessageAdapter();
                    tx_listView.setAdapter(messageAdapter);
                }
                tx_listView.onRefreshComplete();
            }
            @Override
            public void onBackError(String msg) {
                tx_listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads the whole list with the same request used at startup.
        getMessage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * A single shared holder that getView uses as scratch space: each call overwrites its fields
     * with the views of the row being built, so it only ever refers to the latest row.
     */
    ViewHodel viewHodel = new ViewHodel();

    class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The model is null until the first list response arrives, giving a count of zero. The
            // other methods assume the model is present, which holds because the adapter is
            // attached only after the model is set.
            if (secondMenuModel == null) {
                return 0;
            } else {
                return secondMenuModel.getObj().size();
            }
        }
        @Override
        public Object getItem(int position) {
            return secondMenuModel.getObj().get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // A fresh row is inflated on every call and convertView is ignored. The layout is
            // chosen by comparing the message's user_id with the stored user id, so the user's own
            // messages use item_zi_ji_send and everyone else's use item_qi_ta_send.
            if (secondMenuModel.getObj().get(position).getUser_id().equals(PrefUtils.getString(Confing.userIDPre, ""))) {
                //自己发的
                view = UIUtils.inflate(R.layout.item_zi_ji_send);
                viewHodel.zj_tv_content = view.findViewById(R.id.zj_tv_content);
                viewHodel.zj_img_icon = view.findViewById(R.id.zj_img_icon);
                viewHodel.zj_tv_content.setText(secondMenuModel.getObj().get(position).getContent());
                viewHodel.zj_img_icon.setImageURI(Uri.parse(Confing.youLianImageUrl + secondMenuModel.getObj().get(position).getUsericon() + Confing.imageHouZhui));
                viewHodel.zj_img_time = view.findViewById(R.id.zj_img_time);
                // If mstime contains the current year-and-month string from UIUtils, only
                // characters 11 to 15 are shown, which for a value shaped like "yyyy-MM-dd
                // HH:mm:ss" is the HH:mm part. Otherwise the first 11 characters are shown: the
                // date plus the following space.
                if (secondMenuModel.getObj().get(position).getMstime().contains(UIUtils.getUserTimeWithYearAndMon())) {
                    // The length checks guard the substring calls; a shorter mstime leaves the
                    // time view with whatever text the inflated layout gives it.
                    if (secondMenuModel.getObj().get(position).getMstime().length() >= 16) {
                        viewHodel.zj_img_time.setText(secondMenuModel.getObj().get(position).getMstime().substring(11, 16));
                    }
                } else {
                    if (secondMenuModel.getObj().get(position).getMstime().length() > 11) {
                        viewHodel.zj_img_time.setText(secondMenuModel.getObj().get(position).getMstime().substring(0, 11));
                    }
                }
            } else {
                view = UIUtils.inflate(R.layout.item_qi_ta_send);
                viewHodel.qiTa_tv_content = view.findViewById(R.id.qiTa_tv_content);
                viewHodel.qt_img_icon = view.findViewById(R.id.qt_img_icon);
                viewHodel.qiTa_tv_content.setText(secondMenuModel.getObj().get(position).getContent());
                viewHodel.qt_img_icon.setImageURI(Uri.parse(Confing.youLianImageUrl + secondMenuModel.getObj().get(position).getUsericon() + Confing.imageHouZhui));
                viewHodel.qt_img_time = view.findViewById(R.id.qt_img_time);
                // Same time rule as the own-message branch, applied to the other party's row.
                if (secondMenuModel.getObj().get(position).getMstime().contains(UIUtils.getUserTimeWithYearAndMon())) {
                    if (secondMenuModel.getObj().get(position).getMstime().length() >= 16) {
                        viewHodel.qt_img_time.setText(secondMenuModel.getObj().get(position).getMstime().substring(11, 16));
                    }
                } else {
                    if (secondMenuModel.getObj().get(position).getMstime().length() > 11) {
                        viewHodel.qt_img_time.setText(secondMenuModel.getObj().get(position).getMstime().substring(0, 11));
                    }
                }
            }
            return view;
        }
    }
    /**
     * Holds views for both layouts; only the set that matches the most recently inflated layout is
     * current.
     */
    private class ViewHodel {
        private SimpleDraweeView qt_img_icon;
        private SimpleDraweeView zj_img_icon;
        private TextView qiTa_tv_content;
        private TextView qt_img_time;
        private TextView zj_tv_content;
        private TextView zj_img_time;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
