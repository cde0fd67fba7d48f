/*
 * Finds the header TextView for MyTaskAdapter's header holder by id and clears that reference
 * again on unbind.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MyTaskAdapter$ViewHolderTaskHeader_ViewBinding implements Unbinder {
  private MyTaskAdapter.ViewHolderTaskHeader target;

  public MyTaskAdapter$ViewHolderTaskHeader_ViewBinding(MyTaskAdapter.ViewHolderTaskHeader target,
      View source) {
    this.target = target;

    // Throws when the layout lacks my_task_header or that view is not a TextView.
    target.myTaskHeader = Utils.findRequiredViewAsType(source, R.id.my_task_header, "field 'myTaskHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTaskAdapter.ViewHolderTaskHeader target = this.target;
    // Calling unbind twice throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTaskHeader = null;
  }
}
