/*
 * Loads a list of images for a given user and shows them in a pull-to-refresh grid. initUI reads
 * the "isQiYeDianPu" and "getUserId" extras, and shiHaoJiLuData posts them as type and userid to
 * Confing.ziZhiZhiLiaoUrl. On success, the parsed ZiZhiModel is kept in a field that
 * ShiHaoJiLuAdapter reads to build each cell's image URL from the item's img. The isQiYeDianPu
 * value also picks the image base URL in getView. Pull-down refresh repeats the request.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class ZiZhiLieBiaoActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {


    private Dialog qianTaDialog;
    private String qianDanID = "";
    private PullToRefreshGridView shjl_listView;
    private FrameLayout lsjl_back;
    private Gson mGson;
    private Dialog refreshDialog;
    private ShiHaoJiLuAdapter shiHaoJiLuAdapter;
    private ZiZhiModel ziZhiModel;
    private LinearLayout shjl_ll_kong;
    private TextView shjl_tv_message;
    private String isQiYeDianPu;
    private TextView zzlb_tv_ziZhiZhaoPian;
    private boolean isQueRenJiaoYi = true;
    private int currentPage = 0;
    private String getUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_zhi_lie_biao);
        mGson = new Gson();
        // initUI must run first, because the request reads the extras it stores and the callback
        // uses its views.
        initUI();
        shiHaoJiLuData();
    }

    private void initUI() {
        lsjl_back = findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shjl_listView = findViewById(R.id.shjl_listView);
        shjl_listView.setOnRefreshListener(this);
        shjl_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        shjl_ll_kong = findViewById(R.id.shjl_ll_kong);
        shjl_ll_kong.setVisibility(View.GONE);
        shjl_tv_message = findViewById(R.id.shjl_tv_message);
        zzlb_tv_ziZhiZhaoPian = findViewById(R.id.zzlb_tv_ziZhiZhaoPian);
        Intent mIntent = getIntent();
        // Both extras are sent as request parameters; isQiYeDianPu is also compared with "1" for
        // every cell in getView.
        isQiYeDianPu = mIntent.getStringExtra("isQiYeDianPu");
         getUserId = mIntent.getStringExtra("getUserId");
    }

    private void shiHaoJiLuData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", getUserId);
        map.put("type", isQiYeDianPu);
        Xutils.getInstance().post(Confing.ziZhiZhiLiaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Stored in the field only on success, so a failed response keeps the grid showing
                // earlier data.
                ZiZhiModel loadedModel = mGson.fromJson(result, ZiZhiModel.class);
                if (loadedModel.isSuccess()) {
                    ziZhiModel = loadedModel;
                    // One or more items shows the grid's title view and hides the empty layout;
                    // zero items does the reverse.
                    if (ziZhiModel.getObj().size() >= 1) {
                        shjl_ll_kong.setVisibility(View.GONE);
                        zzlb_tv_ziZhiZhaoPian.setVisibility(View.VISIBLE);
                    } else {
                        shjl_ll_kong.setVisibility(View.VISIBLE);
                        zzlb_tv_ziZhiZhaoPian.setVisibility(View.GONE);
                    }
                    // The empty-list message is set on every success, but it is visible only when
                    // the list is empty.
                    shjl_tv_message.setText("还没有提交资料喔~");
                    ProgressDialogUtil.DisMisMessage();
                    //加载成功
                    shiHaoJiLuAdapter = new ShiHaoJiLuAdapter();
                    // A new adapter is set on each successful load, so the grid rereads the new
                    // model.
                    shjl_listView.setAdapter(shiHaoJiLuAdapter);
                } else {
                    shjl_ll_kong.setVisibility(View.VISIBLE);
                    // A server-side failure and a transport error share the same retry message in
                    // the empty layout.
                    shjl_tv_message.setText("请检查网络后下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                // Ends the pull indicator in both branches so a refresh never stays stuck.
                shjl_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String result) {
                shjl_ll_kong.setVisibility(View.VISIBLE);
                shjl_tv_message.setText("请检查网络后下拉刷新数据");
                shjl_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        shiHaoJiLuData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class ViewHolder {
        public SimpleDraweeView zzzl_sdv_zzzp;

    }

    /**
     * 适配器
     */
    class ShiHaoJiLuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // No model before the first success means an empty grid.
            if (ziZhiModel == null) {
                return 0;
            } else {
                return ziZhiModel.getObj().size();
            }
        }

        @Override
        public Object getItem(int position) {
            return ziZhiModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;// 缓存对象
            if (convertView == null) {
                // 获取converView对象
                convertView = UIUtils.inflate(R.layout.item_zi_zhi_liao_biao);
                holder = new ViewHolder();
                // 得到子孩子
                holder.zzzl_sdv_zzzp = convertView.findViewById(R.id.zzzl_sdv_zzzp);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 传入图片url
            if (isQiYeDianPu.equals("1")) {
                holder.zzzl_sdv_zzzp.setImageURI(Uri.parse(Confing.imageRootUrl + ziZhiModel.getObj().get(position).getImg() + Confing.imageHouZhui));
            } else {
                holder.zzzl_sdv_zzzp.setImageURI(Uri.parse(Confing.youLianImageUrl + ziZhiModel.getObj().get(position).getImg() + Confing.imageHouZhui));
            }
            return convertView;
        }
    }

}
