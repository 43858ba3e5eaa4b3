/*
 * A dialog built from dialog_loading whose text line shows the given string, or "正在加载..." when
 * that string is null; touching outside the dialog does not dismiss it.
 */
package com.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ellelio.customs.record.R;

/**
 * 网络请求时显示的加载对话框：一个转圈和一行文字
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme, String text) {
		super(context, theme);
		setContentView(R.layout.dialog_loading);
		((TextView) findViewById(R.id.loading_text)).setText(text == null ? "正在加载..." : text);
		setCanceledOnTouchOutside(false);
	}
}
