/*
 * An on-screen memory readout. Each onDraw refreshes system memory info through CMUtil, reads
 * native usage from Natives.UseMemory and heap figures from Debug, and paints them as three text
 * lines over a dark strip at the bottom of the view. updateMemoryLog writes the same figures to
 * the log without needing a view; it uses MapleLive.mActivity, which must be set before it is
 * called. The peak of allocated native heap is kept per instance and only advances when a draw
 * happens.
 */
package com.callalin.mapleliven.views;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Debug;
import android.util.Log;
import android.view.View;

import com.callalin.mapleliven.MapleLive;
import com.callalin.skyproject.fw.CMUtil;
import com.callalin.skyproject.jni.Natives;

public class DebugView extends View {
	private final Context mContext;
	private final int mWidth;
	private final int mHeight;
	private final Paint mPaint;
	/**
	 * Static; refreshed on each draw and each updateMemoryLog call.
	 */
	private static ActivityManager.MemoryInfo m_Info;
	/**
	 * Largest allocated native heap seen by this instance's draws, shown right-aligned on the last
	 * line.
	 */
	private long mMaxNativeheap = 0;
	public DebugView(Context ctx, int width, int height)
	{
		super(ctx);
		
		mContext = ctx;

		mPaint = new Paint();
		mWidth = width;
		mHeight = height;
		
		m_Info = CMUtil.getMemoryInfo(mContext);
		
	}
	
	static public void updateMemoryLog()
	{
		
		
		
		m_Info = CMUtil.getMemoryInfo(MapleLive.mActivity);
		int use = Natives.UseMemory();

		Log.i( "MapleLive" , "=== memory =====");
		Log.i( "MapleLive" , "total : " + m_Info.availMem  +  " use : " + use + " free : " + (m_Info.availMem - use) );
		Log.i( "MapleLive" , "Runtime max : " + Runtime.getRuntime().maxMemory() + " total : " + Runtime.getRuntime().totalMemory() + " free : " + Runtime.getRuntime().freeMemory() );
		
		long maxNativeheap = Debug.getNativeHeapSize();
		long freeNativeHeap = Debug.getNativeHeapFreeSize();
		long allocNativeHeap = Debug.getNativeHeapAllocatedSize();
		Log.i( "MapleLive" , "native max : " + maxNativeheap + " alloc : " + allocNativeHeap + " free : " + freeNativeHeap );
		if(m_Info.lowMemory)
			Log.i( "MapleLive" , "lowmemory!!" );
		 
		Log.i( "MapleLive" , "=== memory =====");
		 
		
	}
	
	
	protected void onDraw(Canvas canvas) {
		m_Info = CMUtil.getMemoryInfo(mContext);
		mPaint.setStyle(Paint.Style.FILL); 
        mPaint.setARGB(0x00000096, 0, 0, 0);
		// The strip covers the bottom 60 px; the text baselines sit at mHeight - 40, mHeight - 20
		// and mHeight inside it.
		canvas.drawRect(0f, mHeight - 60, mWidth, mHeight, mPaint);
 		
		mPaint.setARGB(0x000000ff, 0xff, 0xff, 0xff);
 		mPaint.setTextSize( 20.0f);
        int use = Natives.UseMemory();
        
        mPaint.setTextAlign( Paint.Align.LEFT );
		// free is availMem minus the native figure, computed at draw time rather than read from
		// the system.
		canvas.drawText("total : " + m_Info.availMem  +  " use : " + use + " free : " + (m_Info.availMem - use) , 20f, mHeight - 40, mPaint);
		canvas.drawText("Runtime max : " + Runtime.getRuntime().maxMemory() + " total : " + Runtime.getRuntime().totalMemory() + " free : " + Runtime.getRuntime().freeMemory() , 20f, mHeight - 20, mPaint);

		long maxNativeheap = Debug.getNativeHeapSize();
		long freeNativeHeap = Debug.getNativeHeapFreeSize();
		long allocNativeHeap = Debug.getNativeHeapAllocatedSize();
		if(mMaxNativeheap < allocNativeHeap)
			mMaxNativeheap = allocNativeHeap;
		
		
		canvas.drawText("native max : " + maxNativeheap + " alloc : " + allocNativeHeap + " free : " + freeNativeHeap, 20f, mHeight, mPaint);
		mPaint.setTextAlign( Paint.Align.RIGHT );
		canvas.drawText("" + mMaxNativeheap , mWidth - 20, mHeight, mPaint);
		
		if(m_Info.lowMemory)
		{
			// Align is still RIGHT from drawing the peak value, so this label ends at mWidth - 100
			// rather than starting there.
			mPaint.setARGB(0x00000096, 0xff, 0, 0);
			canvas.drawText("lowmemory!!" , mWidth - 100, mHeight - 30, mPaint);		}
		
		super.onDraw( canvas );
	}
}
