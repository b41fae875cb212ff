/*
 * Shows the applicants for one recruitment, chosen by the "menuId" extra, in a pull-to-refresh
 * list that pages through the server 15 entries at a time. onCreate binds the views and runs the
 * first load. A pull-down repeats that load, which replaces the model and resets the page counter.
 * A pull-up fetches the next page and appends it to the same model the adapter reads. Tapping an
 * applicant opens the resume detail screen when a user id is stored, or a login prompt dialog when
 * none is, and both request paths close the progress dialog and end the refresh animation in every
 * callback branch.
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

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShengQingRenActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView yjjtfl_refresh;
    private List<String> bannerList;
    private FrameLayout fbxq_fl_back;
    /**
     * Login prompt built by longinMessageData; each of its two buttons dismisses it and sets this
     * field back to null.
     */
    private AlertDialog refreshDialog;
    private Intent intent;
    private String titleName = "";
    /**
     * Recruitment id read from the launching intent and sent as "recruitId" with every list
     * request; it is null when the extra is absent.
     */
    private String menuId = "";
    /**
     * Model shared by the adapter, the item click handler and moreData; getFirstData replaces it
     * on success, while moreData appends to its list.
     */
    private ShengQingRenModel shengQingRenModel;
    private Gson mGson = new Gson();
    private ZuiXinZhiWeiAdapter zuiXinZhiWeiAdapter;
    private QiuZhiZhaoPIngAdapter qiuZhiZhaoPIngAdapter;
    private int nomTotalHeight = 0;
    /**
     * Index of the next page to request: getFirstData sets it to 1 after loading page 0, and
     * moreData advances it by one for each non-empty page it appends.
     */
    private int currentPage = 0;
    private LinearLayout fbgl_ll_kong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_qing_ren);
        initUI();
        getFirstData();
    }


    private void initUI() {
        menuId = getIntent().getStringExtra("menuId");
        fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(this);
        yjjtfl_refresh = (PullToRefreshListView) findViewById(R.id.yjjtfl_refresh);
        yjjtfl_refresh.setOnRefreshListener(this);
        // BOTH enables the pull-down gesture, routed to onPullDownToRefresh, and the pull-up
        // gesture, routed to onPullUpToRefresh.
        yjjtfl_refresh.setMode(PullToRefreshBase.Mode.BOTH);//设置支持刷新的模式
        //无数据时显示的占位布局
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        fbgl_ll_kong.setVisibility(View.GONE);

        yjjtfl_refresh.setOnItemClickListener(new HomeFuWuItemClick());


    }


    @Override//点击事件
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fbxq_fl_back:
                finish();
                break;

        }
    }

    /**
     * Loads page 0 and binds a fresh adapter; it runs at start-up and again on every pull-down.
     * The progress dialog shown here is dismissed in each callback branch.
     */
    private void getFirstData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("page", "0");
        mapParams.put("maxnum", "15");
        mapParams.put("recruitId", menuId);
        Xutils.getInstance().post(Confing.shengQingRenListZhiWei, mapParams, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String string) {
                // On a failed or errored reply the previous model and page counter stay as they
                // were, so the list keeps its older data.
                ShengQingRenModel loadedModel = mGson.fromJson(string, ShengQingRenModel.class);
                if (loadedModel.isSuccess()) {
                    shengQingRenModel = loadedModel;
                    // An empty result hides the list and shows the placeholder; one or more
                    // entries do the reverse.
                    if (shengQingRenModel.getObj().size() >= 1) {
                        fbgl_ll_kong.setVisibility(View.GONE);
                        yjjtfl_refresh.setVisibility(View.VISIBLE);
                    } else {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                        yjjtfl_refresh.setVisibility(View.GONE);
                    }
                    //第0页已加载，下一次从第1页开始
                    currentPage = 1;
                    // The adapter is created only together with a loaded model, and moreData
                    // relies on that pairing before it appends.
                    zuiXinZhiWeiAdapter = new ZuiXinZhiWeiAdapter();
                    yjjtfl_refresh.setAdapter(zuiXinZhiWeiAdapter);
                    ProgressDialogUtil.DisMisMessage();
                    yjjtfl_refresh.onRefreshComplete();
                } else {
                    yjjtfl_refresh.onRefreshComplete();
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String reason) {
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + reason, Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Requests the page at currentPage with the same page size and recruitment id as the first
     * load. Example: after the first load currentPage is 1; a pull-up posts page 1, and if it
     * returns 15 entries the list grows from 15 to 30 and currentPage becomes 2.
     */
    private void moreData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("page", String.valueOf(currentPage));
        mapParams.put("maxnum", "15");
        mapParams.put("recruitId", menuId);
        Xutils.getInstance().post(Confing.shengQingRenListZhiWei, mapParams, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String string) {
                ShengQingRenModel shengQingRenModel1 = mGson.fromJson(string, ShengQingRenModel.class);
                if (shengQingRenModel1.isSuccess()) {
                    if (shengQingRenModel1.getObj().size() >= 1) {

                        // Appending needs the model from a successful first load, and the adapter
                        // exists only alongside it, so this check guards the append. When it
                        // fails, the fetched page is dropped and currentPage does not advance.
                        if (zuiXinZhiWeiAdapter != null) {
                            currentPage++;
                            for (int i = 0; i < shengQingRenModel1.getObj().size(); i++) {
                                shengQingRenModel.getObj().add(shengQingRenModel1.getObj().get(i));

                            }
                            zuiXinZhiWeiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page leaves currentPage unchanged, so the next pull-up asks for
                        // the same page again.
                        Toast.makeText(ShengQingRenActivity.this, "没有更多数据了...", Toast.LENGTH_LONG).show();

                    }

                } else {
                    // A failed reply leaves the loaded rows and page counter as they were and
                    // shows the server's message.
                    Toast.makeText(UIUtils.getContext(), shengQingRenModel1.getMsg(), Toast.LENGTH_LONG).show();
                    fbgl_ll_kong.setVisibility(View.GONE);
                }
                // Runs after every success branch, so the pull-up indicator and progress dialog
                // close whether or not rows were added.
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();

            }

            @Override
            public void onBackError(String reason) {
                fbgl_ll_kong.setVisibility(View.GONE);
                Toast.makeText(UIUtils.getContext(), "错误=" + reason, Toast.LENGTH_LONG).show();
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }
        });

    }

    /**
     * Builds a modal dialog from login_message_layout. Because it is not cancelable, the back key
     * does not close it and the user has to tap one of its two buttons. Each call creates a new
     * dialog and overwrites the field.
     */
    private void longinMessageData() {
        View dialogView = View.inflate(this, R.layout.login_message_layout, null);//引入布局文件
        AlertDialog.Builder builder = new AlertDialog.Builder(ShengQingRenActivity.this);//创建AlertDialog对象
        builder.setView(dialogView);//加载布局文件
        refreshDialog = builder.create();//得到dialog对象
        refreshDialog.setCancelable(false);
        if(!refreshDialog.isShowing()) {
            if(refreshDialog!=null) {
                refreshDialog.show();
            }
        }
        Button refresh_btn_back = (Button) dialogView.findViewById(R.id.refresh_btn_back);
        // Dismisses the dialog and clears the field without leaving this screen.
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refreshDialog.isShowing()) {
                    if(refreshDialog!=null) {
                        refreshDialog.dismiss();
                        refreshDialog=null;
                    }
                }
            }
        });
        Button refresh_btn_load = (Button) dialogView.findViewById(R.id.refresh_btn_load);
        // Dismisses the dialog and then opens LoginActivity; this activity is not finished, so it
        // stays beneath the login screen.
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(refreshDialog.isShowing()) {
                    if(refreshDialog!=null) {
                        refreshDialog.dismiss();
                        refreshDialog=null;
                    }
                }
                Intent intent = new Intent(ShengQingRenActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });




    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override//下拉刷新
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getFirstData();
    }

    @Override//上拉加载
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        moreData();

    }


    //listview 点击事件
    class HomeFuWuItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks before the first successful load are ignored, because there is no model to
            // index.
            if (shengQingRenModel != null) {
                // An empty stored user id counts as not logged in.
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //弹出登录消息
                    longinMessageData();
                } else {
                    //跳转到简历详情
                    Intent intent = new Intent(ShengQingRenActivity.this, JianLiXiangQingActivity.class);
                    // Position counts the pull-to-refresh header row placed ahead of the items, so
                    // subtracting one gives the model index: position 1 opens item 0. The resume's
                    // id is passed as "zhaoPingID".
                    intent.putExtra("zhaoPingID", shengQingRenModel.getObj().get(position - 1).getResume().getId());

                    startActivity(intent);
                }

            }

        }
    }


    //申请人列表的条目
    private class ViewHodel {//用于加载item 的ID
        /**
         * The holder caches a row's text views in its tag, so a recycled row skips the
         * findViewById lookups.
         */
        private TextView sqr_tv_name;//申请人姓名
        private TextView sqr_tv_sex;//性别
        private TextView sqr_tv_dianHua;//电话
        private TextView sqr_tv_gongZuoJingLi;//工作经历
        private TextView sqr_tv_ziWoPingJia;//自我评价
        private TextView sqr_tv_congYeShiJian;//从业时间
        private TextView sqr_tv_xueLi;//学历

    }

    /**
     * Reads shengQingRenModel directly, so rows appended to its list appear after
     * notifyDataSetChanged without building a new adapter.
     */
    class ZuiXinZhiWeiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reports zero rows while no model has loaded, which lets the list be bound before the
            // first reply arrives.
            if (shengQingRenModel == null) {
                return 0;
            } else {
                return shengQingRenModel.getObj().size();
            }

        }

        @Override
        public Object getItem(int position) {
            return shengQingRenModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {//用于绑定ID
            ViewHodel viewHodel = null;
            // A new row is inflated and its views cached in the tag once; recycled rows take the
            // cached holder instead.
            if (convertView == null) {
                viewHodel = new ViewHodel();
                convertView = UIUtils.inflate(R.layout.item_sheng_qing_ren);
                viewHodel.sqr_tv_name = (TextView) convertView.findViewById(R.id.sqr_tv_name);
                viewHodel.sqr_tv_sex = (TextView) convertView.findViewById(R.id.sqr_tv_sex);
                viewHodel.sqr_tv_dianHua = (TextView) convertView.findViewById(R.id.sqr_tv_dianHua);
                viewHodel.sqr_tv_gongZuoJingLi = (TextView) convertView.findViewById(R.id.sqr_tv_gongZuoJingLi);
                viewHodel.sqr_tv_ziWoPingJia = (TextView) convertView.findViewById(R.id.sqr_tv_ziWoPingJia);
                viewHodel.sqr_tv_congYeShiJian = (TextView) convertView.findViewById(R.id.sqr_tv_congYeShiJian);
                viewHodel.sqr_tv_xueLi = (TextView) convertView.findViewById(R.id.sqr_tv_xueLi);
                convertView.setTag(viewHodel);
            } else {
                viewHodel = (ViewHodel) convertView.getTag();
            }
            viewHodel.sqr_tv_name.setText(shengQingRenModel.getObj().get(position).getResume().getName());//申请人姓名
            // Sex is wrapped in parentheses, and the employment time further down is formatted
            // with a label and unit, so 3 shows as "从业时间: 3年".
            viewHodel.sqr_tv_sex.setText("(" + shengQingRenModel.getObj().get(position).getResume().getSex() + ")");//性别
            viewHodel.sqr_tv_dianHua.setText(shengQingRenModel.getObj().get(position).getResume().getBirthday());//出生日期
            viewHodel.sqr_tv_gongZuoJingLi.setText(shengQingRenModel.getObj().get(position).getResume().getWorkExperience());//工作经历
            viewHodel.sqr_tv_ziWoPingJia.setText(shengQingRenModel.getObj().get(position).getResume().getSelfEvaluation());//自我评价
            viewHodel.sqr_tv_congYeShiJian.setText("从业时间: " + shengQingRenModel.getObj().get(position).getResume().getEmploymentTime() + "年");//从业时间
            viewHodel.sqr_tv_xueLi.setText(shengQingRenModel.getObj().get(position).getResume().getEducation());//学历


            return convertView;
        }


    }


}
