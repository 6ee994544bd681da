/*
 * Lazily created, stateless singleton handed out by getInstance.
 */
package com.torravia.plugin.near.model;

public class UserModel {

	private static UserModel model = null;

	private UserModel() {
	};

	public static UserModel getInstance() {
		if (model == null) {
			model = new UserModel();
		}

		return model;
	}
}
