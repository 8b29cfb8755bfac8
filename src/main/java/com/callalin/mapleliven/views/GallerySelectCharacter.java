/*
 * A one-step gallery that pushes each child back along the camera's z axis and darkens it in
 * proportion to its distance from the gallery's centre. Touch input can be switched off with
 * SetScrollEnable. Children must be ImageViews, since the transformation sets a colour filter on
 * them.
 */
package com.callalin.mapleliven.views;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class GallerySelectCharacter extends GalleryForOneFling {

	private Context mContext;
	/**
	 * Static, so every instance shares one Camera and each constructor replaces it.
	 */
	private static Camera mCamera;
	private Boolean mTouchEnable;
	public GallerySelectCharacter(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GallerySelectCharacter(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mCamera = new Camera();
		setSpacing(30); // ギャラリー同士の境界を少し空けておく
		mTouchEnable = true;
	}
	
	public void SetScrollEnable(Boolean enable)
	{
		mTouchEnable = enable;
	}

	protected boolean getChildStaticTransformation(View child,
			Transformation t) {
		final int galleryCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        final int childCenter = child.getLeft() + child.getWidth() / 2;
        final int childWidth = child.getWidth();
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);

        // Distance in child widths. A child one width off centre gives ratio 1, depth 400 and a
        // filter alpha of (int)(400 / 4 * 1.8) = 180; the centred child gets depth 0 and alpha 0.
        final float ratio =  Math.abs((float)(galleryCenter - childCenter) / childWidth);

        mCamera.save();
        final Matrix matrix = t.getMatrix();

        float depth = Math.min(400.0f, 400.0f * ratio);
        mCamera.translate(0 , 0, depth );
        mCamera.getMatrix(matrix);

        matrix.preTranslate(-childWidth / 2, -childWidth / 2);
        matrix.postTranslate(childWidth / 2, childWidth / 2);

        mCamera.restore();

        ((ImageView) child).setColorFilter((int)( depth / 4.0f * 1.8 )<<24, PorterDuff.Mode.DARKEN);

        return true;
	}
	
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Returning before super means neither scrolling nor the one-step fling runs while touch
		// is disabled.
		if(!mTouchEnable)
			return false;
		return super.onTouchEvent(event);
	}
}
