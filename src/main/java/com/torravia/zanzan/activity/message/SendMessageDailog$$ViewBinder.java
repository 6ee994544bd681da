/*
 * Binds the views of a SendMessageDailog target. bind looks up each required view by resource id
 * in source and casts it into the matching target field. For the send, location and exit views it
 * also attaches a DebouncingOnClickListener that forwards clicks to sendMessage, getNearLocation
 * and dismiss. unbind clears the same nine fields; the exit view is never stored in a field, so it
 * has nothing to clear.
 */
package com.torravia.zanzan.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import com.torravia.zanzan.R;

public class SendMessageDailog$$ViewBinder<T extends com.torravia.zanzan.activity.message.SendMessageDailog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description in its message, when the id is not in
    // source, so a layout missing any of these views stops binding.
    view = finder.findRequiredView(source, R.id.et_message_title, "field 'etMessageTitle'");
    target.etMessageTitle = finder.castView(view, R.id.et_message_title, "field 'etMessageTitle'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.gv_message, "field 'gvMessage'");
    target.gvMessage = finder.castView(view, R.id.gv_message, "field 'gvMessage'");
    view = finder.findRequiredView(source, R.id.cb_friends, "field 'cbFriends'");
    target.cbFriends = finder.castView(view, R.id.cb_friends, "field 'cbFriends'");
    view = finder.findRequiredView(source, R.id.cb_secret, "field 'cbSecret'");
    target.cbSecret = finder.castView(view, R.id.cb_secret, "field 'cbSecret'");
    // One lookup serves both the field and the click handler; the listener is attached to the view
    // object, so reassigning the local variable below does not affect it.
    view = finder.findRequiredView(source, R.id.bt_message_send, "field 'btMessageSend' and method 'sendMessage'");
    target.btMessageSend = finder.castView(view, R.id.bt_message_send, "field 'btMessageSend'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches sendMessage once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendMessage(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'getNearLocation'");
    target.ivLocation = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getNearLocation();
        }
      });
    view = finder.findRequiredView(source, R.id.sp_location, "field 'spLocation'");
    target.spLocation = finder.castView(view, R.id.sp_location, "field 'spLocation'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    // This view only gets a click handler; no field receives it.
    view = finder.findRequiredView(source, R.id.iv_button_exit, "method 'dismiss'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.dismiss();
        }
      });
  }

  /**
   * Nulls the bound fields so the target drops its view references; the listeners set in bind stay
   * on their views.
   */
  @Override public void unbind(T target) {
    target.etMessageTitle = null;
    target.etMessage = null;
    target.gvMessage = null;
    target.cbFriends = null;
    target.cbSecret = null;
    target.btMessageSend = null;
    target.ivLocation = null;
    target.spLocation = null;
    target.progress = null;
  }
}
