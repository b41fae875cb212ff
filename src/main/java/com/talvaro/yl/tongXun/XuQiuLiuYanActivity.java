/*
 * Shows a message thread about one item, whose id, type and title come from the launching Intent,
 * and lets the user post into it. getMessage loads the thread on start and records the first
 * message's xxid as the thread id, or falls back to getMessageId. sentMessage posts the trimmed
 * text with that xxid and, on success, shows the list returned in the reply. Both requests store
 * a successful reply in secondMenuModel, which MessageAdapter reads for every row. Tapping another user's
 * avatar opens their profile or their shop, depending on the item type and the row's dian flag.
 */
package com.talvaro.yl.tongXun;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.SendMessageModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.FuWu_taRen_chaKanActivity;
import com.talvaro.yl.f5Fragment.TaRen_User_infoActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 需求信息留言
 */
public class XuQiuLiuYanActivity extends Activity implements View.OnClickListener {
    private ListView tx_listView;
    private Gson mGson;
    private SendMessageModel secondMenuModel;
    private EditText tx_et_content;
    /**
     * Item id and type from the Intent. They are sent with both the load and the send requests.
     */
    private String fuWuId = "";
    private String type = "";
    /**
     * A single holder shared by every row. Each getView call overwrites its fields with the views
     * of the row it just inflated.
     */
    ViewHodel viewHodel = new ViewHodel();
    private String getMessageId = "";
    /**
     * Set only in getMessage's callback. A message sent before that callback runs carries this
     * field's initial value.
     */
    private String xxid_get = "";   // 聊天内容的id 主要用于增添的时候用到

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_xun);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initUI();
        // The thread is requested as soon as the views and Intent extras are in place.
        getMessage();
    }

    private void initUI() {
        mGson = new Gson();

        FrameLayout tx_fl_back = (FrameLayout) findViewById(R.id.tx_fl_back);
        tx_fl_back.setOnClickListener(this);

        TextView tx_tv_shangHuName = (TextView) findViewById(R.id.tx_tv_shangHuName);
        tx_listView = ((com.handmark.pulltorefresh.library.PullToRefreshListView) findViewById(R.id.tx_listView)).getRefreshableView();
        Button tx_btn_send = (Button) findViewById(R.id.tx_btn_send);
        tx_btn_send.setOnClickListener(this);
        tx_et_content = (EditText) findViewById(R.id.tx_et_content);

        Intent intent = getIntent();
        // Extras missing from the Intent come back null, and those nulls go into the request maps
        // unchanged.
        fuWuId = intent.getStringExtra("fuWuId");
        type = intent.getStringExtra("typeId");
        getMessageId = intent.getStringExtra("getMessageId");
        tx_tv_shangHuName.setText(intent.getStringExtra("dianPuName")); // 名字
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tx_fl_back:
                finish();
                break;
            case R.id.tx_btn_send:
                // Text that is blank after trimming sends nothing.
                if (TextUtils.isEmpty(tx_et_content.getText().toString().trim())) {
                    return;
                } else {
                    sentMessage();
                }
                break;
        }
    }

    // * * * * * * * * * * *发送消息 * * * * * * * * * * * * * *
    private void sentMessage() {
        // Posts one message. On success the reply's list replaces the shown thread and the input
        // box is cleared.
        Map<String, String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("content", tx_et_content.getText().toString().trim());
        params.put("infoid", fuWuId); // 服务ID
        params.put("infotype", type); // 类型
        // Ties the new message to the existing thread, using the id found by getMessage.
        params.put("xxid", xxid_get); //聊天内容的id
        // 调用接口
        Xutils.getInstance().post(Confing.xuQiuXiangQingFaSongMessageUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // A successful send reply overwrites the shared model, so the list shows whatever
                // rows the server sends back, not a locally appended copy.
                SendMessageModel model = mGson.fromJson(result, SendMessageModel.class);
                if (model.isSuccess()) {
                    secondMenuModel = model;
                    MessageAdapter adapter = new MessageAdapter();
                    tx_listView.setAdapter(adapter);
                    tx_et_content.setText("");
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // * * * * * * * * * * *获取消息 * * * * * * * * * * * * * *
    private void getMessage() {
        Map<String, String> params = new HashMap<>();
        // Uses the id from the Intent, not the signed-in user's id, to pick the thread to load.
        params.put("userid", getMessageId); // 获取留言消息ID
        params.put("infoid", fuWuId); // 服务ID
        params.put("type", type);

        Xutils.getInstance().post(Confing.messageListUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                secondMenuModel = mGson.fromJson(result, SendMessageModel.class);
                if (secondMenuModel.isSuccess()) {
                    MessageAdapter adapter = new MessageAdapter();
                    tx_listView.setAdapter(adapter);
                    // 获取聊天内容ID 第一条消息
                    if (secondMenuModel.getObj().size() > 0) {
                        // The first message's xxid becomes the thread id used by later sends.
                        xxid_get = secondMenuModel.getObj().get(0).getXxid();
                    } else {
                        // With no messages yet, the Intent's getMessageId serves as the thread id.
                        // A failed load also falls back to it.
                        xxid_get = getMessageId;
                    }
                } else {
                    xxid_get = getMessageId;
                }
            }

            @Override
            public void onBackError(String error) {
                xxid_get = getMessageId;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    // 获取列表数据
    class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 until one of the two requests has set the model.
            if (secondMenuModel == null) {
                return 0;
            }
            return secondMenuModel.getObj().size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            // A row whose sender id equals the stored user id uses the own-message layout. Every
            // other row uses the other-party layout. A fresh row is inflated on each call, because
            // the two layouts differ.
            if (secondMenuModel.getObj().get(position).getUser_id().equals(PrefUtils.getString(Confing.userIDPre, ""))) {
                //自己发送的
                view = UIUtils.inflate(R.layout.item_zi_ji_send);
                viewHodel.zj_tv_content = (TextView) view.findViewById(R.id.zj_tv_content);
                viewHodel.zj_img_icon = (SimpleDraweeView) view.findViewById(R.id.zj_img_icon);
                viewHodel.zj_tv_content.setText(secondMenuModel.getObj().get(position).getContent());
                viewHodel.zj_img_icon.setImageURI(Uri.parse(Confing.youLianImageUrl + secondMenuModel.getObj().get(position).getUsericon() + Confing.imageHouZhui));

            } else {
                // 其他人的
                view = UIUtils.inflate(R.layout.item_qi_ta_send);
                viewHodel.qiTa_tv_content = (TextView) view.findViewById(R.id.qiTa_tv_content);
                viewHodel.qt_img_icon = (SimpleDraweeView) view.findViewById(R.id.qt_img_icon);
                viewHodel.qiTa_tv_content.setText(secondMenuModel.getObj().get(position).getContent());
                viewHodel.qt_img_icon.setImageURI(Uri.parse(Confing.youLianImageUrl + secondMenuModel.getObj().get(position).getUsericon() + Confing.imageHouZhui));


                // Type "0" opens the sender's profile, passing their user id as xuQiuId. Any other
                // type opens their shop instead.
                if (type.equals("0")) {
                    // 查看别人的详情 TaRen_User_infoActivity
                    viewHodel.qt_img_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), TaRen_User_infoActivity.class);
                            intent.putExtra("xuQiuId", secondMenuModel.getObj().get(position).getUser_id());
                            startActivity(intent);
                        }
                    });

                } else {
                    // 服务跳转去他的店
                    viewHodel.qt_img_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String dian = secondMenuModel.getObj().get(position).getDian();
                            // Only a dian value of "1" opens the shop page, passing the sender's
                            // id and store type. Any other value shows a toast saying the other
                            // party left nothing.
                            if (dian.equals("1")) {
                                Intent intent = new Intent(UIUtils.getContext(), FuWu_taRen_chaKanActivity.class);
                                intent.putExtra("fuWuID", secondMenuModel.getObj().get(position).getUser_id());
                                intent.putExtra("isQiYe", secondMenuModel.getObj().get(position).getStoreType());
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "对方很懒,什么都没留下", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
            return view;
        }
    }

    /**
     * Field slots for both row layouts. A given row fills only the pair that matches its sender.
     */
    private class ViewHodel {
        private TextView zj_tv_content;
        private SimpleDraweeView zj_img_icon;

        private TextView qiTa_tv_content;
        private SimpleDraweeView qt_img_icon;
    }
}
