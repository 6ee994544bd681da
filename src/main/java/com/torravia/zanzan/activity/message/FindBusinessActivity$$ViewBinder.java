/*
 * Connects FindBusinessActivity's six annotated view fields to the views of its content layout,
 * and releases them again. bind looks up each id in the given source with findRequiredView, which
 * fails with the quoted field description if the id is absent. castView then converts that view to
 * the field's declared type, so a layout whose view at that id has another class also fails here.
 * unbind sets the same six fields back to null, so the target stops holding views after teardown.
 */
package com.torravia.zanzan.activity.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torravia.zanzan.R;

public class FindBusinessActivity$$ViewBinder<T extends FindBusinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_find, "field 'etFind'");
    target.etFind = finder.castView(view, R.id.et_find, "field 'etFind'");
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'lvSearchResult'");
    target.lvSearchResult = finder.castView(view, R.id.lv_search_result, "field 'lvSearchResult'");
    view = finder.findRequiredView(source, R.id.ll_find, "field 'llFind'");
    target.llFind = finder.castView(view, R.id.ll_find, "field 'llFind'");
    view = finder.findRequiredView(source, R.id.rl_root_inMain, "field 'rlRootMain'");
    target.rlRootMain = finder.castView(view, R.id.rl_root_inMain, "field 'rlRootMain'");
    view = finder.findRequiredView(source, R.id.rv_recycler_view, "field 'rvRecyclerView'");
    target.rvRecyclerView = finder.castView(view, R.id.rv_recycler_view, "field 'rvRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    target.swipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
  }

  @Override public void unbind(T target) {
    target.etFind = null;
    target.lvSearchResult = null;
    target.llFind = null;
    target.rlRootMain = null;
    target.rvRecyclerView = null;
    target.swipeRefreshWidget = null;
  }
}
