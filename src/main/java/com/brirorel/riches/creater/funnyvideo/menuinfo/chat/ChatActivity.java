package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.base64.Base64Encoder;
import com.brirorel.riches.creater.funnyvideo.play.VoiceRecorder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import imsdk.data.IMMyself;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class ChatActivity extends Activitys {

	String myUserName;
	private String myNick;
	String toUserName;
	private String toNick;
	private int toLevel;

	private View chatPanel;
	TextView voiceHint;
	private View bottomBar;
	private View voiceButton;
	private TextView hintText;
	EditText inputEdit;
	private ListView messageList;
	MessageAdapter messageAdapter;
	RelativeLayout popupLayout;
	private ViewPager emojiPager;
	private ChatPagerAdapter pagerAdapter;
	private TextView leftTab;
	private TextView rightTab;
	private TextView titleText;
	Animation fadeAnim;

	DbManager messageStore;
	VoiceRecorder audioPlayer;
	private ChatAutoReplier robotManager;

	/**
	 * Toggles between the left and right tabs in the emoji panel. When index
	 * is 0, displays the left tab content; when index is 1, displays the
	 * right tab content.
	 *
	 * @param index The tab index to select (0 for left, 1 for right).
	 */
	void selectTab(int index) {
		switch (index) {
			case 0:
				leftTab.setTextColor(getResources().getColor(R.color.dikuang));
				rightTab.setTextColor(getResources().getColor(R.color.shuiquan));
				emojiPager.setCurrentItem(0, true);
				break;
			case 1:
				leftTab.setTextColor(getResources().getColor(R.color.shuiquan));
				rightTab.setTextColor(getResources().getColor(R.color.dikuang));
				emojiPager.setCurrentItem(1, true);
				break;
		}
	}

	/**
	 * Sends a chat message. The message is saved to the database, displayed
	 * in the list, and transmitted via the IM SDK or auto-reply, depending on
	 * whether the target is a real user or the built-in robot.
	 *
	 * @param text  The text content of the message. May be null or empty for voice-only messages.
	 * @param voice The remote voice URL. May be null for text-only messages.
	 */
	void sendMessage(String text, String voice) {
		// Create the message
		ChatMessage message = new ChatMessage(
				UUID.randomUUID().toString(),
				myUserName,
				toUserName,
				text,
				voice,
				System.currentTimeMillis(),
				1,
				1,
				1);
		// Display the message in the list
		messageAdapter.addMessage(message);
		// Save the message locally
		messageStore.saveChatRecord(message);

		if (!TextUtils.isEmpty(text)) {
			inputEdit.setText("");
		}
		popupLayout.setVisibility(View.GONE);

		if (TextUtils.isEmpty(toUserName)) {
			if (TextUtils.isEmpty(voice)) {
				voice = text;
			}
			robotManager.sendAutoReply(voice);
		} else {
			String json = ChatUtils.buildMessageJson(
					myUserName, myNick, text, voice);
			try {
				IMMyself.sendText(
						json,
						ChatUtils.toImUserId(toUserName),
						8,
						new SendFailureListener(this, message));
			} catch (Throwable t) {
				Logger.logException(t);
				message.setIsSent(0);
				messageStore.updateChatStatus(message.getId(), 0, 1);
				messageAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Sends a voice clip. The audio file is read into a byte array, encoded
	 * and then uploaded to the server.
	 *
	 * @param filePath The local file path of the voice clip.
	 * @param from     The sender's username.
	 * @param to       The recipient's username.
	 */
	final void sendVoice(String filePath, String from, String to) {
		if (filePath == null) {
			Toast.makeText(this, R.string.chat_voice_get_the_data_failed, Toast.LENGTH_LONG)
					.show();
			return;
		}
		File file = new File(filePath);
		if (!file.exists() || file.length() == 0) {
			Toast.makeText(this, R.string.chat_voice_get_the_data_failed, Toast.LENGTH_LONG)
					.show();
			return;
		}

		byte[] data = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			data = buffer;
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				Logger.logException(e);
			}
		}

		if (data == null || data.length == 0) {
			Toast.makeText(this, R.string.chat_voice_get_the_data_failed, Toast.LENGTH_LONG)
					.show();
			return;
		}

		String encodedData = new String(Base64Encoder.encode(data));
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", "upload_chat_voice");
		params.put("fromUname", from);
		params.put("toUname", to);
		params.put("voiceData", encodedData);
		Toast.makeText(this,
				R.string.chat_voice_sending,
				Toast.LENGTH_LONG)
				.show();
		new Thread(new FetchUrlTask(this, params)).start();
	}

	/**
	 * Initializes the activity views, data, and listeners.
	 */
	private void initViews() {
		// Initialize data
		messageStore = new DbManager(this);
		audioPlayer = new VoiceRecorder();
		myUserName = UserPrefs.getUserName(this);
		myNick = IndexActivity.userInfo == null
				? null
				: IndexActivity.userInfo.getNick();

		Intent intent = getIntent();
		toUserName = intent.getStringExtra("toUserName");
		// 机器人聊天没有对方用户名，本地记录以空串存取
		if (toUserName == null) {
			toUserName = "";
		}
		toNick = intent.getStringExtra("toNick");
		toLevel = intent.getIntExtra("toLevel", 0);

		if (TextUtils.isEmpty(myUserName)
				|| (TextUtils.isEmpty(toUserName) &&
				!getString(R.string.chat_name).equals(toNick))) {
			finish();
			return;
		}

		chatPanel = findViewById(R.id.btn_back);
		bottomBar = findViewById(R.id.footer);
		voiceButton = findViewById(R.id.button_voice);
		popupLayout = (RelativeLayout) findViewById(R.id.face_layout_in_chat);
		emojiPager = (ViewPager) findViewById(R.id.face_view_pager);
		leftTab = (TextView) findViewById(R.id.backup_faces);
		rightTab = (TextView) findViewById(R.id.favorite_faces);
		titleText = (TextView) findViewById(R.id.chat_head_contact_name_textview);
		voiceHint = (TextView) findViewById(R.id.shangla_item_sign_in);
		hintText = (TextView) findViewById(R.id.add_line_for_friend_txt);
		inputEdit = (EditText) findViewById(R.id.edittext_message);
		messageList = (ListView) findViewById(R.id.list_my_message);
		// Initialize message adapter
		int myLevel = IndexActivity.userInfo == null
				? 0
				: IndexActivity.userInfo.getLevel();
		messageAdapter = new MessageAdapter(this, myUserName, toUserName, myLevel, toLevel);
		messageList.setOnScrollListener(new ChatScrollListener(this));
		messageList.setOnTouchListener(new KeyboardHideListener(this));

		// Initialize emoji panel
		emojiPager.setOnPageChangeListener(new PageChangeListener(this));
		ArrayList<View> pages = new ArrayList<View>();
		pages.add(LayoutInflater.from(this).inflate(R.layout.smiley_list, null));
		pages.add(LayoutInflater.from(this).inflate(R.layout.smiley_list, null));
		pagerAdapter = new ChatPagerAdapter(this, pages, inputEdit);
		emojiPager.setAdapter(pagerAdapter);
		messageList.setAdapter(messageAdapter);

		// Set click listeners
		ChatClickListener clickListener = new ChatClickListener(this);
		chatPanel.setOnClickListener(clickListener);
		leftTab.setOnClickListener(clickListener);
		rightTab.setOnClickListener(clickListener);
		bottomBar.setOnClickListener(clickListener);
		voiceButton.setOnClickListener(clickListener);
		hintText.setOnClickListener(clickListener);
		voiceHint.setOnTouchListener(new VoiceTouchListener(this));

		// Set the title
		String title = toUserName;
		if (!TextUtils.isEmpty(toNick)) {
			title = toNick;
		}
		titleText.setText(title);

		// Load previous chat messages
		loadMessages();

		// Initialize the robot (only when chatting with the robot)
		String miyouUid = IndexActivity.userInfo == null
				? myUserName
				: IndexActivity.userInfo.getExtendsId();
		if (TextUtils.isEmpty(toUserName)) {
			robotManager = new ChatAutoReplier(this, title);
			// On first use, insert a hint message
			if (messageStore.getConversation(myUserName, toUserName, true).size() == 0) {
				addSystemMessage(getString(R.string.chat_recommend_miyou, miyouUid));
			}
		}
	}

	/**
	 * Sends the text typed in the input field as a message.
	 */
	final void sendTextInput() {
		String text = inputEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(text)) {
			sendMessage(text, null);
		}
	}

	/**
	 * Loads previous chat messages from local storage and displays them.
	 */
	private void loadMessages() {
		ArrayList<ChatMessage> messages = messageStore.getConversation(myUserName, toUserName, true);
		messageAdapter.setMessages(messages);
	}

	public ListView getListView() {
		return messageList;
	}

	/**
	 * Callback invoked when a message is received.
	 *
	 * @param content  The message content.
	 * @param sendTime The message timestamp.
	 */
	public void onTextReceived(String content, long sendTime) {
		if (!isCurrentChat(content)) {
			return;
		}

		String text = ChatUtils.parseContent(content);
		String voiceUrl = ChatUtils.parseVoiceUrl(content);
		ChatMessage newMessage = new ChatMessage(
				UUID.randomUUID().toString(),
				myUserName,
				toUserName,
				text,
				voiceUrl,
				sendTime,
				2,
				1,
				1);
		messageStore.updateChatStatus(newMessage.getId(),
				newMessage.getIsSent(),
				1);
		messageAdapter.addMessage(newMessage);
	}

	/**
	 * Switches between text input and voice input. In text mode the text
	 * field is shown and the voice hint hidden; otherwise the voice hint is
	 * shown instead of the text field.
	 *
	 * @param textMode {@code true} for text input mode, {@code false} for voice input mode.
	 */
	public void setInputMode(boolean textMode) {
		if (textMode) { // Text input
			inputEdit.setVisibility(View.VISIBLE);
			voiceHint.setVisibility(View.GONE);
			voiceButton.setBackgroundResource(R.drawable.button_voice_pressed_custom);
		} else { // Voice input
			inputEdit.setVisibility(View.GONE);
			voiceHint.setVisibility(View.VISIBLE);
			voiceButton.setBackgroundResource(R.drawable.button_voice_custom);
		}
	}

	/**
	 * Determines whether the incoming message JSON belongs to the one-to-one
	 * chat currently displayed on this page.
	 *
	 * @param content The message JSON content in which to search.
	 * @return {@code true} if this is the current chat, {@code false} otherwise.
	 */
	public boolean isCurrentChat(String content) {
		if (chatPanel == null) {
			return false;
		}

		String from = ChatUtils.parseFromUserName(content);
		return toUserName.equals(from);
	}

	/**
	 * Adds a hint message to the conversation as an incoming message.
	 *
	 * @param content The message content.
	 */
	public void addSystemMessage(String content) {
		ChatMessage message = new ChatMessage(
				UUID.randomUUID().toString(),
				myUserName,
				toUserName,
				content,
				null,
				System.currentTimeMillis(),
				2,
				1,
				1);
		messageStore.saveChatRecord(message);
		messageAdapter.addMessage(message);
	}

	public boolean isChatPanelShown() {
		return chatPanel != null && chatPanel.isShown();
	}

	public String getToUserName() {
		return toUserName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (robotManager != null) {
			robotManager.stopWorker();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && popupLayout.isShown()) {
			popupLayout.setVisibility(View.GONE);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		messageAdapter.stopVoice();
	}

	@Override
	protected void onResume() {
		super.onResume();
		messageStore.markChatRead(myUserName, toUserName);
	}

}
