/*
 * Lists users in a RecyclerView, each row showing the user's avatar thumbnail and nick name.
 * onCreateViewHolder builds a holder that finds its two views once. onBindViewHolder passes the
 * user at each position to that holder's bind.
 */
package com.torravia.zanzan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.torravia.zanzan.R;
import com.torravia.zanzan.entity.armessage.AVOHotSearchKeyWord;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RelationshipAdapter extends RecyclerView.Adapter<RelationshipAdapter.RelationshipViewHolder> {

    /**
     * Held by reference, so the caller owns the list and must notify the adapter after changing
     * it.
     */
    private List<AVUser> avUsers;


    private ItemClickListener listener;

    public interface ItemClickListener {
        void onClick(AVOHotSearchKeyWord searchKeyWord);
    }

    class RelationshipViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage;
        TextView userNick;
        public RelationshipViewHolder(View itemView) {
            super(itemView);
            userImage = (ImageView) itemView.findViewById(R.id.iv_user_title);
            userNick = (TextView) itemView.findViewById(R.id.tv_user_nick);
        }

        public void bind(AVUser user ) {
            // Users without an "avater" file get no image request, so the image view is
            // cleared of whatever it showed before.
            AVFile file = user.getAVFile("avater");
            if(file != null){
                // Asks for a 250 by 250 thumbnail with scale-to-fit set, not the full-size file.
                ImageLoader.getInstance().displayImage(file.getThumbnailUrl(true, 250, 250) , userImage);
            } else {
                // Cancelling first stops a load still running for this recycled view's previous
                // user. Without it, that load could later replace the default head.
                ImageLoader.getInstance().cancelDisplayTask(userImage);
                userImage.setImageResource(R.drawable.registered_head_default);
            }
            userNick.setText(user.getString("nick_name"));
        }
    }

    public RelationshipAdapter(List<AVUser> searchKeyWords) {
        this.avUsers = searchKeyWords;
    }


    @Override
    public int getItemCount() {
        return avUsers.size();
    }

    @Override
    public void onBindViewHolder(RelationshipViewHolder holder, int position) {
        holder.bind(avUsers.get(position));
    }

    @Override
    public RelationshipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relationship , null);
        RelationshipViewHolder viewHolder = new RelationshipViewHolder(view);
        return viewHolder;
    }


    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

}
