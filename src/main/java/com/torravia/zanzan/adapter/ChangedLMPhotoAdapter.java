/*
 * Shows a grid of landmark photos followed by an "add" tile, built on a base refresh adapter that
 * calls its onReal hooks. The item count adds one slot after the photos until the list reaches
 * maxCount, and bindVeiw chooses between a photo tile and the add tile by comparing the position
 * with the list size. Photo tiles show the main-photo background and upload progress, the add tile
 * shows neither. Taps report only the position, so the caller works out which kind of tile was
 * tapped by comparing it with the list size.
 */
package com.torravia.zanzan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torravia.zanzan.R;
import com.torravia.zanzan.entity.PhotoAlbum;
import com.torravia.plugin.near.tools.DisplayTools;
import com.torravia.zanzan.utils.LogUtils;
import com.torravia.zanzan.utils.image.ImageTools;
import com.torravia.zanzan.utils.recycler.manager.adapter.BaseCommonRefreshRecyclerAdapter;

import java.util.List;

/**
 * 兴趣地标的适配器
 * 更新地标图片
 */
public class ChangedLMPhotoAdapter extends BaseCommonRefreshRecyclerAdapter {
    /**
     * Shared with the caller, and each bind reads isMain, the URL and the progress from it again,
     * so updates show after a rebind.
     */
    private List<PhotoAlbum> changePhotoEntities;
    //设置最大值
    private int maxCount = 8;
    private onItemClickLisener onItemClickLisener;

    public ChangedLMPhotoAdapter(List<PhotoAlbum> changePhotoEntities) {
        this.changePhotoEntities = changePhotoEntities;
    }


    @Override
    protected BaseViewHolder onRealCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_changed_lm_photo, parent, false);
        // Four square tiles share the screen width less 10 pixels, with integer division: a width
        // of 1080 gives (1080 - 10) / 4 = 267 pixels a side.
        int size = (DisplayTools.getInstance().getDisplayWidth() - 10) / 4;
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        LogUtils.i("<>size:" + size);
        return new ViewHolder(view);
    }

    @Override
    protected int getRealItemCount() {
        // With maxCount 8, three photos give 4 items (three photos and the add tile), eight photos
        // give 8 and no add tile, and ten give 10.
        return changePhotoEntities.size() >= maxCount ? changePhotoEntities.size() : changePhotoEntities.size() + 1;
    }

    @Override
    protected void onRealBindViewHolder(BaseViewHolder viewHolder, final int position) {
        ((ViewHolder) viewHolder).bindVeiw(position);
    }

    /**
     * 图片跟新表格
     */
    class ViewHolder extends BaseViewHolder {
        public ImageView iv_photo;
        public RelativeLayout rl_main;
        public View itemView;
        ProgressBar pbUpdateProgress;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            pbUpdateProgress = (ProgressBar) itemView.findViewById(R.id.pb_update_progress);
        }

        public void bindVeiw(final int position) {
            // Positions from the list size upward are the add tile.
            if (changePhotoEntities.size() > position) {
                if (changePhotoEntities.get(position).isMain) {
                    rl_main.setBackgroundResource(R.drawable.send_message_photo_item);
                } else {
                    // Cleared because holders are reused, so a tile that once showed the main
                    // photo would otherwise keep its background.
                    rl_main.setBackground(null);
                }
                // The photo URL goes through ImageTools with 250 by 250 before it is shown.
                iv_photo.setImageURI(new ImageTools().stabilizationCache(changePhotoEntities.get(position).getUrl(), 250, 250));
                pbUpdateProgress.setVisibility(View.VISIBLE);
                pbUpdateProgress.setProgress(changePhotoEntities.get(position).getProgress());
            } else {
                iv_photo.setImageResource(R.drawable.add_image_button);
                rl_main.setBackground(null);
                // The add tile hides the progress bar that a photo tile bound earlier to this
                // holder left visible.
                pbUpdateProgress.setVisibility(View.GONE);
            }

            // A listener is attached only if one is set at bind time, and each bind makes a new
            // one holding that bind's position, so the listener must be set before rows are bound.
            if (onItemClickLisener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickLisener.onItemClick(position);
                    }
                });
            }
        }

    }

    public interface onItemClickLisener {
        void onItemClick(int position);
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * A new maximum changes the item count only once the adapter is notified and rows are bound
     * again.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }


    public void setOnItemClickLisener(onItemClickLisener onItemClickLisener) {
        this.onItemClickLisener = onItemClickLisener;
    }
}
