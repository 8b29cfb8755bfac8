/*
 * A FrameLayout that registers as a gesture listener but reacts to nothing: the constructor only
 * passes the context on to FrameLayout, loadCalcList does nothing, and every gesture callback
 * either does nothing or returns false, so no gesture is ever marked as consumed.
 */
package com.callalin.mapleliven.views;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ChannelView extends FrameLayout implements GestureDetector.OnGestureListener {

	public ChannelView(Context ctx, Activity activity, View parent) {
		super(ctx);
	}
	
	public void loadCalcList(int kind)
	{
	
	}

	@Override
	public boolean onDown(MotionEvent e) {
		
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}

}
