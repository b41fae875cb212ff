/*
 * Hosts the app's main screen: a frame layout whose content is swapped among lazily created
 * fragments by four bottom radio buttons. Every switch goes through shouFragment, which hides all
 * existing fragments before showing or adding the chosen one. On creation it styles the status
 * bar, prepares a one-shot notification sound, registers on the default EventBus, re-logs in with
 * stored credentials and posts several server requests. Each onStart posts more requests, and
 * their callbacks open popups, clear stored login state, vibrate or play the sound, or offer an
 * APK download and install. Shared state lives in preferences read through PrefUtils, in the Gson
 * instance created in initUI, and in the flags isXuYaoQieHuan and zhaoXuQiuQiuJiaZai, which
 * together decide whether onStart re-checks which fragment the second tab shows.
 */
package com.talvaro.yl;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.Login.LoginModel;
import com.talvaro.yl.Model.Login.UploadModel;
import com.talvaro.yl.f1Fragment.ZuiXinFaBuXuQiuActivity;
import com.talvaro.yl.f5Fragment.ZhanYeRenYuan.SuccessModel;
import com.talvaro.yl.frament.Fragment1;
import com.talvaro.yl.frament.Fragment1DiTu;
import com.talvaro.yl.frament.Fragment4;
import com.talvaro.yl.frament.Fragment5;
import com.talvaro.yl.frament.FragmentShangJia;
import com.talvaro.yl.frament.FragmentWoDeShengYi;
import com.talvaro.yl.frament.FragmentXuQiu;
import com.talvaro.yl.utils.BuySuccessDialog;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PopGuangGaoHongBao;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.StringUtils;
import com.talvaro.yl.utils.TipHelper;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.UploadDialog;
import com.talvaro.yl.utils.Xutils;
import com.talvaro.yl.utils.ZhuCePopupWindows;
import com.talvaro.yl.wxapi.MessageModel;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the error listener of the notification player it builds, and as the click listener
 * for the bottom buttons and for one view id inside the popup built in xingYongHuFuLi.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener, MediaPlayer.OnErrorListener {
    //  主框架 的framelayout
    private FrameLayout home_framelayout;
    /**
     * Fetched on the first call to shouFragment and reused for every later transaction.
     */
    private FragmentManager fm;

    //    底部的单选按钮
    private RadioButton home_rb_3;

    //  地图fragment
    private Fragment1 home_fragment_1;
    private Fragment1DiTu fragment1DiTu;
    //    找需求的fragment
    private FragmentXuQiu fragmentXuQiu;
    //    供给商家的fragment
    private FragmentShangJia fragmentShangJia;
    //    圈子功能的fragment
    private Fragment4 home_fragment_4;
    //    我的盛宴fragment
    private FragmentWoDeShengYi home_fragment_3;
    //    我的fragment
    private Fragment5 home_fragment_5;
    private boolean isYiEr = true;
    private boolean isDingWei = false;
    //    广告红包弹窗
    private PopGuangGaoHongBao popGuangGaoHongBao;
    //   返回时是否需要重新判断显示哪个找需求界面
    private boolean isXuYaoQieHuan = false;
    /**
     * isXuYaoQieHuan, set by shiFouKaiDian, and this flag must both be true for onStart to redo
     * the second-tab check. This one is true only while the second bottom button was the last one
     * clicked.
     */
    private boolean zhaoXuQiuQiuJiaZai = false;
    //    注册成功的popwindow
    private ZhuCePopupWindows zhuCePopupWindows;
    //    数字格式化
    DecimalFormat df = new DecimalFormat("0.##");
    private static final long VIBRATE_DURATION = 200L;
    //    提示音音量
    private static final float BEEP_VOLUME = 0.50f;
    //    播放声音
    private MediaPlayer mediaPlayer;

    /**
     * The system status bar background view found by initStatusBar; it stays null until a lookup
     * finds it.
     */
    private View statusBarView;
    /**
     * Shared by the places that start other activities; each assigns a fresh Intent before
     * starting it.
     */
    private Intent intent;
    //    Gson 解析
    private Gson mGson;
    //    检测是否需要更新
    private UploadModel model;
    /**
     * Created by the download callback's onStart before the progress, success and failure
     * callbacks use it, then reused for later downloads.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the last value returned by getUUID, which getDeviceId also checks.
     */
    private String uuid;
    private Dialog refreshDialog;
    //    购买成功的对话框
    private BuySuccessDialog buySuccessDialog;
    /**
     * Handlers handed in by other code through getF1Handler and getF2Handler; this class only
     * stores them in these public fields.
     */
    public Handler f1Handler;
    public Handler f2Handler;

    //    获取f1界面的handler
    public void getF1Handler(Handler hanlder) {
        // Stores the given handler in f1Handler; a later call replaces it.
        this.f1Handler = hanlder;
    }

    public void getF2Handler(Handler hanlder2) {
        // Same as getF1Handler, for f2Handler.
        this.f2Handler = hanlder2;
    }

    /**
     * Order matters here: the content view must exist before initUI looks up views, and initUI
     * creates mGson before the request callbacks below parse responses with it. The sound player
     * is also built before isZhengDong may play it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling is best effort; any exception is printed and startup continues.
        try {
            //   判断 是否是安卓5.0 及其以上的版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
//                改变状态栏颜色
                Looper.myQueue()
                        .addIdleHandler(
                                new MessageQueue.IdleHandler() {
                                    // Runs when the main thread's queue next goes idle, later than
                                    // onCreate, so the window's views are in place for the lookup
                                    // in initStatusBar. Returning false removes this idle handler,
                                    // so it runs only once.
                                    @Override
                                    public boolean queueIdle() {
//                        设置状态栏的颜色
                                        initStatusBar(false);
//                        第二次设置
                                        getWindow()
                                                .getDecorView()
                                                .addOnLayoutChangeListener(
                                                        new View.OnLayoutChangeListener() {
                                                            // Sets the drawable again after every layout change
                                                            // of the decor view, so each layout pass ends with
                                                            // it applied.
                                                            @Override
                                                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                                                                       int oldRight, int oldBottom) {
//                                第三次设置
                                                                initStatusBar(false);
                                                            }
                                                        }
                                                );
                                        return false;
                                    }
                                }
                        );
                // Applied at once as a plain color; the drawable set later by initStatusBar
                // replaces it once the idle handler runs.
                getWindow().setStatusBarColor(Color.parseColor("#a98e71"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears any hidden or fullscreen system UI flags, so the status bar stays visible.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // 软键盘弹出时平移界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_home);
        // Builds the notification player now, so a response to the isZhengDong call below can
        // already play it.
        updatePrefs();

        initUI();


        // Paired with the unregister in onDestroy; onMessageEvent receives MessageModel posts only
        // while registered.
        EventBus.getDefault().register(this);
//        app 震动
        isZhengDong();
        // 获取到期提醒数据
        daoQiTiXiangData();
//        启动app 就检查是否有需要更新的地方
        uploadAPP();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
//        注销eventbus
        EventBus.getDefault().unregister(this);
        // Releasing and nulling the field makes any later isZhengDong callback skip playback
        // rather than touch a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Plain holder that other code may set and read; nothing in this class reads it.
     */
    private String data;

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    //    接收震动消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel messageModel) {
        // Delivered on the main thread. Only a message whose text equals the fixed marker triggers
        // another vibration request; any other message is ignored.
        if (messageModel.getMsg().equals("震动")) {
//           震动接口
            isZhengDong();
        }
    }


    /**
     * Wires the bottom buttons, shows the first tab and re-validates a stored login. mGson is
     * created here, and every request callback in this class parses its response with it.
     */
    private void initUI() {
        mGson = new Gson();
//      主框架的帧布局
        home_framelayout = ((FrameLayout) findViewById(R.id.home_framelayout));
//        底部的 radiobutton
        RadioButton home_rb_1 = ((RadioButton) findViewById(R.id.home_rb_1));
        RadioButton home_rb_2 = ((RadioButton) findViewById(R.id.home_rb_2));
        home_rb_3 = ((RadioButton) findViewById(R.id.home_rb_3));
        RadioButton home_rb_5 = ((RadioButton) findViewById(R.id.home_rb_5));
//        设置监听
        home_rb_1.setOnClickListener(this);
        home_rb_2.setOnClickListener(this);
        home_rb_3.setOnClickListener(this);
        home_rb_5.setOnClickListener(this);
        // Shows the index 1 fragment on launch; the second argument only matters for index 2.
        shouFragment(1, true);
//       已登录之后 直接进入
        String name = PrefUtils.getString(Confing.userNamePre, "");
        String pwd = PrefUtils.getString(Confing.passWordPre, "");
        // When both a name and a password are stored, the stored openId is cleared before the
        // login below, so it is sent empty. Example: name and password saved gives an empty
        // openid; a saved name with an empty password sends the stored openId.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
            PrefUtils.setString(Confing.openIdPre, "");
        }
        // Login is retried whenever a user name is stored, even if the stored password is empty.
        if (!TextUtils.isEmpty(name)) {
            Map<String, String> map = new HashMap<>();
            map.put("username", name);
            map.put("password", pwd);
            // The id built by getDeviceId is sent as the usersign field.
            map.put("usersign", getDeviceId(this));
            map.put("openid", PrefUtils.getString(Confing.openIdPre, ""));
            Xutils.getInstance().post(Confing.loginUrl, map, new Xutils.XCallBack() {

                @Override
                public void onBackSuccess(String result) {
//                    登录返回的结果
                    LoginModel loginModel = new Gson().fromJson(result, LoginModel.class);
                    // A rejected login clears the stored name, password and user id. The second
                    // tab and the userid-based requests then treat the user as logged out.
                    if (!loginModel.isSuccess()) {
                        PrefUtils.setString(Confing.userNamePre, "");
                        PrefUtils.setString(Confing.passWordPre, "");
                        PrefUtils.setString(Confing.userIDPre, "");
                    }
                    // Called on both outcomes, so any progress message shown through
                    // ProgressDialogUtil is dismissed either way.
                    ProgressDialogUtil.DisMisMessage();
                }

                @Override
                public void onBackError(String string) {
                    ProgressDialogUtil.DisMisMessage();
                }
            });

        }
    }

    //   获取设备id
    public String getDeviceId(Context context) {
        // Builds an id that starts with the single letter a, followed by a tag and value from the
        // first source yielding a non-empty string. The sources are tried in order: Wi-Fi MAC
        // address, telephony device id, SIM serial, then a stored random UUID. Example: with a MAC
        // available, the result is a, then wifi, then the MAC.
        StringBuilder deviceId = new StringBuilder();
        // 渠道标志
        deviceId.append("a");
        try {
            // wifi mac地址
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String wifiMac = info.getMacAddress();
            if (!TextUtils.isEmpty(wifiMac)) {
                deviceId.append("wifi");
                deviceId.append(wifiMac);
                return deviceId.toString();
            }
            // 获取设备IMEI
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Reached only when no MAC was returned; a non-empty value here is tagged imei.
            String iccid = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(iccid)) {
                deviceId.append("imei");
                deviceId.append(iccid);
                return deviceId.toString();
            }
            // 如果上面都没有， 则获取SIM卡序列号
            String serailNO = telephonyManager.getSimSerialNumber();
            if (!TextUtils.isEmpty(serailNO)) {
                deviceId.append("sn");
                deviceId.append(serailNO);
                return deviceId.toString();
            }
            // 如果以上都取不到，则获取随机生成的uuid
            String uuid = getUUID();
            // getUUID also assigns the uuid field, so the field and the local hold the same value
            // at this check.
            if (!TextUtils.isEmpty(this.uuid)) {
                deviceId.append("id");
                deviceId.append(uuid);
                return deviceId.toString();
            }
        } catch (Exception e) {
            // Any exception from the system services, such as a missing phone permission, lands
            // here. Only the leading a has been appended at that point, so the result becomes a,
            // then id, then the UUID.
            e.printStackTrace();
            deviceId.append("id").append(getUUID());
        }
        // Reached only when the UUID branch did not return.
        return deviceId.toString();
    }

    //    没有获取到手机序列号 用个UUID
    public String getUUID() {
        // Reads a UUID from a private preferences file. On the first call, or after app data is
        // cleared, a random one is generated and committed synchronously, so later launches reuse
        // the same value.
        final String PREFS_FILE = "uuid";
        final String PREFS_DEVICE_UUID = "uuid";
        SharedPreferences prefs = getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        if (prefs != null) {
            uuid = prefs.getString(PREFS_DEVICE_UUID, "");
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(PREFS_DEVICE_UUID, uuid).commit();
        }
        return uuid;
    }

    /**
     * Each bottom button sets or clears zhaoXuQiuQiuJiaZai, which records whether the second tab
     * was the last one chosen; onStart reads it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
//            第一个底部 radiobutton
            case R.id.home_rb_1:
                zhaoXuQiuQiuJiaZai = false;
                shouFragment(1, false);
                break;
//           第二个底部 radiobutton
            case R.id.home_rb_2:
                zhaoXuQiuQiuJiaZai = true;
                // 点击找需求radiobutton 判断 有没有登陆
                // 登陆
                if (!TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    // With a stored user id, the fragment switch waits for the server answer in
                    // shiFouKaiDian. Until that answer arrives, and if the request fails or is
                    // unsuccessful, the previously shown fragment stays visible.
                    shiFouKaiDian();
                } else {
//                    还没有登陆 直接显示找需求界面
                    shouFragment(2, false);
                }
                break;
//          第三个底部  radiobutton
            case R.id.home_rb_3:
                zhaoXuQiuQiuJiaZai = false;
                shouFragment(3, false);
                break;
//           第五个底部
            case R.id.home_rb_5:
                zhaoXuQiuQiuJiaZai = false;
                shouFragment(5, false);
                break;
            // View id from the popup built in xingYongHuFuLi, which is given this activity in its
            // constructor. The popup is closed before ZuiXinFaBuXuQiuActivity opens.
            case R.id.gghb_tv_faBuXuQiu:
//                发布需求 发布需求的文字 广告红包界面
                popGuangGaoHongBao.dismiss();
                intent = new Intent(getApplicationContext(), ZuiXinFaBuXuQiuActivity.class);
                startActivity(intent);
                break;
        }
    }

    //    设置状态栏的背景
    private void initStatusBar(boolean isInit) {
        // Looks up the system status bar background view by its android resource name once and
        // caches it. If no such view exists, the identifier lookup finds nothing and no background
        // is set.
        if (statusBarView == null) {
            int resourceId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(resourceId);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.an_nui_0_corner);
        }
    }

    //    自定义方法 f1 f2 f3 f4 f5
    private void shouFragment(int index, boolean isDengLu) {
        // Switches the visible tab: every existing fragment is hidden first, then the chosen one
        // is shown, or created and added on first use. Each tab fragment is therefore built once
        // and keeps its state while hidden. The callers in this class pass 1, 2, 3 or 5; an index
        // outside the cases only hides everything.
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        // The commit at the end schedules this transaction, so the hides and the show apply
        // together.
        FragmentTransaction ft = fm.beginTransaction();//开启一个fragment事务
        hideFragment(ft);//先隐藏再说（防止各各页面出现重叠）
        switch (index) {
            case 1:
                if (fragment1DiTu != null) {
                    ft.show(fragment1DiTu);
                } else {
                    fragment1DiTu = new Fragment1DiTu();
                    ft.add(R.id.home_framelayout, fragment1DiTu);
                }
                break;
            //          第二个底部 radiobutton 找需求
            case 2:
                // 没登陆显示需求fragment 登陆显示盛宴
                // 如果没登陆
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
//                    判断需求fragment 是否创建
                    if (fragmentXuQiu != null) {
                        ft.show(fragmentXuQiu);
                    } else {
                        fragmentXuQiu = new FragmentXuQiu();
                        ft.add(R.id.home_framelayout, fragmentXuQiu);
                    }
                }
                else {
                    // For a logged-in user, isDengLu chooses between FragmentWoDeShengYi and
                    // FragmentXuQiu; shiFouKaiDian passes true when the server reports 1. Without
                    // a stored user id, FragmentXuQiu is shown whatever isDengLu is.
                    if (isDengLu) {
//                        显示我的盛宴
                        if (home_fragment_3 != null) {
                            ft.show(home_fragment_3);
                        } else {
                            home_fragment_3 = new FragmentWoDeShengYi();
                            ft.add(R.id.home_framelayout, home_fragment_3);
                        }
                    } else {
//                        显示需求fragment
                        if (fragmentXuQiu != null) {
                            ft.show(fragmentXuQiu);
                        } else {
                            fragmentXuQiu = new FragmentXuQiu();
                            ft.add(R.id.home_framelayout, fragmentXuQiu);
                        }
                    }
                }
                break;
//            第三个底部的 radiobutton 供应商
            case 3:
                if (fragmentShangJia != null) {
                    ft.show(fragmentShangJia);
                } else {
                    fragmentShangJia = new FragmentShangJia();
                    ft.add(R.id.home_framelayout, fragmentShangJia);
                }
                break;
//            第四个 圈子

            case 4:
                if (home_fragment_4 != null) {
                    ft.show(home_fragment_4);
                } else {
                    home_fragment_4 = new Fragment4();
                    ft.add(R.id.home_framelayout, home_fragment_4);
                }
                break;
//            第五个底部的 radiobutton 我的
            case 5:
                if (home_fragment_5 != null) {
                    ft.show(home_fragment_5);
                } else {
                    home_fragment_5 = new Fragment5();
                    ft.add(R.id.home_framelayout, home_fragment_5);
                }
                break;
        }
        ft.commit();//提交事务
    }

    //    隐藏fragment 的界面 主界面 的frameLayout 放置5个fragment 进行对他们隐藏的方法
    private void hideFragment(FragmentTransaction ft) {
        // Hides every fragment created so far, so only the one shown afterwards is visible. Null
        // fields are skipped, since those fragments were never added.
        if (fragment1DiTu != null) {
            ft.hide(fragment1DiTu);
        }
        if (fragmentXuQiu != null) {
            ft.hide(fragmentXuQiu);
        }
        if (fragmentShangJia != null) {
            ft.hide(fragmentShangJia);
        }
        if (home_fragment_3 != null) {
            ft.hide(home_fragment_3);
        }
        if (home_fragment_4 != null) {
            ft.hide(home_fragment_4);
        }
        if (home_fragment_5 != null) {
            ft.hide(home_fragment_5);
        }
    }

    //    再按一次退出  返回键  退出
    private long mExitTime = 0;

    /**
     * Only the first down event of a back press goes to exit and is consumed, so the activity's
     * default back handling does not run for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void exit() {
        // Two back presses within 2000 ms finish the activity. mExitTime starts at 0, so the first
        // press always shows the toast. Example: a press at 10000 ms stores 10000; a press at
        // 11500 ms (gap 1500) finishes, while one at 12500 ms (gap 2500) shows the toast again and
        // restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    //    判断是否又错误 有的话 释放资源
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Handles errors of the notification player. A dead media server finishes the activity;
        // any other error releases the player and builds a new one through updatePrefs. Returning
        // true marks the error as handled, so no completion callback follows.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // 死机了 直接finish app 吧！
            finish();
        } else {
            close();
            // 尝试恢复
            updatePrefs();
        }
        return true;
    }

    //    释放资源
    public void close() {
        // Leaves mediaPlayer null, which lets updatePrefs build a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //    初始化提示音播放器
    public void updatePrefs() {
        // Builds the player only when none exists, so repeated calls keep one instance.
        // buildMediaPlayer may return null, which leaves the field null and playback skipped.
        if (mediaPlayer == null) {
            // 多媒体部分 将音量控制 更改为 音乐
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // The hardware volume keys on this activity then adjust the music stream, the stream
            // the player uses.
            mediaPlayer = buildMediaPlayer(this);
        }
    }


    //    检测有没有新用户福利 如果有展示
    private void xingYongHuFuLi() {
        // Posts the stored user id; a successful response can open up to three popups at the
        // bottom centre of the root view. One is shown for a non-empty message, one is built from
        // obj and one from obj3. When both obj and obj3 are present both popups appear, but
        // popGuangGaoHongBao keeps only the later one. Request errors are ignored.
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.xingYongHuFuLiUrl, map, new Xutils.XCallBack() {

            @Override
            public void onBackSuccess(String result) {
                UploadModel uploadModel = mGson.fromJson(result, UploadModel.class);
                if (uploadModel.isSuccess()) {
                    if (!TextUtils.isEmpty(uploadModel.getMsg())) {
                        zhuCePopupWindows = new ZhuCePopupWindows(HomeActivity.this, zhuCePopWindowOnClick, uploadModel.getMsg());
                        zhuCePopupWindows.showAtLocation((View) findViewById(R.id.h_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    if (uploadModel.getObj() != null) {
                        popGuangGaoHongBao = new PopGuangGaoHongBao(HomeActivity.this, HomeActivity.this, uploadModel.getObj().getAction(), uploadModel.getObj().getCi());
                        popGuangGaoHongBao.showAtLocation((View) findViewById(R.id.h_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    if (uploadModel.getObj3() != null) {
                        // The count is formatted by df with pattern 0.##, then 张 is appended.
                        // Example: 3.0 gives 3, 2.5 gives 2.5, and 1.234 gives 1.23.
                        popGuangGaoHongBao = new PopGuangGaoHongBao(HomeActivity.this, HomeActivity.this, uploadModel.getObj3().getAction() + df.format(uploadModel.getObj3().getZhang()) + "张", uploadModel.getObj3().getCi());
                        popGuangGaoHongBao.showAtLocation((View) findViewById(R.id.h_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            }

            @Override
            public void onBackError(String string) {

            }
        });
    }

    //    判断能不能开店
    private void shiFouKaiDian() {
        // Asks the server about the stored user id. A successful answer of 1 shows
        // FragmentWoDeShengYi and clears isXuYaoQieHuan; any other message shows FragmentXuQiu and
        // sets the flag, so the next onStart asks again. Example: answer 0 leaves the flag true;
        // after the user comes back from another screen, answer 1 switches the tab and clears the
        // flag.
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.shiFouKaiDianUrl, map, new Xutils.XCallBack() {

            @Override
            public void onBackSuccess(String result) {
                UploadModel uploadModel = mGson.fromJson(result, UploadModel.class);
                if (uploadModel.isSuccess()) {
                    if (uploadModel.getMsg().equals("1")) {
                        isXuYaoQieHuan = false;
//   显示我的盛宴界面
                        shouFragment(2, true);
                    } else {
                        isXuYaoQieHuan = true;
                        shouFragment(2, false);
                    }
                }
            }

            @Override
            public void onBackError(String string) {

            }
        });
    }


    @Override
    protected void onStart() {
        // Runs on every return to this activity, so both requests below are posted each time.
        super.onStart();
//   每次返回主界面判读是否有可领取的福利
        xingYongHuFuLi();
//        判断 userId 对应的是否存在
        isUser();
        // The user id is read now, before the isUser request above can answer, so an id cleared by
        // that response only affects later checks.
        if (isXuYaoQieHuan && zhaoXuQiuQiuJiaZai) {
            // 登陆
            if (!TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                shiFouKaiDian();
            } else {
//                    还没有登陆 直接显示找需求界面
                shouFragment(2, false);
            }
        }
    }

    //      设置震动
    private void isZhengDong() {
        // Posts the stored user id, and a successful response triggers the alert. Vibration and
        // sound are each on when their preference equals 1 or is not set, so a fresh install gets
        // both.
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.zhengDongUrl, map, new Xutils.XCallBack() {

            @Override
            public void onBackSuccess(String result) {
                UploadModel uploadModel = mGson.fromJson(result, UploadModel.class);
                if (uploadModel.isSuccess()) {
//                    如果是1 震动
                    if (PrefUtils.getString(Confing.xiaoXiZhengDongPre, "").equals("1") || TextUtils.isEmpty(PrefUtils.getString(Confing.xiaoXiZhengDongPre, ""))) {
                        TipHelper.Vibrate(HomeActivity.this, new long[]{100, 1000, 100, 1000}, false);
                    }

                    if (PrefUtils.getString(Confing.xiaoXiTiShiYiPre, "").equals("1") || TextUtils.isEmpty(PrefUtils.getString(Confing.xiaoXiTiShiYiPre, ""))) {
//                      播放提醒铃声
                        if (mediaPlayer != null) {
                            // The prepared player does not loop; starting it again after it
                            // completes plays the clip from the beginning.
                            mediaPlayer.start();
                        }

                    }
                }

            }

            @Override
            public void onBackError(String string) {

            }
        });
    }

    /**
     * Deletes any APK left at the fixed download path, then sends this build's version number. A
     * successful reply carries the download URL in its message, which showDialog offers to the
     * user. A failed request shows the error text in a long toast.
     */
    public void uploadAPP() {

        File f = new File("/mnt/sdcard/youlian.apk");
        if (f.exists()) {
            f.getAbsoluteFile().delete();
        }
        Map<String, String> map = new HashMap<>();
        map.put("bbh", "2.6");
        Xutils.getInstance().post(Confing.shengJiUrl, map, new Xutils.XCallBack() {

            @Override
            public void onBackSuccess(String result) {
                UploadModel model = mGson.fromJson(result, UploadModel.class);
                if (model.isSuccess()) {
                    showDialog(model.getMsg());
                }
            }

            @Override
            public void onBackError(String string) {
                Toast.makeText(UIUtils.getContext(), "错误=" + string, Toast.LENGTH_LONG).show();
            }
        });
    }

    /***
     * 创建媒体播放器
     */
    private MediaPlayer buildMediaPlayer(Context activity) {

        // Creates a non-looping player for the raw notification clip and prepares it
        // synchronously, at BEEP_VOLUME on both channels and with this activity as error listener.
        // The asset descriptor is closed in finally once setDataSource has it. On IOException the
        // player is released and null is returned, which callers treat as no sound.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // 设置资源
            AssetFileDescriptor file = activity.getResources()
                    .openRawResourceFd(R.raw.xinxiaoxi);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
            } finally {
                file.close();
            }
            mediaPlayer.setOnErrorListener(this);
            // 设置声音通道
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (IOException ioe) {
            mediaPlayer.release();
            return null;
        }
    }

    //    获取到期提醒数据
    private void daoQiTiXiangData() {
        // Posts the stored user id; both callbacks are empty, so the response is not used here.
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.daoQiTiXiangUrl, map, new Xutils.XCallBack() {

            @Override
            public void onBackSuccess(String result) {
            }

            @Override
            public void onBackError(String string) {
            }
        });
    }

    //    判断 userId 是否存在
    private void isUser() {
        // Checks the stored user id with the server. An unsuccessful answer clears both the user
        // id and openId, so later checks in onClick, onStart and the requests treat the user as
        // logged out. A failed request leaves both values as they are.
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.jianCeYuHuUrl, map, new Xutils.XCallBack() {

            @Override
            public void onBackSuccess(String result) {
//                userID 不存在 则初始化userId 和 openId
                SuccessModel successModel = mGson.fromJson(result, SuccessModel.class);
                if (!successModel.isSuccess()) {
                    PrefUtils.setString(Confing.userIDPre, "");
                    PrefUtils.setString(Confing.openIdPre, "");

                }
            }

            @Override
            public void onBackError(String string) {

            }
        });
    }

    /**
     * Offers the update: cancel only closes the dialog, while confirm closes it and downloads
     * uploadUrl with HttpUtils. A horizontal progress dialog shows while loading, and the package
     * installer is launched when the saved file keeps the expected name.
     */
    private void showDialog(final String uploadUrl) {
        final UploadDialog uploadDialog = new UploadDialog(this);
        uploadDialog.setCanncelBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
            }
        });
        uploadDialog.setOkUploadClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                    //    使用 HttpUtils 下载
                    HttpUtils utils = new HttpUtils(240000);
                    utils.download(uploadUrl,     // 下载路径
                            "/sdcard/youlian.apk", // 保存路径
                            true,  // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                            true,  // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                            new RequestCallBack<File>() {

                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    progressDialog.dismiss();
                                    // With automatic renaming on, the saved file can take its name
                                    // from the response; the installer starts only when the name
                                    // is still the expected APK name.
                                    if(responseInfo.result.getName().equals("youlian.apk")
                                            ){
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // From Android 7.0, file URIs cannot be shared with other
                                        // apps, so a FileProvider content URI is used with a read
                                        // grant; older versions get a plain file URI.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            Uri contentUri = FileProvider.getUriForFile(HomeActivity.this, "com.talvaro.yl.fileprovider", new File("/mnt/sdcard/youlian.apk"));
                                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                                        } else {
                                            intent.setDataAndType(Uri.parse("file:///mnt/sdcard/youlian.apk"), "application/vnd.android.package-archive");
                                        }
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    // Created on first use and reused by later downloads. It is
                                    // not cancelable, so it stays up until success or failure
                                    // dismisses it.
                                    if (progressDialog == null) {
                                        progressDialog = new ProgressDialog(HomeActivity.this);
                                    }
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                    progressDialog.setMessage("正在下载中...");
                                    progressDialog.setProgress(0);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                }

                                @Override
                                public void onLoading(long total, long current, boolean isUploading) {
                                    super.onLoading(total, current, isUploading);
                                    // Byte counts arrive as long and are cast to int for
                                    // ProgressDialog.
                                    progressDialog.setMax((int) total);
                                    progressDialog.setProgress((int) current);
                                    String temp = StringUtils.getDataSize(total);
                                    progressDialog.setMax((int) total);
                                    // The number format receives the total size text from
                                    // StringUtils.getDataSize, so the dialog shows that text in
                                    // place of its default current/max numbers.
                                    progressDialog.setProgressNumberFormat(temp);
                                    progressDialog.setProgress((int) current);
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    // Closes the progress dialog and shows the exception and
                                    // message together in a long toast.
                                    progressDialog.dismiss();
                                    Toast.makeText(UIUtils.getContext(), "更新错误=" + e + "=s=" + s, Toast.LENGTH_LONG).show();
                                }
                            }

                    );
                }
            }
        });
        uploadDialog.show();
    }

    //    注册界面的点击事件
    private View.OnClickListener zhuCePopWindowOnClick = new View.OnClickListener() {
        // Listener handed to ZhuCePopupWindows in xingYongHuFuLi. Only the fuli_btn_woDeQianBao id
        // is handled: it closes the popup and opens WoDeZiChanActivity.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fuli_btn_woDeQianBao:
                    zhuCePopupWindows.dismiss();
//           进入我的资产界面
                    intent = new Intent(HomeActivity.this, WoDeZiChanActivity.class);
                    startActivity(intent);
                    break;
            }

        }
    };
    /**
     * 拒绝过权限，那么提示给用户开启权限。
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        // Shows a two-button dialog about a previously denied location permission. The positive
        // button resumes the pending permission request through the Rationale, and the negative
        // one cancels it.
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 这里使用自定义对话框，如果不想自定义，用RationaleDialog
            AlertDialog.newBuilder(HomeActivity.this)
                    .setTitle("友好提醒")
                    .setMessage("你已拒绝过定位权限，沒有定位定位权限有些功能无法使用")
                    .setPositiveButton("给你权限", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 如果用继续，就调用Rationale的resume方法。
                            rationale.resume();
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 如果不允许，就调用Rationale的cancel方法。
                            rationale.cancel();
                        }
                    }).show();
        }
    };

    //    不保存界面状态
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
