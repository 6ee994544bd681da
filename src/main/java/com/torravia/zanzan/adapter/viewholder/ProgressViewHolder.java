/*
 * Holder for the list-bottom loading footer, exposing its progress bar.
 */
package com.torravia.zanzan.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.torravia.zanzan.R;

/**
 * 列表底部的加载更多(refresh_footer)
 */
public class ProgressViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public ProgressViewHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
    }
}
