/*
 * Shows the current user's records in a pull-to-refresh list with three tabs, and lets the user
 * open or delete a row. Every list request posts to Confing.user_liShiJiLuUrl with the stored user
 * id, the tab type, a page number, a page size of 15 and two stored coordinate values. The shared
 * fields currentType, currentPage and xuQiuTuiJianModel link the tab listener, the pull callbacks
 * and the adapter. A successful first-page load replaces xuQiuTuiJianModel, a pull-up load appends
 * to it, and a delete removes one row from it before the adapter is notified.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.Model.f2Model.KuaiXuanContentModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.f1_home.SmoothListView.HomeXuQiuTuiJianModel;
import com.talvaro.yl.f2Fragment.XuQiuXingQingActivity;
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
import java.util.List;
import java.util.Map;

/**
 * Listens for the back button through onClick and for list pulls through OnRefreshListener2, so
 * the pull-down and pull-up callbacks below belong to this activity.
 */
public class WoChengJiaoDeActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView f2_listView;
    /**
     * Page number sent with the next request; it is reset to 0 on every full reload and is
     * advanced only after a successful response that returned rows.
     */
    private int currentPage=0;
    private Dialog refreshDialog;
    private HomeXuQiuTuiJianModel xuQiuTuiJianModel;
    private Gson mGson;
    private UserLiShiJiLuAdapter xuQiuTuiJianAdapter;
    private LinearLayout fbgl_ll_kong;
    private TextView fbgl_tv_message;
    /**
     * Tab type sent as "type"; it is "0", "1" or "2" as set by the radio group, and "2" also
     * changes which detail screen a row click opens.
     */
    private String currentType="0";
    private KuaiXuanContentModel model;
    private String munuID;
    private TextView tv_sele1;
    private TextView tv_sele2;
    private TextView tv_sele3;
    private  List<String> tianJianArr;
    /**
     * True only while the second tab ("1") is selected; it is forwarded to the detail screen for
     * non-"2" rows.
     */
    boolean isShiHao=false;

    /**
     * Caches the row's child views on the recycled convertView, so findViewById runs only when a
     * row view is first inflated.
     */
    private class ViewHolder{
        public TextView fl_tv_ri;
        public TextView fl_tv_yue;
        public TextView fl_tv_tjxq_fengLei;
        public TextView fl_tv_tjxq_xiangQing;
        public TextView fl_tv_tjxq_juli;
        public SimpleDraweeView fl_sdv_tjxq_userIcon;
        public TextView fl_tv_tjxq_zhuangTai;
        public SlideTouchView mSlideTouchView;

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_cheng_jiao_de);
        mGson = new Gson();
        // Read here but not used by the list requests in this class.
        munuID = getIntent().getStringExtra("titleID");
        fbgl_ll_kong = (LinearLayout)findViewById( R.id.fbgl_ll_kong );
        fbgl_ll_kong.setVisibility( View.GONE );
        fbgl_tv_message = (TextView)findViewById( R.id.fbgl_tv_message );
        f2_listView = (PullToRefreshListView)findViewById(R.id.f2_listView);
        // BOTH enables pull-down, which reloads from page 0, and pull-up, which fetches the next
        // page.
        f2_listView.setMode(PullToRefreshBase.Mode.BOTH);
        f2_listView.setOnRefreshListener(this);

        xuQiuTuiJianAdapter = new UserLiShiJiLuAdapter();
        f2_listView.setAdapter(xuQiuTuiJianAdapter);

        // The sliding adapter needs the inner ListView returned by getRefreshableView, not the
        // pull-to-refresh wrapper, so that it can track swipe gestures per row.
        xuQiuTuiJianAdapter.setupListView(f2_listView.getRefreshableView());



        // Row clicks and delete-button clicks both arrive here with an adapter position that
        // indexes directly into xuQiuTuiJianModel.getObj().
        xuQiuTuiJianAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
            @Override
            public void onItemClick(ISlide view, View v, int position) {



                // On the "2" tab the row opens WoChengJiaoDeXiangQingActivity with the key
                // "needId"; other tabs open XuQiuXingQingActivity with the key "needid" plus
                // isShiHao. Both use request code 111, which onActivityResult checks.
                if (currentType.equals( "2" )) {
                    Intent intent = new Intent(WoChengJiaoDeActivity.this, WoChengJiaoDeXiangQingActivity.class);
                    intent.putExtra("needId", xuQiuTuiJianModel.getObj().get(position).getInf_id());
                    intent.putExtra("xuQiuTitle", xuQiuTuiJianModel.getObj().get(position).getSanji());
                    startActivityForResult(intent, 111);
                } else {
                    Intent intent = new Intent(WoChengJiaoDeActivity.this, XuQiuXingQingActivity.class);
                    intent.putExtra("needid", xuQiuTuiJianModel.getObj().get(position).getInf_id());
                    intent.putExtra("xuQiuTitle", xuQiuTuiJianModel.getObj().get(position).getSanji());
                    intent.putExtra("isShiHao", isShiHao);
                    startActivityForResult(intent, 111);
                }
            }

            @Override
            public void onClick(ISlide iSlide, View v, int position) {

                // Only btn_del is reported here, because getBindOnClickViewsIds registers nothing
                // else.
                if (v.getId() == R.id.btn_del) {
                    //这里表示点击删除按钮的动作
                    iSlide.close();
                    // The row is closed first so that it is not left open after the delete
                    // request. The position is passed along so that the same row can be removed
                    // locally once the server confirms.
                    shanChuItem(xuQiuTuiJianModel.getObj().get(position).getId(),position);
                }

            }
        });

        RadioGroup rg=(RadioGroup)findViewById(R.id.rb_rg_all);
         tv_sele1=(TextView)findViewById(R.id.tv_sele1);
         tv_sele2=(TextView)findViewById(R.id.tv_sele2);
         tv_sele3=(TextView)findViewById(R.id.tv_sele3);
        // Each tab highlights its own label, clears the other two, resets the page to 0 and
        // reloads the whole list for its type.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_btm_jieSuo) {
                    tv_sele1.setBackgroundResource(R.drawable.tu_biao_hong_corner_2);
                    tv_sele2.setBackgroundResource( R.color.white );
                    tv_sele3.setBackgroundResource( R.color.white );
                    currentPage=0;
                    isShiHao=false;
                    currentType=String.valueOf(0);
                    getFuWuListData(currentType,String.valueOf(currentPage));

                } else if (checkedId == R.id.rb_btm_shiHao) {
                    tv_sele2.setBackgroundResource(R.drawable.tu_biao_hong_corner_2);
                    tv_sele1.setBackgroundResource( R.color.white );
                    tv_sele3.setBackgroundResource( R.color.white );
                    currentPage=0;
                    isShiHao=true;
                    currentType=String.valueOf(1);
                    getFuWuListData(currentType,String.valueOf(currentPage));

                } else if (checkedId == R.id.rb_btm_chengJiao) {
                    tv_sele3.setBackgroundResource(R.drawable.tu_biao_hong_corner_2);
                    tv_sele1.setBackgroundResource( R.color.white );
                    tv_sele2.setBackgroundResource( R.color.white );
                    currentPage=0;
                    isShiHao=false;
                    currentType=String.valueOf(2);
                    getFuWuListData(currentType,String.valueOf(currentPage));

                }

            }
        });

        // The initial load uses type "0", which matches the default of currentType.
        getFuWuListData("0",String.valueOf(currentPage));

        FrameLayout d2_headerView_back= (FrameLayout) findViewById(R.id.payType_imgBtn_back);
        d2_headerView_back.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.payType_imgBtn_back) {
            finish();
        }
    }
    /**
     * Loads a first page and replaces the whole model, so it serves both the first display and any
     * refresh. Rows already shown are dropped as soon as a successful response arrives; a failed
     * one leaves them as they are.
     */
    private void getFuWuListData(final String type, final String page) {

        ProgressDialogUtil.ShowMessageDialog("请稍等...", this);
        Map<String,String> map =new HashMap<>();
        map.put("userid",PrefUtils.getString(Confing.userIDPre,""));
        map.put("type",type);
        map.put("page",page);
        map.put("maxnum","15");
        map.put("weidu",PrefUtils.getString(Confing.LatPre,""));
        map.put("jingdu",PrefUtils.getString(Confing.LotPre,""));
        Xutils.getInstance().post(Confing.user_liShiJiLuUrl,map,new Xutils.XCallBack(){

            @Override
            public void onBackSuccess(String result) {
                // Only a successful result replaces the model the adapter reads from, so a failed
                // response leaves what getCount sees unchanged.
                HomeXuQiuTuiJianModel loadedModel = mGson.fromJson( result, HomeXuQiuTuiJianModel.class );
                if(loadedModel.isSuccess()){
                    xuQiuTuiJianModel = loadedModel;
                    // An empty page shows the fbgl_ll_kong empty-state layout; a non-empty page
                    // hides it.
                    if(xuQiuTuiJianModel.getObj().size()>=1){
                        fbgl_tv_message.setText("没有记录哦~");
                        fbgl_ll_kong.setVisibility( View.GONE );
                    }else{
                        fbgl_tv_message.setText("没有记录哦~");
                        fbgl_ll_kong.setVisibility( View.VISIBLE );
                    }
                    // The notify call is needed because the adapter holds no copy of the data; it
                    // reads xuQiuTuiJianModel on every getCount and getView.
                    xuQiuTuiJianAdapter.notifyDataSetChanged();
                    currentPage = 1;
                }else{
                    Toast.makeText(UIUtils.getContext(),loadedModel.getMsg(),Toast.LENGTH_LONG).show();
                }
                // The dialog is dismissed and the pull indicator is stopped on every path,
                // including error, so the list can be pulled again.
                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();
            }
        });
    }
    /**
     * Fetches the given page for currentType and appends it to the existing model. It differs from
     * getFuWuListData, which replaces the model.
     */
    private void moreData(final String page){
        ProgressDialogUtil.ShowMessageDialog("请稍等...", this);
        Map<String,String> map =new HashMap<>();
        map.put("userid",PrefUtils.getString(Confing.userIDPre,""));
        map.put("type",currentType);
        map.put("page",page);
        map.put("maxnum","15");
        map.put("weidu",PrefUtils.getString(Confing.LatPre,""));
        map.put("jingdu",PrefUtils.getString(Confing.LotPre,""));
        Xutils.getInstance().post(Confing.user_liShiJiLuUrl,map,new Xutils.XCallBack(){

            @Override
            public void onBackSuccess(String result) {
                // The response is parsed into a separate model, so a failure or an empty page
                // leaves the rows already shown untouched.
                HomeXuQiuTuiJianModel moduleModel = mGson.fromJson( result, HomeXuQiuTuiJianModel.class );
                if(moduleModel.isSuccess()){
                    if(moduleModel.getObj().size()>=1){
                        // Rows are appended only when a first page has already been loaded.
                        // Otherwise there is no list to add them to and the page counter is not
                        // advanced.
                        if(xuQiuTuiJianModel!=null){
                            currentPage++;
                            fbgl_ll_kong.setVisibility( View.GONE );
                            for(int i=0;i<moduleModel.getObj().size();i++){
                                xuQiuTuiJianModel.getObj().add(moduleModel.getObj().get(i));
                            }
                            xuQiuTuiJianAdapter.notifyDataSetChanged();
                        }
                        fbgl_tv_message.setText("没有记录哦~");
                    }else{
                        // An empty successful page means there is nothing after the current page;
                        // currentPage stays as it is, so the next pull-up asks for the same page
                        // again.
                        Toast.makeText(UIUtils.getContext(),"这是最后数据了..." ,Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(UIUtils.getContext(),moduleModel.getMsg(),Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {

                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();
            }
        });
    }
    /**
     * Sliding-row adapter over xuQiuTuiJianModel.getObj(); it keeps no list of its own.
     */
    public class UserLiShiJiLuAdapter extends SlideBaseAdapter{
        @Override
        public int[] getBindOnClickViewsIds() {
            // Only child views listed here are routed to OnClickSlideItemListener.onClick; a tap
            // elsewhere on the row goes to onItemClick.
            return new int[] { R.id.btn_del };
        }
        @Override
        public int getCount() {
            // A null model or a null obj list counts as zero rows, so the list can be shown before
            // the first response arrives.
            if(xuQiuTuiJianModel==null){
                return 0;
            }else{
                if(xuQiuTuiJianModel.getObj()==null){
                    return 0;
                }else{
                    return xuQiuTuiJianModel.getObj().size();
                }

            }
        }

        @Override
        public Object getItem(int position) {
            // Unlike getCount, there is no null check here; it relies on the list only asking for
            // positions below getCount.
            return xuQiuTuiJianModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its views are looked up only when there is no view to
            // recycle; after that the holder is reused through the view's tag.
            if (convertView == null) {
                convertView = UIUtils.inflate( R.layout.item_f1_fu_wu_tui_jian);
                holder=new ViewHolder();
                holder.fl_tv_ri= (TextView) convertView.findViewById(R.id.fl_tv_ri);
                holder.fl_tv_yue= (TextView) convertView.findViewById(R.id.fl_tv_yue);
                holder.fl_tv_tjxq_fengLei= (TextView) convertView.findViewById(R.id.fl_tv_tjxq_fengLei);
                holder.fl_tv_tjxq_xiangQing= (TextView) convertView.findViewById(R.id.fl_tv_tjxq_xiangQing);
                holder.fl_tv_tjxq_juli= (TextView) convertView.findViewById(R.id.fl_tv_tjxq_juli);
                holder.fl_sdv_tjxq_userIcon= (SimpleDraweeView) convertView.findViewById(R.id.fl_sdv_tjxq_userIcon);
                holder.fl_tv_tjxq_zhuangTai= (TextView) convertView.findViewById(R.id.fl_tv_tjxq_zhuangTai);
                holder.mSlideTouchView = (SlideTouchView) convertView.findViewById(R.id.mSlideTouchView);
                // The slide state is bound once per inflated view, while its position is rebound
                // on every call below, because a recycled view can stand for a different row.
                bindSlideState(holder.mSlideTouchView);



                convertView.setTag(holder);
            } else {
                holder= (ViewHolder) convertView.getTag();
            }
            //这里表示绑定position到mSlideTouchView
            bindSlidePosition(holder.mSlideTouchView, position);




            // The icon URL is built by prefixing the row's icon path with Confing.youLianImageUrl.
            holder.fl_sdv_tjxq_userIcon.setImageURI( Confing.youLianImageUrl+ xuQiuTuiJianModel.getObj().get(position).getUserIcon());
            holder.fl_tv_tjxq_xiangQing.setText(xuQiuTuiJianModel.getObj().get(position).getRemark());
            holder.fl_tv_tjxq_fengLei.setText(xuQiuTuiJianModel.getObj().get(position).getSanji());
            holder.fl_tv_tjxq_zhuangTai.setText(xuQiuTuiJianModel.getObj().get(position).getTypelook());
            // The day and month fields are set when the day value is non-null and cleared
            // otherwise. An empty month shows blank text, and a month such as "5" is shown as "5月".
            if(xuQiuTuiJianModel.getObj().get(position).getRi()!=null){
                holder.fl_tv_ri.setText(xuQiuTuiJianModel.getObj().get(position).getRi());
                if( TextUtils.isEmpty( xuQiuTuiJianModel.getObj().get(position).getYue()) ){
                    holder.fl_tv_yue.setText( "" );
                }else{
                    holder.fl_tv_yue.setText(xuQiuTuiJianModel.getObj().get(position).getYue()+"月");
                }
            }else{
                holder.fl_tv_ri.setText( "" );
                holder.fl_tv_yue.setText( "" );
            }
            holder.fl_tv_tjxq_juli.setText(xuQiuTuiJianModel.getObj().get(position).getJuli());
            return convertView;
        }

        @Override
        public CharSequence[] getAutofillOptions() {
            return new CharSequence[0];
        }


    }


    /**
     * Pull-down always restarts from page 0 for the current tab through the replacing loader.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getFuWuListData(String.valueOf(currentType),"0");
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        moreData(String.valueOf(currentPage));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Deletes one record on the server by its id and, on success, removes the item with that id
     * from the local list. It leaves currentPage unchanged.
     */
    private void shanChuItem(final String id,int pos){
        ProgressDialogUtil.ShowMessageDialog("正在删除...",this);
        Map<String,String> map = new HashMap<>();
        map.put("id", id);
        Xutils.getInstance().post(Confing.shanChuDaiChenJiaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UBJiaoYiJiLuModel moduleModel = mGson.fromJson(result,UBJiaoYiJiLuModel.class);
                if(moduleModel.isSuccess()){
                    // The row is looked up by its id, so a list reloaded between the tap and this
                    // response does not lose a different row.
                    for (int i = 0; i < xuQiuTuiJianModel.getObj().size(); i++) {
                        if (id.equals(xuQiuTuiJianModel.getObj().get(i).getId())) {
                            xuQiuTuiJianModel.getObj().remove(i);
                            break;
                        }
                    }
                    xuQiuTuiJianAdapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(UIUtils.getContext(),moduleModel.getMsg(),Toast.LENGTH_LONG).show();
                }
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
     * When a detail screen started with request code 111 returns result code 333, the current tab
     * is reloaded from page 0. Any other code leaves the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==111&&resultCode==333){
            currentPage=0;
                getFuWuListData(currentType+"",currentPage+"");
        }
    }
}
