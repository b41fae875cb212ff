/*
 * Shows another user's profile page: a header with name, occupation, avatar and photo, a list of
 * their service and red-packet entries, and a horizontal strip of visitor avatars. onCreate reads
 * the target user id and type from the intent. getZiYingDianPuData posts them to the server and
 * rebuilds the views from the parsed FuWuTaRenChaKanModel. Pull-down refresh and visitor taps both
 * call that loader. A visitor tap first replaces fuWuID and isQiYe, so the page switches to that
 * visitor and later refreshes load them. The phone icon starts a call to the number from the last
 * successful load.
 */
package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.f1Model.FuWuTaRenChaKanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f1Fragment.GeRenHongBaoLingQuRenAdapter;
import com.talvaro.yl.f1Fragment.HongBaoJiLvFaFangXiangQingActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FuWu_taRen_chaKanActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    private TextView wdsy_tv_shangJiRenZheng;
    /**
     * Last successful response. It stays null until the first load succeeds and is read by the
     * list and visitor click handlers.
     */
    private FuWuTaRenChaKanModel taRenChaKanModel;
    private PullToRefreshScrollView fw_tv_ptr;
    private View statusBarView;
    private SimpleDraweeView wdsy_sdv_userIcon;
    private TextView wdsy_tv_geRen_congShiYu;
    private Gson mGson = new Gson();
    private MyListView wdsy_myList;
    private LinearLayout wdsy_ll_kong;
    private String storeId = "";
    private String dataUrl = "";
    private String userId = "";
    private SimpleDraweeView wdsy_sdv_fengCaiZhao;
    private String redid = "";
    private String toick = "";
    private String storename = "";
    private String password = "";
    /**
     * Sent as the type parameter. It starts from the intent extra and is replaced by a tapped
     * visitor's storType1.
     */
    private String isQiYe;
    private RecyclerView grhb_recyclerView;
    private LinearLayout user_ll_fangWenRen;
    private LinearLayout wdsy_ll_jieBangQiYe;
    private String isBangLe;
    private String isYouRenBangDing;


    DecimalFormat df = new DecimalFormat("0.00");
    private FrameLayout tjs_fl_back;
    private ImageView user_img_phone;
    /**
     * Filled from obj1 on each successful load and empty before that.
     */
    private String phoneNum = "";
    private TextView user_tv_userName;
    /**
     * Id sent as userid in every request. It starts as the intent's fuWuID extra and is replaced
     * when a visitor is tapped.
     */
    private String fuWuID;
    /**
     * Reused for each call intent built in onClick.
     */
    private Intent intent;
    private String kaiDianType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_wu_ta_ren_cha_kan);
        // Views are bound first so the loader's callback has them to fill.
        initUI();
        getZiYingDianPuData();
    }

    /**
     * Must run before getZiYingDianPuData, which reads fuWuID and isQiYe and writes into the views
     * found here.
     */
    private void initUI() {
        Intent intent1 = getIntent();
        fuWuID = intent1.getStringExtra("fuWuID");
        isQiYe = intent1.getStringExtra("isQiYe");
        LinearLayout user_ll_dianPuType = (LinearLayout) findViewById(R.id.user_ll_dianPuType);
        // The store-type row shows only when the isQiYe extra is present and non-empty.
        // TextUtils.isEmpty already treats null as empty.
        if (TextUtils.isEmpty(isQiYe) || isQiYe == null) {
            user_ll_dianPuType.setVisibility(View.GONE);
        } else {
            user_ll_dianPuType.setVisibility(View.VISIBLE);
        }
        user_img_phone = (ImageView) findViewById(R.id.user_img_phone);
        user_img_phone.setOnClickListener(this);

        user_ll_fangWenRen = (LinearLayout) findViewById(R.id.user_ll_fangWenRen);

        grhb_recyclerView = (RecyclerView) findViewById(R.id.grhb_recyclerView);
        // Horizontal, so the visitor avatars form a single scrolling row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        grhb_recyclerView.setLayoutManager(linearLayoutManager);

        fw_tv_ptr = (PullToRefreshScrollView) findViewById(R.id.fw_tv_ptr);
        // Only a pull from the top is enabled, and it routes to onPullDownToRefresh.
        fw_tv_ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        fw_tv_ptr.setOnRefreshListener(this);
        user_tv_userName = (TextView) findViewById(R.id.user_tv_userName);

        tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);
        wdsy_sdv_userIcon = (SimpleDraweeView) findViewById(R.id.wdsy_sdv_userIcon);
        wdsy_tv_geRen_congShiYu = (TextView) findViewById(R.id.wdsy_tv_geRen_congShiYu);

        wdsy_tv_shangJiRenZheng = (TextView) findViewById(R.id.wdsy_tv_shangJiRenZheng);
        wdsy_ll_kong = (LinearLayout) findViewById(R.id.wdsy_ll_kong);

        wdsy_sdv_fengCaiZhao = (SimpleDraweeView) findViewById(R.id.wdsy_sdv_fengCaiZhao);

        wdsy_myList = (MyListView) findViewById(R.id.wdsy_myList);
        // Positions index taRenChaKanModel's obj list, the same list the adapter draws from. type2
        // "1" opens the service page with that entry's id and title. Any other value opens the
        // red-packet detail page with the id passed as redid.
        wdsy_myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (taRenChaKanModel.getObj().get(position).getType2().equals("1")) {
                    //服务详情
                    Intent intent = new Intent(FuWu_taRen_chaKanActivity.this, FuWuActivity.class);
                    intent.putExtra("fuWuID", taRenChaKanModel.getObj().get(position).getId());
                    // isDianPu is passed as an int while isQingHongBao is passed as a string, so
                    // the receiving activity must read each with the matching type.
                    intent.putExtra("isDianPu", 0);
                    intent.putExtra("isQingHongBao", "0");
                    intent.putExtra("fuWuTitle", taRenChaKanModel.getObj().get(position).getTitle());
                    startActivity(intent);

                } else {
                    startActivity(new Intent(getApplicationContext(), HongBaoJiLvFaFangXiangQingActivity.class).putExtra("redid", taRenChaKanModel.getObj().get(position).getId()));
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows a progress dialog, then posts type and userid to fuWuChaKanUrl. Each outcome (success,
     * server-reported failure, request error) dismisses the dialog and ends the pull-to-refresh
     * animation.
     */
    private void getZiYingDianPuData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", FuWu_taRen_chaKanActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("type", isQiYe);
        map.put("userid", fuWuID);
        Xutils.getInstance().post(Confing.fuWuChaKanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Gson parses the whole body. Views and the stored model change only when
                // isSuccess is true, so a failed reload keeps the previous page.
                FuWuTaRenChaKanModel model = mGson.fromJson(result, FuWuTaRenChaKanModel.class);
                if (model.isSuccess()) {
                    taRenChaKanModel = model;
                    user_tv_userName.setText(taRenChaKanModel.getObj1().getNickname());
                    wdsy_tv_geRen_congShiYu.setText("从事于: " + taRenChaKanModel.getObj1().getCsy());
                    phoneNum = taRenChaKanModel.getObj1().getPhone();
                    wdsy_sdv_userIcon.setImageURI(Uri.parse(Confing.youLianImageUrl + taRenChaKanModel.getObj1().getTouxiang() + Confing.imageHouZhui));
                    wdsy_sdv_fengCaiZhao.setImageURI(Uri.parse(Confing.youLianImageUrl + taRenChaKanModel.getObj1().getUserimg() + Confing.imageHouZhui));

                    // A new adapter is built on each load instead of updating the old one, so the
                    // list matches the latest model.
                    FuWuTaRenChanKanListAdapter fuWuTaRenChanKanListAdapter = new FuWuTaRenChanKanListAdapter(taRenChaKanModel, FuWu_taRen_chaKanActivity.this);
                    wdsy_myList.setAdapter(fuWuTaRenChanKanListAdapter);
                    // The empty placeholder shows only when obj has no entries.
                    if (taRenChaKanModel.getObj().size() > 0) {
                        wdsy_ll_kong.setVisibility(View.GONE);
                    } else {
                        wdsy_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // Visitor avatar URLs join youLianImageUrl and the image name without
                    // imageHouZhui, unlike the header images above.
                    List<String> FangKeInfoData = new ArrayList<>();
                    for (int i = 0; i < taRenChaKanModel.getObj2().size(); i++) {
                        FangKeInfoData.add(Confing.youLianImageUrl + taRenChaKanModel.getObj2().get(i).getImg());
                    }
                    if (taRenChaKanModel.getObj2().size() > 0) {
                        user_ll_fangWenRen.setVisibility(View.VISIBLE);
                    } else {
                        user_ll_fangWenRen.setVisibility(View.GONE);
                    }
                    GeRenHongBaoLingQuRenAdapter lingQuRenAdapter = new GeRenHongBaoLingQuRenAdapter(FangKeInfoData);
                    grhb_recyclerView.setAdapter(lingQuRenAdapter);

                    lingQuRenAdapter.setFangKeClick(new GeRenHongBaoLingQuRenAdapter.FangKeClick() {
                        @Override
                        public void fangKeClick(int position) {
                            if (taRenChaKanModel.getObj2() != null) {
                                // dian "1" marks a visitor whose page can be opened. Their userid
                                // and storType1 become the new fuWuID and isQiYe, and the loader
                                // runs again, so this activity now shows that visitor and
                                // pull-down refresh reloads them too. Any other value only shows a
                                // toast.
                                if (taRenChaKanModel.getObj2().get(position).getDian().equals("1")) {
                                    //若用户存在 就访问
                                    fuWuID = taRenChaKanModel.getObj2().get(position).getUserid();
                                    isQiYe = taRenChaKanModel.getObj2().get(position).getStorType1();
                                    getZiYingDianPuData();
                                } else {
                                    Toast.makeText(getApplicationContext(), "对方很懒,什么都没有留下", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "请刷新数据", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    ProgressDialogUtil.DisMisMessage();
                    fw_tv_ptr.onRefreshComplete();
                } else {
                    // A server-reported failure shows the returned msg and leaves the current page
                    // as it was.
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    fw_tv_ptr.onRefreshComplete();
                }

            }

            @Override
            public void onBackError(String error) {
                // A request error shows the error text from Xutils and leaves the page unchanged.
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), error, Toast.LENGTH_LONG).show();
                fw_tv_ptr.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tjs_fl_back:
                finish();
                break;
            case R.id.user_img_phone:
                //电话权限
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(UIUtils.getContext(), "请开启拨打电话权限", Toast.LENGTH_LONG).show();
                } else {
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloads whichever user fuWuID and isQiYe currently name, which may be a visitor opened from
     * the strip.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getZiYingDianPuData();
    }

    /**
     * Left empty because initUI enables only pulling from the start.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
