/*
 * Binds ProjectDetailListContainerActivity's toolbar field to the R.id.toolbar view on inject and
 * nulls it on reset; findRequiredView fails with the field name when that view is absent.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class ProjectDetailListContainerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ProjectDetailListContainerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(ProjectDetailListContainerActivity target) {
    target.toolbar = null;
  }
}
