/*
 * Lets a signed-in user fill up to seven image slots from the camera or gallery and post them in
 * one multipart request. On create, the screen fetches the saved record for the user id stored in
 * preferences and draws any stored images into the slots. Tapping a slot stores a numeric slot
 * code in paiZhaoType and opens a camera/gallery popup. TakePhoto then calls takeSuccess, which
 * uses that code to show the scaled bitmap and save a copy into that slot's File field. The upload
 * button checks which Files are present, unless the fetched record already held an mdzp value
 * longer than ten characters. It then sends every non-null File with the user id and finishes with
 * a result code on success.
 */
package com.talvaro.yl;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.QiYeMingPianMondel;
import com.talvaro.yl.Model.Login.YanZhengMaModel;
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
import com.jph.takephoto.model.TResult;
import com.tencent.mm.opensdk.openapi.IWXAPI;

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

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *
 * 营业执照认证
 */
public class YYZZRenZhengActivity3 extends TakePhotoActivity implements View.OnClickListener {


	private FrameLayout set_iv_back;

	private CheckBox yqhy_cb_xiZe;

	/**
	 * Obtained from getTakePhoto in initUI; itemsOnClick calls it to start a gallery pick or a
	 * capture, so it must exist before any slot is tapped.
	 */
	private TakePhoto takePhoto;

	//拍照/相册选择弹窗
	private FinishProjectPopupWindows mFinishProjectPopupWindow;

	// 拍照结果图存放的路径
	private  String pictureString;

	/**
	 * pictureFile and imageUri are rebuilt on every popup pick; only the capture branch hands
	 * imageUri to TakePhoto.
	 */
	private  File   pictureFile;

	private  Uri    imageUri;

	/**
	 * Each ImageView slot pairs with the File field after it. The view shows a server image or the
	 * last pick, while the File is set only by takeSuccess and is what uploadmingPianData checks
	 * and sends.
	 */
	private ImageView ljkd_img_yingYeZhiZhao;
	private File yingYieZhiZhaoFile;
	private ImageView ljkd_img_shenFenZhengZhengMian;
	private File       shenFengZheng_zm_file;
	private ImageView ljkd_img_shenFenZhengFanMian;
	private File      shenFengZheng_fm_file;

	private ImageView ljkd_img_shouChiShenFenZheng;
	private File         shouChiShenFenZhengFile;

	private ImageView ljkd_img_qiTaZiZhi;
	private File           qiTaZiZhi_file;

	private ImageView ljkd_img_shuiWuDengJi;
	private File      shuiWuDengJi_file;

	private ImageView ljkd_img_zuZhiJiGou;
	private File    zuZhiJiGou_file;


	private LinearLayout yyzz_feiSanZhengHeYi;
	/**
	 * Its checked state decides whether shuiWuDengJi_file and zuZhiJiGou_file are required at
	 * upload time.
	 */
	private RadioButton  yyzz_rb_sanZhengHeYi;


	//企业名片模型
	private QiYeMingPianMondel   mingPianModel;

	private Button grzx_btn_xiuGaiMiMa;

	/**
	 * Created in initUI; both network callbacks parse with it, so it must exist before getMessage
	 * runs.
	 */
	private Gson mGson;

	//dialog
	private Dialog refreshDialog;

	private LinearLayout grzx_ll_kaiDianRenZheng;


	private Button mps_btn_isBangDing;

	//公司商户号
	private TextView mps_tv_gongSiShangHao;

	//从事于
	private TextView  mps_tv_congShiYu;

	private TextView  grzx_tvImg_geRenDianPu;

	private TextView grzx_tv_shengFengRenZheng;

	private TextView grzx_tv_yingYeZhiZhao;

	private TextView grzx_tv_kaiDianRenZheng;

	private TextView grzx_tv_zhiFuBaoRenZheng;

	//微信接口
	private IWXAPI api;

	//省份
	private List<String> provincesListStr = new ArrayList<>();

	private List<String> provincesListCode = new ArrayList<>();

	//城市
	private List<List<String>> cictListStr = new ArrayList<>();

	private List<List<String>> cictListCode = new ArrayList<>();

	//区域
	private List<List<List<String>>> quYuListStrName = new ArrayList<>();

	private List<List<List<String>>> quYuListCode = new ArrayList<>();

	//Intent
	private Intent  intent;

	//省、市、地区
	private  String   provincesCode = "";
	private  String   areaidCode = "";
	private  String   cityidCode = "";
	private  String   provincesStr = "";
	private  String   areaidStr = "";
	private  String   cityidStr = "";
	//是否为拍照（否则为相册选择）
	boolean isShanChun = false;
	//跳转类型
	private String  tiaoZhuanTyoe = "0";
	//错误信息
	private String  cuoWuXinXiStr = "";

	//区域名称
	private String  coutry_str;
	//省份名称
	private String  province_str;
	//城市名称
	private String  city_str;


	boolean isKaiDai = false;

	//后台Id
	private String  houTaiId = "";

	private String  shiFouGengHuan = "";

	boolean isUploadTouXiang = true;


	private TextView grzx_tv_dianHua;
	private TextView  grzx_tv_juZhuDi;
	private TextView  grzx_tv_duiGongZhangHu;

	private TextView grzx_tv_niCheng;

	//从事于ID
	private String  congShiYuId = "";
	//上传的从事于ID
	private String  shangChuangCongShiYuId = "";

	//当前照片类型
	private  int    paiZhaoType = 0;
	//是否绑定
	private String  isBangDing = "";
	//商户号
	private String  shangHuHaoStr = "";
	//是否有人邀请
	private String  isYouRenYaoQing = "";
	//判断是否需要上传照片
	private boolean isPanDuanZhaoPing = true;

	/**
	 * Must run after setContentView, because every view is looked up here; it also creates mGson,
	 * takePhoto and the popup, which later steps depend on.
	 */
	private void initUI() {
		mGson = new Gson();
         //获取传递过来的houTaiId
		houTaiId = getIntent().getStringExtra("houTaiId");
		//设置返回
		set_iv_back = (FrameLayout)findViewById(R.id.set_iv_back);
		set_iv_back.setOnClickListener(this);
	    //获取TakePhoto
		takePhoto = getTakePhoto();
		//拍照提示框
		mFinishProjectPopupWindow = new FinishProjectPopupWindows(YYZZRenZhengActivity3.this, itemsOnClick);

		//信息上传
		Button mps_btn_upload = (Button)findViewById(R.id.mps_btn_upload);
		mps_btn_upload.setOnClickListener(this);

		//营业执照
		ljkd_img_yingYeZhiZhao = (ImageView)findViewById(R.id.ljkd_img_yingYeZhiZhao);
		ljkd_img_yingYeZhiZhao.setOnClickListener(this);
		//身份证正面
		ljkd_img_shenFenZhengZhengMian = (ImageView)findViewById(R.id.ljkd_img_ShenFenZhengZhengMian);
		ljkd_img_shenFenZhengZhengMian.setOnClickListener(this);
		//身份证反面
		ljkd_img_shenFenZhengFanMian = (ImageView)findViewById(R.id.ljkd_img_ShenFenZhengFanMian);
		ljkd_img_shenFenZhengFanMian.setOnClickListener(this);
		//手持身份证
		ljkd_img_shouChiShenFenZheng = (ImageView)findViewById(R.id.ljkd_img_shouChiShenFenZheng);
		ljkd_img_shouChiShenFenZheng.setOnClickListener(this);
		//其他资质
		ljkd_img_qiTaZiZhi = (ImageView)findViewById(R.id.ljkd_img_QiTaZiZhi);
		ljkd_img_qiTaZiZhi.setOnClickListener(this);
		//税务登记
		ljkd_img_shuiWuDengJi = (ImageView)findViewById(R.id.ljkd_img_shuiWuDengJi);
		ljkd_img_shuiWuDengJi.setOnClickListener(this);
		//组织机构
		ljkd_img_zuZhiJiGou = (ImageView)findViewById(R.id.ljkd_img_zuZhiJiGou);
		ljkd_img_zuZhiJiGou.setOnClickListener(this);

		//是否是三证合一
		yyzz_feiSanZhengHeYi = (LinearLayout)findViewById(R.id.yyzz_feiSanZhengHeYi);
		yyzz_rb_sanZhengHeYi = (RadioButton)findViewById(R.id.yyzz_rb_sanZhengHeYi);
		// Checking the radio hides yyzz_feiSanZhengHeYi and unchecking shows it. Only this
		// listener changes that visibility, so the container starts in whatever state the layout
		// gives it.
		yyzz_rb_sanZhengHeYi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					yyzz_feiSanZhengHeYi.setVisibility(View.GONE);
				} else {
					yyzz_feiSanZhengHeYi.setVisibility(View.VISIBLE);
				}
			}
		});
	}




	//获取企业名片信息并显示已上传的照片
	private void getMessage() {

		// The dialog is dismissed in both callbacks, including when the response reports failure,
		// so it does not stay open after a reply.
		ProgressDialogUtil.ShowMessageDialog("请稍后...", YYZZRenZhengActivity3.this);
		Map<String,String> map = new HashMap<String, String>();
		// The user id comes from preferences with an empty default, so a missing id is sent as an
		// empty string.
		map.put("id", PrefUtils.getString(Confing.userIDPre, ""));

		Xutils.getInstance().post(Confing.qyMingPianXinXiUrl,map,new Xutils.XCallBack() {
			@Override
			public void onBackSuccess(String result) {
				// The reply is parsed before the success check, and every image below is drawn
				// from mingPianModel.getObj().
				mingPianModel = mGson.fromJson(result,QiYeMingPianMondel.class);
				//判断是否请求成功
				if(mingPianModel.isSuccess()){
					// Each stored value is a path appended to Confing.imageRootUrl. An empty or
					// null value passes an empty URL, so each slot is still handed to donwnImage.
					// Drawing a server image does not set the matching File field, so
					// uploadmingPianData still sees that slot's File as null.
					if(!TextUtils.isEmpty(mingPianModel.getObj().getYyzz())){
                        Xutils.getInstance().donwnImage(ljkd_img_yingYeZhiZhao,Confing.imageRootUrl+mingPianModel.getObj().getYyzz());
					}else{
						Xutils.getInstance().donwnImage(ljkd_img_yingYeZhiZhao,"");
					}

					if(!TextUtils.isEmpty(mingPianModel.getObj().getShuiwuimg())){
						Xutils.getInstance().donwnImage(ljkd_img_shuiWuDengJi,Confing.imageRootUrl+mingPianModel.getObj().getShuiwuimg());
					}else{
						Xutils.getInstance().donwnImage(ljkd_img_shuiWuDengJi,"");
					}

					if(!TextUtils.isEmpty(mingPianModel.getObj().getZuzhiimg())){
						Xutils.getInstance().donwnImage(ljkd_img_zuZhiJiGou,Confing.imageRootUrl+mingPianModel.getObj().getZuzhiimg());
					}else{
						Xutils.getInstance().donwnImage(ljkd_img_zuZhiJiGou,"");
					}

					if(!TextUtils.isEmpty(mingPianModel.getObj().getSczp())){
						Xutils.getInstance().donwnImage(ljkd_img_shenFenZhengZhengMian,Confing.imageRootUrl+mingPianModel.getObj().getSczp());
					}else{
						Xutils.getInstance().donwnImage(ljkd_img_shenFenZhengZhengMian,"");
					}

					if(!TextUtils.isEmpty(mingPianModel.getObj().getFanimg())){
						Xutils.getInstance().donwnImage(ljkd_img_shenFenZhengFanMian,Confing.imageRootUrl+mingPianModel.getObj().getFanimg());
					}else{
						Xutils.getInstance().donwnImage(ljkd_img_shenFenZhengFanMian,"");
					}

					if(!TextUtils.isEmpty(mingPianModel.getObj().getMdzp())){
						Xutils.getInstance().donwnImage(ljkd_img_shouChiShenFenZheng,Confing.imageRootUrl+mingPianModel.getObj().getMdzp());
					}else{
						Xutils.getInstance().donwnImage(ljkd_img_shouChiShenFenZheng,"");
					}



					//已上传过照片时不再强制要求上传
					if(mingPianModel.getObj().getMdzp() != null && mingPianModel.getObj().getMdzp().length() > 10 ){
						isPanDuanZhaoPing = false;
					}


					if(!TextUtils.isEmpty(mingPianModel.getObj().getQimg())){
						Xutils.getInstance().donwnImage(ljkd_img_qiTaZiZhi,Confing.imageRootUrl+mingPianModel.getObj().getQimg());
					}else{
						Xutils.getInstance().donwnImage(ljkd_img_qiTaZiZhi,"");
					}
				}
				// Reached whether or not isSuccess was true, so a failed lookup just leaves the
				// slots as the layout drew them.
				ProgressDialogUtil.DisMisMessage();
			}

			@Override
			public void onBackError(String error) {
				ProgressDialogUtil.DisMisMessage();
			}
		});
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initUI, and initUI before getMessage, because
		// getMessage's callback writes into the image views and uses the mGson that initUI sets
		// up.
		setContentView(R.layout.activity_ming_pian_set23);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		initUI();

		//获取企业名片信息
		getMessage();
	}




	//点击item的事件
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {


		public void onClick(View v) {
			// The popup is closed first for every button, so the cancel branch's own dismiss
			// repeats it.
			mFinishProjectPopupWindow.dismiss();
			switch (v.getId()) {
				case R.id.popupwindow_Button_abandonProject:
					//从相册选择
					isShanChun = false;
					//创建一个file，用来存储拍照后的照片
					pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
					pictureFile = new File(pictureString);
					imageUri = Uri.fromFile(pictureFile);
					takePhoto.onPickFromGallery();
					break;
				case R.id.popupwindow_Button_saveProject:
					//判断是否有SD卡
					if (hasSdcard()) {
						if (hasSdcard()) {
							isShanChun = true;
							//创建一个file，用来存储拍照后的照片
							pictureString = UserSdSavrFile.getLogRootPath("picture") + "/" + getPhoneFileName();
							pictureFile = new File(pictureString);
							imageUri = Uri.fromFile(pictureFile);
							// The capture is written to imageUri, and the outcome comes back
							// through the take* callbacks overridden below.
							takePhoto.onPickFromCapture(imageUri);
						}
					}
					break;
				case R.id.popupwindow_cancelButton:
					mFinishProjectPopupWindow.dismiss();

					break;
				default:
					break;
			}
		}
	};



    //SD卡是否存在
	private boolean hasSdcard() {
		// Returns true only for MEDIA_MOUNTED; a read-only mount and every other state count as
		// absent.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}



	//使用系统当前日期加以调整作为照片的名称
	private String getPhoneFileName() {
		//用日期作为文件名
		Date date = new Date(System.currentTimeMillis());
		// The quoted literal keeps IMG as fixed text, giving IMG_ followed by the date, an
		// underscore and the time to the second, so two calls within the same second return the
		// same name.
		SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return format.format(date) + ".png";
	}

	@Override
	public void takeFail(TResult result, String msg) {
		super.takeFail(result, msg);
		// Neither failure callback changes paiZhaoType or any File field, so the slot keeps
		// whatever photo it had before.
		Toast.makeText(UIUtils.getContext(), "拍照失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public void takeCancel() {
		super.takeCancel();
		Toast.makeText(UIUtils.getContext(), "拍照已经取消", Toast.LENGTH_LONG).show();
	}


	//拍照成功后
	@Override
	public void takeSuccess(TResult result) {
		super.takeSuccess(result);
		//处理拍照丢回来的图片
		String originalPath = result.getImage().getOriginalPath();
		try {
			Bitmap bitmap = ImageDispose.getBitmapFromFile(new File(originalPath), 800, 500);
			// A null bitmap returns early and leaves the slot's ImageView and File unchanged.
			if(bitmap == null){
				Toast.makeText(getApplicationContext(), "您没有拍照", Toast.LENGTH_LONG).show();
				return;
			}
			// paiZhaoType was set by onClick before the popup opened. 111 routes to yingYeZhiZhao,
			// 222 to shenFenZhengZhengMian, 333 to shenFenZhengFanMian, 444 to
			// shouChiShenFenZheng, 555 to qiTaZiZhi, 666 to shuiWuDengJi and 777 to zuZhiJiGou.
			// Any other value, such as the initial 0, shows and saves nothing.
			if (paiZhaoType == 111) {
				ljkd_img_yingYeZhiZhao.setImageBitmap(bitmap);
				yingYieZhiZhaoFile = saveBitmapFile(bitmap);

			}else if(paiZhaoType == 222){
				ljkd_img_shenFenZhengZhengMian.setImageBitmap(bitmap);
				shenFengZheng_zm_file = saveBitmapFile(bitmap);

			}else if(paiZhaoType == 333){
				ljkd_img_shenFenZhengFanMian.setImageBitmap(bitmap);
                shenFengZheng_fm_file = saveBitmapFile(bitmap);

			}else if(paiZhaoType == 444) {
				ljkd_img_shouChiShenFenZheng.setImageBitmap(bitmap);
                shouChiShenFenZhengFile = saveBitmapFile(bitmap);

			}else if(paiZhaoType == 555) {
				ljkd_img_qiTaZiZhi.setImageBitmap(bitmap);
				qiTaZiZhi_file = saveBitmapFile(bitmap);
			}else if(paiZhaoType == 666) {
				ljkd_img_shuiWuDengJi.setImageBitmap(bitmap);
                shuiWuDengJi_file = saveBitmapFile(bitmap);
			}else if(paiZhaoType == 777) {
				ljkd_img_zuZhiJiGou.setImageBitmap(bitmap);
                zuZhiJiGou_file = saveBitmapFile(bitmap);
			}


		} catch (OutOfMemoryError e) {

			// The error is caught to show a toast instead of crashing. If the bitmap was already
			// shown but saving failed, the view shows the new photo while the File field keeps its
			// earlier value.
			Toast.makeText(getApplicationContext(), "内存不足", Toast.LENGTH_LONG).show();
		}


	}

	//将拍照后的图片保存到SD卡
	private File saveBitmapFile(Bitmap bitmap) {

		// Each save writes a new timestamped file, so repeated picks for one slot leave the
		// earlier files on disk while the field points to the newest.
		File file = new File(getCacheDir(), getPhoneFileName());
		try (BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file))) {
			// The bitmap is compressed as JPEG at quality 100 into the buffered stream, which is
			// then flushed and closed.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
		} catch (IOException e) {
			// On IOException the trace is printed and null is returned, so the caller's slot
			// counts as empty and the upload check asks for the photo again.
			e.printStackTrace();
			return null;
		}

		return file;
	}


	//点击返回拦截事件
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}

	@Override
	public void onClick(View v) {
		// Every image case sets paiZhaoType before showing the popup, because takeSuccess reads it
		// later to choose the slot. The popup is anchored to llkd_all from a freshly inflated
		// activity_li_ji_kai_dian layout, at bottom centre with no offset.
		switch (v.getId()){
			case R.id.ljkd_img_QiTaZiZhi:
				paiZhaoType = 555;
				View inflate = View.inflate(YYZZRenZhengActivity3.this
						, R.layout.activity_li_ji_kai_dian, null);
				View all = inflate.findViewById(R.id.llkd_all);
				mFinishProjectPopupWindow.showAtLocation(all, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.ljkd_img_ShenFenZhengFanMian:
				paiZhaoType = 333;
				View inflate3 = View.inflate(YYZZRenZhengActivity3.this
						, R.layout.activity_li_ji_kai_dian, null);
				View all3 = inflate3.findViewById(R.id.llkd_all);
				mFinishProjectPopupWindow.showAtLocation(all3, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.ljkd_img_ShenFenZhengZhengMian:
				paiZhaoType = 222;
				View inflate2 = View.inflate(YYZZRenZhengActivity3.this
						, R.layout.activity_li_ji_kai_dian, null);
				View all2 = inflate2.findViewById(R.id.llkd_all);
				mFinishProjectPopupWindow.showAtLocation(all2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.ljkd_img_shouChiShenFenZheng:
				paiZhaoType = 444;
					View inflate5 = View.inflate(YYZZRenZhengActivity3.this
							, R.layout.activity_li_ji_kai_dian, null);
					View all5 = inflate5.findViewById(R.id.llkd_all);
					mFinishProjectPopupWindow.showAtLocation(all5, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

				break;
			case R.id.ljkd_img_shuiWuDengJi:
                paiZhaoType = 666;
				View inflate1 = View.inflate(YYZZRenZhengActivity3.this
						, R.layout.activity_li_ji_kai_dian, null);
				View all1 = inflate1.findViewById(R.id.llkd_all);
				mFinishProjectPopupWindow.showAtLocation(all1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.ljkd_img_yingYeZhiZhao:
                paiZhaoType = 111;
				View inflate_yyzz = View.inflate(YYZZRenZhengActivity3.this
						, R.layout.activity_li_ji_kai_dian, null);
				View all_yyzz = inflate_yyzz.findViewById(R.id.llkd_all);
				mFinishProjectPopupWindow.showAtLocation(all_yyzz, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.ljkd_img_zuZhiJiGou:
				paiZhaoType = 777;
				View inflate6 = View.inflate(YYZZRenZhengActivity3.this
						, R.layout.activity_li_ji_kai_dian, null);
				View all6 = inflate6.findViewById(R.id.llkd_all);
				mFinishProjectPopupWindow.showAtLocation(all6, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
				//设置返回
           case R.id.set_iv_back:
		   	   finish();
	           break;
			//上传数据
           case R.id.mps_btn_upload:
		   	    uploadmingPianData();
               break;

		}
	}



	//上传名片数据
	private void uploadmingPianData() {

		// While isPanDuanZhaoPing is true, the checks run in a fixed order and stop at the first
		// missing File with its own toast. The order is yingYieZhiZhao, then shuiWuDengJi and
		// zuZhiJiGou unless the radio is checked, then both shenFengZheng sides, then
		// shouChiShenFenZheng. qiTaZiZhi_file is never required.
		if(isPanDuanZhaoPing){
			//判断营业执照照片
			if(yingYieZhiZhaoFile == null){
				Toast.makeText(getApplicationContext(), "请上传营业执照照片", Toast.LENGTH_LONG).show();
				return;
			}
			//判断是否是三证合一
			if(!yyzz_rb_sanZhengHeYi.isChecked()){
				//判断税务登记照片
				if(shuiWuDengJi_file == null){
					Toast.makeText(getApplicationContext(), "请上传税务登记照", Toast.LENGTH_LONG).show();;
					return;
				}
				//判断组织机构照片
				if(zuZhiJiGou_file == null){
					Toast.makeText(getApplicationContext(), "请上传组织机构照", Toast.LENGTH_LONG).show();
					return;
				}


			}

			//判断身份证正面照
			if(shenFengZheng_zm_file == null){
				Toast.makeText(getApplicationContext(), "请上传身份证正面照", Toast.LENGTH_LONG).show();
				return;
			}
			//判断身份证反面照
			if(shenFengZheng_fm_file == null){
				Toast.makeText(getApplicationContext(), "请上传身份证反面照", Toast.LENGTH_LONG).show();
				return;
			}
			//判断手持身份证照片
			if(shouChiShenFenZhengFile == null){
				Toast.makeText(getApplicationContext(), "请上传手持身份证企业logo照", Toast.LENGTH_LONG).show();
				return;
			}
		}


		RequestParams params = new RequestParams(Confing.mingPianSetPage_2_Url);
		// Multipart is needed because File values are added as body parameters. The connect
		// timeout of 5000*24 gives 120000 ms, which is two minutes.
		params.setMultipart(true);

		//设置超时时间
		params.setConnectTimeout(5000*24);

		//营业执照
		if (yingYieZhiZhaoFile != null) {
			// Each non-null File goes under its own key, and these keys match the fields
			// getMessage reads. With validation off, any subset of files can be sent, even none,
			// alongside userid.
			params.addBodyParameter("yyzz", yingYieZhiZhaoFile);
		}
		//税务登记照
		if (shuiWuDengJi_file != null) {
			params.addBodyParameter("shuiwuimg", shuiWuDengJi_file);
		}

		//组织机构照
		if (zuZhiJiGou_file != null) {
			params.addBodyParameter("zuzhiimg", zuZhiJiGou_file);
		}

		//身份证正面照
		if (shenFengZheng_zm_file != null) {
			params.addBodyParameter("sczp", shenFengZheng_zm_file);
		}
		//上传身份证反面照
		if (shenFengZheng_fm_file != null) {
			params.addBodyParameter("fanimg", shenFengZheng_fm_file);
		}

		//手持身份证照
		if (shouChiShenFenZhengFile != null) {
			params.addBodyParameter("mdzp", shouChiShenFenZhengFile);
		}

		//其他资质照
		if (qiTaZiZhi_file != null) {
			params.addBodyParameter("qimg", qiTaZiZhi_file);
		}
		//用户ID
		params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));

		// The dialog opened here is closed in both onSuccess branches and in onError.
		ProgressDialogUtil.ShowMessageDialog("请稍后...",YYZZRenZhengActivity3.this);
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				// When isSuccess is true, the activity returns result code 666 with an empty
				// intent and finishes. Otherwise the server's msg is shown and the screen stays
				// open for another try.
				YanZhengMaModel  model = mGson.fromJson(result,YanZhengMaModel.class);
				if(model.isSuccess()){
					ProgressDialogUtil.DisMisMessage();
					Toast.makeText(UIUtils.getContext(),"上传成功", Toast.LENGTH_LONG).show();
					//返回提示用户修改成功了
					Intent intent = new Intent();
					setResult(666,intent);
					finish();

				}else{
					ProgressDialogUtil.DisMisMessage();
					Toast.makeText(UIUtils.getContext(),model.getMsg(), Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ProgressDialogUtil.DisMisMessage();
				// The error toast shows the exception text. The selected files stay in their
				// fields, so tapping upload again resends them.
				Toast.makeText(UIUtils.getContext(),  "错误="+ex.toString(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
