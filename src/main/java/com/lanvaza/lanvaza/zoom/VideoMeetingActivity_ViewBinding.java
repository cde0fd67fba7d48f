/*
 * Points the meeting activity's start and join texts at the views with matching ids under the
 * given view, failing at construction if either is absent, and nulls both on unbind.
 */
package com.lanvaza.lanvaza.zoom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class VideoMeetingActivity_ViewBinding<T extends VideoMeetingActivity>
  implements Unbinder
{
  protected T target;

  public VideoMeetingActivity_ViewBinding(T target, View view)
  {
    this.target = target;
    target.startMeetingTv = ((TextView)Utils.findRequiredViewAsType(view, R.id.start_meeting_tv, "field 'startMeetingTv'", TextView.class));
    target.joinMeetingTv = ((TextView)Utils.findRequiredViewAsType(view, R.id.join_meeting_tv, "field 'joinMeetingTv'", TextView.class));
  }

  @Override
  public void unbind()
  {
    T activity = this.target;
    // Guards against unbinding twice.
    if (activity == null)
      throw new IllegalStateException("Bindings already cleared.");
    activity.startMeetingTv = null;
    activity.joinMeetingTv = null;
    this.target = null;
  }
}
