/*
 * Shows the stages of one task list in a reorderable list and lets the user add, rename, delete
 * and drag them, with a presenter doing the data work. The arguments bundle supplies the stages,
 * task list, project and current stage index, which seed the presenter in onViewCreated. The
 * presenter calls back through the StageListModel methods here, and most of them post a
 * StageChangedEvent on the shared event bus. Deleting is two-step: confirming sets pendingDelete
 * and reloads the stages, and onStagesLoaded then deletes only if the selected stage has no tasks.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.divider.decoration.DividerDecoration;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.bus.EventBus;
import com.lanvaza.lanvaza.presenter.TaskStagePresenter;
import com.lanvaza.lanvaza.contract.StageListModel;
import com.lanvaza.lanvaza.lanvaza.common.recycler.drag.StageActionHandler;
import com.lanvaza.lanvaza.lanvaza.common.recycler.drag.StageDragCallback;
import com.lanvaza.lanvaza.lanvaza.common.event.StageSelectedEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.StageChangedEvent;
import com.lanvaza.lanvaza.lanvaza.adapter.TaskStageAdapter;
import com.lanvaza.lanvaza.util.DisplayUtil;
import com.lanvaza.lanvaza.util.PopupUtil;

import java.util.List;

/**
 * Acts as the presenter's view, the drag callback's handler and the adapter's listener at once, so
 * all of them call back into this one instance.
 */
public class TaskStageFragment extends BaseFragment implements View.OnClickListener,
        StageListModel, StageActionHandler, TaskStageAdapter.TaskStageListener {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private Project project;
    private TaskList taskList;
    private List<Stage> stages;
    /**
     * Index of the current stage, read from the "currentStageIndex" argument and passed to the
     * presenter with the stage list.
     */
    private int stageIndex;

    private ItemTouchHelper itemTouchHelper;
    /**
     * Holds the stage menu from the latest showStageMenu call so that dismissStageMenu can close
     * it.
     */
    private PopupWindow popupWindow;
    /**
     * Set only when a delete is confirmed, and cleared by the next onStagesLoaded, which makes
     * that load decide whether the delete goes ahead.
     */
    private boolean pendingDelete;
    private TaskStagePresenter presenter;

    private TaskStageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stage, group, false);
        // Bindings must be in place before recyclerView is used on the next lines.
        bindViews(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_4, R.dimen.tb_space_zero)
                .showLastDivider()
                .build());

        // The adapter exists before onViewCreated, which needs it for the drag callback.
        adapter = new TaskStageAdapter(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments every field keeps its default (null or 0) and the presenter is built
        // from those.
        if (getArguments() != null) {
            stages = (List<Stage>) getArguments().getSerializable("stages");
            taskList = (TaskList) getArguments().getSerializable("taskList");
            stageIndex = getArguments().getInt("currentStageIndex");
            project = (Project) getArguments().getSerializable("project");
        }

        presenter = new TaskStagePresenter(this, taskList, project);
        presenter.setStages(stages, stageIndex);

        StageDragCallback dragCallback = new StageDragCallback(adapter);
        // The drag permission is read once here, so a permission change after creation does not
        // re-enable or disable dragging.
        dragCallback.setDragEnabled(presenter.getPermission().canMoveStage());
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showStages() {
        adapter.setStages(presenter.getStages());
    }

    @Override
    public void onStagesChanged() {
        EventBus.getInstance().post(new StageChangedEvent());
    }

    @Override
    public void onStageAdded(Stage stage) {
        EventBus.getInstance().post(new StageChangedEvent());
        // The new stage is assumed to be at the end of the list, so the list scrolls to the last
        // position, item count minus one.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onStageUpdated(Stage stage) {
        EventBus.getInstance().post(new StageChangedEvent());
    }

    @Override
    public void onStageListUpdated() {
        EventBus.getInstance().post(new StageChangedEvent());
    }

    @Override
    public void onStagesLoaded(List<Stage> stages) {
        // A requested delete only goes ahead once the refreshed stage holds no tasks
        if (pendingDelete) {
            pendingDelete = false;
            // The selected stage was chosen in onStageMenuClick before the menu opened, and its
            // total count comes from the freshly loaded data.
            if (presenter.getSelectedStage().getTotalCount() == 0) {
                presenter.deleteStage(presenter.getSelectedStage().get_id());
            } else {
                // A stage that still holds tasks is kept, and the user only sees a dialog
                // explaining why.
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.cannot_delete_list)
                        .content(R.string.cannot_delete_list_tip)
                        .positiveText(R.string.bt_confirm)
                        .negativeText(R.string.bt_cancel).show();
            }
        }
    }

    @Override
    public void onStageOrderChanged(List<Stage> stages) {
        // Sends the reordered list with the task list id so the presenter can store the new order.
        presenter.saveStageOrder(taskList.get_id(), stages);
    }

    @SuppressLint("InflateParams")
    private void showStageMenu(View view) {
        // The overflow menu style attribute gives the popup the look of a standard action overflow
        // menu.
        popupWindow = new PopupWindow(getContext(), null,
                R.attr.actionOverflowMenuStyle);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.edit_stage_menu, null);
        popupWindow.setContentView(contentView);
        // PopupWindow.setElevation only exists from API 21, so older devices show the popup
        // without elevation.
        if (Build.VERSION.SDK_INT >= 21) {
            popupWindow.setElevation(DisplayUtil.dpToPx(getContext(), 12.0F));
        }
        // This fixed 190dp width replaces the WRAP_CONTENT width set above.
        popupWindow.setWidth(DisplayUtil.dpToPx(getContext(), 190.0F));
        // Outside touches close the popup, and being focusable lets it take key input such as the
        // back key.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        View editList = contentView.findViewById(R.id.edit_list);
        View deleteList = contentView.findViewById(R.id.delete_list);

        editList.setOnClickListener(this);
        deleteList.setOnClickListener(this);

        // The delete entry is hidden rather than disabled when the presenter refuses deletion for
        // the selected stage.
        deleteList.setVisibility(presenter.canDeleteStage() ? View.VISIBLE : View.GONE);

        // The menu drops down from the tapped view, shifted 4dp along the x axis and 2dp upward,
        // aligned to the start edge.
        PopupUtil.showAsDropDown(popupWindow, view, DisplayUtil.dpToPx(getContext(), 4.0F), DisplayUtil.dpToPx(getContext(), 2.0F) * -1, Gravity.START);
    }

    /**
     * Relies on showStageMenu having run first; only the menu's own items call this, so the popup
     * exists by then.
     */
    private void dismissStageMenu() {
        popupWindow.dismiss();
    }

    @Override
    public void onAddStageClick(View view) {
        // Opens a name dialog; the positive action sends the typed name and this task list's id to
        // the presenter.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.add_list)
                .content(R.string.list_name)
                .input(0, 0, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Whenever the callback runs, the positive button is enabled only for
                        // non-empty text.
                        if (StringUtils.isEmpty(input.toString())) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                        } else {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        }
                    }
                })
                .negativeText(R.string.bt_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        String listName = dialog.getInputEditText().getText().toString();
                        presenter.addStage(listName, taskList.get_id());
                    }
                }).show();
    }

    @Override
    public void onStageMenuClick(View view, int position) {
        // The stage is selected before the menu is built because both the delete entry's
        // visibility and the edit and delete actions read the selected stage.
        presenter.selectStage(position);
        showStageMenu(view);
    }

    @Override
    public void onStageClick(int adapterPosition) {
        // Other screens learn about the chosen stage only through this bus event carrying its
        // adapter position.
        EventBus.getInstance().post(new StageSelectedEvent(adapterPosition));
    }


    @Override
    public void onItemDragRequested(RecyclerView.ViewHolder holder, int position) {
        // The permission is checked again here so a manual drag request cannot start a drag for a
        // user who may not move stages.
        if (presenter.getPermission().canMoveStage()) {
            onStartDrag(holder);
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches close the menu first so the popup does not stay open behind the dialog.
        switch (v.getId()) {
            case R.id.delete_list:
                dismissStageMenu();
                new MaterialDialog.Builder(getActivity())
                        .content(R.string.delete_list_tip)
                        .negativeText(R.string.bt_cancel)
                        .positiveText(R.string.bt_confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                pendingDelete = true;
                                // Deletion does not happen here: the reload triggers
                                // onStagesLoaded, which finishes the delete only if the stage is
                                // empty.
                                presenter.loadStages(taskList.get_id());
                            }
                        }).show();

                break;
            case R.id.edit_list:
                dismissStageMenu();
                new MaterialDialog.Builder(getActivity()).title(R.string.edit_list).content(R.string.list_name)
                        .input("", presenter.getSelectedStage().getName(), new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(final MaterialDialog dialog, CharSequence input) {

                            }
                        }).negativeText(R.string.bt_cancel).positiveText(R.string.bt_confirm).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog,
                                                DialogAction which) {

                                String listName = dialog.getInputEditText().getText().toString();
                                // An unchanged name sends no rename request.
                                if (!listName.equals(presenter.getSelectedStage().getName())) {
                                    presenter.renameStage(presenter.getSelectedStage().get_id(), listName);
                                }
                            }
                        }).show();
                break;
            default:break;
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // Only valid after onViewCreated has created itemTouchHelper.
        itemTouchHelper.startDrag(holder);
    }
}
