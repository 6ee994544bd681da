// Stand-in for LeanCloud's real-time messaging client (com.avos.avoscloud.im.v2.callback): told a conversation's latest messages, oldest first.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.List;

public abstract class AVIMMessagesQueryCallback {
	public abstract void done(List<AVIMMessage> messages, AVIMException e);
}
