/*
 * Runs a QR scanner screen that decodes codes either from the live camera preview or from a picked
 * gallery image, then acts on the decoded text according to the "code" intent extra. In BUSINESS
 * mode the text is a goods-exchange record id: GoodsModel checks whether it was already exchanged
 * and, if not, an ExchangeDialog collects a check code to finish the exchange. In TRANSFER mode
 * the text is looked up as a user objectId and, for a single other user, UserModel fetches details
 * that ScanResultActivity shows. Camera start-up follows the surface lifecycle, with hasSurface
 * and handler shared between onResume, onPause and the SurfaceHolder callbacks. Failed lookups
 * relaunch the scanner after three seconds unless the back button was pressed.
 */
package com.torravia.zanzan.activity.costomview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.aboutme.MyMoneyBankbook;
import com.torravia.zanzan.activity.aboutme.ScanResultActivity;
import com.torravia.zanzan.activity.aboutme.TransferOutTimeMoney;
import com.torravia.zanzan.activity.costomview.decoding.CaptureActivityHandler;
import com.torravia.zanzan.activity.costomview.decoding.InactivityTimer;
import com.torravia.zanzan.activity.costomview.decoding.RGBLuminanceSource;
import com.torravia.leave.waitlibrary.WaitProgressDialog;
import com.torravia.zanzan.camera.CameraManager;
import com.torravia.zanzan.entity._User;
import com.torravia.zanzan.model.GoodsModel;
import com.torravia.zanzan.model.UserModel;
import com.torravia.zanzan.utils.LeancloudTools;
import com.torravia.plugin.near.tools.StringUtils;
import com.torravia.plugin.near.tools.SuccessCallback;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class ScanQRCodeActivity extends BaseActivity implements SurfaceHolder.Callback {

	/**
	 * Created by initCamera once the camera driver opens and torn down in repeatOnPause; null
	 * while paused or when opening the camera failed, and getHandler then returns that null.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it lets repeatOnResume open the camera at
	 * once when the surface survived a pause.
	 */
	private boolean hasSurface;
	/**
	 * decodeFormats and characterSet are reset to null on every resume and passed unchanged to
	 * CaptureActivityHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private static final float BEEP_VOLUME = 0.1f;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		// A missing extra gives 0, which matches neither BUSINESS nor TRANSFER, so the back button
		// and onResultHandler then take no action.
		code = getIntent().getIntExtra("code", 0);
		// Runs before onResume, which is where CameraManager.get() is first used.
		CameraManager.init(getApplication());
		initView();
	}

	/**
	 * 标题栏的返回打对象
	 */

	private ImageButton common_title_back_ib;
	/**
	 * 右上角添加界面信息
	 */

	private RelativeLayout common_title_right_rl;

	/**
	 * 控件初始化
	 */
	@SuppressLint("NewApi")
	private void initView() {

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		TextView title = (TextView) findViewById(R.id.common_title_content_tv);
		title.setText("二维码扫描");
		title.setTextColor(getResources()
				.getColor(R.color.app_unified_button_a));

		common_title_back_ib = (ImageButton) findViewById(R.id.common_title_back_ib);

		common_title_back_ib.setBackgroundResource(R.drawable.scan_back);
		common_title_back_ib.setScaleX(0.5F);
		common_title_back_ib.setScaleY(0.5F);

		common_title_right_rl = (RelativeLayout) findViewById(R.id.common_title_right_rl);

		// Only transfer mode shows the top-right entry, and it leaves for MyMoneyBankbook.
		if (code == TRANSFER) {
			common_title_right_rl.setVisibility(View.VISIBLE);
			common_title_right_rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					NBSEventTrace.onClickEvent(view);
					goActivityAndFinish(MyMoneyBankbook.class);

				}
			});
		}

		common_title_back_ib.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				if (code == BUSINESS) {
					// Storing the time since startTime makes backTime positive once any time has
					// passed, so a pending restartScanQRCodeActivity timer skips its relaunch
					// after the user has left.
					backTime = System.currentTimeMillis() - startTime;
					ScanQRCodeActivity.this.finish();
				} else if (code == TRANSFER) {
					backTime = System.currentTimeMillis() - startTime;
					goActivityAndFinish(TransferOutTimeMoney.class);
				}
			}
		});

		main_title = (RelativeLayout) findViewById(R.id.main_title);
		main_title.setBackground(null);

		// Reset here so the first resume waits for surfaceCreated instead of opening the camera on
		// a surface that does not exist yet.
		hasSurface = false;

		inactivityTimer = new InactivityTimer(this);
		// 从相册选取图片进行识别
		ImageButton more_key = (ImageButton) findViewById(R.id.more_key);
		more_key.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				// Request code 10 is matched in onActivityResult.
				startActivityForResult(intent, 10);

			}
		});

	}

	// 获取图片文件路径
	private String path;
	// 进度条对话框
	private ProgressDialog mProgress;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("aa--requestcode--" + requestCode + "--data--"
				+ data);

		// Cancelled picks skip the whole block, including the super call.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 10:
				// With a null intent the method returns early and super is not called.
				if (data != null) {

					Uri uri = data.getData();

					String[] proj = { MediaStore.Images.Media.DATA };
					// path stays null when the cursor is missing, lacks the DATA column or is
					// empty; scanningImage then returns null and the worker posts the failure
					// message.
					Cursor cursor = managedQuery(uri, proj, null, null, null);
					int column_index = cursor == null ? -1 : cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					path = column_index >= 0 && cursor.moveToFirst()
							? cursor.getString(column_index) : null;

					// The dialog cannot be cancelled by the user; mHandler closes it when either
					// result message arrives.
					mProgress = new ProgressDialog(ScanQRCodeActivity.this);
					mProgress.setMessage("扫描中");
					mProgress.setCancelable(false);
					mProgress.show();
					// Decoding runs off the main thread. Results come back as messages to
					// mHandler, which was created with the activity and so handles them on the
					// main thread.
					new Thread(new Runnable() {

						@Override
						public void run() {
							final Result result = scanningImage(path);
							if (result != null) {
								Message m = mHandler.obtainMessage();
								m.what = PARSE_BARCODE_SUC;
								m.obj = result.getText();
								mHandler.sendMessage(m);
							} else {
								Message m = mHandler.obtainMessage();
								m.what = PARSE_BARCODE_FAIL;
								m.obj = "扫描失败";
								mHandler.sendMessage(m);
							}
						}
					}).start();

					break;
				}
				return;

			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 扫描二维码图片的方法
	 */
	public Result scanningImage(String path) {

		// A null or empty path means there is no file to read, and it is reported as a null result
		// like any other decode failure.
		if (TextUtils.isEmpty(path)) {

			return null;
		}

		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码

		BitmapFactory.Options options = new BitmapFactory.Options();

		// First pass reads only the image bounds; while inJustDecodeBounds is set, no pixels are
		// loaded.
		options.inJustDecodeBounds = true; // 先获取原大小
		scanBitmap = NBSBitmapFactoryInstrumentation.decodeFile(path,
				options); // 获取到这个图片的原始宽度和高度
		options.inJustDecodeBounds = false; // 获取新的大小

		// Aims for about 200 px of height. For example, a 1000 px tall image gives 1000/200 = 5,
		// while anything under 200 px tall gives 0, which is clamped to 1 so the image is not
		// scaled.
		int sampleSize = (int) (options.outHeight / (float) 200);

		if (sampleSize <= 0)
			sampleSize = 1;
		options.inSampleSize = sampleSize;
		// Second pass decodes the scaled pixels. scanBitmap is kept so that mHandler can pass it
		// on after a successful decode.
		scanBitmap = NBSBitmapFactoryInstrumentation.decodeFile(path,
				options); // 按缩放比例解码图片
		if (scanBitmap == null) {
			return null;
		}
		RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();

		com.google.zxing.Result result = null;

		// Any decode exception, including when no QR code is found, is caught and yields null.
		try {
			result = reader.decode(bitmap1, hints);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 根据返回字符串进行相应操作
	 */

	private void onResultHandler(final String result,
			final Bitmap bitmap) {


		// Empty text from the gallery path ends here with a toast.
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(this, "扫描失败", Toast.LENGTH_SHORT).show();
		} else if (code == BUSINESS) {
			hasExchanged(result);

		} else if (code == TRANSFER) {
			//点击商家转款，传入二维码是得到扫描者账号信息
			AVQuery<_User> query = AVObject.getQuery(_User.class);
			// The QR text is used directly as a _User objectId.
			query.whereEqualTo("objectId", result);
			query.findInBackground(new FindCallback<_User>() {

				@Override
				public void done(List<_User> users, AVException error) {
					if (error == null) {
						// Exactly one matching user is required. Zero or several users count as
						// "not found", and the scanner is relaunched in TRANSFER mode.
						if (users == null || users.size() != 1) {
							//扫购物码时，时间减去当前时间，去的是扫动作起始时间
							startTime = System.currentTimeMillis();
							restartScanQRCodeActivity(true, "找不到用户", TRANSFER);
						} else {

							// Scanning one's own code is rejected, and the scanner is relaunched
							// in transfer mode.
							if (users.get(0).getObjectId().equals(AVUser.getCurrentUser().getObjectId())) {
								startTime = System.currentTimeMillis();
								restartScanQRCodeActivity(true, "不能给自己转账", TRANSFER);
								return;
							}

							String zanzanhao=users.get(0).getZanzanhao();

							// The result arrives in callback, which opens ScanResultActivity.
							UserModel.getInstance().getScanResultNickname(zanzanhao, callback);
						}
					} else {
						// Query errors go to LeancloudTools.callbackCode; no relaunch is
						// scheduled, so the scanner stays as it is.
						LeancloudTools.callbackCode(error.getCode());
						error.printStackTrace();
					}
				}
			});
		}

	}

	protected void onResume() {
		super.onResume();

		repeatOnResume();

	}

	private void repeatOnResume() {
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
	}

	protected void onPause() {
		super.onPause();

		repeatOnPause();

	}

	private void repeatOnPause() {
		// Stops the decode handler before the camera is closed and clears it, so the next
		// initCamera builds a new one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	protected void onDestroy() {
		// Shuts down the inactivity timer that was created in initView.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	public void handleDecode(Result result, Bitmap barcode) {


		// Notifies the inactivity timer of a scan, then sends non-empty text through the same
		// onResultHandler that gallery scans use.
		inactivityTimer.onActivity();
		String resultString = result.getText();
		if (resultString.equals("")) {
			Toast.makeText(ScanQRCodeActivity.this, "您的二维码不正确",
					Toast.LENGTH_SHORT).show();
		} else {
			onResultHandler(resultString, barcode);
		}

	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// On an IOException or RuntimeException from opening the camera, no handler is created, so
		// getHandler returns null until a later resume succeeds.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {

			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated surfaceCreated from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that the next resume registers for surfaceCreated again instead of reusing a
		// surface that is gone.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * 定时回到二维码扫一扫界面
	 */
	private void restartScanQRCodeActivity(boolean toast, String msg,
			final int code) {

		// The toast shows at once; the relaunch comes later.
		if (toast)
			showToast(msg);
		final Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// Relaunches only if the back button was not pressed. backTime stays 0 until a
				// back press sets it to the time since startTime: a press 1200 ms after startTime
				// gives backTime 1200, so no relaunch happens.
				if (backTime <= 0) {
					Intent intent = new Intent(ScanQRCodeActivity.this,
							ScanQRCodeActivity.class);
					intent.putExtra("code", code);
					startActivity(intent);
				}
				// The task runs once, and cancelling ends the timer's thread whether or not it
				// relaunched.
				timer.cancel();
			}
		};
		// Delay of 3000 ms, the three seconds before the scanner reopens.
		timer.schedule(timerTask, 3000L);

	}

	/**
	 * Milliseconds from startTime to a back-button press; it is 0 until then.
	 */
	private long backTime;

	/**
	 * 上一次扫邀请的时间
	 */
	private long startTime;
	/**
	 * 当前代码
	 */
	public int code;

	/**
	 * 扫商家二维码
	 */
	public static final int BUSINESS = 1;
	/**
	 * 扫用户二维码转账
	 */
	public static final int TRANSFER = 2;

	/**
	 * Serves both BUSINESS steps, the exchanged check and the check-code update.
	 */
	public GoodsModel model = new GoodsModel();

	/**
	 * Message what-values for the two gallery-decode outcomes handled by mHandler.
	 */
	private static final int PARSE_BARCODE_FAIL = 303;
	private static final int PARSE_BARCODE_SUC = 300;
	private Bitmap scanBitmap;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			super.handleMessage(m);
			// Closes the progress dialog for both outcomes before branching.
			if (mProgress != null && mProgress.isShowing()) {
				mProgress.dismiss();
			}
			switch (m.what) {
			case PARSE_BARCODE_SUC:
				onResultHandler((String) m.obj, scanBitmap);
				break;
			case PARSE_BARCODE_FAIL:
				Toast.makeText(ScanQRCodeActivity.this, (String) m.obj,
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	private SuccessCallback callback = new SuccessCallback() {

		@Override
		public void success(Object result) {
			// Expects the nickname lookup to deliver an ArrayList of strings, which is forwarded
			// as the "lists" extra.
			ArrayList<String> lists = (ArrayList<String>) result;
			Intent intent = new Intent(ScanQRCodeActivity.this,
					ScanResultActivity.class);
			intent.putStringArrayListExtra("lists", lists);
			startActivity(intent);
			finish();

		}
	};

	private RelativeLayout main_title;
	private WaitProgressDialog dialog;
	private String goodExchangedId;
	private ExchangeDialog eDialog;

	/**
	 * Failure path of modifyGoodRecord: a null result means the check code was rejected, and the
	 * exchange dialog stays open for another try.
	 */
	private SuccessCallback callback3 = new SuccessCallback() {

		@Override
		public void success(Object result) {
			ScanQRCodeActivity.this.dialog.dismiss();
			if (result == null) {
				showToast("效验码错误，请重新输入");
			}
		}
	};
	/**
	 * Success path of modifyGoodRecord: the exchange is done, so both dialogs close and the
	 * scanner finishes.
	 */
	private SuccessCallback callback2 = new SuccessCallback() {

		@Override
		public void success(Object result) {
			ScanQRCodeActivity.this.dialog.dismiss();
			showToast("兑换成功");
			eDialog.dismiss();
			finish();

		}
	};
	
	/**
	 * Success path of queryHasExchanged, whose result is a Boolean.
	 */
	private SuccessCallback callback4 = new SuccessCallback() {

		@Override
		public void success(Object result) {
			ScanQRCodeActivity.this.dialog.dismiss();
			boolean exchanged = (Boolean) result;
			// false means the goods are not exchanged yet and the check-code dialog opens. true
			// relaunches the scanner in BUSINESS mode.
			if (!exchanged) {
				showDialog();
			} else {
				//扫购物码时，时间减去当前时间，去的是扫动作起始时间
				startTime=System.currentTimeMillis();
				restartScanQRCodeActivity(true,"商品已经兑换",BUSINESS);
			}
		}
	};
	
	/**
	 * Failure path of queryHasExchanged: a null result means no goods record matches the scanned
	 * id.
	 */
	private SuccessCallback callback5=new SuccessCallback() {
		
		@Override
		public void success(Object result) {
			ScanQRCodeActivity.this.dialog.dismiss();
			if (result==null) {
				//扫购物码时，时间减去当前时间，去的是扫动作起始时间
				startTime=System.currentTimeMillis();
				restartScanQRCodeActivity(true,"没有找到商品信息",BUSINESS);
			}
		}
	};
	/**
	 * Sends the typed check code with the stored goodExchangedId; callback2 or callback3 then
	 * closes the wait dialog.
	 */
	ExchangeDialog.DialogConfirmCallback confirmCallback = new ExchangeDialog.DialogConfirmCallback() {

		@Override
		public void dialogConfirm(String checkCode) {

			ScanQRCodeActivity.this.dialog.setMessage("正在核对效验码");
			ScanQRCodeActivity.this.dialog.show();
			model.modifyGoodRecord(goodExchangedId, checkCode,
					callback2, callback3);
		}
	};
	/**
	 * Cancelling gives up the exchange and closes the scanner instead of relaunching it.
	 */
	ExchangeDialog.DialogCancelCallback cancelCallback = new ExchangeDialog.DialogCancelCallback() {

		@Override
		public void dialogCancle() {
			eDialog.dismiss();
			finish();
		}
	};
	/**
	 * Back inside the exchange dialog returns to scanning. startTime resets, and the scanner
	 * relaunches in BUSINESS mode after three seconds with no toast.
	 */
	ExchangeDialog.DialogOnKeyDown dialogOnKeyDown = new ExchangeDialog.DialogOnKeyDown() {

		@Override
		public void setOnKeyDown(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (eDialog != null && eDialog.isShowing()) {
					eDialog.dismiss();
				}
				startTime = System.currentTimeMillis();
				restartScanQRCodeActivity(false, "", BUSINESS);
			}
		}
	};

	/**
	 * A new wait dialog is built for each query, and the callbacks dismiss whichever instance is
	 * current.
	 */
	private void initWaitDailog() {
		dialog = new WaitProgressDialog(this);
		dialog.setMessage("正在验证扫码结果");
	}

	/**
	 * Stores the id for the later check-code step; callback4 or callback5 receives the answer.
	 */
	private void hasExchanged(String goodExchangedId) {
		this.goodExchangedId=goodExchangedId;
		initWaitDailog();
		dialog.show();
		model.queryHasExchanged(this.goodExchangedId,
				callback4, callback5);
	}

	private void showDialog() {
		// If StringUtils does not accept the id, no dialog opens.
		if (StringUtils.stringIsLegal(goodExchangedId)) {
			initDailog();
			eDialog.show();
		}
	}

	private void initDailog() {
		eDialog = new ExchangeDialog(this);
		// The confirm and cancel callbacks are both registered through overloads of
		// setDialogCallback.
		eDialog.setDialogCallback(confirmCallback);
		eDialog.setDialogCallback(cancelCallback);
		eDialog.setDialogOnKeyDown(dialogOnKeyDown);
	}
}
