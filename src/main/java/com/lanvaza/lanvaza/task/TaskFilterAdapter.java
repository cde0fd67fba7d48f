/*
 * Backs a RecyclerView of task filter rows, with one row layout per TaskFilterViewModel type, and
 * turns the selected rows into TaskFilterMethod values through buildFilterMethods. Each view
 * holder reports a click through its own small listener interface. The adapter then flips the
 * model's selected flag, records the flipped model in selectedChanges and reports to the
 * TaskFilterListener. The shared items list and the selectedChanges log let a caller keep edits
 * with clearChanges or undo them with revertChanges. Task-config rows are exclusive across groups
 * and board rows within a group, while tag, executor and switch rows toggle freely.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageUtils;

import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.lanvaza.task.TaskFilterView.TaskFilterViewModel;
import com.lanvaza.lanvaza.widget.ClearableEditText;
import com.lanvaza.todo.R;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskFilterAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order: position i in the RecyclerView is items.get(i), and getItemViewType
     * reads each row's type from here.
     */
    private List<TaskFilterViewModel> items;
    private Context context;
    /**
     * Log of each model whose selected flag was flipped since the last clearChanges or
     * revertChanges. One model may appear several times, once per flip.
     */
    private List<TaskFilterViewModel> selectedChanges;
    /**
     * Receives row events such as toggles, expand and collapse, search input and selection
     * changes.
     */
    private TaskFilterListener listener;

    /**
     * Both lists start empty, and rows arrive later through setItems.
     */
    public TaskFilterAdapter(Context context, TaskFilterListener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
        selectedChanges = new ArrayList<>();
    }

    /**
     * Collects the selected rows of tasksFilteredList, followed by this adapter's own items, into
     * filter methods in that order. Example: a selected tag row with id t1 and a selected custom
     * row with id over_due_task give [filter_tag t1, filter_delay ""]. A model present in both
     * lists yields its method twice.
     */
    public List<TaskFilterMethod> buildFilterMethods(@Nullable List<TaskFilterViewModel> tasksFilteredList) {
        List<TaskFilterMethod> methods = new ArrayList<>();
        final List<TaskFilterViewModel> filterItems;
        // A null or empty list falls back to items alone. Otherwise a new combined list is built,
        // so neither input list is modified.
        if (tasksFilteredList != null && !tasksFilteredList.isEmpty()) {
            List<TaskFilterViewModel> remainedItems = new ArrayList<>(tasksFilteredList);
            remainedItems.addAll(items);
            filterItems = remainedItems;
        } else {
            filterItems = items;
        }
        for (TaskFilterViewModel item : filterItems) {
            // Unselected rows contribute nothing.
            if (!item.isSelected()) {
                continue;
            }
            // Mapping is by row type, and each selected row yields at most one method.
            switch (item.getType()) {
                case TaskFilterViewModel.TYPE_TAG:
                    methods.add(new TaskFilterMethod("filter_tag", item.getId()));
                    break;
                case TaskFilterViewModel.TYPE_EXECUTOR:
                    methods.add(new TaskFilterMethod("filter_executor", item.getId()));
                    break;
                // Custom rows map their fixed id to a filter key carrying an empty value; an id
                // outside these five adds nothing.
                case TaskFilterViewModel.TYPE_CUSTOM:
                    if ("today_task".equals(item.getId())) {
                        methods.add(new TaskFilterMethod("filter_today", ""));
                    } else if ("over_due_task".equals(item.getId())) {
                        methods.add(new TaskFilterMethod("filter_delay", ""));
                    } else if ("finished_task".equals(item.getId())) {
                        methods.add(new TaskFilterMethod("filter_finished", ""));
                    } else if ("unfinished_task".equals(item.getId())) {
                        methods.add(new TaskFilterMethod("filter_unfinished", ""));
                    } else if ("today_update".equals(item.getId())) {
                        methods.add(new TaskFilterMethod("filter_updated_today", ""));
                    }
                    break;
                // The search row's name holds the typed text, kept there by onSearchTextChanged,
                // so that text becomes the filter value.
                case TaskFilterViewModel.TYPE_SEARCH:
                    methods.add(new TaskFilterMethod("filter_search", item.getName()));
                    break;
                case TaskFilterViewModel.TYPE_TASK_CONFIG:
                    methods.add(new TaskFilterMethod("filter_task_config", item.getId()));
                    break;
                case TaskFilterViewModel.TYPE_TASK_FLOW: // 工作流
                    methods.add(new TaskFilterMethod("filter_task_flow", item.getId()));
                    break;
                case TaskFilterViewModel.TYPE_BOARD:
                    methods.add(new TaskFilterMethod("filter_task_board", item.getId()));
                // Title, divider and expand/collapse rows, and any other type, add nothing.
                default: // ignore
                    break;
            }
        }
        return methods;
    }

    /**
     * Filters items by their selected flag, across all row types.
     */
    List<TaskFilterViewModel> getSelectedItems() {
        return IterableKt.filter(items, viewModel -> viewModel.isSelected());
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it alter the adapter's rows,
     * though nothing is redrawn until a notify call.
     */
    List<TaskFilterViewModel> getAllItems() {
        return items;
    }

    /**
     * Commits the current selection; after this, revertChanges has nothing to undo.
     */
    public void clearChanges() {
        selectedChanges.clear();
    }

    /**
     * Undoes recorded flips by flipping each row once for every log entry with the same id.
     * Example: a row toggled twice appears twice in the log, is flipped twice here and ends where
     * it started. Matching is by id, so logged entries need non-null ids, and rows sharing an id
     * flip together.
     */
    public void revertChanges() {
        if (selectedChanges == null || selectedChanges.isEmpty()) {
            return;
        }
        for (TaskFilterViewModel filter : items) {
            for (TaskFilterViewModel changedFilter : selectedChanges) {
                if (changedFilter.getId().equals(filter.getId())) {
                    filter.setSelected(!filter.isSelected());
                }
            }
        }
        // The log is emptied so a second call does nothing. The whole list is redrawn because
        // flipped rows can be anywhere.
        selectedChanges.clear();
        notifyDataSetChanged();
    }

    /**
     * Makes filter the only selected row of its group, redraws, then reports it through
     * onTaskFlowSelected when a listener is set. With an empty group id no selection changes, yet
     * the listener is still called.
     */
    public void selectItem(TaskFilterViewModel filter) {
        selectOnlyInSameGroup(filter);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onTaskFlowSelected(filter);
        }
    }

    /**
     * Finds the first row whose id is taskflowstatus, stores tfs's name as its value and selects
     * it within its group; without such a row nothing happens. FilterItemViewHolder shows that
     * value only while the row is selected.
     */
    public void updateTaskFlowStatus(TaskFilterViewModel tfs) {
        for (int i = 0; i < items.size(); i++) {
            TaskFilterViewModel filter = items.get(i);
            if ("taskflowstatus".equals(filter.getId())) {
                filter.setValue(tfs.getName());
                selectItem(filter);
                break;
            }
        }
    }

    /**
     * A null list is ignored and keeps the current rows. Otherwise the rows are replaced by models
     * minus null entries, followed by a full redraw.
     */
    public void setItems(List<TaskFilterViewModel> models) {
        if (models != null) {
            items.clear();
            List<TaskFilterViewModel> filterView = IterableKt.filter(models, viewModel -> isNonNull(viewModel));
            items.addAll(filterView);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ColorTagViewHolder) {
            ColorTagViewHolder tagViewHolder = (ColorTagViewHolder) holder;
            TaskFilterViewModel model = items.get(position);
            tagViewHolder.nameView.setText(model.getName());
            tagViewHolder.checkIcon.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
            @DrawableRes int iconResource;
            // getColor must be non-null, because a switch on a null String throws
            // NullPointerException. An unlisted color uses the same icon as gray.
            switch (model.getColor()) {
                case "blue":
                    iconResource = R.drawable.ic_task_filter_adapter_726;
                    break;
                case "yellow":
                    iconResource = R.drawable.ic_task_filter_adapter_72b;
                    break;
                case "green":
                    iconResource = R.drawable.ic_task_filter_adapter_728;
                    break;
                case "red":
                    iconResource = R.drawable.ic_task_filter_adapter_72a;
                    break;
                case "purple":
                    iconResource = R.drawable.ic_task_filter_adapter_729;
                    break;
                case "gray":
                    iconResource = R.drawable.ic_task_filter_adapter_727;
                    break;
                default:
                    iconResource = R.drawable.ic_task_filter_adapter_727;
                    break;
            }
            tagViewHolder.colorIcon.setImageDrawable(ContextCompat.getDrawable(context, iconResource));
        } else if (holder instanceof MemberViewHolder) {
            MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
            TaskFilterViewModel model = items.get(position);
            // INVISIBLE, unlike the GONE used by tag rows, keeps the check's space in the layout
            // whether or not it shows.
            memberViewHolder.checkView.setVisibility(model.isSelected() ? View.VISIBLE : View.INVISIBLE);
            // A row with an empty id is shown with the Not_Assigned label and a fixed avatar
            // instead of the model's name and avatar.
            if (!ValidationUtils.isEmpty(model.getId())) {
                memberViewHolder.nameView.setText(model.getName());
                ImageUtils.showImage(model.getAvatar(), memberViewHolder.avatarView);
            } else {
                memberViewHolder.nameView.setText(context.getString(R.string.Not_Assigned));
                memberViewHolder.avatarView.setImageResource(R.drawable.ic_task_detail_adapter_24d);
            }
        } else if (holder instanceof SwitchViewHolder) {
            SwitchViewHolder switchViewHolder = (SwitchViewHolder) holder;
            TaskFilterViewModel model = items.get(position);
            switchViewHolder.switchView.setChecked(model.isSelected());
            int titleResource;
            // The switch title is picked by the model's name, while buildFilterMethods keys on its
            // id. An unknown name falls back to the today_task title, and the name must be
            // non-null for the switch.
            switch (model.getName()) {
                case "today_task":
                    titleResource = R.string.label_wx_agent_1515;
                    break;
                case "over_due_task":
                    titleResource = R.string.text_task_filter_adapter_1158;
                    break;
                case "finished_task":
                    titleResource = R.string.text_task_filter_adapter_abf;
                    break;
                case "unfinished_task":
                    titleResource = R.string.label_task_list_adapter_15b9;
                    break;
                case "today_update":
                    titleResource = R.string.label_wx_agent_1518;
                    break;
                default:
                    titleResource = R.string.label_wx_agent_1515;
                    break;
            }
            switchViewHolder.titleView.setText(titleResource);
        } else if (holder instanceof SearchViewHolder) {
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            TaskFilterViewModel model = items.get(position);
            // setText fires the holder's TextWatcher, so binding also runs onSearchTextChanged
            // with the same text. That resets the row's name and selected flag and notifies the
            // listener.
            searchViewHolder.searchInput.setText(model.getName());
        } else if (holder instanceof RadioViewHolder) {
            TaskFilterViewModel model = items.get(position);
            RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
            radioViewHolder.nameView.setText(model.getName());
            // The avatar string is passed to TaskFieldViews.getTaskTypeIcon to choose the icon.
            // The radio button is always hidden, so selection shows only through the check view.
            radioViewHolder.avatarView.setImageResource(TaskFieldViews.getTaskTypeIcon(model.getAvatar()));
            radioViewHolder.radioButton.setVisibility(View.GONE);
            radioViewHolder.checkView.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder filter = (TitleViewHolder) holder;
            filter.bindTitle(items.get(position));
        } else if (holder instanceof FilterItemViewHolder) {
            FilterItemViewHolder filterItemViewHolder = (FilterItemViewHolder) holder;
            filterItemViewHolder.bindItem(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows inflate with attachToRoot false because RecyclerView attaches item views itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // Task-config rows use exclusive selection across groups; see
            // toggleExclusiveSelection.
            case TaskFilterViewModel.TYPE_TASK_CONFIG:
                View radioView = inflater.inflate(R.layout.item_filter_task_config, parent, false);
                return new RadioViewHolder(radioView, new RadioViewHolder.RadioClickListener() {
                    @Override
                    public void onClick(int position) {
                        toggleExclusiveSelection(position);
                    }
                });

            // Tag rows toggle independently and report onGroupToggled.
            case TaskFilterViewModel.TYPE_TAG:
                View tagView = inflater.inflate(R.layout.item_filter_tag, parent, false);
                return new ColorTagViewHolder(tagView, new ColorTagViewHolder.ItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        toggleSelectionAndNotify(position);
                    }
                });
            // Expand and collapse only forward to the listener; no rows change here.
            case TaskFilterViewModel.TYPE_TAG_MORE:
                View expandView = inflater.inflate(R.layout.item_action_more, parent, false);
                return new ExpandToggleViewHolder(expandView, new ExpandToggleViewHolder.ExpandToggleListener() {
                    @Override
                    public void onCollapse() {
                        if (TaskFilterAdapter.this.listener != null) {
                            TaskFilterAdapter.this.listener.onCollapsed();
                        }
                    }

                    @Override
                    public void onExpand() {
                        if (TaskFilterAdapter.this.listener != null) {
                            TaskFilterAdapter.this.listener.onExpanded();
                        }
                    }
                });
            // The braces scope timeView. Collapse maps to onTaskTypeReset and expand to
            // onTimeReset.
            case TaskFilterViewModel.TYPE_EXECUTOR_MORE: {
                View timeView = inflater.inflate(R.layout.item_action_more, parent, false);
                return new TimeToggleViewHolder(timeView, new TimeToggleViewHolder.TimeToggleListener() {
                    @Override
                    public void onTimeCollapse() {
                        if (TaskFilterAdapter.this.listener != null) {
                            TaskFilterAdapter.this.listener.onTaskTypeReset();
                        }
                    }

                    @Override
                    public void onTimeExpand() {
                        if (TaskFilterAdapter.this.listener != null) {
                            TaskFilterAdapter.this.listener.onTimeReset();
                        }
                    }
                });
            }
            // Switch rows toggle without a redraw request, and the listener gets the changed model
            // through onFilterSelected.
            case TaskFilterViewModel.TYPE_CUSTOM:
                View switchView = inflater.inflate(R.layout.item_task_filter_smart, parent, false);
                return new SwitchViewHolder(switchView, new SwitchViewHolder.SwitchClickListener() {
                    @Override
                    public void onClick(int position) {
                        toggleSelectionAndSelect(position);
                    }
                });
            case TaskFilterViewModel.TYPE_SEARCH:
                View searchView = inflater.inflate(R.layout.item_task_filter_search, parent, false);
                return new SearchViewHolder(searchView, new SearchViewHolder.SearchListener() {
                    @Override
                    public void onSearchFocused() {
                        if (TaskFilterAdapter.this.listener != null) {
                            TaskFilterAdapter.this.listener.onSearchFocused();
                        }
                    }

                    @Override
                    public void onSearchTextChanged(String text) {
                        // Requires the search row to be items.get(0). That row stays selected only
                        // while the text is non-blank, so a blank query drops out of
                        // buildFilterMethods.
                        TaskFilterViewModel entity = items.get(0);
                        entity.setSelected(!ValidationUtils.isBlank(text));
                        entity.setName(text);
                        if (TaskFilterAdapter.this.listener != null) {
                            TaskFilterAdapter.this.listener.onSearchTextChanged(text);
                        }
                    }
                });
            // Executor rows toggle independently and report onTagToggled.
            case TaskFilterViewModel.TYPE_EXECUTOR:
                View personView = inflater.inflate(R.layout.item_filter_excutor, parent, false);
                return new MemberViewHolder(personView, new MemberViewHolder.MemberClickListener() {
                    @Override
                    public void onClick(int position) {
                        toggleSelectionAndRefresh(position);
                    }
                });
            // Task-flow rows share the header layout with titles and get no click handling.
            case TaskFilterViewModel.TYPE_TASK_FLOW:
            case TaskFilterViewModel.TYPE_TITLE:
                View titleView = inflater.inflate(R.layout.item_task_filter_tag_kind_header, parent, false);
                return new TitleViewHolder(titleView);
            // 任务流的选择组件
            case TaskFilterViewModel.TYPE_BOARD:
                // Board rows route clicks to onTaskFlowStatusClick.
                View statusView = inflater.inflate(R.layout.item_task_filter_type_board, parent, false);
                return new FilterItemViewHolder(statusView, new FilterItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        onTaskFlowStatusClick(position);
                    }
                });
            case TaskFilterViewModel.TYPE_DIVIDER:
            // Dividers and any unknown type get an empty row that binds nothing.
            default:
                View emptyView = inflater.inflate(R.layout.item_me_fragment_bottom_divider, parent, false);
                return new EmptyViewHolder(emptyView);
        }
    }

    private static Boolean isConfigType(TaskFilterViewModel viewModel) {
        return viewModel.getType() == TaskFilterViewModel.TYPE_TASK_CONFIG;
    }

    /**
     * Returns true only when model is selected and no other task-config row in any group is
     * selected; the group id is not consulted. toggleExclusiveSelection relies on this so the last
     * selected config row cannot be deselected.
     */
    private boolean isOnlySelectedInGroup(TaskFilterViewModel model) {
        boolean isOnlyItemInGroup = true;
        if (!model.isSelected()) {
            return false;
        }
        List<TaskFilterViewModel> configItems = IterableKt.filter(items, viewModel -> isConfigType(viewModel));
        // 1. 首先remove该item
        configItems.remove(model);
        // 2. 其它组中是否有选中的元素
        for (TaskFilterViewModel viewModel : configItems) {
            if (viewModel.isSelected()) {
                isOnlyItemInGroup = false;
                break;
            }
        }
        return isOnlyItemInGroup;
    }

    /**
     * Flips one tag row, redraws only its position and logs it so revertChanges can undo it.
     */
    private void toggleSelectionAndNotify(int position) {
        TaskFilterViewModel item = items.get(position);
        item.setSelected(!item.isSelected());
        notifyItemChanged(position);
        selectedChanges.add(item);
        if (listener != null) {
            listener.onGroupToggled();
        }
    }

    /**
     * Same flip, single-row redraw and logging as for tags, applied to an executor row.
     */
    private void toggleSelectionAndRefresh(int position) {
        TaskFilterViewModel item = items.get(position);
        item.setSelected(!item.isSelected());
        notifyItemChanged(position);
        selectedChanges.add(item);
        if (listener != null) {
            listener.onTagToggled();
        }
    }

    /**
     * Flips a switch row and logs it without any notify call, since the switch widget shows its
     * own checked state. The listener then receives the model.
     */
    private void toggleSelectionAndSelect(int position) {
        TaskFilterViewModel item = items.get(position);
        item.setSelected(!item.isSelected());
        selectedChanges.add(item);
        if (listener != null) {
            listener.onFilterSelected(item);
        }
    }

    /**
     * Applies the exclusive toggle for task-config rows. Example with groups A and B: a1 is
     * selected and the user taps b1, which is not the sole selection, so b1 becomes selected, a1
     * is cleared, and both are logged. Tapping b1 again returns early because it is now the only
     * selected config row. Tapping a2 while a1 is selected leaves both selected, as rows of the
     * same group are not cleared.
     */
    private void toggleExclusiveSelection(int position) {
        TaskFilterViewModel item = items.get(position);
        // 当前组内只有当前选中元素，无需做任何事情
        if (isOnlySelectedInGroup(item)) {
            return;
        }
        boolean oldSelected = item.isSelected();
        // Logging before the flip is harmless because the log holds the model itself, not its old
        // flag.
        selectedChanges.add(item);
        item.setSelected(!oldSelected);
        clearOtherGroupSelection(item);
        // A full redraw is needed because clearOtherGroupSelection may change rows anywhere in the
        // list.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onFilterChanged();
        }
    }

    /**
     * The taskflowstatus row asks the listener for a choice by passing null, leaving selection
     * unchanged here. Any other board row becomes the sole selection of its group, and tapping one
     * that is already selected does nothing, so tapping never clears a board row.
     */
    private void onTaskFlowStatusClick(int position) {
        TaskFilterViewModel filter = items.get(position);
        if ("taskflowstatus".equals(filter.getId())) {
            this.listener.onTaskFlowSelected(null);
        } else if (!filter.isSelected()) {
            selectItem(filter);
        }
    }

    private static Boolean isNonNull(TaskFilterViewModel viewModel) {
        return viewModel != null;
    }

    /**
     * Clears and logs the selected task-config rows whose non-empty group id differs from item's.
     * Rows of other types, rows with no group and rows in item's own group are untouched, and an
     * item with no group clears nothing.
     */
    private void clearOtherGroupSelection(TaskFilterViewModel item) {
        String groupId = item.getGroupId();
        if (ValidationUtils.isEmpty(groupId)) {
            return;
        }
        // len is read once; the loop never changes the list size.
        for (int i = 0, len = items.size(); i < len; i++) {
            TaskFilterViewModel viewModel = items.get(i);
            if (viewModel.getType() != TaskFilterViewModel.TYPE_TASK_CONFIG || ValidationUtils.isEmpty(viewModel.getGroupId())) {
                continue;
            }
            if (!groupId.equals(viewModel.getGroupId()) && viewModel.isSelected()) {
                viewModel.setSelected(false);
                selectedChanges.add(viewModel);
            }
        }
    }

    /**
     * Sets each row sharing model's group id, of any type, to selected exactly when its id equals
     * model's, and logs only rows whose flag actually changes. Example: group g holds x (selected)
     * and y; selecting y logs x turning off and y turning on. Same-group rows need non-null ids
     * for the equals call.
     */
    private void selectOnlyInSameGroup(final TaskFilterViewModel model) {
        String groupId = model.getGroupId();
        // A model without a group id leaves every selection as it is.
        if (ValidationUtils.isEmpty(groupId)) {
            return;
        }
        for (TaskFilterViewModel filter : items) {
            if (groupId.equals(filter.getGroupId())) {
                boolean willBeSelect = filter.getId().equals(model.getId());
                if (filter.isSelected() != willBeSelect) {
                    selectedChanges.add(filter);
                    filter.setSelected(willBeSelect);
                }
            }
        }
    }

    /**
     * Holder for dividers and unknown types; it binds nothing.
     */
    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_view);
        }

        /**
         * Picks the header text from the model's title enum. A model with no title shows its own
         * name if it is a task-flow row, and an empty string otherwise.
         */
        void bindTitle(TaskFilterViewModel viewModel) {
            String title = "";
            if (viewModel.getTitle() != null) {
                switch (viewModel.getTitle()) {
                    case TASK_TYPE:
                        title = itemView.getContext().getString(R.string.label_task_filter_adapter_14be);
                        break;
                    case PROJECT_TAG:
                        title = itemView.getContext().getString(R.string.label_custom_field_adapter_14a6);
                        break;
                    case ORGANIZATION_TAG:
                        title = itemView.getContext().getString(R.string.label_task_filter_adapter_1149);
                        break;
                    case EXECUTOR:
                        title = itemView.getContext().getString(R.string.title_executor_assign_activity_738);
                        break;
                    case TASK_BOARD:
                        title = itemView.getContext().getString(R.string.label_task_filter_adapter_14aa);
                        break;
                    case TASK_FLOW:
                        title = itemView.getContext().getString(R.string.label_task_filter_adapter_78a);
                    default:
                        break;
                }
            } else if (viewModel.getType() == TaskFilterViewModel.TYPE_TASK_FLOW) {
                title = viewModel.getName();
            }
            titleView.setText(title);
        }
    }

    /**
     * Row for task-config items, where the whole row takes the click.
     */
    static class RadioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView avatarView;
        TextView nameView;
        RadioButton radioButton;
        ImageView checkView;
        RadioClickListener listener;

        RadioViewHolder(View itemView, RadioClickListener listener) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar_view);
            nameView = itemView.findViewById(R.id.name_view);
            radioButton = itemView.findViewById(R.id.radio_button);
            // The radio button is made non-clickable so taps reach the row's listener.
            radioButton.setClickable(false);
            checkView = itemView.findViewById(R.id.check_view);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is no longer tied to an adapter row, for example during
            // removal, so the click is dropped; the other holders use the same guard.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onClick(getAdapterPosition());
            }
        }

        interface RadioClickListener {
            void onClick(int position);
        }
    }

    /**
     * Row for board items. The taskflowstatus row shows an icon and, when selected, its stored
     * value instead of a check.
     */
    static class FilterItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        FilterItemClickListener listener;
        View iconView;
        TextView nameView, valueView;
        View checkView;

        FilterItemViewHolder(View itemView, FilterItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = itemView.findViewById(R.id.name_view_b3f);
            valueView = itemView.findViewById(R.id.value_view);
            // The icon id comes from the butterknife library's R class rather than the app's.
            iconView = itemView.findViewById(butterknife.R.id.icon);
            checkView = itemView.findViewById(R.id.check_view);
            itemView.setOnClickListener(this);
        }

        /**
         * Each branch sets the value text and check visibility explicitly, so a recycled holder
         * never keeps the previous row's state.
         */
        void bindItem(TaskFilterViewModel item) {
            nameView.setText(item.getName());
            if ("taskflowstatus".equals(item.getId())) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
            if (item.isSelected()) {
                if ("taskflowstatus".equals(item.getId())) {
                    valueView.setText(item.getValue());
                    checkView.setVisibility(View.GONE);
                } else {
                    valueView.setText("");
                    checkView.setVisibility(View.VISIBLE);
                }
            } else {
                valueView.setText("");
                checkView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Forwards edits and focus gains of the search input to the SearchListener.
     */
    static class SearchViewHolder extends RecyclerView.ViewHolder implements TextWatcher, TextView.OnFocusChangeListener {
        ClearableEditText searchInput;
        private SearchListener listener;

        interface SearchListener {
            void onSearchTextChanged(String text);
            void onSearchFocused();
        }

        SearchViewHolder(View itemView, SearchListener listener) {
            super(itemView);
            searchInput = itemView.findViewById(R.id.search_input);
            this.listener = listener;
            searchInput.addTextChangedListener(this);
            searchInput.setOnFocusChangeListener(this);
            searchInput.setOnClickListener(v -> onInputClick(v));
        }

        private static void onInputClick(View v) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Runs after every change, including each typed character and any programmatic setText,
         * and passes the full current text.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (listener != null) {
                listener.onSearchTextChanged(s.toString());
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus is not reported.
            if (hasFocus) {
                if (listener != null) {
                    listener.onSearchFocused();
                }
            }
        }
    }

    /**
     * Row for custom switch filters; its title is set at bind time from the model's name.
     */
    static class SwitchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SwitchClickListener listener;
        SwitchCompat switchView;
        TextView titleView;

        interface SwitchClickListener {
            void onClick(int position);
        }

        SwitchViewHolder(View itemView, SwitchClickListener listener) {
            super(itemView);
            switchView = itemView.findViewById(R.id.switch_view);
            titleView = itemView.findViewById(R.id.name_view);
            this.listener = listener;
            // Only the switch takes clicks, so tapping the title does nothing.
            switchView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onClick(getAdapterPosition());
            }
        }
    }

    /**
     * Expand/collapse row whose taps swap which of the two labels shows, then call the listener.
     * The visible label lives only in the views, since onBindViewHolder does not bind this holder.
     */
    static class TimeToggleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TimeToggleListener listener;
        TextView expandView;
        TextView collapseView;

        interface TimeToggleListener {
            void onTimeCollapse();
            void onTimeExpand();
        }

        TimeToggleViewHolder(View itemView, TimeToggleListener listener) {
            super(itemView);
            expandView = itemView.findViewById(R.id.expand_view);
            collapseView = itemView.findViewById(R.id.collapse_view);
            this.listener = listener;
            expandView.setOnClickListener(this);
            collapseView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.expand_view) {
                expandView.setVisibility(View.GONE);
                collapseView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onTimeExpand();
                }
            } else if (id == R.id.collapse_view) {
                expandView.setVisibility(View.VISIBLE);
                collapseView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onTimeCollapse();
                }
            }
        }
    }

    /**
     * Row for executor items, where the whole row takes the click.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView avatarView, checkView;
        TextView nameView;
        MemberClickListener listener;

        interface MemberClickListener {
            void onClick(int position);
        }

        MemberViewHolder(View itemView, MemberClickListener listener) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name_view);
            checkView = itemView.findViewById(R.id.check_view);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onClick(getAdapterPosition());
            }
        }
    }

    /**
     * Row for color tag items, where the whole row takes the click.
     */
    static class ColorTagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView colorIcon, checkIcon;
        TextView nameView;
        private ItemClickListener listener;

        interface ItemClickListener {
            void onClick(int position);
        }

        ColorTagViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            colorIcon = itemView.findViewById(R.id.color_view);
            checkIcon = itemView.findViewById(R.id.check_icon_485);
            nameView = itemView.findViewById(R.id.name_view_a10);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onClick(getAdapterPosition());
            }
        }
    }


    /**
     * Swaps labels the same way as TimeToggleViewHolder but reports onExpand and onCollapse.
     */
    static class ExpandToggleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView expandView;
        TextView collapseView;
        ExpandToggleListener listener;

        interface ExpandToggleListener {
            void onCollapse();
            void onExpand();
        }

        ExpandToggleViewHolder(View itemView, ExpandToggleListener listener) {
            super(itemView);
            expandView = itemView.findViewById(R.id.expand_view);
            collapseView = itemView.findViewById(R.id.collapse_view);
            this.listener = listener;
            expandView.setOnClickListener(this);
            collapseView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.expand_view) {
                expandView.setVisibility(View.GONE);
                collapseView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onExpand();
                }
            } else if (id == R.id.collapse_view) {
                expandView.setVisibility(View.VISIBLE);
                collapseView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onCollapse();
                }
            }
        }
    }

    /**
     * Callbacks from the adapter to its host. onTaskFlowSelected receives null when the
     * taskflowstatus row is tapped, and a model when a row is chosen through selectItem.
     */
    public interface TaskFilterListener {
        void onGroupToggled();
        void onTagToggled();
        void onFilterSelected(@NonNull TaskFilterViewModel viewModel);
        void onExpanded();
        void onCollapsed();
        void onTimeReset();
        void onTaskTypeReset();
        void onSearchTextChanged(String text);
        void onSearchFocused();
        void onFilterChanged();
        void onTaskFlowSelected(@Nullable TaskFilterViewModel viewModel);
    }

    /**
     * Click callback for board rows; only this adapter creates FilterItemViewHolder.
     */
    private interface FilterItemClickListener {
        void onItemClick(int position);
    }
}
