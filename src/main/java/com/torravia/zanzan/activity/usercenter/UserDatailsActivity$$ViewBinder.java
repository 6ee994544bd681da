/*
 * Wires the user details screen's views and click handlers. bind looks up each required view in
 * the source by id and casts it into the matching field of the target. It then attaches click
 * listeners to the avatar, sex and nickname rows, which call the target's additionalAvater,
 * editSex and editNickName. unbind clears the five view fields again. bind has to run before the
 * activity reads any of those fields.
 */
package com.torravia.zanzan.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;

public class UserDatailsActivity$$ViewBinder<T extends UserDatailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field or method description when the layout has no
    // view with this id, so a renamed id shows up at bind time.
    view = finder.findRequiredView(source, R.id.iv_avater, "field 'ivAvater'");
    target.ivAvater = finder.castView(view, R.id.iv_avater, "field 'ivAvater'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_invite_code, "field 'tvInviteCode'");
    target.tvInviteCode = finder.castView(view, R.id.tv_invite_code, "field 'tvInviteCode'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.rl_avater, "method 'additionalAvater'");
    // The debouncing listener ignores a second tap that arrives before the first one has been
    // handled, so a quick double tap opens only one picker or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.additionalAvater();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sex, "method 'editSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.editSex();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nickname, "method 'editNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.editNickName();
      }
    });
  }

  /**
   * Only the view fields are nulled here; the click listeners set in bind stay on the row views.
   */
  @Override public void unbind(T target) {
    target.ivAvater = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.tvInviteCode = null;
    target.llRoot = null;
  }
}
