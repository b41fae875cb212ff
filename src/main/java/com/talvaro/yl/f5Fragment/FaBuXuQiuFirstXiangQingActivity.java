/*
 * Shows the details of one record whose id arrives as the "xuQiuID" intent extra. On every
 * onStart, pull-down refresh or matching activity result, xuQiuXiangQingData posts that id and
 * parses the JSON reply into faBuXingQingModel. It then fills the header views and redraws a list
 * adapter that reads the model's obj1 rows. A row's sign button saves that row's ids in qianDanID,
 * fxid and xxid and opens a confirmation dialog. Confirming posts one of two requests chosen by
 * isDianDanClick, which read those saved ids and reload the details afterwards.
 */
package com.talvaro.yl.f5Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F5Model.FaBuXingQingModel;
import com.talvaro.yl.Model.f2Model.XuQiuZiJiFristModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.tongXun.WoDeXiaoXiXiangQingActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens to the pull-to-refresh scroll view itself, so the refresh callbacks below are driven by
 * the gesture on fbxq_refre.
 */
public class FaBuXuQiuFirstXiangQingActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshScrollView fbxq_refre;
    private TextView fbxq_tv_title;//三级标题
    /**
     * Stays null until the first successful response, and the adapter's getCount returns 0 while
     * it is null. A failed later response leaves the previous model in place, so the list keeps
     * the old rows.
     */
    private XuQiuZiJiFristModel faBuXingQingModel;
    private MyFuWuXiangQingAdapter myFuWuXiangQingAdapter;
    private MyListView fbxq_myListView;
    /**
     * Id of the row last tapped in the sign button, sent as "id" by both xuanTaQianDan and
     * huanYiGeData; it is set before the row's state is checked.
     */
    private String qianDanID = "";
    private Dialog refreshDialog;
    private Dialog qianTaDialog;
    private Gson mGson;
    private TextView fbxq_tv_chaKanRenShu;
    private TextView xqxq_tv_title;//需求title
    private TextView fbxq_tv_shiHao;//多少人示好
    int mYear;
    int mMonth;
    int mDay;
    /**
     * Record id taken from the intent, posted as "needid" on every reload and forwarded to
     * FaBuXiangQingSecondActivity.
     */
    private String xuQiuID = "";
    /**
     * User id of the row last confirmed through the dialog path, sent as "lookuserid" by
     * xuanTaQianDan.
     */
    private String xxid = "";
    /**
     * Inf id of the row last confirmed through the dialog path, sent as "infid" by xuanTaQianDan.
     */
    private String fxid = "";
    private TextView fbxq_tv_title_type;
    /**
     * Read by the dialog's confirm button to choose between xuanTaQianDan (true) and huanYiGeData
     * (false); the row button sets it to true before opening the dialog.
     */
    private boolean isDianDanClick = true;
    final int DATE_DIALOG = 1;
    final int DATE_JIESHU = 113;
    private TextView abxq_tv_daoJiShi;
    private FrameLayout lsjl_back;
    private LinearLayout fbxq_ll_shangJia;
    private TextView abxq_tv_chengJiaoJiang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_frist_xiang_qing);
        // Only wires views here; the first data request is left to onStart, which runs right after
        // onCreate.
        initUI();

    }


    private void initUI() {
        mGson = new Gson();
        // getStringExtra yields null when the extra is absent, and that null is then what every
        // request sends as "needid".
        xuQiuID = getIntent().getStringExtra("xuQiuID");

        fbxq_refre = (PullToRefreshScrollView) findViewById(R.id.fbxq_refre);
        fbxq_refre.setOnRefreshListener(this);
        // Only the pull-down gesture is enabled, so onPullDownToRefresh is the refresh entry
        // point.
        fbxq_refre.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        fbxq_tv_title = (TextView) findViewById(R.id.fbxq_tv_title);

        fbxq_tv_shiHao = (TextView) findViewById(R.id.fbxq_tv_shiHao);

        xqxq_tv_title = (TextView) findViewById(R.id.xqxq_tv_title);

        abxq_tv_chengJiaoJiang = (TextView) findViewById(R.id.abxq_tv_chengJiaoJiang);

        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);

        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fbxq_ll_shangJia = (LinearLayout) findViewById(R.id.fbxq_ll_shangJia);
        // Hidden at first; a response whose obj1 list is empty is what makes it visible.
        fbxq_ll_shangJia.setVisibility(View.GONE);

        abxq_tv_daoJiShi = (TextView) findViewById(R.id.abxq_tv_daoJiShi);

        fbxq_myListView = (MyListView) findViewById(R.id.fbxq_myListView);
        myFuWuXiangQingAdapter = new MyFuWuXiangQingAdapter();
        fbxq_myListView.setAdapter(myFuWuXiangQingAdapter);

        fbxq_tv_chaKanRenShu = (TextView) findViewById(R.id.fbxq_tv_chaKanRenShu);

        fbxq_tv_title_type = (TextView) findViewById(R.id.fbxq_tv_title_type);

        LinearLayout xqxq_ll_xiangQing = (LinearLayout) findViewById(R.id.xqxq_ll_xiangQing);

        // Passes along the title text currently on screen, which is whatever the layout holds
        // until the first successful response replaces it.
        xqxq_ll_xiangQing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), FaBuXiangQingSecondActivity.class);
                intent.putExtra("xuQiuID", xuQiuID);
                intent.putExtra("xuQiuSanJiName", fbxq_tv_title.getText().toString().trim());

                startActivity(intent);
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart means the data is refetched whenever this screen becomes visible
        // again, for example on return from the second details screen or from the message screen.
        xuQiuXiangQingData(xuQiuID);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Holds the obj type string from the most recent successful response.
     */
    private String faBuZhuangTai = "";

    /**
     * Shows a blocking progress dialog, posts the id and handles the reply on the callback. Every
     * success, failure and error branch dismisses the dialog, and both callbacks end the
     * pull-to-refresh spinner.
     */
    private void xuQiuXiangQingData(String xuQiuID) {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", this);
        Map<String, String> content = new HashMap<>();
        content.put("needid", xuQiuID);
        Xutils.getInstance().post(Confing.xuQiuXiangQingFirstUrl_jieSuoLieBiao, content, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // A successful response is kept in a field because the adapter reads obj1 directly from it.
                // notifyDataSetChanged below then redraws the rows from this new list.
                XuQiuZiJiFristModel model = mGson.fromJson(result, XuQiuZiJiFristModel.class);
                if (model.isSuccess()) {
                    faBuXingQingModel = model;
                    fbxq_tv_title.setText(faBuXingQingModel.getObj().getSanJi());
                    xqxq_tv_title.setText(faBuXingQingModel.getObj().getTitle1());
                    // The countdown view shows a fixed expired message when type equals "已过期";
                    // otherwise it shows the server's sysj text unchanged.
                    if (faBuXingQingModel.getObj().getType().equals("已过期")) {
                        abxq_tv_daoJiShi.setText("订单已过期");
                    } else {
                        abxq_tv_daoJiShi.setText(faBuXingQingModel.getObj().getSysj());
                    }


                    faBuZhuangTai = faBuXingQingModel.getObj().getType();

                    // The amount string is parsed as a double and formatted through df, so "12.5"
                    // shows as "12.50" and "3" as "3.00".
                    abxq_tv_chengJiaoJiang.setText(df.format(Double.valueOf(faBuXingQingModel.getObj().getChengjiaoj())));
                    fbxq_tv_chaKanRenShu.setText("解锁(" + faBuXingQingModel.getObj().getLoonknum() + "人)");

                    // This first text is overwritten at once by the branch below, which counts
                    // obj1 rows instead. With three rows the view ends as "3人示好".
                    fbxq_tv_shiHao.setText(faBuXingQingModel.getObj().getLoonknum() + "人示好");
                    if (faBuXingQingModel.getObj1().size() == 0) {
                        fbxq_tv_shiHao.setText("0人示好");
                    } else {
                        fbxq_tv_shiHao.setText(faBuXingQingModel.getObj1().size() + "人示好");
                    }


                    if (faBuXingQingModel.getObj1() != null) {
                        // The panel shows only when the row list is empty and is hidden as soon as
                        // there is one or more rows.
                        if (faBuXingQingModel.getObj1().size() >= 1) {
                            fbxq_ll_shangJia.setVisibility(View.GONE);
                        } else {
                            fbxq_ll_shangJia.setVisibility(View.VISIBLE);
                        }
                    }

                    // Must come after faBuXingQingModel is replaced, because getCount and getView
                    // read the field directly.
                    myFuWuXiangQingAdapter.notifyDataSetChanged();

                    ProgressDialogUtil.DisMisMessage();
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                // Runs on both the success and the failure branch, so the refresh header always
                // closes after a reply.
                fbxq_refre.onRefreshComplete();
            }

            @Override
            public void onBackError(String s) {

                fbxq_refre.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + s, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Each pull-down simply repeats the full details request for the same id.
        xuQiuXiangQingData(xuQiuID);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }


    /**
     * Builds and shows a non-cancelable confirmation dialog. The title is coloured orange and
     * enlarged 1.2 times over the range [start, end). For the title "您确定选择AB为您服务吗?", start is
     * indexOf("择")+1 = 5 and end is 7, so only "AB" is highlighted. With type 1 the plain content
     * line is hidden.
     */
    private void xuanTaQianDanClick(String content, String title, int start, int end, int type) {
        View inflate = View.inflate(this, R.layout.xuan_ta_qian_dan_layout, null);
        SpannableString msp = new SpannableString(title);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ea5413"));
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
        msp.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        msp.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        TextView fbxq_dia_tv_shuoMing = (TextView) inflate.findViewById(R.id.fbxq_dia_tv_shuoMing);
        fbxq_dia_tv_shuoMing.setText(content);
        TextView fbxq_dia_tv_shuoMing_2 = (TextView) inflate.findViewById(R.id.fbxq_dia_tv_shuoMing_2);
        if (type == 1) {
            fbxq_dia_tv_shuoMing.setVisibility(View.GONE);
        } else {
            fbxq_dia_tv_shuoMing.setVisibility(View.VISIBLE);
        }
        fbxq_dia_tv_shuoMing_2.setText(msp);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        // A new dialog is built on every call and replaces the field, so the two buttons below act
        // on the dialog just created.
        qianTaDialog = builder.create();
        qianTaDialog.setCancelable(false);
        if (!qianTaDialog.isShowing() && qianTaDialog != null) {
            qianTaDialog.show();
        }
        Button btn_cancel = (Button) inflate.findViewById(R.id.refresh_btn_back);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field after dismiss makes a second tap a no-op, because the null
                // check fails.
                if (qianTaDialog != null && qianTaDialog.isShowing()) {
                    qianTaDialog.dismiss();
                    qianTaDialog = null;
                }
            }
        });
        Button btn_confirm = (Button) inflate.findViewById(R.id.refresh_btn_load);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qianTaDialog != null && qianTaDialog.isShowing()) {
                    qianTaDialog.dismiss();
                    qianTaDialog = null;
                }
                // The request starts only after the dialog is gone, and each request shows its own
                // progress dialog.
                if (isDianDanClick) {
                    xuanTaQianDan();
                } else {
                    huanYiGeData();
                }

            }
        });
    }

    /**
     * Sends the three ids saved by the row click. Both the success and the failure branch reload
     * the details, so the row's state and button label follow the server. The error callback only
     * reports the error text.
     */
    private void xuanTaQianDan() {
        ProgressDialogUtil.ShowMessageDialog("正在签单...", this);
        Map<String, String> content = new HashMap<>();
        content.put("id", qianDanID);
        content.put("infid", fxid);
        content.put("lookuserid", xxid);
        Xutils.getInstance().post(Confing.xuanTaQianDanUrl, content, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel model = mGson.fromJson(result, FaBuXingQingModel.class);
                if (model.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "已选TA，等待对方确认！", Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    xuQiuXiangQingData(xuQiuID);
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    xuQiuXiangQingData(xuQiuID);
                }
            }

            @Override
            public void onBackError(String s) {
                Toast.makeText(UIUtils.getContext(), "错误=" + s, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    //换一个
    private void huanYiGeData() {
        // Sends only qianDanID. Unlike xuanTaQianDan, the details are reloaded only on success.
        ProgressDialogUtil.ShowMessageDialog("正在淘汰...", this);
        Map<String, String> content = new HashMap<>();
        content.put("id", qianDanID);
        Xutils.getInstance().post(Confing.huanYiGeUrl, content, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel model = mGson.fromJson(result, FaBuXingQingModel.class);
                if (model.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "淘汰成功", Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    xuQiuXiangQingData(xuQiuID);
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
            }

            @Override
            public void onBackError(String s) {
                Toast.makeText(UIUtils.getContext(), "错误=" + s, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when both the request code 222 and the result code 666 match; any other
        // result leaves the screen as it is.
        if (requestCode == 222 && resultCode == 666) {
            xuQiuXiangQingData(xuQiuID);
        }

    }

    /**
     * The pattern "0.00" always prints two decimals, rounding extra digits.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Caches a row's child views on its tag. The position field is rewritten on every bind, so
     * click listeners made once per recycled view still act on the row now shown.
     */
    private class ViewHolder {
        public Button fwxq_btn_second;
        public SimpleDraweeView fwxq_img_userIcon;
        public ImageView fwxq_img_renZhengType;
        public TextView fwxq_tv_usetName;
        public TextView fwxq_tv_shiHaoTime;
        public TextView fwxq_tv_shiHaoRenAdd;
        public TextView fwxq_tv_shiHaoUB;
        public Button fwxq_btn_liuYan;
        public Button fwxq_ll_callPhone;
        public RelativeLayout fbxq_ll_xiangQing;
        public int position;
    }

    class MyFuWuXiangQingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The null check lets the list be set up before any data has arrived.
            if (faBuXingQingModel == null) {
                return 0;
            } else {
                return faBuXingQingModel.getObj1().size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Read straight from the current model, so the model must exist before the list asks
            // for items.
            return faBuXingQingModel.getObj1().get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Listeners are attached only when a new row view is inflated. The final copy "holder"
            // lets them read holder.position later, instead of the position captured at creation.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.fa_bu_xiang_qing_item);
                viewHolder = new ViewHolder();
                final ViewHolder holder = viewHolder;
                viewHolder.fwxq_tv_shiHaoRenAdd = (TextView) convertView.findViewById(R.id.fwxq_tv_shiHaoRenAdd);
                viewHolder.fwxq_tv_usetName = (TextView) convertView.findViewById(R.id.fwxq_tv_usetName);
                viewHolder.fwxq_tv_shiHaoTime = (TextView) convertView.findViewById(R.id.fwxq_tv_shiHaoTime);
                viewHolder.fwxq_img_userIcon = (SimpleDraweeView) convertView.findViewById(R.id.fwxq_img_userIcon);
                viewHolder.fwxq_tv_shiHaoUB = (TextView) convertView.findViewById(R.id.fwxq_tv_shiHaoUB);
                viewHolder.fwxq_btn_second = (Button) convertView.findViewById(R.id.fwxq_btn_second);
                viewHolder.fwxq_btn_second.setId(position);
                viewHolder.fwxq_ll_callPhone = (Button) convertView.findViewById(R.id.fwxq_ll_callPhone);
                viewHolder.fwxq_ll_callPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.position;
                        // Builds a direct call intent for the current row's phone. It starts the
                        // call only if CALL_PHONE is already granted; otherwise it shows a toast
                        // and returns without asking for the permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                + faBuXingQingModel.getObj1().get(position).getByphone()));
                        if (ActivityCompat.checkSelfPermission(FaBuXuQiuFirstXiangQingActivity.this.getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(UIUtils.getContext(), "请开启拨打电话权限", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            startActivity(intent);
                        }
                    }
                });

                viewHolder.fwxq_btn_second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // States 0, 1 and 2 only show a toast. Any other type counts as
                        // selectable: it stores the row's inf and user ids and opens the
                        // confirmation dialog with type 1, which hides the plain content line.
                        int position = holder.position;
                        isDianDanClick = true;
                        qianDanID = faBuXingQingModel.getObj1().get(position).getId();

                        if (faBuXingQingModel.getObj1().get(position).getType() == 0) {
                            Toast.makeText(UIUtils.getContext(), "等待对方中", Toast.LENGTH_LONG).show();
                        } else if (faBuXingQingModel.getObj1().get(position).getType() == 1) {
                            Toast.makeText(getApplicationContext(), "已经拒绝选TA签单", Toast.LENGTH_LONG).show();
                        } else if (faBuXingQingModel.getObj1().get(position).getType() == 2) {
                            Toast.makeText(getApplicationContext(), "已完成此单", Toast.LENGTH_LONG).show();
                        } else {
                            fxid = faBuXingQingModel.getObj1().get(position).getInf_id();
                            xxid = faBuXingQingModel.getObj1().get(position).getUser_id();
                            String title = "您确定选择";
                            String title_1 = faBuXingQingModel.getObj1().get(position).getByname();
                            String title_2 = "为您服务吗?";
                            // highlight the chosen name between "择" and "为您服务吗"
                            int start = (title + title_1 + title_2).indexOf("择") + 1;
                            int end = (title + title_1 + title_2).indexOf("为您服务吗");

                            xuanTaQianDanClick("", title + title_1 + title_2, start, end, 1);
                        }

                    }
                });
                viewHolder.fwxq_btn_liuYan = (Button) convertView.findViewById(R.id.fwxq_btn_liuYan);
                viewHolder.fwxq_btn_liuYan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the message screen for the current row, passing its ids, name,
                        // stty and store id as extras; "infotype" is always "1" here.
                        int position = holder.position;
                        Intent intent = new Intent(UIUtils.getContext(), WoDeXiaoXiXiangQingActivity.class);
                        intent.putExtra("xiaoXiId", faBuXingQingModel.getObj1().get(position).getLid());//通信id
                        intent.putExtra("dianPuName", faBuXingQingModel.getObj1().get(position).getByname());//名字
                        intent.putExtra("xxid", faBuXingQingModel.getObj1().get(position).getUser_id());//不是自己的userID
                        intent.putExtra("infotype", "1");
                        intent.putExtra("tz_infouserId", faBuXingQingModel.getObj1().get(position).getInfuser_id());
                        intent.putExtra("tz_stty", faBuXingQingModel.getObj1().get(position).getStty());
                        intent.putExtra("tz_storeID", faBuXingQingModel.getObj1().get(position).getStoreid());
                        intent.putExtra("fxid", faBuXingQingModel.getObj1().get(position).getInf_id());

                        startActivity(intent);
                    }
                });
                // The tag is what the else branch reads back when the list hands in a recycled
                // view.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Set after both branches so new and recycled rows both point their listeners at this
            // position before binding.
            viewHolder.position = position;

            // The same type codes as the click handler choose the label: 0, 1 and 2 map to fixed
            // texts, and any other value shows the sign label.
            if (faBuXingQingModel.getObj1().get(position).getType() == 0) {
                viewHolder.fwxq_btn_second.setText("等TA确定");
            } else if (faBuXingQingModel.getObj1().get(position).getType() == 1) {
                viewHolder.fwxq_btn_second.setText("已取消");
            } else if (faBuXingQingModel.getObj1().get(position).getType() == 2) {
                viewHolder.fwxq_btn_second.setText("已完成");
            } else {
                viewHolder.fwxq_btn_second.setText("选TA签单");
            }

            if (faBuXingQingModel.getObj1().get(position).getBaoJia() != null) {
                viewHolder.fwxq_tv_shiHaoRenAdd.setText(faBuXingQingModel.getObj1().get(position).getBaoJia());
            }

            viewHolder.fwxq_tv_usetName.setText(faBuXingQingModel.getObj1().get(position).getByphone());
            // The price string is parsed as a double. Zero clears the text; "5" shows as
            // "示好金:5U币".
            if (Double.valueOf(faBuXingQingModel.getObj1().get(position).getPrice()) == 0.00) {
                viewHolder.fwxq_tv_shiHaoUB.setText("");
            } else {
                viewHolder.fwxq_tv_shiHaoUB.setText("示好金:" + faBuXingQingModel.getObj1().get(position).getPrice() + "U币");
            }


            // The image address is the configured prefix, then the row's byimg, then the
            // configured suffix.
            viewHolder.fwxq_img_userIcon.setImageURI(Uri.parse(Confing.youLianImageUrl
                    + faBuXingQingModel.getObj1().get(position).getByimg() + Confing.imageHouZhui));


            // If billtime contains the string returned by UIUtils.getUserTimeWithYearAndMon, only
            // characters 11 to 16 are shown; otherwise the first 11 are shown. For a value laid
            // out as yyyy-MM-dd HH:mm:ss, that gives HH:mm or "yyyy-MM-dd ". The length checks
            // keep substring from throwing on short values.
            if (faBuXingQingModel.getObj1().get(position).getBilltime().contains(UIUtils.getUserTimeWithYearAndMon())) {
                if (faBuXingQingModel.getObj1().get(position).getBilltime().length() >= 16) {
                    viewHolder.fwxq_tv_shiHaoTime.setText(faBuXingQingModel.getObj1().get(position).getBilltime().substring(11, 16));
                }
            } else {
                if (faBuXingQingModel.getObj1().get(position).getBilltime().length() > 11) {
                    viewHolder.fwxq_tv_shiHaoTime.setText(faBuXingQingModel.getObj1().get(position).getBilltime().substring(0, 11));
                }
            }


            return convertView;
        }
    }

}
