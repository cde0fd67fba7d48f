/*
 * Bottom sheet offering a go-to-project action and an optional move action. Its only argument
 * decides whether the move action is shown. A tap hands a ProjectCreatedEvent or a
 * ProjectMoveEvent to the EventBus instance's c method, then dismisses the sheet. Views are bound
 * in onCreateView and released in onDestroyView through the stored Unbinder.
 */
package com.lanvaza.lanvaza.task;

import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.lanvaza.event.ProjectMoveEvent;
import com.lanvaza.lanvaza.lanvaza.event.project.ProjectCreatedEvent;

public class GoToProjectBottomDialog extends BottomSheetDialogFragment {

    @BindView(R.id.go_to_project)
    TextView goToProject;
    @BindView(R.id.action_move)
    TextView actionMove;

    /**
     * the flag travels in the arguments bundle under "is_show_action_move", so it is still there
     * when the system re-creates the fragment; onCreateView reads the same key.
     */
    public static GoToProjectBottomDialog newInstance(boolean isShowActionMove) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_action_move", isShowActionMove);
        GoToProjectBottomDialog goToProjectBottomDialog = new GoToProjectBottomDialog();
        goToProjectBottomDialog.setArguments(bundle);
        return goToProjectBottomDialog;
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_go_project, container, false);
        unbinder = ButterKnife.bind(this, view);
        // needs the arguments bundle that newInstance sets; an instance made with the plain
        // constructor has no arguments here.
        boolean isShowActionMove = getArguments().getBoolean("is_show_action_move");
        // GONE takes the move action out of the layout, so the sheet holds only the go-to-project
        // row.
        actionMove.setVisibility(isShowActionMove ? View.VISIBLE : View.GONE);
        return view;
    }

    @OnClick(R.id.go_to_project)
    public void onClickGoToProject() {
        EventBus.getInstance().c(new ProjectCreatedEvent());
        GoToProjectBottomDialog.this.dismiss();
    }

    @OnClick(R.id.action_move)
    public void onClickActionMove() {
        EventBus.getInstance().c(new ProjectMoveEvent());
        GoToProjectBottomDialog.this.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder comes from the bind in onCreateView; unbinding clears both fields and detaches
        // the click listeners, and a second unbind would throw.
        unbinder.unbind();
    }
}
