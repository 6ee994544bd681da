/*
 * Wires the activity's views after its layout is set, using ButterKnife. bind finds three required
 * views by id, casts them into the target's fields, and attaches a debounced click handler that
 * forwards taps on the send button to the target's send_them_lave; unbind sets those three fields
 * back to null.
 */
package com.torravia.zanzan.activity.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;

public class ThematicLeaveMessageActivity$$ViewBinder<T extends com.torravia.zanzan.activity.message.ThematicLeaveMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_messages, "field 'rvMessages'");
    target.rvMessages = finder.castView(view, R.id.rv_messages, "field 'rvMessages'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    target.swipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    // The send button is looked up only to attach its listener and is kept in no field, so unbind
    // has only three fields to clear.
    view = finder.findRequiredView(source, R.id.send_them_lave, "method 'send_them_lave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send_them_lave(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rvMessages = null;
    target.emptyView = null;
    target.swipeRefreshWidget = null;
  }
}
