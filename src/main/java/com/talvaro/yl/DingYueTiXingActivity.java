/*
 * Lists the user's subscribed categories, each with a count of new demands, for the city saved in
 * preferences. The list loads on create and on each pull-down; both post to
 * Confing.dingYueTiXingUrl and replace the shared model field. The adapter and the item-click
 * handler read that field directly. A tapped row opens WoDeDingYueActivity for its category, and
 * an empty or failed load shows the placeholder panel with a message.
 */
package com.talvaro.yl;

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
import com.talvaro.yl.Model.F5Model.DingYueTiXingModel;
import com.talvaro.yl.frament.Fragment4;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class DingYueTiXingActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {
    private Gson mGson;
    private FrameLayout iv_back;
    private PullToRefreshListView xttz_ptr_listView;
    /**
     * Replaced wholesale by each successful response; stays null until the first successful
     * parse, which getCount and ItemClick check for.
     */
    private DingYueTiXingModel xiTongTongZhiModel;
    private XiTongTongZhiAdapter xiTongTongZhiAdapter;
    /**
     * Placeholder panel shown when the list is empty or loading fails; hidden at start so nothing
     * flashes before the first response.
     */
    private LinearLayout fbgl_ll_kong;
    private TextView fbgl_tv_message;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_yue_ti_xing);
        mGson = new Gson();
        iv_back = (FrameLayout) findViewById(R.id.xttz_iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DingYueTiXingActivity.this, Fragment4.class);
                finish();
            }
        });

        xttz_ptr_listView = (PullToRefreshListView) findViewById(R.id.xttz_ptr_listView);
        // Only pull-from-start is enabled, so onPullUpToRefresh is never triggered and the whole
        // list is reloaded rather than paged.
        xttz_ptr_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        xttz_ptr_listView.setOnRefreshListener(DingYueTiXingActivity.this);
        xttz_ptr_listView.setOnItemClickListener(new ItemClick());
        xiTongTongZhiAdapter = new XiTongTongZhiAdapter();
        xttz_ptr_listView.setAdapter(xiTongTongZhiAdapter);

        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        fbgl_ll_kong.setVisibility(View.GONE);
        fbgl_tv_message = (TextView) findViewById(R.id.fbgl_tv_message);
        getXiTongTongZhiData();
    }

    /**
     * Sends the user id and the saved city under the "dangQianChengShiWeiZhiPre" key, each an
     * empty string if not saved.
     */
    private void getXiTongTongZhiData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", DingYueTiXingActivity.this);
        Map<String, String> datas = new HashMap<>();
        datas.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        datas.put("city", PrefUtils.getString("dangQianChengShiWeiZhiPre", ""));
        Xutils.getInstance().post(Confing.dingYueTiXingUrl, datas, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                DingYueTiXingModel model = mGson.fromJson(result, DingYueTiXingModel.class);
                if (model.isSuccess()) {
                    xiTongTongZhiModel = model;
                    // An empty obj list is a successful load with nothing subscribed, shown
                    // through the placeholder rather than as an error.
                    if (xiTongTongZhiModel.getObj().size() == 0) {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                        fbgl_tv_message.setText("暂时没有订阅哦~");
                    } else {
                        fbgl_ll_kong.setVisibility(View.GONE);
                        fbgl_tv_message.setText("暂时没有订阅哦~");
                    }
                    ProgressDialogUtil.DisMisMessage();
                    // The adapter reads the new model on notify, so rows refresh from the object
                    // just parsed.
                    xiTongTongZhiAdapter.notifyDataSetChanged();
                } else {
                    fbgl_ll_kong.setVisibility(View.VISIBLE);
                    fbgl_tv_message.setText("请先检查网络后下拉刷新数据");
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
                // Ends the pull animation on success and failure alike; without it the header
                // would keep spinning after a pull-down.
                xttz_ptr_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                // A network error keeps the previous model, so rows already shown stay listed
                // under the placeholder message.
                fbgl_ll_kong.setVisibility(View.VISIBLE);
                fbgl_tv_message.setText("请先检查网络后下拉刷新数据");
                xttz_ptr_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private class ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks are ignored until a model exists.
            if (xiTongTongZhiModel != null) {
                Intent intent = new Intent(UIUtils.getContext(), WoDeDingYueActivity.class);
                // The pull-to-refresh list counts its header as row 0, so the first data row comes
                // in as position 1 and maps to index 0.
                intent.putExtra("sanJiID", xiTongTongZhiModel.getObj().get(position - 1).getScode());
                intent.putExtra("sanJiName", xiTongTongZhiModel.getObj().get(position - 1).getSname());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getXiTongTongZhiData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Renders one row per obj entry, reading the shared model on every call rather than a copy.
     */
    class XiTongTongZhiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 before the first successful load, so the list draws no rows while the
            // model is null.
            if (xiTongTongZhiModel == null) {
                return 0;
            } else {
                return xiTongTongZhiModel.getObj().size();
            }
        }

        @Override
        public Object getItem(int position) {
            return xiTongTongZhiModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodel viewHodel;
            // Row views are reused; the ViewHodel kept in the tag skips the findViewById lookups
            // on recycled rows.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.item_ding_qi_ren_shou);
                viewHodel = new ViewHodel();
                viewHodel.xxtz_tv_content = (TextView) convertView.findViewById(R.id.xxtz_tv_content);
                viewHodel.xxtz_tv_title = (TextView) convertView.findViewById(R.id.xxtz_tv_title);
                viewHodel.xxtz_tv_num = (TextView) convertView.findViewById(R.id.xxtz_tv_num);
                convertView.setTag(viewHodel);
            } else {
                viewHodel = (ViewHodel) convertView.getTag();
            }
            viewHodel.xxtz_tv_num.setText(xiTongTongZhiModel.getObj().get(position).getRnum());
            viewHodel.xxtz_tv_title.setText(xiTongTongZhiModel.getObj().get(position).getSname());
            // Builds the summary from name and count; for sname "X" and rnum "3" it reads X需求更新3条.
            viewHodel.xxtz_tv_content.setText(xiTongTongZhiModel.getObj().get(position).getSname() + "需求更新" + xiTongTongZhiModel.getObj().get(position).getRnum() + "条");
            return convertView;
        }
    }

    private class ViewHodel {
        private TextView xxtz_tv_title;
        private TextView xxtz_tv_content;
        private TextView xxtz_tv_num;
    }
}
