/*
 * Shows the signed-in user's third-level subscriptions as a grid and lets them drop one or add
 * more. The list is fetched from the server on every onStart into yanZhengMaModel, which the
 * adapter, the item click handler and the removal callback all read. Tapping a tile opens a
 * confirmation dialog; confirming sends the tile's tabid to a second endpoint and removes the
 * entry locally. Both add buttons open XuQiuTuiJianDingYueActivity with request code 222. Leaving
 * the screen returns result code 123 with isShuaXing as an extra, so the caller can tell whether
 * anything changed.
 */
package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.TuiJianSetingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f5Fragment.SanJiDingYueModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class XuQiuTuiJianActivity extends Activity implements View.OnClickListener {

    private Gson mGson;
    /**
     * Set to true when the picking activity answers 222/333 or when a removal succeeds, and never
     * reset, so one change in the session is enough to report true on exit.
     */
    private boolean isShuaXing = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xu_qiu_tui_jian);
        // initUI must run before dingYue so the placeholder starts hidden and only appears once a
        // response shows an empty list.
        initUI();
        mGson = new Gson();
        GridView gridView = (GridView) findViewById(R.id.dygl_gv);
        // The adapter is attached before any data exists; getCount returns 0 while yanZhengMaModel
        // is still null, so the grid starts empty.
        sanJiAdapter = new SanJiAdapter();
        gridView.setAdapter(sanJiAdapter);
        gridView.setOnItemClickListener(new DingYueItemClick());
        xqtj_ll_youTuiJian = (LinearLayout) findViewById(R.id.xqtj_ll_youTuiJian);
        fbgl_btn_tianJianTuiJian = (Button) findViewById(R.id.fbgl_btn_tianJianTuiJian);
        fbgl_btn_tianJianTuiJian.setOnClickListener(this);
        Button fbgl_btn_liJiTuiJian = (Button) findViewById(R.id.fbgl_btn_liJiTuiJian);
        fbgl_btn_liJiTuiJian.setOnClickListener(this);
    }

    private void initUI() {
        FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        fbgl_ll_kong.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 222/333 marks a change; a cancelled or differently coded return leaves the
        // flag as it was.
        if (requestCode == 222 && resultCode == 333) {
            isShuaXing = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tjs_fl_back://顶部返回
                // Produces the same result as onBackPressed, so the caller sees code 123 and the
                // flag whichever way the user leaves.
                Intent resultDate = new Intent();
                resultDate.putExtra("isShuaXing",isShuaXing);
                setResult(123,resultDate);
                finish();
                break;
            case R.id.fbgl_btn_tianJianTuiJian://添加推荐
                // Both buttons launch the same activity under request code 222, so
                // onActivityResult treats their returns alike.
                startActivityForResult(new Intent(UIUtils.getContext(), XuQiuTuiJianDingYueActivity.class), 222);
                break;
            case R.id.fbgl_btn_liJiTuiJian://马上去推荐
                startActivityForResult(new Intent(UIUtils.getContext(), XuQiuTuiJianDingYueActivity.class), 222);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent resultDate = new Intent();
        resultDate.putExtra("isShuaXing", isShuaXing);
        setResult(123, resultDate);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refetching in onStart also runs after returning from the picking activity, which is how
        // newly added subscriptions appear without extra handling.
        dingYue();
    }

    //查询三级订阅
    private void dingYue() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.sanJiDingYueUrl, dataMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The whole model is replaced; every reader goes through this field, so
                // notifyDataSetChanged below is enough to repaint the grid.
                yanZhengMaModel = mGson.fromJson(result, SanJiDingYueModel.class);
                if (yanZhengMaModel.isSuccess()) {
                    // With at least one item the grid area and add button show and the placeholder
                    // hides; with zero items the placeholder shows and both others hide.
                    if (yanZhengMaModel.getObj().size() > 0) {
                        fbgl_ll_kong.setVisibility(View.GONE);//数据
                        xqtj_ll_youTuiJian.setVisibility(View.VISIBLE);
                        fbgl_btn_tianJianTuiJian.setVisibility(View.VISIBLE);
                    } else {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                        xqtj_ll_youTuiJian.setVisibility(View.GONE);
                        fbgl_btn_tianJianTuiJian.setVisibility(View.GONE);
                    }
                    sanJiAdapter.notifyDataSetChanged();
                } else {
                    // The failed model still replaces the old one, so getCount reports 0 for it
                    // from then on.
                    Toast.makeText(UIUtils.getContext(), yanZhengMaModel.getMsg(), Toast.LENGTH_LONG).show();
                    sanJiAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    class SanJiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Guards both the not-yet-loaded state and a failed response, returning 0 in either
            // case.
            if (null != yanZhengMaModel && yanZhengMaModel.isSuccess()) {
                return yanZhengMaModel.getObj().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Not guarded like getCount; it is only valid for positions below the current count.
            return yanZhengMaModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View layoutView;
            ViewHolder viewHolder;
            // Inflates a new tile only when there is no recycled view; otherwise the cached holder
            // in the tag is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                layoutView = UIUtils.inflate(R.layout.item_san_si_ji_layou);
                viewHolder.sjdy_tv_name = (TextView) layoutView.findViewById(R.id.san_si_ji_tv_name);
                layoutView.setTag(viewHolder);
            } else {
                layoutView = convertView;
                viewHolder = (ViewHolder) layoutView.getTag();
            }
            viewHolder.sjdy_tv_name.setText(yanZhengMaModel.getObj().get(position).getTabname());
            // The item's selected flag chooses between two background/text-colour pairs, and both
            // branches set both so a recycled tile never keeps the old style.
            if (yanZhengMaModel.getObj().get(position).isSelected()) {
                viewHolder.sjdy_tv_name.setBackgroundResource(R.drawable.hite_border_0);
                viewHolder.sjdy_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.hiteColor));
            } else {
                viewHolder.sjdy_tv_name.setBackgroundResource(R.drawable.an_niu_border_35);
                viewHolder.sjdy_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.fbxq_tv_light));
            }
            return layoutView;
        }
    }

    private class ViewHolder {
        private TextView sjdy_tv_name;
    }

    class DingYueItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid position indexes the same list the adapter reads, so it names the tapped
            // tile.
            String name = yanZhengMaModel.getObj().get(position).getTabname();
            longinMessageData(name, position);
        }
    }
    private Dialog refreshDialog;

    /**
     * Builds a fresh dialog on each tap; setCancelable(false) means only its two buttons can close
     * it.
     */
    private void longinMessageData(String name, final int position) {
        final String tabid = yanZhengMaModel.getObj().get(position).getTabid();
        View reView = View.inflate(this, R.layout.login_message_layout, null);
        TextView tv_refresh_tv_content = (TextView) reView.findViewById(R.id.refresh_tv_content);//提示内容
        tv_refresh_tv_content.setText(name);
        // Replaces the text set just above with a confirmation sentence around the tab name.
        tv_refresh_tv_content.setText("您确定要退订[" + name + "]吗?");
        AlertDialog.Builder refreshBuilder = new AlertDialog.Builder(this);
        refreshBuilder.setView(reView);
        refreshDialog = refreshBuilder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing()) {
            if (refreshDialog != null) {
                refreshDialog.show();
            }
        }
        //取消按钮
        Button refreshBack = (Button) reView.findViewById(R.id.refresh_btn_back);
        refreshBack.setText("取消");
        refreshBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null) {
                    if (refreshDialog.isShowing()) {
                        refreshDialog.dismiss();
                        // Clearing the field after dismissal leaves no dialog referenced until the
                        // next tap builds one.
                        refreshDialog = null;
                    }
                }
            }
        });
        //退订
        Button refreshData = (Button) reView.findViewById(R.id.refresh_btn_load);
        refreshData.setText("退订");
        refreshData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null) {
                    if (refreshDialog.isShowing()) {
                        refreshDialog.dismiss();
                        refreshDialog = null;
                    }
                }
                // The dialog is dismissed first, then the removal request is sent using the
                // position and tabid captured at tap time.
                tuDingData(position, tabid);

            }
        });
    }

    //退订
    private void tuDingData(final int position, String id) {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> dataMap = new HashMap<>();
        // A single tab id is sent under the key "ids".
        dataMap.put("ids", id);
        Xutils.getInstance().post(Confing.tuiDingUrl, dataMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SanJiDingYueModel resultModel = mGson.fromJson(result, SanJiDingYueModel.class);
                if (resultModel.isSuccess()) {
                    // The entry with the sent tabid is removed locally instead of refetching;
                    // e.g. with three items, removing one leaves two and the placeholder
                    // stays hidden.
                    for (int i = 0; i < yanZhengMaModel.getObj().size(); i++) {
                        if (id.equals(yanZhengMaModel.getObj().get(i).getTabid())) {
                            yanZhengMaModel.getObj().remove(i);
                            break;
                        }
                    }
                    sanJiAdapter.notifyDataSetChanged();
                    // Only the placeholder and add button are toggled here; xqtj_ll_youTuiJian
                    // keeps its current visibility until the next dingYue.
                    if (yanZhengMaModel.getObj().size() > 0) {
                        fbgl_ll_kong.setVisibility(View.GONE);//数据
                        fbgl_btn_tianJianTuiJian.setVisibility(View.VISIBLE);
                    } else {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                        fbgl_btn_tianJianTuiJian.setVisibility(View.GONE);
                    }
                    // A successful removal counts as a change to report to the caller on exit.
                    isShuaXing = true;

                    Toast.makeText(UIUtils.getContext(), "退订成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UIUtils.getContext(), resultModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Reached on both the success and server-refusal branches, so the progress dialog
                // closes either way.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                // The transport-error path dismisses the progress dialog too, so it never stays up
                // after a failed call.
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private TuiJianSettingAdapter tuiJianSettingAdapter;
    private TuiJianSetingModel tuiJianSetingModel;

    private SanJiAdapter sanJiAdapter;
    private Intent intent;
    /**
     * Shared list behind the grid, the click handler and the removal callback; null until the
     * first response.
     */
    private SanJiDingYueModel yanZhengMaModel;//三级内容
    /**
     * Empty-state view, shown only when the fetched list is empty.
     */
    private LinearLayout fbgl_ll_kong;//占位界面
    private LinearLayout xqtj_ll_youTuiJian;//有推荐
    private Button fbgl_btn_tianJianTuiJian;
}
