// Stand-in for Umeng's SHARE_MEDIA: the share / sign-in platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE;

    /** Request code of this platform's sign-in screen; no such screen is started here. */
    public int getReqCode() {
        return 10100 + ordinal();
    }
}
