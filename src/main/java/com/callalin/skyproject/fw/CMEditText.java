/*
 * An EditText that reports the Back and Delete keys to one registered listener before the input
 * method handles them.
 */
package com.callalin.skyproject.fw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CMEditText extends EditText {

	public interface OnBackPressListener {
		void onBackPress(int keyCode);
	}

	private OnBackPressListener _listener;

	public CMEditText(Context context) {
		super(context);
	}

	public CMEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CMEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Both keys reach the listener with their key code, and the event is still dispatched
		// normally, so it is not consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK && _listener != null) {
			_listener.onBackPress(keyCode);
		} else if( keyCode == KeyEvent.KEYCODE_DEL && _listener != null) {
			_listener.onBackPress(keyCode);
		}
		return super.dispatchKeyEvent(event);
	}

	public void setOnBackPressListener(OnBackPressListener listener) {
		_listener = listener;
	}
}
