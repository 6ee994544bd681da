/*
 * Row holder for CommonAdapter. It inflates the row layout once, stores itself in the root view's
 * tag so recycled rows find it again, and caches child views by id in a SparseArray so each id is
 * looked up with findViewById at most once per row. The setters return the holder so calls can be
 * chained inside convert.
 */
package com.torravia.zanzan.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * CommonAdapter的一行，缓存行内找到的控件
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because the ListView adds the returned row itself, while parent
        // still supplies the layout parameters.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 复用convertView中的ViewHolder，没有时新建一行
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Assumes convertView was created by this class; any other view has no ViewHolder in its
        // tag.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The first lookup for an id searches the row's view tree. Later lookups come from the
        // cache. An id that is not found stays null and is searched for again next time.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked: a wrong target type fails with a ClassCastException where the caller assigns
        // the result.
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 加载网络图片
     */
    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // Loads with the ImageLoader's default display options.
        ImageLoader.getInstance().displayImage(url, view);
        return this;
    }
}
