/*
 * Shows the details of one help request on which the current user has placed an offer (示好), and
 * lets the user cancel that offer or confirm the deal. onCreate binds the views and uses the
 * launching Intent to choose which action areas are shown. getTuiJianSettingData then posts the
 * request, order and user IDs and fills the views from the parsed XuQiuXiangQingModel. The cancel
 * and confirm clicks set isQueRenJiaoYi and open one shared confirmation dialog; its positive
 * button reads that flag to call quXiaoShiHao or queRenJiaoYi. Both calls end on success with
 * result code 111 and finish, so the caller can react.
 */
package com.talvaro.yl.f2Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.FaBuXingQingModel;
import com.talvaro.yl.Model.f2Model.XuQiuXiangQingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.UBiChongZhiActivity;
import com.talvaro.yl.tongXun.TongXunActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 示好需求详情
 */
public class ShiHaoXuQiuXingQingActivity extends Activity implements View.OnClickListener {
    /**
     * Shared by every response callback to parse the JSON reply into a model.
     */
    private Gson mGson;
    private SimpleDraweeView f5_iv_touxiang;
    private TextView xqxq_tv_dingDanBianHao;//订单编号
    private TextView xqxq_tv_uerName;//用户名
    private TextView xqxq_tv_faBuTime;//发布时间
    private TextView xqxq_tv_address;//所在城市
    private TextView xqxq_tv_daoJiShi;//求助有效期
    private TextView xqxq_tv_miaoShu;//求助描述
    private TextView xqxq_tv_uerPhone;//电话
    private TextView xqxq_tv_title;//求助标题

    private TextView sxxqxa_tv_type;//类型
    private EditText sh_et_shuRuEeDu;//输入金额
    private CheckBox sh_cb_xiTonMoRen;//选择系统默认金额

    private TextView zjed_tv_zong;//总金额
    /**
     * Filled by the detail response and null until then, so the message, phone and confirm clicks
     * depend on a successful load.
     */
    private XuQiuXiangQingModel xuQiuXiangQingModel;
    /**
     * Reused by onClick for each screen it starts.
     */
    private Intent intent;
    private String xuQiuId = "";//需求ID

    private int wenHouYuCount = 0;//问候语数量
    private String infoid = "";//求助详情ID
    private Dialog alertDialog;
    /**
     * Shared by the retry dialog and the recharge dialog; each listener sets it to null after
     * dismissing.
     */
    private Dialog refreshDialog;//请刷新重试

    /**
     * Holds the confirmation dialog from xuanTaQianDanClick until either of its buttons dismisses
     * it.
     */
    private Dialog qianTaDialog;
    private String xiTongEDu = "";//系统金额
    private String shiFouChengJiao = "";//是否成交
    private String phoneNum = "";//电话号码
    private LinearLayout xqxq_ll_dhzx;//电话咨询
    /**
     * Taken from the launch extras and sent as the id parameter in both the cancel and the confirm
     * requests.
     */
    private String shiHaoId = "";//示好ID

    private String xuQiuRenName = "";//需求人名字
    /**
     * Fee text from the launch extras; it must parse as a double when the confirm dialog is built.
     */
    private String tdf = "";//平台服务费
    /**
     * Written by onClick just before the confirmation dialog opens and read later by that dialog's
     * positive button.
     */
    private boolean isQueRenJiaoYi = false;//是否确认交易 true 确认交易  false 取消示好

    /**
     * The detail request starts only after initUI has bound every view, because its success
     * callback writes straight into those fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xu_qiu_xiang_qing_shi_hao);
        initUI();
        mGson = new Gson();
        getTuiJianSettingData();
    }


    /**
     * Binds the views and registers this activity as the click listener for back, message, phone,
     * cancel and confirm. It also keeps the xuQiuRenName and tdf extras for building the confirm
     * dialog later.
     */
    private void initUI() {
        mGson = new Gson();
        ((FrameLayout) findViewById(R.id.tjs_fl_back)).setOnClickListener(this);
        xqxq_tv_dingDanBianHao = findViewById(R.id.xqxq_tv_dingDanBianHao);
        xqxq_tv_uerName = findViewById(R.id.xqxq_tv_uerName);
        xqxq_tv_faBuTime = findViewById(R.id.xqxq_tv_faBuTime);
        xqxq_tv_address = findViewById(R.id.xqxq_tv_address);
        xqxq_tv_daoJiShi = findViewById(R.id.xqxq_tv_daoJiShi);
        xqxq_tv_miaoShu = findViewById(R.id.xqxq_tv_miaoShu);
        xqxq_tv_uerPhone = findViewById(R.id.xqxq_tv_uerPhone);
        xqxq_tv_title = findViewById(R.id.xqxq_tv_title);
        ((LinearLayout) findViewById(R.id.xqxq_ll_zxly)).setOnClickListener(this);
        xqxq_ll_dhzx = findViewById(R.id.xqxq_ll_dhzx);
        xqxq_ll_dhzx.setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.xqxq_btn_qXiaoShiHao)).setOnClickListener(this);

        f5_iv_touxiang = findViewById(R.id.f5_iv_touxiang);

        // Both action areas start hidden, and the kongZhiPanDuan extra then decides which of them
        // become visible.
        LinearLayout xqxq_ll_queRenJiaoYi = findViewById(R.id.xqxq_ll_queRenJiaoYi);
        xqxq_ll_queRenJiaoYi.setVisibility(View.GONE);
        xqxq_ll_queRenJiaoYi.setOnClickListener(this);
        LinearLayout xqxq_ll_kongZhiLayout = findViewById(R.id.xqxq_ll_kongZhiLayout);
        xqxq_ll_kongZhiLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        String kongZhiPanDuan = intent.getStringExtra("kongZhiPanDuan");
        xuQiuRenName = intent.getStringExtra("xuQiuRenName");
        tdf = intent.getStringExtra("tdf");
        // kongZhiPanDuan must be present. "0" shows only the control area, "1" shows it plus the
        // confirm-deal button, and "2" or any other value keeps both hidden.
        if (kongZhiPanDuan.equals("0")) {
            xqxq_ll_kongZhiLayout.setVisibility(View.VISIBLE);
        } else if (kongZhiPanDuan.equals("1")) {
            xqxq_ll_queRenJiaoYi.setVisibility(View.VISIBLE);
            xqxq_ll_kongZhiLayout.setVisibility(View.VISIBLE);
        } else if (kongZhiPanDuan.equals("2")) {
            xqxq_ll_kongZhiLayout.setVisibility(View.GONE);
        } else {
            xqxq_ll_kongZhiLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // The message, phone and confirm cases read xuQiuXiangQingModel, so they need the detail
        // response to have arrived successfully.
        if (v.getId() != R.id.tjs_fl_back && v.getId() != R.id.xqxq_btn_qXiaoShiHao
                && (xuQiuXiangQingModel == null || xuQiuXiangQingModel.getObj() == null)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tjs_fl_back://返回
                finish();
                break;
            case R.id.xqxq_ll_zxly://给他留言
                // Opens the chat screen keyed by the request ID and the poster's name, with typeId
                // "1" passed as is.
                intent = new Intent(UIUtils.getContext(), TongXunActivity.class);
                intent.putExtra("fuWuId", xuQiuXiangQingModel.getObj().getId());
                intent.putExtra("dianPuName", xuQiuXiangQingModel.getObj().getUserName());
                intent.putExtra("typeId", "1");
                startActivity(intent);
                break;
            case R.id.xqxq_ll_dhzx://电话咨询
                // A phone value containing 不公开 marks the number as private; the detail callback
                // uses the same test to choose the label it shows.
                if (xuQiuXiangQingModel.getObj().getPhone().contains("不公开")) {
                    Toast.makeText(UIUtils.getContext(), "电话未公开", Toast.LENGTH_LONG).show();
                } else {
                    intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                    // ACTION_CALL dials directly and needs CALL_PHONE at runtime. Without it the
                    // user is only told to enable the permission, and no call is started.
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(UIUtils.getContext(), "请开启拨打电话权限", Toast.LENGTH_LONG).show();
                        return;
                    }
                    startActivity(intent);
                }
                break;
            case R.id.xqxq_btn_qXiaoShiHao://取消示好
                // The flag is set before the dialog opens because its positive button reads it
                // later. The zero offsets make both dialog texts plain.
                isQueRenJiaoYi = false;
                xuanTaQianDanClick("您确定取消对他的示好吗", "取消后对方将收到您的取消信息", 0, "确定", 0, 0, 0);
                break;
            case R.id.xqxq_ll_queRenJiaoYi://确认交易
                isQueRenJiaoYi = true;

                // Formats the fee to two decimals, so a tdf of "3" appears as 3.00.
                DecimalFormat df = new DecimalFormat("0.00");
                String addPrice = "";
                if (xuQiuXiangQingModel.getObj().getAddprice() != null) {
                    addPrice = xuQiuXiangQingModel.getObj().getAddprice();
                }
                // Example: with a two-character name and addPrice "5", "恭喜您," fills indices 0 to 3
                // and the name 4 to 5. 已同意 then runs 6 to 8, 接受 starts at 9, 您的示好金 starts at 11,
                // the amount is at 16 and "U币!" starts at 17. A null addprice becomes an empty
                // amount.
                String queRenJiaoYiContent = "恭喜您," + xuQiuRenName + "已同意接受您的示好金" + addPrice + "U币!请尽快与TA完成交易!";
                // "本次交易须支付" is seven characters, so 平台服务费: starts at 7 and the formatted fee
                // starts at 13.
                String tc_content = "本次交易须支付平台服务费:" + df.format(Double.valueOf(tdf)) + "U币";
                // Passes the text positions that xuanTaQianDanClick turns into highlight ranges;
                // every one is nonzero here, so both texts are styled.
                xuanTaQianDanClick(queRenJiaoYiContent, tc_content, queRenJiaoYiContent.indexOf("接受"), "确认支付", queRenJiaoYiContent.indexOf("您的示好金"), queRenJiaoYiContent.indexOf("U币!"), tc_content.indexOf("平台服务费:"));
                break;
        }
    }

    /**
     * //获取用户需求详情
     */
    private void getTuiJianSettingData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ShiHaoXuQiuXingQingActivity.this);
        Map<String, String> params = new HashMap<>();
        Intent intent = getIntent();
        // These extras are stored in fields because the callback and the later requests read them.
        // shiFouChengJiao must be non-null, since the callback calls equals on it.
        shiFouChengJiao = intent.getStringExtra("shiFouChengJiao");
        infoid = intent.getStringExtra("needid");//求助详情ID
        shiHaoId = intent.getStringExtra("shiHaoId");//示好ID
        params.put("needid", intent.getStringExtra("needid"));//求助详情ID
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("orderid", intent.getStringExtra("orderid"));//订单ID
        Xutils.getInstance().post(Confing.shiHaoXaingXiangQingUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The progress dialog is dismissed first, so it closes on every success path,
                // including the early finish below.
                ProgressDialogUtil.DisMisMessage();
                xuQiuXiangQingModel = mGson.fromJson(result, XuQiuXiangQingModel.class);
                if (xuQiuXiangQingModel.isSuccess()) {
                    // A successful reply whose message is 订单已关闭 means the order is closed. The
                    // user is told it has expired, and the screen closes without filling any
                    // views.
                    if (xuQiuXiangQingModel.getMsg().equals("订单已关闭")) {
                        Toast.makeText(UIUtils.getContext(), "该订单已失效", Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    }
                    if (xuQiuXiangQingModel.getObj().getUserIcon() != null) {
                        // The avatar URL wraps the returned icon path between
                        // Confing.youLianImageUrl and Confing.imageHouZhui. With no icon, the view
                        // keeps its default image.
                        f5_iv_touxiang.setImageURI(Uri.parse(Confing.youLianImageUrl + xuQiuXiangQingModel.getObj().getUserIcon() + Confing.imageHouZhui));
                    }
                    xqxq_tv_dingDanBianHao.setText("订单编号：" + xuQiuXiangQingModel.getObj().getNum());
                    xqxq_tv_uerName.setText("用户名: " + xuQiuXiangQingModel.getObj().getUserName());
                    xqxq_tv_faBuTime.setText("发布时间: " + xuQiuXiangQingModel.getObj().getPubTime());
                    xqxq_tv_address.setText("所在城市: " + xuQiuXiangQingModel.getObj().getAddress());
                    xqxq_tv_miaoShu.setText(xuQiuXiangQingModel.getObj().getRemark());
                    if(!xuQiuXiangQingModel.getObj().getPhone().contains("不公开")){
                        // "联系电话: " is six characters (four Han characters, a colon and a space).
                        // Offset 6 is therefore the first digit, and the spans tint and enlarge
                        // only the number.
                        SpannableString spannableString = new SpannableString("联系电话: " + xuQiuXiangQingModel.getObj().getPhone());
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ea5413"));
                        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.2f);
                        spannableString.setSpan(foregroundColorSpan, 6, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(relativeSizeSpan, 6, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        xqxq_tv_uerPhone.setText(spannableString);
                    }else{
                        // The private case shows 在线留言 in the same style, pointing the user to the
                        // message button instead.
                        SpannableString spannableString = new SpannableString("联系方式: " + "在线留言" );
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ea5413"));
                        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.2f);
                        spannableString.setSpan(foregroundColorSpan, 6, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(relativeSizeSpan, 6, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        xqxq_tv_uerPhone.setText(spannableString);
                    }

                    // phoneNum is stored even when the number is private; the phone click checks
                    // the private marker before it dials.
                    phoneNum = xuQiuXiangQingModel.getObj().getPhone();
                    // A shiFouChengJiao of "2" replaces the remaining-validity text from getSysj
                    // with 已成交.
                    if (shiFouChengJiao.equals("2")) {//判断订单是否成交
                        xqxq_tv_daoJiShi.setText("已成交");
                    } else {
                        xqxq_tv_daoJiShi.setText(xuQiuXiangQingModel.getObj().getSysj());
                    }

                    // Drops the title's last character and turns each # into a blank line. For
                    // example, "A#B#" becomes "A#B" and then A, an empty line, and B.
                    String title = xuQiuXiangQingModel.getObj().getTitle().substring(0, xuQiuXiangQingModel.getObj().getTitle().length() - 1);
                    String replace = title.replaceAll("#", "\n\n");
                    xqxq_tv_title.setText(replace);
                    xiTongEDu = xuQiuXiangQingModel.getObj().getPrice();
                    xuQiuId = xuQiuXiangQingModel.getObj().getId();
                } else {
                    // On failure the server message is shown, and the views keep their layout
                    // defaults.
                    Toast.makeText(UIUtils.getContext(), xuQiuXiangQingModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                // After a failed load, the error toast and the retry dialog give the user a way
                // out of the empty screen.
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                showRefreshInterDataView();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Closes the screen without setting a result, so the caller never receives code 111 on
        // this path.
        super.onBackPressed();
        finish();
    }

    /**
     * //请刷新重试
     */
    private void showRefreshInterDataView() {
        // Shows a non-cancelable dialog after a failed detail load. Its back button closes both
        // the dialog and the activity; the other button closes only the dialog and leaves the
        // unfilled screen.
        View refreshView = View.inflate(this, R.layout.refresh_data_layout, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(refreshView);
        refreshDialog = alert.create();
        refreshDialog.setCancelable(false);//禁止点击取消和返回键
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        //返回
        Button btn_back = (Button) refreshView.findViewById(R.id.refresh_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                finish();
            }
        });
        //关闭弹窗
        Button btn_load = (Button) refreshView.findViewById(R.id.refresh_btn_load);
        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
    }

    /**
     * 弹出确认弹窗
     */
    private void xuanTaQianDanClick(String count_fist, String count_last, int dingWei_1, String btnStr, int dingWei_1_a, int dingWei_1_b, int dingWei_2) {
        // Builds the confirmation dialog from two texts and offsets into them. A zero dingWei_1_a
        // or dingWei_2 shows that text unstyled, which is why the cancel path passes zeros.
        View refreshView = View.inflate(this, R.layout.xuan_ta_qian_dan_layout, null);
        TextView fbxq_dia_tv_shuoMing = (TextView) refreshView.findViewById(R.id.fbxq_dia_tv_shuoMing);
        if (dingWei_1_a != 0) {
            SpannableString spannableString = new SpannableString(count_fist);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ea5413"));
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#ea5413"));
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.2f);
            RelativeSizeSpan relativeSizeSpan2 = new RelativeSizeSpan(1.2f);
            // Highlights the two characters starting at dingWei_1, which in the confirm text is 接受
            // (index 9 in the example above).
            spannableString.setSpan(foregroundColorSpan, dingWei_1, dingWei_1 + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(relativeSizeSpan, dingWei_1, dingWei_1 + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Adding 5 skips the five characters of 您的示好金, and adding 2 to the "U币!" index stops
            // after U币. In the example the span runs from 16 to 19 and covers "5U币".
            spannableString.setSpan(foregroundColorSpan2, dingWei_1_a + 5, dingWei_1_b + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(relativeSizeSpan2, dingWei_1_a + 5, dingWei_1_b + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            fbxq_dia_tv_shuoMing.setText(spannableString);
        } else {
            fbxq_dia_tv_shuoMing.setText(count_fist);
        }
        TextView fbxq_dia_tv_shuoMing_2 = (TextView) refreshView.findViewById(R.id.fbxq_dia_tv_shuoMing_2);
        if (dingWei_2 != 0) {
            SpannableString spannableString2 = new SpannableString(count_last);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#ea5413"));
            RelativeSizeSpan relativeSizeSpan3 = new RelativeSizeSpan(1.2f);
            // Adding 6 skips 平台服务费: (five characters plus the colon), so the span runs from the
            // fee, index 13 in the example, to the end of the text.
            spannableString2.setSpan(foregroundColorSpan2, dingWei_2 + 6, count_last.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString2.setSpan(relativeSizeSpan3, dingWei_2 + 6, count_last.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            fbxq_dia_tv_shuoMing_2.setText(spannableString2);
        } else {
            fbxq_dia_tv_shuoMing_2.setText(count_last);
        }


        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(refreshView);
        // The dialog is kept in qianTaDialog so that both button listeners can dismiss it and
        // clear the field.
        qianTaDialog = alert.create();
        qianTaDialog.setCancelable(false);//禁止点击取消和返回键
        if (!qianTaDialog.isShowing() && qianTaDialog != null) {
            qianTaDialog.show();
        }
        //取消
        Button btn_back = (Button) refreshView.findViewById(R.id.refresh_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qianTaDialog != null && qianTaDialog.isShowing()) {
                    qianTaDialog.dismiss();
                    qianTaDialog = null;
                }
            }
        });
        //确定或确认支付
        Button btn_load = (Button) refreshView.findViewById(R.id.refresh_btn_load);
        btn_load.setText(btnStr);
        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; then the isQueRenJiaoYi value set in onClick picks the
                // confirm request or the cancel request.
                if (qianTaDialog != null && qianTaDialog.isShowing()) {
                    qianTaDialog.dismiss();
                    qianTaDialog = null;
                }
                if (isQueRenJiaoYi) {
                    queRenJiaoYi();
                } else {
                    quXiaoShiHao();
                }


            }
        });
    }

    /**
     * 取消示好
     */
    private void quXiaoShiHao() {
        // Posts the stored shiHaoId to the cancel-offer endpoint. On success it returns result
        // code 111 and finishes; on failure it shows the server message and the screen stays open.
        ProgressDialogUtil.ShowMessageDialog("正在取消示好...", ShiHaoXuQiuXingQingActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("id", shiHaoId);
        Xutils.getInstance().post(Confing.shiHaoJiLuQuXiaoShiHaoUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel quXiaoShiHaoModel = mGson.fromJson(result, FaBuXingQingModel.class);
                if (quXiaoShiHaoModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "取消成功", Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    Intent intent = new Intent();
                    // The confirm path sets the same code 111, so the caller handles either
                    // outcome the same way.
                    setResult(111, intent);
                    finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), quXiaoShiHaoModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                // Network failures leave the screen open so the user can try the action again.
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * 确认交易
     */
    private void queRenJiaoYi() {
        // Sends the offer ID and the current user ID from PrefUtils (an empty string when none is
        // stored) to the confirm endpoint. It handles the results the same way quXiaoShiHao does.
        ProgressDialogUtil.ShowMessageDialog("正在交易...", ShiHaoXuQiuXingQingActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("id", shiHaoId);
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.shiHaoJiLuQueRenJiaoYiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel quXiaoShiHaoModel = mGson.fromJson(result, FaBuXingQingModel.class);
                if (quXiaoShiHaoModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "交易成功", Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    Intent intent = new Intent();
                    // Returns code 111 after a confirmed deal, matching the cancel path.
                    setResult(111, intent);
                    finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), quXiaoShiHaoModel.getMsg(), Toast.LENGTH_LONG).show();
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

    /**
     * 跳转到充值
     */
    private void tiaoZhuanChongZhi(String count) {
        // Shows a non-cancelable dialog with the given text. Its 取消 button only closes the dialog,
        // and its 充值 button closes it and opens UBiChongZhiActivity.
        View refreshView = View.inflate(this, R.layout.login_message_layout, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(refreshView);
        // Reuses refreshDialog, so this dialog and the retry dialog share one tracked reference.
        refreshDialog = alert.create();
        refreshDialog.setCancelable(false);//禁止点击取消和返回键
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        TextView refresh_tv_content = (TextView) refreshView.findViewById(R.id.refresh_tv_content);
        refresh_tv_content.setText(count);

        //取消
        Button btn_back = (Button) refreshView.findViewById(R.id.refresh_btn_back);
        btn_back.setText("取消");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        //充值
        Button btn_load = (Button) refreshView.findViewById(R.id.refresh_btn_load);
        btn_load.setText("充值");
        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                Intent intent = new Intent(UIUtils.getContext(), UBiChongZhiActivity.class);
                startActivity(intent);
            }
        });
    }

}
