/*
 * Shows billboard messages from a Vector in a RecyclerView, one row per message, and reports row
 * taps to one listener. onCreateViewHolder inflates the row and a MyMessageViewHolder looks up its
 * child views once. onBindViewHolder passes the message at a position to bind, which keeps it and
 * fills in the title, picture, counts and place. A tap hands the kept message to the listener set
 * through setOnItemClickListener, which is read at tap time, so it can be set or replaced after
 * rows are shown.
 */
package com.torravia.zanzan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.custom.NetRoundedImageView;
import com.torravia.zanzan.application.App;
import com.torravia.zanzan.entity.armessage.AVOArMessage;
import com.torravia.zanzan.utils.image.VolleyUtils;

import java.util.Vector;

/**
 * 留言板块的留言布局的适配器
 */
public class BillBoardMessageAdapter extends
        RecyclerView.Adapter<BillBoardMessageAdapter.MyMessageViewHolder> {


    //存储消息
    private Vector<AVOArMessage> list;

    /**
     * Keeps the caller's Vector itself rather than a copy, so changes the caller makes appear only
     * once the adapter is notified.
     */
    public BillBoardMessageAdapter(Vector<AVOArMessage> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // The row count is the current Vector size, and binding only asks for positions below it.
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

        // Passing the parent with attach false gives the row the parent's layout params while
        // leaving attaching to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_bill_board_message, parent, false);
        MyMessageViewHolder _ViewHolder = new MyMessageViewHolder(v);

        return _ViewHolder;
    }

    // ViewHolder
    class MyMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //标题图片
        NetRoundedImageView tvRanking;
        //地点
        TextView tvStationName;
        //日期
        TextView tvDrawDate;
        //留言标题
        TextView tvLeaveTitle;
        //评论数
        TextView tvReplyNum;
        //分享数
        TextView tvShareNum;
        //点赞数
        TextView tvLikeCount;


        /**
         * Views are looked up once per holder and reused for every message later bound to it.
         */
        public MyMessageViewHolder(View itemView) {
            super(itemView);
            tvLeaveTitle = (TextView) itemView.findViewById(R.id.tv_leave_title);
            tvStationName = (TextView) itemView.findViewById(R.id.tv_station_name);
            tvDrawDate = (TextView) itemView.findViewById(R.id.tv_draw_date);
            tvLeaveTitle = (TextView) itemView.findViewById(R.id.tv_leave_title);
            tvEndDate = (TextView) itemView.findViewById(R.id.tv_end_date);
            tvReplyNum = (TextView) itemView.findViewById(R.id.tv_reply_num);
            tvShareNum = (TextView) itemView.findViewById(R.id.tv_share_num);
            tvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
            tvRanking = (NetRoundedImageView) itemView.findViewById(R.id.tv_ranking);
            // The holder is the row's click listener for the row's whole life, so onClick must
            // rely on the message kept by bind and not on anything fixed here.
            itemView.setOnClickListener(this);

        }

        /**
         * 参数配置
         *
         * @param _AVOArMessage
         */
        public void bind(AVOArMessage _AVOArMessage) {
            // Kept so a tap reports the message this recycled row shows now, not one it showed
            // earlier.
            this.avoArMessage = _AVOArMessage;
            tvLeaveTitle.setText(avoArMessage.getMessagTitle());
            tvRanking.setImageUrl(avoArMessage.getTitleImageUrl(), VolleyUtils.getImageLoader(App.context));
            // Each count is read with intValue, so it must be non-null; a like count of 12 shows
            // as "点赞12".
            tvLikeCount.setText("点赞" + avoArMessage.getLikeCount().intValue());
            tvShareNum.setText("分享" + avoArMessage.getShareCount().intValue());
            // Only the comment text gets the "条" suffix, so 3 comments show as "评论3条".
            tvReplyNum.setText("评论" + avoArMessage.getCommentCount().intValue() + "条");
            tvStationName.setText(avoArMessage.getGeoDesc());
        }

        AVOArMessage avoArMessage;
        //结束日期
        TextView tvEndDate;

        @Override
        public void onClick(View v) {
            // Taps that come before any listener is set are dropped.
            if (mItemClickListener != null) {
                mItemClickListener.onClick(avoArMessage);
            }
        }
    }

    public interface ItemClickListener {
        void onClick(AVOArMessage avoArMessage);
    }

    private ItemClickListener mItemClickListener;


    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
