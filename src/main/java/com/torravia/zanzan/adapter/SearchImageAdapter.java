/*
 * Shows search result images in a RecyclerView and reports which one was tapped. Each holder sizes
 * its image to about a third of the display width. bind loads the result's object URL into the
 * image with the shared loader options.
 */
package com.torravia.zanzan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torravia.zanzan.R;
import com.torravia.zanzan.entity.vote.BaiduSearchImageEntity;
import com.torravia.plugin.near.tools.DisplayTools;
import com.torravia.zanzan.utils.image.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchImageAdapter extends RecyclerView.Adapter<SearchImageAdapter.ViewHolder> {

    List<BaiduSearchImageEntity> searchImageEntityList;
    /**
     * Read only while a holder is being constructed. It must be set before holders are created, or
     * their images will not take clicks.
     */
    OnItemClick click;

    public SearchImageAdapter(List<BaiduSearchImageEntity> searchImageEntityList) {
        this.searchImageEntityList = searchImageEntityList;
    }

    @Override
    public int getItemCount() {
        return searchImageEntityList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(searchImageEntityList.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_image, parent, false);
        return new ViewHolder(v);
    }

    public void setOnItemClick(OnItemClick click) {
        this.click = click;
    }

    public interface OnItemClick {
        public void onItemClick(BaiduSearchImageEntity searchImageEntity);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        BaiduSearchImageEntity searchImageEntity;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            // The width is a third of the display width less 60, and the height a third of it less
            // 20, in whole pixels. On a 1080-wide display that gives 340 by 353, plus a margin of
            // 3 on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((DisplayTools.getInstance().getDisplayWidth() - 60) / 3,
                    (DisplayTools.getInstance().getDisplayWidth() - 20) / 3);
            params.setMargins(3, 3, 3, 3);
            imageView.setLayoutParams(params);
            if (click != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the entity from the latest bind, not the one bound when the
                        // listener was made, so a recycled holder reports its current result.
                        click.onItemClick(searchImageEntity);
                    }
                });
            }
        }

        public void bind (BaiduSearchImageEntity searchImageEntity) {
            this.searchImageEntity = searchImageEntity;
            ImageLoader.getInstance().displayImage(searchImageEntity.getObjUrl(), imageView, ImageLoaderOptions.getInstance());
        }
    }
}
