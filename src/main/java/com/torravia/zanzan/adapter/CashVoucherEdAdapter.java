/*
 * Binds a caller-owned list of CardVoucher entries to rows built from item_cash_vouchered, with a
 * state badge on each row. Rows are recycled through a holder stored as the view tag, so lookups
 * happen only when a new row is inflated. Every getView call rebinds the image, name and expiry
 * text, a background chosen by type, and a badge chosen by coupon state. The list is read on every
 * call, so any change to it must be followed by a data-set notification.
 */
package com.torravia.zanzan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.activity.costomview.RoundImageViewByXfermode;
import com.torravia.zanzan.entity.CardVoucher;
import com.torravia.zanzan.utils.image.VolleyUtils;

import java.util.List;

public class CashVoucherEdAdapter extends BaseAdapter {

    /**
     * Held by reference from the caller; a null list makes getCount throw.
     */
    private List<CardVoucher> resultAll;
    private Context context;

    public CashVoucherEdAdapter(List<CardVoucher> resultAll, Context context) {
        super();
        this.resultAll = resultAll;
        this.context = context;
    }

    @Override
    public int getCount() {
        return resultAll.size();
    }

    @Override
    public Object getItem(int position) {
        return resultAll.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id equals the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Houlder houlder;
        // Without a recycled view, the row is inflated and all five child views are looked up
        // once. Reused rows take them from the tag.
        if (convertView == null) {
            houlder = new Houlder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cash_vouchered, null);
            houlder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            houlder.im_card = (RoundImageViewByXfermode) convertView.findViewById(R.id.im_card);
            houlder.tv_card_title = (TextView) convertView.findViewById(R.id.tv_card_title);
            houlder.tv_card_time = (TextView) convertView.findViewById(R.id.tv_card_time);
            // The badge view is cached with the others, so every reused row has it available in
            // the holder.
            houlder.im_card_state = (ImageView) convertView.findViewById(R.id.im_card_state);
            convertView.setTag(houlder);
        } else {
            houlder = (Houlder) convertView.getTag();
        }

        // All fields are rebound on every call, because a recycled row still shows the previous
        // entry's values.
        houlder.im_card.setImageUrl(resultAll.get(position).getIm_card(), VolleyUtils.getImageLoader(context));
        houlder.tv_card_title.setText(resultAll.get(position).getName());
        houlder.tv_card_time.setText("有效期至:" + resultAll.get(position).getExpire_date());

        // Types 1, 2 and 3 map to their own backgrounds; any other value, for example 0, uses
        // card_voucher.
        switch (resultAll.get(position).getType()) {
            case 1:
                houlder.rl.setBackgroundResource(R.drawable.card_vip);
                break;
            case 2:
                houlder.rl.setBackgroundResource(R.drawable.card_practicality);
                break;
            case 3:
                houlder.rl.setBackgroundResource(R.drawable.card_coupon);
                break;
            default:
                houlder.rl.setBackgroundResource(R.drawable.card_voucher);
                break;
        }

        // Coupon state 1 shows card_use; every other value, such as 0 or 2, shows card_nodate.
        // Both branches set an image, so a recycled row never keeps the previous entry's badge.
        if (resultAll.get(position).getCoupon_state() == 1) {
            houlder.im_card_state.setImageResource(R.drawable.card_use);
        } else {
            houlder.im_card_state.setImageResource(R.drawable.card_nodate);
        }

        return convertView;
    }

    /**
     * Per-row cache of child views, stored as the row's tag.
     */
    class Houlder {
        RoundImageViewByXfermode im_card;
        TextView tv_card_title;
        TextView tv_card_time;
        RelativeLayout rl;
        private ImageView im_card_state;
    }

}
