/*
 * Binds the six view fields of the wallet screen. bind finds each required id in the source and
 * casts that view into the target's field, failing with the quoted field description if the layout
 * lacks it. unbind nulls the same six fields. No click listeners are attached here, so withdraw
 * and topUp get no click handling from this binder.
 */
package com.torravia.zanzan.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.torravia.zanzan.R;

public class UserIntegralActivity$$ViewBinder<T extends UserIntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is independent of the others, so their order does not matter; bind stops at the
    // first missing id.
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
    view = finder.findRequiredView(source, R.id.withdraw, "field 'withdraw'");
    target.withdraw = finder.castView(view, R.id.withdraw, "field 'withdraw'");
    view = finder.findRequiredView(source, R.id.top_up, "field 'topUp'");
    target.topUp = finder.castView(view, R.id.top_up, "field 'topUp'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    target.swipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
  }

  /**
   * After unbind, the target must not touch these fields, since all six are null.
   */
  @Override public void unbind(T target) {
    target.tvIntegral = null;
    target.withdraw = null;
    target.topUp = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.swipeRefreshWidget = null;
  }
}
