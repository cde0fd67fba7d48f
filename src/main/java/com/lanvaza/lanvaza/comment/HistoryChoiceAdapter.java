/*
 * Turns a list of History records into RecyclerView rows with a fixed layout: position 0 is a
 * project-picker row, position 1 a header naming the history type, and each later position n shows
 * histories[n - 2]. A tap on a history row goes through ItemViewHolder's callback into
 * notifyItemChecked, which maps the adapter position back to a list index and passes the History
 * to the checked listener if one is set, otherwise to the history listener. Each row's payload is
 * JSON, decoded with Gson into Task, Event or Post to fill the avatar or the info line. Check
 * flags held by BaseSearchAdapter are indexed by list index, not by adapter position.
 */
package com.lanvaza.lanvaza.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.logic.EventLogic;
import com.lanvaza.model.Event;
import com.lanvaza.model.History;
import com.lanvaza.model.Post;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.search.BaseSearchAdapter;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HistoryChoiceAdapter extends BaseSearchAdapter {
    /**
     * context supplies the format strings and titles; historyType selects the title shown in the
     * header and picker rows, and a value outside the four known keys falls back to the task
     * title.
     */
    Context context;
    String historyType;
    HistoryListener historyListener;
    /**
     * When set, rows show check boxes and taps are reported here as check changes, and
     * historyListener is not told.
     */
    BaseSearchAdapter.OnCheckedListener checkedListener;
    ProjectPickListener projectPickListener;
    /**
     * The adapter owns this list; setHistories replaces its contents rather than the reference, so
     * callers keep no shared handle to it.
     */
    List<History> histories = new ArrayList<>();
    /**
     * One Gson instance is reused to decode the payload of every bound row.
     */
    Gson gson = new Gson();

    public HistoryChoiceAdapter(Context context, String historyType) {
        this.context = context;
        this.historyType = historyType;
    }

    public void setCheckedListener(OnCheckedListener mListener) {
        this.checkedListener = mListener;
    }

    public void setHistoryListener(HistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    public void setProjectPickListener(ProjectPickListener listener) {
        this.projectPickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // viewType comes from getItemViewType: 0 is the header, 1 a history row, and 2 the project
        // picker.
        switch (viewType) {
            case 0 :
                View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
                viewHolder = new ViewHolderTitle(view0);
                ((ViewHolderTitle) viewHolder).title.setText(String.format(context.getString(R.string.recent_browse), context.getString(getTitleResId(historyType))));
                break;
            case 1 :
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reference, parent, false);
                // The callback receives the holder's adapter position, and notifyItemChecked
                // converts it to a list index.
                viewHolder = new ItemViewHolder(view1, (isChecked, position) -> notifyItemChecked(isChecked, position));
                break;
            case 2:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_line, parent, false);
                viewHolder = new PickFromProjectViewHolder(view2, () -> notifyProjectPicked());
                break;
            default:
                break;
        }

        return viewHolder;
    }

    private void notifyItemChecked(boolean checked, int position) {
        // Positions 0 and 1 are the picker and the header, so adapter position 5 maps to
        // histories[3]. Positions below 2 or past the end are ignored, including
        // RecyclerView.NO_POSITION (-1) from a holder that is no longer attached.
        int historyPos = position - 2;
        if (historyPos <0 || historyPos>=histories.size()){
            return;
        }
        History history = histories.get(historyPos);
        // Only one listener hears about a tap: with checkedListener set the tap counts as a toggle
        // and historyListener is skipped.
        if (checkedListener != null) {
            checkedListener.onChecked(history, checked);
        } else {
            if (historyListener != null) {
                historyListener.onHistorySelected(history);
            }
        }
    }

    private void notifyProjectPicked() {
        if (projectPickListener != null) {
            projectPickListener.onProjectPick();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PickFromProjectViewHolder) {
            PickFromProjectViewHolder viewHolder = ((PickFromProjectViewHolder) holder);
            // The grayscale switch picks which of two format strings to use; either one is then
            // filled with the title for historyType.
            String showPick = (GrayscaleSwitch.INSTANCE.isEnabled() ? context.getText(R.string.find_reference_by_project) : context
                    .getText(R.string.gray_regression_find_reference_by_project)).toString();
            viewHolder.text.setText(String.format(showPick, context.getString(getTitleResId(historyType))));
            // Places the project icon on the left and the arrow on the right; 0 leaves the top and
            // bottom empty.
            viewHolder.text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_project, 0, R.drawable.ic_arrow_right,
                    0);
        } else if (holder instanceof ItemViewHolder) {
            // Same offset as in notifyItemChecked: the two fixed rows come first, so the list
            // index is position minus 2.
            int contentFirstPos = 2;
            int historyTruePos = position - contentFirstPos;
            if (historyTruePos < 0 || historyTruePos > histories.size() - 1) {
                return;
            }
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            History history = histories.get(historyTruePos);

            viewHolder.iv_icon.setImageResource(getIconResId(history.type));

            // The project line is shown only for records that carry a project title, and it is
            // hidden again when a recycled holder gets a record without one.
            if (history.projectTitle != null) {
                viewHolder.tv_project.setVisibility(View.VISIBLE);
                viewHolder.tv_project.setText(history.projectTitle);
            } else {
                viewHolder.tv_project.setVisibility(View.GONE);
            }
            viewHolder.tv_title.setText(history.title);

            // The check box is shown only while selection mode is on, and its state is read back
            // from the base adapter by list index, so a recycled holder does not keep a tick from
            // an earlier row.
            if (checkedListener != null) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setChecked(isChecked(historyTruePos));
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            // Holders are reused across record types, so each case sets the visibility of tv_info
            // and avatar itself.
            switch (history.type) {
                case "task":
                    viewHolder.tv_info.setVisibility(View.GONE);
                    // The payload holds JSON; Gson returns null for a null or empty payload, and
                    // the avatar is then left untouched.
                    Task task = gson.fromJson(history.payload, Task.class);
                    if (task != null) {
                        if (task.getExecutor() != null) {
                            viewHolder.avatar.setVisibility(View.VISIBLE);
                            // An executor with no avatar URL gets the default large avatar
                            // drawable, and no image is loaded.
                            if (StringUtils.isEmpty(task.getExecutor().getAvatarUrl())) {
                                viewHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
                            } else {
                                ImageLoader2.displayImage(task.getExecutor().getAvatarUrl(), viewHolder.avatar);
                            }
                        } else {
                            viewHolder.avatar.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "work":
                    viewHolder.tv_info.setVisibility(View.GONE);
                    viewHolder.avatar.setVisibility(View.GONE);
                    break;
                case "event":
                    viewHolder.avatar.setVisibility(View.GONE);
                    Event event = gson.fromJson(history.payload, Event.class);
                    if(event != null) {
                        viewHolder.tv_info.setVisibility(View.VISIBLE);
                        // Start and end come from EventLogic, with true requesting the start date
                        // and false the end date.
                        Date start = EventLogic.getEventDate(event, true);
                        Date end = EventLogic.getEventDate(event, false);
                        String strStart = "";
                        String strEnd = "";
                        String strTime = "";
                        // A same-day event shows one date followed by either the time range or the
                        // all-day label; a date in the current year uses the weekday format
                        // without a year, and any other year uses the plain date format.
                        if (DateUtils.isSameDay(start, end)) {
                            strStart = DateUtils.isThisYear(start)
                                    ? DateFormatter.format(start, context.getString(R.string.format_date_with_week_without_year)) + " "
                                    : DateFormatter.format(start, context.getString(R.string.format_date)) + " ";
                            strTime = event.isAllDay()
                                    ? EventTracker.getInstance().getString(R.string.all_day)
                                    : DateFormatter.formatTime(start) + " - " + DateFormatter.formatTime(end);
                            strEnd = "";
                        } else {
                            // A multi-day event shows both dates, each with its year only when
                            // outside the current year. The start part carries the start time and
                            // the dash, so the end part completes the range.
                            strStart = DateUtils.isThisYear(start)
                                    ? DateFormatter.format(start, context.getString(R.string.format_date_with_week_without_year)) + " "
                                    : DateFormatter.format(start, context.getString(R.string.format_date_with_week)) + " ";
                            strEnd = DateUtils.isThisYear(end)
                                    ? DateFormatter.format(end, context.getString(R.string.format_date_with_week_without_year)) + " "
                                    : DateFormatter.format(end, context.getString(R.string.format_date_with_week)) + " ";
                            strStart += (event.isAllDay() ? EventTracker.getInstance().getString(R.string.all_day) : DateFormatter.formatTime(start)) + " - ";
                            strTime = event.isAllDay()
                                    ? EventTracker.getInstance().getString(R.string.all_day)
                                    : DateFormatter.formatTime(end);
                        }
                        // Same day: "<date> " + "" + "09:00 - 10:00". Multi-day: "<start date>
                        // 09:00 - " + "<end date> " + "18:00" gives "<start date> 09:00 - <end
                        // date> 18:00".
                        String timeSpan = strStart.concat(strEnd.concat(strTime));
                        viewHolder.tv_info.setText(timeSpan);
                    }
                    break;
                case "post":
                    viewHolder.avatar.setVisibility(View.GONE);
                    // Posts show their content text in the info line, with no avatar.
                    Post post = gson.fromJson(history.payload, Post.class);
                    if (post != null) {
                        viewHolder.tv_info.setVisibility(View.VISIBLE);
                        viewHolder.tv_info.setText(post.getContent());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The two fixed rows always come before the histories, so an empty list still gives 2
        // items: the picker and the header.
        int contentShowNum = 2;
        return histories.size() + contentShowNum;
    }

    /**
     * Finds the record with equals through indexOf, removes it, and notifies the shifted adapter
     * position; the record must already be in the list.
     */
    public void removeHistory(History history){
        int index = histories.indexOf(history);
        histories.remove(index);
        // history rows start after the picker row and the header row
        notifyItemRemoved(index + 2);
    }

    /**
     * Maps a history type key to its title string; unknown keys keep the task title set as the
     * default.
     */
    private int getTitleResId(String type) {
        int stringResId = R.string.task;
        switch (type) {
            case "task":
                stringResId = R.string.task;
                break;
            case "event":
                stringResId = R.string.event;
                break;
            case "post":
                stringResId = R.string.post;
                break;
            case "work":
                stringResId = R.string.file;
                break;
        }
        return stringResId;
    }

    /**
     * Maps a type key to the row icon in the same way, defaulting to the task icon for unknown
     * keys.
     */
    protected int getIconResId(String type) {
        int drawableResId = R.drawable.icon_task;
        switch (type) {
            case "task":
                drawableResId = R.drawable.icon_task;
                break;
            case "post":
                drawableResId = R.drawable.ic_post;
                break;
            case "event":
                drawableResId = R.drawable.ic_date;
                break;
            case "work":
                drawableResId = R.drawable.ic_file;
                break;
        }
        return drawableResId;
    }

    /**
     * A null list keeps the current contents but still triggers a full refresh.
     */
    public void setHistories(List<History> list) {
        if(list != null){
            histories.clear();
            histories.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Brings the base adapter's check flags in line with a map keyed by objectId. Each list index
     * is set checked exactly when its record's objectId is a key, so earlier ticks that are no
     * longer in the map are cleared too.
     */
    public void setCheckedHistories(Map<String,History> checkedList) {
        for (int i=0;i<histories.size();i++) {
            History h = histories.get(i);
            boolean isChecked = checkedList.containsKey(h.objectId);
            setChecked(i, isChecked);
        }
    }

    // position 0 is the project picker, position 1 the header, the rest are history items
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 2;
        }
        return position == 1 ? 0 : 1;
    }

    /**
     * Receives the record tapped while no checked listener is set.
     */
    public interface HistoryListener {
        void onHistorySelected(History history);
    }

    /**
     * Receives taps on the picker row's text.
     */
    public interface ProjectPickListener {
        void onProjectPick();
    }

    /**
     * Holder for the header row; its text is filled once when it is created.
     */
    static class ViewHolderTitle extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView title;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for one history row; both a row tap and a check-box tap report the box's resulting
     * state along with the adapter position.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(com.lanvaza.R.id.icon)
        ImageView iv_icon;
        @BindView(R.id.route)
        TextView tv_project;
        @BindView(R.id.title)
        TextView tv_title;
        @BindView(R.id.info)
        TextView tv_info;
        @BindView(R.id.checkBox)
        CheckBox checkBox;

        ItemViewHolder(View itemView, OnCheckListener onCheckListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Shown here, but onBindViewHolder resets its visibility on each bind according to
            // checkedListener.
            checkBox.setVisibility(View.VISIBLE);
            // A tap on the row toggles the box first and then reports the new state; a tap on the
            // box itself reports the state the CheckBox has already toggled before its click
            // listener runs.
            itemView.setOnClickListener(v -> onRowClick(onCheckListener, v));
            checkBox.setOnClickListener(v -> onCheckBoxClick(onCheckListener, v));
        }

        private void onRowClick(OnCheckListener onCheckListener, View v) {
            checkBox.toggle();
            if (onCheckListener != null) {
                onCheckListener.onCheck(checkBox.isChecked(), getAdapterPosition());
            }
        }

        private void onCheckBoxClick(OnCheckListener onCheckListener, View v) {
            if (onCheckListener != null) {
                onCheckListener.onCheck(checkBox.isChecked(), getAdapterPosition());
            }
        }

        interface OnCheckListener {
            void onCheck(boolean isChecked, int position);
        }
    }

    static class PickFromProjectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView text;

        PickFromProjectViewHolder(View itemView, OnSelectListener onSelectListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the text view reacts to taps, not the whole row.
            text.setOnClickListener(v -> onPickClick(onSelectListener, v));
        }

        /**
         * Static because it uses no holder state; it only forwards the tap to the listener.
         */
        private static void onPickClick(OnSelectListener onSelectListener, View v) {
            if (onSelectListener != null) {
                onSelectListener.onSelect();
            }
        }

        interface OnSelectListener {
            void onSelect();
        }
    }
}
