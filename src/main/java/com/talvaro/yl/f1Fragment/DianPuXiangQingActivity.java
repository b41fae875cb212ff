/*
 * Shows one store's detail page. It reads storeID and storeType from the launching Intent and
 * posts storeid to one of two endpoints chosen by storeType. The JSON reply is parsed into
 * DianPuXiangQingModel, which fills the header views and the service list, and the parsed model
 * stays in a field so the list click handler and the qualification button can use it. A progress
 * dialog is shown before each request and dismissed on every callback path. On a server-reported
 * failure or a network error, a non-cancelable dialog lets the user leave the page or run the same
 * request again.
 */
package com.talvaro.yl.f1Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.DianPuXiangQingModel;
import com.talvaro.yl.Model.f1Model.TuiJianSetingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.DianPuXiangQing.AllFuWuAdapter;
import com.talvaro.yl.f5Fragment.ZiZhiLieBiaoActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺详情
 */
public class DianPuXiangQingActivity extends FragmentActivity implements View.OnClickListener {
    private TabLayout dpxq_tabLayout;
    private ViewPager dpxq_viewPager;
    private Gson mGson;
    private List<Fragment> fragment_list;
    private List<String> title_list;
    private DianPuXiangQingModel dianPuXiangQingModel;
    private AllFuWuAdapter allFuWuAdapter;
    private LinearLayout allFuWu_ll_kong, fu_ll_yingCang;
    private TextView allFuWu_tv_message;
    private ListView allFuWu_listView;
    private TextView fu_tv_gonSiOrFaRenName, fu_tv_dianHua, fu_tv_nameOrGsName, fw_tv_fuWuXiangQing, fw_tv_diZhi,
            fw_tv_congShiYu, fu_tv_gongSiDianHua;
    private ImageView fu_img_type, fl_bs_img_qiYe;
    private SimpleDraweeView fw_img_shopIcon;
    private Button fw_ll_ziZhiZiLiao;
    /**
     * storeID and isQiYeDianPu are overwritten from the Intent in initUI. getUserId stays empty
     * until a successful response, so the qualification button sends an empty id if pressed before
     * data arrives.
     */
    private String storeID = "", phoneNum = "", isQiYeDianPu = "0", getUserId = "";
    public Handler mhandler, ziLianHandler;
    private GridView tjs_gv_biaoTiGV;
    private TuiJianSettingAdapter tuiJianSettingAdapter;
    private TuiJianSetingModel tuiJianSetingModel;
    private Dialog refreshDialog;

    /**
     * Stores a Handler supplied by another component in the public field mhandler.
     */
    public void getHandler(Handler mhandler) {
        this.mhandler = mhandler;
    }

    /**
     * Stores a Handler supplied by another component in the public field ziLianHandler.
     */
    public void getZiLiaoHandler(Handler ziLianHandler) {
        this.ziLianHandler = ziLianHandler;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_pu_xiang_qing);
        initUI();
        mGson = new Gson();
    }

    private void initUI() {
        // Gson has to exist before getFuWuXiangQingData runs at the end of this method, because
        // the response callback parses with it. onCreate only assigns mGson after initUI returns.
        mGson = new Gson();
        Intent intent = getIntent();
        storeID = intent.getStringExtra("storeID");
        isQiYeDianPu = intent.getStringExtra("storeType");

        FrameLayout backLL = (FrameLayout) findViewById(R.id.tjs_fl_back);
        backLL.setOnClickListener(this);
        allFuWu_ll_kong = (LinearLayout) findViewById(R.id.allFuWu_ll_kong);
        // The empty-list placeholder stays hidden until a response reports zero services.
        allFuWu_ll_kong.setVisibility(View.GONE);
        allFuWu_tv_message = (TextView) findViewById(R.id.allFuWu_tv_message);
        allFuWu_listView = (ListView) findViewById(R.id.allFuWu_listView);
        allFuWu_listView.setOnItemClickListener(new AllFuWuItemClick());

        fu_tv_gonSiOrFaRenName = (TextView) findViewById(R.id.fu_tv_gonSiOrFaRenName);
        fu_tv_dianHua = (TextView) findViewById(R.id.fu_tv_dianHua);
        fu_tv_nameOrGsName = (TextView) findViewById(R.id.fu_tv_nameOrGsName);
        fw_tv_diZhi = (TextView) findViewById(R.id.fw_tv_DiZhi);
        fw_tv_congShiYu = (TextView) findViewById(R.id.fw_tv_congShiYu);
        fu_tv_gongSiDianHua = (TextView) findViewById(R.id.fu_tv_gongSiDianHua);
        fu_img_type = (ImageView) findViewById(R.id.fu_img_type);
        fu_ll_yingCang = (LinearLayout) findViewById(R.id.fu_ll_yingCang);
        fw_img_shopIcon = (SimpleDraweeView) findViewById(R.id.fw_img_shopIcon);

        fw_ll_ziZhiZiLiao = (Button) findViewById(R.id.fw_ll_ziZhiZiLiao);
        fw_ll_ziZhiZiLiao.setOnClickListener(this);
        // The request is issued last, after every view field is bound, because the success
        // callback writes into those fields.
        getFuWuXiangQingData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tjs_fl_back:
                finish();
                break;
            case R.id.fw_ll_ziZhiZiLiao:
                Intent ziziIntent = new Intent(DianPuXiangQingActivity.this, ZiZhiLieBiaoActivity.class);
                // Only the exact string "1" marks a company store; any other value is forwarded as
                // "0".
                if (isQiYeDianPu.equals("1")) {
                    ziziIntent.putExtra("isQiYeDianPu", "1");
                } else {
                    ziziIntent.putExtra("isQiYeDianPu", "0");
                }
                // This is the user id from the most recent successful response.
                ziziIntent.putExtra("getUserId", getUserId);
                startActivity(ziziIntent);
                break;
        }
    }

    class AllFuWuItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Skips clicks that arrive before any response has been parsed. position indexes
            // getObj1(), the same list held by the model given to AllFuWuAdapter, so row n opens
            // service n.
            if (dianPuXiangQingModel != null) {
                Intent fuWuIntent = new Intent(DianPuXiangQingActivity.this, FuWuActivity.class);
                fuWuIntent.putExtra("fuWuID", dianPuXiangQingModel.getObj1().get(position).getInfoId());
                fuWuIntent.putExtra("isDianPu", 0);
                fuWuIntent.putExtra("fuWuTitle", dianPuXiangQingModel.getObj1().get(position).getInfoName());
                startActivity(fuWuIntent);
            }
        }
    }

    private void getFuWuXiangQingData() {
        // The dialog stays up until one of the three callback branches dismisses it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", DianPuXiangQingActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("storeid", storeID);
        String url;
        // storeType "1" selects the company detail endpoint; anything else selects the personal
        // one.
        if (isQiYeDianPu.equals("1")) {
            url = Confing.homeDianPuXiangQingUrl;
        } else {
            url = Confing.homeDianPuGeRenXiangQingUrl;
        }
        Xutils.getInstance().post(url, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The field is replaced by every response, including unsuccessful ones.
                dianPuXiangQingModel = mGson.fromJson(result, DianPuXiangQingModel.class);
                if (dianPuXiangQingModel.isSuccess()) {
                    getUserId = dianPuXiangQingModel.getObj().getUserid();
                    // For a "个人" store, the person's name is the title, the phone shows in
                    // fu_tv_dianHua and the store name is secondary. An empty store name hides
                    // that block. For any other type, the store name is the title, the personal
                    // phone view is hidden, and name and phone move to the company fields.
                    if (dianPuXiangQingModel.getObj().getStoreType().equals("个人")) {
                        fu_tv_nameOrGsName.setText(dianPuXiangQingModel.getObj().getName());
                        //电话
                        fu_tv_dianHua.setText(dianPuXiangQingModel.getObj().getPhone());
                        fu_img_type.setBackgroundResource(R.drawable.f1_ge_ren);
                        fu_tv_gonSiOrFaRenName.setText(dianPuXiangQingModel.getObj().getStoreName());
                        if (TextUtils.isEmpty(dianPuXiangQingModel.getObj().getStoreName())) {
                            fu_ll_yingCang.setVisibility(View.GONE);
                        }
                        fu_tv_gongSiDianHua.setText("");
                    } else {
                        fu_tv_nameOrGsName.setText(dianPuXiangQingModel.getObj().getStoreName());
                        fu_tv_dianHua.setVisibility(View.GONE);
                        fu_img_type.setBackgroundResource(R.drawable.f1_qi_ye);
                        fu_tv_gonSiOrFaRenName.setText(dianPuXiangQingModel.getObj().getName());
                        fu_tv_gongSiDianHua.setText(dianPuXiangQingModel.getObj().getPhone());
                    }
                    fw_tv_diZhi.setText("地址: " + dianPuXiangQingModel.getObj().getStoreAdress());
                    fw_tv_congShiYu.setText("从事于: " + dianPuXiangQingModel.getObj().getCsy());
                    //店铺图标
                    Uri uri = Uri.parse(Confing.youLianImageUrl + dianPuXiangQingModel.getObj().getStoreLogo() + "?imageView2/1/format/jpg");
                    fw_img_shopIcon.setImageURI(uri);
                    // With one or more services the placeholder is hidden. With exactly zero it is
                    // shown above an empty list.
                    if (dianPuXiangQingModel.getObj1().size() >= 1) {
                        allFuWu_ll_kong.setVisibility(View.GONE);
                    } else {
                        allFuWu_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // Each successful load builds a new adapter over the whole model instead of
                    // updating the old one.
                    allFuWuAdapter = new AllFuWuAdapter(dianPuXiangQingModel);
                    allFuWu_listView.setAdapter(allFuWuAdapter);
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    Toast.makeText(UIUtils.getContext(), dianPuXiangQingModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    // The message toast comes first, then the retry dialog.
                    showRefreshInterDataView();
                }
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "失败=" + error, Toast.LENGTH_LONG).show();
                showRefreshInterDataView();
            }
        });
    }

    /**
     * A new dialog is built on every call. setCancelable(false) means back or an outside tap
     * cannot dismiss it, so the user must pick one of the two buttons.
     */
    private void showRefreshInterDataView() {
        View view = View.inflate(DianPuXiangQingActivity.this, R.layout.refresh_data_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(DianPuXiangQingActivity.this);
        builder.setView(view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null && !isFinishing()) {
            refreshDialog.show();
        }
        Button btn_cancel = (Button) view.findViewById(R.id.refresh_btn_back);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // The back button closes the page whether or not the dialog was showing.
                finish();
            }
        });
        Button btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                    // The reload runs only when the dialog was showing. The field is cleared
                    // before the new request, so a repeated failure builds a fresh dialog.
                    getFuWuXiangQingData();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
