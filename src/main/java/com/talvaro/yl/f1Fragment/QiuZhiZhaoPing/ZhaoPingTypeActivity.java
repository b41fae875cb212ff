/*
 * An Android screen that lists the job postings of one category, passed in by the launching
 * Intent, in a pull-to-refresh list that loads 15 at a time. initUI reads the extras and wires the
 * views, then getFirstData fetches page 0 into woDeZhaoPingModel, which the row adapter and the
 * item-click handler both read. Pulling down repeats that first load and replaces the list;
 * pulling up calls moreData, which appends the next page to the same model. Tapping a row opens
 * its details only when a user id is stored, otherwise a login prompt dialog is shown.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.zhaoPing.ZhaoPingXiangQingActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhaoPingTypeActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private String titleName = "";
    private String menuId = "";
    /**
     * Holds only 1 or 0 after initUI and is sent as the recruit parameter.
     */
    private Integer type_id;
    private FrameLayout fbxq_fl_back;
    private PullToRefreshListView yjjtfl_refresh;
    private LinearLayout fbgl_ll_kong;
    private ZuiXinZhiWeiAdapter zuiXinZhiWeiAdapter;
    private int nomTotalHeight = 0;
    /**
     * Shared list state: replaced on each successful first load, appended to by moreData, and read
     * by the adapter and the click handler; null until the first load succeeds.
     */
    private WoDeZhaoPingModel woDeZhaoPingModel;
    /**
     * Next page number to request; moreData advances it only when a page brings back at least one
     * item.
     */
    private int currentPage = 0;
    private Gson mGson;
    private QiuZhiZhaoPIngAdapter qiuZhiZhaoPIngAdapter;
    private List<String> bannerList;
    private Intent intent;
    /**
     * The login prompt currently shown, or null once one of its buttons has closed it.
     */
    private AlertDialog refreshDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhao_ping_type);

        // initUI must run first, since getFirstData reads menuId and type_id and touches the list
        // view it finds.
        initUI();

        getFirstData();
    }


    private void initUI() {
        //获取Gson解析对象
        mGson = new Gson();

        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        menuId = intent.getStringExtra("titleID");
        // A missing extra defaults to 1; any value other than 1 becomes 0, so an extra of 2 is
        // sent as "0".
        type_id = intent.getIntExtra("type", 1);
        if (type_id != 1) {
            type_id = 0;
        }

        TextView wjmm_tv_title = (TextView) findViewById(R.id.wjmm_tv_title);

        wjmm_tv_title.setText(titleName);

        fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(this);

        yjjtfl_refresh = (PullToRefreshListView) findViewById(R.id.yjjtfl_refresh);
        yjjtfl_refresh.setOnRefreshListener(this);
        // BOTH enables pull-down (reload page 0) and pull-up (next page), routed to the two
        // OnRefreshListener2 callbacks below.
        yjjtfl_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        // The empty-state view stays hidden until a first load returns no items.
        fbgl_ll_kong.setVisibility(View.GONE);
        yjjtfl_refresh.setOnItemClickListener(new HomeFuWuItemClick());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbxq_fl_back:
                finish();
                break;
        }
    }

    /**
     * 进入数据
     */
    private void getFirstData() {

        // Each request opens the progress dialog, and every callback path closes it again.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ZhaoPingTypeActivity.this);

        Map<String, String> palms = new HashMap<>();
        palms.put("page", "0");
        palms.put("maxnum", "15");
        palms.put("recruit", String.valueOf(type_id));
        palms.put("recruitType", menuId);
        // An empty user id is sent when nobody is logged in; the list is still requested.
        palms.put("userid", PrefUtils.getString(Confing.userIDPre, ""));

        Xutils.getInstance().post(Confing.zhaoPingFenLeiXiangQing, palms, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                Gson gson = new Gson();
                WoDeZhaoPingModel woDeZhaoPingModel1 = gson.fromJson(result, WoDeZhaoPingModel.class);
                // On failure the model is left as it was, so an earlier list stays on screen.
                if (woDeZhaoPingModel1.isSuccess()) {
                    woDeZhaoPingModel = woDeZhaoPingModel1;
                    // One or more items shows the list; an empty page hides it and shows the
                    // empty-state view instead.
                    if (woDeZhaoPingModel.getObj().size() >= 1) {
                        fbgl_ll_kong.setVisibility(View.GONE);
                        yjjtfl_refresh.setVisibility(View.VISIBLE);
                    } else {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                        yjjtfl_refresh.setVisibility(View.GONE);
                    }
                    // page 0 is loaded, the next page to request is 1
                    currentPage = 1;
                    // A fresh adapter is set on every successful first load, which rebinds the
                    // list to the replaced model.
                    zuiXinZhiWeiAdapter = new ZuiXinZhiWeiAdapter();
                    yjjtfl_refresh.setAdapter(zuiXinZhiWeiAdapter);
                    ProgressDialogUtil.DisMisMessage();
                    yjjtfl_refresh.onRefreshComplete();
                } else {
                    yjjtfl_refresh.onRefreshComplete();
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), woDeZhaoPingModel1.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 获取更多数据
     */
    private void moreData() {

        ProgressDialogUtil.ShowMessageDialog("请稍后...", ZhaoPingTypeActivity.this);

        Map<String, String> palms = new HashMap<>();
        // After a first load this is 1; a pull-up that returns 15 items makes it 2, while an empty
        // page leaves it at 1, so the next pull-up asks for page 1 again.
        palms.put("page", String.valueOf(currentPage));
        palms.put("maxnum", "15");
        palms.put("recruit", String.valueOf(type_id));
        palms.put("recruitType", menuId);
        palms.put("userid", PrefUtils.getString(Confing.userIDPre, ""));

        // The same endpoint and parameters as getFirstData(), one page further on.
        Xutils.getInstance().post(Confing.zhaoPingFenLeiXiangQing, palms, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                WoDeZhaoPingModel woDeZhaoPingModel1 = mGson.fromJson(result, WoDeZhaoPingModel.class);
                if (woDeZhaoPingModel1.isSuccess()) {
                    if (woDeZhaoPingModel1.getObj().size() >= 1) {
                        // The adapter exists only after a successful first load, so this check
                        // also keeps the append from reaching a null model; without it the page is
                        // dropped and currentPage does not move.
                        if (zuiXinZhiWeiAdapter != null) {
                            currentPage++;
                            for (int i = 0; i < woDeZhaoPingModel1.getObj().size(); i++) {
                                woDeZhaoPingModel.getObj().add(woDeZhaoPingModel1.getObj().get(i));
                            }
                            zuiXinZhiWeiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(ZhaoPingTypeActivity.this, "没有更多数据了...", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UIUtils.getContext(), woDeZhaoPingModel1.getMsg(), Toast.LENGTH_LONG).show();
                    // A failed next page leaves the items already loaded in place.
                    fbgl_ll_kong.setVisibility(View.GONE);
                }
                // Ending the refresh here, after either branch, releases the pull-up indicator
                // even when nothing was added.
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                fbgl_ll_kong.setVisibility(View.GONE);
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    /**
     * 申请职位
     */
    private void shengQingZhiWei(int position) {

        // Applies for the posting at the given index of the loaded list, sending the stored user
        // id and that posting's id.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ZhaoPingTypeActivity.this);

        Map<String, String> palms = new HashMap<>();
        palms.put("userId", PrefUtils.getString(Confing.userIDPre, ""));
        // position is used as a direct index into obj, with no row offset applied.
        palms.put("recruitId", woDeZhaoPingModel.getObj().get(position).getId());

        Xutils.getInstance().post(Confing.shengQingZhiWei, palms, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                QiuZhiZhaoPingModel qiuZhiZhaoPingModel = mGson.fromJson(result, QiuZhiZhaoPingModel.class);

                if (qiuZhiZhaoPingModel.isSuccess()) {
                    Toast.makeText(ZhaoPingTypeActivity.this, "申请成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UIUtils.getContext(), qiuZhiZhaoPingModel.getMsg(), Toast.LENGTH_LONG).show();
                    // Besides showing the failure message, a message containing this phrase also
                    // opens ChuangJianJianLiActivity.
                    if (qiuZhiZhaoPingModel.getMsg().contains("还没有创建简历")) {
                        intent = new Intent(getApplicationContext(), ChuangJianJianLiActivity.class);
                        startActivity(intent);
                    }
                }
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                fbgl_ll_kong.setVisibility(View.GONE);
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    /**
     * 重新登录的Dialog
     */
    private void longinMessageData() {
        // Builds a new dialog from the login_message_layout view on every call, rather than
        // reusing an earlier one.
        View view = View.inflate(ZhaoPingTypeActivity.this, R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(ZhaoPingTypeActivity.this);
        builder.setView(view);
        refreshDialog = builder.create();
        // Not cancelable, so only its two buttons can close it.
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);

        // The back button only closes the dialog and clears the field.
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });


        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);

        // The load button closes the dialog the same way, then opens LoginActivity.
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                Intent intent = new Intent(ZhaoPingTypeActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The default handling already finishes the activity; finish is then called again.
        super.onBackPressed();
        finish();
    }

    /**
     * Pull-down reloads page 0, which replaces the list and resets currentPage to 1.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //下拉刷新，刷新第一页
        getFirstData();
    }

    /**
     * Pull-up asks for the page in currentPage and appends it if it is not empty.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        moreData();
    }


    /**
     * Opens the details of a tapped posting; taps before the first successful load are ignored
     * because the model is still null.
     */
    class HomeFuWuItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (woDeZhaoPingModel != null) {
                String userID = PrefUtils.getString(Confing.userIDPre, "");

                // Without a stored user id the login prompt is shown and no details screen opens.
                if (TextUtils.isEmpty(userID)) {
                    longinMessageData();
                    return;
                }

                Intent intent = new Intent(ZhaoPingTypeActivity.this, ZhaoPingXiangQingActivity.class);
                // The clicked position is one higher than the index in obj, so tapping position 1
                // opens item 0; isYingCang is always passed as 1.
                intent.putExtra("zhaoPingID", woDeZhaoPingModel.getObj().get(position - 1).getId());
                intent.putExtra("isYingCang", 1);
                startActivity(intent);
            }
        }
    }

    /**
     * Binds each row to the item at the same index in the shared model, so a notifyDataSetChanged
     * after moreData appends is enough to show new rows.
     */
    class ZuiXinZhiWeiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows while no page has loaded yet.
            return woDeZhaoPingModel == null ? 0 : woDeZhaoPingModel.getObj().size();
        }

        @Override
        public Object getItem(int position) {
            return woDeZhaoPingModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHodel viewHodel = null;

            // Inflates and caches the row's views only when no recycled view is passed in;
            // recycled rows reuse the holder stored in their tag.
            if (convertView == null) {
                viewHodel = new ViewHodel();
                View view = UIUtils.inflate(R.layout.item_zui_xin_zhi_wei);
                viewHodel.zxzw_tv_zhiWei = (TextView) view.findViewById(R.id.zxzw_tv_zhiWei);
                viewHodel.zxzw_tv_xueLi = (TextView) view.findViewById(R.id.zxzw_tv_xueLi);
                viewHodel.zxzw_tv_gongZuoNianXian = (TextView) view.findViewById(R.id.zxzw_tv_gongZuoNianXian);
                viewHodel.zxzw_tv_money = (TextView) view.findViewById(R.id.zxzw_tv_money);
                viewHodel.zxzw_tv_dianPuName = (TextView) view.findViewById(R.id.zxzw_tv_dianPuName);
                viewHodel.zxzw_tv_niCheng = (TextView) view.findViewById(R.id.zxzw_tv_niCheng);
                viewHodel.zxzw_tv_gongZuoQuYu = (TextView) view.findViewById(R.id.zxzw_tv_gongZuoQuYu);
                viewHodel.zxzw_tv_gongZuoType = (TextView) view.findViewById(R.id.zxzw_tv_gongZuoType);
                viewHodel.zxzw_img_icon = (SimpleDraweeView) view.findViewById(R.id.zxzw_img_icon);

                view.setTag(viewHodel);
                convertView = view;
            }

            viewHodel = (ViewHodel) convertView.getTag();
            viewHodel.zxzw_tv_zhiWei.setText(woDeZhaoPingModel.getObj().get(position).getJobName());
            viewHodel.zxzw_tv_xueLi.setText(woDeZhaoPingModel.getObj().get(position).getEducation());
            viewHodel.zxzw_tv_money.setText(woDeZhaoPingModel.getObj().get(position).getSalary());
            viewHodel.zxzw_tv_gongZuoNianXian.setText("工作年限: " + woDeZhaoPingModel.getObj().get(position).getWorkingLife());
            viewHodel.zxzw_tv_dianPuName.setText(woDeZhaoPingModel.getObj().get(position).getCompanyName());
            viewHodel.zxzw_tv_niCheng.setText(woDeZhaoPingModel.getObj().get(position).getFname());
            // The area line joins the company name and the city name with a single space.
            viewHodel.zxzw_tv_gongZuoQuYu.setText(woDeZhaoPingModel.getObj().get(position).getCompanyName() + " " + woDeZhaoPingModel.getObj().get(position).getCityName());
            // The icon URL is imageRootUrl with the item's userIcon appended.
            viewHodel.zxzw_img_icon.setImageURI(Confing.imageRootUrl +  woDeZhaoPingModel.getObj().get(position).getUserIcon());
            // A type of exactly "1" is shown as part-time; any other value is shown as full-time.
            if (woDeZhaoPingModel.getObj().get(position).getType().equals("1")) {
                viewHodel.zxzw_tv_gongZuoType.setText("兼职");
            } else {
                viewHodel.zxzw_tv_gongZuoType.setText("全职");
            }

            return convertView;
        }
    }

    /**
     * Holds the views of one inflated row, so a recycled row is filled without searching its views
     * again.
     */
    private class ViewHodel {
        private TextView zxzw_tv_zhiWei;
        private TextView zxzw_tv_xueLi;
        private TextView zxzw_tv_gongZuoNianXian;
        private TextView zxzw_tv_money;
        private TextView zxzw_tv_dianPuName;
        private TextView zxzw_tv_niCheng;
        private TextView zxzw_tv_gongZuoQuYu;
        private TextView zxzw_tv_gongZuoType;
        private SimpleDraweeView zxzw_img_icon;
    }
}
