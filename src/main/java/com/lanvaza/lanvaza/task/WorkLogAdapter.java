/*
 * Shows a task's work logs in a RecyclerView under a summary header row. Row 0 is the summary: an
 * editable time value, an optional used-time line, a note editor and a date hint. Each later row
 * shows one WorkLog, taken from workLogs at index position minus one. Text typed into the header
 * is kept in the adapter fields timeText and noteText, so it survives rebinding and can be read
 * back. Time edits, date taps and long clicks on log rows go to a WorkLogListener.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.emoji.TaskCardViews;
import app.util.DateFormatUtils;

import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.WorkLog;
import com.lanvaza.model.WorkLogSummary;
import com.lanvaza.permission.task.TaskAction;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WorkLogAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds only the log rows. Adapter position p maps to workLogs index p - 1, because row 0 is
     * the summary.
     */
    private List<WorkLog> workLogs;
    private WorkLogSummary summary;
    private boolean readOnly;
    /**
     * The date shown in the header hint and returned by getDate. It starts at the current time and
     * is replaced by setCalendar.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Seeded from the summary's total time and then kept in step with the time editor.
     * getTimeValue returns it.
     */
    private String timeText = "";
    private WorkLogListener listener;
    private boolean timeEditable;
    /**
     * Note text lives only in this adapter. It is restored into the editor on rebind when it is
     * not blank.
     */
    private String noteText = "";
    private TaskPermissionExpert permissionExpert;

    public WorkLogAdapter(Context context, WorkLogSummary summary, TaskPermissionExpert permissionExpert, boolean readOnly, boolean timeEditable, WorkLogListener listener) {
        this.context = context;
        this.summary = summary;
        this.readOnly = readOnly;
        // With a null summary the time text stays empty, and binding neither fills the time field
        // nor shows used time.
        if (summary != null) {
            timeText = TaskCardViews.formatDuration(summary.getTotalTime());
        }
        this.permissionExpert = permissionExpert;
        this.timeEditable = timeEditable;
        this.listener = listener;
        workLogs = new ArrayList<>();
    }

    /**
     * This does not open a picker. It only reports the current calendar date to the listener,
     * which is expected to answer through setCalendar.
     */
    private void onPickDate(View textView) {
        if (listener != null) {
            listener.onDatePicked(calendar.getTime());
        }
    }

    public void removeWorkLog(String id) {
        // A blank id is ignored. Otherwise only the first log whose id matches is removed.
        if (ValidationUtils.isBlank(id)) {
            return;
        }
        int deletedIndex = -1;
        for (int i = 0; i < workLogs.size(); i++) {
            if (id.equals(workLogs.get(i).get_id())) {
                deletedIndex = i;
                break;
            }
        }
        if (deletedIndex != -1) {
            workLogs.remove(deletedIndex);
            // The summary row is refreshed as well as the removed row. The removed row's adapter
            // position is its list index plus one; for example, list index 2 is row 3.
            notifyItemChanged(0);
            notifyItemRemoved(deletedIndex + 1);
        }
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // Always at least one row, since the summary is shown even with no logs.
        return workLogs.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the values 337 (summary, position 0) and 338 (log row) are used. onCreateViewHolder
        // and onBindViewHolder compare against the same two numbers.
        return position == 0 ? 337 : 338;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 337) {
            SummaryHolder summaryHolder = (SummaryHolder) holder;
            summaryHolder.timeEdit.setEnabled(timeEditable);
            // The stored time text is only written when the summary has a positive total time.
            if (summary != null && summary.getTotalTime() > 0) {
                summaryHolder.timeEdit.setText(timeText);
            }
            // Any non-zero used time shows the used-time line and its divider. Zero or a null
            // summary hides both.
            if (summary != null && summary.getUsedTime() != 0) {
                summaryHolder.usedTimeView.setVisibility(View.VISIBLE);
                summaryHolder.dividerView.setVisibility(View.VISIBLE);
                summaryHolder.usedTimeView.setText(String.format(context.getString(R.string.label_work_log_adapter_f34), TaskCardViews.formatDuration(summary.getUsedTime())));
            } else {
                summaryHolder.usedTimeView.setVisibility(View.GONE);
                summaryHolder.dividerView.setVisibility(View.GONE);
            }
            if (!ValidationUtils.isBlank(noteText)) {
                summaryHolder.noteEdit.setText(noteText);
            }
            // The divider shows only when the adapter is not read-only and the permission expert
            // grants UPDATE_WORK_LOG.
            summaryHolder.divider.setVisibility(!readOnly && permissionExpert.hasPermission(TaskAction.UPDATE_WORK_LOG) ? View.VISIBLE : View.GONE);
            summaryHolder.titleView.setText(context.getString(timeEditable ? R.string.text_work_log_adapter_f32 : R.string.text_work_log_adapter_f33));
            summaryHolder.hintView.setText(DateFormatUtils.formatSmartDate(calendar.getTime(), context, false));
            // The holder keeps a reference to its last watcher, so it can be removed before a new
            // one is added. This leaves at most one watcher on each field across rebinds.
            summaryHolder.timeEdit.removeTextChangedListener(summaryHolder.timeWatcher);
            summaryHolder.timeEdit.addTextChangedListener(summaryHolder.timeWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit updates timeText and is reported to the listener when one is set.
                    timeText = s.toString();
                    if (listener != null) {
                        listener.onTimeChanged(timeText);
                    }
                }
            });
            summaryHolder.noteEdit.removeTextChangedListener(summaryHolder.noteWatcher);
            summaryHolder.noteEdit.addTextChangedListener(summaryHolder.noteWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Note edits are only stored, not reported to the listener.
                    noteText = s.toString();
                }
            });
            summaryHolder.hintView.setOnClickListener(this::onPickDate);

        } else if (viewType == 338) {
            WorkLogHolder workLogHolder = (WorkLogHolder) holder;
            // getWorkLog does the position-to-index shift. The creator name is only written when
            // the log has a creator.
            WorkLog workLog = getWorkLog(position);
            if (workLog != null) {
                SimpleUser creator = workLog.getCreator();
                if (creator != null) {
                    workLogHolder.creatorView.setText(creator.getName());
                }
                workLogHolder.valueView.setText(String.format(context.getString(R.string.label_work_log_adapter_15fd), TaskCardViews.formatDuration(workLog.getValue())));
                workLogHolder.dateView.setText(DateFormatUtils.formatSmartDate(workLog.getRecordDate(), context, false));
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 337) {
            View summaryView = LayoutInflater.from(context).inflate(R.layout.header_work_log, viewGroup, false);
            return new SummaryHolder(summaryView);
        } else {
            View workLogView = LayoutInflater.from(context).inflate(R.layout.item_work_log, viewGroup, false);
            return new WorkLogHolder(workLogView, listener);
        }
    }

    public void addWorkLogs(List<WorkLog> workLogList) {
        // The new logs are appended after the existing ones, followed by a full redraw.
        workLogs.addAll(workLogList);
        notifyDataSetChanged();
    }

    public Date getDate() {
        return calendar.getTime();
    }

    public WorkLog getWorkLog(int position) {
        if (position >= 0 && position < getItemCount()) {
            // Row 1 maps to workLogs index 0.
            return workLogs.get(position - 1);
        } else {
            return null;
        }
    }

    public String getTimeValue() {
        return timeText;
    }

    static class SummaryHolder
        extends RecyclerView.ViewHolder
    {
        TextView titleView;
        EditText timeEdit;
        View divider;
        TextView hintView;
        EditText noteEdit;
        TextView usedTimeView;
        View dividerView;
        TextWatcher timeWatcher;
        TextWatcher noteWatcher;

        SummaryHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            timeEdit = itemView.findViewById(R.id.edit_time);
            divider = itemView.findViewById(R.id.divider_5df);
            hintView = itemView.findViewById(R.id.hint);
            noteEdit = itemView.findViewById(R.id.edit_note);
            usedTimeView = itemView.findViewById(R.id.used_time);
            dividerView = itemView.findViewById(R.id.divider);

            // Both editors accept numbers through DecimalInputFilter. The time editor is capped at
            // 1000 with the same second argument as the note editor.
            timeEdit.setFilters(new InputFilter[]{new DecimalInputFilter(1000.0F, 1)});
            noteEdit.setFilters(new InputFilter[]{new DecimalInputFilter(2.1474836E09F, 1)});
        }
    }

    static class WorkLogHolder
        extends RecyclerView.ViewHolder
    {
        TextView creatorView;
        TextView dateView;
        TextView valueView;

        WorkLogHolder(View itemView, WorkLogListener listener) {
            super(itemView);
            creatorView = itemView.findViewById(R.id.creator);
            dateView = itemView.findViewById(R.id.hint);
            valueView = itemView.findViewById(R.id.value);

            itemView.setOnLongClickListener((View view) -> {
                int position = this.getAdapterPosition();
                // Long-clicks on the summary row are not consumed. Log rows pass their adapter
                // position, not the list index, so a receiver needs getWorkLog to reach the log.
                if (position > 0) {
                    listener.onItemLongClick(position);
                    return true;
                }
                return false;
            });
        }

    }

    public interface WorkLogListener {
        void onDatePicked(Date date);

        void onTimeChanged(String timeText);

        void onItemLongClick(int position);
    }

}
