/*
 * Grid adapter that shows each share platform as a TextView with its icon above its name. Rows
 * follow the order of ShareEnitity.getShareEnititys(), so a position maps directly to a platform.
 */
package com.torravia.zanzan.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.entity.ShareEnitity;

import java.util.List;

/**
 * 分享平台的表格，顺序与ShareEnitity.getShareEnititys()相同(SharePopupWindow按位置取平台)
 */
public class ShareAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Fetched once, when the adapter is created.
     */
    private List<ShareEnitity> shareEnititys = ShareEnitity.getShareEnititys();

    public ShareAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return shareEnititys.size();
    }

    @Override
    public Object getItem(int position) {
        return shareEnititys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This adapter only ever creates TextViews, so a recycled view can be cast back to one.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(activity);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(activity.getResources().getColor(R.color.text));
            // Gravity, colour and size are set only on new views, because a recycled view already
            // has them.
            textView.setTextSize(12);
        }
        // The icon and name are set on every call, because a recycled view still shows the
        // previous row's platform.
        ShareEnitity shareEnitity = shareEnititys.get(position);
        Drawable icon = activity.getResources().getDrawable(shareEnitity.getShareIcon());
        // The drawable goes in the top slot, which places the icon above the text.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        textView.setText(shareEnitity.getName());
        return textView;
    }
}
