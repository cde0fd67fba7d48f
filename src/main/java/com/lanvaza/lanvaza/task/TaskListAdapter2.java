/*
 * Shows task lists in a RecyclerView, each row with a title, an optional description and a drag
 * handle, and lets the user reorder them by dragging. Rows report clicks and the end of a drag
 * through a per-holder callback, which the adapter turns into listener calls using its own list.
 * Pressing the handle asks the drag starter to begin. The item-touch helper then calls onItemMove,
 * which swaps entries. When the drag ends, onItemClear sends the whole reordered list to the
 * listener.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.model.TaskList;
import com.lanvaza.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import itemtouch.DragStartListener;
import itemtouch.ItemTouchAdapter;
import itemtouch.ItemTouchViewHolder;

public class TaskListAdapter2 extends RecyclerView.Adapter<TaskListAdapter2.ViewHolder> implements ItemTouchAdapter {
    private Context context;
    /**
     * Owned by the adapter; setTaskLists copies entries into it, so moves never change the
     * caller's list.
     */
    private ArrayList<TaskList> taskLists;
    private TaskListListener listener;
    private DragStartListener dragStarter;

    public TaskListAdapter2(Context context, TaskListListener listener, DragStartListener dragStarter) {
        this.context = context;
        this.listener = listener;
        this.dragStarter = dragStarter;
        this.taskLists = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_tasklist, parent, false);
        ViewHolder vh = new ViewHolder(v, new ViewHolder.ViewHolderCallback() {
            @Override
            public void onItemClick(int position) {
                // A holder reports NO_POSITION while its item is being removed or is not yet laid
                // out, and indexing with that value would throw.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onTaskClicked(taskLists.get(position));
                }
            }

            @Override
            public void onDragFinished() {
                if (listener != null) {
                    // Sends the full list once per drag rather than after each intermediate move.
                    listener.onListsReordered(taskLists);
                }
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TaskList list = taskLists.get(position);
        holder.titleView.setText(list.getTitle());
        // The else branch resets visibility because a recycled holder may have been hidden for an
        // earlier row.
        if (ValidationUtils.isBlank(list.getDescription())) {
            holder.descriptionView.setVisibility(View.GONE);
        } else {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(list.getDescription());
        }
        // The listener is set again on every bind so that it captures the holder now in use.
        holder.dragHandle.setOnTouchListener((v, event) -> {
            return handleTouch(holder, v, event);
        });
    }

    // Starts dragging as soon as the handle is pressed down.
    private boolean handleTouch(TaskListAdapter2.ViewHolder holder, View v, MotionEvent event) {
        // Forwards the release as a click so the view's click handling and accessibility events
        // still fire.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            dragStarter.onStartDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the handle's normal touch handling still
        // runs.
        return false;
    }

    @Override
    public int getItemCount() {
        return taskLists.size();
    }

    public void setTaskLists(List<TaskList> lists) {
        taskLists.clear();
        // Null or empty input leaves the adapter empty instead of failing.
        if (lists != null && lists.size() > 0) {
            taskLists.addAll(lists);
        }
        notifyDataSetChanged();
    }

    public interface TaskListListener {
        void onTaskClicked(TaskList taskList);

        void onListsReordered(ArrayList<TaskList> taskLists);
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemTouchViewHolder {
        private ViewHolderCallback callback;
        TextView titleView;
        TextView descriptionView;
        ImageView dragHandle;

        public ViewHolder(View v, ViewHolderCallback callback) {
            super(v);
            this.callback = callback;
            titleView = (TextView) v.findViewById(R.id.title);
            descriptionView = (TextView) v.findViewById(R.id.description);
            dragHandle = (ImageView) v.findViewById(R.id.drag_handle);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (callback != null) {
                callback.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public void onItemSelected() {
            // Highlights the row while it is being dragged.
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.tb_color_primary_white));
        }

        @Override
        public void onItemClear() {
            // Clears the highlight, since color 0 is fully transparent, and then reports the end
            // of the drag.
            itemView.setBackgroundColor(0);
            if (callback != null) {
                callback.onDragFinished();
            }
        }

        interface ViewHolderCallback {
            void onItemClick(int position);

            void onDragFinished();
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Each call swaps two neighbouring entries: moves reported as 0→1 and then 1→2 turn A, B,
        // C into B, A, C and then B, C, A.
        Collections.swap(taskLists, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean onItemMoveOntoDifferentTypeOfItem(int fromPosition, int toPosition) {
        // Rejects every move onto an item of a different type.
        return false;
    }
}
