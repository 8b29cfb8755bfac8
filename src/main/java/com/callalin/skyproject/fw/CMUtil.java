/*
 * Static helpers: converting between pixels and density-independent units, reading system memory
 * figures, rounding up to a power of two, and tearing down a view tree. recursiveRecycle walks the
 * tree depth first, then clears listeners, drawable callbacks, gallery adapters and web views, so
 * the views can be garbage collected.
 */
package com.callalin.skyproject.fw;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.callalin.mapleliven.views.GalleryForOneFling;
import com.callalin.mapleliven.views.GallerySelectCharacter;
import com.callalin.mapleliven.views.HelpImageAdapter;
import com.callalin.mapleliven.views.SelectCharacterImageAdapter;

public class CMUtil {
	/**
	 * One object reused by every call. Each getMemoryInfo call overwrites it and returns this same
	 * instance.
	 */
	private static ActivityManager.MemoryInfo m_Info = new ActivityManager.MemoryInfo( );
	public static int DPFromPixel( Context context , int pixel )
	{
		float scale = context.getResources( ).getDisplayMetrics( ).density;
		// Divides by density and rounds: at density 2.0, 100 px gives 50.
		return (int)( pixel / scale + 0.5 );
	}
	public static int PixelFromDP( Context context , int dp )
	{
		// Uses integer arithmetic relative to 160 dpi, so the result truncates: at 240 dpi, 3 dp
		// gives 720 / 160 = 4 px, not 4.5.
		return dp * context.getResources( ).getDisplayMetrics( ).densityDpi / DisplayMetrics.DENSITY_DEFAULT;
	}
	public static ActivityManager.MemoryInfo getMemoryInfo(Context context)
	{
		try{
			ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			activityManager.getMemoryInfo( m_Info);
			
		}catch(Exception e){
			e.printStackTrace();
			// Returns null instead of stale figures when the service call throws.
			return null;
		}
		
		return m_Info;
	}
	public static int nextPowerOfTwo(int num)
	{
		// Subtracting one first keeps exact powers unchanged: 8 becomes 7 (111), fills to 111,
		// then 8. For 5, 4 (100) fills to 111 and gives 8.
		int n = num - 1;
		// Each OR copies the highest set bit into all the lower bits.
		n |= n >> 1;
		n |= n >> 2;
		n |= n >> 4;
		n |= n >> 8;
		n |= n >> 16;
		n |= n >> 32;
		n++;

		return n;
	}
	public static void recursiveRecycle( View viewTree )
	{
		if ( viewTree == null ) { return; }
		if ( viewTree instanceof ViewGroup )
		{
			final ViewGroup group = (ViewGroup)viewTree;
			// Children are processed before their parent, so the whole subtree is released before
			// this group drops its references.
			for(int i = 0, count = group.getChildCount(); i < count; i++)
				recursiveRecycle( group.getChildAt( i ) );

			// AdapterView manages its own children, so they are not removed here.
			if ( viewTree instanceof AdapterView == false ) { ( (ViewGroup)viewTree ).removeAllViews( ); }
		}

		try{ viewTree.setOnClickListener( null ); } catch ( Throwable ex ) { }
		try{ viewTree.setOnCreateContextMenuListener( null ); } catch ( Throwable ex ) { }
		try{ viewTree.setOnFocusChangeListener( null ); } catch ( Throwable ex ) { }
		try{ viewTree.setOnKeyListener( null ); } catch ( Throwable ex ) { }
		try{ viewTree.setOnLongClickListener( null ); } catch ( Throwable ex ) { }
		try{ viewTree.setOnTouchListener( null ); } catch ( Throwable ex ) { }

		Drawable cb = viewTree.getBackground( );
		if ( cb != null )
		{
			cb.setCallback( null );
		}

		if ( viewTree instanceof ImageView )
		{
			final ImageView view = (ImageView)viewTree;
			cb = view.getDrawable( );
			if ( cb != null )
			{
				cb.setCallback( null );
			}
			view.setImageDrawable( null );
			view.setBackgroundDrawable( null );
		}
		// Gallery adapters are cleared so they drop the images they hold; the casts assume each
		// gallery type uses its matching adapter class.
		if ( viewTree instanceof GallerySelectCharacter )
		{
			SelectCharacterImageAdapter adapt = (SelectCharacterImageAdapter)( (GallerySelectCharacter)viewTree ).getAdapter( );
			adapt.clear( );
		}
		else if ( viewTree instanceof GalleryForOneFling )
		{
			HelpImageAdapter adapt = (HelpImageAdapter)( (GalleryForOneFling)viewTree ).getAdapter( );
			adapt.clear( );
		}
		
		if( viewTree instanceof WebView )
		{
			WebView g = (WebView)viewTree;
			if( g != null )
			{
				g.destroyDrawingCache( );
				g.destroy( );
			}
		}
		
		// Runs once for every view visited, so a tree of 20 views requests garbage collection 20
		// times.
		System.gc( );
	}
}
