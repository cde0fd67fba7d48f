/*
 * Binds the add-tag activity's toolbar, text input and six colour selector images from a root
 * view, and nulls the eight fields in unbind. The toolbar id comes from com.lanvaza.util.R, the
 * others from com.lanvaza.lanvaza.R.
 */
package com.lanvaza.lanvaza.tag;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class AddTagActivity_ViewBinding implements Unbinder {
    /**
     * Reference to the bound activity, dropped on unbind.
     */
    private AddTagActivity target;

    public AddTagActivity_ViewBinding(AddTagActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Must be an EditText, or the typed lookup throws IllegalStateException.
        target.tagEdit = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.tag_edit, "field 'tagEdit'", EditText.class);
        // Each colour selector must resolve to an ImageView. If any of the six ids is missing,
        // construction fails at that point.
        target.blueTagSelect = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.blue_tag_select, "field 'blueTagSelect'", ImageView.class);
        target.redTagSelect = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.red_tag_select, "field 'redTagSelect'", ImageView.class);
        target.yellowTagSelect = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.yellow_tag_select, "field 'yellowTagSelect'", ImageView.class);
        target.greenTagSelect = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.green_tag_select, "field 'greenTagSelect'", ImageView.class);
        target.purpleTagSelect = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.purple_tag_select, "field 'purpleTagSelect'", ImageView.class);
        target.cyanTagSelect = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.cyan_tag_select, "field 'cyanTagSelect'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddTagActivity target = this.target;
        // Guards against a repeated unbind, which would otherwise clear fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor assigned.
        target.toolbar = null;
        target.tagEdit = null;
        target.blueTagSelect = null;
        target.redTagSelect = null;
        target.yellowTagSelect = null;
        target.greenTagSelect = null;
        target.purpleTagSelect = null;
        target.cyanTagSelect = null;
    }
}
