/*
 * An adapter that serves full-image help pages to a gallery-style widget, one drawable per
 * position. Both id tables are filled by name lookups when the adapter is built, through
 * MapleLive.mActivity, so that activity must exist before the adapter is created. The constructor
 * then points res at the Korean table for the code "ko" and at the English table for any other
 * code. getView, getCount and the id methods all read res.
 */
package com.callalin.mapleliven.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.callalin.mapleliven.MapleLive;

public class HelpImageAdapter extends BaseAdapter {
    int mGalleryItemBackground;

    public void clear(){
    }
    
// 리소스 유지용
    int[] resen = { 
    		MapleLive.mActivity.getResources().getIdentifier("helpen000", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpen001", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpen002", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpen003", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpen004", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpen005", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpen006", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpen007", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpen008", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpen009", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpen010", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpen011", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpen012", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpen013", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("help014", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("help015", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("help016", "drawable", MapleLive.mActivity.getPackageName()),
    		
            };
    /**
     * Korean pages are fourteen helpko names, the same help014 to help016 that the English table
     * ends with, then helpko017. That makes 18 entries against the English table's 17, so getCount
     * depends on the language chosen. getIdentifier returns 0 for a name with no matching
     * drawable.
     */
    int[] resko = { 

    		MapleLive.mActivity.getResources().getIdentifier("helpko000", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpko001", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpko002", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpko003", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpko004", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpko005", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpko006", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpko007", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpko008", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpko009", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpko010", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpko011", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpko012", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpko013", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("help014", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("help015", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("help016", "drawable", MapleLive.mActivity.getPackageName()),
    		MapleLive.mActivity.getResources().getIdentifier("helpko017", "drawable", MapleLive.mActivity.getPackageName()),
            };
    
    public Boolean mReady = false;
    
    int[] res;
    
    /**
     * langCode must be non-null, since equals is called on it; the match is exact, so "KO" or
     * "ko-KR" select English.
     */
    public HelpImageAdapter(String langCode) {
    	if(langCode.equals("ko"))
    		res = resko;
    	else
    		res = resen;
    }


    /**
     * Each call sets the image again, so a recycled view always shows the page for the requested
     * position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView i;
        // Recycled views are reused as they are; only new ones get the opaque black background,
        // which shows behind images that do not fill the view.
        if( convertView != null )
        	i = (ImageView)convertView;
        else
        {
        	i = new ImageView(MapleLive.mActivity);
        	i.setBackgroundColor( 0xff000000 );
        }
    	
        // position must be below res.length, or the array access throws.
        i.setImageResource(res[position]);
        
        return i;
    }

     

    /**
     * The count follows the chosen table: 18 for Korean, 17 otherwise.
     */
    public int getCount() {
        return res.length;
        
    }

    /**
     * Returns the position itself, boxed as an Integer, rather than a drawable or an id.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        //보는것 처럼 항상 return은 position
        return position;
    }

}
