/*
 * Shows the user's favorites in a pull-to-refresh list with two tabs, services and demands, chosen
 * through shouCangType. Tab switches, the first load and a pull-down all call
 * woDeShouCangListData, which posts to the favorites list endpoint and, on success, replaces the
 * model and builds a new adapter. A pull-up calls moreData, which appends the next page to the
 * model already shown. Both paths share currentPage: a full load sets it to 1 when its page has
 * rows, and each non-empty append adds one. Swiping a row shows a delete button; its click posts a
 * single delete, then removes the row with that id from the current model.
 */
package com.talvaro.yl.f5Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.FuWuShouCangAdapter;
import com.talvaro.yl.Model.F5Model.FuWuShouCangModel;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.Model.F5Model.WoDeShouCangModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f2Fragment.XuQiuXingQingActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;
import com.solo.library.ISlide;
import com.solo.library.OnClickSlideItemListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementing OnRefreshListener2 lets the list report pull-down and pull-up as two separate
 * callbacks.
 */
public class WoDeShouCangActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2{

    // "0" = service favorites, "1" = demand favorites
    private String shouCangType="1";
    /**
     * Next page to request on pull-up. Pages are zero-based: the first load asks for page 0 and
     * then sets this to 1 if rows came back.
     */
    private int currentPage=0;

    private Gson mGson;
    /**
     * Only one of the two adapters is attached at a time, and each is rebuilt on every full load
     * of its tab.
     */
    private WoDeShouCangAdapter woDeShouCangAdapter;
    private FuWuShouCangAdapter fuWuShouCangAdapter;
    private FrameLayout wdsc_back;
    private TextView wdsc_bianji;
    private PullToRefreshListView wdsc_lv;
    /**
     * moreData and the delete callbacks change the getObj() list of these models in place and then
     * call notifyDataSetChanged, so the attached adapter must read the same list.
     */
    private FuWuShouCangModel fuWuShouCangModel;
    private WoDeShouCangModel woDeShouCangModel;
    private LinearLayout wdsc_ll_kong;
    private TextView wdsc_tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_shou_cang);

        mGson = new Gson();
        RadioButton rb_fuWu = (RadioButton)findViewById(R.id.jyjl_rb_fuWu);
        RadioButton rb_xuQiu = (RadioButton)findViewById(R.id.jyjl_rb_xuQiu);

        rb_fuWu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the event for a button becoming checked reloads; the event for a button
                // becoming unchecked is ignored.
                if(b) {
                    shouCangType = "0";
                    // The new tab starts from its first page.
                    currentPage=0;
                    woDeShouCangListData(String.valueOf(currentPage));
                }
            }
        });
        rb_xuQiu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    shouCangType = "1";
                    currentPage=0;
                    woDeShouCangListData(String.valueOf(currentPage));
                }
            }
        });
        wdsc_ll_kong = (LinearLayout) findViewById(R.id.wdsc_ll_kong);
        // The empty-state panel stays hidden until a reply shows there are no rows or the load
        // failed.
        wdsc_ll_kong.setVisibility(View.GONE);
        wdsc_tv_message = (TextView) findViewById(R.id.wdsc_tv_message);

        wdsc_back = (FrameLayout) findViewById(R.id.wdsc_iv_back);
        wdsc_bianji = (TextView) findViewById(R.id.wdsc_tv_bianji);

        wdsc_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        wdsc_lv = (PullToRefreshListView) findViewById(R.id.wdsc_lv);
        // BOTH enables both gestures: pulling down calls onPullDownToRefresh and pulling up calls
        // onPullUpToRefresh.
        wdsc_lv.setMode(PullToRefreshBase.Mode.BOTH);
        wdsc_lv.setOnRefreshListener(WoDeShouCangActivity.this);

        // The first load uses the default type "1", the demand favorites.
        woDeShouCangListData(String.valueOf(currentPage));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads one page for the current tab and replaces what the list showed. The request carries
     * the stored user id (empty string if none is stored), the type, the page and a page size of
     * 15. The reply is parsed with the model class chosen by shouCangType as read inside the
     * callback.
     */
    private void woDeShouCangListData(String page) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",WoDeShouCangActivity.this);

        Map<String,String>map=new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("type",shouCangType);
        map.put("page",page);
        map.put("maxnum", "15");

        Xutils.getInstance().post(Confing.woDeShouCangListUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                if (shouCangType.equals("0")) {
                    FuWuShouCangModel loadedModel = mGson.fromJson(result, FuWuShouCangModel.class);
                    if (loadedModel.isSuccess()) {
                        fuWuShouCangModel = loadedModel;
                        // The counter is reset before counting. If the first page has rows it
                        // becomes 1, so the next pull-up asks for page 1. If the page is empty it
                        // stays 0, and a pull-up asks for page 0 again.
                        currentPage=0;
                        if (fuWuShouCangModel.getObj().size() >= 1) {
                            currentPage++;
                            wdsc_ll_kong.setVisibility(View.GONE);
                        } else {
                            wdsc_ll_kong.setVisibility(View.VISIBLE);
                        }

                        // This text sits in the empty-state panel, which is visible only when the
                        // page had no rows.
                        wdsc_tv_message.setText("还没有收藏记录喔~");
                        // Each full load builds a new adapter. setupListView receives the inner
                        // ListView that getRefreshableView returns from the pull-to-refresh
                        // wrapper.
                        fuWuShouCangAdapter = new FuWuShouCangAdapter(fuWuShouCangModel);
                        wdsc_lv.setAdapter(fuWuShouCangAdapter);
                        fuWuShouCangAdapter.setupListView((ListView) wdsc_lv.getRefreshableView());

                        fuWuShouCangAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                            @Override
                            public void onItemClick(ISlide iSlide, View view, int i) {
                                if (fuWuShouCangModel != null) {
                                    Intent intent = new Intent(UIUtils.getContext(), FuWuActivity.class);
                                    // Position i indexes the model list directly. The detail
                                    // screen gets the item's inf_id, while deletion uses the
                                    // favorite record's own id.
                                    intent.putExtra("fuWuID", fuWuShouCangModel.getObj().get(i).getInf_id());
                                    intent.putExtra("isDianPu", 1);
                                    intent.putExtra("fuWuTitle", fuWuShouCangModel.getObj().get(i).getInfoname());
                                    startActivity(intent);

                                }
                            }

                            @Override
                            public void onClick(ISlide iSlide, View view, int i) {
                                switch (view.getId()) {
                                    case R.id.btn_del:
                                        iSlide.close();
                                        // The slide is closed before the request. Only the record
                                        // id is sent, and on success the row is found again by
                                        // that id.
                                        shanChuFuWuItem(fuWuShouCangModel.getObj().get(i).getId(), i);
                                        break;
                                }
                            }
                        });

                        // Dismissing the dialog and ending the refresh happen on every path;
                        // otherwise the progress dialog and pull spinner would stay on screen.
                        ProgressDialogUtil.DisMisMessage();
                        wdsc_lv.onRefreshComplete();

                    } else {
                        // On a server-reported failure the model field and adapter keep their
                        // previous data. The panel shows a network hint and the toast shows the
                        // server's message.
                        wdsc_ll_kong.setVisibility(View.VISIBLE);
                        wdsc_tv_message.setText("请先检查网络后下拉刷新数据");
                        Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                        wdsc_lv.onRefreshComplete();
                    }

                } else {
                    // Same flow for demand favorites; a row tap opens the demand detail screen
                    // with the item's inf_id as needid.
                    WoDeShouCangModel loadedModel = mGson.fromJson(result, WoDeShouCangModel.class);
                    if (loadedModel.isSuccess()) {
                        woDeShouCangModel = loadedModel;
                        currentPage=0;
                        if (woDeShouCangModel.getObj().size() >= 1) {
                            currentPage++;
                            wdsc_ll_kong.setVisibility(View.GONE);
                        } else {
                            wdsc_ll_kong.setVisibility(View.VISIBLE);
                        }

                        wdsc_tv_message.setText("还没有收藏记录喔~");
                        woDeShouCangAdapter = new WoDeShouCangAdapter(woDeShouCangModel);
                        wdsc_lv.setAdapter(woDeShouCangAdapter);
                        woDeShouCangAdapter.setupListView((ListView) wdsc_lv.getRefreshableView());

                        woDeShouCangAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                            @Override
                            public void onItemClick(ISlide iSlide, View view, int i) {
                                if (woDeShouCangModel != null) {
                                    Intent intent = new Intent(UIUtils.getContext(), XuQiuXingQingActivity.class);
                                    intent.putExtra("needid", woDeShouCangModel.getObj().get(i).getInf_id());
                                    intent.putExtra("orderid", "");
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onClick(ISlide iSlide, View view, int i) {
                                switch (view.getId()) {
                                    case R.id.btn_del:
                                        iSlide.close();
                                        shanChuItem(woDeShouCangModel.getObj().get(i).getId(), i);
                                        break;
                                }
                            }
                        });

                        ProgressDialogUtil.DisMisMessage();
                        wdsc_lv.onRefreshComplete();

                    } else {
                        wdsc_ll_kong.setVisibility(View.VISIBLE);
                        wdsc_tv_message.setText("请先检查网络后下拉刷新数据");
                        Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                        wdsc_lv.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onBackError(String ex) {
                // A transport failure shows the same empty-state hint, with the error string
                // appended to the toast.
                wdsc_ll_kong.setVisibility(View.VISIBLE);
                wdsc_tv_message.setText("请先检查网络后下拉刷新数据");
                wdsc_lv.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(),"错误="+ex,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    /**
     * Fetches the page given by the caller with the same parameters and appends its rows to the
     * displayed model instead of replacing it. Example: after a first load set currentPage to 1, a
     * non-empty page 1 makes it 2. An empty page leaves the counter unchanged and shows a
     * last-data toast.
     */
    private void moreData(String page){
        ProgressDialogUtil.ShowMessageDialog("请稍后...",WoDeShouCangActivity.this);

        Map<String,String>map=new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        map.put("type",shouCangType);
        map.put("page",page);
        map.put("maxnum","15");

        Xutils.getInstance().post(Confing.woDeShouCangListUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                if(shouCangType.equals("0")){
                    FuWuShouCangModel fuWuShouCangModel_More=mGson.fromJson(result,FuWuShouCangModel.class );
                    if(fuWuShouCangModel_More.isSuccess()){
                        if(fuWuShouCangModel_More.getObj().size()>=1){
                            wdsc_ll_kong.setVisibility(View.GONE);
                            // Without an earlier successful full load there is no list or adapter
                            // to append to, so the rows are dropped and the counter does not move.
                            if(fuWuShouCangModel!=null){
                                currentPage++;
                                // Rows go one by one into the list the adapter already reads,
                                // keeping their server order after the existing rows.
                                for(int i=0;i<fuWuShouCangModel_More.getObj().size();i++){
                                    fuWuShouCangModel.getObj().add(fuWuShouCangModel_More.getObj().get(i));
                                }
                                wdsc_tv_message.setText("还没有收藏记录喔~");
                                fuWuShouCangAdapter.notifyDataSetChanged();
                            }

                        } else {
                            Toast.makeText(UIUtils.getContext(),"这是最后数据了...",Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // A failed append keeps the rows already shown in the model but makes the
                        // empty-state panel visible.
                        wdsc_ll_kong.setVisibility(View.VISIBLE);
                        wdsc_tv_message.setText("请先检查网络后下拉刷新数据");
                        Toast.makeText(UIUtils.getContext(), fuWuShouCangModel_More.getMsg(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    WoDeShouCangModel woDeShouCangModel_More=mGson.fromJson(result,WoDeShouCangModel.class );
                    if(woDeShouCangModel_More.isSuccess()){
                        if(woDeShouCangModel_More.getObj().size()>=1){
                            wdsc_ll_kong.setVisibility(View.GONE);
                            if(woDeShouCangModel!=null){
                                currentPage++;
                                for(int i=0;i<woDeShouCangModel_More.getObj().size();i++){
                                    woDeShouCangModel.getObj().add(woDeShouCangModel_More.getObj().get(i));
                                }
                                wdsc_tv_message.setText("还没有收藏记录喔~");
                                woDeShouCangAdapter.notifyDataSetChanged();
                            }

                        } else {
                            Toast.makeText(UIUtils.getContext(),"这是最后数据了...",Toast.LENGTH_LONG).show();
                        }

                    } else {
                        wdsc_ll_kong.setVisibility(View.VISIBLE);
                        wdsc_tv_message.setText("请先检查网络后下拉刷新数据");
                        Toast.makeText(UIUtils.getContext(), woDeShouCangModel_More.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
                // All success branches of both tabs share this single dismiss and refresh-complete
                // step.
                ProgressDialogUtil.DisMisMessage();
                wdsc_lv.onRefreshComplete();
            }

            @Override
            public void onBackError(String ex) {
                wdsc_ll_kong.setVisibility(View.VISIBLE);
                wdsc_tv_message.setText("请先检查网络后下拉刷新数据");
                wdsc_lv.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(),"错误="+ex,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Deletes one demand favorite by its id on the server. On success it removes the row with that
     * id locally, without reloading.
     */
    private void shanChuItem(final String id, final int pos) {
        ProgressDialogUtil.ShowMessageDialog("正在删除...",WoDeShouCangActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Xutils.getInstance().post(Confing.shouCangShanChuDanGeUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UBJiaoYiJiLuModel ubJiaoYiJiLuModel = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (ubJiaoYiJiLuModel.isSuccess()) {
                    // The row is looked up by its id, so a list changed before the reply arrives
                    // does not lose a different row.
                    for (int i = 0; i < woDeShouCangModel.getObj().size(); i++) {
                        if (id.equals(woDeShouCangModel.getObj().get(i).getId())) {
                            woDeShouCangModel.getObj().remove(i);
                            break;
                        }
                    }
                    woDeShouCangAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UIUtils.getContext(), ubJiaoYiJiLuModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // The dialog is dismissed on success and on failure. The pull-to-refresh state is
                // not touched because a swipe click, not a pull, started this request.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Uses the same endpoint and the same id-only request as shanChuItem, but on success removes
     * the row from the service list and refreshes the service adapter.
     */
    private void shanChuFuWuItem(final String id, final int pos) {
        ProgressDialogUtil.ShowMessageDialog("正在删除...",WoDeShouCangActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Xutils.getInstance().post(Confing.shouCangShanChuDanGeUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UBJiaoYiJiLuModel ubJiaoYiJiLuModel = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (ubJiaoYiJiLuModel.isSuccess()) {
                    // Matching by id rather than by pos finds the right row even if a reload or
                    // append shifted positions while the request was pending. If no row matches,
                    // the list is left unchanged.
                    for (int i = 0; i < fuWuShouCangModel.getObj().size(); i++) {
                        if (id.equals(fuWuShouCangModel.getObj().get(i).getId())) {
                            fuWuShouCangModel.getObj().remove(i);
                            break;
                        }
                    }
                    fuWuShouCangAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UIUtils.getContext(), ubJiaoYiJiLuModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Requests the first page. woDeShouCangListData then replaces the whole list instead of
        // appending, and resets the page counter only when that page arrives.
        woDeShouCangListData(String.valueOf(0));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for the page set by the last full load or append.
        moreData(String.valueOf(currentPage));
    }
}
