/*
 * Wraps LeanCloud instant-messaging calls around an Activity: finding, joining and creating group
 * conversations. initClient starts a chain. The client opens as the current user, then
 * aueryGroupMessge queries for a group conversation tied to the message id, then joinGroup joins
 * the first match and starts ChatRoomActivity. Failures in this chain end in a log entry and, in
 * most branches, a toast on the held Activity. createGroup and queryGroupByID report through a
 * SuccessCallback instead: 1 or 0 for creation, and the object list or null for the query.
 */
package com.torravia.plugin.near.tools;

import android.app.Activity;
import android.content.Intent;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avoscloud.leanchatlib.utils.Constants;
import com.torravia.plugin.near.chart.ChatRoomActivity;
import com.torravia.plugin.near.entity.MessageBoardEntity;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群组会话工具类，负责创建、查询和加入会话群。
 */
public class GroupTools {

	private Activity activity;

	/**
	 * Stored under attr.type when a group is created and matched in the query, so only group
	 * conversations are found.
	 */
	private static final int ConversationType_Group = 1; // 群组类型定义

	public GroupTools(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 根据MessageID加入一个会话。</BR>
	 * --0.初始化当前客户。</BR>
	 * --1.查询会话 。</BR>
	 * --2.加入会话。</BR>
	 * --3.跳转到会话的Activity。</BR>
	 * 
	 * */
	public void initClient(final MessageBoardEntity mbe, String message) {
		// The IM client is keyed by the signed-in user's objectId, so a user must be logged in
		// before this call.
		final AVIMClient imClient = AVIMClient.getInstance(AVUser
				.getCurrentUser().getObjectId());
		imClient.open(new AVIMClientCallback() {
			@Override
			public void done(AVIMClient client, AVIMException e) {
				if (e != null) {
					LogUtils.e("链接失败...");
					e.printStackTrace();
					AppShow.showToast(activity, "连接失败，请稍后重试.");
				} else {
					LogUtils.i("连接成功");
					aueryGroupMessge(mbe, imClient);
				}
			}
		});
	}

	/**
	 * 加入群组，成功后跳转到聊天界面。
	 * 
	 * @param conversation
	 * @param mbe
	 */
	private void joinGroup(final AVIMConversation conversation,
			final MessageBoardEntity mbe) {
		LogUtils.i("加入群开始...");
		// 1、加入群
		conversation.join(new AVIMConversationCallback() {

			@Override
			public void done(AVIMException e) {
				if (e != null) {
					e.printStackTrace();
					AppShow.showToast(activity, "加入会话失败，请稍后重试.");
				} else {
					Intent intent = new Intent(activity, ChatRoomActivity.class);
					intent.putExtra(Constants.CONVERSATION_ID,
							conversation.getConversationId());
					// The title travels through a static field on ChatRoomActivity, not the
					// intent, so it has to be set before startActivity.
					ChatRoomActivity.TITLE = mbe.getTitle();
					activity.startActivity(intent);
				}
			}
		});
	}

	/**
	 * 根据消息ID查询对应的会话，并且加入该会话。
	 * 
	 * @param mbe
	 * @param imClient
	 */
	private void aueryGroupMessge(final MessageBoardEntity mbe,
			AVIMClient imClient) {
		LogUtils.i("查询群开始-->messageId:" + mbe + "--imClient:" + imClient);
		// 1、查询群
		AVIMConversationQuery conversationQuery = imClient.getQuery();
		// Two filters: attribute type equals the group value, and field c ends with the message's
		// entity id.
		conversationQuery.whereEqualTo("attr.type", ConversationType_Group);
		conversationQuery.whereEndsWith("c", mbe.getEntityID());
		conversationQuery
				.findInBackground(new AVIMConversationQueryCallback() {
					@Override
					public void done(List<AVIMConversation> conversations,
							AVIMException e) {
						LogUtils.i("查询群:" + conversations);
						// An error is only logged, and a non-empty list joins its first
						// conversation. A null list is logged as unknown, and an empty list tells
						// the user the message cannot be commented on.
						if (e != null) {
							LogUtils.e(e.getMessage());
							e.printStackTrace();
						} else if (conversations != null
								&& !conversations.isEmpty()) {
							// 2、加入群
							joinGroup(conversations.get(0), mbe);
						} else if (conversations == null) {
							LogUtils.w("查询群，未知结果");
						} else {
							LogUtils.e("conversations:" + conversations);
							AppShow.showToast(activity, "该消息，不可评论.");
						}
					}
				});
	}

	/**
	 * 创建一个会话群。
	 * 
	 * @param GroupID
	 * @param groupName
	 * @param sc
	 */
	public void createGroup(final String GroupID, final String groupName,
			final SuccessCallback sc) {

		// Here the client id is GroupID, while the current user becomes the only initial member of
		// the new conversation.
		final AVIMClient imClient = AVIMClient.getInstance(GroupID);
		imClient.open(new AVIMClientCallback() {
			@Override
			public void done(AVIMClient client, AVIMException e) {
				LogUtils.i("链接成功");
				if (e != null) {
					e.printStackTrace();
					// The callback receives 0 for failure and 1 for success; an open error skips
					// creation entirely.
					sc.success(0);
				} else {
					// 创建带属性的会话
					Map<String, Object> attr = new HashMap<String, Object>();
					// type lets aueryGroupMessge find this conversation as a group; name carries
					// the given group name.
					attr.put("type", ConversationType_Group);
					attr.put("name", groupName);
					// 按顺序设置创建会话的成员ID
					List<String> clientIds = new ArrayList<String>();
					clientIds.add(AVUser.getCurrentUser().getObjectId());
					imClient.createConversation(clientIds, attr,
							new AVIMConversationCreatedCallback() {
								@Override
								public void done(AVIMConversation conversation,
										AVIMException e) {
									LogUtils.i("创建聊天群结束");
									if (conversation != null && e == null) {
										sc.success(1);
									} else {
										LogUtils.e("创建聊天群失败-->conversation:"
												+ conversation);
										if (e != null) {
											e.printStackTrace();
										}
										sc.success(0);
									}
								}
							});
				}
			}
		});
	}

	/**
	 * 根据名称查询会话群。
	 * 
	 * @param GroupID
	 * @param sc
	 */
	public void queryGroupByID(final String GroupID, final SuccessCallback sc) {
		// Despite the parameter name, the value is matched against the conversation's name field.
		// A query error passes null to the callback before the trace is printed.
		AVQuery<AVObject> query = new AVQuery("_Conversation");
		query.whereEqualTo("name", GroupID);
		query.findInBackground(new FindCallback<AVObject>() {
			public void done(List<AVObject> avObjects, AVException e) {
				if (e == null) {
					LogUtils.i("查询到" + avObjects.size() + " 条符合条件的数据");
					sc.success(avObjects);
				} else {
					sc.success(null);
					e.printStackTrace();
				}
			}
		});
	}
}
