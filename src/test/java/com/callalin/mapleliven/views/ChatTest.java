/*
 * Drives the in-game chat window through the Java entry points that the native engine calls on
 * Natives, and checks both what the screen shows and what the chat sends back to the engine. The
 * engine helper reaches those methods by reflection, and ShadowNatives records each outgoing
 * native call so a test can read the arguments of each call in order. Each test first resets
 * ChattingView's static fields and starts a fresh activity. It then opens the chat with
 * VisibleChatView before clicking tabs, sending text or feeding incoming lines. The resulting tab,
 * row and icon state is read straight from the view tree.
 */
package com.callalin.mapleliven.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.callalin.mapleliven.GameTestBase;
import com.callalin.mapleliven.gp.Consts;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.jni.ShadowNatives;
import com.galrara.mxd.MapleLiveActivity_G_Ch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class ChatTest extends GameTestBase {

	/**
	 * The statics are reset before start, so the new activity begins from these values rather than
	 * from whatever a previous test left.
	 */
	@Before
	public void startGame() throws Exception {
		// the chat keeps its state in statics, which outlive a game
		ChattingView.isGeneral = true;
		ChattingView.isScreat = ChattingView.isParty = ChattingView.isGuild = ChattingView.isAll = false;
		ChattingView.IsChannelListView = ChattingView.isDungeon = false;
		ChattingView.isLock = true;
		ChattingView.guildState = -1;
		ChattingView.selectedFriendNick = ChattingView.chanelName = null;
		ChattingView.serverList = null;
		ChattingView.pageCount = 0;
		ChattingView.TotalMsgList.clear();
		start(MapleLiveActivity_G_Ch.class);
		settle();
	}

	/** Calls a Java method of Natives as the engine does. */
	private static Object engine(String name, Object... args) throws Exception {
		// Matches on name and argument count only, ignoring parameter types, so boxed Integer and
		// Boolean arguments are unboxed by invoke for int and boolean parameters; the null
		// receiver works only for static methods.
		for (Method m : Natives.class.getDeclaredMethods())
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				Object r = m.invoke(null, args);
				// Runs the UI work that the call posted, so the assertions that follow see the
				// updated views.
				idle();
				return r;
			}
		// A name with no method of that arity fails the test at once instead of silently doing
		// nothing.
		throw new NoSuchMethodException(name);
	}

	private void click(String id) {
		// performClick runs the listener directly; idle then drains anything the listener posted.
		view(id).performClick();
		idle();
	}

	private int res(String name) {
		return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
	}

	/**
	 * Robolectric's shadow remembers the resource id a drawable was created from, so backgrounds
	 * and icons are compared by resource rather than by pixels.
	 */
	private static int resOf(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	private int color(String name) {
		return activity.getResources().getColor(activity.getResources().getIdentifier(name, "color", activity.getPackageName()));
	}

	private List<Object> types() {
		// Keeps the first argument of every recorded SetChatingType call, oldest first, as a list
		// that compares equal to Arrays.asList of the expected codes.
		return Arrays.asList(ShadowNatives.callsOf("SetChatingType").stream().map(c -> c.get(0)).toArray());
	}

	private ViewGroup rows() {
		return (ViewGroup) view("scrollLayout");
	}

	private String rowText(int i) {
		ViewGroup row = (ViewGroup) rows().getChildAt(i);
		// The message text is the row's last child, so this works however many views come before
		// it.
		return ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString();
	}

	private void send(String text) {
		EditText ed = (EditText) view("ed_msg");
		ed.setText(text);
		// Fires the editor's done action on the message box, the same path as the keyboard's send
		// key, after its text has been replaced.
		ed.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
	}

	@Test
	public void chatOpensSwitchesTabsAndCloses() throws Exception {
		// Opening the chat records a first SetChatingType of 0 and reports SetChattingViewOff with
		// false.
		engine("VisibleChatView", true, true, false);
		View chat = activity.findViewById(14);
		assertEquals(View.VISIBLE, chat.getVisibility());
		assertEquals(Arrays.asList(false), ShadowNatives.callsOf("SetChattingViewOff").get(0));
		assertEquals(View.GONE, view("layout_party_tab").getVisibility());
		click("btn_chat_screat");
		click("btn_chat_party"); // no party outside a dungeon
		click("btn_chat_all");
		click("btn_channel_list");
		click("btn_chat_guild");
		// The opening 0 comes first, followed by one code per click that switched tab: whisper 1,
		// all 4, channel list 5 and guild 3, while the party click added nothing.
		assertEquals(Arrays.asList(0, 1, 4, 5, 3), types());
		// The channel-list click also asked the engine for a list, with the arguments 40 and 0.
		assertEquals(Arrays.asList(40, 0), ShadowNatives.callsOf("getChanelList").get(0));
		// Only the last tab chosen carries the on background; the all tab chosen earlier is back
		// to the plain button.
		assertEquals(res("ingame_chatting_tab_on_"), resOf(view("btn_chat_guild").getBackground()));
		assertEquals(res("ingame_chatting_tab_button_"), resOf(view("btn_chat_all").getBackground()));
		// the engine enters a dungeon on the party tab
		engine("setChatType", 2, true);
		// Index 5 is the sixth code, the one added by the engine's setChatType after the five
		// above.
		assertEquals(2, types().get(5));
		assertEquals("@Party", ((TextView) view("txt_option_text")).getText().toString());
		engine("VisibleChatView", false, false, false);
		assertEquals(View.GONE, chat.getVisibility());
		assertEquals(Arrays.asList(true), ShadowNatives.callsOf("SetChattingViewOff").get(1));
	}

	@Test
	public void guildTabNeedsAGuild() throws Exception {
		engine("VisibleChatView", true, false, false);
		// With an empty name and 0, the guild tab stays hidden and a click on it sends no chat
		// type.
		engine("setGuildName", "", 0);
		assertEquals(View.GONE, view("layout_guild_tab").getVisibility());
		click("btn_chat_guild");
		assertEquals(Arrays.asList(0), types());
		engine("setGuildName", "Knights", 1);
		click("btn_chat_guild");
		assertEquals(Arrays.asList(0, 3), types());
		send("hi all");
		// The second argument of SendChatingMsg is the guild name here, the friend's nick on the
		// whisper tab and empty on the general tab.
		assertEquals(Arrays.asList(3, "Knights", "hi all", 0), ShadowNatives.callsOf("SendChatingMsg").get(0));
	}

	@Test
	public void incomingLinesShowOnTheirTabsAndClear() throws Exception {
		engine("VisibleChatView", true, false, false);
		// Both lines arrive while the general tab is shown, so each gets a row.
		engine("PrintChatString", "bob", "hello", 0, 1, 3);
		engine("PrintChatString", "ann", "psst", 1, 0, 0);
		assertEquals(2, rows().getChildCount());
		ViewGroup row = (ViewGroup) rows().getChildAt(0);
		// Child 0 of a row is the icon chosen by the last argument (3 gives chat_icon_03), child 1
		// is the sender name and child 3 is the coloured text.
		assertEquals(res("chat_icon_03"), resOf(((ImageView) row.getChildAt(0)).getDrawable()));
		assertEquals("bob", ((TextView) row.getChildAt(1)).getText().toString());
		assertEquals(color("otherMsgColor"), ((TextView) row.getChildAt(3)).getCurrentTextColor());
		// the whisper tab replays only whispers
		click("btn_chat_screat");
		assertEquals(1, rows().getChildCount());
		assertEquals("psst", rowText(0));
		assertEquals(color("scretMsgcolor"), ((TextView) ((ViewGroup) rows().getChildAt(0)).getChildAt(3)).getCurrentTextColor());
		// A party line arriving while the whisper tab is open adds no row to it.
		engine("PrintChatString", "cid", "party!", 2, 1, 0);
		assertEquals(1, rows().getChildCount());
		// removeChatData empties the stored lines as well as the visible rows, which is why
		// switching back to general finds nothing to show.
		engine("removeChatData");
		assertEquals(0, rows().getChildCount());
		click("btn_chat_general");
		assertEquals(0, rows().getChildCount());
	}

	@Test
	public void errorLinesShowOnEveryTab() throws Exception {
		engine("VisibleChatView", true, false, false);
		click("btn_chat_screat");
		// An error-type line, pushed through ViewController rather than through Natives, lands on
		// the whisper tab even though its channel is general.
		ViewController.GetInstens().receivedMessage("SYSTEM", "slow", Consts.ChatMessageType.GENERAL, Consts.ChatMessageType.ERROR, Consts.ChatIconType.Ci_0);
		idle();
		assertEquals(1, rows().getChildCount());
		assertEquals("slow", rowText(0));
	}

	@Test
	public void sendingReachesTheEngine() throws Exception {
		engine("VisibleChatView", true, false, false);
		send("hello");
		// The blank text produces no SendChatingMsg, as the two-entry list below shows.
		send("   ");
		// The friend picked by the engine supplies both the whisper's nick and the trailing number
		// 7.
		engine("selectedFriend", "amy", 7);
		click("btn_chat_screat");
		send("yo");
		List<List<Object>> sent = ShadowNatives.callsOf("SendChatingMsg");
		assertEquals(Arrays.asList(Arrays.asList(0, "", "hello", 0), Arrays.asList(1, "amy", "yo", 7)), sent);
		// locked, the window stays open; unlocked, it closes after sending
		View chat = activity.findViewById(14);
		// isLock starts true from the setup, so two sends have not closed the window.
		assertEquals(View.VISIBLE, chat.getVisibility());
		// Unlocking switches the toggle's image to chat_open, and the next send then closes the
		// chat.
		click("btn_chat_lockOpen");
		assertEquals(res("chat_open"), resOf(view("img_chat_lockOpen").getBackground()));
		send("bye");
		assertEquals(View.GONE, chat.getVisibility());
	}

	@Test
	public void speakerCountAndChannelName() throws Exception {
		engine("VisibleChatView", true, false, false);
		click("btn_chat_all");
		ViewGroup options = (ViewGroup) view("layout_options");
		// Counted first so that only the digit images added by the speaker count are measured.
		int before = options.getChildCount();
		engine("setSpeakerCount", 42);
		// 42 becomes one image per decimal digit, most significant first: 4 and then 2.
		assertEquals(before + 2, options.getChildCount());
		assertEquals(res("status_01_mp_number_4"), resOf(((ImageView) options.getChildAt(before)).getDrawable()));
		assertEquals(res("status_01_mp_number_2"), resOf(((ImageView) options.getChildAt(before + 1)).getDrawable()));
		engine("removeSpeakerView");
		assertEquals(before, options.getChildCount());
		engine("setChanelName", "server1", "Ch 7", 7000);
		assertEquals("Ch 7", ((TextView) view("txt_chanel_Name")).getText().toString());
		// Setting the channel name also appends a row with that text at the bottom of the chat.
		assertEquals("msg 33", rowText(rows().getChildCount() - 1));
	}

	private FrameLayout cell(int i) {
		// The channel grid is five cells wide: index i sits in row i / 5 and column i % 5, so cell
		// 7 is in row 1, column 2.
		TableRow row = (TableRow) ((TableLayout) view("channel_list")).getChildAt(i / 5);
		return (FrameLayout) row.getChildAt(i % 5);
	}

	@Test
	public void channelListPagesAndChangesChannel() throws Exception {
		engine("VisibleChatView", true, true, false);
		click("btn_channel_list");
		// Three channels with the given numbers and counts; the counts 5, 20 and 50 each select a
		// different background image.
		engine("setChannelList", 45, 3, new int[] {1, 2, 3}, new int[] {5, 20, 50});
		ViewGroup chat = (ViewGroup) view("chat_layOut");
		// Child 1 of the chat layout is hidden while the channel list is shown.
		assertEquals(View.GONE, chat.getChildAt(1).getVisibility());
		assertEquals(res("ingame_channel_translation"), resOf(cell(0).getChildAt(0).getBackground()));
		assertEquals(res("ingame_channel_crowd"), resOf(cell(1).getChildAt(0).getBackground()));
		assertEquals(res("ingame_channel_saturation"), resOf(cell(2).getChildAt(0).getBackground()));
		// Only three channels were given, so the fourth cell stays in the grid but is invisible.
		assertEquals(View.INVISIBLE, cell(3).getVisibility());
		TextView name = (TextView) ((ViewGroup) ((ViewGroup) cell(1).getChildAt(1)).getChildAt(1)).getChildAt(0);
		assertEquals("msg 34 2", name.getText().toString());
		click("layout_channel_page_right");
		click("layout_channel_page_right");
		click("layout_channel_page_left");
		List<List<Object>> pages = ShadowNatives.callsOf("getChanelList");
		// The first entry came from opening the list; the pages then go 1, 0, 1, so paging wraps
		// round at both ends of two pages.
		assertEquals(Arrays.asList(Arrays.asList(40, 0), Arrays.asList(40, 1), Arrays.asList(40, 0), Arrays.asList(40, 1)), pages);
		// The paging left the page at 1; setting it back to 0 makes cell 1 stand for the second
		// channel of the first page, numbered 2.
		ChattingView.pageCount = 0;
		cell(1).getChildAt(0).performClick();
		idle();
		assertEquals(Arrays.asList("2"), ShadowNatives.callsOf("changeChannel").get(0));
		// Changing channel returns the chat to the general tab, code 0.
		assertEquals(0, types().get(types().size() - 1));
		assertEquals(3, chat.getChildCount());
		assertEquals(View.VISIBLE, chat.getChildAt(1).getVisibility());
	}

	@Test
	public void channelSearchChecksTheNumber() throws Exception {
		engine("VisibleChatView", true, true, false);
		click("btn_channel_list");
		engine("setChannelList", 45, 3, new int[] {1, 2, 3}, new int[] {5, 20, 50});
		EditText search = (EditText) view("txt_channel_search_name");
		// The search box starts out holding a message string rather than being empty.
		assertEquals("msg 7", search.getText().toString());
		search.setText("99");
		// With the channel list open, the done action checks the search field; 99 and then letters
		// each get a message string back instead of a channel change.
		send("");
		assertEquals("msg 10", search.getText().toString());
		search.setText("abc");
		send("");
		assertEquals("msg 11", search.getText().toString());
		search.setText("12");
		send("");
		// Only the valid 12 reaches changeChannel, and none of the three submits was sent as chat.
		assertEquals(Arrays.asList(Arrays.asList("12")), ShadowNatives.callsOf("changeChannel"));
		assertTrue(ShadowNatives.callsOf("SendChatingMsg").isEmpty());
	}

	@Test
	public void serverButtonAsksThenChangesServer() throws Exception {
		engine("VisibleChatView", true, true, false);
		// the engine sets the server list and the current server
		ChattingView.serverList = new String[] {"10.0.0.1:7000", "10.0.0.2:7001"};
		engine("setChanelName", "10.0.0.1", "Ch 1", 7000);
		click("btn_channel_list");
		engine("setChannelList", 3, 3, new int[] {1, 2, 3}, new int[] {0, 0, 0});
		ViewGroup servers = (ViewGroup) view("channel_server_list");
		// There is one button per serverList entry, and the current server gets the on background.
		assertEquals(2, servers.getChildCount());
		View on = ((ViewGroup) servers.getChildAt(0)).getChildAt(0), other = ((ViewGroup) servers.getChildAt(1)).getChildAt(0);
		assertEquals(res("ingame_channel_server_on"), resOf(on.getBackground()));
		assertEquals(res("ingame_channel_server_off"), resOf(other.getBackground()));
		on.performClick();
		// Clicking the current server opens no dialog.
		assertEquals(null, ShadowDialog.getLatestDialog());
		other.performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("msg 24", ((TextView) dialog.findViewById(activity.getResources().getIdentifier("alert_title", "id", activity.getPackageName()))).getText().toString());
		dialog.findViewById(activity.getResources().getIdentifier("alert_yes", "id", activity.getPackageName())).performClick();
		idle();
		// Confirming splits the other entry into a host and an integer port for changeServer, and
		// also closes the chat.
		assertEquals(Arrays.asList(Arrays.asList("10.0.0.2", 7001)), ShadowNatives.callsOf("changeServer"));
		assertEquals(View.GONE, activity.findViewById(14).getVisibility());
	}

	@Test
	public void reloadKeepsTheActiveTabMarked() throws Exception {
		engine("VisibleChatView", true, false, false);
		click("btn_chat_screat");
		engine("ChattingReloadResource");
		// After the reload, the active whisper tab keeps a different label image from the inactive
		// general tab.
		assertEquals(res("ingame_chatting_txt_22_"), resOf(((ImageView) view("btn_chat_screat_txt")).getDrawable()));
		assertEquals(res("ingame_chatting_txt_01_"), resOf(((ImageView) view("btn_chat_general_txt")).getDrawable()));
	}

	@Test
	public void optionLabelWidensWithItsText() throws Exception {
		engine("VisibleChatView", true, false, false);
		ChatOptiontextView label = (ChatOptiontextView) view("txt_option_text");
		String s = "@";
		while (label.getPaint().measureText(s) <= 100) s += "m";
		label.setTextInfo(s, 0, 0);
		assertEquals(0.17f, ((LinearLayout.LayoutParams) view("option_layout").getLayoutParams()).weight, 0);
		while (label.getPaint().measureText(s) <= 130) s += "m";
		label.setTextInfo(s, 0, 0);
		assertEquals(0.19f, ((LinearLayout.LayoutParams) view("option_layout").getLayoutParams()).weight, 0);
	}

	@Test
	public void channelSelectViewOpens() throws Exception {
		ViewController.GetInstens().creatChannelSelectView();
		idle();
		// Creating the channel select view adds a ChannelView with id 19 to the activity.
		assertTrue(activity.findViewById(19) instanceof ChannelView);
	}
}
