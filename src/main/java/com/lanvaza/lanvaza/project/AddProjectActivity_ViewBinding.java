package com.lanvaza.lanvaza.project;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.widget.KeyBoardLayout;
import com.lanvaza.todo.R;

public class AddProjectActivity_ViewBinding implements Unbinder {
    private AddProjectActivity target;

    public AddProjectActivity_ViewBinding(AddProjectActivity target, View source) {
        this.target = target;
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", KeyBoardLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        // containerView is found as a plain View, so only its presence is required, not its class.
        target.containerView = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.container, "field 'containerView'");
        target.toolbar = Utils.findRequiredViewAsType(source, com.lanvaza.util.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etName = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.et_name, "field 'etName'", EditText.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AddProjectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so that a repeated unbind hits the exception above.
        this.target = null;
        target.root = null;
        target.scrollView = null;
        target.containerView = null;
        target.toolbar = null;
        target.etName = null;
    }
}
