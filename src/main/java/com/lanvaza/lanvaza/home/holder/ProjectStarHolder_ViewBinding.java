/*
 * Connects a ProjectStarHolder to its row layout. The constructor looks up five views into the
 * holder's fields and wires click and long-click on the root layout to the holder's enter and
 * onItemLongClick. unbind reverses all of this. Each lookup throws if the id is missing or the
 * view has another type, and the message names the field or the methods.
 */
package com.lanvaza.lanvaza.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.BadgeView;

public class ProjectStarHolder_ViewBinding<T extends ProjectStarHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove both listeners from the same view.
   */
  private View rootLayout;

  public ProjectStarHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.projectIcon = Utils.findRequiredViewAsType(source, R.id.project_logo, "field 'projectIcon'", ImageView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectName'", TextView.class);
    target.publicLabel = Utils.findRequiredViewAsType(source, R.id.public_label, "field 'publicLabel'", TextView.class);
    target.myBadgeView = Utils.findRequiredViewAsType(source, R.id.inbox_badge, "field 'myBadgeView'", ImageView.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.inbox_badge2, "field 'badgeView'", BadgeView.class);
    view = Utils.findRequiredView(source, R.id.root_rl, "method 'enter' and method 'onItemLongClick'");
    rootLayout = view;
    // DebouncingOnClickListener drops repeat clicks that arrive right after a handled one, so a
    // double tap does not run enter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enter();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The holder's result decides whether the long press is consumed; returning true means no
        // click follows it.
        return target.onItemLongClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.projectIcon = null;
    target.projectName = null;
    target.publicLabel = null;
    target.myBadgeView = null;
    target.badgeView = null;

    rootLayout.setOnClickListener(null);
    rootLayout.setOnLongClickListener(null);
    rootLayout = null;

    this.target = null;
  }
}
