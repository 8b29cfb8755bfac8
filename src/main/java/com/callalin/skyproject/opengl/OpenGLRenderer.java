/*
 * Drives native rendering from the GLSurfaceView callbacks and offers static text helpers backed
 * by one shared CMFont. onSurfaceCreated runs Render_Init. onSurfaceChanged binds the font to the
 * GL context and passes the new size, plus whether the display is rotated 90 degrees, to
 * Render_Resize. onDrawFrame renders and then updates the view controller. The context, the single
 * renderer and the font sit in static fields, so SetMainActivity must be called before the surface
 * first changes.
 */
package com.callalin.skyproject.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.WindowManager;

import com.callalin.mapleliven.views.ViewController;
import com.callalin.skyproject.fw.CMFont;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.opengl.font.TextTexture;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRenderer implements GLSurfaceView.Renderer {

	private static Context m_Context;
	private static OpenGLRenderer mGLRendererInstens = null;

	private static CMFont mGLFont = null;
	
	private static boolean m_Started = false;

	/**
	 * Fetching the font here means the static text helpers work as soon as GetInstens has run
	 * once.
	 */
	private OpenGLRenderer() {
		mGLFont = CMFont.GetInstens();
	}

	public void SetMainActivity(Context context) {
		m_Context = context;
	}

	/**
	 * The renderer is created on the first call, and every later call returns that same object.
	 */
	public static OpenGLRenderer GetInstens() {
		if (mGLRendererInstens == null)
			mGLRendererInstens = new OpenGLRenderer();
		return mGLRendererInstens;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		Natives.Render();
		if (Natives.GetIsDebugInfo())
			ViewController.GetInstens().UpdateDebugInfo();

		// m_Started is static and is set only here. The progress bar is therefore turned off once,
		// right after the first rendered frame, and stays off for the life of the process.
		if(!m_Started)
		{
			ViewController.GetInstens().SetOffProgressbar();
			m_Started = true;
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		if (mGLFont == null)
			mGLFont = CMFont.GetInstens();

		mGLFont.initGL(gl);

		// Only ROTATION_90 gives true; ROTATION_0, 180 and 270 all give false.
		Natives.Render_Resize(
				width,
				height,
				((WindowManager) m_Context
						.getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay().getRotation() == Surface.ROTATION_90);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Natives.Render_Init();
	}

	// Not implemented: always reports -1
	public static int glCheckTextTexture(String szText, int init) {
		return -1;
	}

	/**
	 * Returns null when no font exists. GetTextWidth and GetTextHeight return 0 in the same case.
	 */
	public static TextTexture GetTextTexture(String word, int style,
			int color, int strokeColor) {
		if (mGLFont != null)
			return mGLFont.GetTextTexture(word, style, color, strokeColor);

		return null;
	}
	
	public static void SetTextSize(int fontsize) {
		if (mGLFont != null)
			mGLFont.SetTextSize(fontsize);
	}

	public static int GetTextWidth(String word) {
		if (mGLFont != null)
			return mGLFont.GetTextWidth(word);

		return 0;
	}
	
	public static int GetTextHeight() {
		if (mGLFont != null)
			return mGLFont.GetTextHeight();

		return 0;
	}
}
