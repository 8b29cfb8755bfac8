/*
 * Shows a web page whose address arrives in the launching intent, inside a ProgressWebView with
 * JavaScript on and a transparent action bar. Layout, view, menu and item ids are all looked up by
 * name at run time, and getIdentifier returns 0 when a name is absent. Downloads started in the
 * page are passed to an external viewer, and the back key walks back through the page history
 * before it closes the screen.
 */
package com.selvevik.game.api.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.DownloadListener;

import com.selvevik.game.api.http.ProgressWebView;

@SuppressLint("NewApi")
public class NoticeActivity extends Activity {
	
	private ProgressWebView webview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is found by name rather than through a generated R field.
		int resId = getResources().getIdentifier("tc_notice_layout", "layout", getPackageName());
		setContentView(resId);
		
		Intent intent = getIntent();
        // The launching intent must carry extras with an "httpurl" string: with no extras at all,
        // getExtras() returns null and this line throws.
        String httpurl = intent.getExtras().getString("httpurl");
        initUI(httpurl);
	}
	
    @SuppressLint("ResourceAsColor")
	@SuppressWarnings("deprecation")
	void initUI(String httpurl){
    	// getActionBar() returns null when the theme has no action bar, so the activity needs a
    	// theme that provides one.
    	ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);  
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        
        int resId = getResources().getIdentifier("webview", "id", getPackageName());
        webview = (ProgressWebView) findViewById(resId);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setDownloadListener(new DownloadListener() {            
            @Override
            public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype, long contentLength) {
                // Only http and https links go to ACTION_VIEW; any other scheme, or a null url,
                // makes the download request do nothing.
                if(url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }                               
            }
        });
        
        webview.loadUrl(httpurl);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	int resId = getResources().getIdentifier("notice", "menu", getPackageName());
    	getMenuInflater().inflate(resId, menu);
        return true;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
    	// A back press first goes back one page in the web history; only once there is no history
    	// left does the default handling close the activity.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) 
    	{    
    		webview.goBack();   
    		return true;    
    	}    
    	return super.onKeyDown(keyCode, event); 
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		int cancelId = getResources().getIdentifier("cancel", "id", getPackageName());
		// The cancel item closes the screen, and super is still called for every item, including
		// this one.
		if (item.getItemId() == cancelId) {
			this.finish();
		}
			return super.onOptionsItemSelected(item);
			
    }
}
