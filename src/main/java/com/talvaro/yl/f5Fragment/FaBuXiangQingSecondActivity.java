/*
 * Shows the detail of one published need, whose id arrives in the "xuQiuID" intent extra, and lets
 * its owner withdraw it, extend its time, or sign or eliminate a responder. The detail is fetched
 * again on every onStart, on pull-down, after a sign or eliminate request, and on a matching
 * activity result; each successful fetch replaces faBuXingQingModel and refills the text views.
 * Withdrawing reads its id from that stored model, so it sends nothing until one load has
 * succeeded. Every request shows the shared progress dialog first, and each success, failure and
 * error callback dismisses it.
 */
package com.talvaro.yl.f5Fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F5Model.FaBuGuanLiModel;
import com.talvaro.yl.Model.F5Model.FaBuXingQingModel;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.Model.f2Model.XuQiuXiangQingSecondModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as the pull-to-refresh listener; only the pull-down callback does any work, which
 * matches the PULL_FROM_START mode set in initUI.
 */
public class FaBuXiangQingSecondActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {


    private PullToRefreshScrollView fbxq_refre;

    private FrameLayout lsjl_back;
    private LinearLayout fbxq_ll_botton;
    private TextView fbxq_tv_title;
    private TextView fbxq_tv_title_type;
    private TextView fbxq_tv_faBuTime;
    private TextView fbxq_tv_shuoMing;
    private TextView fbxq_tv_juTiXuQing;

    private TextView fbxq_tv_yuSuan;
    private TextView fbxq_tv_content_title;
    private TextView fbxq_tv_diZhi;
    /**
     * Last successfully parsed detail response. It stays null until the first load succeeds, and a
     * failed load keeps the previous value.
     */
    private XuQiuXiangQingSecondModel faBuXingQingModel;
    private Gson mGson;
    /**
     * Id of the shown need. It is sent as "needid" when loading and as "infoid" when extending
     * time. initUI replaces the default with the intent extra, which is null if the extra is
     * missing.
     */
    private String xuQiuID = "";
    /**
     * Choices for the time-extension picker: the strings "1" through "15". The picker index maps
     * straight into this list.
     */
    private ArrayList<String> jieZhiStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_xiang_qing_second);
        initUI();
    }

    /**
     * Only binds views and listeners here and loads no data, because onStart, which always runs
     * after onCreate, triggers the first fetch.
     */
    private void initUI() {
        mGson = new Gson();
        Intent intent = getIntent();
        xuQiuID = intent.getStringExtra("xuQiuID");
        fbxq_refre = (PullToRefreshScrollView) findViewById(R.id.fbxq_refre);
        fbxq_refre.setOnRefreshListener(this);
        fbxq_refre.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        intent.getStringExtra("zhaungTai");

        fbxq_tv_title = (TextView) findViewById(R.id.fbxq_tv_title);
        fbxq_tv_title.setText(intent.getStringExtra("xuQiuSanJiName"));
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fbxq_tv_faBuTime = (TextView) findViewById(R.id.fbxq_tv_faBuTime);
        fbxq_tv_shuoMing = (TextView) findViewById(R.id.fbxq_tv_shuoMing);
        fbxq_tv_juTiXuQing = (TextView) findViewById(R.id.fbxq_tv_juTiXuQing);

        LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.fbxq_ll_guanBiXuQiu);
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                longinMessageData();

            }
        });

        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.fbxq_ll_xuShi);
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieZhiShiJian();
            }
        });

        fbxq_ll_botton = (LinearLayout) findViewById(R.id.fbxq_ll_botton);

        // Builds the fifteen entries once; jieZhiShiJian reuses them every time the picker opens.
        jieZhiStr = new ArrayList<>();
        for (int i = 1; i <= 15; i++) {
            jieZhiStr.add(String.valueOf(i));
        }
        fbxq_tv_title_type = (TextView) findViewById(R.id.fbxq_tv_title_type);
        fbxq_tv_content_title = (TextView) findViewById(R.id.fbxq_tv_content_title);
        fbxq_tv_yuSuan = (TextView) findViewById(R.id.fbxq_tv_yuSuan);
        fbxq_tv_diZhi = (TextView) findViewById(R.id.fbxq_tv_diZhi);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every return to the foreground as well as at first start, so the detail is
        // refreshed each time the screen becomes visible again.
        xuQiuXiangQingData(xuQiuID);

    }

    /**
     * Holds the withdraw confirmation dialog while it is open. Either button dismisses it and sets
     * this back to null.
     */
    Dialog refreshDialog;

    /**
     * Opens a non-cancelable confirmation dialog for withdrawing the need. The left button only
     * closes it. The right button closes it and then calls cheHuiData, so the request starts only
     * after the dialog is gone.
     */
    private void longinMessageData() {
        final View view = View.inflate(this, R.layout.login_message_layout, null);
        //对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        TextView view1 = (TextView) view.findViewById(R.id.refresh_tv_content);
        view1.setText("确定撤回本条需求?撤回后他人将无法看到");
        Button btnBack = (Button) view.findViewById(R.id.refresh_btn_back);
        btnBack.setText("取消");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        Button btnLoad = (Button) view.findViewById(R.id.refresh_btn_load);
        btnLoad.setText("确定");
        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                cheHuiData();

            }
        });

    }

    /**
     * Posts the withdraw request for the loaded need. On success it shows a toast and does not
     * reload the detail, so the screen keeps its current content.
     */
    private void cheHuiData() {

        if (faBuXingQingModel == null || faBuXingQingModel.getObj() == null) {
            return;
        }
        ProgressDialogUtil.ShowMessageDialog("请稍等...", FaBuXiangQingSecondActivity.this);
        Map<String, String> map = new HashMap<>();
        // Reads the id from the last loaded detail, so this needs a successful load first. Before
        // that, nothing is sent.
        map.put("infoneedid", faBuXingQingModel.getObj().getId());
        Xutils.getInstance().post(Confing.cheHuiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProgressDialogUtil.DisMisMessage();
                // The response is parsed only for its success flag and message; any other content
                // is ignored.
                FaBuGuanLiModel view = mGson.fromJson(result, FaBuGuanLiModel.class);
                if (view.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), "撤回成功", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(UIUtils.getContext(), view.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
            }

            @Override
            public void onBackError(String value) {
                Toast.makeText(UIUtils.getContext(), "错误=" + value, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }

        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FaBuXiangQingSecondActivity.this.finish();
    }


    /**
     * Fetches the detail for the given id and fills the views. Fields that are null or empty
     * either hide their view or leave its old text, so stale text can remain after a refresh. Both
     * the success and failure paths end the pull-to-refresh spinner.
     */
    private void xuQiuXiangQingData(String xuQiuID) {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", FaBuXiangQingSecondActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("needid", xuQiuID);
        Xutils.getInstance().post(Confing.xuQiuXiangQingZiJiKanZuiHouUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                XuQiuXiangQingSecondModel model = mGson.fromJson(result, XuQiuXiangQingSecondModel.class);
                // Only a successful response replaces the stored model. On failure the toast shows
                // the server message, and the previous model and views stay as they were.
                if (model.isSuccess()) {
                    faBuXingQingModel = model;
                    fbxq_tv_content_title.setText(faBuXingQingModel.getObj().getTitle1());
                    // A null budget leaves the previous budget text in place. A numeric budget is
                    // shown with two decimals, for example "1500" becomes "1500.00" through df.
                    // Any non-numeric value shows the fixed "please quote" text.
                    if (faBuXingQingModel.getObj().getYusuan() != null) {
                        if (UIUtils.isNumber(faBuXingQingModel.getObj().getYusuan())) {
                            fbxq_tv_yuSuan.setText("需求预算: " + df.format(Double.valueOf(faBuXingQingModel.getObj().getYusuan())) + "元");
                        } else {
                            fbxq_tv_yuSuan.setText("需求预算：请商家报价");
                        }

                    }

                    //需求详情
                    fbxq_tv_juTiXuQing.setText("需求详情：" + faBuXingQingModel.getObj().getRemark());

                    // The title is shown without its last character. A one-character title
                    // therefore becomes empty text in a visible view.
                    if (!TextUtils.isEmpty(faBuXingQingModel.getObj().getTitle())) {
                        String substring = faBuXingQingModel.getObj().getTitle().substring(0, faBuXingQingModel.getObj().getTitle().length() - 1);

                        fbxq_tv_shuoMing.setText(substring);
                        fbxq_tv_shuoMing.setVisibility(View.VISIBLE);
                    } else {
                        fbxq_tv_shuoMing.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(faBuXingQingModel.getObj().getAddress())) {
                        fbxq_tv_diZhi.setText("需求地址：" + faBuXingQingModel.getObj().getAddress());
                        fbxq_tv_diZhi.setVisibility(View.VISIBLE);
                    } else {
                        fbxq_tv_diZhi.setVisibility(View.GONE);
                    }

                    //发布时间包含当前日期时只显示时分，否则显示日期部分
                    if (faBuXingQingModel.getObj().getTime().contains(UIUtils.getUserTimeWithYearAndMon())) {
                        // If the time begins yyyy-MM-dd HH:mm, characters 11 to 15 are HH:mm. A
                        // shorter string leaves the old text in place.
                        if (faBuXingQingModel.getObj().getTime().length() >= 16) {
                            String str = faBuXingQingModel.getObj().getTime().substring(11, 16);
                            fbxq_tv_faBuTime.setText("发布时间: " + str);
                        }
                    } else {
                        // For a time from another period, the first 11 characters are kept. In the
                        // yyyy-MM-dd HH:mm layout this is the date plus the separator after it. A
                        // time of 11 characters or fewer leaves the old text.
                        if (faBuXingQingModel.getObj().getTime().length() > 11) {
                            fbxq_tv_faBuTime.setText("发布时间: " + faBuXingQingModel.getObj().getTime().substring(0, 11));
                        }
                    }

                    ProgressDialogUtil.DisMisMessage();

                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                // Ends the refresh indicator whether or not the server reported success, so a
                // pull-down never stays stuck.
                fbxq_refre.onRefreshComplete();

            }

            @Override
            public void onBackError(String value) {
                // Transport errors end the refresh as well, but they leave the model and views
                // untouched.
                fbxq_refre.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + value, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }

        });
    }

    /**
     * Holds the sign/eliminate confirmation dialog while it is open; both buttons clear it.
     */
    private Dialog qianTaDialog;
    private String qianDanID = "";
    /**
     * Picks what the confirm button in xuanTaQianDanClick does: true sends the sign request and
     * false sends the eliminate request.
     */
    private boolean isDianDanClick = true;

    /**
     * Builds the sign/eliminate confirmation. gun is the plain first line, and type 1 hides it.
     * biao is the second line, with characters guntitle up to bentitle coloured and enlarged 1.2x.
     * Both indices must lie within biao, or setSpan throws IndexOutOfBoundsException.
     */
    private void xuanTaQianDanClick(String gun, String biao, int guntitle, int bentitle, int type) {
        View view = View.inflate(this, R.layout.xuan_ta_qian_dan_layout, null);

        SpannableString string = new SpannableString(biao);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ea5413"));

        //设置字体的大小
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);

        // Both spans cover the same range, so the highlighted part of biao changes colour and size
        // together.
        string.setSpan(span, guntitle, bentitle, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        string.setSpan(sizeSpan, guntitle, bentitle, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        TextView shuo = (TextView) view.findViewById(R.id.fbxq_dia_tv_shuoMing);
        shuo.setText(gun);


        TextView shuo2 = (TextView) view.findViewById(R.id.fbxq_dia_tv_shuoMing_2);

        if (type == 1) {
            shuo.setVisibility(View.GONE);
        } else {
            shuo.setVisibility(View.VISIBLE);
        }


        shuo2.setText(string);

        //对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(FaBuXiangQingSecondActivity.this);
        builder.setView(view);
        qianTaDialog = builder.create();
        qianTaDialog.setCancelable(false);
        if (!qianTaDialog.isShowing() && qianTaDialog != null) {
            qianTaDialog.show();
        }

        Button btnBack = (Button) view.findViewById(R.id.refresh_btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qianTaDialog != null && qianTaDialog.isShowing()) {
                    qianTaDialog.dismiss();
                    qianTaDialog = null;
                }
            }
        });
        Button btnLoad = (Button) view.findViewById(R.id.refresh_btn_load);
        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qianTaDialog != null && qianTaDialog.isShowing()) {
                    qianTaDialog.dismiss();
                    qianTaDialog = null;
                }
                // The dialog is already dismissed before the request starts, so a second tap
                // cannot resend through this dialog.
                if (isDianDanClick) {
                    xuanTaQianDan();
                } else {
                    huanYiGeData();
                }

            }
        });
    }


    /**
     * Posts the sign request for qianDanID. On a success or failure response it reloads the
     * detail, so the screen shows the server's current state; a transport error does not reload.
     */
    private void xuanTaQianDan() {
        ProgressDialogUtil.ShowMessageDialog("正在签单...", FaBuXiangQingSecondActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("id", qianDanID);
        Xutils.getInstance().post(Confing.xuanTaQianDanUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel view = mGson.fromJson(result, FaBuXingQingModel.class);
                if (view.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "已选TA，等待对方确认！", Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    xuQiuXiangQingData(xuQiuID);

                } else {
                    Toast.makeText(UIUtils.getContext(), view.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    xuQiuXiangQingData(xuQiuID);
                }
            }

            @Override
            public void onBackError(String value) {
                Toast.makeText(UIUtils.getContext(), "错误=" + value, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }

        });

    }

    /**
     * Posts the eliminate request for qianDanID. Unlike xuanTaQianDan, it reloads the detail only
     * when the server reports success.
     */
    private void huanYiGeData() {
        ProgressDialogUtil.ShowMessageDialog("正在淘汰...", FaBuXiangQingSecondActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("id", qianDanID);
        Xutils.getInstance().post(Confing.huanYiGeUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel view = mGson.fromJson(result, FaBuXingQingModel.class);
                if (view.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "淘汰成功", Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    xuQiuXiangQingData(xuQiuID);

                } else {
                    Toast.makeText(UIUtils.getContext(), view.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
            }

            @Override
            public void onBackError(String value) {
                Toast.makeText(UIUtils.getContext(), "错误=" + value, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }

        });

    }


    /**
     * The only active refresh path. It reloads the same need, and the load callbacks call
     * onRefreshComplete.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //下拉
        xuQiuXiangQingData(xuQiuID);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        //上拉
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新页面
        if (requestCode == 222 && resultCode == 666) {
            // Reloads only for request code 222 that returns result code 666; any other result
            // leaves the screen unchanged.
            xuQiuXiangQingData(xuQiuID);
        }
    }

    /**
     * Shows a one-column picker over jieZhiStr. The chosen entry, for example index 4 giving "5",
     * is sent as the time value of the extension request.
     */
    private void jieZhiShiJian() {
        OptionsPickerView build = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = jieZhiStr.get(options1);
                //续时
                xuShiData(xuQiuID, tx.toString());


            }
        }).setContentTextSize(22).build();

        // The list is attached after building, and the picker reads its options from it.
        build.setPicker(jieZhiStr);//一级选择器
        build.show();


    }

    /**
     * Formats budgets with exactly two decimals and at least one integer digit, for example "7.5"
     * becomes "7.50" and "0.456" becomes "0.46" (rounded half-even).
     */
    private DecimalFormat df = new DecimalFormat("0.00");


    /**
     * Date picked in the date dialog. onDateSet overwrites these values, and display reads them.
     * mMonth is 0-based, like Calendar and DatePicker.
     */
    int mYear, mMonth, mDay;
    final int DATE_DIALOG = 1;
    final int DATE_JIESHU = 113;
    private String faBuZhuangTai = "";

    /**
     * Opens the date dialog and then stores today's date in the fields. The dialog itself takes
     * its starting date from year(), month() and day(), not from these fields.
     */
    private void riQiDataClick() {
        showDialog(DATE_DIALOG);

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);   //Calendar.MONTH从0开始计算.
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG:
                // month() gives a 1-based month such as "03". Integer.valueOf turns it into 3, and
                // subtracting 1 gives the 0-based 2 that DatePickerDialog expects.
                return new DatePickerDialog(FaBuXiangQingSecondActivity.this, mdateListener, Integer.valueOf(year()), Integer.valueOf(month()) - 1, Integer.valueOf(day()));
        }
        return null;
    }

    /**
     * Stores the picked date and immediately sends it as an extension through display.
     */
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            mYear = year;
            mMonth = month;
            mDay = dayOfMonth;
            display();
        }
    };

    //显示日期方法
    public void display() {
        StringBuffer startLong = new StringBuffer();
        // Builds year-month-day without zero padding and adds 1 to the 0-based month, so mMonth 2
        // and mDay 7 produce "...-3-7".
        startLong.append(new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay));
        xuShiData(xuQiuID, startLong.toString());

    }

    /**
     * Posts a time extension for info_id. str is either a day count from the picker or a date from
     * display, and both go under "time". The detail is not reloaded afterwards.
     */
    private void xuShiData(String info_id, String str) {
        ProgressDialogUtil.ShowMessageDialog("正在续时...", FaBuXiangQingSecondActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("infoid", info_id);
        params.put("time", str);
        Xutils.getInstance().post(Confing.xuShiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UBJiaoYiJiLuModel view = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (view.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "续时成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UIUtils.getContext(), view.getMsg(), Toast.LENGTH_LONG).show();

                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String value) {
                Toast.makeText(UIUtils.getContext(), "错误=" + value, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }

        });

    }

    //    系统日期
    public String ceshiDay() {
        Date day = new Date(System.currentTimeMillis());
        // Dashes separate the date parts and also the time part, so the helpers below can cut
        // fields at each '-'.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        return sdf.format(day);
    }

    //    系统日期
    public String year() {
        // Returns the text before the first '-', which is the four-digit year.
        String year = ceshiDay().substring(0, ceshiDay().indexOf("-"));
        return year;
    }

    public String month() {
        // Drops the year and its dash (the first 5 characters), then cuts at the next '-', giving
        // the two-digit month with any leading zero.
        String month = ceshiDay().substring(5);
        month = month.substring(0, month.indexOf("-"));
        return month;
    }

    public String day() {
        // Drops the first 8 characters up to the day, then cuts at the '-' that precedes the time,
        // giving the two-digit day.
        String day = ceshiDay().substring(8);
        day = day.substring(0, day.indexOf("-"));
        return day;
    }


}
