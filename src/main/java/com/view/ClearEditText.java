/*
 * An EditText that shows the platform delete icon in its right compound-drawable slot only while
 * it has focus and holds text, and clears the text when a touch ends over that icon. The icon is
 * rechecked on every focus change and, through the view registering itself as its own TextWatcher,
 * on every text change. setShakeAnimation is a separate visual cue that callers trigger on bad
 * input.
 */
package com.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时在末尾显示清除图标，点击图标清空内容
 */
public class ClearEditText extends EditText implements TextWatcher {
	private Drawable mClearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mClearDrawable = context.getDrawable(android.R.drawable.ic_delete);
		// setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the drawable's
		// own bounds, so without this line the icon would have zero size.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		addTextChangedListener(this);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setClearIconVisible(focused && length() > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The right drawable area starts at getWidth() - getTotalPaddingRight(): with a width of
		// 300 and a total right padding of 60, a touch lifted past x = 240 clears the text. The
		// null check makes taps there do nothing while the icon is hidden.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
		}
		// The event still goes to super, so normal cursor placement and focus handling keep
		// working.
		return super.onTouchEvent(event);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		setClearIconVisible(hasFocus() && s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] d = getCompoundDrawables();
		// Only slot 2 (the right drawable) changes; the left, top and bottom drawables are passed
		// back unchanged.
		setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
	}

	/**
	 * 左右晃动，提示输入有误
	 */
	public void setShakeAnimation() {
		// CycleInterpolator(5) runs the 10 px shift as a sine over five cycles, so the view swings
		// between -10 and +10 px, each cycle lasting 200 ms of the 1000 ms total.
		TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
		shake.setInterpolator(new CycleInterpolator(5));
		shake.setDuration(1000);
		startAnimation(shake);
	}
}
