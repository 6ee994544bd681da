/*
 * Binds the web screen's WebView and address field into an ActivityWebActivity. The loading view
 * is wired to call loading and the title's right area to call go, each through a debouncing
 * listener. unbind nulls the two fields.
 */
package com.torravia.zanzan.activity.appsystem;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;

public class ActivityWebActivity$$ViewBinder<T extends ActivityWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.et_url, "field 'etUrl'");
    target.etUrl = finder.castView(view, R.id.et_url, "field 'etUrl'");
    view = finder.findRequiredView(source, R.id.loading, "method 'loading'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The target handlers take no View, so the clicked view p0 is not passed on.
        target.loading();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title_right, "method 'go'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go();
      }
    });
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.etUrl = null;
  }
}
