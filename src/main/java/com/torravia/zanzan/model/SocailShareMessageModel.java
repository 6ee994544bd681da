/*
 * Looks up the share message for a share-type code and passes the first matching row's message
 * text to the callback. Unlike the money-record queries, the callback is never called when nothing
 * matches or the query fails; the error code is only forwarded to `LeancloudTools`.
 */
package com.torravia.zanzan.model;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.torravia.zanzan.entity.AVOSocialShareMessage;
import com.torravia.zanzan.utils.LeancloudTools;
import com.torravia.plugin.near.tools.SuccessCallback;

import java.util.List;

public class SocailShareMessageModel {

	public void getMessage(int code, final SuccessCallback successCallback) {
		AVQuery<AVOSocialShareMessage> query = AVObject.getQuery(AVOSocialShareMessage.class);
		query.whereEqualTo("ShareType", code);
		query.findInBackground(new FindCallback<AVOSocialShareMessage>() {
			public void done(List<AVOSocialShareMessage> results, AVException e) {
				if (e == null) {
					// When several rows share the same `ShareType`, only the first returned one is
					// used.
					if (results != null && results.size() > 0) {
						successCallback.success(results.get(0).getShareMessage());
					}
				} else {
					e.printStackTrace();
					LeancloudTools.callbackCode(e.getCode());
				}
			}
		});
	}

}
