/*
 * Shows the user's company verification status and lets them open the business licence and
 * corporate account screens. onCreateView inflates the layout and wires four click targets: two
 * buttons open the detail screens for materials already submitted, and two text entries open the
 * submission screens, guarded by the status model. Each onStart posts the stored user id to the
 * status endpoint. The parsed reply is kept in woDeRenZhengModel, which the click handlers read
 * later. A failed or unsuccessful reply opens a non-cancelable dialog that either closes the host
 * activity or runs the request again.
 */
package com.talvaro.yl.My.woDeRenZheng;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talvaro.yl.DuiGongZhangHuRenZhengActivity;
import com.talvaro.yl.DuiGongZhaoHaoXinXiActivity;
import com.talvaro.yl.Model.F5Model.WoDeRenZhengModel;
import com.talvaro.yl.R;
import com.talvaro.yl.YingYeZhiZhaoRenZhengActivity;
import com.talvaro.yl.YingYeZhiZhaoXinXiActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 *我的认证 企业认证页
 */

public class QiYeRenZhengFragment extends Fragment {

    private LinearLayout qyrz_ll_renZhengZiLiao; //认证资料显示LL
    private Button qyrz_btn_yyzz_ziLiao;  //营业执照资料按钮
    private Button qyrz_btn_dgzh_ziLiao;//对公账号资料按钮
    private TextView qyrz_tv_shiBaiYuanYing;// 审核失败原因显示 TV
    private ImageView qyrz_img_type;// 显示认证状态 图片 显示 审核中 通过 等等
    private LinearLayout qyrz_ll_zhiShi;//认证资料获取时的加载提示 显示 隐藏 LL
    /**
     * Stays null until the first reply arrives, so taps on the two submission entries do nothing
     * before then. Each reply replaces it, including one whose isSuccess is false.
     */
    private WoDeRenZhengModel woDeRenZhengModel;//获取认证所需的模型对象
    private Gson mGson;//解析JSON 对象

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mGson = new Gson();

        View view = View.inflate(getActivity(), R.layout.qiyerenzheng_view, null);


        qyrz_img_type = (ImageView) view.findViewById(R.id.qyrz_img_type);  //显示认证状态 图片 显示 审核中 通过 等等
        qyrz_ll_zhiShi = (LinearLayout) view.findViewById(R.id.qyrz_ll_zhiShi);//认证资料获取时的加载提示 显示 隐藏 LL

        qyrz_tv_shiBaiYuanYing = (TextView) view.findViewById(R.id.qyrz_tv_shiBaiYuanYing); //审核失败原因显示
        // Hidden until a reply reports a rejected company verification, which shows it with the
        // reason text.
        qyrz_tv_shiBaiYuanYing.setVisibility(View.GONE);

        qyrz_ll_renZhengZiLiao = (LinearLayout) view.findViewById(R.id.qyrz_ll_renZhengZiLiao);//认证资料显示LL
        // Hidden at first. getRenZhengTyoe shows it only when personal verification has passed and
        // the company status is in review or verified.
        qyrz_ll_renZhengZiLiao.setVisibility(View.GONE);

        qyrz_btn_yyzz_ziLiao = (Button) view.findViewById(R.id.qyrz_btn_yyzz_ziLiao); //营业执照资料按钮
        qyrz_btn_yyzz_ziLiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), YingYeZhiZhaoXinXiActivity.class);
                startActivity(intent);
            }
        });

        qyrz_btn_dgzh_ziLiao = (Button) view.findViewById(R.id.qyrz_btn_dgzh_ziLiao);//对公账号资料按钮
        qyrz_btn_dgzh_ziLiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DuiGongZhaoHaoXinXiActivity.class);
                startActivity(intent);
            }
        });
        TextView qyrz_tv_yingYeZhiZhao  =(TextView)view.findViewById(R.id.qyrz_tv_yingYeZhiZhao); //营业执照
        qyrz_tv_yingYeZhiZhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap before the status request returns is ignored without any message.
                if(woDeRenZhengModel != null){

                    // Entry is allowed only when msg is "企业未认证" or "个人认证已通过" and msg1 is not
                    // "个人认证不通过". For example, msg "个人未认证" shows the toast asking for personal
                    // materials first.
                    if((woDeRenZhengModel.getMsg().equals("企业未认证")
                            || woDeRenZhengModel.getMsg().equals("个人认证已通过"))
                            && !woDeRenZhengModel.getMsg1().equals("个人认证不通过")){

                        // msg3 "1" or "3" counts as licence materials already submitted, matching
                        // the licence button shown in getRenZhengTyoe. A rejected company status
                        // bypasses this toast so the user can resubmit. Both inner branches open
                        // the same screen, so any other msg3 value, empty included, leads to
                        // submission.
                        if((woDeRenZhengModel.getMsg3().equals("1")
                                || woDeRenZhengModel.getMsg3().equals("3"))
                                && !woDeRenZhengModel.getMsg1().equals("企业认证不通过")){
                            Toast.makeText(UIUtils.getContext(),"营业执照资料已提交,请点击 营业执照资料查看  查看提交的资料",Toast.LENGTH_LONG).show();
                        }else {
                            if(!TextUtils.isEmpty(woDeRenZhengModel.getMsg3())
                                    && !woDeRenZhengModel.getMsg1().equals("企业认证不通过")){
                                Intent intent = new Intent(getActivity(), YingYeZhiZhaoRenZhengActivity.class);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(getActivity(), YingYeZhiZhaoRenZhengActivity.class);
                                startActivity(intent);
                            }

                        }

                    }else {
                        Toast.makeText(getActivity(),"请先提交个人认证资料",Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        TextView qyrz_tv_duiGongZhangHu = (TextView) view.findViewById(R.id.qyrz_tv_duiGongZhangHu); //对公账号
        qyrz_tv_duiGongZhangHu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(woDeRenZhengModel != null){

                    if((woDeRenZhengModel.getMsg().equals("企业未认证")
                            || woDeRenZhengModel.getMsg().equals("个人认证已通过"))
                            && !woDeRenZhengModel.getMsg1().equals("个人认证不通过")){

                        // Same gate as the licence entry, but here msg3 "2" or "3" counts as
                        // corporate account materials already submitted. In every other allowed
                        // case the account submission screen opens.
                        if((woDeRenZhengModel.getMsg3().equals("2")
                                || woDeRenZhengModel.getMsg3().equals("3"))
                                && !woDeRenZhengModel.getMsg1().equals("企业认证不通过")){
                            Toast.makeText(UIUtils.getContext(),"对公账号资料已提交,请点击 对公账号资料查看  查看提交的资料",Toast.LENGTH_LONG).show();
                        }else {
                            if(!TextUtils.isEmpty(woDeRenZhengModel.getMsg3())
                                    && !woDeRenZhengModel.getMsg1().equals("企业认证不通过")){
                                Intent intent = new Intent(getActivity(), DuiGongZhangHuRenZhengActivity.class);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(getActivity(), DuiGongZhangHuRenZhengActivity.class);
                                startActivity(intent);
                            }

                        }

                    }else {
                        Toast.makeText(getActivity(),"请先提交个人认证资料",Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first. Returning from a submission or detail screen
        // therefore fetches the status again and redraws the image and buttons.
        getRenZhengTyoe();

    }

    /*
    * 获取认证状态  个人 企业
    * */
    private void  getRenZhengTyoe(){

        // Shows the loading hint. Both callbacks hide it again, except when they return early
        // because the fragment has lost its activity.
        qyrz_ll_zhiShi.setVisibility(View.VISIBLE);

        //获取认证类型
        Map<String,String> maps= new HashMap<>();
        // Sends an empty user id when none has been stored in preferences.
        maps.put("userid", PrefUtils.getString(Confing.userIDPre,""));

        Xutils.getInstance().post(Confing.woDeRenZhengTypeUrl, maps, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String reslut) {
                // The reply can arrive after the fragment has left its activity. Returning early
                // keeps Glide and the Toast from running without a context.
                if (getActivity() == null) {
                    return;
                }

                // Stored before isSuccess is checked, so the click handlers also see the contents
                // of a failed reply.
                woDeRenZhengModel = mGson.fromJson(reslut,WoDeRenZhengModel.class);

                if(woDeRenZhengModel.isSuccess()){
                    // The status image depends on msg, and then on msg1 when personal verification
                    // has passed: in review, verified, or rejected with msg2 as the reason. Any
                    // other msg or msg1 value leaves the image and the materials area as they
                    // were.
                    if(woDeRenZhengModel.getMsg().equals("个人未认证")){
                        qyrz_ll_renZhengZiLiao.setVisibility(View.GONE);
                        qyrz_tv_shiBaiYuanYing.setVisibility(View.GONE);
                        Glide.with(getActivity()).load(R.drawable.ty_weirenzheng).into(qyrz_img_type);


                    }else if(woDeRenZhengModel.getMsg().equals("个人认证已通过")) {
                        if (woDeRenZhengModel.getMsg1().equals("企业认证中")){
                            qyrz_ll_renZhengZiLiao.setVisibility(View.VISIBLE);
                            qyrz_tv_shiBaiYuanYing.setVisibility(View.GONE);
                            Glide.with(getActivity()).load(R.drawable.ty_shenhezhong).into(qyrz_img_type);

                        }else if (woDeRenZhengModel.getMsg1().equals("企业已认证")){
                            qyrz_ll_renZhengZiLiao.setVisibility(View.VISIBLE);
                            qyrz_tv_shiBaiYuanYing.setVisibility(View.GONE);
                            Glide.with(getActivity()).load(R.drawable.ty_yirenzheng).into(qyrz_img_type);

                        }else if (woDeRenZhengModel.getMsg1().equals("企业认证不通过")){
                            qyrz_ll_renZhengZiLiao.setVisibility(View.GONE);
                            Glide.with(getActivity()).load(R.drawable.ty_shenheshibai).into(qyrz_img_type);
                            qyrz_tv_shiBaiYuanYing.setVisibility(View.VISIBLE);
                            qyrz_tv_shiBaiYuanYing.setText("失败原因 : "+woDeRenZhengModel.getMsg2());
                        }
                    }

                    //审核不通过时不更新营业执照和对公账号按钮

                    if(!woDeRenZhengModel.getMsg1().equals("企业认证不通过")){
                        // msg3 "1" shows only the licence button, "2" only the account button, and
                        // "3" both. Any other value leaves both buttons at their existing
                        // visibility, which onCreateView never sets, so the layout's own setting
                        // holds until a matching reply.
                        if(woDeRenZhengModel.getMsg3().equals("1")){
                            qyrz_btn_dgzh_ziLiao.setVisibility(View.GONE);
                            qyrz_btn_yyzz_ziLiao.setVisibility(View.VISIBLE);

                        }else if(woDeRenZhengModel.getMsg3().equals("2")){
                            qyrz_btn_dgzh_ziLiao.setVisibility(View.VISIBLE);
                            qyrz_btn_yyzz_ziLiao.setVisibility(View.GONE);
                        }else if(woDeRenZhengModel.getMsg3().equals("3")){
                            qyrz_btn_dgzh_ziLiao.setVisibility(View.VISIBLE);
                            qyrz_btn_yyzz_ziLiao.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    // The server's msg is shown as the error text, and the reload dialog offers a
                    // retry. The loading hint below is still hidden.
                    Toast.makeText(getActivity(), woDeRenZhengModel.getMsg(), Toast.LENGTH_LONG).show();
                    showRefreshInterDataView();
                }
                qyrz_ll_zhiShi.setVisibility(View.GONE);
            }

            @Override
            public void onBackError(String errorMes) {
                if (getActivity() == null) {
                    return;
                }
                // Hidden before the dialog appears so the loading hint is not left showing behind
                // it.
                qyrz_ll_zhiShi.setVisibility(View.GONE);
                Toast.makeText(getActivity(),"错误="+errorMes,Toast.LENGTH_LONG).show();
                showRefreshInterDataView();
            }
        });
    }

    /**
     * Holds the current reload dialog. It is cleared to null when either dialog button closes it.
     */
    private Dialog refreshDialog;
    /*
  * 展示重新加载数据的对话框
  * */
    private void showRefreshInterDataView() {

        View view = View.inflate(getActivity(), R.layout.refresh_data_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // Closes a dialog left from an earlier failure so repeated failures do not stack dialogs
        // on screen.
        if (refreshDialog != null && refreshDialog.isShowing()) {
            refreshDialog.dismiss();
        }
        refreshDialog = builder.create();
        // Back and outside taps cannot close it, so the user must pick one of the two buttons.
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

        view.findViewById(R.id.refresh_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // Leaving closes the whole host activity, not just this fragment.
                getActivity().finish();

            }
        });

        view.findViewById(R.id.refresh_btn_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reloads only while the dialog is still showing, and the field is cleared first.
                // If the new request fails too, a fresh dialog is created.
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                    getRenZhengTyoe();
                }
            }
        });
    }

}
