/*
 * Shows a list of billboard cards in a RecyclerView and opens a detail screen when parts of a card
 * are tapped. getItemViewType splits the cards by message type, and onCreateViewHolder picks the
 * matching layout and kind of holder. onBindViewHolder hands the card at each position to the
 * holder's bindView, which fills the views and keeps the card for later clicks. The list is held
 * by reference, so the caller must notify the adapter after changing it. The activity is kept to
 * start the detail screens.
 */
package com.torravia.zanzan.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.torravia.zanzan.activity.PublicWebActivity;
import com.torravia.zanzan.activity.message.ShowMessageByAVOActivity;
import com.torravia.zanzan.entity.billboard.BillBoardCardSet;
import com.torravia.zanzan.utils.DateUtils;
import com.torravia.zanzan.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

/**
 * BillBoard's Adapter, Show BillBoard on the screen
 */
public class NearBilBoardAdapter extends RecyclerView.Adapter<NearBilBoardAdapter.SimpleViewHolder> {

    /**
     * Backing list that every adapter callback reads by position. Entries must be non-null,
     * because their fields are read directly.
     */
    private List<BillBoardCardSet> cardSets;
    /**
     * Serves as the Context for the Intents and starts the activities from onClick.
     */
    private Activity context;

    public NearBilBoardAdapter(List<BillBoardCardSet> cardSets, Activity activity){
        this.cardSets = cardSets;
        this.context = activity;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /********************************************************************
         * Two item layouts: type 0 uses the average layout,
         * every other type uses the business layout.
         ********************************************************************/
        View view ;
        SimpleViewHolder holder;
        // The boolean tells the holder which layout it got. Only the non-business holder looks up
        // the two reply rows, and bindView needs them for type-0 cards.
        if(viewType==0) {
            view =LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_near_billboard_average, parent, false);
            holder = new SimpleViewHolder(view, false);
        }else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_near_billboard_business, parent, false);
            holder = new SimpleViewHolder(view, true);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for cards whose message type is 0 and 1 for all others, so message types 2 and
        // 5 both map to 1. This is the viewType that onCreateViewHolder receives, so the reply
        // rows exist exactly on the cards whose rows bindView fills in.
        return cardSets.get(position).getMessage_type()==0?0:1;
    }

    /********************************************************************
     * 将查询好的数据展示出来
     * @param holder
     * @param position
     ********************************************************************/
    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        holder.bindView(cardSets.get(position));
    }

    @Override
    public int getItemCount() {
        return cardSets.size();
    }


    /********************************************************************
     * 用于处理日期
     * @param time
     * @return
     ********************************************************************/
    private String dateStringTo(String time){
        // A null or empty time gives an empty string, so the time line is left blank instead of
        // failing. Any other value is parsed with AVUtils and then formatted by
        // DateUtils.paymentBalance.
        String dateString = "";
        if(!TextUtils.isEmpty(time)) {
            Date date = AVUtils.dateFromString(time);
            dateString = DateUtils.paymentBalance(date);
        }
        return dateString;
    }


    /********************************************************************
     * ViewHolder
     ********************************************************************/
    public class SimpleViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        /**
         * These fields are filled through ButterKnife.bind, so both item layouts must carry all
         * eleven ids.
         */
        @Bind(R.id.riv_user_arater)         ImageView rivUserArater;
        @Bind(R.id.tv_bill_details)        TextView tvBillDetails;
        @Bind(R.id.tv_user_nick)            TextView tvUserNick;
        @Bind(R.id.iv_business)            ImageView ivBusiness;
        @Bind(R.id.iv_share_bonus)          ImageView ivShareBonus;
        @Bind(R.id.tv_reply_num)            TextView tvReplyNum;
        @Bind(R.id.ll_reply_num)            LinearLayout llReplyNum;
        @Bind(R.id.tv_like_count)           TextView tvLikeCount;
        @Bind(R.id.ll_like_count)           LinearLayout llLikeCount;
        @Bind(R.id.tv_share_num)            TextView tvShareNum;
        @Bind(R.id.ll_share_num)            LinearLayout llShareNum;
        /**
         * Reply row views, found by hand. They exist only in holders built for the average layout
         * and stay null in business holders.
         */
        LinearLayout llReplya, llReplyb;
        ImageView nrivReplyUserA;
        TextView tvMessageReplyA, tvCreateAtA, tvReplyNickA;
        ImageView nrivReplyUserB;
        TextView tvMessageReplyB, tvCreateAtB, tvReplyNickB;


        /**
         * The card most recently passed to bindView. onClick reads its ids, so it follows whatever
         * card the recycled holder now shows.
         */
        BillBoardCardSet cardSet;

        /**
         * Binds the annotated views, then makes this holder the click handler for the details
         * text, the picture and the three counter rows.
         */
        public SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            tvBillDetails.setOnClickListener(this);
            ivBusiness.setOnClickListener(this);
            llReplyNum.setOnClickListener(this);
            llLikeCount.setOnClickListener(this);
            llShareNum.setOnClickListener(this);
        }

        public SimpleViewHolder(View view, boolean isBusiness){
            // Does the view binding and click setup first, then looks up the reply views only when
            // the layout is the average one.
            this(view);
            if(!isBusiness){
                llReplya =(LinearLayout)view.findViewById(R.id.ll_reply_a);
                llReplyb = (LinearLayout)view.findViewById(R.id.ll_reply_b);

                nrivReplyUserA =(ImageView) view.findViewById(R.id.iv_reply_arater_a);
                tvMessageReplyA = (TextView)view.findViewById(R.id.tv_message_reply_a);
                tvCreateAtA = (TextView) view.findViewById(R.id.tv_create_at_a);
                tvReplyNickA = (TextView) view.findViewById(R.id.tv_reply_nick_a);

                nrivReplyUserB =(ImageView) view.findViewById(R.id.iv_reply_arater_b);
                tvMessageReplyB = (TextView)view.findViewById(R.id.tv_message_reply_b);
                tvCreateAtB = (TextView) view.findViewById(R.id.tv_create_at_b);
                tvReplyNickB = (TextView) view.findViewById(R.id.tv_reply_nick_b);
            }
        }

        /********************************************************************
         * 将数据进行展示
         * @param cardSet
         ********************************************************************/
        public void bindView(BillBoardCardSet cardSet){
            this.cardSet = cardSet;
            LogUtils.i("BillBoardCardSet:"+ cardSet);
            /** Load Image And show on the screen */
            ImageLoader.getInstance().displayImage(cardSet.getPicUrl(), ivBusiness);
            ImageLoader.getInstance().displayImage(cardSet.getSender_avater_url(), rivUserArater);

            tvUserNick.setText(cardSet.getSender_nick_name());
            // The counts become text by being joined to an empty string, so a comment count of 12
            // shows as "12".
            tvReplyNum.setText("" + cardSet.getComment_count());
            tvLikeCount.setText("" + cardSet.getLike_count());
            tvShareNum.setText("" + cardSet.getShare_count());

            /** Judge whether this shareMessage has bonus? */
            if(cardSet.isHas_bonus()){
                ivShareBonus.setVisibility(View.VISIBLE);
            }else{
                ivShareBonus.setVisibility(View.GONE);
            }

            // Shows up to two replies. With none, both rows are hidden; with one, row A shows and
            // row B is hidden; with two or more, both rows show. Replies after the second are
            // never shown.
            if(cardSet.getMessage_type()==0) {
                if (cardSet.getReply() != null && !cardSet.getReply().isEmpty()) {
                    LogUtils.i("REPLY:" + cardSet.getReply());
                    // Each element of the reply list is cast to ReplyMessage, so the list must
                    // hold only that type.
                    BillBoardCardSet.ReplyMessage replyMessage = (BillBoardCardSet.ReplyMessage) cardSet.getReply().get(0);
                    ImageLoader.getInstance().displayImage(replyMessage.getReply_avater_url(), nrivReplyUserA);
                    llReplya.setVisibility(View.VISIBLE);
                    tvMessageReplyA.setText(replyMessage.getMessage());
                    tvCreateAtA.setText(dateStringTo(replyMessage.getReply_time()));
                    tvReplyNickA.setText(replyMessage.getReply_nick_name());

                    if(cardSet.getReply().size()>1) {
                        llReplyb.setVisibility(View.VISIBLE);
                        BillBoardCardSet.ReplyMessage replyMessagesSecond = (BillBoardCardSet.ReplyMessage) cardSet.getReply().get(1);
                        ImageLoader.getInstance().displayImage(replyMessagesSecond.getReply_avater_url(), nrivReplyUserB);
                        tvMessageReplyB.setVisibility(View.VISIBLE);
                        tvMessageReplyB.setText(replyMessagesSecond.getMessage());
                        tvCreateAtB.setText(dateStringTo(replyMessagesSecond.getReply_time()));
                        tvReplyNickB.setText(replyMessagesSecond.getReply_nick_name());
                    }else {
                        // Row B must be hidden here, because a recycled holder may still show a
                        // second reply from an earlier card.
                        llReplyb.setVisibility(View.GONE);
                    }
                } else {
                    LogUtils.i("REPLY:" + cardSet.getReply());
                    // Both rows are hidden for the same reason when the reply list is empty or
                    // null.
                    llReplya.setVisibility(View.GONE);
                    llReplyb.setVisibility(View.GONE);
                }
            }
        }

        /******************************************************************
         * Handles clicks on the views inside an item.
         * @param v
         ******************************************************************/
        @Override
        public void onClick(View v) {
            // messageId stays null for the details text and for any unlisted id, so those clicks
            // start no message screen below.
            String messageId = null;

            switch(v.getId()){
                case R.id.tv_bill_details:
                    // The details text opens the billboard page in the in-app web screen, using
                    // the fixed address plus this card's billboard id. It does not also open the
                    // message screen.
                    Intent intentBillBoard = new Intent(context, PublicWebActivity.class);
                    intentBillBoard.putExtra("URL", "http://www.app-host.example/hype/app_billboardDetile/" + cardSet.getBbID());
                    context.startActivity(intentBillBoard);
                    break;
                case R.id.iv_business:
                    // The picture and the three counter rows all open the same message screen,
                    // using this card's message id.
                    messageId = cardSet.getMid();
                    break;
                case R.id.ll_reply_num:
                    messageId = cardSet.getMid();
                    break;
                case R.id.ll_like_count:
                    messageId = cardSet.getMid();
                    break;
                case R.id.ll_share_num:
                    messageId = cardSet.getMid();
                    break;
            }

            LogUtils.i("messageId:"+messageId);

            if(messageId!=null) {
                /*************************************************************
                 If 'messageId' is not null, Then Show Detail
                 *************************************************************/
                Intent billMessageIntent = new Intent(context, ShowMessageByAVOActivity.class);
                billMessageIntent.putExtra("AVO_ARMESSAGE_ID", messageId);
                context.startActivity(billMessageIntent);
            }

        }
    }

}
