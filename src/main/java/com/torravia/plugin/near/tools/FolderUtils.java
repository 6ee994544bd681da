/*
 * Deletes a directory tree depth first, so children go before their parent.
 */
package com.torravia.plugin.near.tools;

import java.io.File;

public class FolderUtils {

	/**
	 * 删除目录下的所有文件和子目录。
	 * 
	 * @param deleteThisPath
	 *            是否连同该目录一起删除
	 */
	public void deleteFolderFile(String filePath, boolean deleteThisPath) {
		File file = new File(filePath);
		File[] files = file.listFiles();
		// listFiles gives null for a plain file or an unreadable path, so such a path skips
		// straight to the delete below.
		if (files != null) {
			for (File child : files) {
				deleteFolderFile(child.getPath(), true);
			}
		}
		if (deleteThisPath) {
			file.delete();
		}
	}
}
