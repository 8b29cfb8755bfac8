/*
 * Shows a second-step dialog after consent is given for one app and channel pairing. Its single
 * button dismisses the dialog, calls the callback's agree and starts the game. It cannot be
 * cancelled by back or an outside touch. In onResume it is sized from the screen with the same
 * portrait and landscape proportions as the consent dialog. Its layout and view ids are resolved
 * by name in the host package.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.selvevik.game.api.connector.IDisplayCallback;

@SuppressLint({ "NewApi", "ValidFragment" })
public class PermissShowDialog extends DialogFragment
{


	// Selector values for getOsResulation; any value other than WIDTHPIX yields the height.
	private final static int WIDTHPIX = 1001;
	private final static int HEIGHTPIX = 1002;
	
	// Set in onCreateView; InitViewId, onResume and the button listener read it afterwards.
	private Activity fragmentActivity;

	private Button btnCommit;

	
	// Used by PermissDialogFragment.showPermission; the callback must be non-null, because the
	// button calls it without a check.
	@SuppressLint("ValidFragment")
	public PermissShowDialog(IDisplayCallback displayCallback)
	{
		this.displayCallback = displayCallback;
	}
	// Framework constructor; leaves displayCallback null.
	public PermissShowDialog()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A copy restored with a recreated activity has lost its callback, so it closes; the
		// agreement is already stored, and the recreated game goes on from it.
		if (savedInstanceState != null) dismiss();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Neither back nor an outside touch dismisses the dialog, so btnCommit is the only way
		// out.
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);
		
		WindowManager.LayoutParams layoutParams = getDialog().getWindow()
				.getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getDialog().getWindow().setAttributes(layoutParams);

		fragmentActivity = getActivity();
		// Looked up by name at runtime; a missing layout name gives id 0, and inflating id 0
		// throws.
		int GalraraLayout = getResources().getIdentifier(
				"tsi_dlg_pershow", "layout",
				fragmentActivity.getPackageName());
		View view = inflater.inflate(GalraraLayout, container, false);
		Log.e("shoupermiss", "private start success");
		initDlgView(view);
		
		initClick();
		
		return view;
	}

	private int InitViewId(String IdString)
	{
		return getResources().getIdentifier(IdString, "id",fragmentActivity.getPackageName());
	}

	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Example: a 1080x2340 portrait screen gives 1058x1638; in landscape, 2340x1080 gives
		// 1638x810.
		if (isScreenOriatationPortrait(fragmentActivity)) {
			getDialog()
					.getWindow()
					.setLayout((int) (0.98 * getOsResulation(fragmentActivity,WIDTHPIX)),
							(int) (0.7 * getOsResulation(fragmentActivity,HEIGHTPIX)));
		}
		else
		{
			getDialog().getWindow().setLayout(
					(int) (0.7 * getOsResulation(fragmentActivity, WIDTHPIX)),
					(int) (0.75 * getOsResulation(fragmentActivity, HEIGHTPIX)));
					
		}
	}
	
	public static boolean isScreenOriatationPortrait(Activity context)
	{
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	
	// Reads the default display's metrics on every call; returns the width for WIDTHPIX and the
	// height otherwise.
	public int getOsResulation(Activity context, int dimension)
	{
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		display.getMetrics(displaysMetrics);

		int height = displaysMetrics.heightPixels;
		int width = displaysMetrics.widthPixels;

		if (dimension == WIDTHPIX)
			return width;

		return height;
	}
	private IDisplayCallback displayCallback;
	
	private void initDlgView(View view)
	{
		btnCommit = (Button)view.findViewById(InitViewId("btnCommit"));
		
	}

	private void initClick()
	{
		
		btnCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first is safe, because fragmentActivity keeps the activity that
				// startGame needs.
				PermissShowDialog.this.dismiss();

				displayCallback.agree();
				Log.e("TSI_SDK", "btnCommit private");
				TSIDataSDK.getInstance(fragmentActivity).startGame();
			}
		});
		
		
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
	

}
