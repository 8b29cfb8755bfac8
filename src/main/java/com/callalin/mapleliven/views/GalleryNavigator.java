/*
 * Draws mSize evenly spaced dots centred in the view, white at mPosition and grey elsewhere; the
 * setters only store values, which show on the next draw.
 */
package com.callalin.mapleliven.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots under the help gallery: one per page, the current page lit. */
public class GalleryNavigator extends View
{
	private int mSize = 0;
	private int mPosition = 0;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GalleryNavigator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setSize(int size)
	{
		mSize = size;
	}

	public void setPosition(int position)
	{
		mPosition = position;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (mSize <= 0)
		{
			return;
		}
		// The radius is a quarter of the height and the spacing is the full height, so height 20,
		// width 100 and size 3 put the centres at 30, 50 and 70.
		float r = getHeight() / 4f;
		float step = r * 4;
		float x = (getWidth() - step * (mSize - 1)) / 2f;
		for (int i = 0; i < mSize; i++)
		{
			mPaint.setColor(i == mPosition ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x + step * i, getHeight() / 2f, r, mPaint);
		}
	}
}
