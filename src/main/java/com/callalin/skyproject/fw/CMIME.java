/*
 * Manages two on-screen text inputs over the app's activity and passes their contents to the
 * Natives calls: a single-line field (EditText1) and a multi-line view (EditText2) with a byte
 * counter (TextLength). setIME must run first. It looks the three views up by resource name,
 * stores them in static fields, collapses them to zero size and attaches the key, editor-action,
 * touch and text-change listeners that the other methods rely on. setTextField and setTextView
 * then place, style and filter a view and make it visible. Touching a view sets its cursor flag,
 * and while that flag is set each text change is forwarded through Natives; back, enter, done or
 * the resign methods clear it and send the final text once more.
 */
package com.callalin.skyproject.fw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.mapleliven.MapleLive;
import com.callalin.skyproject.jni.Natives;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * Implements TextWatcher so the one shared instance can be registered on both edit views in
 * setIME.
 */
public class CMIME implements TextWatcher {
    /**
     * Character limit for EditText1 when setTextField gets maxLength -1 without byte counting, and
     * the byte limit for the free-text input type in that same case.
     */
    public final static int TEXTFILED_LIMIT = 10;
	/**
	 * Byte cap applied to EditText2 through ByteLengthFilter, and the denominator shown in the
	 * counter, e.g. "12/240".
	 */
	public final static int TEXTVIEW_LIMIT = 240;
	/**
	 * Byte cap for EditText1 when maxLength is -1 and byte counting is on, for input types 1 to 3.
	 */
	public final static int TEXTFILEDNUM_LIMIT = 8;
    /**
     * Static views assigned only in setIME; they stay null until then, so every other instance
     * method needs setIME to have run.
     */
    public static CMEditText EditText1 = null;
	public static CMEditText EditText2 = null;
	/**
	 * Decides which view's edits are forwarded: onTextChanged sends text only while the matching
	 * flag is true. Set on touch release, cleared by the send, resign and remove methods.
	 */
	private boolean EditText1Cursor = false;
	private boolean EditText2Cursor = false;
    /**
     * True between a touch on a view and a resign call; the key listener only consumes back or
     * enter while it is true, and each change is mirrored to Natives.IsUseKeyboard.
     */
    public boolean IsUseKeyboard = false;
	private static CMIME mImeIstens = null;
	public static TextView TextLength = null;
	/**
	 * Scratch layout-params reference reused by every method that moves or resizes a view; it
	 * holds whichever view was adjusted last.
	 */
	public static LinearLayout.LayoutParams params = null;
    
    /**
     * Keeps only ASCII letters and digits via filteredString mode 2; typing "ab-1" is stored as
     * "ab1".
     */
    public InputFilter filterAlphaNum = new InputFilter() {
    	@Override
    	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    		return filteredString(source, start, end, 2);
    	}
    };
    
    /**
     * Uses the nation-code pattern chosen in filteredString, so the allowed characters depend on
     * Natives.GetNationCode at each edit.
     */
    public InputFilter filterAlphaNumKorean = new InputFilter() {
    	@Override
    	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    		return filteredString(source, start, end, 3);
    	}
    };
    
    /**
     * Rejects the whole inserted chunk, not only the emoji: returning an empty string replaces the
     * entire source range, while null keeps the input unchanged, as InputFilter defines.
     */
    public InputFilter filterEmoticon = new InputFilter() {
    	@Override
    	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    		Boolean isContains = containsIllegalCharacters(source.toString());
    		if(isContains == true){
    			return "";
    		} else {
    			return null;
    		}
    	}
    };
	
	/**
	 * @brief 외부에서 접근하기 위한 함수
	 */
	public static CMIME GetInstens() 
	{
		// Lazy creation: the first caller builds the instance, and later callers share it along
		// with its flags and listener fields.
		if (mImeIstens == null)
		{
			mImeIstens = new CMIME();
		}
		return mImeIstens;		
	}
	
	/**
	 * @brief 문자열에 이모지가 있는지 검사하여 이모지가 있으면 true, 없으면 false 반환.
	 */
	private boolean containsIllegalCharacters(String arg) {
	    int len = arg.length();
	    for (int i = 0; i < len; i++) {
	        char char_at_i = arg.charAt(i);
	        // A high surrogate is combined with the next char into one code point. Example: 0xD83D
	        // followed by 0xDE00 gives 0x10000 + 0x400*0x3D + 0x200 = 0x1F600, inside 0x1D000 to
	        // 0x1F77F, so the method returns true.
	        if (0xD800 <= char_at_i && char_at_i <= 0xDBFF) {
	            int char_at_i1 = 
	                0x10000 + (0x400 * (char_at_i - 0xD800)) + 
	                (arg.charAt(i + 1) - 0xDC00);

	            if (0x1D000 <= char_at_i1 && char_at_i1 <= 0x1F77F) {
	                return true;
	            }
	        } 
	        else if(Character.isHighSurrogate(char_at_i)){
	        	char char_at_j = arg.charAt(i + 1);
	        	if(char_at_j == 0x20E3){
	        		return true;
	        	} 
	        } 
	        else {
	            // Chars outside surrogate pairs are checked against fixed ranges and single
	            // values; the first hit returns true, so the scan stops early.
	            if (0x2100 <= char_at_i && char_at_i <= 0x27FF) {
	                return true;
	            }

	            if (0x2B05 <= char_at_i && char_at_i <= 0x2B07) {
	                return true;
	            }

	            if (0x2934 <= char_at_i && char_at_i <= 0x2935) {
	                return true;
	            }

	            if (0x3297 <= char_at_i && char_at_i <= 0x3299) {
	                return true;
	            }

	            if (char_at_i == 0xA9 || char_at_i == 0xAE || char_at_i == 0x303D 
	                || char_at_i == 0x3030 || char_at_i == 0x2B55 || char_at_i == 0x2B1C 
	                || char_at_i == 0x2B1B || char_at_i == 0x2B50) {
	                return true;
	            }
	        }
	    }
	    return false;
	}
	
	/**
	 * @brief 제한기능 함수. 정책 스트링 Filtering / whatFilter 2는 alpha num 한정
	 * @param source.
	 * @retrun 지정된 패턴에 맞지 않는 문자를 제거한 값. 모두 맞으면 null
	 */
	private CharSequence filteredString(CharSequence source, int start, int end, int whatFilter) {
		
		// Stays true only if every char in start..end matches, which lets the method return null
		// so Android keeps the source untouched.
		boolean keepOriginal = true;
		
		Pattern pt = null;
		
		// Mode 2 ignores the nation code. Other modes pick their pattern from
		// Natives.GetNationCode: 0 and 4 allow Hangul syllables plus ASCII letters and digits, 5
		// only ASCII letters and digits, and 1 to 3 and 6 add further Unicode ranges to ASCII
		// letters and digits.
		if (whatFilter == 2) {
			pt = Pattern.compile("^[a-zA-Z0-9]+$");//대소문자 영어, 숫자
		} else {
				
			switch(Natives.GetNationCode()){
			case 0 :
				pt = Pattern.compile("[가-힣a-zA-Z0-9]");
				break;
				
			case 1 :
				pt = Pattern.compile("^[.\\x{0041}-\\x{005A}.\\x{0030}-\\x{0039}.\\x{0061}-\\x{007A}.\\x{2E80}-\\x{2EFF}.\\x{31C0}-\\x{31EF}\\x{3200}-\\x{32FF}.\\x{3400}-\\x{4DBF}\\x{4E00}-\\x{9FBF}\\x{F900}-\\x{FAFF}.\\x{20000}-\\x{2A6DF}\\x{2F800}-\\x{2FA1F}]");
				
				break;
				
			case 2 :
				pt = Pattern.compile("^[.\\x{0041}-\\x{005A}.\\x{0030}-\\x{0039}.\\x{0061}-\\x{007A}.\\x{3040}-\\x{309F}.\\x{30A0}-\\x{30FF}.\\x{31F0}-\\x{31FF}.\\x{2E80}-\\x{2EFF}.\\x{31C0}-\\x{31EF}\\x{3200}-\\x{32FF}.\\x{3400}-\\x{4DBF}\\x{4E00}-\\x{9FBF}\\x{F900}-\\x{FAFF}.\\x{20000}-\\x{2A6DF}\\x{2F800}-\\x{2FA1F}]");
				break;
				
			case 3 :
				pt = Pattern.compile("^[.\\x{0041}-\\x{005A}.\\x{0030}-\\x{0039}.\\x{0061}-\\x{007A}.\\x{2E80}-\\x{2EFF}.\\x{31C0}-\\x{31EF}\\x{3200}-\\x{32FF}.\\x{3400}-\\x{4DBF}\\x{4E00}-\\x{9FBF}\\x{F900}-\\x{FAFF}.\\x{20000}-\\x{2A6DF}\\x{2F800}-\\x{2FA1F}]");
				break;
				
			case 4:
				pt = Pattern.compile("^[a-zA-Z0-9\uAC00-\uD7A3]");
				break;
				
			case 5 :
				pt = Pattern.compile("^[a-zA-Z0-9]+$");//대소문자 영어, 숫자
				break;
				
			case 6:
				pt = Pattern.compile("^[.\\x{0E00}-\\x{0E7F}.\\x{0041}-\\x{005A}.\\x{0030}-\\x{0039}.\\x{0061}-\\x{007A}]");
				break;
				
			default :
				break;
			}
		}

		StringBuilder filteredStringBuilder = new StringBuilder(end - start);

		// Each char is tested alone as a one-char string, so the patterns act as per-character
		// whitelists; rejected chars are dropped and the rest keep their order. With mode 2,
		// source "a b" yields "ab" and sets keepOriginal to false.
		for (int index = start; index < end; index++) {
			char c = source.charAt(index);
			if(pt.matcher(Character.toString(c)).matches())
			{
				filteredStringBuilder.append(c);
			} else {
				keepOriginal = false;
			}
		}
		
		if(keepOriginal == true)
			return null;
		
		// For spanned input the result is wrapped in a SpannableString, and spans from source
		// starting at start are copied onto it so styling survives the filtering.
		if (source instanceof Spanned) 
		{
        	SpannableString filteredSp = new SpannableString(filteredStringBuilder);
        	// Note that TextUtils.copySpansFrom expects Spanned arguments
        	// Preserve character spans copied from source to destination
        	TextUtils.copySpansFrom((Spanned) source, start,
        	filteredStringBuilder.length(), null, filteredSp, 0);

        	return filteredSp;
		} 
		else 
		{
	        return filteredStringBuilder;
	    }
		
	}
	
    
    /**
     * @brief 엔터, 백 키 처리 이벤트 리스너 함수 
     */
    private View.OnKeyListener m_KeyListener = new View.OnKeyListener() {
         public boolean onKey(View v, int keyCode, KeyEvent event) {
 			// The view IDs are resolved by resource name on every key event, then compared with
 			// the ID of the view that received the key.
 			int EditID = MapleLive.mActivity.getResources().getIdentifier("IMEText", "id", MapleLive.mActivity.getPackageName());
			int EditID2 = MapleLive.mActivity.getResources().getIdentifier("IMEText2", "id", MapleLive.mActivity.getPackageName());
			if(v.getId() == EditID){
	            // Only the down event of back or enter is consumed, and only while the keyboard is
	            // in use. Other keys, and these keys when IsUseKeyboard is false, return false so
	            // the view's default handling runs.
	            if (
	                    ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER )) ){
					if(IsUseKeyboard == true){
						resignTextFieldKeyboard();
						return true;
					}
	            }
			} else if(v.getId() == EditID2) {
				
	            if (
	                    ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER )) ){
					if(IsUseKeyboard == true){
						resignTextViewKeyboard();
						return true;
					}
	            }
			}
            return false;
        }
    };

    /**
     * @brief IME 액션(완료, 다음) 처리 리스너 함수.
     */
    
    private TextView.OnEditorActionListener m_EditorActionListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			int EditID = MapleLive.mActivity.getResources().getIdentifier("IMEText", "id", MapleLive.mActivity.getPackageName());
			int EditID2 = MapleLive.mActivity.getResources().getIdentifier("IMEText2", "id", MapleLive.mActivity.getPackageName());
			if(v.getId() == EditID){
		        // Done hides the keyboard and consumes the action.
		        if( actionId == EditorInfo.IME_ACTION_DONE){
		        	resignTextFieldKeyboard();
		        	return true;
		        }
				// Next hands the cursor flag to the other view before sending, and returns false
				// so the system still performs its default action.
				if( actionId == EditorInfo.IME_ACTION_NEXT){
					EditText1Cursor = false;
					EditText2Cursor = true;
					sendTextFieldText();
		        	return false;
		        }
			} else if(v.getId() == EditID2) {
		        if( actionId == EditorInfo.IME_ACTION_DONE){
		        	resignTextViewKeyboard();
		        	return true;
		        }
				// Mirror of the EditText1 branch: on next, the flag moves back to EditText1 and
				// EditText2's text is sent.
				if( actionId == EditorInfo.IME_ACTION_NEXT){
					EditText2Cursor = false;
					EditText1Cursor = true;
					sendTextViewText();
		        	return false;
		        }
			}
            return false;
        }
    };
    
    
    /**
     * @brief 데이터 변경 이벤트 발생 시 처리 콜백 
     */
	
    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }
	
    /**
     * @brief 데이터 변경 이벤트 발생 시 처리 콜백. 변경된 텍스트를 전달하고 바이트 길이를 표시
     */
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		// Both flags are checked separately, so if both are true both texts are sent; the full
		// current text is sent each time, not just the changed range.
		if(EditText1Cursor)
		{
			Natives.SendTextFieldText(EditText1.getText().toString());
		}
		if(EditText2Cursor)
		{
			Natives.SendTextViewText(EditText2.getText().toString());
			
			// The counter shows UTF-8 bytes, not chars: "ab가" is 1+1+3 = 5 bytes, displayed as
			// "5/240".
			String string = EditText2.getText().toString();
			try
			{

				byte[] string_utf8 = string.getBytes("UTF8");
			    
				TextLength.setText(string_utf8.length + "/" + TEXTVIEW_LIMIT);
			}
			catch (Exception e) 
			{
	            e.printStackTrace();
	        }

		}
	}
	
    /**
     * @brief 데이터 변경 이벤트 발생 시 처리 콜백 
     */
	
	@Override
	public void afterTextChanged(Editable s) 
	{
	}

	/**
     * @brief IME 레이아웃을 맨 앞으로 가져오는 함수
     */

	public void bringToFrontIME()
	{
		// Raising the IME layout keeps the input views drawn above sibling views in the activity.
		int LayoutID = MapleLive.mActivity.getResources().getIdentifier("IMELayout", "id", MapleLive.mActivity.getPackageName());
		((LinearLayout)MapleLive.mActivity.findViewById(LayoutID)).bringToFront();
	}

	/**
     * @brief 키보드에서 다음 키를 눌렀을 때 실행
     */

	public void sendTextFieldText()
	{
		// Hides the caret and clears the flag before sending, so later changes to EditText1 are
		// not forwarded until the next touch.
		EditText1.setCursorVisible(false);
		EditText1Cursor = false;
		Natives.SendTextFieldText(EditText1.getText().toString());
	}
	
	/**
     * @brief 키보드에서 다음 키를 눌렀을 때 실행
     */
	
	public void sendTextViewText()
	{
		EditText2.setCursorVisible(false);
		EditText2Cursor = false;
		Natives.SendTextViewText(EditText2.getText().toString());
	}
	
    /**
     * @brief 모든 IME를 Active하기 위해서 한번 호출
     */
	
	public void setIME()
	{
		
		// Must run once before any other instance method, because the static view fields are
		// assigned only here.
		int EditID = MapleLive.mActivity.getResources().getIdentifier("IMEText", "id", MapleLive.mActivity.getPackageName());
		int EditID2 = MapleLive.mActivity.getResources().getIdentifier("IMEText2", "id", MapleLive.mActivity.getPackageName());
		int Length = MapleLive.mActivity.getResources().getIdentifier("TextLength", "id", MapleLive.mActivity.getPackageName());
		EditText1 = (CMEditText)MapleLive.mActivity.findViewById(EditID);
		// Each view is collapsed to zero size at the origin and kept GONE until setTextField or
		// setTextView gives it a real rectangle.
		params = (LinearLayout.LayoutParams)EditText1.getLayoutParams();
		params.leftMargin = 0;
		params.topMargin = 0;
		params.width = 0;
		params.height = 0;
		EditText1.setLayoutParams(params);	
		EditText1.setVisibility(View.GONE);
		EditText1.setCursorVisible(false);
		EditText1Cursor = false;
		
		// The same listener objects serve both views and tell them apart by view ID.
		EditText1.setOnKeyListener(m_KeyListener);
		EditText1.setOnEditorActionListener(m_EditorActionListener);
		EditText1.setOnTouchListener(touchHandler);
		// Registering this instance means onTextChanged fires for both views, including on
		// programmatic setText calls.
		EditText1.addTextChangedListener(this);
		
		EditText2 = (CMEditText)MapleLive.mActivity.findViewById(EditID2);
		params = (LinearLayout.LayoutParams)EditText2.getLayoutParams();
		params.leftMargin = 0;
		params.topMargin = 0;
		params.width = 0;
		params.height = 0;
		EditText2.setLayoutParams(params);	
		EditText2.setVisibility(View.GONE);
		EditText2.setCursorVisible(false);
		EditText2Cursor = false;
		
		EditText2.setOnKeyListener(m_KeyListener);
		EditText2.setOnEditorActionListener(m_EditorActionListener);
		EditText2.setOnTouchListener(touchHandler);
		EditText2.addTextChangedListener(this);
		
		TextLength = (TextView)MapleLive.mActivity.findViewById(Length);
		TextLength.setVisibility(View.GONE);
		
		params = (LinearLayout.LayoutParams)TextLength.getLayoutParams();
		params.leftMargin = 0;
		params.topMargin = 0;
		params.width = 0;
		params.height = 0;
		TextLength.setLayoutParams(params);	
	}
	
    /**
     * @brief Textfield를 생성하거나 이동하기 위해서 사용되는 함수.
     * @param (X, Y, Width, Height)
     */
	
	public void setTextField(int X, int Y, int Width, int Height, int inputType, int textSize, int Align, boolean makeText, int maxLength, boolean isByteLength)
	{
		// X and Y become the left and top margins and Width and Height the size in pixels, inside
		// the LinearLayout.
		params = (LinearLayout.LayoutParams)EditText1.getLayoutParams();
		params.leftMargin = X;
		params.topMargin = Y;
		params.width = Width;
		params.height = Height;
		EditText1.setLayoutParams(params);	
		Typeface font = Typeface.create(Typeface.SERIF,
		Typeface.NORMAL);
		EditText1.setTypeface(font);
		Display display = MapleLive.mActivity.getWindowManager().getDefaultDisplay();
	    DisplayMetrics outMetrics = new DisplayMetrics ();
	    int mFontSize = textSize;
	    display.getMetrics(outMetrics);
	    int iDensity =outMetrics.densityDpi;
	    // Above 240 dpi the size is scaled by densityDpi/240 in integer math: 15 at 320 dpi gives
	    // 15*320/240 = 20, and 20 at 480 dpi gives 40. Sizes of zero or less, and densities up to
	    // 240, pass unchanged.
	    if(iDensity > 240)
	    {
	        if(mFontSize >0  )
	        {
	        	mFontSize = mFontSize*iDensity/240;
	        }
	        	
	    }
		// setTextSize with one argument takes scaled pixels, so the user's text scale applies on
		// top of the density scaling.
		EditText1.setTextSize(mFontSize);
		// Align 0, 1 and 2 map to left, center and right; any other value keeps the previous
		// gravity.
		switch (Align) {
		case 0:
			EditText1.setGravity(Gravity.LEFT);
			break;
		case 1:
			EditText1.setGravity(Gravity.CENTER);
			break;
		case 2:
			EditText1.setGravity(Gravity.RIGHT);
			break;
		default:
			break;
		}
		
		
		// makeText true paints the text transparent, so what is typed stays invisible in this
		// view, and no "0" hint is set.
		if(makeText == true){
			EditText1.setTextColor(Color.TRANSPARENT);
		} else {
			EditText1.setTextColor(Color.rgb(0, 0, 0));
		}
		
				
		// inputType 1 is numeric, 2 ASCII alphanumeric, 3 the nation-code pattern plus the emoji
		// filter, and any other value free text with only the emoji filter. maxLength -1 selects
		// the class constants, and isByteLength chooses ByteLengthFilter over Android's char-count
		// LengthFilter.
		if(inputType == 1){
			EditText1.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			if(maxLength == -1){
				if(isByteLength == true){
					InputFilter[] FilterArr = new InputFilter[1];
				    FilterArr[0] = new ByteLengthFilter(TEXTFILEDNUM_LIMIT, "UTF8", 0);
				    EditText1.setFilters(FilterArr);
				} else {
					EditText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(TEXTFILED_LIMIT)});
				}
			} else {
				if(isByteLength == true){
					InputFilter[] FilterArr = new InputFilter[1];
				    FilterArr[0] = new ByteLengthFilter(maxLength, "UTF8", 1);
				    EditText1.setFilters(FilterArr);
				} else {
					EditText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength)});
				}
			}
			
			if(makeText != true){
				EditText1.setHint("0");
			}
		}
		else if(inputType == 2){
			EditText1.setInputType(InputType.TYPE_CLASS_TEXT);
			
			EditText1.setPrivateImeOptions("defaultInputmode=english");
			
			if(maxLength == -1){
				if(isByteLength == true){
					// Filters run in array order, each seeing the previous one's output; here
					// character filtering comes first, so the byte cap counts only the kept chars.
					InputFilter[] FilterArr = new InputFilter[2];
				    FilterArr[0] = filterAlphaNum; //대소문자 영어, 숫자임.
					FilterArr[1] = new ByteLengthFilter(TEXTFILEDNUM_LIMIT, "UTF8", 0);
					EditText1.setFilters(FilterArr);
				} else {
					EditText1.setFilters(new InputFilter[] { filterAlphaNum, 
							new InputFilter.LengthFilter(TEXTFILED_LIMIT) });
				}
			} else {
				if(isByteLength == true){
					InputFilter[] FilterArr = new InputFilter[2];
				    FilterArr[0] = filterAlphaNum; //대소문자 영어, 숫자임.
					FilterArr[1] = new ByteLengthFilter(maxLength, "UTF8", 1);
					EditText1.setFilters(FilterArr);
				} else {
					EditText1.setFilters(new InputFilter[] { filterAlphaNum, 
							new InputFilter.LengthFilter(maxLength) });
				}
			}
			
			if(makeText != true){
				EditText1.setHint("0");
			}
		}
		else if(inputType == 3){
			EditText1.setInputType(InputType.TYPE_CLASS_TEXT);
			
			EditText1.setPrivateImeOptions("defaultInputmode=english");
			
			if(maxLength == -1){
				if(isByteLength == true){
					// In this type the length cap runs first and the character filters after it.
					InputFilter[] FilterArr = new InputFilter[3];
					FilterArr[0] = new ByteLengthFilter(TEXTFILEDNUM_LIMIT, "UTF8", 0);
					FilterArr[1] = filterAlphaNumKorean;
					FilterArr[2] = filterEmoticon;
					EditText1.setFilters(FilterArr);
				} else {
					EditText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(TEXTFILED_LIMIT), 
						filterAlphaNumKorean, filterEmoticon
					});
				}
			} else {
				if(isByteLength == true){
					InputFilter[] FilterArr = new InputFilter[3];
					FilterArr[0] = new ByteLengthFilter(maxLength, "UTF8", 1);
					FilterArr[1] = filterAlphaNumKorean;
					FilterArr[2] = filterEmoticon;
					EditText1.setFilters(FilterArr);
				} else {
					EditText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength), 
						filterAlphaNumKorean, filterEmoticon
					});
				}
			}
			
			
			if(makeText != true){
				EditText1.setHint("0");
			}
		}
		else{
			EditText1.setInputType(InputType.TYPE_CLASS_TEXT);
			EditText1.setPrivateImeOptions("defaultInputmode=english;symbol=false");
			
			
			if(maxLength == -1){
				if(isByteLength == true){
					InputFilter[] FilterArr = new InputFilter[2];
				    // In the free-text branch the default byte cap is TEXTFILED_LIMIT rather than
				    // TEXTFILEDNUM_LIMIT.
				    FilterArr[0] = new ByteLengthFilter(TEXTFILED_LIMIT, "UTF8", 1);
				    FilterArr[1] = filterEmoticon; //이모지 필터
					EditText1.setFilters(FilterArr);
				} else {
					EditText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(TEXTFILED_LIMIT),
							filterEmoticon});
				}
			} else {
				if(isByteLength == true){
					InputFilter[] FilterArr = new InputFilter[2];
				    FilterArr[0] = new ByteLengthFilter(maxLength, "UTF8", 1);
					FilterArr[1] = filterEmoticon; //이모지 필터
					EditText1.setFilters(FilterArr);
				} else {
					EditText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength),
					filterEmoticon});
				}
			}
			
			EditText1.setHint("");
		}
		
		
		
		EditText1.setSingleLine(true);
		
		// Clearing fires onTextChanged; if EditText1Cursor is still true from an earlier touch,
		// the empty string is sent through Natives.
		EditText1.setText("");
		EditText1.setVisibility(View.VISIBLE);
	}
	
    /**
     * @brief Textfield의 텍스트를 설정하는 함수.
     */
	
	public void setTextFieldText(String Text)
	{
		EditText1.setText(Text);
	}

    /**
     * @brief Textview를 생성하거나 이동하기 위해서 사용되는 함수.
     * @param (X, Y, Width, Height)
     */
	
	public void setTextView(int X, int Y, int Width, int Height, int textSize, int Align)
	{
		// Same placement, density scaling and alignment rules as setTextField; EditText2 always
		// gets black text and a 240-byte UTF-8 cap.
		params = (LinearLayout.LayoutParams)EditText2.getLayoutParams();
		params.leftMargin = X;
		params.topMargin = Y;
		params.width = Width;
		params.height = Height;
		EditText2.setLayoutParams(params);	
		Typeface font = Typeface.create(Typeface.SERIF,
		Typeface.NORMAL);
		EditText2.setTypeface(font);
		Display display = MapleLive.mActivity.getWindowManager().getDefaultDisplay();
	    DisplayMetrics outMetrics = new DisplayMetrics ();
	    int mFontSize = textSize;
	    display.getMetrics(outMetrics);
	    int iDensity =outMetrics.densityDpi;
	    if(iDensity > 240)
	    {
	        if(mFontSize >0  )
	        {
	        	mFontSize = mFontSize*iDensity/240;
	        }
	        	
	    }
		EditText2.setTextSize(mFontSize);
		switch (Align) {
		case 0:
			EditText2.setGravity(Gravity.LEFT);
			break;
		case 1:
			EditText2.setGravity(Gravity.CENTER);
			break;
		case 2:
			EditText2.setGravity(Gravity.RIGHT);
			break;
		default:
			break;
		}
		EditText2.setTextColor(Color.rgb(0, 0, 0));
		InputFilter[] FilterArr = new InputFilter[1];
		FilterArr[0] = new ByteLengthFilter(TEXTVIEW_LIMIT, "UTF8", 0);
		EditText2.setFilters(FilterArr);
		EditText2.setText("");	
		
		
		// The counter is pinned to the origin and sized from the screen.
		params = (LinearLayout.LayoutParams)TextLength.getLayoutParams();
		params.leftMargin = 0;
		params.topMargin = 0;
		int nTextLengthwidth = 0;
		int nTextLengthHeight = 0;
		
		WindowManager windowManager = (WindowManager) (MapleLive.mActivity.getSystemService(Context.WINDOW_SERVICE));
	    Display displays = windowManager.getDefaultDisplay();
	    // Only ROTATION_90 counts as landscape, and every other rotation takes the portrait
	    // branch. The size is 100x30 on an 800x480 base, scaled when the long side exceeds 800: a
	    // 1600x960 landscape screen gives 100*1600/800 = 200 by 30*960/480 = 60.
	    if (displays.getRotation() == Surface.ROTATION_90){
	       // landscape
	    	if (displays.getWidth() > 800)
	       {
	        	nTextLengthwidth = (int) (100 * displays.getWidth() / 800);
	        	nTextLengthHeight = (int) (30 * displays.getHeight() / 480);
	        }
	        else
	        {
	        	nTextLengthwidth = 100;
	        	nTextLengthHeight = 30;
	        };
	    }
	    else
	    {
	      // portrait
	    	if (displays.getHeight() > 800)
	        {
	    		nTextLengthwidth = (int) (100 * displays.getHeight() / 800);
	        	nTextLengthHeight = (int) (30 * displays.getWidth() / 480);
	        }
	        else
	        {
	        	nTextLengthwidth = 100;
	        	nTextLengthHeight = 30;
	        };
	    }
	    
		params.width = nTextLengthwidth;
		params.height = nTextLengthHeight;
		TextLength.setLayoutParams(params);	
		TextLength.setText("0/" + TEXTVIEW_LIMIT);
		
		Typeface font2 = Typeface.create(Typeface.SERIF,
		Typeface.NORMAL);
		
		TextLength.setTypeface(font2);
		// The counter reuses the density-scaled size computed for EditText2.
		TextLength.setTextSize(mFontSize);
		TextLength.setGravity(Gravity.RIGHT);
		TextLength.setTextColor(Color.rgb(0, 0, 0));
		
		// Adds 1.5 pixels between lines, with a multiplier of 1.0.
		EditText2.setLineSpacing(1.5f, 1.0f);
		
		EditText2.setVisibility(View.VISIBLE);
		TextLength.setVisibility(View.VISIBLE);
	}
	
    /**
     * @brief Textview의 텍스트를 설정하고 바이트 길이를 표시하는 함수.
     */
	
	public void setTextViewText(String Text)
	{
		// setText fires onTextChanged, which forwards the text if EditText2Cursor is set. The
		// counter is then recomputed from the stored text, which the byte filter may have
		// shortened.
		EditText2.setText(Text);
		
		String string = EditText2.getText().toString();
			byte[] string_utf8 = null;
			try
			{
				string_utf8 = string.getBytes("UTF8");
			}
			catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	        }
			TextLength.setText(string_utf8.length + "/" + TEXTVIEW_LIMIT);
	}

    /**
     * @brief 글자 수 표시 View의 위치를 지정하는 함수. 800x480 해상도 기준
     * @param (X, Y, Width, Height)
     */
	
	public void setLengthViewPos(int X, int Y, int Width, int Height)
	{
		// X and Y are on an 800x480 base and are scaled the same way as the counter size; Width
		// and Height are not used in the calculation.
		params = (LinearLayout.LayoutParams)TextLength.getLayoutParams();
		LinearLayout.LayoutParams EditParams = (LinearLayout.LayoutParams)EditText2.getLayoutParams();
		
		Display display = ((WindowManager) MapleLive.mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int x, y; 
		
		//800x480 기준 좌표이기 때문에 해상도가 더 크면 화면에 맞춰줘야 한다.
		if (display.getRotation() == Surface.ROTATION_90) 
	    { 
			x = X; 
			y = 0; 
			if (display.getWidth() > 800) 
			{ 
				x = x * display.getWidth() / 800; 
			} 
			// Subtracting EditText2's right edge turns the scaled x into an offset from where
			// EditText2 ends.
			x -= Math.abs(EditParams.leftMargin + EditParams.width); 
			
			y = Y; 
			if (display.getWidth() > 800) 
			{
				y = y * display.getHeight() / 480;
				} 
		} 
		else 
		{ 
			x = X; 
			y = Y; 
			if (display.getHeight() > 800) 
			{
				x = x * display.getHeight() / 800; 
			} 
			x -= Math.abs(EditParams.leftMargin + EditParams.width); 
			
			if (display.getHeight() > 800) 
			{ 
				y = y * display.getWidth() / 480;
			} 
		} 
		
		params.leftMargin = x;
		params.topMargin = y;
		
		TextLength.setLayoutParams(params);	
	}
	
    /**
     * @brief Textview와 글자 수 표시 View를 숨기거나 보이게 하는 함수.
     */
	
	public void hidingTextView(boolean Hiding)
	{
		// Hides or shows the view and its counter together; neither the text nor the flags change.
		if(Hiding == true)
		{
			EditText2.setVisibility(View.GONE);
			TextLength.setVisibility(View.GONE);
		}
		else
		{
			EditText2.setVisibility(View.VISIBLE);
			TextLength.setVisibility(View.VISIBLE);
		}
	}
	
    /**
     * @brief Textfield를 숨기거나 보이게 하는 함수.
     */
	
	public void hidingTextField(boolean Hiding)
	{
		if(Hiding == true)
		{
			EditText1.setVisibility(View.GONE);
		}
		else
		{
			EditText1.setVisibility(View.VISIBLE);
		}
	}
	
	
    /**
     * @brief IME에 생성된 Textfield를 초기화하고 위치와 크기를 0으로 변경하는 함수.
     */

	public void removeTextField()
	{
		EditText1.setVisibility(View.GONE);
		EditText1.setCursorVisible(false);
		// setText("") runs before the flag is cleared, so onTextChanged may still forward an empty
		// string for this view.
		EditText1.setText("");
		EditText1Cursor = false;
		
		params = (LinearLayout.LayoutParams)EditText1.getLayoutParams();
		params.leftMargin = 0;
		params.topMargin = 0;
		params.width = 0;
		params.height = 0;
		EditText1.setLayoutParams(params);	
		EditText1.setVisibility(View.GONE);
		EditText1.clearAnimation();
	}
	
	
    /**
     * @brief IME에 생성된 Textview를 초기화하기 위해서 사용되는 함수.
     */
	
	public void removeTextView()
	{
		EditText2.setVisibility(View.GONE);
		TextLength.setVisibility(View.GONE);
		EditText2.setCursorVisible(false);
		// As in removeTextField, clearing fires onTextChanged while EditText2Cursor may still be
		// true, which sends empty text and updates the counter.
		EditText2.setText("");
		EditText2Cursor = false;
		
		// The counter is reset explicitly after the clear.
		TextLength.setText("0/" + TEXTVIEW_LIMIT);
		
		params = (LinearLayout.LayoutParams)EditText2.getLayoutParams();
		params.leftMargin = 0;
		params.topMargin = 0;
		params.width = 0;
		params.height = 0;
		EditText2.setLayoutParams(params);	
		
		params = (LinearLayout.LayoutParams)TextLength.getLayoutParams();
		params.leftMargin = 0;
		params.topMargin = 0;
		params.width = 0;
		params.height = 0;
		TextLength.setLayoutParams(params);	
		
		EditText2.setVisibility(View.GONE);
		TextLength.setVisibility(View.GONE);
	}
	
    /**
     * @brief IME 중 Textfield의 키보드 내리는 함수.
     */

	public void resignTextFieldKeyboard()
	{
		// Order: the keyboard flag is cleared and reported, the keyboard is hidden, then
		// EditText1Cursor is cleared and the final text sent once more, so no further edits are
		// forwarded.
		InputMethodManager imm = (InputMethodManager)MapleLive.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		//키보드 숨김
		IsUseKeyboard = false;
		Natives.IsUseKeyboard(IsUseKeyboard);
		imm.hideSoftInputFromWindow(EditText1.getWindowToken(),0);
	
		EditText1.setCursorVisible(false);
		EditText1Cursor = false;
		Natives.SendTextFieldText(EditText1.getText().toString());
		
		// Only EditText1 drops focus here; resignTextViewKeyboard leaves EditText2 focused.
		EditText1.clearFocus();
		
	}
	
    /**
     * @brief IME 중 Textview의 키보드 내리는 함수.
     */
	
	public void resignTextViewKeyboard()
	{
		InputMethodManager imm = (InputMethodManager)MapleLive.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		//키보드 숨김
		IsUseKeyboard = false;
		Natives.IsUseKeyboard(IsUseKeyboard);
		imm.hideSoftInputFromWindow(EditText2.getWindowToken(),0);
	
		EditText2.setCursorVisible(false);
		EditText2Cursor = false;
		Natives.SendTextViewText(EditText2.getText().toString());
	}
	
    /**
     * @brief 커서가 있는 입력창이 있으면 키보드를 토글하는 함수.
     */
	
	public void showKeyboard()
	{
		InputMethodManager imm = (InputMethodManager)MapleLive.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// toggleSoftInput flips the keyboard state, so a call while it is shown hides it; nothing
		// happens when neither view has its cursor flag.
		if(EditText1Cursor == true)
		{
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		else if(EditText2Cursor == true)
		{
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	
	/**
     * @brief IME 입력창 터치 시 키보드 사용 상태와 커서를 설정하는 리스너.
     */
	
	public View.OnTouchListener touchHandler = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			
			// Logging here is gated on Natives.GetIsCheat.
			if (Natives.GetIsCheat())
			{
				Log.v("MapleLive", "touchHandler 00000");
			}
			
			int EditID = MapleLive.mActivity.getResources().getIdentifier("IMEText", "id", MapleLive.mActivity.getPackageName());
			int EditID2 = MapleLive.mActivity.getResources().getIdentifier("IMEText2", "id", MapleLive.mActivity.getPackageName());
			if(v.getId() == EditID) {
				// Only the release of a touch arms the view: keyboard marked in use, caret shown,
				// flag set and caret moved to the end of the text, so typing appends.
				if ( (event.getAction() == MotionEvent.ACTION_UP) )
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", "touchHandler 1111");
					}
					
					IsUseKeyboard = true;
					Natives.IsUseKeyboard(IsUseKeyboard);
					EditText1.setCursorVisible(true);
					EditText1Cursor = true;
					EditText1.setSelection(EditText1.length(), EditText1.length());
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", "touchHandler 2222");
					}
				}
			}
			else if(v.getId() == EditID2) {
				if ( (event.getAction() == MotionEvent.ACTION_UP) )
				{
					IsUseKeyboard = true;
					Natives.IsUseKeyboard(IsUseKeyboard);
					EditText2.setCursorVisible(true);
					EditText2Cursor = true;
					EditText2.setSelection(EditText2.length(), EditText2.length());
				}
			}
			// Returns false so the EditText still receives the touch and runs its normal handling.
			return false;
		}
	};
	
	
	/**
     * @brief Textfield에 터치 이벤트를 강제로 발생시켜 키보드를 실행시키는 함수.
     */
	
	public void showKeyboardforce(int x, int y) {
		
		if (Natives.GetIsCheat())
		{
			Log.v("MapleLive", " showKeyboardforce00  X value : "+ x + "  Y value : "+ y);
		}
		// The down and up events share one timestamp and point, and the coordinates are in
		// EditText1's own space because they go straight to its dispatchTouchEvent.
		long downTime = SystemClock.uptimeMillis();
		long eventTime = SystemClock.uptimeMillis();
		if (Natives.GetIsCheat())
		{
			Log.v("MapleLive", " showKeyboardforce11  X value : "+ x + "  Y value : "+ y);
		}
		
	    MotionEvent downEvent = MotionEvent.obtain(downTime, 
	eventTime, MotionEvent.ACTION_DOWN, x, y, 0);
		
		MotionEvent upEvent = MotionEvent.obtain(downTime, 
	eventTime, MotionEvent.ACTION_UP, x, y, 0);
		// The dispatch passes through touchHandler first, so the up event sets IsUseKeyboard and
		// EditText1Cursor just as a real tap would.
		EditText1.dispatchTouchEvent(downEvent);
		EditText1.dispatchTouchEvent(upEvent);
	}
    
}
