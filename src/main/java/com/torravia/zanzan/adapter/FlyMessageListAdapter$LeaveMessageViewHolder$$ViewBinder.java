/*
 * Finds each view a leave-message list row needs in the source view by resource id, casts it to
 * the type of the matching holder field, and stores it there; unbind later clears the same twenty
 * fields. The holder and this binder share those fields, so the holder may read them only after
 * bind has run and before unbind.
 */
package com.torravia.zanzan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torravia.zanzan.R;

/**
 * T is bounded by the leave-message holder so each field can be assigned directly, which means
 * those fields must be reachable from this package. A field added to the holder needs a
 * find-and-cast pair in bind and a null assignment in unbind.
 */
public class FlyMessageListAdapter$LeaveMessageViewHolder$$ViewBinder<T extends FlyMessageListAdapter.LeaveMessageViewHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every id here is required. findRequiredView fails with an error quoting the given field
	 * description when the view is absent, and castView fails the same way when the view's class
	 * does not fit the field. Binding stops at the first failure, so fields assigned earlier stay
	 * set.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup and holds the uncast view only between the find and
		// the cast of the same id.
		View view;
		view = finder.findRequiredView(source, R.id.tv_user_image, "field 'tvUserImage'");
		target.tvUserImage = finder.castView(view, R.id.tv_user_image, "field 'tvUserImage'");
		view = finder.findRequiredView(source, R.id.tv_user_nick, "field 'tvUserNick'");
		target.tvUserNick = finder.castView(view, R.id.tv_user_nick, "field 'tvUserNick'");
		view = finder.findRequiredView(source, R.id.tv_fly_time, "field 'tvFlyTime'");
		target.tvFlyTime = finder.castView(view, R.id.tv_fly_time, "field 'tvFlyTime'");
		view = finder.findRequiredView(source, R.id.iv_share_bonus, "field 'ivShareBonus'");
		target.ivShareBonus = finder.castView(view, R.id.iv_share_bonus, "field 'ivShareBonus'");
		view = finder.findRequiredView(source, R.id.tv_fly_title, "field 'tvFlyTitle'");
		target.tvFlyTitle = finder.castView(view, R.id.tv_fly_title, "field 'tvFlyTitle'");
		// The eight picture views come in two runs of four, aa to ad and then ba to bd, and each
		// run is followed by its line view. All ten are required, so a row layout that drops any
		// of them fails here.
		view = finder.findRequiredView(source, R.id.message_pic_aa, "field 'messagePicAa'");
		target.messagePicAa = finder.castView(view, R.id.message_pic_aa, "field 'messagePicAa'");
		view = finder.findRequiredView(source, R.id.message_pic_ab, "field 'messagePicAb'");
		target.messagePicAb = finder.castView(view, R.id.message_pic_ab, "field 'messagePicAb'");
		view = finder.findRequiredView(source, R.id.message_pic_ac, "field 'messagePicAc'");
		target.messagePicAc = finder.castView(view, R.id.message_pic_ac, "field 'messagePicAc'");
		view = finder.findRequiredView(source, R.id.message_pic_ad, "field 'messagePicAd'");
		target.messagePicAd = finder.castView(view, R.id.message_pic_ad, "field 'messagePicAd'");
		view = finder.findRequiredView(source, R.id.pic_line_one, "field 'picLineOne'");
		target.picLineOne = finder.castView(view, R.id.pic_line_one, "field 'picLineOne'");
		view = finder.findRequiredView(source, R.id.message_pic_ba, "field 'messagePicBa'");
		target.messagePicBa = finder.castView(view, R.id.message_pic_ba, "field 'messagePicBa'");
		view = finder.findRequiredView(source, R.id.message_pic_bb, "field 'messagePicBb'");
		target.messagePicBb = finder.castView(view, R.id.message_pic_bb, "field 'messagePicBb'");
		view = finder.findRequiredView(source, R.id.message_pic_bc, "field 'messagePicBc'");
		target.messagePicBc = finder.castView(view, R.id.message_pic_bc, "field 'messagePicBc'");
		view = finder.findRequiredView(source, R.id.message_pic_bd, "field 'messagePicBd'");
		target.messagePicBd = finder.castView(view, R.id.message_pic_bd, "field 'messagePicBd'");
		view = finder.findRequiredView(source, R.id.pic_line_two, "field 'picLineTwo'");
		target.picLineTwo = finder.castView(view, R.id.pic_line_two, "field 'picLineTwo'");
		view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
		target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
		view = finder.findRequiredView(source, R.id.tv_reply_num, "field 'tvReplyNum'");
		target.tvReplyNum = finder.castView(view, R.id.tv_reply_num, "field 'tvReplyNum'");
		view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
		target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
		view = finder.findRequiredView(source, R.id.tv_dislike_count, "field 'tvDislikeCount'");
		target.tvDislikeCount = finder.castView(view, R.id.tv_dislike_count, "field 'tvDislikeCount'");
		view = finder.findRequiredView(source, R.id.tv_share_num, "field 'tvShareNum'");
		target.tvShareNum = finder.castView(view, R.id.tv_share_num, "field 'tvShareNum'");
	}

	/**
	 * Nulls all twenty references so the holder keeps no views once unbound. Reading a field
	 * afterwards yields null, so the holder must be bound again before use.
	 */
	@Override
	public void unbind(T target) {
		target.tvUserImage = null;
		target.tvUserNick = null;
		target.tvFlyTime = null;
		target.ivShareBonus = null;
		target.tvFlyTitle = null;
		target.messagePicAa = null;
		target.messagePicAb = null;
		target.messagePicAc = null;
		target.messagePicAd = null;
		target.picLineOne = null;
		target.messagePicBa = null;
		target.messagePicBb = null;
		target.messagePicBc = null;
		target.messagePicBd = null;
		target.picLineTwo = null;
		target.tvLikeCount = null;
		target.tvReplyNum = null;
		target.tvDistance = null;
		target.tvDislikeCount = null;
		target.tvShareNum = null;
	}
}
