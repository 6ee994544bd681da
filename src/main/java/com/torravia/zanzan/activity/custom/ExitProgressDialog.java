/*
 * Builds an exit confirmation dialog from a layout and wires its two buttons so each runs a
 * caller's listener and then closes the dialog. Calls must follow the chain order: builder() comes
 * first, because it inflates the view, finds the buttons and creates the Dialog. confirmButton,
 * cancelButton and show all dereference those fields and throw a NullPointerException if builder
 * was skipped.
 */
package com.torravia.zanzan.activity.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torravia.zanzan.R;

public class ExitProgressDialog{
    private Context context;
    private Dialog dialog;
    private LinearLayout ll_exit_dialog;
    private Button btn_confirm, btn_cancel;
    private Display display;

    /**
     * Only the default display is kept here; builder later reads its width to size the dialog.
     */
    public ExitProgressDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ExitProgressDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_exit_progress, null);

        // 获取自定义Dialog布局中的控件
        ll_exit_dialog = (LinearLayout) view.findViewById(R.id.ll_exit_dialog);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ExitProgressDialog);
        dialog.setContentView(view);

        // 调整dialog背景大小
        ll_exit_dialog.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public ExitProgressDialog confirmButton( final View.OnClickListener listener) {
        // 设置确定按钮
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss, so it still sees the dialog open.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public ExitProgressDialog cancelButton(final View.OnClickListener listener){
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
