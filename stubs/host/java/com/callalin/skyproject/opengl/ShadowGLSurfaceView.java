package com.callalin.skyproject.opengl;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Part of the engine stand-in: this host has no GL, so instead of a GL thread each requested frame
 * runs the renderer at once on the requesting thread (the surface callbacks before the first one).
 * The renderer's GL drawing goes to the Natives stand-in.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
	@RealObject private GLSurfaceView view;
	private GLSurfaceView.Renderer renderer;
	private boolean surfaceReady;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
	}

	@Implementation
	protected void setRenderMode(int renderMode) {
	}

	@Implementation
	protected void onPause() {
	}

	@Implementation
	protected void onResume() {
	}

	@Implementation
	protected synchronized void requestRender() {
		// like a GL thread, draw nothing until the surface has its size
		if (renderer == null || view.getWidth() == 0) return;
		if (!surfaceReady) {
			surfaceReady = true;
			renderer.onSurfaceCreated(null, null);
			renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
		}
		renderer.onDrawFrame(null);
	}
}
