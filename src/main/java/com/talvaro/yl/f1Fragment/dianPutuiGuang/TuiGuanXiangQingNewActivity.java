/*
 * Shows the details of one promotion. The promotion type and id come from the launching Intent.
 * The type decides the header title, the top image and whether the red-envelope block is visible;
 * then `xiangQingData` posts the id and type to the detail endpoint and fills the text views from
 * the parsed JSON. The same request runs once on create and again on every pull-down. Each
 * callback closes the progress dialog and ends the pull animation. Tapping the claim-records row
 * opens `WoDeTuiGuanLingQuJiLuActivity` with the same `tiGuangid`.
 */
package com.talvaro.yl.f1Fragment.dianPutuiGuang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.dianPutuiGuang.model.TuiGuangXiangQingModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 推广详情
 */
public class TuiGuanXiangQingNewActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * The pattern always prints two decimals, so a price string of "5" becomes "5.00" and "0.5"
     * becomes "0.50".
     */
    DecimalFormat decimalFormat=new DecimalFormat("0.00");
    private ImageView tgxq_img_topImg;
    private FrameLayout lsjl_back;
    private PullToRefreshScrollView tgxq_ptr;
    private TextView tgxq_tv_diZhi,tgxq_tv_fanWei,tgxq_tv_shiJian,tgxq_tv_hongBaoEd,tgxq_tv_tuiGuangZhuangTai,tgxq_tv_biaoTiName,tgxq_tv_shengYuEd;
    /**
     * `type` is read once from the Intent. It chooses the layout here and is also sent as the
     * "type" parameter of every detail request.
     */
    private String type="",infoid="";
    /**
     * This id is sent as the request's "id" parameter and is passed on to the claim-records
     * screen.
     */
    private String tiGuangid="";
    private TextView tgxq_tv_hongBaoGeShu;
    private TextView tgxq_tv_shengYuHongBaoGeShu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_guan_xiang_qing_new);
        initUI();
        xiangQingData();
    }

    private void initUI() {
        Intent intent=getIntent();
        type = intent.getStringExtra("type");
        infoid = intent.getStringExtra("infoid");
        tiGuangid=intent.getStringExtra("tiGuangid");
        tgxq_ptr= (PullToRefreshScrollView) findViewById(R.id.tgxq_ptr);
        // Only the pull-down gesture is enabled, so refreshes arrive through `onPullDownToRefresh`
        // and `onPullUpToRefresh` is not reached.
        tgxq_ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        tgxq_ptr.setOnRefreshListener(this);
        lsjl_back=(FrameLayout)findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tgxq_tv_diZhi=(TextView)findViewById(R.id.tgxq_tv_diZhi);
        tgxq_tv_fanWei=(TextView)findViewById(R.id.tgxq_tv_fanWei);
        tgxq_tv_shiJian=(TextView)findViewById(R.id.tgxq_tv_shiJian);
        tgxq_img_topImg= (ImageView) findViewById(R.id.tgxq_img_topImg);
        tgxq_tv_hongBaoEd=(TextView)findViewById(R.id.tgxq_tv_hongBaoEd);
        tgxq_tv_tuiGuangZhuangTai=(TextView)findViewById(R.id.tgxq_tv_tuiGuangZhuangTai);
        tgxq_tv_biaoTiName=(TextView)findViewById(R.id.tgxq_tv_biaoTiName);
        LinearLayout tgxq_ll_yingCang=(LinearLayout)findViewById(R.id.tgxq_ll_yingCang);
        tgxq_tv_shengYuEd=(TextView)findViewById(R.id.tgxq_tv_shengYuEd);
        tgxq_tv_hongBaoGeShu=(TextView)findViewById(R.id.tgxq_tv_hongBaoGeShu);
        tgxq_tv_shengYuHongBaoGeShu=(TextView)findViewById(R.id.tgxq_tv_shengYuHongBaoGeShu);

        LinearLayout tgxq_ll_lingQuJilv=(LinearLayout)findViewById(R.id.tgxq_ll_lingQuJilv);
        tgxq_ll_lingQuJilv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(), WoDeTuiGuanLingQuJiLuActivity.class);
                intent.putExtra("tiGuangid",tiGuangid);
                startActivity(intent);
            }
        });
        // Types "1" and "2" show the hidden block and the red-envelope image. Any other type hides
        // the block, and its title is later replaced by the response's day value.
        if (type.equals("1")||type.equals("2")){
            tgxq_ll_yingCang.setVisibility(View.VISIBLE);
            tgxq_tv_biaoTiName.setText("红包额度(U币)");
            tgxq_img_topImg.setBackgroundResource(R.drawable.dian_pu_tui_guang_hb);
        }else {
            tgxq_ll_yingCang.setVisibility(View.GONE);
            tgxq_tv_biaoTiName.setText("红包额度(U币)");
            tgxq_img_topImg.setBackgroundResource(R.drawable.shang_jia_zhi_ding_bg);
        }
    }

    Gson mGson = new Gson();
    /**
     * Loads the detail on create and again on each pull-down.
     */
    private void xiangQingData() {
        // The dialog opens before every request, including pull-down refreshes, and both callbacks
        // below close it.
        ProgressDialogUtil.ShowMessageDialog("正在获取记录...", TuiGuanXiangQingNewActivity.this);
        Map<String, String> maps = new HashMap<>();
        // The id parameter is `tiGuangid`; `infoid` is not part of the request.
        maps.put("id", tiGuangid);
        maps.put("type", type);
        Xutils.getInstance().post(Confing.tuiGuangXiangQingUrl, maps, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                TuiGuangXiangQingModel tuiGuangXiangQingModel = mGson.fromJson(result, TuiGuangXiangQingModel.class);
                // When the response is not a success, every field keeps its previous text, but the
                // dialog and the refresh animation are still ended below.
                if (tuiGuangXiangQingModel.isSuccess()) {
                    tgxq_tv_tuiGuangZhuangTai.setText(tuiGuangXiangQingModel.getObj().getZtype());
                    if (type.equals("1")||type.equals("2")){
                        tgxq_tv_biaoTiName.setText("红包额度(U币)");
                        // The price arrives as a string, is parsed with `Double.valueOf` and is
                        // formatted, so "12" is shown as "12.00".
                        tgxq_tv_hongBaoEd.setText(decimalFormat.format(Double.valueOf(tuiGuangXiangQingModel.getObj().getPrice()))+"");
                        //剩余额度
                        tgxq_tv_shengYuEd.setText(decimalFormat.format(Double.valueOf(tuiGuangXiangQingModel.getObj().getPricegoawey()))+"");
                        //总红包数量
                        tgxq_tv_hongBaoGeShu.setText(tuiGuangXiangQingModel.getObj().getNum());
                        //剩余数量
                        tgxq_tv_shengYuHongBaoGeShu.setText(tuiGuangXiangQingModel.getObj().getNumgoawey());
                        tgxq_tv_diZhi.setText(tuiGuangXiangQingModel.getObj().getAddress());
                        // Range codes map as follows: 1 is one kilometre, 3 is three kilometres, 4
                        // is the whole district or county, and 5 is the whole city. Any other code
                        // leaves the range text unchanged.
                        String hongbaotype= tuiGuangXiangQingModel.getObj().getHongbaotype();
                        if (hongbaotype.equals("1")){
                            tgxq_tv_fanWei.setText("一公里");
                        }else if (hongbaotype.equals("3")){
                            tgxq_tv_fanWei.setText("三公里");
                        }else if (hongbaotype.equals("4")){
                            tgxq_tv_fanWei.setText("全区/县");
                        }else if (hongbaotype.equals("5")){
                            tgxq_tv_fanWei.setText("全市");
                        }


                        // The time display depends on whether `addtime` contains the year-month
                        // string from `UIUtils`. For a value laid out as yyyy-MM-dd HH:mm:ss, a
                        // match shows characters 11 to 16 ("HH:mm"). Otherwise it shows characters
                        // 0 to 11 ("yyyy-MM-dd " with its trailing space). Strings too short for
                        // the cut leave the time text unchanged.
                        if (tuiGuangXiangQingModel.getObj().getAddtime().contains(UIUtils.getUserTimeWithYearAndMon())){
                            if (tuiGuangXiangQingModel.getObj().getAddtime().length()>=16){
                                tgxq_tv_shiJian.setText(tuiGuangXiangQingModel.getObj().getAddtime().substring(11,16));
                            }
                        }else {
                            if (tuiGuangXiangQingModel.getObj().getAddtime().length()>11){
                                tgxq_tv_shiJian.setText(tuiGuangXiangQingModel.getObj().getAddtime().substring(0,11));

                            }
                        }


                    }else {
                        // For other types, only the title (taken from `getDay`) and the formatted
                        // amount are filled in.
                        tgxq_tv_biaoTiName.setText(tuiGuangXiangQingModel.getObj().getDay());
                        tgxq_tv_hongBaoEd.setText(decimalFormat.format(Double.valueOf(tuiGuangXiangQingModel.getObj().getPrice()))+"");
                    }
                }
                // These calls sit outside the success check, so the spinner and the pull animation
                // end for every parsed response.
                ProgressDialogUtil.DisMisMessage();
                tgxq_ptr.onRefreshComplete();

            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                tgxq_ptr.onRefreshComplete();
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
        // A pull-down repeats the whole detail request and overwrites the same views.
        xiangQingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
