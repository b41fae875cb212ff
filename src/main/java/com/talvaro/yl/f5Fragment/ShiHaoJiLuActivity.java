/*
 * Shows the signed-in user's records in a pull-to-refresh list. Records are fetched fifteen per
 * page by posting the stored user id to the server, and Gson parses each reply into a model whose
 * obj list backs the adapter. A first-page load replaces the model and the adapter, while pull-up
 * appends later pages to the same list. Each row's buttons and labels follow its numeric type, and
 * a tap opens a detail screen whose result can trigger a reload. Row buttons store the record id
 * and the chosen action in fields, then open a dialog whose confirm button posts the matching
 * request.
 */
package com.talvaro.yl.f5Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.FaBuXingQingModel;
import com.talvaro.yl.Model.F5Model.ShiHaoJiLuModel;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.UBiChongZhiActivity;
import com.talvaro.yl.f2Fragment.ShiHaoXuQiuXingQingActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;
import com.solo.library.ISlide;
import com.solo.library.OnClickSlideItemListener;
import com.solo.library.SlideBaseAdapter;
import com.solo.library.SlideTouchView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnRefreshListener2 so the list calls back separately for pull-down, which reloads
 * everything, and pull-up, which appends the next page. The network callbacks update this
 * activity's views and fields directly.
 */
public class ShiHaoJiLuActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2{
    private FrameLayout lsjl_back;
    private PullToRefreshListView shjl_listView;
    private LinearLayout shjl_ll_kong;
    private Gson mGson;
    /**
     * Holds the displayed records. It is null until the first successful load, and getCount treats
     * that as an empty list. Each successful first-page load replaces it, while appends and
     * deletions change its obj list in place.
     */
    private ShiHaoJiLuModel shiHaoJiLuModel;
    /**
     * Recreated on each successful first-page load and attached to the list view again.
     */
    private ShiHaoJiLuAdapter shiHaoJiLuAdapter;
    /**
     * Shared by the top-up prompt and the delete confirmation. Whichever builder runs last
     * overwrites it, and its buttons set it back to null after dismissing.
     */
    private Dialog refreshDialog;
    /**
     * The confirm/cancel dialog; either of its buttons dismisses it and sets this back to null.
     */
    private Dialog qianTaDialog;
    /**
     * Id of the record whose confirm or cancel button was tapped last. The row button writes it,
     * and the dialog's confirm button reads it when posting.
     */
    private String qianDanID = "";
    /**
     * Chooses which request the dialog's confirm button sends: true posts the trade confirmation,
     * false posts the cancellation.
     */
    private boolean isQueRenJiaoYi = true;
    /**
     * Number of pages already loaded, which is also the page index the next pull-up requests.
     * Example: a first load of page "0" that returns 15 rows sets it to 1, so pull-up asks for
     * "1". An empty page leaves it unchanged.
     */
    private int currentPage = 0;
    /**
     * Text inside the empty panel. It switches between the no-records hint and the network hint,
     * depending on which path showed the panel.
     */
    private TextView shjl_tv_message;
    /**
     * Formats amounts with exactly two decimals, e.g. 5 becomes "5.00". Every row bind uses this
     * shared instance.
     */
    DecimalFormat decimalFormat =new DecimalFormat("0.00");


    /**
     * Gson is created before the first request because every callback parses responses with it.
     * The views are looked up before loading so the callbacks can update them, and loading starts
     * at page zero.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_hao_ji_lu);
        mGson = new Gson();
        initUI();
        shiHaoJiLuData(String.valueOf(currentPage));
    }

    private void initUI() {
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        // Closes the screen without setting a result.
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shjl_listView = (PullToRefreshListView) findViewById(R.id.shjl_listView);
        shjl_listView.setOnRefreshListener(this);
        // Mode BOTH enables both pull directions, so both onPullDownToRefresh and
        // onPullUpToRefresh can be reached.
        shjl_listView.setMode(PullToRefreshBase.Mode.BOTH);
        shjl_ll_kong = (LinearLayout) findViewById(R.id.shjl_ll_kong);
        // The empty panel stays hidden until a response decides whether there are rows to show.
        shjl_ll_kong.setVisibility(View.GONE);
        shjl_tv_message = (TextView) findViewById(R.id.shjl_tv_message);
    }
    /**
     * 示好记录
     */
    private void shiHaoJiLuData(String page) {
        // Shown before posting. Both result branches of onBackSuccess and onBackError dismiss it
        // again.
        ProgressDialogUtil.ShowMessageDialog("正在获取记录...",this);
        Map<String,String> map = new HashMap<String,String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        map.put("page", page);
        // The page size is fixed at fifteen, and moreData sends the same value so the pages line
        // up.
        map.put("maxnum", "15");
        Xutils.getInstance().post(Confing.shiHaoJiLuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Parsed into a local first, so a failed response does not replace the records
                // already on screen.
                ShiHaoJiLuModel model = mGson.fromJson(result,ShiHaoJiLuModel.class);
                if (model.isSuccess()){
                    shiHaoJiLuModel = model;
                    // The counter is reset, then advanced only if the page had rows. After a
                    // non-empty first page it is 1; after an empty one it stays 0, so the next
                    // pull-up asks for page 0 again.
                    currentPage = 0;
                    if (shiHaoJiLuModel.getObj().size()>=1){
                        shjl_ll_kong.setVisibility(View.GONE);
                        currentPage++;
                    }else {
                        shjl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // This text matters when the panel is visible because the first page came back
                    // empty; the failure paths overwrite it with the network hint.
                    shjl_tv_message.setText("还没有示好交易喔~");
                    ProgressDialogUtil.DisMisMessage();
                    // A fresh adapter replaces any earlier one, so its slide setup and click
                    // listener are installed again on every successful reload.
                    shiHaoJiLuAdapter = new ShiHaoJiLuAdapter();
                    shjl_listView.setAdapter(shiHaoJiLuAdapter);
                    // The slide setup is given the inner ListView, reached through
                    // getRefreshableView, rather than the pull-to-refresh wrapper.
                    shiHaoJiLuAdapter.setupListView((ListView) shjl_listView.getRefreshableView());
                    shiHaoJiLuAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                        @Override
                        public void onItemClick(ISlide iSlide, View view, int i) {
                            Intent intent = new Intent(UIUtils.getContext(), ShiHaoXuQiuXingQingActivity.class);
                            intent.putExtra("needid",shiHaoJiLuModel.getObj().get(i).getInf_id());
                            intent.putExtra("orderid","");
                            intent.putExtra("shiFouChengJiao", String.valueOf(shiHaoJiLuModel.getObj().get(i).getType()));
                            intent.putExtra("shiHaoId", String.valueOf(shiHaoJiLuModel.getObj().get(i).getId()));
                            intent.putExtra("kongZhiPanDuan", String.valueOf(shiHaoJiLuModel.getObj().get(i).getType()));
                            intent.putExtra("xuQiuRenName", shiHaoJiLuModel.getObj().get(i).getUserName());
                            intent.putExtra("tdf", shiHaoJiLuModel.getObj().get(i).getTdf());
                            startActivityForResult(intent,333);
                        }

                        @Override
                        public void onClick(ISlide iSlide, View view, int i) {
                            // Only views listed by getBindOnClickViewsIds reach this callback. For
                            // the delete button, the slid-open row is closed before the
                            // confirmation dialog appears.
                            if(view.getId() == R.id.btn_del)
                            {
                                iSlide.close();
                                shanChunJiLu(i);
                            }
                        }
                    });
                }else {
                    // On a server-side failure the previous model and adapter stay in place, and
                    // the server's message is shown in a toast.
                    shjl_ll_kong.setVisibility(View.VISIBLE);
                    shjl_tv_message.setText("请检查网络后下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(),model.getMsg(),Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                // Runs after both result branches, as it also does in onBackError, so a pull
                // gesture that started this load stops its refresh indicator.
                shjl_listView.onRefreshComplete();
            }
            @Override
            public void onBackError(String error) {
                // A network error keeps any records already loaded and shows the network hint in
                // the empty panel.
                shjl_ll_kong.setVisibility(View.VISIBLE);
                shjl_tv_message.setText("请检查网络后下拉刷新数据");
                shjl_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
               ProgressDialogUtil.DisMisMessage();
            }
        });
    }
    /**
     * 返回刷新页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 111 from the detail screen started with request 333 reloads. A back
        // press returns RESULT_CANCELED, so it leaves the list as it is.
        if (requestCode == 333 && resultCode == 111){
            currentPage = 0;
            shiHaoJiLuData(String.valueOf(currentPage));
        }
    }

    /**
     * Caches one row's child views so a recycled row is rebound without new lookups; it is stored
     * as the row view's tag.
     */
    private class ViewHolder{
        public TextView f2_tv_faBuUsername;
        public TextView f2_tv_adresss;
        public TextView f2_tv_faBuType;
        public ImageView f2_img_type;
        public TextView shjl_tv_time;
        public Button shjl_but_queRenJiaoYi;
        public Button shjl_but_quXiaoShihao;
        public TextView f2_tv_sanJiFenLei;
        public TextView f2_tv_xuQiuNeiRong;
        public  SlideTouchView mSlideTouchView;
    }
    /**
     * Reads straight from shiHaoJiLuModel, so any change to that list must be followed by
     * notifyDataSetChanged. SlideBaseAdapter adds the swipe-to-reveal rows and routes clicks for
     * the views named in getBindOnClickViewsIds.
     */
    class ShiHaoJiLuAdapter extends SlideBaseAdapter {
        @Override
        public int getCount() {
            // Before the first successful load the model is null, so the list reports no rows
            // instead of dereferencing it.
            if (shiHaoJiLuModel==null){
                return  0;
            }
            return shiHaoJiLuModel.getObj().size();
        }

        @Override
        public Object getItem(int i) {
            return shiHaoJiLuModel.getObj().get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id; nothing here relies on ids staying stable across
            // reloads.
            return i;
        }

        /**
         * Inflates and wires a row only when no recycled view is offered. Position tags, button
         * state, timestamp and texts are rebound on every call, because a recycled row still holds
         * the previous record's values.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null){
                view = UIUtils.inflate(R.layout.item_shi_hao_ji_lu);
                holder = new ViewHolder();
                holder.f2_tv_faBuUsername = (TextView) view.findViewById(R.id.f2_tv_faBuUsername);
                holder.f2_tv_adresss = (TextView) view.findViewById(R.id.f2_tv_adresss);
                holder.f2_tv_faBuUsername = (TextView) view.findViewById(R.id.f2_tv_faBuUsername);
                holder.f2_tv_sanJiFenLei = (TextView) view.findViewById(R.id.f2_tv_sanJiFenLei);
                holder.f2_tv_xuQiuNeiRong = (TextView) view.findViewById(R.id.f2_tv_xuQiuNeiRong);
                view.setTag(holder);
                holder.shjl_but_queRenJiaoYi = (Button) view.findViewById(R.id.shjl_but_queRenJiaoYi);
                // Both buttons start hidden; the type branches below decide which one becomes
                // visible.
                holder.shjl_but_queRenJiaoYi.setVisibility(View.GONE);
                holder.shjl_but_quXiaoShihao = (Button) view.findViewById(R.id.shjl_but_quXiaoShihao);
                holder.shjl_but_quXiaoShihao.setVisibility(View.GONE);
                holder.f2_tv_faBuType = (TextView) view.findViewById(R.id.f2_tv_faBuType);
                holder.shjl_tv_time = (TextView) view.findViewById(R.id.shjl_tv_time);
                holder.f2_img_type = (ImageView) view.findViewById(R.id.f2_img_type);
                holder.mSlideTouchView = (SlideTouchView) view.findViewById(R.id.mSlideTouchView);
                // The slide view is registered once per inflated row, and its position is updated
                // on every bind below.
                bindSlideState(holder.mSlideTouchView);
                holder.shjl_but_queRenJiaoYi.setId(i);
                holder.shjl_but_queRenJiaoYi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 行视图会被复用，位置取自每次绑定时写入的 tag
                        int pos = (Integer) view.getTag();
                        isQueRenJiaoYi = true;
                        // The record id and the action flag are stored before the dialog opens,
                        // because the dialog's confirm button reads only these fields.
                        qianDanID = shiHaoJiLuModel.getObj().get(pos).getId();
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String addPrice= "";
                        // A missing extra price appears as an empty string in this message, while
                        // the row itself shows "0.00".
                        if (shiHaoJiLuModel.getObj().get(pos).getAddprice() == null){
                             addPrice = "";
                        }else{
                              addPrice = shiHaoJiLuModel.getObj().get(pos).getAddprice();
                        }
                        String sum = "恭喜您,"+shiHaoJiLuModel.getObj().get(pos).getUserName()+"已同意接受您的示好金"+addPrice+"U币!请尽快与TA完成交易!";
                        // The service fee is parsed as a double and shown with two decimals, e.g.
                        // a fee of "3" reads "3.00U币".
                        String sum2 = "本次交易须支付平台服务费:"+ decimalFormat.format(Double.valueOf(shiHaoJiLuModel.getObj().get(pos).getTdf()))+"U币";
                        // These offsets locate the parts to highlight. Example with user name "A"
                        // and extra price "10": "接受" starts at 8, "您的示好金" at 10 and "U币!" at 17,
                        // so the dialog highlights 8 to 10 and 15 to 19, the latter being "10U币".
                        // In sum2, "平台服务费:" starts at 7.
                        int indexPerson = sum.indexOf("接受");
                        int indexPrice = sum.indexOf("您的示好金");
                        int indexU = sum.indexOf("U币!");
                        int indexSum = sum2.indexOf("平台服务费:");
                        xuanTaQianDanClick(sum,sum2,indexPerson,"确认支付",indexPrice, indexU,indexSum);
                    }
                });
                holder.shjl_but_quXiaoShihao.setId(i);
                holder.shjl_but_quXiaoShihao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = (Integer) view.getTag();
                        isQueRenJiaoYi = false;
                        qianDanID = shiHaoJiLuModel.getObj().get(pos).getId();
                        // The cancel dialog passes zero for every offset, and xuanTaQianDanClick
                        // treats that as plain text with no highlighting.
                        xuanTaQianDanClick("您确定取消对他的示好吗","取消后对方将收到您的取消信息",0,"确定",0,0,0);
                    }
                });
            }else {
                holder = (ViewHolder) view.getTag();
            }
            // Rebound on every call, because a recycled slide view may now stand for a different
            // position.
            bindSlidePosition(holder.mSlideTouchView, i);
            // Tags are refreshed on every bind so the listeners attached at inflation read the
            // current position.
            holder.shjl_but_queRenJiaoYi.setTag(i);
            holder.shjl_but_quXiaoShihao.setTag(i);
            holder.f2_img_type.setBackgroundResource(0);
            // Type 0 shows only the enabled cancel button with the billtime timestamp. Both
            // buttons are re-enabled because a recycled row may have had them disabled.
            if (shiHaoJiLuModel.getObj().get(i).getType() ==0){
                holder.shjl_but_queRenJiaoYi.setVisibility(View.GONE);
                holder.shjl_but_quXiaoShihao.setVisibility(View.VISIBLE);
                holder.shjl_but_quXiaoShihao.setText("取消示好");
                holder.shjl_but_queRenJiaoYi.setEnabled(true);
                holder.shjl_but_quXiaoShihao.setEnabled(true);
                holder.shjl_tv_time.setText("示好时间: "+ shiHaoJiLuModel.getObj().get(i).getBilltime());
            }else if (shiHaoJiLuModel.getObj().get(i).getType() == 1){
                holder.shjl_but_queRenJiaoYi.setVisibility(View.VISIBLE);
                holder.shjl_but_quXiaoShihao.setVisibility(View.GONE);
                holder.shjl_but_queRenJiaoYi.setText("确认交易");
                holder.shjl_but_quXiaoShihao.setText("取消示好");
                holder.shjl_but_queRenJiaoYi.setEnabled(true);
                holder.shjl_but_quXiaoShihao.setEnabled(true);
                holder.shjl_tv_time.setText("回复时间: "+ shiHaoJiLuModel.getObj().get(i).getJstime());
            }else if (shiHaoJiLuModel.getObj().get(i).getType() == 2){
                holder.shjl_but_queRenJiaoYi.setVisibility(View.VISIBLE);
                holder.shjl_but_quXiaoShihao.setVisibility(View.GONE);
                holder.shjl_but_queRenJiaoYi.setText("已完成");
                holder.shjl_but_quXiaoShihao.setText("取消示好");
                holder.shjl_but_queRenJiaoYi.setEnabled(false);
                holder.shjl_but_quXiaoShihao.setEnabled(true);
                // Rows are reused, so the background image is cleared before these branches and
                // set again only for types 2 and above.
                holder.f2_img_type.setBackgroundResource(R.drawable.gy_lol_hd);
                holder.shjl_tv_time.setText("成交时间: "+ shiHaoJiLuModel.getObj().get(i).getJytime());
            }else if (shiHaoJiLuModel.getObj().get(i).getType() == 3){
                holder.shjl_but_queRenJiaoYi.setVisibility(View.GONE);
                holder.shjl_but_quXiaoShihao.setVisibility(View.VISIBLE);
                holder.shjl_but_queRenJiaoYi.setText("确认交易");
                holder.shjl_but_quXiaoShihao.setText("已解冻"+shiHaoJiLuModel.getObj().get(i).getPrice()+"U币");
                holder.shjl_but_queRenJiaoYi.setEnabled(true);
                holder.shjl_but_quXiaoShihao.setEnabled(false);
                holder.f2_img_type.setBackgroundResource(R.drawable.tui_huan);
                holder.shjl_tv_time.setText("示好时间: "+ shiHaoJiLuModel.getObj().get(i).getBilltime());
            }else if (shiHaoJiLuModel.getObj().get(i).getType() == 4){
                holder.shjl_but_queRenJiaoYi.setVisibility(View.GONE);
                holder.shjl_but_quXiaoShihao.setVisibility(View.VISIBLE);
                holder.shjl_but_queRenJiaoYi.setText("确认交易");
                holder.shjl_but_quXiaoShihao.setText("已解冻"+shiHaoJiLuModel.getObj().get(i).getPrice()+"U币");
                holder.shjl_but_queRenJiaoYi.setEnabled(false);
                holder.shjl_but_quXiaoShihao.setEnabled(false);
                holder.shjl_tv_time.setText("示好时间: "+ shiHaoJiLuModel.getObj().get(i).getBilltime());
                holder.f2_img_type.setBackgroundResource(R.drawable.tui_huan);
            }else {
                holder.shjl_but_queRenJiaoYi.setVisibility(View.GONE);
                holder.shjl_but_quXiaoShihao.setVisibility(View.VISIBLE);
                holder.shjl_but_queRenJiaoYi.setText("确认交易");
                holder.shjl_but_quXiaoShihao.setText("已解冻"+shiHaoJiLuModel.getObj().get(i).getPrice()+"U币");
                holder.shjl_but_queRenJiaoYi.setEnabled(false);
                holder.shjl_but_quXiaoShihao.setEnabled(false);
                holder.f2_img_type.setBackgroundResource(R.drawable.tui_huan);
                holder.shjl_tv_time.setText("示好时间: "+ shiHaoJiLuModel.getObj().get(i).getBilltime());
            }
            // Type 5 rows get placeholders in the four text fields instead of values from the
            // model.
            if (shiHaoJiLuModel.getObj().get(i).getType() == 5){
                holder.f2_tv_faBuUsername.setText("--");
                holder.f2_tv_adresss.setText("--");
                holder.f2_tv_sanJiFenLei.setText("--");
                holder.f2_tv_xuQiuNeiRong.setText("发布者已删除本条需求");
            }else{
                holder.f2_tv_faBuUsername.setText(shiHaoJiLuModel.getObj().get(i).getUserName());
                // A null extra price is shown as "0.00". A non-null one is parsed as a double and
                // reformatted, e.g. "12.5" becomes "12.50".
                String add = "0.00";
                if (shiHaoJiLuModel.getObj().get(i).getAddprice() == null){
                    add = "0.00";
                }else {
                    add = shiHaoJiLuModel.getObj().get(i).getAddprice();
                }
                holder.f2_tv_adresss.setText(decimalFormat.format(Double.valueOf(add)));
                holder.f2_tv_sanJiFenLei.setText( shiHaoJiLuModel.getObj().get(i).getSanji());
                // The info name is shown without its last three characters; e.g. a ten-character
                // name shows its first seven.
                holder.f2_tv_xuQiuNeiRong.setText( shiHaoJiLuModel.getObj().get(i).getInfoname().substring(0,shiHaoJiLuModel.getObj().get(i).getInfoname().length()-3));
            }
            return  view;
        }

        @Override
        public int[] getBindOnClickViewsIds() {
            return new int[] {R.id.btn_del};
        }


        @Override
        public CharSequence[] getAutofillOptions() {
            return new CharSequence[0];
        }
    }
    /**
     * 滑动删除记录
     */
    private void shanChuItem(final String id,final int pos){
        ProgressDialogUtil.ShowMessageDialog("正在删除...",this);
        Map<String,String> map = new HashMap<String,String>();
        map.put("id", id);
        Xutils.getInstance().post(Confing.shiHaoShanChuDanGeUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The delete response is parsed with UBJiaoYiJiLuModel, and only its success flag
                // and message are read.
                UBJiaoYiJiLuModel ubJiaoYiJiLuModel  = mGson.fromJson(result,UBJiaoYiJiLuModel.class);
                if (ubJiaoYiJiLuModel.isSuccess()){
                    // The row is removed locally only after the server confirms, looked up by its
                    // id, since the list may have been reloaded since the swipe delete was tapped.
                    for (int i = 0; i < shiHaoJiLuModel.getObj().size(); i++) {
                        if (id.equals(shiHaoJiLuModel.getObj().get(i).getId())) {
                            shiHaoJiLuModel.getObj().remove(i);
                            break;
                        }
                    }
                    shiHaoJiLuAdapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(UIUtils.getContext(),ubJiaoYiJiLuModel.getMsg(),Toast.LENGTH_LONG).show();
                }
                // Dismissed after either result branch, as in onBackError, so the progress dialog
                // ends with the request.
                ProgressDialogUtil.DisMisMessage();
            }
            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
    /**
     * 上拉加载
     */
    private void moreData(String page){
        // Requests the page index passed in and appends its rows to the existing list instead of
        // replacing it. Example: with 15 rows loaded and currentPage 1, a reply of 5 rows makes
        // the list 20 rows and currentPage 2.
        ProgressDialogUtil.ShowMessageDialog("正在获取记录...",this);
        Map<String,String> map = new HashMap<String,String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        map.put("page", page);
        map.put("maxnum", "15");
        Xutils.getInstance().post(Confing.shiHaoJiLuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ShiHaoJiLuModel shiHaoJILu = mGson.fromJson(result,ShiHaoJiLuModel.class);
                if (shiHaoJILu.isSuccess()){
                    // An empty page shows the last-data toast and does not advance the counter, so
                    // the next pull-up asks for the same page.
                    if (shiHaoJILu.getObj().size()>=1){
                        // Rows are appended only once a first page has been stored. Otherwise
                        // there is neither a list nor an adapter to update, and the rows are
                        // dropped.
                        if (shiHaoJiLuModel!=null){
                            shjl_ll_kong.setVisibility(View.GONE);
                            currentPage ++;
                            for (int i = 0;i<shiHaoJILu.getObj().size();i++){
                                shiHaoJiLuModel.getObj().add(shiHaoJILu.getObj().get(i));
                            }
                            shiHaoJiLuAdapter.notifyDataSetChanged();
                        }
                    }else {
                        Toast.makeText(UIUtils.getContext(),"这是最后数据了...",Toast.LENGTH_LONG).show();
                    }
                }else {
                    shjl_ll_kong.setVisibility(View.VISIBLE);
                    shjl_tv_message.setText("请检查网络后下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(),shiHaoJILu.getMsg(),Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
                shjl_listView.onRefreshComplete();
            }
            @Override
            public void onBackError(String error) {
                shjl_ll_kong.setVisibility(View.VISIBLE);
                shjl_tv_message.setText("请检查网络后下拉刷新数据");
                shjl_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts from the first page and replaces the whole list; the page
        // counter is reset when that page arrives.
        shiHaoJiLuData("0");
    }
    /**
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the page whose index equals the number of pages loaded so far.
        moreData(String.valueOf(currentPage));
    }
    /**
     * 确认交易/取消示好的提示对话框
     */
    private void xuanTaQianDanClick(String sum, String sum2, final int indexPerson, String btnTxt, final int indexPrice, final int indexU, final int indexSum) {
        View view = View.inflate(this,R.layout.xuan_ta_qian_dan_layout,null);
        TextView f2_tv_shuoMing = (TextView) view.findViewById(R.id.fbxq_dia_tv_shuoMing);
        if (indexPrice != 0){
            SpannableString ss = new SpannableString(sum);
            // Highlighted parts get the #ea5413 colour and 1.2 times the text size. Each range
            // needs its own span objects, because setting one span instance again on a Spannable
            // moves it instead of adding a second range.
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#ea5413"));
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#ea5413"));
            RelativeSizeSpan spanSize1 = new RelativeSizeSpan(1.2f);
            RelativeSizeSpan spanSize2 = new RelativeSizeSpan(1.2f);
            ss.setSpan(span1, indexPerson, indexPerson+2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(spanSize1, indexPerson, indexPerson+2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(span2, indexPrice+5, indexU+2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(spanSize2, indexPrice+5, indexU+2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            f2_tv_shuoMing.setText(ss);
        }else {
            f2_tv_shuoMing.setText(sum);
        }
        TextView f2_tv_shuoMing_2 = (TextView) view.findViewById(R.id.fbxq_dia_tv_shuoMing_2);
        if (indexSum != 0){
            SpannableString ss2 = new SpannableString(sum2);
            ForegroundColorSpan span3= new ForegroundColorSpan(Color.parseColor("#ea5413"));
            RelativeSizeSpan spanSize3 = new RelativeSizeSpan(1.2f);
            // Example: sum2 "本次交易须支付平台服务费:3.00U币" has indexSum 7, so the highlight runs from 13 to
            // the end and covers "3.00U币".
            ss2.setSpan(span3, indexSum+6, sum2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss2.setSpan(spanSize3, indexSum+6, sum2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            f2_tv_shuoMing_2.setText(ss2);
        }else {
            f2_tv_shuoMing_2.setText(sum2);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        qianTaDialog = builder.create();
        // Not cancelable, so the dialog closes only through its two buttons, each of which
        // dismisses it and clears the field.
        qianTaDialog.setCancelable(false);
        if (!qianTaDialog.isShowing() && qianTaDialog != null){
            qianTaDialog.show();
        }
        Button btnBack = (Button) view.findViewById(R.id.refresh_btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qianTaDialog != null && qianTaDialog.isShowing()){
                    qianTaDialog.dismiss();
                    qianTaDialog =null;
                }
            }
        });
        Button btnLoad = (Button) view.findViewById(R.id.refresh_btn_load);
        btnLoad.setText(btnTxt);
        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qianTaDialog != null && qianTaDialog.isShowing()){
                    qianTaDialog.dismiss();
                    qianTaDialog =null;
                }
                // The same row-button tap that opened this dialog set both isQueRenJiaoYi and
                // qianDanID, so the request targets the tapped record.
                if(isQueRenJiaoYi){
                    queRenJiaoYi();
                }else{
                    quXiaoShiHao();
                }
            }
        });
    }
    /**
     * 确认交易
     */
    private void queRenJiaoYi(){
        ProgressDialogUtil.ShowMessageDialog("正在交易...",this);
        Map<String,String> map = new HashMap<String,String>();
        map.put("id", qianDanID);
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.shiHaoJiLuQueRenJiaoYiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel faBuXingQingModel = mGson.fromJson(result,FaBuXingQingModel.class);
                if (faBuXingQingModel.isSuccess()){
                    Toast.makeText(UIUtils.getContext(),"交易成功",Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    currentPage = 0;
                    shiHaoJiLuData(String.valueOf(currentPage));
                }else {
                    Toast.makeText(UIUtils.getContext(),faBuXingQingModel.getMsg(),Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    // The match is on the exact message text, so any change in the server's
                    // wording stops the top-up prompt from appearing.
                    if (faBuXingQingModel.getMsg().equals("您的余额不足支付示好费")||faBuXingQingModel.getMsg().equals("您的余额不足支付服务费请充值")
                            ||faBuXingQingModel.getMsg().equals("您的余额不足支付服务费和示好费之和")){
                        tiaoZhuanChongZhi(faBuXingQingModel.getMsg());
                    }
                }
            }
            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
    /**
     * 取消示好
     */
    private void quXiaoShiHao(){
        ProgressDialogUtil.ShowMessageDialog("正在取消示好...",this);
        Map<String,String> map = new HashMap<String,String>();
        map.put("id", qianDanID);
        Xutils.getInstance().post(Confing.shiHaoJiLuQuXiaoShiHaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel faBuXingQingModel = mGson.fromJson(result,FaBuXingQingModel.class);
                if (faBuXingQingModel.isSuccess()){
                    Toast.makeText(UIUtils.getContext(),"取消成功",Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    currentPage = 0;
                    shiHaoJiLuData(String.valueOf(currentPage));
                }else {
                    Toast.makeText(UIUtils.getContext(),faBuXingQingModel.getMsg(),Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
            }
            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
    /**
     * 余额不足时提示跳转充值
     */
    private void tiaoZhuanChongZhi(String sum){
        View view = View.inflate(this,R.layout.login_message_layout,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null){
            refreshDialog.show();
        }
        TextView txt = (TextView) view.findViewById(R.id.refresh_tv_content);
        txt.setText(sum);
        Button btnBack = (Button) view.findViewById(R.id.refresh_btn_back);
        btnBack.setText("取消");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()){
                    refreshDialog.dismiss();
                    refreshDialog =null;
                }
            }
        });
        Button btnLoad = (Button) view.findViewById(R.id.refresh_btn_load);
        btnLoad.setText("充值");
        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()){
                    refreshDialog.dismiss();
                    refreshDialog =null;
                }
                Intent intent = new Intent(UIUtils.getContext(), UBiChongZhiActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * 删除提示
     */
    private void shanChunJiLu(final int pos){
        View view = View.inflate(this,R.layout.login_message_layout,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null){
            refreshDialog.show();
        }
            TextView txt = (TextView) view.findViewById(R.id.refresh_tv_content);
            txt.setText("确定删除本条示好记录?");
        Button btnBack = (Button) view.findViewById(R.id.refresh_btn_back);
        btnBack.setText("取消");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()){
                    refreshDialog.dismiss();
                    refreshDialog =null;
                }
            }
        });
        Button btnLoad = (Button) view.findViewById(R.id.refresh_btn_load);
        btnLoad.setText("删除");
        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()){
                    refreshDialog.dismiss();
                    refreshDialog =null;
                }
                shanChuItem(shiHaoJiLuModel.getObj().get(pos).getId(),pos);
            }
        });
    }
    /**
     * 返回键关闭页面
     */
    @Override
    public void onBackPressed() {
        // Closes the screen without setting a result, as the back frame in initUI does.
        super.onBackPressed();
        finish();
    }
}
