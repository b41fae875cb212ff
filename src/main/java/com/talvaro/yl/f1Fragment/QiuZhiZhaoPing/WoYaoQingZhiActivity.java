/*
 * Lets the user submit a job-seeking request by choosing an intended position, choosing a
 * province, city and district, and typing an expected salary. The position comes back from
 * YiXiangZHiWeiActivity through onActivityResult. The place comes from a three-level picker built
 * from an address list that is fetched, flattened into parallel name and code lists, and indexed
 * by the picker's positions. Saving checks the three inputs in order, then posts them with the
 * stored user id. The save button stays disabled from the tap until validation fails or the upload
 * callback returns.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.talvaro.yl.R;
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

/*
我要求职
 */
public class WoYaoQingZhiActivity extends Activity implements View.OnClickListener {

    private FrameLayout lsjl_back;//返回
    private TextView wyqz_tv_yiXiangChengShi1,wyqz_tv_yiXiangZhiWei,wyqz_tv_baoCun;//意向意向城市，意向职位，保存
    private EditText wyqz_et_qiWangChouXin;//期望薪酬
    private AlertDialog alertDialog;//弹出的提示
    private Gson mGson=new Gson();
    /**
     * These six lists stay aligned by index: entry i of the province lists, entry i of the city
     * lists (the cities of province i) and entry i,j of the district lists (districts of city j in
     * province i) describe the same place, because yiXiangChengShi fills them in one loop.
     */
    private List<String> provincesListStr = new ArrayList<>();//省
    private List<String> provincesListCode = new ArrayList<>();//省ID
    private List<List<String>> cictListStr = new ArrayList<>();//城市
    private List<List<String>> cictListCode = new ArrayList<>();//城市ID
    private List<List<List<String>>> quYuListStrName=new ArrayList<>();//区域
    private List<List<List<String>>> quYuListCode=new ArrayList<>();//区域ID
    /**
     * Set only by the picker callback on its isDiZhiFrist branch and sent by uploadData as
     * provice0, city0 and county0; they stay empty until a place is picked.
     */
    private String provincesCode = "";//网络获取到信息的省ID
    private String areaidCode  = "";//网络获取到信息的县区ID
    private String cityidCode  = "";//网络获取到信息的市ID
    private String provincesStr = "";//网络获取到信息的省
    private String areaidStr  = "";//网络获取到信息的县区
    private String cityidStr  = "";//网络获取到信息的市
    /**
     * Chooses where a picker result goes: true writes the single city field and the three codes,
     * false writes into the yxcs_tv_list entry whose view id equals yiXiangChengShiCount.
     */
    private boolean isDiZhiFrist=true;//判断是  意向职位，意向城市  否是首次弹出地址
    private Intent intent;
    private Dialog qianTaDialog;
    /**
     * Entries are matched by view id against clickYXZWCount when request 333 returns; each entry's
     * text holds the position name and its hint holds the position id.
     */
    private List<TextView> yxzw_tv_list=new ArrayList<>();//意向职位，list
    private Integer clickYXZWCount=0;//被点击选中的那个意向职位
    /**
     * Filled from the request-123 result and sent as jobId0; the name shown in
     * wyqz_tv_yiXiangZhiWei is validated, but this id is not.
     */
    private String yiXiangZhiWeiId = "";
    private List<TextView> yxcs_tv_list=new ArrayList<>();//意向城市，list
    private Integer yiXiangChengShiCount=0;//被点击选中的那个意向城市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进入界面时始终隐藏键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_wo_yao_qing_zhi);
        // The keyboard is hidden on entry so the salary field does not grab input before the user
        // picks a position and city.
        initUI();
    }

    /**
     * The activity handles clicks on the position layout, the city text and the save text through
     * onClick; the position text and the salary field get no listener, since the position text is
     * filled only from the child result.
     */
    private void initUI() {
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);//返回
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wyqz_tv_yiXiangChengShi1 = (TextView) findViewById(R.id.wyqz_tv_yiXiangChengShi1);//意向城市1
        wyqz_tv_yiXiangChengShi1.setOnClickListener(this);

        LinearLayout wyqz_ll_yiXiangZhiWei = (LinearLayout) findViewById(R.id.wyqz_ll_yiXiangZhiWei);//意向职位布局
        wyqz_ll_yiXiangZhiWei.setOnClickListener(this);

        wyqz_tv_yiXiangZhiWei = (TextView) findViewById(R.id.wyqz_tv_yiXiangZhiWei);//意向职位
        wyqz_et_qiWangChouXin = (EditText) findViewById(R.id.wyqz_et_qiWangChouXin);//期望酬薪

        wyqz_tv_baoCun = (TextView) findViewById(R.id.wyqz_tv_baoCun);//保存
        wyqz_tv_baoCun.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wyqz_ll_yiXiangZhiWei://意向职位
                // YiXiangZHiWeiActivity must answer with result code 222 and the extras
                // yiXiangZhiWei and yiXiangZhiWeiId, or onActivityResult ignores the answer.
                startActivityForResult(new Intent(getApplicationContext(),YiXiangZHiWeiActivity.class),123);
                break;
            case R.id.wyqz_tv_yiXiangChengShi1://意向城市
                // Routes the coming picker result to the main city field and the province, city
                // and district codes.
                isDiZhiFrist=true;
                yiXiangChengShi();
                break;
            case R.id.wyqz_tv_baoCun://保存
                // Disabled first so repeated taps cannot start a second upload; each failed check
                // below re-enables it, and uploadData re-enables it in both network callbacks.
                wyqz_tv_baoCun.setEnabled(false);
                // Checks run in order position, city, salary, and only the first empty one is
                // reported; because of trim(), whitespace-only input counts as empty.
                if (TextUtils.isEmpty(wyqz_tv_yiXiangZhiWei.getText().toString().trim())) {
                    wyqz_tv_baoCun.setEnabled(true);
                    Toast.makeText(getApplicationContext(),"请选择意向职位",Toast.LENGTH_LONG).show();
                }else if (TextUtils.isEmpty(wyqz_tv_yiXiangChengShi1.getText().toString().trim())) {
                    wyqz_tv_baoCun.setEnabled(true);
                    Toast.makeText(getApplicationContext(),"请选择意向城市",Toast.LENGTH_LONG).show();
                }else if (TextUtils.isEmpty(wyqz_et_qiWangChouXin.getText().toString().trim())){
                    wyqz_tv_baoCun.setEnabled(true);
                    Toast.makeText(getApplicationContext(),"请填写期望酬薪",Toast.LENGTH_LONG).show();
                }else {//保存
                    uploadData();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need result code 222 and read extras from data without a null check, so
        // any child answering 222 must attach an Intent.
        if (requestCode==333&&resultCode==222){
            for (int i=0; i<yxzw_tv_list.size();i++){
                if (yxzw_tv_list.get(i).getId()==clickYXZWCount){
                    yxzw_tv_list.get(i).setText(data.getStringExtra("yiXiangZhiWei"));//把数据带回来
                    yxzw_tv_list.get(i).setHint(data.getStringExtra("yiXiangZhiWeiId"));//把数据带回来
                }
            }
        }
        // Keeps the visible name in the text view and the id in a field, since only the id is
        // needed for jobId0.
        if (requestCode==123&&resultCode==222){
            wyqz_tv_yiXiangZhiWei.setText(data.getStringExtra("yiXiangZhiWei"));//把数据带回来
            yiXiangZhiWeiId = data.getStringExtra("yiXiangZhiWeiId");//把数据带回来
        }
    }

    //意向城市
    private void yiXiangChengShi() {
        // The progress dialog is dismissed on every path: success, a server-reported failure and a
        // network error.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",WoYaoQingZhiActivity.this);
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                ProvincesModel provincesModel = mGson.fromJson(result, ProvincesModel.class);
                // When the server reports failure, its message is shown and the lists from any
                // earlier load stay in place.
                if(provincesModel.isSuccess()){
                    //重新加载前清空旧数据，避免重复
                    provincesListStr.clear();
                    provincesListCode.clear();
                    cictListStr.clear();
                    cictListCode.clear();
                    quYuListStrName.clear();
                    quYuListCode.clear();
                    // Walks province, then city, then district. For example, a province with two
                    // cities, the first having districts a, b and c and the second none, adds its
                    // two cities to cictListStr and [[a, b, c], [""]] to quYuListStrName.
                    for (int i=0; i<provincesModel.getObj().size();i++){//遍历所有省数据
                        provincesListStr.add(provincesModel.getObj().get(i).getProvince());//吧相应的省放在集合里
                        provincesListCode.add(provincesModel.getObj().get(i).getProvinceid());
                        List<String> cityListStr = new ArrayList<>();
                        List<String> cityListCode = new ArrayList<>();
                        List<List<String>> quYuListStr = new ArrayList<>();
                        List<List<String>> quYuCodeList = new ArrayList<>();
                        for (int j=0; j<provincesModel.getObj().get(i).getCities().size();j++){//遍历相应省的所有市
                            cityListStr.add(provincesModel.getObj().get(i).getCities().get(j).getCity());
                            cityListCode.add(provincesModel.getObj().get(i).getCities().get(j).getCityid());
                            List<String> areasStr = new ArrayList<>();
                            List<String> areasCode = new ArrayList<>();
                            if(provincesModel.getObj().get(i).getCities().get(j).getAreas()!=null&&provincesModel.getObj().get(i).getCities().get(j).getAreas().size()!=0){
                                for (int k=0; k<provincesModel.getObj().get(i).getCities().get(j).getAreas().size();k++){
                                    areasStr.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(k).getArea());//遍历所有省下的所有市下的县
                                    areasCode.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(k).getAreaid());
                                }
                            }else{//如果县为空
                                // A single empty placeholder gives the picker's third column one
                                // entry, so the callback's get(options3) with index 0 still works;
                                // the chosen text then ends in a space and the code string ends in
                                // a comma, e.g. "P C " and "p1,c1,".
                                areasStr.add("");
                                areasCode.add("");
                            }
                            quYuListStr.add(areasStr);
                            quYuCodeList.add(areasCode);
                        }
                        cictListStr.add(cityListStr);
                        cictListCode.add(cityListCode);
                        quYuListStrName.add(quYuListStr);
                        quYuListCode.add(quYuCodeList);
                    }

                    // Dismissed before dongTaiQuYuFuZHi so the picker does not open under the
                    // progress dialog.
                    ProgressDialogUtil.DisMisMessage();
                    dongTaiQuYuFuZHi();
                }else{
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(),provincesModel.getMsg(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
            }
        });
    }

    //动态区域赋值
    private void dongTaiQuYuFuZHi() {
        OptionsPickerView build = new OptionsPickerView.Builder(WoYaoQingZhiActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1,int options2,int options3,View v) {
                // The option indexes walk the aligned lists: options 0, 1, 2 take province 0, its
                // city 1 and that city's district 2. The names are joined by spaces for display
                // and the codes by commas for the hint.
                final String tx = provincesListStr.get(options1) +" "+ cictListStr.get(options1).get(options2) +" "+ quYuListStrName.get(options1).get(options2).get(options3);
                final String tx2 = provincesListCode.get(options1) +","+ cictListCode.get(options1).get(options2) +","+ quYuListCode.get(options1).get(options2).get(options3);
                if (isDiZhiFrist){//是否是第一次，意向城市的弹出区域，
                        // Only this branch stores the codes that uploadData sends; the other
                        // branch puts the combined code string into a TextView hint.
                        provincesCode=provincesListCode.get(options1);
                        cityidCode =cictListCode.get(options1).get(options2);
                        areaidCode =quYuListCode.get(options1).get(options2).get(options3);
                        wyqz_tv_yiXiangChengShi1.setText(tx);
                }else{//意向城市
                    // Matches by view id, not list position, so yiXiangChengShiCount must hold the
                    // id of the TextView to update.
                    for (int i=0; i<yxcs_tv_list.size();i++){
                        if (yxcs_tv_list.get(i).getId()==yiXiangChengShiCount){
                            yxcs_tv_list.get(i).setText(tx);
                            yxcs_tv_list.get(i).setHint(tx2);
                        }
                    }
                }
            }
        })
                .setContentTextSize(22)//设置滚轮文字大小
                .build();

        // The three lists must have matching shapes, or the picker's columns and the callback's
        // lookups fall out of step.
        build.setPicker(provincesListStr, cictListStr, quYuListStrName);//三级选择器

        build.show();
    }

    //上传数据
    private void uploadData() {
        // Keys ending in 0 describe the first and only intended position and place sent; salary
        // and userId have no suffix.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String,String> map = new HashMap();
        map.put("jobId0",yiXiangZhiWeiId);//意向职位Id
        map.put("jobName0",wyqz_tv_yiXiangZhiWei.getText().toString().trim());//意向职位
        map.put("provice0",provincesCode);//省
        map.put("city0", cityidCode);//市
        map.put("county0", areaidCode);//县
        map.put("salary",wyqz_et_qiWangChouXin.getText().toString().trim());//期望酬薪
        // Falls back to an empty user id when none is stored in preferences.
        map.put("userId",PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.woYaoQiuZhiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                final Gson gson = new Gson();
                final FaBuUploadModel faBuUploadModel = gson.fromJson(result, FaBuUploadModel.class);
                // On success this screen opens WoDeQiuZhiUploadActivity and finishes itself, so
                // the user cannot go back to the filled form.
                if ((faBuUploadModel.isSuccess())){
                    wyqz_tv_baoCun.setEnabled(true);

                    Toast.makeText(UIUtils.getContext(),"发布成功",Toast.LENGTH_LONG).show();

                    Intent intent=new Intent(getApplicationContext(),WoDeQiuZhiUploadActivity.class);
                    startActivityForResult(intent,111);
                    finish();
                }else {
                    wyqz_tv_baoCun.setEnabled(true);
                    Toast.makeText(UIUtils.getContext(),faBuUploadModel.getMsg(),Toast.LENGTH_LONG).show();
                    // Matches part of the server message; when it reports that no resume exists,
                    // the resume creation screen opens on top, and this form stays open with the
                    // save button enabled.
                    if (faBuUploadModel.getMsg().contains("还没有创建简历")){//还没有创建简历去创建简历界面
                        Intent intent=new Intent(getApplicationContext(),ChuangJianJianLiActivity.class);
                        startActivity(intent);
                    }
                }
                // Runs after both branches, so the progress dialog closes whether the server
                // accepted the request or not.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                // A network failure only re-enables saving and asks the user to check the
                // connection; the form's contents are kept for a retry.
                wyqz_tv_baoCun.setEnabled(true);
                Toast.makeText(UIUtils.getContext(),"请检查网络",Toast.LENGTH_SHORT).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    //提交成功的手动dialog
    private void ShowSuccesslayout(String result) {
        // Shows a non-cancelable dialog with the given message and no subtitle; its button closes
        // the dialog and then finishes the activity.
        View cancelView = View.inflate(this, R.layout.upload_kai_dian_success_layout, null);
        Button btn_cancel = (Button) cancelView.findViewById(R.id.success_btn);
        TextView tv_message = (TextView)cancelView.findViewById(R.id.success_tv_message);

        TextView tv_fuBiaoTi = (TextView)cancelView.findViewById(R.id.success_tv_fuBiaoTi);
        tv_fuBiaoTi.setVisibility(View.GONE);

        //各种显示数据
        tv_message.setText(result);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(cancelView);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {//提交成功
            @Override
            public void onClick(View v) {
                // The reference is cleared after dismissing so a later call builds a new dialog
                // instead of reusing this one.
                if (alertDialog!=null){
                    alertDialog.dismiss();
                    alertDialog = null;
                }
                finish();
            }
        });
    }

}
