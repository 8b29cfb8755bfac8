/*
 * Drives the in-game chat panel. It binds to an already inflated layout by looking up each child
 * by resource name, and switches between the general, screat, party, guild, all and channel-list
 * tabs. It draws chat rows and hands typed text to the native layer. Incoming messages are first
 * stored as slash-joined records in TotalMsgList by containMessage. changeType then rebuilds the
 * visible rows from that list, filtered by tab, through addText, which caps the on-screen rows at
 * ChatMaxCount. Nearly all state, including the bound views and the tab flags, is static, so the
 * constructor must run before any static method, and a new instance shows the tab, lock and
 * all-chat state left by the previous one.
 */
package com.callalin.mapleliven.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.gp.Consts;
import com.callalin.mapleliven.gp.CustomKeyboard;
import com.callalin.skyproject.fw.CMEditText;
import com.callalin.skyproject.jni.Natives;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChattingView extends RelativeLayout {

    public static Thread sendMessageThread;

    public LinearLayout chatBodyLayOut;

    public int origineHeight=0;
    public int reduceHeight=0;
    public Boolean isReduce = true;
    public FrameLayout mainFrameLayOut;

    public String targetNickName=null;

    /**
     * Index and nick of the friend chosen for screat messages. sendData passes both to the native
     * send on tab 1, and a null nick makes sendData hide the panel and show the native friend
     * prompt instead of sending. changeType also uses a null nick to pick the narrow label layout
     * and to hide the @ label.
     */
    public static int selectedFriendIndex;
    public static String selectedFriendNick = null;

    //결과값을 View에 넘겨주기위한 변수
    public static  String[] generalTotalMsg = null;
    public static String[] screatTotalMsg = null;
    public static  String[] guildTotalMsg = null;
    public static  String[] alllTotalMsg = null;
    public static String[] partyTotalMsg = null;

    public static  String[] serverList = null;
    public static  String currentServerName = null;
    public static  String currentPortName = null;
    public static  boolean isChangeServer = false;
    /**
     * When true, records stored under the ALL tab are also replayed into the screat, party and
     * guild tabs by changeType. The all-chat button flips it but ignores presses on the general
     * and all tabs, since those tabs replay every record anyway.
     */
    public static  boolean allChatOnOff = false;
    /**
     * When true, the panel stays open after Enter or Done sends a message. When false, the editor
     * listener hides the panel and notifies the native side after each send. The lock button flips
     * it and swaps the lock image.
     */
    public static  Boolean isLock = true;
    /**
     * Resource id of the unselected tab background, resolved in the constructor. changeType and
     * the tab clicks apply it to the tab being deselected, so they depend on a constructed
     * instance.
     */
    static int draw9_chat_tabbox;
    /**
     * Resource id of the selected tab background, applied to whichever tab changeType selects and
     * to the tab named by the flags when the constructor runs.
     */
    static int ingame_chatting_tab_on;

    /**
     * Normal tab label images, filled by loadLanguageResources: 01 general, 02 screat, 03 guild,
     * 04 all, 05 party, 06 channel list. Guild and party are numbered in the opposite order from
     * the changeType indices, where 2 is party and 3 is guild.
     */
    static int ingame_chatting_txt_01;
    static int ingame_chatting_txt_02;
    static int ingame_chatting_txt_03;
    static int ingame_chatting_txt_04;
    static int ingame_chatting_txt_05;
    static int ingame_chatting_txt_06;


    /**
     * Selected label images, numbered like the normal ones with the digit doubled, so 33 is the
     * selected guild label and 55 the selected party label.
     */
    static int ingame_chatting_txt_11;
    static int ingame_chatting_txt_22;
    static int ingame_chatting_txt_33;
    static int ingame_chatting_txt_44;
    static int ingame_chatting_txt_55;
    static int ingame_chatting_txt_66;

    /**
     * Channel numbers of the listed channels. sendData reads only element 0, together with
     * pageCount and requestRowCount, to find the first channel a typed number may name.
     */
    public static int[] channelName;
    public static int[] peopleChannel;

    /**
     * History of received messages, one string per message with five slash-separated fields that
     * changeType reads back as nick, message, tab type, message type and icon type. The wrapper
     * makes single calls atomic, but iterating or removing several entries needs the list's own
     * lock, which changeType and msgCaluatorList take explicitly. msgCaluatorList keeps it between
     * 51 and 60 entries once it has first filled.
     */
    public static List<String> TotalMsgList =  Collections.synchronizedList(new ArrayList<String>());


    public static int generalTotalMsgLineNumber = 0;
    public static int screatTotalMsgLineNumber = 0;
    public static int guildTotalMsgLineNumber = 0;
    public static int alllTotalMsgLineNumber = 0;
    public static int partyTotalMsgLineNumber = 0;

    /**
     * Page size for the channel list. It is passed to Natives.getChanelList, and sendData uses it
     * to shift the accepted channel range back by pageCount pages.
     */
    public static int requestRowCount = 40;
    /**
     * Zero-based page of the channel list, used both in the native list request and in the range
     * check in sendData.
     */
    public static int pageCount = 0;
    /**
     * Channel count used by sendData. A typed channel is accepted from the page start up to start
     * plus totalCount minus one.
     */
    public static int totalCount = 0;
    public static int rowCount = 0;
    public static int totalPage = 0;

    /**
     * Cap on rows kept in the scroll layout. addText removes the oldest row once this many exist,
     * so a replay of up to 60 stored records leaves only the last 50 that passed the tab filter on
     * screen.
     */
    public static int ChatMaxCount = 50;

    /**
     * Message input shared by all tabs. changeType recolours it per tab, and sendData reads it,
     * shortens it to the length limit, sends it and clears it.
     */
    public static CMEditText ed_msg;
    /**
     * Root chat layout. It also carries the touch-swallowing listener. removeChannelView treats
     * its children 1 and 2 as the views to show again and child 3 as the list to drop when the
     * channel tab closes.
     */
    public static LinearLayout chattingLayout;
    public static LinearLayout chatHeadLayOut;
    public static LinearLayout chatFootLayOut;

    /**
     * Icon beside the input. changeType shows a friend image on the screat tab, and an item image
     * plus img_speaker_add on the all tab. It hides both on the other tabs.
     */
    public static ImageView img_speaker;
    public static ImageView img_speaker_add;
    public View view;
    public static Activity m_Activity;
    /**
     * Header spacer whose layout weight _setGap changes. setGap grows it when the guild or party
     * tab goes away and shrinks it when the tab returns, so the header row keeps its fill.
     */
    public static ImageView gapHeaderImage;
    /* 대화일반 */
    public static ImageButton btnTabGeneral;
    public Button btnOption;
    public ImageButton btnLockOpen;
    public ImageButton btnAllChatOnOff;

    public ImageButton btnChatScreenOnOff;

    public static ImageButton btnChannelList;

    public static ImageButton btnTabScreat;
    public static ImageButton btnTabParty;
    public static ImageButton btnTabGuild;
    public static ImageButton btnTabAll;

    /**
     * Target sent with guild messages, as the second argument of the native send for code 3.
     */
    public static String guildName;

    /**
     * Guild state set outside this class. The values 0 and 3 make changeType refuse the guild tab,
     * and they also stop changeType from resetting the guild tab's images when another tab is
     * chosen. The initial -1 allows the tab.
     */
    public static int guildState=-1;

    public static ImageView txtTabGeneral;
    public static ImageView txtTabScreat;
    public static ImageView txtTabParty;
    public static ImageView txtTabGuild;
    public static ImageView txtTabAll;
    public static ImageView txtTabChannelList;

    public static TextView txt_options;
    public static TextView txt_token;
    public static String chanelName;
    public static ScrollView chatScrollView;
    public static LinearLayout chatScrollViewLayOut;

    public static int speakerCount = 0;

    public static FrameLayout channelTabLayout;
    public static FrameLayout partyTabLayout;
    public static FrameLayout guildTabLayout;

    /**
     * Tab flags. changeType sets the chosen one and clears the others, while sendData, addText
     * replay and the button listeners read them. Being static, they outlive any single
     * ChattingView.
     */
    public static Boolean isGeneral = true;
    public static Boolean isScreat = false;
    public static Boolean isGuild = false;
    public static Boolean isAll = false;
    public static Boolean isParty = false;
    public static Boolean isChanelChange = false;
    public static Boolean isNickNameChange = false;
    /**
     * True while the channel list tab is shown. It redirects sendData to the channel-number check,
     * makes the exit button return to the general tab instead of closing, and lets
     * removeChannelView act.
     */
    public static Boolean IsChannelListView = false;

    /**
     * Gates the party tab. changeType refuses tab 2 while it is false, and setGap widens the
     * header spacer while it is false.
     */
    public static Boolean isDungeon = false;

    /**
     * All-chat status text, taken from native system message 30 when all-chat is on and 31 when it
     * is off. It starts hidden, and changeType shows it on tabs 1 to 3 and hides it on 0 and 4.
     */
    public static TextView txt_all_chat_status;

    static int nick_name;
    public TextView txtChanelNanem;
    public ImageButton btnChatExit;

    public  ImageView imgChatExit;
    public ImageView imgChatLockOpen;
    public ImageView imgChatAllOnOff;
    public Button btn_send;
    public static String DEBUG = "CHATTING";

    public static CustomKeyboard mCustomKeyboard;

    /**
     * Whether setGap last treated the guild and party tabs as shown. setGap compares these with
     * the real state so each 0.086 weight change is applied once per change rather than on every
     * call.
     */
    public static Boolean isVisibleGuildTab = true;
    public static Boolean isVisiblePartyTab = true;

    public LinearLayout chatImgUpDownLayOut;
    public ImageView chatImgUp;
    public ImageView chatImgDown;

    /**
     * Drawable ids for the lock and all-chat button images, resolved in the constructor and
     * swapped by the two toggle listeners.
     */
    public int chat_lock;
    public int chat_open;
    public int all_chat_Off;
    public int all_chat_On;

    /**
     * Binds to the given inflated view by resolving every child id by name through getIdentifier,
     * which returns 0 for a name not in the package. It installs the listeners, and it paints the
     * tab, lock and all-chat images from the static flags, so a rebuilt panel shows the previous
     * state. The static view fields are rebound on each construction, so the latest instance's
     * views are the ones every static method works on.
     */
    public  ChattingView(Context context,Activity activity,View view)
    {
        super(context);
        this.view=view;
        // m_Activity is static and supplies resources to every static method, so changeType,
        // addText and sendData can only run after this assignment.
        m_Activity = activity;


        /* 배경 */
        int chatting_layout = m_Activity.getResources().getIdentifier("chat_layOut", "id", m_Activity.getPackageName());
        chattingLayout = (LinearLayout) this.view.findViewById(chatting_layout);

        /* 헤더 View */
        int id_chatHeader = m_Activity.getResources().getIdentifier("chattingLayout_head", "id", m_Activity.getPackageName());
        chatHeadLayOut = (LinearLayout)  this.view.findViewById(id_chatHeader);


        /* 대화일반 */

        int btn_chat_screen = m_Activity.getResources().getIdentifier("btn_chat_general", "id", m_Activity.getPackageName());
        int btn_chat_screen_txt = m_Activity.getResources().getIdentifier("btn_chat_general_txt", "id", m_Activity.getPackageName());
        int btn_chat_screat = m_Activity.getResources().getIdentifier("btn_chat_screat", "id", m_Activity.getPackageName());
        int btn_chat_screat_txt = m_Activity.getResources().getIdentifier("btn_chat_screat_txt", "id", m_Activity.getPackageName());
        int btn_chat_party = m_Activity.getResources().getIdentifier("btn_chat_party", "id", m_Activity.getPackageName());
        int btn_chat_party_txt = m_Activity.getResources().getIdentifier("btn_chat_party_txt", "id", m_Activity.getPackageName());
        int btn_chat_guild = m_Activity.getResources().getIdentifier("btn_chat_guild", "id", m_Activity.getPackageName());
        int btn_chat_guild_txt = m_Activity.getResources().getIdentifier("btn_chat_guild_txt", "id", m_Activity.getPackageName());
        int btn_chat_all = m_Activity.getResources().getIdentifier("btn_chat_all", "id", m_Activity.getPackageName());
        int btn_chat_all_txt = m_Activity.getResources().getIdentifier("btn_chat_all_txt", "id", m_Activity.getPackageName());

        int btn_chat_channel = m_Activity.getResources().getIdentifier("btn_channel_list", "id", m_Activity.getPackageName());
        int btn_chat_channel_txt = m_Activity.getResources().getIdentifier("btn_chat_channel_txt", "id", m_Activity.getPackageName());
        int txt_chat_channel_name = m_Activity.getResources().getIdentifier("txt_chanel_Name", "id", m_Activity.getPackageName());

        /* 채팅 창 나가기 */
        int chatExit = m_Activity.getResources().getIdentifier("btn_chat_exit", "id", m_Activity.getPackageName());
        int chatExitImg = m_Activity.getResources().getIdentifier("img_chat_exit", "id", m_Activity.getPackageName());


        /* 갭 */
        int chat_gap = m_Activity.getResources().getIdentifier("gap_header", "id", m_Activity.getPackageName());

        btnTabGeneral = (ImageButton) this.view.findViewById(btn_chat_screen);
        txtTabGeneral = (ImageView) this.view.findViewById(btn_chat_screen_txt);
        btnTabScreat = (ImageButton) this.view.findViewById(btn_chat_screat);
        txtTabScreat = (ImageView) this.view.findViewById(btn_chat_screat_txt);
        btnTabParty = (ImageButton) this.view.findViewById(btn_chat_party);
        txtTabParty = (ImageView) this.view.findViewById(btn_chat_party_txt);
        btnTabGuild = (ImageButton) this.view.findViewById(btn_chat_guild);
        txtTabGuild = (ImageView) this.view.findViewById(btn_chat_guild_txt);
        btnTabAll = (ImageButton) this.view.findViewById(btn_chat_all);
        txtTabAll = (ImageView) this.view.findViewById(btn_chat_all_txt);

        txtTabChannelList = (ImageView) this.view.findViewById(btn_chat_channel_txt);
        btnChannelList = (ImageButton) this.view.findViewById(btn_chat_channel);

        txtChanelNanem =(TextView) this.view.findViewById(txt_chat_channel_name);
        btnChatExit = (ImageButton) this.view.findViewById(chatExit);
        imgChatExit = (ImageView) this.view.findViewById(chatExitImg);
        gapHeaderImage = imgChatExit = (ImageView) this.view.findViewById(chat_gap);


        int chat_img_upDown = m_Activity.getResources().getIdentifier("chat_img_upDown_layOut", "id", m_Activity.getPackageName());
        int chat_img_up = m_Activity.getResources().getIdentifier("img_up", "id", m_Activity.getPackageName());
        int chat_img_down = m_Activity.getResources().getIdentifier("img_down", "id", m_Activity.getPackageName());
        int id_chatScrollView = m_Activity.getResources().getIdentifier("chat_scroll_view", "id", m_Activity.getPackageName());
        int id_chatScrollViewLayout = m_Activity.getResources().getIdentifier("scrollLayout", "id", m_Activity.getPackageName());
        int id_chatTab_party_layout = m_Activity.getResources().getIdentifier("layout_party_tab", "id", m_Activity.getPackageName());
        int id_chatTab_guild_layout = m_Activity.getResources().getIdentifier("layout_guild_tab", "id", m_Activity.getPackageName());
        int id_chatTab_channel_layout = m_Activity.getResources().getIdentifier("layout_channel_tab", "id", m_Activity.getPackageName());
        // Tab containers for party, guild and the channel list. setGap reads guildTabLayout's
        // visibility to decide the header spacing.
        partyTabLayout = (FrameLayout) this.view.findViewById(id_chatTab_party_layout);
        guildTabLayout = (FrameLayout) this.view.findViewById(id_chatTab_guild_layout);
        channelTabLayout = (FrameLayout) this.view.findViewById(id_chatTab_channel_layout);

        chatImgUpDownLayOut = (LinearLayout) this.view.findViewById(chat_img_upDown);
        chatImgUp = (ImageView) this.view.findViewById(chat_img_up);
        chatImgDown = (ImageView) this.view.findViewById(chat_img_down);



        // The scroll view and its inner layout hold the chat rows. addText appends to the layout,
        // and chattingViewDown scrolls the view to the layout's height.
        chatScrollView = (ScrollView) this.view.findViewById(id_chatScrollView);
        chatScrollViewLayOut =(LinearLayout) this.view.findViewById(id_chatScrollViewLayout);

        int txt_all_status = m_Activity.getResources().getIdentifier("all_chat_status", "id", m_Activity.getPackageName());
        int id_chatFootLayout = m_Activity.getResources().getIdentifier("chattingLayout_foot", "id", m_Activity.getPackageName());
        int chat_option = m_Activity.getResources().getIdentifier("btn_option", "id", m_Activity.getPackageName());
        int speaker = m_Activity.getResources().getIdentifier("img_all_speaker", "id", m_Activity.getPackageName());
        int speaker_add = m_Activity.getResources().getIdentifier("img_all_add", "id", m_Activity.getPackageName());
        int txt_chat_option = m_Activity.getResources().getIdentifier("txt_option_text", "id", m_Activity.getPackageName());
        int txt_token_option = m_Activity.getResources().getIdentifier("txt_option_token", "id", m_Activity.getPackageName());
        int ED_MSG = m_Activity.getResources().getIdentifier("ed_msg", "id", m_Activity.getPackageName());

        int chatLockOpen = m_Activity.getResources().getIdentifier("btn_chat_lockOpen", "id", m_Activity.getPackageName());
        int chatLockOpenImg = m_Activity.getResources().getIdentifier("img_chat_lockOpen", "id", m_Activity.getPackageName());
        int chatAllOnOff = m_Activity.getResources().getIdentifier("btn_chat_allOnOff", "id", m_Activity.getPackageName());
        int chatAllOnOffImg = m_Activity.getResources().getIdentifier("img_chat_allOnOff", "id", m_Activity.getPackageName());

        // Footer with the option label, the input and the all-chat slot. changeType swaps its
        // background and looks those slots up inside it by name on each call.
        chatFootLayOut = (LinearLayout) this.view.findViewById(id_chatFootLayout);

        btnOption = (Button)  this.view.findViewById(chat_option);
        img_speaker = (ImageView) this.view.findViewById(speaker);
        img_speaker_add = (ImageView) this.view.findViewById(speaker_add);
        txt_options = (TextView) this.view.findViewById(txt_chat_option);
        txt_token = (TextView) this.view.findViewById(txt_token_option);
        ed_msg = (CMEditText) this.view.findViewById(ED_MSG);
        txt_all_chat_status = (TextView) this.view.findViewById(txt_all_status);
        btnLockOpen = (ImageButton) this.view.findViewById(chatLockOpen);
        imgChatLockOpen = (ImageView) this.view.findViewById(chatLockOpenImg);
        btnAllChatOnOff = (ImageButton) this.view.findViewById(chatAllOnOff);
        imgChatAllOnOff = (ImageView) this.view.findViewById(chatAllOnOffImg);

        // Returning true consumes every touch on the chat background, so touches there do not
        // reach views behind the panel.
        chattingLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               return true;
            }
        });

        ed_msg.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Enter or Done sends the text. With the lock off, the panel then closes and the
                // native side is told the chat is off; with it on, the panel stays open. Returning
                // false leaves the event unconsumed, so the editor's default action still runs. A
                // repeated call after a send finds the field cleared and stops at sendData's blank
                // check.
                if(actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                {
                    ChattingView.sendData();
                    if(!isLock)
                    {
                        ViewController.GetInstens().hideChattingView();
                        Natives.SetChattingViewOff(true);
                    }
                }
                return false;
            }
        });

        // A back press reported by the input clears its text through didBackPressOnEditText.
        ed_msg.setOnBackPressListener(onBackPressListener);

        Natives.SetChatingType(0);

        ingame_chatting_tab_on = m_Activity.getResources().getIdentifier("ingame_chatting_tab_on_", "drawable", m_Activity.getPackageName());
        chat_lock = m_Activity.getResources().getIdentifier("chat_lock","drawable",m_Activity.getPackageName());
        chat_open = m_Activity.getResources().getIdentifier("chat_open","drawable",m_Activity.getPackageName());
        all_chat_Off = m_Activity.getResources().getIdentifier("all_chat_off","drawable",m_Activity.getPackageName());
        all_chat_On = m_Activity.getResources().getIdentifier("all_chat_on","drawable",m_Activity.getPackageName());

        // Highlights the tab named by the static flags. Only the first true flag in this order is
        // used, and the channel list tab is not covered here.
        if(isGeneral)
        {
            btnTabGeneral.setBackgroundResource(ingame_chatting_tab_on);
        }
        else if(isScreat)
        {
            btnTabScreat.setBackgroundResource(ingame_chatting_tab_on);
        }
        else if(isParty)
        {
            btnTabParty.setBackgroundResource(ingame_chatting_tab_on);
        }
        else if(isGuild)
        {
            btnTabGuild.setBackgroundResource(ingame_chatting_tab_on);
        }
        else if(isAll)
        {
            btnTabAll.setBackgroundResource(ingame_chatting_tab_on);
        }


        if(isLock)
        {
            imgChatLockOpen.setBackgroundResource(chat_lock);
        }
        else
        {
            imgChatLockOpen.setBackgroundResource(chat_open);
        }

        String AllChatStatus = null;

        // The status text is chosen the same way as in the toggle listener below, then hidden
        // until changeType shows it on tabs 1 to 3.
        if(allChatOnOff)
        {
            imgChatAllOnOff.setBackgroundResource(all_chat_On);
            AllChatStatus =Natives.GetSystemMsg(30);
        }
        else
        {
            imgChatAllOnOff.setBackgroundResource(all_chat_Off);
            AllChatStatus =Natives.GetSystemMsg(31);
        }

        txt_all_chat_status.setText(AllChatStatus);
        txt_all_chat_status.setVisibility(GONE);

        // The channel button opens the channel list through changeType(5), which also requests the
        // list from the native side.
        btnChannelList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChattingView.changeType(5);
            }
        });

        btnLockOpen.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Flips the lock. The new value is read at the next send in the editor listener.
                ChattingView.isLock = !ChattingView.isLock;
                if(ChattingView.isLock)
                {
                    imgChatLockOpen.setBackgroundResource(chat_lock);
                }
                else
                {
                    imgChatLockOpen.setBackgroundResource(chat_open);
                }
            }
        });

        btnAllChatOnOff.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // The toggle only affects tabs that filter their replay, so presses on the general
                // and all tabs, which replay everything, are ignored.
                if(ChattingView.isAll || ChattingView.isGeneral)
                {
                    return;
                }
                // XOR with true flips the flag. The visible rows are not redrawn here; the new
                // setting takes effect at the next changeType replay.
                allChatOnOff ^= true;
                String AllChatStatus = null;

                if(allChatOnOff)
                {
                    imgChatAllOnOff.setBackgroundResource(all_chat_On);
                    AllChatStatus =Natives.GetSystemMsg(30);
                }
                else
                {
                    imgChatAllOnOff.setBackgroundResource(all_chat_Off);
                    AllChatStatus =Natives.GetSystemMsg(31);
                }
                txt_all_chat_status.setText(AllChatStatus);
            }
        });

        btnChatExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From the channel list, the exit button goes back to the general tab. Otherwise
                // it clears the input, hides the whole bound view and tells the native side the
                // chat is off.
                if (ChattingView.IsChannelListView)
                {
                    ChattingView.changeType(0);
                }
                else
                {
                    ed_msg.setText("");
                    view.setVisibility(View.GONE);
                    Natives.SetChattingViewOff(true);
                }
            }
        });

        btnOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the screat tab reacts: it marks a nick change and opens the native friend
                // list. The general, guild and all tabs return, and the party tab, not listed,
                // also does nothing.
                if (ChattingView.isGeneral)
                {
                    return;
                }
                else if (ChattingView.isScreat)
                {
                    ChattingView.isNickNameChange = true;
                    Natives.ShowFriendList();
                }
                else if (ChattingView.isGuild)
                {
                    return;
                }
                else if (ChattingView.isAll)
                {
                    return;
                }
            }
        });

        draw9_chat_tabbox = m_Activity.getResources().getIdentifier("ingame_chatting_tab_button_", "drawable", m_Activity.getPackageName());

        // Labels are loaded after the flags are known, so the current tab's label gets its
        // selected image.
        loadLanguageResources();


        // Tab buttons map to changeType indices: 0 general, 1 screat, 2 party, 3 guild, 4 all. The
        // channel button above uses 5.
        btnTabGeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChattingView.changeType(0);
            }
        });
        btnTabScreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChattingView.changeType(1);
            }
        });
        btnTabParty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChattingView.changeType(2);
            }
        });
        btnTabGuild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChattingView.changeType(3);
            }
        });
        btnTabAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChattingView.changeType(4);
            }
        });
        // Returning false leaves the touch to the scroll view, so it keeps scrolling, unlike the
        // background listener, which swallows touches.
        chatScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Forwards back presses reported by CMEditText to didBackPressOnEditText.
     */
    private CMEditText.OnBackPressListener onBackPressListener = new CMEditText.OnBackPressListener() {
        @Override
        public void onBackPress(int keyCode) {
            didBackPressOnEditText(keyCode);
        }
    };

    /**
     * Only the back key clears the input; other key codes leave it as is.
     */
    private void didBackPressOnEditText(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ed_msg.setText("");
        }
    }

    /**
     * Resolves the tab text images, using the Natives.GetLangCode suffix when multi-language is on
     * and the bare names otherwise. The active tab gets its selected image (_11 to _66) and the
     * others their normal images. chanelName is also cleared.
     */
    public void loadLanguageResources()
    {
        // With multi-language on, each name gets the native language code as a suffix after the
        // trailing underscore. Without it, the bare names ending in the underscore are used.
        // getIdentifier returns 0 for any name with no matching drawable.
        if(Natives.GetUseMultiLanguage())
        {
            ingame_chatting_txt_01 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_01_"+Natives.GetLangCode(),"drawable", m_Activity.getPackageName());
            ingame_chatting_txt_02 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_02_" + Natives.GetLangCode(), "drawable", m_Activity.getPackageName());
            ingame_chatting_txt_03 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_03_"+Natives.GetLangCode(),"drawable", m_Activity.getPackageName());
            ingame_chatting_txt_04 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_04_"+Natives.GetLangCode(),"drawable", m_Activity.getPackageName());
            ingame_chatting_txt_05 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_05_"+Natives.GetLangCode(),"drawable", m_Activity.getPackageName());
            ingame_chatting_txt_06 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_06_"+Natives.GetLangCode(),"drawable", m_Activity.getPackageName());
            ingame_chatting_txt_11 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_11_"+Natives.GetLangCode(),"drawable", m_Activity.getPackageName());
            ingame_chatting_txt_22 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_22_"+Natives.GetLangCode(),"drawable", m_Activity.getPackageName());
            ingame_chatting_txt_33 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_33_"+Natives.GetLangCode(),"drawable", m_Activity.getPackageName());
            ingame_chatting_txt_44 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_44_"+Natives.GetLangCode(),"drawable", m_Activity.getPackageName());
            ingame_chatting_txt_55 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_55_"+Natives.GetLangCode(),"drawable", m_Activity.getPackageName());
            ingame_chatting_txt_66 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_66_"+Natives.GetLangCode(),"drawable", m_Activity.getPackageName());
        }
        else
        {
            ingame_chatting_txt_01 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_01_","drawable", m_Activity.getPackageName());
            ingame_chatting_txt_02 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_02_","drawable", m_Activity.getPackageName());
            ingame_chatting_txt_03 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_03_","drawable", m_Activity.getPackageName());
            ingame_chatting_txt_04 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_04_","drawable", m_Activity.getPackageName());
            ingame_chatting_txt_05 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_05_","drawable", m_Activity.getPackageName());
            ingame_chatting_txt_06 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_06_","drawable", m_Activity.getPackageName());
            ingame_chatting_txt_11 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_11_","drawable", m_Activity.getPackageName());
            ingame_chatting_txt_22 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_22_","drawable", m_Activity.getPackageName());
            ingame_chatting_txt_33 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_33_","drawable", m_Activity.getPackageName());
            ingame_chatting_txt_44 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_44_","drawable", m_Activity.getPackageName());
            ingame_chatting_txt_55 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_55_","drawable", m_Activity.getPackageName());
            ingame_chatting_txt_66 = m_Activity.getResources().getIdentifier("ingame_chatting_txt_66_","drawable",m_Activity.getPackageName());
        }
        // Each label gets its selected image only if its flag is set, so calling this after a
        // language change keeps the active tab marked.
        txtTabGeneral.setImageResource(isGeneral ? ingame_chatting_txt_11 : ingame_chatting_txt_01);
        txtTabScreat.setImageResource(isScreat ? ingame_chatting_txt_22 : ingame_chatting_txt_02);
        txtTabGuild.setImageResource(isGuild ? ingame_chatting_txt_33 : ingame_chatting_txt_03);
        txtTabAll.setImageResource(isAll ? ingame_chatting_txt_44 : ingame_chatting_txt_04);
        txtTabParty.setImageResource(isParty ? ingame_chatting_txt_55 : ingame_chatting_txt_05);
        txtTabChannelList.setImageResource(IsChannelListView ? ingame_chatting_txt_66 : ingame_chatting_txt_06);

        txtTabGeneral.invalidate();
        txtTabScreat.invalidate();
        txtTabGuild.invalidate();
        txtTabAll.invalidate();
        txtTabParty.invalidate();
        txtTabChannelList.invalidate();
        ChattingView.chanelName = null;
    }

    /**
     * Builds one chat row, appends it and schedules a scroll to the bottom. tabIndex only picks
     * the colour and type image for MY and OTHER_USER rows; filtering by tab is done by changeType
     * before calling. The method changes views and creates a Handler, so it has to run on the UI
     * thread. The synchronized modifier locks on the class object.
     */
    public  static synchronized void  addText(final String nick, final String message,final Consts.ChatMessageType tabIndex,final Consts.ChatMessageType type,final Consts.ChatIconType iconResourceType)
    {

        // With 50 rows present, the first and oldest row is detached and its drawables released
        // before the new row is added, so the count stays at ChatMaxCount.
        if ( ChattingView.chatScrollViewLayOut.getChildCount() >= ChatMaxCount ) {

            LinearLayout v = (LinearLayout) ChattingView.chatScrollViewLayOut.getChildAt(0);
            v.removeAllViews();
            ChattingView.chatScrollViewLayOut.removeView(v);
            ChattingView.recursiveRecycle(v);
        }
        LinearLayout outLayout = new LinearLayout(m_Activity);
        outLayout.setOrientation(LinearLayout.HORIZONTAL);
        outLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        outLayout.setGravity(Gravity.BOTTOM);
        outLayout.setPadding(2,0,0,4);
        // Drawable and colour ids are resolved by name on every call. getColor takes the id that
        // getIdentifier returns.
        int scret = m_Activity.getResources().getIdentifier("txt_type_me", "drawable", m_Activity.getPackageName());
        int friend = m_Activity.getResources().getIdentifier("txt_type_other","drawable",m_Activity.getPackageName());
        int global = m_Activity.getResources().getIdentifier("txt_type_all","drawable",m_Activity.getPackageName());
        int speaker = m_Activity.getResources().getIdentifier("txt_type_speaker","drawable",m_Activity.getPackageName());
        int chatIcon = m_Activity.getResources().getIdentifier("chat_icon_00","drawable",m_Activity.getPackageName());
        int chatIcon01 = m_Activity.getResources().getIdentifier("chat_icon_01","drawable",m_Activity.getPackageName());
        int chatIcon02 = m_Activity.getResources().getIdentifier("chat_icon_02","drawable",m_Activity.getPackageName());
        int chatIcon03 = m_Activity.getResources().getIdentifier("chat_icon_03","drawable",m_Activity.getPackageName());
        int chatIcon04 = m_Activity.getResources().getIdentifier("chat_icon_04","drawable",m_Activity.getPackageName());
        int chatIcon05 = m_Activity.getResources().getIdentifier("chat_icon_05","drawable",m_Activity.getPackageName());

        int colorMe = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("meMsgColor","color", m_Activity.getPackageName()));

        int colorFriend = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("otherMsgColor","color", m_Activity.getPackageName()));
        int colorGm = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("gmMsgColor","color", m_Activity.getPackageName()));
        int colorSystem = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("systemMsgcolor","color", m_Activity.getPackageName()));

        int colorSpeaker = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("speakerMsgcolor","color",m_Activity.getPackageName()));
        int colorScret = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("scretMsgcolor","color",m_Activity.getPackageName()));
        int colorParty = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("partyMsgcolor","color",m_Activity.getPackageName()));
        int colorGuild = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("guildMsgcolor","color",m_Activity.getPackageName()));

        // User and GM messages get a four-part row: icon, nick, type image and message. Every
        // other message type, for example ERROR, gets only the message text in the system colour.
        if( type == Consts.ChatMessageType.MY || type == Consts.ChatMessageType.OTHER_USER || type == Consts.ChatMessageType.GM ) {

           ImageView chatIconImage = new ImageView(m_Activity);;
           LinearLayout.LayoutParams chatIconLayout = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
           // LayoutParams sizes are in pixels, here a 36 by 36 icon and a 36 by 30 type image.
           // setTextSize(12.0f) is in scaled pixels.
           chatIconLayout.width = 36;
           chatIconLayout.height = 36;
           chatIconLayout.gravity = Gravity.CENTER_VERTICAL;
           chatIconImage.setLayoutParams(chatIconLayout);

           TextView nickText = new TextView(m_Activity);
           nickText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
           nickText.setGravity(Gravity.BOTTOM);
           nickText.setTextSize(12.0f);
           nickText.setText(nick);

           ImageView chatTypeImage = new ImageView(m_Activity);
           LinearLayout.LayoutParams chatTypeLayOut = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
           chatTypeLayOut.setMargins(5,0,0,0);
           chatTypeLayOut.width = 36;
           chatTypeLayOut.height = 30;
           chatTypeImage.setLayoutParams(chatTypeLayOut);

           TextView messageText = new TextView(m_Activity);
           LinearLayout.LayoutParams messageTextLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
           messageTextLayout.setMargins(5,0,0,0);
           messageText.setLayoutParams(messageTextLayout);
           messageText.setGravity(Gravity.BOTTOM);
           messageText.setTextSize(12.0f);
           messageText.setText(message);


           // Icon types Ci_0 to Ci_5 map to chat_icon_00 to chat_icon_05. Any other value leaves
           // the icon empty while it still takes its 36-pixel slot.
           if(iconResourceType ==Consts.ChatIconType.Ci_0) {
               chatIconImage.setImageResource(chatIcon);
           } else if(iconResourceType ==Consts.ChatIconType.Ci_1) {
               chatIconImage.setImageResource(chatIcon01);
           } else if(iconResourceType ==Consts.ChatIconType.Ci_2) {
               chatIconImage.setImageResource(chatIcon02);
           } else if(iconResourceType ==Consts.ChatIconType.Ci_3) {
               chatIconImage.setImageResource(chatIcon03);
           } else if(iconResourceType ==Consts.ChatIconType.Ci_4) {
               chatIconImage.setImageResource(chatIcon04);
           } else if(iconResourceType ==Consts.ChatIconType.Ci_5) {
               chatIconImage.setImageResource(chatIcon05);
           }

           // Own messages are drawn with fake bold. The ALL tab gets the speaker image and colour,
           // the screat, guild and party tabs get the txt_type_me image with that tab's colour,
           // and any other tab gets the txt_type_me image with the own-message colour.
           if(type == Consts.ChatMessageType.MY) {
               nickText.setPaintFlags(nickText.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
               messageText.setPaintFlags(messageText.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

               if(tabIndex == Consts.ChatMessageType.ALL) {
                   chatTypeImage.setImageResource(speaker);
                   nickText.setTextColor(colorSpeaker);
                   messageText.setTextColor(colorSpeaker);
               }
               else if(tabIndex == Consts.ChatMessageType.SECREAT)
               {
                   chatTypeImage.setImageResource(scret);
                   nickText.setTextColor(colorScret);
                   messageText.setTextColor(colorScret);
               }
               else if(tabIndex == Consts.ChatMessageType.GUILD)
               {
                   chatTypeImage.setImageResource(scret);
                   nickText.setTextColor(colorGuild);
                   messageText.setTextColor(colorGuild);
               }
               else if(tabIndex == Consts.ChatMessageType.PARTY)
               {
                   chatTypeImage.setImageResource(scret);
                   nickText.setTextColor(colorParty);
                   messageText.setTextColor(colorParty);
               }
               else
               {
                   chatTypeImage.setImageResource(scret);
                   nickText.setTextColor(colorMe);
                   messageText.setTextColor(colorMe);

               }
           } else if(type == Consts.ChatMessageType.OTHER_USER) {

               // Other users' rows follow the same tab rules as own rows but use the
               // txt_type_other image and are not bold.
               if(tabIndex == Consts.ChatMessageType.ALL) {
                   chatTypeImage.setImageResource(speaker);
                   nickText.setTextColor(colorSpeaker);
                   messageText.setTextColor(colorSpeaker);
               }
               else if(tabIndex == Consts.ChatMessageType.SECREAT)
               {
                   chatTypeImage.setImageResource(friend);
                   nickText.setTextColor(colorScret);
                   messageText.setTextColor(colorScret);
               }
               else if(tabIndex == Consts.ChatMessageType.GUILD)
               {
                   chatTypeImage.setImageResource(friend);
                   nickText.setTextColor(colorGuild);
                   messageText.setTextColor(colorGuild);
               }
               else if(tabIndex == Consts.ChatMessageType.PARTY)
               {
                   chatTypeImage.setImageResource(friend);
                   nickText.setTextColor(colorParty);
                   messageText.setTextColor(colorParty);
               }
               else
               {
                   chatTypeImage.setImageResource(friend);
                   nickText.setTextColor(colorFriend);
                   messageText.setTextColor(colorFriend);
               }
           } else if(type == Consts.ChatMessageType.GM) {
               // GM rows ignore the tab and use the txt_type_all image and the GM colour.
               chatTypeImage.setImageResource(global);
               nickText.setTextColor(colorGm);
               messageText.setTextColor(colorGm);
           }

            outLayout.addView(chatIconImage);
            outLayout.addView(nickText);
            outLayout.addView(chatTypeImage);
            outLayout.addView(messageText);
        } else{

            TextView messageText = new TextView(m_Activity);
            messageText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            messageText.setGravity(Gravity.BOTTOM);
            messageText.setTextSize(12.0f);
            messageText.setTextColor(colorSystem);
            messageText.setText(message);
            outLayout.addView(messageText);

        }
        ChattingView.chatScrollViewLayOut.addView(outLayout);
        // The scroll is posted with a delay; see chattingViewDown.
        ChattingView.chattingViewDown();
    }

    /**
     * Switches the active tab: 0 general, 1 screat, 2 party, 3 guild, 4 all, 5 channel list. It
     * first resets shared footer state. Then, unless the tab is already active or not allowed, it
     * sets the native chat type, swaps tab images, clears the other flags and rebuilds the rows
     * from TotalMsgList. An index outside 0 to 5 only runs the shared setup.
     */
    public  static void  changeType(final int index)
    {
        // This setup runs before the per-tab early returns, so even a click on the active tab
        // resets the input and label colours to the default and shows the token text.
        int defaultColor = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("defaultMsgcolor","color", m_Activity.getPackageName()));

        ed_msg.setTextColor(defaultColor);
        txt_options.setTextColor(defaultColor);
        txt_token.setVisibility(View.VISIBLE);

        // The screat tab without a chosen friend, the all tab and the channel tab set the label
        // slot to weight 0.15 and the input to 0.6925. Other cases leave the weights from the last
        // change.
        if((index==1&&ChattingView.selectedFriendNick==null)||index==4||index==5) {

            int id_chat_option_layout = m_Activity.getResources().getIdentifier("option_layout", "id", m_Activity.getPackageName());
            int id_chat_option_message_layout = m_Activity.getResources().getIdentifier("ed_text_layout", "id", m_Activity.getPackageName());

            FrameLayout optionLayout = (FrameLayout) ChattingView.chatFootLayOut.findViewById(id_chat_option_layout);
            FrameLayout messageLayout = (FrameLayout) ChattingView.chatFootLayOut.findViewById(id_chat_option_message_layout);

            optionLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,(float) 0.15));
            messageLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,(float) 0.6925));
        }

        int layout_all_chat_on_off = m_Activity.getResources().getIdentifier("layout_all_chat_on_off", "id", m_Activity.getPackageName());
        FrameLayout allChatOnOffLayout = (FrameLayout) chatFootLayOut.findViewById(layout_all_chat_on_off);

        // General and all use the plain underbar and hide the all-chat slot. The other tabs,
        // channel list included, use the second underbar and show the slot.
        if(index == 0 || index ==4) {
            int underBar_all_on_off =m_Activity.getResources().getIdentifier("ingame_chatting_underbar","drawable",m_Activity.getPackageName());
            chatFootLayOut.setBackgroundResource(underBar_all_on_off);
            allChatOnOffLayout.setVisibility(View.INVISIBLE);
        }
        else
        {
            int underBar_scret =m_Activity.getResources().getIdentifier("ingame_chatting_underbar_1","drawable",m_Activity.getPackageName());
            chatFootLayOut.setBackgroundResource(underBar_scret);
            allChatOnOffLayout.setVisibility(View.VISIBLE);
        }

        // On the channel tab, sendData reads a separate search field, not this input, and the
        // input's cursor is hidden.
        if(index ==5)
        {
            ed_msg.setCursorVisible(false);
        }
        else
        {
            ed_msg.setCursorVisible(true);
        }

        switch(index) {

            case  0:

                // Already on general: return after the shared setup, with no replay.
                if(ChattingView.isGeneral)
                {
                    return;
                }

                txt_all_chat_status.setVisibility(View.GONE);
                Natives.SetChatingType(0);
                // 일반
                btnTabGeneral.setBackgroundResource(ingame_chatting_tab_on);

                txtTabGeneral.setImageResource(ingame_chatting_txt_11);
                img_speaker.setVisibility(View.GONE);
                img_speaker_add.setVisibility(View.GONE);

                if (ChattingView.isScreat) {
                    btnTabScreat.setBackgroundResource(draw9_chat_tabbox);
                    txtTabScreat.setImageResource(ingame_chatting_txt_02);
                    isScreat = false;
                }
                // Guild and party images are reset only where those tabs can be selected, that is
                // guildState not 0 or 3 and isDungeon true. The flag is cleared either way.
                if (ChattingView.isGuild) {
                    if( ChattingView.guildState !=0 && ChattingView.guildState !=3 )
                    {
                        btnTabGuild.setBackgroundResource(draw9_chat_tabbox);
                        txtTabGuild.setImageResource(ingame_chatting_txt_03);
                    }

                    isGuild = false;
                }
                if (ChattingView.isAll) {
                    btnTabAll.setBackgroundResource(draw9_chat_tabbox);
                    txtTabAll.setImageResource(ingame_chatting_txt_04);
                    isAll = false;
                }
                if (ChattingView.isParty) {
                    if( ChattingView.isDungeon )
                    {
                        btnTabParty.setBackgroundResource(draw9_chat_tabbox);
                        txtTabParty.setImageResource(ingame_chatting_txt_05);
                    }

                    isParty = false;
                }
                // Leaving the channel list shows the chat views again and drops the list through
                // removeChannelView, which also clears IsChannelListView.
                if (ChattingView.IsChannelListView) {
                    btnChannelList.setBackgroundResource(draw9_chat_tabbox);
                    txtTabChannelList.setImageResource(ingame_chatting_txt_06);
                    ChattingView.removeChannelView();
                }

                isGeneral = true;

                ChattingView.txt_options.setVisibility(View.VISIBLE);
                ChattingView.txt_options.setText("@All");

                // The rows are rebuilt from the history. The general tab replays every record with
                // no filter.
                ChattingView.removeScorllChild();

                if(ChattingView.TotalMsgList != null)
                {
                    // The list's own lock is held while iterating, so msgCaluatorList on another
                    // thread cannot add or trim records mid-loop.
                    synchronized (ChattingView.TotalMsgList)
                    {
                        for(String totalMsg : ChattingView.TotalMsgList)
                        {
                            try {
                                // A record splits into nick, message, tab type, message type and
                                // icon. If it has fewer than five parts, or a name fails valueOf,
                                // it throws and the empty catch skips that record. This happens,
                                // for example, when the nick or message contains a slash, which
                                // shifts the later fields.
                                String[] totalMsgSplit = totalMsg.split("/");
                                ChattingView.addText(totalMsgSplit[0], totalMsgSplit[1], Consts.ChatMessageType.valueOf(totalMsgSplit[2]), Consts.ChatMessageType.valueOf(totalMsgSplit[3]), Consts.ChatIconType.valueOf(totalMsgSplit[4]));
                            }
                            catch (Exception ee)
                            {

                            }
                        }

                    }
                }
                break;

            case   1:

                if(ChattingView.isScreat)
                {
                    return;
                }
                // The all-chat status line is shown on this tab.
                txt_all_chat_status.setVisibility(View.VISIBLE);
                Natives.SetChatingType(1);
                btnTabScreat.setBackgroundResource(ingame_chatting_tab_on);
                txtTabScreat.setImageResource(ingame_chatting_txt_22);

                int imgFriendResourceId = m_Activity.getResources().getIdentifier("ingame_chatting_friend","drawable",m_Activity.getPackageName());
                img_speaker.setImageResource(imgFriendResourceId);
                img_speaker.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams speakerParams = (LinearLayout.LayoutParams) img_speaker.getLayoutParams();

                speakerParams.gravity = Gravity.CENTER_VERTICAL;
                // The friend image is sized 53 by 29 units scaled by MapleLive.scaleDensity and
                // rounded by adding 0.5 before truncating. At a scale of 1.5, 53 gives 79.5 + 0.5
                // = 80 pixels.
                speakerParams.width = (int) (53 * MapleLive.scaleDensity + 0.5);
                speakerParams.height = (int) (29 * MapleLive.scaleDensity + 0.5);

                img_speaker.setLayoutParams(speakerParams);

                img_speaker_add.setVisibility(View.GONE);
                // Each previously active tab gets the unselected background and its normal label,
                // and its flag is cleared, before this tab's flag is set below.
                if(ChattingView.isGeneral)
                {
                    btnTabGeneral.setBackgroundResource(draw9_chat_tabbox);
                    txtTabGeneral.setImageResource(ingame_chatting_txt_01);
                    isGeneral=false;
                }
                if(ChattingView.isGuild)
                {
                    if( ChattingView.guildState !=0 && ChattingView.guildState !=3 )
                    {
                        btnTabGuild.setBackgroundResource(draw9_chat_tabbox);
                        txtTabGuild.setImageResource(ingame_chatting_txt_03);
                    }

                    isGuild = false;
                }
                if(ChattingView.isAll)
                {
                    btnTabAll.setBackgroundResource(draw9_chat_tabbox);
                    txtTabAll.setImageResource(ingame_chatting_txt_04);
                    isAll = false;
                }
                if(ChattingView.isParty)
                {
                    if( ChattingView.isDungeon )
                    {
                        btnTabParty.setBackgroundResource(draw9_chat_tabbox);
                        txtTabParty.setImageResource(ingame_chatting_txt_05);
                    }
                    isParty = false;
                }

                if(ChattingView.IsChannelListView)
                {
                    btnChannelList.setBackgroundResource(draw9_chat_tabbox);
                    txtTabChannelList.setImageResource(ingame_chatting_txt_06);
                    ChattingView.removeChannelView();
                }

                isScreat=true;
                int colorScret = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("scretMsgcolor","color",m_Activity.getPackageName()));
                ed_msg.setTextColor(colorScret);

                // With a friend already chosen, the label reads @ plus the nick and the friend
                // image is hidden. Otherwise the label is hidden and the friend image stays.
                if(ChattingView.selectedFriendNick!=null)
                {
                    img_speaker.setVisibility(View.GONE);
                    ChattingView.txt_options.setVisibility(View.VISIBLE);
                    ChattingView.txt_options.setText("@"+ChattingView.selectedFriendNick);
                }
                else
                {
                    ChattingView.txt_options.setVisibility(View.GONE);
                }

                ChattingView.removeScorllChild();

                if(ChattingView.TotalMsgList != null)
                {
                    synchronized (ChattingView.TotalMsgList)
                    {
                        for(String totalMsg : ChattingView.TotalMsgList)
                        {
                            try {
                                String[] totalMsgSplit = totalMsg.split("/");

                                Consts.ChatMessageType tabType = Consts.ChatMessageType.valueOf(totalMsgSplit[2]);
                                Consts.ChatMessageType chatType  = Consts.ChatMessageType.valueOf(totalMsgSplit[3]);

                                // Replays screat records, every record with message type ERROR,
                                // and ALL records when all-chat is on. Everything else in the
                                // history is skipped.
                                if(tabType == Consts.ChatMessageType.SECREAT || chatType == Consts.ChatMessageType.ERROR || (tabType == Consts.ChatMessageType.ALL && ChattingView.allChatOnOff))
                                {
                                    ChattingView.addText(totalMsgSplit[0], totalMsgSplit[1], Consts.ChatMessageType.valueOf(totalMsgSplit[2]), Consts.ChatMessageType.valueOf(totalMsgSplit[3]), Consts.ChatIconType.valueOf(totalMsgSplit[4]));
                                }
                            }
                            catch (Exception ee)
                            {

                            }
                        }

                    }
                }
                break;

            case   2:
                if(ChattingView.isParty)
                {
                    return;
                }

                // The status line is made visible before the isDungeon check. When isDungeon is
                // false the method returns here, and no tab flag or image changes.
                txt_all_chat_status.setVisibility(View.VISIBLE);
                if(!ChattingView.isDungeon)
                {
                    return;
                }
                Natives.SetChatingType(2);
                //파티
                btnTabParty.setBackgroundResource(ingame_chatting_tab_on);
                txtTabParty.setImageResource(ingame_chatting_txt_55);
                img_speaker.setVisibility(View.GONE);
                img_speaker_add.setVisibility(View.GONE);
                if(ChattingView.isGeneral)
                {
                    btnTabGeneral.setBackgroundResource(draw9_chat_tabbox);
                    txtTabGeneral.setImageResource(ingame_chatting_txt_01);
                    isGeneral=false;
                }
                if(ChattingView.isScreat)
                {
                    btnTabScreat.setBackgroundResource(draw9_chat_tabbox);
                    txtTabScreat.setImageResource(ingame_chatting_txt_02);
                    isScreat=false;
                }
                if(ChattingView.isGuild)
                {
                    if( ChattingView.guildState !=0 && ChattingView.guildState !=3 )
                    {
                        btnTabGuild.setBackgroundResource(draw9_chat_tabbox);
                        txtTabGuild.setImageResource(ingame_chatting_txt_03);
                    }

                    isGuild = false;
                }
                if(ChattingView.isAll)
                {
                    btnTabAll.setBackgroundResource(draw9_chat_tabbox);
                    txtTabAll.setImageResource(ingame_chatting_txt_04);
                    isAll = false;
                }

                if(ChattingView.IsChannelListView)
                {
                    btnChannelList.setBackgroundResource(draw9_chat_tabbox);
                    txtTabChannelList.setImageResource(ingame_chatting_txt_06);
                    ChattingView.removeChannelView();
                }

                // The flag is set only after the others are cleared, so sendData sees party as the
                // active tab.
                ChattingView.isParty = true;

                int colorParty = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("partyMsgcolor","color", m_Activity.getPackageName()));
                ed_msg.setTextColor(colorParty);
                ChattingView.txt_options.setTextColor(colorParty);
                ChattingView.txt_options.setText("@Party");

                ChattingView.txt_options.setVisibility(View.VISIBLE);

                ChattingView.removeScorllChild();

                if(ChattingView.TotalMsgList != null)
                {
                    synchronized (ChattingView.TotalMsgList)
                    {
                        for(String totalMsg : ChattingView.TotalMsgList)
                        {
                            try {
                                String[] totalMsgSplit = totalMsg.split("/");

                                Consts.ChatMessageType tabType = Consts.ChatMessageType.valueOf(totalMsgSplit[2]);
                                Consts.ChatMessageType chatType  = Consts.ChatMessageType.valueOf(totalMsgSplit[3]);

                                // Replays party records, ERROR records and, with all-chat on, ALL
                                // records.
                                if(tabType == Consts.ChatMessageType.PARTY || chatType == Consts.ChatMessageType.ERROR  || (tabType == Consts.ChatMessageType.ALL && ChattingView.allChatOnOff))
                                {
                                    ChattingView.addText(totalMsgSplit[0], totalMsgSplit[1], Consts.ChatMessageType.valueOf(totalMsgSplit[2]), Consts.ChatMessageType.valueOf(totalMsgSplit[3]), Consts.ChatIconType.valueOf(totalMsgSplit[4]));
                                }
                            }
                            catch (Exception ee)
                            {

                            }
                        }

                    }
                }
                break;

            case   3:
                if(ChattingView.isGuild)
                {
                    return;
                }
                // As with party, the status line is shown first. A guildState of 0 or 3 then
                // returns with no tab change.
                txt_all_chat_status.setVisibility(View.VISIBLE);
                //길드
                if(ChattingView.guildState ==0 || ChattingView.guildState ==3)
                {
                    return;
                }
                Natives.SetChatingType(3);
                btnTabGuild.setBackgroundResource(ingame_chatting_tab_on);
                txtTabGuild.setImageResource(ingame_chatting_txt_33);
                img_speaker.setVisibility(View.GONE);
                img_speaker_add.setVisibility(View.GONE);
                if(ChattingView.isGeneral)
                {
                    btnTabGeneral.setBackgroundResource(draw9_chat_tabbox);
                    txtTabGeneral.setImageResource(ingame_chatting_txt_01);
                    isGeneral=false;
                }
                if(ChattingView.isScreat)
                {
                    btnTabScreat.setBackgroundResource(draw9_chat_tabbox);
                    txtTabScreat.setImageResource(ingame_chatting_txt_02);
                    isScreat=false;
                }
                if(ChattingView.isAll)
                {
                    btnTabAll.setBackgroundResource(draw9_chat_tabbox);
                    txtTabAll.setImageResource(ingame_chatting_txt_04);
                    isAll = false;
                }
                if(ChattingView.isParty)
                {
                    if( ChattingView.isDungeon )
                    {
                        btnTabParty.setBackgroundResource(draw9_chat_tabbox);
                        txtTabParty.setImageResource(ingame_chatting_txt_05);
                    }
                    isParty = false;
                }

                if(ChattingView.IsChannelListView)
                {
                    btnChannelList.setBackgroundResource(draw9_chat_tabbox);
                    txtTabChannelList.setImageResource(ingame_chatting_txt_06);
                    ChattingView.removeChannelView();
                }

                ChattingView.isGuild = true;

                int colorGuild = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("guildMsgcolor","color", m_Activity.getPackageName()));
                ed_msg.setTextColor(colorGuild);
                ChattingView.txt_options.setTextColor(colorGuild);
                ChattingView.txt_options.setText("@Guild");

                ChattingView.txt_options.setVisibility(View.VISIBLE);

                ChattingView.removeScorllChild();

                if(ChattingView.TotalMsgList != null)
                {
                    synchronized (ChattingView.TotalMsgList)
                    {
                        for(String totalMsg : ChattingView.TotalMsgList)
                        {
                            try {
                                String[] totalMsgSplit = totalMsg.split("/");

                                Consts.ChatMessageType tabType = Consts.ChatMessageType.valueOf(totalMsgSplit[2]);
                                Consts.ChatMessageType chatType  = Consts.ChatMessageType.valueOf(totalMsgSplit[3]);

                                // Replays guild records, ERROR records and, with all-chat on, ALL
                                // records.
                                if(tabType == Consts.ChatMessageType.GUILD || chatType == Consts.ChatMessageType.ERROR  || (tabType == Consts.ChatMessageType.ALL && ChattingView.allChatOnOff))
                                {
                                    ChattingView.addText(totalMsgSplit[0], totalMsgSplit[1], Consts.ChatMessageType.valueOf(totalMsgSplit[2]), Consts.ChatMessageType.valueOf(totalMsgSplit[3]), Consts.ChatIconType.valueOf(totalMsgSplit[4]));
                                }
                            }
                            catch (Exception ee)
                            {

                            }
                        }

                    }
                }
                break;

            case    4:
                if (ChattingView.isAll) {
                    return;
                }
                txt_all_chat_status.setVisibility(View.GONE);
                Natives.SetChatingType(4);
                btnTabAll.setBackgroundResource(ingame_chatting_tab_on);
                txtTabAll.setImageResource(ingame_chatting_txt_44);
                int imgResourceId = m_Activity.getResources().getIdentifier("ingame_chatting_item_img", "drawable", m_Activity.getPackageName());
                img_speaker.setImageResource(imgResourceId);
                LinearLayout.LayoutParams allSpeakerParams = (LinearLayout.LayoutParams) img_speaker.getLayoutParams();
                // The item image is 25 by 25 scaled units. At a scale of 2.0, 25 * 2.0 + 0.5 =
                // 50.5 truncates to 50 pixels. The image is shown together with img_speaker_add.
                allSpeakerParams.width = (int) (25 * MapleLive.scaleDensity + 0.5);
                allSpeakerParams.height = (int) (25 * MapleLive.scaleDensity + 0.5);
                allSpeakerParams.gravity = Gravity.CENTER_VERTICAL;
                img_speaker.setLayoutParams(allSpeakerParams);
                img_speaker.setVisibility(View.VISIBLE);
                img_speaker_add.setVisibility(View.VISIBLE);
                if(ChattingView.isGeneral)
                {
                    btnTabGeneral.setBackgroundResource(draw9_chat_tabbox);
                    txtTabGeneral.setImageResource(ingame_chatting_txt_01);
                    isGeneral=false;
                }
                if(ChattingView.isScreat)
                {
                    btnTabScreat.setBackgroundResource(draw9_chat_tabbox);
                    txtTabScreat.setImageResource(ingame_chatting_txt_02);
                    isScreat=false;
                }
                if(ChattingView.isGuild)
                {
                    if( ChattingView.guildState !=0 && ChattingView.guildState !=3 )
                    {
                        btnTabGuild.setBackgroundResource(draw9_chat_tabbox);
                        txtTabGuild.setImageResource(ingame_chatting_txt_03);
                    }

                    isGuild = false;
                }
                if(ChattingView.isParty)
                {
                    if( ChattingView.isDungeon )
                    {
                        btnTabParty.setBackgroundResource(draw9_chat_tabbox);
                        txtTabParty.setImageResource(ingame_chatting_txt_05);
                    }
                    isParty = false;
                }

                if(ChattingView.IsChannelListView)
                {
                    btnChannelList.setBackgroundResource(draw9_chat_tabbox);
                    txtTabChannelList.setImageResource(ingame_chatting_txt_06);
                    ChattingView.removeChannelView();
                }

                ChattingView.isAll = true;

                int colorAll = m_Activity.getResources().getColor(m_Activity.getResources().getIdentifier("speakerMsgcolor","color",m_Activity.getPackageName()));
                ed_msg.setTextColor(colorAll);

                // The all tab has no label and, like general, replays every stored record.
                ChattingView.txt_options.setVisibility(View.GONE);
                ChattingView.removeScorllChild();

                if(ChattingView.TotalMsgList != null)
                {
                    synchronized (ChattingView.TotalMsgList)
                    {
                        for(String totalMsg : ChattingView.TotalMsgList)
                        {
                            try {
                                String[] totalMsgSplit = totalMsg.split("/");

                                ChattingView.addText(totalMsgSplit[0], totalMsgSplit[1], Consts.ChatMessageType.valueOf(totalMsgSplit[2]), Consts.ChatMessageType.valueOf(totalMsgSplit[3]), Consts.ChatIconType.valueOf(totalMsgSplit[4]));
                            }
                            catch (Exception ee)
                            {

                            }
                        }
                    }
                }


                break;

            case    5:

                // Already on the channel list: return after the shared setup.
                if(ChattingView.IsChannelListView)
                {
                    return;
                }

                Natives.SetChatingType(5);
                //채널
                btnChannelList.setBackgroundResource(ingame_chatting_tab_on);
                txtTabChannelList.setImageResource(ingame_chatting_txt_66);
                img_speaker.setVisibility(View.GONE);
                img_speaker_add.setVisibility(View.GONE);
                if(ChattingView.isGeneral)
                {
                    btnTabGeneral.setBackgroundResource(draw9_chat_tabbox);
                    txtTabGeneral.setImageResource(ingame_chatting_txt_01);
                    isGeneral=false;
                }
                if(ChattingView.isScreat)
                {
                    btnTabScreat.setBackgroundResource(draw9_chat_tabbox);
                    txtTabScreat.setImageResource(ingame_chatting_txt_02);
                    isScreat=false;
                }
                if(ChattingView.isGuild)
                {
                    if( ChattingView.guildState !=0 && ChattingView.guildState !=3 )
                    {
                        btnTabGuild.setBackgroundResource(draw9_chat_tabbox);
                        txtTabGuild.setImageResource(ingame_chatting_txt_03);
                    }

                    isGuild = false;
                }
                if(ChattingView.isParty)
                {
                    if( ChattingView.isDungeon )
                    {
                        btnTabParty.setBackgroundResource(draw9_chat_tabbox);
                        txtTabParty.setImageResource(ingame_chatting_txt_05);
                    }
                    isParty = false;
                }
                if(ChattingView.isAll)
                {
                    btnTabAll.setBackgroundResource(draw9_chat_tabbox);
                    txtTabAll.setImageResource(ingame_chatting_txt_04);
                    ChattingView.isAll=false;
                }

                // The input is cleared and the rows removed. The list itself is not built here.
                ChattingView.ed_msg.setText("");
                ChattingView.IsChannelListView = true;
                ChattingView.txt_options.setVisibility(View.GONE);
                ChattingView.txt_token.setVisibility(View.GONE);
                ChattingView.removeScorllChild();

                // Requests one page of the channel list from the native side, for example 40 rows
                // of page 0 at the defaults.
                Natives.getChanelList(ChattingView.requestRowCount,ChattingView.pageCount);

                break;
        }
    }

    /**
     * Scrolls the chat to the bottom 100 ms later, which gives the layout pass time to measure
     * newly added rows so getHeight includes them. new Handler() binds to the calling thread's
     * Looper, so the caller needs one, normally the UI thread. Scrolling to the full content
     * height goes past the last position, and ScrollView clamps the value to its bounds.
     */
    public  static void  chattingViewDown()
    {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if( ChattingView.chatScrollViewLayOut != null )
                {

                    // Each call posts its own scroll, so a replay of many rows queues one scroll
                    // per row, and each one lands on the bottom.
                    ChattingView.chatScrollView.scrollTo(0, ChattingView.chatScrollViewLayOut.getHeight());
                }
            }
        }, 100L);
    }

    /**
     * Returns the inflated layout this instance was bound to, not this RelativeLayout itself.
     */
    public View GetView()
    {
        return view;
    }

    /**
     * Records a message in TotalMsgList without drawing it; the rows change only at the next
     * changeType replay. tabIndex is passed on, but msgCaluatorList does not put it in the record.
     */
    public  static void  containMessage(final String nick, final String message,final Consts.ChatMessageType tabIndex,final Consts.ChatMessageType type,final Consts.ChatMessageType tabMsgType,final Consts.ChatIconType iconResourceType)
    {
        msgCaluatorList(nick,message,tabIndex,type,tabMsgType,iconResourceType);
    }

    /**
     * Drops drawable references from a view tree so the images can be freed. It clears every
     * background and ImageView drawables, and after visiting all children it empties each group's
     * child list. AdapterView is left with its children because its removeAllViews throws
     * UnsupportedOperationException. The child count is read before recursing. A null root returns
     * at once.
     */
    public static void recursiveRecycle(View root) {
        if (root == null)
            return;

        // Unbind the drawable.
        root.setBackgroundDrawable(null);

        // Working on children.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                recursiveRecycle(group.getChildAt(i));
            }

            if (!(root instanceof AdapterView)) {
                group.removeAllViews();
            }
        }

        // Unbind the drawable.
        if (root instanceof ImageView) {
            ((ImageView) root).setImageDrawable(null);
        }
    }

    public void hideChattingBoard()
    {

    }

    public void showChattingBoard()
    {

    }

    /**
     * Restores the chat after the channel list. Returns true only when the list was open;
     * otherwise nothing changes and it returns false.
     */
    public  static Boolean removeChannelView()
    {
        if(IsChannelListView)
        {
            // Children 1 and 2 of the root layout are shown again. If a child 3 exists, it is
            // emptied, removed and its drawables released.
            chattingLayout.getChildAt(1).setVisibility(View.VISIBLE);
            chattingLayout.getChildAt(2).setVisibility(View.VISIBLE);
            if(chattingLayout.getChildAt(3) !=null)
            {
                ViewGroup viewGroup = (ViewGroup) chattingLayout.getChildAt(3);
                viewGroup.removeAllViews();
                chattingLayout.removeView(chattingLayout.getChildAt(3));
                ChattingView.recursiveRecycle(viewGroup);
            }
            IsChannelListView = false;
            return true;
        }
        return false;
    }

    /**
     * Keeps the header weights matched to which optional tabs are visible. A GONE guild layout, or
     * isDungeon being false, adds 0.086 to the spacer, and the tab becoming visible again takes it
     * back. Example: from both shown, guild gone and no dungeon add 0.086 twice, 0.172 in all, and
     * a later call in the same state adds nothing.
     */
    public static void setGap()
    {
        // An INVISIBLE guild layout matches neither branch and leaves the guild part unchanged.
        if(guildTabLayout.getVisibility()==View.VISIBLE)
        {
            if(!isVisibleGuildTab)
            {
                _setGap(-0.086f);
                isVisibleGuildTab = true;
            }
        }
        else if(guildTabLayout.getVisibility()==View.GONE)
        {
            if(isVisibleGuildTab)
            {
                _setGap(0.086f);
               isVisibleGuildTab = false;
            }
        }
        // The party part follows isDungeon, not the party layout's visibility.
        if(!isDungeon)
        {
            if(isVisiblePartyTab)
            {
                _setGap(0.086f);
                isVisiblePartyTab =false;
            }
        }
        else
        {
            if(!isVisiblePartyTab)
            {
                _setGap(-0.086f);
                isVisiblePartyTab =true;
            }
        }
    }

    /**
     * Replaces the spacer's params with new ones of width 0, full height and the old weight plus
     * the delta, for example 0.1 + 0.086 = 0.186. Only the weight is carried over; other margins
     * and gravity are reset, and topMargin is set to 3 each time.
     */
    private static void _setGap( float weight)
    {
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) ChattingView.gapHeaderImage.getLayoutParams();
        headerParams  = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,headerParams.weight+weight);
        headerParams.topMargin = 3;
        ChattingView.gapHeaderImage.setLayoutParams(headerParams);
    }

    /**
     * Appends one record to the history and trims it. The enums are written by string
     * concatenation, which uses toString, and changeType reads them back with valueOf, so the two
     * must agree.
     */
    public static void msgCaluatorList(String nick, String message, Consts.ChatMessageType tabType, Consts.ChatMessageType chatType, Consts.ChatMessageType tabMsgType, Consts.ChatIconType iconResourceType)
    {
        // The record holds chatType in field 2 and tabMsgType in field 3. changeType reads them
        // back as tab type and message type, and tabType is not stored.
        String resultMsg = nick + "/"+message + "/"+chatType+ "/"+tabMsgType +"/" +iconResourceType ;
        ChattingView.TotalMsgList.add(resultMsg);

        // size minus 1 at 60 or more means 61 or more entries. For example, 61 entries drop the 10
        // oldest and leave 51.
        if( (ChattingView.TotalMsgList.size() -1) >= 60)
        {
            synchronized (TotalMsgList)
            {
                // Each remove(0) shifts the remaining entries forward. If a removal throws, the
                // list is cleared and the loop ends.
                for(int i =0;i < 10; i++)
                {
                    try {
                        ChattingView.TotalMsgList.remove(0);
                    }
                    catch (Exception ee)
                    {
                        ChattingView.TotalMsgList.clear();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes every row without releasing its drawables, unlike the row cap in addText.
     */
    public static void removeScorllChild()
    {
        chatScrollViewLayOut.removeAllViews();
    }

    /**
     * Sends the input on the active tab's native channel after checks that each clear the input
     * and return early: network state, a missing friend on the screat tab, and blank text. Blank
     * means nothing is left once the characters of Java's \p{Space} class are removed, which are
     * the ASCII space and control whitespace. In channel-list mode it reads the channel search
     * field instead and switches channel when the number is in range.
     */
    public static void sendData()
    {
        if(IsChannelListView)
        {
            // The search field is looked up in the activity's window. If it is not found, nothing
            // happens and the method returns.
            EditText editText = (EditText) m_Activity.findViewById(m_Activity.getResources().getIdentifier("txt_channel_search_name", "id", m_Activity.getPackageName()));

            if(editText!=null) {

                try {
                    Boolean rangeCheck = false;
                    int startName=0;

                    // The accepted range starts at channelName[0] on page 0, and on later pages at
                    // channelName[0] minus pageCount times requestRowCount. Example:
                    // channelName[0] = 41, pageCount 1 and requestRowCount 40 give start 1.
                    if(ChattingView.pageCount ==0)
                    {
                        startName =ChattingView.channelName[0];
                    }
                    else
                    {
                        startName =ChattingView.channelName[0] - (ChattingView.pageCount*ChattingView.requestRowCount);
                    }

                    // With start 1 and totalCount 80, the end is 80, so 25 is accepted and 81 is
                    // refused.
                    int endName = startName + (ChattingView.totalCount-1);

                    // parseInt throws on empty or non-numeric text, and a null channelName also
                    // throws. Both go to the catch, which writes system message 11 into the search
                    // field. An accepted number is sent as typed, then changeType(0) closes the
                    // list and returns to the general tab.
                    if((startName <= Integer.parseInt(editText.getText().toString())) &&(Integer.parseInt(editText.getText().toString()) <= endName))
                    {
                        rangeCheck = true;
                    }

                    if(rangeCheck)
                    {
                        Natives.changeChannel(editText.getText().toString());
                        changeType(0);
                    }
                    else
                    {
                        // A number outside the range replaces the field text with system message
                        // 10.
                        String InfoMsg = Natives.GetSystemMsg(10);
                        editText.setText(InfoMsg);
                    }
                }
                catch (Exception ee)
                {
                    String InfoMsg = Natives.GetSystemMsg(11);
                    editText.setText(InfoMsg);
                }
            }

            return;
        }

        // While this native check is true, the text is dropped and a system row from message 32
        // with type ERROR is passed to ViewController instead of being sent.
        if(Natives.GetIsNetworkLowLatency())
        {
            String systemMsg = Natives.GetSystemMsg(32);
            ViewController.GetInstens().receivedMessage("SYSTEM",systemMsg, Consts.ChatMessageType.GENERAL, Consts.ChatMessageType.ERROR, Consts.ChatIconType.Ci_0);
            ed_msg.setText("");
            return;
        }

        // A screat message needs a chosen friend, so the text is dropped, the panel hidden and the
        // native friend prompt shown.
        if ( ChattingView.isScreat && ChattingView.selectedFriendNick == null )
        {
            ed_msg.setText("");
            ViewController.GetInstens().hideChattingView();
            Natives.ShowSelectNeedFriend();

            return;
        }

        // 공백문자를 지우고 길이를 잰다.
        if ( ed_msg.getText().toString().replaceAll("\\p{Space}", "").length() == 0 )
        {
            // 공백일 경우 전부지워주고 리턴한다.
            ed_msg.setText("");
            return;
        }

        // 문자수
        int count = 0;
        // 최대 문자수를 넘는 위치
        int maxIndex = 0;
        // 최대 문자수
        int maxCount = 60;

        // 최대 문자수를 체크한다.
        for (int i=0; i < ed_msg.getText().toString().length() ; i++) {
            // Characters in the three listed Unicode ranges, which include the Hangul syllable and
            // jamo blocks, count 2 toward the limit of 60, and all others count 1. Each UTF-16
            // unit is counted on its own.
            char a =ed_msg.getText().charAt(i);
            if((a >= 0xAC00 && a <= 0xD7AF) || (a >= 0x1100 && a <= 0x11FF) || (a >= 0x3100 && a <= 0x318F))
            {
                count +=2;
            }
            else
            {
                count++;
            }
            // maxIndex is the index of the first character that pushes the count past 60, so
            // substring(0, maxIndex) keeps only what fits. Example: 31 Hangul syllables reach 62
            // at index 30 and keep 30 characters; 61 ASCII letters reach 61 at index 60 and keep
            // 60.
            if( count > maxCount )
            {
                maxIndex = i;
                break;
            }
        }

        // 최대 문자수를 넘었을 경우
        if( count > maxCount )
        {
            // 큰부분은 잘라준다.
            String strTmpMsg = ed_msg.getText().toString().substring(0,maxIndex);
            // 생성한 text메시지를 넣어준다.
            ed_msg.setText(strTmpMsg);
        }

        // The native send codes match the changeType indices: 0 general, 1 screat with the friend
        // nick and index, 3 guild with guildName, 4 all, 2 party. Each flag is tested separately,
        // and changeType leaves only one of them set.
        if (ChattingView.isGeneral) {
            Natives.SendChatingMsg(0, "", ed_msg.getText().toString(),0);
        }
        if (ChattingView.isScreat) {
            Natives.SendChatingMsg(1, ChattingView.selectedFriendNick, ed_msg.getText().toString(),ChattingView.selectedFriendIndex);
        }
        if (ChattingView.isGuild) {
            Natives.SendChatingMsg(3, ChattingView.guildName,ed_msg.getText().toString(),0);
        }
        if (ChattingView.isAll) {
            Natives.SendChatingMsg(4, "", ed_msg.getText().toString(),0);
        }
        if (ChattingView.isParty) {
            Natives.SendChatingMsg(2, "", ed_msg.getText().toString(),0);
        }
        // The input is cleared after sending, so a repeated Enter finds it blank and sends
        // nothing.
        ed_msg.setText("");
    }

    /**
     * Joins the elements with delim between them and none at the end. For example, "," and
     * {"a","b","c"} give "a,b,c", an empty array gives "", and a null element is written as
     * "null".
     */
    public static String arrayJoin(String delim, String[] array) {
        String str = "";
        for (int i = 0; i < array.length; i++) {
            str += array[i];

            if (i < array.length-1)
                str += delim;
        }
        return str;
    }
}
