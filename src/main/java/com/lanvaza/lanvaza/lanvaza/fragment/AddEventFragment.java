/*
 * Lets the user create an event: a title, start and end times, involved members and, in global
 * mode, a route that picks the target project. onAttach reads the arguments and builds the
 * presenter, and onCreateView binds the views, seeds eventData and members with the current user,
 * then wires the listeners. That order matters, because setupViews reads eventData and members and
 * writes to the injected views. The date and time pickers rewrite the shared startDate and endDate
 * fields. The done menu item validates the form and passes eventData to the presenter, whose
 * callbacks (onEventSaved, onSaveFailed, onProjectChanged, onMembersChanged, onRouteInvalid) feed
 * results back into this fragment.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.data.EventData;
import com.lanvaza.lanvaza.listener.EventView;
import com.lanvaza.lanvaza.model.Event;
import com.lanvaza.lanvaza.model.Member;
import com.lanvaza.lanvaza.model.Project;
import com.lanvaza.lanvaza.model.User;
import com.lanvaza.lanvaza.presenter.EventPresenter2;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.activity.BaseActivity;
import com.lanvaza.lanvaza.lanvaza.activity.InvolveFollowersActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.RoutePickerAdapter;
import com.lanvaza.lanvaza.lanvaza.adapter.RouteSelectListener;
import com.lanvaza.lanvaza.lanvaza.item.ProjectItem;
import com.lanvaza.lanvaza.lanvaza.item.RouteItem;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.DateTimeDialogs;
import com.lanvaza.lanvaza.util.DateUtils;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.lanvaza.util.StringUtils;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for the three picker rows, as the presenter's view and as the route
 * adapter's listener, so those callbacks all land here.
 */
public class AddEventFragment extends BaseFragment implements View.OnClickListener, EventView<Event>, RouteSelectListener {

    /**
     * Injected fields are filled by AddEventFragment$$ViewInjector during ButterKnife.inject and
     * nulled by reset in onDestroyView. They are usable only while the view exists.
     */
    @InjectView(R.id.title)
    EditText title;
    @InjectView(R.id.layout_start_date)
    RelativeLayout startDateLayout;
    @InjectView(R.id.layout_end_date)
    RelativeLayout endDateLayout;
    @InjectView(R.id.layout_involved_members)
    RelativeLayout involveLayout;
    @InjectView(R.id.start_date)
    TextView startDateTv;
    @InjectView(R.id.start_time)
    TextView startTimeTv;
    @InjectView(R.id.end_date)
    TextView endDateTv;
    @InjectView(R.id.end_time)
    TextView endTimeTv;
    @InjectView(R.id.members_layout)
    InvolverView membersLayout;
    @InjectView(R.id.layout_saveto)
    View savetoLayout;
    @InjectView(R.id.rv_route)
    RecyclerView rv;

    /**
     * Request body built up as the user edits and handed to the presenter on save. It is created
     * in initEventData, so it is null before onCreateView.
     */
    private EventData eventData;
    private Project project;
    private Event event;
    /**
     * Working start and end times shown in the four date and time text views. The pickers replace
     * these objects instead of changing them in place.
     */
    Date startDate;
    Date endDate;
    private EventPresenter2 presenter;
    BaseActivity activity;
    private User currentUser;
    private Event.Reminder[] reminders = new Event.Reminder[0];
    private boolean pickerEnabled;
    /**
     * Null until a project is known. While null, the done icon depends only on the title.
     */
    private ProjectItem permission;
    /**
     * When true, the route picker is shown, and the project id comes from selectedRoute at save
     * time and when picking members.
     */
    private boolean isGlobal;
    RoutePickerAdapter routeAdapter;
    /**
     * Set by onRouteSelected. In global mode, saving and member picking are blocked with a toast
     * while it is null.
     */
    private RouteItem selectedRoute;

    /**
     * Involved members shown in membersLayout. setInvolvedMembers copies their ids into eventData,
     * and the list is sent to and returned from the follower picker.
     */
    ArrayList<Member> members;

    /**
     * The argument keys here must match the ones read back in onAttach.
     */
    public static AddEventFragment newInstance(Project project, Event event, boolean isGlobal) {
        AddEventFragment fragment = new AddEventFragment();
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putSerializable("event", event);
        args.putBoolean("isGlobal", isGlobal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        this.activity = (BaseActivity)context;
        this.project = (Project)getArguments().getSerializable("project");
        this.event = (Event)getArguments().getSerializable("event");
        // The presenter is built before currentUser is read from it. currentUser must be set
        // before onCreateView, because initEventData dereferences it.
        this.presenter = new EventPresenter2(this);
        this.isGlobal = getArguments().getBoolean("isGlobal");
        this.currentUser = presenter.getCurrentUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_event, container, false);
        // Injection must come before initEventData and setupViews, since both write to the
        // injected views.
        ButterKnife.inject(this, view);
        initEventData();
        setupViews();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the route adapter first, whatever its request code or result code,
        // so the route picker can handle its own requests.
        if(routeAdapter != null) {
            routeAdapter.onActivityResult(requestCode, resultCode, data);
        }
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 224 is the request code passed when starting InvolveFollowersActivity in
                // onClick. The result carries the visibility setting and the chosen members, and
                // that list replaces members.
                case 224:
                    String visible = data.getStringExtra("visible");
                    eventData.setVisible(visible);
                    members = (ArrayList<Member>)data.getSerializableExtra("Selected_members");
                    setInvolvedMembers(members);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts with the current user as the only involved member, both as a Member for display and
     * as the single id in eventData.
     */
    private void initEventData() {
        this.eventData = new EventData();
        this.members = new ArrayList<>();
        Member defaultMember = new Member();
        defaultMember.set_id(currentUser.get_id());
        defaultMember.setName(currentUser.getName());
        defaultMember.setAvatarUrl(currentUser.getAvatarUrl());
        this.members.add(defaultMember);
        this.eventData.setInvolveMembers(new String[]{currentUser.get_id()});
    }

    private void setupViews() {
        if (isGlobal) {
            savetoLayout.setVisibility(View.VISIBLE);
            routeAdapter = new RoutePickerAdapter(activity, 3, this);
            routeAdapter.setListener(this);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            // Returning true lets change animations reuse the same view holder for an updated
            // item.
            rv.setItemAnimator(new DefaultItemAnimator() {
                @Override
                public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
                    return true;
                }
            });
            rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.color_gray_line)
                    .sizeResId(R.dimen.tiny_divider_line_height)
                    .showLastDivider()
                    .marginResId(R.dimen.notification_list_divider_margin_left, R.dimen.notification_list_divider_margin_right)
                    .visibilityProvider(new com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider() {
                        @Override
                        public boolean shouldHideDivider(int i, RecyclerView recyclerView) {
                            // Hides the divider under the final item. For example, with 4 items,
                            // index 3 gets no divider while indexes 0 to 2 keep theirs.
                            return i == routeAdapter.getItemCount() - 1;
                        }
                    })
                    .build());
            rv.setAdapter(routeAdapter);
            // Pushes the project from the arguments into the adapter if it has none yet.
            syncRoutePicker();
        } else {
            savetoLayout.setVisibility(View.GONE);
        }
        // Sets the permission and project id up front. In global mode, the id is overwritten at
        // save time by the selected route's project.
        if (project != null) {
            checkProjectPermission(project);
            eventData.set_projectId(project.get_id());
        }
        startDate = new Date();
        // initStartDate rounds the start down and writes the start views itself, so only the end
        // views are filled here. For example, at 10:47 the defaults become 10:30 to 11:30.
        startDate = initStartDate(startDate);
        endDate = DateUtils.addHours(startDate, 1);
        updateEndViews(endDate);
        // Shows the default member seeded by initEventData.
        setInvolvedMembers(members);
        involveLayout.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        title.addTextChangedListener(new TextWatcher() {
            String previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refreshes the menu only when the title switches between empty and non-empty, so
                // onCreateOptionsMenu can swap the done icon. Typing "a" into an empty box
                // triggers it, but going from "a" to "ab" does not.
                if ((StringUtils.isEmpty(previousText) && StringUtils.isNotEmpty(s.toString())) || (
                        StringUtils.isEmpty(s.toString()) && StringUtils.isNotEmpty(previousText))) {
                    activity.invalidateOptionsMenu();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    // Tracks a title edit only when the input method reports it is active.
                    if (imm.isActive()) {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_event_page)
                                .track(R.string.a_event_edit_title);
                    }
                }
            }
        });
    }

    private void syncRoutePicker() {
        // Fills in the project only when the adapter has none, so a project the adapter already
        // holds is never overridden.
        if (routeAdapter != null && routeAdapter.getProject() == null && project != null) {
            routeAdapter.setProject(project);
        }
    }

    /**
     * Rounds down to the half hour and also clears seconds and milliseconds. For example, 10:12:40
     * becomes 10:00:00.000 and 10:47 becomes 10:30. It then writes the start date and time views
     * before returning the rounded value.
     */
    private Date initStartDate(Date startDate) {
        Date initDate;
        Calendar startDateCalendar = Calendar.getInstance();
        startDateCalendar.setTime(startDate);
        // Round down to the last full or half hour
        if (startDateCalendar.get(Calendar.MINUTE) < 30) {
            startDateCalendar.set(Calendar.MINUTE, 0);
            startDateCalendar.set(Calendar.SECOND, 0);
            startDateCalendar.set(Calendar.MILLISECOND, 0);
        } else {
            startDateCalendar.set(Calendar.MINUTE, 30);
            startDateCalendar.set(Calendar.SECOND, 0);
            startDateCalendar.set(Calendar.MILLISECOND, 0);
        }
        initDate = startDateCalendar.getTime();
        startDateTv.setText(DateUtils.formatDate(initDate, activity, false));
        startTimeTv.setText(DateUtils.formatTime(initDate));
        return initDate;
    }

    private void updateEndViews(Date endDate) {
        endDateTv.setText(DateUtils.formatDate(endDate, activity, false));
        endTimeTv.setText(DateUtils.formatTime(endDate));
    }

    /**
     * Builds the id array in the same order as the list. A null or empty list sets the involved
     * ids to null and leaves membersLayout showing its previous members.
     */
    private void setInvolvedMembers(List<Member> members) {
        if (members != null && members.size() != 0) {
            String[] involvedMembers = new String[members.size()];
            for (int i = 0; i < members.size(); i++) {
                involvedMembers[i] = members.get(i).get_id();
            }
            eventData.setInvolveMembers(involvedMembers);
            membersLayout.setInvolver(members);
        } else {
            eventData.setInvolveMembers(null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_done_active, menu);
        MenuItem sendIcon = menu.findItem(R.id.menu_done);
        boolean isEditable;
        // The icon is active only when the title is non-empty and, once permission is known, the
        // project allows creating events.
        isEditable = !StringUtils.isEmpty(title.getText().toString());
        if (permission != null) {
            sendIcon.setIcon(isEditable && permission.canCreateEvent() ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
        } else {
            sendIcon.setIcon(isEditable ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done:
                // Tracking fires on every tap of done, before any validation.
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_event)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_new_event_page)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_added_content);
                // Checks run in order: required text fields, permission, start not after end, then
                // the route in global mode. Each failure shows a toast, reaches the break and
                // returns true without saving.
                if(StringUtils.isEmpty(this.title.getText().toString()) ||
                        StringUtils.isEmpty(this.startDateTv.getText().toString()) ||
                        StringUtils.isEmpty(this.endDateTv.getText().toString())){
                    MainApp.showToastRes(R.string.event_create_tips);
                }else if (permission != null && !permission.canCreateEvent()) {
                    MainApp.showToastRes(R.string.forbidden_create_event);
                }else{
                    // Uses Date.after, so a start equal to the end passes here. The pickers, by
                    // contrast, require the end to be strictly after the start.
                    if (!startDate.after(endDate)) {
                        eventData.setTitle(this.title.getText().toString().trim());
                        eventData.setStartDate(startDate);
                        eventData.setEndDate(endDate);
                        if (isGlobal) {
                            if (selectedRoute == null) {
                                MainApp.showToastRes(R.string.tip_picker_more);
                                break;
                            } else {
                                // In global mode, the selected route's project id replaces any id
                                // set in setupViews.
                                eventData.set_projectId(selectedRoute.getProjectId());
                            }
                        }
                        // The outcome arrives later through onEventSaved or onSaveFailed.
                        presenter.createEvent(eventData);
                        return super.onOptionsItemSelected(item);
                    } else {
                        MainApp.showToastRes(R.string.event_date_tips);
                    }
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_start_date:
                hideKeyboard();
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_event_page)
                        .track(R.string.a_event_set_start_time);
                // The date picker keeps the start's current hour and minute and only changes the
                // day. It then chains straight into the start time picker.
                if (startDate != null) {
                    DateTimeDialogs.showDatePicker(activity, startDate, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
                            int hour = DateUtils.getField(startDate, Calendar.HOUR_OF_DAY);
                            int minute = DateUtils.getField(startDate,Calendar.MINUTE);
                            startDate = DateUtils.createDate(year, month, day, hour, minute);
                            startDateTv.setText(DateUtils.formatDate(startDate, activity, false));
                            // If the new start is not strictly before the end, the end moves to
                            // one hour after the start. For example, moving a 10:00 start to a day
                            // past the end gives an end of 11:00 on that new day.
                            if (!isEndAfterStart(startDate, endDate)) {
                                endDate = DateUtils.addHours(startDate, 1);
                                endDateTv.setText(DateUtils.formatDate(endDate,activity, false));
                                endTimeTv.setText(DateUtils.formatTime(endDate));
                            }
                            showStartTimePicker();
                        }
                    }, null);
                }
                break;
            case R.id.layout_end_date:
                hideKeyboard();
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_event_page)
                        .track(R.string.a_event_set_end_time);
                if (endDate != null) {
                    // Hour and minute are captured when the dialog opens, and the chosen date is
                    // combined with them.
                    Calendar endDateCalendar = Calendar.getInstance();
                    endDateCalendar.setTime(endDate);
                    final int hour = endDateCalendar.get(Calendar.HOUR_OF_DAY);
                    final int minute = endDateCalendar.get(Calendar.MINUTE);

                    DateTimeDialogs.showDatePicker(activity, endDate, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
                            // The picker's month is zero-based, hence the +1 to match the
                            // "yyyy-MM-dd HH:mm" pattern. For example, month 0, day 5 at 9:30
                            // yields "<year>-1-5 9:30".
                            String endDateStr = year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute;
                            Date tmp = DateUtils.parse(endDateStr, "yyyy-MM-dd HH:mm");

                            // A rejected date leaves endDate unchanged. The time picker still
                            // opens afterwards and works from the old endDate.
                            if (!isEndAfterStart(startDate, tmp)) {
                                MainApp.showToastRes(R.string.error_enddate);
                            } else {
                                endDate = tmp;
                                endDateTv.setText(DateUtils.formatDate(endDate, activity, false));
                            }
                            showEndTimePicker();
                        }
                    }, null);
                }
                break;
            case R.id.layout_involved_members:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_event_page)
                        .track(R.string.a_event_set_followers);
                String pId;
                // The follower picker needs a project id: from the selected route in global mode,
                // otherwise from project. With neither, nothing opens.
                if(isGlobal) {
                    if(selectedRoute == null) {
                        MainApp.showToastRes(R.string.tip_picker_more);
                        break;
                    }
                    pId = selectedRoute.getProjectId();
                }else{
                    if(project == null) break;
                    pId = project.get_id();
                }
                Bundle bundle = new Bundle();
                bundle.putString("visible", eventData.getVisible());
                bundle.putString("projectId", pId);
                // Passes the current members so the picker can start from them. The answer comes
                // back through onActivityResult with request code 224.
                bundle.putSerializable("Selected_members", members);
                ActivityNavigator.startForResult(this, InvolveFollowersActivity.class,
                        224, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the end's day and replaces only its time. A time that is not strictly after the start
     * is rejected with a toast.
     */
    final void showEndTimePicker() {
        hideKeyboard();
        final int hour = DateUtils.getField(endDate,Calendar.HOUR_OF_DAY);
        final int minute = DateUtils.getField(endDate,Calendar.MINUTE);

        DateTimeDialogs.showTimePicker(activity, hour, minute, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                Date tmp = DateUtils.createDate(DateUtils.getField(endDate, Calendar.YEAR) , DateUtils.getField(endDate, Calendar.MONTH), DateUtils.getField(endDate, Calendar.DAY_OF_MONTH), hourOfDay, minute);

                if (!isEndAfterStart(startDate, tmp)) {
                    MainApp.showToastRes(R.string.error_enddate);
                } else {
                    endDate = tmp;
                    endTimeTv.setText(DateUtils.formatTime(endDate));
                }
            }
        });
    }

    /**
     * Unlike the end picker, a start time that reaches or passes the end is accepted, and the end
     * is pushed to one hour after the new start.
     */
    final void showStartTimePicker() {
        hideKeyboard();
        final int hour = DateUtils.getField(startDate,Calendar.HOUR_OF_DAY);
        final int minute = DateUtils.getField(startDate, Calendar.MINUTE);
        DateTimeDialogs.showTimePicker(activity, hour, minute, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                int year = DateUtils.getField(startDate,Calendar.YEAR);
                int month = DateUtils.getField(startDate,Calendar.MONTH);
                int day =  DateUtils.getField(startDate,Calendar.DAY_OF_MONTH);
                startDate = DateUtils.createDate(year, month, day, hourOfDay, minute);
                startTimeTv.setText(DateUtils.formatTime(startDate));

                if (!isEndAfterStart(startDate, endDate)) {
                    endDate = DateUtils.addHours(startDate, 1);
                    endDateTv.setText(DateUtils.formatDate(endDate,activity,false));
                    endTimeTv.setText(DateUtils.formatTime(endDate));
                }
            }
        });
    }

    public void setPickerEnabled(boolean pickerEnabled) {
        this.pickerEnabled = pickerEnabled;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields through AddEventFragment$$ViewInjector.reset.
        ButterKnife.reset(this);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Relies on getView() being non-null. It is called only from the click handlers and
        // pickers while the view exists.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Compares at minute precision, because seconds and milliseconds are cleared first. So
     * 10:30:59 against 10:30:00 counts as equal and returns false. A null on either side also
     * returns false.
     */
    final boolean isEndAfterStart(Date start, Date end) {
        boolean rs = false;
        if (start == null || end == null) {
            return false;
        }
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(start);
        startCalendar.set(Calendar.MILLISECOND, 0);
        startCalendar.set(Calendar.SECOND, 0);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(end);
        endCalendar.set(Calendar.MILLISECOND, 0);
        endCalendar.set(Calendar.SECOND, 0);
        rs = endCalendar.after(startCalendar);
        return rs;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onEventSaved(Event event) {
        Intent data = new Intent();
        data.putExtra("data_obj", event);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onSaveFailed() {
        MainApp.showToastRes(R.string.add_event_failed);
    }

    /**
     * Replaces any earlier permission. The toast and menu refresh happen only when creating events
     * is not allowed, so the done icon turns disabled.
     */
    private void checkProjectPermission(Project project) {
        permission = new ProjectItem(project);
        if (!permission.canCreateEvent()) {
            MainApp.showToastRes(R.string.forbidden_create_event);
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onRouteSelected(RouteItem item) {
        // Ignores a null route. The adapter shows loading until onProjectChanged or onRouteInvalid
        // clears it.
        if (item == null) return;
        selectedRoute = item;
        if (routeAdapter != null) routeAdapter.setLoading(true);
        presenter.loadProject(selectedRoute.getProjectId());
    }

    @Override
    public void onProjectChanged(Project project) {
        // Replaces the project, then requests that project's members; they arrive in
        // onMembersChanged, which prunes the involved list.
        this.project = project;
        if (this.routeAdapter != null) {
            this.routeAdapter.setLoading(false);
        }
        this.presenter.loadMembers(project.get_id());
        checkProjectPermission(project);
    }

    @Override
    public void onMembersChanged(final List<Member> newMembers) {
        // Keep only the involved members that are also in the new member list
        Observable.from(this.members)
                .a(new Func1() {
                    @Override
                    public Object call(Object member) {
                        return containsMember((Member) member);
                    }

                    public Boolean containsMember(Member member) {
                        // Matches by id with a linear scan of newMembers for each involved member.
                        for (Member nMember : newMembers) {
                            if (member.get_id().equals(nMember.get_id())) return true;
                        }
                        return false;
                    }
                })
                .l()
                .b(Schedulers.computation())
                .a(AndroidSchedulers.a())
                .a(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Receives the filtered list, which replaces members and refreshes both
                        // the ids in eventData and the displayed members.
                        setMembers((List<Member>)o);
                    }

                    public void setMembers(List<Member> members) {
                        AddEventFragment.this.members = (ArrayList<Member>)members;
                        setInvolvedMembers(AddEventFragment.this.members);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the error is logged and members stays as it was.
                        logUpdateError(throwable);
                    }

                    public void logUpdateError(Throwable throwable) {
                        Logger.error(AddEventFragment.class.getSimpleName(), "update involve member failed", throwable);
                    }
                });
    }

    @Override
    public void onRouteInvalid() {
        if (routeAdapter != null) {
            routeAdapter.setLoading(false);
        }
        // Confirming the dialog reopens the route picker so the user can choose another route.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.route_invalid_title)
                .content(R.string.route_invalid_content)
                .positiveText(R.string.bt_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (routeAdapter != null) {
                            routeAdapter.setPickerVisible(true);
                        }
                    }
                })
                .show();
    }
}
