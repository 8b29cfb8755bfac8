/*
 * Returns the native tip string for a random index from 0 to 25.
 */
package com.callalin.mapleliven.views;

import com.callalin.skyproject.jni.Natives;

public class GameTip {
	
	public String GetTip()
	{
		int nRand = ( int )( 26 * Math.random() );
		return  Natives.getTipStr( nRand );
	}
	
	
}
