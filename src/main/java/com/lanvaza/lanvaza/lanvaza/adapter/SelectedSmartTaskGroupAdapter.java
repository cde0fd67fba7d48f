/*
 * Lists task lists under one sticky header and adds one extra trailing row that asks for editing.
 * Positions 0 to size-1 are task-list rows and position size is the edit row; getItemViewType,
 * onCreateViewHolder, onBindViewHolder, getItemCount and onBindHeaderViewHolder all rely on that
 * layout. Tapping a task-list row stores its id in selectedId, redraws every row so only that row
 * shows the mark, and notifies the listener. Tapping the edit row only forwards onEditRequested.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.util.StringUtils;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;

public class SelectedSmartTaskGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter<SelectedSmartTaskGroupAdapter.ViewHolderHeader> {
    private String selectedId;
    private Context context;
    /**
     * Held by reference, not copied, so the caller's list and this adapter share the same entries;
     * it must not be null because item count and view type read its size.
     */
    private ArrayList<TaskList> taskLists;
    private TaskGroupActionListener listener;

    @Override
    public ViewHolderHeader onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    public interface TaskGroupActionListener {
        void onTaskListSelected(TaskList tasklist);

        void onEditRequested();
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tasklist_icon)
        ImageView icon;
        @BindView(R.id.tasklist_selected)
        ImageView selected;
        @BindView(R.id.task_group_name)
        TextView name;
        @BindView(R.id.tasklist_note)
        TextView note;
        private OnItemClickListener listener;

        public ViewHolderItem(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        public interface OnItemClickListener {
            void onItemClick(int index);
        }
    }


    static class ViewHolderEdit extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnEditClickListener listener;

        public ViewHolderEdit(View view, OnEditClickListener listener) {
            super(view);
            this.listener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onEditClick();
            }
        }

        public interface OnEditClickListener {
            void onEditClick();
        }
    }

    static class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.taskgroup_name)
        TextView tasklistGroupName;

        public ViewHolderHeader(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public SelectedSmartTaskGroupAdapter(Context context, ArrayList<TaskList> taskLists, String selectedId,
                                         TaskGroupActionListener listener) {
        this.context = context;
        this.taskLists = taskLists;
        this.selectedId = selectedId;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 task lists, positions 0 to 2 get type 1 (task list) and position 3 gets
        // type 2 (edit row); getItemCount returns 4 to make room for it.
        return position == taskLists.size() ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder view;
        // Any type other than 1 yields the edit row, which has no bound fields and needs no work
        // in onBindViewHolder.
        if (1 == viewType) {
            view = new ViewHolderItem(LayoutInflater.from(context).inflate(R.layout.item_smart_taskgroup_content, parent, false),
                    new ViewHolderItem.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            // NO_POSITION means the holder no longer maps to a row; returning
                            // early avoids an index error on taskLists.
                            if (index == RecyclerView.NO_POSITION) return;
                            TaskList tasklist = taskLists.get(index);
                            selectedId = tasklist.get_id();
                            // A whole-list refresh redraws both the previously marked row and the
                            // newly tapped one.
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onTaskListSelected(tasklist);
                            }
                        }
                    });
        } else {
            view = new ViewHolderEdit(LayoutInflater.from(context).inflate(R.layout.item_smart_taskgroup_edit, parent, false), new ViewHolderEdit.OnEditClickListener() {
                @Override
                public void onEditClick() {
                    if (listener != null) {
                        listener.onEditRequested();
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The edit holder is skipped, so the last position never reads past the end of taskLists.
        if (holder instanceof ViewHolderItem) {
            TaskList tl = taskLists.get(position);
            ViewHolderItem item = (ViewHolderItem) holder;
            // Three fixed id strings pick their own icons; every other id gets the generic group
            // icon.
            if ("UNFINISHED_TASKS_ID".equals(tl.get_id())) {
                item.icon.setImageResource(R.drawable.ic_task_undone);
            } else if ("FINISHED_TASKS_ID".equals(tl.get_id())) {
                item.icon.setImageResource(R.drawable.ic_task);
            } else if ("TODAY_TASKS_ID".equals(tl.get_id())) {
                item.icon.setImageResource(R.drawable.ic_date);
            } else {
                item.icon.setImageResource(R.drawable.ic_task_group);
            }
            item.name.setText(tl.getTitle());

            // Both branches set visibility because holders are reused across positions, and an
            // empty description hides the note so the row has no blank line.
            if (StringUtils.isEmpty(tl.getDescription())) {
                item.note.setVisibility(View.GONE);
            } else {
                item.note.setVisibility(View.VISIBLE);
                item.note.setText(tl.getDescription());
            }

            // get_id must not be null, since equals is called on it; a null selectedId leaves
            // every row unmarked.
            if (tl.get_id().equals(selectedId)) {
                item.selected.setVisibility(View.VISIBLE);
            } else {
                item.selected.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return taskLists.size() + 1;
    }

    @Override
    public long getHeaderId(int position) {
        // Returning the same id for every position puts all rows, the edit row included, under a
        // single shared header.
        return 1;
    }

    public ViewHolderHeader createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_smart_taskgroup_header, parent, false);
        return new ViewHolderHeader(view);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolderHeader viewholder, int position) {
        // Only the edit position blanks the header text; every other position shows the
        // task-groups label.
        if (position == taskLists.size()) {
            viewholder.tasklistGroupName.setText("");
        } else {
            viewholder.tasklistGroupName.setText(R.string.task_groups);
        }
    }
}
