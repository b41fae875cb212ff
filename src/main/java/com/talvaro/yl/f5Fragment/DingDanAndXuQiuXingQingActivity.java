/*
 * Shows the details of one need/order that a server returns, and lets the user toggle its saved
 * state, open a messaging screen or dial the poster. onCreate wires the views in initUI and then
 * calls getTuiJianSettingData. That method posts needid, userid and orderid, and fills the views
 * from XuQiuXiangQingModel. The model and xuQiuId are the shared state that the later click
 * handlers read. Before the message or call action, boDaDianHuaData posts the user id to a check
 * URL and goes on only if that succeeds. All the confirmation dialogs share the single
 * refreshDialog field, and each one overwrites it.
 */
package com.talvaro.yl.f5Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.HomeFuWuXiangQingModel;
import com.talvaro.yl.Model.f1Model.TuiJianSetingModel;
import com.talvaro.yl.Model.f2Model.XuQiuXiangQingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.ShiMingRenZhengActivity;
import com.talvaro.yl.UBiChongZhiActivity;
import com.talvaro.yl.ZhiFuBaoRenZhengActivity;
import com.talvaro.yl.tongXun.TongXunActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class DingDanAndXuQiuXingQingActivity extends Activity implements View.OnClickListener{
    private Gson mGson;
    private Dialog alertDialog;
    /**
     * Holds whichever dialog was built last. Every dialog builder below reassigns it, and each
     * button handler sets it back to null after dismissing.
     */
    private Dialog refreshDialog;
    private SimpleDraweeView f5_iv_touxiang;

    private ScrollView xqxq_scrollview;
    private TextView xqxq_tv_uerName;        //用户名
    private TextView xqxq_tv_faBuTime;      //发布时间
    private TextView xqxq_tv_address;      //需求区域
    private TextView xqxq_tv_daoJiShi;    // 还有多久开始
    private TextView xqxq_tv_miaoShu;      //描述
    private TextView xqxq_tv_title;       // 需求标题
    private LinearLayout xqxq_btn_shouCang;// 收藏按钮
    private TextView xqxq_tv_shiFouShouCang;  //是否收藏
    private ImageView xqxq_img_shiFouShouCang; // 收藏图片
    private LinearLayout xqxq_ll_dhzx;
    /**
     * Filled only by a successful detail fetch. The message and call callbacks in boDaDianHuaData
     * read getObj() from it, so they expect a fetch to have finished first.
     */
    private XuQiuXiangQingModel xuQiuXiangQingModel; // 需求详情bean
    private Intent getDataIntent; //传递过来的数据
    /**
     * Starts as "" and is replaced by getObj().getId() at the end of a successful load.
     * shouCangClick sends it as infoneedid, so a tap before loading sends the empty string.
     */
    private String xuQiuId = ""; //需求ID,用于收藏
    private int wenHouYuCount = 0;
    /**
     * Taken from the launching intent's "needid" extra. It is sent as needid when fetching the
     * details and as infoid in tianJiaUbGouMaiData.
     */
    private String infoid = "";   //需求ID,用于得到数据
    private TextView zjed_tv_zong; //总金额
    private EditText sh_et_shuRuEeDu; //输入额度
    private CheckBox sh_cb_xiTonMoRen; // 系统默认
    /**
     * Set from getPrice() when the details load.
     */
    private String  xiTongEDu = ""; //系统额度
    /**
     * Only ever cleared, here and in onStart.
     */
    private boolean isShiHaoKai = false;  // 是否是点击示好开
    /**
     * Set to true when the pre-action server check fails. The next boDaDianHuaData call consumes
     * it: it clears the flag and scrolls to the top without any network request. onStart also
     * clears it.
     */
    private boolean isDianHua = false;  // 是否点击拨打电话
    /**
     * Created on the thread that builds the activity, and used to post the delayed ScrollView
     * scrolls so they run after the current layout pass.
     */
    Handler handler = new Handler();
    /**
     * Reused for both the dial intent and the messaging-screen intent. The last one built is kept.
     */
    private Intent intent;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_dan_and_xu_qiu_xiang_qing);
        // initUI must run before the fetch, because the fetch callback writes into the views that
        // initUI looks up.
        initUI();
        mGson = new Gson();
        getTuiJianSettingData();
    }

    /**
     * 初始化
     */
    private void initUI() {
        // 接收数据
        getDataIntent = getIntent();
        // 得到需求ID
        infoid = getDataIntent.getStringExtra("needid");
        // 页面标题
        TextView xq_tv_title = (TextView) findViewById(R.id.xq_tv_title);
        // The header title comes straight from the "xuQiuTitle" extra. It is separate from
        // xqxq_tv_title, which the server response fills.
        xq_tv_title.setText(getDataIntent.getStringExtra("xuQiuTitle"));

        mGson = new Gson();
        xqxq_scrollview = (ScrollView) findViewById(R.id.xqxq_scrollview);
        // 返回按钮
        FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);

        f5_iv_touxiang  = (SimpleDraweeView) findViewById(R.id.f5_iv_touxiang); //头像
        xqxq_tv_uerName  = (TextView) findViewById(R.id.xqxq_tv_uerName);       //用户名
        xqxq_tv_faBuTime  = (TextView) findViewById(R.id.xqxq_tv_faBuTime);       //发布时间
        xqxq_tv_address  = (TextView) findViewById(R.id.xqxq_tv_address);       //需求区域
        xqxq_tv_daoJiShi  = (TextView) findViewById(R.id.xqxq_tv_daoJiShi);       // 还有多久开始
        xqxq_tv_miaoShu  = (TextView) findViewById(R.id.xqxq_tv_miaoShu);       //描述
        xqxq_tv_title  = (TextView) findViewById(R.id.xqxq_tv_title); // 详情标题
        xqxq_btn_shouCang  = (LinearLayout) findViewById(R.id.xqxq_btn_shouCang); // 收藏按钮
        // The save toggle is handled apart from onClick, through its own listener that calls
        // shouCangClick.
        xqxq_btn_shouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouCangClick();
            }
        });
        xqxq_tv_shiFouShouCang = (TextView) findViewById(R.id.xqxq_tv_shiFouShouCang);
        xqxq_img_shiFouShouCang = (ImageView) findViewById(R.id.xqxq_img_shiFouShouCang);
        // 在线留言
        LinearLayout xqxq_ll_zxly = (LinearLayout) findViewById(R.id.xqxq_ll_zxly);
        // Both contact rows go through onClick, which passes false for messaging and true for a
        // phone call to boDaDianHuaData.
        xqxq_ll_zxly.setOnClickListener(this);
        // 电话咨询
        xqxq_ll_dhzx = (LinearLayout) findViewById(R.id.xqxq_ll_dhzx);
        xqxq_ll_dhzx.setOnClickListener(this);

    }

    /**
     * 收藏按钮
     */
    private void shouCangClick() {
        // The progress dialog opens before the request, and both the success branches and the
        // error callback dismiss it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String,String> map = new HashMap<>();
        map.put("infoneedid",xuQiuId);
        map.put("userid",PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.xuQiuShouCangUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                HomeFuWuXiangQingModel homeFuWuXiangQingModel = mGson.fromJson(result, HomeFuWuXiangQingModel.class);
                if(homeFuWuXiangQingModel.isSuccess()){
                    Toast.makeText(UIUtils.getContext(), homeFuWuXiangQingModel.getMsg(), Toast.LENGTH_LONG).show();
                    // The server does not return the new state explicitly. If the message contains
                    // "取消", the view switches to the unsaved look (shoucang_hite, hiteColor, text
                    // "收藏"); any other success message gives the saved look. The same drawables
                    // and colours are used when the details first load.
                    if(homeFuWuXiangQingModel.getMsg().contains("取消")){
                        //改变收藏
                        xqxq_tv_shiFouShouCang.setTextColor(getResources().getColor(R.color.hiteColor));
                        xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shoucang_hite);
                        xqxq_tv_shiFouShouCang.setText("收藏");
                    }else {
                        //改变取消收藏
                        xqxq_tv_shiFouShouCang.setTextColor(getResources().getColor(R.color.tubiaohuang));
                        xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shou_cang);
                        xqxq_tv_shiFouShouCang.setText("取消收藏");
                    }
                    // 关闭加载对话框
                    ProgressDialogUtil.DisMisMessage();
                }else {
                    // 关闭加载对话框
                    ProgressDialogUtil.DisMisMessage();
                    // On a server-side failure the saved indicator keeps its current look; only
                    // the message is shown.
                    Toast.makeText(UIUtils.getContext(), homeFuWuXiangQingModel.getMsg(), Toast.LENGTH_LONG).show();
                }


            }

            /**
             * 失败状态回调
             */
            @Override
            public void onBackError(String error) {
                // 关闭加载对话框
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: back finishes the activity, and the two contact rows share
        // boDaDianHuaData with a flag that picks messaging or calling.
        switch (v.getId()) {
            case R.id.tjs_fl_back:
                finish();
                break;
            case R.id.xqxq_ll_zxly:
                // 在线留言
                boDaDianHuaData(false);
                break;
            case R.id.xqxq_ll_dhzx:
                boDaDianHuaData(true);
                break;
        }
    }

    /**
     * 获取推荐设置的数据
     */
    private void getTuiJianSettingData() {
        // Loads the detail record. This is also the retry target of the refresh dialog, so each
        // retry opens a new progress dialog.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String, String> params = new HashMap<>();
        params.put("needid",infoid); // 需求ID
        params.put("userid",PrefUtils.getString(Confing.userIDPre,"")); // 用户ID
        // The order id is passed through from the intent as it is. If the extra is absent, a null
        // value goes into the map, which HashMap allows.
        params.put("orderid",getDataIntent.getStringExtra("orderid")); // 订单ID
        Xutils.getInstance().post(Confing.kuaiXuangXuQiuXiangQingUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                //关闭加载框
                ProgressDialogUtil.DisMisMessage();
                xuQiuXiangQingModel = mGson.fromJson(result, XuQiuXiangQingModel.class);
                if (xuQiuXiangQingModel.isSuccess()) {
                    // 订单已关闭
                    if (xuQiuXiangQingModel.getMsg().equals("订单已关闭")) {
                        Toast.makeText(UIUtils.getContext(),"该订单已失效", Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    } else {
                        // The avatar is loaded only when a token is present. Its URL is
                        // Confing.youLianImageUrl + token + Confing.imageHouZhui.
                        if (xuQiuXiangQingModel.getObj().getToken() != null) {
                            // 设置用户头像
                            f5_iv_touxiang.setImageURI(Uri.parse(Confing.youLianImageUrl + xuQiuXiangQingModel.getObj().getToken() + Confing.imageHouZhui));
                        }
                        // 设置用户名
                        xqxq_tv_uerName.setText(xuQiuXiangQingModel.getObj().getUserName());
                        //设置发布时间
                        xqxq_tv_faBuTime.setText(xuQiuXiangQingModel.getObj().getPubTime());
                        // 设置需求区域
                        xqxq_tv_address.setText("需求区域: " + xuQiuXiangQingModel.getObj().getAddress());
                        // 设置倒计时
                        xqxq_tv_daoJiShi.setText(xuQiuXiangQingModel.getObj().getSysj());
                        // 设置描述
                        xqxq_tv_miaoShu.setText(xuQiuXiangQingModel.getObj().getRemark());
                        // 设置标题
                        String replace = xuQiuXiangQingModel.getObj().getTitle().substring(0, xuQiuXiangQingModel.getObj().getTitle().length() - 1).replaceAll("#", "\n\n");
                        xqxq_tv_title.setText(replace);
                        // 设置系统额度
                        xiTongEDu = xuQiuXiangQingModel.getObj().getPrice();

                        // 设置是否收藏
                        if (xuQiuXiangQingModel.getObj().getType().equals("0")) {
                            xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shoucang_hite);
                            xqxq_tv_shiFouShouCang.setTextColor(getResources().getColor(R.color.hiteColor));
                            xqxq_tv_shiFouShouCang.setText("收藏");
                        } else {
                            xqxq_tv_shiFouShouCang.setTextColor(getResources().getColor(R.color.tubiaohuang));
                            xqxq_img_shiFouShouCang.setBackgroundResource(R.drawable.shou_cang);
                            xqxq_tv_shiFouShouCang.setText("取消收藏");
                        }

                        // 设置需求ID
                        xuQiuId = xuQiuXiangQingModel.getObj().getId();
                    }
                } else {
                    // When the server reports failure, only its message is shown, and every detail
                    // view keeps its layout default.
                    Toast.makeText(UIUtils.getContext(), xuQiuXiangQingModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            /**
             * 失败状态回调
             */
            @Override
            public void onBackError(String error) {
                // A network failure shows the error text, closes the progress dialog and opens the
                // retry dialog.
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                //关闭加载框
                ProgressDialogUtil.DisMisMessage();
                showRefreshInterDataView();//刷新按钮
            }
        });
    }

    /**
     * 系统返回按钮
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds a blocking choice dialog: one button finishes the page, the other dismisses it and
     * runs getTuiJianSettingData again.
     */
    private void showRefreshInterDataView() {//刷新按钮
        View view = View.inflate(DingDanAndXuQiuXingQingActivity.this,
                R.layout.refresh_data_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(DingDanAndXuQiuXingQingActivity.this);
        builder.setView(view);
        refreshDialog = builder.create();
        // With setCancelable(false) the back key cannot close it, so the user must pick one of the
        // two buttons.
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        //取消按钮
        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    // The field is cleared after dismissal so a later dialog builder starts from a
                    // fresh reference.
                    refreshDialog = null;
                }
                // 关闭当前页面
                finish();
            }
        });
        // 刷新按钮
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // 刷新数据
                getTuiJianSettingData();
            }
        });
    }

    /**
     * Either opens messaging (false) or dials the poster (true). It first needs the server to
     * accept the current user, unless an earlier rejection left isDianHua set.
     */
    private void boDaDianHuaData(final boolean isBoDaDianHua) {
        if (isDianHua) {
            // A previous rejection is answered locally: the flag is cleared and the view scrolls
            // back to the top 300 ms later. The following tap runs the server check again.
            isDianHua = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    xqxq_scrollview.fullScroll(ScrollView.FOCUS_UP);
                }
            }, 300);
        } else {
            ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
            Map<String, String> map = new HashMap<>();
            map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
            // Only userid is sent; the server's success flag alone decides whether the contact
            // action goes ahead.
            Xutils.getInstance().post(Confing.isUploadShopUrl, map, new Xutils.XCallBack() {
                /**
                 * 成功状态回调
                 */
                @Override
                public void onBackSuccess(String result) {
                    TuiJianSetingModel tuiJianSetingModel = mGson.fromJson(result, TuiJianSetingModel.class);
                    if (tuiJianSetingModel.isSuccess()) {
                        ProgressDialogUtil.DisMisMessage();
                        if (xuQiuXiangQingModel == null || xuQiuXiangQingModel.getObj() == null) {
                            Toast.makeText(UIUtils.getContext(), "数据加载失败", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (isBoDaDianHua) {
                            // The server hides the number by putting the marker text "不公开" in the
                            // phone field. In that case only a toast is shown and no call intent
                            // is fired.
                            if (xuQiuXiangQingModel.getObj().getPhone().contains("不公开")) {
                                Toast.makeText(UIUtils.getContext(), "电话未公开", Toast.LENGTH_LONG).show();
                            } else {
                                // ACTION_CALL dials at once and requires the CALL_PHONE
                                // permission, so the grant is checked before startActivity.
                                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + xuQiuXiangQingModel.getObj().getPhone()));
                                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    // Without the grant, the user only sees a toast asking them to
                                    // enable it; no permission request is made, and the method
                                    // returns before dialing.
                                    Toast.makeText(UIUtils.getContext(), "请开启拨打电话权限", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                startActivity(intent);
                            }
                        } else {
                            // Opens the messaging screen with the need's id as fuWuId, the
                            // poster's name as dianPuName and typeId "1".
                            intent = new Intent(UIUtils.getContext(), TongXunActivity.class);
                            intent.putExtra("fuWuId", xuQiuXiangQingModel.getObj().getId());
                            intent.putExtra("dianPuName", xuQiuXiangQingModel.getObj().getUserName());
                            intent.putExtra("typeId", "1");
                            startActivity(intent);
                        }
                    } else {
                        ProgressDialogUtil.DisMisMessage();
                        // Any rejection sets the flag, so the very next contact tap scrolls to the
                        // top instead of asking the server again.
                        isDianHua = true;
                        // These three exact messages concern the identity-verification state. They
                        // scroll to the bottom of the page after 300 ms instead of showing the
                        // message; any other rejection message is shown as a toast.
                        if (tuiJianSetingModel.getMsg().equals("请先提交实名再进行示好") || tuiJianSetingModel.getMsg().equals("实名认证失败,请重新提交实名资料") || tuiJianSetingModel.getMsg().equals("实名认证中,请等待审核")) {
                            //滚动到底部
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    xqxq_scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            }, 300);
                        } else {
                            Toast.makeText(UIUtils.getContext(), tuiJianSetingModel.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                /**
                 * 失败状态回调
                 */
                @Override
                public void onBackError(String error) {
                    ProgressDialogUtil.DisMisMessage();
                    // A transport error leaves isDianHua untouched, so the next tap tries the
                    // server check again.
                    Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();

                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both flags are reset whenever the activity becomes visible again, for example after
        // returning from another screen, so a stale rejection does not swallow the next tap.
        isShiHaoKai = false;
        isDianHua = false;
    }
    /**
     * 跳转充值按钮
     */
    private void tiaoZhuanChongZhi(String msg, final String price) {
        View view = View.inflate(DingDanAndXuQiuXingQingActivity.this, R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(DingDanAndXuQiuXingQingActivity.this);
        builder.setView(view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null){
            refreshDialog.show();
        }

        // 显示内容
        TextView refresh_tv_content = (TextView) view.findViewById(R.id.refresh_tv_content);
        refresh_tv_content.setText(msg);
        //取消按钮
        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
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
        //确定按钮
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setText("确定");
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // The request starts only after the dialog reference has been dismissed and
                // cleared.
                tianJiaUbGouMaiData(price);
            }
        });
    }

    /**
     * 开启认证方式
     */

    private void kaiJieRengZhengFangShi() {
        // Offers two verification routes in a non-cancelable dialog. Unlike the other builders, it
        // sets the message text before create().
        View view = View.inflate(DingDanAndXuQiuXingQingActivity.this, R.layout.ren_zheng_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(DingDanAndXuQiuXingQingActivity.this);
        builder.setView(view);
        // 显示内容
        TextView refresh_tv_content = (TextView) view.findViewById(R.id.refresh_tv_content);
        refresh_tv_content.setText("示好需要先进行实名认证,是否进行实名认证?");
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

        //取消按钮
        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        //身份证按钮
        Button refresh_btn_shengFenZheng = (Button) view.findViewById(R.id.refresh_btn_shengFenZheng);
        refresh_btn_shengFenZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // 跳转身份证认证页面
                Intent intent = new Intent(UIUtils.getContext(), ShiMingRenZhengActivity.class);
                intent.putExtra("isZhiFuBoTongGuoRenZheng", "0");
                startActivity(intent);
            }

        });
        // 支付宝认证按钮
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                //跳转到支付宝认证界面
                Intent intent = new Intent(UIUtils.getContext(), ZhiFuBaoRenZhengActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 需求购买方式
     */

    private void tianJiaUbGouMaiData(final String price) {
        // Posts the purchase with no progress dialog. The only feedback is a toast when it
        // succeeds, is rejected or hits a transport error.
        Map<String, String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("infoid", infoid); // 需求ID
        params.put("price", price); // 购买金额
        // The greeting is "您好!" followed by the "kaiDianDiZhiPre" preference, the stored user name
        // and "已对您示好". A missing preference adds an empty string, so the greeting is never null.
        params.put("greetings", "您好!" + PrefUtils.getString("kaiDianDiZhiPre", "") + PrefUtils.getString(Confing.userNamePre, "") + "已对您示好"); // 问候语
        Xutils.getInstance().post(Confing.kaBaoAndUBi, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                TuiJianSetingModel setingModel = mGson.fromJson(result, TuiJianSetingModel.class);
                // Success shows a fixed text; rejection shows the server's message unchanged.
                if (setingModel.isSuccess()) {
                    // 显示成功结果
                    Toast.makeText(UIUtils.getContext(), "示好成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UIUtils.getContext(), setingModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            /**
             * 失败状态回调
             */
            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * U币充值
     */
    private void uBChongZhi() {
        // Non-cancelable prompt about a low U-coin balance. Cancel only closes it; the other
        // button, relabelled "充值", opens UBiChongZhiActivity.
        View view = View.inflate(DingDanAndXuQiuXingQingActivity.this,
                R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(DingDanAndXuQiuXingQingActivity.this);
        builder.setView(view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null){
            refreshDialog.show();
        }
        // 显示内容
        TextView refresh_tv_content = (TextView) view.findViewById(R.id.refresh_tv_content);
        refresh_tv_content.setText("U币余额不足,是否充值?");

        //取消按钮
        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
        // The shared layout's button texts are overwritten here, so the same layout serves several
        // prompts.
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
        // 充值按钮
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setText("充值");
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // 跳转U币充值页面
                Intent intent = new Intent(DingDanAndXuQiuXingQingActivity.this, UBiChongZhiActivity.class);
                startActivity(intent);
            }
        });
    }

    /****
     * 卡包额度上限不足
     */
    private void maiKaLayout() {
        // Same layout and flow as uBChongZhi, with different text. Its "购卡" button also opens
        // UBiChongZhiActivity.
        View view = View.inflate(DingDanAndXuQiuXingQingActivity.this,
                R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(DingDanAndXuQiuXingQingActivity.this);
        builder.setView(view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null){
            refreshDialog.show();
        }
        // 显示内容
        TextView refresh_tv_content = (TextView) view.findViewById(R.id.refresh_tv_content);
        refresh_tv_content.setText("现有卡包额度上限不足,是否购买新的卡包?");

        //取消按钮
        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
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
        // 购买卡包按钮
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setText("购卡");
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // 跳转U币充值页面
                Intent intent = new Intent(DingDanAndXuQiuXingQingActivity.this, UBiChongZhiActivity.class);
                startActivity(intent);
            }
        });
    }

}
