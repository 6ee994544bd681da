/*
 * Finds the six views of a vote list row in the source view by resource id, casts each to its
 * field's type, and stores it on the holder; unbind nulls the same six fields. The holder may use
 * them only between a bind and the next unbind.
 */
package com.torravia.zanzan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torravia.zanzan.R;

public class FlyMessageListAdapter$VoteViewHolder$$ViewBinder<T extends FlyMessageListAdapter.VoteViewHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each id is required: a missing view or a view of the wrong type raises an error naming the
	 * field, and any fields assigned before it remain set.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_user_image, "field 'tvUserImage'");
		target.tvUserImage = finder.castView(view, R.id.tv_user_image, "field 'tvUserImage'");
		view = finder.findRequiredView(source, R.id.tv_user_nick, "field 'tvUserNick'");
		target.tvUserNick = finder.castView(view, R.id.tv_user_nick, "field 'tvUserNick'");
		view = finder.findRequiredView(source, R.id.tv_fly_time, "field 'tvFlyTime'");
		target.tvFlyTime = finder.castView(view, R.id.tv_fly_time, "field 'tvFlyTime'");
		view = finder.findRequiredView(source, R.id.tv_fly_title, "field 'tvFlyTitle'");
		target.tvFlyTitle = finder.castView(view, R.id.tv_fly_title, "field 'tvFlyTitle'");
		view = finder.findRequiredView(source, R.id.iv_left_image, "field 'ivLeftImage'");
		target.ivLeftImage = finder.castView(view, R.id.iv_left_image, "field 'ivLeftImage'");
		view = finder.findRequiredView(source, R.id.iv_right_image, "field 'ivRightImage'");
		target.ivRightImage = finder.castView(view, R.id.iv_right_image, "field 'ivRightImage'");
	}

	@Override
	public void unbind(T target) {
		target.tvUserImage = null;
		target.tvUserNick = null;
		target.tvFlyTime = null;
		target.tvFlyTitle = null;
		target.ivLeftImage = null;
		target.ivRightImage = null;
	}
}
