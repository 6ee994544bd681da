/*
 * Wraps LeanCloud IM group conversations for a screen. initClient opens an IM client for the
 * logged-in user. On success it searches for group conversations whose "c" field ends with the
 * message's entity id, then joins the first match. createGroup opens a client under a given id and
 * creates a conversation whose only member is the current user. It then reports 1 or 0 through
 * CallBack. queryGroupByID reads the _Conversation table directly by name. Every step is
 * asynchronous, and each next step is started from the previous callback. AVUser.getCurrentUser()
 * is dereferenced in initClient and createGroup, so a user must be logged in.
 */
package com.torravia.zanzan.utils;

import android.app.Activity;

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
import com.avoscloud.leanchatlib.utils.LogUtils;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.entity.NearMessageLeave;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupTools {
	/**
	 * createGroup writes this value into attr.type and aueryGroupMessge filters on it, which ties
	 * the two together.
	 */
	private static final int ConversationType_Group = 1;
	/**
	 * Used only as the context for failure toasts.
	 */
	private Activity activity;

	public GroupTools(Activity activity) {
		this.activity = activity;
	}

	/**
	 * initClient :连接 IM，然后查询并加入这条消息的聊天群.
	 * @param mbe
	 * @param name
	 * void
	 */
	public void initClient(final NearMessageLeave mbe, final String name) {
		// 根据用户 id 获取到一个 IMClient 单例
		final AVIMClient imClient = AVIMClient.getInstance(AVUser.getCurrentUser().getObjectId());

		// 连接 LeanCloud
		imClient.open(new AVIMClientCallback() {
			@Override
			public void done(AVIMClient avimClient, AVIMException e) {
				// The query is started inside this callback, so it runs only after open reports no
				// error. On failure the user gets a toast and nothing else happens.
				if (e != null) {
					LogUtils.e("链接失败...");
					e.printStackTrace();
					AppShow.showToast(activity, "连接失败，请稍后重试.");
				} else {
					LogUtils.i("连接成功");
					// Passes the client captured before open, not the avimClient argument.
					aueryGroupMessge(mbe, imClient);

				}
			}
		});
	}

	/**
	 * joinGroup :加入群聊.
	 * @param conversation
	 * @param mbe
	 * void
	 */
	private void joinGroup(AVIMConversation conversation, final NearMessageLeave mbe) {
		LogUtils.i("加入群开始...");

		// Only failure is surfaced; a successful join produces no log or toast.
		conversation.join(new AVIMConversationCallback() {
			@Override
			public void done(AVIMException e) {
				if (e != null) {
					e.printStackTrace();
					AppShow.showToast(activity, "加入会话失败，请稍后重试.");
				}
			}
		});
	}

	/**
	 * aueryGroupMessge:查询这个群.
	 * @param mbe
	 * @param imClient
	 * void
	 */
	private void aueryGroupMessge(final NearMessageLeave mbe, final AVIMClient imClient) {
		LogUtils.i("查询群开始-->messageId:" + mbe + "--imClient:" + imClient);
		final AVIMConversationQuery conversationQuery = imClient.getQuery();
		conversationQuery.whereEqualTo("attr.type", ConversationType_Group);
		// 以结尾
		conversationQuery.whereEndsWith("c", mbe.getENTITY_ID());
		// The result is handled in four branches. An error is only logged. A non-empty list is
		// joined. A null list without an error logs a warning. An empty list tells the user the
		// message cannot be commented on.
		conversationQuery.findInBackground(new AVIMConversationQueryCallback() {
			@Override
			public void done(List<AVIMConversation> conversations, AVIMException e) {
				LogUtils.i("查询群:" + conversations);
				if (e != null) {
					LogUtils.e(e.getMessage());
					e.printStackTrace();
				} else if (!(conversations == null) && !conversations.isEmpty()) {
					// When several conversations match the suffix, only the one at index 0 is
					// joined.
					joinGroup(conversations.get(0), mbe);
				} else if (conversations == null) {
					LogUtils.w("查询群，未知结果");
				} else {
					LogUtils.e("conversations:" + conversations);
					AppShow.showToast("该消息，不可评论.");
				}
			}

		});

	}



	/**
	 * createGroup :创建群，结果通过回调返回
	 * @param GroupID
	 * @param groupName
	 * @param sc
	 * void
	 */
	public void createGroup(String GroupID, final String groupName,final CallBack sc) {
		// GroupID is the IM client id here, while the member list holds the current user's
		// objectId, so the creator and the member can differ.
		final AVIMClient imClient = AVIMClient.getInstance(GroupID);
		imClient.open(new AVIMClientCallback() {
			@Override
			public void done(final AVIMClient avimClient, AVIMException e) {
				LogUtils.i("链接成功");
				if (e != null) {
					e.printStackTrace();
					// 0 tells the caller the client could not open; no conversation was attempted.
					sc.callBack(0);
				} else {
					Map<String, Object> attr = new HashMap<>();
					// 群类型
					attr.put("type", ConversationType_Group);
					// 群名称
					attr.put("name", groupName);
					// 群成员：当前用户
					List<String> clientIds = new ArrayList<>();
					clientIds.add(AVUser.getCurrentUser().getObjectId());
					imClient.createConversation(clientIds, attr, new AVIMConversationCreatedCallback() {
						@Override
						public void done(AVIMConversation conversation, AVIMException e) {
							LogUtils.i("创建聊天群结束");
							// Success requires both a conversation and no error; any other mix
							// falls through to failure code 0.
							if (null != conversation && null == e) {
								sc.callBack(1);
							} else {
								LogUtils.e("创建聊天群失败-->conversation:" + conversation);
								if (e != null) {
									e.printStackTrace();
								}
								sc.callBack(0);
							}
						}
					});
				}
			}
		});
	}

	
	/**
	 * @param GroupID
	 * @param sc
	 * void
	 */
	public void queryGroupByID(String GroupID, final CallBack sc) {
		// Queries conversation records through the storage API rather than an IM client, so no
		// open is needed first.
		AVQuery<AVObject> query = new AVQuery<AVObject>("_Conversation");
		// Exact match on the name field, unlike the suffix match in aueryGroupMessge.
		query.whereEqualTo("name", GroupID);
		query.findInBackground(new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> avObjects, AVException e) {
				if (e == null) {
					LogUtils.i("查询到" + avObjects.size() + " 条符合条件的数据");
					// Success passes 1 with the list, which may be empty; failure passes 0 with no
					// list, and the stack trace is printed after the callback returns.
					sc.callBack(1,avObjects);
				} else {
					sc.callBack(0);
					e.printStackTrace();
				}
			}
		});
	}

}
