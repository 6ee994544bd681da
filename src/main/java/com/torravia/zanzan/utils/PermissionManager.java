/*
 * Checks whether the app holds the camera permission and, when asked, shows a non-cancellable
 * dialog whose only button closes an activity. The dialog is built lazily on the first
 * permissionAlerts call: the inner builder inflates the shared view and creates mErrorDialog.
 * setDailogView and the click handler therefore rely on that call having happened first.
 */
package com.torravia.zanzan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.plugin.near.tools.DisplayTools;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class PermissionManager {

	private View view;
	private Activity activity;
	private Context context;

	public PermissionManager(Context context) {
		this.context = context;
	}

	public boolean checkWriteExternalPermission() {

		String permission = "android.permission.CAMERA";

		// checkCallingOrSelfPermission covers the current process as well as an IPC caller. The
		// method returns true only for PERMISSION_GRANTED.
		int res = context.checkCallingOrSelfPermission(permission);
		System.out.println("res:" + res);
		return (res == PackageManager.PERMISSION_GRANTED) ? true : false;

	}

	private PermissionDailog dailog;

	public void permissionAlerts(Activity mActivity) {
		this.activity = mActivity;

		if (dailog == null) {
			dailog = new PermissionDailog(context);
		}
		dailog.setMessge("亲，请开启应用的相机权限哦..");

		LogUtils.i("打开提示-------------");
		// The dialog is shown at most once at a time. Repeated calls while it is visible only
		// update the message and the activity to finish.
		if (!mErrorDialog.isShowing()) {
			mErrorDialog.show();
			setDailogView();
		}

	}

	private AlertDialog mErrorDialog;

	private void setDailogView() {

		WindowManager.LayoutParams params = mErrorDialog.getWindow().getAttributes();

		/** 设置窗口里各个控件的位置和大小 */
		params.width = DisplayTools.getInstance().getDisplayWidth() - 80;
		// Both dimensions follow the display width. On a 1080-pixel-wide screen, the dialog is
		// 1000 by 540.
		params.height = DisplayTools.getInstance().getDisplayWidth() / 2;
		mErrorDialog.getWindow().setAttributes(params);
		mErrorDialog.setView(view, 0, 0, 0, 0);

	}

	class PermissionDailog extends AlertDialog.Builder {

		TextView textView;

		public PermissionDailog(final Context context) {
			super(context);

			setCancelable(false);

			view = LayoutInflater.from(context).inflate(R.layout.dailog_permission, null);
			Button button = (Button) view.findViewById(R.id.button);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					mErrorDialog.dismiss();
					// Finishes whichever activity was passed to the latest permissionAlerts call.
					activity.finish();
				}
			});

			textView = (TextView) view.findViewById(R.id.textView);
			setView(view);
			mErrorDialog = create();
		}

		public void setMessge(String text) {
			textView.setText(text);
		}

	}

}
