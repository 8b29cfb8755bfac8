/*
 * Checks the character-select gallery, which stays hidden and reports nothing until its layout is
 * shown. Once shown, it displays the first image and reports index 0 through CurrentCharacterCB.
 * Refreshing the adapter's index swaps it to the other image, and a tap on the selected item is
 * reported through SelectCharacterCB. Native graphics mode makes decoded bitmaps carry real
 * pixels, so the two images are told apart by the colour of their top-left pixel.
 */
package com.callalin.mapleliven.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.callalin.mapleliven.GameTestBase;
import com.callalin.skyproject.jni.ShadowNatives;
import com.galrara.mxd.MapleLiveActivity_G_Ch;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectCharacterGalleryTest extends GameTestBase {

	private int shownColor(GallerySelectCharacter gallery) {
		// Top-left pixel of the bitmap in the selected item, which is enough to tell the two test
		// images apart.
		return ((BitmapDrawable) ((ImageView) gallery.getSelectedView()).getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void galleryShowsBothImagesAndSelectionReachesTheEngine() throws Exception {
		start(MapleLiveActivity_G_Ch.class);
		settle();
		View layout = view("SelCharacterGallerylayout");
		assertEquals(View.GONE, layout.getVisibility());
		assertTrue(ShadowNatives.callsOf("CurrentCharacterCB").isEmpty());

		layout.setVisibility(View.VISIBLE);
		settle();
		GallerySelectCharacter gallery = (GallerySelectCharacter) view("SelCharacterGallery");
		assertEquals(0xFF3050C0, shownColor(gallery));
		assertEquals(Arrays.asList(Collections.singletonList(0)), ShadowNatives.callsOf("CurrentCharacterCB"));

		SelectCharacterImageAdapter adapter = (SelectCharacterImageAdapter) gallery.getAdapter();
		// RefreshImageIndex returns true for this index, but the gallery shows the change only
		// after notifyDataSetChanged and a settle.
		assertTrue(adapter.RefreshImageIndex(new byte[] {0}));
		adapter.notifyDataSetChanged();
		settle();
		assertEquals(0xFFC03030, shownColor(gallery));

		View item = gallery.getSelectedView();
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the item's centre form a tap.
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		assertEquals(Arrays.asList(Collections.singletonList(0)), ShadowNatives.callsOf("SelectCharacterCB"));
	}
}
