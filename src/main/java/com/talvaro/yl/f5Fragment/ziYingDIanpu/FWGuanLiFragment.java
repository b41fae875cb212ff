/*
 * Lists the user's published services in a pull-to-refresh list and opens a detail screen for a
 * tapped row. Loading runs once in onActivityCreated, again on each pull-down, and again when the
 * detail screen returns result 4323 for request 3251. A successful reply replaces fuWuGuanLiModel
 * and sets a new FuWuGuanLiAdapter. The empty-state layout shows when the list is empty or the
 * call fails. Both callbacks end the refresh animation and dismiss the shared progress dialog.
 */
package com.talvaro.yl.f5Fragment.ziYingDIanpu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.FuWuGuanLiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f5Fragment.F5DianPuXiangQingActivity;
import com.talvaro.yl.f5Fragment.FuWuGuanLiAdapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * OnRefreshListener2 gives separate pull-down and pull-up callbacks, and only pull-down is enabled
 * here.
 */
public class FWGuanLiFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {


    private PullToRefreshListView fwtg_lv;
    private Gson mGson;
    /**
     * Assigned only after a successful load. Item clicks read rows from it and do nothing while it
     * is null.
     */
    private FuWuGuanLiModel fuWuGuanLiModel;
    private LinearLayout fwtg_ll_kong;
    private TextView fwtg_tv_message;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mGson = new Gson();

        View view = View.inflate(getActivity(), R.layout.fuwuguanli_view, null);

        fwtg_lv = (PullToRefreshListView) view.findViewById(R.id.fwtg_lv);
        // Only pull-from-start is enabled, so no gesture reaches onPullUpToRefresh.
        fwtg_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        fwtg_lv.setOnRefreshListener(this);

        fwtg_lv.setOnItemClickListener(new ItetClick());

        fwtg_ll_kong = (LinearLayout) view.findViewById(R.id.fwtg_ll_kong);
        // Stays hidden until a load reports an empty list or a failure.
        fwtg_ll_kong.setVisibility(View.GONE);
        //数据为空时显示文字提示
        fwtg_tv_message = (TextView) view.findViewById(R.id.fwtg_tv_message);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //获取服务管理数据
        getErJiFenLei();
    }


    //点击条目事件响应处理
    class ItetClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Taps before the first successful load are ignored.
            if (fuWuGuanLiModel != null) {

                //前往调转详情页面
                Intent intent = new Intent(getActivity(), F5DianPuXiangQingActivity.class);

                // Clicked positions count from 1 here, so position 1 maps to element 0 of getObj.
                // That row's id, title and getTgzt are passed to the detail screen.
                intent.putExtra("fuWuID", fuWuGuanLiModel.getObj().get(position - 1).getId());
                intent.putExtra("fuWuTitle", fuWuGuanLiModel.getObj().get(position - 1).getTitle());
                intent.putExtra("fuWuTuiGuangType", fuWuGuanLiModel.getObj().get(position - 1).getTgzt());

                // Started for a result so that onActivityResult can reload on the matching codes.
                startActivityForResult(intent, 3251);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only for request 3251 with result code 4323; any other result leaves the list as
        // it is.
        if (requestCode == 3251 && resultCode == 4323) {

            //重新获取数据
            getErJiFenLei();


        }
    }

    //获取服务管理数据
    private void getErJiFenLei() {
        //开启ProgressDialog
        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());


        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));

        Xutils.getInstance().post(Confing.fuWuGuanLiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FuWuGuanLiModel model = mGson.fromJson(result, FuWuGuanLiModel.class);

                // On failure the previous model and adapter stay in place, and only the
                // empty-state overlay and its message change.
                if (model.isSuccess()) {
                    fuWuGuanLiModel = model;

                    if (fuWuGuanLiModel.getObj().size() >= 1) {
                        //如果有值则隐藏
                        fwtg_ll_kong.setVisibility(View.GONE);

                    } else {
                        //如果没有值则显示
                        fwtg_ll_kong.setVisibility(View.VISIBLE);
                    }

                    // The empty-list text is set on every success, even when rows exist, because
                    // the overlay is hidden in that case.
                    fwtg_tv_message.setText("没有发布服务喔~");
                    fwtg_lv.setAdapter(new FuWuGuanLiAdapter(fuWuGuanLiModel));

                } else {
                    fwtg_ll_kong.setVisibility(View.VISIBLE);
                    fwtg_tv_message.setText("请检查网络后下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }

                //关闭ProgressDialog
                ProgressDialogUtil.DisMisMessage();

                //设置刷新标志
                fwtg_lv.onRefreshComplete();
            }

            @Override
            public void onBackError(String ex) {
                // On error the overlay asks the user to pull down again, which calls getErJiFenLei
                // once more.
                fwtg_ll_kong.setVisibility(View.VISIBLE);
                fwtg_tv_message.setText("请检查网络后下拉刷新数据");
                //设置刷新标志
                fwtg_lv.onRefreshComplete();

                //关闭ProgressDialog
                ProgressDialogUtil.DisMisMessage();

                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //下拉刷新数据重新获取
        getErJiFenLei();
    }

    /**
     * Left empty because the mode set in onCreateView does not enable pull-up.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
