/*
 * Binds the activity's three layout views into its fields by id, casting each to the field's type,
 * and clears those same fields again on unbind.
 */
package com.torravia.zanzan.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import com.torravia.zanzan.R;

public class CityLeaveBillBoardActivity$$ViewBinder<T extends com.torravia.zanzan.activity.message.CityLeaveBillBoardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up before it is cast; a missing id makes ButterKnife fail, quoting the
    // field description given here.
    view = finder.findRequiredView(source, R.id.rvp_topic, "field 'rvpTopic'");
    target.rvpTopic = finder.castView(view, R.id.rvp_topic, "field 'rvpTopic'");
    view = finder.findRequiredView(source, R.id.rv_messages, "field 'rvMessages'");
    target.rvMessages = finder.castView(view, R.id.rv_messages, "field 'rvMessages'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    target.swipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
  }

  /**
   * Nulls exactly the fields that bind set, so the activity drops its view references.
   */
  @Override public void unbind(T target) {
    target.rvpTopic = null;
    target.rvMessages = null;
    target.swipeRefreshWidget = null;
  }
}
