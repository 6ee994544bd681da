/*
 * A RecyclerView subclass that only forwards the three standard constructors and adds no behavior
 * of its own. It can therefore be created in code or inflated from XML, with or without attributes
 * and a default style.
 */
package com.torravia.zanzan.utils.recycler.manager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 配合BaseCommonRefreshRecyclerAdapter使用的RecyclerView
 */
public class RefreshRecyclerView extends RecyclerView {

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
