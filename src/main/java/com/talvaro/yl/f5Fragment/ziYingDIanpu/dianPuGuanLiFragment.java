/*
 * Shows the user's subscriptions as a grid and lets the user cancel one. On every onStart, dingYue
 * posts the stored user id, replaces dingYueModel on success and refreshes SanJiAdapter, which
 * reads that field directly. Tapping a cell opens a confirmation dialog. Confirming calls
 * tuDingData, which posts the entry's tab id and on success removes the matching entry from the
 * local list. The dingYueModel field is shared by the adapter, the click handler and both
 * callbacks. Each request shows the progress dialog before posting, and both callbacks dismiss it.
 */
package com.talvaro.yl.f5Fragment.ziYingDIanpu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.R;
import com.talvaro.yl.f5Fragment.DingYueActivity;
import com.talvaro.yl.f5Fragment.SanJiDingYueModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * Field refreshDialog holds the open confirmation dialog and is set back to null once either of
 * its buttons dismisses it.
 */
public class dianPuGuanLiFragment extends Fragment {
    private TextView tv_renzheng,tv_tuiguang,dpgl_tv_dingYue;
    private SanJiDingYueModel dingYueModel;
    private SanJiAdapter sanJiAdapter;
    private Gson mGson;
    private Dialog refreshDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dianpuguanli_view,null);
        dpgl_tv_dingYue = (TextView) view.findViewById(R.id.dpgl_tv_dingYue);

        mGson = new Gson();
        tv_tuiguang = (TextView) view.findViewById(R.id.dpgl_tv_tuiguang);

        // Opens DingYueActivity. When the user returns, onStart runs again and reloads the grid.
        tv_tuiguang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DingYueActivity.class);
                startActivity(intent);
            }
        });

        GridView gridView = (GridView) view.findViewById(R.id.dygl_gv);
        sanJiAdapter = new SanJiAdapter();
        gridView.setAdapter(sanJiAdapter);
        // Clicks are passed to DingYueItemClick, which indexes dingYueModel with the tapped
        // position. The grid only has cells once that model has been loaded.
        gridView.setOnItemClickListener(new DingYueItemClick());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading in onStart, not once in onCreateView, means the grid is refetched each time
        // the fragment becomes visible again.
        dingYue();
    }

    private void dingYue() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",getActivity());
        Map<String,String> map = new HashMap<>();
        // If no user id has been stored, the request is sent with an empty string as the userid.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));

        Xutils.getInstance().post(Confing.sanJiDingYueUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The adapter reads this field directly, so replacing it on success and then
                // calling notifyDataSetChanged is enough to refresh the grid.
                SanJiDingYueModel model = mGson.fromJson(result, SanJiDingYueModel.class);
                // When the server reports failure, the previous model stays in place and only the
                // server's message is shown.
                if (model.isSuccess()){
                    dingYueModel = model;
                    // The header text switches between the has-items and the no-items label, with
                    // the leading spaces kept as part of the text.
                    if (dingYueModel.getObj().size() > 0){
                        dpgl_tv_dingYue.setText("    已订阅项");
                    }else{
                        dpgl_tv_dingYue.setText("    暂无订阅");
                    }
                    sanJiAdapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Dismissed after both the success and the failure branch, so the progress dialog
                // shown in dingYue closes in either case.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误="+error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Inner class so it can read dingYueModel from the fragment. Its count follows that field, and
     * zero means no model has loaded yet.
     */
    class SanJiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (dingYueModel == null){
                return 0;
            }
            return dingYueModel.getObj().size();
        }

        @Override
        public Object getItem(int i) {
            return dingYueModel.getObj().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View convertView = view;
            ViewHolder hodel;
            if (convertView == null){
                hodel = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_san_si_ji_layou);
                hodel.sjdy_tv_name = (TextView) convertView.findViewById(R.id.san_si_ji_tv_name);
                convertView.setTag(hodel);
            }else{
                hodel = (ViewHolder) convertView.getTag();
            }

            // The tab name is overwritten on every bind, so a recycled cell never shows a stale
            // label.
            hodel.sjdy_tv_name.setText(dingYueModel.getObj().get(i).getTabname());

            // Both branches set the background and the text colour, so a recycled cell never keeps
            // the other state's style.
            if (dingYueModel.getObj().get(i).isSelected()){
                hodel.sjdy_tv_name.setBackgroundResource(R.drawable.hite_border_0);
                hodel.sjdy_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.hiteColor));
            }else{
                hodel.sjdy_tv_name.setBackgroundResource(R.drawable.tubaiohong_border_0);
                hodel.sjdy_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.tubiaohong));
            }
            return convertView;
        }
    }

    /**
     * Caches the cell's single text view, so recycled cells skip findViewById.
     */
    private class ViewHolder{
        private TextView sjdy_tv_name;
    }

    class DingYueItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The tapped index is passed on to look up the entry to cancel.
            longinMessageData(dingYueModel.getObj().get(i).getTabname(),i);
        }
    }

    /**
     * Builds the confirmation dialog for the tapped entry. The position is captured here and used
     * later to read that entry's tab id when the user confirms.
     */
    private void longinMessageData(String name, final int position) {
        View view = View.inflate(getActivity(),R.layout.login_message_layout,null);
        TextView contentText = (TextView) view.findViewById(R.id.refresh_tv_content);
        contentText.setText(name);
        contentText.setText("您确定要退订["+name+"]吗?");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        refreshDialog = builder.create();
        // The dialog cannot be cancelled, so it only closes through one of its two buttons.
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null){
            refreshDialog.show();
        }
        Button cancelButton = (Button) view.findViewById(R.id.refresh_btn_back);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the field after dismissing, so no closed dialog stays referenced by the
                // fragment.
                if (refreshDialog != null && refreshDialog.isShowing()){
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        Button confirmButton = (Button) view.findViewById(R.id.refresh_btn_load);
        confirmButton.setText("退订");

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()){
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // The tab id is read from dingYueModel at the moment the user confirms, using the
                // position captured when the dialog was built.
                tuDingData(position,dingYueModel.getObj().get(position).getTabid());
            }
        });
    }
    /**
     * Sends one tab id under the "ids" key and updates the grid in place on success, without
     * refetching the list.
     */
    private void tuDingData(final int position, final String id) {

        ProgressDialogUtil.ShowMessageDialog("正在注册...",getActivity());
        Map<String,String> map = new HashMap<>();
        map.put("ids",id);
        Xutils.getInstance().post(Confing.tuiDingUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SanJiDingYueModel sanJiDingYueModel = mGson.fromJson(result, SanJiDingYueModel.class);
                // A failed response leaves the local list unchanged and shows the server's message
                // instead.
                if (sanJiDingYueModel.isSuccess()){
                    // Removes by tabid, since the list may have been reloaded in between.
                    for (int j = 0; j < dingYueModel.getObj().size(); j++) {
                        if (id.equals(dingYueModel.getObj().get(j).getTabid())) {
                            dingYueModel.getObj().remove(j);
                            // Stops at the first match, so at most one entry is removed even if
                            // several share the same tab id.
                            break;
                        }
                    }
                    // The adapter reads the shortened list directly, so notifying it is enough to
                    // drop the cancelled cell from the grid.
                    sanJiAdapter.notifyDataSetChanged();
                    Toast.makeText(UIUtils.getContext(), "退订成功", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(UIUtils.getContext(), sanJiDingYueModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                // The progress dialog is dismissed before the error toast, so the spinner is not
                // left showing when the network call fails.
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误="+error, Toast.LENGTH_LONG).show();
            }
        });
    }
}
