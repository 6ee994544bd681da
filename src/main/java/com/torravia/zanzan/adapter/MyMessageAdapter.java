/*
 * Lists the user's messages in a RecyclerView, with each row showing a title or the message body,
 * a picture or placeholder, the like, share, comment and dislike counts, the creation time and the
 * place. Each holder has its fields filled by ButterKnife when it is built. bind keeps the message
 * and fills the row, adding a small badge to the right of the like, share or comment count when
 * the message flags new activity of that kind. A tap reports the kept message to the listener set
 * through setOnItemClickListener.
 */
package com.torravia.zanzan.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVUtils;
import com.torravia.zanzan.R;
import com.torravia.zanzan.application.App;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.utils.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

/**
 * 我的留言列表的适配器
 */
public class MyMessageAdapter extends
        RecyclerView.Adapter<MyMessageAdapter.MyMessageViewHolder> {
    /**
     * Holds the caller's list itself, so the caller's changes appear once the adapter is notified.
     */
    private List<AVOArMessage> list;

    public MyMessageAdapter(List<AVOArMessage> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyMessageViewHolder holder, int position) {
        AVOArMessage _AVOArMessage = list.get(position);
        holder.bind(_AVOArMessage);

    }

    @Override
    public MyMessageViewHolder onCreateViewHolder(ViewGroup parent,
                                                  int viewType) {

        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches rows itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_my_message, parent, false);
        MyMessageViewHolder _ViewHolder = new MyMessageViewHolder(v);

        return _ViewHolder;
    }

    // ViewHolder
    class MyMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_ranking)
        ImageView tvRanking;
        @Bind(R.id.tv_station_name)
        TextView tvStationName;
        @Bind(R.id.tv_draw_date)
        TextView tvDrawDate;
        @Bind(R.id.tv_leave_title)
        TextView tvLeaveTitle;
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
        @Bind(R.id.tv_message_time)
        TextView tvMessageTime;
        @Bind(R.id.ll_share_num)
        LinearLayout llShareNum;

        /**
         * One badge drawable per holder, shared by that row's like, share and comment counts.
         */
        Drawable notificationMessageBg;

        public MyMessageViewHolder(View itemView) {
            super(itemView);
            // This must run first, since every @Bind field stays null until ButterKnife fills it
            // here.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            notificationMessageBg = App.context
                    .getResources()
                    .getDrawable(R.drawable.notification_message_bg);

        }

        public void bind(AVOArMessage avoArMessage) {
            this.avoArMessage = avoArMessage;
            // TextUtils.isEmpty is true for both null and "", so a missing title falls back to the
            // message body.
            if (!TextUtils.isEmpty(avoArMessage.getMessagTitle())) {
                tvLeaveTitle.setText(avoArMessage.getMessagTitle());
            } else {
                tvLeaveTitle.setText(avoArMessage.getMessage());
            }
            // Setting the placeholder also replaces any picture left from the message this
            // recycled row showed earlier.
            if (TextUtils.isEmpty(avoArMessage.getTitleImageUrl())) {
                tvRanking.setImageResource(R.drawable.temporarily_no_pic);
            } else {
                ImageLoader.getInstance().displayImage(avoArMessage.getTitleImageUrl(), tvRanking);
            }


            // setCompoundDrawables draws only within a drawable's bounds, so the badge is sized to
            // its minimum width and height before use.
            notificationMessageBg.setBounds(0, 0,
                    notificationMessageBg.getMinimumWidth(),
                    notificationMessageBg.getMinimumHeight());

            tvLikeCount.setText("点赞" + avoArMessage.getLikeCount().intValue());
            // Each flag either sets the badge or clears it, because a reused row could otherwise
            // keep a badge from an earlier message.
            if (avoArMessage.getNewLike()) {
                tvLikeCount.setCompoundDrawables(null, null, notificationMessageBg, null);
            } else {
                tvLikeCount.setCompoundDrawables(null, null, null, null);
            }
            tvShareNum.setText("分享" + avoArMessage.getShareCount().intValue());
            if (avoArMessage.getNewShare()) {
                tvShareNum.setCompoundDrawables(null, null, notificationMessageBg, null);
            } else {
                tvShareNum.setCompoundDrawables(null, null, null, null);
            }

            // Unlike the billboard rows, the comment count has no "条" suffix here: 3 comments show
            // as "评论3".
            tvReplyNum.setText("评论" + avoArMessage.getCommentCount().intValue());
            if (avoArMessage.getNewComment()) {
                tvReplyNum.setCompoundDrawables(null, null, notificationMessageBg, null);
            } else {
                tvReplyNum.setCompoundDrawables(null, null, null, null);
            }
            // The dislike count never gets a badge.
            tvDislikeCount.setText("踩" + avoArMessage.getDisLikeCount().intValue());

            // The creation time is formatted by DateUtils.paymentBalance.
            tvMessageTime.setText(DateUtils.paymentBalance(avoArMessage.getCreatedAt()));
            tvStationName.setText(avoArMessage.getGeoDesc());
        }

        AVOArMessage avoArMessage;

        /**
         * Reports the message from the latest bind, or does nothing if no listener is set.
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onClick(avoArMessage);
            }
        }
    }

    /**
     * Returns "" for null or empty text; otherwise it parses the text with AVUtils.dateFromString
     * and formats it the same way as the message time.
     */
    private String dateStringTo(String e) {
        String returnS = "";
        if (!TextUtils.isEmpty(e)) {
            Date date = AVUtils.dateFromString(e);
            returnS = DateUtils.paymentBalance(date);
        }
        return returnS;
    }

    public interface ItemClickListener {
        void onClick(AVOArMessage avoArMessage);
    }

    private ItemClickListener mItemClickListener;


    /**
     * The listener is read at tap time, so setting it later still applies to rows already shown.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
