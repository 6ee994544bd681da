// Stand-in for the leanchat library's LeanchatUser (com.avoscloud.leanchatlib, LeanCloud's chat UI library): the LeanCloud user of the chat screens.
package com.avoscloud.leanchatlib.model;

import com.avos.avoscloud.AVUser;

public class LeanchatUser extends AVUser {

	/** The logged-in user, or null. */
	public static LeanchatUser getCurrentUser() {
		return getCurrentUser(LeanchatUser.class);
	}
}
