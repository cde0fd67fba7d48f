/*
 * Feeds a RecyclerView with a list of histories topped by two fixed rows. Position 0 is a
 * footer-style row that calls the reload listener, position 1 is a header naming the type, and
 * each later position shows one history. Rows run in one of two modes chosen by the fragment: with
 * a check listener they show checkboxes whose changes are reported, and otherwise a row click goes
 * to the history listener. Checked state lives in the SelectableAdapter base, indexed by list
 * position, and setCheckedMap sets it from a selection map. Each history's JSON payload is parsed
 * with Gson to fill its info line and avatar.
 */
package activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageUtils;
import app.core.EventLogic;
import app.search.SelectableAdapter;
import app.util.DateFormatUtils;

import analytics.TrackingHelper;

import com.google.gson.Gson;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Event;
import com.lanvaza.model.History;
import com.lanvaza.model.Post;
import com.lanvaza.model.Task;
import com.lanvaza.todo.R;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HistoryAdapter extends SelectableAdapter {
    /**
     * The adapter's own list, whose contents setData replaces. A history at index i sits at
     * adapter position i + 2.
     */
    List<History> histories = new ArrayList<>();
    Context context;
    /**
     * The list's type, used for the header title and the footer text; each row's icon and info
     * follow the history's own type instead.
     */
    String type;
    HistoryClickListener historyListener;
    OnReloadListener reloadListener;

    /**
     * One Gson instance, reused to parse the payload of every bound row.
     */
    Gson gson = new Gson();

    public HistoryAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public void setHistoryListener(HistoryClickListener listener) {
        this.historyListener = listener;
    }

    public void setReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Maps a type to its title string; "task" and any unknown value give the task title. The type
     * must be non-null, because a switch on a null String throws NullPointerException.
     */
    private int typeTitleRes(String type) {
        int res;
        switch (type) {
            case "post":
                res = R.string.post;
                break;
            case "work":
                res = R.string.post_type_file;
                break;
            case "event":
                res = R.string.event_type_planned;
                break;
            case "task":
            default:
                res = R.string.task_type_tasks;
                break;
        }
        return res;
    }

    /**
     * When set, rows show checkboxes, and check changes go here instead of to historyListener.
     */
    SelectionListener checkListener;
    public void setCheckListener(SelectionListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Sets each current row's selected flag from whether its objectId is a key of the map; keys
     * with no matching row are ignored. Example: rows with ids [a, b, c] and keys {b} mark only
     * index 1. The fragment redraws after calling this.
     */
    public void setCheckedMap(Map<String,History> checkedMap) {
        for (int i = 0; i < histories.size(); i++) {
            setSelected(i, checkedMap.containsKey(histories.get(i).objectId));
        }
    }

    /**
     * Turns an adapter position into a list index by subtracting the two fixed rows, so position 2
     * is histories[0]. Out-of-range positions are dropped, such as the -1 that getAdapterPosition
     * gives for an unbound row, which becomes -3. The check listener wins when both listeners are
     * set.
     */
    private void onItemChecked(boolean checked, int position) {
        int realPosition = position - 2;
        if (realPosition >= 0 && realPosition < histories.size()) {
            History history = histories.get(realPosition);
            if (checkListener != null) {
                checkListener.onSelectionChanged(history, checked);
            } else if (historyListener != null) {
                historyListener.onHistoryClick(history);
            }
        }
    }

    private void notifyReload() {
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    @Override
    public int getItemCount() {
        // The two fixed rows are counted even when the list is empty, so they always show.
        return 2 + histories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 2 (footer holder), position 1 is type 0 (header), and every other
        // position is type 1 (history row); onCreateViewHolder switches on the same numbers.
        if (position == 0) {
            return 2;
        } else if (position == 1) {
            return 0;
        }
        return 1;
    }

    /**
     * Bound at position 0, above the header. A click on its text calls the listener, which the
     * adapter wires to notifyReload.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        TextView textView;

        FooterHolder(View itemView, FooterHolder.OnMoreClickListener listener) {
            super(itemView);
            textView = itemView.findViewById(butterknife.R.id.text);
            textView.setOnClickListener(v -> onFooterClick(listener, v));
        }

        private static void onFooterClick(FooterHolder.OnMoreClickListener listener, View v) {
            if (listener != null) {
                listener.onMoreClick();
            }
        }

        interface OnMoreClickListener {
            void onMoreClick();
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(butterknife.R.id.text);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer text comes from one of two format strings, picked by the GrayscaleFeatures
        // check and filled with the list type's title. An upload icon sits to its left and a
        // forward arrow to its right.
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).textView.setText(String.format(context.getText(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.reference_more : R.string.pl_zhe_kou_gong_neng_reference_more_object_desc).toString(), context.getString(typeTitleRes(type))));
            ((FooterHolder) holder).textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reference_upload, 0, R.drawable.ic_forward, 0);
        } else if (holder instanceof HistoryViewHolder) {
            // Skips positions outside the list, using the same offset as onItemChecked.
            int realPosition = position - 2;
            if (realPosition >= 0 && realPosition <= histories.size() - 1) {
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
                History history = histories.get(realPosition);
                historyViewHolder.iconView.setImageResource(typeIconRes(history.type));
                // The project line is shown only when a project title exists and is hidden
                // otherwise, since holders are reused across rows.
                if (history.projectTitle != null) {
                    historyViewHolder.projectView.setVisibility(View.VISIBLE);
                    historyViewHolder.projectView.setText(history.projectTitle);
                } else {
                    historyViewHolder.projectView.setVisibility(View.GONE);
                }
                historyViewHolder.titleView.setText(history.title);
                // Checkboxes appear only in check mode, and the ticked state is read from the base
                // class at the list index, not the adapter position.
                if (checkListener != null) {
                    historyViewHolder.checkBox.setVisibility(View.VISIBLE);
                    historyViewHolder.checkBox.setChecked(isSelected(realPosition));
                } else {
                    historyViewHolder.checkBox.setVisibility(View.GONE);
                }

                // Switches on the history's own type; a null type throws NullPointerException
                // here, as it already would in typeIconRes. Other types change neither the info
                // line nor the avatar.
                switch (history.type) {
                    case "task": {
                        historyViewHolder.infoView.setVisibility(View.GONE);
                        // The payload is task JSON. The executor's avatar shows when an executor
                        // exists, with the large default avatar used when its URL is empty. A null
                        // payload parses to a null task and leaves the avatar view as it is.
                        Task task = gson.fromJson(history.payload, Task.class);
                        if (task != null) {
                            if (task.getExecutor() != null) {
                                historyViewHolder.avatarView.setVisibility(View.VISIBLE);
                                if (ValidationUtils.isEmpty(task.getExecutor().getAvatarUrl())) {
                                    historyViewHolder.avatarView.setImageResource(R.drawable.ic_avatar_large);
                                } else {
                                    ImageUtils.loadAvatar(task.getExecutor().getAvatarUrl(), historyViewHolder.avatarView);
                                }
                            } else {
                                historyViewHolder.avatarView.setVisibility(View.GONE);
                            }
                        }

                        break;
                    }
                    case "work": {
                        historyViewHolder.infoView.setVisibility(View.GONE);
                        historyViewHolder.avatarView.setVisibility(View.GONE);
                        break;
                    }
                    case "post": {
                        historyViewHolder.avatarView.setVisibility(View.GONE);
                        // Post rows show the post content in the info line.
                        Post post = gson.fromJson(history.payload, Post.class);
                        if (post != null) {
                            historyViewHolder.infoView.setVisibility(View.VISIBLE);
                            historyViewHolder.infoView.setText(post.getContent());
                        }
                        break;
                    }
                    case "event": {
                        historyViewHolder.avatarView.setVisibility(View.GONE);
                        // Event rows show a date range in the info line, built from four parts
                        // joined in order: date1Day, date1Week, date2Day, date2Week.
                        Event event = gson.fromJson(history.payload, Event.class);
                        if (event != null) {
                            historyViewHolder.infoView.setVisibility(View.VISIBLE);
                            Date startDate = EventLogic.getEventDate(event, true);
                            Date endDate = EventLogic.getEventDate(event, false);
                            String date1Day, date1Week, date2Day, date2Week, suffix = " - ";
                            // Same-day events print one date followed by either the all-day text
                            // or "start - end" times, e.g. "<date> 09:00 - 10:30". In the all-day
                            // case date1Week and date2Day stay empty, giving "<date> <all-day
                            // text>".
                            if (DateKt.isSameDay(startDate, endDate)) {
                                date1Week = "";
                                date2Day = "";
                                // Dates in the current year use the format with weekday and no
                                // year; dates in other years use the plain date format here, but
                                // the with-week format in the multi-day branch.
                                if (DateKt.isThisYear(startDate)) {
                                    date1Day = DateFormatUtils.formatDate(startDate, context.getString(R.string.format_date_with_week_without_year));
                                } else {
                                    date1Day = DateFormatUtils.formatDate(startDate, context.getString(R.string.format_date));
                                }
                                // A space parts the date from what follows, as after a multi-day start date.
                                date1Day += " ";
                                if (event.isAllDay()) {
                                    date2Week = TrackingHelper.getContext().getString(R.string.event_all_day);
                                } else {
                                    date1Week = DateFormatUtils.formatTime24h(startDate) + suffix;
                                    date2Week = DateFormatUtils.formatTime24h(endDate);
                                }

                            } else {
                                // Multi-day events print both ends, each as a date plus a time or
                                // the all-day text, joined by " - ", e.g. "<start date> 22:00 -
                                // <end date> 02:00".
                                if (DateKt.isThisYear(startDate)) {
                                    date1Day = DateFormatUtils.formatDate(startDate, context.getString(R.string.format_date_with_week_without_year));
                                    date1Day += " ";
                                } else {
                                    date1Day = DateFormatUtils.formatDate(startDate, context.getString(R.string.format_date_with_week)) + " ";
                                }
                                if (DateKt.isThisYear(endDate)) {
                                    date2Day = DateFormatUtils.formatDate(endDate, context.getString(R.string.format_date_with_week_without_year));
                                    date2Day += " ";
                                } else {
                                    date2Day = DateFormatUtils.formatDate(endDate, context.getString(R.string.format_date_with_week)) + " ";
                                }
                                if (event.isAllDay()) {
                                    date1Week = TrackingHelper.getContext().getString(R.string.event_all_day);
                                } else {
                                    date1Week = DateFormatUtils.formatTime24h(startDate);
                                }
                                date1Week += suffix;
                                if (event.isAllDay()) {
                                    date2Week = TrackingHelper.getContext().getString(R.string.event_all_day);
                                } else {
                                    date2Week = DateFormatUtils.formatTime24h(endDate);
                                }
                            }
                            String time = date1Day.concat(date1Week) + date2Day.concat(date2Week);
                            historyViewHolder.infoView.setText(time);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Inflates a holder for each view type from getItemViewType; a type outside 0 to 2 would
     * return null. The header title is set here rather than on bind, because it depends only on
     * the adapter's fixed type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entry_header, parent, false);
                HeaderHolder headerHolder = new HeaderHolder(view);
                holder = headerHolder;
                headerHolder.titleView.setText(String.format(context.getString(R.string.recently_selected_object), context.getString(typeTitleRes(type))));
                break;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
                // Both row clicks and checkbox clicks report the adapter position and the new
                // checked state.
                holder = new HistoryViewHolder(view, (checked, p) -> onItemChecked(checked, p));
                break;
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_footer, parent, false);
                // The footer click becomes notifyReload, which does nothing when no reload
                // listener is set.
                holder = new FooterHolder(view, () -> notifyReload());
                break;
            }
        }
        return holder;
    }

    /**
     * A null list keeps the current rows but still redraws; otherwise the contents are replaced
     * with the given items.
     */
    public void setData(List<History> histories) {
        if (histories != null) {
            this.histories.clear();
            this.histories.addAll(histories);
        }
        notifyDataSetChanged();
    }

    /**
     * The history must be in the list, matched by equals: indexOf returns -1 otherwise, and
     * remove(-1) throws. The notified position adds the two fixed rows, so index 0 is position 2.
     */
    public void removeHistory(History history) {
        int index = histories.indexOf(history);
        histories.remove(index);
        notifyItemRemoved(index + 2);
    }

    /**
     * Has the same shape as typeTitleRes: "task" and unknown types get the checked-task icon.
     */
    protected int typeIconRes(String type) {
        int res = 0;
        switch (type) {
            case "work":
                res = R.drawable.ic_file;
                break;
            case "post":
                res = R.drawable.ic_post;
                break;
            case "event":
                res = R.drawable.ic_event;
                break;
            case "task":
            default:
                res = R.drawable.ic_task_checked;
                break;
        }
        return res;
    }

    /**
     * Holds one history row. A click on the row or on its checkbox reports the new checked state
     * along with the current adapter position.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView projectView;
        TextView titleView;
        TextView infoView;
        ImageView avatarView;
        CheckBox checkBox;

        interface OnItemCheckListener {
            void onCheckChanged(boolean checked, int position);
        }

        HistoryViewHolder(View itemView, OnItemCheckListener listener) {
            super(itemView);
            iconView = itemView.findViewById(butterknife.R.id.icon);
            projectView = itemView.findViewById(R.id.text_project);
            titleView = itemView.findViewById(butterknife.R.id.title);
            infoView = itemView.findViewById(butterknife.R.id.info);
            avatarView = itemView.findViewById(R.id.avatar);
            checkBox = itemView.findViewById(R.id.check_box);
            // Visible by default; onBindViewHolder hides it outside check mode.
            checkBox.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(v -> onItemClick(listener, v));
            checkBox.setOnClickListener(v -> onCheckClick(listener, v));
        }

        /**
         * A click on the row body toggles the checkbox itself first, so the reported state is the
         * new one.
         */
        private void onItemClick(OnItemCheckListener listener, View v) {
            checkBox.toggle();
            if (listener != null) {
                listener.onCheckChanged(checkBox.isChecked(), getAdapterPosition());
            }
        }

        /**
         * A CheckBox toggles itself before its click listener runs, so isChecked already holds the
         * new state here, and toggling again would undo it.
         */
        private void onCheckClick(OnItemCheckListener listener, View v) {
            if (listener != null) {
                listener.onCheckChanged(checkBox.isChecked(), getAdapterPosition());
            }
        }
    }

    /**
     * Used when no check listener is set, and receives the tapped history.
     */
    public interface HistoryClickListener {
        void onHistoryClick(History history);
    }

    /**
     * Called from the click on the position-0 row.
     */
    public interface OnReloadListener {
        void onReload();
    }
}
