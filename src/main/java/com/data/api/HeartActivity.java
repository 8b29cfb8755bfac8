/*
 * Shows a blocking full-screen message whose text comes from the launching intent's "msg" extra.
 * The Back key does nothing, so the only way out is the logout button. That button finishes the
 * screen and then kills the whole app process two seconds later.
 */
package com.data.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * Full-screen dialog that shows a message and ends the process on logout.
 */
public class HeartActivity extends Activity implements View.OnClickListener {

    private Button btn_logout;
    private TextView tv_registmsg;
    public String Msg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout and view ids are looked up by name at runtime, so the resources must exist in
        // the host app's package.
        int resourceId = getResources().getIdentifier("heart_dialog", "layout", getPackageName());
        setContentView(resourceId);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Requires the intent to carry extras; without them getExtras returns null and onCreate
        // fails.
        Msg = getIntent().getExtras().getString("msg");
        initView();
    }

    private void initView() {
        btn_logout = (Button) findViewById(getResources().getIdentifier("bt_logout", "id", this.getPackageName()));
        tv_registmsg  = (TextView) findViewById(getResources().getIdentifier("tv_registmsg", "id", this.getPackageName()));
        tv_registmsg.setText(Msg);


        btn_logout.setOnClickListener(this);
    }


    /**
     * The empty override swallows Back, so the dialog cannot be dismissed without logging out.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Compares against the id resolved by name, the same lookup initView used.
        if (id == getResources().getIdentifier("bt_logout", "id", this.getPackageName())) {

            finish();

            // The 2000 ms delay lets finish() run before the process is killed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 2000);

        }
    }
}
