/*
 * Shows a paged, pull-to-refresh list of resumes fetched from the server. onCreate builds the UI
 * and loads page 0. Pulling down reloads page 0 and installs a fresh adapter, while pulling up
 * requests currentPage and appends its rows to the same model. The adapter, the row-click handler
 * and both loaders share the one shengQingRenModel field, so at least one first-page load must
 * succeed before later pages can be added. Tapping a row opens resume details when a user ID is
 * stored, and otherwise shows a login prompt.
 */
package com.talvaro.yl.f5Fragment.woDeZhaoPing;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.JianLiXiangQingActivity;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.QiuZhiZhaoPIngAdapter;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.ShengQingRenModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own listener for the back button and for both directions of the list's refresh
 * gesture.
 */
public class ShouDaoJianLiBastActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2
{

    private String titleName = "";
    private FrameLayout fbxq_fl_back;
    private Gson mGson = new Gson();
    private PullToRefreshListView yjjtfl_refresh;
    private LinearLayout fbgl_ll_kong;
    private QiuZhiZhaoPIngAdapter qiuZhiZhaoPIngAdapter;
    private Intent intent;
    private int nomTotalHeight = 0;
    /**
     * Index of the next page that moreData requests. getFirstData resets it to 1 after loading
     * page 0, and moreData raises it only when a page returns rows. An empty or failed page is
     * therefore requested again on the next pull.
     */
    private int currentPage = 0;
    private List<String> bannerList;
    /**
     * The single list shared by the adapter, the click handler and both loaders. It stays null
     * until the first successful load, and each appended page grows its obj list in place.
     */
    private ShengQingRenModel shengQingRenModel;
    /**
     * The login prompt; it is set back to null whenever either of its buttons dismisses it.
     */
    private AlertDialog refreshDialog;
    private ZuiXinZhiWeiAdapter zuiXinZhiWeiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_qing_ren);
        initUI();
        getFirstData();
    }

    private void initUI() {
        fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(this);
        yjjtfl_refresh = (PullToRefreshListView) findViewById(R.id.yjjtfl_refresh);
        yjjtfl_refresh.setOnRefreshListener(this);
        // BOTH makes a downward pull call onPullDownToRefresh and an upward pull call
        // onPullUpToRefresh.
        yjjtfl_refresh.setMode(PullToRefreshBase.Mode.BOTH);

        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        // The empty-state view starts hidden and is shown only when a first-page load returns no
        // rows.
        fbgl_ll_kong.setVisibility(View.GONE);

        yjjtfl_refresh.setOnItemClickListener(new HomeFuWuItemClick());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fbxq_fl_back:
                finish();
                break;
            default:
        }
    }


    private  void getFirstData() {
        // Each callback branch below dismisses this progress dialog and calls onRefreshComplete,
        // so a pull-down spinner also stops.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ShouDaoJianLiBastActivity.this);
        Map<String, String> params = new HashMap<>();
        // Always page 0 with up to 15 rows; the same request serves start-up and pull-down.
        params.put("page", "0");
        params.put("maxnum", "15");

        Xutils.getInstance().post(Confing.woShouDaoJianLiLieBiaoUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // A successful reply assigns the field, so the adapter's whole data set is
                // replaced, not merged.
                ShengQingRenModel loadedModel = mGson.fromJson(result, ShengQingRenModel.class);
                // On failure the field is left as it was, so a failed reload keeps showing the
                // earlier list.
                if (loadedModel.isSuccess()) {
                    shengQingRenModel = loadedModel;
                    if (shengQingRenModel.getObj().size() >= 1) {
                        fbgl_ll_kong.setVisibility(View.GONE);
                        yjjtfl_refresh.setVisibility(View.VISIBLE);
                    } else {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                        yjjtfl_refresh.setVisibility(View.GONE);
                    }

                    // page 0 is loaded, the next page to fetch is 1
                    currentPage = 1;

                    // Each successful first-page load sets a new adapter; moreData notifies
                    // whichever adapter is current.
                    zuiXinZhiWeiAdapter = new ZuiXinZhiWeiAdapter();
                    yjjtfl_refresh.setAdapter(zuiXinZhiWeiAdapter);

                    ProgressDialogUtil.DisMisMessage();
                    yjjtfl_refresh.onRefreshComplete();


                } else {
                    yjjtfl_refresh.onRefreshComplete();
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onBackError(String errorMag) {
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + errorMag, Toast.LENGTH_LONG).show();
            }
        });
    }

    //加载更多的数据
    private void moreData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ShouDaoJianLiBastActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(currentPage));
        params.put("maxnum", "15");

        Xutils.getInstance().post(Confing.woShouDaoJianLiLieBiaoUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // This local shadows the field. The loop below adds into the field's list through
                // the qualified ShouDaoJianLiBastActivity.this reference.
                ShengQingRenModel shengQingRenModel = mGson.fromJson(result, ShengQingRenModel.class);
                if (shengQingRenModel.isSuccess()) {
                    if (shengQingRenModel.getObj().size() >= 1) {

                        // The adapter exists only after a successful first load, which also
                        // guarantees the field's list exists. Without it, the fetched rows are
                        // dropped and currentPage stays where it is.
                        if (zuiXinZhiWeiAdapter != null) {

                            // Example: after page 0, currentPage is 1; a non-empty page 1 raises
                            // it to 2, so the next pull-up asks for page 2.
                            currentPage++;

                            for (int i = 0; i < shengQingRenModel.getObj().size(); i++) {
                                ShengQingRenModel.ObjBean objBean = shengQingRenModel.getObj().get(i);
                                ShouDaoJianLiBastActivity.this.shengQingRenModel.getObj().add(objBean);
                            }
                            zuiXinZhiWeiAdapter.notifyDataSetChanged();

                        }

                    } else {

                        // An empty page leaves currentPage unchanged, so pulling up again asks for
                        // the same page.
                        Toast.makeText(ShouDaoJianLiBastActivity.this, "没有更多数据了...", Toast.LENGTH_LONG).show();

                    }


                } else {
                    Toast.makeText(UIUtils.getContext(), shengQingRenModel.getMsg(), Toast.LENGTH_LONG).show();
                    fbgl_ll_kong.setVisibility(View.GONE);

                }
                // Runs after both the success and failure branches, so the pull-up spinner and the
                // progress dialog end whatever the reply contained.
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();

            }

            @Override
            public void onBackError(String errorMag) {
                // A failed page hides the empty-state view but leaves the list and currentPage as
                // they were.
                fbgl_ll_kong.setVisibility(View.GONE);


                Toast.makeText(UIUtils.getContext(), "错误=" + errorMag, Toast.LENGTH_LONG).show();

                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();

            }
        });


    }

    private void longinMessageData() {
        // Inflated with a null parent because the dialog supplies its own window through setView.
        View dialogViewLay = View.inflate(ShouDaoJianLiBastActivity.this, R.layout.login_message_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogViewLay);

        refreshDialog = builder.create();
        // Not cancelable, so only the two buttons below can close the prompt.
        refreshDialog.setCancelable(false);

        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

        Button refresh_btn_back = (Button) dialogViewLay.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }

            }
        });

        Button refresh_btn_load = (Button) dialogViewLay.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }

                // The prompt closes before LoginActivity starts; this screen stays underneath and
                // nothing here reloads it afterwards.
                Intent intent = new Intent(ShouDaoJianLiBastActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A downward pull restarts from page 0 and replaces the shown list.
        getFirstData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // An upward pull fetches currentPage and appends it to the shown list.
        moreData();
    }

    /**
     * Holds one row's seven TextViews, so a recycled row skips the findViewById lookups.
     */
    private class ViewHodel {
        private TextView sqr_tv_name;
        private TextView sqr_tv_sex;
        private TextView sqr_tv_dianHua;
        private TextView sqr_tv_gongZuoJingLi;
        private TextView sqr_tv_ziWoPingJia;
        private TextView sqr_tv_congYeShiJian;
        private TextView sqr_tv_xueLi;

    }

    class ZuiXinZhiWeiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until the first successful load assigns the model, so the list starts out
            // empty.
            if (shengQingRenModel == null) {
                return 0;
            } else {
                int size = shengQingRenModel.getObj().size();
                return size;
            }
        }

        @Override
        public Object getItem(int position) {
            return shengQingRenModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position also serves as its ID.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = convertView;
            ViewHodel viewHodel = null;
            // Only a newly inflated row performs the lookups; a recycled convertView already
            // carries its holder as a tag.
            if (inflate == null) {
                viewHodel = new ViewHodel();
                inflate = UIUtils.inflate(R.layout.item_sheng_qing_ren);
                viewHodel.sqr_tv_name = (TextView) inflate.findViewById(R.id.sqr_tv_name);
                viewHodel.sqr_tv_sex = (TextView) inflate.findViewById(R.id.sqr_tv_sex);
                viewHodel.sqr_tv_dianHua = (TextView) inflate.findViewById(R.id.sqr_tv_dianHua);
                viewHodel.sqr_tv_gongZuoJingLi = (TextView) inflate.findViewById(R.id.sqr_tv_gongZuoJingLi);
                viewHodel.sqr_tv_ziWoPingJia = (TextView) inflate.findViewById(R.id.sqr_tv_ziWoPingJia);
                viewHodel.sqr_tv_congYeShiJian = (TextView) inflate.findViewById(R.id.sqr_tv_congYeShiJian);
                viewHodel.sqr_tv_xueLi = (TextView) inflate.findViewById(R.id.sqr_tv_xueLi);
                inflate.setTag(viewHodel);
            }

            viewHodel = (ViewHodel) inflate.getTag();
            viewHodel.sqr_tv_name.setText(shengQingRenModel.getObj().get(position).getResume().getName());
            // The sex value is wrapped in parentheses, so a value X shows as (X).
            viewHodel.sqr_tv_sex.setText("(" + shengQingRenModel.getObj().get(position).getResume().getSex() + ")");
            viewHodel.sqr_tv_dianHua.setText(shengQingRenModel.getObj().get(position).getResume().getPhone());
            viewHodel.sqr_tv_gongZuoJingLi.setText(shengQingRenModel.getObj().get(position).getResume().getWorkExperience());
            viewHodel.sqr_tv_ziWoPingJia.setText(shengQingRenModel.getObj().get(position).getResume().getSelfEvaluation());
            // A value of 3 shows as 从业时间: 3年, with the label in front and a year suffix after it.
            viewHodel.sqr_tv_congYeShiJian.setText("从业时间: " + shengQingRenModel.getObj().get(position).getResume().getEmploymentTime() + "年");
            viewHodel.sqr_tv_xueLi.setText(shengQingRenModel.getObj().get(position).getResume().getEducation());


            return inflate;
        }
    }

    class HomeFuWuItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Taps made before the first successful load do nothing.
            if (shengQingRenModel != null) {
                // An empty stored user ID counts as not logged in, so the tap opens the login
                // prompt instead of the details screen.
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                } else {
                    //简历详情界面的数据
                    Intent intent = new Intent(ShouDaoJianLiBastActivity.this, JianLiXiangQingActivity.class);
                    // The click position runs one ahead of the data index: position 1 reads obj
                    // index 0, the first resume. The resume's ID is sent as the zhaoPingID extra.
                    intent.putExtra("zhaoPingID", shengQingRenModel.getObj().get(position - 1).getResume().getId());
                    startActivity(intent);
                }
            }


        }
    }

}
