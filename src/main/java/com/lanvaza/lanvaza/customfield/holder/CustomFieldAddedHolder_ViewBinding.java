/*
 * Connects a CustomFieldAddedHolder to its item view. The constructor looks up four views by id,
 * sends a debounced click on the right icon to itemRemove and a long click on the root row to
 * itemStartDrag, and loads two colors and six drawables from the view's context. unbind then
 * clears the view fields and both listeners, and it may run only once per binding.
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

public class CustomFieldAddedHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks the binding as already released.
   */
  private CustomFieldAddedHolder target;

  /**
   * The same view object as target.rightIv, kept here so unbind can detach its listener after the
   * holder's field is nulled.
   */
  private View viewRightIv;

  private View viewRootRl;

  public CustomFieldAddedHolder_ViewBinding(final CustomFieldAddedHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'itemRemove'");
    target.rightIv = Utils.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    viewRightIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemRemove();
      }
    });
    view = Utils.findRequiredView(source, R.id.root_rl, "field 'rootRl' and method 'itemStartDrag'");
    target.rootRl = Utils.castView(view, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    viewRootRl = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The boolean from itemStartDrag becomes the long-click result, which tells Android
        // whether the event was consumed.
        return target.itemStartDrag();
      }
    });

    Context context = source.getContext();
    // Colors and drawables are resolved once per binding, and unbind leaves them set on the
    // holder.
    target.selectedColor = ContextCompat.getColor(context, R.color.tb_color_grey_f5);
    target.selectColor = ContextCompat.getColor(context, android.R.color.white);
    target.multiDrawable = ContextCompat.getDrawable(context, R.drawable.ic_multiple_choice);
    target.singleDrawable = ContextCompat.getDrawable(context, R.drawable.ic_sigle_choice);
    target.dateDrawable = ContextCompat.getDrawable(context, R.drawable.ic_date);
    target.textDrawable = ContextCompat.getDrawable(context, R.drawable.ic_text);
    target.numberDrawable = ContextCompat.getDrawable(context, R.drawable.ic_number);
    target.removeDrawable = ContextCompat.getDrawable(context, R.drawable.icon_custom_remove);
  }

  @Override
  public void unbind() {
    CustomFieldAddedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rootRl = null;

    viewRightIv.setOnClickListener(null);
    viewRightIv = null;
    viewRootRl.setOnLongClickListener(null);
    viewRootRl = null;
  }
}
