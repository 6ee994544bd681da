/*
 * Runs the scan loop between the main thread and a decode thread. The constructor sets the reader
 * hints, starts the decode HandlerThread, the camera preview and auto-focus, then asks for the
 * first frame. Each frame reaches decodeHandler as DECODE, is decoded on that thread, and the
 * outcome comes back to this main-thread handler as DECODE_SUCCEEDED or DECODE_FAILED. A failure
 * asks for another frame; a success stops the loop and passes the result and a thumbnail to the
 * activity. The running flag gates all rescheduling, and quitSynchronously stops the camera and
 * the thread.
 */
package com.torravia.zanzan.activity.costomview.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.torravia.zanzan.activity.costomview.ScanQRCodeActivity;
import com.torravia.zanzan.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫码界面的消息处理：在解码线程中识别预览帧，识别成功后交给ScanQRCodeActivity.handleDecode
 */
public final class CaptureActivityHandler extends Handler {

	/**
	 * DECODE is handled by decodeHandler on the decode thread; the other three codes are handled
	 * here.
	 */
	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;
	private static final int AUTO_FOCUS = 4;

	private final ScanQRCodeActivity activity;
	/**
	 * Used only on the decode thread and reset after every frame.
	 */
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private boolean running;

	public CaptureActivityHandler(ScanQRCodeActivity activity,
			Vector<BarcodeFormat> decodeFormats, String characterSet) {
		// Bound to the main looper so that handleMessage and the activity callback run on the UI
		// thread, whichever thread builds this handler.
		super(Looper.getMainLooper());
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		// No formats given means only QR codes are looked for.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.QR_CODE);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		multiFormatReader.setHints(hints);

		decodeThread = new HandlerThread("DecodeThread");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == DECODE) {
					decode((byte[]) message.obj, message.arg1, message.arg2);
				}
			}
		};

		// Set before starting the camera so the first focus and decode replies are acted on.
		running = true;
		CameraManager.get().startPreview();
		CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case DECODE_SUCCEEDED:
			// Stops both the frame retries and the focus loop; nothing in this class starts them
			// again after a success.
			running = false;
			Bitmap barcode = message.getData().getParcelable("barcode_bitmap");
			activity.handleDecode((Result) message.obj, barcode);
			break;
		case DECODE_FAILED:
			// 没有识别出来，再取一帧
			if (running) {
				// Asks the camera for another frame to be delivered to the decode thread.
				CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			}
			break;
		case AUTO_FOCUS:
			if (running) {
				// Requests the next AUTO_FOCUS callback to this handler, forming a loop that runs
				// while running is true.
				CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		default:
			break;
		}
	}

	private void restartPreviewAndDecode() {
		CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		// Redraws the scan overlay alongside the first frame request.
		activity.drawViewfinder();
	}

	/**
	 * 在解码线程中识别一帧预览（只用其亮度部分）
	 */
	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		PlanarYUVLuminanceSource source = null;
		try {
			// The whole frame is the crop area; width and height come from arg1 and arg2 of the
			// DECODE message.
			source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// 这一帧里没有二维码
		} catch (IllegalArgumentException e) {
			// 帧数据与预览尺寸不符
		} finally {
			// Runs after every frame, whether it decoded, found nothing or threw.
			multiFormatReader.reset();
		}
		if (rawResult != null) {
			Message message = obtainMessage(DECODE_SUCCEEDED, rawResult);
			// source is non-null here because rawResult is set only after source was built.
			int[] pixels = source.renderThumbnail();
			Bitmap barcode = Bitmap.createBitmap(pixels, source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			message.getData().putParcelable("barcode_bitmap", barcode);
			message.sendToTarget();
		} else {
			// Sent to this main-thread handler, which decides whether to request another frame.
			sendEmptyMessage(DECODE_FAILED);
		}
	}

	/**
	 * 停止预览和解码线程，界面暂停时调用
	 */
	public void quitSynchronously() {
		// Cleared first so replies still in flight do not request new frames or focus.
		running = false;
		CameraManager.get().stopPreview();
		// quit stops the decode looper; join waits at most 500 ms for the thread to end.
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续退出
		}
		// Drops replies already queued so the activity gets no callback after stopping.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
		removeMessages(AUTO_FOCUS);
	}
}
