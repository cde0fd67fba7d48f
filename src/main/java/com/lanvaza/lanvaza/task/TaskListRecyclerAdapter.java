/*
 * RecyclerView adapter for a panel that mixes four row kinds: section headers, task lists, custom
 * views and expand or collapse buttons. The flat row list is always produced by
 * TaskPanelBuilder.buildItems(). The constructor, every setter and the toggle click first change
 * the builder, then rebuild the rows and call notifyDataSetChanged, so the builder holds the real
 * state. getItemViewType turns each row's class into a type number, onCreateViewHolder turns that
 * number into a layout and holder, and onBindViewHolder branches on the holder's class. Task list,
 * custom view and section clicks go to the TaskItemListener, while toggle clicks are handled
 * inside the adapter.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskList;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;

import java.util.List;

import app.util.ThemeUtils;

public class TaskListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 任务列表项点击事件监听器
     */
    public interface  TaskItemListener {
        /**
         * 选中了某个任务列表
         *
         * @param taskList 被选中的任务列表
         */
        void onTaskListSelected(TaskList taskList);

        /**
         * 选中了自定义视图
         *
         * @param customView 被选中的自定义视图
         */
        void onCustomViewSelected(TaskCustomView customView);

        /**
         * 选中分组标题
         *
         * @param buttonItem 某个选中的分组
         * @param itemProvider 创建这个分组的Builder
         */
        void onSectionSelected(TaskPanelBuilder.HeaderItem buttonItem, TaskPanelBuilder itemProvider);
    }

    private Context context;
    /**
     * Rows in display order, as returned by the builder. HeaderItem, TaskList, ButtonItem and
     * TaskCustomView objects are recognised, and the whole list is replaced on each rebuild rather
     * than edited in place.
     */
    private List<Object> items;
    /**
     * May be null; each click handler that calls it checks first and does nothing when it is
     * missing.
     */
    private TaskItemListener listener;
    /**
     * Also passed out through onSectionSelected, so changes made to it elsewhere show here only
     * after the next buildItems call rebuilds the rows.
     */
    private TaskPanelBuilder itemProvider;
    /**
     * Set only in the constructor; TaskListItemViewHolder.bind compares each row's id with it to
     * place the check mark.
     */
    private String currentTaskListId;

    public TaskListRecyclerAdapter(Context context, TaskPanelBuilder builder, String currentTaskListId, TaskItemListener taskItemListener) {

        this.context = context;
        this.itemProvider = builder;
        this.currentTaskListId = currentTaskListId;
        this.listener = taskItemListener;
        // Rows are built right away, so the builder must already hold the data that should appear
        // first.
        items = builder.buildItems();
    }

    private void onTaskListClick(TaskList taskList, View view) {
        if (listener != null) {
            listener.onTaskListSelected(taskList);
        }
    }

    private void onCustomViewClick(TaskCustomView taskCustomView, View view) {
        if (listener != null) {
            listener.onCustomViewSelected(taskCustomView);
        }
    }

    private void onSectionClick(TaskPanelBuilder.HeaderItem buttonItem, View view) {
        if(listener != null) {
            listener.onSectionSelected(buttonItem, itemProvider);
        }
    }

    /**
     * Button id 1 sets expanded to true and any other id sets it to false; for example, a button
     * with id 2 collapses the panel. The rows are then rebuilt from the builder so the new state
     * shows.
     */
    private void onToggleClick(TaskPanelBuilder.ButtonItem buttonItem, View view) {

        // 展开
        if(1 == buttonItem.getId()) {
            itemProvider.setExpanded(true);
        }//收起
        else {
            itemProvider.setExpanded(false);
        }
        items = itemProvider.buildItems();

        // A full-list refresh: every visible row is rebound, which also reattaches all of its
        // click listeners.
        this.notifyDataSetChanged();

    }


    /**
     * 设置新的任务列表轮廓信息
     *
     * @param taskLists 新的任务列表入口信息
     */
    public void setTaskLists(List<TaskList> taskLists) {
        itemProvider.setTaskLists(taskLists);
        items = itemProvider.buildItems();
        this.notifyDataSetChanged();
    }

    /**
     * 设置新的任务列表轮廓信息
     *
     * @param taskLists 新的任务列表入口信息
     * @param showHeader 是否显示头部
     */
    public void setTaskListsWithFilter(List<TaskList> taskLists, boolean showHeader) {
        // Both builder settings change before the single rebuild, so one refresh shows the new
        // lists and the header choice together.
        itemProvider.setTaskLists(taskLists);
        itemProvider.setShowHeader(showHeader);
        items = itemProvider.buildItems();
        this.notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Bounds-checked lookup: -1, or any index at or past the size, gives null instead of throwing,
     * and both getItemViewType and onBindViewHolder handle that null.
     */
    public Object getItem(int i) {
        if (i > -1 && i < items.size()) {
            return items.get(i);
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Type numbers are HeaderItem 1, TaskList 2, ButtonItem 3 and TaskCustomView 4; they must
        // agree with the cases in onCreateViewHolder and the holder checks in onBindViewHolder.
        Object item = getItem(position);
        if (item instanceof TaskPanelBuilder.HeaderItem) {
            return 1;
        } else if (item instanceof TaskPanelBuilder.ButtonItem) {
            return 3;
        } else if (item instanceof TaskList) {
            return 2;
        } else if (item instanceof TaskCustomView) {
            return 4;
        }

        // Any other object, including null from an out-of-range position, gets the button type,
        // which matches the default branch in onCreateViewHolder.
        return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Object data = getItem(position);
        // Nothing is bound for a missing row, so the recycled view keeps its old contents and
        // click listener.
        if (data == null) {
            return;
        }

        // Each cast below assumes the holder was created for this row's type, which holds as long
        // as getItemViewType and onCreateViewHolder stay in step.
        if(holder instanceof TaskListItemViewHolder) {
            TaskList taskList = (TaskList) getItem(position);
            ((TaskListItemViewHolder) holder).bind(taskList, currentTaskListId);
            // The listener is replaced on every bind and captures this row's item, so a recycled
            // view never reports the item it showed before.
            holder.itemView.setOnClickListener(view -> onTaskListClick(taskList, view));
        } else if(holder instanceof CustomViewHolder) {
            TaskCustomView taskCustomView = (TaskCustomView) getItem(position);
            ((CustomViewHolder) holder).bind(taskCustomView);
            holder.itemView.setOnClickListener(view -> onCustomViewClick(taskCustomView, view));
        } else if(holder instanceof SectionItemViewHolder) {
            TaskPanelBuilder.HeaderItem buttonItem = (TaskPanelBuilder.HeaderItem) getItem(position);
            SectionItemViewHolder viewHolder = (SectionItemViewHolder) holder;
            viewHolder.bind(buttonItem);
            // For headers, only the action view is clickable, not the whole row.
            viewHolder.actionView.setOnClickListener(view -> onSectionClick(buttonItem, view));
        } else if(holder instanceof ToggleItemViewHolder) {
            TaskPanelBuilder.ButtonItem buttonItem = (TaskPanelBuilder.ButtonItem) getItem(position);
            ToggleItemViewHolder viewHolder = (ToggleItemViewHolder) holder;
            viewHolder.bind(buttonItem);
            holder.itemView.setOnClickListener(view -> onToggleClick(buttonItem, view));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Type 3 and any unknown type share the button layout, so every type number yields a
        // holder.
        switch (viewType) {
            case 1:
                return new SectionItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_smart_taskgroup_header, viewGroup, false));
            case 2:
                return new TaskListItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_smart_taskgroup_content, viewGroup, false));
            case 4:
                return new CustomViewHolder(LayoutInflater.from(context).inflate(R.layout.item_smart_taskgroup_custom_view, viewGroup, false));
            case 3:
            default:
                return new ToggleItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_smart_taskgroup_button, viewGroup, false));
        }
    }


    /**
     * Same pattern as setTaskLists: update the builder, rebuild the rows, then refresh everything.
     */
    public void setCustomViews(List<TaskCustomView> customViewsInProject) {
        itemProvider.setCustomViews(customViewsInProject);
        items = itemProvider.buildItems();
        this.notifyDataSetChanged();
    }

    /**
     * ITEM类型："分组标题"
     */
    static class SectionItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView actionView;


        public SectionItemViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView)itemView.findViewById(R.id.title_view_a55);
            actionView = (TextView)itemView.findViewById(R.id.action_view_ba9);

        }

        /**
         * Ids 1 and 2 pick fixed titles; any other id leaves whatever text the recycled view
         * already shows, and actionView is never changed here.
         */
        public void bind(TaskPanelBuilder.HeaderItem item) {
            if(item.getId() == 1) {
                titleView.setText(R.string.text_task_list_recycler_adapter_14c3);
            } else if(item.getId() == 2) {
                titleView.setText(R.string.text_task_list_recycler_adapter_873);
            }
        }
    }

    /**
     * ITEM类型："任务列表"
     */
    static class TaskListItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView titleView;
        TextView descriptionView;
        ImageView checkView;


        public TaskListItemViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView)itemView.findViewById(R.id.icon_view_a56);
            titleView = (TextView)itemView.findViewById(R.id.title_view_a43);
            descriptionView = (TextView)itemView.findViewById(R.id.description_view);
            checkView = (ImageView)itemView.findViewById(R.id.check_view_a5a);

        }

        /**
         * Three fixed ids get special icons and any other id gets the generic list icon. The
         * description and the check mark are set on both sides of their conditions, so a recycled
         * row never keeps another list's state.
         */
        void bind(TaskList taskList, String currentTaskListId) {
            if("UNFINISHED_TASKS_ID".equals(taskList.get_id())) {
                iconView.setImageResource(R.drawable.ic_task_in_report_holder_43f);
            } else if("FINISHED_TASKS_ID".equals(taskList.get_id())) {
                iconView.setImageResource(R.drawable.ic_object_link_presenter_434);
            } else if("TODAY_TASKS_ID".equals(taskList.get_id())) {
                iconView.setImageResource(R.drawable.ic_history_adapter_28b);
            } else {
                iconView.setImageResource(R.drawable.ic_task_list_recycler_adapter_438);
            }
            titleView.setText(taskList.getTitle());
            if(ValidationUtils.isBlank(taskList.getDescription())) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(taskList.getDescription());
            }
            // equals is called on the row's id, so a null currentTaskListId simply leaves every
            // row unchecked.
            if(taskList.get_id().equals(currentTaskListId)) {
                checkView.setVisibility(View.VISIBLE);
            } else {
                checkView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * ITEM类型："通用任务视图"
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;
        TextView visibilityView;


        public CustomViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView)itemView.findViewById(R.id.icon_view_a39);
            nameView = (TextView)itemView.findViewById(R.id.title_view_a43);
            visibilityView = (TextView)itemView.findViewById(R.id.visibility_view_bcf);
        }

        public void bind(TaskCustomView customView) {

            // The empty value is written into the customView object itself, so it remains after
            // binding.
            if(customView.getIcon() == null) {
                // 为了使用switch，否则空指针
                customView.setIcon("");
            }
            Drawable icon = null;
            // Five known keys get drawables tinted grey through ThemeUtils; taskToday and any
            // unknown key use an untinted drawable.
            switch (customView.getIcon()) {
                case "taskUndone":
                    icon = ThemeUtils.getTintedDrawable(R.drawable.ic_task_in_report_holder_43f,
                            R.color.tb_color_grey_22, iconView.getContext());
                    break;
                case "taskDone":
                    icon = ThemeUtils.getTintedDrawable(R.drawable.ic_object_link_presenter_434,
                            R.color.tb_color_grey_22, iconView.getContext());
                    break;
                case "taskNotAssigned":
                    icon = ThemeUtils.getTintedDrawable(R.drawable.ic_task_detail_adapter_24d,
                            R.color.tb_color_grey_22, iconView.getContext());
                    break;
                case "taskToday":
                    icon = ContextCompat.getDrawable(iconView.getContext(), R.drawable.ic_task_list_recycler_adapter_43e);
                    break;
                case "taskMyExecuted":
                    icon = ThemeUtils.getTintedDrawable(R.drawable.ic_task_list_recycler_adapter_3a8,
                            R.color.tb_color_grey_22, iconView.getContext());
                    break;
                case "all_task_custom_view":
                    icon = ThemeUtils.getTintedDrawable(R.drawable.ic_all_work_space_item_adapter_548,
                            R.color.tb_color_grey_22, iconView.getContext());
                    break;
                default:
                    icon = ContextCompat.getDrawable(iconView.getContext(), R.drawable.ic_task_list_recycler_adapter_321);
            }

            iconView.setImageDrawable(icon);

            // all_task_custom_view shows a fixed string, custom_application_custom_view puts the
            // view's name into a format string, and any other id shows the name as is.
            if("all_task_custom_view".equals(customView.getId())) {
                nameView.setText(R.string.text_task_list_recycler_adapter_717);
            } else if("custom_application_custom_view".equals(customView.getId())) {
                nameView.setText(String.format(nameView.getContext().getString(R.string.label_task_list_recycler_adapter_85b), customView.getName()));
            } else {
                nameView.setText(customView.getName());
            }
            // The label appears only when visibility is exactly "project"; null or any other value
            // hides it.
            if("project".equals(customView.getVisibility())) {
                visibilityView.setVisibility(View.VISIBLE);
            } else {
                visibilityView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ITEM类型："展开/收起切换"
     */
    static class ToggleItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView iconView;


        public ToggleItemViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView)itemView.findViewById(R.id.title_view_bb4);
            iconView = (ImageView)itemView.findViewById(R.id.icon_view_47a);

        }

        /**
         * Id 1 is the value onToggleClick treats as expand; ids other than 1 and 2 leave the
         * recycled text and icon untouched.
         */
        public void bind(TaskPanelBuilder.ButtonItem item) {
            if(item.getId() == 1) {
                titleView.setText(R.string.text_task_list_recycler_adapter_a5f);
                iconView.setImageResource(R.drawable.ic_work_list_fragment_23a);
            } else if(item.getId() == 2) {
                titleView.setText(R.string.text_task_list_recycler_adapter_81e);
                iconView.setImageResource(R.drawable.ic_work_list_fragment_241);
            }
        }
    }
}
