/*
 * Runs phone-number registration: the user asks for an SMS code, which a runtime SMS receiver can
 * also pick up and fill in, then submits phone, code, password and an optional invite code.
 * Submission is a chain of asynchronous UserModel calls in a fixed order: validate the input, log
 * in with the initial password derived from the phone number, link the inviter if one is found,
 * check the SMS code, then change the password to the one entered and open RegistFinish. The wait
 * dialog is shown when the chain starts, and every failing branch and the final step dismiss it.
 */
package com.torravia.zanzan.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.aboutme.RegistFinish;
import com.torravia.zanzan.activity.costomview.ScreenLinearLayout;
import com.torravia.zanzan.activity.custom.TimeButton;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.torravia.zanzan.entity._User;
import com.torravia.zanzan.model.UserModel;
import com.torravia.plugin.near.tools.StringUtils;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.torravia.zanzan.utils.ToastUtils;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description:注册界面,添加用户获取验证码，并且验证短信验证码
 */
@SuppressLint("ResourceAsColor")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RegistActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
    ScreenLinearLayout.OnSizeChangedListenner {
  private ImageButton common_title_back_ib;
  private EditText et_regist_username, et_regist_pwd, et_invite, et_verify_sms;
  private Button btn_regist_next;
  private TimeButton btn_getVerifyCode;
  /**
   * Trimmed inputs captured by getInputValue; the later async steps read these fields, not the
   * views, so edits made during the chain do not affect it.
   */
  private String username, pwd, inviteNum, verifyNum;
  private WaitProgressDialog dialog;
  private TextView tv_title, tv_regist;
  private LinearLayout ll_1;
  private ScreenLinearLayout ll_regist;
  /**
   * Last code extracted by the SMS receiver; written in onReceive and read by handler when it
   * fills the code field.
   */
  private String strContent;
  private Handler handler;
  private BroadcastReceiver smsReceiver;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_regist);
    initView();
    dialog = new WaitProgressDialog(this);
    /**
     * 广播事件使用Handler回调
     */
    handler = new Handler() {
      public void handleMessage(Message msg) {
        et_verify_sms.setText(strContent);
        et_regist_pwd.requestFocus();
      }
    };
    // Must run after handler is created, because onReceive posts to it.
    registerSmsReceiver();
  }

  /**
   * 使用动态广播监听短信
   */
  private void registerSmsReceiver() {
    final IntentFilter filter2 = new IntentFilter();
    filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
    // Integer.MAX_VALUE asks for the highest priority among receivers of the SMS_RECEIVED
    // broadcast.
    filter2.setPriority(Integer.MAX_VALUE);
    // 注册广播并且实现接口回调机制
    smsReceiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {
        // One SMS can arrive as several PDUs, and each is parsed on its own, so a code is found
        // only if it lies wholly inside one part.
        final Object[] objs = (Object[]) intent.getExtras().get("pdus");
        for (Object obj : objs) {
          final byte[] pdu = (byte[]) obj;
          final SmsMessage sms = SmsMessage.createFromPdu(pdu);
          final String message = sms.getMessageBody(); // 短信内容
          final String from = sms.getOriginatingAddress(); // 短信发送方
          if (!TextUtils.isEmpty(from)) {
            // 发送方不为空时，从短信中提取验证码
            final String code = patternCode(message);
            // patternCode returns either six digits or an empty string, so this passes exactly
            // when a code was found; a later message overwrites an earlier code.
            if (!TextUtils.isEmpty(code) && code.length() == 6) {
              strContent = code;
              handler.sendEmptyMessage(1);
            }
          }
        }
      }
    };
    // Paired with unregisterReceiver in onDestroy, so the receiver lives only as long as this
    // activity.
    registerReceiver(smsReceiver, filter2);
  }

  private void initView() {
    initTopView();
    et_regist_username = (EditText) findViewById(R.id.et_regist_username);
    et_regist_pwd = (EditText) findViewById(R.id.et_regist_pwd);
    btn_regist_next = (Button) findViewById(R.id.btn_regist_next);
    et_invite = (EditText) findViewById(R.id.et_invite);
    btn_regist_next.setOnClickListener(this);
    btn_getVerifyCode = (TimeButton) findViewById(R.id.btn_getVerifyCode);
    // Called by TimeButton when it is tapped; it moves focus to the code field and asks
    // UserModel.reSend to send a code to the typed number.
    btn_getVerifyCode.OnClickCallBack(new SuccessCallback() {
      @Override
      public void success(Object o) {
        //手机号输入框失去焦点，转到验证码输入框
        et_regist_username.setFocusable(false);
        // Turning focusability off clears focus from the phone field; it is switched back on so
        // the field can still be edited later.
        et_regist_username.setFocusableInTouchMode(false);
        et_regist_username.setFocusable(true);
        et_regist_username.setFocusableInTouchMode(true);
        // et_verify_sms is assigned further down in initView, but this callback only runs after a
        // tap, by which time it is set.
        et_verify_sms.requestFocus();
        String phone = et_regist_username.getText().toString();
        dialog.show();
        UserModel.getInstance().reSend(phone, new SuccessCallback() {
          @Override
          public void success(Object o) {
            // The dialog is closed before the result is read, so every result code ends the wait.
            if (dialog != null && dialog.isShowing()) {
              dialog.dismiss();
            }
            // Result 1 means the code was sent, -1 means the number is already registered and the
            // screen closes, -2 stops the countdown; any other value only closes the dialog.
            int result = (int) o;
            if (result == 1) {
                ToastUtils.Toast("验证码已发送");
            } else if (result == -1) {
              showToast("您已经注册,请登录");
              btn_getVerifyCode.stop();
              finish();
            } else if (result == -2) {
              btn_getVerifyCode.stop();
            }
          }
        });
      }
    });
    et_verify_sms = (EditText) findViewById(R.id.et_verify_sms);
    et_regist_username.setOnFocusChangeListener(this);
    et_regist_pwd.setOnFocusChangeListener(this);
    et_verify_sms.setOnFocusChangeListener(this);
    et_invite.setOnFocusChangeListener(this);
    // Only the phone field is watched, because its length alone decides whether the code button
    // can be touched.
    et_regist_username.addTextChangedListener(new MyTextWatcher());
    common_title_back_ib = (ImageButton) findViewById(R.id.common_title_back_ib);
    common_title_back_ib.setOnClickListener(this);
    ll_1 = (LinearLayout) findViewById(R.id.ll_1);
    ll_regist = (ScreenLinearLayout) findViewById(R.id.ll_regist);
    // The layout reports through onSizeChange, whose shown flag picks which of the two
    // arrangements to apply.
    ll_regist.setOnSizeChangedListenner(this);
    tv_regist = (TextView) findViewById(R.id.btn_regist);
  }

  private void initTopView() {
    tv_title = (TextView) findViewById(R.id.tv_title);
    tv_title.setTextColor(Color.parseColor("#ffffff"));
    tv_title.setTextSize(20);
    tv_title.setText("注册");
  }

  class MyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // Exactly 11 characters, the same length judgeRule demands; 10 or 12 characters switch the
      // button off again.
      if (s.length() == 11) {
        btn_getVerifyCode.setCanTouth(true);
      } else {
        btn_getVerifyCode.setCanTouth(false);
      }

    }

  }

  @Override
  public void onClick(View v) {
    // Reports the click to the NBS tracing agent before the click is handled.
    NBSEventTrace.onClickEvent(v);
    switch (v.getId()) {
      case R.id.common_title_back_ib:
        finish();
        break;
      case R.id.btn_regist_next:
        getInputValue();
        break;
      default:
        break;
    }
  }

  private void getInputValue() {
    // Values are trimmed, so a password with surrounding spaces is checked and set without them.
    username = et_regist_username.getText().toString().trim();
    pwd = et_regist_pwd.getText().toString().trim();
    inviteNum = et_invite.getText().toString().trim();
    verifyNum = et_verify_sms.getText().toString().trim();
    judgeRule(username, pwd, verifyNum, inviteNum);
  }

  /**
   * Checks run in field order and stop at the first failure, which shows a toast and focuses that
   * field; the invite code is not checked because it is optional. E.g. a 10-digit phone fails the
   * length test before the code is looked at.
   */
  private void judgeRule(String username, String pwd, String verifyNum, String inviteNum) {
    if (TextUtils.isEmpty(username)) {
      showToast("请输入手机号");
      et_regist_username.requestFocus();
    } else if (username.length() != 11) {
      showToast("手机号位数不正确");
      et_regist_username.requestFocus();
    } else if (TextUtils.isEmpty(verifyNum)) {
      showToast("请输入验证码");
      et_verify_sms.requestFocus();
    } else if (verifyNum.length() != 6) {
      showToast("请输入6位验证码");
      et_verify_sms.requestFocus();
    } else if (TextUtils.isEmpty(pwd)) {
      showToast("请输入密码");
      et_regist_pwd.requestFocus();
    } else if (pwd.length() < 6 || pwd.length() > 12) {
      showToast("密码应为6-12位");
      et_regist_pwd.requestFocus();
    } else {
      //模拟登陆
      login();
    }
  }

  private void login() {
    dialog.show();
    //使用注册时生成的初始密码登录
    UserModel.getInstance().loginUser(username, UserModel.initialPassword(username), new SuccessCallback() {
      @Override
      public void success(Object o) {
        // Only result 1 continues; createPref then uses AVUser.getCurrentUser() as the invitee.
        if ((int) o == 1) {
          createPref(inviteNum);
        } else {
          showToast("模拟登陆失败");
          dialog.dismiss();
        }
      }
    });
  }

  //如果邀请码不为空，建立邀请关系
  private void createPref(String inviteNum) {
    // When stringIsLegal rejects the invite code, invite linking is skipped and the chain goes
    // straight to the SMS check.
    if (StringUtils.stringIsLegal(inviteNum)) {
      UserModel.getInstance().findUser(inviteNum, new SuccessCallback() {
        @Override
        public void success(Object o) {
          _User inviter = (_User) o;
          // An unknown invite code is only logged; registration continues without an invitation
          // instead of failing.
          if (inviter != null) {
            Map<String, String> params = new HashMap<>();
            params.put("inviterId", inviter.getObjectId());
            params.put("inviteeId", AVUser.getCurrentUser().getObjectId());
            // Sends the inviter's and the current user's object ids; only the error decides the
            // path and the returned string is ignored. A failure here stops the chain before the
            // SMS code is checked.
            AVCloud.callFunctionInBackground("manageInvitation", params, new FunctionCallback<String>() {
              @Override
              public void done(String s, AVException e) {
                if (e == null) {
                  verifyCode();
                } else {
                  dialog.dismiss();
                  e.printStackTrace();
                  showToast("操作失败，请您重试...");
                }
              }
            });
          } else {
            LogUtils.w("邀请码有误...........");
            verifyCode();
          }
        }
      });
    } else {
      verifyCode();
    }
  }

  // 验证码
  private void verifyCode() {
    // Reached after login and any invite linking; a result other than 1 closes the dialog without
    // a message.
    UserModel.getInstance().verifySms(verifyNum, new SuccessCallback() {
      @Override
      public void success(Object o) {
        if ((int) o == 1) {
          changePwd();
        } else {
          dialog.dismiss();
        }
      }
    });
  }

  //修改密码
  private void changePwd() {
    // Replaces the initial password used by login with the one the user entered; it is reached
    // only after verifySms returned 1.
    UserModel.getInstance().modifyOldPwd(UserModel.initialPassword(username), pwd, new SuccessCallback() {
      @Override
      public void success(Object o) {
        dialog.dismiss();
        if ((int) o == 1) {
          // Finishing first removes registration from the back stack, so leaving RegistFinish does
          // not return here.
          finish();
          // 跳转至完成注册的页面
          startActivity(new Intent(RegistActivity.this, RegistFinish.class));
        } else {
          showToast("操作失败，请您重试...");
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Unregisters the receiver registered in onCreate; without it the activity would leak its
    // receiver.
    unregisterReceiver(smsReceiver);
    btn_getVerifyCode.onDestroy();
    super.onDestroy();
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Each field shows its hint only while unfocused, and gaining focus clears it.
    switch (v.getId()) {
      case R.id.et_regist_username:
        if (hasFocus) {
          et_regist_username.setHint("");
        } else {
          et_regist_username.setHint("请输入手机号作为帐号");
        }
        break;
      case R.id.et_verify_sms:
        if (hasFocus) {
          et_verify_sms.setHint("");
        } else {
          et_verify_sms.setHint("验证码");
        }
        break;
      case R.id.et_regist_pwd:
        if (hasFocus) {
          et_regist_pwd.setHint("");
        } else {
          et_regist_pwd.setHint("请输入6-12位字母或数字密码");
        }
        break;
      case R.id.et_invite:
        if (hasFocus) {
          et_invite.setHint("");
        } else {
          et_invite.setHint("请输入邀请码，没有可不填");
        }
        break;

      default:
        break;
    }
  }

  @Override
  public void onSizeChange(boolean shown, int w, int h) {
    // When shown is true the form is pulled up by 50 px and the title, top block and registration
    // label are hidden; otherwise the padding and the title return.
    if (shown) {
      ll_regist.setPadding(0, -50, 0, 0);
      tv_regist.setVisibility(View.INVISIBLE);
      ll_1.setVisibility(View.GONE);
      tv_title.setVisibility(View.INVISIBLE);
    } else {
      ll_regist.setPadding(0, 0, 0, 0);
      tv_regist.setVisibility(View.INVISIBLE);
      ll_1.setVisibility(View.INVISIBLE);
      tv_title.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Six digits with no digit just before or after them, so a six-digit run inside a longer number
   * is not taken: "code 123456." gives 123456, "1234567" gives nothing.
   */
  private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";

  /*
   * 匹配短信中的6位数字（验证码等）
   */
  private String patternCode(String patternContent) {
    if (TextUtils.isEmpty(patternContent)) {
      // Null or empty bodies give "", which the receiver treats as no code.
      return "";
    }
    Pattern p = Pattern.compile(patternCoder);
    Matcher matcher = p.matcher(patternContent);
    // find returns the first qualifying run, so when a message holds two six-digit numbers, the
    // earlier one wins.
    if (matcher.find()) {
      return matcher.group();
    }
    return "";
  }
}
