package com.callalin.skyproject.opengl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

public class OpenGLSurfaceView extends GLSurfaceView {

	private static  OpenGLRenderer mGLSurfaceRenderer;
	Context     m_Context;
	
	public OpenGLSurfaceView(Context context){
		super(context);
		m_Context = context;
        // We want an 8888 pixel format because that's required for
        // a translucent window.
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);

		// debug flag 1
		setDebugFlags(DEBUG_CHECK_GL_ERROR);
	
        // The context is handed over before setRenderer because onSurfaceChanged reads it to query
        // display rotation.
        mGLSurfaceRenderer  = OpenGLRenderer.GetInstens();
        mGLSurfaceRenderer.SetMainActivity(m_Context);
        setRenderer(mGLSurfaceRenderer);
		
		// render mode 0: render only when requested
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		
		// Both focus flags are set so the view can take focus from keys and from touch.
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

}
