/*
 * Binds the about screen's views into an AboutActivity and wires its click handlers. unbind clears
 * the four view fields again. bind looks up each id in the source and stores the cast view where
 * there is a field. It installs a debouncing listener that forwards the clicked view to the
 * matching activity method. tv_check_update gets only a field here, with no listener.
 */
package com.torravia.zanzan.activity.appsystem;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field or method
    // in that error, so a layout lacking any of these ids stops binding.
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion'");
    target.tvAppVersion = finder.castView(view, R.id.tv_app_version, "field 'tvAppVersion'");
    view = finder.findRequiredView(source, R.id.tv_app_phone, "field 'tvAppPhone'");
    target.tvAppPhone = finder.castView(view, R.id.tv_app_phone, "field 'tvAppPhone'");
    // tv_user_agreement is both a field and a click target, so the same view is cast into the
    // field and then given the listener that calls agreement.
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'agreement'");
    target.tvUserAgreement = finder.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.agreement(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check_update, "field 'tvCheckUpdate'");
    target.tvCheckUpdate = finder.castView(view, R.id.tv_check_update, "field 'tvCheckUpdate'");
    view = finder.findRequiredView(source, R.id.tv_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_abort, "method 'abort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.abort(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common, "method 'common'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.common(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_feedback, "method 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.feedback(p0);
      }
    });
  }

  /**
   * Only the four view fields are nulled; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvAppVersion = null;
    target.tvAppPhone = null;
    target.tvUserAgreement = null;
    target.tvCheckUpdate = null;
  }
}
