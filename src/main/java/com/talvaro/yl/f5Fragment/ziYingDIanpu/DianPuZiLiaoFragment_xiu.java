/*
 * Shows the current store's profile and lets the user edit either its description or its detailed
 * address through one shared dialog. onActivityCreated posts the saved user id, and the reply
 * fills the region, address, description and business-type views. Tapping the description or
 * address view sets isJianJieCleck and opens the dialog. Its confirm button sends the trimmed text
 * as desc or as address, with the other value empty, and on success copies the non-empty value
 * into the matching view. Each request shows the shared progress dialog and dismisses it in both
 * the success and the error callback.
 */
package com.talvaro.yl.f5Fragment.ziYingDIanpu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.FaBuGuanLiModel;
import com.talvaro.yl.Model.F5Model.MyStopStopZiLiaoModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

//修改 店铺资料Fragment
public class DianPuZiLiaoFragment_xiu extends Fragment implements View.OnClickListener {

    /**
     * Both this view and dpzl_tv_address are display fields and also tap targets; xiuGaiData
     * rewrites them after a successful edit.
     */
    private TextView dpzl_tv_jianJie;
    private TextView dpzl_tv_address;
    private TextView dpzl_tv_diZhi;
    /**
     * A TextView that gets every business type as one string, each type followed by four spaces.
     */
    private TextView dpzl_gridView;
    /**
     * The edit dialog. Both dialog buttons dismiss it and reset this field to null, so it is null
     * whenever no dialog is open.
     */
    private Dialog refreshDialog;
    //简介 修改
    private EditText xgjj_et_jianJie;
    /**
     * Holds the last profile reply; only the load callback writes it.
     */
    private MyStopStopZiLiaoModel myStopStopZiLiaoModel;

    //1表示修改简介  0表示修改地址
    private int isJianJieCleck = 1;
    /**
     * Created here, before onActivityCreated starts the request whose callback uses it.
     */
    private Gson mGson;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mGson = new Gson();

        // The inflater argument is not used. The view is inflated against the activity with no
        // parent and returned as the fragment's root.
        View view = View.inflate(getActivity(), R.layout.dianpuziliao_view, null);

        dpzl_tv_jianJie = (TextView) view.findViewById(R.id.dpzl_tv_jianJie);
        dpzl_tv_jianJie.setOnClickListener(this);
        dpzl_tv_address = (TextView) view.findViewById(R.id.dpzl_tv_address);
        dpzl_tv_address.setOnClickListener(this);

        dpzl_tv_diZhi = (TextView) view.findViewById(R.id.dpzl_tv_diZhi);

        dpzl_gridView = (TextView) view.findViewById(R.id.dpzl_gridView);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This runs after onCreateView, so every view field the load callback writes to is already
        // assigned.
        super.onActivityCreated(savedInstanceState);

        //获取店铺资料
        getErJiFenLei();
    }

    //点击事件处理
    @Override
    public void onClick(View v) {

        // The mode flag is set before the dialog opens because the confirm button reads
        // isJianJieCleck only when pressed. It uses the flag to decide whether the text goes out
        // as desc or as address.
        switch (v.getId()) {
            //点击修改简介
            case R.id.dpzl_tv_jianJie:
                isJianJieCleck = 1;
                showXiuGaiDianPuJianJieLayout("修改店铺简介");
                break;
            case R.id.dpzl_tv_address:
                isJianJieCleck = 0;
                showXiuGaiDianPuJianJieLayout("修改店铺详细位置");
                break;
        }
    }

    //获取店铺资料
    private void getErJiFenLei() {
        //开启ProgressDialog
        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());


        Map<String, String> map = new HashMap<>();
        // The user id is read from preferences with an empty-string default.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));

        Xutils.getInstance().post(Confing.woDeDianPuDianPuZiLiaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The reply is parsed with no null check. isSuccess decides between filling the
                // views and toasting the server message.
                myStopStopZiLiaoModel = mGson.fromJson(result, MyStopStopZiLiaoModel.class);

                if (myStopStopZiLiaoModel.isSuccess()) {
                    // Joins getPrivateX, getCity and getCountry with single spaces, so the values
                    // "A", "B" and "C" show as "A B C".
                    dpzl_tv_diZhi.setText(myStopStopZiLiaoModel.getObj().getPrivateX() + " " + myStopStopZiLiaoModel.getObj().getCity() + " " + myStopStopZiLiaoModel.getObj().getCountry());
                    dpzl_tv_address.setText(myStopStopZiLiaoModel.getObj().getStoreAddress());
                    dpzl_tv_jianJie.setText(myStopStopZiLiaoModel.getObj().getStoreRemark());
                    StringBuilder sb = new StringBuilder();
                    // Each entry of getObj2 adds its getJyType plus four spaces, so types X and Y
                    // become "X    Y    " with a trailing gap. An empty list leaves the view
                    // blank.
                    for (int i=0;i<myStopStopZiLiaoModel.getObj2().size();i++){
                        sb.append(myStopStopZiLiaoModel.getObj2().get(i).getJyType()).append("    ");
                    }
                    dpzl_gridView.setText(sb.toString());

                } else {
                    Toast.makeText(UIUtils.getContext(), myStopStopZiLiaoModel.getMsg(), Toast.LENGTH_LONG).show();
                }

                //关闭ProgressDialog
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {

                //关闭ProgressDialog
                ProgressDialogUtil.DisMisMessage();

                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();

            }
        });
    }

    //显示 修改店铺简介 / 修改店铺详细位置
    private void showXiuGaiDianPuJianJieLayout(String title) {
        // A fresh layout is inflated on every call, so the title, EditText and both buttons wired
        // below belong to this call's view.
        View view = View.inflate(getActivity(), R.layout.dian_pu_zi_liao_xiu_gai_jian_jie, null);

        TextView xgzl_tv_title = (TextView) view.findViewById(R.id.xgzl_tv_title);
        xgzl_tv_title.setText(title);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // The dialog is created only when no dialog is held. Both buttons set the field back to
        // null after dismissing, so the next open builds a new one.
        if (refreshDialog == null) {
            refreshDialog = builder.create();
        }
        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // do.
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

        // Stored in a field, and the confirm listener reads its text when pressed.
        xgjj_et_jianJie = (EditText) view.findViewById(R.id.xgjj_et_jianJie);

        Button xgjj_btn_back = (Button) view.findViewById(R.id.xgjj_btn_back);
        xgjj_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes and drops the dialog without sending anything.
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });

        Button xgjj_btn_load = (Button) view.findViewById(R.id.xgjj_btn_load);
        xgjj_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //先判断数据有效性
                if (TextUtils.isEmpty(xgjj_et_jianJie.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请填写信息", Toast.LENGTH_LONG).show();
                    return;
                }

                //关闭Dialog
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }

                //判断 那个 被点击
                if (isJianJieCleck == 1) {
                    //如果简介被点击
                    xiuGaiData(xgjj_et_jianJie.getText().toString().trim(), "");
                } else {
                    //如果地址被点击
                    xiuGaiData("", xgjj_et_jianJie.getText().toString().trim());
                }

            }
        });

    }

    //修改信息
    private void xiuGaiData(final String desc, final String address) {
        //开启ProgressDialog
        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());


        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // Both keys are always sent, and the one not being edited is an empty string. For example,
        // a description edit posts desc=text and address="".
        map.put("desc", desc);
        map.put("address", address);

        Xutils.getInstance().post(Confing.diaPuXiuGaiZiLiaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Only isSuccess and getMsg are read from the reply.
                FaBuGuanLiModel faBuGuanLiModel = mGson.fromJson(result, FaBuGuanLiModel.class);

                if (faBuGuanLiModel.isSuccess()) {
                    // Only the non-empty value is copied back, so the view that matches the edit
                    // mode is updated without reading isJianJieCleck.
                    if (!TextUtils.isEmpty(address)) {
                        dpzl_tv_address.setText(address);
                    }
                    if (!TextUtils.isEmpty(desc)) {
                        dpzl_tv_jianJie.setText(desc);
                    }

                } else {
                    Toast.makeText(UIUtils.getContext(), faBuGuanLiModel.getMsg(), Toast.LENGTH_LONG).show();
                }

                //关闭ProgressDialog
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {

                //关闭ProgressDialog
                ProgressDialogUtil.DisMisMessage();

                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();

            }
        });
    }
}
