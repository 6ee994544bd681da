// Stand-in for the LeanCloud SDK's AVFile, written from the app's calls: saving copies the data into the app's files directory and gives a file: URL.
package com.avos.avoscloud;

import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;
import java.util.Map;

public class AVFile {

	static final String FILE_CLASS = "_File";
	static final String DIRECTORY = "avoscloud_files";

	private final String name;
	private byte[] data;
	private File source;
	private String objectId;
	private String url;

	public AVFile(String name, byte[] data) {
		this.name = name;
		this.data = data;
	}

	/** A saved file, as a field of a stored row gives it. */
	AVFile(String objectId, String name, String url) {
		this(name, (byte[]) null);
		this.objectId = objectId;
		this.url = url;
	}

	public static AVFile withFile(String name, File file) throws FileNotFoundException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		AVFile avFile = new AVFile(name, (byte[]) null);
		avFile.source = file;
		return avFile;
	}

	public String getName() {
		return name;
	}

	public String getObjectId() {
		return objectId;
	}

	/** file: URL of the saved copy; null before the file is saved. */
	public String getUrl() {
		return url;
	}

	/** The saved copy is not scaled: its own URL. */
	public String getThumbnailUrl(boolean scaleToFit, int width, int height) {
		return url;
	}

	public byte[] getData() throws AVException {
		try {
			if (data == null) {
				File file = source != null ? source : url != null ? new File(Uri.parse(url).getPath()) : null;
				if (file == null || !file.isFile()) {
					throw new AVException(AVException.OBJECT_NOT_FOUND, "Could not find file " + name);
				}
				data = Files.readAllBytes(file.toPath());
			}
			return data;
		} catch (IOException e) {
			throw new AVException(AVException.OBJECT_NOT_FOUND, e.getMessage());
		}
	}

	public void save() throws AVException {
		if (objectId != null) {
			return;
		}
		byte[] bytes = getData();
		synchronized (LocalStore.class) {
			String id = LocalStore.newId();
			File dir = new File(AVOSCloud.applicationContext.getFilesDir(), DIRECTORY);
			dir.mkdirs();
			File copy = new File(dir, id + "_" + String.valueOf(name).replaceAll("[^A-Za-z0-9._-]", "_"));
			try (FileOutputStream out = new FileOutputStream(copy)) {
				out.write(bytes);
			} catch (IOException e) {
				throw new AVException(AVException.OBJECT_NOT_FOUND, e.getMessage());
			}
			objectId = id;
			url = Uri.fromFile(copy).toString();
			Map<String, Object> row = toJson(false);
			row.remove("__type");
			row.put("size", bytes.length);
			Object now = AVObject.plain(new Date());
			row.put("createdAt", now);
			row.put("updatedAt", now);
			LocalStore.putRow(FILE_CLASS, row);
		}
	}

	public void saveInBackground(final SaveCallback callback, final ProgressCallback progressCallback) {
		AVException error = null;
		try {
			// The copy is written on the calling thread before this method returns, and progress
			// is reported once, as 100, only on success; the LeanCloud SDK uploads on a background
			// thread and reports progress as the upload goes.
			save();
		} catch (AVException e) {
			error = e;
		}
		final AVException e = error;
		LocalStore.post(new Runnable() {
			@Override
			public void run() {
				if (e == null && progressCallback != null) {
					progressCallback.done(100);
				}
				if (callback != null) {
					callback.done(e);
				}
			}
		});
	}

	/** Removes the saved copy and its _File row. */
	public void deleteInBackground() {
		// The copy and its row are removed at once on the calling thread, with no request and no
		// error reported; the LeanCloud SDK deletes the stored file with a request on a background
		// thread.
		if (objectId != null) {
			new File(Uri.parse(url).getPath()).delete();
			LocalStore.removeRow(FILE_CLASS, objectId);
			objectId = null;
			url = null;
		}
	}

	Map<String, Object> toJson(boolean save) throws AVException {
		if (save) {
			save();
		}
		Map<String, Object> json = AVObject.typedJson("File");
		json.put("objectId", objectId);
		json.put("name", name);
		json.put("url", url);
		return json;
	}
}
