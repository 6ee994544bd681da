/*
 * Lists purchasable items in a RecyclerView, each row showing the item's name, picture and silver
 * price, and passes the tapped item to a listener. onBindViewHolder gives each holder its item.
 * The holder keeps that item, so a click anywhere on the row can report it.
 */
package com.torravia.zanzan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.torravia.zanzan.R;
import com.torravia.zanzan.application.App;
import com.torravia.zanzan.entity.armessage.AVOBBSMBP;
import com.torravia.zanzan.entity.armessage.AVOMessageBlockPrice;
import com.torravia.zanzan.utils.image.VolleyUtils;

import java.util.List;

public class ShopingPPAdapter extends RecyclerView.Adapter<ShopingPPAdapter.PPViewHolder>  {

    private List<AVOBBSMBP> list;
    /**
     * Optional. It is checked at click time, so it can be set or replaced at any point, and clicks
     * made while it is null do nothing.
     */
    private ItemClickListener mItemClickListener;
    public ShopingPPAdapter(List<AVOBBSMBP> list){
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(PPViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public PPViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_pp ,parent,false);
        PPViewHolder viewHolder = new PPViewHolder(v);
        return viewHolder;
    }

    class PPViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv_pp_name;
        NetworkImageView niv_pp_pic;
        TextView tv_pp_price;

        AVOBBSMBP avobbsmbp;

        public PPViewHolder(View itemView) {
            super(itemView);
            tv_pp_name = (TextView) itemView.findViewById(R.id.tv_pp_name);
            niv_pp_pic = (NetworkImageView) itemView.findViewById(R.id.niv_pp_pic);
            tv_pp_price = (TextView) itemView.findViewById(R.id.tv_pp_price);
            // The whole row takes clicks, not just one of its views.
            itemView.setOnClickListener(this);
        }

        public void bind(AVOBBSMBP avobbsmbp) {
            this.avobbsmbp = avobbsmbp;
            // The block may be null; then the price is shown and the name and picture are cleared.
            AVOMessageBlockPrice messageBlockPrice = avobbsmbp.getBlock();
            // The price text is the label followed by the silver value, so a value of 20 shows as
            // 银子:20.
            tv_pp_price.setText("银子:"+avobbsmbp.getSilver());
            if(messageBlockPrice != null) {
                tv_pp_name.setText(messageBlockPrice.getName());
                // The picture is loaded from the block's URL through the app-wide Volley image
                // loader.
                niv_pp_pic.setImageUrl(messageBlockPrice.getBlockUrl(), VolleyUtils.getImageLoader(App.context));
            } else {
                tv_pp_name.setText("");
                niv_pp_pic.setImageUrl(null, VolleyUtils.getImageLoader(App.context));
            }
        }

        @Override
        public void onClick(View v) {

            if(mItemClickListener != null) {
                // Reports the item from the most recent bind, so a recycled row reports what it
                // currently shows.
                mItemClickListener.onClick(avobbsmbp);
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onClick(AVOBBSMBP bbsmbp);
    }
}
