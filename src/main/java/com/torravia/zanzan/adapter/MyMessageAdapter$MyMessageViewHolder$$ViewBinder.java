/*
 * Binds the thirteen view fields of MyMessageAdapter.MyMessageViewHolder to their resource ids and
 * clears them again. For each field, bind asks the finder for the view with that id in source,
 * then casts it to the field's type, passing the field name for any error. unbind sets every one
 * of those fields back to null, so the holder stops holding its views until it is bound again.
 */
package com.torravia.zanzan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torravia.zanzan.R;

/**
 * The type bound lets the same binder serve MyMessageViewHolder and any subclass of it.
 */
public class MyMessageAdapter$MyMessageViewHolder$$ViewBinder<T extends MyMessageAdapter.MyMessageViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the item view passed to ButterKnife.bind, and each id is searched for within it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required, so if the layout lacks this id, binding fails with an error naming the
    // field.
    view = finder.findRequiredView(source, R.id.tv_ranking, "field 'tvRanking'");
    //noinspection ResourceType
    target.tvRanking = finder.castView(view, R.id.tv_ranking, "field 'tvRanking'");
    view = finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'");
    //noinspection ResourceType
    target.tvStationName = finder.castView(view, R.id.tv_station_name, "field 'tvStationName'");
    view = finder.findRequiredView(source, R.id.tv_draw_date, "field 'tvDrawDate'");
    //noinspection ResourceType
    target.tvDrawDate = finder.castView(view, R.id.tv_draw_date, "field 'tvDrawDate'");
    view = finder.findRequiredView(source, R.id.tv_leave_title, "field 'tvLeaveTitle'");
    //noinspection ResourceType
    target.tvLeaveTitle = finder.castView(view, R.id.tv_leave_title, "field 'tvLeaveTitle'");
    view = finder.findRequiredView(source, R.id.tv_reply_num, "field 'tvReplyNum'");
    //noinspection ResourceType
    target.tvReplyNum = finder.castView(view, R.id.tv_reply_num, "field 'tvReplyNum'");
    // Layout containers are bound the same way as text views, so each of the four row groups must
    // also exist in the layout.
    view = finder.findRequiredView(source, R.id.ll_reply_num, "field 'llReplyNum'");
    //noinspection ResourceType
    target.llReplyNum = finder.castView(view, R.id.ll_reply_num, "field 'llReplyNum'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    //noinspection ResourceType
    target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    view = finder.findRequiredView(source, R.id.ll_like_count, "field 'llLikeCount'");
    //noinspection ResourceType
    target.llLikeCount = finder.castView(view, R.id.ll_like_count, "field 'llLikeCount'");
    view = finder.findRequiredView(source, R.id.tv_dislike_count, "field 'tvDislikeCount'");
    //noinspection ResourceType
    target.tvDislikeCount = finder.castView(view, R.id.tv_dislike_count, "field 'tvDislikeCount'");
    view = finder.findRequiredView(source, R.id.ll_dislike_count, "field 'llDislikeCount'");
    //noinspection ResourceType
    target.llDislikeCount = finder.castView(view, R.id.ll_dislike_count, "field 'llDislikeCount'");
    view = finder.findRequiredView(source, R.id.tv_share_num, "field 'tvShareNum'");
    //noinspection ResourceType
    target.tvShareNum = finder.castView(view, R.id.tv_share_num, "field 'tvShareNum'");
    view = finder.findRequiredView(source, R.id.tv_message_time, "field 'tvMessageTime'");
    //noinspection ResourceType
    target.tvMessageTime = finder.castView(view, R.id.tv_message_time, "field 'tvMessageTime'");
    view = finder.findRequiredView(source, R.id.ll_share_num, "field 'llShareNum'");
    //noinspection ResourceType
    target.llShareNum = finder.castView(view, R.id.ll_share_num, "field 'llShareNum'");
  }

  /**
   * After this, every bound field is null, and the holder must not touch its views until it is
   * bound again.
   */
  @Override public void unbind(T target) {
    target.tvRanking = null;
    target.tvStationName = null;
    target.tvDrawDate = null;
    target.tvLeaveTitle = null;
    target.tvReplyNum = null;
    target.llReplyNum = null;
    target.tvLikeCount = null;
    target.llLikeCount = null;
    target.tvDislikeCount = null;
    target.llDislikeCount = null;
    target.tvShareNum = null;
    target.tvMessageTime = null;
    target.llShareNum = null;
  }
}
