/*
 * Shows the user's current store binding and a list of stores to bind to, and sends bind or unbind
 * requests. On create, the user id from preferences is posted to Confing.bangDingQiYeUrl, and a
 * successful BangDingRenYuanModel is kept in a field that both the header views and
 * ZhanYeRenYuanAdapter read. The model's obj describes the bound store, with a null id meaning
 * none, and obj1 holds the candidate stores. The header button and each row's action set the
 * shared storeid field and then call bangDingZhanYeData with type "0" or "1". A successful request
 * returns result code 111 and closes the screen. Pull-down refresh repeats the load.
 */
package com.talvaro.yl.f5Fragment.ZhanYeRenYuan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class BangDingQiYeActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {

    private LinearLayout shjl_ll_kong;
    private TextView shjl_tv_message;
    private FrameLayout lsjl_back;
    private Dialog qianTaDialog;
    private int currentPage = 1;
    private String qiYeDiPuID = "";
    private PullToRefreshListView shjl_listView;
    private Dialog refreshDialog;
    private Gson mGson;
    private ZhanYeRenYuanAdapter ZhanYeRenYuanAdapter;
    /**
     * Last successful load response; it stays null until the first success, and the adapter
     * reports zero rows while it is null.
     */
    private BangDingRenYuanModel bangDingRenYuanModel;
    private AlertDialog alertDialog;
    /**
     * Shared by getView: it is reassigned on every call, either freshly built or taken from the
     * recycled row's tag.
     */
    ViewHolder holder = null;
    //解绑Name
    private TextView bdqy_tv_yiBangName;
    private TextView bdqy_tv_weiBangQiYe;
    private LinearLayout bdqy_ll_yiBangLayout;
    private String payMoney="";
    /**
     * Store id sent with the next bind or unbind request; empty until a click sets it just before
     * bangDingZhanYeData runs.
     */
    private String storeid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI looks up views, and initUI and mGson must both be
        // ready before the load, because its callback uses them.
        setContentView(R.layout.activity_bang_ding_qi_ye);
        mGson = new Gson();
        initUI();
        zhanYeRenYuanData();
    }

    private void initUI() {
        Intent mIntent = getIntent();
        // getStringExtra gives null when the caller passed no such extra.
        qiYeDiPuID = mIntent.getStringExtra("qiYeDiPuID");
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shjl_listView = findViewById(R.id.shjl_listView);
        shjl_listView.setOnRefreshListener(this);
        // Only pull-down is enabled, so the empty onPullUpToRefresh is never triggered by the
        // list.
        shjl_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        shjl_ll_kong = findViewById(R.id.shjl_ll_kong);
        // Stays hidden until a load result decides whether to show it.
        shjl_ll_kong.setVisibility(View.GONE);
        shjl_tv_message = findViewById(R.id.shjl_tv_message);
        bdqy_ll_yiBangLayout = findViewById(R.id.bdqy_ll_yiBangLayout);
        bdqy_tv_yiBangName = findViewById(R.id.bdqy_tv_yiBangName);
        bdqy_tv_weiBangQiYe = findViewById(R.id.bdqy_tv_weiBangQiYe);
        Button bdqy_btn_jieBang = findViewById(R.id.bdqy_btn_jieBang);
        bdqy_btn_jieBang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //解绑
                if(bangDingRenYuanModel.getObj().getId() != null){
                    storeid = bangDingRenYuanModel.getObj().getId();
                }
                // "0" selects unbinding, as the success branch's message choice shows.
                bangDingZhanYeData("0");




            }
        });

    }

    /**
     * Shows a progress dialog and posts only the stored user id; every callback branch dismisses
     * the dialog and ends the pull-refresh indicator.
     */
    private void zhanYeRenYuanData() {
        ProgressDialogUtil.ShowMessageDialog("正在获取记录...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.bangDingQiYeUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                Log.i("i", "成功=" + result);
                // Parsed into a local and stored in the field only on success, so a failed
                // response leaves the previously shown data in place.
                BangDingRenYuanModel loadedModel = mGson.fromJson(result, BangDingRenYuanModel.class);
                if (loadedModel.isSuccess()) {
                    bangDingRenYuanModel = loadedModel;
                    // A non-null id means the user is already bound, so the bound store's name and
                    // the unbind layout are shown.
                    if (bangDingRenYuanModel.getObj().getId() != null) {
                        //显示解绑
                        bdqy_tv_yiBangName.setText(bangDingRenYuanModel.getObj().getStorename());
                        bdqy_ll_yiBangLayout.setVisibility(View.VISIBLE);
                    } else {
                        bdqy_ll_yiBangLayout.setVisibility(View.GONE);
                    }

                    if (bangDingRenYuanModel.getObj1().size() >= 1) {
                        // 显示未绑定企业
                        bdqy_tv_weiBangQiYe.setVisibility(View.VISIBLE);
                    } else {
                        bdqy_tv_weiBangQiYe.setVisibility(View.GONE);
                    }

                    // The empty/error layout is hidden when the user is already bound OR the
                    // unbound list is non-empty. It stays visible only when neither holds.
                    if (bangDingRenYuanModel.getObj().getId() != null || bangDingRenYuanModel.getObj1().size() >= 1) {
                        //隐藏出现异常界面
                        shjl_ll_kong.setVisibility(View.GONE);
                    } else {
                        shjl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    ProgressDialogUtil.DisMisMessage();
                    //加载成功
                    ZhanYeRenYuanAdapter = new ZhanYeRenYuanAdapter();
                    shjl_listView.setAdapter(ZhanYeRenYuanAdapter);
                } else {
                    shjl_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                shjl_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String result) {
                // Transport errors show the empty layout and the raw error text, and the screen
                // stays open so the user can pull to retry.
                shjl_ll_kong.setVisibility(View.VISIBLE);
                shjl_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        zhanYeRenYuanData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 适配器
     */
    class ZhanYeRenYuanAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Before the first successful load there is no model, so the list is empty rather than
            // failing.
            if (bangDingRenYuanModel == null) {
                return 0;
            } else {
                return bangDingRenYuanModel.getObj1().size();
            }
        }

        @Override
        public Object getItem(int position) {
            return bangDingRenYuanModel.getObj1().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // 获取converView对象
                convertView = UIUtils.inflate(R.layout.itme_bang_ding_qi_ye);
                holder = new ViewHolder();
                // 得到子孩子
                holder.bdqy_tv_name = (TextView) convertView.findViewById(R.id.bdqy_tv_name);
                holder.bdqy_tv_jieBang = (TextView) convertView.findViewById(R.id.bdqy_tv_jieBang);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // When the user is already bound, every row's action is disabled and given the
            // hite_h_fill_coner_5 background, so binding is only possible while unbound.
            if (bangDingRenYuanModel.getObj().getId() != null) {
                holder.bdqy_tv_jieBang.setBackgroundResource(R.drawable.hite_h_fill_coner_5);
                holder.bdqy_tv_jieBang.setEnabled(false);
            } else {
                holder.bdqy_tv_jieBang.setEnabled(true);
                holder.bdqy_tv_jieBang.setBackgroundResource(R.drawable.an_nui_5_corner);
            }

            holder.bdqy_tv_name.setText(bangDingRenYuanModel.getObj1().get(position).getStorename());
            holder.bdqy_tv_jieBang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final position is captured, and the store id is read from the current
                    // model at click time.
                    storeid = bangDingRenYuanModel.getObj1().get(position).getId();
                    // "1" selects binding.
                    bangDingZhanYeData("1");
                }
            });
            return convertView;
        }
    }

    private class ViewHolder {
        public TextView bdqy_tv_name;
        public TextView bdqy_tv_jieBang;


    }

    /**
     * Posts userid, the type and the storeid field together, so storeid must be set before this is
     * called.
     */
    private void bangDingZhanYeData(String isBangDing) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("type", isBangDing);
        map.put("storeid", storeid);
        Xutils.getInstance().post(Confing.isBangDingZYRYUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SuccessModel successModel = mGson.fromJson(result, SuccessModel.class);
                if (successModel.isSuccess()) {
                    // isBangDing is captured by the callback; "0" gets the unbind message and any
                    // other value the bind message.
                    if (isBangDing.equals("0")) {
                        //解绑成功
                        Toast.makeText(getApplicationContext(), "已解除", Toast.LENGTH_LONG).show();

                    } else {
                        //绑定成功
                        Toast.makeText(getApplicationContext(), "已绑定", Toast.LENGTH_LONG).show();
                    }
                    ProgressDialogUtil.DisMisMessage();
                    Intent mIntentResult = new Intent();
                    // Returns result code 111 with an empty Intent and then closes, so the caller
                    // can tell that a change was made.
                    setResult(111, mIntentResult);
                    finish();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    // The server's msg codes "0", "1" and "2" map to three fixed messages; for
                    // example, msg "1" shows the second one, and any other msg is shown as it is.
                    if (successModel.getMsg().equals("0")) {
                        Toast.makeText(getApplicationContext(), "后台异常,请联系管理员", Toast.LENGTH_LONG).show();
                    } else if (successModel.getMsg().equals("1")) {
                        Toast.makeText(getApplicationContext(), "未实名,请去个人中心,提交实名认证", Toast.LENGTH_LONG).show();
                    } else if (successModel.getMsg().equals("2")) {
                        Toast.makeText(getApplicationContext(), "实名信息不同,请联系您的管理人员,修改展业人员资料", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), successModel.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                // The dialog is dismissed but the screen stays open, and storeid keeps its value
                // for another try.
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            }
        });
    }

}
