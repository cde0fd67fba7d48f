/*
 * Shows a mixed list of task filter rows in a RecyclerView and turns the rows the user selects
 * into filter methods. Each TaskFilterItem's integer type picks both the layout and the view
 * holder in onCreateViewHolder, and onBindViewHolder then fills that holder from the item at its
 * position. Holders report clicks, switch toggles, typing and focus through small callback
 * interfaces. For selection changes, the adapter writes the new state straight into the shared
 * items list before it tells the TaskFilterListener. Callers later read that state back through
 * getSelectedItems or getSelectedFilters.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.filter.TaskFilterItem;
import com.lanvaza.lanvaza.task.TaskConfigResources;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.ClearableEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder tells holder kinds apart with
 * instanceof checks instead of generics.
 */
public class TaskFilterAdapter extends RecyclerView.Adapter {

    /**
     * The only list the adapter reads from. setItems copies references into it, and the holder
     * callbacks change selection and search text on these same objects, so the selection lives in
     * the items themselves.
     */
    private List<TaskFilterItem> items;
    private Context context;
    /**
     * May be null; each callback below checks it before calling.
     */
    private TaskFilterListener listener;

    public TaskFilterAdapter(Context context, TaskFilterListener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
    }

    /**
     * Replaces the rows only when the new list has at least one element. A null or empty list
     * leaves the current rows in place and sends no change notification. Only references are
     * copied, so later selection changes are also visible in the caller's objects.
     */
    public void setItems(List<TaskFilterItem> items) {
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            // Uses a full refresh, because the row count and the view types may both differ from
            // before.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type code doubles as the view type, so it must be one of the codes 1 to 10
        // that onCreateViewHolder handles; any other code reaches the end of that switch with a
        // null holder.
        return items.get(position).getType();
    }

    /**
     * Collects every item whose selected flag is set, in list order and whatever its type.
     */
    public List<TaskFilterItem> getSelectedItems() {
        List<TaskFilterItem> selectedItems = new ArrayList<>();
        for (TaskFilterItem item : items) {
            if (item.isSelected()) selectedItems.add(item);
        }
        return selectedItems;
    }

    /**
     * Builds one TaskFilterMethod per selected item of a filterable type: the key comes from the
     * type and the value from the item. For example, a selected tag with id t1 followed by a
     * selected smart row with id over_due_task gives filter_tag with value t1, then filter_delay
     * with an empty value. Selected items of types 3, 5, 7, 8 and 9 add nothing.
     */
    public List<TaskFilterMethod> getSelectedFilters() {
        List<TaskFilterMethod> filterList = new ArrayList<>();
        for (TaskFilterItem item : items) {
            if (item.isSelected()) {
                switch (item.getType()) {
                    // For the search row, the value is the typed text, which the search callback
                    // stores in the item's name.
                    case 1:
                        filterList.add(new TaskFilterMethod("filter_search",
                                item.getName()));
                        break;
                    case 2:
                        filterList.add(new TaskFilterMethod("filter_tag",
                                item.getId()));
                        break;
                    case 4:
                        filterList.add(new TaskFilterMethod("filter_executor",
                                item.getId()));
                        break;
                    // Smart rows map their id to a fixed key with an empty value; an id outside
                    // these five adds no filter.
                    case 6:
                        // equals is called on the literal, so a null id simply matches no branch.
                        if ("today_task".equals(item.getId())) {
                            filterList.add(new TaskFilterMethod("filter_today", ""));
                        } else if ("over_due_task".equals(item.getId())) {
                            filterList.add(new TaskFilterMethod("filter_delay", ""));
                        } else if ("finished_task".equals(item.getId())) {
                            filterList.add(new TaskFilterMethod("filter_finished", ""));
                        } else if ("unfinished_task".equals(item.getId())) {
                            filterList.add(new TaskFilterMethod("filter_unfinished", ""));
                        } else if ("today_update".equals(item.getId())) {
                            filterList.add(new TaskFilterMethod("filter_updated_today", ""));
                        }
                        break;
                    case 10:
                        filterList.add(new TaskFilterMethod("filter_task_config", item.getId()));
                        break;
                }
            }
        }
        return filterList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Inflates with the parent's context rather than the stored one. Each inflate passes false
        // for attachToRoot because RecyclerView adds the row view itself.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case 1:
                view = layoutInflater.inflate(R.layout.item_task_filter_search, parent, false);
                holder = new SearchViewHolder(view, new SearchViewHolder.SearchListener() {
                    @Override
                    public void onSearchTextChanged(String text) {
                        // Always writes to the item at index 0, so the search item has to be the
                        // first element of the list.
                        TaskFilterItem searchItem = items.get(0);
                        // An empty string clears the search selection, so getSelectedFilters then
                        // emits no search filter; non-empty text selects it and becomes its value.
                        searchItem.setSelected(StringUtils.isNotEmpty(text));
                        searchItem.setName(text);
                        if (listener != null) listener.onSearchChanged(text);
                    }

                    @Override
                    public void onSearchFocused() {
                        if (listener != null) listener.onSearchFocused();
                    }
                });
                break;
            case 2:
                view = layoutInflater.inflate(R.layout.item_filter_tag, parent, false);
                // getAdapterPosition returns NO_POSITION when the holder has no current position,
                // for example while a data change is pending; returning early keeps items.get away
                // from -1.
                holder = new TagViewHolder(view, position -> {
                    if (position == RecyclerView.NO_POSITION) return;
                    TaskFilterItem item = items.get(position);
                    // Flips the flag in place and rebinds only this row, so the selected mark
                    // follows the new state before the host is told.
                    item.setSelected(!item.isSelected());
                    notifyItemChanged(position);
                    if (listener != null) listener.onTagChanged();
                });
                break;
            case 4:
                view = layoutInflater.inflate(R.layout.item_filter_excutor, parent, false);
                // Same toggle-and-rebind flow as the tag row, reported as an executor change.
                holder = new ExecutorViewHolder(view, position -> {
                    if (position == RecyclerView.NO_POSITION) return;
                    TaskFilterItem item = items.get(position);
                    item.setSelected(!item.isSelected());
                    notifyItemChanged(position);
                    if (listener != null) listener.onExecutorChanged();
                });
                break;
            case 6:
                view = layoutInflater.inflate(R.layout.item_task_filter_smart, parent, false);
                // Unlike the tag and executor rows, this callback stores the switch's checked
                // value instead of toggling the flag. It skips notifyItemChanged because the
                // switch already shows the new state, and it hands the item itself to the host.
                holder = new CustomViewHolder(view, (checked, position) -> {
                    TaskFilterItem item = items.get(position);
                    item.setSelected(checked);
                    if (listener != null) {
                        listener.onSmartFilterChanged(item);
                    }
                });
                break;
            // Types 3 and 5 inflate the same layout; they differ only in which host methods their
            // more and hide clicks call.
            case 3:
                view = layoutInflater.inflate(R.layout.item_action_more, parent, false);
                holder = new TagMoreViewHolder(view, new TagMoreViewHolder.TagMoreListener() {
                    @Override
                    public void onHideClicked() {
                        if (listener != null) listener.onTagCollapse();
                    }

                    @Override
                    public void onMoreClicked() {
                        if (listener != null) listener.onTagExpand();
                    }
                });
                break;
            case 5:
                view = layoutInflater.inflate(R.layout.item_action_more, parent, false);
                holder = new ExecutorMoreViewHolder(view, new ExecutorMoreViewHolder.ExecutorMoreListener() {
                    @Override
                    public void onHideClicked() {
                        if (listener != null) listener.onExecutorCollapse();
                    }

                    @Override
                    public void onMoreClicked() {
                        if (listener != null) listener.onExecutorExpand();
                    }
                });
                break;
            // Divider and the two tag-kind header rows take no item data; onBindViewHolder has no
            // branch for them, so they keep what their constructors set.
            case 7:
                view = layoutInflater.inflate(R.layout.item_me_fragment_bottom_divider, parent, false);
                holder = new DividerViewHolder(view);
                break;
            case 8:
                view = layoutInflater.inflate(R.layout.item_task_filter_tag_kind_header, parent, false);
                holder = new TagHeaderViewHolder(view);
                break;
            case 9:
                view = layoutInflater.inflate(R.layout.item_task_filter_tag_kind_header, parent, false);
                holder = new OrganizationTagHeaderViewHolder(view);
                break;
            case 10:
                view = layoutInflater.inflate(R.layout.item_filter_task_config, parent, false);
                // Toggles the task-config row's selection, rebinds that row and then reports
                // onTaskConfigChanged.
                holder = new TaskConfigViewHolder(view, position -> {
                    TaskFilterItem item = items.get(position);
                    item.setSelected(!item.isSelected());
                    notifyItemChanged(position);
                    if (listener != null) listener.onTaskConfigChanged();
                });
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class. Holders for types 3, 5, 7, 8 and 9 match no branch
        // here.
        if (holder instanceof TagViewHolder) {
            TagViewHolder tagViewHolder = (TagViewHolder) holder;
            TaskFilterItem item = items.get(position);
            tagViewHolder.tagName.setText(item.getName());
            tagViewHolder.imgSelected.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            // Gray is used for any color not listed below. getColor must not return null, because
            // a switch on a null String throws NullPointerException.
            int resId = R.drawable.bg_tag_gray;
            switch (item.getColor()) {
                case "red":
                    resId = R.drawable.bg_tag_red;
                    break;
                case "green":
                    resId = R.drawable.bg_tag_green;
                    break;
                case "yellow":
                    resId = R.drawable.bg_tag_yellow;
                    break;
                case "blue":
                    resId = R.drawable.bg_tag_blue;
                    break;
                case "purple":
                    resId = R.drawable.bg_tag_purple;
                    break;
            }
            // The drawable is resolved with the context passed to the constructor.
            tagViewHolder.tagColor.setImageDrawable(ContextCompat.getDrawable(context, resId));
        } else if (holder instanceof ExecutorViewHolder) {
            ExecutorViewHolder executorViewHolder = (ExecutorViewHolder) holder;
            TaskFilterItem item = items.get(position);
            // INVISIBLE, unlike the GONE used for tag and task-config rows, keeps the check mark's
            // space, so the row's layout does not change with selection.
            executorViewHolder.isChecked.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
            // An id that StringUtils treats as empty is shown as the unassigned entry with the
            // default avatar, instead of the item's name and loaded icon.
            if (!StringUtils.isNotEmpty(item.getId())) {
                executorViewHolder.name.setText(context.getString(R.string.Not_Assigned));
                executorViewHolder.avatar.setImageResource(R.drawable.ic_avatar);
            } else {
                executorViewHolder.name.setText(item.getName());
                ImageLoader2.loadImage(item.getIcon(), executorViewHolder.avatar);
            }
        } else if (holder instanceof CustomViewHolder) {
            CustomViewHolder customViewHolder = (CustomViewHolder) holder;
            TaskFilterItem item = items.get(position);
            // Without detaching, setChecked on a recycled switch whose state differs would run
            // onItemChecked, write the same value back and send an extra onSmartFilterChanged to
            // the host for this item.
            customViewHolder.switchCompat.setOnCheckedChangeListener(null);
            customViewHolder.switchCompat.setChecked(item.isSelected());
            customViewHolder.switchCompat.setOnCheckedChangeListener(customViewHolder);
            int resId;
            // The label is picked from the item's name, and any other name falls back to the
            // today-task label. A null name would throw NullPointerException in this switch.
            switch (item.getName()) {
                case "today_task":
                    resId = R.string.today_task;
                    break;
                case "over_due_task":
                    resId = R.string.overdue_task;
                    break;
                case "unfinished_task":
                    resId = R.string.unfinished_task;
                    break;
                case "finished_task":
                    resId = R.string.finished_task;
                    break;
                case "today_update":
                    resId = R.string.today_update;
                    break;
                default:
                    resId = R.string.today_task;
                    break;
            }
            customViewHolder.name.setText(resId);
        } else if (holder instanceof SearchViewHolder) {
            // setText runs the holder's TextWatcher, so binding also pushes this text through
            // onSearchTextChanged, which passes it on to listener.onSearchChanged.
            TaskFilterItem item = items.get(position);
            ((SearchViewHolder) holder).searchInput.setText(item.getName());
        } else if (holder instanceof TaskConfigViewHolder) {
            TaskFilterItem item = items.get(position);
            TaskConfigViewHolder taskConfigViewHolder = (TaskConfigViewHolder) holder;
            taskConfigViewHolder.name.setText(item.getName());
            // The item's icon string is looked up by TaskConfigResources to get the drawable
            // resource id.
            taskConfigViewHolder.img.setImageResource(TaskConfigResources.getIconRes(item.getIcon()));
            taskConfigViewHolder.isChecked.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Task-config row: the whole item view is the click target and reports the holder's current
     * adapter position.
     */
    static class TaskConfigViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_config)
        ImageView img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.is_checked)
        ImageView isChecked;

        TaskConfigClickListener listener;

        TaskConfigViewHolder(View itemView, TaskConfigClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(getAdapterPosition());
            }
        }

        interface TaskConfigClickListener {
            void onClick(int position);
        }
    }

    /**
     * Executor expand/collapse row. Tapping one of its two text views swaps which one is shown and
     * tells the listener.
     */
    static class ExecutorMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.more_view)
        TextView moreView;
        @BindView(R.id.hide_view)
        TextView hideView;

        ExecutorMoreListener listener;

        ExecutorMoreViewHolder(View view, ExecutorMoreListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.listener = listener;
            moreView.setOnClickListener(this);
            hideView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Views are told apart by id. After either click, one view is VISIBLE and the other
            // GONE, so the row offers the opposite action next. onBindViewHolder does not touch
            // these views.
            switch (v.getId()) {
                case R.id.more_view:
                    moreView.setVisibility(View.GONE);
                    hideView.setVisibility(View.VISIBLE);
                    if (listener != null) listener.onMoreClicked();
                    break;
                case R.id.hide_view:
                    moreView.setVisibility(View.VISIBLE);
                    hideView.setVisibility(View.GONE);
                    if (listener != null) listener.onHideClicked();
                    break;
            }
        }

        interface ExecutorMoreListener {
            void onHideClicked();

            void onMoreClicked();
        }
    }

    /**
     * Same expand/collapse behavior as ExecutorMoreViewHolder; the adapter wires it to the tag
     * expand and collapse callbacks.
     */
    static class TagMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.more_view)
        TextView moreView;
        @BindView(R.id.hide_view)
        TextView hideView;

        TagMoreListener listener;

        TagMoreViewHolder(View view, TagMoreListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.listener = listener;
            moreView.setOnClickListener(this);
            hideView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.more_view:
                    moreView.setVisibility(View.GONE);
                    hideView.setVisibility(View.VISIBLE);
                    if (listener != null) listener.onMoreClicked();
                    break;
                case R.id.hide_view:
                    moreView.setVisibility(View.VISIBLE);
                    hideView.setVisibility(View.GONE);
                    if (listener != null) listener.onHideClicked();
                    break;
            }
        }

        interface TagMoreListener {
            void onHideClicked();

            void onMoreClicked();
        }
    }

    /**
     * Tag row with a color swatch, a selected mark and a name; clicks anywhere on the item view
     * report its adapter position.
     */
    static class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tag_color)
        ImageView tagColor;
        @BindView(R.id.img_selected)
        ImageView imgSelected;
        @BindView(R.id.tag_name)
        TextView tagName;

        private TagClickListener listener;

        TagViewHolder(View view, TagClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.listener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(getAdapterPosition());
            }
        }

        interface TagClickListener {
            void onClick(int position);
        }
    }

    /**
     * Executor row with avatar, name and check mark; clicks on the item view report its adapter
     * position.
     */
    static class ExecutorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.is_checked)
        ImageView isChecked;

        ExecutorClickListener listener;

        ExecutorViewHolder(View itemView, ExecutorClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) listener.onClick(getAdapterPosition());
        }

        interface ExecutorClickListener {
            void onClick(int position);
        }
    }

    /**
     * Smart-filter row: input comes from the switch, not from clicks on the item view.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.switchCompat)
        SwitchCompat switchCompat;

        SmartFilterCheckListener listener;

        CustomViewHolder(View itemView, SmartFilterCheckListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            // Fires on user toggles and also on setChecked calls that change the state; binding
            // detaches it while setting the state.
            switchCompat.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (listener != null) {
                // Sends the new checked value together with the holder's current position.
                listener.onItemChecked(isChecked, getAdapterPosition());
            }
        }

        interface SmartFilterCheckListener {
            void onItemChecked(boolean isChecked, int position);
        }
    }

    /**
     * Search row: it reports each completed text edit and each time the input gains focus.
     */
    static class SearchViewHolder extends RecyclerView.ViewHolder implements TextWatcher, View.OnFocusChangeListener {

        @BindView(R.id.search_input)
        ClearableEditText searchInput;

        private SearchListener listener;

        SearchViewHolder(View view, SearchListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.listener = listener;
            searchInput.addTextChangedListener(this);
            searchInput.setOnFocusChangeListener(this);
            // A no-op click listener; setOnClickListener also marks the input as clickable.
            searchInput.setOnClickListener(view1 -> {});
        }

        /**
         * Only afterTextChanged does anything; the other two TextWatcher methods are left empty.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Passes the whole current text, not just the changed range, so clearing the field
            // sends an empty string.
            if (listener != null) listener.onSearchTextChanged(s.toString());
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus is reported; losing focus sends nothing.
            if (hasFocus && listener != null) listener.onSearchFocused();
        }

        interface SearchListener {
            void onSearchTextChanged(String text);

            void onSearchFocused();
        }
    }

    /**
     * Header for organization tags. It uses the same layout as TagHeaderViewHolder with a
     * different title, set once here because these rows are never bound.
     */
    private static class OrganizationTagHeaderViewHolder extends RecyclerView.ViewHolder {

        OrganizationTagHeaderViewHolder(View itemView) {
            super(itemView);
            TextView headerName = (TextView) itemView.findViewById(R.id.txt_header_name);
            headerName.setText(R.string.organization_tags);
        }
    }

    /**
     * Header for the tag section; the title is fixed at creation.
     */
    private static class TagHeaderViewHolder extends RecyclerView.ViewHolder {

        TagHeaderViewHolder(View itemView) {
            super(itemView);
            TextView headerName = (TextView) itemView.findViewById(R.id.txt_header_name);
            headerName.setText(R.string.tags);
        }
    }

    /**
     * Divider row with no views to fill.
     */
    private static class DividerViewHolder extends RecyclerView.ViewHolder {
        private DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Host callbacks. For selection changes, the adapter updates the item before calling them, so
     * the host can read the new state through getSelectedItems or getSelectedFilters.
     */
    public interface TaskFilterListener {

        void onSearchChanged(String text);

        void onTagChanged();

        void onExecutorChanged();

        /**
         * Receives the changed item itself, unlike the other change callbacks, which pass nothing.
         */
        void onSmartFilterChanged(TaskFilterItem item);

        void onSearchFocused();

        /**
         * The expand and collapse calls only report clicks, and the adapter changes no items for
         * them, so showing more or fewer rows is left to the host, for example by calling setItems
         * with a new list.
         */
        void onTagExpand();

        void onTagCollapse();

        void onExecutorExpand();

        void onExecutorCollapse();

        void onTaskConfigChanged();
    }
}
