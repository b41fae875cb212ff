/*
 * A fragment that collects a full-time recruitment post, validates it and sends it to the server.
 * Tapping the position field opens JianZhiTypeActivity with request code 313, and a 222 result
 * fills in the job name and jianZhiId. Tapping the area field fetches the address data, fills six
 * parallel lists and opens a three-level picker, which writes the chosen province, city and area
 * codes into fields. The publish button runs uploadData, which checks the fields in a fixed order
 * and posts them together with those codes and the id. After a successful post, a dialog's button
 * sets result 222 on the host activity and finishes it.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.zhaoPing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.JianZhiTypeActivity;
import com.talvaro.yl.faBuXuQiu.FaBuUploadModel;
import com.talvaro.yl.faBuXuQiu.ProvincesModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuanZhiZhaoPingFragment extends Fragment {

	private TextView qzzp_et_zhiWei;
	private EditText qzzp_et_xinZiShuiPing;
	private EditText qzzp_et_fuLiDaiYu;
	private EditText qzzp_et_zhiWeiMiaoShu;
	private EditText qzzp_et_xueLiYaoQiu;
	private EditText qzzp_et_gongZuoNianXian;
	private EditText qzzp_et_lianXiRen;
	private EditText qzzp_et_lianXiRenDianHua;
	private EditText qzzp_et_youXian;
	private TextView qzzp_tv_jobQuYu;
	private EditText qzzp_et_xiangXiDiZhi;
	private Button qzzp_btn_faBu;

	/**
	 * These six lists are parallel trees indexed by picker positions; the Str lists feed the
	 * picker's display, while the Code lists hold the ids at the same indices, so
	 * provincesListStr.get(2) and provincesListCode.get(2) refer to the same province.
	 */
	private List<String> provincesListStr = new ArrayList<>();
	private List<String> provincesListCode = new ArrayList<>();
	private List<List<String>> cictListStr = new ArrayList<>();
	private List<List<String>> cictListCode = new ArrayList<>();
	private List<List<List<String>>> quYuListStrName = new ArrayList<>();
	private List<List<List<String>>> quYuListCode = new ArrayList<>();

	/**
	 * These codes are set only in the picker's select callback and stay empty strings until a
	 * selection is made; areaidCode receives the city-level id and cityidCode the area-level id.
	 */
	private String provincesCode = "";
	private String areaidCode = "";
	private String cityidCode = "";
	private String provincesStr = "";
	private String areaidStr = "";
	private String cityidStr = "";

	private Gson mGson = new Gson();
	/**
	 * Stays empty until the category activity returns a result; it is sent as recruitType.
	 */
	private String jianZhiId = "";//兼职类型ID

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = UIUtils.inflate(R.layout.fragment_quan_zhi_zhao_ping);

		qzzp_et_zhiWei = (TextView) view.findViewById(R.id.qzzp_et_zhiWei);
		qzzp_et_xinZiShuiPing = (EditText) view.findViewById(R.id.qzzp_et_xinZiShuiPing);
		qzzp_et_fuLiDaiYu = (EditText) view.findViewById(R.id.qzzp_et_fuLiDaiYu);
		qzzp_et_zhiWeiMiaoShu = (EditText) view.findViewById(R.id.qzzp_et_zhiWeiMiaoShu);
		qzzp_et_xueLiYaoQiu = (EditText) view.findViewById(R.id.qzzp_et_xueLiYaoQiu);
		qzzp_et_gongZuoNianXian = (EditText) view.findViewById(R.id.qzzp_et_gongZuoNianXian);
		qzzp_et_lianXiRen = (EditText) view.findViewById(R.id.qzzp_et_lianXiRen);
		qzzp_et_lianXiRenDianHua = (EditText) view.findViewById(R.id.qzzp_et_lianXiRenDianHua);
		qzzp_et_youXian = (EditText) view.findViewById(R.id.qzzp_et_youXian);
		qzzp_tv_jobQuYu = (TextView) view.findViewById(R.id.qzzp_tv_jobQuYu);
		// Opens the area picker; every tap fetches the address data again instead of reusing lists
		// already loaded.
		qzzp_tv_jobQuYu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//工作地点设置
				//隐藏软件盘
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				diZhiData();//url得到地址
			}
		});
		qzzp_et_xiangXiDiZhi = (EditText) view.findViewById(R.id.qzzp_et_xiangXiDiZhi);
		qzzp_btn_faBu = (Button) view.findViewById(R.id.qzzp_btn_faBu);
		qzzp_btn_faBu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//发布
				uploadData();
			}
		});
		// The position field is a TextView that takes no typing, so a job name only arrives
		// through onActivityResult.
		qzzp_et_zhiWei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击职位类型
				Intent intent = new Intent(getActivity(), JianZhiTypeActivity.class);
				intent.putExtra("str_url", Confing.quanZhiLeiBieUrl);
				// Request code 313 must match the check in onActivityResult; the activity is given
				// the full-time category URL.
				startActivityForResult(intent, 313);
			}
		});
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match; any other result, such as the user backing out, leaves the
		// earlier name and id as they were.
		if (requestCode == 313 && resultCode == 222) {
			String jianZhiName = data.getStringExtra("jianZhiName");
			qzzp_et_zhiWei.setText(jianZhiName);
			jianZhiId = data.getStringExtra("jianZhiId");
		}
	}

	/**
	 * 工作地址设置
	 */
	private void diZhiData() {
		// Every branch of both callbacks below dismisses this progress dialog.
		ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());
		Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
			@Override
			public void onBackSuccess(String result) {
				ProvincesModel provincesModel = mGson.fromJson(result, ProvincesModel.class);
				// 地址
				if (provincesModel.isSuccess()) {
					//重新加载前清空旧数据，避免重复
					provincesListStr.clear();
					provincesListCode.clear();
					cictListStr.clear();
					cictListCode.clear();
					quYuListStrName.clear();
					quYuListCode.clear();
					// Each province i adds one entry at index i to each outer list, so the
					// province, city and area levels stay aligned for the picker.
					for (int i = 0; i < provincesModel.getObj().size(); i++) {
						provincesListStr.add(provincesModel.getObj().get(i).getProvince());//显示
						provincesListCode.add(provincesModel.getObj().get(i).getProvinceid());//上传对应名称的id
						List<String> cityListStr1 = new ArrayList<>();//市名显示
						List<String> cityListCode1 = new ArrayList<>();//id
						List<List<String>> quYuListStrName1 = new ArrayList<>();
						List<List<String>> quYuListCode1 = new ArrayList<>();
						for (int j = 0; j < provincesModel.getObj().get(i).getCities().size(); j++) {
							cityListStr1.add(provincesModel.getObj().get(i).getCities().get(j).getCity());//市区名
							cityListCode1.add(provincesModel.getObj().get(i).getCities().get(j).getCityid());//cityid
							List<String> quYuListStr = new ArrayList<>();//得到的区的名字
							List<String> quYuListCode = new ArrayList<>();//得到的区的id
							// A city with null or empty areas gets a single "" name and id, so the
							// third column still has one item and options3 = 0 resolves; such a
							// selection shows "Province City " with a trailing space and sets
							// cityidCode to "".
							if (provincesModel.getObj().get(i).getCities().get(j).getAreas() != null && provincesModel.getObj().get(i).getCities().get(j).getAreas().size() != 0) {
								for (int k = 0; k < provincesModel.getObj().get(i).getCities().get(j).getAreas().size(); k++) {
									quYuListStr.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(k).getArea());
									quYuListCode.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(k).getAreaid());
								}
							} else {
								//没有区的话
								quYuListStr.add("");//区的名字
								quYuListCode.add("");//区的id
							}
							quYuListStrName1.add(quYuListStr);
							quYuListCode1.add(quYuListCode);
						}
						cictListStr.add(cityListStr1);//通过provinces进行封装
						cictListCode.add(cityListCode1);
						quYuListStrName.add(quYuListStrName1);//区域名封装
						quYuListCode.add(quYuListCode1);//地址id封装
					}
					// The loading dialog is closed before the picker opens over the page.
					ProgressDialogUtil.DisMisMessage();
					dongTaiQuYuFuZHi();
				} else {
					ProgressDialogUtil.DisMisMessage();
					// On a failed response the server's message is shown and no picker opens; the
					// lists have already been cleared at this point only if success was true.
					Toast.makeText(UIUtils.getContext(), provincesModel.getMsg(), Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onBackError(String error) {
				ProgressDialogUtil.DisMisMessage();
				Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 区域部分动态赋值
	 */
	private void dongTaiQuYuFuZHi() {
		// The three positions index the same trees that were filled in diZhiData; for example, (0,
		// 1, 0) shows provincesListStr[0] + " " + cictListStr[0][1] + " " +
		// quYuListStrName[0][1][0] and takes the codes from the matching Code lists.
		OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				//返回的分别是三个级别的选中位置
				String tx = provincesListStr.get(options1) + " " + cictListStr.get(options1).get(options2) + " " +
						quYuListStrName.get(options1).get(options2).get(options3);
				provincesCode = provincesListCode.get(options1);
				areaidCode = cictListCode.get(options1).get(options2);
				cityidCode = quYuListCode.get(options1).get(options2).get(options3);

				qzzp_tv_jobQuYu.setText(tx);
			}
		})
				.setContentTextSize(22)
				.build();
		// Only the display lists are handed to the picker; the codes are looked up by the same
		// positions inside the select callback.
		pvOptions.setPicker(provincesListStr, cictListStr, quYuListStrName);//添加数据源
		pvOptions.show();
	}

	/**
	 * 上传数据
	 */
	private void uploadData() {
		// Disabling the button blocks repeat taps; each validation failure turns it back on before
		// returning, and so do both network callbacks.
		qzzp_btn_faBu.setEnabled(false);
		// The checks run in a fixed order and stop at the first empty field with its own message;
		// trim() makes a field of only spaces count as empty.
		if (TextUtils.isEmpty(qzzp_et_zhiWei.getText().toString().trim())) {
			qzzp_btn_faBu.setEnabled(true);
			Toast.makeText(getActivity(), "请填写招聘职位", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(qzzp_et_xinZiShuiPing.getText().toString().trim())) {
			qzzp_btn_faBu.setEnabled(true);
			Toast.makeText(getActivity(), "请填写薪资水平", Toast.LENGTH_LONG).show();
			return;
		}
		// This checks the shown area text, not the three codes the picker stores.
		if (TextUtils.isEmpty(qzzp_tv_jobQuYu.getText().toString().trim())) {
			qzzp_btn_faBu.setEnabled(true);
			Toast.makeText(getActivity(), "请选择工作区域", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(qzzp_et_xiangXiDiZhi.getText().toString().trim())) {
			qzzp_btn_faBu.setEnabled(true);
			Toast.makeText(getActivity(), "请输入详细地址", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(qzzp_et_fuLiDaiYu.getText().toString().trim())) {
			qzzp_btn_faBu.setEnabled(true);
			Toast.makeText(getActivity(), "请填写福利待遇", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(qzzp_et_zhiWeiMiaoShu.getText().toString().trim())) {
			qzzp_btn_faBu.setEnabled(true);
			Toast.makeText(getActivity(), "请填写职位描述", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(qzzp_et_xueLiYaoQiu.getText().toString().trim())) {
			qzzp_btn_faBu.setEnabled(true);
			Toast.makeText(getActivity(), "请填写学历要求", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(qzzp_et_gongZuoNianXian.getText().toString().trim())) {
			qzzp_btn_faBu.setEnabled(true);
			Toast.makeText(getActivity(), "请填写工作年限", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(qzzp_et_lianXiRen.getText().toString().trim())) {
			qzzp_btn_faBu.setEnabled(true);
			Toast.makeText(getActivity(), "请填写联系人", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(qzzp_et_lianXiRenDianHua.getText().toString().trim())) {
			qzzp_btn_faBu.setEnabled(true);
			Toast.makeText(getActivity(), "请填写联系人电话", Toast.LENGTH_LONG).show();
			return;
		}

		if (TextUtils.isEmpty(qzzp_et_youXian.getText().toString().trim())) {
			qzzp_btn_faBu.setEnabled(true);
			Toast.makeText(getActivity(), "请填写联系人邮箱", Toast.LENGTH_LONG).show();
			return;
		}
		ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());
		Map<String, String> map = new HashMap<>();
		map.put("jobName", qzzp_et_zhiWei.getText().toString().trim());//招聘职位
		map.put("salary", qzzp_et_xinZiShuiPing.getText().toString().trim());//薪资水平200-300/月
		map.put("welfare", qzzp_et_fuLiDaiYu.getText().toString().trim());//福利待遇

		// These are the codes from the most recent picker selection.
		map.put("provice", provincesCode);//地址code 省
		map.put("city", areaidCode);//市
		map.put("county", cityidCode);//区

		map.put("addressDetail", qzzp_et_xiangXiDiZhi.getText().toString().trim());//详细地址
		// Empty if no category has come back from JianZhiTypeActivity.
		map.put("recruitType", jianZhiId);//兼职类型，id
		map.put("describe", qzzp_et_zhiWeiMiaoShu.getText().toString().trim());//职位描叙
		map.put("education", qzzp_et_xueLiYaoQiu.getText().toString().trim());//学历要求
		map.put("workingLife", qzzp_et_gongZuoNianXian.getText().toString().trim());//工作年限
		map.put("rUserName", qzzp_et_lianXiRen.getText().toString().trim());//联系人名字
		map.put("rPhone", qzzp_et_lianXiRenDianHua.getText().toString().trim());//联系人电话
		map.put("rMailbox", qzzp_et_youXian.getText().toString().trim());//联系人邮箱

		map.put("type", "0");
		// Falls back to an empty string when no user id is stored.
		map.put("userId", PrefUtils.getString(Confing.userIDPre, ""));//uid

		Xutils.getInstance().post(Confing.zhaoPingUrl, map, new Xutils.XCallBack() {
			@Override
			public void onBackSuccess(String result) {
				// Whether the post succeeds or fails, the button is turned back on and the
				// progress dialog is closed; only success opens the dialog below.
				FaBuUploadModel model = new Gson().fromJson(result, FaBuUploadModel.class);
				if (model.isSuccess()) {
					qzzp_btn_faBu.setEnabled(true);
					//发布成功
					ShowSuccesslayout("发布成功");
				} else {
					qzzp_btn_faBu.setEnabled(true);
					Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
				}
				ProgressDialogUtil.DisMisMessage();

			}

			@Override
			public void onBackError(String error) {
				qzzp_btn_faBu.setEnabled(true);
				Toast.makeText(UIUtils.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
				ProgressDialogUtil.DisMisMessage();
			}
		});
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// Nothing beyond the superclass call; all setup is done in onCreateView.
		super.onActivityCreated(savedInstanceState);

	}

	//发布成功弹窗
	private AlertDialog alertDialog;

	private void ShowSuccesslayout(String success_message) {
		View view = View.inflate(getActivity(), R.layout.upload_kai_dian_success_layout, null);
		Button success_btn = (Button) view.findViewById(R.id.success_btn);
		TextView success_tv_message = (TextView) view.findViewById(R.id.success_tv_message);//成功
		success_tv_message.setText(success_message);
		TextView success_tv_fuBiaoTi = (TextView) view.findViewById(R.id.success_tv_fuBiaoTi);
		// Hides the subtitle, so the dialog shows only the passed message.
		success_tv_fuBiaoTi.setVisibility(View.GONE);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		alertDialog = builder.create();
		// Not cancelable, so back presses and outside taps cannot close it; only the button below
		// does.
		alertDialog.setCancelable(false);
		if (alertDialog != null && !alertDialog.isShowing()) {
			alertDialog.show();
		}
		success_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog != null) {
					alertDialog.dismiss();
					alertDialog = null;
				}
				Intent intent = new Intent();
				// Sends result 222 to the host activity and then finishes it; this is the same
				// code this fragment expects back from the category activity.
				getActivity().setResult(222, intent);
				getActivity().finish();
			}
		});
	}
}
