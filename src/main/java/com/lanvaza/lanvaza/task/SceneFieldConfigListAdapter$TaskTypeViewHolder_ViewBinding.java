/*
 * Binds the three views of a scene-field-config row to the fields of
 * SceneFieldConfigListAdapter.TaskTypeViewHolder, looking each up by id in source and casting it
 * to the field's type. unbind nulls the fields and drops the holder, so calling it a second time
 * throws.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SceneFieldConfigListAdapter$TaskTypeViewHolder_ViewBinding implements Unbinder {
    private SceneFieldConfigListAdapter.TaskTypeViewHolder target;

    public SceneFieldConfigListAdapter$TaskTypeViewHolder_ViewBinding(SceneFieldConfigListAdapter.TaskTypeViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field when the id is missing from the
        // row or the view has a different type.
        target.sceneFieldConfigIcon = Utils.findRequiredViewAsType(source, R.id.scene_field_config_icon, "field 'sceneFieldConfigIcon'", ImageView.class);
        target.sceneFieldConfigName = Utils.findRequiredViewAsType(source, R.id.scene_field_config_name, "field 'sceneFieldConfigName'", TextView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    }

    @Override
    public void unbind() {
        SceneFieldConfigListAdapter.TaskTypeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sceneFieldConfigIcon = null;
        target.sceneFieldConfigName = null;
        target.check = null;
    }
}
