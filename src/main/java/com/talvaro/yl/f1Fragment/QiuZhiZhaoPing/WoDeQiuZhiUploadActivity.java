/*
 * Lists the current user's job-seeking entries in a list that only supports pull-down refresh,
 * fetching them in one request keyed by the stored user id. onCreate binds the views and calls
 * getFirstData, and each pull-down calls it again. A successful reply replaces the model and binds
 * a new adapter that reads from it. The create-resume text opens the resume creation screen and
 * the back control closes this one; the request carries no page parameter and pull-up is not
 * enabled.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WoDeQiuZhiUploadActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView yjjtfl_refresh;
    private List<String> bannerList;
    private FrameLayout fbxq_fl_back;
    private AlertDialog refreshDialog;
    private Intent intent;
    private String titleName = "";
    private String menuId = "";
    private Integer type_id;
    /**
     * Model read by the adapter; it is null until the first successful reply and is replaced whole
     * by each later one.
     */
    private WoDeQiuZhiUploadModel woDeQiuZhiUploadModel;
    private TextView wyqz_tv_changJianJianLi;
    private ZuiXinZhiWeiAdapter zuiXinZhiWeiAdapter;
    private QiuZhiZhaoPIngAdapter qiuZhiZhaoPIngAdapter;
    Gson loginGson = new Gson();

    private int nomTotalHeight = 0;
    private int currentPage = 0;
    private LinearLayout fbgl_ll_kong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_qiu_zhi);
        initUI();
        getFirstData();
    }


    private void initUI() {
        fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(this);
        yjjtfl_refresh = (PullToRefreshListView) findViewById(R.id.yjjtfl_refresh);
        yjjtfl_refresh.setOnRefreshListener(this);
        // PULL_FROM_START allows only the pull-down gesture, so onPullDownToRefresh is the only
        // refresh entry point.
        yjjtfl_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置支持刷新的模式
        //无数据时显示的占位布局
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        fbgl_ll_kong.setVisibility(View.GONE);
        wyqz_tv_changJianJianLi = (TextView) findViewById(R.id.wyqz_tv_changJianJianLi);
        wyqz_tv_changJianJianLi.setOnClickListener(this);
    }


    @Override//点击事件
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fbxq_fl_back:
                finish();
                break;
            // Opens the resume creation screen with its title passed as the "titleName" extra; the
            // intent is kept in the field.
            case R.id.wyqz_tv_changJianJianLi:
                //跳转到创建简历页面
                intent = new Intent(getApplicationContext(), ChuangJianJianLiActivity.class);
                intent.putExtra("titleName", "创建简历");
                startActivity(intent);
                break;


        }
    }

    /**
     * Posts the stored user id and rebuilds the list from the reply; the progress dialog and
     * refresh indicator are closed in every callback branch.
     */
    private void getFirstData() {


            ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
            Map<String, String> mapParams = new HashMap<String, String>();
            // With no stored id, an empty string is sent.
            mapParams.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
            Xutils.getInstance().post(Confing.qiuZhiListUrl, mapParams, new Xutils.XCallBack() {
                @Override
                public void onBackSuccess(String string) {
                    // Each successful reload replaces the whole model, so the list always mirrors
                    // the latest successful server response.
                    WoDeQiuZhiUploadModel model = loginGson.fromJson(string, WoDeQiuZhiUploadModel.class);
                    if (model.isSuccess()) {
                        woDeQiuZhiUploadModel = model;
                        // An empty list shows the placeholder layout and keeps the list shown, so
                        // a pull-down can still reload it.
                        if (woDeQiuZhiUploadModel.getObj().size() >= 1) {
                            fbgl_ll_kong.setVisibility(View.GONE);
                            yjjtfl_refresh.setVisibility(View.VISIBLE);
                        } else {
                            fbgl_ll_kong.setVisibility(View.VISIBLE);
                            yjjtfl_refresh.setVisibility(View.VISIBLE);
                        }
                        zuiXinZhiWeiAdapter = new ZuiXinZhiWeiAdapter();
                        yjjtfl_refresh.setAdapter(zuiXinZhiWeiAdapter);
                        ProgressDialogUtil.DisMisMessage();
                        yjjtfl_refresh.onRefreshComplete();
                    } else {
                        // A failed reply leaves the earlier model and adapter in place and shows
                        // the server's message.
                        yjjtfl_refresh.onRefreshComplete();
                        ProgressDialogUtil.DisMisMessage();
                        Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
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



    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    @Override//下拉刷新
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getFirstData();

    }

    @Override//上拉加载
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {


    }



    //我的求职列表的条目
    private class ViewHodel {//用于加载item 的ID
        private TextView wdqz_tv_xinZi;//薪资
        private TextView wdqz_tv_name;//职位名称

    }

    /**
     * Reads woDeQiuZhiUploadModel on each call, so it shows whichever model was current when the
     * list last redrew.
     */
    class ZuiXinZhiWeiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reports zero rows until a model has loaded, so the list can exist before the first
            // reply.
            if (woDeQiuZhiUploadModel == null) {
                return 0;
            } else {
                return woDeQiuZhiUploadModel.getObj().size();
            }
        }

        @Override
        public Object getItem(int position) {
            return woDeQiuZhiUploadModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {//用于绑定ID
            ViewHodel viewHodel = null;
            // Rows are inflated once and their two text views cached in the tag; recycled rows
            // reuse them.
            if (convertView == null) {
                viewHodel = new ViewHodel();
                convertView = UIUtils.inflate(R.layout.itme_wo_de_qiu_zhi);
                viewHodel.wdqz_tv_xinZi = (TextView) convertView.findViewById(R.id.wdqz_tv_xinZi);
                viewHodel.wdqz_tv_name = (TextView) convertView.findViewById(R.id.wdqz_tv_name);
                convertView.setTag(viewHodel);
            } else {
                viewHodel = (ViewHodel) convertView.getTag();
            }
            viewHodel.wdqz_tv_xinZi.setText(woDeQiuZhiUploadModel.getObj().get(position).getXinzi());//薪资
            // Address and post are joined into one line, so address X and post Y show as "[ X ]
            // Y".
            viewHodel.wdqz_tv_name.setText("[ " + woDeQiuZhiUploadModel.getObj().get(position).getAddress() + " ] " + woDeQiuZhiUploadModel.getObj().get(position).getZhiwei());//地址和职位


            return convertView;
        }


    }


}
