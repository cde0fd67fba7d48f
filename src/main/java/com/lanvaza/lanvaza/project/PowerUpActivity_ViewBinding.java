package com.lanvaza.lanvaza.project;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

/**
 * Binds the toolbar and list. The list id is recycleview from the lanvaza R, while the toolbar
 * id comes from the util R.
 */
public class PowerUpActivity_ViewBinding implements Unbinder {
    private PowerUpActivity target;

    public PowerUpActivity_ViewBinding(PowerUpActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PowerUpActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first makes unbind callable only once.
        this.target = null;
        target.toolbar = null;
        target.recyclerView = null;
    }
}
