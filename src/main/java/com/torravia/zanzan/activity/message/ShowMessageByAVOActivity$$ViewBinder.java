/*
 * Connects ShowMessageByAVOActivity's view fields and click handlers to the views of an inflated
 * layout, for ButterKnife. bind looks up each id in source through the finder, casts the found
 * view to the field's declared type and stores it in the target. For ids tied to a handler, it
 * also attaches a debouncing click listener that forwards the click to a method on the target.
 * unbind later clears the fields that bind set, so bind has to run first, once the layout holding
 * these ids exists.
 */
package com.torravia.zanzan.activity.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;

/**
 * Typed on the concrete activity so that bind and unbind can write its package-visible fields and
 * call its handler methods directly.
 */
public class ShowMessageByAVOActivity$$ViewBinder<T extends com.torravia.zanzan.activity.message.ShowMessageByAVOActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches, here the activity whose content view holds these ids.
   * Every lookup is required: a missing id makes findRequiredView throw, and a view of another
   * class makes castView throw, each naming the quoted field or method. Layout ids and field types
   * must therefore match, or bind stops at the first mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.title_image, "field 'titleImage'");
    target.titleImage = finder.castView(view, R.id.title_image, "field 'titleImage'");
    view = finder.findRequiredView(source, R.id.tv_user_location, "field 'tvUserLocation'");
    target.tvUserLocation = finder.castView(view, R.id.tv_user_location, "field 'tvUserLocation'");
    view = finder.findRequiredView(source, R.id.tv_leave_time, "field 'tvLeaveTime'");
    target.tvLeaveTime = finder.castView(view, R.id.tv_leave_time, "field 'tvLeaveTime'");
    view = finder.findRequiredView(source, R.id.tv_leave_ranking, "field 'tvLeaveRanking'");
    target.tvLeaveRanking = finder.castView(view, R.id.tv_leave_ranking, "field 'tvLeaveRanking'");
    view = finder.findRequiredView(source, R.id.tv_message_title, "field 'tvMessageTitle'");
    target.tvMessageTitle = finder.castView(view, R.id.tv_message_title, "field 'tvMessageTitle'");
    // This id has both a field and a handler, so its description names both; one lookup serves the
    // field assignment and the listener.
    view = finder.findRequiredView(source, R.id.iv_user_image, "field 'ivUserImage' and method 'userTitle'");
    target.ivUserImage = finder.castView(view, R.id.iv_user_image, "field 'ivUserImage'");
    // The debouncing listener suppresses rapid repeated clicks before they reach the handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view p0 is not passed on because userTitle takes no argument; llComment
          // and ivRealUser below do receive it.
          target.userTitle(
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_user_nike, "field 'tvUserNike'");
    target.tvUserNike = finder.castView(view, R.id.tv_user_nike, "field 'tvUserNike'");
    view = finder.findRequiredView(source, R.id.tv_prosecute, "field 'tvProsecute'");
    target.tvProsecute = finder.castView(view, R.id.tv_prosecute, "field 'tvProsecute'");
    view = finder.findRequiredView(source, R.id.ll_prosecute, "field 'llProsecute'");
    target.llProsecute = finder.castView(view, R.id.ll_prosecute, "field 'llProsecute'");
    view = finder.findRequiredView(source, R.id.tv_reply_num, "field 'tvReplyNum'");
    target.tvReplyNum = finder.castView(view, R.id.tv_reply_num, "field 'tvReplyNum'");
    // The id ll_reply_num is wired to the method named llComment, while the field named llComment
    // is bound further down to a different view, ll_comment; the two share only the name.
    view = finder.findRequiredView(source, R.id.ll_reply_num, "field 'llReplyNum' and method 'llComment'");
    target.llReplyNum = finder.castView(view, R.id.ll_reply_num, "field 'llReplyNum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.llComment(
            p0
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    // Tapping the like row forwards to likeMessage, which needs a signed-in user.
    view = finder.findRequiredView(source, R.id.ll_like_count, "field 'llLikeCount' and method 'likeMessage'");
    target.llLikeCount = finder.castView(view, R.id.ll_like_count, "field 'llLikeCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.likeMessage(
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_dislike_count, "field 'tvDislikeCount'");
    target.tvDislikeCount = finder.castView(view, R.id.tv_dislike_count, "field 'tvDislikeCount'");
    // Tapping the dislike row forwards to disLikeMessage, which mirrors the like handling.
    view = finder.findRequiredView(source, R.id.ll_dislike_count, "field 'llDislikeCount' and method 'disLikeMessage'");
    target.llDislikeCount = finder.castView(view, R.id.ll_dislike_count, "field 'llDislikeCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.disLikeMessage(
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_share_num, "field 'tvShareNum'");
    target.tvShareNum = finder.castView(view, R.id.tv_share_num, "field 'tvShareNum'");
    // Tapping the share row calls likeShare; the same handler is attached again to iv_share_bonus
    // below, so both views lead to the share popup.
    view = finder.findRequiredView(source, R.id.ll_share_num, "field 'llShareNum' and method 'likeShare'");
    target.llShareNum = finder.castView(view, R.id.ll_share_num, "field 'llShareNum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.likeShare(
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
    target.lvComment = finder.castView(view, R.id.lv_comment, "field 'lvComment'");
    // Field and handler share the name ivRealUser; the handler receives the clicked view and
    // toggles the reply identity on the target.
    view = finder.findRequiredView(source, R.id.iv_real_user, "field 'ivRealUser' and method 'ivRealUser'");
    target.ivRealUser = finder.castView(view, R.id.iv_real_user, "field 'ivRealUser'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ivRealUser(
            p0
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    // The submit button forwards to updateComment, which swaps this button for pbUpdateComment
    // while the reply is sent.
    view = finder.findRequiredView(source, R.id.bt_update_comment, "field 'btUpdateComment' and method 'updateComment'");
    target.btUpdateComment = finder.castView(view, R.id.bt_update_comment, "field 'btUpdateComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.updateComment(
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.pb_update_comment, "field 'pbUpdateComment'");
    target.pbUpdateComment = finder.castView(view, R.id.pb_update_comment, "field 'pbUpdateComment'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    // Second view bound to likeShare, the bonus icon that initValue shows in place of the share
    // count for bonus messages.
    view = finder.findRequiredView(source, R.id.iv_share_bonus, "field 'ivShareBonus' and method 'likeShare'");
    target.ivShareBonus = finder.castView(view, R.id.iv_share_bonus, "field 'ivShareBonus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.likeShare(
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.iv_share_dis_bonus, "field 'ivShareDisBonus'");
    target.ivShareDisBonus = finder.castView(view, R.id.iv_share_dis_bonus, "field 'ivShareDisBonus'");
    // The eight picture cells are only bound here. The activity pairs Aa to Ad with picLineOne and
    // Ba to Bd with picLineTwo, and sets their click listener itself.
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
    // iv_operation_more has no field on the target, so it is looked up only to attach the
    // operationMore listener, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_operation_more, "method 'operationMore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.operationMore(
          );
        }
      }
    );
  }

  /**
   * Nulls each field that bind assigned, so the activity stops referencing the views. The
   * listeners attached in bind stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleImage = null;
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
  }
}
