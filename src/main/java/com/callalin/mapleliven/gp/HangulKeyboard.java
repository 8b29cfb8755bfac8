/*
 * Extends the platform Keyboard built from an XML layout resource and keeps a Context that
 * setContext can later replace.
 */
package com.callalin.mapleliven.gp;

import android.content.Context;
import android.inputmethodservice.Keyboard;

public class HangulKeyboard extends Keyboard
{
	private Context mContext;

	public HangulKeyboard(Context context, int xmlLayoutResId)
	{
		super(context, xmlLayoutResId);
		mContext = context;
	}

	public void setContext(Context context)
	{
		mContext = context;
	}
}
