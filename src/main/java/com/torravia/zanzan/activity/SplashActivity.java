/*
 * Shows the splash screen with a saved start-ad image if there is one, starts the NBS agent and an
 * ad refresh, and after one second routes the user. A first run goes to LinkPageActivity;
 * otherwise MainActivity when UserModel reports a legal user, else LoginActivity. Routing goes
 * through delayed messages to mHandler, which onDestroy clears so no switch fires after the screen
 * is gone.
 */
package com.torravia.zanzan.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.torravia.zanzan.utils.SPUtils;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.usercenter.LoginActivity;
import com.torravia.zanzan.model.StartAdModle;
import com.torravia.zanzan.model.UserModel;
import com.torravia.plugin.near.tools.StringUtils;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.NBSAppAgent;

/**
 * @desc 闪屏页
 */
public class SplashActivity extends BaseActivity {
  private static final int SWITCH_MAINACTIVITY = 1000;
  private static final int SWITCH_GUIDACTIVITY = 1001;
  private ImageView iv_ad;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to come before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_splash);
    iv_ad = (ImageView) findViewById(R.id.iv_ad);
    // When no URI has been saved, the image from the layout stays in place.
    String uriString = SPUtils.getStringValue(this, "START_AD_URI", "");
    LogUtils.i("设置广告:" + uriString);
    if (StringUtils.stringIsLegal(uriString)) {
      LogUtils.i("设置广告:" + uriString);
      Uri uri = Uri.parse(uriString);
      iv_ad.setImageURI(uri);
    }

    NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY")
      .withLocationServiceEnabled(true).start(this);
    adStart();
    boolean mFirst = SPUtils.getBooleanValue(this,
        "IS_FIRST_USE", true);
    if (mFirst) {
      mHandler.sendEmptyMessageDelayed(SWITCH_GUIDACTIVITY, 1000);
    } else {
      mHandler.sendEmptyMessageDelayed(SWITCH_MAINACTIVITY, 1000);
    }
  }

  private void adStart() {
    StartAdModle startAdModle = new StartAdModle();
    // The refresh is not awaited, and routing below does not depend on it.
    startAdModle.refreshAD();
  }

  /**
   * 用来处理界面的切换
   */
  public Handler mHandler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SWITCH_MAINACTIVITY: {
          if (UserModel.getInstance().haveLegalUser()) {
            goActivityAndFinish(MainActivity.class);
          } else {
            goActivityAndFinish(LoginActivity.class);
          }
        }
        break;
        case SWITCH_GUIDACTIVITY: {
          goActivityAndFinish(LinkPageActivity.class);
        }
        break;
      }
      super.handleMessage(msg);
    }
  };

  @Override
  protected void onDestroy() {
    mHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

}
