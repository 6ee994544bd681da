/*
 * Shows one message, loaded by the object id passed in the intent, with its sender, text, counts,
 * picture grid and replies. A signed-in user can reply, like, dislike and share it. onCreate binds
 * the views and starts initArMessagedata, whose background task fetches the message, its pictures
 * and its sender or avatar; on success, initValue runs on the UI thread to fill the views, build
 * the share popup, load replies and lay out the pictures. The handlers all read the shared
 * avoArMessage field, which holds the message only after the background fetch has assigned it.
 * Sharing runs popup, share link request, platform share, then share record and bonus lookup.
 */
package com.torravia.zanzan.activity.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.avos.avoscloud.AVRelation;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.BaseActivity;
import com.torravia.zanzan.activity.PublicWebActivity;
import com.torravia.zanzan.activity.custom.LeaveMessageImagesBroadcasting;
import com.torravia.zanzan.activity.custom.LeaveMoreOperations;
import com.torravia.zanzan.activity.custom.ListViewForScrollView;
import com.torravia.zanzan.activity.custom.SharePopupWindow;
import com.torravia.zanzan.activity.usercenter.FriendDatailsActivity;
import com.torravia.zanzan.adapter.ShowMessageReplyAdapter;
import com.torravia.zanzan.entity.AVOUser;
import com.torravia.zanzan.entity.armessage.AVOARMessagePic;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.entity.armessage.AVOArMessageComment;
import com.torravia.zanzan.entity.armessage.AVOAvatar;
import com.torravia.zanzan.models.MessageBoardModel;
import com.torravia.zanzan.models.UserModel;
import com.torravia.zanzan.utils.ActivityManage;
import com.torravia.plugin.near.tools.AppShow;
import com.torravia.zanzan.utils.AutolinkWebOnclicklisener;
import com.torravia.zanzan.utils.CallBack;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.plugin.near.tools.DisplayTools;
import com.torravia.zanzan.utils.Leancloud;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.UM;
import com.torravia.zanzan.utils.image.ImageCache;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 内容概要：发表图文留言展览界面
 */
public class ShowMessageByAVOActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the message's object id; initArMessagedata closes the screen when it is
     * missing or empty.
     */
    public static final String AVO_ARMESSAGE_ID = "AVO_ARMESSAGE_ID";

    //基本信息
    @Bind(R.id.title_image)//标题图片
    ImageView titleImage;

    @Bind(R.id.tv_user_location)//用户的地理位置
    TextView tvUserLocation;

    @Bind(R.id.tv_leave_time)//留言的时间
    TextView tvLeaveTime;

    @Bind(R.id.tv_leave_ranking)//留言的地理排名
    TextView tvLeaveRanking;

    //内容信息
    @Bind(R.id.tv_message_title)// 留言的标题
    TextView tvMessageTitle;

    @Bind(R.id.iv_user_image)//发表留言用户的头像
    RoundedImageView ivUserImage;

    @Bind(R.id.tv_user_nike)//发表留言用户的昵称
    TextView tvUserNike;

    @Bind(R.id.tv_prosecute)//举报流言
    TextView tvProsecute;

    @Bind(R.id.ll_prosecute)
    LinearLayout llProsecute;

    //操作栏
    @Bind(R.id.tv_reply_num)//回复的内容总条数
    TextView tvReplyNum;

    @Bind(R.id.ll_reply_num)
    LinearLayout llReplyNum;

    @Bind(R.id.tv_like_count)//坚挺总数
    TextView tvLikeCount;

    @Bind(R.id.ll_like_count)
    LinearLayout llLikeCount;

    @Bind(R.id.tv_dislike_count)//踩的总数
    TextView tvDislikeCount;

    @Bind(R.id.ll_dislike_count)
    LinearLayout llDislikeCount;

    @Bind(R.id.tv_share_num)//分享总数
    TextView tvShareNum;

    @Bind(R.id.ll_share_num)
    LinearLayout llShareNum;

    @Bind(R.id.tv_message)//二次留言
    TextView tvMessage;

    //精彩的回复
    @Bind(R.id.lv_comment)
    ListViewForScrollView lvComment;

    //回复信息
    @Bind(R.id.iv_real_user)
    ImageView ivRealUser;

    @Bind(R.id.et_comment)
    EditText etComment;

    ////////////////////////////////状态//////////////////////////////////

    @Bind(R.id.bt_update_comment)
    Button btUpdateComment;

    @Bind(R.id.pb_update_comment)
    ProgressBar pbUpdateComment;

    @Bind(R.id.ll_comment)
    LinearLayout llComment;

    @Bind(R.id.iv_share_bonus)//有红包显示
    ImageView ivShareBonus;

    @Bind(R.id.iv_share_dis_bonus)//无红包显示
    ImageView ivShareDisBonus;

    @Bind(R.id.message_pic_aa)
    ImageView messagePicAa;
    @Bind(R.id.message_pic_ab)
    ImageView messagePicAb;
    @Bind(R.id.message_pic_ac)
    ImageView messagePicAc;

    @Bind(R.id.message_pic_ad)
    ImageView messagePicAd;

    @Bind(R.id.pic_line_one)
    LinearLayout picLineOne;


    @Bind(R.id.message_pic_ba)
    ImageView messagePicBa;
    @Bind(R.id.message_pic_bb)
    ImageView messagePicBb;

    @Bind(R.id.message_pic_bc)
    ImageView messagePicBc;

    @Bind(R.id.message_pic_bd)
    ImageView messagePicBd;

    @Bind(R.id.pic_line_two)
    LinearLayout picLineTwo;



    /**
     * Assigned on the background thread in doInBackground, then read by initValue and by every
     * click handler and callback. Those code paths rely on the load having reached that
     * assignment.
     */
    public AVOArMessage avoArMessage;//当前留言

    /**
     * Set only for messages not in avatar mode; userTitle passes it to the profile screen and
     * skips it in avatar mode.
     */
    private AVOUser sendAVUser;

    /**
     * Backs lvComment; rsMessageReply replaces its data each time replies are fetched.
     */
    private ShowMessageReplyAdapter showMessageReplyAdapter;

    //功能
    private SharePopupWindow sharePopupWindow;

    /**
     * Steps run in this order because ButterKnife.bind must fill lvComment before setAdapter is
     * called on it. DisplayTools must also be initialised before initMessageImages reads the
     * display width after loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Requests a fullscreen window before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_message);
        ButterKnife.bind(this);//初始化注解
        // Registers this screen in the activity list kept by ActivityManage.
        ActivityManage.activities.add(this);
        DisplayTools.init(getWindowManager());
        leaveMoreOperations = new LeaveMoreOperations(this);
        showMessageReplyAdapter = new ShowMessageReplyAdapter(this);
        // Tapping a reply opens the replier's profile only for replies not made in avatar mode;
        // avatar replies do nothing.
        showMessageReplyAdapter.setOnClickListener(new ShowMessageReplyAdapter.OnClickListener() {
            @Override
            public void onClick(AVOArMessageComment comment) {
                if (!comment.getIsAvatarModel()) {
                    Intent intent = new Intent(ShowMessageByAVOActivity.this, FriendDatailsActivity.class);
                    intent.putExtra("AVUSER", comment.getCustomer());
                    ShowMessageByAVOActivity.this.startActivity(intent);
                }
            }
        });
        lvComment.setAdapter(showMessageReplyAdapter);

        // Starts the asynchronous load; the remaining views are filled only if it succeeds.
        initArMessagedata();
    }

    /**
     * 初始化分享弹窗
     */
    private void initSharePopupWindow() {
        // Built from initValue once the message is loaded, because the item click reads
        // avoArMessage's id.
        sharePopupWindow = new SharePopupWindow(this);
        sharePopupWindow.setOnItemClick(new SharePopupWindow.OnItemClick() {
            @Override
            public void click() {
                showWait();
                // First asks the server for a share link, with the wait indicator shown during the
                // request. Only code 1, treated as success, goes on, with the result cast to the
                // link String.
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
     * 开始分享
     */
    private void startShare(String shareUrl) {
        // UM builds the share content from the message and link. In the listener, onResult records
        // the share and checks for a bonus, while error and cancel only toast and dismiss the wait
        // indicator.
        ShareAction shareAction = new UM().shareMessage(ShowMessageByAVOActivity.this, avoArMessage, shareUrl);
        sharePopupWindow.share(shareAction, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Both requests are started one after the other without waiting for each other's
                // reply.
                saveShareRecord(share_media);
                getShareBonus();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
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
     */
    private void saveShareRecord(SHARE_MEDIA platform) {
        // On success the server returns the updated message, and its share count replaces the
        // shown number instead of a local increment.
        MessageBoardModel.saveShareRecord(avoArMessage.getObjectId(), platform, new CallBack() {
            @Override
            public void callBack(int code, Object o) {
                // Unlike the other callbacks in this screen, this one passes only code to the
                // superclass.
                super.callBack(code);
                if (code == 1) {
                    // This local shadows the field, so the field keeps its earlier share count.
                    AVOArMessage avoArMessage = (AVOArMessage) o;
                    showToast("分享完成");
                    tvShareNum.setText(avoArMessage.getShareCount() + "");
                }
            }
        });
    }

    /**
     * 初始化留言的基本信息数据
     */
    private void initArMessagedata() {

        // A missing extra yields null, which takes the first branch just as an empty string does.
        final String objectId = getIntent().getStringExtra(AVO_ARMESSAGE_ID);
        if (TextUtils.isEmpty(objectId)) {
            LogUtils.w("AVO_ARMESSAGE_ID:" + objectId);
            // Finishes the screen and shows an error without starting any fetch.
            finish();
            showToast("数据错误");
        } else {
            // The server calls below block, so they run in doInBackground. Any AVException is
            // returned as the result and handed to onPostExecute instead of being thrown across
            // threads.
            new AsyncTask<Void, Void, AVException>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showWait();
                }

                @Override
                protected AVException doInBackground(Void... params) {
                    AVException exception = null;
                    try {
                        // Creates a reference for the id, then refresh fetches its fields with the
                        // sender, avatar and pics keys included. Any failure throws AVException
                        // and ends the whole load.
                        avoArMessage = AVOArMessage.createWithoutData(AVOArMessage.class, objectId);
                        avoArMessage.refresh("sender,sender_with_avatar,pics");
                        // Pictures sit in a relation, so they need their own query. Each row adds
                        // a full picture and a thumbnail at the same index; for example, the third
                        // row fills index 2 of both lists, keeping grid cells and viewer in step.
                        AVRelation<AVOARMessagePic> pics = avoArMessage.getRelation("pics");
                        List<AVOARMessagePic> avoarMessagePics = pics.getQuery().find();
                        messageImages.clear();
                        for (int j = 0; j < avoarMessagePics.size(); j++) {
                            messageImages.add(avoarMessagePics.get(j).getPicture());
                            messageImagesThumbnailUrl.add(avoarMessagePics.get(j).getThumbnailPicture());
                        }

                        Uri sendUserImage = null;
                        String sendUserTitle = null;
                        String nickName = null;
                        // Avatar mode shows the avatar's name and image instead of the real
                        // sender's. A null avatar only logs, leaving both the name and the image
                        // unset.
                        if (avoArMessage.getIsAvatarMode()) {//如果是替身模式
                            avoArMessage.refresh("sender_with_avatar");
                            AVOAvatar avoAvatar = avoArMessage.getSenderWithAvatar();
                            if (avoAvatar != null) {//替身非空
                                sendUserTitle = avoAvatar.getAvatarImageUrl();
                                nickName = avoAvatar.getAvatarName();
                            } else {
                                LogUtils.w("替身者为空");
                            }
                        } else {//正常模式
                            // Normal mode keeps the sender for userTitle and reads the nickname
                            // and avatar URL from it.
                            avoArMessage.refresh("sender");
                            sendAVUser = avoArMessage.getSendUser();
                            nickName = sendAVUser.getNickName();
                            sendUserTitle = avoArMessage.getSendUser().getAvaterUrl();
                        }
                        LogUtils.i("设置用户头像...sendUserImage:" + sendUserTitle);
                        // A failed image fetch is caught here, so it only leaves sendUserImage
                        // null instead of failing the load. An empty URL skips the fetch and has
                        // the same result.
                        try {
                            if (!TextUtils.isEmpty(sendUserTitle)) {
                                sendUserImage = new ImageCache().getImageURI(sendUserTitle);
                                LogUtils.i("设置用户头像...sendUserImage:" + sendUserImage);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Views may only be touched on the UI thread, so the name and image are
                        // posted there instead of being set from the worker.
                        setSendUserMessage(sendUserImage, nickName);
                    } catch (AVException e) {
                        e.printStackTrace();
                        exception = e;
                    }
                    return exception;
                }

                @Override
                protected void onPostExecute(AVException avException) {
                    super.onPostExecute(avException);
                    dismissWait();
                    if (avException == null) {//正常
                        initValue();
                    } else {
                        avException.printStackTrace();
                        Leancloud.showError(avException);
                    }
                }
            }.execute();
        }
    }

    /**
     * 获取分享得到的红包
     */
    private void getShareBonus() {
        // Only bonus messages go further. A signed-out user gets a hint, and a signed-in one is
        // sent to PublicWebActivity with the URL the server returns for this message.
        if (avoArMessage.getHasBonus()) {//有红包
            if (UserModel.isLogin()) {//登录了
                MessageBoardModel.getMessageShareBonusUrl(avoArMessage.getObjectId(), new CallBack() {
                    @Override
                    public void callBack(int code, Object o) {
                        super.callBack(code, o);
                        if (code == 1) {
                            String url = (String) o;
                            Intent intent = new Intent(ShowMessageByAVOActivity.this, PublicWebActivity.class);
                            intent.putExtra("URL", url);
                            ShowMessageByAVOActivity.this.startActivity(intent);
                        }
                    }
                });
            } else {
                showToast("登录后分享可以抢红包");
            }
        }
    }

    /**
     * Called from the worker thread. An empty nickname leaves the name view unchanged and only
     * logs, while the image is set even when null.
     */
    private void setSendUserMessage(final Uri sendUserImage, final String nickName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(nickName)) {
                    tvUserNike.setText(nickName);
                } else {
                    LogUtils.w("用户昵称为空...");
                }
                ivUserImage.setImageURI(sendUserImage);
            }
        });
    }

    /**
     * Opens the sender's profile only for normal messages; in avatar mode the tap does nothing.
     */
    @OnClick(R.id.iv_user_image)
    public void userTitle() {
        if (!avoArMessage.getIsAvatarMode()) {
            Intent intent = new Intent(ShowMessageByAVOActivity.this, FriendDatailsActivity.class);
            intent.putExtra("AVUSER", sendAVUser);
            ShowMessageByAVOActivity.this.startActivity(intent);
        }
    }

    /**
     * Needs a signed-in user and text that is not blank after trimming; otherwise it only toasts.
     */
    @OnClick(R.id.bt_update_comment)
    public void updateComment() {
        if (UserModel.isLogin()) {
            String replyText = etComment.getText().toString().trim();
            if (!TextUtils.isEmpty(replyText)) {

                // The button is swapped for a progress bar during the request, and the callback
                // swaps them back whatever the outcome.
                btUpdateComment.setVisibility(View.GONE);
                pbUpdateComment.setVisibility(View.VISIBLE);

                // The current isRealReply value, toggled by ivRealUser, is sent with the reply.
                MessageBoardModel.replyMessage(avoArMessage.getObjectId(), isRealReply, replyText, new CallBack() {

                    @Override
                    public void callBack(int code, Object o) {
                        btUpdateComment.setVisibility(View.VISIBLE);
                        pbUpdateComment.setVisibility(View.GONE);

                        // On success the returned message supplies the new reply count, the input
                        // is cleared, and replies are fetched again so the new one appears.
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

    @OnClick(R.id.ll_like_count)
    public void likeMessage() {
        if (UserModel.isLogin()) {
            showWait();
            // The count is read before the request, and on success the view shows it plus one,
            // computed locally; for example, 4 is shown as 5.
            final int likeCount = avoArMessage.getLikeCount().intValue();
            MessageBoardModel.likeMessage(avoArMessage, new CallBack() {
                @Override
                public void callBack(int code, Object o) {
                    super.callBack(code, o);
                    dismissWait();
                    if (code == 1) {
                        tvLikeCount.setText((likeCount + 1) + "");
                    }
                }
            });
        } else {
            showToast("亲,登录后才可以点赞哦...");
        }
    }

    @OnClick(R.id.ll_dislike_count)
    public void disLikeMessage() {
        if (UserModel.isLogin()) {
            showWait();
            // Same scheme as likeMessage: on success the view shows the dislike count read before
            // the request plus one.
            final int disLikeCount = avoArMessage.getDisLikeCount().intValue();
            MessageBoardModel.disLikeMessage(avoArMessage, new CallBack() {
                @Override
                public void callBack(int code, Object o) {
                    super.callBack(code, o);
                    dismissWait();
                    if (code == 1) {
                        tvDislikeCount.setText((disLikeCount + 1) + "");
                    }
                }
            });
        } else {
            showToast("亲,登录后才可以踩哦...");
        }
    }

    /**
     * Does nothing until initValue has built the popup, so taps before the message loads are
     * ignored. etComment is passed as the view to show the popup from.
     */
    @OnClick({R.id.iv_share_bonus, R.id.ll_share_num})
    public void likeShare() {
        if (sharePopupWindow != null) {
            sharePopupWindow.show(etComment);
        }
    }

    //回复绑定的替身昵称

    private boolean isRealReply = false;

    /**
     * Flips isRealReply and its icon. Starting from false, the first tap sets true with
     * real_no_name_button_image, and the next tap goes back to false with real_name_button_image.
     * initValue makes this button visible only for avatar-mode messages.
     */
    @OnClick(R.id.iv_real_user)
    public void ivRealUser(View view) {
        if (isRealReply) {
            ivRealUser.setImageResource(R.drawable.real_name_button_image);
            isRealReply = false;
        } else {
            ivRealUser.setImageResource(R.drawable.real_no_name_button_image);
            isRealReply = true;
        }
    }

    //显示更多的操作
    private LeaveMoreOperations leaveMoreOperations;

    /**
     * leaveMoreOperations is created in onCreate, so this can open before the message has loaded;
     * it is shown at the bottom relative to etComment.
     */
    @OnClick(R.id.iv_operation_more)
    public void operationMore() {
        leaveMoreOperations.showAtLocation(etComment, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks the input method to show the keyboard for the comment field with no flags.
     */
    @OnClick(R.id.ll_reply_num)
    public void llComment(View view) {
        InputMethodManager inputManager = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etComment, 0);
    }

    /**
     * 内容概要：初始化数据下面
     */
    private void initValue() {
        // Runs only after a successful load, on the UI thread, so every view below can be set
        // directly.
        tvUserLocation.setText(avoArMessage.getGeoDesc());
        tvMessageTitle.setText(avoArMessage.getMessagTitle());
        // Empty text hides the message view; otherwise the text is set and
        // AutolinkWebOnclicklisener is attached to it.
        if (TextUtils.isEmpty(avoArMessage.getMessage())) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(avoArMessage.getMessage());
            new AutolinkWebOnclicklisener(ShowMessageByAVOActivity.this, tvMessage);
        }
        tvLeaveTime.setText(DateUtils.date2String2(avoArMessage.getCreatedAt()));

        // Each count is written only when above zero, so a zero count keeps the layout's default
        // text.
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

        // The reply identity toggle is shown only for avatar-mode messages.
        if (avoArMessage.getIsAvatarMode()) {//展示替身
            ivRealUser.setVisibility(View.VISIBLE);
        } else {
            ivRealUser.setVisibility(View.GONE);
        }

        // Bonus messages show the bonus icon in place of the share count. tvShareNum stays hidden,
        // although saveShareRecord still writes to it.
        if (avoArMessage.getHasBonus()) {
            ivShareBonus.setVisibility(View.VISIBLE);
            ivShareDisBonus.setVisibility(View.GONE);
            tvShareNum.setVisibility(View.GONE);//不显示分享个数
        } else {
            ivShareBonus.setVisibility(View.GONE);
            ivShareDisBonus.setVisibility(View.VISIBLE);
        }

        if (avoArMessage.getTitleImage() != null) {
            // Loads the title image through an 800 by 800 thumbnail URL, and only when the message
            // has one.
            ImageLoader.getInstance().displayImage(avoArMessage.getTitleImage().getThumbnailUrl(true, 800, 800), titleImage);
        }

        // The popup needs the loaded message, the reply query comes from it, and the grid uses the
        // lists filled by the background load.
        initSharePopupWindow();

        rsMessageReply();

        initMessageImages();
    }


    //点击事件
    @Override
    public void onClick(View v) {
        // Maps each cell to its position, 0 to 3 in row one and 4 to 7 in row two, matching the
        // order pictures were added. This lets the viewer open on the tapped picture.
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

    //图片相关的内容
    private LeaveMessageImagesBroadcasting broadcasting;

    /**
     * Full picture URLs, handed to the viewer.
     */
    private List<String> messageImages = new ArrayList<>();

    /**
     * Thumbnail URLs at the same indices, shown in the grid cells.
     */
    private List<String> messageImagesThumbnailUrl = new ArrayList<>();

    private void initMessageImages() {
        // Square cells a quarter of the screen width after 40 px. For a 1080 px width each cell is
        // (1080 - 40) / 4 = 260 px. Each cell also gets a 5 px margin on every side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (DisplayTools.getInstance().getDisplayWidth() - 10 * 4) / 4,
                (DisplayTools.getInstance().getDisplayWidth() - 10 * 4) / 4);
        // One params object is shared by all eight cells, so they all get the same size and
        // margins.
        params.setMargins(5, 5, 5, 5);
        messagePicAa.setLayoutParams(params);
        messagePicAb.setLayoutParams(params);
        messagePicAc.setLayoutParams(params);
        messagePicAd.setLayoutParams(params);
        messagePicBa.setLayoutParams(params);
        messagePicBb.setLayoutParams(params);
        messagePicBc.setLayoutParams(params);
        messagePicBd.setLayoutParams(params);

        messagePicAa.setOnClickListener(this);
        messagePicAb.setOnClickListener(this);
        messagePicAc.setOnClickListener(this);
        messagePicAd.setOnClickListener(this);
        messagePicBa.setOnClickListener(this);
        messagePicBb.setOnClickListener(this);
        messagePicBc.setOnClickListener(this);
        messagePicBd.setOnClickListener(this);

        // The viewer gets the full-size list, while the grid shows thumbnails.
        broadcasting = new LeaveMessageImagesBroadcasting(this, messageImages);

        // Every cell is hidden first, then one is revealed per picture in order. With 5 pictures,
        // row one is full and row two shows only its first cell; a picture past the eighth has no
        // case and is not shown.
        if (!messageImagesThumbnailUrl.isEmpty()) {
            //初始化相对应的参数
            messagePicAa.setVisibility(View.GONE);
            messagePicAb.setVisibility(View.GONE);
            messagePicAc.setVisibility(View.GONE);
            messagePicAd.setVisibility(View.GONE);
            messagePicBa.setVisibility(View.GONE);
            messagePicBb.setVisibility(View.GONE);
            messagePicBc.setVisibility(View.GONE);
            messagePicBd.setVisibility(View.GONE);

            //先添加图片
            for (int i = 0; i < messageImagesThumbnailUrl.size(); i++) {
                // The first picture of each row also makes that row visible.
                switch (i) {
                    case 0:
                        picLineOne.setVisibility(View.VISIBLE);
                        messagePicAa.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(messageImagesThumbnailUrl.get(i), messagePicAa);
                        break;
                    case 1:
                        messagePicAb.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(messageImagesThumbnailUrl.get(i), messagePicAb);
                        break;
                    case 2:
                        messagePicAc.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(messageImagesThumbnailUrl.get(i), messagePicAc);
                        break;
                    case 3:
                        messagePicAd.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(messageImagesThumbnailUrl.get(i), messagePicAd);
                        break;
                    case 4:
                        picLineTwo.setVisibility(View.VISIBLE);
                        messagePicBa.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(messageImagesThumbnailUrl.get(i), messagePicBa);
                        break;
                    case 5:
                        messagePicBb.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(messageImagesThumbnailUrl.get(i), messagePicBb);
                        break;
                    case 6:
                        messagePicBc.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(messageImagesThumbnailUrl.get(i), messagePicBc);
                        break;
                    case 7:
                        messagePicBd.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(messageImagesThumbnailUrl.get(i), messagePicBd);
                        break;
                }
            }
        }else{
            // With no pictures, both rows are hidden.
            picLineOne.setVisibility(View.GONE);
            picLineTwo.setVisibility(View.GONE);
        }
    }


    /**
     * 内容概要：查询该留言的回复
     */
    private void rsMessageReply() {
        // Replies come from the message's comments query; the result is cast and handed to the
        // adapter whatever the code.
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
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Passes the current message to the model; it is still null if the screen pauses before
        // the load assigned it.
        super.onPause();
        MessageBoardModel.cleanCurrentActiveMessage(avoArMessage);
    }
}
