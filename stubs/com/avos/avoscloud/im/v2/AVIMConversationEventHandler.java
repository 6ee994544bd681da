// Stand-in for LeanCloud's real-time messaging client (com.avos.avoscloud.im.v2): the app's listener for conversation events; with no server pushing events, none arrive.
package com.avos.avoscloud.im.v2;

public abstract class AVIMConversationEventHandler {
}
