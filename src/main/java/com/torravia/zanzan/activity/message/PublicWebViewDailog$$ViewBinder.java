package com.torravia.zanzan.activity.message;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;

/**
 * Binds four fields and wires three click handlers. DebouncingOnClickListener drops rapid repeated
 * taps.
 */
public class PublicWebViewDailog$$ViewBinder<T extends PublicWebViewDailog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.rl_title_right, "field 'rlTitleRight' and method 'sure'");
    target.rlTitleRight = finder.castView(view, R.id.rl_title_right, "field 'rlTitleRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.sure();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.bt_i_know, "field 'btIKnow' and method 'iknow'");
    target.btIKnow = finder.castView(view, R.id.bt_i_know, "field 'btIKnow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.iknow();
        }
      });
    // The back area is only a click target and has no field.
    view = finder.findRequiredView(source, R.id.rl_title_back, "method 'cance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.cance(p0);
        }
      });
  }

  /**
   * Clears the four fields. The click listeners remain set on the views.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.rlTitleRight = null;
    target.rlTitle = null;
    target.btIKnow = null;
  }
}
