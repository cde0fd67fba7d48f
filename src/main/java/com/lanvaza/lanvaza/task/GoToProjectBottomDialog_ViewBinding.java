/*
 * Binds the two text views of GoToProjectBottomDialog by id and sends their clicks to
 * onClickGoToProject and onClickActionMove. The clicked views are kept in fields so unbind can
 * detach their listeners after clearing the target's fields.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class GoToProjectBottomDialog_ViewBinding<T extends GoToProjectBottomDialog> implements Unbinder {
    protected T target;

    private View goToProjectView;
    private View actionMoveView;

    public GoToProjectBottomDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // one lookup serves both the field and the click handler, which is why the description
        // names both for the error message.
        View view = Utils.findRequiredView(source, R.id.go_to_project, "field 'goToProject' and method 'onClickGoToProject'");
        target.goToProject = Utils.castView(view, R.id.go_to_project, "field 'goToProject'", TextView.class);
        goToProjectView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickGoToProject();
            }
        });
        view = Utils.findRequiredView(source, R.id.action_move, "field 'actionMove' and method 'onClickActionMove'");
        target.actionMove = Utils.castView(view, R.id.action_move, "field 'actionMove'", TextView.class);
        actionMoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickActionMove();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.goToProject = null;
        target.actionMove = null;

        // the anonymous listeners hold the final target, so removing them stops the views from
        // keeping the dialog reachable after unbind.
        goToProjectView.setOnClickListener(null);
        goToProjectView = null;
        actionMoveView.setOnClickListener(null);
        actionMoveView = null;

        this.target = null;
    }
}
