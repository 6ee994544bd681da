/*
 * Connects VoteCommentActivity to its inflated layout. bind looks up each view by resource id and
 * casts it into the matching activity field. Where a handler exists, it also wires a click
 * listener that calls that activity method, and unbind clears the same fields. bind must run after
 * the layout is set on the activity, because every lookup is required and fails when the id is
 * absent. The activity holds all the interaction logic; this class only hands it its views and
 * forwards clicks.
 */
package com.torravia.zanzan.activity.vote;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;

public class VoteCommentActivity$$ViewBinder<T extends com.torravia.zanzan.activity.vote.VoteCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is where views are searched for, and the finder decides how, so the same code
   * serves any host the finder supports. The description string passed with each id names the
   * field or method. It appears in the failure message when a required view is missing or cannot
   * be cast to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every pair of calls follows one pattern: find the required view, then cast it to the field's
    // declared type. The reused local view is also the one that click listeners are attached to,
    // where a handler exists.
    view = finder.findRequiredView(source, R.id.left_image, "field 'leftImage'");
    target.leftImage = finder.castView(view, R.id.left_image, "field 'leftImage'");
    view = finder.findRequiredView(source, R.id.right_image, "field 'rightImage'");
    target.rightImage = finder.castView(view, R.id.right_image, "field 'rightImage'");
    view = finder.findRequiredView(source, R.id.tv_user_location, "field 'tvUserLocation'");
    target.tvUserLocation = finder.castView(view, R.id.tv_user_location, "field 'tvUserLocation'");
    view = finder.findRequiredView(source, R.id.tv_leave_time, "field 'tvLeaveTime'");
    target.tvLeaveTime = finder.castView(view, R.id.tv_leave_time, "field 'tvLeaveTime'");
    view = finder.findRequiredView(source, R.id.tv_leave_ranking, "field 'tvLeaveRanking'");
    target.tvLeaveRanking = finder.castView(view, R.id.tv_leave_ranking, "field 'tvLeaveRanking'");
    view = finder.findRequiredView(source, R.id.tv_message_title, "field 'tvMessageTitle'");
    target.tvMessageTitle = finder.castView(view, R.id.tv_message_title, "field 'tvMessageTitle'");
    // A view that carries both a field and a click handler is found once, so the field and the
    // listener always refer to the same view object.
    view = finder.findRequiredView(source, R.id.iv_user_image, "field 'ivUserImage' and method 'userTitle'");
    target.ivUserImage = finder.castView(view, R.id.iv_user_image, "field 'ivUserImage'");
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one. This keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_nike, "field 'tvUserNike'");
    target.tvUserNike = finder.castView(view, R.id.tv_user_nike, "field 'tvUserNike'");
    view = finder.findRequiredView(source, R.id.tv_prosecute, "field 'tvProsecute'");
    target.tvProsecute = finder.castView(view, R.id.tv_prosecute, "field 'tvProsecute'");
    view = finder.findRequiredView(source, R.id.ll_prosecute, "field 'llProsecute'");
    target.llProsecute = finder.castView(view, R.id.ll_prosecute, "field 'llProsecute'");
    view = finder.findRequiredView(source, R.id.tv_reply_num, "field 'tvReplyNum'");
    target.tvReplyNum = finder.castView(view, R.id.tv_reply_num, "field 'tvReplyNum'");
    view = finder.findRequiredView(source, R.id.ll_reply_num, "field 'llReplyNum' and method 'llComment'");
    target.llReplyNum = finder.castView(view, R.id.ll_reply_num, "field 'llReplyNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // This handler gets the clicked view, unlike the no-argument handlers around it, because
        // the activity method is declared with a View parameter.
        target.llComment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    view = finder.findRequiredView(source, R.id.ll_like_count, "field 'llLikeCount' and method 'likeMessage'");
    target.llLikeCount = finder.castView(view, R.id.ll_like_count, "field 'llLikeCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.likeMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dislike_count, "field 'tvDislikeCount'");
    target.tvDislikeCount = finder.castView(view, R.id.tv_dislike_count, "field 'tvDislikeCount'");
    view = finder.findRequiredView(source, R.id.ll_dislike_count, "field 'llDislikeCount' and method 'disLikeMessage'");
    target.llDislikeCount = finder.castView(view, R.id.ll_dislike_count, "field 'llDislikeCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.disLikeMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_num, "field 'tvShareNum'");
    target.tvShareNum = finder.castView(view, R.id.tv_share_num, "field 'tvShareNum'");
    // The share-count row and the bonus icon bound further down both call likeShare, so either one
    // opens the same share popup.
    view = finder.findRequiredView(source, R.id.ll_share_num, "field 'llShareNum' and method 'likeShare'");
    target.llShareNum = finder.castView(view, R.id.ll_share_num, "field 'llShareNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.likeShare();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    // The comment list field is bound without a listener; its item taps are handled by the adapter
    // the activity sets on it.
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
    target.lvComment = finder.castView(view, R.id.lv_comment, "field 'lvComment'");
    view = finder.findRequiredView(source, R.id.iv_real_user, "field 'ivRealUser' and method 'ivRealUser'");
    target.ivRealUser = finder.castView(view, R.id.iv_real_user, "field 'ivRealUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ivRealUser(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.bt_update_comment, "field 'btUpdateComment' and method 'updateComment'");
    target.btUpdateComment = finder.castView(view, R.id.bt_update_comment, "field 'btUpdateComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateComment();
      }
    });
    view = finder.findRequiredView(source, R.id.pb_update_comment, "field 'pbUpdateComment'");
    target.pbUpdateComment = finder.castView(view, R.id.pb_update_comment, "field 'pbUpdateComment'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    // This is the second view wired to likeShare. When a message has a bonus, the activity shows
    // this icon and hides the share count.
    view = finder.findRequiredView(source, R.id.iv_share_bonus, "field 'ivShareBonus' and method 'likeShare'");
    target.ivShareBonus = finder.castView(view, R.id.iv_share_bonus, "field 'ivShareBonus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.likeShare();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share_dis_bonus, "field 'ivShareDisBonus'");
    target.ivShareDisBonus = finder.castView(view, R.id.iv_share_dis_bonus, "field 'ivShareDisBonus'");
  }

  /**
   * Sets every field that bind assigned back to null, so the activity no longer holds references
   * to the layout's views after unbinding. Any later use of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.leftImage = null;
    target.rightImage = null;
    target.tvUserLocation = null;
    target.tvLeaveTime = null;
    target.tvLeaveRanking = null;
    target.tvMessageTitle = null;
    target.ivUserImage = null;
    target.tvUserNike = null;
    target.tvProsecute = null;
    target.llProsecute = null;
    target.tvReplyNum = null;
    target.llReplyNum = null;
    target.tvLikeCount = null;
    target.llLikeCount = null;
    target.tvDislikeCount = null;
    target.llDislikeCount = null;
    target.tvShareNum = null;
    target.llShareNum = null;
    target.tvMessage = null;
    target.lvComment = null;
    target.ivRealUser = null;
    target.etComment = null;
    target.btUpdateComment = null;
    target.pbUpdateComment = null;
    target.llComment = null;
    target.ivShareBonus = null;
    target.ivShareDisBonus = null;
  }
}
