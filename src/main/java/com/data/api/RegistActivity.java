/*
 * Shows a full-screen, blocking screen with the message passed in the "msg" extra and two buttons.
 * One button opens a login activity named by class string and passes the flag "game_time_limit".
 * The other button finishes this screen and kills the process. The back key is ignored, so the
 * buttons are the only way to leave.
 */
package com.data.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class RegistActivity extends Activity implements View.OnClickListener{

    private Button btn_regist,btn_logout;
    public String Msg;
    private TextView tv_registmsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getResources().getIdentifier("tsi_showdialog_layout", "layout", getPackageName());
        setContentView(layout);
        // Fills the whole window and hides the status bar.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        // getExtras returns null when the intent carries no extras, so callers must always supply
        // the "msg" extra.
        Bundle bundle = intent.getExtras();
        Msg = bundle.getString("msg");
        initView();
    }

    private void initView() {
        btn_regist = (Button)findViewById(getResources().getIdentifier("bt_regist", "id", getPackageName()));
        btn_logout = (Button)findViewById(getResources().getIdentifier("bt_logout", "id", getPackageName()));
        tv_registmsg = (TextView)findViewById(getResources().getIdentifier("tv_registmsg", "id", getPackageName()));
        tv_registmsg.setText(Msg);

        btn_regist.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resource ids are resolved by name at runtime, so they are matched with if-tests against
        // freshly resolved ids.
        if (id == getResources().getIdentifier("bt_regist", "id", getPackageName())) {
            //跳到注册界面
            Intent intent = new Intent();
            // The target is named by a string, so it only has to exist in the app at runtime; this
            // screen is not finished and stays beneath it.
            intent.setClassName(this, "com.galrara.sdk.game.activity.LoginActivity");

            Bundle bundle = new Bundle();
            bundle.putString("flag", "game_time_limit");
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (id == getResources().getIdentifier("bt_logout", "id", getPackageName())) {
            //退出游戏
            finish();
            // Killing its own process right after finish ends the whole app, not just this screen.
            Process.killProcess(Process.myPid());
        }
    }
}
