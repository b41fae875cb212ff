/*
 * Shows a grid of filter options fetched from the server and hands the tapped position back to the
 * activity that started this one. onCreate wires the close button and the grid click in initUI,
 * then getMenuData posts the saved user id and builds a ZhaoXuQiuShaiXuanAdapter from the reply. A
 * tap returns result code 1231 with the position in the "selected" extra. The position indexes the
 * trimmed list, so it is one less than the entry's index in the server reply whenever the first
 * entry was dropped.
 */
package com.talvaro.yl.f2Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 需求界面筛选
 */

public class ZhaoXuQiuShaiXuanActivity extends Activity implements View.OnClickListener {

    private GridView zx_erJiGridView;
    private ZhaoXuQiuShaiXuanAdapter zhaoXuQiuShaiXuanAdapter;
    private Gson mGson = new Gson();

    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhao_xu_qiu_shai_xuan);
        initUI();
        // Runs after initUI because the success callback sets the adapter on zx_erJiGridView,
        // which initUI assigns.
        getMenuData();
    }

    private void initUI() {

        FrameLayout zx_guanBi = (FrameLayout) this.findViewById(R.id.zx_guanBi);
        zx_guanBi.setOnClickListener(this);

        zx_erJiGridView = (GridView) this.findViewById(R.id.zx_erJiGridView);
        zx_erJiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("selected", position);
                // The caller tells this result apart by code 1231; the close button and back key
                // finish without setting it.
                setResult(1231, intent);
                finish();
            }
        });


    }

    private void getMenuData() {

        Map<String, String> map = new HashMap<>();
        // Falls back to an empty string when no user id has been saved, and the request is still
        // sent.
        String userSting = PrefUtils.getString(Confing.userIDPre, "");
        map.put("userid", userSting);
        Xutils.getInstance().post(Confing.kuaiXuanMenuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String json) {
                TuiJianTitleModel homeErJiModel = mGson.fromJson(json, TuiJianTitleModel.class);
                if (homeErJiModel.isSuccess()) {
                    // Drops the first entry only when there are at least two, so a one-entry list
                    // is kept. For example, with 4 entries the grid shows 3, and tapping position
                    // 0 returns the server's entry 1.
                    if (homeErJiModel.getObj().size() > 1) {
                        homeErJiModel.getObj().remove(0);
                    }
                    zhaoXuQiuShaiXuanAdapter = new ZhaoXuQiuShaiXuanAdapter(homeErJiModel, ZhaoXuQiuShaiXuanActivity.this);
                    zx_erJiGridView.setAdapter(zhaoXuQiuShaiXuanAdapter);
                } else {
                    // On a failed reply the server's own message is shown and the grid stays
                    // empty.
                    Toast.makeText(UIUtils.getContext(), homeErJiModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zx_guanBi:
                finish();
                break;

        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();  //注释掉这行,back键不退出activity
        finish();
    }

}
