/*
 * Builds a share action for an AR message. The text is always the message body and the link comes
 * from the caller. The title falls back to the message text, and the image falls back to the
 * launcher icon.
 */
package com.torravia.zanzan.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.torravia.zanzan.R;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

/**
 * 友盟分享
 */
public class UM {

    /**
     * 分享留言：标题为空时用留言内容，没有标题图片时用应用图标
     *
     * @param url 链接
     */
    public ShareAction shareMessage(Activity activity, AVOArMessage avoArMessage, String url) {
        // This method only configures the action and returns it; it never opens or sends it.
        ShareAction shareAction = new ShareAction(activity);
        //标题
        String title = avoArMessage.getMessagTitle();
        if (TextUtils.isEmpty(title)) {
            title = avoArMessage.getMessage();
        }
        //图片
        String titleImageUrl = avoArMessage.getTitleImageUrl();
        // The message body is the text even when it also became the title because the title was
        // empty.
        shareAction.withText(avoArMessage.getMessage())
                .withTargetUrl(url)
                .withTitle(title);
        // A non-empty titleImageUrl is handed to UMImage as a remote image; otherwise the bundled
        // launcher icon is used.
        if (TextUtils.isEmpty(titleImageUrl)) {
            shareAction.withMedia(new UMImage(activity, R.mipmap.ic_launcher));
        } else {
            shareAction.withMedia(new UMImage(activity, titleImageUrl));
        }
        return shareAction;
    }
}
