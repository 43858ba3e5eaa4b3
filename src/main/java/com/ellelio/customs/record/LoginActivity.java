/*
 * Login screen. The fields are prefilled from the "info" preferences. A login click validates both
 * fields, shows the loading dialog and calls regLogin. On an APPLOGIN success the user name and
 * the returned fUserID are saved, any saved password is removed and SearchActivity opens. On the
 * bad-credentials error a custom dialog offers the ForgetActivity screen. The huoqu label briefly
 * shows the tishi view and fades it out.
 */
package com.ellelio.customs.record;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.ellelio.basic.BasicActivity;
import com.ellelio.customs.vo.Login;
import com.ellelio.net.NetRequest;
import com.util.Util;
import com.view.ClearEditText;

public class LoginActivity extends BasicActivity implements OnClickListener {
	private ClearEditText etusername,etpassword;
	private TextView wangjimima;
	private TextView login,tishi;
	private String userName, userPwd;
	/**
	 * This field shadows the inherited sp, but onCreate assigns it the same object from getInfoSp.
	 */
	private SharedPreferences sp = null;
	private SharedPreferences.Editor editor;
	private TextView huoqu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		sp = getInfoSp();
		// One editor is kept for the activity's lifetime and reused by the success handler.
		editor=sp.edit();
		initView();
	}

	/**
	 * 登录
	 */
	private void doLogin() {
		userName = etusername.getText().toString().trim();
		userPwd = etpassword.getText().toString().trim();
		if (Util.isEmpty(userName)) {
			etusername.setShakeAnimation();//提示动画
			showToast("用户名不能为空");
		} else if (Util.isEmpty(userPwd)) {
			showToast("密码不能为空");
		} else {
			// The dialog has no text. The base HTTP callbacks dismiss it on either outcome.
			showLoadingDialog(null);
			getNetClient().regLogin(userName, userPwd);
		}
	}

	private void initView() {
		tishi = (TextView) findViewById(R.id.tishi);
		huoqu = (TextView) findViewById(R.id.huoqu);
		huoqu.setOnClickListener(this);
		login = (TextView) findViewById(R.id.login);
		etusername = (ClearEditText) findViewById(R.id.etusername);
		etpassword = (ClearEditText) findViewById(R.id.etpassword);
		etusername.setText(sp.getString("userName", ""));
		etpassword.setText(sp.getString("userPwd", ""));
		editor.commit();
		
		wangjimima = (TextView)findViewById(R.id.wangji);
		
		wangjimima.setOnClickListener(this);
		login.setOnClickListener(this);
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);

		switch (request) {
		case APPLOGIN:
			// For APPLOGIN the payload is a Login object. Its fUserID is what
			// BasicActivity.getfUserID reads later, so later screens depend on this commit.
			Login user =(Login) obj;
			editor.putString("userName", userName);
			// Only the user name is kept for prefilling; any stored password is dropped.
			editor.remove("userPwd");
			editor.putString("fUserID",user.getfUserID());
			editor.commit();
			
			startActivity(new Intent(this,SearchActivity.class));
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onHttpError(int result, NetRequest request, Object obj) {
		super.onHttpError(result, request, obj);
			// Compared with equals against the payload, so a null message simply skips the dialog.
			if("用户名或密码错误！".equals(obj)){
				myDialog();
			}
	}
	
	
	
	
	private void myDialog() {
		final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
		// The dialog is shown before its content view is set on its window, and its buttons are
		// then looked up in that window.
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.mydialog_error);
		TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(
				R.id.md_tv2);// 忘记密码按钮
		TextView qiundo = (TextView) myDialog.getWindow().findViewById(
				R.id.qiundo);// 确定按钮
		md_tv2.setOnClickListener(new OnClickListener() {//忘记密码

			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
				startActivity(new Intent(myApp,ForgetActivity.class));
			}
		});
		qiundo.setOnClickListener(new OnClickListener() {// 不进行任何操作
					@Override
					public void onClick(View arg0) {
						myDialog.dismiss();
					}
				});
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opening the reset screen finishes this one. ForgetActivity starts a new LoginActivity
		// after a reset or from its back button.
		case R.id.wangji:
			Intent intent = new Intent(this,ForgetActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.login:
			String name = etusername.getText().toString().trim();
			String password = etpassword.getText().toString().trim();
			if(TextUtils.isEmpty(name)){
				showToast("帐号不能为空");
			}else if(TextUtils.isEmpty(password)){
				showToast("密码不能为空");
			}else{
				doLogin();
			}
			
			break;
		case R.id.huoqu:
			tishi.setVisibility(View.VISIBLE);
			// The view fades from opaque to transparent over 5.5 s. The Handler hides it at 5 s,
			// before the fade ends.
			AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);			
			aa.setDuration(5500);
			tishi.startAnimation(aa);
			
			new Handler().postDelayed(new Runnable() {
				public void run() {
				tishi.setVisibility(View.GONE);
				}
					
				
			}, 5000);
			break;

		default:
			break;
		}
	}
	
	

}
