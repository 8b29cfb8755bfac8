/*
 * Tests the text input the engine drives: its text field with the nation-dependent filters and
 * byte limit, the text view with its byte counter, the nickname check, and the custom on-screen
 * keyboard composing Hangul into the field, the chat and the channel search. Each step calls
 * Natives as the engine would, runs the resulting UI work with idle, and then types into the
 * views. Typing reaches the engine as Send* calls, which are read back through ShadowNatives. The
 * tests change static state (nationCode and the ChattingView flags), and restore puts back the
 * values the tests change.
 */
package com.galrara.mxd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.mapleliven.GameTestBase;
import com.callalin.mapleliven.views.ChattingView;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.skyproject.fw.CMIME;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.jni.ShadowNatives;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class TextInputTest extends GameTestBase {
	/**
	 * The engine-driven field IMEText, looked up anew for each test.
	 */
	private EditText field;

	@Before
	public void startGame() {
		start(MapleLiveActivity_G_Ch.class);
		field = (EditText) view("IMEText");
	}

	@After
	public void restore() {
		// These statics outlive a test, so restore resets them to nation 1 and a locked chat with
		// no channel list.
		ShadowNatives.nationCode = 1;
		ChattingView.isLock = true;
		ChattingView.IsChannelListView = false;
	}

	/** The engine places a field (game coordinates 1280x720; screen 640x360) and the player taps it. */
	private void textField(int inputType, int maxLength, boolean byteLength) {
		// Only inputType, maxLength and byteLength vary, and the rest of the arguments are the
		// same for every test.
		Natives.setTextField(200, 100, 600, 80, inputType, 20, 1, false, maxLength, byteLength);
		idle();
		Natives.textFieldShow(10, 10);
		idle();
	}

	private static List<Object> lastCall(String name) {
		List<List<Object>> calls = ShadowNatives.callsOf(name);
		// The arguments of the most recent call, which fails if the name has no recorded call.
		return calls.get(calls.size() - 1);
	}

	@Test
	public void textFieldTypingReachesTheEngine() {
		textField(4, -1, false);
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) field.getLayoutParams();
		// The 600x80 field at 200,100 in game units is halved for the 640x360 screen, which gives
		// margins 100,50 and size 300x40.
		assertEquals(Arrays.asList(100, 50, 300, 40), Arrays.asList(p.leftMargin, p.topMargin, p.width, p.height));
		assertEquals(View.VISIBLE, field.getVisibility());
		assertEquals(Gravity.CENTER, field.getGravity());
		// IsUseKeyboard(true) reports that the keyboard opened for the field, and
		// resignTextFieldKeyboard later sends false.
		assertEquals(Arrays.asList(true), lastCall("IsUseKeyboard"));
		field.getText().append("hi");
		// The typed text reaches the engine at once, without an idle.
		assertEquals(Arrays.asList("hi"), lastCall("SendTextFieldText"));
		Natives.resignTextFieldKeyboard();
		idle();
		assertEquals(Arrays.asList(false), lastCall("IsUseKeyboard"));
		Natives.removeTextField();
		idle();
		assertEquals(View.GONE, field.getVisibility());
		// Removing the field hides it and also clears what was typed.
		assertEquals("", field.getText().toString());
	}

	@Test
	public void theNationsFilterKeepsWhatItShould() {
		// inputType 2 drops the '!' from "ab!c". Under nation 1, type 3 keeps Chinese and Latin
		// but drops '!' and Hangul, while nation 0 keeps Hangul, Latin and digits.
		textField(2, -1, false);
		field.getText().append("ab!c");
		assertEquals("abc", field.getText().toString());
		textField(3, -1, false);
		field.getText().append("中a!한");
		assertEquals("中a", field.getText().toString());
		ShadowNatives.nationCode = 0;
		textField(3, -1, false);
		field.getText().append("한a!1");
		assertEquals("한a1", field.getText().toString());
	}

	@Test
	public void pastTheByteLimitTheDialogShowsAndTheTextIsCut() {
		// With a limit of 6 bytes, each of these syllables takes 3 bytes in UTF-8. "가나" therefore
		// fills 6/6, and "다" is refused.
		textField(4, 6, true);
		field.getText().append("가");
		field.getText().append("나");
		field.getText().append("다");
		assertEquals("가나", field.getText().toString());
		// The text is cut at once, but the warning dialog shows only after idle.
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().endsWith("(6/6)"));
		// Text set by the engine is cut to the limit too: 8 ASCII bytes become the first 6.
		Natives.setTextFieldText("abcdefgh");
		idle();
		assertEquals("abcdef", field.getText().toString());
	}

	@Test
	public void textViewCountsItsBytes() {
		EditText text = (EditText) view("IMEText2");
		TextView length = (TextView) view("TextLength");
		Natives.setTextView(200, 100, 600, 200, 20, 0);
		idle();
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals("0/240", length.getText().toString());
		Natives.setTextViewText("안녕");
		idle();
		// The two syllables take 3 bytes each, so the count is 6, and typing 'a' later adds 1 for
		// 7.
		assertEquals("6/240", length.getText().toString());
		long t = SystemClock.uptimeMillis();
		text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		text.getText().append("a");
		assertEquals(Arrays.asList("안녕a"), lastCall("SendTextViewText"));
		assertEquals("7/240", length.getText().toString());
		// typing in the text field afterwards leaves the text view's count alone
		textField(4, -1, false);
		field.getText().append("hi");
		assertEquals("7/240", length.getText().toString());
		Natives.setLengthViewPos(700, 300, 100, 30);
		idle();
		// past the text view's right edge (100 + 300 px)
		assertEquals(300, ((LinearLayout.LayoutParams) length.getLayoutParams()).leftMargin);
		Natives.hidingTextView(true);
		idle();
		// hidingTextView(true) hides the byte counter too.
		assertEquals(View.GONE, length.getVisibility());
	}

	@Test
	public void nicknameCheckFollowsTheNationsPattern() {
		// The check answers 1 for a match and 0 otherwise. Under nation 1, Chinese with digits
		// passes, while a space or Hangul fails.
		assertEquals(1, Natives.isNickNameRegularExpressionSearch("玩家01"));
		assertEquals(0, Natives.isNickNameRegularExpressionSearch("ab c"));
		assertEquals(0, Natives.isNickNameRegularExpressionSearch("한글"));
		ShadowNatives.nationCode = 0;
		assertEquals(1, Natives.isNickNameRegularExpressionSearch("한글a"));
	}

	// custom keyboard

	private KeyboardView keyboard;

	/**
	 * Taps the centre of the first key whose primary code is code, adding the padding because key
	 * positions are relative to it. If the current layout has no such key, it throws
	 * AssertionError.
	 */
	private void press(int code) {
		for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
			if (key.codes[0] == code) {
				int x = key.x + key.width / 2 + keyboard.getPaddingLeft(), y = key.y + key.height / 2 + keyboard.getPaddingTop();
				long t = SystemClock.uptimeMillis();
				keyboard.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
				keyboard.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
				return;
			}
		}
		throw new AssertionError("no key " + code + " on this layout");
	}

	/**
	 * The current label of the key with this primary code, or null if there is none, which shows
	 * when shift changes the labels.
	 */
	private String label(int code) {
		for (Keyboard.Key key : keyboard.getKeyboard().getKeys())
			if (key.codes[0] == code) return key.label.toString();
		return null;
	}

	/**
	 * Each char is used as a key code, so "gksrmf" presses g, k, s, r, m and f, which spell 한글 on
	 * the Hangul layout.
	 */
	private void typeKeys(String keys) {
		for (char c : keys.toCharArray()) press(c);
	}

	@Test
	public void customKeyboardComposesHangulIntoTheField() {
		// Set directly rather than through textField, so the keyboard is attached before the tap.
		// The limit of 20 counts characters, since byteLength is false.
		Natives.setTextField(200, 100, 600, 80, 4, 20, 1, false, 20, false);
		ViewController.GetInstens().addKeyboardView(CMIME.EditText1.getId());
		idle();
		keyboard = (KeyboardView) view("keyboardview");
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		// the tap still reaches CMIME, so the typed text reaches the engine
		Natives.textFieldShow(10, 10);
		idle();
		assertEquals(Arrays.asList(Arrays.asList(true)), ShadowNatives.callsOf("IsUseKeyboard"));
		typeKeys("gksrmf");
		assertEquals("한글", field.getText().toString());
		assertEquals(Arrays.asList("한글"), lastCall("SendTextFieldText"));
		// a final moves to the next vowel; a compound final splits
		typeKeys("dl");
		// -1 is shift, so "tj" gives 써. In "ekfrl", ekfr builds 닭 with the compound final ㄺ, and
		// the vowel l then splits it into 달 and 기.
		press(-1);
		typeKeys("tj ekfrl");
		assertEquals("한글이써 달기", field.getText().toString());
		// -5 deletes the last syllable, 기.
		press(-5);
		assertEquals("한글이써 달", field.getText().toString());
		// clear empties the composition too, so a vowel after it stands alone
		press(-2);
		// -2 toggles to the layout holding key 55006 and back again. After the clear, the field
		// holds only the ㅏ.
		press(55006);
		press(-2);
		typeKeys("k");
		assertEquals("ㅏ", field.getText().toString());
		// shift is one-shot
		press(-1);
		assertEquals("ㄲ", label('r'));
		typeKeys("r");
		assertEquals("ㄱ", label('r'));
		// English, then symbols
		press(-100);
		typeKeys("a");
		press(-1);
		typeKeys("A");
		press(-2);
		typeKeys("1!");
		press(-2);
		assertEquals("ㅏㄲaA1!", field.getText().toString());
		// -3 closes the keyboard.
		press(-3);
		assertEquals(View.GONE, keyboard.getVisibility());
	}

	/** Opens the chat as the engine does, with the keyboard on one of its fields. */
	private void chatWithKeyboard(boolean channelList, String field) throws Exception {
		// The chained assignment sets both flags to false.
		ChattingView.IsChannelListView = ChattingView.isScreat = false;
		ChattingView.isLock = false;
		settle();
		// VisibleChatView is reached by reflection with setAccessible and called with (true, true,
		// false), as the engine would call it.
		Method visible = Natives.class.getDeclaredMethod("VisibleChatView", boolean.class, boolean.class, boolean.class);
		visible.setAccessible(true);
		visible.invoke(null, true, true, false);
		idle();
		if (channelList) {
			view("btn_channel_list").performClick();
			Natives.setChannelList(45, 3, new int[] {1, 2, 3}, new int[] {5, 20, 50});
			idle();
		}
		ViewController.GetInstens().addKeyboardView(view(field).getId());
		idle();
		keyboard = (KeyboardView) view("keyboardview");
	}

	@Test
	public void customKeyboardSendsTheChat() throws Exception {
		chatWithKeyboard(false, "ed_msg");
		typeKeys("gksrmf");
		// Key code 10, the newline, sends the chat. SendChatingMsg carries the text as its third
		// argument, and the chat view is told to close.
		press(10);
		idle();
		assertEquals("한글", ShadowNatives.callsOf("SendChatingMsg").get(0).get(2));
		assertEquals(Arrays.asList(true), lastCall("SetChattingViewOff"));
		assertEquals(View.GONE, keyboard.getVisibility());
	}

	@Test
	public void channelKeypadFillsTheChannelSearch() throws Exception {
		chatWithKeyboard(true, "txt_channel_search_name");
		assertEquals("msg 7", ((TextView) view("txt_channel_search_name")).getText().toString());
		press(-2);
		typeKeys("12");
		// The prefilled search text is gone once 12 has been typed.
		assertEquals("12", ((TextView) view("txt_channel_search_name")).getText().toString());
		press(10);
		// Enter submits the search, so changeChannel is called exactly once with the typed text.
		assertEquals(Arrays.asList(Arrays.asList("12")), ShadowNatives.callsOf("changeChannel"));
	}

	@Test
	public void channelKeyHighlightsOverTheKeyboard() {
		textField(4, -1, false);
		ViewController.GetInstens().addKeyboardView(CMIME.EditText1.getId());
		idle();
		// The mark is added as the last child of keyboardViewLayOut, and its width arrives
		// unscaled as 30, the third argument.
		ViewController.GetInstens().keyBoardInsertChannel(10, 20, 30, 40);
		idle();
		android.view.ViewGroup layout = (android.view.ViewGroup) view("keyboardViewLayOut");
		View mark = layout.getChildAt(layout.getChildCount() - 1);
		assertEquals(View.VISIBLE, mark.getVisibility());
		assertEquals(30, mark.getLayoutParams().width);
	}
}
