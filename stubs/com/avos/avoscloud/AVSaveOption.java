// Stand-in for the LeanCloud SDK's AVSaveOption, written from the app's calls: a save that the store carries out only
// while the stored object still matches the query.
package com.avos.avoscloud;

public class AVSaveOption {

	AVQuery<? extends AVObject> matchQuery;

	public AVSaveOption query(AVQuery<? extends AVObject> query) {
		matchQuery = query;
		return this;
	}
}
