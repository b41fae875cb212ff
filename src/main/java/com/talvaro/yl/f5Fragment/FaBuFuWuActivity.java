/*
 * Publishes a service listing: the category ids from the launching intent select a server-defined
 * form, and the user adds up to six photos, then submits everything in one multipart upload.
 * getBiaoQianData fetches the form and builds one widget per row type in fbfw_ll_dongTai (1 single
 * choice, 2 multi choice, 3 one-line text, 4 multi-line text, 5 spinner, 6 date, 7 region). Each
 * widget is registered in parallel lists that share indices with their display names and server
 * field names. TakePhoto callbacks fill three index-aligned photo lists. uploadFileData checks the
 * dynamic rows and then the fixed title, description and photo fields, sends them under the
 * server's field names, and on success shows a dialog that returns result code 989 and finishes.
 */
package com.talvaro.yl.f5Fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.FaBuXuQiuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.faBuXuQiu.FBXQPictureAdapter;
import com.talvaro.yl.faBuXuQiu.FaBuUploadModel;
import com.talvaro.yl.faBuXuQiu.FinishProjectPopupWindows;
import com.talvaro.yl.faBuXuQiu.ProvincesModel;
import com.talvaro.yl.utils.BuySuccessDialog;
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
 * 发布服务
 */

public class FaBuFuWuActivity extends TakePhotoActivity implements View.OnClickListener {
    /**
     * Shows the name of the tag chosen in the tag grid; only DianZiTypeItemClick writes it.
     */
    private TextView fbfw_tv_biaoQian;
    private MyGridView fbxq_myGridView_dianZiFangShi, fbxq_myGv_picture;
    private FaBuFuWuAdapter faBUXUQiuAdapter;
    private FaBuXuQiuModel faBuXuQiuModel;
    private TakePhoto takePhoto;// 调用相机，类
    private FBXQPictureAdapter fbxqPictureAdapter;
    private FinishProjectPopupWindows mFinishProjectPopupWindow;// 自定义验收弹框
    private Button fbxq_btn_tiJiao;
    private TextView dt_xiaLa_contetText;
    private Gson mGson;
    private int isXuanHuanCount = 0;
    private LinearLayout fbfw_ll_dongTai;
    /**
     * typeID3 is sent as "pid" when fetching the form and as system_code on upload; typeID2 is
     * sent as system_codeii.
     */
    private String typeID3 = "", typeID2 = "";
    /**
     * Bitmaps drawn by the photo grid, holding at most six entries; a trailing null entry is the
     * add tile, so with n photos and n < 6 the list has n + 1 entries.
     */
    private List<Bitmap> picture_bitmap_list = new ArrayList<>();// 照片集合
    private Uri imageUri;
    /**
     * Base64 forms of the chosen photos; at submit it only decides whether at least one photo
     * exists.
     */
    private List<String> picture_string_list = new ArrayList<>();// 照片集合
    /**
     * JPEG copies that are uploaded as "multipartFile"; entry i belongs to the bitmap at grid
     * position i.
     */
    private List<File> picture_file_list = new ArrayList<>();
    /**
     * Grid position last tapped; takeSuccess writes the new photo into this slot.
     */
    private int clickCount_pic = 0;
    private File pictureFile;
    private String pictureString;
    private String yiJiID = "";
    /**
     * True when the photo comes from the camera, so takeSuccess deletes the capture file after
     * keeping its own copy; false for gallery picks, whose originals are kept.
     */
    boolean isShanChu = false;
    /**
     * One option list per single-choice row; its index equals the id given to that row's result
     * TextView.
     */
    private List<List<String>> danXuanListStr = new ArrayList<>();// 单选框类型集合
    private List<TextView> danXuanList_textview = new ArrayList<>();// 单选框对应 的选择的内容
    /**
     * Receives the unit label of each one-line row and the separator line of each multi-line row,
     * in form order.
     */
    List<TextView> danWeiTextView = new ArrayList<>();
    private EditText fbfw_et_juTiYaoQiu, fbfw_et_jiaGe, fbfw_et_biaoTi;
    /**
     * Server field names for the inputs in severEditText_list, at the same indices.
     */
    List<String> severEdit_uploadFileName_list = new ArrayList<>();// 一行文本框的名字，需要上送服务器的字段
    /**
     * Date buttons in form order; severBtn_name_list and severBtn_uploadFileName_list share their
     * indices.
     */
    List<Button> severBtnTime_list = new ArrayList<>();// 时间类型数据集合

    List<String> severBtn_name_list = new ArrayList<>();// 时间类型数据名字集合
    List<String> severBtn_uploadFileName_list = new ArrayList<>();// 时间类型数据，需要上送服务器的字段

    /**
     * Server field names for the spinners in severSpinner_list, at the same indices.
     */
    List<String> severSpinner_uploadFileName_list = new ArrayList<>();// 选择类型数据，需要上送服务器的字段
    List<Spinner> severSpinner_list = new ArrayList<>();// 选择类型数据

    /**
     * Unit labels of one-line rows, with null where a row has no unit, so the indices still match
     * the row order.
     */
    private List<TextView> danHangWenBenDanWeiList_textView = new ArrayList<>();// 单行文本的单位集合
    /**
     * Holds the inputs of both one-line (type 3) and multi-line (type 4) rows in form order, so
     * both kinds are validated and sent by the same loops.
     */
    List<EditText> severEditText_list = new ArrayList<>();// 文本框动态数据的集合
    List<String> severEdit_name_list = new ArrayList<>();// 文本框动态数据的集合,名字，用来提示。
    /**
     * Region buttons; each button's id is its index here and in diQuBtnNameList and
     * diQuBtnUploadNameList.
     */
    private List<Button> diQuButtonList = new ArrayList<>();// 区域选择按钮集合
    /**
     * The same date buttons as severBtnTime_list; each button's id is its index here, which
     * display uses to find the target.
     */
    List<Button> riQi_btn_lsit = new ArrayList<>();
    /**
     * Id of the date button that opened the picker; display writes the chosen date only into that
     * button.
     */
    private int riQiCountClick = 0;

    /**
     * Id passed to showDialog; onCreateDialog builds the date picker only for this value.
     */
    final int DATE_DIALOG = 1;// 日期计算
    final int DATE_JIESHU = 113;
    private AlertDialog alertDialog;
    private BuySuccessDialog buySuccessDialog;
    private XuQiuFaBuSuccessDialog fuWuXuQiuFaBuSuccessDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window so a focused field stays visible above the keyboard instead
        // of the layout being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_fa_bu_fu_wu);
        initUI();
    }

    private void initUI() {
        mGson = new Gson();
        Intent intent = getIntent();
        typeID3 = intent.getStringExtra("typeID_3");
        typeID2 = intent.getStringExtra("typeID_2");
        yiJiID = intent.getStringExtra("yiJiID");
        String erJiName = intent.getStringExtra("erJiName");
        String sanJiName = intent.getStringExtra("sanJiName");
        TextView fbfw_tv_leiBie = (TextView) findViewById(R.id.fbfw_tv_leiBie);
        // The two names are joined as given, so a missing extra appears as the text "null".
        fbfw_tv_leiBie.setText("信息将发布到: " + erJiName + " " + sanJiName);
        FrameLayout fbfw_fl_back = (FrameLayout) findViewById(R.id.fbfw_fl_back);
        fbfw_fl_back.setOnClickListener(this);

        fbfw_tv_biaoQian = (TextView) findViewById(R.id.fbfw_tv_biaoQian);
        fbxq_myGridView_dianZiFangShi = (MyGridView) findViewById(R.id.fbxq_myGridView_dianZiFangShi);
        fbxq_myGridView_dianZiFangShi.setOnItemClickListener(new DianZiTypeItemClick());
        // The tag grid stays hidden; getBiaoQianData also sets GONE in both of its branches.
        fbxq_myGridView_dianZiFangShi.setVisibility(View.GONE);

        fbxq_myGv_picture = (MyGridView) findViewById(R.id.fbxq_myGv_picture);
        // Seeds the add tile; the adapter receives this same list, so later changes appear after
        // notifyDataSetChanged.
        picture_bitmap_list.add(null);
        fbxqPictureAdapter = new FBXQPictureAdapter(picture_bitmap_list);
        fbxq_myGv_picture.setAdapter(fbxqPictureAdapter);// 选择照片
        fbxq_myGv_picture.setOnItemClickListener(new XuanZeZhaoPianItemClick());
        fbxq_myGv_picture.setOnItemLongClickListener(new XuanZeZhaoPianItemLongClick());
        // The popup's camera, gallery and cancel buttons are handled by itemsOnClick.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(this, itemsOnClick);
        // TakePhotoActivity reports each pick back through takeSuccess, takeFail or takeCancel.
        takePhoto = getTakePhoto();
        fbxq_btn_tiJiao = (Button) findViewById(R.id.fbxq_btn_tiJiao);
        fbxq_btn_tiJiao.setOnClickListener(this);
        fbfw_et_juTiYaoQiu = (EditText) findViewById(R.id.fbfw_et_juTiYaoQiu);
        fbfw_et_jiaGe = (EditText) findViewById(R.id.fbfw_et_jiaGe);
        fbfw_et_biaoTi = (EditText) findViewById(R.id.fbfw_et_biaoTi);
        fbfw_ll_dongTai = (LinearLayout) findViewById(R.id.fbfw_ll_dongTai);
        // Runs last because its callback fills fbfw_ll_dongTai and uses the views found above.
        getBiaoQianData();// 获取数据
    }

    private boolean hasSdcard() {
        // Returns true only when external storage reports MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private String getPhoneFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted literal gives names shaped "IMG_" + yyyyMMdd + "_" + HHmmss + ".png", so two
        // calls within the same second produce the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String fileName = dateFormat.format(date) + ".png";
        return fileName;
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

    /**
     * Decodes the picked file with the 800 and 500 limits passed to ImageDispose, then places the
     * result at clickCount_pic. Example: with bitmaps [A, null] and files [fA], tapping position 1
     * gives clickCount_pic 1, which equals the file count 1, so a file is appended and, because
     * the size is 2 and not 6, a new add tile is added, giving [A, B, null]. Tapping position 0
     * instead replaces fA.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String picturePath = (result.getImage().getOriginalPath());
        try {

            Bitmap bmp = ImageDispose.getBitmapFromFile(new File(picturePath), 800, 500);
            // A null bitmap means nothing could be decoded, so every list is left unchanged.
            if (bmp == null) {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
                return;
            } else {
                String bitmapToBase64 = ImageWaterUtil.convertIconToString(bmp);// 转换成字符串
                File savedFile = saveBitmapFile(bmp);
                if (savedFile == null) {
                    Toast.makeText(getApplicationContext(), "保存图片失败", Toast.LENGTH_LONG).show();
                    return;
                }
                picture_bitmap_list.set(clickCount_pic, bmp);
                if (clickCount_pic == picture_file_list.size()) {
                    picture_file_list.add(savedFile);
                    picture_string_list.add(bitmapToBase64);// 添加图片转换的字符串
                    // When the sixth photo fills the last tile the size is 6, so no add tile is
                    // added and the grid stops growing.
                    if (picture_bitmap_list.size() != 6) {// 添加加号
                        picture_bitmap_list.add(null);
                    }
                } else {
                    picture_file_list.set(clickCount_pic, savedFile);
                    picture_string_list.set(clickCount_pic, bitmapToBase64);
                }
                // Runs after saveBitmapFile has made its own copy, so removing the camera's
                // capture file loses nothing the upload needs.
                if (isShanChu) {// 删除被选中的图片图片文件
                    File f = new File(picturePath);
                    f.getAbsoluteFile().delete();
                }
                fbxqPictureAdapter.notifyDataSetChanged();
            }
        } catch (OutOfMemoryError err) {
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 under the app's cache folder, using a time-stamped name
     * ending in .png. If writing fails, the stack trace is printed, the file is removed and null
     * is returned.
     */
    private File saveBitmapFile(Bitmap bitmap) {
        File file = new File(getCacheDir(), getPhoneFileName());
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                throw new IOException("compress failed");
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbfw_fl_back:// 返回
                finish();
                break;
            case R.id.fbxq_btn_tiJiao:// 提交
                // Disabling the button stops repeated taps from sending twice; every early return
                // in uploadFileData and both upload callbacks enable it again.
                fbxq_btn_tiJiao.setEnabled(false);// 设置不可点击
                uploadFileData();// 上传完善数据
                break;

            default:
                break;
        }
    }

    /**
     * 标签下方的展示图
     */
    private void getBiaoQianData() {
        // The progress dialog stays up until the callback either builds the form or reports an
        // error.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> mParams = new HashMap<>();
        mParams.put("pid", typeID3);
        Xutils.getInstance().post(Confing.faBuXuQiuBiaoQianUrl, mParams, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The JSON result carries the success flag, the tag list (getObj) and the form
                // rows (getObj1).
                faBuXuQiuModel = mGson.fromJson(result, FaBuXuQiuModel.class);
                if (faBuXuQiuModel.isSuccess()) {
                    // While true, uploadFileData validates and sends the dynamic rows; it stays
                    // false if the fetch fails.
                    isDongTai = true;// 没有动态数据，此开关为：false。
                    if (faBuXuQiuModel.getObj().size() > 0) {
                        fbxq_myGridView_dianZiFangShi.setVisibility(View.GONE);
                    } else {
                        fbxq_myGridView_dianZiFangShi.setVisibility(View.GONE);

                    }
                    faBUXUQiuAdapter = new FaBuFuWuAdapter(faBuXuQiuModel);
                    fbxq_myGridView_dianZiFangShi.setAdapter(faBUXUQiuAdapter);// 标签下方的展示图
                    // 动态数据展示
                    for (int i = 0; i < faBuXuQiuModel.getObj1().size(); i++) {// 动态数据个数
                        // 单选题
                        if (faBuXuQiuModel.getObj1().get(i).getMobile_html().contains("1")) {
                            View layou_danXuan = UIUtils.inflate(R.layout.dong_tai_griview_dan_xuan_layou);// 单选
                            TextView dt_tv_contetText = (TextView) layou_danXuan.findViewById(R.id.dt_tv_contetText); // 数据标题
                            dt_tv_contetText.setText(faBuXuQiuModel.getObj1().get(i).getText_name());
                            // The row index is kept as the title view's id so the option loop
                            // below can find this row's options.
                            dt_tv_contetText.setId(i);
                            // 数据显示的内容
                            final TextView fbxq_tv_danXuanNeiRong = (TextView) layou_danXuan.findViewById(R.id.fbxq_tv_danXuanNeiRong); // 请选择
                            if (!TextUtils.isEmpty(faBuXuQiuModel.getObj1().get(i).getHelpmsg())) {// 如果没有默认提示就不管了
                                fbxq_tv_danXuanNeiRong.setHint(faBuXuQiuModel.getObj1().get(i).getHelpmsg());
                            }
                            // The id equals this view's index in danXuanList_textview;
                            // danXuanListStr gets this row's options at the same index, so the
                            // click handler can pass the id straight to danXuan.
                            fbxq_tv_danXuanNeiRong.setId(danXuanList_textview.size());
                            danXuanList_textview.add(fbxq_tv_danXuanNeiRong);// 单选框 对应 的选择的内容
                            List<String> leiXingList = new ArrayList<>();
                            for (int k = 0; k < faBuXuQiuModel
                                    .getObj1().get(dt_tv_contetText.getId()).getBscorSubs().size(); k++) {
                                leiXingList.add(faBuXuQiuModel.getObj1().get(i).getBscorSubs().get(k).getListName());
                            }
                            danXuanListStr.add(leiXingList);// 单选类型集合

                            final LinearLayout fbxq_ll_danXuan = (LinearLayout) layou_danXuan.findViewById(R.id.fbxq_ll_danXuan); // 整个单选的布局
                            fbxq_ll_danXuan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //强制隐藏键盘
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // Hides the keyboard so it does not cover the picker that
                                    // danXuan opens.
                                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                    danXuan(fbxq_tv_danXuanNeiRong.getId());
                                }
                            });
                            fbfw_ll_dongTai.addView(layou_danXuan);
                        }
                        // 多选
                        if (faBuXuQiuModel.getObj1().get(i).getMobile_html().contains("2")) {
                            View layou_daXUn = UIUtils.inflate(R.layout.dong_tai_griview_duo_xuan_layou);// 多选
                            final TextView dt_tv_duoXuanText = (TextView) layou_daXUn.findViewById(R.id.dt_tv_contetText);// 标题
                            dt_tv_duoXuanText.setText(faBuXuQiuModel.getObj1().get(i).getText_name());
                            dt_tv_duoXuanText.setId(i);
                            final MyGridView dt_duoXuan_myGridView = (MyGridView) layou_daXUn.findViewById(R.id.dt_duoxuan_myGridView);// 装多选框的
                            // The adapter reads the isSel flags of row i from the shared model, so
                            // the click handler only toggles the model and then redraws.
                            final FaBuFuWuDuoXuanAdapter faBut_DuoxuanAdapter = new FaBuFuWuDuoXuanAdapter(faBuXuQiuModel, i);
                            dt_duoXuan_myGridView.setAdapter(faBut_DuoxuanAdapter);
                            dt_duoXuan_myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Toggles the option between 0 and 1: one tap on an option
                                    // with 0 sets it to 1, and a second tap sets it back to 0.
                                    // uploadFileData later sends the options that hold 1.
                                    if (faBuXuQiuModel.getObj1().get(dt_tv_duoXuanText.getId()).getBscorSubs().get(position).getIsSel() == 0) {
                                        faBuXuQiuModel.getObj1().get(dt_tv_duoXuanText.getId()).getBscorSubs().get(position).setIsSel(1);
                                    } else {
                                        faBuXuQiuModel.getObj1().get(dt_tv_duoXuanText.getId()).getBscorSubs().get(position).setIsSel(0);
                                    }
                                    faBut_DuoxuanAdapter.notifyDataSetChanged();
                                }
                            });
                            fbfw_ll_dongTai.addView(layou_daXUn);
                        }
                        // 一行文本框
                        if (faBuXuQiuModel.getObj1().get(i).getMobile_html().contains("3")) {
                            View layou_daXUn = UIUtils.inflate(R.layout.dong_tai_edittext_layou);
                            TextView fbxq_tv_wenBenKuangTitle = (TextView) layou_daXUn.findViewById(R.id.fbxq_tv_wenBenKuangTitle);
                            fbxq_tv_wenBenKuangTitle.setText(faBuXuQiuModel.getObj1().get(i).getText_name());
                            TextView fbxq_tv_danWei = (TextView) layou_daXUn.findViewById(R.id.fbxq_tv_danWei);// 单位
                            fbxq_tv_danWei.setText(faBuXuQiuModel.getObj1().get(i).getDw());
                            danWeiTextView.add(fbxq_tv_danWei);
                            // Adds null when there is no unit so that the unit list keeps one
                            // entry per one-line row.
                            if (TextUtils.isEmpty(faBuXuQiuModel.getObj1().get(i).getDw())) {
                                danHangWenBenDanWeiList_textView.add(null);// 单位为空
                            } else {
                                danHangWenBenDanWeiList_textView.add(fbxq_tv_danWei);// 单行文本的单位集合
                            }
                            EditText dt_et_inputText = (EditText) layou_daXUn.findViewById(R.id.dt_et_inputText);// 输入
                            if (!TextUtils.isEmpty(faBuXuQiuModel.getObj1().get(i).getHelpmsg())) {// 如果没有默认提示就不管了
                                dt_et_inputText.setHint(faBuXuQiuModel.getObj1().get(i).getHelpmsg());
                            }
                            // These three appends keep the input, its display name and its server
                            // field name at the same index.
                            severEditText_list.add(dt_et_inputText);
                            severEdit_name_list.add(faBuXuQiuModel.getObj1().get(i).getText_name());
                            severEdit_uploadFileName_list.add(faBuXuQiuModel.getObj1().get(i).getText_field_name());
                            fbfw_ll_dongTai.addView(layou_daXUn);
                        }
                        // 多行文本框
                        if (faBuXuQiuModel.getObj1().get(i).getMobile_html().contains("4")) {
                            View layou_daXUn = UIUtils.inflate(R.layout.dong_tai_edittext_big_layou);
                            TextView dt_tv_duoHangWenBenLine = (TextView) layou_daXUn.findViewById(R.id.dt_tv_duoHangWenBenLine);// 第一行线
                            EditText dt_et_big_inputText = (EditText) layou_daXUn.findViewById(R.id.dt_et_big_inputText);// 输入
                            // Multi-line rows show the row name as their hint and ignore helpmsg.
                            dt_et_big_inputText.setHint(faBuXuQiuModel.getObj1().get(i).getText_name());
                            fbfw_ll_dongTai.addView(layou_daXUn);
                            danWeiTextView.add(dt_tv_duoHangWenBenLine);
                            severEditText_list.add(dt_et_big_inputText);
                            severEdit_name_list.add(faBuXuQiuModel.getObj1().get(i).getText_name());
                            severEdit_uploadFileName_list.add(faBuXuQiuModel.getObj1().get(i).getText_field_name());
                        }
                        // 下拉选择（下拉拉框）
                        if (faBuXuQiuModel.getObj1().get(i).getMobile_html().contains("5")) {
                            View layou_spinner = UIUtils.inflate(R.layout.dong_tai_spinner_layou);
                            // This field is overwritten for every spinner row; only its id is used
                            // here, to look up the options.
                            dt_xiaLa_contetText = (TextView) layou_spinner.findViewById(R.id.dt_tv_contetText);
                            dt_xiaLa_contetText.setId(i);
                            dt_xiaLa_contetText.setText(faBuXuQiuModel.getObj1().get(i).getText_name());// 标题名
                            Spinner dt_spinner = (Spinner) layou_spinner.findViewById(R.id.dt_spinner); // 下拉框Spinner
                            severSpinner_uploadFileName_list.add(faBuXuQiuModel.getObj1().get(i).getText_field_name());
                            severSpinner_list.add(dt_spinner);
                            // 准备类型名字
                            List<String> strings = new ArrayList<>();
                            for (int j = 0; j < faBuXuQiuModel.getObj1().get(dt_xiaLa_contetText.getId()).getBscorSubs().size(); j++) {
                                strings.add(faBuXuQiuModel
                                        .getObj1().get(dt_xiaLa_contetText.getId()).getBscorSubs().get(j).getListName());
                            }
                            // 适配器
                            ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(FaBuFuWuActivity.this, android.R.layout.simple_spinner_item, strings);
                            arr_adapter.setDropDownViewResource(R.layout.drop_down_item);
                            dt_spinner.setAdapter(arr_adapter);
                            // Selection needs no handling here because uploadFileData reads
                            // getSelectedItem directly.
                            dt_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            fbfw_ll_dongTai.addView(layou_spinner);
                        }
                        // 日期类型
                        if (faBuXuQiuModel.getObj1().get(i).getMobile_html().contains("6")) {
                            View layou_buttion = UIUtils.inflate(R.layout.dong_tai_buttion_layou);
                            TextView dt_tv_contetText = (TextView) layou_buttion.findViewById(R.id.dt_tv_contetText);
                            dt_tv_contetText.setText(faBuXuQiuModel.getObj1().get(i).getText_name());
                            final Button dt_btn_riQi = (Button) layou_buttion.findViewById(R.id.dt_btn_riQi);
                            if (!TextUtils.isEmpty(faBuXuQiuModel.getObj1().get(i).getHelpmsg())) {// 如果没有默认提示就不管了
                                dt_btn_riQi.setHint(faBuXuQiuModel.getObj1().get(i).getHelpmsg());
                            }
                            severBtnTime_list.add(dt_btn_riQi);// 时间类型数据集合
                            severBtn_name_list.add(faBuXuQiuModel.getObj1().get(i).getText_name());// 时间类型数据名字集合
                            severBtn_uploadFileName_list.add(faBuXuQiuModel.getObj1().get(i).getText_field_name());// 时间类型数据，需要上送服务器的字段
                            // The button's id is its index in riQi_btn_lsit; the click stores it
                            // in riQiCountClick so display knows which button to fill.
                            dt_btn_riQi.setId(riQi_btn_lsit.size());
                            riQi_btn_lsit.add(dt_btn_riQi);
                            dt_btn_riQi.setOnClickListener(new View.OnClickListener() {// 点击获取日期
                                @Override
                                public void onClick(View v) {
                                    riQiCountClick = dt_btn_riQi.getId();
                                    riQiDataClick();
                                }
                            });
                            fbfw_ll_dongTai.addView(layou_buttion);
                        }
                        // 区域选择
                        if (faBuXuQiuModel.getObj1().get(i).getMobile_html().contains("7")) {
                            View quyuzhixuan = UIUtils.inflate(R.layout.qu_yu_xuan_ze_layout);
                            TextView qyxz_tv_name = (TextView) quyuzhixuan.findViewById(R.id.qyxz_tv_name);
                            qyxz_tv_name.setText(faBuXuQiuModel.getObj1().get(i).getText_name());
                            final Button qyxz_btn_address = (Button) quyuzhixuan.findViewById(R.id.qyxz_btn_address);
                            if (!TextUtils.isEmpty(faBuXuQiuModel.getObj1().get(i).getHelpmsg())) {// 如果没有默认提示就不管了
                                qyxz_btn_address.setHint(faBuXuQiuModel.getObj1().get(i).getHelpmsg());
                            }
                            // The button's id is its index in diQuButtonList; the click stores it
                            // in diQuClickCount before the region data is loaded.
                            qyxz_btn_address.setId(diQuButtonList.size());
                            diQuButtonList.add(qyxz_btn_address);
                            diQuBtnNameList.add(faBuXuQiuModel.getObj1().get(i).getText_name());
                            diQuBtnUploadNameList.add(faBuXuQiuModel.getObj1().get(i).getText_field_name());
                            qyxz_btn_address.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    diQuClickCount = qyxz_btn_address.getId();
                                    dongTaiQuYuData();
                                }
                            });
                            fbfw_ll_dongTai.addView(quyuzhixuan);
                        }
                    }
                    // The dialog is dismissed only after every row has been added.
                    ProgressDialogUtil.DisMisMessage();

                } else {
                    isDongTai = false;// 没有动态数据，此开关为：false。
                    ProgressDialogUtil.DisMisMessage();
                    //"暂无此需求类型"，
                    if (!faBuXuQiuModel.getMsg().contains("暂无此需求类型")) {// 提示错误信息
                        Toast.makeText(UIUtils.getContext(), faBuXuQiuModel.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private boolean isDongTai;

    /**
     * 上传数据数据
     */
    private void uploadFileData() {
        // 动态数据验证
        if (isDongTai) {
            // For each row, every widget of the row's type is checked, not just the row's own
            // widget; the first empty one stops submission. A single-choice row checks its own
            // choice (the n-th single-choice row owns the n-th choice view), so the toast names it.
            int danXuanCount = 0;
            for (int i = 0; i < faBuXuQiuModel.getObj1().size(); i++) {
                // 单选类型
                if (faBuXuQiuModel.getObj1().get(i).getMobile_html().contains("1")) {
                    for (int l = danXuanCount++; l < danXuanCount && l < danXuanList_textview.size(); l++) {// 单选类型
                        if (TextUtils.isEmpty(danXuanList_textview.get(l).getText().toString())) {
                            fbxq_btn_tiJiao.setEnabled(true);// 设置可点击提交按钮。
                            Toast.makeText(UIUtils.getContext(), faBuXuQiuModel.getObj1().get(i).getText_name() + " 请选择其中一项", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                // 多选
                if (faBuXuQiuModel.getObj1().get(i).getMobile_html().contains("2")) {// 多选类型
                    // Passes once at least one option of this row has isSel 1.
                    boolean isDuoXuan = false;
                    for (int l = 0; l < faBuXuQiuModel.getObj1().get(i).getBscorSubs().size(); l++) {
                        if (faBuXuQiuModel.getObj1().get(i).getBscorSubs().get(l).getIsSel() == 1) {
                            isDuoXuan = true;
                        }
                    }
                    if (!isDuoXuan) {
                        fbxq_btn_tiJiao.setEnabled(true);// 设置可点击提交按钮。
                        Toast.makeText(UIUtils.getContext(), faBuXuQiuModel.getObj1().get(i).getText_name() + " 请选择其中一项,或者多项", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // 一行文本框
                if (faBuXuQiuModel.getObj1().get(i).getMobile_html().contains("3")) {
                    // This list also holds the multi-line inputs, so the toast uses the name
                    // stored at the empty index rather than the current row's name.
                    for (int l = 0; l < severEditText_list.size(); l++) {
                        if (TextUtils.isEmpty(severEditText_list.get(l).getText().toString().trim())) {
                            fbxq_btn_tiJiao.setEnabled(true);// 设置可点击提交按钮。
                            Toast.makeText(UIUtils.getContext(), severEdit_name_list.get(l).toString() + " 请输入内容", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                // 多行文本框
                if (faBuXuQiuModel.getObj1().get(i).getMobile_html().contains("4")) {
                    for (int l = 0; l < severEditText_list.size(); l++) {
                        if (TextUtils.isEmpty(severEditText_list.get(l).getText().toString().trim())) {
                            fbxq_btn_tiJiao.setEnabled(true);// 设置可点击提交按钮。
                            Toast.makeText(UIUtils.getContext(), severEdit_name_list.get(l).toString() + " 请输入内容", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                // 下拉类型、判断没需要，因为没有空的

                // 日期类型
                if (faBuXuQiuModel.getObj1().get(i).getMobile_html().contains("6")) {
                    // An empty button text means no date has been picked yet; helpmsg is only a
                    // hint, so it does not count as text.
                    for (int l = 0; l < severBtnTime_list.size(); l++) {
                        if (TextUtils.isEmpty(severBtnTime_list.get(l).getText().toString().trim())) {
                            fbxq_btn_tiJiao.setEnabled(true);// 设置可点击提交按钮。
                            Toast.makeText(UIUtils.getContext(), severBtn_name_list.get(l).toString() + " 请点击选择日期", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }// 区域选择
                if (faBuXuQiuModel.getObj1().get(i).getMobile_html().contains("7")) {
                    for (int l = 0; l < diQuButtonList.size(); l++) {
                        if (TextUtils.isEmpty(diQuButtonList.get(l).getText().toString().trim())) {
                            fbxq_btn_tiJiao.setEnabled(true);// 设置可点击提交按钮。
                            Toast.makeText(UIUtils.getContext(), diQuBtnNameList.get(l).toString() + " 请点击选择区域", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
            }
        }

        // 标题
        if (TextUtils.isEmpty(fbfw_et_biaoTi.getText().toString().trim())) {
            fbxq_btn_tiJiao.setEnabled(true);// 设置可点击提交按钮。
            Toast.makeText(UIUtils.getContext(), "请输入标题", Toast.LENGTH_LONG).show();
            return;
        }
        // An all-blank description is caught here before the length check below.
        if (TextUtils.isEmpty(fbfw_et_juTiYaoQiu.getText().toString().trim())) {
            fbxq_btn_tiJiao.setEnabled(true);// 设置可点击提交按钮。
            Toast.makeText(UIUtils.getContext(), "请输入您的具体描述", Toast.LENGTH_LONG).show();
            return;
        }
        // Counts the untrimmed text, so at least 11 characters are needed: 10 are rejected and 11
        // pass.
        if (fbfw_et_juTiYaoQiu.getText().length() <= 10) {
            fbxq_btn_tiJiao.setEnabled(true);// 设置可点击提交按钮。
            Toast.makeText(UIUtils.getContext(), "具体要求需要十字以上", Toast.LENGTH_LONG).show();
            return;
        }

        // Requires at least one successful photo pick.
        if (picture_string_list.size() == 0) {
            fbxq_btn_tiJiao.setEnabled(true);// 设置可点击提交按钮。
            Toast.makeText(UIUtils.getContext(), "请至少选择或者拍摄一张照片", Toast.LENGTH_LONG).show();
            return;
        }

        ProgressDialogUtil.ShowMessageDialog("正在上传...", FaBuFuWuActivity.this);// 弹出提示框可点击的
        RequestParams params = new RequestParams(Confing.uploadFuWuDataUrl);
        // Multipart mode sends the files and the text fields in one request body.
        params.setMultipart(true);// 传多个文件
        // The connect timeout is 120 × 1000 = 120000 ms, two minutes.
        params.setConnectTimeout(120 * 1000);// 设置超时时间；
        if (isDongTai) {
            // 添加参数
            // 动态数据
            int danXuanTextviewCount = 0;
            for (int i = 0; i < faBuXuQiuModel.getObj1().size(); i++) {
                if (faBuXuQiuModel.getObj1().get(i).getMobile_html().contains("1")) {// 单选类型

                    if (danXuanTextviewCount < danXuanList_textview.size()) {// 防止数组越界。
                        params.addBodyParameter(faBuXuQiuModel.getObj1().get(i).getText_field_name(),
                                danXuanList_textview.get(danXuanTextviewCount).getText().toString());// 单选类型
                        danXuanTextviewCount++;
                    }
                }
                if (faBuXuQiuModel.getObj1().get(i).getMobile_html().contains("2")) {// 多选类型
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int l = 0; l < faBuXuQiuModel.getObj1().get(i).getBscorSubs().size(); l++) {
                        // Joins the selected names with "-" and drops the trailing dash: selecting
                        // A and C gives "A-C-", which becomes "A-C". With nothing selected the
                        // parameter is left out.
                        if (faBuXuQiuModel.getObj1().get(i).getBscorSubs().get(l).getIsSel() == 1) {// 手动添加-，以便短点截取
                            stringBuilder.append(faBuXuQiuModel.getObj1().get(i).getBscorSubs().get(l).getListName() + "-");
                        }
                    }
                    if (!TextUtils.isEmpty(stringBuilder.toString())) {
                        params.addBodyParameter(faBuXuQiuModel.getObj1().get(i).getText_field_name(),
                                stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));// 多选类型
                    }
                }
            }
            // The name list has one entry per input, as do the input and field-name lists, so its
            // size is enough to bound all three.
            for (int l = 0; l < severEdit_name_list.size(); l++) {// 单行文本框数据
                params.addBodyParameter(severEdit_uploadFileName_list.get(l), severEditText_list.get(l).getText().toString().trim());
            }
            for (int l = 0; l < severBtnTime_list.size(); l++) {// 日期类型
                params.addBodyParameter(severBtn_uploadFileName_list.get(l), severBtnTime_list.get(l).getText().toString().trim());
            }
            for (int l = 0; l < severSpinner_list.size(); l++) {// 下拉类型
                // Sends the display text of the selected option, not its position.
                params.addBodyParameter(severSpinner_uploadFileName_list.get(l), severSpinner_list.get(l).getSelectedItem().toString());
            }
            for (int l = 0; l < diQuButtonList.size(); l++) {// 区域性质
                // Sends the button text as shown, "province city area" joined by spaces.
                params.addBodyParameter(diQuBtnUploadNameList.get(l), diQuButtonList.get(l).getText().toString());
            }
        }

        // Uses an empty user id when the preference is missing.
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));// 用户id
        params.addBodyParameter("istype", PrefUtils.getString(Confing.faBuFuWuTypePre, ""));
        // Each photo is added under the same field name "multipartFile", in grid order.
        for (int i = 0; i < picture_file_list.size(); i++) {
            params.addBodyParameter("multipartFile", picture_file_list.get(i));
        }
        params.addBodyParameter("system_code", typeID3);// 三级类型ID;
        params.addBodyParameter("system_codei", yiJiID);// 一级类型ID;
        params.addBodyParameter("system_codeii", typeID2);// 二级类型ID;
        params.addBodyParameter("system_code2", "");
        params.addBodyParameter("system_name2", "");
        // An empty price is sent as an empty string; otherwise the trimmed text is sent.
        if (TextUtils.isEmpty(fbfw_et_jiaGe.getText().toString())) {// 价格
            params.addBodyParameter("redtype", "");// 价格
        } else {
            params.addBodyParameter("redtype", fbfw_et_jiaGe.getText().toString().trim());// 价格
        }
        params.addBodyParameter("title", fbfw_et_biaoTi.getText().toString().trim());// 标题
        params.addBodyParameter("remark", fbfw_et_juTiYaoQiu.getText().toString().trim());// 具体要求
        x.http().post(params, new Callback.CommonCallback<String>() {// 传递String类型的数据
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The reply's success flag decides between the success dialog and a toast with the
                // server's message.
                FaBuUploadModel faBuUploadModel = gson.fromJson(result, FaBuUploadModel.class);
                if (faBuUploadModel.isSuccess()) {
                    fbxq_btn_tiJiao.setEnabled(true);// 设置可点击提交按钮。
                    ProgressDialogUtil.DisMisMessage();// 移除进度狂。
                    ShowSuccesslayout();
                } else {
                    ProgressDialogUtil.DisMisMessage();// 移除进度条。
                    fbxq_btn_tiJiao.setEnabled(true);// 设置可点击提交按钮。
                    Toast.makeText(UIUtils.getContext(), faBuUploadModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network or parse error the button is enabled again so the user can retry.
                fbxq_btn_tiJiao.setEnabled(true);// 设置可点击提交按钮。
                Toast.makeText(UIUtils.getContext(), "错误=" + ex.toString(), Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();// 移除进度条。
            }

            // Nothing runs on cancel or finish; the button is enabled again only in onSuccess and
            // onError.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    // 单选弹窗
    private void danXuan(final int count) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                danXuanList_textview.get(count).setText(danXuanListStr.get(count).get(options1));

            }

        }).setContentTextSize(22).build();

        pvOptions.setPicker(danXuanListStr.get(count));// 添加数据
        pvOptions.show();
    }

    // 点击选择日期
    private void riQiDataClick() {
        // The activity's managed-dialog mechanism calls onCreateDialog only on the first
        // showDialog for this id and reuses that dialog afterwards. The mYear, mMonth and mDay
        // values set below are not read by the dialog, and onDateSet replaces them.
        showDialog(DATE_DIALOG);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG:
                return new DatePickerDialog(this, mdateListener, Integer.valueOf(year()),
                        Integer.valueOf(month()) - 1, Integer.valueOf(day()));
        }
        return null;
    }

    /**
     * Stores the chosen date and lets display write it into the button that opened the picker.
     */
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            display();
        }
    };

    int mYear;
    int mMonth;
    int mDay;

    /**
     * Writes year-(month+1)-day without zero padding into the button whose id equals
     * riQiCountClick; for example, monthOfYear 2 and day 7 give "...-3-7".
     */
    public void display() {
        for (int i = 0; i < riQi_btn_lsit.size(); i++) {
            if (riQi_btn_lsit.get(i).getId() == riQiCountClick) {
                riQi_btn_lsit.get(i).setText(new StringBuffer().append(mYear).append("-")
                        .append((mMonth + 1)).append("-").append(mDay));
            }
        }
    }

    /**
     * Formats the current time as yyyy-MM-dd-HH:mm:ss; year(), month() and day() cut pieces out of
     * it, and each call formats the time again.
     */
    public String ceshiDay() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        String fileName = dateFormat.format(date);
        return fileName;
    }

    /**
     * Formats the current date with the month unpadded and the day padded to two digits.
     */
    public String ceshi() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd");
        String fileName = dateFormat.format(date);
        return fileName;
    }

    public String year() {
        // Takes the text before the first "-", which is the four-digit year.
        return ceshiDay().substring(0, ceshiDay().indexOf("-"));
    }

    public String month() {
        // Skipping five characters drops "yyyy-", and cutting at the next "-" leaves the two-digit
        // month.
        String monthStr = ceshiDay().substring(5);
        return monthStr.substring(0, monthStr.indexOf("-"));
    }

    public String day() {
        // Skipping eight characters drops "yyyy-MM-", and cutting at the next "-" leaves the
        // two-digit day.
        String dayStr = ceshiDay().substring(8);
        return dayStr.substring(0, dayStr.indexOf("-"));
    }

    // 点击选择区域
    private int diQuClickCount = 0;
    /**
     * Display names and server field names of the region rows, at the same indices as
     * diQuButtonList.
     */
    private List<String> diQuBtnNameList = new ArrayList<>();
    private List<String> diQuBtnUploadNameList = new ArrayList<>();

    private void dongTaiQuYuData() {
        // The region data is requested again on every tap; all lists are cleared before they are
        // refilled, so repeated taps do not duplicate entries.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);// 弹出提示框可点击的
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProvincesModel provincesModel = mGson.fromJson(result, ProvincesModel.class);
                if (provincesModel.isSuccess()) {
                    provincesListStr.clear();
                    provincesListCode.clear();
                    cictListStr.clear();
                    cictListCode.clear();
                    quYuListStrName.clear();
                    quYuListCode.clear();
                    for (int i = 0; i < provincesModel.getObj().size(); i++) {
                        provincesListStr.add(provincesModel.getObj().get(i).getProvince());
                        provincesListCode.add(provincesModel.getObj().get(i).getProvinceid());
                        List<String> cityListStr = new ArrayList<>();
                        List<String> cityListcode = new ArrayList<>();
                        List<List<String>> quyuListStr = new ArrayList<>();
                        List<List<String>> quyuListCode = new ArrayList<>();

                        for (int j = 0; j < provincesModel.getObj().get(i).getCities().size(); j++) {
                            cityListStr.add(provincesModel.getObj().get(i).getCities().get(j).getCity());
                            cityListcode.add(provincesModel.getObj().get(i).getCities().get(j).getCityid());
                            List<String> quyuStr = new ArrayList<>();
                            List<String> quyuCode = new ArrayList<>();
                            // A city with no areas gets a single empty entry so the third picker
                            // column always has an item; choosing it produces "province city "
                            // with a trailing space.
                            if (provincesModel.getObj().get(i).getCities().get(j).getAreas() == null || provincesModel.getObj().get(i).getCities().get(j).getAreas().size() == 0) {
                                quyuStr.add("");// 防止为空
                                quyuCode.add("");
                            } else {
                                for (int m = 0; m < provincesModel.getObj().get(i).getCities().get(j).getAreas().size(); m++) {// 遍历
                                    quyuStr.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(m).getArea());
                                    quyuCode.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(m).getAreaid());
                                }
                            }
                            // 每个城市一组区域，与城市下标对应
                            quyuListStr.add(quyuStr);
                            quyuListCode.add(quyuCode);
                        }

                        cictListStr.add(cityListStr);
                        cictListCode.add(cityListcode);

                        quYuListStrName.add(quyuListStr);
                        quYuListCode.add(quyuListCode);
                    }

                    ProgressDialogUtil.DisMisMessage();// 移除进度狂。
                    // The picker opens only after all three levels are filled, because it reads
                    // the lists directly.
                    dongTaiQuYuFuZHi();// 区域选择
                } else {
                    ProgressDialogUtil.DisMisMessage();// 移除进度狂。
                    Toast.makeText(UIUtils.getContext(), provincesModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();// 移除进度狂。
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Three linked levels: province i, its city j at cictListStr.get(i).get(j), and that city's
     * area k at quYuListStrName.get(i).get(j).get(k); the code lists have the same shape.
     */
    private List<String> provincesListStr = new ArrayList<>();
    private List<String> provincesListCode = new ArrayList<>();
    private List<List<String>> cictListStr = new ArrayList<>();
    private List<List<String>> cictListCode = new ArrayList<>();
    private List<List<List<String>>> quYuListStrName = new ArrayList<>();
    private List<List<List<String>>> quYuListCode = new ArrayList<>();

    private void dongTaiQuYuFuZHi() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The three indices read the same nested positions that were filled in
                // dongTaiQuYuData.
                String addressStr = provincesListStr.get(options1) + " " + cictListStr.get(options1).get(option2) + " " + quYuListStrName.get(options1).get(option2).get(options3);
                diQuButtonList.get(diQuClickCount).setText(addressStr);
            }
        }).setContentTextSize(22).build();
        pvOptions.setPicker(provincesListStr, cictListStr, quYuListStrName);
        pvOptions.show();
    }

    // take photo 相册弹出框
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            //销毁弹出框
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_Button_saveProject:
                    if (hasSdcard()) {
                        if (hasSdcard()) {
                            // Camera capture writes to a new time-stamped file under the "picture"
                            // root, and the flag makes takeSuccess delete that file after copying
                            // it.
                            isShanChu = true;
                            pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                            pictureFile = new File(pictureString);
                            imageUri = Uri.fromFile(pictureFile);
                            takePhoto.onPickFromCapture(imageUri);// 拍照
                        }
                    }
                    break;
                case R.id.popupwindow_Button_abandonProject:
                    // Gallery picks leave isShanChu false, so takeSuccess keeps the user's
                    // original file.
                    isShanChu = false;
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);
                    takePhoto.onPickFromGallery();// 相册
                    break;
                case R.id.popupwindow_cancelButton:
                    mFinishProjectPopupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    // 标签 与 移动端拿到的数据 一一对应
    private class DianZiTypeItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (faBuXuQiuModel != null) {
                fbfw_tv_biaoQian.setText(faBuXuQiuModel.getObj().get(position).getName());
                for (int i = 0; i < faBuXuQiuModel.getObj().size(); i++) {
                    if (i != position) {
                        faBuXuQiuModel.getObj().get(i).setIsSelected(0);
                    }
                }
                faBuXuQiuModel.getObj().get(position).setIsSelected(1);
                if (faBUXUQiuAdapter != null) {
                    faBUXUQiuAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // 选择照片item点击
    private class XuanZeZhaoPianItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clickCount_pic = position;
            mFinishProjectPopupWindow.showAtLocation((View) UIUtils.inflate(R.layout.activity_fa_bu_xu_qiu).findViewById(R.id.geRen),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    // 选择照片item长按点击
    private class XuanZeZhaoPianItemLongClick implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (picture_bitmap_list.get(position) != null) {
                // With six photos there is no add tile, so after the removal a null is appended;
                // for example, removing index 2 of six leaves five photos plus the add tile.
                if (picture_file_list.size() == 6) {// 如果已经有6个了，那么最后一个位置就不会添加+号
                    picture_string_list.remove(position);
                    picture_bitmap_list.remove(position);
                    picture_file_list.remove(position);
                    picture_bitmap_list.add(null);
                } else if (picture_bitmap_list.size() == 1) { // 这个位置是+号牌，不叫删除

                } else {
                    // With fewer than six photos the add tile is already at the end, so removal
                    // alone keeps it in place.
                    picture_string_list.remove(position);
                    picture_bitmap_list.remove(position);
                    picture_file_list.remove(position);
                }
                fbxqPictureAdapter.notifyDataSetChanged();
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    // 成功提示框
    public void ShowSuccesslayout() {// 发布
        fuWuXuQiuFaBuSuccessDialog = new XuQiuFaBuSuccessDialog(this);
        fuWuXuQiuFaBuSuccessDialog.setCancelable(false);
        fuWuXuQiuFaBuSuccessDialog.setMessage("发布服务成功!");
        fuWuXuQiuFaBuSuccessDialog.setGuanBi(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fuWuXuQiuFaBuSuccessDialog != null) {
                    fuWuXuQiuFaBuSuccessDialog.dismiss();
                }
                Intent intent = new Intent();
                setResult(989, intent);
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
