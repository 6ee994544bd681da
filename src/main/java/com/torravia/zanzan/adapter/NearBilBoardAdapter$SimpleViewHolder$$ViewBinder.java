/*
 * Binds the eleven annotated views of a NearBilBoardAdapter.SimpleViewHolder to the views of one
 * item layout, and releases them again. bind runs when the holder's constructor calls
 * ButterKnife.bind. Both item layouts the adapter inflates must therefore contain every one of
 * these ids. unbind clears the same fields.
 */
package com.torravia.zanzan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torravia.zanzan.R;

public class NearBilBoardAdapter$SimpleViewHolder$$ViewBinder<T extends NearBilBoardAdapter.SimpleViewHolder>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each pair first looks up the id in the source view. Because the lookup is required, it fails
     * with the quoted field name if the layout lacks that id. castView then converts the view to
     * the field's declared type, so an id placed on a view of another class also fails here, not
     * later.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.riv_user_arater, "field 'rivUserArater'");
        target.rivUserArater = finder.castView(view, R.id.riv_user_arater, "field 'rivUserArater'");

        view = finder.findRequiredView(source, R.id.tv_bill_details, "field 'tvBillDetails'");
        target.tvBillDetails = finder.castView(view, R.id.tv_bill_details, "field 'tvBillDetails'");

        view = finder.findRequiredView(source, R.id.tv_user_nick, "field 'tvUserNick'");
        target.tvUserNick = finder.castView(view, R.id.tv_user_nick, "field 'tvUserNick'");

        view = finder.findRequiredView(source, R.id.iv_business, "field 'ivBusiness'");
        target.ivBusiness = finder.castView(view, R.id.iv_business, "field 'ivBusiness'");

        view = finder.findRequiredView(source, R.id.iv_share_bonus, "field 'ivShareBonus'");
        target.ivShareBonus = finder.castView(view, R.id.iv_share_bonus, "field 'ivShareBonus'");

        view = finder.findRequiredView(source, R.id.tv_reply_num, "field 'tvReplyNum'");
        target.tvReplyNum = finder.castView(view, R.id.tv_reply_num, "field 'tvReplyNum'");

        view = finder.findRequiredView(source, R.id.ll_reply_num, "field 'llReplyNum'");
        target.llReplyNum = finder.castView(view, R.id.ll_reply_num, "field 'llReplyNum'");

        view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
        target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");

        view = finder.findRequiredView(source, R.id.ll_like_count, "field 'llLikeCount'");
        target.llLikeCount = finder.castView(view, R.id.ll_like_count, "field 'llLikeCount'");

        view = finder.findRequiredView(source, R.id.tv_share_num, "field 'tvShareNum'");
        target.tvShareNum = finder.castView(view, R.id.tv_share_num, "field 'tvShareNum'");

        view = finder.findRequiredView(source, R.id.ll_share_num, "field 'llShareNum'");
        target.llShareNum = finder.castView(view, R.id.ll_share_num, "field 'llShareNum'");
    }

    /**
     * Nulls every field that bind set, in the same order, so the holder no longer holds references
     * to the item's views. Any use of these fields before the next bind would meet null.
     */
    @Override
    public void unbind(T target) {
        target.rivUserArater = null;
        target.tvBillDetails = null;
        target.tvUserNick = null;
        target.ivBusiness = null;
        target.ivShareBonus = null;
        target.tvReplyNum = null;
        target.llReplyNum = null;
        target.tvLikeCount = null;
        target.llLikeCount = null;
        target.tvShareNum = null;
        target.llShareNum = null;
    }
}
