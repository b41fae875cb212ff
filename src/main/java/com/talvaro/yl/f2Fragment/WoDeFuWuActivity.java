/*
 * Lists the current user's published services and keeps the list in step with the server. Every
 * load posts the stored user id to the service-management URL. A successful reply replaces
 * fuWuGuanLiModel and installs a new FuWuGuanLiAdapter over it, while a failure or error shows the
 * empty panel with a retry hint. Loads start from onStart, from pulling the list down, and from a
 * detail screen that returns result code 4323. Tapping a row opens that screen for the tapped
 * service.
 */
package com.talvaro.yl.f2Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.FuWuGuanLiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.FuWuZiJiXiangQingActivity;
import com.talvaro.yl.f5Fragment.FaBuFWXuanZeTypeActivity;
import com.talvaro.yl.f5Fragment.FuWuGuanLiAdapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class WoDeFuWuActivity extends Activity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private Gson mGson;
	private PullToRefreshListView fwtg_lv;
	/**
	 * Null until the first successful load, and row clicks are ignored while it is null.
	 */
	private FuWuGuanLiModel fuWuGuanLiModel;
	private LinearLayout fwtg_ll_kong;
	private TextView fwtg_tv_message;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fuwuguanli_view);
		mGson = new Gson();

		fwtg_lv = (PullToRefreshListView) findViewById(R.id.fwtg_lv);
		// Only the pull-down gesture is enabled, which is why onPullUpToRefresh does nothing.
		fwtg_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		fwtg_lv.setOnRefreshListener(this);

		fwtg_lv.setOnItemClickListener(new ItetClick());
		fwtg_ll_kong = (LinearLayout) findViewById(R.id.fwtg_ll_kong);
		fwtg_ll_kong.setVisibility(View.GONE);
		fwtg_tv_message = (TextView) findViewById(R.id.fwtg_tv_message);
		TextView fwtg_tv_faBuFuWu = (TextView) findViewById(R.id.fwtg_tv_faBuFuWu);// 点击发布服务
		fwtg_tv_faBuFuWu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						FaBuFWXuanZeTypeActivity.class);
				startActivity(intent);
			}
		});

		FrameLayout wdfw_imgBtn_fanHui = (FrameLayout) findViewById(R.id.payType_imgBtn_back);
		wdfw_imgBtn_fanHui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// A second button that opens the same type-selection screen as the text link above.
		ImageView wdfw_img_faFuWu = (ImageView) findViewById(R.id.wdfw_img_faFuWu);
		wdfw_img_faFuWu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						FaBuFWXuanZeTypeActivity.class);
				startActivity(intent);
			}
		});

	}

	class ItetClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (fuWuGuanLiModel != null) {
				Intent intent = new Intent(WoDeFuWuActivity.this,
						FuWuZiJiXiangQingActivity.class);

				// Row positions run one ahead of the model list, matching the single row the
				// pull-to-refresh list shows above the data. Tapping position 1 reads obj.get(0).
				intent.putExtra("fuWuID", fuWuGuanLiModel.getObj()
						.get(position - 1).getId());

				intent.putExtra("fuWuTitle", fuWuGuanLiModel.getObj()
						.get(position - 1).getTitle());

				intent.putExtra("fuWuTuiGuangType", fuWuGuanLiModel.getObj()
						.get(position - 1).getTgzt());
				// onActivityResult checks request code 3251 to decide whether to reload.
				startActivityForResult(intent, 3251);
			}

		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		getErJiFenLei();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match. A detail screen closed with any other result leaves the list as
		// it is.
		if (requestCode == 3251 && resultCode == 4323) {
			getErJiFenLei();
		}
	}

	/**
	 * 获取数据
	 */
	private void getErJiFenLei() {
		// Both callbacks dismiss this dialog, so every load ends with it closed.
		ProgressDialogUtil.ShowMessageDialog("请稍后...", WoDeFuWuActivity.this);

		Map<String, String> map = new HashMap<String, String>();
		// A user id that was never saved is sent as an empty string.
		map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
		Xutils.getInstance().post(Confing.fuWuGuanLiUrl, map,
				new Xutils.XCallBack() {

					@Override
					public void onBackSuccess(String json) {
						// The model field is replaced by each successful response, and item clicks
						// read from it, so clicks always use the data on screen.
						FuWuGuanLiModel model = mGson.fromJson(json,
								FuWuGuanLiModel.class);

						// An unsuccessful reply keeps the previous model and adapter, so rows
						// already on screen still open the matching service.
						if (model.isSuccess()) {
							fuWuGuanLiModel = model;

							if (fuWuGuanLiModel.getObj().size() >= 1) {

								fwtg_ll_kong.setVisibility(View.GONE);
							} else {

								fwtg_ll_kong.setVisibility(View.VISIBLE);
							}
							// Set on every success, so a retry hint left by an earlier failure is
							// replaced before the panel can show.
							fwtg_tv_message.setText("没有发布服务喔~");
							fwtg_lv.setAdapter(new FuWuGuanLiAdapter(
									fuWuGuanLiModel));

						} else {
							fwtg_ll_kong.setVisibility(View.VISIBLE);
							fwtg_tv_message.setText("请检查网络后下拉刷新数据");
							Toast.makeText(UIUtils.getContext(),
									model.getMsg(), Toast.LENGTH_LONG)
									.show();
						}
						ProgressDialogUtil.DisMisMessage();
						// Ending the refresh here and in onBackError stops the pull-down spinner
						// on every outcome.
						fwtg_lv.onRefreshComplete();

					}

					@Override
					public void onBackError(String error) {

						fwtg_ll_kong.setVisibility(View.VISIBLE);
						fwtg_tv_message.setText("请检查网络后下拉刷新数据");
						fwtg_lv.onRefreshComplete();
						ProgressDialogUtil.DisMisMessage();
						Toast.makeText(UIUtils.getContext(), "错误=" + error,
								Toast.LENGTH_LONG).show();

					}
				});

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// A pull-down runs the same full reload as onStart.
		getErJiFenLei();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

}
