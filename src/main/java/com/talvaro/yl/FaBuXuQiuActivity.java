/*
 * Builds a requirement-publishing form whose rows come from the server, collects the user's
 * choices, text, dates, regions and photos, checks them, and posts everything as one multipart
 * request. onCreate calls initUI, which wires the fixed views and calls getLayoutData.
 * getLayoutData parses FaBuXuQingModel and inflates one row for each digit found in a field's
 * getMobile_html string. Each row's widget, display name and upload field name go into parallel
 * lists at the same index, and the row's view id holds that index so picker callbacks can write
 * back to the right widget. Photos arrive through the TakePhoto callbacks into three parallel
 * picture lists. uploadFileData walks the same lists, so faBuXuQingModel must have loaded before
 * submit can work.
 */
package com.talvaro.yl;

import android.app.DatePickerDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.faBuXuQiu.DanXuanAdapter;
import com.talvaro.yl.faBuXuQiu.DianZiTypeModel;
import com.talvaro.yl.faBuXuQiu.DuoXuanAdapter;
import com.talvaro.yl.faBuXuQiu.FBXQPictureAdapter;
import com.talvaro.yl.faBuXuQiu.FaBuUploadModel;
import com.talvaro.yl.faBuXuQiu.FaBuXuQingModel;
import com.talvaro.yl.faBuXuQiu.FinishProjectPopupWindows;
import com.talvaro.yl.faBuXuQiu.ProvincesModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.XuQiuFaBuSuccessDialog;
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
 * Extending TakePhotoActivity routes camera and gallery results to takeSuccess, takeFail and
 * takeCancel. The fixed buttons share the onClick below, which switches on the view id.
 */
public class FaBuXuQiuActivity extends TakePhotoActivity implements View.OnClickListener {
    /**
     * One parser shared by the layout response and both address responses.
     */
    private Gson mGson;
    private TextView fbxq_tv_title;
    /**
     * Free-text description whose hint comes from getMsg4; its trimmed text is sent as "remark".
     */
    private EditText fbxq_tv_juTiXuQiu;
    private Dialog alertDialog;
    private DianZiTypeModel dianZiTypeModel;

    // 选择图片相关
    private FBXQPictureAdapter fbxqPictureAdapter;
    /**
     * Obtained from getTakePhoto in initUI; itemsOnClick uses it to start a gallery pick or a
     * capture.
     */
    private TakePhoto takePhoto;
    /**
     * Rebuilt on every popup choice from the picture root folder plus a timestamped name; only the
     * camera branch hands imageUri to TakePhoto.
     */
    private String pictureString;           // 保存图片地址
    private File pictureFile;
    private Uri imageUri;
    /**
     * Popup with gallery, camera and cancel buttons, all handled by itemsOnClick.
     */
    private FinishProjectPopupWindows mFinishProjectPopupWindow;    // 对话框

    /**
     * Submit is refused unless this is checked; its text shows the getMsg3 amount, which is also
     * sent as redmoney.
     */
    private CheckBox fbxq_cb_xiTonMoRen;
    /**
     * fbxq_rb_gongkai alone decides whether isshowtel is sent as "1" or "0".
     */
    private RadioButton fbxq_rb_gongkai, fbxq_rb_buGongkai;
    private Button fbxq_btn_jieZhiTime, fbxq_btn_tiJiao;
    private LinearLayout fbxq_ll_dongTaiTianJia, fbxq_ll_shiFouPaiZhao, fbxq_ll_suoZaiChengQuClcik;
    private TextView fbxq_tv_suoZaiChengQu;
    private MyGridView fbxq_myGv_picture;
    /**
     * Stays null until getLayoutData succeeds; uploadFileData reads it without a null check.
     */
    private FaBuXuQingModel faBuXuQingModel;
    private CheckBox fbxq_cb_xieYi;
    private LinearLayout fbxq_ll_yzdjwt, fbxq_ll_wtjjrcz, fbxq_ll_zwfyys;
    private RadioButton fbxq_rb_gr_buJieShou, fbxq_rb_gr_jieShou;
    private RadioButton fbxq_rb_jjr_yzdjwt_no, fbxq_rb_jjr_yzdjwt_yes;
    private RadioButton fbxq_rb_jjr_zwfyys_no, fbxq_rb_jjr_zwfyys_yes;
    private TextView fbxq_tv_wtjjrcz_line, fbxq_tv_yzdjwt_line, fbxq_tv_zwfyys_line;

    /**
     * Holds the label of whichever type radio was checked last; the two listeners in initUI set
     * it.
     */
    private String faBuType = "经纪单";

    private int isXuanHuanCount = 0;
    private List<String> xiaLaKuang_List = new ArrayList<>();

    // 选择时间相关
    int mYear;
    int mMonth;
    int mDay;
    /**
     * Dialog ids that onCreateDialog switches on.
     */
    final int DATE_DIALOG = 1;
    final int DATE_JIESHU = 113;

    // 结束时间相关
    private ArrayList<String> jieZhiStr, jieZhiStr_tian;

    //选择 时间 集合
    List<Button> riQi_btn_lsit = new ArrayList<>();
    /**
     * Index of the date button the user last tapped, read by the time picker callback.
     */
    private int riQiCountClick = 0;

    //动态添加单选
    List<DanXuanAdapter> danXuanAdapters_list = new ArrayList<>();
    /**
     * typeID is sent as "id" when fetching the layout and as "system_code" on upload; typeID_2 is
     * sent as "system_codeii". Either is null if the intent lacks the extra.
     */
    private String typeID = "";
    private String typeID_2 = "";

    /**
     * Province names and codes share index p. Under them, city lists sit at [p][c] and area lists
     * at [p][c][a], so the indices the picker returns also select the matching codes.
     */
    private List<String> provincesListStr = new ArrayList<>();              // 省
    private List<String> provincesListCode = new ArrayList<>();             // 省 code
    private List<List<String>> cictListStr = new ArrayList<>();             // 市
    private List<List<String>> cictListCode = new ArrayList<>();            // 市 code
    private List<List<List<String>>> quYuListStrName = new ArrayList<>();   // 区 域
    private List<List<List<String>>> quYuListCode = new ArrayList<>();      // 区 域code

    // 弹框地区选中
    private String provincesCode = "";                  // 省 code
    private String areaidCode = "";                     // 区 域
    private String cityidCode = "";                     //市 code
    private String provincesStr = "";                   // 省
    private String areaidStr = "";                      // 区 域
    private String cityidStr = "";                      //市 code

    // 选择图片的集合
    private List<Bitmap> picture_bitmap_list = new ArrayList<>();     //  Bitmap
    private List<String> picture_string_list = new ArrayList<>();     //  string
    private List<File> picture_file_list = new ArrayList<>();         //  file

    // 要上传的图片计数
    private int clickCount_pic = 0;           //图片点击id


    // 普通文本框  EditText
    List<EditText> severEditText_list = new ArrayList<>();                // EditText 相关
    List<String> severEdit_name_list = new ArrayList<>();
    List<TextView> danWeiTextView = new ArrayList<>();
    List<String> severEdit_uploadFileName_list = new ArrayList<>();

    //Btn时间 集合
    List<Button> severBtnTime_list = new ArrayList<>();                // Btn 相关
    List<String> severBtn_name_list = new ArrayList<>();
    List<String> severBtn_uploadFileName_list = new ArrayList<>();


    // Spinner 下拉
    List<String> severSpinner_uploadFileName_list = new ArrayList<>();          //  Spinner 相关
    List<Spinner> severSpinner_list = new ArrayList<>();

    // 地区 选择
    private int diQuClickCount=0;      //  记录地区下标
    private List<Button> diQuButtonList = new ArrayList<>();
    private List<String> diQuBtnNameList = new ArrayList<>();
    private List<String> diQuBtnUploadNameList = new ArrayList<>();


    // 单选
    private List<List<String>> danXuanListStr = new ArrayList<>();       //单点内容
    private List<TextView> danXuanList_textview = new ArrayList<>();
    private int danXuanClickCount = 0;

    // 单行文本 单位
    private List<TextView> danHangWenBenDanWeiList_textView = new ArrayList<>();

    // Spinner Text
    private TextView dt_xiaLa_contetText;

    // 图片展开
    private boolean isZhanKai = true;

    private XuQiuFaBuSuccessDialog fuWuXuQiuFaBuSuccessDialog; //成功发布 对话框


    // 选择图片 逻辑处理
    private boolean isShangChuPict = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_xu_qiu);
        // Pan mode shifts the window when the keyboard opens instead of resizing it, which keeps
        // the long dynamic form laid out while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initUI();
    }

    private void initUI() {
        // Reads the intent extras, finds and wires the fixed views, seeds the photo grid and
        // deadline lists, then requests the dynamic rows.
        mGson = new Gson();

        // 获取 布局参数
        Intent intent = getIntent();
        // The requested form type; it is posted as "id" in getLayoutData.
        typeID = intent.getStringExtra("typeID");
        typeID_2 = intent.getStringExtra("typeID_2");

        fbxq_tv_title = (TextView) findViewById(R.id.fbxq_tv_title);
        // The title text is also sent as "title" in uploadFileData.
        fbxq_tv_title.setText(intent.getStringExtra("titleName"));

        fbxq_tv_juTiXuQiu = (EditText) findViewById(R.id.fbxq_tv_juTiXuQiu);

        FrameLayout fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);    // 返回键
        fbxq_fl_back.setOnClickListener(this);

        fbxq_ll_dongTaiTianJia = (LinearLayout) findViewById(R.id.fbxq_ll_dongTaiTianJia);

        fbxq_btn_jieZhiTime = (Button) findViewById(R.id.fbxq_btn_jieZhiTime); // 发布截至日期
        fbxq_btn_jieZhiTime.setOnClickListener(this);

        //图片相关
        fbxq_myGv_picture = (MyGridView) findViewById(R.id.fbxq_myGv_picture);
        // The grid starts hidden and holds a single null, so the adapter's first cell is the add
        // cell.
        fbxq_myGv_picture.setVisibility(View.GONE);
        picture_bitmap_list.add(null);
        fbxqPictureAdapter = new FBXQPictureAdapter(picture_bitmap_list);
        fbxq_myGv_picture.setAdapter(fbxqPictureAdapter);
        fbxq_myGv_picture.setOnItemClickListener(new XuanZeZhaoPianItemClick());
        fbxq_myGv_picture.setOnItemLongClickListener(new XuanZeZhaoPianItemLongClick());


        // Gallery, camera and cancel clicks in the popup go to itemsOnClick.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(this, itemsOnClick);
        takePhoto = getTakePhoto();

        fbxq_cb_xiTonMoRen = (CheckBox) findViewById(R.id.fbxq_cb_xiTonMoRen);      //系统默认红包
        fbxq_rb_gongkai = (RadioButton) findViewById(R.id.fbxq_rb_gongkai);
        fbxq_rb_buGongkai = (RadioButton) findViewById(R.id.fbxq_rb_buGongkai);

        fbxq_btn_tiJiao = (Button) findViewById(R.id.fbxq_btn_tiJiao);
        fbxq_btn_tiJiao.setOnClickListener(this);

        // 上半部分夹 折叠
        LinearLayout fbxq_tv_tuPianZhankai = (LinearLayout) findViewById(R.id.fbxq_tv_tuPianZhankai);
        fbxq_tv_tuPianZhankai.setOnClickListener(this);           // + 图片展开按钮
        fbxq_ll_shiFouPaiZhao = (LinearLayout) findViewById(R.id.fbxq_ll_shiFouPaiZhao);
        // The photo section stays hidden unless the layout response's getMsg2 equals "1".
        fbxq_ll_shiFouPaiZhao.setVisibility(View.GONE);         // 隐藏拍照控件

        // 协议
        TextView fbxq_tv_xieYi= (TextView) findViewById(R.id.fbxq_tv_xieYi);  //协议
        fbxq_tv_xieYi.setOnClickListener(this);

        // This layout section is hidden and never shown again by this code.
        LinearLayout fbxq_ll_shiHaoJingBuJu = (LinearLayout) findViewById(R.id.fbxq_ll_shiHaoJingBuJu);
        fbxq_ll_shiHaoJingBuJu.setVisibility(View.GONE);

        // 截止时间选项
        jieZhiStr = new ArrayList<>();
        // Day counts sent as jiezhidate; the labels below must stay in the same order and have the
        // same length.
        jieZhiStr.add("1");
        jieZhiStr.add("2");
        jieZhiStr.add("3");
        jieZhiStr.add("5");
        jieZhiStr.add("7");
        jieZhiStr.add("10");
        jieZhiStr.add("15");
        jieZhiStr.add("20");
        jieZhiStr.add("30");

        jieZhiStr_tian = new ArrayList<>();
        jieZhiStr_tian.add("1天");
        jieZhiStr_tian.add("2天");
        jieZhiStr_tian.add("3天");
        jieZhiStr_tian.add("5天");
        jieZhiStr_tian.add("7天");
        jieZhiStr_tian.add("10天");
        jieZhiStr_tian.add("15天");
        jieZhiStr_tian.add("20天");
        jieZhiStr_tian.add("30天以内");

        RadioButton fbxq_rb_jingJiDan = (RadioButton) findViewById(R.id.fbxq_rb_jingJiDan);
        // Checking a radio records its label in faBuType; unchecking does nothing, because the
        // partner radio's listener fires with true.
        fbxq_rb_jingJiDan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    faBuType="经纪单";
                }
            }
        });
        RadioButton fbxq_rb_geRenDan = (RadioButton) findViewById(R.id.fbxq_rb_geRenDan);
        fbxq_rb_geRenDan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    faBuType="个人单";
                }
            }
        });
        // 所在区域 弹出框
        fbxq_ll_suoZaiChengQuClcik = (LinearLayout) findViewById(R.id.fbxq_ll_suoZaiChengQuClcik);
        fbxq_ll_suoZaiChengQuClcik.setOnClickListener(this);
        fbxq_tv_suoZaiChengQu = (TextView) findViewById(R.id.fbxq_tv_suoZaiChengQu);

        // 隐藏发布类别
        RadioGroup fbxq_rb_feBuLeiBie = (RadioGroup) findViewById(R.id.fbxq_rb_feBuLeiBie);
        // The publish-type radios are hidden, so faBuType normally stays at its default.
        fbxq_rb_feBuLeiBie.setVisibility(View.GONE);

        //请求数据
        getLayoutData();
    }

  /*
    FBXQ   发布  图片相关
     */

    private boolean hasSdcard() {
        // Returns true only when the external storage state equals MEDIA_MOUNTED.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private String getPhoneFileName() {
        // The quoted IMG is literal text followed by a timestamp precise to the second, so two
        // calls within the same second give the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    @Override
    public void takeCancel() {
        // Calls the base handler first, then tells the user the capture was cancelled.
        super.takeCancel();
        Toast.makeText(getApplicationContext(), "您取消了拍照", Toast.LENGTH_LONG).show();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Calls the base handler first, then shows a failure toast.
        super.takeFail(result, msg);
        Toast.makeText(getApplicationContext(), "拍照失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String picturePath = result.getImage().getOriginalPath();
        try {
            // ImageDispose decodes the file using the 800 and 500 limits; a null result is
            // reported as no photo taken.
            Bitmap bm = ImageDispose.getBitmapFromFile(new File(picturePath),800,500);
            if (bm != null) {
                File savedFile = saveBitmapFile(bm);
                if (savedFile == null) {
                    Toast.makeText(getApplicationContext(), "保存图片失败", Toast.LENGTH_LONG).show();
                    return;
                }
                // 将 bitmap 转换成 String 类型
                String iString = ImageWaterUtil.convertIconToString(bm);
                picture_string_list.add(iString);
                // Fills the tapped slot, either the null add cell or an existing photo being
                // replaced.
                picture_bitmap_list.set(clickCount_pic, bm);          // 设置 Bitmap
                // Equality means the add cell was tapped. With files [f0] and bitmaps [b0, null],
                // a tap at 1 sets bitmaps[1], appends the file, and appends a new null, giving
                // [b0, b1, null].
                if (clickCount_pic == picture_file_list.size()) {

                    // 保存图片
                    picture_file_list.add(savedFile);           // 设置  File

                    // 设置 完成图片  添加 空 Bitmap 背景
                    if (picture_bitmap_list.size() != 6){
                        picture_bitmap_list.add(null);
                    }

                } else {
                    //  保存图片
                    // Replacing a photo overwrites its file at the same index, so the file and
                    // bitmap lists stay aligned.
                    picture_file_list.set(clickCount_pic, savedFile);
                }

                // 拍照的原图删除
                if (isShangChuPict){
                    // Removes the camera's full-size original; the saved copy from saveBitmapFile
                    // is the one uploaded.
                    new File(picturePath).getAbsoluteFile().delete();       // 删除图片
                }

                fbxqPictureAdapter.notifyDataSetChanged();                      // 适配器添加
            }else {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
            }
        }catch (OutOfMemoryError e){
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 按文件进行保存
     *
     * @return 保存后的文件
     */
    private File saveBitmapFile(Bitmap bitmap) {
        // Writes to the app's cache folder under the name from getPhoneFileName.
        File file = new File(getCacheDir(), getPhoneFileName());
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // Writes JPEG at quality 100 whatever extension the name carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }


    private class XuanZeZhaoPianItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stores the tapped position so takeSuccess knows which slot to fill, then opens the
            // picture popup at the bottom of the screen.
            clickCount_pic = position;

            // A fresh copy of the activity layout is inflated only to supply the geRen view passed
            // to showAtLocation.
            View contentview = UIUtils.inflate(R.layout.activity_fa_bu_xu_qiu);
            mFinishProjectPopupWindow.showAtLocation((View) contentview.findViewById(R.id.geRen),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    // 删除 Item 事件
    private class XuanZeZhaoPianItemLongClick implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (picture_bitmap_list.get(position) != null) {
                // Six files means the grid was full with no add cell, so a null is appended after
                // removal. Removing position 2 of six leaves five photos plus the add cell.
                if (picture_file_list.size() == 6) {
                    picture_string_list.remove(position);
                    picture_bitmap_list.remove(position);
                    picture_file_list.remove(position);
                    picture_bitmap_list.add(null);
                } else if (picture_bitmap_list.size() != 1) {
                    picture_string_list.remove(position);
                    picture_bitmap_list.remove(position);
                    picture_file_list.remove(position);
                }

                fbxqPictureAdapter.notifyDataSetChanged();
            }
            return true;
        }
    }


  /*
    获取 请求  选择 时间 地区  固定布局
     */

    private void getLayoutData() {
        // The progress dialog is dismissed in both callbacks, on server success and failure as
        // well as on a network error.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", FaBuXuQiuActivity.this);
        Map<String, String> map = new HashMap<>();
        // The form type id and the stored user id, which is an empty string when none is saved.
        map.put("id", typeID);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.faBuXuQiuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Everything the form needs comes from this model: hints, reward amount, the photo
                // flag and the field list in getObj.
                faBuXuQingModel = mGson.fromJson(result, FaBuXuQingModel.class);
                if (faBuXuQingModel.isSuccess()) {

                    fbxq_tv_juTiXuQiu.setHint(faBuXuQingModel.getMsg4());                //  具体需求提示
                    // The leading spaces separate the amount from the checkbox mark.
                    String cbText = "   "+faBuXuQingModel.getMsg3()+"U币";
                    fbxq_cb_xiTonMoRen.setText(cbText);            // 奖励U币
                    // "1" turns on the photo section; uploadFileData repeats the same check when
                    // deciding whether to send files.
                    if (faBuXuQingModel.getMsg2().equals("1")) {                       // 是否需要图片
                        fbxq_ll_shiFouPaiZhao.setVisibility(View.VISIBLE);
                    }

                    // 获取 json 数据
                    for (int i = 0; i < faBuXuQingModel.getObj().size(); i++) {

                        // 1、单选
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("1")) {
                            // getMobile_html is tested with contains, so a field whose string
                            // holds several digits gets one row per digit and is registered in
                            // each matching list.
                            View dongTaiGriview = UIUtils.inflate(R.layout.dong_tai_griview_dan_xuan_layou);
                            TextView dt_tv_contetText = (TextView) dongTaiGriview.findViewById(R.id.dt_tv_contetText);
                            dt_tv_contetText.setText(faBuXuQingModel.getObj().get(i).getText_name());
                            // The title view's id holds field index i so the option loop below can
                            // read field i back through it.
                            dt_tv_contetText.setId(i);
                            final TextView fbxq_tv_danXuanNeiRong = (TextView) dongTaiGriview.findViewById(R.id.fbxq_tv_danXuanNeiRong);
                            if (!TextUtils.isEmpty(faBuXuQingModel.getObj().get(i).getHelpmsg())){
                                fbxq_tv_danXuanNeiRong.setHint(faBuXuQingModel.getObj().get(i).getHelpmsg());   // hint
                            }

                            // The id equals this view's position in danXuanList_textview, which is
                            // how the click handler tells danXuan which row to fill.
                            fbxq_tv_danXuanNeiRong.setId(danXuanList_textview.size());
                            danXuanList_textview.add(fbxq_tv_danXuanNeiRong);
                            List<String> list = new ArrayList<String>();
                            for (int j = 0; j < faBuXuQingModel.getObj().get(dt_tv_contetText.getId()).getBscorSubs().size(); j++) {
                                list.add(faBuXuQingModel.getObj().get(i).getBscorSubs().get(j).getListName());
                            }
                            // Added at the same index as the text view above, so danXuan(k) reads
                            // options k and writes view k.
                            danXuanListStr.add(list);
                            LinearLayout fbxq_ll_danXuan = (LinearLayout) dongTaiGriview.findViewById(R.id.fbxq_ll_danXuan);
                            fbxq_ll_danXuan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 隐藏键盘
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    // Hides the keyboard first so the wheel picker is not covered
                                    // by it.
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    // 调用弹框
                                    danXuan(fbxq_tv_danXuanNeiRong.getId());
                                }
                            });
                            fbxq_ll_dongTaiTianJia.addView(dongTaiGriview);
                        }

                        // 2、 多选
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("2")) {
                            // Builds a grid of toggleable options; the choices live in the model's
                            // isSel flags rather than in the views.
                            View dongTaiDuoXuan = UIUtils.inflate(R.layout.dong_tai_griview_duo_xuan_layou);
                            final TextView dt_tv_contetText = (TextView) dongTaiDuoXuan.findViewById(R.id.dt_tv_contetText);
                            dt_tv_contetText.setText(faBuXuQingModel.getObj().get(i).getText_name());
                            // The id keeps field index i for the click listener, which runs after
                            // the loop has moved on.
                            dt_tv_contetText.setId(i);

                            MyGridView dt_duoxuan_myGridView = (MyGridView) dongTaiDuoXuan.findViewById(R.id.dt_duoxuan_myGridView);

                            final DuoXuanAdapter duoXuanAdapter = new DuoXuanAdapter(faBuXuQingModel, i);
                            dt_duoxuan_myGridView.setAdapter(duoXuanAdapter);
                            dt_duoxuan_myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Toggles between 0 and 1 on the model itself. The
                                    // multi-select checks and the upload in uploadFileData read
                                    // these flags.
                                    if (faBuXuQingModel.getObj().get(dt_tv_contetText.getId()).getBscorSubs().get(i).getIsSel() == 0) {
                                        faBuXuQingModel.getObj().get(dt_tv_contetText.getId()).getBscorSubs().get(i).setIsSel(1);
                                    } else {
                                        faBuXuQingModel.getObj().get(dt_tv_contetText.getId()).getBscorSubs().get(i).setIsSel(0);
                                    }
                                    duoXuanAdapter.notifyDataSetChanged();
                                }
                            });
                            fbxq_ll_dongTaiTianJia.addView(dongTaiDuoXuan);
                        }

                        // 3、 单行文本 修饰符3  添加
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("3")) {
                            // Single-line input with an optional unit label beside it.
                            View dongTaiEdit = UIUtils.inflate(R.layout.dong_tai_edittext_layou);

                            TextView fbxq_tv_wenBenKuangTitle = (TextView) dongTaiEdit.findViewById(R.id.fbxq_tv_wenBenKuangTitle);
                            fbxq_tv_wenBenKuangTitle.setText(faBuXuQingModel.getObj().get(i).getText_name());

                            TextView fbxq_tv_danWei = (TextView) dongTaiEdit.findViewById(R.id.fbxq_tv_danWei);
                            fbxq_tv_danWei.setText(faBuXuQingModel.getObj().get(i).getDw());
                            danWeiTextView.add(fbxq_tv_danWei);

                            // 单位为空时记 null
                            if (TextUtils.isEmpty(faBuXuQingModel.getObj().get(i).getDw())){
                                // A null placeholder keeps this list aligned with the type 3 rows
                                // when a field has no unit.
                                danHangWenBenDanWeiList_textView.add(null);
                            }else {
                                danHangWenBenDanWeiList_textView.add(fbxq_tv_danWei);
                            }

                            final EditText dt_et_inputText = (EditText) dongTaiEdit.findViewById(R.id.dt_et_inputText);
                            if (!TextUtils.isEmpty(faBuXuQingModel.getObj().get(i).getHelpmsg())){
                                dt_et_inputText.setHint(faBuXuQingModel.getObj().get(i).getHelpmsg());
                            }

                            // 维护上传 EditText
                            severEditText_list.add(dt_et_inputText);
                            severEdit_name_list.add(faBuXuQingModel.getObj().get(i).getText_name());
                            severEdit_uploadFileName_list.add(faBuXuQingModel.getObj().get(i).getText_field_name());

                            fbxq_ll_dongTaiTianJia.addView(dongTaiEdit);
                        }

                        // 4、多行文本 修饰符  4    添加
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("4")) {
                            // Multi-line input; the field name is used as its hint.
                            View dongTaiEdit = UIUtils.inflate(R.layout.dong_tai_edittext_big_layou);

                            TextView dt_tv_duoHangWenBenLine = (TextView) dongTaiEdit.findViewById(R.id.dt_tv_duoHangWenBenLine);
                            EditText dt_et_big_inputText = (EditText) dongTaiEdit.findViewById(R.id.dt_et_big_inputText);
                            dt_et_big_inputText.setHint(faBuXuQingModel.getObj().get(i).getText_name());
                            fbxq_ll_dongTaiTianJia.addView(dongTaiEdit);

                            // 维护上传 EditText
                            danWeiTextView.add(dt_tv_duoHangWenBenLine);
                            severEditText_list.add(dt_et_big_inputText);
                            severEdit_name_list.add(faBuXuQingModel.getObj().get(i).getText_name());
                            severEdit_uploadFileName_list.add(faBuXuQingModel.getObj().get(i).getText_field_name());
                        }

                        // 5、下拉 修饰符  5
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("5")) {
                            // Drop-down whose options are the field's BscorSubs names; the upload
                            // sends the selected item's text.
                            View dongTaiSpinner = UIUtils.inflate(R.layout.dong_tai_spinner_layou);

                            dt_xiaLa_contetText = (TextView) dongTaiSpinner.findViewById(R.id.dt_tv_contetText);
                            dt_xiaLa_contetText.setId(i);         // 设置 ID  防止 错乱
                            dt_xiaLa_contetText.setText(faBuXuQingModel.getObj().get(i).getText_name());
                            Spinner dt_spinner = (Spinner) dongTaiSpinner.findViewById(R.id.dt_spinner);

                            // 上传数据
                            severSpinner_uploadFileName_list.add(faBuXuQingModel.getObj().get(i).getText_field_name());
                            severSpinner_list.add(dt_spinner);

                            List<String> xiaLaStr = new ArrayList<String>();
                            // The title view's id is i, so this reads the current field's options.
                            for (int j = 0; j < faBuXuQingModel.getObj().get(dt_xiaLa_contetText.getId()).getBscorSubs().size(); j++) {
                                xiaLaStr.add(faBuXuQingModel.getObj().get(dt_xiaLa_contetText.getId()).getBscorSubs().get(j).getListName());
                            }

                            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(
                                    FaBuXuQiuActivity.this, android.R.layout.simple_spinner_item, xiaLaStr);
                            spinnerAdapter.setDropDownViewResource(R.layout.drop_down_item);
                            dt_spinner.setAdapter(spinnerAdapter);
                            // Selection changes are not recorded; uploadFileData reads
                            // getSelectedItem directly.
                            dt_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                            fbxq_ll_dongTaiTianJia.addView(dongTaiSpinner);
                        }

                        // 6、日期  修饰符 6
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("6")) {
                            // Button that opens the date-and-time wheel and shows the chosen value
                            // as its text.
                            View dongTaiDate = UIUtils.inflate(R.layout.dong_tai_buttion_layou);
                            TextView dt_tv_contetText = (TextView) dongTaiDate.findViewById(R.id.dt_tv_contetText);
                            dt_tv_contetText.setText(faBuXuQingModel.getObj().get(i).getText_name());
                            final Button dt_btn_riQi = (Button) dongTaiDate.findViewById(R.id.dt_btn_riQi);
                            if (!TextUtils.isEmpty(faBuXuQingModel.getObj().get(i).getHelpmsg())){
                                dt_btn_riQi.setHint(faBuXuQingModel.getObj().get(i).getHelpmsg());
                            }

                            // 上传数据
                            severBtnTime_list.add(dt_btn_riQi);
                            severBtn_name_list.add(faBuXuQingModel.getObj().get(i).getText_name());
                            severBtn_uploadFileName_list.add(faBuXuQingModel.getObj().get(i).getText_field_name());

                            // The id equals the button's position in riQi_btn_lsit, which
                            // riQiBaseClick matches against riQiCountClick.
                            dt_btn_riQi.setId(riQi_btn_lsit.size());
                            riQi_btn_lsit.add(dt_btn_riQi);
                            dt_btn_riQi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Records the tapped button before opening the picker, so the
                                    // callback writes to this button.
                                    riQiCountClick = dt_btn_riQi.getId();          //记录 点击日期 按钮
                                    riQiDataClick();
                                }
                            });
                            fbxq_ll_dongTaiTianJia.addView(dongTaiDate);

                        }
                        // 7、地区 选择
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("7")) {
                            // Button that opens a province, city and area picker loaded from the
                            // address service.
                            View dongTaiDiQuXuanZe = UIUtils.inflate(R.layout.qu_yu_xuan_ze_layout);
                            TextView qyxz_tv_name = (TextView) dongTaiDiQuXuanZe.findViewById(R.id.qyxz_tv_name);
                            qyxz_tv_name.setText(faBuXuQingModel.getObj().get(i).getText_name());
                            final Button qyxz_btn_address = (Button) dongTaiDiQuXuanZe.findViewById(R.id.qyxz_btn_address);

                            if (!TextUtils.isEmpty(faBuXuQingModel.getObj().get(i).getHelpmsg())){
                                qyxz_btn_address.setHint(faBuXuQingModel.getObj().get(i).getHelpmsg());
                            }

                            // 上传数据
                            qyxz_btn_address.setId(diQuButtonList.size());
                            diQuButtonList.add(qyxz_btn_address);
                            diQuBtnNameList.add(faBuXuQingModel.getObj().get(i).getText_name());
                            diQuBtnUploadNameList.add(faBuXuQingModel.getObj().get(i).getText_field_name());

                            qyxz_btn_address.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    diQuClickCount = qyxz_btn_address.getId();
                                    dongTaiQuYuData();
                                }
                            });
                            fbxq_ll_dongTaiTianJia.addView(dongTaiDiQuXuanZe);
                        }
                    }

                } else {
                    // A response with success false shows the server's message; no dynamic rows
                    // are built.
                    Toast.makeText(UIUtils.getContext(), faBuXuQingModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    // 动态地区 请求地区
    private void dongTaiQuYuData() {
        // Downloads the address tree, flattens it into the nested name and code lists, then opens
        // dongTaiQuYuFuZHi.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", FaBuXuQiuActivity.this);
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // All six name and code lists are cleared here before being refilled.
                provincesListStr.clear();
                provincesListCode.clear();
                cictListStr.clear();
                cictListCode.clear();
                quYuListStrName.clear();
                quYuListCode.clear();

                // The tree is province, then cities, then optional areas; each level's names and
                // codes are pushed at the same index.
                ProvincesModel provincesModel = mGson.fromJson(result, ProvincesModel.class);
                if (provincesModel.isSuccess()) {
                    for (int i = 0; i < provincesModel.getObj().size(); i++) {
                        provincesListStr.add(provincesModel.getObj().get(i).getProvince());             // 省级数据
                        provincesListCode.add(provincesModel.getObj().get(i).getProvinceid());

                        List<String> cictList = new ArrayList<String>();                              //市级数据
                        List<String> cictListCode = new ArrayList<String>();
                        List<List<String>> quYuListWaiCeng = new ArrayList<List<String>>();             // 区 域

                        List<List<String>> quYuListWaiCengCode = new ArrayList<List<String>>();    // 区 域

                        for (int j = 0; j < provincesModel.getObj().get(i).getCities().size(); j++) {
                            cictList.add(provincesModel.getObj().get(i).getCities().get(j).getCity());            // 市级文本
                            cictListCode.add(provincesModel.getObj().get(i).getCities().get(j).getCityid());      // cityCode
                            List<String> quyuList = new ArrayList<>();
                            List<String> quyuListCode = new ArrayList<>();

                            // Cities with areas get their real list; the else branch keeps the
                            // three levels aligned for the picker.
                            if (provincesModel.getObj().get(i).getCities().get(j).getAreas() != null && provincesModel.getObj().get(i).getCities().get(j).getAreas().size() != 0) {
                                for (int k = 0; k < provincesModel.getObj().get(i).getCities().get(j).getAreas().size(); k++) {
                                    quyuList.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(k).getArea());         // 区 域
                                    quyuListCode.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(k).getAreaid());   // 区 域Code
                                }
                                quYuListWaiCeng.add(quyuList);
                                quYuListWaiCengCode.add(quyuListCode);
                            }else {
                                // 无区域时用空项占位，保持与市级下标一致
                                quyuList.add("");
                                quyuListCode.add("");
                                quYuListWaiCeng.add(quyuList);
                                quYuListWaiCengCode.add(quyuListCode);
                            }
                        }
                        cictListStr.add(cictList);               // 管理市级文本
                        // Qualified with the activity because the local cictListCode declared
                        // above shadows the field of the same name.
                        FaBuXuQiuActivity.this.cictListCode.add(cictListCode);
                        quYuListStrName.add(quYuListWaiCeng);    // 管理区域文本

                        FaBuXuQiuActivity.this.quYuListCode.add(quYuListWaiCengCode);    // 管理区域 code
                    }

                    ProgressDialogUtil.DisMisMessage();
                    // The picker opens only after the lists are built, and only on a successful
                    // response.
                    dongTaiQuYuFuZHi();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), provincesModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    // 弹框区域赋值
    private void dongTaiQuYuFuZHi() {
        // Three-level picker over the loaded names. The selection is joined with spaces and
        // written to the tapped region button, and the upload sends that text as the field value.
        // A city with only the empty area produces text ending in a space.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView
                .OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = provincesListStr.get(options1)
                        + " " + cictListStr.get(options1).get(option2)
                        + " " + quYuListStrName.get(options1).get(option2).get(options3);
                // diQuClickCount was set by the button's click listener just before the data
                // request.
                diQuButtonList.get(diQuClickCount).setText(tx);

            }
        })
                .setContentTextSize(22)
                .build();
        // Passing three linked lists makes each wheel follow the selection of the one to its left.
        pvOptions.setPicker(provincesListStr, cictListStr, quYuListStrName);//三级选择器
        pvOptions.show();
    }


    // 动态单选点击
    private void danXuan(final int count) {
        // One-level picker over row count's options. The chosen name is written to the text view
        // at the same index, where uploadFileData later reads it.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView
                .OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                danXuanList_textview.get(count).setText(danXuanListStr.get(count).get(options1));
            }
        })
                .setContentTextSize(22)
                .build();
        // count is the text view's id, which is its index in both lists.
        pvOptions.setPicker(danXuanListStr.get(count));//一级选择器
        pvOptions.show();
    }



    // ---- 时间控件
    private void riQiBaseClick() {     // 点击 发布 时间 显示
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        // Zeroing the time fields makes the wheel open on today at midnight.
        selectedDate.set(Calendar.HOUR_OF_DAY,0);
        selectedDate.set(Calendar.MINUTE,0);
        selectedDate.set(Calendar.SECOND,0);
        selectedDate.set(Calendar.MILLISECOND,0);

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Bounds of the selectable range passed to setRangDate.
        startDate.set(1900, 0, 1);
        endDate.set(2220, 11, 31);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The value is stored as text with seconds and is sent as typed on upload.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = sdf.format(date);

                // Button ids equal their list positions, so this writes only to the button whose
                // id matches riQiCountClick.
                for (int i = 0; i < riQi_btn_lsit.size(); i++) {
                    if (riQi_btn_lsit.get(i).getId() == riQiCountClick) {
                        riQi_btn_lsit.get(i).setText(time);
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})//true  false 是否显示 年月日 时分秒
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentSize(17)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.fenLeiBack))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDate(selectedDate)//默认选中当天零点
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .build();

        pvTime.show();
    }

    private void riQiDataClick() {
        // Date buttons open the wheel picker; the DatePickerDialog path through onCreateDialog is
        // separate.
        riQiBaseClick();
    }

    @Override
    protected Dialog onCreateDialog(int id) {//按钮显示时间
        // Builds the dialogs for the two ids. Today's parts come from the string helpers below,
        // and the month is decremented because DatePickerDialog takes a 0-based month.
        switch (id) {
            case DATE_DIALOG:
                return new DatePickerDialog(this, mdateListener, Integer.valueOf(year()), Integer.valueOf(month()) - 1, Integer.valueOf(day()));

            case DATE_JIESHU:
                // Opens on tomorrow's day number, and the minimum date of one second before now
                // stops past days from being chosen.
                DatePickerDialog dp = new DatePickerDialog(this, mdateListenerJieShu, Integer.valueOf(year()).intValue() , Integer.valueOf(month()).intValue() - 1, Integer.valueOf(day()).intValue() +1 );
                dp.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                return dp;
        }
        return null;
    }

    //监听器
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {        //显示时间日期在按钮上
            // Stores the picked date in the shared fields before display reads them.
            mYear = year;
            mMonth = month;
            mDay = dayOfMonth;
            display();
        }
    };

    public void display() {
        // Builds year-month-day without zero padding: month 2 with day 7 prints as -3-7 after the
        // year.
        for (int i = 0; i < riQi_btn_lsit.size(); i++) {
            if (riQi_btn_lsit.get(i).getId() == riQiCountClick) {
                riQi_btn_lsit.get(i).setText(
                        new StringBuffer().append(mYear).append("-")
                                .append(mMonth+1).append("-")
                                .append(mDay));
            }
        }
    }

       // 结束相关 时间

    private DatePickerDialog.OnDateSetListener mdateListenerJieShu = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {        //显示时间日期在按钮上
            // The deadline listener shares mYear, mMonth and mDay with the date listener; the last
            // pick overwrites them.
            mYear = year;
            mMonth = month;
            mDay = dayOfMonth;

            displayJieShu();
        }
    };

    public void displayJieShu() {
        // The picked date, formatted without padding, is compared to ceshi(). On a match the user
        // is told today is not allowed and the button is cleared; otherwise the date is shown.
        if (ceshi().equals(new StringBuffer().append(mYear).append("-")
                .append(mMonth+1).append("-")
                .append(mDay).toString())){
            Toast.makeText(UIUtils.getContext(), "时间期限不能选择当天日期", Toast.LENGTH_LONG).show();
            fbxq_btn_jieZhiTime.setText("");
        }else {
            fbxq_btn_jieZhiTime.setText(
                    new StringBuffer().append(mYear).append("-")
                            .append(mMonth+1).append("-")
                            .append(mDay));
        }
    }


    //------时间控件

    public String ceshiDay() {            //计算时间
        // The year(), month() and day() helpers slice their parts out of this fixed
        // yyyy-MM-dd-HH:mm:ss string.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        return dateFormat.format(date);
    }


    public String ceshi() {
        // Today as yyyy-M-dd, used only for the same-day comparison in displayJieShu.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd");
        return dateFormat.format(date);
    }

    public String year() {
        // Everything before the first dash, which is the four-digit year.
        String s = ceshiDay();
        String ss = s.substring(0, ceshiDay().indexOf("-"));
        return ss;
    }

    public String month() {
        // substring(5) skips the year and its dash, then the text up to the next dash is kept; for
        // "…-03-07-…" this yields "03", which Integer.valueOf parses as 3.
        String a = ceshiDay().substring(5).toString();
        String b = a.substring(0, a.indexOf("-"));
        return b;
    }

    public String day() {
        // substring(8) starts at the day digits, so the same string yields "07".
        String c = ceshiDay().substring(8).toString();
        String d = c.substring(0, c.indexOf("-"));
        return d;
    }

    private void jieZhiShiJian() {
        // One-level picker over the day labels. The index is kept for the upload, and the label is
        // shown on the button that validation checks.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView
                .OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                jieZhiRiQiCount = options1;
                fbxq_btn_jieZhiTime.setText(jieZhiStr_tian.get(options1));

            }
        })
                .setContentTextSize(22)
                .build();
        pvOptions.setPicker(jieZhiStr_tian);//一级选择器
        pvOptions.show();
    }

    //统一点击事件
    @Override
    public void onClick(View view) {
        // Dispatches the fixed views by id; the dynamically added rows use their own listeners.
        switch (view.getId()) {
            case R.id.fbxq_fl_back:
                finish();       //点击返回键   直接关闭
                break;

            case R.id.fbxq_btn_jieZhiTime:
                jieZhiShiJian();
                break;

            case R.id.fbxq_btn_tiJiao:     //上传数据
                // Disabling blocks double submits. Every early return in uploadFileData and both
                // network callbacks enable it again.
                fbxq_btn_tiJiao.setEnabled(false);
                uploadFileData();
                break;

            case R.id.fbxq_ll_suoZaiChengQuClcik:
                suoZaiQuYu();                 //所在城区弹出框

                break;

            case R.id.fbxq_tv_tuPianZhankai:
                // Shows or hides the photo grid on each tap of the expand row.
                if (isZhanKai) {
                    isZhanKai = false;
                    fbxq_myGv_picture.setVisibility(View.VISIBLE);
                } else {
                    isZhanKai = true;
                    fbxq_myGv_picture.setVisibility(View.GONE);
                }
                break;

            case R.id.fbxq_tv_xieYi:   // 点击协议
                // Opens the agreement screen with a fixed title and a fixed id string passed as
                // xieYiUrl.
                Intent intent_xy = new Intent(FaBuXuQiuActivity.this, RuZhuXieYiActivity.class);
                intent_xy.putExtra("xieYiTitle", "买家时代服务协议");
                intent_xy.putExtra("xieYiUrl", "E14EB3B897AD4E97947FD4D95A978ADC");
                startActivity(intent_xy);
                break;
        }
    }

    // 所在区域
    private void suoZaiQuYu() {
        // Builds the same nested address lists as dongTaiQuYuData, cleared first, then opens
        // suoZaiQuYuFuZhi for the form's own area.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", FaBuXuQiuActivity.this);
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProvincesModel provincesModel = mGson.fromJson(result, ProvincesModel.class);
                if (provincesModel.isSuccess()) {
                    provincesListStr.clear(); provincesListCode.clear(); cictListStr.clear(); cictListCode.clear(); quYuListStrName.clear(); quYuListCode.clear();
                    for (int i = 0; i < provincesModel.getObj().size(); i++) {
                        provincesListStr.add(provincesModel.getObj().get(i).getProvince());             // 省级数据
                        provincesListCode.add(provincesModel.getObj().get(i).getProvinceid());
                        List<String> cictList = new ArrayList<String>();                              //市级数据
                        List<String> cictListCode = new ArrayList<String>();
                        List<List<String>> quYuListWaiCeng = new ArrayList<List<String>>();             // 区 域

                        List<List<String>> quYuListWaiCengCode = new ArrayList<List<String>>();    // 区 域

                        for (int j = 0; j < provincesModel.getObj().get(i).getCities().size(); j++) {
                            cictList.add(provincesModel.getObj().get(i).getCities().get(j).getCity());            // 市级文本
                            cictListCode.add(provincesModel.getObj().get(i).getCities().get(j).getCityid());      // cityCode
                            List<String> quyuList = new ArrayList<>();
                            List<String> quyuListCode = new ArrayList<>();

                            if (provincesModel.getObj().get(i).getCities().get(j).getAreas() != null && provincesModel.getObj().get(i).getCities().get(j).getAreas().size() != 0) {
                                for (int k = 0; k < provincesModel.getObj().get(i).getCities().get(j).getAreas().size(); k++) {
                                    quyuList.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(k).getArea());         // 区 域
                                    quyuListCode.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(k).getAreaid());   // 区 域Code
                                }
                                quYuListWaiCeng.add(quyuList);
                                quYuListWaiCengCode.add(quyuListCode);
                            }else {
                                // 无区域时用空项占位，保持与市级下标一致
                                quyuList.add("");
                                quyuListCode.add("");
                                quYuListWaiCeng.add(quyuList);
                                quYuListWaiCengCode.add(quyuListCode);
                            }
                        }
                        cictListStr.add(cictList);               // 管理市级文本
                        FaBuXuQiuActivity.this.cictListCode.add(cictListCode);
                        quYuListStrName.add(quYuListWaiCeng);    // 管理区域文本

                        FaBuXuQiuActivity.this.quYuListCode.add(quYuListWaiCengCode);    // 管理区域 code
                    }

                    ProgressDialogUtil.DisMisMessage();
                    suoZaiQuYuFuZhi();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), provincesModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void suoZaiQuYuFuZhi() {
        // Shows the chosen province, city and area as text and stores the three matching codes
        // from the same indices. A city without areas yields an empty county code.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView
                .OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = provincesListStr.get(options1)
                        + " " + cictListStr.get(options1).get(option2)
                        + " " + quYuListStrName.get(options1).get(option2).get(options3);
                fbxq_tv_suoZaiChengQu.setText(tx);

                // These codes become the province, city and county parameters of the upload.
                provincesCode = provincesListCode.get(options1);
                cityidCode = cictListCode.get(options1).get(option2);
                areaidCode = quYuListCode.get(options1).get(option2).get(options3);
            }
        })
                .setContentTextSize(22)
                .build();
        pvOptions.setPicker(provincesListStr, cictListStr, quYuListStrName);//三级选择器
        pvOptions.show();
    }

    /**
     * Defaults to the first deadline option; jieZhiShiJian updates it.
     */
    private int jieZhiRiQiCount = 0;     // 截至日期

    // 上传数据
    private void uploadFileData() {
        if (faBuXuQingModel == null || faBuXuQingModel.getObj() == null) { // the form never loaded
            fbxq_btn_tiJiao.setEnabled(true);
            return;
        }
        // 动态添加项的验证
        for (int i = 0; i < faBuXuQingModel.getObj().size(); i++) {

            // 1、单选
            if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("1")) {

                // 验证 单选
                for (int j = 0; j < danXuanList_textview.size(); j++) {
                    // Validation runs field by field, but each check covers every widget
                    // registered for that row kind, not only row i. The first empty one re-enables
                    // submit, shows a toast and aborts the upload.
                    if (TextUtils.isEmpty(danXuanList_textview.get(j).getText().toString())) {
                        fbxq_btn_tiJiao.setEnabled(true);
                        Toast.makeText(UIUtils.getContext(), "缺少选择项", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }

            // 2、多选
            if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("2")) {

                // 验证 多选
                boolean isMark_duoXuan = false;
                // A multi-select field passes if at least one of its options has isSel equal to 1.
                for (int m = 0; m < faBuXuQingModel.getObj().get(i).getBscorSubs().size(); m++) {
                    if (faBuXuQingModel.getObj().get(i).getBscorSubs().get(m).getIsSel() == 1) {
                        isMark_duoXuan = true;
                    }
                }
                if (isMark_duoXuan == false) {
                    fbxq_btn_tiJiao.setEnabled(true);
                    Toast.makeText(UIUtils.getContext(), faBuXuQingModel.getObj().get(i).getText_name() + " 请选择其中一项,或者多项", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // 3、单行文本

            if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("3")) {

                // 验证 单行文本
                for (int j = 0; j < severEditText_list.size(); j++) {
                    // Types 3 and 4 share severEditText_list, so this check and the next cover
                    // both kinds of text input.
                    if (TextUtils.isEmpty(severEditText_list.get(j).getText().toString().trim())) {
                        fbxq_btn_tiJiao.setEnabled(true);
                        Toast.makeText(UIUtils.getContext(), severEdit_name_list.get(j).toString() + " 请输入内容", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }

            // 4、多行文本
            if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("4")) {

                // 验证 多行文本
                for (int j = 0; j < severEditText_list.size(); j++) {
                    if (TextUtils.isEmpty(severEditText_list.get(j).getText().toString().trim())) {
                        fbxq_btn_tiJiao.setEnabled(true);
                        Toast.makeText(UIUtils.getContext(), severEdit_name_list.get(j).toString() + " 请输入内容", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }

            // Btn 验证
            if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("6")) {
                // Date buttons start with no text, so an empty button means no date was picked.
                for (int j = 0; j < severBtnTime_list.size(); j++) {
                    if (TextUtils.isEmpty(severBtnTime_list.get(j).getText().toString().trim())) {
                        fbxq_btn_tiJiao.setEnabled(true);
                        Toast.makeText(UIUtils.getContext(), severBtn_name_list.get(j).toString() + " 请点击选择日期", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }

            // 地区选择
            if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("7")) {
                // Region buttons are empty until dongTaiQuYuFuZHi writes the chosen place into
                // them.
                for (int j = 0; j < diQuButtonList.size(); j++) {
                    if (TextUtils.isEmpty(diQuButtonList.get(j).getText().toString().trim())) {
                        fbxq_btn_tiJiao.setEnabled(true);
                        Toast.makeText(UIUtils.getContext(), diQuBtnNameList.get(j).toString() + " 请点击选择区域", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
        }

        // The deadline button is empty until jieZhiShiJian sets a label, or when displayJieShu
        // clears it.
        if (TextUtils.isEmpty(fbxq_btn_jieZhiTime.getText().toString().trim())) {
            fbxq_btn_tiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(), "请选择需求截止时限", Toast.LENGTH_LONG).show();
            return;
        }

        // The reward checkbox must be checked before anything is sent.
        if (!fbxq_cb_xiTonMoRen.isChecked() ) {
            fbxq_btn_tiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(), "请选择红包额度", Toast.LENGTH_LONG).show();
            return;
        }


        // The form's own area text is set only by suoZaiQuYuFuZhi.
        if (TextUtils.isEmpty(fbxq_tv_suoZaiChengQu.getText().toString().trim())) {
            fbxq_btn_tiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(), "请选择需求所在区域", Toast.LENGTH_LONG).show();
            return;
        }

        // 验证结束  加载 Dialog
        ProgressDialogUtil.ShowMessageDialog("正在上传...", FaBuXuQiuActivity.this);

        // 上传执行
        RequestParams requestParams = new RequestParams(Confing.uploadFaBuXuQiuUrl);

        //配置 xUtils 支持多重格式的上传组合判断
        requestParams.setMultipart(true);

        //设置请求超时时长
        requestParams.setConnectTimeout(300 * 400);

        // 初始化值
        requestParams.addBodyParameter("title", fbxq_tv_title.getText().toString().trim());
        // The stored user id, or an empty string when none is saved.
        requestParams.addBodyParameter("user_id", PrefUtils.getString(Confing.userIDPre,""));
        // Pairs the k-th field containing "1" with the k-th single-choice view, because both were
        // created in field order. If fields 0 and 3 are single-choice, field 0 sends view 0 and
        // field 3 sends view 1.
        int danXuanCount = 0;

        for (int i = 0; i < faBuXuQingModel.getObj().size(); i++) {

            //单选
            if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("1") && danXuanCount < danXuanList_textview.size()) {
                // The bound check keeps the counter from passing the end of danXuanList_textview.
                requestParams.addBodyParameter(faBuXuQingModel.getObj().get(i).getText_field_name(), danXuanList_textview.get(danXuanCount).getText().toString());
                danXuanCount++;
            }

            //多选
            if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("2")) {
                // Selected option names are joined with "-" and the trailing dash is removed: A
                // and C selected give "A-C-" and then "A-C". With nothing selected the parameter
                // is omitted.
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < faBuXuQingModel.getObj().get(i).getBscorSubs().size(); j++) {
                    if (faBuXuQingModel.getObj().get(i).getBscorSubs().get(j).getIsSel() == 1) {
                        sb.append(faBuXuQingModel.getObj().get(i).getBscorSubs().get(j).getListName() + "-");
                    }
                }
                if (!TextUtils.isEmpty(sb.toString())) {
                    requestParams.addBodyParameter(faBuXuQingModel.getObj().get(i).getText_field_name(), sb.toString().substring(0, sb.toString().length() - 1));
                }
            }
        }

        // 3、 单行文本  4 多行文本 个数
        for (int j = 0; j < severEdit_name_list.size(); j++) {
            // Text inputs are sent under their upload keys by shared index, trimmed.
            requestParams.addBodyParameter(severEdit_uploadFileName_list.get(j), severEditText_list.get(j).getText().toString().trim());
        }

        for (int j = 0; j < severBtnTime_list.size(); j++) {
            // Date values are sent exactly as the wheel formatted them.
            requestParams.addBodyParameter(severBtn_uploadFileName_list.get(j), severBtnTime_list.get(j).getText().toString().trim());
        }
        for (int j = 0; j < severSpinner_list.size(); j++) {
            // Sends the text of the selected drop-down item.
            requestParams.addBodyParameter(severSpinner_uploadFileName_list.get(j), severSpinner_list.get(j).getSelectedItem().toString());
        }
        for (int j = 0; j < diQuButtonList.size(); j++) {
            // Region rows send the visible text, not codes.
            requestParams.addBodyParameter( diQuBtnUploadNameList.get(j), diQuButtonList.get(j).getText().toString());
        }

        // Codes picked in suoZaiQuYuFuZhi; validation has already made sure an area was chosen.
        requestParams.addBodyParameter("province", provincesCode);
        requestParams.addBodyParameter("city", cityidCode);
        requestParams.addBodyParameter("county", areaidCode);

        requestParams.addBodyParameter("system_codeii", typeID_2);
        requestParams.addBodyParameter("system_code", typeID);

        // The stored index chooses the day count, so index 4 sends "7".
        requestParams.addBodyParameter("jiezhidate", jieZhiStr.get(jieZhiRiQiCount));// 截止天数
        // Latitude and longitude are read from preferences and sent as empty strings when missing.
        requestParams.addBodyParameter("weidu", PrefUtils.getString(Confing.LatPre,"")); // 纬度
        requestParams.addBodyParameter("jingdu", PrefUtils.getString(Confing.LotPre,"")); // 经度
        requestParams.addBodyParameter("remark", fbxq_tv_juTiXuQiu.getText().toString().trim()); // 具体需求

        // 上传图片  -- 没有图片时 file 传空字符串
        if (faBuXuQingModel.getMsg2().equals("1")) {
            // Each saved photo file is added under the same "file" key. When no photo is needed or
            // none was added, an empty string is sent instead.
            if (picture_file_list.size()>= 1){
                for (int j = 0; j < picture_file_list.size(); j++) {
                    requestParams.addBodyParameter("file", picture_file_list.get(j));
                }
            }else {
                requestParams.addBodyParameter("file","");
            }
        }else {
            requestParams.addBodyParameter("file","");
        }

        // 红包类型   -- 系统默认
        if (fbxq_cb_xiTonMoRen.isChecked()) {
            // Validation guarantees the checkbox is checked by this point, so the reward type and
            // amount are always included.
            requestParams.addBodyParameter("redtype", "系统默认");
            requestParams.addBodyParameter("redmoney", faBuXuQingModel.getMsg3());
        }

        // Sends "1" when the public radio is checked and "0" otherwise.
        if (fbxq_rb_gongkai.isChecked()){
            requestParams.addBodyParameter("isshowtel", "1");
        }else {
            requestParams.addBodyParameter("isshowtel", "0");
        }

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {          // 成功
                Gson gson = new Gson();
                FaBuUploadModel faBuUploadModel = gson.fromJson(json, FaBuUploadModel.class);
                // Success opens the blocking success dialog. Failure shows the server message.
                // Both paths re-enable submit and dismiss the progress dialog.
                if (faBuUploadModel.isSuccess()) {
                    fbxq_btn_tiJiao.setEnabled(true);
                    ShowSuccesslayout();
                } else {
                    fbxq_btn_tiJiao.setEnabled(true);
                    Toast.makeText(UIUtils.getContext(), faBuUploadModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network errors re-enable submit and show the throwable text.
                fbxq_btn_tiJiao.setEnabled(true);
                Toast.makeText(UIUtils.getContext(), "错误=" + throwable.toString(), Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }


    //对话框
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Dismisses the popup before acting on the chosen button.
        public void onClick(View v) {
            int id = v.getId();
            mFinishProjectPopupWindow.dismiss();
            switch (id) {
                case R.id.popupwindow_Button_abandonProject:     //系统相册
                    // A gallery pick keeps the user's original file, so the deletion flag is
                    // cleared.
                    isShangChuPict = false;
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/"
                            + getPhoneFileName();
                    pictureFile = new File(pictureString);

                    imageUri = Uri.fromFile(pictureFile);
                    takePhoto.onPickFromGallery();
                    break;
                case R.id.popupwindow_Button_saveProject:    //相机拍照
                    // Capture writes to imageUri. The flag is set so takeSuccess deletes this file
                    // after saving its scaled copy.
                    if (hasSdcard()) {
                        // 判断有无 存储卡  存在存储卡
                        if (hasSdcard()) {
                            pictureString = UserSdSavrFile.getLogRootPath("picture") + "/"
                                    + getPhoneFileName();
                            pictureFile = new File(pictureString);

                            imageUri = Uri.fromFile(pictureFile);
                            takePhoto.onPickFromCapture(imageUri);
                            isShangChuPict = true;
                        }
                    }
                    break;
                case R.id.popupwindow_cancelButton:              //取消
                    // Cancel only closes the popup, which the code above has already done.
                    mFinishProjectPopupWindow.dismiss();
                    break;
                default:
                    break;
            }

        }
    };


    private void ShowSuccesslayout() {
        // A dialog that can't be cancelled, so the user can leave only through its close action,
        // which also finishes this activity.
        fuWuXuQiuFaBuSuccessDialog = new XuQiuFaBuSuccessDialog(this);
        fuWuXuQiuFaBuSuccessDialog.setCancelable(false);
        fuWuXuQiuFaBuSuccessDialog.setMessage("发布需求成功!");
        fuWuXuQiuFaBuSuccessDialog.setGuanBi(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog before finishing so it does not outlive the activity.
                if (fuWuXuQiuFaBuSuccessDialog != null) {
                    fuWuXuQiuFaBuSuccessDialog.dismiss();
                }
                finish();
            }
        });
        fuWuXuQiuFaBuSuccessDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
