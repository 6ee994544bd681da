/*
 * Connects the activity's annotated fields and click handlers to the views in its layout. bind
 * looks up each view by resource id through the finder, casts it to the field's type and stores it
 * on the target. It also attaches debounced click listeners that call the target's sendMessage and
 * getBillBoard. unbind clears the same ten fields so the activity no longer holds the views.
 */
package com.torravia.zanzan.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torravia.zanzan.R;
import com.torravia.zanzan.utils.recycler.RecyclerViewScrollview;
import com.torravia.zanzan.utils.recycler.manager.RefreshRecyclerView;

public class SendBillBoardLeaveActivity$$ViewBinder<T extends com.torravia.zanzan.activity.message.SendBillBoardLeaveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every listed view must exist in the layout; castView then converts the view to the declared
    // field type.
    view = finder.findRequiredView(source, R.id.et_message_title, "field 'etMessageTitle'");
    target.etMessageTitle = finder.castView(view, R.id.et_message_title, "field 'etMessageTitle'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.gv_message, "field 'gvMessage'");
    target.gvMessage = finder.castView(view, R.id.gv_message, "field 'gvMessage'");
    view = finder.findRequiredView(source, R.id.tv_bill_board_name, "field 'tvBillBoardName'");
    target.tvBillBoardName = finder.castView(view, R.id.tv_bill_board_name, "field 'tvBillBoardName'");
    // The field named content receives the ll_context view, while rootLayout below receives the
    // view whose id is content.
    view = finder.findRequiredView(source, R.id.ll_context, "field 'content'");
    target.content = finder.castView(view, R.id.ll_context, "field 'content'");
    view = finder.findRequiredView(source, R.id.content, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.content, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.iv_title_text, "field 'ivTitleText'");
    target.ivTitleText = finder.castView(view, R.id.iv_title_text, "field 'ivTitleText'");
    // The title-bar layout is both stored in a field and made clickable; the listener is set on
    // this view reference before view is reassigned to the next lookup.
    view = finder.findRequiredView(source, R.id.rl_title_text, "field 'rlTitleText' and method 'sendMessage'");
    target.rlTitleText = finder.castView(view, R.id.rl_title_text, "field 'rlTitleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendMessage(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_preview, "field 'ivPreview'");
    target.ivPreview = finder.castView(view, R.id.iv_preview, "field 'ivPreview'");
    view = finder.findRequiredView(source, R.id.tv_preview, "field 'tvPreview'");
    target.tvPreview = finder.castView(view, R.id.tv_preview, "field 'tvPreview'");
    // ll_bill_board is looked up only to attach its click handler and is not stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_bill_board, "method 'getBillBoard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getBillBoard();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etMessageTitle = null;
    target.etMessage = null;
    target.gvMessage = null;
    target.tvBillBoardName = null;
    target.content = null;
    target.rootLayout = null;
    target.ivTitleText = null;
    target.rlTitleText = null;
    target.ivPreview = null;
    target.tvPreview = null;
  }
}
