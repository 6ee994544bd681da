/*
 * Wires the message dialog's views and click handlers from its inflated layout, then clears the
 * view fields again on unbind. bind looks up each id in the source and stores the cast view on the
 * target's package-visible field. For three ids it also attaches a click listener that calls back
 * into the target. unbind nulls the ten stored fields so the target drops its view references.
 */
package com.torravia.zanzan.activity.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;

public class ShowMessageDailog$$ViewBinder<T extends ShowMessageDailog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails here instead
   * of leaving a null field. The quoted text names the field or method in that failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_image, "field 'ivUserImage' and method 'userTitle'");
    target.ivUserImage = finder.castView(view, R.id.iv_user_image, "field 'ivUserImage'");
    // DebouncingOnClickListener ignores further clicks until its reset has run on the main thread,
    // so a fast double tap on the avatar opens the sender's details only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.bt_update_comment, "field 'btUpdateComment' and method 'updateComment'");
    target.btUpdateComment = finder.castView(view, R.id.bt_update_comment, "field 'btUpdateComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateComment();
      }
    });
    view = finder.findRequiredView(source, R.id.pb_update_comment, "field 'pbUpdateComment'");
    target.pbUpdateComment = finder.castView(view, R.id.pb_update_comment, "field 'pbUpdateComment'");
    // The exit button is looked up only to attach its listener and is stored in no field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_button_exit, "method 'dismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners stay attached to the views themselves.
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
