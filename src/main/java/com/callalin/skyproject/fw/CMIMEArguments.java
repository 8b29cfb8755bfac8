/*
 * Groups many unrelated argument values into one mutable object. Package-private fields cover
 * text-field, text-view, clause-view, touch, server, guild, friend, channel and chat values, each
 * reached through plain getters and setters, while a long run of public fields has no accessors
 * and is set and read directly. Several setters write the same fields: the position and size
 * fields, m_text and m_val keep whatever the setter that ran last stored, so one instance holds
 * one set of values at a time. Nothing is validated or synchronized, and arrays and strings are
 * stored and returned as passed.
 */
package com.callalin.skyproject.fw;

import com.callalin.mapleliven.gp.Consts;

public class CMIMEArguments 
{
	/**
	 * m_x through m_h are shared by setClauseView, setLengthViewPos, setTextField,
	 * setTextFieldList and setTextView. Each call overwrites all four, and getX, getY, getW and
	 * getH return whichever call came last.
	 */
	int m_x;
	int m_y; // TextField and TextView
	int m_w;
	int m_h; // for position, width, height
	/**
	 * Only setClauseView writes m_id, and getID returns it.
	 */
	int m_id; // ClauseView
	/**
	 * Written only by setTextField and setTextFieldList; there is no separate setter.
	 */
	int m_padType;
	int m_fontSize; // for font info
	int m_alignment; // for aligment
	int m_strLength; // for TextField
	int m_portName;
	String m_serverName;
	int m_speakerCount;
	int m_GuildState;
	String m_GuildName;
	boolean m_fontTransparent; // for font transparency
	/**
	 * hidingTextField and hidingTextView both write this one flag, so the later call wins and
	 * get_val cannot tell which of them set it.
	 */
	boolean m_val; // for hidding, and bEditable
	/**
	 * Set together with m_strLength by setTextField and setTextFieldList, and read by
	 * get_isLengthIsByteCount.
	 */
	boolean m_isByteCountLength;
	int m_ntouchX;
	int m_ntouchY;
	int registerEditTextId;
	/**
	 * Only setFieldIndex and setTextFieldList write the index; setTextField leaves an earlier
	 * index in place.
	 */
	int m_nFieldIndex;
	/**
	 * setTextFieldText and setTextViewText both write m_text, so get_text returns whichever was
	 * stored last.
	 */
	String m_text;
	/**
	 * The index and the name change together, because setSelectedFriend is their only setter.
	 */
	int m_selectedFriendIndex;
	String m_selectedFriend;
	String m_sendUser;

	String m_chanelName;
	int m_channelCount;
	int m_channelTotalCount;
	/**
	 * The two channel arrays are stored and returned by reference, so edits the caller makes to a
	 * passed array show through the getters.
	 */
	int m_peoPleChannel[];
	int m_chanelNameList[];

	// Chatting
	Consts.ChatMessageType m_msgFrom;
	Consts.ChatIconType m_iconType;
	Consts.ChatMessageType chat_msgType;
	String chat_message;
	/**
	 * Kept apart from m_x through m_h: the view setters never touch these, and only the
	 * setChannel_ methods write them.
	 */
	int channel_x;
	int channel_y;
	int channel_w;
	int channel_h;
	/**
	 * Every field from here to the end of the list is public with no accessor. Callers fill and
	 * read these fields directly, and they stay null, 0, 0.0 or false until set.
	 */
	public String m_PLAYPARK_gamePartnerCode;
	public boolean m_PLAYPARK_IsSandbox;
	public String m_DDNA_eventName;
	public String m_DDNA_param1Name;
	public int m_DDNA_int1Val;
	public String m_DDNA_param2Name;
	public String m_DDNA_str1Val;
	public String m_DDNA_str2Val;
	public String m_JoyMobee_Service_Code;
	public String m_JoyMobee_Service_Region;	
	public String m_FACEBOOK_SDK_CurrencyCode;
	public double m_FACEBOOK_SDK_Price;
	public int m_FACEBOOK_SDK_Level;
	public String m_TUNE_SDK_AdvertiserRefId;
	public String m_TUNE_SDK_CurrencyCode;
	public double m_TUNE_SDK_Revenue;
	public int m_TUNE_SDK_eventId;
	public int m_TUNE_SDK_level;
	public String m_TUNE_SDK_userId;
	public String m_AnalyticsScreen;
	public String m_AnalyticsCategory;
	public String m_AnalyticsLabel;
	public String m_AnalyticsName;
	public int m_AnalyticsValue;
	public String m_AnalyticsAction;
	public String m_AnalyticsTransactionID;
	public double m_AnalyticsPrice;
	public int m_AnalyticsQuantity;
	public String m_AnalyticsCurrencyCode;
	public String m_AnalyticsSku;	
	public String m_TAD_currencyType;
	public float m_TAD_currencyAmount;
	public int m_TAD_lev;
	public int m_TAD_Count;	
	public String m_TAD_orderID;
	public int m_TAD_unitPrice;
	public String m_TAD_itemName;	
	public int m_TAD_itemNum;
	public String m_TAD_missionID;
	public String m_TAD_reason;
	public String m_TAD_payType;
	public String m_TAD_itemCategory;
	public String m_TAD_userID;
	public float m_TAD_itemPrice;
	public String m_TAD_value;
	public String m_TAD_event;
	public int m_TAD_amount;
	public String m_TAD_paymentType;	
	public String m_TAD_cause;
	public int m_TAD_total;
	public String m_TAD_accountID;
	public String m_TAD_accountName;
	public int m_TAD_iapID;
	public float m_TAD_virtualCurrencyAmount;	
	public String m_TAD_name;
	public String m_TAD_account;
	public int m_TSI_type;
	public boolean m_TSI_IsCreate;
	public int m_TSI_Level;
	public long m_TSI_ServerTime;
	public String m_TSI_UID;
	public String m_TSI_UserName;
	public String m_TSI_PAY_cusinfo;
	public String m_TSI_PAY_pItemID;
	public String m_TSI_PAY_poid;
	public String m_TSI_PAY_callbackUrl;
	public String m_TSI_PAY_chUID;
	public int m_TSI_PAY_pid;
	public String m_TSI_PAY_hzf;
	public String m_TSI_PAY_orderSerial;
	public int m_TSI_PAY_price;
	public int m_TSI_PAY_candycount;

	public int getChannel_h() {
		return channel_h;
	}

	public int getChannel_w() {
		return channel_w;
	}

	public int getChannel_x() {
		return channel_x;
	}

	public int getChannel_y() {
		return channel_y;
	}

	public String getChat_message() {
		return chat_message;
	}

	public Consts.ChatMessageType getChat_msgType() {
		return chat_msgType;
	}

	public void setChannel_h(int channel_h) {
		this.channel_h = channel_h;
	}

	public void setChannel_w(int channel_w) {
		this.channel_w = channel_w;
	}

	public void setChannel_x(int channel_x) {
		this.channel_x = channel_x;
	}

	public void setChannel_y(int channel_y) {
		this.channel_y = channel_y;
	}

	public void setChat_message(String chat_message) {
		this.chat_message = chat_message;
	}

	public void setChat_msgType(Consts.ChatMessageType chat_msgType) {
		this.chat_msgType = chat_msgType;
	}

	public String getChanelName() {
		return m_chanelName;
	}

	public int[] getChanelNameList() {
		return m_chanelNameList;
	}

	public int getChannelCount() {
		return m_channelCount;
	}

	public int getChannelTotalCount() {
		return m_channelTotalCount;
	}

	public int[] getPeoPleChannel() {
		return m_peoPleChannel;
	}

	public void setChanelName(String chanelName) {
		m_chanelName = chanelName;
	}

	/**
	 * Stores the caller's array itself, so later changes to it are visible through
	 * getChanelNameList.
	 */
	public void setChanelNameList(int[] chanelNameList) {
		m_chanelNameList = chanelNameList;
	}

	public void setChannelCount(int channelCount) {
		m_channelCount = channelCount;
	}

	public void setChannelTotalCount(int totalChannelCount) {
		m_channelTotalCount = totalChannelCount;
	}

	/**
	 * Writes the field that getPeoPleChannel returns.
	 */
	public void setPeopleChannel(int[] peopleChannel) {
		m_peoPleChannel = peopleChannel;
	}

	public String getSelectedFriend() {
		return m_selectedFriend;
	}

	public int getSelectedFriendIndex() {
		return m_selectedFriendIndex;
	}

	public void setSelectedFriend(String selectedFriend, int selectedFriendIndex) {
		m_selectedFriend = selectedFriend;
		m_selectedFriendIndex = selectedFriendIndex;
	}

	public int get_alignment() {
		return m_alignment;
	}

	public int get_fieldIndex() {
		return m_nFieldIndex;
	}

	public int get_fontSize() {
		return m_fontSize;
	}

	public boolean get_fontTransparent() {
		return m_fontTransparent;
	}

	public boolean get_isLengthIsByteCount() {
		return m_isByteCountLength;
	}

	public int get_strLength() {
		return m_strLength;
	}

	public String get_text() {
		return m_text;
	}

	public boolean get_val() {
		return m_val;
	}

	/**
	 * Overwrites the position fields shared with the text-field and text-view setters, and leaves
	 * font, pad and length values untouched.
	 */
	public void setClauseView(int id, int x, int y, int w, int h) {
		m_id = id;
		m_x = x;
		m_y = y;
		m_w = w;
		m_h = h;
	}

	public void setFieldIndex(int val) {
		m_nFieldIndex = val;
	}

	/**
	 * Writes the same four fields as setClauseView but not the id, so m_id keeps its earlier
	 * value.
	 */
	public void setLengthViewPos(int x, int y, int w, int h) {
		m_x = x;
		m_y = y;
		m_w = w;
		m_h = h;
	}

	public int getID() {
		return m_id;
	}

	public int getX() {
		return m_x;
	}

	public int getY() {
		return m_y;
	}

	public int getW() {
		return m_w;
	}

	public int getPadType() {
		return m_padType;
	}

	public int getPortName() {
		return m_portName;
	}

	public int getTouchX() {
		return m_ntouchX;
	}

	public int getTouchY() {
		return m_ntouchY;
	}

	public int getRegisterEditTextId() {
		return registerEditTextId;
	}

	public int getSpeakerCount() {
		return m_speakerCount;
	}

	public int getGuildState() {
		return m_GuildState;
	}

	public String getGuildName() {
		return m_GuildName;
	}

	public String getServerName() {
		return m_serverName;
	}

	public void hidingTextField(boolean val) {
		m_val = val;
	}

	/**
	 * Writes the same flag as hidingTextField.
	 */
	public void hidingTextView(boolean val) {
		m_val = val;
	}

	public void setGuildName(String GuildName) {
		m_GuildName = GuildName;
	}

	public void setGuildState(int GuildState) {
		m_GuildState = GuildState;
	}

	public void setPortName(int name) {
		m_portName = name;
	}

	public void setRegisterEditTextId(int val) {
		registerEditTextId = val;
	}

	public void setServerName(String name) {
		m_serverName = name;
	}

	public void setSpeakerCount(int speaker) {
		m_speakerCount = speaker;
	}

	/**
	 * Sets every text-field value except m_nFieldIndex, which keeps its previous value;
	 * setTextFieldList does the same and also sets the index.
	 */
	public void setTextField(int x, int y, int w, int h, int padType,
			int fontSize, int alignment, boolean fontTrans, int strLength,
			boolean isByteCount) {
		m_x = x;
		m_y = y;
		m_w = w;
		m_h = h;
		m_padType = padType;
		m_fontSize = fontSize;
		m_alignment = alignment;
		m_fontTransparent = fontTrans;
		m_strLength = strLength;
		m_isByteCountLength = isByteCount;
	}

	public void setTextFieldList(int nFieldIndex, int x, int y, int w, int h,
			int padType, int fontSize, int alignment, boolean fontTrans,
			int strLength, boolean isByteCount) {
		m_x = x;
		m_y = y;
		m_w = w;
		m_h = h;
		m_padType = padType;
		m_fontSize = fontSize;
		m_alignment = alignment;
		m_fontTransparent = fontTrans;
		m_strLength = strLength;
		m_isByteCountLength = isByteCount;
		m_nFieldIndex = nFieldIndex;
	}

	public void setTextFieldText(String text) {
		m_text = text;
	}

	/**
	 * Writes only position, size, font size and alignment. Pad type, transparency, length and the
	 * byte-count flag keep whatever an earlier setTextField stored.
	 */
	public void setTextView(int x, int y, int w, int h, int fontSize,
			int alignment) {
		m_x = x;
		m_y = y;
		m_w = w;
		m_h = h;
		m_fontSize = fontSize;
		m_alignment = alignment;
	}

	public void setTextViewText(String text) {
		m_text = text;
	}

	public void setTouch(int x, int y) {
		m_ntouchX = x;
		m_ntouchY = y;
	}

	public Consts.ChatIconType getIcon() {
		return m_iconType;
	}

	public int getH() {
		return m_h;
	}

	public Consts.ChatMessageType getMsgFrom() {
		return m_msgFrom;
	}

	public void setIcon(Consts.ChatIconType iconType) {
		m_iconType = iconType;
	}

	public void setMsgFrom(Consts.ChatMessageType msgFrom) {
		m_msgFrom = msgFrom;
	}

	public String getSendUser() {
		return m_sendUser;
	}

	public void setSendUser(String sendUser) {
		m_sendUser = sendUser;
	}
}
