/*
 * Shows one left message in a dialog that cannot be cancelled: the sender's avatar, nickname and
 * location, the title, text and images, a reply list and a box for a new reply.
 * show(NearMessageUserLeave) stores the message, shows the dialog so onCreate inflates and binds
 * the views, then fills them and fetches replies through MessageBoardModel. Posting a reply swaps
 * the button for a progress bar until the model calls back. On success it clears the input and
 * reloads the replies. Tapping the avatar opens the sender's details screen, and only the exit
 * button closes the dialog.
 */
package com.torravia.zanzan.activity.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.torravia.zanzan.activity.usercenter.FriendDatailsActivity;
import com.torravia.zanzan.adapter.ShowMessageImagesAdapter;
import com.torravia.zanzan.adapter.ShowMessageReplyAdapter;
import com.torravia.zanzan.entity.NearMessageUserLeave;
import com.torravia.zanzan.entity.armessage.AVOArMessageComment;
import com.torravia.zanzan.models.MessageBoardModel;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.CallBack;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 演示对话框
 *
 */
public class ShowMessageDailog extends Dialog {

    @Bind(R.id.iv_user_image)
    RoundedImageView ivUserImage;
    @Bind(R.id.tv_user_nike)
    TextView tvUserNike;
    @Bind(R.id.tv_user_location)
    TextView tvUserLocation;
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
    /**
     * Message on display, set by show(NearMessageUserLeave) and read by every handler, so the
     * click handlers rely on that overload having run first.
     */
    private NearMessageUserLeave nearMessageUserLeave;
    private ShowMessageImagesAdapter showMessageImagesAdapter;
    private ShowMessageReplyAdapter showMessageReplyAdapter;
    /**
     * Both adapters are created in the constructor, before any view exists, and attached to the
     * pager and list in onCreate.
     */
    private Activity context;


    /**
     * Delegates to the theme constructor with the dialog style.
     */
    public ShowMessageDailog(Activity context, View mGUIView) {
        this(context, R.style.scrshot_dlg_style);
    }

    public ShowMessageDailog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
        this.showMessageImagesAdapter = new ShowMessageImagesAdapter(context);
        this.showMessageReplyAdapter = new ShowMessageReplyAdapter(context);


    }

    /**
     * Dialog calls this on the first show(), so the bound fields stay null until then. The window
     * wraps its content and ignores both back presses and outside taps.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(context).inflate(R.layout.view_show_message, null);
        ButterKnife.bind(this, v);
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The inflated view is set on the window after its size attributes have been applied.
        getWindow().setContentView(v);
        viewPager.setAdapter(showMessageImagesAdapter);
        lvComment.setAdapter(showMessageReplyAdapter);
    }

    public void show() {
        super.show();
    }

    /***
     * 显示一个留言
     *
     * @param nearMessageUserLeave
     */
    public void show(final NearMessageUserLeave nearMessageUserLeave) {

        // Order matters here: show() must come before initValue() because the first show triggers
        // onCreate, which binds the views that initValue writes to.
        this.nearMessageUserLeave = nearMessageUserLeave;
        show();
        initValue();


    }

    private void initValue() {
        LogUtils.i("ivUserImage:" + ivUserImage + "===avoMessageBoard->" + nearMessageUserLeave.getSendUserImage());
        ivUserImage.setImageURI(nearMessageUserLeave.getSendUserImage());
        String nickName = nearMessageUserLeave.getSendUserNickName();
        // An empty nickname leaves the view's current text, which can be a previous message's
        // nickname when the dialog is reused.
        if (!TextUtils.isEmpty(nickName)) {
            tvUserNike.setText(nickName);
        }
        tvMessageTitle.setText(nearMessageUserLeave.getMessagTitle());
        tvMessage.setText(nearMessageUserLeave.getMessage());
        // The image list goes to the pager adapter through its own notifyDataSetChanged overload
        // that takes the list.
        showMessageImagesAdapter.notifyDataSetChanged(nearMessageUserLeave.getMessgeImages());
        rsMessageReply();
    }

    /**
     * Also bound to the exit button, which is needed because setCancelable(false) blocks the back
     * key and outside taps.
     */
    @Override
    @OnClick(R.id.iv_button_exit)
    public void dismiss() {
        super.dismiss();
    }

    /***
     * 更新留言
     * 1.检查输入参数
     * 2.更新留言，更新到服务器
     * 3.更新留言回复界面
     */
    @OnClick(R.id.bt_update_comment)
    public void updateComment() {

        String replyText = etComment.getText().toString().trim();
        // Input is trimmed first, so text made only of spaces counts as empty and shows the toast
        // instead of posting.
        if (!TextUtils.isEmpty(replyText)) {
            //更新
            btUpdateComment.setVisibility(View.GONE);
            // Hiding the button while the progress bar shows stops a second post from starting
            // before the callback arrives.
            pbUpdateComment.setVisibility(View.VISIBLE);
            MessageBoardModel.replyMessage(nearMessageUserLeave.getENTITY_ID(), false, replyText, new CallBack() {
                @Override
                public void callBack(int code, Object o) {
                    // The controls come back whatever the code is, so a failed post keeps the
                    // typed text for another try.
                    btUpdateComment.setVisibility(View.VISIBLE);
                    pbUpdateComment.setVisibility(View.GONE);
                    // Only code 1 counts as success. The input is then cleared and the replies are
                    // fetched again so the new reply appears.
                    if (code == 1) {
                        etComment.setText("");
                        rsMessageReply();
                    }
                }
            });


        } else {
            AppShow.showToast("请输入评论内容");
        }


    }

    /***
     * 点击用户头像
     */
    @OnClick(R.id.iv_user_image)
    public void userTitle() {
        //打开留言发送者的详情页
        AVUser avUser = nearMessageUserLeave.getSendUser();
        // The sender's AVUser is passed as the AVUSER extra, and the dialog's owning Activity
        // starts the screen.
        Intent intent = new Intent(context, FriendDatailsActivity.class);
        intent.putExtra("AVUSER", avUser);
        context.startActivity(intent);
    }

    /***
     * 查询留言回复
     * 2.更新留言回复适配器
     */
    private void rsMessageReply() {
        // The callback casts its result to a list of AVOArMessageComment without checking the
        // code, then hands it to the reply adapter.
        MessageBoardModel.getMessageReply(nearMessageUserLeave.getReplyQuery(), new CallBack() {
            @Override
            public void callBack(int code, Object o) {
                List<AVOArMessageComment> avOArMessageReplyList = (List<AVOArMessageComment>) o;
                showMessageReplyAdapter.notifyDataSetChanged(avOArMessageReplyList);
            }
        });
    }


}
