/*
 * Lists the signed-in user's red-packet coupons from one unpaged POST, reloaded by pulling down. A
 * row tap depends on the shiFouKeYiDianJi extra and on the coupon's jihuotype. When tapping is
 * allowed, a usable coupon is handed back to the caller and the activity finishes, a coupon
 * needing activation opens ZuiXinFaBuXuQiuActivity with request 111, and an expired one only
 * toasts. A result of 141 for request 111 triggers a reload. The inner adapter and the click
 * handler both read woDeHongBaoQuanModel, which only a successful response replaces, and a new
 * adapter is set after each such response.
 */
package com.talvaro.yl.f1Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.f1Model.WoDeHongBaoQuanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class WoDeHongBaoQuanActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView shjl_listView;
    private FrameLayout lsjl_back;
    private TextView wdhb_tv_shuoMing;
    private ShiHaoJiLuAdapter shiHaoJiLuAdapter;
    private LinearLayout fbgl_ll_kong;
    private Gson mGson = new Gson();
    private WoDeHongBaoQuanModel woDeHongBaoQuanModel;
    /**
     * Read once in initUI from the launching intent and true when the extra is absent; unboxed on
     * every tap.
     */
    private Boolean shiFouKeYiDianJi;
    DecimalFormat decimalFormat = new DecimalFormat("0.##"); //将格式化对象的格式化模式修改两位小数点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_hong_bao_quan);
        initUI();
        huoQuHongBaoQuanData();
    }

    private void initUI() {
        shiFouKeYiDianJi = getIntent().getBooleanExtra("shiFouKeYiDianJi", true);
        wdhb_tv_shuoMing = (TextView) findViewById(R.id.wdhb_tv_shuoMing);
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);

        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shjl_listView = (PullToRefreshListView) findViewById(R.id.shjl_listView);
        shjl_listView.setOnRefreshListener(this);
        // PULL_FROM_START offers only a top pull, which reaches huoQuHongBaoQuanData through
        // onPullDownToRefresh.
        shjl_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        shjl_listView.setOnItemClickListener(new ItemClick());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 returning result 141 reloads the coupons. Any other result, including a
        // cancel, leaves the list as it is.
        if (requestCode == 111 && resultCode == 141) {
            huoQuHongBaoQuanData();
        }
    }

    class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Click positions are one ahead of the model list, so entry i - 1 is used: tapping the
            // first coupon gives i = 1 and reads entry 0. The model is non-null here because the
            // adapter, and with it any row, exists only after a successful load.
            if (shiFouKeYiDianJi) {
                // A coupon with no jihuotype does nothing on tap.
                if (woDeHongBaoQuanModel.getObj().get(i - 1).getJihuotype() != null) {
                    if (woDeHongBaoQuanModel.getObj().get(i - 1).getJihuotype().equals("1")) {
                        Intent intent = new Intent();
                        intent.putExtra("zongJiaQian", woDeHongBaoQuanModel.getObj().get(i - 1).getPrice());
                        intent.putExtra("zongShuLiang", woDeHongBaoQuanModel.getObj().get(i - 1).getLiang());
                        intent.putExtra("hongBaoId", woDeHongBaoQuanModel.getObj().get(i - 1).getId());
                        // Result 333 carries the coupon's price as zongJiaQian, its count as
                        // zongShuLiang and its id as hongBaoId back to the activity that started
                        // this one.
                        setResult(333, intent);
                        finish();
                    } else if (woDeHongBaoQuanModel.getObj().get(i - 1).getJihuotype().equals("0")) {
                        Intent intent = new Intent(getApplicationContext(), ZuiXinFaBuXuQiuActivity.class);
                        // Request code 111 is the one onActivityResult checks before reloading.
                        startActivityForResult(intent, 111);
                    } else if (woDeHongBaoQuanModel.getObj().get(i - 1).getJihuotype().equals("2")) {
                        Toast.makeText(UIUtils.getContext(), "已过期", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // When tapping is not allowed, only a coupon awaiting activation reacts;
                // "0".equals also covers a null type.
                if ("0".equals(woDeHongBaoQuanModel.getObj().get(i - 1).getJihuotype())) {
                    Intent intent = new Intent(getApplicationContext(), ZuiXinFaBuXuQiuActivity.class);
                    startActivityForResult(intent, 111);
                }
            }
        }
    }

    private void huoQuHongBaoQuanData() {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", WoDeHongBaoQuanActivity.this);
        Map<String, String> map = new HashMap<>();
        // An empty string is sent as userid when no id is stored.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.woDeHongBaoQuan, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The model is replaced only on success, so the adapter keeps reading the last
                // successful response.
                WoDeHongBaoQuanModel model = mGson.fromJson(result, WoDeHongBaoQuanModel.class);
                if (model.isSuccess()) {
                    woDeHongBaoQuanModel = model;
                    // The message text of a successful response is shown above the list.
                    wdhb_tv_shuoMing.setText(woDeHongBaoQuanModel.getMsg());
                    // The empty-state layout hides when at least one coupon came back.
                    if (woDeHongBaoQuanModel.getObj().size() >= 1) {
                        fbgl_ll_kong.setVisibility(View.GONE);
                    } else {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    ProgressDialogUtil.DisMisMessage();
                    shiHaoJiLuAdapter = new ShiHaoJiLuAdapter();
                    shjl_listView.setAdapter(shiHaoJiLuAdapter);
                } else {
                    // On failure the empty-state layout shows and the message is toasted. The
                    // stored model and any existing adapter are left as they were.
                    fbgl_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                shjl_listView.onRefreshComplete();
                // Dismissing again here covers both branches, and the pull-to-refresh header is
                // reset either way.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                // A network error resets the refresh header and closes the dialog without touching
                // the model.
                shjl_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        huoQuHongBaoQuanData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    class ShiHaoJiLuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the model without a null check, because the adapter is only built after a
            // successful load has stored it.
            return woDeHongBaoQuanModel.getObj().size();
        }

        @Override
        public Object getItem(int i) {
            return woDeHongBaoQuanModel.getObj().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = UIUtils.inflate(R.layout.item_wo_de_hong_bao_quan);
                viewHolder = new ViewHolder();
                viewHolder.wdhb_tv_name = (TextView) view.findViewById(R.id.wdhb_tv_name);
                viewHolder.wdhb_tv_ciShu = (TextView) view.findViewById(R.id.wdhb_tv_ciShu);
                viewHolder.wdhb_tv_youXiaoQi = (TextView) view.findViewById(R.id.wdhb_tv_youXiaoQi);
                viewHolder.wdhb_tv_zhangTai = (TextView) view.findViewById(R.id.wdhb_tv_zhangTai);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.wdhb_tv_name.setText(woDeHongBaoQuanModel.getObj().get(i).getName());
            // liang is formatted with "0.##" and given the 人次 suffix, so 3.0 shows as "3人次" and
            // 2.5 as "2.5人次".
            viewHolder.wdhb_tv_ciShu.setText(decimalFormat.format(woDeHongBaoQuanModel.getObj().get(i).getLiang()) + "人次");

            // The validity line is shown only when addtime is present; otherwise it is cleared.
            if (woDeHongBaoQuanModel.getObj().get(i).getAddtime() != null) {
                viewHolder.wdhb_tv_youXiaoQi.setText("有效期" + woDeHongBaoQuanModel.getObj().get(i).getAddtime() + "至" + woDeHongBaoQuanModel.getObj().get(i).getCattime());
            } else {
                viewHolder.wdhb_tv_youXiaoQi.setText("");
            }

            // "1" usable, "0" needs a posted request to activate, "2" expired; other values show
            // no status text.
            viewHolder.wdhb_tv_zhangTai.setText("");
            if (woDeHongBaoQuanModel.getObj().get(i).getJihuotype() != null) {
                if (woDeHongBaoQuanModel.getObj().get(i).getJihuotype().equals("1")) {
                    viewHolder.wdhb_tv_zhangTai.setText("可使用");
                } else if (woDeHongBaoQuanModel.getObj().get(i).getJihuotype().equals("0")) {
                    viewHolder.wdhb_tv_zhangTai.setText("发需求激活");
                } else if (woDeHongBaoQuanModel.getObj().get(i).getJihuotype().equals("2")) {
                    viewHolder.wdhb_tv_zhangTai.setText("已过期");
                }
            }

            return view;
        }
    }

    /**
     * Holds one row's four text views and is stored in the row's tag, so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        public TextView wdhb_tv_name;
        public TextView wdhb_tv_ciShu;
        public TextView wdhb_tv_youXiaoQi;
        public TextView wdhb_tv_zhangTai;
    }
}
