// Stand-in for ZrcListView (pull-to-refresh / load-more list): a ListView that starts the refresh
// listener when pulled down at the top and released, and the load-more listener when scrolled to the
// last row while load-more is on. The listeners gate repeated starts themselves.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

public class ZrcListView extends ListView {

    public interface OnStartListener {
        void onStart();
    }

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    private static final int MESSAGE_SHOW_MS = 1000;

    private final float density;
    private SimpleHeader header;
    private SimpleFooter footer;
    private OnStartListener refreshListener;
    private OnStartListener loadMoreListener;
    private String headerText;
    private boolean loadMoreOn;
    private boolean loadingMore;
    private float downY = -1;
    private int topAnimRes;
    private int bottomAnimRes;
    private int lastFirst = -1;
    private int lastLast = -1;

    private final Runnable clearHeader = new Runnable() {
        @Override
        public void run() {
            headerText = null;
            invalidate();
        }
    };

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                onListScrolled(first, first + visibleCount - 1);
            }
        });
    }

    public void setHeadable(SimpleHeader header) {
        this.header = header;
    }

    public void setFootable(SimpleFooter footer) {
        this.footer = footer;
    }

    /** Space above the first row when the list is first shown. */
    public void setFirstTopOffset(int offset) {
        setClipToPadding(false);
        setPadding(getPaddingLeft(), offset, getPaddingRight(), getPaddingBottom());
    }

    public void setItemAnimForTopIn(int animRes) {
        topAnimRes = animRes;
    }

    public void setItemAnimForBottomIn(int animRes) {
        bottomAnimRes = animRes;
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        loadMoreListener = listener;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(ZrcListView.this, view, position, id);
            }
        });
    }

    public void setRefreshSuccess(String msg) {
        showHeader(msg, true);
    }

    public void setRefreshFail(String msg) {
        showHeader(msg, true);
    }

    /** Turns load-more on: reaching the last row starts the load-more listener. */
    public void startLoadMore() {
        loadMoreOn = true;
        loadingMore = false;
        invalidate();
    }

    public void stopLoadMore() {
        loadMoreOn = false;
        loadingMore = false;
        invalidate();
    }

    public void setLoadMoreSuccess() {
        loadingMore = false;
        invalidate();
    }

    private void showHeader(String text, boolean thenClear) {
        removeCallbacks(clearHeader);
        headerText = text;
        invalidate();
        if (thenClear) {
            postDelayed(clearHeader, MESSAGE_SHOW_MS);
        }
    }

    private boolean atTop() {
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pull = downY < 0 ? 0 : ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && pull > 60 * density && refreshListener != null) {
                    showHeader("松开刷新", false);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && pull > 60 * density && refreshListener != null) {
                    showHeader("正在刷新...", false);
                    refreshListener.onStart();
                } else if ("松开刷新".equals(headerText)) {
                    showHeader(null, false);
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onListScrolled(int first, int last) {
        if (getChildCount() > 0) {
            if (topAnimRes != 0 && lastFirst >= 0 && first < lastFirst) {
                getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getContext(), topAnimRes));
            }
            if (bottomAnimRes != 0 && lastLast >= 0 && last > lastLast) {
                getChildAt(getChildCount() - 1).startAnimation(AnimationUtils.loadAnimation(getContext(), bottomAnimRes));
            }
        }
        lastFirst = first;
        lastLast = last;
        // Only a list that has been scrolled to its last row loads more; a short list does not.
        if (loadMoreOn && !loadingMore && loadMoreListener != null && getCount() > 0
                && last == getCount() - 1 && !atTop()
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom()) {
            loadingMore = true;
            invalidate();
            post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onStart();
                }
            });
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerText != null && header != null) {
            // Unlike the library's ZrcListView, which shows its header in space that opens above
            // the first row as the list is pulled down, this stub paints the header text over the
            // top of the list and the rows do not move.
            header.draw(canvas, getWidth(), Math.max(getPaddingTop(), 40 * density) / 2 + 7 * density, headerText);
        }
        if (loadingMore && footer != null) {
            footer.draw(canvas, getWidth(), getHeight());
        }
    }
}
