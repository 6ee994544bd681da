/*
 * Wires the views of one VotesAdapter.ViewHolder from an inflated item_votes card. bind looks up
 * each view id in the source, casts it to the holder field's type and stores it; unbind sets the
 * same fields back to null. ButterKnife.bind in the holder's constructor reaches this class, so
 * bind runs once for each inflated card, before any field is read.
 */
package com.torravia.zanzan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torravia.zanzan.R;

/**
 * The type parameter T lets one binder serve ViewHolder and any subclass of it.
 */
public class VotesAdapter$ViewHolder$$ViewBinder<T extends VotesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Finder hides how views are looked up in source; the holder passes the card's root view. Every
   * lookup uses findRequiredView, so a layout missing any of these ids makes binding fail at once
   * instead of leaving a null field, and the quoted field description goes into that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines reuses the single view variable: look up by id, then castView converts
    // the view to the field's declared type, naming the field if the type does not match.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.left_image, "field 'leftImage'");
    target.leftImage = finder.castView(view, R.id.left_image, "field 'leftImage'");
    view = finder.findRequiredView(source, R.id.left_progressBar, "field 'leftProgressBar'");
    target.leftProgressBar = finder.castView(view, R.id.left_progressBar, "field 'leftProgressBar'");
    view = finder.findRequiredView(source, R.id.left_progressText, "field 'leftProgressText'");
    target.leftProgressText = finder.castView(view, R.id.left_progressText, "field 'leftProgressText'");
    view = finder.findRequiredView(source, R.id.right_image, "field 'rightImage'");
    target.rightImage = finder.castView(view, R.id.right_image, "field 'rightImage'");
    view = finder.findRequiredView(source, R.id.right_progressBar, "field 'rightProgressBar'");
    target.rightProgressBar = finder.castView(view, R.id.right_progressBar, "field 'rightProgressBar'");
    view = finder.findRequiredView(source, R.id.left_load_progress, "field 'leftLoadProgress'");
    target.leftLoadProgress = finder.castView(view, R.id.left_load_progress, "field 'leftLoadProgress'");
    view = finder.findRequiredView(source, R.id.right_load_progress, "field 'rightLoadProgress'");
    target.rightLoadProgress = finder.castView(view, R.id.right_load_progress, "field 'rightLoadProgress'");
    view = finder.findRequiredView(source, R.id.right_progressText, "field 'rightProgressText'");
    target.rightProgressText = finder.castView(view, R.id.right_progressText, "field 'rightProgressText'");
    // ivAvater and avaterMask are both ImageViews: the adapter loads the user picture into the
    // first and puts a colored mask drawable on the second.
    view = finder.findRequiredView(source, R.id.iv_avater, "field 'ivAvater'");
    target.ivAvater = finder.castView(view, R.id.iv_avater, "field 'ivAvater'");
    view = finder.findRequiredView(source, R.id.avater_mask, "field 'avaterMask'");
    target.avaterMask = finder.castView(view, R.id.avater_mask, "field 'avaterMask'");
    view = finder.findRequiredView(source, R.id.tv_dislike_count, "field 'tvDislikeCount'");
    target.tvDislikeCount = finder.castView(view, R.id.tv_dislike_count, "field 'tvDislikeCount'");
    view = finder.findRequiredView(source, R.id.ll_dislike_count, "field 'llDislikeCount'");
    target.llDislikeCount = finder.castView(view, R.id.ll_dislike_count, "field 'llDislikeCount'");
    view = finder.findRequiredView(source, R.id.tv_share_num, "field 'tvShareNum'");
    target.tvShareNum = finder.castView(view, R.id.tv_share_num, "field 'tvShareNum'");
    view = finder.findRequiredView(source, R.id.iv_comment_nick, "field 'ivCommentNick'");
    target.ivCommentNick = finder.castView(view, R.id.iv_comment_nick, "field 'ivCommentNick'");
    view = finder.findRequiredView(source, R.id.ll_share_num, "field 'llShareNum'");
    target.llShareNum = finder.castView(view, R.id.ll_share_num, "field 'llShareNum'");
    // llItemVotes is a LinearLayout whose background the adapter casts to a GradientDrawable when
    // it tints the card.
    view = finder.findRequiredView(source, R.id.ll_item_votes, "field 'llItemVotes'");
    target.llItemVotes = finder.castView(view, R.id.ll_item_votes, "field 'llItemVotes'");
    view = finder.findRequiredView(source, R.id.iv_vote_count, "field 'ivVoteCount'");
    target.ivVoteCount = finder.castView(view, R.id.iv_vote_count, "field 'ivVoteCount'");
    // leftMask and rightMask are plain View fields, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.left_mask, "field 'leftMask'");
    target.leftMask = view;
    view = finder.findRequiredView(source, R.id.right_mask, "field 'rightMask'");
    target.rightMask = view;
  }

  /**
   * Clears all 21 fields that bind assigned, so the holder drops its references to the card's
   * views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvPosition = null;
    target.leftImage = null;
    target.leftProgressBar = null;
    target.leftProgressText = null;
    target.rightImage = null;
    target.rightProgressBar = null;
    target.leftLoadProgress = null;
    target.rightLoadProgress = null;
    target.rightProgressText = null;
    target.ivAvater = null;
    target.avaterMask = null;
    target.tvDislikeCount = null;
    target.llDislikeCount = null;
    target.tvShareNum = null;
    target.ivCommentNick = null;
    target.llShareNum = null;
    target.llItemVotes = null;
    target.ivVoteCount = null;
    target.leftMask = null;
    target.rightMask = null;
  }
}
