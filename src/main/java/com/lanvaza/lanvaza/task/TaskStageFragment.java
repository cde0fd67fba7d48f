/*
 * Shows a task list's stages in a RecyclerView and lets the user select, reorder, add, rename and
 * delete them. onViewCreated reads the stages, task list, current index and project from the
 * arguments and hands them to TaskStagePresenter. The fragment then acts as the presenter's view:
 * the presenter calls showStages and the onStage callbacks, and the fragment answers most changes
 * by posting a RefreshStagesEvent. User actions arrive through the adapter's StageListener
 * callbacks and the popup menu's click listener and are forwarded to the presenter. Deleting takes
 * two steps: confirming sets deleteRequested and reloads the stages, and onStagesRefreshed makes
 * the decision.
 */
package com.lanvaza.lanvaza.task;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.common.event.RefreshStagesEvent;
import com.lanvaza.lanvaza.common.event.SelectStageEvent;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.PopupUtil;
import com.lanvaza.lanvaza.util.recyclerview.drag.ItemDragListener;
import com.lanvaza.lanvaza.util.recyclerview.drag.ItemTouchCallback;

import java.util.List;

@Deprecated
public class TaskStageFragment extends BaseFragment implements View.OnClickListener, TaskStageAdapter.StageListener, TaskStageView, ItemDragListener {

    /**
     * Filled by TaskStageFragment_ViewBinding from the view with id recyclerView, and set back to
     * null by its unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private TaskStageAdapter adapter;
    private TaskStagePresenter presenter;

    private List<Stage> stages;
    private TaskList taskList;
    /**
     * Index of the current stage from the arguments; Bundle.getInt gives 0 when the key is absent.
     */
    private int stageIndex;
    private Project project;
    private PopupWindow popupWindow;
    private ItemTouchHelper itemTouchHelper;

    // set when the user confirmed deleting the current stage
    private boolean deleteRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stage, container, false);
        ButterKnifeBind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_4, R.dimen.tb_space_zero)
                .showLastDivider()
                .build()
        );
        // The adapter must exist before onViewCreated, because the ItemTouchCallback built there
        // wraps it.
        adapter = new TaskStageAdapter(this);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, stages, taskList and project stay null and stageIndex stays 0, and
        // those values still go to the presenter.
        if (getArguments() != null) {
            stages = (List<Stage>) getArguments().getSerializable("stages");
            taskList = (TaskList) getArguments().getSerializable("taskList");
            stageIndex = getArguments().getInt("currentStageIndex");
            project = (Project) getArguments().getSerializable("project");
        }
        // The presenter is created before the touch helper because the drag flag below comes from
        // its permission.
        presenter = new TaskStagePresenter(this, taskList, project);
        presenter.setStages(stages, stageIndex);
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(adapter);
        // Dragging is enabled only when the permission allows it; onStageLongClicked repeats the
        // same check before starting a drag.
        itemTouchCallback.setDragEnabled(presenter.getPermission().canDrag());
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showStages() {
        // Redraws the list from the presenter's current stage list.
        adapter.updateStages(presenter.getStages());
    }

    @Override
    public void onStagesMoved() {
        // Other subscribers learn of the change through the event bus instead of direct calls.
        EventBus.post(new RefreshStagesEvent());
    }

    @Override
    public void onStageAdded(Stage stage) {
        EventBus.post(new RefreshStagesEvent());
        // Scrolls to the final row of the adapter.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onStageUpdated(Stage stage) {
        EventBus.post(new RefreshStagesEvent());
    }

    @Override
    public void onStageDeleted() {
        EventBus.post(new RefreshStagesEvent());
    }

    @Override
    public void onStagesRefreshed(List<Stage> stages) {
        // Reloads can happen for other reasons, so the flag limits the delete check to a reload
        // started by requestDeleteStage. The flag is cleared first so a later refresh does not
        // repeat the check.
        if (deleteRequested) {
            deleteRequested = false;
            // only a stage without tasks can be deleted
            Stage res = presenter.getCurrentStage();
            // Uses the total count from the reload that just finished. A stage with one or more
            // tasks gets an explanatory dialog instead, and nothing is deleted.
            if (res.getTotalCount() == 0) {
                presenter.deleteStage(presenter.getCurrentStage().get_id());
            } else {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.cannot_delete_list)
                        .content(R.string.cannot_delete_list_tip)
                        .positiveText(R.string.bt_confirm)
                        .negativeText(R.string.bt_cancel)
                        .show();
            }
        }
    }

    @Override
    public void onStagesReordered(List<Stage> stages) {
        // Sends the reordered list, together with the task list's id, to the presenter.
        presenter.moveStages(taskList.get_id(), stages);
    }

    @Override
    public void onOperateClicked(View view, int stagePos) {
        // The current stage must be set before the menu opens, because the edit and delete
        // handlers read presenter.getCurrentStage().
        presenter.setCurrentStage(stagePos);
        showStageMenu(view);
    }

    @Override
    public void onStageClicked(int stagePos) {
        // Selection is published as an event carrying the position rather than handled here.
        EventBus.post(new SelectStageEvent(stagePos));
    }

    @Override
    public void onStageLongClicked(RecyclerView.ViewHolder viewHolder, int pos) {
        if (presenter.getPermission().canDrag()) {
            onStartDrag(viewHolder);
        }
    }

    @SuppressLint("InflateParams")
    private void showStageMenu(View locationView) {
        // A new popup is created on each open and kept in popupWindow so dismissStageMenu can
        // close it.
        popupWindow = new PopupWindow(getContext(), null, R.attr.actionOverflowMenuStyle);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.edit_stage_menu, null);
        popupWindow.setContentView(v);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(DensityUtil.dpToPx(getContext(), 12.0F));
        }
        // Replaces the WRAP_CONTENT width set above with a fixed 190dp.
        popupWindow.setWidth(DensityUtil.dpToPx(getContext(), 190.0F));
        // Being outside-touchable and focusable lets a tap outside the popup or the back key close
        // it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        View editList = v.findViewById(R.id.edit_list);
        View deleteList = v.findViewById(R.id.delete_list);
        editList.setOnClickListener(this);
        deleteList.setOnClickListener(this);
        // The delete entry is hidden whenever presenter.canDeleteStage() is false.
        deleteList.setVisibility(presenter.canDeleteStage() ? View.VISIBLE : View.GONE);
        // Drops the popup below the anchor, shifted 4dp along x and 2dp upward, aligned to the
        // anchor's start edge.
        PopupUtil.showAsDropDownCompat(popupWindow, locationView,
                DensityUtil.dpToPx(getContext(), 4.0F),
                DensityUtil.dpToPx(getContext(), 2.0F) * -1, Gravity.START);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    private void dismissStageMenu() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Both menu entries close the popup before opening their dialog.
        switch (v.getId()) {
            case R.id.edit_list:
                dismissStageMenu();
                // The dialog is prefilled with the current name. Typing is ignored, and the text
                // is read only on confirm in renameStage.
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.edit_list)
                        .content(R.string.list_name)
                        .input("", presenter.getCurrentStage().getName(), (MaterialDialog dialog, CharSequence input) ->
                                ignoreInput(dialog, input)
                        )
                        .negativeText(R.string.bt_cancel)
                        .positiveText(R.string.bt_confirm)
                        .onPositive((MaterialDialog dialog, DialogAction which) ->
                                renameStage(dialog, which)
                        )
                        .show();
                break;
            case R.id.delete_list:
                dismissStageMenu();
                // The delete confirmation is shown only while the fragment is attached to an
                // activity.
                if (getActivity() != null) {
                    new MaterialDialog.Builder(getActivity())
                            .content(R.string.delete_list_tip)
                            .negativeText(R.string.bt_cancel)
                            .positiveText(R.string.bt_confirm)
                            .onPositive((MaterialDialog dialog, DialogAction which) ->
                                    requestDeleteStage(dialog, which)
                            )
                            .show();
                }
                break;
        }
    }

    /**
     * Each edit of the name is checked by validateStageName, and addStage reads the name when the
     * user confirms.
     */
    @Override
    public void onAddStageClicked(View view) {
        // The action button stays disabled while the name is empty.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.add_list)
                .content(R.string.list_name)
                .input(0, 0, false, (MaterialDialog dialog, CharSequence input) ->
                        validateStageName(dialog, input)
                )
                .negativeText(R.string.bt_cancel)
                .onPositive((MaterialDialog dialog, DialogAction which) ->
                        addStage(dialog, which)
                )
                .show();
    }

    /**
     * Deliberately empty input callback for the rename dialog.
     */
    private static void ignoreInput(MaterialDialog dialog, CharSequence input) {
    }

    /**
     * Any name that StringUtils.isBlank reports as blank disables the confirm button; any other
     * text enables it again.
     */
    private static void validateStageName(MaterialDialog dialog, CharSequence input) {
        if (com.lanvaza.utils.StringUtils.isBlank(input.toString())) {
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        } else {
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        }
    }

    private void addStage(MaterialDialog dialog, DialogAction action) {
        // Without an input field there is no name to read, so nothing is added.
        if (dialog.getInputEditText() != null) {
            String input = dialog.getInputEditText().getText().toString();
            presenter.addStage(input, taskList.get_id());
        }
    }

    private void renameStage(MaterialDialog dialog, DialogAction action) {
        if (dialog.getInputEditText() != null) {
            String input = dialog.getInputEditText().getText().toString();
            if (!input.equals(presenter.getCurrentStage().getName())) {
                presenter.updateStageName(presenter.getCurrentStage().get_id(), input);
            }
        }
    }

    private void requestDeleteStage(MaterialDialog dialog, DialogAction action) {
        // Only sets the flag and reloads; onStagesRefreshed reads the flag and decides whether to
        // delete.
        deleteRequested = true;

        presenter.loadStages(taskList.get_id());
    }
}
