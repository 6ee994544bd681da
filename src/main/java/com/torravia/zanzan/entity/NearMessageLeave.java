/*
 * A nearby message that also carries the sender's image and the message image as URIs.
 */
package com.torravia.zanzan.entity;

import android.net.Uri;

/**
 * 附近的留言
 */
public interface NearMessageLeave extends NearMessage {

	Uri getSendUserImage();

	void setSendUserImage(Uri sendUserImage);

	Uri getMassgeImage();

	void setMessgeImage(Uri messgeImage);
}
