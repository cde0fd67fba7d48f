/*
 * Supplies the rows of the RecyclerView on the add-event form. Position 0 is a header (project,
 * title, event type), 1 holds the basic fields (dates, conflicts, meeting, members, repeat,
 * reminder), and 2 is a container of scene-field views. Position 3 is a "show all fields" row,
 * present only while the form is collapsed. Callers push state through the setters, and each
 * setter stores the value and notifies the affected position. onBindViewHolder then reads the
 * shared fields (event, sceneFieldConfig, timeConflictInfo, showAllFields, isDetectingConflict) to
 * fill that row. User actions leave through OnEventActionListener, scene-field views reach that
 * listener through ListenerBridge, and the meeting switch reads and writes AddEventPresenter
 * directly.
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

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.logic.EventLogic;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Event;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.response.EventTimeConflictInfo;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.task.TaskFieldViews;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.widget.RepeatLayout;
import com.lanvaza.utils.ClickAwareStringBuilder;
import com.lanvaza.utils.StringUtils;

import app.core.ProjectGroup;
import app.notification3.DefaultAppSettingProvider;
import app.util.DateFormatUtils;
import app.util.LocaleUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddEventAdapter extends RecyclerView.Adapter {

    private Context context;

    private LayoutInflater inflater;

    private OnEventActionListener listener;
    /**
     * The event whose values every row displays. updateEventItem replaces it, and it starts as an
     * empty Event so the first binding has an object to read.
     */
    private Event event;

    private String projectName;

    /**
     * A one-entry list holding a single "content" scene field. getVisibleSceneFields uses it
     * whenever useDefaultFields is true.
     */
    private List<SceneField> defaultSceneFields;
    private ProjectSceneFieldConfig sceneFieldConfig;
    /**
     * Set to true only by onShowAllFieldsClick, and never reset here. It drops the item count from
     * 4 to 3, shows the repeat view and changes the collapsed flag passed to the scene-field
     * views.
     */
    private boolean showAllFields;
    private boolean showEventType;
    private boolean useDefaultFields;

    /**
     * Stays null until the first setTimeConflictInfo call. While it is null, binding leaves the
     * conflict and no-conflict views as the layout or an earlier binding set them.
     */
    private ConflictHolder timeConflictInfo;
    /**
     * While true, binding hides both conflict result views and shows only the detecting indicator,
     * whatever timeConflictInfo holds.
     */
    private boolean isDetectingConflict = false;

    private Project project;

    /**
     * The source and sink of the meeting switch's checked state.
     */
    private AddEventPresenter meetingController;

    public AddEventAdapter(Context context, OnEventActionListener listener,
                           AddEventPresenter controller) {
        this.context = context;
        this.listener = listener;
        this.meetingController = controller;
        inflater = LayoutInflater.from(this.context);
        event = new Event();
        defaultSceneFields = new ArrayList<>(1);
        SceneField sceneField = new SceneField();
        sceneField.setFieldType("content");
        defaultSceneFields.add(sceneField);
    }

    /**
     * Only changes state and does not notify, so the container row shows the default fields only
     * after the caller's next refresh.
     */
    public void resetToDefaultFields() {
        useDefaultFields = true;
        sceneFieldConfig = null;
    }

    public void setProjectName(String name) {
        projectName = name;
        // The project name is shown in the header, which is always position 0.
        notifyItemChanged(0);
    }

    public void setProjectConfig(ProjectSceneFieldConfig projectSceneFieldConfig, boolean showEventType, Project project) {
        // A null project is ignored completely, so showEventType and the config passed with it are
        // not stored either.
        if (project != null) {
            // Projects that ProjectGroup reports as the no-project id get the single default
            // content field instead of the config's fields.
            useDefaultFields = ProjectGroup.isNoProjectId(project.get_id());
            this.showEventType = showEventType;
            sceneFieldConfig = projectSceneFieldConfig;
            this.project = project;
            // A full refresh is used because the header's event-type view and the container's
            // field list both depend on these values.
            notifyDataSetChanged();
        }
    }

    /**
     * The event is always replaced. Indexes 0, 1 and 2 refresh only that row; any other value,
     * such as 3 or -1, refreshes every row.
     */
    public void updateEventItem(Event event, int index) {
        this.event = event;
        switch (index) {
            case 0:
                notifyItemChanged(index);
                break;
            case 1:
                notifyItemChanged(index);
                break;
            case 2:
                notifyItemChanged(index);
                break;
            default:
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Creates the holder once and then overwrites all three lists on each call. Only row 1, which
     * shows the conflict text, is refreshed.
     */
    public void setTimeConflictInfo(EventTimeConflictInfo info) {
        if (timeConflictInfo == null) {
            timeConflictInfo = new ConflictHolder();
        }
        timeConflictInfo.conflictUsers = info.getConflictUsers();
        timeConflictInfo.availableDates = info.getExtra().getAvailableDates();
        timeConflictInfo.recommendedDates = info.getExtra().getRecommendedDates();
        notifyItemChanged(1);
    }

    /**
     * Row 1 is refreshed so the detecting indicator appears or hides at once.
     */
    public void setDetectingTimeConflict(boolean isContinue) {
        isDetectingConflict = isContinue;
        notifyItemChanged(1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        // viewType comes from getItemViewType and is always 0 to 3. Any other value would return a
        // null holder.
        switch (viewType) {
            case 0: {
                // GrayscaleSwitch chooses between two header layouts. HeaderViewHolder binds the
                // same five ids in either, so both layouts must contain them.
                itemView = inflater.inflate(GrayscaleSwitch.isEnabled()
                                ? R.layout.item_add_event_header
                                : R.layout.gray_regression_item_add_event_header,
                        parent, false);
                viewHolder = new HeaderViewHolder(itemView);
                break;
            }
            case 1: {
                itemView = inflater.inflate(R.layout.item_add_event_basic_field, parent, false);
                viewHolder = new BasicFieldViewHolder(itemView);
                break;
            }
            case 2: {
                itemView = inflater.inflate(R.layout.item_scene_field, parent, false);
                viewHolder = new ContainerViewHolder(itemView);
                break;
            }
            case 3: {
                itemView = inflater.inflate(R.layout.item_show_all_field, parent, false);
                viewHolder = new ShowAllFieldViewHolder(itemView);
                break;
            }
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder theHolder = (HeaderViewHolder) holder;
            // When the event type is hidden, both views are gone. When it is shown but no config
            // has arrived yet, their visibility is left as it was.
            if (!showEventType) {
                theHolder.divider.setVisibility(View.GONE);
                theHolder.eventType.setVisibility(View.GONE);
            } else if (sceneFieldConfig != null) {
                theHolder.divider.setVisibility(View.VISIBLE);
                theHolder.eventType.setVisibility(View.VISIBLE);
                int iconId = TaskFieldViews.getEventTypeIcon(sceneFieldConfig.getIcon());
                theHolder.eventType.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, R.drawable
                        .ic_arrow_down, 0);
                theHolder.eventType.setText(sceneFieldConfig.getName());
            }

            // An empty or null name leaves the text view with whatever text it already had.
            if (!StringUtils.isEmpty(projectName)) {
                theHolder.selectProjectTv.setText(projectName);
            }

            // setText also fires the holder's TextWatcher, so binding reports the title back
            // through onTitleChanged. setSelection puts the cursor after the last character.
            if (!StringUtils.isEmpty(event.getTitle())) {
                theHolder.title.setText(event.getTitle());
                theHolder.title.setSelection(event.getTitle().length());
            }
        } else if (holder instanceof BasicFieldViewHolder) {
            BasicFieldViewHolder theHolder = (BasicFieldViewHolder) holder;
            theHolder.allDaySwitch.setChecked(event.isAllDay());
            // The second argument picks the start (true) or end (false) date of the event.
            Date startDate = EventLogic.getEventDate(event,true);
            Date endDate = EventLogic.getEventDate(event,false);
            // If either date is null, the date and time texts and the whole conflict section are
            // left untouched.
            if (startDate != null && endDate != null) {
                // For all-day events the date view shows a fixed "start date" label and the time
                // slot shows the date, since there is no time of day to show.
                if (event.isAllDay()) {
                    theHolder.startDate.setText(R.string.project_manager_filter_start_date);
                    theHolder.startTime.setText(DateFormatter.formatDate(startDate, context, false));
                } else {
                    theHolder.startDate
                            .setText(DateFormatter.formatDate(startDate, context, false));
                    theHolder.startTime.setText(DateFormatUtils.formatTimeOfDay(startDate,
                            LocaleUtils.isChineseLocale(context)));
                }
                if (event.isAllDay()) {
                    theHolder.endDate.setText(R.string.project_manager_filter_end_date);
                    theHolder.endTime.setText(DateFormatter.formatDate(endDate, context, false));
                } else {
                    theHolder.endDate.setText(DateFormatter.formatDate(endDate, context, false));
                    theHolder.endTime.setText(DateFormatUtils.formatTimeOfDay(endDate,
                            LocaleUtils.isChineseLocale(context)));
                }

                // There are three outcomes: a conflict message when at least one user conflicts,
                // the no-conflict view when the list is null or empty, and nothing at all when no
                // result has arrived yet.
                if (timeConflictInfo != null){
                    if (timeConflictInfo.conflictUsers != null && timeConflictInfo.conflictUsers.size() > 0) {
                        theHolder.timeConflictWarning.setVisibility(View.VISIBLE);
                        theHolder.timeNoConflict.setVisibility(View.GONE);
                        // The tappable suggestion part of the message. Tapping it hands off to
                        // onTimeConflictClick.
                        ClickableSpan opOverlap = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                listener.onTimeConflictClick();
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Drawn in the link color without an underline.
                                ds.setUnderlineText(false);
                                ds.setColor(ds.linkColor);
                            }
                        };
                        ClickAwareStringBuilder sb = new ClickAwareStringBuilder();
                        String conflictUserText = "";
                        // Joins at most the first two names, with "and" between them when there
                        // are two or more. Example: A, B, C gives "A and B" followed by the
                        // mention_count string formatted with 3. A single user gives just "A".
                        for (int i = 0; i < timeConflictInfo.conflictUsers.size() && i < 2; i++) {
                            conflictUserText += timeConflictInfo.conflictUsers.get(i).getName();
                            if (i < 1 && timeConflictInfo.conflictUsers.size() >= 2) {
                                conflictUserText += " " + context.getString(R.string.and) + " ";
                            }
                        }
                        if (timeConflictInfo.conflictUsers.size() > 2) {
                            conflictUserText += " " + String.format(context.getResources().getString(R.string.mention_count), timeConflictInfo.conflictUsers.size());

                        }
                        sb.append(conflictUserText + " " + context.getString(R.string.event_time_conflict1));
                        // The clickable suggestion is added only for a non-repeating event
                        // (recurrence null or empty) and only when available or recommended dates
                        // are non-empty.
                        if ((event.getRecurrence() == null || event.getRecurrence().length <= 0 )
                                && ((timeConflictInfo.availableDates != null && timeConflictInfo.availableDates.size() > 0)
                                || (timeConflictInfo.recommendedDates != null && timeConflictInfo.recommendedDates.size() > 0))) {
                            sb.append(context.getString(R.string.comma));
                            sb.appendClickable(context.getString(R.string.event_time_conflict2), opOverlap);
                        }

                        SpannableString conflictText = sb.build();
                        theHolder.timeConflictWarning.setText(conflictText);
                        // Without LinkMovementMethod the TextView would not pass taps to the
                        // ClickableSpan.
                        theHolder.timeConflictWarning.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        theHolder.timeConflictWarning.setVisibility(View.GONE);
                        theHolder.timeNoConflict.setVisibility(View.VISIBLE);
                    }
                }
                // This runs after the conflict branch, so detecting overrides whatever visibility
                // that branch just set.
                if (isDetectingConflict){
                    theHolder.timeConflictWarning.setVisibility(View.GONE);
                    theHolder.timeNoConflict.setVisibility(View.GONE);
                    theHolder.detectingTimeConflict.setVisibility(View.VISIBLE);
                } else {
                    theHolder.detectingTimeConflict.setVisibility(View.GONE);
                }
            }

            // Copies the presenter's state onto the switch. If that changes the checked state,
            // onMeetingChanged fires and writes the same value back to the presenter.
            theHolder.refreshMeetingSwitch();

            // A null follower list leaves both the add-members prompt and the involver view
            // unchanged.
            if (event.getFollowers() != null) {
                theHolder.addMembers.setVisibility(View.GONE);
                theHolder.membersLayout.setInvolver(new UserCollectionData(
                        event.getFollowers(), event.getInvolveTeamList(), event.getInvolveGroupList()));
            }

            // Repeat settings are hidden while the form is collapsed. setRecurrence is fed only
            // once the view is visible.
            theHolder.repeatView.setVisibility(showAllFields ? View.VISIBLE : View.GONE);

            theHolder.repeatView.setPermission(true);
            if (showAllFields) {
                theHolder.repeatView.setRecurrence(event.getRecurrence(), startDate, false);
            }
            theHolder.remindView.setVisibility(View.VISIBLE);
            // A null reminder array is treated like an empty one, giving the "none" text.
            Event.Reminder[] reminders = event.getReminders();
            if (reminders == null) {
                reminders = new Event.Reminder[]{};
            }
            if (reminders.length == 0) {
                theHolder.remindView.setText(context.getString(R.string.reminder_none));
            } else {
                // Only the first reminder's minutes are mapped to text, and an unmatched value
                // leaves the earlier text in place. For all-day events, -480 pairs with
                // the_day_at_8 and 960 with one_day_before_at_8, which fits 1440 − 960 = 480
                // minutes, that is 8:00 on the previous day.
                if (event.isAllDay()) {
                    if (reminders[0].getMinutes() == -480) {
                        theHolder.remindView.setText(context.getString(R.string.the_day_at_8));
                    } else if (reminders[0].getMinutes() == -540) {
                        theHolder.remindView.setText(context.getString(R.string.the_day_at_9));
                    } else if (reminders[0].getMinutes() == 960) {
                        theHolder.remindView.setText(context.getString(R.string.one_day_before_at_8));
                    } else if (reminders[0].getMinutes() == 900) {
                        theHolder.remindView.setText(context.getString(R.string.one_day_before_at_9));
                    } else if (reminders[0].getMinutes() == 420) {
                        theHolder.remindView.setText(context.getString(R.string.one_day_before_at_17));
                    } else if (reminders[0].getMinutes() == 360) {
                        theHolder.remindView.setText(context.getString(R.string.one_day_before_at_18));
                    }
                } else {
                    // For timed events the values are minutes before the start: 0, 5, 15, 30, 60,
                    // 120 or 1440 (one day).
                    if (reminders[0].getMinutes() == 0) {
                        theHolder.remindView.setText(context.getString(R.string.the_time_event_occur));
                    } else if (reminders[0].getMinutes() == 5) {
                        theHolder.remindView.setText(context.getString(R.string.five_min_before));
                    } else if (reminders[0].getMinutes() == 15) {
                        theHolder.remindView.setText(context.getString(R.string.fifteen_min_before));
                    } else if (reminders[0].getMinutes() == 30) {
                        theHolder.remindView.setText(context.getString(R.string.thirty_min_before));
                    } else if (reminders[0].getMinutes() == 60) {
                        theHolder.remindView.setText(context.getString(R.string.one_hour_before));
                    } else if (reminders[0].getMinutes() == 120) {
                        theHolder.remindView.setText(context.getString(R.string.two_hour_before));
                    } else if (reminders[0].getMinutes() == 1440) {
                        theHolder.remindView.setText(context.getString(R.string.one_day_before));
                    }

                }
            }
            // The current reminders are read when the view is tapped, not when it is bound.
            theHolder.remindView.setOnClickListener(this::onRemindClick);
        } else if (holder instanceof ContainerViewHolder) {
            ContainerViewHolder theHolder = (ContainerViewHolder) holder;
            // The container is cleared first; otherwise every rebind would append another copy of
            // each field's views.
            theHolder.container.removeAllViews();
            for (SceneField field : getVisibleSceneFields()) {
                // The third argument is true while the form is collapsed. Each field gets its own
                // ListenerBridge around the same listener.
                TaskFieldViews.addSceneFieldViews(theHolder.container, project, !showAllFields, event, field, new ListenerBridge(listener));
            }
        } else if (holder instanceof ShowAllFieldViewHolder) {
            ((ShowAllFieldViewHolder) holder).itemView.setOnClickListener(this::onShowAllFieldsClick);
        }
    }

    private void onRemindClick(View view) {
        listener.onReminderClick(event.getReminders());
    }

    private void onShowAllFieldsClick(View view) {
        // A full refresh is needed because the item count drops from 4 to 3 and rows 1 and 2
        // render differently once expanded.
        showAllFields = true;
        notifyDataSetChanged();
    }

    /**
     * Always returns a new list: the default content field, a copy of the config's fields, or an
     * empty list when neither applies.
     */
    private List<SceneField> getVisibleSceneFields() {
        ArrayList<SceneField> sceneFieldList;
        if (useDefaultFields) {
            sceneFieldList = new ArrayList<>(defaultSceneFields);
        } else {
            if (sceneFieldConfig != null) {
                sceneFieldList = new ArrayList<>(sceneFieldConfig.getSceneField());
            } else {
                sceneFieldList = new ArrayList<>();
            }
        }
        return sceneFieldList;
    }

    @Override
    public int getItemCount() {
        // Collapsed gives 4 rows, including the show-all row; expanded gives 3.
        return 3 + (showAllFields ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past 2 maps to type 3, the show-all row, which exists only while the
        // collapsed count of 4 applies.
        int result = 3;
        if (position == 0) {
            result = 0;
        } else if (position == 1) {
            result = 1;
        } else if (position == 2) {
            result = 2;
        }
        return result;
    }

    /**
     * Holds the header row's views. Click and text listeners are attached once, when the holder is
     * created, and not on each bind.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.select_project_tv)
        public TextView selectProjectTv;
        @BindView(R.id.select_project_layout)
        public LinearLayout selectProjectLayout;
        @BindView(R.id.divider)
        public View divider;
        @BindView(R.id.title)
        public EditText title;
        @BindView(R.id.event_type)
        public TextView eventType;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            selectProjectLayout.setOnClickListener(this::onSelectProjectClick);
            eventType.setOnClickListener(this::onEventTypeClick);
            title.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, including the text that onBindViewHolder sets.
                    listener.onTitleChanged(s.toString());
                }
            });
        }

        private void onSelectProjectClick(View view) {
            listener.onSelectProjectClick();
        }

        private void onEventTypeClick(View view) {
            listener.onEventTypeClick();
        }
    }

    /**
     * Holds the basic-field row's views. All its listeners forward to the adapter's listener,
     * except the meeting switch, which talks to meetingController.
     */
    public class BasicFieldViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.start_date) TextView startDate;

        @BindView(R.id.end_date) TextView endDate;

        @BindView(R.id.start_time) TextView startTime;

        @BindView(R.id.end_time) TextView endTime;

        @BindView(R.id.layout_start_date) RelativeLayout startDateLayout;

        @BindView(R.id.layout_end_date) RelativeLayout endDateLayout;

        @BindView(R.id.add_members) TextView addMembers;

        @BindView(R.id.members_layout) InvolverView membersLayout;

        @BindView(R.id.repeat_view)
        RepeatLayout repeatView;

        @BindView(R.id.remind_view)
        TextView remindView;

        @BindView(R.id.event_time_conflict)
        TextView timeConflictWarning;
        @BindView(R.id.event_time_no_conflict)
        TextView timeNoConflict ;
        @BindView(R.id.event_time_detecting)
        TextView detectingTimeConflict ;

        @BindView(R.id.allDaySwitch)
        SwitchCompat allDaySwitch;

        @BindView(R.id.meetingSwitchLayout)
        View meetingSwitchContainer;

        @BindView(R.id.meetingSwitch)
        SwitchCompat meetingSwitch;

        public BasicFieldViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            startDateLayout.setOnClickListener(this::onStartDateClick);
            endDateLayout.setOnClickListener(this::onEndDateClick);
            membersLayout.setOnClickListener(this::onMembersClick);
            repeatView.setListener(this::onRepeatChanged);
            allDaySwitch.setOnClickListener(this::onAllDayClick);
            meetingSwitch.setOnCheckedChangeListener(this::onMeetingChanged);
            // The meeting setting is read once per holder. A change to it takes effect only for
            // holders created afterwards.
            if (DefaultAppSettingProvider.getInstance().getSetting().enableMeeting) {
                meetingSwitchContainer.setVisibility(View.VISIBLE);
            } else {
                meetingSwitchContainer.setVisibility(View.GONE);
            }
        }

        private void onStartDateClick(View view) {
            listener.onStartDateClick();
        }

        private void onEndDateClick(View view) {
            listener.onEndDateClick();
        }

        private void onMembersClick(View view) {
            listener.onMembersClick();
        }

        private void onRepeatChanged(String[] rrule) {
            listener.onRepeatChanged(rrule);
        }

        private void onAllDayClick(View view) {
            listener.onAllDayClick();
        }

        private void onMeetingChanged(CompoundButton buttonView, boolean isChecked) {
            // Writes straight into the presenter rather than through OnEventActionListener.
            meetingController.setMeetingEnabled(isChecked);
        }

        /**
         * Called on every bind of row 1, so the switch follows the presenter's current state.
         */
        public void refreshMeetingSwitch() {
             meetingSwitch.setChecked( meetingController.isMeetingEnabled());
        }

    }

    /**
     * Only shows a row; its click listener is set in onBindViewHolder.
     */
    private static class ShowAllFieldViewHolder extends RecyclerView.ViewHolder {
        public ShowAllFieldViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class ContainerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found without ButterKnife. Assumes item_scene_field has a LinearLayout with id
         * container.
         */
        LinearLayout container;

        public ContainerViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
        }
    }

    /**
     * Keeps the parts of the last EventTimeConflictInfo that row 1 needs. Any field may be null
     * when the response lacked it.
     */
    private class ConflictHolder {
        ArrayList<SimpleUser> conflictUsers ;
        List<EventTimeConflictInfo.Extra.EventTime> availableDates ;
        List<EventTimeConflictInfo.Extra.EventTime> recommendedDates ;
    }

    @Deprecated
    public interface OnEventActionListener {
        void onTitleChanged(String title);

        void onStartDateClick();

        void onEndDateClick();

        void onMembersClick();

        void onSelectProjectClick();

        void onEventTypeClick();

        void onTimeConflictClick();

        void onExpandChanged(boolean isExpand);

        void onAllDayClick();

        void onRepeatChanged(String[] rrule);

        void onReminderClick(Event.Reminder[] reminders);

        void onSceneFieldClick(String fieldCategory, String fieldType, boolean isCustomLabelDeletable, boolean isCustomLabelEditable, boolean isSelectNoneLabelVisible);

        void onCustomFieldClick(CustomField customField, boolean isVisible, boolean isSelectionEnabled);

        void onLocationClick(String location);
    }

    /**
     * The scene-field views (TaskFieldViews) report through EventDetailAdapter's listener; this
     * hands each of its calls on to the form's listener.
     */
    private static final class ListenerBridge implements EventDetailAdapter.EventActionListener {
        /**
         * The same form listener passed to the adapter's constructor.
         */
        private final OnEventActionListener listener;

        ListenerBridge(OnEventActionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAllDayToggled() {
            listener.onAllDayClick();
        }

        @Override
        public void onTitleChanged(String title) {
            listener.onTitleChanged(title);
        }

        @Override
        public void onAllDayChanged(boolean isAllDay) {
            // The all-day flag is passed on unchanged as the expand flag.
            listener.onExpandChanged(isAllDay);
        }

        @Override
        public void onLocationChanged(String location) {
            listener.onLocationClick(location);
        }

        @Override
        public void onStartDateClicked() {
            listener.onStartDateClick();
        }

        @Override
        public void onEndDateClicked() {
            listener.onEndDateClick();
        }

        @Override
        public void onDateRangeSelected(String startDate, String startTimeOfDay, boolean shouldKeepDuration,
                                        boolean startIsAllDay, boolean endIsAllDay) {
            listener.onSceneFieldClick(startDate, startTimeOfDay, shouldKeepDuration, startIsAllDay, endIsAllDay);
        }

        @Override
        public void onInvolverClicked() {
            listener.onMembersClick();
        }

        @Override
        public void onConflictUsersClicked() {
            listener.onTimeConflictClick();
        }

        @Override
        public void onRemindersClicked(Event.Reminder[] reminders) {
            listener.onReminderClick(reminders);
        }

        @Override
        public void onRepeatChanged(String[] days) {
            listener.onRepeatChanged(days);
        }

        @Override
        public void onDescriptionClicked() {
            listener.onSelectProjectClick();
        }

        @Override
        public void onProjectFieldClicked() {
            listener.onEventTypeClick();
        }

        @Override
        public void onCustomFieldChanged(CustomField customField, boolean isClick, boolean opposite) {
            listener.onCustomFieldClick(customField, isClick, opposite);
        }
    }
}
