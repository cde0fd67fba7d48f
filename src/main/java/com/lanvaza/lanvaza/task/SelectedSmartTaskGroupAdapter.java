/*
 * Lists a SmartTaskGroupModel as a mixed RecyclerView of section headers, task lists, custom views
 * and an expand/collapse button row. Each method here that changes the model re-reads the flat
 * items list from model.getItems() and then refreshes every row. getItemViewType maps an item's
 * class to a code, onCreateViewHolder turns the code into a holder, and onBindViewHolder
 * dispatches on the holder's class, so these three must stay in agreement. Task list, custom view
 * and header edit clicks go to the Listener; expand/collapse is handled inside.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.R;
import app.util.ThemeUtils;
import com.lanvaza.utils.StringUtils;

import java.util.List;

public class SelectedSmartTaskGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {

        void onTaskListClick(TaskList tasklist);

        void onGroupEdit(SmartTaskGroupModel.GroupHeader groupItem, SmartTaskGroupModel model);

        void onCustomViewClick(TaskCustomView tcv);
    }

    private SmartTaskGroupModel model;
    private List<Object> items;
    private Context context;
    /**
     * Id of the task list shown with the selected mark. It is set only in the constructor, so
     * clicking a task list does not move the mark within this adapter.
     */
    private String selectedId;
    private Listener listener;

    public SelectedSmartTaskGroupAdapter(Context context, SmartTaskGroupModel model, String selectedId, Listener listener) {
        this.context = context;
        this.model = model;
        this.selectedId = selectedId;
        this.listener = listener;
        // Rows are read from items rather than from the model. That is why each model change below
        // fetches items again.
        this.items = model.getItems();
    }

    public void updateTaskLists(List<TaskList> taskLists) {
        model.setTaskLists(taskLists);
        this.items = model.getItems();
        notifyDataSetChanged();
    }

    /**
     * Sets the task lists and the expanded state together, so the item list is re-read and redrawn
     * once for both.
     */
    public void updateTaskListsAndExpanded(List<TaskList> taskLists, boolean expand) {
        model.setTaskLists(taskLists);
        model.setExpanded(expand);
        this.items = model.getItems();
        notifyDataSetChanged();
    }

    public void updateCustomViews(List<TaskCustomView> customViews) {
        model.setCustomViews(customViews);
        this.items = model.getItems();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // The codes are 1 header, 2 task list, 3 button and 4 custom view. The fallback 3 also
        // covers null from an out-of-range position and any item of another class.
        int type = 3;
        if (item instanceof SmartTaskGroupModel.GroupHeader) {
            type = 1;
        } else if (item instanceof SmartTaskGroupModel.ExpandButton) {
            type = 3;
        } else if (item instanceof TaskList) {
            type = 2;
        } else if (item instanceof TaskCustomView) {
            type = 4;
        }
        return type;
    }

    /**
     * Returns null instead of throwing for a position outside 0 to size-1.
     */
    public Object getItem(int position) {
        if (position > -1 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new ViewHolderHeader(LayoutInflater.from(context).inflate(R.layout.item_smart_taskgroup_header, parent, false));
                break;
            case 2:
                holder = new ViewHolderTaskListItem(LayoutInflater.from(context).inflate(R.layout.item_smart_taskgroup_content, parent, false));
                break;
            case 3:
                holder = new ViewHolderButton(LayoutInflater.from(context).inflate(R.layout.item_smart_taskgroup_button, parent, false));
                break;
            case 4:
                holder = new ViewHolderCustomViewItem(LayoutInflater.from(context).inflate(R.layout.item_smart_taskgroup_custom_view, parent, false));
                break;
            // An unknown code gets a button row, matching the fallback code 3 in getItemViewType.
            default:
                holder = new ViewHolderButton(LayoutInflater.from(context).inflate(R.layout.item_smart_taskgroup_button, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        // A position past the current items is left unbound rather than throwing.
        if (item == null) {
            return;
        }

        if (holder instanceof ViewHolderTaskListItem) {
            // This cast relies on getItemViewType having chosen this holder from the item's class.
            TaskList taskList = (TaskList) item;
            ((ViewHolderTaskListItem) holder).bindTaskList(taskList, selectedId);
            // The click listener is set again on every bind because recycled holders move between
            // items. The lambda captures this row's own task list.
            holder.itemView.setOnClickListener(v -> onTaskListClicked(taskList, v));

        } else if (holder instanceof ViewHolderCustomViewItem) {
            TaskCustomView tcv = (TaskCustomView) item;
            ((ViewHolderCustomViewItem) holder).bindCustomView(tcv);
            holder.itemView.setOnClickListener(v -> onCustomViewClicked(tcv, v));
        } else if (holder instanceof ViewHolderHeader) {
            SmartTaskGroupModel.GroupHeader groupItem = (SmartTaskGroupModel.GroupHeader) item;
            ((ViewHolderHeader) holder).bindHeader(groupItem);
            ((ViewHolderHeader) holder).tvEditGroup.setOnClickListener(v -> onGroupEditClicked(groupItem, v));

        } else if (holder instanceof ViewHolderButton) {
            SmartTaskGroupModel.ExpandButton toggleItem = (SmartTaskGroupModel.ExpandButton) item;
            ((ViewHolderButton) holder).bindButton(toggleItem);
            holder.itemView.setOnClickListener(v -> onGroupToggleClicked(toggleItem, v));
        }
    }

    private void onTaskListClicked(TaskList tasklist, View view) {
        if (listener != null) {
            listener.onTaskListClick(tasklist);
        }
    }

    private void onCustomViewClicked(TaskCustomView tcv, View view) {
        listener.onCustomViewClick(tcv);
    }

    private void onGroupEditClicked(SmartTaskGroupModel.GroupHeader groupItem, View view) {
        if (listener != null) {
            listener.onGroupEdit(groupItem, model);
        }
    }

    private void onGroupToggleClicked(SmartTaskGroupModel.ExpandButton btnItem, View view) {
        // Button type 1 is the one labelled expand (see bindButton), so tapping the down-arrow row
        // calls toggleExpand(true) and any other type passes false. The rows are then re-read from
        // the model and fully redrawn.
        this.model.toggleExpand(1 == btnItem.getType());
        this.items = model.getItems();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolderButton extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_group_button_name)
        TextView name;
        @BindView(R.id.img_group_button_icon)
        ImageView icon;

        public ViewHolderButton(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Type 1 shows the expand text with a down arrow and type 2 the collapse text with an up
         * arrow. Any other type leaves the views as the recycled holder last had them.
         */
        public void bindButton(SmartTaskGroupModel.ExpandButton btnItem) {
            if (btnItem.getType() == 1) {
                name.setText(R.string.expand_task_list);
                icon.setImageResource(R.drawable.ic_arrow_down);
            } else if (btnItem.getType() == 2) {
                name.setText(R.string.contract_task_list);
                icon.setImageResource(R.drawable.ic_arrow_up);
            }
        }
    }

    static class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.taskgroup_name)
        TextView tasklistGroupName;
        @BindView(R.id.tv_edit_group)
        TextView tvEditGroup;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Type 1 titles the task list section and type 2 the custom view section. Other types keep
         * whatever text the recycled view last showed.
         */
        public void bindHeader(SmartTaskGroupModel.GroupHeader groupItem) {
            if (groupItem.getType() == 1) {
                tasklistGroupName.setText(R.string.tasklist);
            } else if (groupItem.getType() == 2) {
                tasklistGroupName.setText(R.string.custom_view);
            }
        }
    }

    /**
     * 默认或者自定义自视图
     */
    static class ViewHolderCustomViewItem extends RecyclerView.ViewHolder {

        @BindView(R.id.task_custom_view_icon)
        ImageView icon;

        @BindView(R.id.task_group_name)
        TextView name;

        @BindView(R.id.tv_publicly_visible)
        TextView tvPubliclyVisible;

        public ViewHolderCustomViewItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindCustomView(TaskCustomView tcv) {
            // Writes "" back into the model object because a switch on a null String throws. An
            // empty icon then falls to the default drawable.
            if (tcv.getIcon() == null) {
                tcv.setIcon("");
            }
            Drawable drawable;
            // The tinted icons all use the same grey; taskToday and the default keep the
            // drawable's own colours.
            switch (tcv.getIcon()) {
                case "taskUndone":
                    drawable = ThemeUtils.getTintedDrawable(R.drawable.ic_task_undone, R.color.tb_color_grey_22, icon.getContext());
                    break;
                case "taskDone":
                    drawable = ThemeUtils.getTintedDrawable(R.drawable.ic_task, R.color.tb_color_grey_22, icon.getContext());
                    break;
                case "taskNotAssigned":
                    drawable = ThemeUtils.getTintedDrawable(R.drawable.ic_avatar, R.color.tb_color_grey_22, icon.getContext());
                    break;
                case "all_task_custom_view":
                    drawable = ThemeUtils.getTintedDrawable(R.drawable.icon_grid, R.color.tb_color_grey_22, icon.getContext());
                    break;
                case "taskToday":
                    drawable = ContextCompat.getDrawable(icon.getContext(), R.drawable.ic_task_today);
                    break;
                case "taskMyExecuted":
                    drawable = ThemeUtils.getTintedDrawable(R.drawable.ic_people, R.color.tb_color_grey_22, icon.getContext());
                    break;
                default:
                    drawable = ContextCompat.getDrawable(icon.getContext(), R.drawable.ic_group_task_custom_view);

            }

            icon.setImageDrawable(drawable);

            // The built-in all-tasks view uses a fixed string. The custom application view formats
            // its own name into the custom_all resource string, and every other view shows its own
            // name.
            if ("all_task_custom_view".equals(tcv.getId())) {
                name.setText(R.string.all_task);
            } else if ("custom_application_custom_view".equals(tcv.getId())) {
                name.setText(String.format(name.getContext().getString(R.string.custom_all), tcv.getName()));
            } else {
                name.setText(tcv.getName());
            }

            // Only visibility "project" shows the public label. Null or any other value hides it,
            // since equals is called on the constant.
            if ("project".equals(tcv.getVisibility())) {
                tvPubliclyVisible.setVisibility(View.VISIBLE);
            } else {
                tvPubliclyVisible.setVisibility(View.GONE);
            }
        }
    }

    static class ViewHolderTaskListItem extends RecyclerView.ViewHolder {

        @BindView(R.id.tasklist_icon)
        ImageView icon;

        @BindView(R.id.task_group_name)
        TextView name;

        @BindView(R.id.tasklist_note)
        TextView note;

        @BindView(R.id.tasklist_selected)
        ImageView selected;

        public ViewHolderTaskListItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindTaskList(TaskList taskList, String selectedId) {
            // Three fixed ids mark built-in lists with their own icons, and any other id is a
            // plain task group. The selection check below calls equals on the id, so get_id must
            // be non-null.
            if ("UNFINISHED_TASKS_ID".equals(taskList.get_id())) {
                icon.setImageResource(R.drawable.ic_task_undone);
            } else if ("FINISHED_TASKS_ID".equals(taskList.get_id())) {
                icon.setImageResource(R.drawable.ic_task);
            } else if ("TODAY_TASKS_ID".equals(taskList.get_id())) {
                icon.setImageResource(R.drawable.ic_date);
            } else {
                icon.setImageResource(R.drawable.ic_task_group);
            }

            name.setText(taskList.getTitle());
            // The note is hidden when StringUtils.isEmpty reports the description empty and shown
            // otherwise, so a recycled row never keeps an older note visible.
            if (StringUtils.isEmpty(taskList.getDescription())) {
                note.setVisibility(View.GONE);
            } else {
                note.setVisibility(View.VISIBLE);
                note.setText(taskList.getDescription());
            }

            // Marks the list whose id equals the adapter's selectedId. For example, with
            // selectedId "TODAY_TASKS_ID" only the today row shows the mark.
            if (taskList.get_id().equals(selectedId)) {
                selected.setVisibility(ImageView.VISIBLE);
            } else {
                selected.setVisibility(ImageView.GONE);
            }
        }
    }
}
