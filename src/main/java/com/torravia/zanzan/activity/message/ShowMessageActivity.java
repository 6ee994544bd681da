/*
 * Displays one message handed over through the static nearMessageUserLeave field, which must be
 * set before the activity starts. onCreate binds the views and hides the action bar. It then
 * either fills the sender, title, text and images, or finishes when the field is null. Comments
 * come from MessageBoardModel.getMessageReply, and updateComment posts a reply and then reloads
 * that list. Tapping the sender's image opens FriendDatailsActivity for the sending user.
 */
package com.torravia.zanzan.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVUser;
import com.avoscloud.leanchatlib.utils.LogUtils;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.usercenter.FriendDatailsActivity;
import com.torravia.zanzan.adapter.ShowMessageImagesAdapter;
import com.torravia.zanzan.adapter.ShowMessageReplyAdapter;
import com.torravia.zanzan.entity.NearMessageUserLeave;
import com.torravia.zanzan.entity.armessage.AVOArMessageComment;
import com.torravia.zanzan.models.MessageBoardModel;
import com.torravia.zanzan.models.UserModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.StatusBarCompat;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShowMessageActivity extends BaseActivity {
	/**
	 * Every method here reads this static field, and nothing in this class assigns it.
	 */
	public static NearMessageUserLeave nearMessageUserLeave;
	@Bind(R.id.iv_user_image)
    RoundedImageView ivUserImage;
	@Bind(R.id.tv_user_nike)
	TextView tvUserNike;
	@Bind(R.id.tv_user_location)
    TextView tvUserLocation;


	private ShowMessageImagesAdapter showMessageImagesAdapter;
	private ShowMessageReplyAdapter showMessageReplyAdapter;

	@Bind(R.id.viewPager)
    ViewPager viewPager;

	@Bind(R.id.tv_message_title)
    TextView tvMessageTitle;
	@Bind(R.id.tv_message)
	TextView tvMessage;
	
	@Bind(R.id.lv_comment)
	ListView lvComment;

	@Bind(R.id.et_comment)
	EditText etComment;
	@Bind(R.id.bt_update_comment)
	Button btUpdateComment;

	@Bind(R.id.pb_update_comment)
	ProgressBar pbUpdateComment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Pans the window instead of resizing it when the keyboard opens over the comment box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_message);
		ButterKnife.bind(this);
		StatusBarCompat.compat(ShowMessageActivity.this, getResources().getColor(R.color.colorPrimaryDark));
		ActivityManage.activities.add(this);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		
		setTitle("新动态");
	    // The adapters exist only inside this branch and initValue uses them, so it must stay
	    // here; when the field is null the activity finishes and shows an error toast.
	    if (nearMessageUserLeave != null){
	    	showMessageImagesAdapter = new ShowMessageImagesAdapter(this);
	    	showMessageReplyAdapter = new ShowMessageReplyAdapter(this);
	    	viewPager.setAdapter(showMessageImagesAdapter);
	    	lvComment.setAdapter(showMessageReplyAdapter);
	    	initValue();
	    }else {
	    	finish();
	    	showToast("数据错误");
	    }
	}

    /**
     * Passes the sender under the AVUSER extra key.
     */
    @OnClick(R.id.iv_user_image)
    public void userTitle(){
        AVUser user = nearMessageUserLeave.getSendUser();
        Intent intent = new Intent(this,FriendDatailsActivity.class);
        intent.putExtra("AVUSER",user);
        startActivity(intent);
    }

	/**
	 * Checks login first, then non-empty trimmed text, with a different toast for each failure;
	 * input of three spaces trims to empty and nothing is sent. While the reply is posted the
	 * button is swapped for the progress bar, and only on code 1 is the box cleared and the
	 * comment list fetched again.
	 */
	@OnClick(R.id.bt_update_comment)
	public void updateComment(){
        if (UserModel.isLogin()) {
            String text = etComment.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                btUpdateComment.setVisibility(View.GONE);
                pbUpdateComment.setVisibility(View.VISIBLE);
                MessageBoardModel.replyMessage(nearMessageUserLeave.getENTITY_ID(), false, text, new CallBack() {
                    @Override
                    public void callBack(int code, Object o) {
                        btUpdateComment.setVisibility(View.VISIBLE);
                        pbUpdateComment.setVisibility(View.GONE);

                        if (code == 1) {
                            etComment.setText("");
                            rsMessageReply();
                        }
                    }
                });
            } else AppShow.showToast("请输入评论内容");
        } else AppShow.showToast("亲，评论需要登录哦...");

	}

	/**
	 * An empty nickname leaves the layout's text in place, while title and message are set as they
	 * come; the reply list is fetched last.
	 */
	private void initValue() {
		LogUtils.i("ivUserImage:"+ivUserImage+"===avoMessageBoard->"+nearMessageUserLeave.getSendUserImage());
		ivUserImage.setImageURI(nearMessageUserLeave.getSendUserImage());

        String nikeName = nearMessageUserLeave.getSendUserNickName();
        if (!TextUtils.isEmpty(nikeName)){
            tvUserNike.setText(nikeName);
        }
        tvMessageTitle.setText(nearMessageUserLeave.getMessagTitle());
		tvMessage.setText(nearMessageUserLeave.getMessage());
        showMessageImagesAdapter.notifyDataSetChanged(nearMessageUserLeave.getMessgeImages());
        rsMessageReply();
	}

	/**
	 * Runs on first display and after each successful reply, casting the callback's object to a
	 * list of AVOArMessageComment and passing it to the adapter whatever the code.
	 */
	private void rsMessageReply(){
		MessageBoardModel.getMessageReply(nearMessageUserLeave.getReplyQuery(), new CallBack() {
			@Override
			public void callBack(int code, Object o) {
				List<AVOArMessageComment> list = (List<AVOArMessageComment>) o;
				showMessageReplyAdapter.notifyDataSetChanged(list);
			}
		});
	}

}
