/*
 * Binds the toolbar, search box, recycler view and tip text of AddGroupMemberActivity on top of
 * the bindings made by the base list activity's binder. The superclass binds first, and this
 * class's unbind clears its own fields before delegating to super.unbind. Each binder keeps its
 * own target, so both must be released for the whole unbind to finish. A second unbind throws.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.common.base.NewBaseListActivity_ViewBinding;
import com.lanvaza.util.R;

public class AddGroupMemberActivity_ViewBinding extends NewBaseListActivity_ViewBinding {
  private AddGroupMemberActivity target;

  public AddGroupMemberActivity_ViewBinding(AddGroupMemberActivity target, View source) {
    // The base binder runs first, so the base class's fields are already set when this subclass
    // assigns its own.
    super(target, source);

    this.target = target;

    // The toolbar id comes from the imported com.lanvaza.util.R; the other ids come from the
    // app's R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field is named inputSearch, but the view it binds has the id
    // input_search_project_member.
    target.inputSearch = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.input_search_project_member, "field 'inputSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.projectMemberTip = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.project_member_tip, "field 'projectMemberTip'", TextView.class);
  }

  @Override
  public void unbind() {
    AddGroupMemberActivity target = this.target;
    // Guards against a second unbind; once this throws, super.unbind is not reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.inputSearch = null;
    target.recyclerView = null;
    target.projectMemberTip = null;

    // Delegated last, so the subclass fields are already null when the base binder releases its
    // own fields.
    super.unbind();
  }
}
