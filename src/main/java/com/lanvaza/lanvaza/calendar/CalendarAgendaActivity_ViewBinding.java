package com.lanvaza.lanvaza.calendar;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

/**
 * The toolbar id comes from the com.lanvaza.util resource class. The lookup throws if it is
 * absent or not a Toolbar.
 */
public class CalendarAgendaActivity_ViewBinding implements Unbinder {
  private CalendarAgendaActivity target;

  public CalendarAgendaActivity_ViewBinding(CalendarAgendaActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Runs once. A repeated call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    CalendarAgendaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
