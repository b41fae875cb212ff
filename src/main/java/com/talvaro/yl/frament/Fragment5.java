/*
 * Shows the signed-in user's profile summary (avatar, nickname, verification label, a credit
 * figure and today's earnings) and sends taps on its tiles to other screens. Whether the user
 * counts as logged in depends only on whether the user id string stored in PrefUtils is non-empty.
 * onStart, onHiddenChanged (when shown) and onActivityResult each re-check that id and then either
 * call geRenInfoData to fetch the profile or reset the views to placeholder text. Those callbacks
 * write to view fields that initView assigns, so initView must run first. The profile fetch also
 * copies several server flags into preferences.
 */
package com.talvaro.yl.frament;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.GeRenZhongXinActivity;
import com.talvaro.yl.GouKaJuanActivity;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.Model.F5Model.GeRenZhongXinModel;
import com.talvaro.yl.R;
import com.talvaro.yl.SetActivity;
import com.talvaro.yl.WoDeZiChanActivity;
import com.talvaro.yl.ZhiFuBaoRenZhengActivity;
import com.talvaro.yl.f1Fragment.GeRenHongBaoLingQuFaFangActivity;
import com.talvaro.yl.f2Fragment.JiFenDuiHuanActivity;
import com.talvaro.yl.f5Fragment.LiShiJiLuActivity;
import com.talvaro.yl.f5Fragment.ShouCangLiShiJiLuActivity;
import com.talvaro.yl.f5Fragment.User_infoActivity;
import com.talvaro.yl.f5Fragment.YaoQingHaoYouBastActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的界面的Fragment
 */
public class Fragment5 extends BaseFragment implements View.OnClickListener{
    /**
     * Each click case overwrites this before calling startActivity, so it carries nothing from one
     * click to the next.
     */
    private Intent intent;

    private TextView f5_tv_wodezichan;
    private TextView user_tv_jinRiShouYi;//今日收益
    private TextView f5_tv_niCheng;
    private TextView user_tv_shiFouRenZheng;
    private SimpleDraweeView f5_iv_touxiang;
    private LinearLayout f5_tv_ziyingdianpu;
    private FrameLayout f5_tv_fabuguanli;
    private TextView user_tv_xingYong;
    /**
     * The login prompt built in longinMessageData; either of its buttons sets this back to null,
     * so a non-null value means the last prompt was not closed by a button.
     */
    private Dialog refreshDialog;
    /**
     * Created in initView and used by the geRenInfoData success callback, so initView must have
     * run before any fetch completes.
     */
    private Gson mGson;
    /**
     * Holds the raw isMp value from the latest successful profile response, and stays "0" until
     * one arrives.
     */
    private String kaiDianType = "0";
    private ImageView ce_img;

    private boolean isMingPianSet = true;

    // 格式化数字
    DecimalFormat df = new DecimalFormat("0.00");// 保留两位小数
    /**
     * Pattern "0.##" drops trailing zeros, for example 3.50 becomes "3.5" and 3.00 becomes "3".
     */
    DecimalFormat dff = new DecimalFormat("0.##");// 只要小数点后不是0 就会显示出来 如果小数点后是0 就不会显示出来

    @Override
    public View initView() {
        mGson = new Gson();
        View fragment5View = UIUtils.inflate(R.layout.activity_fragment5);

        f5_iv_touxiang = (SimpleDraweeView) fragment5View.findViewById(R.id.f5_iv_touxiang);
        f5_iv_touxiang.setOnClickListener(this);

        f5_tv_fabuguanli =(FrameLayout) fragment5View.findViewById(R.id.f5_tv_fabuguanli);
        f5_tv_fabuguanli.setOnClickListener(this);

        f5_tv_niCheng = (TextView) fragment5View.findViewById(R.id.f5_tv_niCheng);
        user_tv_xingYong = (TextView) fragment5View.findViewById(R.id.user_tv_xingYong);

        LinearLayout f5_ll_set = (LinearLayout) fragment5View.findViewById(R.id.f5_ll_set);
        f5_ll_set.setOnClickListener(this);

        LinearLayout f5_ll_gouKaQuan = (LinearLayout) fragment5View.findViewById(R.id.f5_ll_gouKaQuan);
        f5_ll_gouKaQuan.setOnClickListener(this);

        LinearLayout f5_tv_woChaKanDe= (LinearLayout) fragment5View.findViewById(R.id.f5_tv_woChaKanDe);
        f5_tv_woChaKanDe.setOnClickListener(this);
        LinearLayout f5_ll_youQingHaoYou= (LinearLayout) fragment5View.findViewById(R.id.f5_ll_youQingHaoYou);
        f5_ll_youQingHaoYou.setOnClickListener(this);
        LinearLayout user_tv_jiangTouSheZhi= (LinearLayout) fragment5View.findViewById(R.id.user_tv_jiangTouSheZhi);
        user_tv_jiangTouSheZhi.setOnClickListener(this);

        LinearLayout f5_ll_woDeZiChang= (LinearLayout) fragment5View.findViewById(R.id.f5_ll_woDeZiChang);
        f5_ll_woDeZiChang.setOnClickListener(this);
        LinearLayout f5_ll_jiFengDuiHuan= (LinearLayout) fragment5View.findViewById(R.id.f5_ll_jiFengDuiHuan);

        f5_ll_jiFengDuiHuan.setOnClickListener(this);

        LinearLayout f5_tv_woDeShouCang= (LinearLayout) fragment5View.findViewById(R.id.f5_tv_woDeShouCang);
        f5_tv_woDeShouCang.setOnClickListener(this);
        LinearLayout f5_ll_hongBaoMingXi = (LinearLayout) fragment5View.findViewById(R.id.f5_ll_hongBaoMingXi);

        f5_ll_hongBaoMingXi.setOnClickListener(this);
        // The verification label is itself tappable; onClick decides what to do from the text it
        // shows.
        user_tv_shiFouRenZheng = (TextView) fragment5View.findViewById(R.id.user_tv_shiFouRenZheng);
        user_tv_shiFouRenZheng.setOnClickListener(this);

        //今日收益
        user_tv_jinRiShouYi = (TextView) fragment5View.findViewById(R.id.user_tv_jinRiShouYi);

        return fragment5View;
    }

    @Override
    public void initData() {


    }

    @Override
    public void onClick(View v) {
        // Every case except the verification label first checks the stored user id and shows the
        // login prompt instead of navigating when the id is empty.
        switch (v.getId()) {
            case R.id.f5_iv_touxiang:// 头像
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //判断有没有UserID
                    longinMessageData();
                } else {
                    intent = new Intent(getActivity(), GeRenZhongXinActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.f5_tv_fabuguanli:// 发布服务

                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //判断有没有UserID
                    longinMessageData();
                } else {
                    intent = new Intent(getActivity(), User_infoActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.f5_ll_gouKaQuan:// 购物券
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //判断有没有UserID
                    longinMessageData();
                } else {
                    intent = new Intent(getActivity(), GouKaJuanActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.f5_tv_woDeShouCang:// 我的收藏
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //判断有没有UserID
                    longinMessageData();
                } else {
                    intent = new Intent(getActivity(), ShouCangLiShiJiLuActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.f5_ll_jiFengDuiHuan:// 积分兑换
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //判断有没有UserID
                    longinMessageData();
                } else {
                    intent = new Intent(getActivity(), JiFenDuiHuanActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.f5_tv_woChaKanDe:// 我查看的
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //判断有没有UserID
                    longinMessageData();
                } else {
                    intent = new Intent(getActivity(), LiShiJiLuActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.f5_ll_hongBaoMingXi:// 红包明细
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //判断有没有UserID
                    longinMessageData();
                } else {
                    intent = new Intent(getActivity(), GeRenHongBaoLingQuFaFangActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.f5_ll_youQingHaoYou:// 邀请好友
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //判断有没有UserID
                    longinMessageData();
                } else {
                    intent = new Intent(getActivity(), YaoQingHaoYouBastActivity.class);
                    startActivity(intent);
                }
                break;
            // Opens the same personal-center screen as the avatar tap.
            case R.id.user_tv_jiangTouSheZhi:// 头像
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //判断有没有UserID
                    longinMessageData();
                } else {
                    intent = new Intent(getActivity(), GeRenZhongXinActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.f5_ll_woDeZiChang:// 我的资产
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //判断有没有UserID
                    longinMessageData();
                } else {
                    intent = new Intent(getActivity(), WoDeZiChanActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.user_tv_shiFouRenZheng:// 是否认证
                // The action depends on the displayed text, which geRenInfoData fills from the
                // response's sm field. Only the exact text "未认证" opens the verification screen.
                // This case has no login check, but when logged out the label reads "--", so
                // nothing opens.
                String Yi_ren_zheng = user_tv_shiFouRenZheng.getText().toString().trim();
                if (Yi_ren_zheng.equals("未认证")) {
                    intent = new Intent(getActivity(), ZhiFuBaoRenZhengActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.f5_ll_set:// 设置
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //判断有没有UserID
                    longinMessageData();
                } else {
                    intent = new Intent(getActivity(), SetActivity.class);
                    // Request code 1234 is matched in onActivityResult, which refreshes only when
                    // settings returns result code 6663.
                    startActivityForResult(intent, 1234);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 未登录时弹出登录提示对话框
     */
    private void longinMessageData() {
        // Each call builds a new dialog from a custom layout and replaces the refreshDialog
        // reference. setCancelable(false) means only the two buttons close it.
        View v = View.inflate(getActivity(), R.layout.login_message_layout, null);
        Button btnCancel = (Button) v.findViewById(R.id.refresh_btn_back);
        Button btnCommit = (Button) v.findViewById(R.id.refresh_btn_load);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        // The dialog was just created and is not yet showing, so this shows it.
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss and then clear the field, so the next prompt starts from a new dialog.
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // 这里需要返回 true false 状态 判断是否 登录为成功
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // Request code 3333 is matched in onActivityResult, which fetches the profile if
                // the login screen stored a user id.
                startActivityForResult(intent, 3333);
            }
        });
    }


    // 在 onStart()之后，onResume()之前被调用。
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code from the login screen is not checked; the stored id alone decides
        // between refreshing and resetting.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3333) {// 登录页返回
            // 在这里处理activity的返回结果
            if (!TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {

                geRenInfoData();//个人中心的数据接口
            } else {
                // Logged-out reset: an empty URI clears the avatar, the labels show placeholders
                // and earnings show "0.00" without the prefix added after a fetch. The same reset
                // appears in onStart and onHiddenChanged.
                f5_iv_touxiang.setImageURI("");
                f5_tv_niCheng.setText("未登录");
                user_tv_shiFouRenZheng.setText("--");
                user_tv_xingYong.setText("--");
                user_tv_jinRiShouYi.setText("0.00");
            }
        } else if (requestCode == 1234 && resultCode == 6663) {//设置点击退出登录
            if (!TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                geRenInfoData();//个人中心的数据接口
            } else {
                f5_iv_touxiang.setImageURI("");
                f5_tv_niCheng.setText("未登录");
                user_tv_shiFouRenZheng.setText("--");
                user_tv_xingYong.setText("--");
                user_tv_jinRiShouYi.setText("0.00");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {

            geRenInfoData();//个人中心的数据接口
        } else {
            f5_iv_touxiang.setImageURI("");
            f5_tv_niCheng.setText("未登录");
            user_tv_shiFouRenZheng.setText("--");
            user_tv_xingYong.setText("--");
            user_tv_jinRiShouYi.setText("0.00");

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {// 在fragment的Show、Hide状态发生改变时回调的方法。
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {

                geRenInfoData();//个人中心的数据接口
            } else {
                f5_iv_touxiang.setImageURI("");
                f5_tv_niCheng.setText("未登录");
                user_tv_shiFouRenZheng.setText("--");
                user_tv_xingYong.setText("--");
                user_tv_jinRiShouYi.setText("0.00");
            }
        }

    }

    /**
     * Posts the stored user id under the key "userid" to the profile endpoint. On success it
     * parses the JSON into GeRenZhongXinModel, writes flags to preferences and then fills the
     * views. The error callback is empty, so a failed request leaves the previous view contents in
     * place.
     */
    private void geRenInfoData() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.geRenZhongXinDataUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Dismissed here even though this method does not open a progress dialog, so any
                // one already open is closed once the response arrives.
                ProgressDialogUtil.DisMisMessage();
                GeRenZhongXinModel reginBean = mGson.fromJson(result, GeRenZhongXinModel.class);
                if (reginBean.isSuccess()) {

                    // The credit label is set to the fixed text "0.5" whatever the response
                    // contains.
                    user_tv_xingYong.setText(0.5 + "");

                    // isMp "1" stores "0" in the publish-type preference and "2" stores "1"; any
                    // other value leaves the earlier preference as it was.
                    kaiDianType = reginBean.getObj().getIsMp();
                    if (reginBean.getObj().getIsMp().equals("1")) {
                        PrefUtils.setString(Confing.faBuFuWuTypePre, "0");
                    } else if (reginBean.getObj().getIsMp().equals("2")) {
                        PrefUtils.setString(Confing.faBuFuWuTypePre, "1");
                    }
                    // zch and companyName are written only when non-null, so an absent field keeps
                    // the previously stored value. isStoreAdmin and isInvitation are written
                    // unconditionally.
                    if (reginBean.getObj().getZch() != null) {
                        PrefUtils.setString(Confing.gongSiShangHuHaoPre, reginBean.getObj().getZch());
                    }
                    PrefUtils.setString(Confing.isBangDingShangHuPre, reginBean.getObj().getIsStoreAdmin());
                    PrefUtils.setString(Confing.yaoQingBangDingPre, reginBean.getObj().getIsInvitation());
                    if (reginBean.getObj().getCompanyName() != null) {
                        PrefUtils.setString(Confing.gongSiMingChengPre, reginBean.getObj().getCompanyName());
                    }

                    // The URL is built by string concatenation: image base, then userIcon plus
                    // suffix. For example, icon "u/1" gives base + "u/1" + suffix.
                    f5_iv_touxiang.setImageURI(Confing.youLianImageUrl + Uri.parse(reginBean.getObj().getUserIcon() + Confing.imageHouZhui));

                    f5_tv_niCheng.setText(reginBean.getObj().getUserName());
                    user_tv_shiFouRenZheng.setText(reginBean.getObj().getSm());
                    // Expects a numeric string: Double.valueOf parses it, for example "12.5"
                    // becomes "今日收益: 12.50", and a non-numeric value makes it throw
                    // NumberFormatException.
                    user_tv_jinRiShouYi.setText("今日收益: "+df.format(Double.valueOf(reginBean.getObj().getDayshouyi())));

                }
            }

            @Override
            public void onBackError(String result) {

            }
        });
    }
}
