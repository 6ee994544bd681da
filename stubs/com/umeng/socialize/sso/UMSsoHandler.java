// Stand-in for Umeng's single-sign-on handler: would take a platform screen's result; none is started here.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
