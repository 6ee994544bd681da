/*
 * Shows topic tag images in a RecyclerView and reports which tag was tapped. Images load through
 * Universal Image Loader with shared options. The click listener is attached while binding, and
 * the setter returns the adapter so it can be chained after construction.
 */
package com.torravia.zanzan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.entity.armessage.AVOTag;
import com.torravia.zanzan.utils.image.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LeaveTopicAdapter extends RecyclerView.Adapter<LeaveTopicAdapter.SimpleViewHolder> {
    private List<AVOTag> avoTags;

    public LeaveTopicAdapter(List<AVOTag> avoTags) {
        this.avoTags = avoTags;
    }

    private OnClickListener onClickListener;

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public ImageView topicImage;
        private View view;

        public SimpleViewHolder(View view) {
            super(view);
            this.view = view;
            topicImage = (ImageView) view.findViewById(R.id.niv_message_image);
        }

        public void bindView(AVOTag avoTag) {
            // Uses the shared ImageLoader instance, which must be set up before the first row is
            // bound.
            ImageLoader.getInstance().displayImage(
                    avoTag.getTagImageUrl(), topicImage, ImageLoaderOptions.getInstance());
        }
    }


    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leave_topic, parent, false);
        SimpleViewHolder simpleViewHolder = new SimpleViewHolder(view);
        return simpleViewHolder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {
        holder.bindView(avoTags.get(position));
        // Rows bound before a listener was set get no click handler until they are bound again.
        if (onClickListener != null) {
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read from the list at tap time using the position from binding,
                    // so if the list changes without a rebind, the tap reports whatever is now at
                    // that index.
                    onClickListener.onClick(avoTags.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the tag list.
        return avoTags.size();
    }

    public interface OnClickListener {
        void onClick(AVOTag tag);
    }

    /**
     * Returns this adapter so the call can be chained after construction.
     */
    public LeaveTopicAdapter setOnItemClickListener(OnClickListener onItemClickListener) {
        this.onClickListener = onItemClickListener;
        return this;
    }
}
