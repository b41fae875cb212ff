/*
 * Shows the current user's verification status. On every onStart it posts the stored user id to a
 * status endpoint, parses the JSON reply into a model field and sets an icon, the materials
 * section and the failure-reason text from its msg and msg1 values. The same model field steers
 * taps on the ID text view: some states open the real-name verification screen, others only show a
 * toast. A failed reply or a network error opens a dialog that cannot be cancelled, whose buttons
 * either close the host activity or send the request again.
 */
package com.talvaro.yl.My.woDeRenZheng;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.talvaro.yl.Model.F5Model.WoDeRenZhengModel;
import com.talvaro.yl.R;
import com.talvaro.yl.ShengFenZhengXinXiActivity;
import com.talvaro.yl.ShiMingRenZhengActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class WodeRenZhengFragment extends Fragment {
    private AlertDialog alertDialog;
    private Gson mGson;
    /**
     * Latest parsed status reply. It is null until the first response arrives, so taps before then
     * are ignored.
     */
    private WoDeRenZhengModel woDeRenZhengModel;
    /**
     * Loading indicator. Each request shows it, and it is hidden again after a handled reply or
     * error.
     */
    private LinearLayout wdrz_ll_zhiShi;
    private ImageView wdrz_img_type;
    private TextView wdrz_tv_shiBaiYuanYing;
    private LinearLayout wdrz_ll_renZhengZiLiao;
    private TextView tv_sfz;
    /**
     * Retry dialog most recently built. Its own buttons set this back to null when they dismiss
     * it.
     */
    private AlertDialog refreshDialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mGson = new Gson();
        View view = View.inflate(getActivity() , R.layout.woderenzheng_view , null);
        tv_sfz = (TextView) view.findViewById(R.id.wdrz_tv_sfz);
        wdrz_img_type = (ImageView) view.findViewById(R.id.wdrz_img_type);
        wdrz_tv_shiBaiYuanYing = (TextView) view.findViewById(R.id.wdrz_tv_shiBaiYuanYing);
        // The failure-reason text and the materials section start hidden. Only some reply branches
        // make them visible.
        wdrz_tv_shiBaiYuanYing.setVisibility(View.GONE);
        tv_sfz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (woDeRenZhengModel == null) {
                    return;
                }else if (woDeRenZhengModel.getMsg().equals("个人未认证") ||woDeRenZhengModel.getMsg().equals("未提交认证")) {
                    Intent intent = new Intent(getActivity() , ShiMingRenZhengActivity.class);
                    intent.putExtra("isZhiFuBoTongGuoRenZheng" , "0");
                    startActivity(intent);
                }else if (woDeRenZhengModel.getMsg().equals("企业未认证")) {
                    // In this msg state, msg1 holds the personal sub-state. Only the failed
                    // sub-state reopens verification; the other two only point the user to the
                    // view button.
                    if (woDeRenZhengModel.getMsg1().equals("个人认证中")) {
                        Toast.makeText(getActivity(),"正在认证中,查看资料请点击 查看",Toast.LENGTH_LONG).show();
                    }else if (woDeRenZhengModel.getMsg1().equals("个人已认证")) {
                        Toast.makeText(getActivity(),"个人认证通过,查看资料请点击 查看",Toast.LENGTH_LONG).show();
                    }else if (woDeRenZhengModel.getMsg1().equals("个人认证不通过")) {
                        Intent intent = new Intent(getActivity() , ShiMingRenZhengActivity.class);
                        intent.putExtra("isZhiFuBoTongGuoRenZheng" , "0");
                        startActivity(intent);
                    }
                }else if (woDeRenZhengModel.getMsg().equals("个人认证已通过")) {
                    Toast.makeText(getActivity(),"个人认证通过,查看资料请点击 查看",Toast.LENGTH_LONG).show();
                }
            }
        });


        wdrz_ll_zhiShi = (LinearLayout) view.findViewById(R.id.wdrz_ll_zhiShi);
        wdrz_ll_renZhengZiLiao = (LinearLayout) view.findViewById(R.id.wdrz_ll_renZhengZiLiao);
        wdrz_ll_renZhengZiLiao.setVisibility(View.GONE);

        Button wdrz_btn_chaKan = (Button) view.findViewById(R.id.wdrz_btn_chaKan);
        wdrz_btn_chaKan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ID information screen with no extras.
                Intent intent = new Intent(getActivity() , ShengFenZhengXinXiActivity.class);
                startActivity(intent);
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
        // Because this runs on every onStart, coming back from the verification screen fetches the
        // status again.
        getRenZhengTyoe();
    }

    private void getRenZhengTyoe() {
        wdrz_ll_zhiShi.setVisibility(View.VISIBLE);
        Map<String,String> parmas = new HashMap<>();
        // Uses the user id saved in preferences, or an empty string if none is saved.
        parmas.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.woDeRenZhengTypeUrl,parmas, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The reply can arrive after the fragment has left its activity. Glide and Toast
                // need the activity, so the callback stops here.
                if (getActivity() == null) {
                    return;
                }
                // Stored in the field so the tap handler always sees the newest status.
                woDeRenZhengModel = mGson.fromJson(result,WoDeRenZhengModel.class);
                // Example: success with msg "企业未认证", msg1 "个人认证不通过" and msg2 "X" loads the failure
                // drawable, hides the materials section and shows "失败原因 : X". A msg that matches
                // no branch leaves the current icon and sections unchanged.
                if (woDeRenZhengModel.isSuccess()) {
                    if (woDeRenZhengModel.getMsg().equals("个人未认证")) {
                        Glide.with(getActivity()).load(R.drawable.ty_weirenzheng).into(wdrz_img_type);
                        wdrz_ll_renZhengZiLiao.setVisibility(View.GONE);
                        wdrz_tv_shiBaiYuanYing.setVisibility(View.GONE);
                    }else if (woDeRenZhengModel.getMsg().equals("企业未认证")) {
                        if (woDeRenZhengModel.getMsg1().equals("个人认证中")) {
                            Glide.with(getActivity()).load(R.drawable.ty_shenhezhong).into(wdrz_img_type);
                            wdrz_ll_renZhengZiLiao.setVisibility(View.VISIBLE);
                            wdrz_tv_shiBaiYuanYing.setVisibility(View.GONE);
                        }else if (woDeRenZhengModel.getMsg1().equals("个人已认证")) {
                            Glide.with(getActivity()).load(R.drawable.ty_yirenzheng).into(wdrz_img_type);
                            wdrz_ll_renZhengZiLiao.setVisibility(View.VISIBLE);
                            wdrz_tv_shiBaiYuanYing.setVisibility(View.GONE);
                        }else if (woDeRenZhengModel.getMsg1().equals("个人认证不通过")) {
                            Glide.with(getActivity()).load(R.drawable.ty_shenheshibai).into(wdrz_img_type);
                            wdrz_ll_renZhengZiLiao.setVisibility(View.GONE);
                            wdrz_tv_shiBaiYuanYing.setVisibility(View.VISIBLE);
                            wdrz_tv_shiBaiYuanYing.setText("失败原因 : " + woDeRenZhengModel.getMsg2());
                        }
                    }else if (woDeRenZhengModel.getMsg().equals("个人认证已通过")) {
                        Glide.with(getActivity()).load(R.drawable.ty_yirenzheng).into(wdrz_img_type);
                        wdrz_ll_renZhengZiLiao.setVisibility(View.VISIBLE);
                        wdrz_tv_shiBaiYuanYing.setVisibility(View.GONE);
                    }
                }else{
                    // On an unsuccessful reply, msg carries the message, and the toast shows it
                    // before the retry dialog opens.
                    Toast.makeText(getActivity(),woDeRenZhengModel.getMsg(),Toast.LENGTH_LONG).show();
                    showRefreshInterDataView();
                }

                // Runs after both the success and failure branches, so the indicator is hidden
                // either way.
                wdrz_ll_zhiShi.setVisibility(View.GONE);
            }

            @Override
            public void onBackError(String error) {
                if (getActivity() == null) {
                    return;
                }
                wdrz_ll_zhiShi.setVisibility(View.GONE);
                // Shows the raw error text from the HTTP helper after a fixed prefix.
                Toast.makeText(getActivity(),"错误=" + error,Toast.LENGTH_LONG).show();
                showRefreshInterDataView();
            }
        });
    }

    /**
     * Builds a new dialog from the refresh layout on every call. Because it cannot be cancelled,
     * neither the back key nor a touch outside closes it, and the user must press one of its two
     * buttons.
     */
    private void showRefreshInterDataView() {
        View loadView = View.inflate(getActivity(),R.layout.refresh_data_layout,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(loadView);
        final AlertDialog dialog = builder.create();
        refreshDialog = dialog;
        refreshDialog.setCancelable(false);
        // A newly created dialog is not showing yet, so this shows it.
        if (!refreshDialog.isShowing() && refreshDialog != null) refreshDialog.show();
        Button fy_btn_back = (Button) loadView.findViewById(R.id.refresh_btn_back);
        //返回
        fy_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only if still showing. The field is cleared only if it still points to
                // this dialog, so a newer dialog's reference is kept. The host activity is
                // finished in every case.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    if (refreshDialog == dialog) refreshDialog = null;
                }

                //关闭这个页面
                getActivity().finish();
            }
        });
        Button fy_btn_load = (Button) loadView.findViewById(R.id.refresh_btn_load);
        //刷新
        fy_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only while this dialog is still showing, so a second tap after dismissal
                // sends no extra request. The new request shows the loading indicator again.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    if (refreshDialog == dialog) refreshDialog = null;
                    getRenZhengTyoe();
                }
            }
        });
    }
}
