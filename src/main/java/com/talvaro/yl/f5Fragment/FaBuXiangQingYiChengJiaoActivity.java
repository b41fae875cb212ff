/*
 * Loads one published request from the server, using the id passed in the starting intent, and
 * shows its details along with the list of people who responded to it. Each row offers a sign
 * button, a call button, a message button, and an avatar tap that opens that person's detail
 * screen. Every load goes through xuQiuXiangQingData, which runs from onStart, from pull-down
 * refresh, after sign and huanYiGe replies, and when the detail screen returns result 666.
 * faBuXingQingModel is the state shared by the loader, the adapter's counting and binding, and
 * every row click handler. A sign click stores the row's id in qianDanID, and the confirm button
 * in the dialog sends that id.
 */
package com.talvaro.yl.f5Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F5Model.FaBuGuanLiModel;
import com.talvaro.yl.Model.F5Model.FaBuXingQingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.tongXun.XuQiuLiuYanActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own pull-to-refresh listener. Only the pull-down callback does any work, because the
 * refresh view is set to pull from the start only.
 */
public class FaBuXiangQingYiChengJiaoActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {
    private LinearLayout fbxq_ll_shiHaoZhanWei;//示号占位
    private TextView fbxq_tv_title;
    private FrameLayout lsjl_back;// 返回键
    private TextView fbxq_tv_type;// 是否是进行中 或者已过期 或者 已成交
    private TextView abxq_tv_daoJiShi;//倒计时
    private TextView fbxq_tv_shuoMing;
    private MyListView fbxq_myListView;
    private TextView fbxq_tv_juTiXuQing;
    private TextView fbxq_tv_faBuTime;
    private TextView fbxq_tv_yuGuZongShouYe;
    private TextView fbxq_tv_chaKanRenShu;
    private TextView fbxq_tv_chaKanShouYi;
    private Gson mGson;
    /**
     * Last successfully parsed detail reply, or null before the first success. obj1 holds the
     * responder rows the adapter shows.
     */
    private FaBuXingQingModel faBuXingQingModel;
    /**
     * Id of the row whose sign button was last pressed. The dialog's confirm button later posts it
     * to either the sign URL or the huanYiGe URL.
     */
    private String qianDanID = "";
    private String xuQiuID = "";
    private MyFuWuXiangQingAdapter myFuWuXiangQingAdapter;

    private PullToRefreshScrollView fbxq_refre;
    private Dialog refreshDialog;
    /**
     * Confirmation dialog for signing. It is set to null once dismissed, so each sign click builds
     * a fresh one.
     */
    private Dialog qianTaDialog;
    private TextView fbxq_tv_maxShiHaoFei;
    private ArrayList<String> jieZhiStr;
    private TextView fbxq_tv_title_type;
    /**
     * Chooses what the dialog's confirm button sends: true calls xuanTaQianDan, false calls
     * huanYiGeData. The sign button sets it to true before opening the dialog.
     */
    private boolean isDianDanClick = true;
    private TextView xqxq_tv_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_xiang_qing_yi_cheng_jiao);
        // All views and the adapter are wired here. The data itself is fetched in onStart, so it
        // is reloaded each time the screen becomes visible again.
        initUI();
    }



    private void initUI() {
        mGson = new Gson();
        Intent intent = getIntent();
        // Id of the request to show. It is sent as needid by every detail load and passed on to
        // the message screen as fuWuId.
        xuQiuID = intent.getStringExtra("xuQiuID");
        // The same name string fills both the title bar and the second title text view below.
        String xuQiuSanJiName = intent.getStringExtra("xuQiuSanJiName");
        fbxq_refre = (PullToRefreshScrollView) findViewById(R.id.fbxq_refre);
        fbxq_refre.setOnRefreshListener(this);
        // Only pull-down is enabled, so onPullUpToRefresh is never triggered by a gesture.
        fbxq_refre.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        fbxq_tv_title = (TextView) findViewById(R.id.fbxq_tv_title);
        fbxq_tv_title.setText(xuQiuSanJiName);
        TextView fbxq_tv_bhzw = (TextView) findViewById(R.id.fbxq_tv_bhzw);
        fbxq_tv_bhzw.setText(xuQiuSanJiName);
        //返回键
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回键
                finish();
            }
        });
        fbxq_tv_type = (TextView) findViewById(R.id.fbxq_tv_type);
        fbxq_tv_faBuTime = (TextView) findViewById(R.id.fbxq_tv_faBuTime);
        fbxq_tv_shuoMing = (TextView) findViewById(R.id.fbxq_tv_shuoMing);
        fbxq_tv_juTiXuQing = (TextView) findViewById(R.id.fbxq_tv_juTiXuQing);
        abxq_tv_daoJiShi = (TextView) findViewById(R.id.abxq_tv_daoJiShi);
        fbxq_myListView = (MyListView) findViewById(R.id.fbxq_myListView);
        myFuWuXiangQingAdapter = new MyFuWuXiangQingAdapter();
        // The adapter is attached before any data arrives. getCount returns 0 while
        // faBuXingQingModel is null, so the list starts empty without touching the model.
        fbxq_myListView.setAdapter(myFuWuXiangQingAdapter);
        fbxq_tv_yuGuZongShouYe = (TextView) findViewById(R.id.fbxq_tv_yuGuZongShouYe);
        fbxq_tv_chaKanRenShu = (TextView) findViewById(R.id.fbxq_tv_chaKanRenShu);
        fbxq_tv_chaKanShouYi = (TextView) findViewById(R.id.fbxq_tv_chaKanShouYi);
        fbxq_tv_maxShiHaoFei = (TextView) findViewById(R.id.fbxq_tv_maxShiHaoFei);
        jieZhiStr = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < 30; i++) {
            count++;
            jieZhiStr.add(String.valueOf(count));
        }
        fbxq_tv_title_type = (TextView) findViewById(R.id.fbxq_tv_title_type);
        fbxq_ll_shiHaoZhanWei = (LinearLayout) findViewById(R.id.fbxq_ll_shiHaoZhanWei);
        // The empty-list placeholder stays hidden until the first successful load decides whether
        // there are any rows.
        fbxq_ll_shiHaoZhanWei.setVisibility(View.GONE);

        xqxq_tv_address = (TextView) findViewById(R.id.xqxq_tv_address);
    }

    int mYear, mMonth, mDay;
    final int DATE_DIALOG = 1;
    final int DATE_JIESHU = 113;


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the detail, call or message screens, so the
        // page always reflects the latest server state.
        xuQiuXiangQingData(xuQiuID);
    }

    //撤回
    private void cheHuiData() {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", FaBuXiangQingYiChengJiaoActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("infoneedid", faBuXingQingModel.getObj().getId());
        Xutils.getInstance().post(Confing.cheHuiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProgressDialogUtil.DisMisMessage();
                FaBuGuanLiModel faBuGuanLiModel = mGson.fromJson(result, FaBuGuanLiModel.class);
                if (faBuGuanLiModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), "撤回成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(UIUtils.getContext(), FaBuGuanLiActivity.class);
                    setResult(678976, intent);
                    finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), faBuGuanLiModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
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
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //请求需求详情
    private void xuQiuXiangQingData(String xuQiuID) {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", FaBuXiangQingYiChengJiaoActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("needid", xuQiuID);
        Xutils.getInstance().post(Confing.faBuXiangQingUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The field is replaced only on success, since the adapter counts from it.
                FaBuXingQingModel model = mGson.fromJson(result, FaBuXingQingModel.class);
                if (model.isSuccess()) {
                    faBuXingQingModel = model;
                    fbxq_tv_juTiXuQing.setText(faBuXingQingModel.getObj().getRemark());
                    // Drops the last character of the title. For example, a 6-character title
                    // shows as its first 5 characters.
                    String substring = faBuXingQingModel.getObj().getTitle().substring(0, faBuXingQingModel.getObj().getTitle().length() - 1);
                    fbxq_tv_shuoMing.setText(substring);
                    fbxq_tv_faBuTime.setText("发布于: " + faBuXingQingModel.getObj().getPubTime());
                    xqxq_tv_address.setText(faBuXingQingModel.getObj().getAddress());
                    fbxq_tv_type.setText(faBuXingQingModel.getObj().getType());
                    // Status text is compared as a literal string. An expired request replaces the
                    // countdown with a fixed text; any other status shows "剩余 " followed by the
                    // server's sysj value.
                    if (faBuXingQingModel.getObj().getType().equals("已过期")) {
                        abxq_tv_daoJiShi.setText("订单已过期");
                    } else {
                        abxq_tv_daoJiShi.setText("剩余 " + faBuXingQingModel.getObj().getSysj());
                    }

                    fbxq_tv_yuGuZongShouYe.setText("(" + faBuXingQingModel.getObj().getYgzsy() + "U币)");
                    fbxq_tv_chaKanRenShu.setText("查看人数: " + faBuXingQingModel.getObj().getLoonknum());
                    fbxq_tv_chaKanShouYi.setText("查看奖金: " + faBuXingQingModel.getObj().getLookprice() + " U币");
                    fbxq_tv_maxShiHaoFei.setText("示好红包: " + faBuXingQingModel.getObj().getMaxshxx() + " U币");
                    // Header text is set first; then the adapter re-reads getCount and the rows
                    // from the model just assigned.
                    myFuWuXiangQingAdapter.notifyDataSetChanged();

                    // The placeholder is shown only when the responder list is empty. It is set on
                    // every load, so it also hides again once rows appear.
                    if (faBuXingQingModel.getObj1().size() == 0) {
                        fbxq_ll_shiHaoZhanWei.setVisibility(View.VISIBLE);
                    } else {
                        fbxq_ll_shiHaoZhanWei.setVisibility(View.GONE);
                    }
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                // Stops the pull-to-refresh animation on both branches. This is needed even when
                // the load came from onStart or a button, because the call has no effect beyond
                // ending any refresh in progress.
                fbxq_refre.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                fbxq_refre.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * 选TA签单提示弹窗
     */
    private void xuanTaQianDanClick(String title, String bodyString, int titlStart, int qianTaEnd, int isM) {
        View dialogView = View.inflate(this, R.layout.xuan_ta_qian_dan_layout, null);
        SpannableString spanNumberString = new SpannableString(bodyString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ea5413"));
        RelativeSizeSpan statsSizeSpan = new RelativeSizeSpan(1.2f);
        // Both spans cover the same range, so the highlighted text is the part between the two
        // indices. Here that is the responder's name.
        spanNumberString.setSpan(colorSpan, titlStart, qianTaEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanNumberString.setSpan(statsSizeSpan, titlStart, qianTaEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        TextView fbxq_dia_tv_shuoMing = (TextView) dialogView.findViewById(R.id.fbxq_dia_tv_shuoMing);
        fbxq_dia_tv_shuoMing.setText(title);
        TextView fbxq_dia_tv_shuoMing_2 = (TextView) dialogView.findViewById(R.id.fbxq_dia_tv_shuoMing_2);
        if (isM == 1) {
            fbxq_dia_tv_shuoMing.setVisibility(View.GONE);
        } else {
            fbxq_dia_tv_shuoMing.setVisibility(View.VISIBLE);
        }
        fbxq_dia_tv_shuoMing_2.setText(spanNumberString);
        AlertDialog.Builder builder = new AlertDialog.Builder(FaBuXiangQingYiChengJiaoActivity.this);
        builder.setView(dialogView);
        qianTaDialog = builder.create();
        // Tapping outside cannot close the dialog, so only the two buttons below dismiss it.
        qianTaDialog.setCancelable(false);        //设置点击盲区是否能消失
        if (!qianTaDialog.isShowing() && qianTaDialog != null) {
            qianTaDialog.show();
        }
        Button refresh_btn_back = (Button) dialogView.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qianTaDialog != null && qianTaDialog.isShowing()) {
                    qianTaDialog.dismiss();
                    qianTaDialog = null;
                }
            }
        });
        // The confirm button closes the dialog before sending the request, so the progress dialog
        // shown by the request is not stacked under it.
        Button refresh_btn_load = (Button) dialogView.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qianTaDialog != null && qianTaDialog.isShowing()) {
                    qianTaDialog.dismiss();
                    qianTaDialog = null;
                }
                if (isDianDanClick) {
                    xuanTaQianDan();
                } else {
                    huanYiGeData();
                }
            }
        });
    }

    //请求选TA签单
    private void xuanTaQianDan() {
        ProgressDialogUtil.ShowMessageDialog("正在签单...", FaBuXiangQingYiChengJiaoActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("id", qianDanID);
        Xutils.getInstance().post(Confing.xuanTaQianDanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel faBuXingQingModel = mGson.fromJson(result, FaBuXingQingModel.class);
                if (faBuXingQingModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "签单成功", Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    xuQiuXiangQingData(xuQiuID);
                } else {
                    Toast.makeText(UIUtils.getContext(), faBuXingQingModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    xuQiuXiangQingData(xuQiuID);
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Posts qianDanID to the huanYiGe URL. Unlike signing, it reloads the details only when the
     * reply reports success.
     */
    private void huanYiGeData() {
        ProgressDialogUtil.ShowMessageDialog("正在淘汰...", FaBuXiangQingYiChengJiaoActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("id", qianDanID);
        Xutils.getInstance().post(Confing.huanYiGeUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel faBuXingQingModel = mGson.fromJson(result, FaBuXingQingModel.class);
                if (faBuXingQingModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "淘汰成功", Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    xuQiuXiangQingData(xuQiuID);
                } else {
                    Toast.makeText(UIUtils.getContext(), faBuXingQingModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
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
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        xuQiuXiangQingData(xuQiuID);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 222 && resultCode == 666) {
            xuQiuXiangQingData(xuQiuID);
        }
    }

    /**
     * Caches each row's child views in the row's tag, so a recycled row is rebound without
     * repeating the findViewById lookups.
     */
    private class ViewHolder {
        public TextView fwxq_tv_usetName;//用户名
        public SimpleDraweeView fwxq_img_userIcon;//头像
        public ImageView fwxq_img_renZhengType;//人证件类型
        public Button fwxq_btn_liuYan;// 留言
        public Button fwxq_btn_second;//选TA签单
        public Button fwxq_ll_callPhone;
        public TextView fwxq_tv_shiHaoUB;
        public TextView fwxq_tv_liuYan;
        public TextView fwxq_tv_shiHaoRenAdd;
        public RelativeLayout fbxq_ll_xiangQing;
    }

    class MyFuWuXiangQingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (faBuXingQingModel == null) {
                return 0;
            } else {
                // Row count equals the size of obj1 in the current model, so notifyDataSetChanged
                // after each successful load resizes the list.
                return faBuXingQingModel.getObj1().size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Reads straight from the current model. It is only reached when getCount is above 0,
            // which means the model is not null.
            return faBuXingQingModel.getObj1().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Listeners are attached only when a row view is first inflated. They read the row's
            // current position from the tag or id set on each bind, so recycled rows stay right.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.fa_bu_xiang_qing_item);
                holder = new ViewHolder();
                holder.fwxq_tv_shiHaoRenAdd = (TextView) convertView.findViewById(R.id.fwxq_tv_shiHaoRenAdd);
                holder.fwxq_tv_usetName = (TextView) convertView.findViewById(R.id.fwxq_tv_usetName);
                holder.fwxq_tv_liuYan = (TextView) convertView.findViewById(R.id.fwxq_tv_liuYan);
                holder.fwxq_img_renZhengType = (ImageView) convertView.findViewById(R.id.fwxq_img_renZhengType);
                holder.fwxq_img_userIcon = (SimpleDraweeView) convertView.findViewById(R.id.fwxq_img_userIcon);
                holder.fwxq_img_userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row index comes from the tag keyed by the avatar's id, which is set
                        // on every bind. The model row used is therefore the one currently
                        // displayed, even in a reused view.
                        int position = (Integer) v.getTag(R.id.fwxq_img_userIcon);
                        Intent intent = new Intent(UIUtils.getContext(), ShiHaoXiangQingActivity.class);
                        intent.putExtra("shiHaoIDd", faBuXingQingModel.getObj1().get(position).getId());
                        intent.putExtra("shiHaoName", faBuXingQingModel.getObj1().get(position).getByname());
                        // Whether the request is closed is taken from the status text that the
                        // loader set at the top of the page, and passed on as "1" or "0".
                        if (fbxq_tv_type.getText().toString().trim().equals("已成交")) {
                            intent.putExtra("isChengJiao", "1");
                        } else {
                            intent.putExtra("isChengJiao", "0");
                        }

                        // Request code 222 lets onActivityResult reload the details when the
                        // detail screen answers with 666.
                        startActivityForResult(intent, 222);
                    }
                });
                holder.fwxq_tv_shiHaoUB = (TextView) convertView.findViewById(R.id.fwxq_tv_shiHaoUB);
                holder.fwxq_btn_second = (Button) convertView.findViewById(R.id.fwxq_btn_second);
                holder.fwxq_btn_second.setId(position);
                holder.fwxq_ll_callPhone = (Button) convertView.findViewById(R.id.fwxq_ll_callPhone);
                holder.fwxq_ll_callPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag(R.id.fwxq_ll_callPhone);
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + faBuXingQingModel.getObj1().get(position).getByphone()));
                        // ACTION_CALL needs the CALL_PHONE permission. If it is not granted, the
                        // click only shows a toast and returns, without asking the user for the
                        // permission.
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(UIUtils.getContext(), "请开启拨打电话权限", Toast.LENGTH_LONG).show();
                            return;
                        }
                        startActivity(intent);
                    }
                });
                holder.fwxq_btn_second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isDianDanClick = true;
                        // The sign button stores its row index in its view id rather than a tag.
                        // The id is overwritten with the position on every bind, so this lookup
                        // follows recycling.
                        int itemPosition = v.getId();
                        qianDanID = faBuXingQingModel.getObj1().get(itemPosition).getId();
                        if (faBuXingQingModel.getObj1().get(itemPosition).getType() == 0 || faBuXingQingModel.getObj1().get(itemPosition).getType() == 1 || faBuXingQingModel.getObj1().get(itemPosition).getType() == 2) {

                        } else {
                            // Example: for a name "AB", the body is "您确定选择AB为您服务吗!". The first "择"
                            // is at index 4, so titlStart is 5, and "为您服务吗" starts at 7. The span
                            // therefore covers exactly "AB".
                            String bodyString = "您确定选择" + faBuXingQingModel.getObj1().get(itemPosition).getByname() + "为您服务吗!";
                            int titlStart = bodyString.indexOf("择") + 1;
                            int qianTaEnd = bodyString.indexOf("为您服务吗");
                            xuanTaQianDanClick("", bodyString, titlStart, qianTaEnd, 1);
                        }
                    }
                });
                holder.fwxq_btn_liuYan = (Button) convertView.findViewById(R.id.fwxq_btn_liuYan);
                holder.fwxq_btn_liuYan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag(R.id.fwxq_btn_liuYan);
                        Intent intent = new
                                Intent(UIUtils.getContext(), XuQiuLiuYanActivity.class);
                        // The message screen gets the request id, the responder's name and the
                        // responder's user_id as the receiver, with typeId fixed at "1".
                        intent.putExtra("fuWuId", xuQiuID);
                        intent.putExtra("dianPuName", faBuXingQingModel.getObj1().get(position).getByname());
                        intent.putExtra("getMessageId", faBuXingQingModel.getObj1().get(position).getUser_id());
                        intent.putExtra("typeId", "1");
                        startActivity(intent);
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Type 0 shows a waiting label, and any type other than 0, 1 or 2 shows the sign
            // label. Types 1 and 2 show the layout's own label, as a newly inflated row does.
            if (faBuXingQingModel.getObj1().get(position).getType() == 0) {
                holder.fwxq_btn_second.setText("等TA确定");
            } else if (faBuXingQingModel.getObj1().get(position).getType() == 1 || faBuXingQingModel.getObj1().get(position).getType() == 2) {
                holder.fwxq_btn_second.setText("选TA签单");
            } else {
                holder.fwxq_btn_second.setText("选TA签单");
            }
            // Overwrites the button's layout id with the row position on every bind. The holder
            // keeps the button reference, so the layout id never needs to be looked up again.
            holder.fwxq_btn_second.setId(position);
            // Each of the three other click targets gets the position under its own id key, which
            // the listeners attached at inflation read back.
            holder.fwxq_img_userIcon.setTag(R.id.fwxq_img_userIcon, position);
            holder.fwxq_ll_callPhone.setTag(R.id.fwxq_ll_callPhone, position);
            holder.fwxq_btn_liuYan.setTag(R.id.fwxq_btn_liuYan, position);

            holder.fwxq_tv_usetName.setText(faBuXingQingModel.getObj1().get(position).getByname());
            holder.fwxq_tv_liuYan.setText(faBuXingQingModel.getObj1().get(position).getRemark());
            holder.fwxq_tv_shiHaoUB.setText(faBuXingQingModel.getObj1().get(position).getPrice() + "U币");
            // The avatar URI is the image base URL, the row's byimg value and a fixed suffix
            // joined together. For a reused row, the new URI replaces the previous image.
            holder.fwxq_img_userIcon.setImageURI(Uri.parse(Confing.youLianImageUrl + faBuXingQingModel.getObj1().get(position).getByimg() + Confing.imageHouZhui));
            // When both smtype and mptype are 1, the row shows the company badge and its address;
            // a verified person without a company card (mptype 0) gets the personal badge and
            // address. Otherwise the badge is hidden and the address cleared, so a reused row keeps
            // no old values.
            if (faBuXingQingModel.getObj1().get(position).getSmtype() == 1 && faBuXingQingModel.getObj1().get(position).getMptype() == 1) {
                holder.fwxq_img_renZhengType.setBackgroundResource(R.drawable.f1_qi_ye);
                holder.fwxq_img_renZhengType.setVisibility(View.VISIBLE);
                holder.fwxq_tv_shiHaoRenAdd.setText(faBuXingQingModel.getObj1().get(position).getQiaddress());
            } else if (faBuXingQingModel.getObj1().get(position).getSmtype() == 1 && faBuXingQingModel.getObj1().get(position).getMptype() == 0) {
                holder.fwxq_img_renZhengType.setBackgroundResource(R.drawable.f1_ge_ren);
                holder.fwxq_tv_shiHaoRenAdd.setText(faBuXingQingModel.getObj1().get(position).getGeaddress());
                holder.fwxq_img_renZhengType.setVisibility(View.VISIBLE);
            } else {
                holder.fwxq_img_renZhengType.setVisibility(View.GONE);
                holder.fwxq_tv_shiHaoRenAdd.setText("");
            }
            return convertView;
        }
    }
}
