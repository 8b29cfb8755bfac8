/*
 * Renders text to a bitmap through OpenGLRenderer with native graphics, then checks the texture's
 * size, its coloured pixels and its padded width, and how the text size chosen picks the paint.
 */
package com.callalin.skyproject.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.callalin.mapleliven.GameTestBase;
import com.callalin.skyproject.opengl.font.TextTexture;
import com.galrara.mxd.MapleLiveActivity_G_Ch;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTextureTest extends GameTestBase {

	@Test
	public void theEngineGetsABitmapOfTheTextAndItsWidth() {
		start(MapleLiveActivity_G_Ch.class);
		OpenGLRenderer.SetTextSize(28);
		TextTexture t = OpenGLRenderer.GetTextTexture("冒险岛 ok", 0, 0xff0000, 0);
		int width = OpenGLRenderer.GetTextWidth("冒险岛 ok");
		// The measured width may differ from the bitmap width by up to 4 pixels.
		assertTrue(t.w > 40 && Math.abs(width - t.w) <= 4);
		assertTrue(t.h >= OpenGLRenderer.GetTextHeight());
		// Four bytes per pixel in RGBA order, with alpha last.
		assertEquals(t.w * t.h * 4, t.rgb.length);
		// textureWidth is w rounded up to a power of two: for w 100, highestOneBit(99) is 64,
		// doubled to 128.
		assertEquals(Integer.highestOneBit(t.w - 1) * 2, t.textureWidth);
		int red = 0;
		for (int i = 0; i < t.rgb.length; i += 4)
			// opaque, one colour channel full and the others empty
			if (t.rgb[i + 3] == -1 && (t.rgb[i] & 0xff) + (t.rgb[i + 1] & 0xff) + (t.rgb[i + 2] & 0xff) == 255) red++;
		assertTrue(red > 20);
		// China's sizes: 20 takes the largest paint, 14 a smaller one; blank text gives no texture
		OpenGLRenderer.SetTextSize(20);
		assertEquals(width, OpenGLRenderer.GetTextWidth("冒险岛 ok"));
		OpenGLRenderer.SetTextSize(14);
		assertTrue(OpenGLRenderer.GetTextWidth("冒险岛 ok") < width);
		// Text made only of spaces gives null.
		assertNull(OpenGLRenderer.GetTextTexture("  ", 0, 0, 0));
	}
}
