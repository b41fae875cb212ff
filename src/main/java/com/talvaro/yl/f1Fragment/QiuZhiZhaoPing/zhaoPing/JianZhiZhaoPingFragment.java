/*
 * Collects a part-time recruitment posting through a form, then validates the fields and posts
 * them to the server as a flat string map. The job type comes back from a separate list activity
 * through onActivityResult. The work time comes from a wheel date-time picker. The region comes
 * from a three-level picker fed by an address list that is fetched on every tap. The six parallel
 * region lists are filled by diZhiData and read by the picker. The picker stores the chosen codes
 * in fields that uploadData later sends. A success dialog ends the host activity with result 222.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.zhaoPing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JianZhiZhaoPingFragment extends Fragment {
    private TextView jzzp_tv_jianZhiTime,jzzp_tv_jobQuYu,jzzp_et_jianZhiType;
    private EditText jzzp_et_jianZhiName,jzzp_et_zhaoPingRenShu,jzzp_et_xinZiShuiPing,jzzp_et_jieXinFangShi,jzzp_et_xiangXiDiZhi,jzzp_et_gongZuiMiaoShu,jzzp_et_lianXiRen,jzzp_et_lianXiRenDianHu;
    private Button jzzp_btn_faBu;
    private RadioButton jzzp_rb_duanQi;
    /**
     * These six lists run in parallel: index i in the province lists matches the outer index of
     * the city lists and of the area lists. Index [i][j] of the city lists matches the second
     * index of the area lists, so the picker's three positions index all of them together.
     */
    private List<String> provincesListStr = new ArrayList<>();  //省的list
    private List<String> provincesListCode = new ArrayList<>();  //省的code
    private List<List<String>> cictListStr = new ArrayList<>(); //市的list
    private List<List<String>> cictListCode = new ArrayList<>(); //市的code
    private List<List<List<String>>> quYuListStrName = new ArrayList<>(); //区域name
    private List<List<List<String>>> quYuListCode = new ArrayList<>(); //区域code

    /**
     * These stay empty until a region is picked, and only dongTaiQuYuFuZHi assigns them.
     * areaidCode receives the code from the second (city) column and cityidCode the code from the
     * third (area) column.
     */
    private String provincesCode  = "";
    private String areaidCode   = "";
    private String cityidCode = "";

    private String provincesStr  = "";
    private String areaidStr   = "";
    private String cityidStr = "";

    private Gson mGson = new Gson();
    /**
     * Sent as recruitType. It stays empty unless the type activity returns with result 222.
     */
    private String jianZhiId = "";
    /**
     * Kept in a field so the dialog's button can dismiss it and null it out.
     */
    private AlertDialog alertDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the form and binds every input, then wires four click targets: the time row
        // opens the date picker, the region row opens the region picker, the type text opens the
        // type activity, and the publish button runs validation and upload.
        View view = UIUtils.inflate(R.layout.fragment_jian_zhi_zhao_ping);
        LinearLayout mJzzpLlJianZhiTimeClick = (LinearLayout) view.findViewById(R.id.jzzp_ll_jianZhiTimeClick);
        mJzzpLlJianZhiTimeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                riQiBaseClick();
            }
        });
        jzzp_tv_jianZhiTime = (TextView) view.findViewById(R.id.jzzp_tv_jianZhiTime);
        jzzp_tv_jobQuYu = (TextView) view.findViewById(R.id.jzzp_tv_jobQuYu);
        LinearLayout jzzp_ll_jobQuYuClick = (LinearLayout) view.findViewById(R.id.jzzp_ll_jobQuYuClick);
        jzzp_ll_jobQuYuClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
                diZhiData();
            }
        });
        jzzp_et_jianZhiName = (EditText) view.findViewById(R.id.jzzp_et_jianZhiName);
        jzzp_et_zhaoPingRenShu = (EditText) view.findViewById(R.id.jzzp_et_zhaoPingRenShu);
        jzzp_rb_duanQi = (RadioButton) view.findViewById(R.id.jzzp_rb_duanQi);
        jzzp_et_xinZiShuiPing = (EditText) view.findViewById(R.id.jzzp_et_xinZiShuiPing);
        jzzp_et_jieXinFangShi = (EditText) view.findViewById(R.id.jzzp_et_jieXinFangShi);
        jzzp_et_xiangXiDiZhi = (EditText) view.findViewById(R.id.jzzp_et_xiangXiDiZhi);
        jzzp_et_gongZuiMiaoShu = (EditText) view.findViewById(R.id.jzzp_et_gongZuiMiaoShu);
        jzzp_et_lianXiRen = (EditText) view.findViewById(R.id.jzzp_et_LianXiRen);
        jzzp_et_lianXiRenDianHu = (EditText) view.findViewById(R.id.jzzp_et_LianXiRenDianHu);
        LinearLayout jzzp_jianZhiType_click = (LinearLayout) view.findViewById(R.id.jzzp_jianZhiTypeClick);
        jzzp_et_jianZhiType = (TextView) view.findViewById(R.id.jzzp_et_jianZhiType);
        jzzp_et_jianZhiType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 333 is the one onActivityResult checks. The URL extra tells the
                // type activity which category list to load.
                Intent intent = new Intent(getActivity(), JianZhiTypeActivity.class);
                intent.putExtra("str_url",Confing.jianZhiLeiBieUrl);
                startActivityForResult(intent,333);
            }
        });
        jzzp_btn_faBu = (Button) view.findViewById(R.id.jzzp_btn_faBu);
        jzzp_btn_faBu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadData();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request paired with result 222 updates the form. Any other return, such as
        // backing out, leaves the previous type text and jianZhiId unchanged.
        if(requestCode == 333 && resultCode == 222){
            String jianZhiName = data.getStringExtra("jianZhiName");
            jzzp_et_jianZhiType.setText(jianZhiName);
            jianZhiId = data.getStringExtra("jianZhiId");
        }
    }

    /**
     * 省市区域选择器
     */
    private void diZhiData() {
        // The wait dialog is dismissed on every callback branch, success, server failure and error
        // alike.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",getActivity());
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProvincesModel provincesModel = mGson.fromJson(result, ProvincesModel.class);
                if(provincesModel.isSuccess()){
                    //重新加载前清空旧数据
                    provincesListStr.clear();
                    provincesListCode.clear();
                    cictListStr.clear();
                    cictListCode.clear();
                    quYuListStrName.clear();
                    quYuListCode.clear();

                    // Each province builds its own city and area lists and appends them at the end
                    // of the iteration. This keeps the outer index of every nested list equal to
                    // the province index.
                    for (int i=0 ; i<provincesModel.getObj().size() ; i++) {
                        provincesListStr.add(provincesModel.getObj().get(i).getProvince());
                        provincesListCode.add(provincesModel.getObj().get(i).getProvinceid());
                        //得到市的数据
                        List<String> cityStr = new ArrayList<String>();  //市
                        List<String> cityCode = new ArrayList<String>();  //市
                        List<List<String>> quYuStr = new ArrayList<List<String>>(); //区域
                        List<List<String>> quYuCode = new ArrayList<List<String>>(); //区域
                        for (int j=0 ; j<provincesModel.getObj().get(i).getCities().size() ; j++) {
                            cityStr.add(provincesModel.getObj().get(i).getCities().get(j).getCity());
                            cityCode.add(provincesModel.getObj().get(i).getCities().get(j).getCityid());
                            //得到区的数据
                            List<String> quStr = new ArrayList<String>();  //区
                            List<String> quCode = new ArrayList<String>();  //区
                            // A null or empty area list takes the else branch.
                            if(provincesModel.getObj().get(i).getCities().get(j).getAreas() != null && provincesModel.getObj().get(i).getCities().get(j).getAreas().size() != 0){
                                for (int k = 0; k < provincesModel.getObj().get(i).getCities().get(j).getAreas().size(); k++) {
                                    quStr.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(k).getArea());
                                    quCode.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(k).getAreaid());
                                }
                                quYuStr.add(quStr);
                                quYuCode.add(quCode);
                            }else{
                                //没有区的市用空项占位
                                quStr.add("");
                                quCode.add("");
                                quYuStr.add(quStr);
                                quYuCode.add(quCode);
                            }
                        }
                        cictListStr.add(cityStr);
                        cictListCode.add(cityCode);
                        quYuListStrName.add(quYuStr);
                        quYuListCode.add(quYuCode);
                    }
                    ProgressDialogUtil.DisMisMessage();
                    // The picker is built only after all six lists are filled, because setPicker
                    // reads them at this point.
                    dongTaiQuYuFuZHi();
                }else{
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), provincesModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误="+error, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 动态区域赋值
     */
    private void dongTaiQuYuFuZHi() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = provincesListStr.get(options1)
                        + " " + cictListStr.get(options1).get(option2)
                        + " " + quYuListStrName.get(options1).get(option2).get(options3);

                provincesCode = provincesListCode.get(options1);
                areaidCode = cictListCode.get(options1).get(option2);
                cityidCode = quYuListCode.get(options1).get(option2).get(options3);

                // This label is what uploadData checks for the region. A non-empty label therefore
                // means a selection has assigned the three codes.
                jzzp_tv_jobQuYu.setText(tx);
            }
        })
                .setContentTextSize(22)
                .build();
        // The three lists must have matching shapes. Otherwise the wheels and the get calls above
        // would go out of range.
        pvOptions.setPicker(provincesListStr, cictListStr, quYuListStrName);//三级选择器
        pvOptions.show();

    }

    /**
     * 日期选择器
     */
    private void riQiBaseClick() {
        // 默认选中时间
        Calendar selectedDate = Calendar.getInstance();
        // The time fields are zeroed so the wheels open on today's date at 00:00 instead of the
        // current time.
        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.SECOND, 0);
        selectedDate.set(Calendar.MILLISECOND, 0);

// 起始时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar.set with year, month and day keeps the current time of day. The range limits
        // apply per field in the wheels.
        startDate.set(2018, Calendar.JANUARY, 1);
        endDate.set(2120, Calendar.DECEMBER, 31);

// 时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking hour 9 and minute 5 shows "09:05" after the date, and this exact string
                // is later sent as recruitDate.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String ts = formatter.format(date);
                jzzp_tv_jianZhiTime.setText(ts);
            }
        }).setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分，不显示秒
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
                .setTitleBgColor(getActivity().getResources().getColor(R.color.fenLeiBack))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setLabel("年","月","日","时","分","")//时间单位
                .build();
        pvTime.show();
    }

    private void uploadData() {
        // Disabling the button first blocks repeated taps while validating or uploading. Every
        // early return and both network callbacks enable it again.
        jzzp_btn_faBu.setEnabled(false);
        // Checks run in form order, and the first empty field stops with its toast. Because of
        // trim, text made only of spaces counts as empty.
        if (TextUtils.isEmpty(jzzp_et_jianZhiName.getText().toString().trim())) {
            jzzp_btn_faBu.setEnabled(true);
            Toast.makeText(getActivity(), "请填写兼职名称", Toast.LENGTH_LONG).show();
            return;
        }
        // This checks the type label, not jianZhiId.
        if (TextUtils.isEmpty(jzzp_et_jianZhiType.getText().toString().trim())) {
            jzzp_btn_faBu.setEnabled(true);
            Toast.makeText(getActivity(), "请选择兼职类别", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(jzzp_et_zhaoPingRenShu.getText().toString().trim())) {
            jzzp_btn_faBu.setEnabled(true);
            Toast.makeText(getActivity(), "请填写招聘人数", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(jzzp_tv_jianZhiTime.getText().toString().trim())) {
            jzzp_btn_faBu.setEnabled(true);
            Toast.makeText(getActivity(), "请添加兼职时间", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(jzzp_et_xinZiShuiPing.getText().toString().trim())) {
            jzzp_btn_faBu.setEnabled(true);
            Toast.makeText(getActivity(), "请填写薪资水平", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(jzzp_et_jieXinFangShi.getText().toString().trim())) {
            jzzp_btn_faBu.setEnabled(true);
            Toast.makeText(getActivity(), "请填写结薪方式", Toast.LENGTH_LONG).show();
            return;
        }
        // The region label is set only by the picker, so passing this check means the three codes
        // were assigned. They may still be "" for a city without areas.
        if (TextUtils.isEmpty(jzzp_tv_jobQuYu.getText().toString().trim())) {
            jzzp_btn_faBu.setEnabled(true);
            Toast.makeText(getActivity(), "请选择工作区域", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(jzzp_et_xiangXiDiZhi.getText().toString().trim())) {
            jzzp_btn_faBu.setEnabled(true);
            Toast.makeText(getActivity(), "请填写详细地址", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(jzzp_et_gongZuiMiaoShu.getText().toString().trim())) {
            jzzp_btn_faBu.setEnabled(true);
            Toast.makeText(getActivity(), "请填写工作描述", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(jzzp_et_lianXiRen.getText().toString().trim())) {
            jzzp_btn_faBu.setEnabled(true);
            Toast.makeText(getActivity(), "请填写联系人", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(jzzp_et_lianXiRenDianHu.getText().toString().trim())) {
            jzzp_btn_faBu.setEnabled(true);
            Toast.makeText(getActivity(), "请填写联系人电话", Toast.LENGTH_LONG).show();
            return;
        }
        // The wait dialog is dismissed in both network callbacks.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",getActivity());
        Map<String ,String> map = new HashMap<>();
        map.put("jobName",jzzp_et_jianZhiName.getText().toString().trim());  // 标题
        map.put("recruitType",jianZhiId); // 兼职类别
        map.put("recruitNum",jzzp_et_zhaoPingRenShu.getText().toString().trim()); // 招聘人数
        // If the short-term radio button is checked, the value is "0". In every other case it is
        // "1".
        if(jzzp_rb_duanQi.isChecked()){
            map.put("recruitTime","0"); // 招聘时间  0：短期兼职    1：长期招聘
        }else{
            map.put("recruitTime","1"); // 招聘时间  0：短期兼职    1：长期招聘
        }
        map.put("recruitDate",jzzp_tv_jianZhiTime.getText().toString().trim()); // 兼职时间
        map.put("salary",jzzp_et_xinZiShuiPing.getText().toString().trim()); // 薪资水平
        map.put("salaryType",jzzp_et_jieXinFangShi.getText().toString().trim()); // 结薪方式
        // The picker keeps the city code in areaidCode and the district code in cityidCode.
        map.put("provice",provincesCode); // 工作地点省
        map.put("city",areaidCode); // 工作地点市
        map.put("county",cityidCode); // 工作地点区
        map.put("addressDetail",jzzp_et_xiangXiDiZhi.getText().toString().trim()); // 工作地点详细地址
        map.put("describe",jzzp_et_gongZuiMiaoShu.getText().toString().trim()); // 描述
        map.put("rPhone",jzzp_et_lianXiRenDianHu.getText().toString().trim()); // 联系人手机号
        map.put("rUserName",jzzp_et_lianXiRen.getText().toString().trim()); // 联系人姓名
        map.put("type","1"); // 发布类型
        // The stored user id is read here, with "" when none is stored.
        map.put("userId", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.zhaoPingUrl, map, new Xutils.XCallBack() {



            @Override
            public void onBackSuccess(String result) {
                // The reply is parsed with its own Gson instance, and only the success flag and
                // the message are used.
                FaBuUploadModel faBuUploadModel = new Gson().fromJson(result, FaBuUploadModel.class);
                if(faBuUploadModel.isSuccess()){
                    jzzp_btn_faBu.setEnabled(true);
                    // Success leads to the dialog, and only its button ends the activity.
                    ShowSuccesslayout("发布成功");

                }else{
                    jzzp_btn_faBu.setEnabled(true);
                    // On failure the server message is shown and the form stays filled, so the
                    // user can retry.
                    Toast.makeText(UIUtils.getContext(), faBuUploadModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Runs after either branch, so the wait dialog closes even when the success dialog
                // opens.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                jzzp_btn_faBu.setEnabled(true);
                Toast.makeText(UIUtils.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Reuses a generic success layout with the subtitle hidden. It shows the given message in a
     * non-cancelable dialog whose only way out is its button.
     */
    private void ShowSuccesslayout(String message) {
        final View layout = View.inflate(getActivity(), R.layout.upload_kai_dian_success_layout, null);
        Button success_btn = (Button) layout.findViewById(R.id.success_btn);
        TextView mSuccessTvMessage = (TextView) layout.findViewById(R.id.success_tv_message);
        mSuccessTvMessage.setText(message);
        TextView mSuccessFuBiaoTi = (TextView) layout.findViewById(R.id.success_tv_fuBiaoTi);
        mSuccessFuBiaoTi.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        alertDialog = builder.create();
        // Without this, a tap outside or back would close the dialog without finishing the
        // activity or setting the result.
        alertDialog.setCancelable(false);//设置点击弹框外其他地方弹框不消失
        // The dialog was just created, so this check passes, and the dialog is shown at once.
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
        success_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check and the reset keep a second tap from dismissing an already
                // cleared dialog.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
                Intent intent = new Intent();
                // Result 222 with an empty intent tells the caller that a posting was published,
                // and then the host activity closes.
                getActivity().setResult(222, intent);
                getActivity().finish();
            }
        });
    }



}
