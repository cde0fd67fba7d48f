/*
 * Finds the SprintFragment's board view and placeholder by id under its root view, failing if an
 * id is missing, and clears both fields on unbind. A second unbind throws.
 */
package com.lanvaza.lanvaza.task.scrum;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.cardboard.BoardView;
import com.lanvaza.lanvaza.R;

public class SprintFragment_ViewBinding<T extends SprintFragment> implements Unbinder {
    protected T target;

    public SprintFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mBoardView = Utils.findRequiredViewAsType(source, R.id.board_view, "field 'mBoardView'", BoardView.class);
        target.placeHolder = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target at the end of unbind makes any later call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBoardView = null;
        target.placeHolder = null;

        this.target = null;
    }
}
