/*
 * Supplies a fixed five rows to a scrolling billboard list, each showing the same two network
 * images. getView reuses recycled rows through a Holder kept as the view's tag and sets both image
 * URLs on every call.
 */
package com.torravia.zanzan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.custom.NetRoundedImageView;
import com.torravia.zanzan.application.App;
import com.torravia.zanzan.utils.image.VolleyUtils;

/**
 * 滚动版块adapter
 */
public class BillBoardPullAdapter extends BaseAdapter {

    public BillBoardPullAdapter(Context context) {

    }

    @Override
    public int getCount() {
        // The row count is fixed at 5 and does not depend on any data.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // With no backing items, every row reports id 0 and getItem gives null.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no recycled row, so one is inflated and its image
        // views are cached in a Holder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(App.context).inflate(
                    R.layout.item_billboard_pull, parent, false);
            holder = new Holder();
            holder.imageView = (NetworkImageView) convertView
                    .findViewById(R.id.niv_billboard);
            holder.billboardUserImage = (NetRoundedImageView) convertView
                    .findViewById(R.id.iv_billboard);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the Holder made when it was inflated.
            holder = (Holder) convertView.getTag();
        }
        // Images are set on every call, recycled rows included, so the loader replaces whatever
        // the row showed before.
        holder.imageView.setImageUrl(
                "http://img.1985t.com/uploads/attaches/2015/08/44487-ijNcDP.jpg",
                VolleyUtils.getImageLoader(App.context));
        holder.billboardUserImage.setImageUrl(
                "http://p1.wmpic.me/article/2016/01/20/1453260621_iiRLDIVF.jpg",
                VolleyUtils.getImageLoader(App.context));
        return convertView;
    }

    class Holder {
        NetworkImageView imageView;
        NetRoundedImageView billboardUserImage;
    }
}
