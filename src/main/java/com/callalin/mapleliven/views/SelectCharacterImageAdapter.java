/*
 * An adapter for the character-select gallery that builds every image view up front, two per
 * character slot, from PNG assets. It hands back one of them per position according to a per-slot
 * image index kept in static state. RefreshImageIndex copies new indices in from a byte array and
 * reports whether the selected slot changed. SetSelectedIndex records the selection and passes it
 * to native code.
 */
package com.callalin.mapleliven.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.callalin.skyproject.fw.CMResReader;
import com.callalin.skyproject.jni.Natives;

import java.io.IOException;
import java.io.InputStream;

public class SelectCharacterImageAdapter extends BaseAdapter
{

	public static int CHARACTERCOUNT = 1;
	/**
	 * Static, so a new adapter resets the indices shared with any older one; each entry must be 0
	 * or 1 to pick one of its slot's two views, and it starts at 1.
	 */
	public  static int[] imageindex;

	int mGalleryItemBackground;

	private Context mContext;
	private ImageView[] iv;
	private String[] imageNames = { "ui_01_ka.png", "ui_02_ka.png" };
	public int selectedIndex = 0;

	public SelectCharacterImageAdapter(Context ctx)
	{
		mContext = ctx;
		imageindex = new int[CHARACTERCOUNT];

		for (int i = 0; i < CHARACTERCOUNT; i++)
		{
			imageindex[i] = 1;
		}

		iv = new ImageView[CHARACTERCOUNT*2];

		// imageNames is read by i up to CHARACTERCOUNT * 2, so its length must equal that product;
		// a failed asset open only logs and leaves the view without a drawable.
		for (int i = 0; i < CHARACTERCOUNT*2; i++)
		{
			iv[i] = new ImageView(mContext);

			try (InputStream in = CMResReader.GetAssetManager().open("png/mainmenu/"+imageNames[i]))
			{
				Drawable drawable = Drawable.createFromStream(in, null);
				iv[i].setImageDrawable(drawable);
			}
			catch (IOException e)
			{
				Log.v("MapleLive", "   err " + e.getMessage());
			}

			iv[i].setScaleType(ImageView.ScaleType.FIT_XY);
			iv[i].setLayoutParams(new Gallery.LayoutParams(ViewController.PixelFrom240DPByGameSize(224, false), 
					ViewController.PixelFrom240DPByGameSize(224, true)));
		}
	}

	/**
	 * id needs at least CHARACTERCOUNT entries; the result is true only when the selected slot's
	 * value differs from the stored one.
	 */
	public Boolean RefreshImageIndex(byte[] id)
	{
		boolean ret = false;
		for (int i = 0; i < CHARACTERCOUNT; i++)
		{
			if (Natives.GetIsCheat())
				Log.v("MapleLive", "id : " + id[i] + "  imageindex[i] : " + imageindex[i]);

			if (id[i] != imageindex[i])
			{
				imageindex[i] = id[i];

				if (i == selectedIndex)
				{
					ret = true;
				}
			}
		}
		return ret;
	}

	public void SetSelectedIndex(int index)
	{
		selectedIndex = index;
		Natives.CurrentCharacterCB(index);
	}

	public View getView(int position, View convertview, ViewGroup parent)
	{
		// With CHARACTERCOUNT 1, index 0 yields iv[0] (ui_01_ka.png) and index 1 yields iv[1]
		// (ui_02_ka.png); convertView is ignored because each view is prebuilt.
		ImageView i = iv[imageindex[position]*CHARACTERCOUNT + position];

		return i;
	}

	public int getCount()
	{
		return CHARACTERCOUNT;
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public void clear()
	{
	}
}
