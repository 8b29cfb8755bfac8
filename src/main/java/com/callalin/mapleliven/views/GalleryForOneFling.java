/*
 * A Gallery whose fling moves exactly one item, because the fling is turned into a single
 * directional key press instead of a momentum scroll.
 */
package com.callalin.mapleliven.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GalleryForOneFling extends Gallery {

	public GalleryForOneFling(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public GalleryForOneFling(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// ドラッグ/フリック.横方向に移動する場合
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean retValue = false;
		try {
			// A swipe to the right (end x greater than start x) maps to DPAD_LEFT, the previous
			// item; if this throws, the normal Gallery fling runs instead.
			int keyCode = (e2.getX() > e1.getX()) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
			onKeyDown(keyCode, null);
			retValue = true;
		} catch (Exception e) {
			retValue = super.onFling(e1, e2, velocityX, velocityY);
		}
		return retValue;
	}
}
