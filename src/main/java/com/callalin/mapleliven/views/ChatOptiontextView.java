/*
 * A TextView that sizes itself to its own text and, while measuring, reweights two sibling panels
 * of the enclosing chat layout. onMeasure asks setTextInfo for the text's pixel width. setTextInfo
 * walks three parents up to a LinearLayout, finds the option and edit-text panels by resource name
 * through ChattingView.m_Activity, and gives the option panel more weight the wider the text is.
 * The view must therefore sit at exactly that depth inside that layout, and
 * ChattingView.m_Activity must be set before the first measure pass.
 */
package com.callalin.mapleliven.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatOptiontextView extends TextView {
	private Paint mPaint;
	private int mAvailableWidth = 0;
	
    private String msg=null;

	public ChatOptiontextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChatOptiontextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatOptiontextView(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {		
        int widthSize = MeasureSpec.getSize(widthMeasureSpec); 
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      
       
        // Width follows the text, and zero-width text such as an empty string falls back to the
        // full width spec; height always takes the spec size.
        int size = setTextInfo(getText().toString(), widthSize, heightSize);
        	setMeasuredDimension(size, heightSize);
        if(size == 0) setMeasuredDimension(widthSize, heightSize); 
        else setMeasuredDimension(size, heightSize);
	}
	
	public  int setTextInfo(String chatstr,int width, int height)
	{
		// Measured with this view's own paint, so the text size and typeface set on the view
		// decide which tier below applies.
		float textWidth   = getPaint().measureText(chatstr);
		

		LinearLayout optParent;
		int option_layout = ChattingView.m_Activity.getResources().getIdentifier("option_layout", "id", ChattingView.m_Activity.getPackageName());
		int ed_text_layout = ChattingView.m_Activity.getResources().getIdentifier("ed_text_layout", "id", ChattingView.m_Activity.getPackageName());
		// Three getParent steps with casts to FrameLayout and LinearLayout; any other nesting
		// throws ClassCastException during layout.
		optParent= (LinearLayout)((FrameLayout)this.getParent().getParent()).getParent();
		FrameLayout tmpBtnLayout = (FrameLayout)optParent.getChildAt(2);
		FrameLayout layoutOptionBtn 	=(FrameLayout)optParent.findViewById(option_layout);
		FrameLayout layoutEditText 	=(FrameLayout)optParent.findViewById(ed_text_layout);
		
		// Tiers are checked widest first and the first match wins. For example, a 120 px text
		// fails 200, 150 and 130 and passes 100, giving weights 0.17 and 0.6725. Zero width leaves
		// both panels' params untouched.
		if(textWidth > 0)
		{
			if (textWidth > 200){
				layoutOptionBtn.setLayoutParams(
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT ,0.23f));

		
				layoutEditText.setLayoutParams(
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT , 0.6125f));
			}
			else if(textWidth > 150){
				layoutOptionBtn.setLayoutParams(
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT ,0.210f));

		
				layoutEditText.setLayoutParams(
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT , 0.6325f));	
			}
			else if(textWidth > 130){
				layoutOptionBtn.setLayoutParams(
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT ,0.19f));

		
				layoutEditText.setLayoutParams(
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT , 0.6525f));	
			}
			
			else if(textWidth > 100){
				layoutOptionBtn.setLayoutParams(
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT ,0.17f));

		
				layoutEditText.setLayoutParams(
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT , 0.6725f));	
			}
			else if(textWidth > 85){
				layoutOptionBtn.setLayoutParams(
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT ,0.15f));

		
				layoutEditText.setLayoutParams(
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT , 0.6925f));	
			}
			else {
				layoutOptionBtn.setLayoutParams(
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT ,0.15f));

		
				layoutEditText.setLayoutParams(
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT , 0.6925f));	
			}
			
		return (int)textWidth;
		}
		
		return (int)textWidth;
		
	}
	
	
}
