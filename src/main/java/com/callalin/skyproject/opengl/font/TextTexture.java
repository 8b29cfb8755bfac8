/*
 * Copies a bitmap's pixels into a byte array and records the power-of-two texture size that can
 * hold the w by h image.
 */
package com.callalin.skyproject.opengl.font;

import android.graphics.Bitmap;

import com.callalin.skyproject.fw.CMUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TextTexture {
	  public byte[] rgb;
	  public int w;
	  public int h;
	  public int textureWidth;
	  public int textureHeight;

	  protected Bitmap bmp;

	  public TextTexture(Bitmap bmp, GL10 gl, int tWidth, int tHeight) {
	    this.bmp = bmp;
	    this.w = tWidth;
	    this.h = tHeight;

	    this.textureWidth = CMUtil.nextPowerOfTwo(w);
	    this.textureHeight = CMUtil.nextPowerOfTwo(h);

	    // The buffer holds w*h*4 bytes, four per pixel. copyPixelsToBuffer throws if the bitmap's
	    // pixels need more room than that.
	    ByteBuffer buff = ByteBuffer.allocate(w * h * 4);
	    bmp.copyPixelsToBuffer(buff);
	    ((Buffer) buff).position(0);

	    rgb = buff.array();
	  }
	  
	  public static boolean isPowerOfTwo(int target) {
		  // target & (target-1) clears the lowest set bit, so a zero result means exactly one bit
		  // was set.
		  return target != 0 && (target & (target - 1)) == 0;
	  }
	  
	  /**
	   * Example: for 100 the loop stops at calc 7, because 2^7 = 128 >= 100, and returns 128. A
	   * value of 64 is returned unchanged. For 0 or a negative value the loop stops at once and
	   * returns 2.
	   */
	  public static int nextPowerOfTwo(int target) {
		  if(isPowerOfTwo(target))
			  return target;
		  
		  int powerIndex = 0;
		  double calc;
		  do
		  {
			  calc = ++powerIndex;
		  }
		  while(Math.pow(2, calc) < target);

		  return (int) Math.pow(2, calc);
	  }
	  
}
