/*
 * Handles user accounts on the LeanCloud backend: registration, SMS verification, login, password
 * changes, profile fields, the time balance, transfers between users and local checks on whether a
 * usable account is signed in. Most methods start a background query, save or cloud function call
 * and report through a SuccessCallback with an integer code, an object or null, so callers branch
 * on that value rather than on a return. Registration takes two steps: reSend creates an
 * unverified user whose random initial password is also kept in local preferences under a key
 * built from the phone, then regist verifies the SMS code, assigns a number and replaces that
 * password through modifyOldPwd. A transfer runs checkZanzanhao, transferOutTimeMoney,
 * transferOut, transferTime and then makeRecord, and each step calls the next only on success. The
 * static zanzan_number field is overwritten whenever a new number is generated and is shared by
 * all callers.
 */
package com.torravia.zanzan.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;

import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVMobilePhoneVerifyCallback;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.RefreshCallback;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.SignUpCallback;
import com.avos.avoscloud.UpdatePasswordCallback;
import com.torravia.zanzan.utils.SPUtils;
import com.torravia.zanzan.R;
import com.torravia.zanzan.application.App;
import com.torravia.zanzan.activity.costomview.RoundImageViewByXfermode;
import com.torravia.zanzan.entity.OutUserRecord;
import com.torravia.zanzan.entity._User;
import com.torravia.zanzan.service.TimerService;
import com.torravia.zanzan.utils.ImageUtils;
import com.torravia.zanzan.utils.LeancloudTools;
import com.torravia.plugin.near.tools.StringUtils;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.torravia.zanzan.utils.ToastUtils;
import com.torravia.zanzan.utils.image.VolleyUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 用户的数据模型对象的主要逻辑处理类
 */
@SuppressLint("NewApi")
public class UserModel extends Model {

	/** 用户手机号 */
	public static String phone = null;
	/** 用户密码 */
	public static String password = null;

	/** 用户赞赞号 */
	public static String zanzan_number = null;

	/**
	 * Single shared instance created lazily by getInstance; the constructor is private, so callers
	 * go through that method.
	 */
	private static UserModel model = null;

	/** 单例模式-->私有构造器 */
	private UserModel() {

	}

	/** 单例模式 */
	public static UserModel getInstance() {
		// Built on the first call; later calls return the same object.
		if (model == null) {
			model = new UserModel();
		}
		return model;
	}

	/**
	 * 注册用户
	 * 
	 * @param username
	 * @param pwd
	 * @param verifyNum
	 * @param callback 1：成功 -1：修改密码失败 -2：验证失败
	 */
	public void regist(final String username,final String pwd,String verifyNum,final SuccessCallback callback) {
		// The SMS code is checked first, and only after it passes does the cloud function hand out
		// a number, so a wrong code ends with -2 and nothing on the account changes.
		AVUser.verifyMobilePhoneInBackground(verifyNum,new AVMobilePhoneVerifyCallback() {
			@Override
			public void done(AVException e) {
				if (e == null) {
					// 验证通过
					AVCloud.callFunctionInBackground("ZanZanHao", null,
							new FunctionCallback() {
								// Result of the number generator: on error the flow stops with -1
								// before the current user is touched.
								public void done(Object object, AVException e) {
									if (e != null) {
										e.printStackTrace();
										LeancloudTools.callbackCode(e.getCode());
										callback.success(-1);
										return;
									}
									
										// Relies on verification having left a current user signed
										// in. The number is written to the static field, to
										// preferences under "zanzan_number" and to that user.
										AVUser aVUser = AVUser.getCurrentUser();
										// The cloud function returns an Integer, which
										// String.valueOf turns into the stored text, e.g. 1024
										// becomes "1024".
										Integer returnValue = (Integer) object;
										zanzan_number = String.valueOf(returnValue);
										SPUtils.putStringValue(App.mcontext, "zanzan_number", String.valueOf(returnValue));
										aVUser.put("zanzan_number",zanzan_number);
										// The number is saved before the password change because
										// the callback of modifyOldPwd is the one that reports
										// final success.
										aVUser.saveInBackground(new SaveCallback() {

											@Override
											public void done(AVException e) {
												if (e == null) {
													// Swaps the random password that reSend stored for
													// this phone for the one the user chose, and
													// modifyOldPwd answers 1 or -1 on the same callback.
													// If this device holds no initial password, the
													// empty string is passed as the old password.
													modifyOldPwd(initialPassword(username),pwd,callback);
												} else {
													e.printStackTrace();
													callback.success(-1);
												}
											}
										});
								}
							});
				} else {
					// 验证失败
					e.printStackTrace();
					LeancloudTools.callbackCode(e.getCode());
					// -2 marks a failed verification, kept apart from -1, which marks failures
					// after it.
					callback.success(-2);
				}
			}
		});
	}

	/** 初始密码在偏好中的键前缀，后接手机号 */
	private static final String INITIAL_PASSWORD = "INITIAL_PASSWORD_";

	/** reSend新建账号时为该手机号生成的初始密码，本机没有时为空 */
	public static String initialPassword(String username) {
		// Reads the same preferences key that reSend writes, so a value is found only on the
		// device that created the account. The default is the empty string.
		return SPUtils.getStringValue(App.mcontext, INITIAL_PASSWORD + username, "");
	}

	/**
	 * 功能描述：检查用户名是否已经注册，注册用户
	 * 
	 * @param username
	 * @param callback 1：成功 -1：已经存在 -2：异常
	 */
	public void reSend(String username, final SuccessCallback callback) {
		// 首先到引云查询输入框中数据的存在性
		AVQuery< _User> query = AVObject.getQuery(_User.class);
		// The username is the phone number, so this finds any existing account for that phone.
		query.whereEqualTo("username", username);
		query.findInBackground(new FindCallback<_User>() {

			@Override
			public void done(List<_User> results, AVException e) {
				if (e == null) {
					// Three outcomes: a verified account gives -1, an unverified one gets a fresh
					// SMS, and no account leads to creating one.
					if (results != null && !results.isEmpty()) {
						_User aVuser = results.get(0);
						// mobilePhoneVerified decides whether the phone is taken or whether the
						// earlier sign-up can continue with a new code.
						if (aVuser.getMobilePhoneVerified()) {
							// 已经通过手机验证的用户，该用户已经存在
							LogUtils.w("该用户已经存在...");
							callback.success(-1);
						} else {
							// 没有通过手机验证的用户，但是用户已经存在
							LogUtils.i("用户已经存在，但是还没有验证，即将发送验证码...");
							// 根据用户名重新发送验证码
							sendSms(username,callback);
						}
					} else {
						// 该用户不存在，首先生成新的赞赞号
						AVCloud.callFunctionInBackground("ZanZanHao", null,
								new FunctionCallback() {

									@Override
									public void done(Object object,
											AVException e) {
										if (e == null) {
											// Same number generator as in regist. The value lands
											// in the static field before the legality check below.
											Integer returnValue = (Integer) object;
											zanzan_number = String
													.valueOf(returnValue);
											// 成功获取赞赞号之后往数据库中加入值
											if (StringUtils
													.stringIsLegal(zanzan_number)) {

												// Username and mobile number are both the phone, so
												// later lookups by username in reSend find this
												// account.
												AVUser user = new AVUser();
												user.setUsername(username);
												// 随机的初始密码只存在本机，验证手机后改为用户设置的密码
												String initialPassword = UUID.randomUUID().toString();
												// Written before signUpInBackground starts. If
												// sign-up then fails, the key keeps this value until
												// a later reSend for the same phone overwrites it.
												SPUtils.putStringValue(App.mcontext, INITIAL_PASSWORD + username, initialPassword);
												user.setPassword(initialPassword);
												// 存入赞赞号
												user.put("zanzan_number",
														zanzan_number);
												// The same constant, device model and OS release are
												// written again by updataDeviceManage.
												user.put("AppVersion",
														5);
												// 手机品牌
												user.put("EquipmentBrand",
														android.os.Build.MODEL);
												// 手机系统版本
												user.put("AndroidVersion",
														android.os.Build.VERSION.RELEASE);
												// The mobile number equals the username, and sendSms
												// later requests a fresh code with that same value.
												user.setMobilePhoneNumber(username);

												// 开始注册
												user.signUpInBackground(new SignUpCallback() {
													@Override
													public void done(
															AVException e) {
														if (e == null) {
															// 向数据库中添加一条用户的数据成功
															callback.success(1);
														} else {
															// Every failure in this method reports -2: a failed
															// sign-up, an illegal number, a failed cloud call or
															// a failed first query.
															callback.success(-2);
															e.printStackTrace();
														}
													}
												});
											} else {
												callback.success(-2);
												LogUtils.e("获取攒攒号失败-->zanzan_number:"+zanzan_number);
											}
										} else {
											LeancloudTools.callbackCode(e.getCode());
											e.printStackTrace();
											callback.success(-2);
										}

									}

								});
					}

				} else {
					// 查询错误
					e.printStackTrace();
					LeancloudTools.callbackCode(e.getCode());
					callback.success(-2);
				}
			}
		});
	}

	// 发送短信
	private void sendSms(String username, final SuccessCallback callback) {

		// Resends the verification SMS for an existing unverified account. It answers 1 on success
		// and -2 on failure, matching the codes of reSend.
		AVUser.requestMobilePhoneVerifyInBackground(username,
				new RequestMobileCodeCallback() {
					@Override
					public void done(AVException e) {
						if (e == null) {
							callback.success(1);
						} else {
							e.printStackTrace();
							LeancloudTools.callbackCode(e.getCode());
							callback.success(-2);
						}
					}
				});
	}

	// 验证短信验证码
	public void verifySms(String smsCode,
			final SuccessCallback sc) {
		// Checks a code without changing the account. It answers 1 on success and -1 on failure,
		// and unlike regist it assigns no number and sets no password.
		AVUser.verifyMobilePhoneInBackground(smsCode,
				new AVMobilePhoneVerifyCallback() {
					@Override
					public void done(AVException e) {
						if (e == null) {
							sc.success(1);
						} else {
							LeancloudTools.callbackCode(e.getCode());
							e.printStackTrace();
							sc.success(-1);
						}
					}
				});
	}

	// 创建用户昵称
	public void createNickName(final SuccessCallback callback) {
		// The cloud function returns the nickname as a String. Any error delivers null, so callers
		// must handle null.
		AVCloud.callFunctionInBackground("Nickname", null,
				new FunctionCallback() {
					@Override
					public void done(Object object, AVException e) {
						if (e == null) {
							String nickname = (String) object;
							callback.success(nickname);
						} else {
							e.printStackTrace();
							callback.success(null);
						}

					}
				});
	}

	// 修改密码
	public void resetPwd(final String verifyCode,final String newPwd,
			final SuccessCallback callback) {

		// Resets the password with the SMS code requested by resetPwdSms. Success is reported as
		// null and failure as -1, so callers test for -1 rather than for 1.
		AVUser.resetPasswordBySmsCodeInBackground(verifyCode,newPwd,new UpdatePasswordCallback() {
			@Override
			public void done(AVException e) {
				if (e == null) {
					callback.success(null);
				} else {
					// Error code 0 gets a fixed toast about a wrong code. Every other code goes to
					// LeancloudTools.callbackCode.
					if(e.getCode()==0){
						ToastUtils.Toast("验证码输入错误");
					}else {
						LeancloudTools.callbackCode(e.getCode());
					}
					e.printStackTrace();
					callback.success(-1);
				}
			}
		});
	}

	// 忘记密码发送验证码
	public void resetPwdSms(String username, final SuccessCallback callback) {
		// On success only a toast is shown and the callback is not called. Callers hear back only
		// on failure, with -1.
		AVUser.requestPasswordResetBySmsCodeInBackground(username, new RequestMobileCodeCallback() {
					@Override
					public void done(AVException e) {
						if (e == null) {
							ToastUtils.Toast("已发送短信");
						} else {
							callback.success(-1);
							LeancloudTools.callbackCode(e.getCode());
							e.printStackTrace();
						}
					}
				});
	}

	// 将注册用户的昵称，性别，头像注册至引云
	public void saveRegist(String temppath, String nickname, int sex,
			final SuccessCallback callback) {

		// Needs a signed-in user. The image is decoded from temppath, scaled and attached as PNG
		// bytes in an AVFile that is saved with the user.
		AVUser user = AVUser.getCurrentUser();
		// 将图片存储到服务器上，不是文件的路径
		Bitmap userIcon = NBSBitmapFactoryInstrumentation.decodeFile(temppath);
		// 得到二进制流
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		// PNG is lossless and Bitmap.compress ignores its quality argument for it, so this scaling
		// is the only step that reduces the byte count.
		userIcon = ImageUtils.imageZoom(userIcon, 100);// 防止转换oom
		userIcon.compress(Bitmap.CompressFormat.PNG, 100, stream);

		byte[] avaterByteImg = stream.toByteArray();
		// Fixed file name. Each call creates a new file object stored under "avater".
		AVFile file = new AVFile("avater.png", avaterByteImg);
		user.put("nick_name", nickname);
		user.put("gender", sex);
		user.put("avater", file);
		user.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				if (e == null) {
					// This method answers 1 for success and 0 for failure, unlike the -1 and -2
					// codes of the registration methods.
					callback.success(1);
				} else {
					callback.success(0);
					LeancloudTools.callbackCode(e.getCode());
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 为用户创建赞赞号并检测当前用户是否存在赞赞号，如果不存在通知前台保存数据
	 */
	public void createZanzanNumber(final SuccessCallback sc) {

		// Checks the locally held current user; no refresh is done first.
		String zznb = AVUser.getCurrentUser().getString("zanzan_number");
		if (StringUtils.stringIsLegal(zznb)) {
			// 如果找到不为空值--该用户的赞赞号存在 放弃添加
			LogUtils.w("攒攒号已经存在 放弃创建 :" + zznb);
			sc.success(AVUser.getCurrentUser());
		} else {
			// 创建攒攒号
			LogUtils.i("该用户攒攒号不存在   ---->开始创建攒攒号 ....");
			// Unlike regist, this path saves the number with no verification or password step. It
			// hands back the current user, or null on any failure.
			AVCloud.callFunctionInBackground("ZanZanHao", null,
					new FunctionCallback() {
						@Override
						public void done(Object object, AVException e) {
							if (e == null) {
								Integer returnValue = (Integer) object;
								zanzan_number = String.valueOf(returnValue);
								SPUtils.putStringValue(App.mcontext, "zanzan_number", String.valueOf(returnValue));
								LogUtils.i("新的攒攒号已经生成:-->" + returnValue);
								AVUser.getCurrentUser().put("zanzan_number", zanzan_number);
								AVUser.getCurrentUser().saveInBackground(new SaveCallback() {

									@Override
									public void done(AVException e) {
										if (e == null) {
											sc.success(AVUser.getCurrentUser());
										} else {
											e.printStackTrace();
											sc.success(null);
										}
									}
								});
							} else {
								LeancloudTools.callbackCode(e.getCode());
								e.printStackTrace();
		
								sc.success(null);
							}
						}
					});
		}
	}

	// 用户数据补全--如果用户还没有昵称或头像，则用传入的昵称及头像地址补全
	public void createUserTitlePic(final String nickName, final String picURL) {

		LogUtils.i("用户数据补全--nickName:" + nickName + "<-->picURL:" + picURL);

		// Runs on a plain thread because it makes blocking calls, URL.openStream and
		// avuser.save(). Nothing is reported back to the caller.
		new Thread() {
			public void run() {
				try {
					AVUser avuser = AVUser.getCurrentUser();

					
					// 是否需要保存
					boolean needSave = false;

					// The download happens only when a URL is given and the user has no avatar
					// yet, so an existing avatar is never replaced.
					if (StringUtils.stringIsLegal(picURL)
							&& avuser.getAVFile("avater") == null) {
						// 根据地址获得流
						URL url = new URL(picURL);
						InputStream is = url.openStream();
						if (is == null) {
							return;
						}
						// 流转为字节数组
						byte[] buffer;
						// The finally block closes the stream even when the conversion throws.
						try {
							buffer = ImageUtils.inputStreamToByte(is);
						} finally {
							is.close();
						}
						// 这里用当前时间作为文件名称
						AVFile aVFile = new AVFile("title"
								+ System.currentTimeMillis(), buffer);
						// Only set on the object here. Nothing is sent until the single save at
						// the end, so both fields go in one request.
						avuser.put("avater", aVFile);
						needSave = true;
					}

					// The nickname is filled in only when the stored one is not legal by
					// StringUtils, so a nickname the user already chose is kept.
					if (StringUtils.stringIsLegal(nickName)
							&& (!StringUtils.stringIsLegal(avuser
									.getString("nick_name")))) {
						avuser.put("nick_name", nickName);
						needSave = true;
					}

					// Skipped when neither field changed, so no network save happens.
					if (needSave) {
						// 设置
						avuser.save();
						
						LogUtils.i("用户昵称及头像后台已经处理完成了...");
					}

				} catch (MalformedURLException e) {
					// Any failure ends the thread with a printed stack trace; the caller is never
					// told.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (AVException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/*****************************************
	 * 以下是用户在我要赞赞界面选择了转账之后的一列操作
	 *****************************************************/

	/**
	 * 向余额账户中转赞赞时间
	 * @param zanzanHao 赞赞号
	 * @param zanzanMoney 即将收入的时间
	 * @param callback
	 */
	public void transferOutTimeMoney(String zanzanHao, String zanzanMoney,
			final SuccessCallback callback) {

		// 转账之后的一系列操作。。。
		transferOut(zanzanHao, zanzanMoney, callback);
	}

	/**
	 * 转赞赞时间
	 * @param zanzanHao 赞赞号
	 * @param zanzanMoney 即将收入的时间
	 * @param callback  反馈回调
	 * @param transferMoney 新增时间的格式为long类型的数据
	 */
	private void transferTime(final String zanzanHao, final String zanzanMoney,
			final SuccessCallback callback, final long transferMoney) {
		// Zero or negative amounts stop here with a toast and a null result, e.g. "0" parses to 0
		// and never reaches the server.
		if (transferMoney <= 0) {
			ToastUtils.Toast("时间应大于0");
			callback.success(null);
		} else {
			// FindUserByZzh turns the number into the receiver's objectId and nickname. Both are
			// needed for Transfers and for the record.
			final Map<String, Object> parameter = new HashMap<String, Object>();
			parameter.put("zzh", zanzanHao);
			AVCloud.callFunctionInBackground("FindUserByZzh", parameter,
					new FunctionCallback() {
						Map<String, Object> map = new HashMap<String, Object>();

						public void done(Object result, AVException e) {
							//根据攒攒号获得用户信息
							if (e == null && result != null) {
								// The cloud result is cast to a map, and objectId and nick_name
								// are read from it.
								map.putAll((Map<String, Object>) result);
								final String userId = (String) map.get("objectId");
								final String nickname = (String) map.get("nick_name");
								String myId = AVUser.getCurrentUser().getObjectId();
								Map<String, Object> parameters = new HashMap<String, Object>();
								parameters.put("zcid", myId);
								parameters.put("zrid", userId);
								// zcid is the current user's id and zrid the receiver's. The
								// amount is parsed again from the same string that transferOut
								// parsed into transferMoney.
								parameters.put("tmmoney", Long.parseLong(zanzanMoney));
								//转赞赞时间
								AVCloud.callFunctionInBackground("Transfers", parameters,new FunctionCallback() {
													@Override
													public void done(Object object,
															AVException e) {
														if (e == null) {
															// The list of receiver nickname and amount string
															// goes to makeRecord and from there to TimeModel.
															List<String> lists = new ArrayList<String>();
															lists.add(nickname);
															lists.add(zanzanMoney);
															//生成时间转账记录
															makeRecord(userId,nickname,transferMoney,callback,lists);
														} else {
															// A failed Transfers call ends with null, and no
															// record is written.
															callback.success(null);
															LeancloudTools.callbackCode(e.getCode());
														}
													}

												});
							} else {
								callback.success(null);
								Log.e("zanzan","UserDAtaImpl,getUserInfo(),根据用户攒攒号获得用户信息错误");
							}

						}
					});
		}
	}

	/**
	 * 转账时生成一条转赠记录
	 * @param userId 转账对象的Id
	 * @param nickname 转账对象的用户名
	 * @param zanzanMoney  转赞赞金额
	 * @param callback 回调函数
	 * @param lists 结果
	 */
	private void makeRecord(String userId,String nickname,final long zanzanMoney,
			final SuccessCallback callback,final List<String> lists) {
		// Builds the label "转给好友: " plus the nickname and hands everything to
		// TimeModel.transferOutRecord. That method also receives the callback, so the final result
		// of a transfer comes from there.
		TimeModel timeModel = TimeModel.getInstance();
		String transfor_people = "转给好友: " + nickname;
		timeModel.transferOutRecord(AVUser.getCurrentUser(), false,
				transfor_people, zanzanMoney, userId, zanzanMoney, callback,
				lists);
	}

	/*****************************************
	 * 以下是用户在常用好友界面操作或者二维码扫描界面之后的一列操作
	 *****************************************************/

	/**
	 * 根据ID获得昵称,二维码扫描时使用到-->根据赞赞号获得昵称
	 * 
	 * @param resultString
	 * @param callback
	 */
	public void getScanResultNickname(final String resultString,
			final SuccessCallback callback) {
		// Looks up a user by the scanned number. The callback gets a list of the scanned string
		// and the nickname.
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("zzh", resultString);
		AVCloud.callFunctionInBackground(
				"FindUserByZzh",
				parameter,
				new FunctionCallback() {
					Map<String, Object> map = new HashMap<String, Object>();

					public void done(Object result, AVException e) {
						// Nothing is reported on error. A null result leaves the map empty, so an
						// unknown number yields a list of the number and null.
						if (e == null) {
							if (result != null) {
								map.putAll((Map<String, Object>) result);
							}
							String nickname = (String) map.get("nick_name");
							List<String> lists = new ArrayList<String>();
							lists.add(resultString);
							lists.add(nickname);
							callback.success(lists);
						}
					}
				});
	}

	/*****************************************
	 * 以下是用户初始化界面的一列操作
	 *****************************************************/

	/**
	 * 首页--初始化余额，callback回调函数将用户可用余额通知前台
	 * 
	 * @param callback
	 */
	public void getInitMyMoney(final SuccessCallback callback) {

		// Looks up the current user by objectId to read money_balance from the server. The
		// callback gets a double and is called only when the query succeeds.
		AVQuery<_User> avQuery = AVObject.getQuery(_User.class);
		avQuery.whereEqualTo("objectId", AVUser.getCurrentUser().getObjectId());
		avQuery.findInBackground(new FindCallback<_User>() {
			@Override
			public void done(java.util.List<_User> avObjects, AVException e) {
				if (e == null) {
					_User user = avObjects.get(0);
					double money = user.getDouble("money_balance");
					callback.success(money);
				} else {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 用户接收到赞赞时间，将当前用户的objectId通知出去
	 * @param callback
	 */
	public void tranferInTimeMoney(final SuccessCallback callback) {
		// Without a signed-in user the callback is never called.
		if (AVUser.getCurrentUser() != null) {
			AVUser aVUser = AVUser.getCurrentUser();
			String objectId = aVUser.getObjectId();

			callback.success(objectId);
		}
	}

	/**
	 * 登陆用户
	 * 
	 * @param username
	 * @param pwd
	 * @param callback
	 */
	public void loginUser(String username, String pwd,
			final SuccessCallback callback) {
		// Login result codes: 1 for success, -1 for server codes 211 and 215, and -2 for every
		// other code, including 210.
		AVUser.logInInBackground(username, pwd, new LogInCallback<AVUser>() {
			@Override
			public void done(AVUser user, AVException e) {
				if (e == null) {
					callback.success(1);
				} else {
					e.printStackTrace();
					LeancloudTools.callbackCode(e.getCode());
					if(e.getCode()==211||e.getCode()==215){
						
						callback.success(-1);
					}else if(e.getCode()==210){
						callback.success(-2);
					}else {
						callback.success(-2);
					}
				}
			}
		});
	}

	/**
	 * 查询当前用户对应的TimeRecord记录
	 * 
	 * @param callback
	 */
	public void getCore(final SuccessCallback callback) {
		// Queries the TimeRecord class by the current user's objectId and passes the first match.
		// On error the callback is not called.
		AVQuery<AVObject> query = new AVQuery<AVObject>("TimeRecord");
		query.whereEqualTo("objectId", AVUser.getCurrentUser().getObjectId());
		query.findInBackground(new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> os, AVException e) {
				if (e == null) {
					callback.success(os.get(0));
				} else {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 根据用户ID获得用户信息
	 * 
	 * @param sc
	 * @param userId
	 *            传入用户的ID
	 */
	public void getCurrentUser(final SuccessCallback sc, String userId) {
		// On success the first match is passed; on error the callback gets null.
		AVQuery<_User> query = AVObject.getQuery(_User.class);
		query.whereEqualTo("objectId", userId);
		query.findInBackground(new FindCallback<_User>() {
			@Override
			public void done(List<_User> aVUsers, AVException e) {
				if (e == null) {
					LogUtils.i("查询用户成功:->aVUsers=" + aVUsers);
					sc.success(aVUsers.get(0));
				} else {
					LeancloudTools.callbackCode(e.getCode());
					e.printStackTrace();
					sc.success(null);
				}
			}
		});
	}

	/**
	 * 退出用户登录
	 * @param context
	 */
	public void logOut(Context context) {
		// A running TimerService is sent this broadcast action before the sign-out.
		if (TimerService.isRun()) {
			Intent intent = new Intent("com.houke.zanzan.ANALOG_TIMING_FINISH");
			context.sendBroadcast(intent);
		}
		AVUser aVuser = AVUser.getCurrentUser();
		// AVUser.logOut is called only when someone is signed in.
		if(aVuser!=null){
			AVUser.logOut(); 
		}
	}

	/**
	 * 判断本地是否存有 OutUserRecord 记录
	 * @param context
	 * @return
	 */
	public boolean getOutUser(Context context) {
		// Opens the xUtils database for the context. Any stored OutUserRecord row counts,
		// whichever user it belongs to, and a DbException gives false.
		DbUtils db = DbUtils.create(context);
		boolean hasUser = false;
		try {
			List<OutUserRecord> ours = db.findAll(OutUserRecord.class);
			if (ours!=null && !ours.isEmpty()) {
				hasUser = true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return hasUser;
	}

	/**
	 * 根据当前用户的ID删除 OutUserRecord 中的记录
	 * @param context
	 */
	public void deletOutUser(Context context) {
		DbUtils db = DbUtils.create(context);
		try {
			// The row id is the current user's objectId, so this needs a signed-in user.
			db.deleteById(OutUserRecord.class, AVUser.getCurrentUser()
					.getObjectId());
		} catch (DbException e) {
			e.printStackTrace();
		}

	}


	/**********以下两个方法是用来判断当前是否有合格用户*********/
	/** -1:当前无用户  -2：库里没有攒攒号 -3：注册了手机号，但手机号没有进行验证   1：有合格用户*/
	public void haveLegalUser(final SuccessCallback sc) {
		// Codes: -1 for no user, -2 for no number, -3 for a phone that is set but unverified, and
		// 1 otherwise. The refresh reads the server copy of the user.
		final AVUser aVuser = AVUser.getCurrentUser();
		if (aVuser == null) {
			sc.success(-1);
		} else {
			aVuser.refreshInBackground(new RefreshCallback<AVObject>() {
				@Override
				public void done(AVObject avo, AVException e) {
					if (e == null) {
						// The number check comes first, so a user missing both the number and
						// verification gets -2.
						if (!StringUtils.stringIsLegal(avo
								.getString("zanzan_number"))) {
							sc.success(-2);
						} else if (StringUtils.stringIsLegal(avo
								.getString("mobilePhoneNumber"))
								&& !avo.getBoolean("mobilePhoneVerified")) {
							sc.success(-3);
						} else {
							sc.success(1);
						}
					} else {
						e.printStackTrace();
						sc.success(1);
					}
				}
			});
		}

	}

	/**
	 * 有账户信息合格
	 * 
	 * @return
	 */
	public boolean haveLegalUser() {
		// Uses only the cached user and returns true when it has a number and either no phone or a
		// verified phone. For example, a user with a number and a set but unverified phone gives
		// false.
		boolean hasUser = false;
		AVUser aVuser = AVUser.getCurrentUser();
		if (aVuser != null
				&& StringUtils.stringIsLegal(aVuser.getString("zanzan_number"))) {
			if (!StringUtils.stringIsLegal(aVuser
					.getString("mobilePhoneNumber"))
					|| aVuser.getBoolean("mobilePhoneVerified")) {
				// When the check passes, the objectId is also saved under "USER_ID".
				SPUtils.putStringValue(App.mcontext, "USER_ID", aVuser.getObjectId());
				hasUser = true;
			}
		}

		return hasUser;
	}

	
	/**
	 * 提现时判断手机号是否正确以及是否安全
	 * @param phone
	 * @param sc 0:失败 1：没有提现过 2：提现过
	 */
	public void prepaidPhoneNumber(final String phone, final SuccessCallback sc) {
		LogUtils.i("判断手机号码是否正确提现过...");
		AVQuery<AVUser> query = AVObject.getQuery(AVUser.class);
		query.whereEqualTo("charge_for_phone", phone);
		query.findInBackground(new FindCallback<AVUser>() {
			@Override
			public void done(List<AVUser> result, AVException e) {
				if (e == null) {
					// A null list or any user whose charge_for_phone equals the phone gives 2, an
					// empty list gives 1, and a query error gives 0.
					if (result == null || !result.isEmpty()) {
						// 之前有人提出过同样的手机号码记录
						sc.success(2);
					} else {
						sc.success(1);
					}
				} else {
					sc.success(0);
					e.printStackTrace();
					LeancloudTools.callbackCode(e.getCode());
				}
			}
		});
	}

	
	/**
	 * 提现时判断支付宝账号是否正确以及是否安全
	 * @param account
	 * @param sc 0:失败 1：没有提现过 2：提现过
	 */
	public void prepaidAccountNumber(final String account,
			final SuccessCallback sc) {
		// Same logic as prepaidPhoneNumber, applied to the withdraw_for_alipay field.
		LogUtils.i("判断支付宝账号是否正确提现过...");
		AVQuery<AVUser> query = AVObject.getQuery(AVUser.class);
		query.whereEqualTo("withdraw_for_alipay", account);
		query.findInBackground(new FindCallback<AVUser>() {
			@Override
			public void done(List<AVUser> result, AVException e) {
				if (e == null) {
					if (result == null || !result.isEmpty()) {
						// 之前有人提出过同样的支付宝账号记录
						sc.success(2);
					} else {
						sc.success(1);
					}
				} else {
					sc.success(0);
					e.printStackTrace();
					LeancloudTools.callbackCode(e.getCode());
				}
			}
		});
	}

	/**
	 * 修改密码--引云
	 * 
	 * @param oldPwd
	 * @param reNewPwd
	 * @param callback 1：成功 -1：失败
	 */
	public void modifyOldPwd(String oldPwd, String reNewPwd,
			final SuccessCallback callback) {
		// With no signed-in user the callback is never called. From regist this runs after
		// verification, with the current user left by it.
		AVUser user = AVUser.getCurrentUser();
		if (user != null) {
			// The server checks oldPwd. When called from regist, that is the stored initial
			// password.
			user.updatePasswordInBackground(oldPwd,reNewPwd, new UpdatePasswordCallback() {
				@Override
				public void done(AVException e) {
					if (e == null) {
						callback.success(1);
					} else {
						e.printStackTrace();
						LeancloudTools.callbackCode(e.getCode());
						callback.success(-1);
					}
				}
			});
		}

	}

	/**
	 * 检查当前用户的时间余额是否足够，足够则转赞赞时间
	 * @param zanzanHao 赞赞号
	 * @param zanzanMoney 转出的时间
	 * @param callback
	 */
	public void transferOut(final String zanzanHao, final String zanzanMoney,
			final SuccessCallback callback) {
		// Reads the sender's current time balance from the server before any transfer.
		AVQuery<_User> query = AVObject.getQuery(_User.class);
		query.whereEqualTo("objectId", AVUser.getCurrentUser().getObjectId());
		query.findInBackground(new FindCallback<_User>() {
			@Override
			public void done(List<_User> users, AVException e) {
				// Exactly one matching user is required; any other result ends with null.
				if (e == null && users != null && users.size() == 1) {
					Number timeMoney = users.get(0).getTimeMoney();
					long currentTimeMoney = timeMoney.longValue();
					long transferMoney = Long.parseLong(zanzanMoney);
					// Equal amounts are allowed: with a balance of 30, a transfer of 30 goes ahead
					// and one of 31 stops with a toast.
					if (currentTimeMoney < transferMoney) {
						ToastUtils.Toast("时间不足");
						callback.success(null);
					} else {
						transferTime(zanzanHao, zanzanMoney, callback, transferMoney);
					}
				} else {
					callback.success(null);
				}
			}
		});
	}

	/** 获得时间余额 */
	public void getInitMyRecord(final SuccessCallback callback) {
		// Reads time_money for the current user, caches its text under "timeMoney" and passes that
		// text on. With no user or on error nothing is called.
		if (AVUser.getCurrentUser() != null) {
			AVQuery<AVObject> query = new AVQuery<AVObject>("_User");
			query.whereEqualTo("objectId", AVUser.getCurrentUser().getObjectId());
 			query.findInBackground(new FindCallback<AVObject>() {
				public void done(List<AVObject> avObjects, AVException e) {
					if (e == null) {
						// An objectId filter matches at most one row, so the callback fires at
						// most once.
						for (AVObject i : avObjects) {
							String time_money = i.getNumber("time_money")
									.toString();
							SPUtils.putStringValue(App.mcontext, "timeMoney", time_money);
							callback.success(time_money);
						}
					}
				}

			});
		}
	}

	/**
	 * 获得用户icon-(头像【avater】)
	 * 
	 * @param avUser
	 * @param imageView_icon
	 */
	public void setUserIcon(AVUser avUser,final RoundImageViewByXfermode imageView_icon) {
		// With an avatar, its URL is loaded through the Volley image loader. Without one, a
		// default drawable is set as the background instead.
		if (avUser.getAVFile("avater") != null) {
			String url = avUser.getAVFile("avater").getUrl();
			imageView_icon.setImageUrl(url,VolleyUtils.getImageLoader(App.mcontext));
		} else {
			imageView_icon.setBackground(App.mcontext.getResources().getDrawable(R.drawable.registered_head_default));

		}
	}

	/**
	 * 从服务器中获得用户的昵称
	 * 
	 * @param avUser
	 * @return
	 */
	public static String getNickName(AVUser avUser) {
		// Reads the cached field only, with no network call.
		return avUser.getString("nick_name");
	}

	/**
	 * 根据赞赞号查询用户是否存在，存在则转账
	 * 
	 * @param zanzanHao
	 * @param zanzanMoney
	 * @param callback
	 */
	public void checkZanzanhao(final String zanzanHao, final String zanzanMoney,
			final SuccessCallback callback) {
		// 查询赞赞号是否存在
		AVQuery<_User> query = AVObject.getQuery(_User.class);
		// Looks up the receiver by number, and the first match is then checked against the sender.
		query.whereEqualTo("zanzan_number", zanzanHao);
		query.findInBackground(new FindCallback<_User>() {
			@Override
			public void done(List<_User> users, AVException e) {
				if (e == null) {
					if (users == null || users.size() == 0) {
						// 用户不存在！
						ToastUtils.Toast("用户不存在");
						callback.success(null);
					} else {
						_User user = users.get(0);
						// Comparing objectIds stops a user from sending time to their own number;
						// that case ends with a toast and null.
						if (user.getObjectId().equals(
								AVUser.getCurrentUser().getObjectId())) {
							// 不能自给自己转账
							ToastUtils.Toast("不能给自己转账");
							callback.success(null);
						} else {
							// 转账之后的一系列操作
							transferOutTimeMoney(zanzanHao, zanzanMoney,
									callback);
						}
					}
				} else {
					// 查询异常
					LeancloudTools.callbackCode(e.getCode());
					e.printStackTrace();
					callback.success(null);
				}
			}
		});
	}

	/**
	 * 个人信息--昵称修改
	 * @param nickName
	 */
	public static void saveNickName(String nickName) {
		// Static and fire-and-forget: results show only as toasts and log lines.
		AVUser avUser = AVUser.getCurrentUser();
		avUser.put("nick_name", nickName);
		avUser.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				if (e == null) {
					Log.i("LeanCloud", "Save successfully.");
					ToastUtils.Toast("昵称更改成功");
				} else {
					ToastUtils.Toast("昵称更改失败");
					Log.e("LeanCloud", "Save failed.");
				}
			}
		});
	}

	/**
	 * 个人信息--保存头像
	 * 
	 * @param data
	 */
	public static void saveIcon2Leancloud(byte[] data,
			final ValueCallBack callBack) {
		// Each save uploads a new file named "avater", and callBack gets 1 or -1.
		AVUser avUser = AVUser.getCurrentUser();
		AVFile avFile = new AVFile("avater", data);
		avUser.put("avater", avFile);
		avUser.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				if (e == null) {
					ToastUtils.Toast("头像保存成功!");
					callBack.ValueCallBack(1);
				} else {
					callBack.ValueCallBack(-1);
					ToastUtils.Toast("头像保存失败!");
				}
			}
		});
	}

	/**
	 * 个人信息--保存性别
	 * 
	 * @param gender
	 */
	public static void saveGender(String gender) {
		AVUser avUser = AVUser.getCurrentUser();
		// The text is trimmed and mapped: "男" to 1, "女" to 2 and anything else to 0.
		if ("男".equals(gender.trim())) {
			avUser.put("gender", 1);
		} else if ("女".equals(gender.trim())) {
			avUser.put("gender", 2);
		}else {
			avUser.put("gender", 0);
		}
		avUser.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				if (e == null) {
					ToastUtils.Toast("更改成功!");
					Log.i("LeanCloud", "saveGender successfully.");
				} else {
					Log.e("LeanCloud", "saveGender failed.");
				}
			}
		});
	}

	/**
	 * 个人信息--昵称获得
	 * 
	 */
	public void getNikeNameFromLeancloud(final TextView tv_nickname) {

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("", "");
		// Generates a nickname through the cloud function and writes it straight into the given
		// TextView; nothing is saved to the user.
		AVCloud.callFunctionInBackground("Nickname", parameters,new FunctionCallback<Object>() {
					public void done(Object object, AVException e) {
						if (e == null) {
							tv_nickname.setText(object.toString());
						} else {
							e.printStackTrace();

						}
					}
				});
	}

	/**
	 * 好友推荐查找
	 * @param inviteNum
	 * @param callback
	 */
	public void findUser(String inviteNum, final SuccessCallback callback) {

		// Looks up the referring user by number. The callback gets null for no match or for an
		// error.
		AVQuery<_User> findUser = AVObject.getQuery(_User.class);
		findUser.whereEqualTo("zanzan_number", inviteNum);
		findUser.findInBackground(new FindCallback< _User>() {
			@Override
			public void done(List<_User> results, AVException e) {

				if (e == null) {
					if (results != null && !results.isEmpty()) {
						_User diu = results.get(0);
						callback.success(diu);
					} else {
						callback.success(null);
					}
				} else {
					LeancloudTools.callbackCode(e.getCode());
					e.printStackTrace();
					callback.success(null);
				}
			}
		});
	}

	/**
	 * 更新当前用户的设备信息
	 * @param context
	 */
	public void updataDeviceManage(Context context) {
		// Reads the device id from the telephony service and writes it with the model, the OS
		// release and the same constant as reSend. The result of the save is not observed.
		TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
		AVUser aVUser = AVUser.getCurrentUser();
		if (aVUser != null) {
			aVUser.put("DeviceId", tm.getDeviceId());
			aVUser.put("AppVersion", 5);
			// 手机品牌
			aVUser.put("EquipmentBrand", Build.MODEL);
			// 手机系统版本
			aVUser.put("AndroidVersion", Build.VERSION.RELEASE);
			aVUser.saveInBackground();
		}
	}

}
