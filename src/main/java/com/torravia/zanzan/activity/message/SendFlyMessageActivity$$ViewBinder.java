/*
 * Connects the views of a SendFlyMessageActivity layout to the activity's fields, wires two click
 * handlers, and later clears those fields. bind looks up each id in source through the Finder,
 * casts the view to the field's type and assigns it. unbind nulls the same ten fields so the
 * activity no longer holds its views.
 */
package com.torravia.zanzan.activity.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;

public class SendFlyMessageActivity$$ViewBinder<T extends com.torravia.zanzan.activity.message.SendFlyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id bound
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_substitute_name, "field 'tvSubstituteName'");
    target.tvSubstituteName = finder.castView(view, R.id.tv_substitute_name, "field 'tvSubstituteName'");
    view = finder.findRequiredView(source, R.id.sb_substitute_is, "field 'sbSubstituteIs'");
    target.sbSubstituteIs = finder.castView(view, R.id.sb_substitute_is, "field 'sbSubstituteIs'");
    view = finder.findRequiredView(source, R.id.ll_substitute, "field 'llSubstitute'");
    target.llSubstitute = finder.castView(view, R.id.ll_substitute, "field 'llSubstitute'");
    view = finder.findRequiredView(source, R.id.et_message_title, "field 'etMessageTitle'");
    target.etMessageTitle = finder.castView(view, R.id.et_message_title, "field 'etMessageTitle'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.gv_message, "field 'gvMessage'");
    target.gvMessage = finder.castView(view, R.id.gv_message, "field 'gvMessage'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'changeLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
    // handled, so a quick double tap on the location text calls changeLocation once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeLocation(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_anonymous_notes, "field 'tvAnonymousNotes'");
    target.tvAnonymousNotes = finder.castView(view, R.id.tv_anonymous_notes, "field 'tvAnonymousNotes'");
    view = finder.findRequiredView(source, R.id.iv_title_text, "field 'ivTitleText'");
    target.ivTitleText = finder.castView(view, R.id.iv_title_text, "field 'ivTitleText'");
    view = finder.findRequiredView(source, R.id.rl_title_text, "field 'rlTitleText' and method 'sendMessage'");
    target.rlTitleText = finder.castView(view, R.id.rl_title_text, "field 'rlTitleText'");
    // The publish bar is wired the same way, which keeps a double tap from calling sendMessage
    // twice in one burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sendMessage(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // the views.
    target.tvSubstituteName = null;
    target.sbSubstituteIs = null;
    target.llSubstitute = null;
    target.etMessageTitle = null;
    target.etMessage = null;
    target.gvMessage = null;
    target.tvLocation = null;
    target.tvAnonymousNotes = null;
    target.ivTitleText = null;
    target.rlTitleText = null;
  }
}
