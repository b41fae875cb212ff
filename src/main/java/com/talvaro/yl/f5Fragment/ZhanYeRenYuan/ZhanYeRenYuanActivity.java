/*
 * Shows a paged, pull-to-refresh list of the staff records for one store, lets the user add,
 * replace or renew a person, and runs the payment those actions may require. Loading starts in
 * onCreate. zhanYeRenYuanData rebuilds the whole list from page 1, and moreData appends the next
 * page to the same model, with currentPage shared between them. Add and replace first ask the
 * server through panDuanZhanRen, which either opens the form activity or opens the payment dialog.
 * Each payment route (WeChat, Alipay, U币), a returned form result and an EventBus message all end
 * by reloading page 1.
 */
package com.talvaro.yl.f5Fragment.ZhanYeRenYuan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.WXPayModel;
import com.talvaro.yl.R;
import com.talvaro.yl.UBiChongZhiActivity;
import com.talvaro.yl.f1Fragment.BannerMessageActivity;
import com.talvaro.yl.pay.PayResult;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.WXPayUtils;
import com.talvaro.yl.utils.Xutils;
import com.talvaro.yl.wxapi.MessageModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own refresh listener, so pulling the list down or up calls straight back
 * into the two loading methods below.
 */
public class ZhanYeRenYuanActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {

    private FrameLayout lsjl_back;
    private PullToRefreshListView shjl_listView;
    private LinearLayout shjl_ll_kong;
    private TextView shjl_tv_message;
    /**
     * Holds the next page number to request with moreData. A full reload leaves it at 2, and each
     * non-empty appended page moves it up by one.
     */
    private int currentPage = 1;
    private String qiYeDiPuID = "";//企业门店id
    private ZhanYeRenYuanAdapter ZhanYeRenYuanAdapter;
    private Gson mGson;
    /**
     * The single backing list for the adapter. It is replaced on a full reload and grown in place
     * by moreData. It stays null until the first successful load.
     */
    private ZhanYeRenYuanListModel zhanYeRenYuanListModel;
    /**
     * This is a field shared by every getView call, not a local. It always points at the holder of
     * the row currently being bound.
     */
    ViewHolder holder = null;
    /**
     * The payment dialog. It is built only while this field is null, and every button that closes
     * it also sets it back to null so the next call builds a new one.
     */
    private AlertDialog alertDialog;
    /**
     * Shared by the U币 top-up prompt and the payment-success dialog. Each of them overwrites it
     * when it opens.
     */
    private Dialog refreshDialog;
    /**
     * Tag on the Message the Alipay thread posts to mHandler, so handleMessage can tell that
     * result apart.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Filled from the list response's msg field on each successful full load. It is then shown as
     * the renewal price in xuFeiClick.
     */
    private String payMoney = "";
    private Dialog qianTaDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhan_ye_ren_yuan);

        mGson = new Gson();
        initUI();
        // Registered before the first request so that a "支付完成" event posted while this screen is
        // alive is not missed. onDestroy unregisters it to match.
        EventBus.getDefault().register(this);
        // currentPage is still 1 here, so the first request fetches page 1.
        zhanYeRenYuanData(String.valueOf(currentPage));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initUI() {
        // The store id comes from the launching Intent. It is sent as storeId in every request
        // made by this screen.
        qiYeDiPuID = getIntent().getStringExtra("qiYeDiPuID");

        //返回
        lsjl_back = findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shjl_listView = findViewById(R.id.shjl_listView);
        //设置刷新监听
        shjl_listView.setOnRefreshListener(this);
        //设置刷新模式：BOTH上下都可以刷新
        shjl_listView.setMode(PullToRefreshBase.Mode.BOTH);
        shjl_ll_kong = findViewById(R.id.shjl_ll_kong);
        shjl_ll_kong.setVisibility(View.GONE);
        shjl_tv_message = findViewById(R.id.shjl_tv_message);

        Button shjl_tv_liJiTianJia = findViewById(R.id.shjl_tv_liJiTianJia);
        shjl_tv_liJiTianJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty id together with position 0 means "add a new person". The position is
                // only read if the server answers "1", which uses the list row.
                panDuanZhanRen("", 0);
            }
        });

        LinearLayout zyry_btn_tiJiaoZiLiao = findViewById(R.id.zyry_btn_tiJiaoZiLiao);
        zyry_btn_tiJiaoZiLiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panDuanZhanRen("", 0);
            }
        });
    }

    /**
     * Full reload: asks for one page of 15 and, on success, replaces the model and builds a fresh
     * adapter, so the list shows only that page.
     */
    private void zhanYeRenYuanData(String page) {
        ProgressDialogUtil.ShowMessageDialog("正在获取记录...", ZhanYeRenYuanActivity.this);

        Map<String, String> map = new HashMap<>();
        map.put("storeId", qiYeDiPuID);
        map.put("page", page);
        map.put("num", "15");
        Xutils.getInstance().post(Confing.zhanYeRenYuanListUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Gson parses the body into the list model. Which branch runs depends only on the
                // model's success flag.
                ZhanYeRenYuanListModel loadedModel = mGson.fromJson(result, ZhanYeRenYuanListModel.class);
                if (loadedModel.isSuccess()) {
                    zhanYeRenYuanListModel = loadedModel;
                    // Reset and then incremented a few lines down, so a successful reload always
                    // leaves currentPage at 2, whatever page number was passed in. For example,
                    // zhanYeRenYuanData("1") → currentPage 1 → 2, and the next pull-up then asks
                    // for page 2.
                    currentPage = 1;
                    payMoney = zhanYeRenYuanListModel.getMsg();
                    // The empty-state panel is hidden when at least one record came back and shown
                    // when the list is empty. In the empty case it uses the text set just below.
                    if (zhanYeRenYuanListModel.getObj().size() >= 1) {
                        shjl_ll_kong.setVisibility(View.GONE);
                    } else {
                        shjl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    currentPage++;
                    shjl_tv_message.setText("还没有展业人员喔~");

                    ProgressDialogUtil.DisMisMessage();

                    // A new adapter is set instead of calling notifyDataSetChanged, because the
                    // model object itself was replaced.
                    ZhanYeRenYuanAdapter = new ZhanYeRenYuanAdapter();
                    shjl_listView.setAdapter(ZhanYeRenYuanAdapter);
                } else {
                    // On a server-side failure the old model and adapter are kept, but the
                    // empty-state panel with a retry hint covers them, and the server's msg is
                    // shown as a toast.
                    shjl_ll_kong.setVisibility(View.VISIBLE);
                    shjl_tv_message.setText("请检查网络后下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();

                    ProgressDialogUtil.DisMisMessage();
                }
                //关闭刷新
                shjl_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                // Network error: the same retry hint is shown, and the refresh spinner and
                // progress dialog are closed so the list can be pulled again.
                shjl_ll_kong.setVisibility(View.VISIBLE);
                shjl_tv_message.setText("请检查网络后下拉刷新数据");
                //关闭刷新
                shjl_listView.onRefreshComplete();

                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();

                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Appends the given page to the existing model. Unlike the full reload, it moves currentPage
     * forward only when the page actually had records.
     */
    private void moreData(String page) {
        ProgressDialogUtil.ShowMessageDialog("正在获取记录...", ZhanYeRenYuanActivity.this);

        Map<String, String> map = new HashMap<>();
        map.put("storeId", qiYeDiPuID);
        map.put("page", page);
        map.put("num", "15");
        Xutils.getInstance().post(Confing.zhanYeRenYuanListUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ZhanYeRenYuanListModel jyList = mGson.fromJson(result, ZhanYeRenYuanListModel.class);
                if (jyList.isSuccess()) {
                    // An empty page does not advance currentPage, so pulling up again asks for the
                    // same page number.
                    if (jyList.getObj().size() >= 1) {
                        //先判断防止再请求的过程数据又为空了
                        if (zhanYeRenYuanListModel != null) {
                            shjl_ll_kong.setVisibility(View.GONE);
                            // For example, with currentPage 2, page 2 brings back 15 records, so
                            // currentPage becomes 3 and those 15 rows are added to the end of the
                            // list.
                            currentPage++;
                            //加载
                            for (int i = 0; i < jyList.getObj().size(); i++) {
                                zhanYeRenYuanListModel.getObj().add(jyList.getObj().get(i));
                            }
                            // The adapter reads the same model object that was just extended, so
                            // notifying it is enough to show the new rows.
                            ZhanYeRenYuanAdapter.notifyDataSetChanged();
                        }
                    } else {
                        //当前页没有数据
                        Toast.makeText(UIUtils.getContext(), "这是最后数据了...", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A failed append shows the empty-state panel over the rows already loaded. A
                    // later successful full reload hides it again.
                    shjl_ll_kong.setVisibility(View.VISIBLE);
                    shjl_tv_message.setText("请检查网络后下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(), jyList.getMsg(), Toast.LENGTH_LONG).show();
                }
                //关闭加载进度框
                ProgressDialogUtil.DisMisMessage();
                //关闭刷新
                shjl_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                shjl_ll_kong.setVisibility(View.VISIBLE);
                shjl_tv_message.setText("请检查网络后下拉刷新数据");
                //关闭刷新
                shjl_listView.onRefreshComplete();

                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();

                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase body) {
        // Pulling down always restarts from page 1 and rebuilds the list, and then the page counter.
        zhanYeRenYuanData("1");
    }

    //上拉加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBase body) {
        // Pull-up sends the stored counter, which after a full reload is 2, so it fetches the page
        // after the ones already shown.
        moreData(String.valueOf(currentPage));
    }

    /**
     * Reads directly from zhanYeRenYuanListModel, so it always reflects whatever list the activity
     * currently holds.
     */
    class ZhanYeRenYuanAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Before the first successful load the model is null, so the list reports no rows
            // instead of dereferencing it.
            if (zhanYeRenYuanListModel == null) {
                return 0;
            }
            return zhanYeRenYuanListModel.getObj().size();
        }

        @Override
        public Object getItem(int i) {
            // The row index is used as the id, because the model exposes no separate numeric key.
            return zhanYeRenYuanListModel.getObj().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Rows are recycled. A new row is inflated and tagged with its holder only the first
            // time, and later calls reuse the holder from the tag.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.item_zhan_ye_ren_yuan);
                holder = new ViewHolder();
                holder.zyry_tv_name = convertView.findViewById(R.id.zyry_tv_name);
                holder.zyry_tv_phone = convertView.findViewById(R.id.zyry_tv_phone);
                holder.zyry_tv_shengFenZhengHao = convertView.findViewById(R.id.zyry_tv_shengFenZhengHao);
                holder.zyry_tv_type = convertView.findViewById(R.id.zyry_tv_type);
                holder.zyry_tv_startTime = convertView.findViewById(R.id.zyry_tv_startTime);
                holder.zyry_but_xuFei = convertView.findViewById(R.id.zyry_but_xuFei);
                // Hidden at inflation. The isOne check below sets the real visibility on every
                // bind.
                holder.zyry_but_xuFei.setVisibility(View.GONE);
                holder.zyry_but_huanRen = convertView.findViewById(R.id.zyry_but_huanRen);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            // Listeners are set again on every bind, so a recycled row's buttons act on the
            // position it currently shows, not the one it was created for.
            holder.zyry_but_xuFei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    xuFeiClick(position);
                }
            });
            holder.zyry_but_huanRen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    huanRen(position);
                }
            });

            // Every field is rewritten on each bind, so no text from a recycled row is left over.
            holder.zyry_tv_name.setText(zhanYeRenYuanListModel.getObj().get(position).getName());
            holder.zyry_tv_phone.setText("联系方式: " + zhanYeRenYuanListModel.getObj().get(position).getPhone());

            // When isOne is 1 the end time is shown as permanent and the renew button is hidden.
            // Any other value shows the end time and makes the button visible.
            if (zhanYeRenYuanListModel.getObj().get(position).getIsOne() == 1) {
                holder.zyry_tv_startTime.setText("开始时间: " + zhanYeRenYuanListModel.getObj().get(position).getStartTime() + "  到期时间: 永久");
                holder.zyry_but_xuFei.setVisibility(View.GONE);
            } else {
                holder.zyry_tv_startTime.setText("开始时间: " + zhanYeRenYuanListModel.getObj().get(position).getStartTime() + "  到期时间: " + zhanYeRenYuanListModel.getObj().get(position).getEndTime());
                holder.zyry_but_xuFei.setVisibility(View.VISIBLE);
            }

            holder.zyry_tv_shengFenZhengHao.setText("身份证号: " + zhanYeRenYuanListModel.getObj().get(position).getIdNumber());

            // isBinding 1 shows the bound label, and every other value shows the unbound one.
            if (zhanYeRenYuanListModel.getObj().get(position).getIsBinding() == 1) {
                holder.zyry_tv_type.setText("已绑定");
            } else {
                holder.zyry_tv_type.setText("未绑定");
            }

            return convertView;
        }
    }

    /**
     * Caches the row's views, so getView does not look them up again on recycled rows.
     */
    private class ViewHolder {
        public TextView zyry_tv_name;
        public TextView zyry_tv_phone;
        public TextView zyry_tv_shengFenZhengHao;
        public TextView zyry_tv_type;
        public TextView zyry_tv_startTime;
        public Button zyry_but_xuFei;//续费
        public Button zyry_but_huanRen;//换人
    }

    /**
     * Opens the payment dialog with type "1" and the row's userId. The price shown is payMoney
     * from the last full load.
     */
    private void xuFeiClick(int position) {
        zhanYeRenYuanNaiFei("续费金额: " + payMoney + " 元", "1", zhanYeRenYuanListModel.getObj().get(position).getUserId());
    }

    /**
     * Replacing a person sends that row's id, so the server can decide whether the form should be
     * prefilled.
     */
    private void huanRen(int position) {
        panDuanZhanRen(zhanYeRenYuanListModel.getObj().get(position).getId(), position);
    }

    /**
     * Asks the server whether a person can be added or replaced now. The msg in the reply picks
     * which form to open, or a payment prompt.
     */
    private void panDuanZhanRen(String id, Integer position) {
        ProgressDialogUtil.ShowMessageDialog("请稍后", ZhanYeRenYuanActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("storeId", qiYeDiPuID);
        // An empty id means a new person. A row's id means replacing that row.
        map.put("id", id);

        Xutils.getInstance().post(Confing.isFristZhanYeRenUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SuccessModel model = mGson.fromJson(result, SuccessModel.class);
                // The progress dialog is closed before branching, so every outcome, including an
                // unrecognised msg, leaves the screen usable.
                ProgressDialogUtil.DisMisMessage();
                if (model.isSuccess()) {
                    // "0": opens an empty form with no person id. Request code 123 ties the form's
                    // result back to onActivityResult.
                    if (model.getMsg().equals("0")) {
                        Intent intent = new Intent(getApplicationContext(), ZhanYeRenYuanXiXinTiJiaoActivity.class);
                        intent.putExtra("zhanYeRenYuanId", "");
                        intent.putExtra("qiYeDiPuID", qiYeDiPuID);

                        intent.putExtra("name_str", "");
                        intent.putExtra("shengFenZhengHao_str", "");
                        intent.putExtra("phone_str", "");
                        startActivityForResult(intent, 123);
                    } else if (model.getMsg().equals("1")) {
                        //带上当前人员资料
                        Intent intent = new Intent(getApplicationContext(), ZhanYeRenYuanXiXinTiJiaoActivity.class);
                        intent.putExtra("zhanYeRenYuanId", id);
                        intent.putExtra("qiYeDiPuID", qiYeDiPuID);
                        // "1": the form is prefilled from the list row at position. This relies on
                        // the position still matching the current model.
                        intent.putExtra("name_str", zhanYeRenYuanListModel.getObj().get(position).getName());
                        intent.putExtra("shengFenZhengHao_str", zhanYeRenYuanListModel.getObj().get(position).getIdNumber());
                        intent.putExtra("phone_str", zhanYeRenYuanListModel.getObj().get(position).getPhone());
                        startActivityForResult(intent, 123);
                    } else if (model.getMsg().equals("2")) {
                        // "2": sends the person id but leaves the name, id-number and phone fields
                        // empty.
                        Intent intent = new Intent(getApplicationContext(), ZhanYeRenYuanXiXinTiJiaoActivity.class);
                        intent.putExtra("zhanYeRenYuanId", id);
                        intent.putExtra("qiYeDiPuID", qiYeDiPuID);

                        intent.putExtra("name_str", "");
                        intent.putExtra("shengFenZhengHao_str", "");
                        intent.putExtra("phone_str", "");
                        startActivityForResult(intent, 123);
                    }
                } else {
                    // On failure only msg "3" does anything. It opens the payment dialog with type
                    // "0", no user ids, and the amount taken from obj. Other failure messages are
                    // ignored without any notice.
                    if (model.getMsg().equals("3")) {
                        //需先支付才能添加
                        zhanYeRenYuanNaiFei("您需要支付" + model.getObj() + " 元,才能添加展业人员", "0", "");
                        return;
                    }

                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    //展业人员付费弹出框
    private void zhanYeRenYuanNaiFei(String money, String type, String userIds) {
        // Builds the payment dialog. money is the prompt text shown to the user, type and userIds
        // are passed unchanged to the payment request, and each button picks the payType.
        View contentView = View.inflate(ZhanYeRenYuanActivity.this, R.layout.sheng_qing_tgy_ren_layout, null);

        CheckBox sqtgy_cb_xieyi = contentView.findViewById(R.id.sqtgy_cb_xieyi);

        TextView huzx_tv_money = contentView.findViewById(R.id.huzx_tv_money);
        huzx_tv_money.setText(money);

        TextView huzx_tv_danWei = contentView.findViewById(R.id.huzx_tv_danWei);
        // The unit label is hidden because the callers already put "元" into the money text.
        huzx_tv_danWei.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(ZhanYeRenYuanActivity.this);
        builder.setView(contentView);

        // A new dialog is created only when none is held. Otherwise the existing dialog object is
        // shown again.
        if (alertDialog == null) {
            alertDialog = builder.create();
        }
        alertDialog.setCancelable(false);

        // show() is called only when the dialog is not already visible, so repeated taps do not
        // stack a second show.
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }

        Button gmkb_button_wxPay = contentView.findViewById(R.id.gmkb_button_wxPay);
        gmkb_button_wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each pay button refuses to continue until the agreement box is ticked, and shows
                // a toast instead.
                if (!sqtgy_cb_xieyi.isChecked()) {
                    Toast.makeText(getApplicationContext(), "请阅读协议,并同意", Toast.LENGTH_LONG).show();
                    return;
                }
                // The dialog is closed and the field cleared before paying, so the next call to
                // this method builds a fresh dialog.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
                // payType "0" selects the WeChat branch in chengWeiTuiGuanYuanPay.
                chengWeiTuiGuanYuanPay("0", type, userIds);
            }
        });

        Button gmkb_button_zfbPay = contentView.findViewById(R.id.gmkb_button_zfbPay);
        gmkb_button_zfbPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!sqtgy_cb_xieyi.isChecked()) {
                    Toast.makeText(getApplicationContext(), "请阅读协议,并同意", Toast.LENGTH_LONG).show();
                    return;
                }
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
                // payType "1" selects the Alipay branch.
                chengWeiTuiGuanYuanPay("1", type, userIds);
            }
        });

        Button gmkb_button_uBiZhiFu = contentView.findViewById(R.id.gmkb_button_uBiZhiFu);
        gmkb_button_uBiZhiFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!sqtgy_cb_xieyi.isChecked()) {
                    Toast.makeText(getApplicationContext(), "请阅读协议,并同意", Toast.LENGTH_LONG).show();
                    return;
                }
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
                // payType "2" selects the U币 branch, which goes straight to the success dialog
                // with no further step on the client.
                chengWeiTuiGuanYuanPay("2", type, userIds);
            }
        });

        Button gmkb_button_quXiao = contentView.findViewById(R.id.gmkb_button_quXiao);
        gmkb_button_quXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes and clears the dialog, without sending any request.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
            }
        });

        TextView sqtgy_tv_xieyi = contentView.findViewById(R.id.sqtgy_tv_xieyi);
        sqtgy_tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), BannerMessageActivity.class);
                // Opens the agreement page, passing a fixed key under xieYiUrl for
                // BannerMessageActivity to use.
                intent.putExtra("xieYiUrl", "CBADBA75941840E5883E4CAE6EACA2C4");
                startActivity(intent);
            }
        });
    }

    //支付
    private void chengWeiTuiGuanYuanPay(String payType, String type, String userIds) {
        // Asks the server to create the order. The reply carries whatever the chosen route needs:
        // WeChat prepay fields in obj, or the Alipay order string in msg.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ZhanYeRenYuanActivity.this);

        Map<String, String> map = new HashMap<>();
        // The current user's id is read from preferences, with "" as the default if none is
        // stored.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("payType", payType);
        map.put("storeId", qiYeDiPuID);
        map.put("type", type);
        // Empty when adding a person. When renewing, it holds the row's userId.
        map.put("useridS", userIds);

        Xutils.getInstance().post(Confing.gouMaiZhanYeRenYuan, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                final WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    // The progress dialog is dismissed before any payment UI starts, so it does
                    // not sit over the WeChat or Alipay screens.
                    ProgressDialogUtil.DisMisMessage();

                    if (payType.equals("0")) {
                        //微信
                        String app_id = "YOUR_WX_APP_ID";
                        String partnerId = "YOUR_WX_PARTNER_ID";

                        // Builds the WeChat request from the prepay id, signature, nonce and
                        // timestamp the server returned. The result does not come back here but
                        // through the EventBus "支付完成" message handled below.
                        new WXPayUtils.WXPayBuilder()
                                .setAppId(app_id)
                                .setPartnerId(partnerId)
                                .setPrepayId(wxPayModel.getObj().getPrepay_id())
                                .setSign(wxPayModel.getObj().getSign())
                                .setNonceStr(wxPayModel.getObj().getNonce_str())
                                .setTimeStamp(wxPayModel.getObj().getTimestamp())
                                .build()
                                .toWXPayNotSign(ZhanYeRenYuanActivity.this, "YOUR_WX_APP_ID");
                    } else if (payType.equals("1")) {
                        //支付宝
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                //构造PayTask对象
                                PayTask alipay = new PayTask(ZhanYeRenYuanActivity.this);
                                //调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(wxPayModel.getMsg(), true);
                                // The result map is wrapped in a Message tagged SDK_PAY_FLAG and
                                // sent to mHandler, because it must be handled on the main thread
                                // where the views live.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        //必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        // payV2 returns only once the result is known, so it runs on its own
                        // thread instead of blocking the UI.
                        payThread.start();
                    } else if (payType.equals("2")) {
                        //U币
                        paySuccessMessage();
                    }
                } else {
                    // When the order cannot be created, the server's msg is shown and nothing is
                    // paid.
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), wxPayModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();

                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 only when the form started with request code 123 finishes with result
        // code 333. Any other result, such as going back, leaves the list unchanged.
        if (resultCode == 333 && requestCode == 123) {
            currentPage = 1;
            zhanYeRenYuanData(String.valueOf(currentPage));
        }
    }

    //支付宝支付
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread for the Alipay result. A status of "9000" reloads page 1,
            // and every other status only shows a failure toast.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        currentPage = 1;
                        // Reloading after success brings back the new or renewed record with its
                        // updated dates.
                        zhanYeRenYuanData(String.valueOf(currentPage));
                    } else {
                        Toast.makeText(ZhanYeRenYuanActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity, and finish() is then called as well.
        super.onBackPressed();
        finish();//直接退出
    }

    /*--------------------------------------接收跳转页面发过来的消息-----------------------------------------------------------------------------------------------------------*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel msg) {
        String msgStr = msg.getMsg();
        // Only the exact text "支付完成" triggers a reload of page 1. Any other message is ignored.
        if (msgStr.equals("支付完成")) {
            currentPage = 1;
            zhanYeRenYuanData(String.valueOf(currentPage));
        }

    }

    /*---------------------------------------------------U币余额不足弹出框----------------------------------------------------------------------------------------------------------*/
    private void uBChongZhi() {
        // Builds a two-button prompt: cancel just closes it, and top-up closes it and opens
        // UBiChongZhiActivity.
        View contentView = View.inflate(ZhanYeRenYuanActivity.this, R.layout.login_message_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(ZhanYeRenYuanActivity.this);
        builder.setView(contentView);

        // Overwrites refreshDialog, so only the most recently created prompt is reachable through
        // the field.
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);

        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        TextView refresh_tv_content = contentView.findViewById(R.id.refresh_tv_content);
        refresh_tv_content.setText("U币余额不足,是否充值?");

        Button refresh_btn_back = contentView.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setText("取消");
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });


        Button refresh_btn_load = contentView.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setText("充值");
        // The dialog is closed before the top-up screen starts, so it is not still showing when
        // the user comes back.
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                //跳转ubi充值页面
                Intent intent = new Intent(ZhanYeRenYuanActivity.this, UBiChongZhiActivity.class);
                startActivity(intent);
            }
        });
    }

    //支付成功
    private void paySuccessMessage() {
        // Shown after a successful U币 payment. Its single button closes it and reloads the list.
        View contentView = View.inflate(ZhanYeRenYuanActivity.this, R.layout.pay_success_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(ZhanYeRenYuanActivity.this);
        builder.setView(contentView);

        // Not cancelable, so the user must press the button, and that press is what triggers the
        // reload.
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);

        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

        Button refresh_btn_load = contentView.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }

                // Resets to page 1 before the full reload, which then leaves currentPage at 2.
                currentPage = 1;
                zhanYeRenYuanData(String.valueOf(currentPage));
            }
        });
    }
}
