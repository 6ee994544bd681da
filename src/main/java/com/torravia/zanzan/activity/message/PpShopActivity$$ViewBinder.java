/*
 * Binds PpShopActivity's list and pull-to-refresh fields to the views with ids rv_recyclerview and
 * swipe_refresh_widget, failing through findRequiredView when either id is missing from the
 * source. unbind clears both fields so the activity no longer references those views.
 */
package com.torravia.zanzan.activity.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torravia.zanzan.R;

public class PpShopActivity$$ViewBinder<T extends PpShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_recyclerview, "field 'rvRecyclerview'");
    target.rvRecyclerview = finder.castView(view, R.id.rv_recyclerview, "field 'rvRecyclerview'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    target.swipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
  }

  @Override public void unbind(T target) {
    target.rvRecyclerview = null;
    target.swipeRefreshWidget = null;
  }
}
