/*
 * Fills the shop profile text fields from the same shop-details JSON the all-services tab uses. On
 * start it hands its Handler to DianPuXiangQingActivity through getZiLiaoHandler. Each message is
 * parsed with Gson, and the fields are written only when the parsed result reports success.
 */
package com.talvaro.yl.f1Fragment.DianPuXiangQing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.DianPuXiangQingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.f1Fragment.DianPuXiangQingActivity;

/**
 * 商户资料
 */

public class DPXQ_DianPuZiLiaoFragment extends Fragment {
    private TextView dpzl_tv_shiMing;
    private TextView dpzl_tv_qiYe;
    private TextView dpzl_tv_jianJie;
    private TextView dpzl_tv_weiZhi;
    private TextView dpzl_tv_congShiYu;
    private MyGridView dpzl_gv_jingYingFanWei;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_home_dian_pu_xiang_qing, null);

        dpzl_tv_shiMing = (TextView) view.findViewById(R.id.dpzl_tv_shiMing);
        dpzl_tv_qiYe = (TextView) view.findViewById(R.id.dpzl_tv_qiYe);
        dpzl_tv_jianJie = (TextView) view.findViewById(R.id.dpzl_tv_jianJie);
        dpzl_tv_weiZhi = (TextView) view.findViewById(R.id.dpzl_tv_weiZhi);
        dpzl_tv_congShiYu = (TextView) view.findViewById(R.id.dpzl_tv_congShiYu);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only that host type receives the handler, so under any other activity the fields keep
        // whatever text the layout gives them.
        if (getActivity() instanceof DianPuXiangQingActivity) {
            ((DianPuXiangQingActivity) getActivity()).getZiLiaoHandler(handler);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the same "dianPuXiangQing" key and model type as the all-services fragment,
            // but uses obj and obj2 instead of obj1.
            String str = msg.getData().getString("dianPuXiangQing");
            Gson gson = new Gson();
            DianPuXiangQingModel model = gson.fromJson(str, DianPuXiangQingModel.class);
            // A result that does not report success leaves every field unchanged.
            if (model.isSuccess()) {
                // The first four fields all come from the single obj record.
                dpzl_tv_shiMing.setText(model.getObj().getGerenrenzheng());
                dpzl_tv_qiYe.setText(model.getObj().getQiyerenzheng());
                dpzl_tv_jianJie.setText(model.getObj().getStoreDesc());
                dpzl_tv_weiZhi.setText(model.getObj().getStoreAdress());
                // Only the first obj2 entry's getJyType is shown. With an empty obj2 the field
                // keeps its earlier text. DianPuJYFWAdapter lists every obj2 entry using the same
                // getter.
                if (model.getObj2().size() >0) {
                    dpzl_tv_congShiYu.setText(model.getObj2().get(0).getJyType());
                }
            }
        }
    };
}
