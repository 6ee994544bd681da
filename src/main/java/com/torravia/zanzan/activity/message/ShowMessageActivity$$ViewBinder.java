/*
 * Binds the views of a ShowMessageActivity target. bind finds each required view by id in source
 * and casts it into the matching field. It attaches debouncing click listeners so the user image
 * calls userTitle and the comment button calls updateComment. unbind nulls the same ten fields.
 */
package com.torravia.zanzan.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import com.torravia.zanzan.R;

public class ShowMessageActivity$$ViewBinder<T extends com.torravia.zanzan.activity.message.ShowMessageActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar lookup serves both the field and its click handler; a missing id here or below
    // makes findRequiredView throw with the quoted description.
    view = finder.findRequiredView(source, R.id.iv_user_image, "field 'ivUserImage' and method 'userTitle'");
    target.ivUserImage = finder.castView(view, R.id.iv_user_image, "field 'ivUserImage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.userTitle();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_user_nike, "field 'tvUserNike'");
    target.tvUserNike = finder.castView(view, R.id.tv_user_nike, "field 'tvUserNike'");
    view = finder.findRequiredView(source, R.id.tv_user_location, "field 'tvUserLocation'");
    target.tvUserLocation = finder.castView(view, R.id.tv_user_location, "field 'tvUserLocation'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_message_title, "field 'tvMessageTitle'");
    target.tvMessageTitle = finder.castView(view, R.id.tv_message_title, "field 'tvMessageTitle'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
    target.lvComment = finder.castView(view, R.id.lv_comment, "field 'lvComment'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    // The listener calls updateComment with no argument, matching that method's empty parameter
    // list; taps inside one debounce window collapse into one call.
    view = finder.findRequiredView(source, R.id.bt_update_comment, "field 'btUpdateComment' and method 'updateComment'");
    target.btUpdateComment = finder.castView(view, R.id.bt_update_comment, "field 'btUpdateComment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.updateComment();
        }
      });
    // Only stored; updateComment swaps its visibility with the comment button's while a reply is
    // posted.
    view = finder.findRequiredView(source, R.id.pb_update_comment, "field 'pbUpdateComment'");
    target.pbUpdateComment = finder.castView(view, R.id.pb_update_comment, "field 'pbUpdateComment'");
  }

  /**
   * Clears every field set in bind; the two click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.ivUserImage = null;
    target.tvUserNike = null;
    target.tvUserLocation = null;
    target.viewPager = null;
    target.tvMessageTitle = null;
    target.tvMessage = null;
    target.lvComment = null;
    target.etComment = null;
    target.btUpdateComment = null;
    target.pbUpdateComment = null;
  }
}
