/*
 * Drives a fixed-row RecyclerView for editing one event: a title row with description and optional
 * project field, a time row with all-day, conflict, involver, meeting, repeat and reminder views,
 * a row of scene fields, and, until expanded, a row that reveals more. Callers push state through
 * setEvent, setDescription, setConflictInfo, setSelecting and the scene field config methods, and
 * each setter refreshes only the rows that read what it changed. Binding rebuilds each row from
 * these adapter fields. User actions go out through EventActionListener, while the meeting flag is
 * read from and written to the presenter.
 */
package com.lanvaza.lanvaza.event;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Event;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.response.EventTimeConflictInfo;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.lanvaza.task.TaskFieldViews;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.todo.R;
import com.lanvaza.lanvaza.widget.RepeatLayout;
import com.lanvaza.utils.ClickAwareStringBuilder;
import com.lanvaza.utils.ValidationUtils;

import app.core.EventLogic;
import app.core.ProjectGroup;

import app.util.DateFormatUtils;
import app.util.LocaleUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.notification3.DefaultAppSettingProvider;

public class EventDetailAdapter extends RecyclerView.Adapter {
    /**
     * When true, binding row 1 hides both conflict messages and shows only the search hint,
     * whatever conflictInfo holds; set through setSelecting.
     */
    private boolean selecting;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty Event from the constructor so rows can bind before setEvent is called;
     * every bind reads this field directly.
     */
    private Event event;
    private String description;
    /**
     * Null until the first setConflictInfo call; while null, the time row leaves both conflict
     * views as the layout or an earlier bind left them.
     */
    private TimeConflictData conflictInfo;
    private EventActionListener listener;
    /**
     * Holds the meeting flag: the meeting switch reads it on each bind and writes to it on every
     * check change.
     */
    private EventEditPresenter presenter;
    /**
     * The single default content field built in the constructor, returned only while
     * useDefaultFields is true.
     */
    private List<SceneField> sceneFields;
    private ProjectSceneFieldConfig sceneFieldConfig;
    // 无项目时为 true，此时只显示默认的 content 字段
    private boolean useDefaultFields;
    /**
     * False until the more row is tapped, and nothing in this class sets it back; when true the
     * more row is dropped, the repeat layout shows and scene fields are rebuilt with the new
     * state.
     */
    private boolean expanded;
    /**
     * Read only when binding the title row; false hides the project field and its divider.
     */
    private boolean showProjectField;
    private Project project;

    /**
     * Starts collapsed, not selecting and with no scene config or default flag, so getSceneFields
     * returns an empty list until setSceneFieldConfig or clearSceneFieldConfig picks a source.
     */
    public EventDetailAdapter(Context context, EventActionListener listener, EventEditPresenter presenter) {
        this.selecting = false;
        this.context = context;
        this.listener = listener;
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
        this.event = new Event();

        // Capacity one because this list only ever holds the content field added here.
        sceneFields = new ArrayList<>(1);
        SceneField content = new SceneField();
        content.setFieldType("content");
        sceneFields.add(content);
    }

    /**
     * Picks the fields the scene row shows: the default content field when no project applies,
     * else the config's fields, else nothing. Each branch returns a fresh list, so changes to the
     * result leave the stored lists untouched.
     */
    @NonNull
    private List<SceneField> getSceneFields() {
        if (useDefaultFields) {
            return new ArrayList<>(sceneFields);
        } else if (sceneFieldConfig != null) {
            return new ArrayList<>(sceneFieldConfig.getSceneField());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Rows are positional: 0 title, 1 time and info, 2 scene fields, 3 the more row. Collapsed
     * gives 4 rows, expanded gives 3, which drops the more row.
     */
    @Override
    public int getItemCount() {
        return 3 + (expanded ? 0 : 1);
    }

    /**
     * View type equals position, so the cases 0 to 3 in onCreateViewHolder line up with the rows
     * listed in getItemCount.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Dispatches on holder class rather than position; each branch rebinds its row from adapter
     * fields, so notifyItemChanged on a position rebuilds that row from current state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = ((TitleViewHolder) holder);
            // When showProjectField is true but no config is set, neither branch runs and the
            // project field keeps its earlier visibility and text.
            if (!showProjectField) {
                titleViewHolder.divider.setVisibility(View.GONE);
                titleViewHolder.projectFieldView.setVisibility(View.GONE);
            } else if (sceneFieldConfig != null) {
                titleViewHolder.divider.setVisibility(View.VISIBLE);
                titleViewHolder.projectFieldView.setVisibility(View.VISIBLE);
                // TaskFieldViews maps the config's icon value to a drawable; the enter arrow goes
                // on the right side.
                int sceneIcon = TaskFieldViews.getEventTypeIcon(sceneFieldConfig.getIcon());
                titleViewHolder.projectFieldView.setCompoundDrawablesWithIntrinsicBounds(sceneIcon, 0, R.drawable.ic_enter, 0);
                titleViewHolder.projectFieldView.setText(sceneFieldConfig.getName());
            }

            // An empty or null description clears the text already in the view, so the hint shows.
            titleViewHolder.description.setText(this.description);

            // An empty title leaves the input's current text as is. Setting text fires the
            // TextWatcher added in TitleViewHolder, which reports the same title back through
            // onTitleChanged; the selection call then moves the cursor to the end.
            if (!ValidationUtils.isEmpty(event.getTitle())) {
                titleViewHolder.titleInput.setText(event.getTitle());
                titleViewHolder.titleInput.setSelection(event.getTitle().length());
            }
        } else if (holder instanceof EventInfoViewHolder) {
            EventInfoViewHolder eventViewHolder = (EventInfoViewHolder) holder;
            // The all-day switch has only a click listener, so setting its checked state here does
            // not call onAllDayToggled.
            eventViewHolder.allDaySwitch.setChecked(event.isAllDay());
            // true asks EventLogic for the start date and false for the end; both must be non-null
            // for any date, time or conflict text to be set.
            Date startDate = EventLogic.getEventDate(event, true);
            Date endDate = EventLogic.getEventDate(event, false);

            if (startDate != null && endDate != null) {
                // All-day events show a fixed label in the date view and the smart date in the
                // time view; timed events show the date and a time of day, formatted for Chinese
                // locales when LocaleUtils says so.
                if (event.isAllDay()) {
                    eventViewHolder.startDateView.setText(R.string.create_allday_event);
                    eventViewHolder.startTimeView.setText(DateFormatUtils.formatSmartDate(startDate, context, false));
                } else {
                    eventViewHolder.startDateView.setText(DateFormatUtils.formatSmartDate(startDate, context, false));
                    eventViewHolder.startTimeView.setText(DateFormatUtils.formatTimeOfDay(startDate, LocaleUtils.isChineseLocale(context)));
                }
                if (event.isAllDay()) {
                    eventViewHolder.endDateView.setText(R.string.create_allday_endtime);
                    eventViewHolder.endTimeView.setText(DateFormatUtils.formatSmartDate(endDate, context, false));
                } else {
                    eventViewHolder.endDateView.setText(DateFormatUtils.formatSmartDate(endDate, context, false));
                    eventViewHolder.endTimeView.setText(DateFormatUtils.formatTimeOfDay(endDate, LocaleUtils.isChineseLocale(context)));
                }

                //设置时间冲突相关视图
                if (conflictInfo != null && conflictInfo.conflictUsers != null && conflictInfo.conflictUsers.size() > 0) {
                    eventViewHolder.conflictView.setVisibility(View.VISIBLE);
                    eventViewHolder.noConflictView.setVisibility(View.GONE);
                    //时间冲突区的点击事件
                    ClickableSpan listitem = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            listener.onConflictUsersClicked();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                            ds.setColor(ds.linkColor);
                        }
                    };

                    ClickAwareStringBuilder builder = new ClickAwareStringBuilder();
                    // Builds at most two names joined by the localized and. Example: users A, B, C
                    // give A and B followed by other_user_numbers formatted with the full count 3;
                    // a single user gives just A.
                    String conflictUsersNames = "";
                    for (int i = 0; i < conflictInfo.conflictUsers.size() && i < 2; i++) {
                        conflictUsersNames += conflictInfo.conflictUsers.get(i).getName();
                        // The separator is added only after the first name and only when a second
                        // name follows.
                        if (i < 1 && conflictInfo.conflictUsers.size() >= 2) {
                            conflictUsersNames += " " + context.getString(R.string.and) + " ";
                        }
                    }

                    if (conflictInfo.conflictUsers.size() > 2) {
                        conflictUsersNames += " " + String.format(context.getResources().getString(R.string.other_user_numbers), conflictInfo.conflictUsers.size());
                    }
                    // The conflict sentence always comes first. The clickable suggestion is
                    // appended only for events whose recurrence is null or empty and that have
                    // available dates or, failing those, recommended dates; both cases append the
                    // same text.
                    builder.append(conflictUsersNames + " " + context.getString(R.string.there_are_time_conflict));
                    //如果是重复性日程则不显示后面的建议时间
                    if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
                        //不需要显示后面多余的字符串
                    } else if (conflictInfo.availableDates != null && conflictInfo.availableDates.size() > 0) {
                        builder.append(context.getString(R.string.event_conflict_message));
                        builder.appendClickable(context.getString(R.string.event_voice_option), listitem);
                    } else if (conflictInfo.recommendedDates != null && conflictInfo.recommendedDates.size() > 0) {
                        builder.append(context.getString(R.string.event_conflict_message));
                        builder.appendClickable(context.getString(R.string.event_voice_option), listitem);
                    }
                    SpannableString text = builder.build();
                    eventViewHolder.conflictView.setText(text);

                    // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without
                    // it the suggestion text would not respond.
                    eventViewHolder.conflictView.setMovementMethod(LinkMovementMethod.getInstance());
                } else if (conflictInfo != null) {
                    eventViewHolder.conflictView.setVisibility(View.GONE);
                    eventViewHolder.noConflictView.setVisibility(View.VISIBLE);
                }
                // Runs after the conflict step so selecting mode wins: both conflict messages are
                // hidden and only the search hint shows.
                if (selecting) {
                    eventViewHolder.conflictView.setVisibility(View.GONE);
                    eventViewHolder.noConflictView.setVisibility(View.GONE);
                    eventViewHolder.searchHintView.setVisibility(View.VISIBLE);
                } else {
                    eventViewHolder.searchHintView.setVisibility(View.GONE);
                }
                //设置好冲突提示语相关的视图
            }

            // Checked state comes from the presenter; if setChecked changes the switch, its
            // listener writes that same value back to the presenter.
            eventViewHolder.updateMeetingSwitch();
            // Null followers leave the label and involver view as they were.
            if (event.getFollowers() != null) {
                eventViewHolder.involverLabel.setVisibility(View.GONE);
                eventViewHolder.involverView.setInvolver(new UserCollectionData(event.getFollowers(),
                        event.getInvolveTeamList(), event.getInvolveGroupList()));
            }
            // The repeat row shows only once expanded, and only then is it given the recurrence;
            // startDate is null here when the event has no start date.
            eventViewHolder.repeatLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
            eventViewHolder.repeatLayout.setPermission(true);
            if (expanded) {
                eventViewHolder.repeatLayout.setRecurrence(event.getRecurrence(), startDate, false);
            }
            eventViewHolder.reminderView.setVisibility(View.VISIBLE);

            // A null reminder array is treated as empty, which shows the no-reminder text.
            Event.Reminder[] reminders = event.getReminders();
            if (reminders == null) {
                reminders = new Event.Reminder[]{};
            }
            if (reminders.length == 0) {
                eventViewHolder.reminderView.setText(context.getString(R.string.no_need_remind));
            } else if (event.isAllDay()) {
                if (reminders[0].getMinutes() == -480) {
                    eventViewHolder.reminderView.setText(context.getString(R.string.all_alarm_beforeByDay_8am));
                } else if (reminders[0].getMinutes() == -540) {
                    eventViewHolder.reminderView.setText(context.getString(R.string.all_alarm_beforeByDay_9pm));
                } else if (reminders[0].getMinutes() == 960) {
                    eventViewHolder.reminderView.setText(context.getString(R.string.all_alarm_endTime_4pm));
                } else if (reminders[0].getMinutes() == 900) {
                    eventViewHolder.reminderView.setText(context.getString(R.string.all_alarm_endTime_3pm));
                } else if (reminders[0].getMinutes() == 420) {
                    eventViewHolder.reminderView.setText(context.getString(R.string.all_alarm_beforeByDay_7_00));
                } else if (reminders[0].getMinutes() == 360) {
                    eventViewHolder.reminderView.setText(context.getString(R.string.all_alarm_beforeByDay_6_00));
                }
            } else {
                if (reminders[0].getMinutes() == 0) {
                    eventViewHolder.reminderView.setText(context.getString(R.string.event_remind_time_now));
                } else if (reminders[0].getMinutes() == 5) {
                    eventViewHolder.reminderView.setText(context.getString(R.string.event_alarm_beforeByTime_5m));
                } else if (reminders[0].getMinutes() == 15) {
                    eventViewHolder.reminderView.setText(context.getString(R.string.event_alarm_beforeByTime_15m));
                } else if (reminders[0].getMinutes() == 30) {
                    eventViewHolder.reminderView.setText(context.getString(R.string.event_alarm_beforeByTime_30m));
                } else if (reminders[0].getMinutes() == 60) {
                    eventViewHolder.reminderView.setText(context.getString(R.string.event_alarm_beforeByTime_1h));
                } else if (reminders[0].getMinutes() == 120) {
                    eventViewHolder.reminderView.setText(context.getString(R.string.event_alarm_beforeByTime_2h));
                } else if (reminders[0].getMinutes() == 1440) {
                    eventViewHolder.reminderView.setText(context.getString(R.string.event_alarm_beforeByTime_1d));
                }
            }

            // The handler reads the event field at tap time, so it reports the reminders of
            // whatever event is current then.
            eventViewHolder.reminderView.setOnClickListener(this::onRemindersClick);
        } else if (holder instanceof SceneFieldViewHolder) {
            SceneFieldViewHolder sceneFieldViewHolder = ((SceneFieldViewHolder) holder);
            // Cleared first because each bind adds one set of views per field; without it a rebind
            // would stack duplicates.
            sceneFieldViewHolder.sceneFieldContainer.removeAllViews();
            for (SceneField sceneField : getSceneFields()) {
                // !expanded passes the collapsed state, so the full refresh from onMoreClick
                // rebuilds every field with the new value; the listener receives field events.
                TaskFieldViews.addSceneFieldViews(sceneFieldViewHolder.sceneFieldContainer, project, !expanded, event, sceneField, listener);
            }
        } else if (holder instanceof AddViewHolder) {
            ((AddViewHolder) holder).itemView.setOnClickListener(this::onMoreClick);
        }
    }

    private void onRemindersClick(View view) {
        listener.onRemindersClicked(event.getReminders());
    }

    /**
     * Expands once: the item count drops to 3, removing the more row, and the full refresh rebinds
     * the repeat layout and scene fields with the new state.
     */
    private void onMoreClick(View view) {
        expanded = true;
        notifyDataSetChanged();
    }

    /**
     * Type 0 picks the v2 title layout when GrayscaleFeatures allows it; both title layouts must
     * provide the container, project field and title ids, since TitleViewHolder calls methods on
     * each.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:     //Title
                view = inflater.inflate(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.layout.item_create_event_title_v2 : R.layout.item_create_event_title, parent, false);
                holder = new TitleViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_create_event_time, parent, false);
                holder = new EventInfoViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_create_event_container, parent, false);
                holder = new SceneFieldViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_create_event_more, parent, false);
                holder = new AddViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Reuses one TimeConflictData, overwriting all three lists from the response on each call,
     * then rebinds only the time row; both date lists are read from the response's extra object.
     */
    public void setConflictInfo(EventTimeConflictInfo conflictInfo) {
        if (this.conflictInfo == null) {
            this.conflictInfo = new TimeConflictData();
        }
        this.conflictInfo.conflictUsers = conflictInfo.getConflictUsers();
        this.conflictInfo.availableDates = conflictInfo.getExtra().getAvailableDates();
        this.conflictInfo.recommendedDates = conflictInfo.getExtra().getRecommendedDates();

        notifyItemChanged(1);
    }

    /**
     * Only row 1 reads this flag, so only it is rebound.
     */
    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
        notifyItemChanged(1);
    }

    /**
     * startIdx names the one row to rebind (0 title, 1 time, 2 scene fields); any other value
     * refreshes every row. Example: setEvent(e, 1) updates times and reminders but leaves the
     * title input as it was.
     */
    public void setEvent(Event event, int startIdx) {
        this.event = event;
        switch (startIdx) {
            case 0:
                notifyItemChanged(0);
                break;
            case 1:
                notifyItemChanged(1);
                break;
            case 2:
                notifyItemChanged(2);
                break;
            default:
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Only row 0 shows the description, so only it is rebound.
     */
    public void setDescription(String description) {
        this.description = description;
        notifyItemChanged(0);
    }

    /**
     * A null project returns before any state changes or refresh. Otherwise the no-project id
     * switches to the default content field, and a full refresh rebinds the project field and
     * scene rows.
     */
    public void setSceneFieldConfig(ProjectSceneFieldConfig sceneFieldConfig, boolean showProjectField, Project project) {
        if (project == null) {
            return;
        }
        this.useDefaultFields = ProjectGroup.isNoProjectId(project.get_id());
        this.showProjectField = showProjectField;
        this.sceneFieldConfig = sceneFieldConfig;
        this.project = project;
        notifyDataSetChanged();
    }

    /**
     * Falls back to the default content field without a notify, so the change shows on the next
     * bind or refresh; showProjectField and project keep their values.
     */
    public void clearSceneFieldConfig() {
        this.useDefaultFields = true;
        this.sceneFieldConfig = null;
    }

    /**
     * The more row; its click handler is set in onBindViewHolder.
     */
    private static class AddViewHolder extends RecyclerView.ViewHolder {

        public AddViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the container that onBindViewHolder empties and refills with scene field views.
     */
    private static class SceneFieldViewHolder extends RecyclerView.ViewHolder {
        LinearLayout sceneFieldContainer;

        public SceneFieldViewHolder(View itemView) {
            super(itemView);
            sceneFieldContainer = (LinearLayout) itemView.findViewById(com.mobile.auth.R.id.container);
        }
    }

    /**
     * Row 1's views. Taps and repeat changes are forwarded to the listener, while the meeting
     * switch writes to the presenter.
     */
    public class EventInfoViewHolder extends RecyclerView.ViewHolder {
        TextView startDateView;
        TextView startTimeView;
        TextView endDateView;
        TextView endTimeView;
        RelativeLayout startDateLayout;
        RelativeLayout endDateLayout;
        TextView involverLabel;
        InvolverView involverView;
        RepeatLayout repeatLayout;
        TextView reminderView;
        SwitchCompat allDaySwitch;
        TextView conflictView;
        TextView noConflictView;
        TextView searchHintView;
        View meetingRow;
        SwitchCompat meetingSwitch;

        public EventInfoViewHolder(View itemView) {
            super(itemView);
            startDateView = (TextView) itemView.findViewById(R.id.startDateView);
            endDateView = (TextView) itemView.findViewById(R.id.endDateView);
            startTimeView = (TextView) itemView.findViewById(R.id.startTimeView);
            endTimeView = (TextView) itemView.findViewById(R.id.endTimeView);
            startDateLayout = (RelativeLayout) itemView.findViewById(R.id.startDateLayout);
            endDateLayout = (RelativeLayout) itemView.findViewById(R.id.endDateLayout);
            involverLabel = (TextView) itemView.findViewById(R.id.involver_label);
            involverView = (InvolverView) itemView.findViewById(R.id.involverView);
            repeatLayout = (RepeatLayout) itemView.findViewById(R.id.repeatLayout);
            reminderView = (TextView) itemView.findViewById(R.id.reminder);
            allDaySwitch = (SwitchCompat) itemView.findViewById(R.id.allDaySwitch);
            conflictView = (TextView) itemView.findViewById(R.id.conflictView);
            noConflictView = (TextView) itemView.findViewById(R.id.noConflictView);
            searchHintView = (TextView) itemView.findViewById(R.id.searchHintView);
            meetingRow = itemView.findViewById(R.id.meetingRow);
            meetingSwitch = (SwitchCompat) itemView.findViewById(R.id.meetingSwitch);

            startDateLayout.setOnClickListener(this::onStartDateClick);
            endDateLayout.setOnClickListener(this::onEndDateClick);
            involverView.setOnClickListener(this::onInvolverClick);
            repeatLayout.setListener(this::onRepeatSelected);
            allDaySwitch.setOnClickListener(this::onAllDayClick);
            meetingSwitch.setOnCheckedChangeListener(this::onMeetingCheckedChanged);

            // Read once when the holder is created, so a change to the setting shows only in
            // holders created afterwards.
            if (DefaultAppSettingProvider.getInstance().getSetting().enableMeeting) {
                meetingRow.setVisibility(View.VISIBLE);
            } else {
                meetingRow.setVisibility(View.GONE);
            }
        }

        private void onStartDateClick(View view) {
            listener.onStartDateClicked();
        }

        private void onEndDateClick(View view) {
            listener.onEndDateClicked();
        }

        private void onInvolverClick(View view) {
            listener.onInvolverClicked();
        }

        /**
         * Forwards the rule array from RepeatLayout unchanged.
         */
        private void onRepeatSelected(String[] rrule) {
            listener.onRepeatChanged(rrule);
        }

        private void onAllDayClick(View view) {
            listener.onAllDayToggled();
        }

        private void onMeetingCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            presenter.setStartMeeting(isChecked);
        }

        public void updateMeetingSwitch() {
            meetingSwitch.setChecked(presenter.isStartMeeting());
        }

    }

    /**
     * Row 0's views; the title watcher reports every change, including ones made by setText during
     * binding.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView description;
        public EditText titleInput;
        public LinearLayout container;
        public TextView projectFieldView;
        public View divider;

        public TitleViewHolder(View itemView) {
            super(itemView);
            description = (TextView) itemView.findViewById(R.id.description);
            container = (LinearLayout) itemView.findViewById(R.id.description_container);
            divider = itemView.findViewById(R.id.divider);
            titleInput = (EditText) itemView.findViewById(butterknife.R.id.title);
            projectFieldView = (TextView) itemView.findViewById(R.id.project_field);
            container.setOnClickListener(this::onContainerClick);
            projectFieldView.setOnClickListener(this::onProjectFieldClick);
            // Only afterTextChanged acts, passing the whole current text each time.
            titleInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    listener.onTitleChanged(s.toString());
                }
            });
        }

        private void onContainerClick(View view) {
            listener.onDescriptionClicked();
        }

        private void onProjectFieldClick(View v) {
            listener.onProjectFieldClicked();
        }
    }

    /**
     * Adapter-side copy of the three lists from EventTimeConflictInfo, filled by setConflictInfo
     * and read when binding row 1.
     */
    private class TimeConflictData {
        ArrayList<SimpleUser> conflictUsers;
        List<EventTimeConflictInfo.Extra.EventTime> recommendedDates;
        List<EventTimeConflictInfo.Extra.EventTime> availableDates;
    }

    /**
     * Callbacks through which the rows report taps and edits; onConflictUsersClicked also serves
     * the conflict suggestion link, and the listener is handed to TaskFieldViews for the scene
     * field views.
     */
    @Deprecated
    public interface EventActionListener {
        void onAllDayToggled();

        void onTitleChanged(String title);

        void onAllDayChanged(boolean isAllDay);

        void onLocationChanged(String location);

        void onStartDateClicked();

        void onEndDateClicked();

        void onDateRangeSelected(String startDate, String startTimeOfDay, boolean shouldKeepDuration,
                                 boolean startIsAllDay, boolean endIsAllDay);

        void onInvolverClicked();

        void onConflictUsersClicked();

        /**
         * Receives the event's reminder array as stored, which may be null.
         */
        void onRemindersClicked(Event.Reminder[] reminders);

        void onRepeatChanged(String[] days);

        void onDescriptionClicked();

        void onProjectFieldClicked();

        void onCustomFieldChanged(CustomField customField, boolean isClick, boolean opposite);
    }
}
