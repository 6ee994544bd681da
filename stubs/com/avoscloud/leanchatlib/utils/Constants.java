// Stand-in for the leanchat library's Constants (com.avoscloud.leanchatlib, LeanCloud's chat UI library): the intent keys the chat screens read.
package com.avoscloud.leanchatlib.utils;

public class Constants {

	/** Intent extra: the id of the conversation a chat screen opens. */
	public static final String CONVERSATION_ID = "conversation_id";
}
