/*
 * Shows the signed-in user's electronic receipts in a pull-to-refresh list that loads 15 rows per
 * request, and lets a row be opened in a detail screen or swiped open and deleted. The first load
 * and every pull-down go through dianZiHuiZhiLiListData, which replaces the shared model and
 * rebuilds the adapter. Pull-up goes through moreData, which appends rows to that same model.
 * danQianCount holds the next page number to request: a full load resets it, and only non-empty
 * responses advance it. The inner adapter, the item listener and the delete handler all read the
 * shared model, so any change to its list is followed by notifyDataSetChanged.
 */
package com.talvaro.yl.f5Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.Model.Login.DianZiHuiZhiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;
import com.solo.library.ISlide;
import com.solo.library.OnClickSlideItemListener;
import com.solo.library.SlideBaseAdapter;
import com.solo.library.SlideTouchView;

import java.util.HashMap;
import java.util.Map;

public class DianZiHuiZhiActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {

    private FrameLayout iv_back;
    private PullToRefreshListView dzhz_lv;
    private Gson mGson;
    /**
     * Holds the result of the most recent successful full load. moreData appends to its list,
     * deletions remove from it, and the adapter reads rows only from here.
     */
    private DianZiHuiZhiModel dianZiHuiZhiModel;
    private DianZiHuiZhiAdapter dianZiHuiZhiAdapter;
    private LinearLayout dzhz_ll_kong;
    private TextView dzhz_tv_message;
    /**
     * Next page to request on pull-up. After a full load it is 1 if rows came back and 0 if none
     * did; for example, a first page of 15 rows sets 1, and a non-empty page 1 then sets 2.
     */
    private int danQianCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_zi_hui_zhi);

        iv_back = (FrameLayout) findViewById(R.id.dzhz_iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dzhz_lv = (PullToRefreshListView) findViewById(R.id.dzhz_lv);
        // BOTH enables both pull directions, which reach onPullDownToRefresh and onPullUpToRefresh
        // through the listener set next.
        dzhz_lv.setMode(PullToRefreshBase.Mode.BOTH);
        dzhz_lv.setOnRefreshListener(this);
        mGson = new Gson();
        dzhz_ll_kong = (LinearLayout) findViewById(R.id.dzhz_ll_kong);
        // The empty-state panel stays hidden until a response comes back empty or a request fails.
        dzhz_ll_kong.setVisibility(View.GONE);
        dzhz_tv_message = (TextView) findViewById(R.id.dzhz_tv_message);

        // Initial load of page 0, since the counter has not moved yet.
        dianZiHuiZhiLiListData(String.valueOf(danQianCount));
    }


    private void dianZiHuiZhiLiListData(String page) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("page", page);
        // At most 15 rows per page are requested, here and in moreData.
        map.put("maxnum","15");

        Xutils.getInstance().post(Confing.dianZiHuiZhiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                DianZiHuiZhiModel model = mGson.fromJson(result, DianZiHuiZhiModel.class);
                if (model.isSuccess()) {
                    dianZiHuiZhiModel = model;
                    // The counter resets whatever page was requested, so a full load always leaves
                    // pull-up asking for page 1 if rows came back, or for page 0 again if none
                    // did.
                    danQianCount=0;
                    if(dianZiHuiZhiModel.getObj().size()>=1){
                        dzhz_ll_kong.setVisibility(View.GONE);
                        danQianCount++;
                    }else{
                        dzhz_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // The text is set on every success but is only seen while the panel is
                    // visible, that is, when the list came back empty.
                    dzhz_tv_message.setText("没有电子回执喔~");
                    // Each full load builds a new adapter and a new listener, and setAdapter makes
                    // the list show the replaced model from its first row.
                    dianZiHuiZhiAdapter = new DianZiHuiZhiAdapter();
                    dzhz_lv.setAdapter(dianZiHuiZhiAdapter);

                    dianZiHuiZhiAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                        @Override
                        public void onItemClick(ISlide slide, View v, int position) {
                            Intent intent = new Intent(UIUtils.getContext(),HuiZhiXiangQingActivity.class);
                            // The position indexes the shared model list directly, so the
                            // adapter's row order must match that list.
                            intent.putExtra("dianZiHuiZhiId",dianZiHuiZhiModel.getObj().get(position).getId());
                            startActivity(intent);
                        }

                        @Override
                        public void onClick(ISlide slide, View v, int position) {
                            // btn_del is the only view registered through getBindOnClickViewsIds,
                            // so this branch handles the delete tap. The row is closed before the
                            // request is sent.
                            if (v.getId() == R.id.btn_del) {
                                slide.close();
                                shanChuItem(dianZiHuiZhiModel.getObj().get(position).getId(),position);
                            }
                        }
                    });

                    ProgressDialogUtil.DisMisMessage();

                } else {
                    // A response that reports failure keeps the previous model and rows, shows the
                    // empty-state panel with a retry hint, and toasts the server's message.
                    dzhz_tv_message.setText("请先检查网络后下拉刷新数据");
                    dzhz_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                // This runs in both branches, so the pull indicator stops whether the load
                // succeeded or not.
                dzhz_lv.onRefreshComplete();
            }

            @Override
            public void onBackError(String ex) {
                dzhz_ll_kong.setVisibility(View.VISIBLE);
                dzhz_tv_message.setText("请先检查网络后下拉刷新数据");
                dzhz_lv.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Deletes a receipt on the server, then drops it locally by its id, since the list may have
     * been reloaded before the reply arrives.
     */
    private void shanChuItem(final String id, final int pos) {

        ProgressDialogUtil.ShowMessageDialog("正在删除...", this);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.shanChuDianZiHuiZhiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The delete reply is parsed as UBJiaoYiJiLuModel, and only its success flag and
                // message are read.
                UBJiaoYiJiLuModel thisModel = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (thisModel.isSuccess()) {
                    // Only the first row with a matching id is removed. If no row matches, the
                    // list is left unchanged but the adapter is still notified.
                    for (int i = 0; i < dianZiHuiZhiModel.getObj().size(); i++) {
                        if (id.equals(dianZiHuiZhiModel.getObj().get(i).getId())) {
                            dianZiHuiZhiModel.getObj().remove(i);
                            break;
                        }
                    }
                    dianZiHuiZhiAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UIUtils.getContext(), thisModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();

            }


            @Override
            public void onBackError(String ex) {
                // On a transport error the row stays in the list, already closed by the click
                // handler.
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();

            }
        });

    }



    /**
     * Fetches one page and appends its rows to the loaded model without rebuilding the adapter.
     * Unlike the full load, it never resets danQianCount.
     */
    private void moreData(String page) {

        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("page", page);
        map.put("maxnum","15");

        Xutils.getInstance().post(Confing.dianZiHuiZhiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                DianZiHuiZhiModel thisModel = mGson.fromJson(result, DianZiHuiZhiModel.class);
                if (thisModel.isSuccess()) {

                    // Rows are appended only after a successful full load. Without one there is no
                    // model or adapter to add to, so the page is discarded.
                    if (dianZiHuiZhiModel != null && dianZiHuiZhiModel.isSuccess()) {
                        // An empty page adds nothing, leaves the counter unchanged and tells that
                        // this was the last page. The adapter is still notified, which is harmless.
                        if(thisModel.getObj().size()>=1){
                            dzhz_ll_kong.setVisibility(View.GONE);
                            danQianCount++;
                            for (int i = 0; i < thisModel.getObj().size(); i++) {
                                dianZiHuiZhiModel.getObj().add(thisModel.getObj().get(i));
                            }

                        } else {
                            Toast.makeText(UIUtils.getContext(), "这是最后数据了", Toast.LENGTH_LONG).show();
                        }

                        dianZiHuiZhiAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A rejected page shows the empty-state panel and toasts the server's message,
                    // while the rows already loaded stay in the model.
                    dzhz_tv_message.setText("请先检查网络后下拉刷新数据");
                    dzhz_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), thisModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();

                // As in the full load, the refresh indicator is stopped whether the page was
                // accepted or not.
                dzhz_lv.onRefreshComplete();
            }

            @Override
            public void onBackError(String ex) {
                dzhz_ll_kong.setVisibility(View.VISIBLE);
                dzhz_tv_message.setText("请先检查网络后下拉刷新数据");

                dzhz_lv.onRefreshComplete();

                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down always restarts paging from 0 and discards appended pages, because the load
        // replaces the model and then resets the counter.
        dianZiHuiZhiLiListData("0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the page the counter points at. For example, after non-empty loads of pages 0
        // and 1 it sends "2".
        moreData(String.valueOf(danQianCount));
    }


    /**
     * Inside this activity, the name DianZiHuiZhiAdapter refers to this inner class, which shadows
     * the top-level class of the same name. It has no list of its own and reads rows from the
     * enclosing activity's dianZiHuiZhiModel.
     */
    class DianZiHuiZhiAdapter extends SlideBaseAdapter {

        @Override
        public int getCount() {

            // The count is zero until a full load succeeds. Failed responses never replace the
            // model, so a later failure leaves the last good rows counted.
            if (dianZiHuiZhiModel != null) {
                if (dianZiHuiZhiModel.isSuccess()) {
                    return dianZiHuiZhiModel.getObj().size();
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return dianZiHuiZhiModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids shift down by one for rows below a deleted row.
            return position;
        }

        @Override
        public int[] getBindOnClickViewsIds() {
            return new int[]{R.id.btn_del};
        }

        @Override
        public CharSequence[] getAutofillOptions() {
            return new CharSequence[0];
        }


        private class ViewHolder {
            public TextView dzhz_tv_faBuFa;
            public TextView dzhz_tv_danHao;
            public TextView dzhz_tv_fenLeiName;
            public TextView dzhz_tv_conten;
            public TextView dzhz_tv_chengJiaoTime;
            public ImageView dzhz_img_jiaYu;
            public SlideTouchView mSlideTouchView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)  {
            ViewHolder viewHolder;
            if (convertView==null){
                convertView=View.inflate(UIUtils.getContext(), R.layout.dianzihuizhi_item,null);
                viewHolder=new ViewHolder();

                viewHolder.dzhz_tv_faBuFa= (TextView) convertView.findViewById(R.id.dzhz_tv_faBuFa);
                viewHolder.dzhz_tv_danHao= (TextView) convertView.findViewById(R.id.dzhz_tv_danHao);
                viewHolder.dzhz_tv_fenLeiName= (TextView) convertView.findViewById(R.id.dzhz_tv_fenLeiName);
                viewHolder.dzhz_tv_conten= (TextView) convertView.findViewById(R.id.dzhz_tv_conten);
                viewHolder.dzhz_tv_chengJiaoTime= (TextView) convertView.findViewById(R.id.dzhz_tv_chengJiaoTime);
                viewHolder.dzhz_img_jiaYu= (ImageView) convertView.findViewById(R.id.dzhz_img_jiaYu);
                viewHolder.mSlideTouchView= (SlideTouchView) convertView.findViewById(R.id.mSlideTouchView);
                // Slide state is bound once, when a row is inflated. The position is rebound on
                // every call because a recycled row can show a different position.
                bindSlideState(viewHolder.mSlideTouchView);

                convertView.setTag(viewHolder);
            }else {
                viewHolder= (ViewHolder) convertView.getTag();
            }
            bindSlidePosition(viewHolder.mSlideTouchView,position);


            // When the receipt's infoUserId is the signed-in user, the row shows the other party's
            // username under the transacting-party label; otherwise it shows the publisher's name.
            if(dianZiHuiZhiModel.getObj().get(position).getInfoUserId().equals(PrefUtils.getString(Confing.userIDPre, ""))){
                viewHolder.dzhz_tv_faBuFa.setText("成交方: "+dianZiHuiZhiModel.getObj().get(position).getUsername());
            }else{
                viewHolder.dzhz_tv_faBuFa.setText("发布方: "+dianZiHuiZhiModel.getObj().get(position).getName());
            }
            viewHolder.dzhz_tv_danHao.setText("单号: "+dianZiHuiZhiModel.getObj().get(position).getInfoorder());
            viewHolder.dzhz_tv_fenLeiName.setText(dianZiHuiZhiModel.getObj().get(position).getInfoTitle());
            viewHolder.dzhz_tv_conten.setText(dianZiHuiZhiModel.getObj().get(position).getRemark());
            viewHolder.dzhz_tv_chengJiaoTime.setText("成交时间: "+dianZiHuiZhiModel.getObj().get(position).getDzhztime());
            return convertView;
        }
    }

    class DianZiHuiZhiItem implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    }
}
