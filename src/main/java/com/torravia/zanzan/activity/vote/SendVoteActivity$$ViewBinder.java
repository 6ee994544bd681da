/*
 * Wires SendVoteActivity's title field, both image views, the confirm button and both upload
 * progress bars to the views of the bound layout. Taps on the left image, the right image and the
 * confirm button are routed to inputLeftImage, inputRightImage and createVote. unbind clears every
 * field that bind set.
 */
package com.torravia.zanzan.activity.vote;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;

public class SendVoteActivity$$ViewBinder<T extends com.torravia.zanzan.activity.vote.SendVoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so a
    // renamed id shows up at bind time rather than as a null field later on.
    view = finder.findRequiredView(source, R.id.tv_vote_title, "field 'tvVoteTitle'");
    target.tvVoteTitle = finder.castView(view, R.id.tv_vote_title, "field 'tvVoteTitle'");
    view = finder.findRequiredView(source, R.id.left_image, "field 'leftImage' and method 'inputLeftImage'");
    target.leftImage = finder.castView(view, R.id.left_image, "field 'leftImage'");
    // The debouncing listener suppresses rapid repeat taps, so a fast double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputLeftImage();
      }
    });
    view = finder.findRequiredView(source, R.id.right_image, "field 'rightImage' and method 'inputRightImage'");
    target.rightImage = finder.castView(view, R.id.right_image, "field 'rightImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputRightImage();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_sure, "field 'btSure' and method 'createVote'");
    target.btSure = finder.castView(view, R.id.bt_sure, "field 'btSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createVote();
      }
    });
    view = finder.findRequiredView(source, R.id.left_update_progress, "field 'leftUpdateProgress'");
    target.leftUpdateProgress = finder.castView(view, R.id.left_update_progress, "field 'leftUpdateProgress'");
    view = finder.findRequiredView(source, R.id.right_update_progress, "field 'rightUpdateProgress'");
    target.rightUpdateProgress = finder.castView(view, R.id.right_update_progress, "field 'rightUpdateProgress'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.tvVoteTitle = null;
    target.leftImage = null;
    target.rightImage = null;
    target.btSure = null;
    target.leftUpdateProgress = null;
    target.rightUpdateProgress = null;
  }
}
