/*
 * Maps an Avatar row with a stored image file and name, plus a Uri kept only in memory for
 * display. The URL getter returns the file's full URL, not a thumbnail.
 */
package com.torravia.zanzan.entity.armessage;

import android.net.Uri;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

@AVClassName("Avatar")
public class AVOAvatar extends AVObject {
    public static final Creator CREATOR=AVObjectCreator.instance;

    /**
     * Memory-only, like the image Uris on AVOArMessage; it is never stored with the object.
     */
    private Uri avatarImageUri;

    public AVFile getAvatarImage(){

        return getAVFile("avatar_image");
    }

    public Uri getAvatarImageUri() {
        return avatarImageUri;
    }

    public void setAvatarImageUri(Uri avatarImageUri) {
        this.avatarImageUri = avatarImageUri;
    }
    //获取头像图片地址

    public String getAvatarImageUrl(){
        AVFile currentAvatar = getAvatarImage();

        // Null when no avatar image is stored; otherwise the full-size file URL.
        return currentAvatar==null?null:currentAvatar.getUrl();
    }

    /**
     * avatar 的名字
     * */
    public String getAvatarName(){

        return getString("avatar_name");
    }
}
