/*
 * Drives an on-screen KeyboardView that types into one registered EditText. It builds Korean
 * syllables from single jamo keys and switches among Korean, English, shifted and symbol layouts.
 * The constructor installs the first layout, attaches the key listener and reads a key-map XML
 * that turns key codes into hex character codes for each layout. Each character key passes through
 * addHangulCharacter and combineHanGul, which keep a buffer of composed characters and a state for
 * each slot; their INSERT, UPDATE or COMPLEX result tells onKey how to edit the text before the
 * cursor. Layout state lives in KEY_TYPE and isEtcKeyBoard, which setLayOut, showCustomKeyboard
 * and onKey read and change together.
 */
package com.callalin.mapleliven.gp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.callalin.mapleliven.gp.util.Hangul;
import com.callalin.mapleliven.views.ChattingView;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.skyproject.fw.CMIME;
import com.callalin.skyproject.jni.Natives;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CustomKeyboard
{
	public static int icon_x[] = new int[20];
	public static int icon_y[] = new int[20];
	public static int icon_w[] = new int[20];
	public static int icon_h[] = new int[20];
	
	public String chatMessage;

	private Activity mHostActivity;
	private KeyboardView mKeyboardView;
	
	static int enable_Index = 0;
	/**
	 * Upper bound on the weighted length checked in onKey before a character key is accepted.
	 */
	static int strMaxCount = 60;
	/**
	 * Recomputed from the buffer on every character key; being static, it is shared by all
	 * instances.
	 */
	static int strCurrentCount = 0;

	/**
	 * Current language and shift state; it is kept while the symbols layout is up so that leaving
	 * that layout can restore it.
	 */
	Consts.KeyType KEY_TYPE = Consts.KeyType.KEY_TYPE_KR;
	private Boolean isEtcKeyBoard = false;

	private HashMap<String, String> ko_Map = new HashMap<String, String>();
	private HashMap<String, String> etc_Map = new HashMap<String, String>();

	private HashMap<String, String> koUp_Map = new HashMap<String, String>();
	private HashMap<String, String> enUp_Map = new HashMap<String, String>();

	/**
	 * Characters typed since the last reset, one slot per character in the field, with partly
	 * built syllables rewritten in place as they grow; capacity 100, guarded in
	 * addHangulCharacter.
	 */
	private char[] hangulCharacters = new char[100];
	/**
	 * Composition state for each slot, read by combineHanGul: 1 for a lone consonant or plain
	 * character, 2 for a syllable ending in a vowel, 3 for a syllable ending in a final consonant;
	 * 0 means unset.
	 */
	private int[] hangulCharacterSet = new int[100];
	/**
	 * Slots in use; after each add, onKey reads indexes charaterIdx - 1 and charaterIdx - 2 to
	 * find the characters to write.
	 */
	private int charaterIdx = 0;

	/**
	 * viewid must name a KeyboardView in the host's layout, since its methods are called right
	 * away. xmlEtcLayoutInputStream is only stored, and the context argument is not read here.
	 */
	public CustomKeyboard(Activity host, int viewid, int layoutid, InputStream xmlLayoutInputStream, Context context, InputStream xmlEtcLayoutInputStream)
	{
		mHostActivity = host;
		mKeyboardView = (KeyboardView) mHostActivity.findViewById(viewid);
		HangulKeyboard mKeyboard = new HangulKeyboard(host, layoutid);
		mKeyboard.setContext(mHostActivity);
		mKeyboardView.setKeyboard(mKeyboard);
		mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview
												// balloons

		mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);

		// Hide the standard keyboard initially
		mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		etcXMLInputStream = xmlEtcLayoutInputStream;

		try
		{
			DocumentBuilderFactory factoty = DocumentBuilderFactory.newInstance();
			factoty.setIgnoringElementContentWhitespace(true);

			DocumentBuilder builder = factoty.newDocumentBuilder();
			Document d = builder.parse(xmlLayoutInputStream);
			Element root = d.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("key");

			for (int i = 0; i < nodes.getLength(); i++)
			{
				Node t_node = nodes.item(i);
				NamedNodeMap atts = t_node.getAttributes();

				String key = null;
				String ko = null;
				String etc = null;
				String enUp = null;
				String koUp = null;

				// Attributes are taken by their index in the NamedNodeMap, not by name: index 0 is
				// the key code, then the Korean, symbol, shifted English and shifted Korean
				// values. A key with fewer attributes leaves the rest null, and those nulls are
				// still stored.
				for (int j = 0; j < atts.getLength(); j++)
				{
					Node attr = atts.item(j);
					if (j == 0)
					{
						key = attr.getNodeValue();
					} else if (j == 1)
					{
						ko = attr.getNodeValue();
					} else if (j == 2)
					{
						etc = attr.getNodeValue();
					} else if (j == 3)
					{
						enUp = attr.getNodeValue();
					} else if (j == 4)
					{
						koUp = attr.getNodeValue();
					}

				}

				ko_Map.put(key, ko);
				etc_Map.put(key, etc);
				
				koUp_Map.put(key, koUp);
				enUp_Map.put(key, enUp);

			}
		} catch (Exception e)
		{
			// The error is only logged; the maps keep the entries added before the failure, and
			// lookups of missing codes return null.
			Log.i("ERROR", "XML Parser Error : " + e.getMessage());
		}

	}

	private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener()
	{
		public static final int CodePrev = 55000;
		public static final int CodeAllLeft = 55001;
		public static final int CodeLeft = 55002;
		public static final int CodeRight = 55003;
		public static final int CodeAllRight = 55004;
		public static final int CodeNext = 55005;

		public static final int CodeClear = 55006;
		// Codes -1, -2, -3 and -5 match Android's Keyboard KEYCODE_SHIFT, KEYCODE_MODE_CHANGE,
		// KEYCODE_CANCEL and KEYCODE_DELETE, and 10 is the newline character; any code not listed
		// here is treated as a character.
		public static final int CodeUpper = -1;
		public static final int CodeCancel = -3;
		public static final int CodeSendData = 10;
		public static final int CodeDelete = -5; // Keyboard.KEYCODE_DELETE

		public static final int CodeEtcChage = -2;
		public static final int CodeChage = -100;

		// Handles one key press. Control codes move the cursor, edit the text or switch layout.
		// Any other code goes through the composition buffer, following the current layout. The
		// target EditText is looked up again on every press from focusElementId.
		@Override
		public void onKey(int primaryCode, int[] keyCodes)
		{
			// NOTE We can say '<Key android:codes="49,50" ... >' in the xml
			// file; all codes come in keyCodes, the first in this list in
			// primaryCode
			// Get the EditText and its Editable
			View focusCurrent = mHostActivity.findViewById(focusElementId);
			EditText edittext = null;
			Editable editable;

			// Only an EditText (or a subclass) is handled; a missing view makes every key a no-op.
			if (!(focusCurrent instanceof EditText))
			{
				return;
			} else
			{
				edittext = (EditText) focusCurrent;
				editable = edittext.getText();
			}

			int start = edittext.getSelectionStart();

			// On the channel search field, an empty buffer means a fresh query: the old text is
			// wiped before any key is handled, so the first key press replaces the previous
			// search.
			if (focusElementId == mHostActivity.getResources().getIdentifier("txt_channel_search_name", "id", mHostActivity.getPackageName()))
			{
				if (charaterIdx == 0)
				{
					edittext.setText("");
					editable = edittext.getText();
					start = edittext.getSelectionStart();
				}
			}

			if (primaryCode == CodeCancel)
			{
				hideCustomKeyboard();
			} else if (primaryCode == CodeDelete)
			{
				// Removes the whole character before the cursor, not a single jamo, and drops the
				// last buffer slot with it, wherever the cursor is.
				if (editable != null && start > 0)
				{
					editable.delete(start - 1, start);
					charaterIdx--;
					// Clamped so that deleting text the buffer does not track cannot drive the
					// index negative.
					if (charaterIdx < 0)
					{
						charaterIdx = 0;
					}
					hangulCharacterSet[charaterIdx] = 0;
				}
			} else if (primaryCode == CodeClear)
			{
				if (editable != null)
				{
					// The buffer is reset too, so the next key starts a new syllable rather than
					// joining a deleted one.
					editable.clear();
					removeHangulCharacters();
				}
			} else if (primaryCode == CodeLeft)
			{
				if (start > 0)
				{
					edittext.setSelection(start - 1);
				}
			} else if (primaryCode == CodeRight)
			{
				if (start < edittext.length())
				{
					edittext.setSelection(start + 1);
				}
			} else if (primaryCode == CodeAllLeft)
			{
				edittext.setSelection(0);
			} else if (primaryCode == CodeUpper)
			{
				
				// Shift does nothing on the symbols layout; on the others it toggles between the
				// base and shifted layout of the current language.
				if(isEtcKeyBoard == true)
				{
					return;
				}
				
				if (KEY_TYPE == Consts.KeyType.KEY_TYPE_EN)
				{
					int layoutid = mHostActivity.getResources().getIdentifier("en_keyboard_up", "xml", mHostActivity.getPackageName());
					setLayOut(layoutid);

					KEY_TYPE = Consts.KeyType.KEY_TYPE_EN_UP;

				} else if (KEY_TYPE == Consts.KeyType.KEY_TYPE_EN_UP)
				{
					int layoutid = mHostActivity.getResources().getIdentifier("en_keyboard", "xml", mHostActivity.getPackageName());
					setLayOut(layoutid);

					KEY_TYPE = Consts.KeyType.KEY_TYPE_EN;
				} else if (KEY_TYPE == Consts.KeyType.KEY_TYPE_KR)
				{
					int layoutid = mHostActivity.getResources().getIdentifier("ko_keyboard_up", "xml", mHostActivity.getPackageName());
					setLayOut(layoutid);
					KEY_TYPE = Consts.KeyType.KEY_TYPE_KR_UP;
					
				} else if (KEY_TYPE == Consts.KeyType.KEY_TYPE_KR_UP)
				{
					int layoutid = mHostActivity.getResources().getIdentifier("ko_keyboard", "xml", mHostActivity.getPackageName());
					setLayOut(layoutid);
					KEY_TYPE = Consts.KeyType.KEY_TYPE_KR;

				} else if (KEY_TYPE == Consts.KeyType.KEY_TYPE_ETC)
				{
				}
			}
			else if (primaryCode == CodeAllRight)
			{
				edittext.setSelection(edittext.length());
			} else if (primaryCode == CodePrev)
			{
				View pre = edittext.focusSearch(View.FOCUS_BACKWARD);

				if (pre != null)
				{
					pre.requestFocus();
				}
			} else if (primaryCode == CodeNext)
			{

				View next = edittext.focusSearch(View.FOCUS_FORWARD);
				if (next != null)
				{
					next.requestFocus();
				}
			} else if (primaryCode == CodeSendData)
			{
				// The buffer is reset after every send, even when the chat view stays open. Only
				// when ChattingView.isLock is false are the chat view and this keyboard hidden and
				// native code told.
				ChattingView.sendData();
				removeHangulCharacters();
				if (ChattingView.isLock == false)
				{
					ViewController.GetInstens().hideChattingView();
					Natives.SetChattingViewOff(true);
					hideCustomKeyboard();
				}

			} else if (primaryCode == CodeEtcChage)
			{
				// 기타 키보드 일경우 
				if (isEtcKeyBoard == false)
				{
					// Only isEtcKeyBoard changes here; KEY_TYPE is left alone, so the return
					// branch below reloads the exact base or shifted layout that was showing.
					int currentLayoutID = mHostActivity.getResources().getIdentifier("etc_keyboard", "xml", mHostActivity.getPackageName());
					setLayOut(currentLayoutID);
					isEtcKeyBoard = true;
				} else
				{
					// default Key Board
					if (KEY_TYPE == Consts.KeyType.KEY_TYPE_EN)
					{
						int layoutid = mHostActivity.getResources().getIdentifier("en_keyboard", "xml", mHostActivity.getPackageName());
						setLayOut(layoutid);

					
						KEY_TYPE = Consts.KeyType.KEY_TYPE_EN;
					} else if (KEY_TYPE == Consts.KeyType.KEY_TYPE_EN_UP)
					{
						int layoutid = mHostActivity.getResources().getIdentifier("en_keyboard_up", "xml", mHostActivity.getPackageName());
						setLayOut(layoutid);

						KEY_TYPE = Consts.KeyType.KEY_TYPE_EN_UP;
					} else if (KEY_TYPE == Consts.KeyType.KEY_TYPE_KR)
					{
						int layoutid = mHostActivity.getResources().getIdentifier("ko_keyboard", "xml", mHostActivity.getPackageName());
						setLayOut(layoutid);

						KEY_TYPE = Consts.KeyType.KEY_TYPE_KR;

					} else if (KEY_TYPE == Consts.KeyType.KEY_TYPE_KR_UP)
					{
						int layoutid = mHostActivity.getResources().getIdentifier("ko_keyboard_up", "xml", mHostActivity.getPackageName());
						setLayOut(layoutid);

						KEY_TYPE = Consts.KeyType.KEY_TYPE_KR_UP;
					}

					isEtcKeyBoard = false;
				}
			} else if (primaryCode == CodeChage)
			{
				// Unlike CodeEtcChage, this key lands on an unshifted layout: from symbols it
				// returns to the current language, otherwise it swaps Korean and English.
				if (isEtcKeyBoard == true)
				{
					// Etc -> Default
					isEtcKeyBoard = !isEtcKeyBoard;

					if (KEY_TYPE == Consts.KeyType.KEY_TYPE_EN || KEY_TYPE == Consts.KeyType.KEY_TYPE_EN_UP)
					{
						KEY_TYPE = Consts.KeyType.KEY_TYPE_EN;

						int layoutid = mHostActivity.getResources().getIdentifier("en_keyboard", "xml", mHostActivity.getPackageName());
						setLayOut(layoutid);
					} else if (KEY_TYPE == Consts.KeyType.KEY_TYPE_KR || KEY_TYPE == Consts.KeyType.KEY_TYPE_KR_UP)
					{
						KEY_TYPE = Consts.KeyType.KEY_TYPE_KR;

						int layoutid = mHostActivity.getResources().getIdentifier("ko_keyboard", "xml", mHostActivity.getPackageName());
						setLayOut(layoutid);
					}
					return;
				}

				// Default -> ko -> en -> ko
				if (KEY_TYPE == Consts.KeyType.KEY_TYPE_EN || KEY_TYPE == Consts.KeyType.KEY_TYPE_EN_UP)
				{
					KEY_TYPE = Consts.KeyType.KEY_TYPE_KR;

					int layoutid = mHostActivity.getResources().getIdentifier("ko_keyboard", "xml", mHostActivity.getPackageName());
					setLayOut(layoutid);
				} else if (KEY_TYPE == Consts.KeyType.KEY_TYPE_KR || KEY_TYPE == Consts.KeyType.KEY_TYPE_KR_UP)
				{
					KEY_TYPE = Consts.KeyType.KEY_TYPE_EN;

					int layoutid = mHostActivity.getResources().getIdentifier("en_keyboard", "xml", mHostActivity.getPackageName());
					setLayOut(layoutid);
				}
			} else
			{
				int charCode = primaryCode;
				
				// Counted from the buffer, not from the field's text. Example: 30 syllables give
				// 60, which is not over 60, so one more key is taken; 31 syllables give 62 and the
				// key is dropped.
				strCurrentCount = 0;
				
				// Hangul syllables count as two characters
				for(int i = 0; i < charaterIdx; i++)
				{
					if (Hangul.isHangulSyllables(hangulCharacters[i]) == true)
					{
						strCurrentCount+=2;
					}else
					{
						strCurrentCount++;
					}
				}
				
				if(strCurrentCount > strMaxCount)
				{
					
					return;
				}
				
				
				// On the symbols layout the key code is the character itself; only an INSERT
				// result writes text to the field.
				if (isEtcKeyBoard == true) {
					Consts.KeyType resultCodeEtc = addHangulCharacter((char) charCode);
					switch (resultCodeEtc) {
					case INSERT:
						editable.insert(start, Character.toString(hangulCharacters[charaterIdx - 1]));
						break;
					default:
						break;
					}

					return;
				}

				// Korean keyboard
				if (KEY_TYPE == Consts.KeyType.KEY_TYPE_KR || KEY_TYPE == Consts.KeyType.KEY_TYPE_KR_UP)
				{
					try
					{
						// Space, period and comma keys
						if (Integer.toString(charCode).equals("32") || Integer.toString(charCode).equals("46") || Integer.toString(charCode).equals("44"))
						{
							Consts.KeyType resultCodeSpace = addHangulCharacter((char) charCode);
							switch (resultCodeSpace)
							{
								case INSERT:
									editable.insert(start, Character.toString(hangulCharacters[charaterIdx - 1]));
									break;
								default:
									break;
							}

							return;
						}

						String code = null;

						if (KEY_TYPE == Consts.KeyType.KEY_TYPE_KR)
						{
							code = ko_Map.get(Integer.toString(charCode));

						} else if (KEY_TYPE == Consts.KeyType.KEY_TYPE_KR_UP)
						{
							code = koUp_Map.get(Integer.toString(charCode));
						}

						code = "\\u" + code;

						char convertChar = CustomKeyboard.decode(code).charAt(0);
						
						Consts.KeyType resultCode = addHangulCharacter(convertChar);

						// INSERT adds the new character at the cursor. UPDATE replaces the
						// character before the cursor with the merged syllable. COMPLEX replaces
						// that character with the re-formed previous syllable and inserts the new
						// syllable after it.
						switch (resultCode)
						{
							case INSERT:
								editable.insert(start, Character.toString(hangulCharacters[charaterIdx - 1]));
								break;
							case UPDATE:
								editable.delete(start - 1, start);
								editable.insert(start - 1, Character.toString(hangulCharacters[charaterIdx - 1]));
								break;
							case COMPLEX:
								editable.delete(start - 1, start);
								editable.insert(start - 1, Character.toString(hangulCharacters[charaterIdx - 2]));
								editable.insert(start, Character.toString(hangulCharacters[charaterIdx - 1]));
								break;
							default:
								break;
						}

						// Shift lasts for one character: after a key on the shifted Korean layout,
						// the base layout is restored.
						if (KEY_TYPE == Consts.KeyType.KEY_TYPE_KR_UP)
						{

							int currentLayoutID = mHostActivity.getResources().getIdentifier("ko_keyboard", "xml", mHostActivity.getPackageName());
							setLayOut(currentLayoutID);
							KEY_TYPE = Consts.KeyType.KEY_TYPE_KR;
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

				} else if (KEY_TYPE == Consts.KeyType.KEY_TYPE_EN || KEY_TYPE == Consts.KeyType.KEY_TYPE_EN_UP)
				{

					// English keys use the key code as the character; combineHanGul still runs on
					// it, but only an INSERT result writes text.
					Consts.KeyType resultCode = addHangulCharacter((char) charCode);

					switch (resultCode)
					{
						case INSERT:
							editable.insert(start, Character.toString(hangulCharacters[charaterIdx - 1]));
							break;
					}

					// Same one-character shift as on the Korean layout.
					if (KEY_TYPE == Consts.KeyType.KEY_TYPE_EN_UP)
					{

						int currentLayoutID = mHostActivity.getResources().getIdentifier("en_keyboard", "xml", mHostActivity.getPackageName());
						setLayOut(currentLayoutID);
						KEY_TYPE = Consts.KeyType.KEY_TYPE_EN;
					}

				}
			}
			
			
		}

		// The press, release, text and swipe callbacks do nothing; all input goes through onKey.
		@Override
		public void onPress(int primaryCode)
		{

		}

		@Override
		public void onRelease(int primaryCode)
		{
		}

		@Override
		public void onText(CharSequence text)
		{
		}

		@Override
		public void swipeDown()
		{
		}

		@Override
		public void swipeLeft()
		{
		}

		@Override
		public void swipeRight()
		{
		}

		@Override
		public void swipeUp()
		{
		}
	};

	/**
	 * Each call builds a fresh HangulKeyboard from the XML resource id and installs it, so the
	 * view starts unshifted; callers update KEY_TYPE and isEtcKeyBoard themselves.
	 */
	@SuppressLint("NewApi")
	public void setLayOut(int layoutId)
	{
		if(layoutId == mHostActivity.getResources().getIdentifier("etc_keyboard_channel", "xml", mHostActivity.getPackageName()))
		{
			HangulKeyboard customKeyboard = new HangulKeyboard(mHostActivity, layoutId);
			mKeyboardView.setKeyboard(customKeyboard);
		}
		else
		{
	
			HangulKeyboard customKeyboard = new HangulKeyboard(mHostActivity, layoutId);
			mKeyboardView.setKeyboard(customKeyboard);
		}

	}
	
	/**
	 * Resource id of the EditText that onKey writes to; it stays 0 until registerEditText sets it.
	 */
	int focusElementId = 0;
	InputStream etcXMLInputStream;

	/**
	 * resId must name an EditText in the host's layout, or the cast or the listener calls throw.
	 * Only one field is tracked: registering another replaces the target, and the buffer is not
	 * reset here.
	 */
	public void registerEditText(int resId)
	{
		focusElementId = resId;
		final EditText edittext = (EditText) mHostActivity.findViewById(resId);

		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// Focus changes are only logged; they neither reset the buffer nor show the
				// keyboard.
				Log.i("FOCUS", "CHANGE");

			}
		});

		edittext.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});

		// Consume all touches so the system keyboard never opens
		edittext.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// CMIME's handler still sees the touch; returning true then consumes it, so the field
				// cannot move its own cursor or open the system keyboard.
				CMIME.GetInstens().touchHandler.onTouch(v, event);
				return true;
			}
		});

		// With touches already consumed, long presses are turned off as well, so the field offers
		// no long-press actions.
		edittext.setLongClickable(false);
		
		edittext.requestFocus();

	}
	


	/**
	 * Reloads the layout before showing it. The symbols layout stays, and shifted layouts fall
	 * back to their base with KEY_TYPE updated to match. When v is given, the system soft keyboard
	 * for its window is hidden.
	 */
	public void showCustomKeyboard(View v)
	{
		if(isEtcKeyBoard == true)
		{
			int layoutid = mHostActivity.getResources().getIdentifier("etc_keyboard", "xml", mHostActivity.getPackageName());
			setLayOut(layoutid);
		}
		else
		{
			if(KEY_TYPE == Consts.KeyType.KEY_TYPE_EN)
			{
				int layoutid = mHostActivity.getResources().getIdentifier("en_keyboard", "xml", mHostActivity.getPackageName());
				setLayOut(layoutid);
	
			}
			else if(KEY_TYPE == Consts.KeyType.KEY_TYPE_EN_UP)
			{
				KEY_TYPE = Consts.KeyType.KEY_TYPE_EN;
				int layoutid = mHostActivity.getResources().getIdentifier("en_keyboard", "xml", mHostActivity.getPackageName());
				setLayOut(layoutid);
	
			}
			else if(KEY_TYPE == Consts.KeyType.KEY_TYPE_KR)
			{
				int layoutid = mHostActivity.getResources().getIdentifier("ko_keyboard", "xml", mHostActivity.getPackageName());
				setLayOut(layoutid);
			}
			else if(KEY_TYPE == Consts.KeyType.KEY_TYPE_KR_UP)
			{
				KEY_TYPE = Consts.KeyType.KEY_TYPE_KR;
				int layoutid = mHostActivity.getResources().getIdentifier("ko_keyboard", "xml", mHostActivity.getPackageName());
				setLayOut(layoutid);
			}
			else
			{
				
			}
		}
		
		

		// Visible and enabled are set together; hideCustomKeyboard reverses both.
		mKeyboardView.setVisibility(View.VISIBLE);
		mKeyboardView.setEnabled(true);
		if (v != null)
		{
			((InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * KEY_TYPE, isEtcKeyBoard and the buffer are kept, so showing the keyboard again resumes the
	 * same layout, minus shift.
	 */
	public void hideCustomKeyboard()
	{
		mKeyboardView.setVisibility(View.GONE);
		mKeyboardView.setEnabled(false);
	}

	/**
	 * GONE and INVISIBLE both count as not visible.
	 */
	public boolean isCustomKeyboardVisible()
	{
		return mKeyboardView.getVisibility() == View.VISIBLE;
	}

	public static String decode(String str) throws Exception
	{
		int i = 0;
		StringBuffer result = new StringBuffer();
		while (true)
		{
			i = str.indexOf("\\u");
			if (i > -1)
			{
				int j = i + 6;
				char ch = (char) Integer.parseInt(str.substring(i + 2, j), 16);
				result.append(str.substring(0, i));
				result.append(String.valueOf(ch));
				str = str.substring(j);
			} else
			{
				result.append(str);
				break;
			}

		}
		return result.toString();
	}

	public static String encode(String str) throws Exception
	{
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < str.length(); i++)
		{
			if (str.charAt(i) != ' ')
			{
				result.append("\\u");
				result.append(Integer.toHexString(str.charAt(i)));
			} else
			{
				result.append(" ");
			}

		}

		return result.toString();
	}

	/**
	 * Uses Unicode's Hangul syllable arithmetic: syllables start at 44032 (U+AC00), and 588 = 21
	 * vowels × 28 finals. Example: 45296 gives base 1264; 1264 / 588 = 2, 88 / 28 = 3, 1264 % 28 =
	 * 4, so the result is [2, 3, 4]. A final index of 0 means no final consonant.
	 */
	public int[] split(char hanGulCharacter)
	{
		int[] indexSet = new int[3];

		// Characters below 44032 make baseCode negative, and the indexes negative too.
		int baseCode = hanGulCharacter - 44032;

		int firstIdx = baseCode / 588;
		int secondIdx = (baseCode % 588) / 28;
		int thridIdx = baseCode % 28;

		indexSet[0] = firstIdx;
		indexSet[1] = secondIdx;
		indexSet[2] = thridIdx;

		return indexSet;
	}

	/**
	 * Inverse of split with no range check: [2, 3, 4] gives 44032 + 1176 + 84 + 4 = 45296.
	 */
	public char[] hanGulCombine(int[] nRets)
	{
		char[] hangul = new char[1];

		hangul[0] = (char) (44032 + (nRets[0] * 21 * 28) + (nRets[1] * 28) + nRets[2]);

		return hangul;
	}

	/**
	 * Stores the key in the next free slot and lets combineHanGul merge it. On a merge into the
	 * previous slot, combineHanGul decrements charaterIdx, so the count grows by zero for UPDATE
	 * and by one for INSERT and COMPLEX.
	 */
	public Consts.KeyType addHangulCharacter(char jamoe)
	{
		// Slot 99 is the last; with all 100 slots in use nothing is stored, and ERROR makes onKey
		// write nothing.
		if (charaterIdx > 99)
		{
			return Consts.KeyType.ERROR;
		}

		hangulCharacters[charaterIdx] = jamoe;
		Consts.KeyType type = combineHanGul();
		charaterIdx++;
		return type;
	}

	/**
	 * Starts with empty arrays and index 0; the field's text is not touched.
	 */
	public void removeHangulCharacters()
	{
		charaterIdx = 0;
		hangulCharacters = null;
		hangulCharacters = new char[100];

		hangulCharacterSet = null;
		hangulCharacterSet = new int[100];
	}

	/**
	 * Decides from the new character in slot charaterIdx and the previous slot's state whether the
	 * two join. It writes states, may rewrite the previous slot, and returns the kind of edit; the
	 * Hangul helper methods decide what counts as a consonant or a vowel.
	 */
	private Consts.KeyType combineHanGul()
	{
		// The first slot has nothing before it to join.
		if (charaterIdx == 0)
		{
			// 초성
			hangulCharacterSet[charaterIdx] = 1;
			return Consts.KeyType.INSERT;
		}

		// 아무것도 안한다.
		if (Hangul.isHangulSyllables(hangulCharacters[charaterIdx]) == false)
		{
			// A new character rejected by Hangul.isHangulSyllables stays in its own slot.
			hangulCharacterSet[charaterIdx] = 1;
			return Consts.KeyType.INSERT;
		}

		int beforChar = 0; // 1 = 초성, 2 = 중성, 3= 종성

		// State of the previous slot, as recorded when it was added or last merged.
		beforChar = hangulCharacterSet[charaterIdx - 1];

		if (Hangul.isHangulSyllables(hangulCharacters[charaterIdx - 1]) == true)
		{
			// State 1: a consonant followed by a vowel becomes a syllable in the previous slot. A
			// consonant after a consonant, or anything after a vowel, stays separate.
			if (beforChar == 1)
			{
				if (Hangul.isHangulCompatibilityJa(hangulCharacters[charaterIdx - 1]) == true)
				{
					if (Hangul.isHangulCompatibilityMo(hangulCharacters[charaterIdx]) == true) // 초성의 다음글자가 중성인경우
					{
						char hanGul = Hangul.toHangul(hangulCharacters[charaterIdx - 1], hangulCharacters[charaterIdx]);
						hangulCharacters[charaterIdx - 1] = hanGul;
						hangulCharacterSet[charaterIdx - 1] = 2;
						charaterIdx--;

						return Consts.KeyType.UPDATE;
					} else
					{
						// 초성과 초성으로 끝난경우 조합 불가능
						if (Hangul.isHangulCompatibilityJa(hangulCharacters[charaterIdx]) == true)
						{
							// 값을 그대로 사용함.
							hangulCharacterSet[charaterIdx] = 1;

						}
					}
				} else if (Hangul.isHangulCompatibilityMo(hangulCharacters[charaterIdx - 1]) == true)
				{
					// 값을 그대로 사용함.
					hangulCharacterSet[charaterIdx] = 1;
				}

			} else if (beforChar == 2) // 중성
			{
				// State 2: a consonant that Hangul.isJongSeong accepts becomes the final of the
				// previous syllable; other consonants start a new slot.
				if (Hangul.isHangulCompatibilityJa(hangulCharacters[charaterIdx]) == true)
				{
					char[] jamos = Hangul.getJamo(hangulCharacters[charaterIdx - 1]);

					if (Hangul.isJongSeong(hangulCharacters[charaterIdx]) == true) // 입력받은 글자가 종성이면...
					{
						char hanGul = Hangul.toHangul(jamos[0], jamos[1], hangulCharacters[charaterIdx]);

						hangulCharacters[charaterIdx - 1] = hanGul;
						hangulCharacterSet[charaterIdx - 1] = 3;
						charaterIdx--;

						return Consts.KeyType.UPDATE;
					} else
					{
						// 값을 그대로 사용함.
						hangulCharacterSet[charaterIdx] = 1;
					}

				} else if (Hangul.isHangulCompatibilityMo(hangulCharacters[charaterIdx]) == true) // 중성과 중성일 경우 합성
				{
					// Vowel after vowel merges only when combineJungseong returns a non-zero
					// compound vowel.
					char[] jamos = Hangul.getJamo(hangulCharacters[charaterIdx - 1]);

					char hanGul = Hangul.combineJungseong(jamos[1], hangulCharacters[charaterIdx]);

					// 0 from combineJungseong means the two vowels don't combine.
					if (hanGul != 0)
					{
						hanGul = Hangul.toHangul(jamos[0], hanGul);

						hangulCharacters[charaterIdx - 1] = hanGul;

						hangulCharacterSet[charaterIdx - 1] = 2;

						charaterIdx--;

						return Consts.KeyType.UPDATE;
					} else
					{
						hangulCharacterSet[charaterIdx] = 1;
					}

				}
			} else if (beforChar == 3)
			{
				// State 3: a consonant that combineJongseong can join with the current final makes
				// a compound final; otherwise the consonant starts a new slot.
				if (Hangul.isHangulCompatibilityJa(hangulCharacters[charaterIdx]) == true) // 종성 + 자음
				{
					char[] jamos = Hangul.getJamo(hangulCharacters[charaterIdx - 1]);
					char jamo = hangulCharacters[charaterIdx];

					jamo = Hangul.combineJongseong(jamos[2], jamo);

					if (jamo != 0)
					{
						char hanGul = Hangul.toHangul(jamos[0], jamos[1], jamo);

						hangulCharacters[charaterIdx - 1] = hanGul;
						hangulCharacterSet[charaterIdx - 1] = 3;
						charaterIdx--;

						return Consts.KeyType.UPDATE;
					} else
					{
						hangulCharacterSet[charaterIdx] = 1;
					}

				} else if (Hangul.isHangulCompatibilityMo(hangulCharacters[charaterIdx]) == true) // 종성 + 중성
				{
					char[] jamos = Hangul.getJamo(hangulCharacters[charaterIdx - 1]);

					// A vowel after a final that can also serve as an initial moves that final
					// onto the new syllable. The previous slot drops back to state 2, and the new
					// slot holds final plus vowel.
					if (Hangul.isChoseong(jamos[2]) == true)
					{
						hangulCharacters[charaterIdx - 1] = Hangul.toHangul(jamos[0], jamos[1]);
						hangulCharacterSet[charaterIdx - 1] = 2;

						hangulCharacters[charaterIdx] = Hangul.toHangul(jamos[2], hangulCharacters[charaterIdx]);
						hangulCharacterSet[charaterIdx] = 2;

						return Consts.KeyType.COMPLEX;

					} else if (Hangul.isDevisionJongSeong(jamos[2]) == true)
					{
						// A compound final splits: its first part stays, so the previous slot
						// keeps state 3, and its second part starts the new syllable with the
						// vowel.
						char[] devisionJamo = Hangul.devisionJongseon(jamos[2]);

						hangulCharacters[charaterIdx - 1] = Hangul.toHangul(jamos[0], jamos[1], devisionJamo[0]);

						hangulCharacters[charaterIdx] = Hangul.toHangul(devisionJamo[1], hangulCharacters[charaterIdx]);
						hangulCharacterSet[charaterIdx] = 2;

						return Consts.KeyType.COMPLEX;
					} else
					{
						// 값을 그대로 사용함.
						hangulCharacterSet[charaterIdx] = 1;
					}
				}

			}
		} else
		{
			// A previous slot that the helper rejects cannot be joined, so the new character
			// stands alone.
			hangulCharacterSet[charaterIdx] = 1;
		}

		// Reached when nothing merged; on some paths above, the new slot's state is left unset.
		return Consts.KeyType.INSERT;
	}
}
