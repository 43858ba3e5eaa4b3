/*
 * Splash screen that fades its root layout from full to half opacity over 2.5 seconds. After 2
 * seconds it opens LoginActivity and finishes itself, so the fade is cut short.
 */
package com.ellelio.customs.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;

import com.ellelio.basic.BasicActivity;

public class LoadingActivity extends BasicActivity {
	private View layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_loading);
		
		sp = getInfoSp();
		layout = findViewById(R.id.ll_splash);
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0.5f);
		aa.setDuration(2500);
		layout.startAnimation(aa);

		// Handler() binds to the thread running onCreate, the main thread, so the launch happens
		// on the UI thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(LoadingActivity.this,LoginActivity.class));
					finish();

			}

		}, 2000);	
	
		

		
		
	}


}
