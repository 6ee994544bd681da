/*
 * Finds each of five views in the source by resource ID, casts it and stores it in the matching
 * CityLeaveFlyActivity field, and routes clicks on the title area to sendFlyMessage. unbind nulls
 * the same five fields so the activity no longer holds those views.
 */
package com.torravia.zanzan.activity.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;

public class CityLeaveFlyActivity$$ViewBinder<T extends com.torravia.zanzan.activity.message.CityLeaveFlyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the ID is missing from the source, so
    // all five views must exist in the layout.
    view = finder.findRequiredView(source, R.id.rv_messages, "field 'rvMessages'");
    target.rvMessages = finder.castView(view, R.id.rv_messages, "field 'rvMessages'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    target.swipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.rl_title_text, "field 'rlTitleText' and method 'sendFlyMessage'");
    target.rlTitleText = finder.castView(view, R.id.rl_title_text, "field 'rlTitleText'");
    // The debouncing listener drops a click that comes right after another, so one tap does not
    // start sendFlyMessage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.sendFlyMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_text, "field 'ivTitleText'");
    target.ivTitleText = finder.castView(view, R.id.iv_title_text, "field 'ivTitleText'");
  }

  @Override public void unbind(T target) {
    target.rvMessages = null;
    target.swipeRefreshWidget = null;
    target.emptyView = null;
    target.rlTitleText = null;
    target.ivTitleText = null;
  }
}
