/*
 * Binds a CustomFieldNotAddHolder to its item view by id, sends a debounced click on the right
 * icon to itemAdd, and loads six drawables from the view's context. Unlike the added-field row,
 * the root row gets no listener, so unbind only resets the four view fields and the one click
 * listener.
 */
package com.lanvaza.lanvaza.customfield.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class CustomFieldNotAddHolder_ViewBinding implements Unbinder {
  private CustomFieldNotAddHolder target;

  /**
   * Holds the right icon view so unbind can remove the click listener that points back at target.
   */
  private View viewRightIv;

  public CustomFieldNotAddHolder_ViewBinding(final CustomFieldNotAddHolder target, View source) {
    this.target = target;

    View view;
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'itemAdd'");
    target.rightIv = Utils.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    viewRightIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemAdd();
      }
    });
    // Looked up with no listener attached, so this row has no click or long-click handler of its
    // own.
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);

    Context context = source.getContext();
    target.multiDrawable = ContextCompat.getDrawable(context, R.drawable.ic_multiple_choice);
    target.singleDrawable = ContextCompat.getDrawable(context, R.drawable.ic_sigle_choice);
    target.dateDrawable = ContextCompat.getDrawable(context, R.drawable.ic_date);
    target.textDrawable = ContextCompat.getDrawable(context, R.drawable.ic_text);
    target.numberDrawable = ContextCompat.getDrawable(context, R.drawable.ic_number);
    target.addDrawable = ContextCompat.getDrawable(context, R.drawable.icon_custom_add);
  }

  @Override
  public void unbind() {
    CustomFieldNotAddHolder target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rootRl = null;

    viewRightIv.setOnClickListener(null);
    viewRightIv = null;
  }
}
