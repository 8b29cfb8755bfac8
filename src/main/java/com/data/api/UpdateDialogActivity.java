/*
 * Full-screen prompt that either opens the update address from the "uri" extra in another app and
 * exits, or just exits. Back presses are ignored, so the user must press one of the two buttons.
 * The layout and button ids are looked up by name at runtime, so the host app must ship
 * tsi_updialog_layout with bt_upconfirm and bt_updismiss.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class UpdateDialogActivity extends Activity implements View.OnClickListener {
    private Button bt_confirm, bt_dismiss;
    private String Url=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getResources().getIdentifier("tsi_updialog_layout","layout",getPackageName());
        setContentView(layout);
        // -1 is MATCH_PARENT for both width and height, which stretches the window over the whole
        // screen.
        getWindow().setLayout(-1,-1);
        // The starting intent must carry extras with "uri"; without any extras, getExtras()
        // returns null.
        Url = getIntent().getExtras().getString("uri");
        initView();
    }

    private void initView() {
        bt_confirm = (Button) findViewById(getResources().getIdentifier("bt_upconfirm","id",getPackageName()));
        bt_dismiss = (Button) findViewById(getResources().getIdentifier("bt_updismiss","id",getPackageName()));
        bt_dismiss.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
    }

    public void confirm(View view) {
    }

    @Override
    public void onBackPressed() {
        //禁用返回键
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == getResources().getIdentifier("bt_upconfirm","id",getPackageName())){
            Uri upuri = Uri.parse(Url);
            Intent updata = new Intent(Intent.ACTION_VIEW);
            updata.setData(upuri);
            startActivity(updata);
            finish();
            // System.exit ends the whole process right after handing the address to another app,
            // so the game does not return to an earlier screen.
            System.exit(0);
        }else if ( vid == getResources().getIdentifier("bt_updismiss","id",getPackageName())){
            finish();
            System.exit(0);
        }
    }
}
