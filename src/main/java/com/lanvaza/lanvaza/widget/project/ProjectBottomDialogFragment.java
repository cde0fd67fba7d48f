/*
 * Shows a bottom sheet with up to four project actions: go to the project, move the object, and
 * add or remove a project relation. A factory packs visibility flags and an object type into the
 * arguments and keeps the listener in a field. onCreateView inflates one of two layouts, binds the
 * views and reads those arguments to label each action and show or hide it. Each click goes to the
 * listener if one is set, relation clicks only when it is a RelationListener, and every click then
 * dismisses the sheet.
 */
package com.lanvaza.lanvaza.widget.project;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.lanvaza.R;

public class ProjectBottomDialogFragment extends BottomSheetDialogFragment {

    @BindView(R.id.go_to_project)
    TextView goToProject;
    @BindView(R.id.action_move)
    TextView actionMove;
    @BindView(R.id.add_project_relation)
    TextView actionAddProjectRelation;
    @BindView(R.id.remove_project_relation)
    TextView actionRemoveProjectRelation;

    /**
     * May hold either listener type; the relation handlers test for RelationListener before
     * casting.
     */
    private ActionListener listener;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Leaves out the relation keys, so sheets built here always hide the add and remove relation
     * rows.
     */
    public static ProjectBottomDialogFragment newInstance(
            boolean isShowActionMove,
            boolean isShowActionGoTo,
            int objectType,
            ActionListener listener) {
        Bundle args = new Bundle();
        args.putBoolean("is_show_action_move",
                isShowActionMove);
        args.putBoolean("is_show_action_go_to",
                isShowActionGoTo);
        args.putInt("object_type", objectType);

        ProjectBottomDialogFragment fragment = new ProjectBottomDialogFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    public static ProjectBottomDialogFragment newInstance(boolean isShowActionMove, boolean isShowActionGoTo,
                                                             boolean isShowAddRelation, boolean isShowRemoveRelation,
                                                             int objectType, RelationListener listener) {
        Bundle args = new Bundle();
        args.putBoolean("is_show_action_move", isShowActionMove);
        args.putBoolean("is_show_action_go_to", isShowActionGoTo);
        args.putInt("object_type", objectType);
        args.putBoolean("is_show_add_relation", isShowAddRelation);
        args.putBoolean("is_show_remove_relation", isShowRemoveRelation);

        ProjectBottomDialogFragment fragment = new ProjectBottomDialogFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts must contain all four bound ids, because binding fails on any missing
        // required view.
        int layoutId = GrayscaleSwitch.isEnabled() ? R.layout.fragment_go_project
                : R.layout.gray_regression_fragment_go_project;
        View view = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Defaults used when there are no arguments: empty move text, move hidden, go-to shown,
        // relation rows hidden.
        String actionString = "";
        boolean isShowActionMove = false;
        boolean isShowActionGoTo = true;
        boolean isShowAddRelation = false;
        boolean isShowRemoveRelation = false;
        if (getArguments() != null) {
            isShowActionMove = getArguments().getBoolean("is_show_action_move");
            // Go-to defaults to shown when its key is absent, unlike the other flags.
            isShowActionGoTo = getArguments().getBoolean("is_show_action_go_to", true);
            isShowAddRelation = getArguments().getBoolean("is_show_add_relation", false);
            isShowRemoveRelation = getArguments().getBoolean("is_show_remove_relation", false);

            int objectType = getArguments().getInt("object_type");
            // Maps the object type to the move label; for example, type 1 selects move_task. Any
            // other value leaves the label empty.
            switch (objectType) {
                case 1:
                    actionString = getString(R.string.move_task);
                    break;
                case 2:
                    actionString = getString(R.string.action_move_post);
                    break;
                case 3:
                    actionString = getString(R.string.action_move_work);
                    break;

                case 4:
                    actionString = getString(R.string.action_move_event);
                    break;
            }
        }
        actionMove.setText(actionString);
        actionMove.setVisibility(isShowActionMove ? View.VISIBLE : View.GONE);
        goToProject.setVisibility(isShowActionGoTo ? View.VISIBLE : View.GONE);
        actionAddProjectRelation.setVisibility(isShowAddRelation ? View.VISIBLE : View.GONE);
        actionRemoveProjectRelation.setVisibility(isShowRemoveRelation ? View.VISIBLE : View.GONE);
        return view;
    }

    @OnClick(R.id.go_to_project)
    public void onClickGoToProject() {
        if (listener != null) {
            listener.onGoToProject();
        }
        // Dismisses even with no listener, so the sheet always closes after a tap.
        dismiss();
    }

    @OnClick(R.id.add_project_relation)
    public void onClickAddProjectRelation() {
        // A plain ActionListener gets no relation callback here, but the sheet still closes.
        if (listener != null && listener instanceof RelationListener) {
            ((RelationListener) listener).onAddProjectRelation();
        }
        dismiss();
    }

    @OnClick(R.id.remove_project_relation)
    public void onClickRemoveProjectRelation() {
        if (listener != null && listener instanceof RelationListener) {
            ((RelationListener) listener).onRemoveProjectRelation();
        }
        dismiss();
    }

    @OnClick(R.id.action_move)
    public void onClickActionMove() {
        if (listener != null) {
            listener.onActionMove();
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requires onCreateView to have run; a second unbind throws because the binding has
        // already cleared its target.
        unbinder.unbind();
    }

    public interface ActionListener {
        void onGoToProject();

        void onActionMove();
    }

    /**
     * Extends ActionListener so that one object can handle all four actions when passed to the
     * factory that takes relation flags.
     */
    public interface RelationListener extends ActionListener {
        void onAddProjectRelation();

        void onRemoveProjectRelation();
    }

}
