// Stand-in for Umeng's SocializeConfig: sign-in here starts no platform screen, so no request code
// has a handler waiting for its result.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
