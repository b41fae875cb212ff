/*
 * Shows a shop's services in a list that stays unfilled until the host activity sends shop details
 * as JSON. On start the fragment passes its Handler to DianPuXiangQingActivity. Each message is
 * parsed with Gson, toggles the empty-state layout and installs a fresh AllFuWuAdapter. Tapping a
 * row opens FuWuActivity for that service.
 */
package com.talvaro.yl.f1Fragment.DianPuXiangQing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.DianPuXiangQingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.DianPuXiangQingActivity;
import com.talvaro.yl.f1Fragment.FuWuActivity;

/**
 * 全部服务Fragment
 */

public class DPXQ_AllFuWuFragment extends Fragment {
    private LinearLayout allFuWu_ll_kong;
    private TextView allFuWu_tv_message;
    private ListView allFuWu_listView;
    private DianPuXiangQingModel dianPuXiangQingModel;
    private AllFuWuAdapter allFuWuAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_home_all_fu_wu, null);
        allFuWu_ll_kong = (LinearLayout) view.findViewById(R.id.allFuWu_ll_kong);
        // The empty-state layout starts hidden and appears only after a message arrives with no
        // services.
        allFuWu_ll_kong.setVisibility(View.GONE);
        allFuWu_tv_message = (TextView) view.findViewById(R.id.allFuWu_tv_message);
        allFuWu_listView = (ListView) view.findViewById(R.id.allFuWu_listView);

        /**
         * 点击方法
         */
        allFuWu_listView.setOnItemClickListener(new AllFuWuItemClick());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only this host type receives the handler, so under any other activity no data reaches
        // this fragment. Because the hand-off runs in onStart, it repeats each time the fragment
        // starts.
        if (getActivity() instanceof DianPuXiangQingActivity) {
            ((DianPuXiangQingActivity) getActivity()).getHandler(handler);
        }
    }

    /**
     * The no-argument constructor binds this handler to the looper of the thread that constructs
     * the fragment, and handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The JSON arrives in the message's data bundle under the key "dianPuXiangQing", the
            // same key DPXQ_DianPuZiLiaoFragment reads.
            String str = msg.getData().getString("dianPuXiangQing");
            Gson gson = new Gson();
            dianPuXiangQingModel = gson.fromJson(str, DianPuXiangQingModel.class);
            // One or more services hides the empty-state layout, and zero services shows it.
            if (dianPuXiangQingModel.getObj1().size() >= 1) {
                allFuWu_ll_kong.setVisibility(View.GONE);
            } else {
                allFuWu_ll_kong.setVisibility(View.VISIBLE);
            }
            // Each message installs a new adapter instead of updating the old one, since
            // AllFuWuAdapter keeps the model it was built with.
            allFuWuAdapter = new AllFuWuAdapter(dianPuXiangQingModel);
            allFuWu_listView.setAdapter(allFuWuAdapter);
        }
    };

    /**
     * 点击方法
     */
    class AllFuWuItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The model stays null until the first message arrives, so taps before then do
            // nothing.
            if (dianPuXiangQingModel != null) {
                Intent intent = new Intent(getActivity(), FuWuActivity.class);
                // The position indexes obj1 directly, matching the adapter's rows one to one.
                intent.putExtra("fuWuID",
                        dianPuXiangQingModel.getObj1().get(position).getInfoId());
                // isDianPu is sent as an int and isQingHongBao as the string "0", so the receiving
                // activity must read each extra with the matching type.
                intent.putExtra("isDianPu", 0);
                intent.putExtra("fuWuTitle",
                        dianPuXiangQingModel.getObj1().get(position).getInfoName());
                intent.putExtra("isQingHongBao", "0");
                startActivity(intent);
            }
        }
    }
}
