/*
 * Wires a ProjectFieldListHolder to its row view. Five views are found by id, a debounced click on
 * the root row calls enterDetail, and the two text colors, seven type drawables and the wait-add
 * string are loaded from the view's context. unbind resets the view fields and the root click
 * listener, and it may run only once. The loaded colors, drawables and string stay on the holder.
 */
package com.lanvaza.lanvaza.customfield.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectFieldListHolder_ViewBinding implements Unbinder {
  private ProjectFieldListHolder target;

  /**
   * Kept so unbind can remove the click listener after target.rootRl has been set to null.
   */
  private View viewRootRl;

  public ProjectFieldListHolder_ViewBinding(final ProjectFieldListHolder target, View source) {
    this.target = target;

    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.advancedFieldValueLayout = Utils.findRequiredViewAsType(source, R.id.advancedFieldValueLayout, "field 'advancedFieldValueLayout'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.root_rl, "field 'rootRl' and method 'enterDetail'");
    target.rootRl = Utils.castView(view, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    viewRootRl = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable step runs, so
    // a fast double tap normally reaches enterDetail only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterDetail();
      }
    });

    Context context = source.getContext();
    // Only the string needs Resources; colors and drawables go through ContextCompat.
    Resources res = context.getResources();
    target.textColor = ContextCompat.getColor(context, R.color.tb_color_grey_22);
    target.emptyTextColor = ContextCompat.getColor(context, R.color.tb_color_grey_64);
    target.multiDrawable = ContextCompat.getDrawable(context, R.drawable.ic_multiple_choice);
    target.singleDrawable = ContextCompat.getDrawable(context, R.drawable.ic_sigle_choice);
    target.dateDrawable = ContextCompat.getDrawable(context, R.drawable.ic_date);
    target.textDrawable = ContextCompat.getDrawable(context, R.drawable.ic_text);
    target.numberDrawable = ContextCompat.getDrawable(context, R.drawable.ic_number);
    target.fileDrawable = ContextCompat.getDrawable(context, R.drawable.ic_work);
    target.seriesDrawable = ContextCompat.getDrawable(context, R.drawable.icon_series);
    target.waitAddStr = res.getString(R.string.custom_field_wait_add_desc);
  }

  @Override
  public void unbind() {
    ProjectFieldListHolder target = this.target;
    // Calling unbind a second time throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.titleTv = null;
    target.descTv = null;
    target.advancedFieldValueLayout = null;
    target.rootRl = null;

    viewRootRl.setOnClickListener(null);
    viewRootRl = null;
  }
}
