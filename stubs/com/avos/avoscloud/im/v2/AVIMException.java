// Stand-in for LeanCloud's real-time messaging client (com.avos.avoscloud.im.v2): a failed messaging request.
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {

	public AVIMException(String message) {
		super(message);
	}

	/** A failure of the store the conversations are kept in, with its message. */
	public AVIMException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
