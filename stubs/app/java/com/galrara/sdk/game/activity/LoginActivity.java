// Stand-in for the publisher's sign-in page (com.galrara.sdk.game.activity.LoginActivity, not in
// this tree), which RegistActivity opens by name for real-name registration. It shows what it was
// asked for (the "flag" extra) and a button that closes it.
package com.galrara.sdk.game.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoginActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("账号登录与实名认证 (" + getIntent().getStringExtra("flag") + ")");
		page.addView(title);
		Button close = new Button(this);
		close.setText("返回");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		page.addView(close);
		setContentView(page);
	}
}
