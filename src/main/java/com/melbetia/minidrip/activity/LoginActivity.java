/*
 * Logs in with a phone number and a one-time code. Requesting a code checks the number, disables
 * the code button and counts down 60 seconds on the handler while a send-code request runs. The
 * login button sends the number and code through the base class's get, whose start, failure and
 * success hooks below show and dismiss the progress dialog and handle the reply. A reply with a
 * key saves the user and closes the screen, and finish always returns a result marked back.
 */
package com.melbetia.minidrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.model.UserData;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

public class LoginActivity extends ActivityBase {

	private EditText tel, code;
	private TextView getcode;
	/**
	 * Seconds left on the resend countdown; runner decrements it once per tick.
	 */
	private int time;
	private ImageView del;
	/**
	 * Created with the activity and used by runner to update the button every second; onDestroy
	 * clears it.
	 */
	private Handler handler = new Handler();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void onLoading(Bundle savedInstanceState) {
		tel = (EditText) findViewById(R.id.tel);
		code = (EditText) findViewById(R.id.code);
		getcode = (TextView) findViewById(R.id.getcode);
		del = (ImageView) findViewById(R.id.delete);

		tel.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The delete icon shows only while the number field is non-empty.
				if (arg0.toString().equals("")) {
					del.setVisibility(View.GONE);
				} else {
					del.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.getcode:
			if (tel.getText().toString().equals("")) {
				Toast.makeText(LoginActivity.this, "手机号不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (tel.getText().toString().length()!=11) {
				Toast.makeText(LoginActivity.this, "手机号码格式错误",
						Toast.LENGTH_SHORT).show();
			} else {
				// The button stays disabled until runner reaches 0, even when the send-code
				// request fails.
				getcode.setClickable(false);
				time = 60;
				getcode.setText("重新发送(" + time + ")");
				handler.postDelayed(new runner(), 1000);
				AjaxParams mAjaxParams = new AjaxParams();
				mAjaxParams.put("act", "login");
				mAjaxParams.put("op", "send_code");
				mAjaxParams.put("client", "wap");
				mAjaxParams.put("username", tel.getText().toString());
				ZeroHttp http = new ZeroHttp();
				http.post("http://shop.example/mobile/index.php", mAjaxParams,
						new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {
								// Only an error inside "datas" is shown; a successful send shows
								// nothing.
								com.melbetia.minidrip.model.Error result = JSONObject.parseObject(JSONObject.parseObject(t).getString("datas"),
										com.melbetia.minidrip.model.Error.class);
								if (result.getError()!=null) {
									Toast.makeText(LoginActivity.this, result.getError(),
											Toast.LENGTH_SHORT).show();
								}
							}
							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								Toast.makeText(LoginActivity.this, "获取失败",
										Toast.LENGTH_SHORT).show();
							}
						});
			}
			break;
		case R.id.login:
			if (tel.getText().toString().equals("")) {
				Toast.makeText(LoginActivity.this, "手机号不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (tel.getText().toString().length()!=11) {
				Toast.makeText(LoginActivity.this, "手机号码格式错误",
						Toast.LENGTH_SHORT).show();
			} else if (code.getText().toString().equals("")) {
				Toast.makeText(LoginActivity.this, "验证码不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				AjaxParams mAjaxParams = new AjaxParams();
				mAjaxParams.put("act", "login");
				mAjaxParams.put("username", tel.getText().toString());
				mAjaxParams.put("ucode", code.getText().toString());
				mAjaxParams.put("client", "wap");
				mAjaxParams.put("password", "123456");
				get("http://shop.example/mobile/index.php", mAjaxParams);
			}
			break;
		case R.id.delete:
			tel.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Reschedules itself every second, showing 59 down to 0; the tick after 0 restores the text
	 * and re-enables the button, about 61 seconds after the tap.
	 */
	private class runner implements Runnable {
		@Override
		public void run() {
			if (time == 0) {
				getcode.setText("重发验证码");
				getcode.setClickable(true);
			} else {
				time--;
				getcode.setText("重新发送(" + time + ")");
				handler.postDelayed(this, 1000);
			}
		}
	}

	@Override
	protected void onRequestStart() {
		showProgressDialog();
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		dissmissProgressDialog();
		Toast.makeText(LoginActivity.this, "登录失败",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onRequestSuccess(String t) {
		dissmissProgressDialog();
		UserData result = JSONObject.parseObject(t, UserData.class);
		if (result.getCode().equals("200")) {
			// A "200" reply without a key counts as a failure: the server's error text is shown if
			// present, otherwise a generic message; any other code shows nothing.
			if (result.getDatas().getKey() == null
					|| result.getDatas().getKey().equals("")) {
				if (result.getDatas().getError() == null
						|| result.getDatas().getError().equals("")) {
					Toast.makeText(LoginActivity.this, "登录失败",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(LoginActivity.this,
							result.getDatas().getError(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// The username and key are saved before push binding and before finishing.
				saveUser(result.getDatas().getUsername(), result.getDatas()
						.getKey());
				autoBindBaiduYunTuiSong();
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Removes pending countdown ticks so runner never touches views after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Every exit path, including back and failed logins, returns result code 200 with back set
		// to true.
		Intent intent = new Intent();
		intent.putExtra("back", true);
		setResult(200, intent);
		super.finish();
	}
}
