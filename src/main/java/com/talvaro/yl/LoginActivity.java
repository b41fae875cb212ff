/*
 * Signs a user in either with a typed account and password or through WeChat authorization, and
 * styles the status bar on Android 5.0 and later. onCreate sets up the status bar and calls
 * initUI, which registers with EventBus and the WeChat API and binds the clicks; onDestroy
 * unregisters. A password login posts the credentials plus a device id, saves the account and user
 * id to preferences, and broadcasts a MessageModel whose text is "震动". onMessageEvent ignores that
 * text and treats any other message text as a WeChat auth code for WXLogin, so both paths share
 * one event type.
 */
package com.talvaro.yl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.Login.LoginModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;
import com.talvaro.yl.wxapi.MessageModel;
import com.talvaro.yl.wxapi.WXLoginModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * WeChat API handle, created and registered in initUI and used to send the authorization
     * request.
     */
    private IWXAPI api;
    private EditText login_tiet_username;
    private EditText login_tiet_password;
    private Button login_btn_login;
    private Button login_btn_fpwd;
    private Button login_btn_zhuCe;
    private Intent intent;
    private View statusBarView;
    /**
     * Cached device UUID, filled by getUUID from the "uuid" preferences file; getDeviceId checks
     * this field after calling getUUID.
     */
    private String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
                // The idle handler runs when the main queue next goes idle, and returning false
                // removes it after that single run. The layout listener it adds then reapplies the
                // background on every later decor layout.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        if (isStatusBar()) {
                            initStatusBar(false);
                            getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                    initStatusBar(false);
                                }
                            });
                        }
                        return false;
                    }
                });
                // The window color applies at once; initStatusBar later sets a drawable on the
                // system status bar background view itself.
                getWindow().setStatusBarColor(Color.parseColor("#a98e71"));

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);


        setContentView(R.layout.activity_login);
        initUI();
    }

    private void initStatusBar(boolean lightStatusBar) {
        if (statusBarView == null) {
            // Looks up the platform status bar background view by its resource name in the android
            // package and caches it in statusBarView; if nothing is found, the method leaves the
            // bar untouched.
            int id = this.getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = this.getWindow().findViewById(id);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.an_nui_0_corner);
        }
    }

    /**
     * Always true, so the idle handler always installs the status bar styling.
     */
    private boolean isStatusBar() {
        return true;


    }

    private void initUI() {
        // This registration is matched by the unregister in onDestroy; without that unregister,
        // this activity would keep receiving events after it closes.
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(LoginActivity.this, "WX_APP_ID", true);
        api.registerApp("WX_APP_ID");
        login_tiet_username = (EditText) findViewById(R.id.login_tiet_username);
        login_tiet_password = (EditText) findViewById(R.id.login_tiet_password);
        login_btn_login = (Button) findViewById(R.id.login_btn_login);
        login_btn_login.setOnClickListener(this);
        login_btn_fpwd = (Button) findViewById(R.id.login_btn_fpwd);
        login_btn_fpwd.setOnClickListener(this);
        login_btn_zhuCe = (Button) findViewById(R.id.login_btn_zhuCe);
        login_btn_zhuCe.setOnClickListener(this);
        ((Button) findViewById(R.id.login_btn_wx)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.login_img_guanBi)).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Prefills both fields only when a saved account and a saved password both exist;
        // loginBtnClick stores them after a successful login.
        String userName = PrefUtils.getString(Confing.userNamePre, "");
        String passWord = PrefUtils.getString(Confing.passWordPre, "");
        if (!(TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord))) {
            login_tiet_username.setText(userName);
            login_tiet_password.setText(passWord);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn_login:
                loginBtnClick();
                break;
            case R.id.login_btn_fpwd:
                intent = new Intent(UIUtils.getContext(), WangJiMiMaActivity.class);
                intent.putExtra("wangJiMiMaTitle", "忘记密码");
                startActivity(intent);
                break;
            case R.id.login_btn_zhuCe:
                intent = new Intent(UIUtils.getContext(), ZhuCeActivity.class);
                startActivity(intent);
                break;
            case R.id.login_img_guanBi:
                finish();
                break;
            case R.id.login_btn_wx:
                // Starts WeChat authorization with the user-info scope. This method does not wait
                // for the answer; onMessageEvent takes any MessageModel text other than "震动" as
                // the code.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
        }
    }

    /**
     * 登录键的点击时间
     */
    private void loginBtnClick() {
        // Validates the trimmed input first, so whitespace-only entries are rejected before any
        // dialog or request.
        if (TextUtils.isEmpty(login_tiet_username.getText().toString().trim())) {
            Toast.makeText(UIUtils.getContext(), "请输入账号", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(login_tiet_password.getText().toString().trim())) {
            Toast.makeText(UIUtils.getContext(), "请输入密码", Toast.LENGTH_LONG).show();
            return;
        }
        // Clears the stored openId, so the openid sent below is the empty string just written.
        PrefUtils.setString(Confing.openIdPre, "");
        ProgressDialogUtil.ShowMessageDialog("正在登录...", LoginActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("username", login_tiet_username.getText().toString().trim());
        map.put("password", login_tiet_password.getText().toString().trim());
        map.put("usersign", getDeviceId(LoginActivity.this));
        map.put("openid", PrefUtils.getString(Confing.openIdPre, ""));
        Xutils.getInstance().post(Confing.loginUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                LoginModel loginModel = new Gson().fromJson(result, LoginModel.class);
                if (loginModel.isSuccess()) {
                    PrefUtils.setString(Confing.userNamePre, login_tiet_username.getText().toString().trim());
                    PrefUtils.setString(Confing.passWordPre, login_tiet_password.getText().toString().trim());
                    // Takes the user id from the first element of obj, so a success reply must
                    // carry at least one entry.
                    PrefUtils.setString(Confing.userIDPre, loginModel.getObj().get(0).getUserId());
                    /**
                     * 通知其他订阅者登录成功
                     */
                    MessageModel messageModel = new MessageModel();
                    // This text marks a password login success; onMessageEvent in this class
                    // filters it out so it is not mistaken for a WeChat code.
                    messageModel.setMsg("震动");
                    EventBus.getDefault().post(messageModel);
                    // The activity finishes before the toast, which uses the application context
                    // and so still shows.
                    finish();
                    Toast.makeText(UIUtils.getContext(), "登录成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UIUtils.getContext(), loginModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Builds an id beginning with "a" from the first non-empty source: Wi-Fi MAC, then IMEI, then
     * SIM serial, then a stored random UUID. For MAC aa:bb:cc:dd:ee:ff the result is
     * "awifiaa:bb:cc:dd:ee:ff"; with no MAC, IMEI or serial it is "aid" plus the UUID. Any
     * exception, such as a refused phone-state permission, jumps to the catch, which also appends
     * "id" and the UUID.
     */
    public String getDeviceId(Context context) {
        StringBuilder deviceId = new StringBuilder();
        deviceId.append("a");
        try {
            // wifi mac地址
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String wifiMac = info.getMacAddress();
            if (!TextUtils.isEmpty(wifiMac)) {
                deviceId.append("wifi");
                deviceId.append(wifiMac);
                return deviceId.toString();
            }
            // IMEI（imei）
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                deviceId.append("imei");
                deviceId.append(imei);
                return deviceId.toString();
            }
            // 序列号（sn）
            String sn = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                deviceId.append("sn");
                deviceId.append(sn);
                return deviceId.toString();
            }
            //如果上面都没有， 则生成一个id：随机码
            String uuid = getUUID();
            // getUUID has just stored its result in the uuid field, so this check sees the same
            // value as the local variable.
            if (!TextUtils.isEmpty(this.uuid)) {
                deviceId.append("id");
                deviceId.append(uuid);
                return deviceId.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceId.append("id").append(getUUID());
        }
        return deviceId.toString();
    }

    /**
     * Reads the "uuid" key from the private preferences file of the same name. When that value is
     * empty, it generates a random UUID and commits it synchronously, so later calls and restarts
     * return the same value. The result is also kept in the uuid field.
     */
    public String getUUID() {
        SharedPreferences mShare = getSharedPreferences("uuid", MODE_PRIVATE);
        if (mShare != null) {
            uuid = mShare.getString("uuid", "");
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            mShare.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel messageModel) {
        // Any message other than the login-success marker is taken as a WeChat authorization code.
        if (!messageModel.getMsg().equals("震动")) {
            WXLogin(messageModel.getMsg());
        }
    }

    /**
     * 访问微信登录
     *
     * @param code
     */
    private void WXLogin(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("usersign", getDeviceId(LoginActivity.this));
        Xutils.getInstance().post(Confing.WXLoginUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WXLoginModel wxLoginModel = new Gson().fromJson(result, WXLoginModel.class);
                if (wxLoginModel.isSuccess()) {
                    // A successful WeChat login stores both the user id and the openId, then
                    // closes this screen.
                    PrefUtils.setString(Confing.userIDPre, wxLoginModel.getObj().getUserid());
                    PrefUtils.setString(Confing.openIdPre, wxLoginModel.getObj().getOpenid());
                    finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), wxLoginModel.getMsg(), Toast.LENGTH_LONG).show();
                    // Only this exact server message sends the user to WXZhuCeActivity. The openId
                    // is saved first, before the registration screen opens and this one closes.
                    if (wxLoginModel.getMsg().equals("初次登录请绑定手机号")) {
                        PrefUtils.setString(Confing.openIdPre, wxLoginModel.getObj().getOpenid());
                        Intent intent = new Intent(UIUtils.getContext(), WXZhuCeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });


    }

}
