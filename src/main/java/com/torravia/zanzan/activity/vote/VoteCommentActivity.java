/*
 * Shows one vote-style message. On each start it reads the message id from the launching intent
 * and loads the message, its sender and its vote record on a background thread. It then fills the
 * header, counts, vote images and comment list on the UI thread. avoArMessage stays null until
 * that load succeeds, and the comment, like, dislike and profile handlers return early until then;
 * sharing waits for the popup that initValue creates. Comment posting, likes, dislikes, share
 * records and bonus lookups go through MessageBoardModel callbacks, where code 1 marks success and
 * the returned message supplies fresh counts.
 */
package com.torravia.zanzan.activity.vote;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.PublicWebActivity;
import com.torravia.zanzan.activity.custom.LeaveMessageImagesBroadcasting;
import com.torravia.zanzan.activity.custom.ListViewForScrollView;
import com.torravia.zanzan.activity.custom.SharePopupWindow;
import com.torravia.zanzan.activity.usercenter.FriendDatailsActivity;
import com.torravia.zanzan.adapter.ShowMessageReplyAdapter;
import com.torravia.zanzan.entity.AVOUser;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.entity.armessage.AVOArMessageComment;
import com.torravia.zanzan.entity.vote.AVOARMessageVote;
import com.torravia.zanzan.models.MessageBoardModel;
import com.torravia.zanzan.models.UserModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.AutolinkWebOnclicklisener;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.image.ImageCache;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.IOException;
import java.util.List;

public class VoteCommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key whose value must be the object id of the message to show. A missing or
     * empty value closes the activity.
     */
    public static final String VOTE_ENTITY = "VOTE_ENTITY";
    /**
     * Picture viewer that onClick opens at an index from 0 to 7.
     */
    private LeaveMessageImagesBroadcasting broadcasting;

    @Bind(R.id.left_image)
    ImageView leftImage;
    @Bind(R.id.right_image)
    ImageView rightImage;
    @Bind(R.id.tv_user_location)
    TextView tvUserLocation;
    @Bind(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @Bind(R.id.tv_leave_ranking)
    TextView tvLeaveRanking;
    @Bind(R.id.tv_message_title)
    TextView tvMessageTitle;

    @Bind(R.id.iv_user_image)
    RoundedImageView ivUserImage;
    @Bind(R.id.tv_user_nike)
    TextView tvUserNike;
    @Bind(R.id.tv_prosecute)
    TextView tvProsecute;
    @Bind(R.id.ll_prosecute)
    LinearLayout llProsecute;
    @Bind(R.id.tv_reply_num)
    TextView tvReplyNum;
    @Bind(R.id.ll_reply_num)
    LinearLayout llReplyNum;
    @Bind(R.id.tv_like_count)
    TextView tvLikeCount;
    @Bind(R.id.ll_like_count)
    LinearLayout llLikeCount;
    @Bind(R.id.tv_dislike_count)
    TextView tvDislikeCount;
    @Bind(R.id.ll_dislike_count)
    LinearLayout llDislikeCount;
    @Bind(R.id.tv_share_num)
    TextView tvShareNum;
    @Bind(R.id.ll_share_num)
    LinearLayout llShareNum;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.lv_comment)
    ListViewForScrollView lvComment;

    @Bind(R.id.iv_real_user)
    ImageView ivRealUser;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.bt_update_comment)
    Button btUpdateComment;
    @Bind(R.id.pb_update_comment)
    ProgressBar pbUpdateComment;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;

    @Bind(R.id.iv_share_bonus)
    ImageView ivShareBonus;
    @Bind(R.id.iv_share_dis_bonus)
    ImageView ivShareDisBonus;

    /**
     * The loaded message. It stays null until the background load succeeds and is assigned only on
     * the UI thread, in onPostExecute.
     */
    public AVOArMessage avoArMessage;
    /**
     * Sender of the loaded message, handed to the profile screen by userTitle.
     */
    private AVOUser sendAVUser;
    /**
     * Vote record whose message_id points at the loaded message; it supplies the left and right
     * thumbnail URLs.
     */
    private AVOARMessageVote messageVote;
    private SharePopupWindow sharePopupWindow;
    private ShowMessageReplyAdapter showMessageReplyAdapter;
    /**
     * Anonymity choice sent with each new comment. It starts false and is flipped by ivRealUser.
     */
    private boolean isRealReply = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before the layout is attached to the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_comment);
        // Binding must follow setContentView, because the binder looks up required views in the
        // inflated layout.
        ButterKnife.bind(this);
        // Registers this activity in the static list kept by ActivityManage.
        ActivityManage.activities.add(this);

        showMessageReplyAdapter = new ShowMessageReplyAdapter(this);
        // Tapping a comment opens the commenter's profile only when the comment was not posted in
        // avatar mode; taps on avatar comments do nothing.
        showMessageReplyAdapter.setOnClickListener(new ShowMessageReplyAdapter.OnClickListener() {
            @Override
            public void onClick(AVOArMessageComment comment) {
                if (!comment.getIsAvatarModel()) {
                    Intent intent = new Intent(VoteCommentActivity.this, FriendDatailsActivity.class);
                    intent.putExtra("AVUSER", comment.getCustomer());
                    startActivity(intent);
                }
            }
        });
        lvComment.setAdapter(showMessageReplyAdapter);

        // The like and dislike rows are hidden here, and no other line in this class makes them
        // visible.
        llDislikeCount.setVisibility(View.GONE);
        llLikeCount.setVisibility(View.GONE);
    }

    /**
     * Called from initValue after the message has loaded, because the item click reads
     * avoArMessage's object id. Until it runs, likeShare does nothing.
     */
    private void initSharePopupWindow() {
        sharePopupWindow = new SharePopupWindow(this);
        sharePopupWindow.setOnItemClick(new SharePopupWindow.OnItemClick() {
            @Override
            public void click() {
                // The wait indicator covers the share URL request and is dismissed in the callback
                // for every result. Sharing starts only when the code is 1, with the returned
                // object taken as the URL string.
                showWait();
                MessageBoardModel.getMessageShareUrl(avoArMessage.getObjectId(), new CallBack() {
                    @Override
                    public void callBack(int code, Object o) {
                        super.callBack(code, o);
                        dismissWait();
                        if (code == 1) {
                            String shareUrl = (String) o;
                            startShare(shareUrl);
                        }
                    }
                });
            }
        });
    }

    /**
     * 分享
     *
     * @param shareUrl 链接
     */
    private void startShare(String shareUrl) {
        ShareAction shareAction = new ShareAction(this);
        //标题
        String title = avoArMessage.getMessagTitle();
        // An empty title falls back to the message body, so an untitled message shares its text as
        // both title and content.
        if (TextUtils.isEmpty(title)) {
            title = avoArMessage.getMessage();
        }
        //图片
        String titleImageUrl = avoArMessage.getTitleImageUrl();

        shareAction.withText(avoArMessage.getMessage())
                .withTargetUrl(shareUrl)
                .withTitle(title);
        // Without a title image the launcher icon is attached instead, so every share carries an
        // image.
        if (TextUtils.isEmpty(titleImageUrl)) {
            shareAction.withMedia(new UMImage(this, R.mipmap.ic_launcher));
        } else {
            shareAction.withMedia(new UMImage(this, titleImageUrl));
        }
        sharePopupWindow.share(shareAction, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // A successful share first records the platform on the server, then offers the
                // share bonus if the message has one.
                saveShareRecord(share_media);
                getShareBonus();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // The wait shown for the URL request was already dismissed before sharing began,
                // so this only hides an indicator that is still showing.
                showToast("分享异常");
                dismissWait();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                showToast("分享取消");
                dismissWait();
            }
        });
    }

    /**
     * 保存分享记录
     *
     * @param platform 分享平台
     */
    private void saveShareRecord(SHARE_MEDIA platform) {
        MessageBoardModel.saveShareRecord(avoArMessage.getObjectId(), platform, new CallBack() {
            @Override
            public void callBack(int code, Object o) {
                super.callBack(code);
                // The returned message is held in a local that shadows the field. Only the share
                // count label changes, and avoArMessage keeps its earlier counts.
                if (code == 1) {
                    AVOArMessage avoArMessage = (AVOArMessage) o;

                    showToast("分享完成");
                    tvShareNum.setText(avoArMessage.getShareCount() + "");
                }
            }
        });
    }

    /**
     * 获取留言对象
     */
    private void initArMessagedata() {
        final String objectId;
        Intent intent = getIntent();
        String objectIdExtra = intent.getStringExtra(VOTE_ENTITY);
        // A missing or empty id leaves nothing to load, so the activity finishes and shows an
        // error toast instead of querying.
        if (TextUtils.isEmpty(objectIdExtra)) {
            LogUtils.w("VOTE_ENTITY:" + objectIdExtra);
            finish();
            showToast("数据错误");
            return;
        } else {
            objectId = objectIdExtra;
        }
        // Loading runs off the UI thread because refresh and getFirst are blocking network calls.
        // The task's result is the exception, which is null on success.
        new AsyncTask<Void, Void, AVException>() {
            // Held inside the task until the load succeeds, so avoArMessage is never set to a
            // failed or partly loaded message.
            private AVOArMessage loadedMessage;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AVException doInBackground(Void... params) {
                AVException exception = null;
                try {
                    // An object carrying only the id is created, then refreshed with the sender
                    // key included, so getSendUser returns a filled user.
                    loadedMessage = AVOArMessage.createWithoutData(AVOArMessage.class, objectId);
                    loadedMessage.refresh("sender");

                    // The vote row is found by matching its message_id to the loaded message, and
                    // the first match is used.
                    AVQuery<AVOARMessageVote> query = AVQuery.getQuery(AVOARMessageVote.class);
                    query.whereEqualTo("message_id", loadedMessage);
                    messageVote = query.getFirst();

                    //发送者
                    Uri sendUserImage = null;
                    // sendAVUser and messageVote are written on this background thread. UI-thread
                    // handlers read them only after onPostExecute has run.
                    sendAVUser = loadedMessage.getSendUser();
                    String sendUserNike = sendAVUser.getNickName();
                    String sendUserTitle = loadedMessage.getSendUser().getAvaterUrl();
                    LogUtils.i("设置用户头像...sendUserImage:" + sendUserTitle);

                    // A failed avatar fetch only loses the image. The IOException is printed,
                    // sendUserImage stays null and loading carries on.
                    try {
                        if (!TextUtils.isEmpty(sendUserTitle)) {
                            sendUserImage = new ImageCache().getImageURI(sendUserTitle);
                            LogUtils.i("设置用户头像...sendUserImage:" + sendUserImage);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Views cannot be touched on this thread, so setSendUserMessage posts the
                    // update to the UI thread.
                    setSendUserMessage(sendUserImage, sendUserNike);
                } catch (AVException e) {
                    exception = e;
                    e.printStackTrace();
                }
                return exception;
            }

            @Override
            protected void onPostExecute(AVException exception) {
                super.onPostExecute(exception);
                // dismissWait runs whether the load succeeded or not.
                dismissWait();
                if (exception == null) {
                    // Only a load without an AVException publishes the message and fills the
                    // screen. On failure the error is shown, and avoArMessage keeps its previous
                    // value, which is null on the first start.
                    avoArMessage = loadedMessage;
                    initValue();
                } else {
                    exception.printStackTrace();
                    Leancloud.showError(exception);
                }
            }
        }.execute();
    }

    /**
     * 获取分享红包
     */
    private void getShareBonus() {
        // Does nothing for messages without a bonus, and logged-out users only get a toast. For
        // logged-in users a bonus URL is requested, and on code 1 it opens in PublicWebActivity
        // under the URL extra.
        if (avoArMessage.getHasBonus()) {
            if (UserModel.isLogin()) {

                MessageBoardModel.getMessageShareBonusUrl(avoArMessage.getObjectId(), new CallBack() {
                    @Override
                    public void callBack(int code, Object o) {
                        super.callBack(code, o);
                        if (code == 1) {
                            String url = (String) o;
                            Intent intent = new Intent(VoteCommentActivity.this, PublicWebActivity.class);
                            intent.putExtra("URL", url);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                showToast("登录后分享可以抢红包");
            }
        }
    }

    /**
     * 设置留言人信息
     *
     * @param imageUri   头像URI
     * @param sendUserNike 用户昵称
     */
    private void setSendUserMessage(final Uri imageUri, final String sendUserNike) {
        // Posted to the UI thread because the caller is the background load. An empty nickname
        // leaves the label unchanged and is only logged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(sendUserNike)) {
                    tvUserNike.setText(sendUserNike);
                } else {
                    LogUtils.w("用户昵称为空...");
                }
                ivUserImage.setImageURI(imageUri);
            }
        });
    }

    @OnClick(R.id.iv_user_image)
    public void userTitle() {
        // The null check ignores taps that arrive before loading finishes. Avatar-mode messages
        // hide their sender, so their profile is never opened.
        if (avoArMessage != null && !avoArMessage.getIsAvatarMode()) {
            Intent intent = new Intent(this, FriendDatailsActivity.class);
            intent.putExtra("AVUSER", sendAVUser);
            startActivity(intent);
        }
    }

    /**
     * 发送评论
     */
    @OnClick(R.id.bt_update_comment)
    public void updateComment() {
        if (avoArMessage == null) {
            return;
        }
        if (UserModel.isLogin()) {
            // The text is trimmed first, so input made only of spaces counts as empty and is
            // rejected with a toast.
            String replyText = etComment.getText().toString().trim();
            if (!TextUtils.isEmpty(replyText)) {
                // Swapping the button for the progress bar stops a second send while the request
                // is pending. The callback swaps them back for every result code.
                btUpdateComment.setVisibility(View.GONE);
                pbUpdateComment.setVisibility(View.VISIBLE);
                MessageBoardModel.replyMessage(avoArMessage.getObjectId(), isRealReply, replyText, new CallBack() {
                    @Override
                    public void callBack(int code, Object o) {
                        btUpdateComment.setVisibility(View.VISIBLE);
                        pbUpdateComment.setVisibility(View.GONE);
                        // On success the reply count is taken from the returned message, the input
                        // is cleared, and the comment list is fetched again so the new comment
                        // appears.
                        if (code == 1) {
                            AVOArMessage avoArMessage = (AVOArMessage) o;
                            tvReplyNum.setText(avoArMessage.getCommentCount().intValue() + "");
                            etComment.setText("");
                            rsMessageReply();
                        }
                    }
                });
            } else {
                AppShow.showToast("请输入评论内容");
            }
        } else {
            AppShow.showToast("亲，评论需要登录哦...");
        }
    }

    /**
     * 点赞
     */
    @OnClick(R.id.ll_like_count)
    public void likeMessage() {
        if (avoArMessage == null) {
            return;
        }
        // Follows the same flow as updateComment without the text check. Logged-in users get a
        // wait indicator and, on code 1, the like count from the returned message.
        if (UserModel.isLogin()) {
            showWait();
            MessageBoardModel.likeMessage(avoArMessage, new CallBack() {
                @Override
                public void callBack(int code, Object o) {
                    super.callBack(code, o);
                    dismissWait();
                    if (code == 1) {
                        AVOArMessage avoArMessage = (AVOArMessage) o;
                        tvLikeCount.setText(avoArMessage.getLikeCount().intValue() + "");
                    }
                }
            });
        } else {
            showToast("亲,登录后才可以点赞哦...");
        }
    }

    /**
     * 踩
     */
    @OnClick(R.id.ll_dislike_count)
    public void disLikeMessage() {
        if (avoArMessage == null) {
            return;
        }
        // Mirrors likeMessage, but on code 1 it updates the dislike count instead.
        if (UserModel.isLogin()) {
            showWait();
            MessageBoardModel.disLikeMessage(avoArMessage, new CallBack() {
                @Override
                public void callBack(int code, Object o) {
                    super.callBack(code, o);
                    dismissWait();
                    if (code == 1) {
                        AVOArMessage avoArMessage = (AVOArMessage) o;
                        tvDislikeCount.setText(avoArMessage.getDisLikeCount().intValue() + "");
                    }
                }
            });
        } else {
            showToast("亲,登录后才可以踩哦...");
        }
    }

    /**
     * 分享
     */
    @OnClick({R.id.ll_share_num, R.id.iv_share_bonus})
    public void likeShare() {
        // Taps are ignored until initValue has created the popup; the comment input is passed to
        // show.
        if (sharePopupWindow != null) {
            sharePopupWindow.show(etComment);
        }
    }

    /**
     * 评论可匿名
     */
    @OnClick(R.id.iv_real_user)
    public void ivRealUser(View view) {
        // Flips the anonymity flag used by the next comment and swaps the icon to match. Starting
        // from false, one tap sets true with the no-name icon, and a second tap restores false
        // with the named icon.
        if (isRealReply) {
            ivRealUser.setImageResource(R.drawable.real_name_button_image);
            isRealReply = false;
        } else {
            ivRealUser.setImageResource(R.drawable.real_no_name_button_image);
            isRealReply = true;
        }
    }

    @OnClick(R.id.ll_reply_num)
    public void llComment(View view) {
        // Tapping the reply count asks the input method to show the keyboard for the comment
        // field; flag 0 requests no special behaviour.
        InputMethodManager inputManager = (InputMethodManager) etComment.getContext()
                .getSystemService(INPUT_METHOD_SERVICE);

        inputManager.showSoftInput(etComment, 0);
    }

    /**
     * Runs on the UI thread after a successful load and assumes both avoArMessage and messageVote
     * are set.
     */
    private void initValue() {
        tvUserLocation.setText(avoArMessage.getGeoDesc());
        tvMessageTitle.setText(avoArMessage.getMessagTitle());
        if (TextUtils.isEmpty(avoArMessage.getMessage())) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(avoArMessage.getMessage());
            // The body is shown only when it is non-empty, and only then is
            // AutolinkWebOnclicklisener attached to the text view.
            new AutolinkWebOnclicklisener(this, tvMessage);
        }
        tvLeaveTime.setText(DateUtils.date2String2(avoArMessage.getCreatedAt()));

        // Each count is written only when it is above zero, so a zero keeps the layout's default
        // text; a comment count of 3 shows as "3".
        int commentCount = avoArMessage.getCommentCount().intValue();
        if (commentCount > 0) {
            tvReplyNum.setText(commentCount + "");
        }
        int likeCount = avoArMessage.getLikeCount().intValue();
        if (likeCount > 0) {
            tvLikeCount.setText(likeCount + "");
        }
        int disLikeCount = avoArMessage.getDisLikeCount().intValue();
        if (disLikeCount > 0) {
            tvDislikeCount.setText(disLikeCount + "");
        }
        int disShareCount = avoArMessage.getShareCount().intValue();
        if (disShareCount > 0) {
            tvShareNum.setText(disShareCount + "");
        }
        // The anonymity toggle appears only for avatar-mode messages, so isRealReply can change
        // only for them.
        if (avoArMessage.getIsAvatarMode()) {
            ivRealUser.setVisibility(View.VISIBLE);
        } else {
            ivRealUser.setVisibility(View.GONE);
        }

        // With a bonus, the bonus icon replaces both the plain share icon and the share count.
        if(avoArMessage.getHasBonus()){
            ivShareBonus.setVisibility(View.VISIBLE);
            ivShareDisBonus.setVisibility(View.GONE);
            tvShareNum.setVisibility(View.GONE);
        }else{
            ivShareBonus.setVisibility(View.GONE);
            ivShareDisBonus.setVisibility(View.VISIBLE);
        }

        // Vote thumbnails load only when the message has a title image, and their URLs come from
        // messageVote rather than from the message.
        if (avoArMessage.getTitleImage() != null) {
            ImageLoader.getInstance().displayImage(messageVote.getLeftImageThumbnailUrl(), leftImage);
            ImageLoader.getInstance().displayImage(messageVote.getRightImageThumbnailUrl(), rightImage);
        }
        // The share popup and the comment list both need the loaded message, so they are set up
        // last. Because onStart reloads the message, both are rebuilt on every start.
        initSharePopupWindow();
        rsMessageReply();
    }

    @Override
    public void onClick(View v) {
        // Maps eight picture ids to viewer indices by their last letter: aa to ad give 0 to 3, and
        // ba to bd give 4 to 7.
        switch (v.getId()) {
            case R.id.message_pic_aa:
                broadcasting.show(0);
                break;
            case R.id.message_pic_ab:
                broadcasting.show(1);
                break;
            case R.id.message_pic_ac:
                broadcasting.show(2);
                break;
            case R.id.message_pic_ad:
                broadcasting.show(3);
                break;

            case R.id.message_pic_ba:
                broadcasting.show(4);
                break;
            case R.id.message_pic_bb:
                broadcasting.show(5);
                break;
            case R.id.message_pic_bc:
                broadcasting.show(6);
                break;
            case R.id.message_pic_bd:
                broadcasting.show(7);
                break;
        }
    }

    private void rsMessageReply() {

        // Requests comments through the message's comments query. The callback takes its result as
        // the comment list and passes it to the adapter, which redraws the list view.
        MessageBoardModel.getMessageReply(avoArMessage.getCommentsQuery(), new CallBack() {
            @Override
            public void callBack(int code, Object o) {
                List<AVOArMessageComment> list = (List<AVOArMessageComment>) o;
                showMessageReplyAdapter.notifyDataSetChanged(list);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to the share SDK so it can report the outcome of a share to the
        // UMShareListener given in startShare.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Loading here rather than in onCreate reloads the message each time the activity becomes
        // visible again.
        initArMessagedata();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the current message, which is still null if the pause comes before loading
        // succeeds.
        MessageBoardModel.cleanCurrentActiveMessage(avoArMessage);
    }
}
