/*
 * Password reset by email. The get-code button validates the address, starts a 60-second
 * TimeCount, swaps the button for a countdown label and asks NetClient to mail a code. The confirm
 * button checks the email, the code and that both passwords match before it sends the change. The
 * inherited HTTP callbacks finish the flow: a SendMail error stops the countdown and brings the
 * button back, and a ChangePassword success returns to LoginActivity.
 */
package com.ellelio.customs.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelio.basic.BasicActivity;
import com.ellelio.net.NetClient;
import com.ellelio.net.NetRequest;
import com.util.PatternUtil;

public class ForgetActivity extends BasicActivity implements OnClickListener{
	private EditText eyouxiang;
	private EditText yanzhengma;
	private EditText newmima;
	private EditText newmima2;
	private TextView huoquyzm;
	private TextView huoquyzmxs;
	private TextView queren;

	private LinearLayout back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		initView();
		
		
	}

	private TimeCount time;
	private void initView() {
		// Sixty seconds in total, ticking every 1000 ms. The timer is created once and restarted
		// by each valid get-code click.
		time = new TimeCount(60000, 1000);
		
		yanzhengma = (EditText) findViewById(R.id.yanzhengma);
		newmima = (EditText) findViewById(R.id.newmima);
		newmima2 = (EditText) findViewById(R.id.newmima2);
		eyouxiang = (EditText) findViewById(R.id.eyouxiang);
		
		huoquyzmxs = (TextView) findViewById(R.id.huoquyzmxs);
		huoquyzm = (TextView) findViewById(R.id.huoquyzm);
		queren = (TextView) findViewById(R.id.queren);
		back = (LinearLayout) findViewById(R.id.back);
		huoquyzm.setOnClickListener(this);
		back.setOnClickListener(this);
		queren.setOnClickListener(this);
	}

	@Override
	protected void onHttpError(int result, NetRequest request, Object obj) {
		// By this point the base class has already dismissed the dialog and toasted the error
		// text, before the request-specific handling below.
		super.onHttpError(result, request, obj);
		
		switch (request) {
		case SendMail:
			if (result != NetClient.RESULT_OK) {
				// cancel stops further ticks but does not fire onFinish. onFinish is therefore
				// called by hand to hide the countdown and show the button again, so the user can
				// retry at once.
				time.cancel();
				time.onFinish();
			}
			break;
			
			

		default:
			break;
		}
		
	}
	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		
		

		switch (request) {
		case SendMail:
			showToast("发送成功");
			break;


		case ChangePassword:
			 
					showToast("修改密码成功");
					// After a reset the user is sent back to log in, and this screen is finished
					// so Back does not return to it.
					startActivity(new Intent(ForgetActivity.this,LoginActivity.class));
					finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.huoquyzm:
			String email = eyouxiang.getText().toString().trim();
			if(TextUtils.isEmpty(email)){
				showToast("邮箱帐号不能为空");
			}else if(!PatternUtil.isemail(eyouxiang.getText().toString().trim())){
				showToast("请输入正确的邮箱号码");
			}else{
				// The timer and the view swap happen before the request, so the button stays
				// hidden while the mail is pending. An error brings it back through onHttpError.
				time.start();
				huoquyzm.setVisibility(View.GONE);
				huoquyzmxs.setVisibility(View.VISIBLE);
				getNetClient().regemail(eyouxiang.getText().toString().trim());
				
			}
			break;
			
		case R.id.queren:
			String mail = eyouxiang.getText().toString().trim();
			String checkWord = yanzhengma.getText().toString().trim();
			String newPassword = newmima.getText().toString().trim();
			String newPassword2 = newmima2.getText().toString().trim();
			
			if(TextUtils.isEmpty(mail)){
				showToast("邮箱帐号不能为空");
			}else if(TextUtils.isEmpty(checkWord)){
				showToast("验证码不能为空");
			}else if(TextUtils.isEmpty(newPassword)){
				showToast("新密码不能为空");
			}else if(!newPassword2.equals(newPassword)){
				showToast("您两次输入的密码不一致");
			}else{
				getNetClient().regChange(eyouxiang.getText().toString().trim(),
						yanzhengma.getText().toString().trim(),
						newmima.getText().toString().trim());
				
			}
			
			
			
			
			break;

		default:
			break;
		}
		
		
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from updating this activity's views after it is
		// destroyed.
		time.cancel();
		super.onDestroy();
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			huoquyzmxs.setVisibility(View.GONE);
			huoquyzm.setVisibility(View.VISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates the remaining time, e.g. 45800 ms left shows 45.
			huoquyzmxs.setText("等待" + millisUntilFinished / 1000 + "秒");
		}
	}

	
}
