/*
 * Shows a paged list of pending transactions fetched from the server and lets the user open one
 * for details. onCreate wires the pull-to-refresh list to the inner adapter and requests page 0. A
 * pull-down calls daiChuLiListData, which replaces the shared faBuGuanLiModel, and a pull-up calls
 * moreData, which appends the next page's items to that model's list. The adapter reads
 * faBuGuanLiModel directly in getCount and getView, so each load ends with notifyDataSetChanged.
 * currentCount holds the next page number to request, and an empty-state panel with a message
 * covers an empty first page or a failed request.
 */
package com.talvaro.yl.f5Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.FaBuGuanLiModel;
import com.talvaro.yl.Model.F5Model.WoDeShouCangModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaiChuLiJiaoYiActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {

    private Gson mGson;
    private PullToRefreshListView wdsc_lv;
    private WoDeShouCangModel woDeShouCangModel;
    /**
     * Current list model shared by both loaders, the adapter and the click handler; it is null
     * until the first successful load, which makes getCount return 0.
     */
    private FaBuGuanLiModel faBuGuanLiModel;
    private int clickCount = 0;
    private FrameLayout wdsc_back;
    private TextView wdsc_bianji;
    private FaBuGuanLiAdapter faBuGuanLiAdapter;
    /**
     * Next page number for a pull-up: it is set to 1 after a non-empty first page and raised by
     * one for each non-empty extra page, so after pages 0 and 1 load it is 2.
     */
    private int currentCount = 0;
    /**
     * Empty-state panel, hidden at start and shown when the first page is empty or a request
     * fails; dcljy_tv_message carries the matching text.
     */
    private LinearLayout dcljy_ll_kong;
    private TextView dcljy_tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dai_chu_li_jiao_yi);
        dcljy_ll_kong = (LinearLayout) this.findViewById(R.id.dcljy_ll_kong);
        dcljy_ll_kong.setVisibility(View.GONE);
        dcljy_tv_message = (TextView) this.findViewById(R.id.dcljy_tv_message);
        mGson = new Gson();
        wdsc_back = (FrameLayout) this.findViewById(R.id.wdsc_iv_back);
        wdsc_bianji = (TextView) this.findViewById(R.id.wdsc_tv_bianji);
        wdsc_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        faBuGuanLiAdapter = new FaBuGuanLiAdapter();
        wdsc_lv = (PullToRefreshListView) this.findViewById(R.id.wdsc_lv);
        wdsc_lv.setOnRefreshListener(this);  //刷新
        // BOTH enables pull-down and pull-up, which reach this activity through
        // onPullDownToRefresh and onPullUpToRefresh.
        wdsc_lv.setMode(PullToRefreshBase.Mode.BOTH);
        wdsc_lv.setAdapter(faBuGuanLiAdapter);



        //listView 点击事件
        wdsc_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Clicks made before any successful load do nothing.
                if (faBuGuanLiModel != null) {

                    Intent intent = new Intent(UIUtils.getContext(), FaBuXiangQingActivity.class);
                    List<FaBuGuanLiModel.ObjBean> obj = faBuGuanLiModel.getObj();
                    // Subtracting one maps the list position onto the model index, so tapping
                    // position 1 opens obj[0]; the type extra below uses the same offset.
                    intent.putExtra("xuQiuID", obj.get(position - 1).getId());
                    intent.putExtra("zhaungTai", faBuGuanLiModel.getObj().get(position - 1).getType());
                    startActivity(intent);
                }




            }
        });



        // First load asks for page 0, since currentCount is still 0 here.
        daiChuLiListData(String.valueOf(currentCount));
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }







    /**
     * @des  待处理交易数据
     */
    private void daiChuLiListData(String page) {

        // The wait dialog shown here is dismissed on both the success and the error path.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("page", page);
        // Each request asks for at most 15 records of the given page.
        map.put("maxnum", "15");
        Xutils.getInstance().post(Confing.daiChuLisDataUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                ProgressDialogUtil.DisMisMessage();
                // A successful first page replaces the whole model, so a pull-down refresh discards
                // every page that moreData appended earlier. getCount reads this field, so the
                // adapter shows the new list once notified.
                FaBuGuanLiModel model = mGson.fromJson(result, FaBuGuanLiModel.class);

                if (model.isSuccess()) {
                    faBuGuanLiModel = model;
                    // The counter is reset before counting, so a pull-down after several pages
                    // restarts page numbering.
                    currentCount = 0;

                    // A non-empty first page makes the next pull-up ask for page 1; an empty one
                    // leaves currentCount at 0, so a pull-up asks for page 0 again.
                    if (faBuGuanLiModel.getObj().size() >= 1) {
                        currentCount++;
                        dcljy_ll_kong.setVisibility(View.GONE);
                    } else {
                        dcljy_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // Every successful first page resets the message to the no-data text,
                    // replacing any earlier error text.
                    dcljy_tv_message.setText("没有待处理交易");
                    faBuGuanLiAdapter.notifyDataSetChanged();
                    ProgressDialogUtil.DisMisMessage();
                } else {

                    // On a server-side failure the old model is kept, so rows loaded earlier stay
                    // in the adapter.
                    dcljy_ll_kong.setVisibility(View.VISIBLE);
                    dcljy_tv_message.setText("请检查网络后下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();

                    ProgressDialogUtil.DisMisMessage();
                }

                // Ends the pull-down indicator; without it the list would stay in its refreshing
                // state.
                wdsc_lv.onRefreshComplete();


            }


            @Override
            public void onBackError(String errro) {

                // Request errors leave faBuGuanLiModel untouched; only the panel, its message and
                // a toast change.
                dcljy_ll_kong.setVisibility(View.VISIBLE);
                dcljy_tv_message.setText("请检查网络后下拉刷新数据");
                wdsc_lv.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + errro, Toast.LENGTH_LONG).show();

                ProgressDialogUtil.DisMisMessage();
            }
        });

    }



    /**
     * Loads the page number passed in, taken from currentCount, and appends its rows to the shown
     * model, advancing currentCount only when rows were appended.
     */
    private void moreData(String page) {

        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("page", page);
        map.put("maxnum", "15");
        Xutils.getInstance().post(Confing.daiChuLisDataUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // This local shadows the field, so the shown model is reached through
                // DaiChuLiJiaoYiActivity.this below.
                FaBuGuanLiModel faBuGuanLiModel = mGson.fromJson(result, FaBuGuanLiModel.class);

                if (faBuGuanLiModel.isSuccess()) {

                    if (faBuGuanLiModel.getObj().size() >= 1) {

                        // Appending needs an existing model; if none was loaded yet, the rows are
                        // dropped and currentCount is not advanced.
                        if (DaiChuLiJiaoYiActivity.this.faBuGuanLiModel != null) {
                            currentCount++;
                            for (int i = 0; i < faBuGuanLiModel.getObj().size(); i++) {
                                // Rows go into the list returned by the shown model's getObj,
                                // which the adapter reads, so the field itself is not replaced.
                                DaiChuLiJiaoYiActivity.this.faBuGuanLiModel.getObj().add(faBuGuanLiModel.getObj().get(i));
                            }
                            faBuGuanLiAdapter.notifyDataSetChanged();
                        }
                        dcljy_ll_kong.setVisibility(View.GONE);
                        dcljy_tv_message.setText("没有待处理交易");

                    } else {
                        // An empty page ends the data; currentCount stays the same, so the next
                        // pull-up repeats this page number.
                        Toast.makeText(UIUtils.getContext(), "这是最后数据了...", Toast.LENGTH_LONG).show();
                    }

                } else {

                    dcljy_ll_kong.setVisibility(View.VISIBLE);
                    dcljy_tv_message.setText("请检查网络后下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(), faBuGuanLiModel.getMsg(), Toast.LENGTH_LONG).show();
                }

                // Runs after both success branches, so the pull-up footer is reset whether or not
                // rows were added.
                wdsc_lv.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String errro) {

                dcljy_ll_kong.setVisibility(View.VISIBLE);
                dcljy_tv_message.setText("请检查网络后下拉刷新数据");

                wdsc_lv.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + errro, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });

    }



    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down restarts paging from page 0, and daiChuLiListData then replaces the model
        // with the new first page and resets the page counter.
        daiChuLiListData("0");
    }


    //上拉
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the page held in currentCount, for example "1" right after a non-empty first
        // page.
        moreData(String.valueOf(currentCount));
    }



    /**
     * @des 适配器
     */
    class FaBuGuanLiAdapter extends BaseAdapter {


        @Override
        public int getCount() {

            // Before any successful load the model is null, so the list shows no rows.
            if (faBuGuanLiModel == null) {
                return 0;
            } else {
                return faBuGuanLiModel.getObj().size();
            }

        }


        @Override
        public Object getItem(int position) {
            return faBuGuanLiModel.getObj().get(position);
        }


        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            ViewHodlw viewHodlw;
            // A row is inflated only when no recycled view is passed in; its five text views are
            // looked up once and kept in a holder stored as the view's tag.
            if (convertView == null) {
                viewHodlw = new ViewHodlw();
                view = View.inflate(getApplication(), R.layout.item_dai_chu_li_jiao_yi, null);

                viewHodlw.wdfb_tv_dingDanBianHao = (TextView) view.findViewById(R.id.wdfb_tv_dingDanBianHao);
                viewHodlw.wdfb_tv_faBuType = (TextView) view.findViewById(R.id.wdfb_tv_faBuType);
                viewHodlw.wdfb_tv_sanJiFenLei = (TextView) view.findViewById(R.id.wdfb_tv_sanJiFenLei);
                viewHodlw.wdfb_tv_xuQiuNeiRong = (TextView) view.findViewById(R.id.wdfb_tv_xuQiuNeiRong);
                viewHodlw.wdfb_tv_faBuTime = (TextView) view.findViewById(R.id.wdfb_tv_faBuTime);

                view.setTag(viewHodlw);

            } else {

                view = convertView;
                // A recycled row gets its holder back from the tag, skipping the findViewById
                // lookups.
                viewHodlw = (ViewHodlw) view.getTag();
            }


            // All five text views are set on every call, so a recycled row never keeps values from
            // the item it showed before.
            viewHodlw.wdfb_tv_faBuType.setText(faBuGuanLiModel.getObj().get(position).getType());
            viewHodlw.wdfb_tv_dingDanBianHao.setText(faBuGuanLiModel.getObj().get(position).getOrderNum());
            viewHodlw.wdfb_tv_sanJiFenLei.setText(faBuGuanLiModel.getObj().get(position).getSanji());
            viewHodlw.wdfb_tv_faBuTime.setText("发布时间: " + faBuGuanLiModel.getObj().get(position).getPubTime());
            viewHodlw.wdfb_tv_xuQiuNeiRong.setText(faBuGuanLiModel.getObj().get(position).getTitle());


            return view;
        }


        /**
         * @des   ViewHolder
         */
        private class ViewHodlw {
            /**
             * Cached text views of one row, filled in getView from the item at that position.
             */
            private TextView wdfb_tv_dingDanBianHao;
            private TextView wdfb_tv_faBuType;
            private TextView wdfb_tv_sanJiFenLei;
            private TextView wdfb_tv_xuQiuNeiRong;
            private TextView wdfb_tv_faBuTime;
        }
    }


}
