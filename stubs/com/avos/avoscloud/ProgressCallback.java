// Stand-in for the LeanCloud SDK's ProgressCallback, written from the app's calls: told the progress of a file save.
package com.avos.avoscloud;

public abstract class ProgressCallback {
	public abstract void done(Integer percentDone);
}
