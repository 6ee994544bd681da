/*
 * A ScrollView subclass meant to hold a RecyclerView that uses FullyGridLayoutManager. It adds no
 * behavior; the three constructors only pass through, so it can be built in code or inflated from
 * XML with or without a default style.
 */
package com.torravia.zanzan.utils.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 里面放RecyclerView(FullyGridLayoutManager展开全部条目)的ScrollView
 */
public class RecyclerViewScrollview extends ScrollView {

    public RecyclerViewScrollview(Context context) {
        super(context);
    }

    public RecyclerViewScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
