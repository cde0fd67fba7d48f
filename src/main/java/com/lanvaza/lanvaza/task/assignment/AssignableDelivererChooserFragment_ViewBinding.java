/*
 * Connects a deliverer chooser fragment to its back button, assign action, deliverer list and
 * placeholder views found in the given view, and releases them on unbind. The fragment's fields
 * hold views only between construction and unbind.
 */
package com.lanvaza.lanvaza.task.assignment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class AssignableDelivererChooserFragment_ViewBinding implements Unbinder {
    private AssignableDelivererChooserFragment target;

    /**
     * btnBack, btnAssignAction and placeholder are kept as plain View, so only the list lookup
     * checks a type; a missing id in source still throws for all four.
     */
    public AssignableDelivererChooserFragment_ViewBinding(AssignableDelivererChooserFragment target, View source) {
        this.target = target;
        target.btnBack = Utils.findRequiredView(source, R.id.back, "field 'btnBack'");
        target.btnAssignAction = Utils.findRequiredView(source, R.id.assignAction, "field 'btnAssignAction'");
        target.rcvDelivererList = Utils.findRequiredViewAsType(source, R.id.delivererList, "field 'rcvDelivererList'", RecyclerView.class);
        target.placeholder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeholder'");
    }

    @Override
    public void unbind() {
        AssignableDelivererChooserFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.btnBack = null;
        target.btnAssignAction = null;
        target.rcvDelivererList = null;
        target.placeholder = null;
    }
}
