// Stand-in for LeanCloud's real-time messaging client (com.avos.avoscloud.im.v2.callback): told a conversation request (join, send) has finished.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {
	public abstract void done(AVIMException e);
}
