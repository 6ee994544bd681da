// Stand-in for LeanCloud's feedback screen (com.avos.avoscloud.feedback, a library whose server can't be had
// here): a plain screen where the user types feedback and sends it; each one is saved as an object of the
// local backend (class UserFeedback: content, contact, user), and the screen closes.
package com.avos.avoscloud.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;

public class ThreadActivity extends Activity {

    private EditText content;
    private EditText contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        content = new EditText(this);
        content.setHint("请输入您的意见");
        content.setMinLines(4);
        contact = new EditText(this);
        contact.setHint("联系方式（选填）");
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        layout.addView(content);
        layout.addView(contact);
        layout.addView(send);
        setContentView(layout);
    }

    private void send() {
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        AVObject feedback = new AVObject("UserFeedback");
        feedback.put("content", text);
        feedback.put("contact", contact.getText().toString().trim());
        if (AVUser.getCurrentUser() != null) {
            feedback.put("user", AVUser.getCurrentUser());
        }
        feedback.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Toast.makeText(ThreadActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ThreadActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
