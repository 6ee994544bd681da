/*
 * Builds the swipeable vote cards for a CardStackAdapter; each card shows one MessageVoteEntity as
 * a left and a right image, a title, the author and the comment and share counts. getCardView
 * inflates or reuses an item_votes card sized to a fixed share of the screen height, binds it
 * through ButterKnife into a ViewHolder kept under the tag_vote key, and loads the images with
 * Universal Image Loader. Before the user has voted the two images are tappable; after voting,
 * progress bars and percentages show the result instead. Taps are forwarded, with the card's
 * entity, to the OnItemClick given to setOnItemClick.
 */
package com.torravia.zanzan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torravia.swipeablecards.view.CardStackAdapter;
import com.torravia.zanzan.R;
import com.torravia.zanzan.entity.vote.MessageVoteEntity;
import com.torravia.plugin.near.tools.DisplayTools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class VotesAdapter extends CardStackAdapter {
    private static final String TAG = "VotesAdapter";

    @Override
    public Object getItem(int position) {
        return super.getItem (position);
    }

    /**
     * Holds one card's views; ButterKnife.bind in the constructor fills every annotated field
     * through VotesAdapter$ViewHolder$$ViewBinder, so a holder is usable only after construction.
     */
    public class ViewHolder {
        @Bind(R.id.tv_title)
        public TextView tvTitle;
        @Bind(R.id.tv_position)
        TextView tvPosition;
        @Bind(R.id.left_image)
        ImageView leftImage;
        @Bind(R.id.left_progressBar)
        ProgressBar leftProgressBar;
        @Bind(R.id.left_progressText)
        TextView leftProgressText;
        @Bind(R.id.right_image)
        ImageView rightImage;
        @Bind(R.id.right_progressBar)
        ProgressBar rightProgressBar;
        @Bind(R.id.left_load_progress)
        ProgressBar leftLoadProgress;
        @Bind(R.id.right_load_progress)
        ProgressBar rightLoadProgress;
        @Bind(R.id.right_progressText)
        TextView rightProgressText;
        @Bind(R.id.iv_avater)
        ImageView ivAvater;
        @Bind(R.id.avater_mask)
        ImageView avaterMask;
        @Bind(R.id.tv_dislike_count)
        TextView tvDislikeCount;
        @Bind(R.id.ll_dislike_count)
        LinearLayout llDislikeCount;
        @Bind(R.id.tv_share_num)
        TextView tvShareNum;
        @Bind(R.id.iv_comment_nick)
        TextView ivCommentNick;
        @Bind(R.id.ll_share_num)
        LinearLayout llShareNum;
        @Bind(R.id.ll_item_votes)
        LinearLayout llItemVotes;
        @Bind(R.id.iv_vote_count)
        TextView ivVoteCount;
        @Bind(R.id.left_mask)
        View leftMask;
        @Bind(R.id.right_mask)
        View rightMask;

        ViewHolder(View view) {
            ButterKnife.bind (this, view);
        }
    }

    /**
     * Field initializers run after super(context) returns and before the next line, so
     * displayHeight already holds the screen height there. The card keeps that height minus a
     * fifth and a third of that fifth: with 1920 px, 1920/5 = 384 and 384/3 = 128, so the card is
     * 1920 - 512 = 1408 px tall, all in integer division.
     */
    public VotesAdapter(Context context) {
        super (context);
        displayHeight = displayHeight - (displayHeight / 5 + displayHeight / 5 / 3);
    }

    ImageLoader imageLoader = ImageLoader.getInstance ();
    /**
     * Starts as the full screen height from DisplayTools, is cut down in the constructor, and then
     * becomes the fixed height of every card layout.
     */
    int displayHeight = DisplayTools.getInstance ().getDisplayHeight ();

    @Override
    public View getCardView(final int position, Object model, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new card is inflated against parent without attaching, given MATCH_PARENT width and
        // the reduced height, and its holder is stored under R.id.tag_vote; a reused card reads
        // the holder back from that same key. The cast assumes item_votes has a RelativeLayout
        // root.
        if (convertView == null) {
            convertView = LayoutInflater.from (getContext ()).inflate (R.layout.item_votes, parent, false);
            ((RelativeLayout) convertView).setLayoutParams (new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT,
                    displayHeight));
            viewHolder = new ViewHolder (convertView);
            convertView.setTag (R.id.tag_vote, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag (R.id.tag_vote);
        }
        final MessageVoteEntity voteEntity = (MessageVoteEntity) model;
        // Copied into a final local so the anonymous loading listeners can reach the holder.
        final ViewHolder holderForListener = viewHolder;
        // The left spinner is shown when loading starts and hidden on every end state, failure,
        // completion or cancellation, so it does not stay visible after the request ends.
        imageLoader.displayImage (voteEntity.getLeftImage (), viewHolder.leftImage, new SimpleImageLoadingListener () {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted (imageUri, view);
                holderForListener.leftLoadProgress.setVisibility (View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed (imageUri, view, failReason);
                holderForListener.leftLoadProgress.setVisibility (View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete (imageUri, view, loadedImage);
                holderForListener.leftLoadProgress.setVisibility (View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled (imageUri, view);
                holderForListener.leftLoadProgress.setVisibility (View.GONE);
            }
        });
        // Mirrors the left image handling with the right image and its own spinner.
        imageLoader.displayImage (voteEntity.getRightImage (), viewHolder.rightImage, new SimpleImageLoadingListener () {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted (imageUri, view);
                holderForListener.rightLoadProgress.setVisibility (View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed (imageUri, view, failReason);
                holderForListener.rightLoadProgress.setVisibility (View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete (imageUri, view, loadedImage);
                holderForListener.rightLoadProgress.setVisibility (View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled (imageUri, view);
                holderForListener.rightLoadProgress.setVisibility (View.GONE);
            }

        });
        // The avatar is loaded without a listener, so it has no loading indicator.
        imageLoader.displayImage (voteEntity.getUserImage (), viewHolder.ivAvater);
        viewHolder.tvTitle.setText (voteEntity.getTitle ());
        // Total votes on both sides; it is shown as the participant count and serves as the
        // maximum of both progress bars.
        int viewCount = voteEntity.getLeftVoteCount () + voteEntity.getRightVoteCount ();
        viewHolder.ivVoteCount.setText (viewCount + "人参与");
        //已经投过票了的显示
        if (voteEntity.isUserIsVote ()) {
            viewHolder.leftProgressBar.setVisibility (View.VISIBLE);
            viewHolder.rightProgressBar.setVisibility (View.VISIBLE);
            viewHolder.leftProgressText.setVisibility (View.VISIBLE);
            viewHolder.rightProgressText.setVisibility (View.VISIBLE);
            viewHolder.leftMask.setVisibility (View.VISIBLE);
            viewHolder.rightMask.setVisibility (View.VISIBLE);
            viewHolder.leftProgressBar.setMax (viewCount);
            viewHolder.rightProgressBar.setMax (viewCount);
            viewHolder.leftProgressBar.setProgress (voteEntity.getLeftVoteCount ());
            viewHolder.rightProgressBar.setProgress (voteEntity.getRightVoteCount ());
            String leftText = "0%";
            // Percentages use integer division, so they truncate and may not add up to 100: with 1
            // left and 2 right votes, 100/3 gives 33% and 200/3 gives 66%. The viewCount > 0 check
            // leaves a card with no votes at "0%" instead of dividing by zero.
            if (viewCount > 0) {
                leftText = voteEntity.getLeftVoteCount () * 100 / viewCount + "%";
            }
            viewHolder.leftProgressText.setText (leftText);
            String rightText = "0%";
            if (viewCount > 0) {
                rightText = voteEntity.getRightVoteCount () * 100 / viewCount + "%";
            }
            viewHolder.rightProgressText.setText (rightText);
            viewHolder.ivVoteCount.setText (viewCount + "人参与");
        } else {
            //显示未投票的界面
            viewHolder.leftProgressBar.setVisibility (View.GONE);
            viewHolder.rightProgressBar.setVisibility (View.GONE);
            viewHolder.leftProgressText.setVisibility (View.GONE);
            viewHolder.rightProgressText.setVisibility (View.GONE);
            viewHolder.leftMask.setVisibility (View.GONE);
            viewHolder.rightMask.setVisibility (View.GONE);
            // Image click listeners are attached only in the unvoted state. Each copies the entity
            // into its own field and checks onItemClick at tap time, so a callback set later still
            // receives taps.
            viewHolder.leftImage.setOnClickListener (new View.OnClickListener () {
                MessageVoteEntity vote = voteEntity;

                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.leftOnClickListener (vote);
                    }
                }
            });
            viewHolder.rightImage.setOnClickListener (new View.OnClickListener () {
                MessageVoteEntity vote = voteEntity;

                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.rightOnClickListener (vote);
                    }
                }
            });
        }
        viewHolder.ivCommentNick.setText (voteEntity.getNickName ());
        // Position is shown one-based against the current count, so position 0 of 10 cards reads
        // "1/10".
        viewHolder.tvPosition.setText ((position + 1) + "/" + getCount ());
        viewHolder.tvDislikeCount.setText ("评论" + voteEntity.getCommentCount ());
        viewHolder.tvShareNum.setText ("分享" + voteEntity.getShareCount ());
        // The comment and share areas are clickable in both states and report the card's entity to
        // the matching callback.
        viewHolder.llDislikeCount.setOnClickListener (new View.OnClickListener () {
            MessageVoteEntity vote = voteEntity;

            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.commentOnClickListener (vote);
                }
            }
        });
        viewHolder.llShareNum.setOnClickListener (new View.OnClickListener () {
            MessageVoteEntity vote = voteEntity;

            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.shareOnClickListener (vote);
                }
            }
        });
        // Card colors cycle every five positions: position % 5 selects a matching avatar mask
        // drawable and background color, so position 7 gives case 2, the same pair as position 2.
        // The cases cover every value 0 to 4 that a non-negative position can produce.
        int nickBackColor = position % 5;
        // The background of llItemVotes must be a GradientDrawable; setColor changes that drawable
        // in place rather than replacing it.
        GradientDrawable myGrad = (GradientDrawable) viewHolder.llItemVotes.getBackground ();
        switch (nickBackColor) {
            case 0:
                viewHolder.avaterMask.setImageResource (R.drawable.circle_image_view_mask_e91e63);
                myGrad.setColor (Color.parseColor ("#e91e63"));
                break;
            case 1:
                viewHolder.avaterMask.setImageResource (R.drawable.circle_image_view_mask_81c784);
                myGrad.setColor (Color.parseColor ("#81c784"));
                break;
            case 2:
                viewHolder.avaterMask.setImageResource (R.drawable.circle_image_view_mask_673ab7);
                myGrad.setColor (Color.parseColor ("#673ab7"));
                break;
            case 3:
                viewHolder.avaterMask.setImageResource (R.drawable.circle_image_view_mask_2196f3);
                myGrad.setColor (Color.parseColor ("#2196f3"));
                break;
            case 4:
                viewHolder.avaterMask.setImageResource (R.drawable.circle_image_view_mask_cddc39);
                myGrad.setColor (Color.parseColor ("#cddc39"));
                break;

        }
        return convertView;
    }

    /**
     * Null until setOnItemClick is called; every click handler checks it, so taps made before then
     * do nothing.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Callbacks for the four tappable areas of a card, each receiving the MessageVoteEntity the
     * card was built from.
     */
    public interface OnItemClick {
        void leftOnClickListener(MessageVoteEntity vote);

        void rightOnClickListener(MessageVoteEntity vote);

        void commentOnClickListener(MessageVoteEntity vote);

        void shareOnClickListener(MessageVoteEntity vote);
    }
}
