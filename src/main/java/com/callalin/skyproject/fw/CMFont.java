/*
 * Renders strings into TextTexture objects using one of five preset Paints chosen by size. The
 * typeface and size table are picked from Natives.GetNationCode() when the single instance is
 * built. That constructor overwrites the static DEFAULT_FONT_* sizes, so they hold the chosen
 * table only after GetInstens has run. Callers must pass a GL10 to initGL and pick a size with
 * SetTextSize before GetTextTexture, GetTextHeight or GetTextWidth, since all three use
 * mLabelPaint. GetTextTexture changes the selected Paint's style and colour, and those changes
 * stay for later calls.
 */
package com.callalin.skyproject.fw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.opengl.font.TextTexture;

import javax.microedition.khronos.opengles.GL10;

public class CMFont
{
	public TextTexture GetTextTexture( String _strText, int _nStyle, int _color, int _strkeColor )
	{		
		// Whitespace-only text yields null with no rendering.
		if( _strText.trim().equals("") )
			return null;
		else if( _strText.length() == 0 )
			return null;
				
		// A style value other than 0, 1 or 2 keeps whatever style the Paint last had.
		if( STYLE_BOLD == _nStyle )
		{
			mLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			mLabelPaint.setStrokeWidth(1.0f);			
		}
		else if( STYLE_STROKE == _nStyle )
		{
			mLabelPaint.setStyle(Paint.Style.STROKE);
			mLabelPaint.setStrokeWidth(1.0f);			
		}
		else if( STYLE_NONE == _nStyle )
		{
			mLabelPaint.setStyle(Paint.Style.FILL);
		}
		
		// Alpha is forced opaque, e.g. 0x336699 becomes 0xff336699.
		mLabelPaint.setColor(0xff000000 | _color);
									
					
		mLabelPaint.getTextBounds(_strText, 0, _strText.length(), bounds);
										
		// Width comes from the ink bounds, but height spans the whole line from ascent to descent,
		// e.g. ascent -15 and descent 4 give 19.
		int width = ((int)(bounds.right-bounds.left));
		
		Paint.FontMetrics fontMetrics = mLabelPaint.getFontMetrics();					
		int height = (int)(fontMetrics.descent - fontMetrics.ascent );		
			
		if( width == 0 || height == 0 )
			return null;
		
        mBitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
		
        mCanvas = new Canvas(mBitmap);
        
        mBitmap.eraseColor(0x00000000);
       
        // Offsetting x by -bounds.left puts the leftmost ink at column 0, and y = -ascent places
        // the baseline so the top of the line sits at row 0.
        mCanvas.drawText(_strText, 0 - bounds.left, 0.0f - fontMetrics.ascent, mLabelPaint);
        
        // In stroke mode the outline is drawn first in _color, then a fill in _strkeColor is drawn
        // 1 pixel higher on top.
        if( STYLE_STROKE == _nStyle )
        {        
			mLabelPaint.setColor(0xff000000 | _strkeColor);
			
			mLabelPaint.setStyle(Paint.Style.FILL);
						
            mCanvas.drawText(_strText, 0 - bounds.left, 0.0f - fontMetrics.ascent - 1.0f, mLabelPaint);    
        }
           
        TextTexture texture = new TextTexture(mBitmap, m_GL, width, height );
        
        // The bitmap is recycled once TextTexture is built, so anything it needs from the pixels
        // must be taken during construction.
        mBitmap.recycle();
        mCanvas = null;
         
		return texture;
	}
	
	protected Rect bounds;
	/**
	 * Points into mFontPaintBySize and stays null until SetTextSize is called.
	 */
	private Paint mLabelPaint;
	public Typeface mTypeFaceDefault;
	
	
	private static final int STYLE_NONE = 0;
	private static final int STYLE_BOLD = 1;
	private static final int STYLE_STROKE = 2;
	public static float DEFAULT_FONT_16 = 16.0f;
	public static float DEFAULT_FONT_19 = 19.0f;
	public static float DEFAULT_FONT_22 = 22.0f;
	public static float DEFAULT_FONT_25 = 25.0f;
	public static float DEFAULT_FONT_36 = 36.0f;
	private static CMFont m_FontInstance = null;
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Paint[] mFontPaintBySize;
	GL10 m_GL;
	
	private CMFont()
	{
		// Nation codes 2 and 5 use sizes 14–29, codes 1 and 3 use 13–28, and all others keep
		// 16–36.
		if(Natives.GetNationCode() == 2)
		{
			CMFont.DEFAULT_FONT_16 = 14;
			CMFont.DEFAULT_FONT_19 = 16;
			CMFont.DEFAULT_FONT_22 = 18;
			CMFont.DEFAULT_FONT_25 = 20;
			CMFont.DEFAULT_FONT_36 = 29;
		}
		else if(Natives.GetNationCode() == 1 || Natives.GetNationCode() == 3)
		{
			CMFont.DEFAULT_FONT_16 = 13;
			CMFont.DEFAULT_FONT_19 = 15;
			CMFont.DEFAULT_FONT_22 = 17;
			CMFont.DEFAULT_FONT_25 = 19;
			CMFont.DEFAULT_FONT_36 = 28;
		}
		else if(Natives.GetNationCode() == 5)
		{
			CMFont.DEFAULT_FONT_16 = 14;
			CMFont.DEFAULT_FONT_19 = 16;
			CMFont.DEFAULT_FONT_22 = 18;
			CMFont.DEFAULT_FONT_25 = 20;
			CMFont.DEFAULT_FONT_36 = 29;
		}
		else
		{
			CMFont.DEFAULT_FONT_16 = 16;
			CMFont.DEFAULT_FONT_19 = 19;
			CMFont.DEFAULT_FONT_22 = 22;
			CMFont.DEFAULT_FONT_25 = 25;
			CMFont.DEFAULT_FONT_36 = 36;
		}
		
		
		if( Natives.GetNationCode() == 0)
		{
			mTypeFaceDefault = Typeface.createFromAsset(CMResReader.GetAssetManager(), "font/seoulnamsaneb.ttf" ) ;
		}
		else if( Natives.GetNationCode() == 2 )
		{
			mTypeFaceDefault = Typeface.createFromAsset(CMResReader.GetAssetManager(), "font/NEXON-sfgr_201503303.ttf" ) ;
		}
		else if( Natives.GetNationCode() == 4 )
		{
			mTypeFaceDefault = Typeface.createFromAsset(CMResReader.GetAssetManager(), "font/seoulnamsaneb.ttf" ) ;
		}
		else if( Natives.GetNationCode() == 5 )
		{
			mTypeFaceDefault = Typeface.createFromAsset(CMResReader.GetAssetManager(), "font/Tahoma.ttf" ) ;
		}
		else if( Natives.GetNationCode() == 6 )
		{
			mTypeFaceDefault = Typeface.createFromAsset(CMResReader.GetAssetManager(), "font/Tahoma.ttf" ) ;
		}
		else
		{			
			mTypeFaceDefault = Typeface.createFromAsset(CMResReader.GetAssetManager(), "font/msyh.ttf" ) ;
		}		
		
		mFontPaintBySize = new Paint[5];
		
		// Index i follows the size order 16, 19, 22, 25, 36, which SetTextSize relies on.
		for( int i = 0; i < 5; i++ )
		{
			mFontPaintBySize[i] = new Paint();
			mFontPaintBySize[i].setTypeface( mTypeFaceDefault );
			
			if( i == 0 )
			{
				mFontPaintBySize[i].setTextSize(DEFAULT_FONT_16);
			}
			else if( i == 1 )
			{
				mFontPaintBySize[i].setTextSize(DEFAULT_FONT_19);
			}
			else if( i == 2 )
			{
				mFontPaintBySize[i].setTextSize(DEFAULT_FONT_22);
			}
			else if( i == 3 )
			{
				mFontPaintBySize[i].setTextSize(DEFAULT_FONT_25);
			}
			else if( i == 4 )
			{
				mFontPaintBySize[i].setTextSize(DEFAULT_FONT_36);
			}
					
	        mFontPaintBySize[i].setAntiAlias(true);
	        mFontPaintBySize[i].setARGB(255, 0, 0, 0);
	        mFontPaintBySize[i].setTextAlign(Paint.Align.LEFT);				
		}
		
		bounds = new Rect();
	}
	
	public static CMFont GetInstens()
	{
		if(m_FontInstance == null)
			m_FontInstance = new CMFont();
		return m_FontInstance;
	}
	public void initGL(GL10 _gl)
	{
		m_GL = _gl;
	}
	
	public int GetTextHeight()
	{
		// ascent() is negative, so -15.2 gives 16; the descent is not included.
		return (int)Math.ceil(-mLabelPaint.ascent());
	}
	
	public int GetTextWidth(String _strText)
	{
		return (int)Math.ceil(mLabelPaint.measureText(_strText));		
	}
	
	public void SetTextSize( int _nFontSize )
	{
		// Picks the smallest preset at or above the request, e.g. with the default table 20
		// selects index 2 (22) and 40 falls through to index 4.
		if( _nFontSize <= DEFAULT_FONT_16 )
		{
			mLabelPaint = mFontPaintBySize[0];					
		}
		else if( _nFontSize <= DEFAULT_FONT_19 )
		{
			mLabelPaint = mFontPaintBySize[1];
		}
		else if( _nFontSize <= DEFAULT_FONT_22 )
		{
			mLabelPaint = mFontPaintBySize[2];
		}
		else if( _nFontSize <= DEFAULT_FONT_25 )
		{
			mLabelPaint = mFontPaintBySize[3];
		}
		else
		{
			mLabelPaint = mFontPaintBySize[4];
		}
	}	
		
}
