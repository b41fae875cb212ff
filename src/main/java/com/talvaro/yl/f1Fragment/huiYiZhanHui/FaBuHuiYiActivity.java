/*
 * Lets a signed-in user publish a meeting or exhibition listing. Photos, title, region, address,
 * start and end time, details, industry and type are collected and sent as one multipart POST. On
 * creation it asks the server whether the user may publish, and for three known refusal messages
 * it shows a blocking dialog that leads to verification screens or closes the page. Photos come
 * from the camera or gallery through the TakePhoto callbacks and are kept in two index-aligned
 * lists: bitmaps for the grid and saved files for upload. The region picker is filled from an
 * address endpoint on demand, and the chosen codes sit in fields until upload reads them.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.TuiJianSetingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.ShiMingRenZhengActivity;
import com.talvaro.yl.ZhiFuBaoRenZhengActivity;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.faBuXuQiu.FBXQPictureAdapter;
import com.talvaro.yl.faBuXuQiu.FaBuUploadModel;
import com.talvaro.yl.faBuXuQiu.FinishProjectPopupWindows;
import com.talvaro.yl.faBuXuQiu.ProvincesModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ImageDispose;
import com.talvaro.yl.utils.ImageWaterUtil;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.UserSdSavrFile;
import com.talvaro.yl.utils.Xutils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Extends TakePhotoActivity so that takeSuccess, takeFail and takeCancel receive the results of
 * the camera and gallery requests started from the popup.
 */
public class FaBuHuiYiActivity extends TakePhotoActivity implements View.OnClickListener {
    private EditText fbhy_et_adresss;
    private TextView fbhy_tv_startTime;
    private TextView fbhy_tv_stopTime;
    private EditText fbhy_et_huiXiXiangQing;
    private TextView fbhy_tv_suoShuHangYe;
    private Button fbhy_btn_faBu;
    private EditText fbhy_et_zhuTi;
    private MyGridView fbxq_myGv_picture;
    private RadioButton fbhy_rb_huiYi;
    private RadioButton fbhy_rb_zhanYui;
    private TextView fbhy_tv_huiYiQuYu;

    /**
     * Industry ID returned by the industry screen and sent as "industry". It stays empty until a
     * selection arrives in onActivityResult.
     */
    private String congShiYuId="";
    private boolean isShanChu=true;

    private FBXQPictureAdapter fbxqPictureAdapter;
    /**
     * Grid model: one bitmap per chosen photo plus a trailing null slot for the next photo. The
     * null is not re-added once the list reaches six entries.
     */
    private List<Bitmap> picture_bitmap_list = new ArrayList<Bitmap>();
    /**
     * Saved files for upload, index-aligned with the non-null entries of picture_bitmap_list, so
     * its size is the photo count, from 0 to 6.
     */
    private List<File> picture_file_list = new ArrayList<File>();
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    private TakePhoto takePhoto;
    /**
     * True when the current pick came from the camera. takeSuccess then deletes the captured
     * original after saving its own copy.
     */
    private boolean isShangChuPict = false;
    private String pictureString;
    private File pictureFile;
    private Uri imageUri;
    /**
     * Grid index tapped last. takeSuccess appends the new photo when this equals the photo count
     * and replaces the photo at this index otherwise.
     */
    private int clickCount_pic = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_hui_yi);

        // SOFT_INPUT_ADJUST_RESIZE shrinks the layout when the keyboard opens instead of panning
        // it, so the lower inputs can still be scrolled to.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initUI();

        // The permission check runs at once under a progress dialog, so a user the server refuses
        // is stopped before filling in the form.
        shiFouShiMingData();
    }

    private void initUI() {
        // The TakePhoto instance comes from the base activity and serves both the camera and the
        // gallery button of the popup.
        takePhoto = getTakePhoto();
        ((FrameLayout) findViewById(R.id.fbxq_fl_back)).setOnClickListener(this);

        fbhy_et_adresss = (EditText) findViewById(R.id.fbhy_et_adresss);

        findViewById(R.id.fbhy_ll_startTime).setOnClickListener(this);
        findViewById(R.id.fbhy_ll_stopTime).setOnClickListener(this);

        fbhy_tv_startTime = (TextView) findViewById(R.id.fbhy_tv_startTime);
        fbhy_tv_stopTime = (TextView) findViewById(R.id.fbhy_tv_stopTime);

        fbhy_et_huiXiXiangQing = (EditText) findViewById(R.id.fbhy_et_huiXiXiangQing);

        findViewById(R.id.fbhy_ll_suiShuHangYe).setOnClickListener(this);
        fbhy_tv_suoShuHangYe = (TextView) findViewById(R.id.fbhy_tv_suoShuHangYe);

        fbhy_btn_faBu = (Button) findViewById(R.id.fbhy_btn_faBu);
        fbhy_btn_faBu.setOnClickListener(this);
        fbhy_et_zhuTi = (EditText) findViewById(R.id.fbhy_et_zhuTi);
        fbxq_myGv_picture = (MyGridView) findViewById(R.id.fbxq_myGv_picture);
        // Seeds a single empty slot, so the grid starts with one tappable cell at index 0,
        // matching a photo count of zero.
        picture_bitmap_list.add(null);                             //默认第一个条目为空
        fbxqPictureAdapter = new FBXQPictureAdapter(picture_bitmap_list);
        fbxq_myGv_picture.setAdapter(fbxqPictureAdapter);

        // A tap picks or replaces a photo at that slot; a long press removes it.
        fbxq_myGv_picture.setOnItemClickListener(new XuanZeZhaoPianItemClick());
        fbxq_myGv_picture.setOnItemLongClickListener(new XuanZeZhaoPianItemLongClick());

        fbhy_rb_huiYi = (RadioButton) findViewById(R.id.fbhy_rb_huiYi);
        fbhy_rb_zhanYui = (RadioButton) findViewById(R.id.fbhy_rb_zhanYui);

        findViewById(R.id.fbhy_ll_huiYiQuYu).setOnClickListener(this);
        fbhy_tv_huiYiQuYu = (TextView) findViewById(R.id.fbhy_tv_huiYiQuYu);

        // Created once here and reused for every grid tap; itemsOnClick handles its buttons.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(FaBuHuiYiActivity.this, itemsOnClick);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbxq_fl_back:
                finish();
                break;
            case R.id.fbhy_ll_startTime:
                riQiBaseClick(fbhy_tv_startTime);
                break;
            case R.id.fbhy_ll_stopTime:
                riQiBaseClick(fbhy_tv_stopTime);
                break;
            case R.id.fbhy_ll_suiShuHangYe:
                // Request code 444 is matched in onActivityResult, which also requires result code
                // 444.
                startActivityForResult(new Intent(FaBuHuiYiActivity.this, SuoShuHangYeActivity.class),444);
                break;
            case R.id.fbhy_btn_faBu:
                // The button is disabled first so repeated taps cannot start a second upload.
                // Every failed check below re-enables it, and the upload callbacks re-enable it on
                // both server success and failure.
                fbhy_btn_faBu.setEnabled(false);
                // Checks run in screen order and stop at the first failure, showing one toast.
                // Start and end time are only checked for being non-empty and are never compared
                // with each other.
                if (picture_file_list.size() == 0) {
                    fbhy_btn_faBu.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "至少拍摄一张照片", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(fbhy_et_zhuTi.getText().toString().trim())) {
                    fbhy_btn_faBu.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "请填写会议主题", Toast.LENGTH_LONG).show();
                } else if(TextUtils.isEmpty(fbhy_tv_huiYiQuYu.getText().toString().trim())){
                    fbhy_btn_faBu.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "请选择会议区域", Toast.LENGTH_LONG).show();

                } else if (TextUtils.isEmpty(fbhy_et_adresss.getText().toString().trim())) {
                    fbhy_btn_faBu.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "请填写详细地址", Toast.LENGTH_LONG).show();

                } else if (TextUtils.isEmpty(fbhy_tv_startTime.getText().toString().trim())) {
                    fbhy_btn_faBu.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "请选择开始时间", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(fbhy_tv_stopTime.getText().toString().trim())) {
                    fbhy_btn_faBu.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "请填选择结束时间", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(fbhy_et_huiXiXiangQing.getText().toString().trim())) {
                    fbhy_btn_faBu.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "请填写会议详情", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(fbhy_tv_suoShuHangYe.getText().toString().trim())) {
                    fbhy_btn_faBu.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "请选择所属行业", Toast.LENGTH_LONG).show();

                }else {
                    // Reached only when all eight checks pass; the button stays disabled until the
                    // request reports back.
                    uoloadData();
                }
                break;
            //动态区域
            case R.id.fbhy_ll_huiYiQuYu:
                dongTaiQuYuData();
                break;
        }
    }

    /**
     * Codes of the picked province, city and district, sent as provice, city and country.
     * coutry_str is empty when the picked city has no districts.
     */
    private String coutry_str = "", city_str = "", province_str = "";
    /**
     * Picker data kept as parallel lists. Index j of the province lists matches element j of the
     * city lists, and [j][i] of the district lists matches city i of province j, so one set of
     * picker positions indexes names and codes alike.
     */
    private List<String> provincesListStr = new ArrayList<>();       //省名字列表
    private List<String> provincesListCode = new ArrayList<>();      //省的ID
    private List<List<String>> cictListStr = new ArrayList<>();      //市名字列表
    private List<List<String>> cictListCode = new ArrayList<>();     //市的ID列表
    private List<List<List<String>>> quYuListStrName = new ArrayList<>(); //区的名字列表
    private List<List<List<String>>> quYuListCode = new ArrayList<>();    //区的ID列表

    private Gson mGson = new Gson();

    /**
     * 动态区域数据
     */
    private void dongTaiQuYuData() {
        // The progress dialog is dismissed in every callback branch below.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        // Requested each time the region row is tapped; the picker opens only after a reply that
        // parses and reports success.
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProvincesModel mProvincesModel = mGson.fromJson(result, ProvincesModel.class);
                if (mProvincesModel.isSuccess()) {
                    provincesListStr.clear();
                    provincesListCode.clear();
                    cictListStr.clear();
                    cictListCode.clear();
                    quYuListStrName.clear();
                    quYuListCode.clear();
                    // For each province, the city and district sublists are built locally and
                    // appended after the inner loop, which keeps the three levels aligned by
                    // index.
                    for (int j = 0; j < mProvincesModel.getObj().size(); j++) {
                        provincesListStr.add(mProvincesModel.getObj().get(j).getProvince());
                        provincesListCode.add(mProvincesModel.getObj().get(j).getProvinceid());

                        List<String> cictListStr_1 = new ArrayList<>();
                        List<String> cictListCode_1 = new ArrayList<>();
                        List<List<String>> quYuListStrName_1 = new ArrayList<>(); //区的名字列表
                        List<List<String>> quYuListCode_1 = new ArrayList<>();    //区的ID列表

                        for (int i = 0; i < mProvincesModel.getObj().get(j).getCities().size(); i++) {
                            cictListStr_1.add(mProvincesModel.getObj().get(j).getCities().get(i).getCity());
                            cictListCode_1.add(mProvincesModel.getObj().get(j).getCities().get(i).getCityid());

                            List<String> quYuStr = new ArrayList<>();
                            List<String> quYuCode = new ArrayList<>();
                            // A city with null or empty areas gets one empty entry. The third
                            // wheel then always has an item, and get(options3) at index 0 yields
                            // "" for both name and code.
                            if (mProvincesModel.getObj().get(j).getCities().get(i).getAreas() == null ||
                                    mProvincesModel.getObj().get(j).getCities().get(i).getAreas().size() == 0) {
                                quYuStr.add("");
                                quYuCode.add("");
                            } else {
                                for (int k = 0; k < mProvincesModel.getObj().get(j).getCities().get(i).getAreas().size(); k++) {
                                    quYuStr.add(mProvincesModel.getObj().get(j).getCities().get(i).getAreas().get(k).getArea());
                                    quYuCode.add(mProvincesModel.getObj().get(j).getCities().get(i).getAreas().get(k).getAreaid());

                                }
                            }
                            quYuListStrName_1.add(quYuStr);
                            quYuListCode_1.add(quYuCode);
                        }
                        cictListStr.add(cictListStr_1);
                        cictListCode.add(cictListCode_1);

                        quYuListStrName.add(quYuListStrName_1);
                        quYuListCode.add(quYuListCode_1);
                    }
                    // Dismissed before the picker opens, so the progress dialog does not cover it.
                    ProgressDialogUtil.DisMisMessage();
                    dongTaiQuYuFuZHi();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    // A server refusal shows the server's own message text.
                    Toast.makeText(UIUtils.getContext(), mProvincesModel.getMsg(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 动态区域的赋值
     */
    private void dongTaiQuYuFuZHi() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = provincesListStr.get(options1)
                        + " " + cictListStr.get(options1).get(options2)
                        + " " + quYuListStrName.get(options1).get(options2).get(options3);
                // Example: positions 2, 0, 1 join province 2, its city 0 and that city's district
                // 1 with spaces. A city with only the empty district leaves a trailing space, and
                // after trim() the text still counts as filled.
                fbhy_tv_huiYiQuYu.setText(tx);

                // The same positions read the code lists, which stay aligned with the name lists.
                province_str = provincesListCode.get(options1);
                city_str = cictListCode.get(options1).get(options2);
                coutry_str = quYuListCode.get(options1).get(options2).get(options3);
            }
        }).setContentTextSize(22).build();
        pvOptions.setPicker(provincesListStr, cictListStr, quYuListStrName);//三级选择器
        pvOptions.show();
    }

    /**
     * 判断用户是否实名
     */
    private void shiFouShiMingData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        // The stored user ID is the only parameter, or an empty string if none is saved.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.isUploadShopUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProgressDialogUtil.DisMisMessage();
                // The progress dialog is closed before parsing, so it goes away whatever the reply
                // says.
                TuiJianSetingModel mTuiJianSetingModel = mGson.fromJson(result, TuiJianSetingModel.class);
                // A success reply does nothing, leaving the form open for input.
                if (mTuiJianSetingModel.isSuccess()) {
                } else {
                    // Replies are told apart by exact message text. "Failed" and "under review"
                    // open the dialog in mode 1, and "not submitted" in mode 2 with fixed text
                    // instead of the server message. A failure with any other message shows
                    // nothing and leaves the form open.
                    if (mTuiJianSetingModel.getMsg().equals("请先提交实名再进行示好")) {
                        kaiJieRengZhengFangShi("创建会议/展会请先实名认证",2);
                    } else if (mTuiJianSetingModel.getMsg().equals("实名认证失败,请重新提交实名资料")) {
                        kaiJieRengZhengFangShi(mTuiJianSetingModel.getMsg(),1);
                    } else if (mTuiJianSetingModel.getMsg().equals("实名认证中,请等待审核")) {
                        kaiJieRengZhengFangShi(mTuiJianSetingModel.getMsg(),1);
                    }
                }
            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                // On a network failure the dialog's button reruns this check, because isShuaXing
                // is true.
                ShowSuccesslayout(true, "网络错误,请刷新数据");
            }
        });

    }
    /**
     * Shows a non-cancelable dialog with the given message, and every button in it also closes
     * this activity. Mode 1 hides the ID-card and Alipay buttons with their separator lines,
     * leaving only the exit button. Any other value, such as 2, shows all three buttons.
     */
    private void kaiJieRengZhengFangShi(String message,Integer position) {
        View dialogview = View.inflate(this, R.layout.ren_zheng_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogview);
        TextView refresh_tv_content = (TextView) dialogview.findViewById(R.id.refresh_tv_content);
        refresh_tv_content.setText(message);
        // Stored in the shared refreshDialog field so the button handlers can dismiss and clear
        // it.
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (refreshDialog.isShowing() || refreshDialog == null) {

        } else {
            refreshDialog.show();
        }
        //退出
        Button refresh_btn_back = (Button) dialogview.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                finish();
            }
        });
        //身份证按钮
        Button refresh_btn_shengFenZheng = (Button) dialogview.findViewById(R.id.refresh_btn_shengFenZheng);
        refresh_btn_shengFenZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // Opens the ID-card verification screen with "isZhiFuBoTongGuoRenZheng" set to
                // "0", then closes this form.
                Intent mIntent = new Intent(UIUtils.getContext(), ShiMingRenZhengActivity.class);
                mIntent.putExtra("isZhiFuBoTongGuoRenZheng", "0");
                startActivity(mIntent);
                finish();
            }
        });
        // 支付宝
        Button refresh_btn_load = (Button) dialogview.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // Opens the Alipay verification screen, then closes this form.
                Intent mIntent1 = new Intent(UIUtils.getContext(), ZhiFuBaoRenZhengActivity.class);
                startActivity(mIntent1);
                finish();
            }
        });
        TextView line_1 = (TextView) dialogview.findViewById(R.id.line_1);
        TextView line_2 = (TextView) dialogview.findViewById(R.id.line_2);
        if (position ==1){
            refresh_btn_load.setVisibility(View.GONE);
            refresh_btn_shengFenZheng.setVisibility(View.GONE);
            line_1.setVisibility(View.GONE);
            line_2.setVisibility(View.GONE);
        }
    }


    /**
     * 上传数据
     */

    private void uoloadData() {
        ProgressDialogUtil.ShowMessageDialog("正在上传...", this);
        RequestParams params = new RequestParams(Confing.faBuHuiYiZhanHuiUrl);
        // Multipart is needed so the image files travel as file parts next to the text fields. The
        // 120000 ms timeout allows 120 seconds to connect.
        params.setMultipart(true);
        params.setConnectTimeout(120000);
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));
        for (int i = 0; i < picture_file_list.size(); i++) {
            // Each file is added under the same key, so the server receives meetingImgs once per
            // photo, in grid order.
            params.addBodyParameter("meetingImgs", picture_file_list.get(i));
        }
        params.addBodyParameter("name", fbhy_et_zhuTi.getText().toString().trim());
        params.addBodyParameter("provice", province_str);
        params.addBodyParameter("city", city_str);
        params.addBodyParameter("country", coutry_str);
        params.addBodyParameter("mtaddress", fbhy_et_adresss.getText().toString().trim());
        // Times are sent exactly as the picker wrote them, "yyyy-MM-dd HH:mm", without trim.
        params.addBodyParameter("starttime",fbhy_tv_startTime.getText().toString());
        params.addBodyParameter("endtime", fbhy_tv_stopTime.getText().toString());
        params.addBodyParameter("meetingDetail", fbhy_et_huiXiXiangQing.getText().toString().trim());
        // congShiYuId and the industry name below come from the same result in onActivityResult.
        params.addBodyParameter("industry", congShiYuId);
        params.addBodyParameter("industryName",fbhy_tv_suoShuHangYe.getText().toString().trim());


        //会议类型（1=会议 0=展会）
        if (fbhy_rb_huiYi.isChecked()) {
            // Any state other than the meeting button being checked, including neither button
            // checked, sends 0.
            params.addBodyParameter("meetingType", "1");
        } else {
            params.addBodyParameter("meetingType", "0");
        }
        // Both outcomes re-enable the publish button and dismiss the progress dialog. On success,
        // a dialog with isShuaXing false closes the page once confirmed.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // A reply that parses but reports failure shows the server message and keeps the
                // form open for another try.
                FaBuUploadModel mFaBuUploadModel = gson.fromJson(result, FaBuUploadModel.class);
                if (mFaBuUploadModel.isSuccess()) {
                    fbhy_btn_faBu.setEnabled(true);
                    ShowSuccesslayout(false, "发布成功");
                } else {
                    fbhy_btn_faBu.setEnabled(true);
                    Toast.makeText(UIUtils.getContext(), mFaBuUploadModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                fbhy_btn_faBu.setEnabled(true);
                Toast.makeText(UIUtils.getContext(), "错误=" + ex.toString(), Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private AlertDialog alertDialog;
    /**
     * Shows a non-cancelable one-button dialog with messageStr and hides the subtitle. Its button
     * either reruns the real-name check (isShuaXing true, used after a network error) or closes
     * the activity (false, used after publishing).
     */
    private void ShowSuccesslayout(boolean isShuaXing, String messageStr) {
        View msSuccessView = View.inflate(this, R.layout.upload_kai_dian_success_layout, null);

        Button success_btn = (Button) msSuccessView.findViewById(R.id.success_btn);
        //消息
        TextView success_tv_message = (TextView) msSuccessView.findViewById(R.id.success_tv_message);
        success_tv_message.setText(messageStr);
        TextView success_tv_fuBiaoTi = (TextView) msSuccessView.findViewById(R.id.success_tv_fuBiaoTi);
        success_tv_fuBiaoTi.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(msSuccessView);
         // Kept in alertDialog so the button handler can dismiss it and clear the field.
         alertDialog = builder.create();
        alertDialog.setCancelable(false);
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
        //确认
        success_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
                if (isShuaXing) {
                    shiFouShiMingData();
                }else {
                    finish();
                }
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 444:
                  // The result code must also be 444. Any other code, such as a cancelled return,
                  // leaves the earlier industry unchanged.
                  if (resultCode==444){
                      String congShiYu = data.getStringExtra("congShiYu");
                      fbhy_tv_suoShuHangYe.setText(congShiYu);
                      congShiYuId = data.getStringExtra("congShiYuId");
                  }
                break;

        }
    }

    /**
     * Shared by kaiJieRengZhengFangShi and longinMessageData. Whichever dialog was built last is
     * the one its button handlers dismiss.
     */
    private Dialog refreshDialog;
    /**
     * 选择日期
     */
    private void riQiBaseClick(final TextView et_riQi) {
        Calendar selectedDate = Calendar.getInstance();//系统当前日期
        // The clock fields are cleared, so the picker opens on today at 00:00.
        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.SECOND, 0);
        selectedDate.set(Calendar.MILLISECOND, 0);
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is the second month and 11 the twelfth. Only year,
        // month and day are set here; the time keeps its current value.
        startDate.set(2018, 1, 1);
        endDate.set(2120, 11, 31);

        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The setType array below hides the seconds wheel, so minutes are the finest unit.
                // The formatted text goes straight into the tapped row and is what gets validated
                // and uploaded.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String bobDateStr = sdf.format(date);
                et_riQi.setText(bobDateStr);
            }
        })

                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setContentSize(17)
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(getResources().getColor(R.color.fenLeiBack))
                .setBgColor(Color.WHITE)
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "")//单位
                .build();
        // setOutSideCancelable(false) means only the cancel or confirm button closes the picker.
        // Cancel leaves the row text as it was.
        pvTime.show();

    }

    private class XuanZeZhaoPianItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The slot is stored before the popup shows, so takeSuccess knows where the photo
            // goes; tapping a filled slot later replaces that photo.
            clickCount_pic = position;
            View layout = UIUtils.inflate(R.layout.activity_fa_bu_hui_yi);
            // Anchored at the bottom centre, using the geRen view of a newly inflated copy of the
            // layout.
            mFinishProjectPopupWindow.showAtLocation((View) layout.findViewById(R.id.geRen), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //popupwindow显示的位置
        }
    }

    private class XuanZeZhaoPianItemLongClick implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            //长按删除图片
            if (picture_bitmap_list.get(position) != null) {
                // Six files means there is no trailing null slot, so after the removal one is
                // appended to offer an empty slot again. Example: with six photos, long-pressing
                // index 1 leaves [b0,b2,b3,b4,b5,null] and five files.
                if (picture_file_list.size() == 6) {
                    picture_bitmap_list.remove(position);
                    picture_file_list.remove(position);
                    picture_bitmap_list.add(null);
                } else {
                    // Below six photos the null slot is already last, so removing only the pressed
                    // entry keeps it at the end. Example: [b0,b1,null] with index 0 pressed gives
                    // [b1,null].
                    if (picture_bitmap_list.size() != 1) {
                        picture_bitmap_list.remove(position);
                        picture_file_list.remove(position);
                    }
                }

                fbxqPictureAdapter.notifyDataSetChanged();
            }
            // Returning true consumes the long press, so the item click does not also fire.
            return true;
        }
    }
    //自己拍摄按钮
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is dismissed before any action, whichever button was pressed.
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_cancelButton:
                    mFinishProjectPopupWindow.dismiss();
                    break;
                case R.id.popupwindow_Button_saveProject:       //拍摄照片
                    if (hasSdcard()) {
                        if (hasSdcard()) {
                            // Camera output path: the picture directory from UserSdSavrFile plus a
                            // timestamp name. TakePhoto writes the capture there, and takeSuccess
                            // deletes it after making its own copy.
                            pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                            pictureFile = new File(pictureString);
                            imageUri = Uri.fromFile(pictureFile);
                            //从相机拿
                            takePhoto.onPickFromCapture(imageUri);
                            isShangChuPict = true;
                        }
                    }

                    break;
                case R.id.popupwindow_Button_abandonProject:        //从相册中选择照片
                    //从相册中拿
                    isShangChuPict = false;
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);
                    takePhoto.onPickFromGallery();
                    break;

            }

        }

    };

    /**
     * 判断SDCard是否可用
     *
     * @return
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // MEDIA_MOUNTED means external storage is present with read and write access.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    //获取时间作为图片的名字
    private String getPhoneFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is a literal in SimpleDateFormat, giving names of the form
        // IMG_yyyyMMdd_HHmmss.png from the current local time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    @Override
    public void takeCancel() {
        super.takeCancel();

        Toast.makeText(getApplicationContext(), "您取消了拍照", Toast.LENGTH_LONG).show();
    }

    @Override
    public void takeFail(TResult result, String msg) {

        super.takeFail(result, msg);
        Toast.makeText(getApplicationContext(), "拍照失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Original path of the captured or picked image, which is read both for decoding and for
        // the camera-file deletion below.
        String path = result.getImage().getOriginalPath();
        try {
            // A null bitmap means nothing usable was decoded, so both lists are left unchanged.
            Bitmap mBitmap2 = ImageDispose.getBitmapFromFile(new File(path), 800, 500);
            if (mBitmap2 == null) {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
            } else {
                ImageWaterUtil.convertIconToString(mBitmap2);
                File savedFile = saveBitmapFile(mBitmap2);
                if (savedFile == null) {
                    Toast.makeText(getApplicationContext(), "图片保存失败", Toast.LENGTH_LONG).show();
                    return;
                }
                picture_bitmap_list.set(clickCount_pic, mBitmap2);
                // Equal indices mean the tapped cell was the trailing empty slot. Example:
                // [b0,b1,null] with index 2 tapped holds two files, so a third file is appended
                // and a new null gives [b0,b1,b2,null]. At five photos the sixth fills index 5,
                // the list size is six, and no new null is added, which caps the grid at six.
                if (clickCount_pic == picture_file_list.size()) {
                    picture_file_list.add(savedFile);
                    if (picture_bitmap_list.size() != 6) {
                        picture_bitmap_list.add(null);
                    }
                } else {
                    // A filled cell was tapped, so its saved file is replaced at the same index
                    // and the count stays the same.
                    picture_file_list.set(clickCount_pic, savedFile);
                }
                //是否删除原图片
                if (isShangChuPict) {
                    // Only camera captures are deleted; the saved copy in picture_file_list is
                    // what gets uploaded.
                    File dfile = new File(path);
                    dfile.getAbsoluteFile().delete();
                }
                fbxqPictureAdapter.notifyDataSetChanged();
            }

        } catch (OutOfMemoryError outOfMemoryError) {
            // Decoding or saving can run out of memory. The error is caught, so the activity stays
            // open with just a toast.
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * 保存以时间为名的文件
     *
     * @param mbitmap
     * @return
     */
    private File saveBitmapFile(Bitmap mbitmap) {

        Bitmap bitmap = mbitmap;//要保存的bitmap
        // The copy is written under the app's cache folder with a timestamp name, separate from the camera
        // output path.
        File file = new File(getCacheDir(), getPhoneFileName());//将要保存图片的路径
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // Encoded as JPEG at quality 100, the format of the file that is uploaded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            // On IOException the stack trace is printed and null is returned.
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * 未实名提醒框
     */
    private void longinMessageData() {
        // Builds a non-cancelable real-name prompt from login_message_layout into refreshDialog
        // and relabels its two buttons. The builder gets the application context rather than the
        // activity.
        View loginMeshageDialogView = View.inflate(this, R.layout.login_message_layout, null);
        TextView cancle_ceshi = (TextView) loginMeshageDialogView.findViewById(R.id.refresh_tv_content);
        cancle_ceshi.setText("创建会议请先实名认证");

        AlertDialog.Builder loginBuilder = new AlertDialog.Builder(getApplicationContext());
        loginBuilder.setView(loginMeshageDialogView);
        refreshDialog = loginBuilder.create();
        refreshDialog.setCancelable(false);
        if (refreshDialog.isShowing() || refreshDialog == null) {

        } else {
            refreshDialog.show();
        }
        //暂不
        Button refresh_btn_back = (Button) loginMeshageDialogView.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setText("暂不");
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // "Not now" dismisses the prompt and closes the form.
                finish();
            }
        });
        //去实名
        Button refresh_btn_load = (Button) loginMeshageDialogView.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setText("去实名");
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                Intent intent = new Intent(getApplicationContext(), ZhiFuBaoRenZhengActivity.class);
                // Request code 3333 has no case in onActivityResult, so its result is ignored.
                // This activity stays open behind the verification screen.
                startActivityForResult(intent, 3333);
            }
        });
    }
}
