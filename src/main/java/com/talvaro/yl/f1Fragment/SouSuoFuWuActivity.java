/*
 * Runs a screen that searches services: on creation it loads the user's past search terms into a
 * history list, and a query that is typed, picked from history or refreshed by pulling sends a
 * paged POST whose JSON reply fills a pull-to-refresh result list. Results are held in
 * souSuoFuWuModel and history in souSuoJiLuModel, and both adapters read those fields directly.
 * Each network callback therefore replaces or extends its field and then resets or notifies the
 * adapter. Pulling down reloads from the first page, pulling up appends the next page of 15 rows,
 * and tapping a result opens FuWuActivity for that service.
 */
package com.talvaro.yl.f1Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.f2Model.FuWuSouSuoJiLuModel;
import com.talvaro.yl.Model.f2Model.SouSuoFuWuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜素服务
 */
public class SouSuoFuWuActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {
    private FrameLayout lsjl_back;// 后退按钮
    /**
     * Result list with pull-to-refresh; pulling down and pulling up both call back into this
     * activity through OnRefreshListener2.
     */
    private PullToRefreshListView shjl_listView;// 刷新ListView
    private Gson mGson = new Gson();
    /**
     * Parsed search results shown by ShiHaoJiLuAdapter; stays null until the first search reply,
     * and later pages are appended to its list.
     */
    private SouSuoFuWuModel souSuoFuWuModel;
    private ShiHaoJiLuAdapter shiHaoJiLuAdapter;
    /**
     * Page number sent on the next load-more. It is set to 1 after a first-page reply and raised
     * by one after each successful load-more.
     */
    private int currentPage = 0;
    private EditText ssfw_et_shuRu;// 搜索输入框
    /**
     * Parsed history reply, read by SouSuoFuWuJiLu and by the history click handler; set to null
     * after the server clears the history.
     */
    private FuWuSouSuoJiLuModel souSuoJiLuModel;// 搜索记录解析Bean
    /**
     * ssfw_ll_kongFuWu is the empty-result view, shown only when a successful first-page reply has
     * no rows; ssfw_ll_fuWuJiLu wraps the history list and is hidden as soon as a search starts.
     */
    private LinearLayout ssfw_ll_kongFuWu, ssfw_ll_fuWuJiLu;
    private ListView ssfw_list_fuWuJiLu;// 搜索记录列表
    private ImageView ssfw_img_qingKong;

    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused search field visible instead of resizing
        // the layout when the keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_sou_suo_fu_wu);
        initUI();
        // History is requested once here, after initUI has created the list that the reply's
        // adapter is attached to.
        souSuoJiLu();
    }

    private void initUI() {
        // 后退按钮
        lsjl_back = ((FrameLayout) findViewById(R.id.lsjl_iv_back));
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SouSuoFuWuActivity.this.finish();
            }
        });
        // 拉动刷新
        shjl_listView = ((PullToRefreshListView) findViewById(R.id.shjl_listView));
        shjl_listView.setOnRefreshListener(this);
        // BOTH turns on pulling down (onPullDownToRefresh, first page) and pulling up
        // (onPullUpToRefresh, next page).
        shjl_listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter is set before any data arrives; its getCount returns 0 while souSuoFuWuModel
        // is null, so the list starts empty.
        shiHaoJiLuAdapter = new ShiHaoJiLuAdapter();
        shjl_listView.setAdapter(shiHaoJiLuAdapter);
        shjl_listView.setOnItemClickListener(new ItemClick());
        ssfw_ll_kongFuWu = ((LinearLayout) findViewById(R.id.ssfw_ll_kongFuWu));
        ssfw_ll_fuWuJiLu = ((LinearLayout) findViewById(R.id.ssfw_ll_fuWuJiLu));
        // 清空历史纪录
        LinearLayout ssfw_ll_qingKong = ((LinearLayout) findViewById(R.id.ssfw_ll_qingKong));
        ssfw_ll_qingKong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏输入法
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // 清除
                qingKongSouSuoJiLu();
            }
        });
        // 服务记录
        ssfw_list_fuWuJiLu = ((ListView) findViewById(R.id.ssfw_list_fuWuJiLu));
        ssfw_list_fuWuJiLu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 隐藏输入法
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The chosen history term is copied into the search field because initData reads
                // its query only from that field.
                ssfw_et_shuRu.setText(souSuoJiLuModel.getObj().get(position).getCount());
                ssfw_ll_fuWuJiLu.setVisibility(View.GONE);
                initData(true);
            }
        });
        // 搜索按钮
        TextView ssfw_tv_souSuo = (TextView) findViewById(R.id.ssfw_tv_souSuo);
        ssfw_tv_souSuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏输入法
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                ssfw_ll_fuWuJiLu.setVisibility(View.GONE);
                // 加载数据
                initData(true);
            }
        });
        // 输入框右边清空按钮
        ssfw_img_qingKong = ((ImageView) findViewById(R.id.ssfw_img_qingKong));
        // 搜索输入框
        ssfw_et_shuRu = ((EditText) findViewById(R.id.ssfw_et_shuRu));
        ssfw_et_shuRu.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field holds text, so for an empty field
                // the icon is gone.
                if (TextUtils.isEmpty(s.toString())) {
                    ssfw_img_qingKong.setVisibility(View.GONE);
                } else {
                    ssfw_img_qingKong.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 点击清空输入框内容
        ssfw_img_qingKong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is cleared; results already shown stay in the list until the next
                // search.
                ssfw_et_shuRu.setText("");
                ssfw_img_qingKong.setVisibility(View.GONE);
            }
        });
        // 搜素事件
        ssfw_tv_souSuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A query that is blank after trimming is refused with a toast and sends no
                // request; pull-to-refresh and history clicks call initData without this check.
                if (TextUtils.isEmpty(ssfw_et_shuRu.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入搜索内容", Toast.LENGTH_LONG).show();
                } else {
                    // 隐藏输入法
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    initData(true);
                }
            }
        });
    }

    /**
     * 网络访问
     */
    private void initData(final boolean isFoirst) {
        // A new search always asks for page 0; a load-more keeps the current page and asks for
        // the next one.
        // The history list is hidden whenever results are requested, so the two lists never show
        // at the same time.
        ssfw_ll_fuWuJiLu.setVisibility(View.GONE);
        ProgressDialogUtil.ShowMessageDialog("正在获取数据...", this);
        // 入参
        Map<String, String> map = new HashMap<>();
        // The user id comes from preferences and is sent as an empty string when none is stored.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("page", isFoirst ? "0" : String.valueOf(currentPage));
        // Page size is 15; the load-more branch below compares the reply size against this same
        // number.
        map.put("maxnum", String.valueOf(15));
        // The trimmed field text is the search term, so the query always matches what the field
        // shows at the time of the request.
        map.put("count", ssfw_et_shuRu.getText().toString().trim());
        Xutils.getInstance().post(Confing.souSuFuWuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // 下拉刷新
                if (isFoirst) {
                    // Example: a first-page reply sets the page to 1, the next pull-up sends page
                    // "1", and on success the page becomes 2.
                    currentPage = 1;
                    // The previous result model is replaced whether or not this reply succeeds.
                    souSuoFuWuModel = mGson.fromJson(result, SouSuoFuWuModel.class);
                    // 判断
                    if (souSuoFuWuModel.isSuccess()) {
                        if (souSuoFuWuModel.getObj().size() == 0) {
                            ssfw_ll_kongFuWu.setVisibility(View.VISIBLE);
                        } else {
                            ssfw_ll_kongFuWu.setVisibility(View.GONE);
                        }
                        // 适配
                        shiHaoJiLuAdapter = new ShiHaoJiLuAdapter();
                        shjl_listView.setAdapter(shiHaoJiLuAdapter);
                    } else {
                        Toast.makeText(getApplicationContext(), souSuoFuWuModel.getMsg(), Toast.LENGTH_LONG).show();
                        if (null != shiHaoJiLuAdapter) {
                            // The model now holds the failed reply, so getCount returns 0 and this
                            // notify empties the list.
                            shiHaoJiLuAdapter.notifyDataSetChanged();
                        }
                    }
                } else {// 上啦加载
                    SouSuoFuWuModel souSuoFuWuModel2 = mGson.fromJson(result, SouSuoFuWuModel.class);
                    // Rows are appended only when this page and the stored first page both
                    // succeeded; otherwise the reply is dropped and the page number is left
                    // unchanged.
                    if (souSuoFuWuModel2.isSuccess() && souSuoFuWuModel != null && souSuoFuWuModel.isSuccess()) {
                        currentPage++;
                        // A page with other than 15 rows is taken as the end; for example, 7 rows
                        // shows the toast and those 7 rows are still appended.
                        if (souSuoFuWuModel2.getObj().size() != 15) {
                            Toast.makeText(getApplicationContext(), "这是最后数据了", Toast.LENGTH_LONG).show();
                        }
                        for (int i = 0; i < souSuoFuWuModel2.getObj().size(); i++) {
                            // Appending into the stored model's own list is what lets the existing
                            // adapter show the new rows after notify.
                            souSuoFuWuModel.getObj().add(souSuoFuWuModel2.getObj().get(i));
                        }
                        if (null != shiHaoJiLuAdapter) {
                            shiHaoJiLuAdapter.notifyDataSetChanged();
                        }
                    }
                }
                ProgressDialogUtil.DisMisMessage();
                // Both success branches end here, so the progress dialog closes and the pull
                // header resets even when a load-more reply is dropped.
                shjl_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                // A failed request leaves the current results and page number untouched.
                shjl_listView.onRefreshComplete();
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        });
    }

    // ListView条目单机事件
    class ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getApplicationContext(), FuWuActivity.class);
            // One is subtracted because this list counts its pull-to-refresh header as position 0,
            // so position 1 is the first result.
            intent.putExtra("fuWuID", souSuoFuWuModel.getObj().get(position - 1).getId());
            // isDianPu is sent as an int and isQingHongBao as a String, so FuWuActivity has to
            // read each extra with the matching type.
            intent.putExtra("isDianPu", 1);
            intent.putExtra("isQingHongBao", "0");
            intent.putExtra("fuWuTitle", souSuoFuWuModel.getObj().get(position - 1).getTitle());
            startActivity(intent);
        }
    }

    /**
     * Adapter for the result rows; every method reads souSuoFuWuModel at call time instead of
     * keeping its own copy.
     */
    class ShiHaoJiLuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows are reported while no reply exists or the last first-page reply failed, so
            // getItem and getView are only reached for rows that exist.
            return souSuoFuWuModel != null && souSuoFuWuModel.isSuccess() ? souSuoFuWuModel.getObj().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return souSuoFuWuModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Row views are recycled: a new row is inflated and its child views are cached in a
            // ViewHolder tag only when no old row is passed in.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_sou_suo_fu_wu);
                viewHolder.ss_img_qiYeOrGeRen = ((ImageView) convertView.findViewById(R.id.ss_img_qiYeOrGeRen));
                viewHolder.ss_iv_touxiang = ((SimpleDraweeView) convertView.findViewById(R.id.ss_iv_touxiang));
                viewHolder.ss_tv_biaoTi = ((TextView) convertView.findViewById(R.id.ss_tv_biaoTi));
                viewHolder.ss_tv_content = ((TextView) convertView.findViewById(R.id.ss_tv_content));
                viewHolder.ss_tv_jiaGe = ((TextView) convertView.findViewById(R.id.ss_tv_jiaGe));
                viewHolder.ss_tv_fuWuLeiXing = ((TextView) convertView.findViewById(R.id.ss_tv_fuWuLeiXing));
                viewHolder.ss_tv_fuWuFanWei = ((TextView) convertView.findViewById(R.id.ss_tv_fuWuFanWei));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 判断
            if (souSuoFuWuModel.getObj().get(position).getType() == 0) {// 个人
                viewHolder.ss_img_qiYeOrGeRen.setBackgroundResource(R.drawable.f1_ge_ren);
            } else {
                viewHolder.ss_img_qiYeOrGeRen.setBackgroundResource(R.drawable.f1_qi_ye);
            }
            // 网络图片
            viewHolder.ss_iv_touxiang.setImageURI(Confing.imageRootUrl + souSuoFuWuModel.getObj().get(position).getImg());
            viewHolder.ss_tv_biaoTi.setText(souSuoFuWuModel.getObj().get(position).getTitle());
            viewHolder.ss_tv_content.setText(souSuoFuWuModel.getObj().get(position).getRemark());
            viewHolder.ss_tv_jiaGe.setText(souSuoFuWuModel.getObj().get(position).getPrice());
            // A futype of 0 is shown as home service; any other value is shown as in-store
            // service.
            if (souSuoFuWuModel.getObj().get(position).getFutype() == 0) {// 上门
                viewHolder.ss_tv_fuWuLeiXing.setText("上门服务");
            } else {
                viewHolder.ss_tv_fuWuLeiXing.setText("到店服务");
            }
            viewHolder.ss_tv_fuWuFanWei.setText("服务范围:" + souSuoFuWuModel.getObj().get(position).getFanwei());

            return convertView;
        }

        /**
         * Holds a row's child views so that rebinding a recycled row skips the findViewById
         * lookups.
         */
        private class ViewHolder {
            private ImageView ss_img_qiYeOrGeRen;
            private SimpleDraweeView ss_iv_touxiang;// 头像
            private TextView ss_tv_biaoTi;// 标题
            private TextView ss_tv_content;// 内容
            private TextView ss_tv_jiaGe;// 价格
            private TextView ss_tv_fuWuLeiXing;// 服务类型
            private TextView ss_tv_fuWuFanWei;// 服务范围
        }


    }

    /**
     * 清空搜索记录
     */
    private void qingKongSouSuoJiLu() {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", this);
        Map<String, String> map = new HashMap<>();
        // Only the user id is sent; the server works out which history to delete from it.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.shanChuSouSuoJiLu, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FuWuSouSuoJiLuModel fuWuSouSuoJiLuModel = mGson.fromJson(result, FuWuSouSuoJiLuModel.class);
                // A failed reply shows the server message, and a null parse result (for example an
                // empty body) is skipped without a toast.
                if (fuWuSouSuoJiLuModel != null && fuWuSouSuoJiLuModel.isSuccess()) {
                    // Nulling the model makes the new adapter's getCount return 0, which empties
                    // the history list on screen.
                    souSuoJiLuModel = null;
                    ssfw_list_fuWuJiLu.setAdapter(new SouSuoFuWuJiLu());
                } else if (fuWuSouSuoJiLuModel != null) {
                    Toast.makeText(UIUtils.getContext(), fuWuSouSuoJiLuModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    // 查询搜索记录
    private void souSuoJiLu() {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.souSuoJiLuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The reply is stored in the field before the adapter is built, because both the
                // adapter and the history click handler read that field.
                souSuoJiLuModel = mGson.fromJson(result, FuWuSouSuoJiLuModel.class);
                if (souSuoJiLuModel.isSuccess()) {
                    ssfw_list_fuWuJiLu.setAdapter(new SouSuoFuWuJiLu());
                } else {
                    // On failure no adapter is attached, so the history list stays as it was.
                    Toast.makeText(UIUtils.getContext(), souSuoJiLuModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * 刷新ListView
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down always reloads the first page for whatever text is currently in the field.
        initData(true);
    }

    /**
     * 加载更多
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull-up asks for the page in currentPage and appends the rows only if a successful
        // first page is already loaded.
        initData(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish after the default back handling, which already finishes the activity by
        // default.
        finish();
    }

    // 服务记录
    class SouSuoFuWuJiLu extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero rows are reported when the history is unset, was cleared, or came back
            // unsuccessful.
            return souSuoJiLuModel != null && souSuoJiLuModel.isSuccess() ? souSuoJiLuModel.getObj().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return souSuoJiLuModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.item_sou_sou_ji_lu);
                holder = new ViewHolder();
                holder.jl_tv_name = ((TextView) convertView.findViewById(R.id.jl_tv_name));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row shows only the stored search term, which is the same value the click
            // handler copies into the search field.
            holder.jl_tv_name.setText(souSuoJiLuModel.getObj().get(position).getCount());

            return convertView;
        }

        private class ViewHolder {
            private TextView jl_tv_name;
        }
    }
}
