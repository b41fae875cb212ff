/*
 * Shows the details of one published requirement and lets its publisher withdraw it, extend its
 * time, and act on the people who responded to it. xuQiuXiangQingData posts the id from the
 * launching intent, stores the parsed reply in faBuXingQingModel, fills the header views from obj
 * and asks the adapter to redraw, and the adapter builds one row per entry in obj1. The load runs
 * on each onStart, on pull-down, and after a 666 result from request 222. Selecting a responder,
 * eliminating one, or extending the time each reload after a successful reply. A row button stores
 * qianDanID and isDianDanClick before the confirm dialog opens, and the dialog's confirm button
 * reads both to choose its request.
 */
package com.talvaro.yl.f5Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F5Model.FaBuGuanLiModel;
import com.talvaro.yl.Model.F5Model.FaBuXingQingModel;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.tongXun.TongXunActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementing OnRefreshListener2 lets the pull gesture on fbxq_refre call back into this
 * activity, where pulling down reloads the details.
 */
public class FaBuXiangQingActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    private PullToRefreshScrollView fbxq_refre;
    private TextView fbxq_tv_title, fbxq_tv_title_type;
    private TextView fbxq_tv_sanJi;
    private FrameLayout lsjl_back;
    private TextView fbxq_tv_shiHaoRenShu;
    private TextView fbxq_tv_faBuTime;
    private TextView fbxq_tv_shuoMing;
    private TextView fbxq_tv_juTiXuQing;
    private MyListView fbxq_myListView;
    /**
     * Holds the parsed reply from the latest load and is replaced whole on each reply. It stays
     * null until the first reply arrives, which getCount and cheHuiData check for, while the other
     * readers expect it to be set.
     */
    private FaBuXingQingModel faBuXingQingModel;
    private Gson mGson;
    private MyFuWuXiangQingAdapter myFuWuXiangQingAdapter;
    private LinearLayout fbxq_ll_botton, fbxq_ll_shiHaoZhanWei;

    /**
     * Holds the id of the responder whose select button was last tapped, and xuanTaQianDan and
     * huanYiGeData send it as "id".
     */
    private String qianDanID = "";//当前点击的
    private String xuQiuID = "";//父界面传过来的
    /**
     * Chooses what the confirm dialog's confirm button does: true posts the select request, false
     * posts the eliminate request. The row button sets it to true before opening the dialog.
     */
    private boolean isDianDanClick = true;
    private Dialog qianTaDialog;

    private TextView fbxq_tv_yuGuZongShouYe;
    private TextView fbxq_tv_chaKanRenShu;
    private TextView fbxq_tv_chaKanShouYi;
    private TextView fbxq_tv_maxShiHaoFei;
    /**
     * Filled in initUI with the strings "1" to "15". These are the picker choices, and the chosen
     * string is sent as the extension time.
     */
    private ArrayList<String> jieZhiStr;

    /**
     * Set by riQiDataClick and by the date listener, then read by display to build the date
     * string.
     */
    int mYear;
    int mMonth;
    int mDay;
    /**
     * Id passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    final int DATE_DIALOG = 1;
    final int DATE_JIESHU = 113;
    /**
     * The withdraw confirm dialog, set to null once dismissed so the button handlers' checks see
     * that no dialog is open.
     */
    private Dialog refreshDialog;

    private TextView abxq_tv_daoJiShi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_xiang_qing);

        // initUI has to run here, before onStart, because the load started in onStart writes into
        // the views that initUI looks up.
        initUI();
    }

    private void initUI() {
        mGson = new Gson();

        Intent intent = getIntent();
        // The requirement id given by the caller. It is sent as needid when loading, as infoid
        // when extending, and to the chat screen.
        xuQiuID = intent.getStringExtra("xuQiuID");

        fbxq_refre = (PullToRefreshScrollView) findViewById(R.id.fbxq_refre);
        fbxq_refre.setOnRefreshListener(this);
        // PULL_FROM_START allows only the pull-down gesture, so onPullUpToRefresh is never reached
        // from this view.
        fbxq_refre.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        intent.getStringExtra("zhaungTai");

        fbxq_tv_title = (TextView) findViewById(R.id.fbxq_tv_title);
        // The title comes from the launching intent, so it shows before the network load finishes.
        fbxq_tv_title.setText(intent.getStringExtra("xuQiuSanJiName"));
        fbxq_tv_sanJi = (TextView) findViewById(R.id.fbxq_tv_sanJi);
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fbxq_tv_shiHaoRenShu = (TextView) findViewById(R.id.fbxq_tv_shiHaoRenShu);
        fbxq_tv_faBuTime = (TextView) findViewById(R.id.fbxq_tv_faBuTime);
        fbxq_tv_shuoMing = (TextView) findViewById(R.id.fbxq_tv_shuoMing);
        fbxq_tv_juTiXuQing = (TextView) findViewById(R.id.fbxq_tv_juTiXuQing);
        abxq_tv_daoJiShi = (TextView) findViewById(R.id.abxq_tv_daoJiShi);
        fbxq_myListView = (MyListView) findViewById(R.id.fbxq_myListView);
        // The adapter is attached before any data exists, and getCount returns 0 until
        // faBuXingQingModel is set.
        myFuWuXiangQingAdapter = new MyFuWuXiangQingAdapter();
        fbxq_myListView.setAdapter(myFuWuXiangQingAdapter);
        /*  发布订单的关闭需求*/
        LinearLayout fbxq_ll_guanBiXuQiu = (LinearLayout) findViewById(R.id.fbxq_ll_guanBiXuQiu);
        fbxq_ll_guanBiXuQiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the withdraw confirmation, and only its confirm button sends the request.
                longinMessageData();
            }
        });
        LinearLayout fbxq_ll_xuShi = (LinearLayout) findViewById(R.id.fbxq_ll_xuShi);
        fbxq_ll_xuShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the 1 to 15 picker, and the chosen value is posted as the extension.
                jieZhiShiJian();
            }
        });

        /*需求奖金   //预估总收益       //查看人数   //查看收益*/
        fbxq_tv_yuGuZongShouYe = (TextView) findViewById(R.id.fbxq_tv_yuGuZongShouYe);
        fbxq_tv_chaKanRenShu = (TextView) findViewById(R.id.fbxq_tv_chaKanRenShu);
        fbxq_tv_chaKanShouYi = (TextView) findViewById(R.id.fbxq_tv_chaKanShouYi);
        fbxq_tv_maxShiHaoFei = (TextView) findViewById(R.id.fbxq_tv_maxShiHaoFei);

        fbxq_ll_botton = (LinearLayout) findViewById(R.id.fbxq_ll_botton);
        //给数据
        jieZhiStr = new ArrayList<>();
        // Builds the picker choices "1" through "15" as strings, in that order, so picker index i
        // maps to the value i+1.
        for (int i = 1; i <= 15; i++) {
            jieZhiStr.add(String.valueOf(i));
        }
        fbxq_tv_title_type = (TextView) findViewById(R.id.fbxq_tv_title_type);

        fbxq_ll_shiHaoZhanWei = (LinearLayout) findViewById(R.id.fbxq_ll_shiHaoZhanWei);
        // The responder placeholder starts hidden, and the load shows it only when obj1 has
        // entries.
        fbxq_ll_shiHaoZhanWei.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloading in onStart refreshes the details each time the screen becomes visible again,
        // including after returning from the responder detail or chat screens.
        xuQiuXiangQingData(xuQiuID);
    }

    /**
     * Builds a confirm dialog from login_message_layout with custom text and buttons. Cancel only
     * closes it, while confirm closes it and then calls cheHuiData.
     */
    private void longinMessageData() {
        View inflate = View.inflate(this, R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        refreshDialog = builder.create();
        // With cancelable set to false, back and outside taps do not close it, so the dialog ends
        // only through its two buttons.
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

        TextView refresh_tv_content = (TextView) inflate.findViewById(R.id.refresh_tv_content);
        refresh_tv_content.setText("确定撤回本条需求?撤回后他人将无法看到");
        Button refresh_btn_back = (Button) inflate.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setText("取消");
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        Button refresh_btn_load = (Button) inflate.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setText("确定");
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }

                cheHuiData();
            }
        });
    }

    private void cheHuiData() {
        // Withdrawing needs the loaded model's id, so tapping before the first successful load
        // does nothing.
        if (faBuXingQingModel == null || faBuXingQingModel.getObj() == null) {
            return;
        }
        ProgressDialogUtil.ShowMessageDialog("请稍等...", FaBuXiangQingActivity.this);
        Map<String, String> map = new HashMap<>();
        // Sends the id from the loaded model's obj, not the intent's xuQiuID, as infoneedid.
        map.put("infoneedid", faBuXingQingModel.getObj().getId());
        Xutils.getInstance().post(Confing.cheHuiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String json) {
                ProgressDialogUtil.DisMisMessage();
                FaBuGuanLiModel faBuGuanLiModel = mGson.fromJson(json, FaBuGuanLiModel.class);
                if (faBuGuanLiModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), "撤回成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    // Result code 678 tells the calling screen that the withdrawal succeeded, just
                    // before this screen finishes.
                    setResult(678, intent);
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

    /**
     * 需求详情的数据
     */
    private void xuQiuXiangQingData(String xuQiuID) {
        // Posts needid to the detail URL and parses the reply into faBuXingQingModel, replacing
        // the previous model. On success it fills the header texts, refreshes the responder list
        // and sets the responder count. On failure it shows the server message. Both branches end
        // the pull-to-refresh, and the error callback also ends it, so the refresh indicator does
        // not stay spinning.
        ProgressDialogUtil.ShowMessageDialog("请稍等...", FaBuXiangQingActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("needid", xuQiuID);
        Xutils.getInstance().post(Confing.faBuXiangQingUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String json) {
                // The field is reassigned before isSuccess is checked, so the adapter's next
                // redraw reads this reply even when it is a failure.
                faBuXingQingModel = mGson.fromJson(json, FaBuXingQingModel.class);
                if (faBuXingQingModel.isSuccess()) {
                    fbxq_tv_juTiXuQing.setText(faBuXingQingModel.getObj().getRemark());
                    // Drops the last character of the title, so "abc." shows as "abc". The title
                    // needs at least one character, since an empty title would give substring(0,
                    // -1).
                    String shuoMing = faBuXingQingModel.getObj().getTitle().substring(0, faBuXingQingModel.getObj().getTitle().length() - 1);
                    fbxq_tv_shuoMing.setText(shuoMing);

                    // If the publish time contains the current year and month from UIUtils, only
                    // the clock part is shown. Otherwise the date part is shown. For a value laid
                    // out as yyyy-MM-dd HH:mm:ss, substring(11, 16) gives "HH:mm" and substring(0,
                    // 11) gives "yyyy-MM-dd " with its trailing space. A shorter value leaves the
                    // previous text in place.
                    if (faBuXingQingModel.getObj().getPubTime().contains(UIUtils.getUserTimeWithYearAndMon())) {
                        if (faBuXingQingModel.getObj().getPubTime().length() >= 16) {
                            fbxq_tv_faBuTime.setText(faBuXingQingModel.getObj().getPubTime().substring(11, 16) + " 发布");
                        }
                    } else {
                        if (faBuXingQingModel.getObj().getPubTime().length() > 11) {
                            fbxq_tv_faBuTime.setText(faBuXingQingModel.getObj().getPubTime().substring(0, 11) + " 发布");
                        }
                    }
                    // Stores the requirement's status for the avatar click handler, which compares
                    // it with "已成交".
                    faBuZhuangTai = faBuXingQingModel.getObj().getType();
                    // An expired requirement shows a fixed label instead of the remaining time
                    // from getSysj.
                    if (faBuXingQingModel.getObj().getType().equals("已过期")) {
                        abxq_tv_daoJiShi.setText("订单已过期");
                    } else {
                        abxq_tv_daoJiShi.setText(faBuXingQingModel.getObj().getSysj());
                    }

                    /*需求奖金   //预估总收益       //查看人数   //查看收益*/
                    fbxq_tv_yuGuZongShouYe.setText("(" + faBuXingQingModel.getObj().getYgzsy() + "U币)");
                    fbxq_tv_chaKanRenShu.setText(faBuXingQingModel.getObj().getLoonknum() + "人解锁");
                    fbxq_tv_chaKanShouYi.setText("需求奖金: " + faBuXingQingModel.getObj().getLookprice() + " U币");
                    fbxq_tv_maxShiHaoFei.setText("max示好红包: " + faBuXingQingModel.getObj().getMaxshxx() + " U币");

                    fbxq_tv_sanJi.setText(faBuXingQingModel.getObj().getSanJi());

                    // The adapter reads obj1 straight from the new model, so this redraw is enough
                    // to show the new responders.
                    myFuWuXiangQingAdapter.notifyDataSetChanged();

                    // An empty obj1 hides the placeholder block and shows a count of 0. Otherwise
                    // the count is obj1's size.
                    if (faBuXingQingModel.getObj1().size() == 0) {
                        fbxq_ll_shiHaoZhanWei.setVisibility(View.GONE);
                        fbxq_tv_shiHaoRenShu.setText("示好: 0人");
                    } else {
                        fbxq_ll_shiHaoZhanWei.setVisibility(View.VISIBLE);
                        fbxq_tv_shiHaoRenShu.setText("示好: " + faBuXingQingModel.getObj1().size() + "人");
                    }
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    Toast.makeText(UIUtils.getContext(), faBuXingQingModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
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
     * Caches one row's views so a recycled row skips findViewById. It is stored as the row view's
     * plain tag.
     */
    private class ViewHolder {
        public SimpleDraweeView fwxq_img_userIcon;
        public TextView fwxq_tv_usetName;
        public Button fwxq_ll_callPhone;
        public Button fwxq_btn_second;
        public Button fwxq_btn_liuYan;
        public TextView fwxq_tv_liuYan;
        public TextView fwxq_tv_shiHaoTime;
        public TextView fwxq_tv_shiHaoUB;
        public RelativeLayout fbxq_ll_xiangQing;
        public ImageView fwxq_img_renZhengType;
        public TextView fwxq_tv_shiHaoRenAdd;
    }

    /**
     * Binds each entry of faBuXingQingModel.getObj1() to one fa_bu_xiang_qing_item row.
     */
    class MyFuWuXiangQingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null model means no load has finished yet, so the list is empty instead of
            // throwing.
            if (faBuXingQingModel == null) {
                return 0;
            }
            return faBuXingQingModel.getObj1().size();
        }

        @Override
        public Object getItem(int position) {
            // Assumes the model is loaded, which holds whenever getCount has returned a positive
            // count.
            return faBuXingQingModel.getObj1().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Listeners are attached only when a row is first inflated, and recycled rows keep
            // them. Each listener therefore reads its position from a keyed tag that is rewritten
            // on every getView call, so a reused row acts on the entry it currently shows.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.fa_bu_xiang_qing_item);
                holder = new ViewHolder();
                holder.fwxq_tv_shiHaoRenAdd = (TextView) convertView.findViewById(R.id.fwxq_tv_shiHaoRenAdd);
                holder.fwxq_tv_usetName = (TextView) convertView.findViewById(R.id.fwxq_tv_usetName);
                holder.fwxq_tv_shiHaoTime = (TextView) convertView.findViewById(R.id.fwxq_tv_shiHaoTime);
                holder.fwxq_tv_liuYan = (TextView) convertView.findViewById(R.id.fwxq_tv_liuYan);
                holder.fwxq_img_renZhengType = (ImageView) convertView.findViewById(R.id.fwxq_img_renZhengType);
                holder.fwxq_img_userIcon = (SimpleDraweeView) convertView.findViewById(R.id.fwxq_img_userIcon);
                holder.fwxq_img_userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position stored under this view's id key by the latest getView
                        // call, not the position captured when the listener was created.
                        int position = (Integer) v.getTag(R.id.fwxq_img_userIcon);
                        Intent intent = new Intent(UIUtils.getContext(), ShiHaoXiangQingActivity.class);
                        intent.putExtra("shiHaoIDd", faBuXingQingModel.getObj1().get(position).getId());
                        intent.putExtra("shiHaoName", faBuXingQingModel.getObj1().get(position).getByname());

                        // Tells the responder screen whether the requirement is already closed:
                        // "1" when the stored status is "已成交", otherwise "0". That includes ""
                        // before any load.
                        if (faBuZhuangTai.equals("已成交")) {
                            intent.putExtra("isChengJiao", "1");
                        } else {
                            intent.putExtra("isChengJiao", "0");
                        }
                        // Request code 222 pairs with onActivityResult, which reloads when that
                        // screen returns 666.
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
                        // Dials the responder's phone number with ACTION_CALL, which places the
                        // call directly instead of opening the dialer.
                        int position = (Integer) v.getTag(R.id.fwxq_ll_callPhone);
                        Intent intent = new Intent("android.intent.action.CALL",
                                Uri.parse("tel:" + faBuXingQingModel.getObj1().get(position).getByphone()));
                        // Without the CALL_PHONE permission it only shows a toast and returns, and
                        // it does not request the permission here.
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(UIUtils.getContext(), "请开启拨打电话权限", Toast.LENGTH_LONG).show();
                            return;
                        }
                        startActivity(intent);
                    }
                });


                //选TA签单
                holder.fwxq_btn_second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position comes from the tag, as for the avatar, so the stored
                        // qianDanID matches the row currently shown.
                        int position = (Integer) v.getTag(R.id.fwxq_btn_second);
                        // The flag is set before the dialog opens, so its confirm button sends the
                        // select request for qianDanID.
                        isDianDanClick = true;
                        qianDanID = faBuXingQingModel.getObj1().get(position).getId();
                        // Responders with status 0, 1 or 2 get no dialog, so the tap changes only
                        // qianDanID and the flag. Any other status opens the confirmation.
                        if (faBuXingQingModel.getObj1().get(position).getType() == 0
                                || faBuXingQingModel.getObj1().get(position).getType() == 1
                                || faBuXingQingModel.getObj1().get(position).getType() == 2
                                ) {
                        } else {
                            String str = "您确定选择" + faBuXingQingModel.getObj1().get(position).getByname() + "为您服务吗?";
                            // The span covers just the responder's name. "您确定选择" is five
                            // characters, so start is 4+1 = 5, and for a three-character name end
                            // is 5+3 = 8, which highlights indices 5 to 7.
                            int start = str.indexOf("择") + 1;
                            int end = str.indexOf("为您服务吗");
                            // Passes an empty title and goneTitle 1, so the dialog hides its title
                            // line and shows only the styled question.
                            xuanTaQianDanClick("", str, start, end, 1);
                        }
                    }
                });

                //示好留言
                holder.fwxq_btn_liuYan = (Button) convertView.findViewById(R.id.fwxq_btn_liuYan);
                // The message button is hidden in every row, but it still gets a listener and a
                // position tag like the other buttons.
                holder.fwxq_btn_liuYan.setVisibility(View.GONE);
                holder.fwxq_btn_liuYan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag(R.id.fwxq_btn_liuYan);
                        Intent intent = new Intent(UIUtils.getContext(), TongXunActivity.class);
                        // The chat screen gets xuQiuID both as fuWuId and as needid, along with
                        // the remaining time, category name and price from the loaded obj.
                        intent.putExtra("fuWuId", xuQiuID);
                        intent.putExtra("dianPuName", faBuXingQingModel.getObj1().get(position).getByname());
                        intent.putExtra("typeId", "1");

                        intent.putExtra("daoJiShi", faBuXingQingModel.getObj().getSysj());
                        intent.putExtra("sanJiName",faBuXingQingModel.getObj().getSanJi());
                        intent.putExtra("needid", xuQiuID);

                        intent.putExtra("xiTongHongBao", faBuXingQingModel.getObj().getPrice());
                        startActivity(intent);
                    }
                });


                // The holder is stored as the row's untagged tag. The keyed position tags below
                // live on the child views, so they do not overwrite it.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rewriting each position tag here, on both fresh and recycled rows, is what keeps the
            // shared listeners pointed at the right entry.
            holder.fwxq_img_userIcon.setTag(R.id.fwxq_img_userIcon, position);
            holder.fwxq_ll_callPhone.setTag(R.id.fwxq_ll_callPhone, position);
            holder.fwxq_btn_second.setTag(R.id.fwxq_btn_second, position);
            holder.fwxq_btn_liuYan.setTag(R.id.fwxq_btn_liuYan, position);

            // Status 0 shows "等TA确定". Statuses 1 and 2 show the layout's own label, as a newly
            // inflated row does. Any other status shows "选TA签单".
            if (faBuXingQingModel.getObj1().get(position).getType() == 0) {
                holder.fwxq_btn_second.setText("等TA确定");
            } else if (faBuXingQingModel.getObj1().get(position).getType() == 1
                    || faBuXingQingModel.getObj1().get(position).getType() == 2) {
                holder.fwxq_btn_second.setText("选TA签单");
            } else {
                holder.fwxq_btn_second.setText("选TA签单");
            }
            holder.fwxq_tv_usetName.setText(faBuXingQingModel.getObj1().get(position).getByphone());
            // An empty or null remark shows "留言: 无" instead of a blank message.
            if (TextUtils.isEmpty(faBuXingQingModel.getObj1().get(position).getRemark())) {
                holder.fwxq_tv_liuYan.setText("留言: 无");
            } else {
                holder.fwxq_tv_liuYan.setText("留言: " + faBuXingQingModel.getObj1().get(position).getRemark());
            }
            holder.fwxq_tv_shiHaoUB.setText(faBuXingQingModel.getObj1().get(position).getPrice() + "U币");
            // The avatar URL is the image prefix, then the responder's byimg value, then the
            // configured suffix.
            holder.fwxq_img_userIcon.setImageURI(Uri.parse(Confing.youLianImageUrl + faBuXingQingModel.getObj1().get(position).getByimg() + Confing.imageHouZhui));
            //店铺认证和个人认证
            if (faBuXingQingModel.getObj1().get(position).getSdtype() == 1) {
                holder.fwxq_img_renZhengType.setBackgroundResource(R.drawable.f1_qi_ye);
                holder.fwxq_img_renZhengType.setVisibility(View.GONE);
                holder.fwxq_tv_shiHaoRenAdd.setText(faBuXingQingModel.getObj1().get(position).getStoreName());
            } else {
                holder.fwxq_img_renZhengType.setBackgroundResource(R.drawable.f1_ge_ren);
                holder.fwxq_img_renZhengType.setVisibility(View.GONE);
                holder.fwxq_tv_shiHaoRenAdd.setText(faBuXingQingModel.getObj1().get(position).getStoreName());
            }

            // Uses the same time rule as the publish time in the header: the clock part within the
            // current year and month, the date part otherwise.
            if (faBuXingQingModel.getObj1().get(position).getBilltime().contains(UIUtils.getUserTimeWithYearAndMon())) {
                if (faBuXingQingModel.getObj1().get(position).getBilltime().length() >= 16) {
                    holder.fwxq_tv_shiHaoTime.setText(faBuXingQingModel.getObj1().get(position).getBilltime().substring(11, 16) + " 发布");
                }
            } else {
                if (faBuXingQingModel.getObj1().get(position).getBilltime().length() > 11) {
                    holder.fwxq_tv_shiHaoTime.setText(faBuXingQingModel.getObj1().get(position).getBilltime().substring(0, 11) + " 发布");
                }
            }
            return convertView;
        }
    }

    /**
     * dialog点击事件
     */
    private void xuanTaQianDanClick(String title, String strS, int start, int end, int goneTitle) {
        // Shows a non-cancelable confirm dialog whose second text line is strS, with characters
        // start to end styled. goneTitle 1 hides the first line. Confirm closes the dialog and
        // then sends either the select or the eliminate request, depending on isDianDanClick.
        View inflate = View.inflate(this, R.layout.xuan_ta_qian_dan_layout, null);
        SpannableString style = new SpannableString(strS);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ea5413"));
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
        // Colors the range and enlarges it by 1.2 times. The indices must fall within strS, or
        // setSpan throws.
        style.setSpan(redSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        TextView fbxq_dia_tv_shuoMing = (TextView) inflate.findViewById(R.id.fbxq_dia_tv_shuoMing);
        fbxq_dia_tv_shuoMing.setText(title);
        TextView fbxq_dia_tv_shuoMing_2 = (TextView) inflate.findViewById(R.id.fbxq_dia_tv_shuoMing_2);
        if (goneTitle == 1) {
            fbxq_dia_tv_shuoMing.setVisibility(View.GONE);
        } else {
            fbxq_dia_tv_shuoMing.setVisibility(View.VISIBLE);
        }
        fbxq_dia_tv_shuoMing_2.setText(style);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        qianTaDialog = builder.create();
        qianTaDialog.setCancelable(false);
        // With cancelable set to false, the dialog closes only through its two buttons, and each
        // of them dismisses it and clears the field.
        if (!qianTaDialog.isShowing() && qianTaDialog != null) {
            qianTaDialog.show();
        }
        Button refresh_btn_back = (Button) inflate.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qianTaDialog != null && qianTaDialog.isShowing()) {
                    qianTaDialog.dismiss();
                    qianTaDialog = null;
                }
            }
        });
        Button refresh_btn_load = (Button) inflate.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qianTaDialog != null && qianTaDialog.isShowing()) {
                    qianTaDialog.dismiss();
                    qianTaDialog = null;
                }

                // Both requests read qianDanID, which the row button stored before the dialog
                // opened.
                if (isDianDanClick) {
                    //选TA签单
                    xuanTaQianDan();
                } else {
                    //换一个数据
                    huanYiGeData();
                }
            }
        });
    }

    /**
     * 选TA签单
     */
    private void xuanTaQianDan() {
        // Posts the chosen responder's id to the select URL. After the server replies, it reloads
        // on both success and failure so the row status matches the server. A transport error only
        // shows the message.
        ProgressDialogUtil.ShowMessageDialog("正在签单...", FaBuXiangQingActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("id", qianDanID);
        Xutils.getInstance().post(Confing.xuanTaQianDanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String json) {
                FaBuXingQingModel model = mGson.fromJson(json, FaBuXingQingModel.class);
                if (model.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "已选TA，等待对方确认！", Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    xuQiuXiangQingData(xuQiuID);
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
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
     * 换一个
     */
    private void huanYiGeData() {
        // Posts qianDanID to the eliminate URL and reloads only after a successful reply. A
        // failure or error leaves the list as it is.
        ProgressDialogUtil.ShowMessageDialog("正在淘汰...", FaBuXiangQingActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("id", qianDanID);
        Xutils.getInstance().post(Confing.huanYiGeUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String json) {
                FaBuXingQingModel model = mGson.fromJson(json, FaBuXingQingModel.class);
                if (model.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "淘汰成功", Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    xuQiuXiangQingData(xuQiuID);
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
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
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull-down reloads the same requirement, and the load callbacks end the refresh
        // animation.
        xuQiuXiangQingData(xuQiuID);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a 666 result from the responder screen, launched with request 222, triggers this
        // reload.
        if (requestCode == 222 && resultCode == 666) {
            xuQiuXiangQingData(xuQiuID);
        }
    }

    /**
     * Status text from the last successful load. It starts as "" so the avatar handler's equals
     * call works before any data arrives.
     */
    private String faBuZhuangTai = "";

    /**
     * 服务需求选择时间
     */
    private void jieZhiShiJian() {
        //条件选择器
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = jieZhiStr.get(options1);
                // The picker index maps into jieZhiStr, so index 0 sends "1" and index 14 sends
                // "15" as the time value.
                xuShiData(xuQiuID, tx.toString());
            }
        }).setContentTextSize(22).build();
        // A single-level picker, so only options1 carries a selection.
        pvCustomOptions.setPicker(jieZhiStr);
        pvCustomOptions.show();
    }

    /**
     * 自己设置时间  用不着
     */
    private void riQiDataClick() {

        // On the first call, showDialog calls onCreateDialog, which seeds the picker from year(),
        // month() and day() on the clock, not from the fields. The fields are set only after this
        // call.
        showDialog(DATE_DIALOG);

        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Stores the picked date and posts it at once through display.
     */
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;

            display();
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG:
                // month() gives the 1-based month from "MM", while DatePickerDialog expects a
                // 0-based month, hence the minus one.
                return new DatePickerDialog(this, mdateListener, Integer.valueOf(year()),
                        Integer.valueOf(month()) - 1,
                        Integer.valueOf(day()));
        }

        return null;
    }

    public void display() {
        // Adds 1 back to the 0-based month, with no zero padding, so month index 2 and day 5 give
        // "<year>-3-5".
        StringBuffer str = new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay);
        xuShiData(xuQiuID, str.toString());
    }

    private void xuShiData(String id, String time) {
        // Posts the requirement id and time value to the extension URL, then reloads after a
        // successful reply so the remaining time updates. Every outcome closes the progress
        // dialog.
        ProgressDialogUtil.ShowMessageDialog("正在续时...", FaBuXiangQingActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("infoid", id);
        map.put("time", time);
        Xutils.getInstance().post(Confing.xuShiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String json) {
                UBJiaoYiJiLuModel uBJiaoYiJiLuModel = mGson.fromJson(json, UBJiaoYiJiLuModel.class);
                if (uBJiaoYiJiLuModel.isSuccess()) {
                    xuQiuXiangQingData(xuQiuID);
                } else {
                    Toast.makeText(UIUtils.getContext(), uBJiaoYiJiLuModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Closes the progress dialog after a reply whether or not the reload was started.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Takes the text before the first "-" of ceshiDay, which is the four-digit year.
     */
    public String year() {
        return ceshiDay().substring(0, ceshiDay().indexOf("-"));
    }

    public String month() {
        // Skips "yyyy-" and keeps the text before the next "-", so "MM" is returned with any
        // leading zero. Integer.valueOf then turns "03" into 3.
        String month = ceshiDay().substring(5);
        return month.substring(0, month.indexOf("-"));
    }

    public String day() {
        // Skips "yyyy-MM-" and keeps the text before the next "-". The extra "-" in the format
        // makes this work: "dd-HH:mm:ss" gives "dd".
        String day = ceshiDay().substring(8);
        return day.substring(0, day.indexOf("-"));
    }

    public String ceshiDay() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        // The "-" between the date and the time is what lets day() find the end of the day part
        // with indexOf("-").
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        return format.format(date);
    }
}
