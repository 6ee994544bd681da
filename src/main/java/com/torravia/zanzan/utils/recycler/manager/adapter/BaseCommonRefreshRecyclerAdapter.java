/*
 * Gives a RecyclerView a single holder type and routes each of the three adapter callbacks it
 * overrides straight to an abstract onReal* method with the same arguments. A subclass therefore
 * supplies creation, binding and the item count only through those methods, and every holder it
 * creates must be a BaseViewHolder.
 */
package com.torravia.zanzan.utils.recycler.manager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RefreshRecyclerView的通用适配器，子类只实现onReal*方法
 */
public abstract class BaseCommonRefreshRecyclerAdapter extends RecyclerView.Adapter<BaseCommonRefreshRecyclerAdapter.BaseViewHolder> {

    protected abstract BaseViewHolder onRealCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onRealBindViewHolder(BaseViewHolder viewHolder, int position);

    protected abstract int getRealItemCount();

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onRealCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onRealBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return getRealItemCount();
    }

    /**
     * Adds nothing to RecyclerView.ViewHolder; it gives the adapter's generic type one holder
     * class for subclasses to extend.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
