/*
 * Drives a screen for creating an event. A RecyclerView adapter renders the form, and its tap
 * callbacks either open pickers or start other activities for a result. Date and time picks go to
 * DateTimePresenter, reminders go to ReminderDialogPresenter, and everything else goes to
 * AddEventPresenter. The view methods, such as updateEvent, showTimeConflict and applyDateRange,
 * push changes back into the adapter or forward date ranges to AddEventPresenter. Activity results
 * are routed by request code in onActivityResult, and event-bus messages reach the same presenter.
 * The presenters and the recommendation dialog are built in onCreateView, before onActivityCreated
 * creates the adapter that needs them.
 */
package com.lanvaza.lanvaza.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.logic.EventLogic;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.model.response.EventTimeConflictInfo;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.common.event.CustomFieldUpdateEvent;
import com.lanvaza.lanvaza.common.event.FilterRefreshEvent;
import com.lanvaza.lanvaza.customfield.CustomFieldTextActivity;
import com.lanvaza.lanvaza.customfield.advancedfield.AdvancedCustomFieldActivity;
import com.lanvaza.lanvaza.customfield.cascadingfield.CascadingFieldActivity;
import com.lanvaza.lanvaza.finder.customfield.CustomFieldFileFinderActivity;
import com.lanvaza.lanvaza.follower.FollowerManageActivity;
import app.deeplink.DeepLinkHandler;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.tag.TagDetailActivity;
import com.lanvaza.lanvaza.task.CustomFieldChoiceActivity;
import com.lanvaza.lanvaza.task.CustomFieldFileListActivity;
import com.lanvaza.lanvaza.task.NoteActivity;
import com.lanvaza.lanvaza.task.RouteListActivity;
import com.lanvaza.lanvaza.task.SceneFieldConfigListActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import app.util.PickerDialogUtils;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as both the form adapter's action listener and the view that the presenters call back
 * into.
 */
public class AddEventFragment extends BaseFragment implements AddEventAdapter.OnEventActionListener, AddEventView {
    /**
     * Each request code picks one branch in onActivityResult, so the values must stay distinct
     * from one another.
     */
    private static final int REQUEST_CODE_FOLLOWER_SELECT = 224;
    private static final int REQUEST_CODE_MEETING = 20132;
    private static final int REQUEST_CODE_TYPE = 20122;
    private static final int REQUEST_CODE_ORG = 20112;
    /**
     * Shared by every custom-field editor launched from onCustomFieldClick (text, number,
     * drop-down, multiple choice, cascading, file finder and deep-link edit). They all return a
     * "custom_field" extra handled by one branch.
     */
    private static final int REQUEST_CODE_ATTACHMENT = 518;
    private static final int REQUEST_CODE_ADVANCED_CUSTOM_FIELD = 21175;
    private static final int REQUEST_CODE_NOTE = 8087;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;

    /**
     * Holds the chosen start and end dates. This fragment reads and writes its startDate and
     * endDate fields directly, for example after toggling all-day.
     */
    private DateTimePresenter dateTimePresenter;
    private ReminderDialogPresenter reminderPresenter;
    private AddEventPresenter eventPresenter;
    /**
     * Built once per onCreateView. It stays hidden until the user taps the time-conflict row.
     */
    private MaterialDialog recommendDialog;

    /**
     * Set in onAttach. Code that runs before attach sees null here, which is why
     * refreshOptionsMenu checks it.
     */
    private BaseActivity activity;
    private AddEventAdapter adapter;
    /**
     * Created inside createRecommendDialog, so showTimeConflict depends on that dialog having been
     * built first.
     */
    private EventTimeRecommendDialogAdapter recommendAdapter;

    /**
     * Packs the arguments that onCreateView reads back under the same keys. Passing 0 for either
     * date makes onCreateView ignore both dates.
     */
    public static AddEventFragment newInstance(Project project,
                                                boolean isGlobal,
                                                long startDate,
                                                long endDate,
                                                ArrayList<Member> followers) {
        AddEventFragment event = new AddEventFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);
        bundle.putBoolean("isGlobal", isGlobal);
        bundle.putLong("startTime", startDate);
        bundle.putLong("endTime", endDate);
        bundle.putSerializable("followers", followers);
        event.setArguments(bundle);
        return event;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_new_add_event, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The subscriptions run before eventPresenter exists. This is fine only because the
        // handlers read the field when an event is delivered.
        subscribeEvents();

        Project project = null;
        ArrayList<Member> followers = null;
        long startDate = 0;
        long endDate = 0;
        // Without arguments the project stays null, both dates stay 0 and followers becomes an
        // empty list.
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("project");
            startDate = getArguments().getLong("startTime");
            endDate = getArguments().getLong("endTime");
            followers = (ArrayList<Member>) getArguments().getSerializable("followers");
        }

        if (null == followers) {
            followers = new ArrayList<>();
        }

        recommendDialog = createRecommendDialog();

        dateTimePresenter = new DateTimePresenter(this);
        // Both dates must be non-zero to count. With start 0 and end 1700000000000, neither is
        // applied and the presenter keeps its own defaults.
        if (startDate != 0 && endDate != 0) {
            dateTimePresenter.setInitialDates(new Date(startDate), new Date(endDate));
        }
        // Runs after setInitialDates so that initialization sees the supplied range.
        dateTimePresenter.initialize();
        // Must exist before onActivityCreated, because setupRecyclerView hands it to the adapter.
        eventPresenter = new AddEventPresenter(this, project, followers);
        reminderPresenter = new ReminderDialogPresenter(activity);

        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecyclerView();
        // The new event starts with the range the date presenter settled on.
        applyDateRangeSilently(dateTimePresenter.startDate, dateTimePresenter.endDate, true);
    }

    private void setupRecyclerView() {
        // Needs eventPresenter, which onCreateView has already created.
        adapter = new AddEventAdapter(activity, this, eventPresenter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void updateText(String text) {
        adapter.setProjectName(text);
    }

    @Override
    public void updateEvent(Event event, int modifiedFields) {
        // modifiedFields is handed to the adapter unchanged, so the adapter alone decides which
        // rows to redraw.
        adapter.updateEventItem(event, modifiedFields);
    }

    @Override
    public void showPickerMoreTip() {
        ToastUtils.show(R.string.tip_picker_more);
    }

    @Override
    public void openFollowerManager(String visible, String projectId, UserCollectionData data) {
        Bundle bundle = new Bundle();
        bundle.putString("visible", visible);
        bundle.putString("objectType", "events");
        bundle.putString("projectId", projectId);
        bundle.putSerializable("creator", eventPresenter.getCreator());
        bundle.putSerializable("extra_selected_items", data);
        bundle.putString("organizationId", eventPresenter.getOrganizationId());
        ActivityNavigator.startForResult(this, FollowerManageActivity.class, REQUEST_CODE_FOLLOWER_SELECT, bundle);
    }

    @Override
    public void finishWithEvent(Event event) {
        // The created event goes back to the caller as "data_obj" with RESULT_OK, and the host
        // activity closes.
        Intent intent = new Intent();
        intent.putExtra("data_obj", event);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void updateSceneField(ProjectSceneFieldConfig config, boolean needScrollToBottom, Project project) {
        // The adapter receives the inverse of needScrollToBottom.
        adapter.setProjectConfig(config, !needScrollToBottom, project);
    }

    @Override
    public void showTimeConflict(EventTimeConflictInfo timeConflict) {
        // Clears the detecting state before loading results. The dialog's lists are refreshed
        // here, but the dialog is shown only from onTimeConflictClick.
        adapter.setDetectingTimeConflict(false);
        adapter.setTimeConflictInfo(timeConflict);
        recommendAdapter.setRecommendations(timeConflict.getExtra().getRecommendedDates(),
                timeConflict.getExtra().getAvailableDates());
    }

    @Override
    public void setRecommendVisible(boolean visible) {
        adapter.setDetectingTimeConflict(visible);
    }

    @Override
    public void resetProjectSelection() {
        adapter.setProjectConfig(null, false, null);
        // The label depends on GrayscaleSwitch. When it is enabled, select_project is used.
        adapter.setProjectName(getString(GrayscaleSwitch.isEnabled() ? R.string.select_project : R.string.gray_regression_select_project));
        adapter.resetToDefaultFields();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_done_active, menu);

        MenuItem item = menu.findItem(R.id.menu_done);
        // Done is enabled only when both presenters agree. onTitleChanged and refreshOptionsMenu
        // invalidate the menu so this method runs again and re-evaluates it.
        boolean enable = eventPresenter.canSubmit() && dateTimePresenter.isValid();
        item.setEnabled(enable);
        item.setIcon(enable ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_type, R.string.a_type_event)
                    .putProperty(R.string.a_eprop_page, R.string.a_page_new_event_page)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                    .track(R.string.a_event_added_content);

            // Tracking is recorded before submit, so a tap counts even if submission fails.
            eventPresenter.submit();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed screens return early, which leaves the event unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (REQUEST_CODE_FOLLOWER_SELECT == requestCode) {
            String visible = data.getStringExtra("visible");
            UserCollectionData collectionData = (UserCollectionData) data.getSerializableExtra("selected_members");
            // A missing selection returns before setVisible, so the visibility is not applied on
            // its own either.
            if (collectionData == null) {
                return;
            }
            eventPresenter.setVisible(visible);
            eventPresenter.setSelectedMembers(collectionData);
        } else if (REQUEST_CODE_NOTE == requestCode) {
            String content = data.getStringExtra("content");
            eventPresenter.setNote(content);
        } else if (REQUEST_CODE_MEETING == requestCode) {
            String[] selectedTagId = data.getStringArrayExtra("selected_tag_id");
            if (selectedTagId == null) {
                // A null tag array becomes empty, which passes an empty tag list to setTagIds.
                selectedTagId = new String[0];
            }
            eventPresenter.setTagIds(selectedTagId);
        } else if (REQUEST_CODE_TYPE == requestCode) {
            ProjectSceneFieldConfig config = (ProjectSceneFieldConfig) data.getSerializableExtra("selected_scene_field");
            eventPresenter.setSceneFieldConfig(config);
        } else if (REQUEST_CODE_ORG == requestCode) {
            Route route = (Route) data.getSerializableExtra("selected_route_extra");
            ProjectSceneFieldConfig config = (ProjectSceneFieldConfig) data.getSerializableExtra("selected_scene_field");
            // The route and its scene-field config arrive together and are applied in one call.
            eventPresenter.setRoute(route, config);
        } else if (REQUEST_CODE_ATTACHMENT == requestCode) {
            CustomField field = (CustomField) data.getSerializableExtra("custom_field");
            if (field != null) {
                eventPresenter.updateCustomField(field);
            }
        } else if (REQUEST_CODE_ADVANCED_CUSTOM_FIELD == requestCode) {
            CustomField field = (CustomField) data.getSerializableExtra("customField");
            List<CustomFieldValue> relativeValues = (List<CustomFieldValue>) data.getSerializableExtra("values");
            // The field is read only when values came back. Its id tells the presenter which field
            // the values belong to.
            if (relativeValues != null) {
                eventPresenter.updateCustomFieldValues(field.get_customfieldId(), relativeValues);
            }
        }
    }

    @Override
    public void applyAllDayRange(Date startDate, Date endDate) {
        // Passing true marks the range as all-day. The other two apply methods pass false.
        eventPresenter.setDateRange(startDate, endDate, true);
    }

    @Override
    public void onUserSelected(User user) {
        eventPresenter.setUser(user);
    }


    @Override
    public void applyDateRange(Date startDate, Date endDate, boolean needNotifyRecommend) {
        // needNotifyRecommend is not used here; every non-all-day range goes to the presenter the
        // same way.
        eventPresenter.setDateRange(startDate, endDate, false);
    }

    @Override
    public void applyDateRangeSilently(Date startDate, Date endDate, boolean originDate) {
        // The originDate flag is not used; this behaves like applyDateRange.
        eventPresenter.setDateRange(startDate, endDate, false);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getView());
    }

    @Override
    public void showStartDatePicker(Date startDate) {
        PickerDialogUtils.showDatePicker(activity, startDate, (datePicker, year, month, day) -> {
            onStartDateSet(datePicker, year, month, day);
        }, null);
    }


    private void onStartDateSet(DatePickerDialog datePicker, int year, int month, int day) {
        // The fourth argument is the inverse of the event's all-day flag, read at the moment the
        // date is picked.
        dateTimePresenter.setStartDate(
                year, month, day, !eventPresenter.getEvent().isAllDay());
    }

    @Override
    public void showEndDatePicker(Date endDate) {
        PickerDialogUtils.showDatePicker(activity, endDate, (datePicker, year, month, day) -> {
            onEndDateSet(datePicker, year, month, day);
        }, null);
    }

    private void onEndDateSet(DatePickerDialog datePicker, int year, int month, int day) {
        dateTimePresenter.setEndDate(
                year, month, day, !eventPresenter.getEvent().isAllDay());
    }

    @Override
    public void showStartTimePicker(int hour, int minute) {
        PickerDialogUtils.showTimePicker(activity, hour, minute, (radialPickerLayout, hourOfDay, minute1, second) -> {
            onStartTimeSet(radialPickerLayout, hourOfDay, minute1, second);
        });
    }

    private void onStartTimeSet(TimePickerDialog radialPickerLayout, int hourOfDay, int minute, int second) {
        // The picker's seconds value is dropped; only hour and minute reach the presenter.
        dateTimePresenter.setStartTime(hourOfDay, minute);
    }

    @Override
    public void showEndTimePicker(int hour, int minute) {
        PickerDialogUtils.showTimePicker(activity, hour, minute, (radialPickerLayout, hourOfDay, minute1, second) -> {
            onEndTimeSet(radialPickerLayout, hourOfDay, minute1, second);
        });
    }

    private void onEndTimeSet(TimePickerDialog radialPickerLayout, int hourOfDay, int minute, int second) {
        dateTimePresenter.setEndTime(hourOfDay, minute);
    }

    @Override
    public void refreshOptionsMenu() {
        if(null != activity){
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStartDateClick() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_event_page)
                .track(R.string.a_event_set_start_time);

        dateTimePresenter.pickStartDate();
    }

    @Override
    public void onEndDateClick() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_new_event_page)
                .track(R.string.a_event_set_end_time);

        dateTimePresenter.pickEndDate();

    }

    @Override
    public void onSceneFieldClick(String method, String title, boolean simple, boolean json, boolean canEdit) {
        Bundle bundle = new Bundle();
        bundle.putInt("object_type", 0);
        bundle.putString("content", method);
        bundle.putString("defaultNote", title);
        bundle.putBoolean("enable_edit", simple);
        bundle.putBoolean("enable_md", json);
        bundle.putBoolean("is_required", canEdit);
        bundle.putInt("mode", 1);
        ActivityNavigator.startForResult(this, NoteActivity.class, REQUEST_CODE_NOTE, bundle);
    }

    @Override
    public void onMembersClick() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_new_event_page)
                .track(R.string.a_event_set_followers);

        eventPresenter.manageFollowers();
    }

    @Override
    public void onRepeatChanged(String[] repeatStrings) {
        eventPresenter.updateRepeat(repeatStrings);
    }

    @Override
    public void onReminderClick(Event.Reminder[] reminders) {
        // A null array becomes empty so the picker always gets an array. The picker is told
        // whether the event is all-day, and the chosen reminders go to setReminders.
        if (reminders == null) {
            reminders = new Event.Reminder[0];
        }
        reminderPresenter.showReminderPicker(
                reminders,
                eventPresenter.getEvent().isAllDay(),
                this::onRemindersSelected
        );
    }

    private void onRemindersSelected(Event.Reminder[] re) {
        eventPresenter.setReminders(re);
    }

    @Override
    public void onTitleChanged(String title) {
        eventPresenter.setTitle(title);

        // Re-runs onCreateOptionsMenu, since the title can change whether Done is enabled.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }

    }

    @Override
    public void onExpandChanged(boolean meetingEnable) {
        // Opens the tag screen with the project and the current tag ids. The result comes back
        // under REQUEST_CODE_MEETING.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_obj", eventPresenter.getProject());
        bundle.putBoolean("is_required", meetingEnable);
        bundle.putStringArray("selected_tag_id", eventPresenter.getEvent().getTagIds());
        ActivityNavigator.startForResult(this, TagDetailActivity.class, REQUEST_CODE_MEETING, bundle);
    }

    @Override
    public void onCustomFieldClick(CustomField field, boolean canEdit, boolean isRequired) {
        // A "lookup" field opens the advanced editor and returns, even when canEdit is false.
        if ("lookup".equals(field.getType())) {
            AdvancedCustomFieldActivity.startFromFragment(this, field, null, eventPresenter.getEvent(), eventPresenter.getProject(), eventPresenter.getOrganizationId(), canEdit, isRequired);
            return;
        } else if ("work".equals(field.getType())) {
            // A "work" field that already has values opens the file list and returns (skipped if
            // the context is gone). With no values, it opens the file finder when editable and
            // then falls through. There the !canEdit check shows the no-permission toast, and no
            // later type matches "work".
            if (field.getWorkValues() != null && !field.getWorkValues().isEmpty()) {
                if (getContext() != null) {
                    CustomFieldFileListActivity.start(getContext(), field, "source_from_add", eventPresenter.getEvent().get_id(), eventPresenter.getProject(), canEdit, isRequired);
                }
                return;
            } else {
                if (canEdit) {
                    CustomFieldFileFinderActivity.launchFromFragment(this, field, eventPresenter.getEvent().get_id(), eventPresenter.getProject(), REQUEST_CODE_ATTACHMENT, 10);
                }
            }
        }

        if (!canEdit) {
            ToastUtils.show(R.string.no_permission_to_set);
            return;
        }
        if ("text".equals(field.getType())) {
            // A text field with no external URL uses the built-in text editor. Otherwise it edits
            // through the deep-link handler, with the same request code either way.
            if (StringUtils.isEmpty(field.getExternalUrl())) {
                CustomFieldTextActivity.startCreateFromFragment(this, REQUEST_CODE_ATTACHMENT, field, isRequired);
            } else {
                DeepLinkHandler.startFieldEditFromFragment(this, REQUEST_CODE_ATTACHMENT, field);
            }
        } else if ("number".equals(field.getType())) {
            CustomFieldTextActivity.startEditFromFragment(this, REQUEST_CODE_ATTACHMENT, field, isRequired);
        } else if ("dropDown".equals(field.getType())) {
            CustomFieldChoiceActivity.startFromFragment(this, REQUEST_CODE_ATTACHMENT, field, isRequired, eventPresenter.getOrganizationId());
        } else if ("multipleChoice".equals(field.getType())) {
            CustomFieldChoiceActivity.startFromFragmentMode1(this, REQUEST_CODE_ATTACHMENT, field, isRequired, eventPresenter.getOrganizationId());
        } else if ("date".equals(field.getType())) {
            String selectedDate = field.getSelectedCustomFieldValueTitle();
            // Starts from today unless the field already has a value, which is parsed with
            // DateUtils.
            Date initDate = new Date();
            if (!StringUtils.isEmpty(selectedDate)) {
                initDate = DateUtils.parse(selectedDate);
            }
            // The same Calendar is captured by the date callback and then by the time callback.
            // Each picker adds its part to it.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(initDate);
            PickerDialogUtils.showDatePicker(getActivity(), initDate, (datePicker, year, month, day) -> {
                onCustomDateSet(calendar, field, datePicker, year, month, day);
            }, () -> {
                // The picker's clear action goes here and may empty the field.
                handleCustomFieldClear(isRequired, field);
            });
        } else if ("cascading".equals(field.getType())) {
            CascadingFieldActivity.startFromFragment(this, field, eventPresenter.getProject().get_organizationId(), isRequired, REQUEST_CODE_ATTACHMENT);
        }
    }

    private void onCustomDateSet(Calendar calendar, CustomField field, DatePickerDialog datePickerDialog, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        // Picking a date immediately chains into a time picker. The field is updated only after
        // both are chosen.
        PickerDialogUtils.showTimePickerWithRange(getActivity(), calendar, null, null, (view, hour, minute, second) -> {
            onCustomTimeSet(calendar, field, view, hour, minute, second);
        });
    }

    private void onCustomTimeSet(Calendar calendar, CustomField field, TimePickerDialog view, int hour, int minute, int second) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // Replaces the field's values with one formatted date-time string, then pushes the field
        // to the presenter.
        field.changeCustomFieldValues(new CustomFieldValue(DateUtils.format(calendar.getTime())), false);
        eventPresenter.updateCustomField(field);
    }

    private void handleCustomFieldClear(boolean isRequired, CustomField field) {
        // A required field cannot be cleared; it only shows a warning and keeps its value.
        if (isRequired) {
            ToastUtils.show(R.string.required_field_warn);
        } else {
            field.setCustomFieldValues(new ArrayList<>());
            eventPresenter.updateCustomField(field);
        }
    }

    @Override
    public void onSelectProjectClick() {
        // The route and scene-field config come back together under REQUEST_CODE_ORG.
        RouteListActivity.launchForResult(this,
                eventPresenter.getRoute(),
                eventPresenter.getSceneFieldConfigId(),
                3,
                REQUEST_CODE_ORG);
    }

    @Override
    public void onEventTypeClick() {
        SceneFieldConfigListActivity.launchForResult(this,
                eventPresenter.getRoute().getProjectId(),
                "event",
                eventPresenter.getSceneFieldConfigId(),
                REQUEST_CODE_TYPE,
                1);
    }

    @Override
    public void onLocationClick(String text) {
        eventPresenter.updateText(text);
    }

    @Override
    public void onTimeConflictClick() {
        recommendDialog.show();
    }

    @Override
    public void onAllDayClick() {
        // The toggle must run first. The two lines after it copy the event's updated start and end
        // into dateTimePresenter so both stay in step.
        eventPresenter.toggleAllDay();
        dateTimePresenter.startDate = EventLogic.getEventDate(eventPresenter.getEvent(), true);
        dateTimePresenter.endDate = EventLogic.getEventDate(eventPresenter.getEvent(), false);
    }

    private MaterialDialog createRecommendDialog() {
        View rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_evenet_time_recommend,
                null);

        // cancelable(false) means only the Cancel button or onDismissRequested closes the dialog.
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .customView(rootView, false)
                .negativeText(R.string.bt_cancel)
                .cancelable(false)
                .build();

        // The listener reads recommendDialog and eventPresenter only when it is called back. Both
        // are unset while this method runs but are assigned before the dialog can be shown.
        EventTimeRecommendDialogAdapter.OnTimeRecommendListener listener = new EventTimeRecommendDialogAdapter.OnTimeRecommendListener() {
            @Override
            public void onDismissRequested() {
                recommendDialog.dismiss();
            }

            @Override
            public void onTimeSelected(Date startDate, Date endDate) {
                // A recommended slot is applied as a non-all-day range and goes straight to the
                // event presenter.
                eventPresenter.setDateRange(startDate, endDate, false);
            }
        };

        recommendAdapter = new EventTimeRecommendDialogAdapter(getContext(), listener);

        RecyclerView recommendRecyclerView = (RecyclerView) rootView.findViewById(R.id.recommend_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recommendRecyclerView.setLayoutManager(layoutManager);
        recommendRecyclerView.setItemAnimator(new DefaultItemAnimator());
        recommendRecyclerView.setAdapter(recommendAdapter);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void subscribeEvents() {
        // A filter refresh reloads the presenter's data.
        EventBus.subscribe(this, FilterRefreshEvent.class).subscribe(refreshEvent -> {
            onRefreshEvent(refreshEvent);
        });
        // Custom-field updates from elsewhere take the same path as editor results under
        // REQUEST_CODE_ATTACHMENT.
        EventBus.subscribe(this, CustomFieldUpdateEvent.class).subscribe(memberEvent -> {
            onMemberEvent(memberEvent);
        });
    }

    private void onRefreshEvent(FilterRefreshEvent refreshEvent) throws Exception {
        eventPresenter.refresh();
    }

    private void onMemberEvent(CustomFieldUpdateEvent memberEvent) throws Exception {
        // Messages without a field are ignored.
        if (null != memberEvent && null != memberEvent.getCustomField()) {
            eventPresenter.updateCustomField(memberEvent.getCustomField());
        }
    }
}
