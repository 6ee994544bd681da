/*
 * Shows the messages of one LeanCloud IM conversation in a plain list and sends text messages to
 * it. onCreate reads the conversation ID from the intent and starts a chain of asynchronous calls:
 * the conversation is looked up by ID, and only when it is found is it stored and its latest
 * messages loaded. Sending needs that stored conversation, so a tap before the lookup has
 * finished, or after it failed, only shows a toast.
 */
package com.torravia.plugin.near.chart;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avoscloud.leanchatlib.utils.Constants;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.plugin.near.tools.StringUtils;
import com.torravia.zanzan.R;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

/**
 * 群聊界面：显示会话的消息，可以发送一条消息。
 * 会话ID从Constants.CONVERSATION_ID传入，标题由打开它的地方先写入TITLE。
 */
public class ChatRoomActivity extends Activity {

	/** 会话标题，打开本界面前设置 */
	public static String TITLE;

	/** 显示最近多少条消息 */
	private static final int MESSAGE_LIMIT = 100;

	private ListView lv_messages;
	private EditText et_message;
	private ArrayAdapter<String> adapter;
	private AVIMConversation conversation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_room);
		((TextView) findViewById(R.id.tv_title)).setText(TITLE);
		lv_messages = (ListView) findViewById(R.id.lv_messages);
		et_message = (EditText) findViewById(R.id.et_message);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		lv_messages.setAdapter(adapter);
		((Button) findViewById(R.id.bt_send)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage();
			}
		});
		queryConversation(getIntent().getStringExtra(Constants.CONVERSATION_ID));
	}

	/**
	 * 按ID找到会话，再载入它的消息。
	 */
	private void queryConversation(String conversationId) {
		// Needs a logged-in user, because the IM client is keyed by the current user's object ID.
		AVIMClient imClient = AVIMClient.getInstance(AVUser.getCurrentUser().getObjectId());
		AVIMConversationQuery conversationQuery = imClient.getQuery();
		conversationQuery.whereEqualTo("objectId", conversationId);
		conversationQuery.findInBackground(new AVIMConversationQueryCallback() {
			@Override
			public void done(List<AVIMConversation> conversations, AVIMException e) {
				if (e == null && conversations != null && !conversations.isEmpty()) {
					// Only the first match is kept.
					conversation = conversations.get(0);
					queryMessages();
				} else {
					LogUtils.e("查询会话失败-->conversations:" + conversations);
					AppShow.showToast(ChatRoomActivity.this, "该会话不存在.");
				}
			}
		});
	}

	private void queryMessages() {
		conversation.queryMessages(MESSAGE_LIMIT, new AVIMMessagesQueryCallback() {
			@Override
			public void done(List<AVIMMessage> messages, AVIMException e) {
				if (e != null) {
					LogUtils.e(e.getMessage());
					return;
				}
				// Clearing first makes the list show exactly the fetched messages, up to
				// MESSAGE_LIMIT, each as its raw content string.
				adapter.clear();
				for (AVIMMessage message : messages) {
					adapter.add(message.getContent());
				}
			}
		});
	}

	private void sendMessage() {
		final String text = et_message.getText().toString();
		// Input that StringUtils.stringIsLegal rejects stops here, before any network call.
		if (!StringUtils.stringIsLegal(text)) {
			AppShow.showToast(this, "请输入内容");
			return;
		}
		if (conversation == null) {
			AppShow.showToast(this, "该会话不存在.");
			return;
		}
		AVIMMessage message = new AVIMMessage();
		message.setContent(text);
		conversation.sendMessage(message, new AVIMConversationCallback() {
			@Override
			public void done(AVIMException e) {
				if (e != null) {
					LogUtils.e(e.getMessage());
					AppShow.showToast(ChatRoomActivity.this, "发送失败");
				} else {
					// On success the text is appended locally instead of reloading the history,
					// and the input box is cleared; on failure the text stays in the box.
					et_message.setText("");
					adapter.add(text);
				}
			}
		});
	}
}
