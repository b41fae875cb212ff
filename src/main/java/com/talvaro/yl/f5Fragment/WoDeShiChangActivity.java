/*
 * Shows a user's market statistics screen. On creation it binds the views, then posts the stored
 * user id, the current year, an empty month and type "0", and fills every total, count and amount
 * row from the parsed reply. The year and month pickers update the shared fields format_nian and
 * format_yueFen, then send a type "1" request with them, which refreshes only four of the amount
 * rows. Pulling the scroll view down repeats the full type "0" load, which also resets the year
 * label to the current year and clears the chosen month. Both requests share one endpoint, one
 * progress dialog, one Gson instance and one formatter, and every reply arrives through Xutils
 * callbacks.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WoDeShiChangActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private EditText zs_et_dlmm;
    private EditText zs_et_friendNub;
    private EditText zs_et_moneyCount;
    private ImageView zshz_img_bg;
    private Dialog alertDialog;
    private Gson mGson;
    private TextView wdsc_tv_zongShouYi;
    private TextView wdsc_tv_benZhouShuoYi;
    private TextView wdsc_tv_shiChangRenShu;
    private TextView wdsc_tv_benZhouXinZeng;
    private TextView wdsc_tv_shiChangTuiGuangYuan;
    private TextView wdsc_tv_shiChangTuiGuangYuanXinZen;
    private TextView wdsc_tv_chengShiZhiChuangFenHong;
    private TextView wdsc_tv_nianYue;

    /**
     * Two-decimal formatter shared by every amount; for example a reply value "12.5" goes through
     * Double.valueOf to 12.5, then df gives "12.50", and the label shows "12.50U币".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Year and month sent by the type "1" request. The year is set by a successful full load or a
     * year pick, and the month only by a month pick. The year starts as the current year, matching
     * the label, and the month starts empty.
     */
    private String format_nian = getYear();
    private String format_yueFen = "";
    private TextView wdsc_tv_yue;
    private TextView wdsc_tv_mjfh;
    private TextView wdsc_tv_maiJiaFenHong;
    private TextView wdsc_tv_guangGaoFenHong;
    private TextView wdsc_tv_zengYuanJiangJin;
    /**
     * Pull-to-refresh container; its spinner is stopped only by the full-load callbacks.
     */
    private PullToRefreshScrollView rzxy_refresh;

    /**
     * initUI must run before the first load, because the load's callbacks write into the views and
     * parse with the mGson that initUI creates.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_shi_chang);
        initUI();
        paiHangBangData();
    }

    /**
     * Creates the Gson parser, looks up the views and wires the click targets; only
     * pull-from-start is enabled, so the pull-down callback is the one expected to fire.
     */
    private void initUI() {
        mGson = new Gson();
        rzxy_refresh = (PullToRefreshScrollView) findViewById(R.id.rzxy_refresh);
        rzxy_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        rzxy_refresh.setOnRefreshListener(this);

        FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);

        wdsc_tv_zongShouYi = (TextView) findViewById(R.id.wdsc_tv_zongShouYi);
        wdsc_tv_benZhouShuoYi = (TextView) findViewById(R.id.wdsc_tv_benZhouShuoYi);
        wdsc_tv_shiChangRenShu = (TextView) findViewById(R.id.wdsc_tv_shiChangRenShu);
        wdsc_tv_benZhouXinZeng = (TextView) findViewById(R.id.wdsc_tv_benZhouXinZeng);
        wdsc_tv_shiChangTuiGuangYuan = (TextView) findViewById(R.id.wdsc_tv_shiChangTuiGuangYuan);
        wdsc_tv_shiChangTuiGuangYuanXinZen = (TextView) findViewById(R.id.wdsc_tv_shiChangTuiGuangYuanXinZen);
        wdsc_tv_chengShiZhiChuangFenHong = (TextView) findViewById(R.id.wdsc_tv_chengShiZhiChuangFenHong);

        wdsc_tv_nianYue = (TextView) findViewById(R.id.wdsc_tv_nianYue);
        LinearLayout wdsc_ll_nianClick = (LinearLayout) findViewById(R.id.wdsc_ll_nianClick);
        wdsc_ll_nianClick.setOnClickListener(this);

        // Shows the current year before any reply arrives; the success callback writes the same
        // text again.
        wdsc_tv_nianYue.setText(getYear() + "年");
        wdsc_tv_yue = (TextView) findViewById(R.id.wdsc_tv_Yue);
        LinearLayout wdsc_ll_yueClick = (LinearLayout) findViewById(R.id.wdsc_ll_yueClick);
        wdsc_ll_yueClick.setOnClickListener(this);

        wdsc_tv_mjfh = (TextView) findViewById(R.id.wdsc_tv_mjfh);
        wdsc_tv_maiJiaFenHong = (TextView) findViewById(R.id.wdsc_tv_maiJiaFenHong);
        wdsc_tv_guangGaoFenHong = (TextView) findViewById(R.id.wdsc_tv_guangGaoFenHong);
        wdsc_tv_zengYuanJiangJin = (TextView) findViewById(R.id.wdsc_tv_zengYuanJiangJin);
    }

    /**
     * Full load. It shows the progress dialog, sends type "0" with the current year and an empty
     * kjmonth, and on success parses each amount string with Double.valueOf, formats it with df
     * and adds the U币 suffix; counts are shown as received.
     */
    private void paiHangBangData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);

        Map<String, String> parmas = new HashMap<>();
        parmas.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        parmas.put("kjyear", getYear());
        parmas.put("kjmonth", "");
        parmas.put("type", "0");

        Xutils.getInstance().post(Confing.woDeChanPingXianUrl, parmas, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // A reply whose success is false shows its msg in a long toast and leaves every
                // view as it was.
                WoDeShiChangModel model = mGson.fromJson(result, WoDeShiChangModel.class);
                if (model.isSuccess()) {
                    String df_zongShuoYi = df.format(Double.valueOf(model.getObj().getSytotal()));
                    wdsc_tv_zongShouYi.setText("总收益: " + df_zongShuoYi + "U币");
                    String df_benZhouShuoYi = df.format(Double.valueOf(model.getObj().getSyweek()));
                    wdsc_tv_benZhouShuoYi.setText("本周收益: " + df_benZhouShuoYi + "U币");
                    wdsc_tv_shiChangRenShu.setText("市场人数: " + model.getObj().getMarknumtotal());
                    wdsc_tv_benZhouXinZeng.setText("本周新增: " + model.getObj().getMarknumweek());
                    wdsc_tv_shiChangTuiGuangYuan.setText("市场推广员: " + model.getObj().getTgynumtotal());
                    wdsc_tv_shiChangTuiGuangYuanXinZen.setText("本周新增: " + model.getObj().getTgynumweek());

                    String mjfh = df.format(Double.valueOf(model.getObj().getInfosy()));
                    wdsc_tv_mjfh.setText(mjfh + "U币");

                    String maiJiaFenHong = df.format(Double.valueOf(model.getObj().getMaijiafenhong()));
                    wdsc_tv_maiJiaFenHong.setText(maiJiaFenHong + "U币");

                    String guangGaoFenHong = df.format(Double.valueOf(model.getObj().getGuanggaofenhong()));
                    wdsc_tv_guangGaoFenHong.setText(guangGaoFenHong + "U币");

                    String zengYuanJiangJin = df.format(Double.valueOf(model.getObj().getZengyuanjiangjin()));
                    wdsc_tv_zengYuanJiangJin.setText(zengYuanJiangJin + "U币");

                    String chengShiZhiChuangFese = df.format(Double.valueOf(model.getObj().getChengad()));
                    wdsc_tv_chengShiZhiChuangFenHong.setText(chengShiZhiChuangFese + "U币");

                    // Resets the selection state to the current year with no month, so a later
                    // month pick asks within the current year; this also undoes any earlier year
                    // pick.
                    format_nian = getYear();
                    format_yueFen = "";
                    wdsc_tv_nianYue.setText(getYear() + "年");
                    wdsc_tv_yue.setText("请选择月份");
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Both branches here and the error callback stop the refresh animation and close
                // the dialog, so a pull-down does not stay spinning once a reply or error arrives.
                rzxy_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                // Network or server errors show the raw result text after the "错误=" prefix.
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                rzxy_refresh.onRefreshComplete();
            }
        });
    }

    /*获取当前年*/
    public String getYear() {
        // Formats the current time with pattern yyyy in the device's default time zone, returning
        // the four-digit year as a string used for both the label and the kjyear parameter.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat df = new SimpleDateFormat("yyyy");//设置日期格式
        String nian = df.format(date);
        return nian;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.tjs_fl_back://返回

                finish();
                break;
            case R.id.wdsc_ll_nianClick://年份
                riQiBaseClick();
                break;
            case R.id.wdsc_ll_yueClick://月份
                riQiYueFenClick();
                break;
        }
    }

    /**
     * Opens a picker that shows only the year column. It defaults to today at midnight and is
     * limited to the fixed range set below; confirming a year triggers the filtered request.
     */
    private void riQiBaseClick() {
        //时间选择器
        Calendar calendar = Calendar.getInstance();
        // Clearing the time fields makes the default selection the start of today; with only the
        // year shown they do not change the picked year.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        //设置时间可选择的范围

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2018, 0, 1);
        endDate.set(2120, 11, 31);

        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(WoDeShiChangActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                SimpleDateFormat df = new SimpleDateFormat("yyyy");//设置日期格式
                // Picking a year clears the chosen month and resets its label, so the type "1"
                // request goes out with this year and an empty kjmonth.
                format_nian = df.format(date);
                wdsc_tv_nianYue.setText(format_nian + "年");
                wdsc_tv_yue.setText("请选择月份");
                format_yueFen = "";
                chanPinXianData();
            }
        }).setType(new boolean[]{true, false, false, false, false, false})// 只显示年
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentSize(17)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.fenLeiBack))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDate(calendar)//默认是当天
                .setLabel("年", "月", "日", "时", "分", "秒")//设置为年月日时分秒
                .build();
        pvTime.show();
    }

    /**
     * Same setup as riQiBaseClick, but only the month column is shown. The year inside the picked
     * date is ignored, and format_nian keeps whatever year was last loaded or picked.
     */
    private void riQiYueFenClick() {
        //时间选择器
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        //设置时间可选择的范围

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2018, 0, 1);
        endDate.set(2120, 11, 31);

        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(WoDeShiChangActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // MM gives a zero-padded month, so March becomes "03", shown as "03月" and sent as
                // kjmonth.
                SimpleDateFormat df = new SimpleDateFormat("MM");//设置日期格式
                format_yueFen = df.format(date);
                wdsc_tv_yue.setText(format_yueFen + "月");
                chanPinXianData();
            }
        }).setType(new boolean[]{false, true, false, false, false, false})// 只显示月
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentSize(17)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.fenLeiBack))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDate(calendar)//默认是当天
                .setLabel("年", "月", "日", "时", "分", "秒")//设置为年月日时分秒
                .build();
        pvTime.show();
    }

    /**
     * Filtered load with format_nian, format_yueFen and type "1". On success it updates only the
     * four per-period amounts and leaves the totals, counts and the chengad row from the last full
     * load. It does not touch the refresh view, since only the pickers start it.
     */
    private void chanPinXianData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);

        Map<String, String> parmas = new HashMap<>();
        parmas.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        parmas.put("kjyear", format_nian);
        parmas.put("kjmonth", format_yueFen);
        parmas.put("type", "1");

        Xutils.getInstance().post(Confing.woDeChanPingXianUrl, parmas, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WoDeShiChangModel model = mGson.fromJson(result, WoDeShiChangModel.class);
                if (model.isSuccess()) {
                    String mjfh = df.format(Double.valueOf(model.getObj().getInfosy()));
                    wdsc_tv_mjfh.setText(mjfh + "U币");

                    String maiJiaFenHong = df.format(Double.valueOf(model.getObj().getMaijiafenhong()));
                    wdsc_tv_maiJiaFenHong.setText(maiJiaFenHong + "U币");

                    String guangGaoFenHong = df.format(Double.valueOf(model.getObj().getGuanggaofenhong()));
                    wdsc_tv_guangGaoFenHong.setText(guangGaoFenHong + "U币");

                    String zengYuanJiangJin = df.format(Double.valueOf(model.getObj().getZengyuanjiangjin()));
                    wdsc_tv_zengYuanJiangJin.setText(zengYuanJiangJin + "U币");
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                // The dialog is closed on both branches and in the error callback, so each
                // request's dialog is always dismissed once a reply or error arrives.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        paiHangBangData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
