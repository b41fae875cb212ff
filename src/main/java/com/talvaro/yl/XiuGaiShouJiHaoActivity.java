/*
 * Lets the user change the account's phone number: they enter a new number, request a verification
 * code for it, then submit the number and code together with the stored user id. onClick checks
 * the inputs and starts one of two POST requests through Xutils; both replies are parsed as
 * YanZhengMaModel and checked with isSuccess. A successful change saves the number in preferences,
 * hands it back to the caller with result code 711 and closes the screen. The countdown timer is
 * kept in a field so that onDestroy can cancel it.
 */
package com.talvaro.yl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.Login.YanZhengMaModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.CountDownTimerUtils;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class XiuGaiShouJiHaoActivity extends Activity implements View.OnClickListener {
	private TextInputEditText zhuCe_tie_editText;
	private TextInputEditText yzm_tied_yanZhengMa;
	private Gson mGson;
	/**
	 * Stays null until a code request succeeds, so onDestroy must check for null before
	 * cancelling.
	 */
	private CountDownTimerUtils countDownTimerUtils;
	private TextView logon_button_code;

	@Override
	protected void onCreate (@Nullable Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_xiu_gai_shou_ji_hao );
		initUI();
	}

	private void initUI () {
		/**返回按钮*/
		((FrameLayout) findViewById( R.id.fbxq_fl_back )).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick (View view) {
				finish();
			}
		} );
		// The caller sets the title through the "wangJiMiMaTitle" extra; if the extra is absent,
		// getStringExtra returns null.
		Intent intent = getIntent();
		((TextView) findViewById( R.id.wjmm_tv_title )).setText( intent.getStringExtra( "wangJiMiMaTitle" ) );

		mGson = new Gson();

		zhuCe_tie_editText = ((TextInputEditText) findViewById( R.id.logon_tied_phone ));
		yzm_tied_yanZhengMa = ((TextInputEditText) findViewById( R.id.logon_tied_proving ));
		logon_button_code = ((TextView) findViewById( R.id.logon_button_code ));
		logon_button_code.setOnClickListener( this );
		((Button) findViewById( R.id.zc_btn_ok )).setOnClickListener( this );
	}

	/**
	 * The progress dialog shown here is dismissed in both callbacks, so it closes whether the
	 * request succeeds or fails.
	 */
	private void getSecerCodeData (String phone) {
		ProgressDialogUtil.ShowMessageDialog( "正在获取验证码...", this );
		Map<String, String> map = new HashMap<>();
		map.put( "phone", phone );
		Xutils.getInstance().post( Confing.xiuGaiShoJiYanYanZhengMaUrl, map, new Xutils.XCallBack() {
			@Override
			public void onBackSuccess (String result) {
				YanZhengMaModel yanZhengMaModel = mGson.fromJson( result, YanZhengMaModel.class );
				if (yanZhengMaModel.isSuccess()) {
					Toast.makeText( UIUtils.getContext(), "验证码已发送到手机,请注意查收", Toast.LENGTH_LONG ).show();
					// The timer gets the code button, a 60000 ms total and a 2000 ms step, so it
					// ticks 30 times over one minute.
					countDownTimerUtils = new CountDownTimerUtils( logon_button_code, 60000, 2000 );
					countDownTimerUtils.start();

				} else {
					Toast.makeText( UIUtils.getContext(), yanZhengMaModel.getMsg(), Toast.LENGTH_LONG ).show();
				}
				// Runs after either branch, so a failed isSuccess check also closes the dialog.
				ProgressDialogUtil.DisMisMessage();
			}

			@Override
			public void onBackError (String error) {
				ProgressDialogUtil.DisMisMessage();
				Toast.makeText( UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG ).show();
			}
		} );
	}

	private void zhuCeData () {
		ProgressDialogUtil.ShowMessageDialog( "请稍后...", this );
		Map<String, String> map = new HashMap<>();
		map.put( "phone", zhuCe_tie_editText.getText().toString().trim() );
		map.put( "yzm", yzm_tied_yanZhengMa.getText().toString().trim() );
		// Falls back to an empty string if no user id was ever stored.
		map.put( "userid", PrefUtils.getString( Confing.userIDPre, "" ) );
		Xutils.getInstance().post( Confing.xiuGaiShoJiHaoUrl, map, new Xutils.XCallBack() {
			@Override
			public void onBackSuccess (String result) {
				YanZhengMaModel yanZhengMaModel = mGson.fromJson( result, YanZhengMaModel.class );
				if (yanZhengMaModel.isSuccess()) {
					// The trimmed new number replaces the saved user name, matching what was just
					// sent to the server.
					PrefUtils.setString( Confing.userNamePre, zhuCe_tie_editText.getText().toString().trim() );

					Intent intent = new Intent( UIUtils.getContext(), GeRenZhongXinActivity.class );
					intent.putExtra( "dianHua", zhuCe_tie_editText.getText().toString().trim() );
					// The caller receives result code 711, with the new number in the "dianHua"
					// extra.
					setResult( 711, intent );

					Toast.makeText( UIUtils.getContext(), "修改成功", Toast.LENGTH_LONG ).show();
					finish();
				} else {
					Toast.makeText( UIUtils.getContext(), yanZhengMaModel.getMsg(), Toast.LENGTH_LONG ).show();
				}
				ProgressDialogUtil.DisMisMessage();
			}

			@Override
			public void onBackError (String error) {
				ProgressDialogUtil.DisMisMessage();
				Toast.makeText( UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG ).show();

			}
		} );

	}

	@Override
	public void onClick (View v) {
		switch (v.getId()) {
		case R.id.logon_button_code:
			// The input is trimmed first, so a number made only of spaces counts as empty and no
			// request is sent.
			if (TextUtils.isEmpty( zhuCe_tie_editText.getText().toString().trim() )) {
				Toast.makeText( UIUtils.getContext(), "请先输入手机号", Toast.LENGTH_LONG ).show();
				return;
			}
			getSecerCodeData( zhuCe_tie_editText.getText().toString().trim() );
			break;
		case R.id.zc_btn_ok:
			// The phone number is checked before the code, so when both are empty only the phone
			// prompt is shown.
			if (TextUtils.isEmpty( zhuCe_tie_editText.getText().toString().trim() )) {
				Toast.makeText( UIUtils.getContext(), "请先输入手机号", Toast.LENGTH_LONG ).show();
				return;
			}
			if (TextUtils.isEmpty( yzm_tied_yanZhengMa.getText().toString().trim() )) {
				Toast.makeText( UIUtils.getContext(), "请先输入验证码", Toast.LENGTH_LONG ).show();
				return;
			}
			zhuCeData();
			break;
		}
	}

	@Override
	public void onBackPressed () {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		// The timer is null if no code request has succeeded, and cancelling it stops ticks from
		// reaching the button after the screen is gone.
		if (countDownTimerUtils != null) {
			countDownTimerUtils.cancel();
		}
		super.onDestroy();
	}
}
