/*
 * Shows the signed-in user's own profile page and lets the user pick or capture a cropped picture.
 * onCreate builds the views, starts the first load, then configures TakePhoto. initData posts to a
 * single paged endpoint and fills in the profile header, the feed list and the visitor avatar
 * strip from one response. user_info_model, xuQiuAdapter and currenPage are shared between a fresh
 * load, which replaces them, and a load-more, which appends to the model's feed and advances the
 * page. Feed and visitor clicks open detail screens, and the request 666 with result 678 triggers
 * a reload. TakePhoto results are decoded and stored as a JPEG copy in the cache directory.
 */
package com.talvaro.yl.f5Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.talvaro.yl.GeRenZhongXinActivity;
import com.talvaro.yl.Model.F5Model.User_info_model;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.f1Fragment.FuWuZiJiXiangQingActivity;
import com.talvaro.yl.f1Fragment.GeRenHongBaoLingQuRenAdapter;
import com.talvaro.yl.f1Fragment.HongBaoJiLvFaFangXiangQingActivity;
import com.talvaro.yl.f1Fragment.HongBaoJiLvFaFangXiangQingZiJiActivity;
import com.talvaro.yl.faBuXuQiu.FinishProjectPopupWindows;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ImageDispose;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.UserSdSavrFile;
import com.talvaro.yl.utils.Xutils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pull-down on the scroll view calls initData(false), and pull-up calls initData(true) only once
 * an adapter exists. Clicks from the back and edit buttons are handled by onClick.
 */
public class User_infoActivity extends TakePhotoActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private LinearLayout user_tv_fangWenRen;
    private FrameLayout lsjl_back;//返回按钮
    private PullToRefreshScrollView yjjtfl_refresh;
    private TextView ubjyjl_tv_message;
    private RecyclerView grhb_recyclerView;//浏览人的头像
    private LinearLayout user_ll_xuQiuChengJiao;
    private SimpleDraweeView user_sdv_touxiang;
    private TextView user_tv_userName;//用户名字
    private TextView user_tv_shiMingType;//用户实名类型
    private LinearLayout user_ll_kong;//空数据显示
    private MyListView user_myList;
    /**
     * The model from the last successful fresh load. It stays null until then, and load-more
     * appends its pages into this model's obj1 list.
     */
    private User_info_model user_info_model;
    /**
     * Read only by the feed click handler when isXuQiuClick is false.
     */
    private User_info_model fuWuInfoModel;
    private TextView user_tv_faBuXuQiuNum;//发布需求个数
    private TextView user_tv_chengJiaoXuQiuNum;//成交需求个数
    private LinearLayout user_ll_dianPuLayout;
    private TextView user_tv_congShiYu;//从事于
    private TextView user_tv_xuQiuDongTai;
    private TextView user_tv_xuQiuDongTaiLine;
    private TextView user_tv_fuWuLieBiao;
    private TextView user_tv_fuWuLieBiaoLine;
    private LinearLayout user_ll_xuQiuDongTai;
    private InfoXuQiuAdapter xuQiuAdapter;
    private WoDeXuQiu_FuWuAdapter woDeXuQiu_fuWuAdapter;
    /**
     * Reused by the visitor-avatar click and by the edit button. Each use overwrites it before
     * starting the activity.
     */
    private Intent intent;
    private FinishProjectPopupWindows mFinishProjectPopupWindow;
    private TakePhoto takePhoto;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private Uri imageUri;
    private String pictureString;
    private File pictureFile;
    /**
     * Set to true for camera capture and false for gallery pick. takeSuccess deletes the returned
     * original only when this is true, so gallery pictures are kept.
     */
    boolean isShanChun = false;

    private File yingYieZhiZhaoFile;//应业执照的File文件
    private SimpleDraweeView user_sdv_touxiang_da;
    private ImageView yyzzrz_img_zhiZhao;
    private Gson mGson = new Gson();
    /**
     * The page number the next load-more will request. A fresh load sets it to 2, and each
     * successful load-more adds one.
     */
    private Integer currenPage = 0;
    private boolean isXuQiuClick = true;//是否点击需求动态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // The views must be bound before initData, because its callbacks write into them and into
        // the refresh view.
        initUI();
        initData(false);
        // TakePhoto is set up after the first request is posted. The popup that triggers picking
        // can only be used later, once this has run.
        initData_take();
    }


    private void initData_take() {
        takePhoto = getTakePhoto();
        // A crop frame with a 31:17 aspect ratio, using TakePhoto's own crop screen instead of an
        // external cropper.
        cropOptions = new CropOptions.Builder().setAspectX(31).setAspectY(17).setWithOwnCrop(true).create();
        // Compression is capped at 25600 for size and 500 for the longest pixel side. It is
        // enabled on the shared TakePhoto instance, so every later pick and capture is compressed.
        compressConfig = new CompressConfig.Builder().setMaxSize(25600).setMaxPixel(500).create();
        takePhoto.onEnableCompress(compressConfig, true);
    }

    private void initUI() {
        // The popup shares itemsOnClick, which decides between gallery, camera and cancel by the
        // clicked view's id.
        mFinishProjectPopupWindow = new FinishProjectPopupWindows(this, itemsOnClick);

        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);//返回按钮
        lsjl_back.setOnClickListener(this);
        user_tv_fangWenRen = (LinearLayout) findViewById(R.id.user_tv_fangWenRen);
        LinearLayout userll_bianJi = (LinearLayout) findViewById(R.id.user_ll_bianJi);
        userll_bianJi.setOnClickListener(this);


        yjjtfl_refresh = (PullToRefreshScrollView) findViewById(R.id.yjjtfl_refresh);
        // BOTH lets the same scroll view fire onPullDownToRefresh (fresh load) and
        // onPullUpToRefresh (append the next page).
        yjjtfl_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        yjjtfl_refresh.setOnRefreshListener(this);
        grhb_recyclerView = (RecyclerView) findViewById(R.id.grhb_recyclerView);
        // Visitor avatars scroll horizontally, in their server order.
        grhb_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        user_ll_xuQiuChengJiao = (LinearLayout) findViewById(R.id.user_ll_xuQiuChengJiao);
        user_sdv_touxiang = (SimpleDraweeView) findViewById(R.id.user_sdv_touxiang);
        user_tv_userName = (TextView) findViewById(R.id.user_tv_userName);
        user_tv_shiMingType = (TextView) findViewById(R.id.user_tv_shiMingType);
        user_ll_kong = (LinearLayout) findViewById(R.id.user_ll_kong);
        ubjyjl_tv_message = (TextView) findViewById(R.id.ubjyjl_tv_message);
        user_myList = (MyListView) findViewById(R.id.user_myList);
        //需求列表点击事件
        user_myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes straight into the model's obj1 list. Rows exist only after a
                // successful load has set both the adapter and user_info_model, so the model is
                // not null here.
                if (isXuQiuClick) {
                    // Type "2" rows are demands and any other type is a red packet. A demand whose
                    // gtype is "已成交" opens the closed-deal detail with needId, and any other
                    // demand opens the first detail screen with xuQiuID.
                    if (user_info_model.getObj1().get(i).getType().equals("2")) {//等于2是需求 否则是红包
                        //需求的时候跳转到需求详情
                        if (user_info_model.getObj1().get(i).getGtype().equals("已成交")) {
                            Intent intent = new Intent(UIUtils.getContext(), WoChengJiaoDeXiangQingActivity.class);
                            intent.putExtra("needId", user_info_model.getObj1().get(i).getId());
                            intent.putExtra("xuQiuTitle", user_info_model.getObj1().get(i).getSanji());
                            // Request code 666 is what onActivityResult matches, together with
                            // result 678, to reload the page.
                            startActivityForResult(intent, 666);

                        } else {
                            Intent intent = new Intent(UIUtils.getContext(), FaBuXuQiuFirstXiangQingActivity.class);
                            intent.putExtra("xuQiuID", user_info_model.getObj1().get(i).getId());
                            intent.putExtra("xuQiuSanJiName", user_info_model.getObj1().get(i).getSanji());
                            startActivityForResult(intent, 666);
                        }

                    } else {
                        //红包的时候跳转到红包列表详情
                        Intent intent = new Intent(getApplicationContext(), HongBaoJiLvFaFangXiangQingZiJiActivity.class);
                        intent.putExtra("redid", user_info_model.getObj1().get(i).getId());
                        // shiFuoShiGeRen true is passed to the red-packet detail. This path starts
                        // no result request, so returning from it never reloads.
                        intent.putExtra("shiFuoShiGeRen", true);
                        startActivity(intent);
                    }
                } else {
                    // In this branch the row comes from fuWuInfoModel. Type2 "1" opens the service
                    // detail with request 123 and an empty storeId, and anything else opens the
                    // general red-packet detail.
                    if (fuWuInfoModel.getObj1().get(i).getType2().equals("1")) {//跳转到服务详情里面
                        Intent intent = new Intent(User_infoActivity.this, FuWuZiJiXiangQingActivity.class);
                        intent.putExtra("fuWuID", fuWuInfoModel.getObj1().get(i).getId());
                        intent.putExtra("fuWuTitle", fuWuInfoModel.getObj1().get(i).getTitle());
                        intent.putExtra("storeId", "");
                        startActivityForResult(intent, 123);
                    } else {//红包
                        Intent intent = new Intent(getApplicationContext(), HongBaoJiLvFaFangXiangQingActivity.class);
                        intent.putExtra("redid", fuWuInfoModel.getObj1().get(i).getId());
                        startActivity(intent);
                    }
                }

            }
        });
        user_tv_faBuXuQiuNum = (TextView) findViewById(R.id.user_tv_faBuXuQiuNum);
        user_tv_chengJiaoXuQiuNum = (TextView) findViewById(R.id.user_tv_chengJiaoXuQiuNum);
        user_ll_dianPuLayout = (LinearLayout) findViewById(R.id.user_ll_dianPuLayout);
        user_tv_congShiYu = (TextView) findViewById(R.id.user_tv_congShiYu);
        user_ll_xuQiuDongTai = (LinearLayout) findViewById(R.id.user_ll_xuQiuDongTai);//需求动态
        user_tv_xuQiuDongTai = (TextView) findViewById(R.id.user_tv_xuQiuDongTai);
        user_tv_xuQiuDongTaiLine = (TextView) findViewById(R.id.user_tv_xuQiuDongTaiLine);
        user_tv_fuWuLieBiao = (TextView) findViewById(R.id.user_tv_fuWuLieBiao);
        user_tv_fuWuLieBiaoLine = (TextView) findViewById(R.id.user_tv_fuWuLieBiaoLine);
        //点击需求动态
        user_ll_xuQiuDongTai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab switch restyles the two tab labels and their underlines, then reloads
                // page 1 rather than reusing the loaded list.
                isXuQiuClick = true;
                user_tv_xuQiuDongTai.setTextColor(getApplicationContext().getResources().getColor(R.color.fbxq_tv_black));
                user_tv_xuQiuDongTaiLine.setBackgroundResource(R.drawable.an_nui_5_corner);
                user_tv_fuWuLieBiao.setTextColor(getApplicationContext().getResources().getColor(R.color.gray));
                user_tv_fuWuLieBiaoLine.setBackgroundResource(R.drawable.white_fill_coner_0);

                initData(false);

            }
        });

    }


    //判断是否有存储卡
    private boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        // Only the MEDIA_MOUNTED state counts, so storage that is mounted read-only or is absent
        // gives false.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    //7.时间+图片名字字符串
    private String getPhoneFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text. The result is "IMG_", an eight-digit date, "_", a
        // six-digit time and ".png", with one-second resolution, so two names made in the same
        // second are identical.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String filename = dateFormat.format(date) + ".png";
        return filename;
    }

    //9.  弹出窗口按钮的监听器
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 销毁弹出框
            mFinishProjectPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.popupwindow_Button_abandonProject://从相册中查找
                    isShanChun = false;
                    // The gallery path skips the storage check. It writes the cropped output to a
                    // new timestamped file under the "picture" root from UserSdSavrFile.
                    pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                    pictureFile = new File(pictureString);
                    imageUri = Uri.fromFile(pictureFile);
                    takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                    break;
                case R.id.popupwindow_Button_saveProject://直接拍照
                    if (hasSdcard()) {
                        // The capture branch marks the result for deletion and then captures into
                        // a fresh timestamped file. When storage is not mounted, nothing happens
                        // and no message is shown.
                        if (hasSdcard()) {
                            isShanChun = true;
                            pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
                            pictureFile = new File(pictureString);
                            imageUri = Uri.fromFile(pictureFile);
                            takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                        }
                    }
                    break;
                case R.id.popupwindow_cancelButton://取消
                    mFinishProjectPopupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    //1.拍照失败
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Toast.makeText(UIUtils.getContext(), "拍照失败", Toast.LENGTH_LONG).show();
    }

    //2.拍照取消
    @Override
    public void takeCancel() {
        super.takeCancel();
        Toast.makeText(UIUtils.getContext(), "拍照已经取消", Toast.LENGTH_LONG).show();
    }

    //3.拍照成功 保存图片
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The original path is the file TakePhoto produced for this pick, which is the imageUri
        // target chosen in itemsOnClick.
        String ss = result.getImage().getOriginalPath();
        try {
            // The file is decoded through ImageDispose with 800 and 500 as its bounds. A null
            // bitmap is reported as "no photo taken", and an OutOfMemoryError during decode or
            // save is caught and shown as a toast.
            Bitmap bitmap = ImageDispose.getBitmapFromFile(new File(ss), 800, 500);
            if (bitmap != null) {
                yingYieZhiZhaoFile = saveBitmapFile(bitmap);//保存拍照的图片作为营业执照的图片
                // The original is deleted only after saveBitmapFile has written the copy, so the
                // image is never lost between the two steps; a failed copy keeps the original.
                if (isShanChun && yingYieZhiZhaoFile != null) {//如果是直接拍照 那么将删除
                    File fileQuJian = new File(ss).getAbsoluteFile();
                    fileQuJian.delete();
                }

            } else {
                Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
            }

        } catch (OutOfMemoryError e) {
            Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
        }


    }

    //保存图片到存储卡
    private File saveBitmapFile(Bitmap bitmap) {

        // The copy is written as JPEG at quality 100 even though the name ends in .png. On an
        // IOException the trace is printed and null is returned.
        File file = new File(getCacheDir(), getPhoneFileName());//将要保存图片的路径
        // try-with-resources closes the stream on both paths, including when compress or flush
        // throws.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e1) {
            e1.printStackTrace();
            return null;
        }
        return file;//拍照图片保存的路劲
    }

    //初始化数据
    private void initData(final boolean isMore) {
        // The counts row is made visible before the request, whatever the outcome.
        user_ll_xuQiuChengJiao.setVisibility(View.VISIBLE);

        // A fresh load asks for page 1; a load-more request keeps the current page number, which
        // each successful response then advances by one.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", User_infoActivity.this);
        Map<String, String> myMap = new HashMap<>();
        // Missing preferences are sent as empty strings. Pages hold 15 items, and weidu and jingdu
        // carry the stored latitude and longitude preferences.
        myMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        myMap.put("page", isMore ? String.valueOf(currenPage) : "1");
        myMap.put("maxnum", "15");
        myMap.put("weidu", PrefUtils.getString(Confing.LatPre, ""));
        myMap.put("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        Xutils.getInstance().post(Confing.geRenDongTaiZiJiUrl, myMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                if (!isMore) {
                    // A fresh load parses into a local model and only replaces user_info_model on
                    // success. A failed response therefore cannot leave the field half set.
                    User_info_model model = mGson.fromJson(result, User_info_model.class);
                    if (model.isSuccess()) {
                        user_info_model = model;
                        user_tv_userName.setText(user_info_model.getObj().getUserName());
                        // Only kaidian "1" shows the store block with the csy text. Any other
                        // value hides it.
                        if (user_info_model.getObj().getKaidian().equals("1")) {//代表等于1 有店铺 那么显示
                            user_tv_congShiYu.setText("从事于: " + user_info_model.getObj().getCsy());
                            user_ll_dianPuLayout.setVisibility(View.VISIBLE);
                        } else {
                            user_ll_dianPuLayout.setVisibility(View.GONE);
                        }
                        if (user_info_model.getObj1().size() > 0) {//判断是否有数据
                            user_ll_kong.setVisibility(View.GONE);
                        } else {
                            user_ll_kong.setVisibility(View.VISIBLE);
                        }
                        //申请通过类型 1就是通过
                        if (user_info_model.getObj().getType().equals("1")) {//判断是否有通过实名验证  并且设置字
                            user_tv_shiMingType.setText("已认证");
                        } else {
                            user_tv_shiMingType.setText("未认证");
                        }
                        // When zxq or cjxq is null, the matching label keeps whatever text it
                        // already had.
                        if (user_info_model.getObj().getZxq() != null) {//发布需求
                            user_tv_faBuXuQiuNum.setText("发布需求: " + user_info_model.getObj().getZxq());
                        }
                        if (user_info_model.getObj().getCjxq() != null) { //成交需求
                            user_tv_chengJiaoXuQiuNum.setText("成交需求: " + user_info_model.getObj().getCjxq());
                        }
                        //设置用户头像
                        user_sdv_touxiang.setImageURI(Confing.youLianImageUrl + user_info_model.getObj().getUserIcon());
                        // A new adapter is built on each fresh load, so switching tabs or pulling
                        // down always starts from a fresh first page.
                        xuQiuAdapter = new InfoXuQiuAdapter(user_info_model, User_infoActivity.this);
                        // For example, after the fresh page 1 the first pull-up sends page 2 and
                        // moves this to 3. If page 3 then comes back empty, the toast shows and
                        // the value still moves to 4.
                        currenPage = 2;
                        ubjyjl_tv_message.setText("没有数据哦~");
                        user_myList.setAdapter(xuQiuAdapter);
                        List<String> strings = new ArrayList<String>();
                        // Each visitor's img is prefixed with the image base URL. The strip is
                        // hidden when obj2 is empty.
                        for (int i = 0; i < user_info_model.getObj2().size(); i++) {//把浏览的头像取出来
                            strings.add(Confing.youLianImageUrl + user_info_model.getObj2().get(i).getImg());
                        }
                        if (user_info_model.getObj2().size() > 0) {
                            user_tv_fangWenRen.setVisibility(View.VISIBLE);
                        } else {
                            user_tv_fangWenRen.setVisibility(View.GONE);

                        }
                        GeRenHongBaoLingQuRenAdapter geRenHongBaoLingQuRenAdapter = new GeRenHongBaoLingQuRenAdapter(strings);
                        grhb_recyclerView.setAdapter(geRenHongBaoLingQuRenAdapter);
                        //点击事件
                        geRenHongBaoLingQuRenAdapter.setFangKeClick(new GeRenHongBaoLingQuRenAdapter.FangKeClick() {
                            @Override
                            public void fangKeClick(final int position) {
                                // The position is looked up in the current user_info_model at
                                // click time. The strip's adapter is replaced on every fresh load
                                // together with the model, so the indexes stay aligned.
                                if (user_info_model.getObj2().get(position).getDian().equals("1")) {//有店铺
                                    intent = new Intent(UIUtils.getContext(), ShangJiFuWuActivity.class);
                                    intent.putExtra("teRenUserId", user_info_model.getObj2().get(position).getUserid());
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), "对方很懒,什么都没留下", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        ProgressDialogUtil.DisMisMessage();
                    } else {
                        // A server-side failure leaves the previous model, list and adapter in
                        // place and shows the server's message.
                        ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                        Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                    }
                } else {
                    // This branch assumes a prior fresh load. onPullUpToRefresh only passes true
                    // when xuQiuAdapter exists, and the adapter is set only together with
                    // user_info_model.
                    User_info_model user_info_model1 = mGson.fromJson(result, User_info_model.class);

                    if (user_info_model1.isSuccess()) {
                        // New rows are added to the existing model's obj1 list, which the open
                        // feed click handler also indexes.
                        for (int i = 0; i < user_info_model1.getObj1().size(); i++) {
                            user_info_model.getObj1().add(user_info_model1.getObj1().get(i));
                        }
                        if (user_info_model1.getObj1().size() == 0) {
                            Toast.makeText(UIUtils.getContext(), "这是最后数据了", Toast.LENGTH_LONG).show();
                        }
                        currenPage++;
                        xuQiuAdapter.notifyDataSetInvalidated();
                        ubjyjl_tv_message.setText("没有数据哦~");
                        ProgressDialogUtil.DisMisMessage();
                    } else {
                        ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                        Toast.makeText(UIUtils.getContext(), user_info_model1.getMsg(), Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                    }
                }
                //结束刷新状态
                yjjtfl_refresh.onRefreshComplete();
            }

            @Override
            public void onBackError(String string) {
                yjjtfl_refresh.onRefreshComplete();
                ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                // A transport error keeps the current model, adapter and page number, so a later
                // pull retries the same page.
                Toast.makeText(UIUtils.getContext(), "错误=" + string, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //需求详情返回结果为678时刷新数据
        if (requestCode == 666 & resultCode == 678) {
            initData(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lsjl_iv_back:
                finish();
                break;
            case R.id.user_ll_bianJi:
                // Editing needs the verification type from a loaded profile. Before the first
                // successful load, a tap retries the load instead of opening the editor.
                if (user_info_model != null) {
                    intent = new Intent(getApplicationContext(), GeRenZhongXinActivity.class);
                    intent.putExtra("isShiMing", user_info_model.getObj().getType());
                    startActivity(intent);
                } else {
                    initData(false);
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {//下拉刷新
        initData(false);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {//加载更多
        // Without an adapter there is nothing to append to, so a pull-up before the first success
        // falls back to a fresh page-1 load.
        initData(xuQiuAdapter != null);

    }


}
