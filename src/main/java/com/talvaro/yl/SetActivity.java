/*
 * Runs the settings screen. It shows the cache size and lets the user clear it, keeps two message
 * switches in preferences as "1" or "0", and opens the password, feedback and about screens. It
 * also logs out through a server call. Everything is wired in onCreate, where each switch gets its
 * listener before its saved state is applied. Logout goes through tuiChuDenglu, which clears the
 * stored user id and open id only after the server reports success, then hands a result back to
 * the caller and closes.
 */
package com.talvaro.yl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.Login.LoginModel;
import com.talvaro.yl.f5Fragment.FanKuiXinXiActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.DataCleanManager;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class SetActivity extends AppCompatActivity {

    private FrameLayout set_iv_back;
    private Button set_btn_exit;
    private Switch set_sh_zhengDong,set_sh_tiShiYing;

    /**
     * Cache size label. It is filled once in onCreate and filled again after each clear, so it
     * shows whatever size DataCleanManager reports at that moment.
     */
    private TextView sa_tv_hunCun;
    private TextView set_tv_tiShiYiKG;
    private TextView set_tv_zhengDongKG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        set_iv_back = (FrameLayout) findViewById(R.id.set_iv_back);
        set_btn_exit = (Button) findViewById(R.id.set_button_exit);

        set_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        set_btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout runs asynchronously; the activity stays open until the server answers and
                // tuiChuDenglu decides whether to finish.
                tuiChuDenglu();
            }
        });


        TextView tv_xiuGaiMima = (TextView) findViewById(R.id.set_tv_xiuGaiMima);
        tv_xiuGaiMima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens WangJiMiMaActivity with a title string passed under the key
                // "wangJiMiMaTitle" for that screen to read.
                Intent intent = new Intent(UIUtils.getContext(), WangJiMiMaActivity.class);
                intent.putExtra("wangJiMiMaTitle","修改密码");
                startActivity(intent);
            }
        });


        /**
         * 显示缓存
         */
        sa_tv_hunCun = (TextView) findViewById(R.id.sa_tv_hunCun);
        // Any exception from measuring the cache is caught and printed, so the label keeps its
        // layout text and the rest of onCreate still runs.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(UIUtils.getContext());
            sa_tv_hunCun.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        set_sh_tiShiYing = (Switch) findViewById(R.id.set_sh_tiShiYing);
        set_sh_zhengDong = (Switch) findViewById(R.id.set_sh_zhengDong);

        LinearLayout sa_ll_qingChuHuanCun = (LinearLayout) findViewById(R.id.sa_ll_qingChuHuanCun);
        sa_ll_qingChuHuanCun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is not set to zero after clearing; the size is measured again so it
                // shows what is actually left.
                DataCleanManager.clearAllCache(UIUtils.getContext());
                try {
                    String totalCacheSize = DataCleanManager.getTotalCacheSize(UIUtils.getContext());
                    sa_tv_hunCun.setText(totalCacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * 开关—震动
         */
        set_sh_zhengDong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Each change stores "1" for on or "0" for off under xiaoXiZhengDongPre and swaps the
            // switch text style between s_true and s_false, so the stored value and the look
            // always change together.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    PrefUtils.setString(Confing.xiaoXiZhengDongPre, "1");
                    set_sh_zhengDong.setSwitchTextAppearance(SetActivity.this, R.style.s_true);
                }else{
                    PrefUtils.setString(Confing.xiaoXiZhengDongPre, "0");
                    set_sh_zhengDong.setSwitchTextAppearance(SetActivity.this, R.style.s_false);
                }

            }
        });

        // 未设置时默认开启
        String shakeFlag = PrefUtils.getString(Confing.xiaoXiZhengDongPre, "");
        // A missing or empty stored value counts as on, so a first launch shows the switch
        // checked. Only a stored value other than "1", such as "0", shows it off. The second
        // getString reads the same key again.
        if(shakeFlag.equals("1") || TextUtils.isEmpty(PrefUtils.getString(Confing.xiaoXiZhengDongPre, ""))){
            // The listener is already attached, so if this call changes the checked state it also
            // runs the listener. That writes the matching "1" or "0" back to preferences, which
            // happens for example when the stored value was empty and the switch started
            // unchecked.
            set_sh_zhengDong.setChecked(true);
            set_sh_zhengDong.setSwitchTextAppearance(SetActivity.this, R.style.s_true);
        }else{
            set_sh_zhengDong.setChecked(false);
            set_sh_zhengDong.setSwitchTextAppearance(SetActivity.this, R.style.s_false);
        }


        /**
         * 开关—提示音
         */
        set_sh_tiShiYing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    PrefUtils.setString(Confing.xiaoXiTiShiYiPre, "1");
                    set_sh_tiShiYing.setSwitchTextAppearance(SetActivity.this, R.style.s_true);
                }else{
                    PrefUtils.setString(Confing.xiaoXiTiShiYiPre, "0");
                    set_sh_tiShiYing.setSwitchTextAppearance(SetActivity.this, R.style.s_false);
                }
            }
        });

        // Same rule as the vibration switch, applied to xiaoXiTiShiYiPre: empty or "1" means
        // checked, anything else means unchecked.
        String phoneFlag = PrefUtils.getString(Confing.xiaoXiTiShiYiPre, "");
        if(phoneFlag.equals("1") || TextUtils.isEmpty(PrefUtils.getString(Confing.xiaoXiTiShiYiPre, ""))){
            set_sh_tiShiYing.setChecked(true);
            set_sh_tiShiYing.setSwitchTextAppearance(SetActivity.this, R.style.s_true);
        }else{
            set_sh_tiShiYing.setChecked(false);
            set_sh_tiShiYing.setSwitchTextAppearance(SetActivity.this, R.style.s_false);
        }


        /**
         * 用户反馈
         */
        TextView set_tv_yongHuFanKui = (TextView) findViewById(R.id.set_tv_yongHuFanKui);
        set_tv_yongHuFanKui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SetActivity.this.getApplicationContext(), FanKuiXinXiActivity.class);
                startActivity(intent);
            }
        });

        /**
         * 关于我们
         */
        TextView set_tv_guanYuWoMen = (TextView) findViewById(R.id.set_tv_guanYuWoMen);
        set_tv_guanYuWoMen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SetActivity.this.getApplicationContext(), GuanYuWoMenActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 退出登录
     */
    private void tuiChuDenglu() {
        // Shows a progress dialog, then posts the stored user id to tuiChuDengLuUrl. Both
        // callbacks dismiss the dialog, on the success path after the server's answer has been
        // handled.
        ProgressDialogUtil.ShowMessageDialog("正在退出...", SetActivity.this);
        Map<String,String> map = new HashMap<String, String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.tuiChuDengLuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                LoginModel loginModel = new Gson().fromJson(result, LoginModel.class);
                // Local login state is cleared only when the server confirms. If it does not, the
                // server's msg is shown and the stored user id and open id stay untouched.
                if(loginModel.isSuccess()){
                    PrefUtils.setString(Confing.userIDPre, "");
                    PrefUtils.setString(Confing.openIdPre, "");

                    Intent data = new Intent(UIUtils.getContext(), HomeActivity.class);
                    // The result is set before finish so the calling activity receives code 6663
                    // together with this intent in its onActivityResult.
                    setResult(6663, data);

                    Toast.makeText(UIUtils.getContext(), "退出成功", Toast.LENGTH_LONG).show();
                    finish();
                }else{
                    Toast.makeText(UIUtils.getContext(), loginModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误="+error, Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
