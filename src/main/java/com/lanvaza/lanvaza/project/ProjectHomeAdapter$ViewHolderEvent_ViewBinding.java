/*
 * Connects the six views of an event row to a ProjectHomeAdapter.ViewHolderEvent, including the
 * event title and event time text views. The constructor resolves each id under the row's root
 * view. unbind nulls the holder reference first and then each field it filled. A binder therefore
 * supports a single unbind; a second call throws.
 */
package com.lanvaza.lanvaza.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectHomeAdapter$ViewHolderEvent_ViewBinding implements Unbinder {
  private ProjectHomeAdapter.ViewHolderEvent target;

  @UiThread
  public ProjectHomeAdapter$ViewHolderEvent_ViewBinding(ProjectHomeAdapter.ViewHolderEvent target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, if the layout lacks the id or has a
    // view of the wrong class there. The holder's fields are either all set or construction fails.
    target.topLayout = Utils.findRequiredView(source, R.id.activity_top_layout, "field 'topLayout'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'title'", TextView.class);
    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.activity_event_title, "field 'eventTitle'", TextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.activity_event_time, "field 'eventTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectHomeAdapter.ViewHolderEvent target = this.target;
    // This guard makes unbind strictly one-shot for this binder instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.avatar = null;
    target.time = null;
    target.title = null;
    target.eventTitle = null;
    target.eventTime = null;
  }
}
