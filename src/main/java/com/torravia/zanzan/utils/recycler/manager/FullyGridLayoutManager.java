/*
 * A GridLayoutManager that turns off its own vertical scrolling, so an enclosing ScrollView takes
 * the drags.
 */
package com.torravia.zanzan.utils.recycler.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在ScrollView里面的表格：全部条目都展开，自己不再上下滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false means the RecyclerView never consumes vertical drags.
        return false;
    }
}
