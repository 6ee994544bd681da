/*
 * Process-wide camera holder for scanning. init creates the single instance and get returns it.
 * Callers then open the camera onto a SurfaceHolder, start the preview, and request single preview
 * frames or focus passes, whose results come back as Handler messages. The previewing flag ties
 * these together: frame and focus requests are ignored unless the camera is open and previewing.
 * closeDriver stops the preview before releasing the camera.
 */
package com.torravia.zanzan.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的摄像头：打开、关闭、预览，并把预览帧交给解码线程
 */
public final class CameraManager {

	/**
	 * Wait between the end of one focus pass and the message that asks for the next one.
	 */
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * Only the first context is kept. get returns null until init has run.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * 打开摄像头并把预览显示到holder上
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() with no id opens the first back-facing camera and returns null when
			// the device has none.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("没有可用的摄像头");
			}
			// The holder is attached only when the camera is first opened. Calls made while it is
			// already open do not change the display.
			camera.setPreviewDisplay(holder);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			// The preview is stopped first, so any pending frame callback is cleared before
			// release.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Drops any pending one-shot frame request so it cannot fire after the preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 取一帧预览：handler收到message，arg1、arg2为宽高，obj为帧数据
	 */
	public void requestPreviewFrame(final Handler handler, final int message) {
		if (camera != null && previewing) {
			// A one-shot callback delivers exactly one frame, so a new frame needs a new request.
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					Camera.Size size = camera.getParameters().getPreviewSize();
					handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	/**
	 * 对焦一次，结束后隔一段时间向handler发送message以便再次对焦
	 */
	public void requestAutoFocus(final Handler handler, final int message) {
		if (camera != null && previewing) {
			try {
				camera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						// Sent whether or not focus succeeded, so the handler can keep
						// re-requesting focus every 1.5 seconds.
						handler.sendEmptyMessageDelayed(message, AUTO_FOCUS_INTERVAL_MS);
					}
				});
			} catch (RuntimeException e) {
				// 不支持对焦的摄像头
				e.printStackTrace();
			}
		}
	}
}
