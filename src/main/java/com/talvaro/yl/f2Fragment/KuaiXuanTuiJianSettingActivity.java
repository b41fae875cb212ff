/*
 * Lets the user manage two tag lists: a grid of recommendation tags, each marked selected with
 * type "1" or unselected with "0", and a grid of subscribed tags that can be removed one at a
 * time. onCreate loads the recommendation tags once. onStart reloads the subscriptions each time
 * the screen becomes visible, including on return from the subscription screen that the button
 * opens. Tapping a recommendation tag flips its type in the cached model first and then posts the
 * change; if the request fails or errors, the callback applies the same toggle rules again.
 * Requests send the user id read from preferences, and one dialog field is shared by the retry
 * prompt and the unsubscribe confirmation.
 */
package com.talvaro.yl.f2Fragment;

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
import com.talvaro.yl.f1Fragment.TuiJianSettingAdapter;
import com.talvaro.yl.f1Fragment.XuQiuTuiJianDingYueActivity;
import com.talvaro.yl.f5Fragment.SanJiDingYueModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
//  推荐设置
public class KuaiXuanTuiJianSettingActivity extends Activity implements View.OnClickListener {
    /**
     * Recommendation tags from the last successful load. ItemClick and the upload callbacks change
     * their types in place, and the grid adapter is built from this same instance.
     */
    private TuiJianSetingModel tuiJianSetingModel;
    private Gson mGson;
    private TuiJianSettingAdapter tuiJianSettingAdapter;
    private GridView tjs_gv_biaoTiGV;
    private TextView dpgl_tv_dingYue;
    /**
     * Subscribed tags shown by SanJiAdapter. The list is replaced on each dingYue reload and
     * shortened in place when an unsubscribe succeeds.
     */
    private SanJiDingYueModel yanZhengMaModel;
    /**
     * Holds whichever dialog is open, either the retry prompt or the unsubscribe confirmation, and
     * is set to null when a button dismisses it.
     */
    private Dialog refreshDialog;
    private SanJiAdapter sanJiAdapter;
    /**
     * Empty-state view, shown only when the subscription list loads with no entries.
     */
    private LinearLayout fbgl_ll_kong;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_jian_setting_f1);
        initUI();
        // Gson must exist before the request below and before onStart runs, because their
        // callbacks parse with it.
        mGson = new Gson();
        dpgl_tv_dingYue = (TextView) findViewById(R.id.dpgl_tv_dingYue);
        GridView fbgl_gv = (GridView) findViewById(R.id.dygl_gv);
        // The adapter is attached before any data exists, and its getCount returns 0 until dingYue
        // succeeds, so the grid starts empty.
        sanJiAdapter = new SanJiAdapter();
        fbgl_gv.setAdapter(sanJiAdapter);
        DingYueItemClick dingYueItemClick = new DingYueItemClick();
        fbgl_gv.setOnItemClickListener(dingYueItemClick);

        Button kxtjs_btn_jingXuanDingYue = (Button) findViewById(R.id.kxtjs_btn_jingXuanDingYue);
        kxtjs_btn_jingXuanDingYue.setOnClickListener(this);
        // Runs once per creation, while the subscription list is refreshed from onStart instead.
        getTuiJianSettingData();
    }

    private void initUI() {
        FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);
        fbgl_ll_kong = ((LinearLayout) findViewById(R.id.fbgl_ll_kong));
        // Stays hidden until dingYue reports an empty list.
        fbgl_ll_kong.setVisibility(View.GONE);
        tjs_gv_biaoTiGV = (GridView) findViewById(R.id.tjs_gv_biaoTiGV);
        tjs_gv_biaoTiGV.setOnItemClickListener(new ItemClick());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tjs_fl_back:
                finish();
                break;
            case R.id.kxtjs_btn_jingXuanDingYue:
                Intent intent = new Intent(UIUtils.getContext(), XuQiuTuiJianDingYueActivity.class);
                // Opens the subscription picker. When the user comes back, onStart runs again and
                // dingYue reloads the subscribed tags.
                startActivityForResult(intent, 222);
                break;
        }
    }

    //获取标签数据
    private void getTuiJianSettingData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.kuaiXuanMenuSettingUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // On success a new adapter is built around the parsed model. On a failed flag or a
                // network error the progress dialog is closed and the retry prompt is offered
                // instead.
                tuiJianSetingModel = mGson.fromJson(result, TuiJianSetingModel.class);
                if (tuiJianSetingModel.isSuccess()) {
                    tuiJianSettingAdapter = new TuiJianSettingAdapter(tuiJianSetingModel);
                    tjs_gv_biaoTiGV.setAdapter(tuiJianSettingAdapter);
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    showRefreshInterDataView();
                }

            }

            @Override
            public void onBackError(String e) {
                ProgressDialogUtil.DisMisMessage();
                showRefreshInterDataView();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //改变标签的类型  0代表没选中，1代表选中
    private void uploadSettingData(String name, String cid, final int position) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("cid", cid);
        params.put("name", name);
        Xutils.getInstance().post(Confing.kuaiXuanUploadSettingUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProgressDialogUtil.DisMisMessage();
                TuiJianSetingModel resultModel = mGson.fromJson(result, TuiJianSetingModel.class);
                if (resultModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    if (tuiJianSettingAdapter != null) {
                        tuiJianSettingAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(UIUtils.getContext(), resultModel.getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), resultModel.getMsg(), Toast.LENGTH_LONG).show();
                    // Counts the tags currently typed "1".
                    int selectedCount = 0;
                    for (int i = 0; i < tuiJianSetingModel.getObj().size(); i++) {
                        boolean selected = tuiJianSetingModel.getObj().get(i).getType().equals("1");
                        if (selected == true) {
                            selectedCount++;
                        }

                    }

                    // Undoes ItemClick's local toggle: a tag that now reads "0" becomes "1", and
                    // one that now reads "1" becomes "0".
                    // Example: a tap turned a tag from "1" to "0", it now reads "0", so it is set
                    // back to "1". Position 0 never reaches here, because ItemClick uploads only
                    // other positions.
                    if (position == 0) {
                        tuiJianSetingModel.getObj().get(position).setType("1");
                    } else {
                        boolean unselected = tuiJianSetingModel.getObj().get(position).getType().equals("0");
                        if (unselected == true) {
                            tuiJianSetingModel.getObj().get(position).setType("1");
                        } else {
                            tuiJianSetingModel.getObj().get(position).setType("0");
                        }
                    }
                    if (tuiJianSettingAdapter != null) {
                        tuiJianSettingAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onBackError(String e) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + e, Toast.LENGTH_LONG).show();
                // Same rollback as the failed-response branch, run after the error text is shown.
                int selectedCount = 0;
                for (int i = 0; i < tuiJianSetingModel.getObj().size(); i++) {
                    boolean selected = tuiJianSetingModel.getObj().get(i).getType().equals("1");
                    if (selected == true) {
                        selectedCount++;
                    }

                }

                if (position == 0) {
                    tuiJianSetingModel.getObj().get(position).setType("1");
                } else {
                    boolean unselected = tuiJianSetingModel.getObj().get(position).getType().equals("0");
                    if (unselected == true) {
                        tuiJianSetingModel.getObj().get(position).setType("1");
                    } else {
                        int remaining = --selectedCount;
                        if (remaining >= 4) {
                            tuiJianSetingModel.getObj().get(position).setType("0");
                        } else {
                            return;
                        }
                    }
                }
            }
        });
    }


    /**
     * Builds a prompt that cannot be cancelled. The back button closes the dialog and the
     * activity, and the load button closes it and calls getTuiJianSettingData again.
     */
    private void showRefreshInterDataView() {
        View view = View.inflate(this, R.layout.refresh_data_layout, null);// 加载布局
        AlertDialog.Builder db = new AlertDialog.Builder(this);
        //添加布局文件到 Dialog
        db.setView(view);
        refreshDialog = db.create();
        //创建模态框 (创建提示框)
        refreshDialog.setCancelable(false);
        //显示对话框(显示提示框)
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                finish();
            }
        });

        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                    // Retries the tag load, which shows this prompt again if the retry also fails.
                    getTuiJianSettingData();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the subscribed list is refreshed after returning from another
        // screen.
        dingYue();
    }

    /*订阅的标签浏览*/
    private void dingYue() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.sanJiDingYueUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Replaces the whole list on success, and the heading text is set only once a load
                // succeeds.
                SanJiDingYueModel model = mGson.fromJson(result, SanJiDingYueModel.class);
                if (model.isSuccess()) {
                    yanZhengMaModel = model;
                    dpgl_tv_dingYue.setText("    精选订阅");
                    // The empty-state view shows exactly when the list has zero entries.
                    if (yanZhengMaModel.getObj().size() > 0) {
                        fbgl_ll_kong.setVisibility(View.GONE);
                    } else {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    sanJiAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String e) {
                Toast.makeText(UIUtils.getContext(), "错误=" + e, Toast.LENGTH_LONG).show();
            }
        });
    }

    /*订阅的标签浏览的item点击了*/
    class DingYueItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The position indexes the subscription model directly, which matches SanJiAdapter's
            // item order.
            String name = yanZhengMaModel.getObj().get(position).getTabname();
            //显示退订的框
            longinMessageData(name, position);
        }
    }

        /*显示退订的框*/

    private void longinMessageData(String fuBiao, final int position) {

        View view = View.inflate(this, R.layout.login_message_layout, null);// 加载布局
        TextView refresh_tv_content = (TextView) view.findViewById(R.id.refresh_tv_content);
        refresh_tv_content.setText(fuBiao);
        // Replaces the plain text set just above with the confirmation question.
        refresh_tv_content.setText("您确定要退订[" + fuBiao + "]吗?");
        AlertDialog.Builder db = new AlertDialog.Builder(this);
        //添加布局文件到 Dialog
        db.setView(view);
        refreshDialog = db.create();
        //创建模态框 (创建提示框)
        refreshDialog.setCancelable(false);
        //显示对话框(显示提示框)
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        // The layout's back button is relabelled as cancel and only closes the dialog here.
        Button refresh_btn_delete = (Button) view.findViewById(R.id.refresh_btn_back);
        refresh_btn_delete.setText("取消");
        refresh_btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setText("退订");
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // The tab id is read from the current list at the position captured when the item
                // was tapped.
                tuDingData(position, yanZhengMaModel.getObj().get(position).getTabid());
            }
        });


    }

    /*退订的数据*/
    private void tuDingData(final int position, String tabId) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> params = new HashMap<>();
        params.put("ids", tabId);
        Xutils.getInstance().post(Confing.tuiDingUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // This local parse shadows the field, so the code below reaches the field through
                // the outer-class reference.
                SanJiDingYueModel yanZhengMaModel = mGson.fromJson(result, SanJiDingYueModel.class);
                if (yanZhengMaModel.isSuccess()) {
                    KuaiXuanTuiJianSettingActivity.this.yanZhengMaModel.getObj().remove(position);
                    sanJiAdapter.notifyDataSetChanged();
                    if (KuaiXuanTuiJianSettingActivity.this.yanZhengMaModel.getObj().size() > 0) {
                        fbgl_ll_kong.setVisibility(View.GONE);
                    } else {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(UIUtils.getContext(), "退订成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UIUtils.getContext(), yanZhengMaModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // The progress dialog is closed for both the success and the failure flag.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String e) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + e, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Draws the subscribed tags, using each tag's selected flag to pick one of two border and text
     * colour pairs.
     */
    class SanJiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports no items until a successful response has been parsed, which is why the grid
            // can be attached before any data arrives.
            if (yanZhengMaModel == null) {
                return 0;
            } else {
                if (yanZhengMaModel.isSuccess()) {
                    return yanZhengMaModel.getObj().size();
                } else {
                    return 0;
                }
            }
        }

        @Override
        public Object getItem(int position) {
            return yanZhengMaModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder villageHodel;
            // Reuses recycled rows through the holder stored in the view tag.
            if (convertView == null) {
                villageHodel = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_san_si_ji_layou);
                villageHodel.sjdy_tv_name = (TextView) convertView.findViewById(R.id.san_si_ji_tv_name);
                convertView.setTag(villageHodel);
            } else {
                villageHodel = (ViewHolder) convertView.getTag();
            }
            villageHodel.sjdy_tv_name.setText(yanZhengMaModel.getObj().get(position).getTabname());
            boolean selected = yanZhengMaModel.getObj().get(position).isSelected();
            if (selected == true) {
                villageHodel.sjdy_tv_name.setBackgroundResource(R.drawable.hite_border_0);
                villageHodel.sjdy_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.hiteColor));
            } else {
                villageHodel.sjdy_tv_name.setBackgroundResource(R.drawable.tubaiohong_border_0);
                villageHodel.sjdy_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.tubiaohong));
            }
            return convertView;
        }
    }

    private class ViewHolder {
        private TextView sjdy_tv_name;
    }

    /**
     * Toggles a recommendation tag locally and then uploads it, keeping at least four tags
     * selected. Position 0 is forced to "1" and is never uploaded. Example: with five tags
     * selected, tapping a selected one gives selectedCount = 5 and remaining = 4, so it becomes
     * "0" and is posted; with four selected, remaining = 3, so a toast appears and nothing changes.
     */
    class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps are ignored until the tag list has loaded.
            if (tuiJianSetingModel != null) {
                int selectedCount = 0;
                for (int i = 0; i < tuiJianSetingModel.getObj().size(); i++) {
                    boolean selected = tuiJianSetingModel.getObj().get(i).getType().equals("1");
                    if (selected == true) {
                        selectedCount++;
                    }

                }

                if (position == 0) {
                    tuiJianSetingModel.getObj().get(position).setType("1");
                } else {
                    boolean unselected = tuiJianSetingModel.getObj().get(position).getType().equals("0");
                    if (unselected == true) {
                        tuiJianSetingModel.getObj().get(position).setType("1");
                    } else {
                        int remaining = --selectedCount;
                        if (remaining >= 4) {
                            tuiJianSetingModel.getObj().get(position).setType("0");
                        } else {
                            Toast.makeText(KuaiXuanTuiJianSettingActivity.this, "至少选中四个标签", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    // The id and name are read after the type change, from the tag at the tapped
                    // position.
                    String cid = tuiJianSetingModel.getObj().get(position).getId();
                    String name = tuiJianSetingModel.getObj().get(position).getName();
                    uploadSettingData(name, cid, position);
                }
            }
        }
    }

}
