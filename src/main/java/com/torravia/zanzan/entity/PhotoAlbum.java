/*
 * Wraps a locally chosen photo as a LeanCloud AVFile and tracks its upload state. The constructor
 * builds the AVFile from the path. updateToService runs one upload at a time and reports through
 * CallBack: callBack(1) on success, callBack(0) on failure and callBack(1, value) for each
 * progress update. removeToService deletes the remote file only after a successful upload has set
 * isUpdated.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.ProgressCallback;
import com.avos.avoscloud.SaveCallback;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;

import java.io.File;
import java.io.IOException;

public class PhotoAlbum {
    public String Url;//本地选择url
    public boolean isMain = false;//是否头像
    /**
     * Set only by a successful save, and never reset by removeToService; it gates remote deletion.
     */
    private boolean isUpdated = false;//是否更新到云端一次
    /**
     * Guards against a second upload starting while one is in flight; cleared when the save
     * callback fires.
     */
    private boolean updating = false;//是否更新到云端
    private AVFile photoFile;
    private int progress;

    public PhotoAlbum(String Url) {
        this.Url = Url;
        File file = new File(Url);
        try {
            // If this throws, photoFile stays null; the upload then reports failure and the delete only logs.
            photoFile = AVFile.withFile(file.getName(), file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public boolean isMain() {
        return isMain;
    }

    public void setIsMain(boolean isMain) {
        this.isMain = isMain;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    public AVFile getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(AVFile photoFile) {
        this.photoFile = photoFile;
    }

    /**
     * 更新到服务器
     */
    public void updateToService(final CallBack callback) {
        // Upload starts only with a file present and no upload running, so repeated taps during an
        // upload are ignored.
        if (photoFile != null && !updating) {
            updating = true;
            photoFile.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    // The flag is reset before the callback so the callback can start a new
                    // upload, for example a retry after failure.
                    updating = false;
                    if (e == null) {
                        isUpdated = true;
                        callback.callBack(1);
                    } else {
                        e.printStackTrace();
                        Leancloud.showError(e);
                        callback.callBack(0);
                    }
                }
            }, new ProgressCallback() {
                @Override
                public void done(Integer integer) {
                    // Each progress value is stored for getProgress and forwarded with the
                    // two-argument callBack, which is distinct from the one-argument completion
                    // call.
                    progress = integer;
                    callback.callBack(1, integer);
                }
            });

        } else {
            // No callback is made while an upload is in flight; a missing file reports failure.
            LogUtils.i("remove fail...");
            if (photoFile == null) {
                callback.callBack(0);
            }
        }

    }

    /**
     * 从服务器删除
     */
    public void removeToService() {
        // Deletion needs both a file and a past successful upload; the deleteInBackground result
        // is not observed, and no callback tells the caller whether it worked.
        if (photoFile != null && isUpdated) {
            LogUtils.i("remove...");

            photoFile.deleteInBackground();
        } else {
            LogUtils.i("remove fail...");
        }
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "PhotoAlbum{" +
                "Url='" + Url + '\'' +
                ", isMain=" + isMain +
                ", isUpdated=" + isUpdated +
                ", updating=" + updating +
                ", photoFile=" + photoFile +
                ", progress=" + progress +
                '}';
    }
}
