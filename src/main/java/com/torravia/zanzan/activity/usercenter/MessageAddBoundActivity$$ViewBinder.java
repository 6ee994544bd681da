/*
 * Binds the add-bonus screen's views to the fields of MessageAddBoundActivity and sends clicks on
 * the bt_bound button to addBound. Each lookup is required, so bind fails with the quoted
 * description if the layout lacks one of these ids. unbind nulls the four fields but leaves the
 * click listener on the button.
 */
package com.torravia.zanzan.activity.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;

public class MessageAddBoundActivity$$ViewBinder<T extends com.torravia.zanzan.activity.usercenter.MessageAddBoundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_title_back, "field 'rlTitleBack'");
    target.rlTitleBack = (RelativeLayout) finder.castView(view, R.id.rl_title_back, "field 'rlTitleBack'");
    view = finder.findRequiredView(source, R.id.et_bound_count, "field 'etBoundCount'");
    target.etBoundCount = (EditText) finder.castView(view, R.id.et_bound_count, "field 'etBoundCount'");
    view = finder.findRequiredView(source, R.id.et_bound_amount, "field 'etBoundAmount'");
    target.etBoundAmount = (EditText) finder.castView(view, R.id.et_bound_amount, "field 'etBoundAmount'");
    view = finder.findRequiredView(source, R.id.et_bound_ps, "field 'etBoundPs'");
    target.etBoundPs = (EditText) finder.castView(view, R.id.et_bound_ps, "field 'etBoundPs'");
    // The button is looked up only to attach a listener. No field holds it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.bt_bound, "method 'addBound'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // dispatched, so rapid taps reach addBound once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addBound(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlTitleBack = null;
    target.etBoundCount = null;
    target.etBoundAmount = null;
    target.etBoundPs = null;
  }
}
