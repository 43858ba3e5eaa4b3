/*
 * Base screen for the app. onCreate hides the title bar, keeps the MyApp reference and opens the
 * private "info" preferences. Requests go through one NetClient built on first use, whose
 * BaseNetCallback sends each finished request to onHttpSuccess or onHttpError. Subclasses override
 * those two, call super first so the loading dialog is dismissed, then switch on the NetRequest.
 */
package com.ellelio.basic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.ellelio.customs.record.R;
import com.ellelio.net.NetCallBack;
import com.ellelio.net.NetClient;
import com.ellelio.net.NetRequest;
import com.view.LoadingDialog;

/**
 * 基础的创建所有Activity需要继承此类
 * 
 */
public class BasicActivity extends Activity {
	private LoadingDialog dialog;
	public MyApp myApp;
	
	public SharedPreferences sp = null;
	private NetClient netClient;

	/**
	 * 初始化Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature must be requested before super.onCreate and any setContentView,
		// because Android rejects it once content exists.
		super.onCreate(savedInstanceState);
		myApp = (MyApp) this.getApplication();

		sp = getInfoSp();
	}
	
	/**
	 * 获取基本的配置文件
	 */
	public SharedPreferences getInfoSp() {
		if (sp == null) {
			sp = getSharedPreferences("info", Context.MODE_PRIVATE);
		}
		return sp;
	}
	
	public void showLoadingDialog(String text){
		// Each call builds a new dialog and replaces the field, so dismissDialog and the HTTP
		// callbacks close only the most recent one.
		dialog=new LoadingDialog(this,
				R.style.logindialog, text);
		dialog.show();
	}
	
	public String getfUserID() {
		// Returns an empty string until LoginActivity stores "fUserID" after a successful login.
		return getInfoSp().getString("fUserID", "");
	}
	
	public void dismissDialog() {
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	
	
	/**
	 * 获取网络请求客户端
	 */
	public NetClient getNetClient() {
		if (netClient == null) {
			// Built once per activity, so every request from this screen reports back through the
			// same callback.
			netClient = new NetClient(new BaseNetCallback(), myApp);
		}
		return netClient;
	}
	public class BaseNetCallback implements NetCallBack {

		@Override
		public void onHttpComplete(int result, NetRequest request, Object obj) {
			if (result == NetClient.RESULT_OK) {
				onHttpSuccess(request, obj);
			} else {
				onHttpError(result, request, obj);
			}
		}

	}
	
	

	/**
	 * 如果接收信息的时候不是错误,那么就走这个方法
	 * @param request
	 * @param obj
	 */
	protected void onHttpSuccess(NetRequest request, Object obj) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 走错误的方法
	 * @param result
	 * @param request
	 * @param obj
	 */
	protected void onHttpError(int result, NetRequest request, Object obj) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// The error payload is read as a message string. The bad-credentials text is not toasted
		// here, so LoginActivity can show its own dialog instead. A null payload gets a fallback
		// message.
		String desc = (String) obj;
		System.out.println("desc"+desc);
			if("用户名或密码错误！".equals(desc)){
				
			}else{
				if (desc == null) {
					desc = "未收到服务器返回的任何数据";
				}
				
				showToast(desc);
			}
		}
	/**
	 * 获取toast
	 */
	private Toast toast;

	/**
	 * 显示Toast消息
	 */
	public void showToast(String msg) {
		// One Toast is reused, so a new message replaces the visible text instead of queuing
		// another toast.
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}


}
