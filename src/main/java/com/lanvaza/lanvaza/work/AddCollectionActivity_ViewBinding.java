/*
 * Binds AddCollectionActivity's toolbar and folder-name input from the source view, and clears
 * both on unbind. unbind may run only once; a second call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class AddCollectionActivity_ViewBinding implements Unbinder {
    private AddCollectionActivity target;

    public AddCollectionActivity_ViewBinding(AddCollectionActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The toolbar id comes from the imported com.lanvaza.util.R, while this id is read from
        // the fully qualified com.lanvaza.lanvaza.R.
        target.folderInput = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.folder_name_input, "field 'folderInput'", EditText.class);
    }

    @Override
    public void unbind() {
        AddCollectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.folderInput = null;
    }
}
