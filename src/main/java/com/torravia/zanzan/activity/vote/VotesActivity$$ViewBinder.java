/*
 * Wires the vote screen's layout views into an activity's fields and attaches its click handlers,
 * and later clears those fields again. bind() looks up each id in source through the finder, casts
 * the result to the field's type and assigns it to target. For clickable views it also installs a
 * DebouncingOnClickListener that forwards to the target's reDaTaList() or onClick(View). unbind()
 * undoes only the field assignments.
 */
package com.torravia.zanzan.activity.vote;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.swipeablecards.view.CardContainer;
import com.torravia.zanzan.R;

public class VotesActivity$$ViewBinder<T extends com.torravia.zanzan.activity.vote.VotesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted
    // description names the field or method in that error, so every id here must exist in the
    // bound layout.
    view = finder.findRequiredView(source, R.id.card_container, "field 'cardContainer'");
    target.cardContainer = (CardContainer) finder.castView(view, R.id.card_container, "field 'cardContainer'");
    view = finder.findRequiredView(source, R.id.rl_title_text, "field 'rlTitleText' and method 'reDaTaList'");
    target.rlTitleText = (RelativeLayout) finder.castView(view, R.id.rl_title_text, "field 'rlTitleText'");
    // The title bar is both a field and a click target, so the same looked-up view gets a cast
    // assignment and a listener forwarding to reDaTaList().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reDaTaList();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_text, "field 'tvTitleText'");
    target.tvTitleText = (TextView) finder.castView(view, R.id.iv_title_text, "field 'tvTitleText'");
    // The four tab views share one handler, onClick(View); the clicked view is passed through so
    // the target can switch on its id.
    view = finder.findRequiredView(source, R.id.tv_select_one, "field 'tvSelectOne' and method 'onClick'");
    target.tvSelectOne = (TextView) finder.castView(view, R.id.tv_select_one, "field 'tvSelectOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_two, "field 'tvSelectTwo' and method 'onClick'");
    target.tvSelectTwo = (TextView) finder.castView(view, R.id.tv_select_two, "field 'tvSelectTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_three, "field 'tvSelectThree' and method 'onClick'");
    target.tvSelectThree = (TextView) finder.castView(view, R.id.tv_select_three, "field 'tvSelectThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_four, "field 'tvSelectFour' and method 'onClick'");
    target.tvSelectFour = (TextView) finder.castView(view, R.id.tv_select_four, "field 'tvSelectFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two back/rank buttons get only a listener and no field, which is why unbind() never
    // touches them.
    view = finder.findRequiredView(source, R.id.iv_scroll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_rank_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the seven fields assigned in bind(); the listeners already set on the views are
   * left in place.
   */
  @Override public void unbind(T target) {
    target.cardContainer = null;
    target.rlTitleText = null;
    target.tvTitleText = null;
    target.tvSelectOne = null;
    target.tvSelectTwo = null;
    target.tvSelectThree = null;
    target.tvSelectFour = null;
  }
}
