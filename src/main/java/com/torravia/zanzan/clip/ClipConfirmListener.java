/*
 * Handles the confirm click on the clip screen by showing the activity's loading dialog and then
 * working on a new thread. There it clips the current image from the activity's clip layout and
 * saves it as a PNG at a fixed path under external storage. It then dismisses the dialog and
 * finishes the activity with RESULT_OK, passing that path in the "path" extra. Each click
 * overwrites the same file.
 */
package com.torravia.zanzan.clip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.torravia.zanzan.utils.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ClipConfirmListener implements View.OnClickListener {

	final ClipActivity clipActivity;

	ClipConfirmListener(ClipActivity clipActivity) {
		this.clipActivity = clipActivity;
	}

	@Override
	public void onClick(View arg0) {
        NBSEventTrace.onClickEvent(arg0);
		this.clipActivity.loadingDialog.show();
		// clip and save the avatar off the UI thread, then return its path
		new Thread(new Runnable() {

			@Override
			public void run() {
				final Bitmap bitmap = clipActivity.mClipImageLayout.clip();
				final String path = Environment.getExternalStorageDirectory()
						+ "/zanzan/cache/zanzan_avater.png";
				ImageUtils.savePhotoToSDCard(bitmap, path);
				clipActivity.loadingDialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("path", path);
				clipActivity.setResult(Activity.RESULT_OK,
						intent);
				clipActivity.finish();
			}
		}).start();

	}
}
