/*
 * Main calendar screen, made of a month picker child fragment, a day or week grid child fragment
 * and a bar of attention items. CalendarPresenter holds the current date and view type and calls
 * back showCalendarView, updateDateTitle and openAgendaView. The picker, the grid's
 * CalendarController events, the toolbar menu and the popup menu all feed date and view-type
 * changes into that presenter. AttentionLoader loads the attention list, which renderAttentions
 * passes to both the bar and the presenter. In onCreate the fragment acquires the shared
 * EventRepository and registers with the controller, and onDestroy releases and recycles them.
 */
package com.lanvaza.lanvaza.calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import menu.MenuAdapter;
import menu.MenuItem2;
import menu.MenuPopupWindow;

import app.rxbus.RxBus;
import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.SequenceDetector;
import app.core.EventLogic;
import app.guide.GuideStateStore;
import app.util.DateFormatUtils;
import app.util.DensityUtil;
import app.util.PickerDialogUtils;

import com.mobile.auth.R;
import com.okry.ppw.PointerPopupWindow;
import com.lanvaza.model.Event;
import com.lanvaza.model.calendar.AttentionShowInfo;
import com.lanvaza.lanvaza.calendar.calendarpicker.view.CalendarListener;
import com.lanvaza.lanvaza.calendar.calendarpicker.view.CalendarPickerFragment;
import com.lanvaza.lanvaza.calendar.etar.CalendarController;
import com.lanvaza.lanvaza.calendar.etar.EtarDayFragment;
import com.lanvaza.lanvaza.common.event.RefreshEvent;
import com.lanvaza.lanvaza.event.AddEventActivity;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.widget.IconTextDrawable;
import com.lanvaza.util.widget.fragment.ViewCacheFragment;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarFragment extends ViewCacheFragment implements CalendarController.EventHandler, View.OnClickListener, AttentionBarLayout.AttentionClickListener, AttentionView, CalendarView, SequenceDetector.SequenceListener, CalendarListener, MenuAdapter.OnMenuItemClickListener {
    private static final String TAG = "g1";
    TextView titleView;
    AttentionBarLayout attentionBar;
    View addButton;
    ImageView arrowView;
    /**
     * Loads the attention items shown in the bar. refresh() and onActivityCreated start a load.
     */
    private AttentionLoader listPresenter;
    private CalendarPresenter calendarPresenter;
    /**
     * Started in initViews2. When it reports a reset, the presenter date goes back to today.
     */
    private SequenceDetector popupHelper;
    private CalendarController eventHandler;
    private EventRepository eventManager;
    /**
     * Created in onActivityCreated, so methods that use it, such as handleEvent and
     * showCalendarView, only work after that point.
     */
    CalendarPickerFragment calendarPicker;
    /**
     * Built the first time it is needed and reused after that.
     */
    public MenuPopupWindow actionMenu;

    public static CalendarFragment newInstance() {
        Bundle args = new Bundle();
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        IconTextDrawable itd = new IconTextDrawable(context, String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        itd.setTint(ContextCompat.getColor(context, R.color.colorAccent));
    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup parentContainer) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.view_title, parentContainer, false);
    }

    @Override
    protected void onBindToolBarTitleView(@NonNull View titleView) {
        this.titleView = (TextView) titleView;
        this.titleView.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        listPresenter = new AttentionLoader(this);
        // The repository is fetched before the presenter is built with it. acquire here pairs with
        // release in onDestroy.
        eventManager = EventRepository.getInstance();
        calendarPresenter = new CalendarPresenter(this, eventManager);
        eventManager.acquire();
        popupHelper = new SequenceDetector(this);
        eventHandler = CalendarController.getInstance(getActivity());
        // The registration key is the hash of this class's simple name.
        eventHandler.register(getClass().getSimpleName().hashCode(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_calendar, container, false);
        attentionBar = rootView.findViewById(R.id.attention_list);
        addButton = rootView.findViewById(R.id.addBtn);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addButton.setOnClickListener(this);
        attentionBar.setClickListener(this);
        arrowView = attentionBar.findViewById(R.id.more_img);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.calendar_view, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem subCalendarMenu = menu.findItem(R.id.action_view_source_toggle);
        if (subCalendarMenu != null) {
            subCalendarMenu.setVisible(true);
        }
        super.onPrepareOptionsMenu(menu);
    }

    public void refresh() {
        listPresenter.loadAttentions();
    }

    @SuppressLint("InflateParams")
    public void showGuidePopup(Context context) {
        final PointerPopupWindow window = new PointerPopupWindow(context, DensityUtil.dp(context, 230.0F));
        final View rootView = LayoutInflater.from(context).inflate(R.layout.popup_calendar_guide, null);
        final ImageView arrowImage = rootView.findViewById(com.lanvaza.todo.R.id.arrow);
        window.setArrowMode(PointerPopupWindow.ArrowMode.TOP);
        window.setContentView(rootView);
        window.setPointerImageRes(com.lanvaza.todo.R.drawable.icon_triangle_down);
        window.setAlignMode(PointerPopupWindow.AlignMode.DEFAULT);
        // Posted to the arrow view so its measured size and layout params are ready before the
        // popup is placed.
        arrowView.post(() -> positionPopup(arrowImage, window, context));
    }

    private void positionPopup(ImageView arrowImage, PointerPopupWindow window, Context context) {
        arrowImage.setPadding(0, 0, arrowView.getPaddingRight(), 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        // The arrow's layout params must be RelativeLayout params. The popup sits at the bottom
        // right, offset by the arrow's bottom margin, its measured height and 20dp more.
        window.showAtLocation(arrowView, Gravity.BOTTOM | Gravity.RIGHT, params.rightMargin, params.bottomMargin + arrowView.getMeasuredHeight() + DensityUtil.dp(context, 20.0F));
        window.startTranslateAnimation(DensityUtil.dp(context, -10.0F));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        calendarPicker = new CalendarPickerFragment();
        // commit() runs the transaction later, so the picker may not be attached yet when this
        // method returns.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container_date, calendarPicker)
                .commit();
        listPresenter.loadAttentions();
        // The subscription is tied to this fragment as its owner. Each RefreshEvent refreshes the
        // presenter, and errors are logged under TAG.
        RxBus.observeOwner(this, RefreshEvent.class)
                .subscribe(this::reloadAfterEvent, CalendarFragment::logError);
        if (GuideStateStore.isGuideDisabled()) {
            showGuidePopup(getContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. 102 comes from openAddEvent and 103 from the
        // subscribe menu entry.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                calendarPresenter.refresh();
            } else if (requestCode == 103) {
                // For 103, the attention list reloads only when the returned data reports a
                // change.
                boolean changed = data.getBooleanExtra("extra_is_change", false);
                if (changed) {
                    refresh();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.eventManager.release();
        // Undoes the register call made in onCreate.
        this.eventHandler.recycle();
    }

    private void showCalendarView(Date date, int showDays) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // showDays sets how many days the grid shows: the DAY case passes 1 and the WEEK case
        // passes 7.
        transaction.replace(R.id.container, EtarDayFragment.newInstance(date.getTime(), showDays));
        // Allowing state loss avoids an exception when the view type changes after the state has
        // been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initViews2() {
        popupHelper.start();
    }

    @Override
    public void onDateSelected(Date selectedDate) {
        calendarPresenter.onDateSelected(selectedDate);
    }

    @Override
    public void onPatternReset() {
        calendarPresenter.setDate(new Date());
    }

    @Override
    public void onPatternMatched() {

    }

    @Override
    public void onSelectionChanged(List<AttentionShowInfo> attentionShowInfoList) {
        calendarPresenter.loadAttentionEvents(attentionShowInfoList);
    }

    @Override
    public void onAddClicked() {
        // Only records an analytics event. No screen is opened here.
        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_calendar_fragment_426)
                .track(R.string.a_event_enter_subscribe_name_list_page);
    }

    @Override
    public void onMonthChanged(Date date) {
        this.calendarPresenter.setDate(date);
    }

    @Override
    public void handleEvent(CalendarController.EventInfo event) {
        long eventType = event.eventType;
        // For 1024, the picker and the presenter take the date but the view type stays the same.
        if (eventType == 1024L) {
            // Select the date without changing the view type
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(event.start.toMillis(false)));
            Date selectedDate = calendar.getTime();
            calendarPicker.setSelectedDate(selectedDate);
            calendarPresenter.setDateOnly(selectedDate);
        } else if (eventType == 2L) {
            // Open the event detail page
            Event eventInDb = event.event;
            if (eventInDb != null && !StringUtils.isEmpty(eventInDb.get_id())) {
                Bundle bundle = new Bundle();
                bundle.putString("data_obj_id", eventInDb.get_id());
                bundle.putSerializable("timeStamp", EventLogic.getEventDate(eventInDb, true));
                bundle.putSerializable("startDate", EventLogic.getEventDate(eventInDb, true));
                bundle.putSerializable(" endDate", EventLogic.getEventDate(eventInDb, false));
                // Starts the detail screen from the context with request code 101 rather than
                // through this fragment.
                ActivityNavigator.startForResult(getContext(), EventDetailActivity.class, 101, bundle);
            }
        } else if (eventType != 1L && eventType == 32L && event.viewType == 2) {
            // Switch to the day view of the selected date
            Date date = new Date(event.selectedTime.toMillis(false));
            calendarPresenter.setDateAndViewType(date, ViewSpecification.ViewType.DAY);
        }
    }

    @Override
    public long getSupportedEventTypes() {
        // Bit mask of the event types handled above
        return 1059L;
    }

    @Override
    public void onBackClicked() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBtn:
                openAddEvent();
                break;
            case R.id.title:
                // Tapping the title here jumps to today, while the date picker opens through
                // showDate.
                calendarPresenter.goToToday();
                break;
        }
    }

    private void openAddEvent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_global", true);
        ActivityNavigator.startFragmentForResultWithExtras(this, AddEventActivity.class, 102, bundle);
    }

    private void reloadAfterEvent(RefreshEvent refreshEvent) throws Exception {
        calendarPresenter.refresh();
    }

    private static void logError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, throwable, throwable);
    }

    @Override
    public void showDate(Date date) {
        // Opens a date picker preset to date. The picked date then goes to both the month picker
        // and the presenter.
        PickerDialogUtils.showDatePicker(getActivity(), date, this::onDatePicked, () -> {
        });
    }

    private void onDatePicked(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set, so the current time of day is kept. Months are
        // zero-based.
        calendar.set(year, monthOfYear, dayOfMonth);
        Date selectedDate = calendar.getTime();
        calendarPicker.setSelectedDate(selectedDate);
        this.calendarPresenter.setDate(selectedDate);
    }

    @Override
    public void updateDateTitle(Date date, ViewSpecification.ViewType type) {
        // The title view exists only after the toolbar title is bound. Without a context, the
        // title is set to null.
        if (titleView != null) {
            String dateString = getContext() != null ? DateFormatUtils.formatDate(date, getContext().getString(com.lanvaza.todo.R.string.format_year_month)) : null;
            titleView.setText(dateString);
        }
    }

    @Override
    public void showCalendarView(Date currentDate, ViewSpecification.ViewType viewType) {
        // Registers for picker callbacks each time the view is shown.
        calendarPicker.setListener(this);
        switch (viewType) {
            case DAY:
                // The day view keeps the month picker visible above a one-day grid.
                calendarPicker.setSelectedDate(currentDate);
                getChildFragmentManager()
                        .beginTransaction()
                        .show(calendarPicker)
                        .commitAllowingStateLoss();
                showCalendarView(currentDate, 1);
                break;
            case WEEK:
                // The week view hides the month picker and shows a seven-day grid. Any other type,
                // such as AGENDA, matches no case and changes nothing here.
                calendarPicker.setSelectedDate(currentDate);
                getChildFragmentManager()
                        .beginTransaction()
                        .hide(calendarPicker)
                        .commitAllowingStateLoss();
                showCalendarView(currentDate, 7);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void openAgendaView(Date date) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("date", date);
        ActivityNavigator.startActivityWithExtras(getContext(), CalendarAgendaActivity.class, bundle);
    }

    @Override
    public void renderAttentions(List<AttentionShowInfo> list) {
        this.attentionBar.setList(list);
        // The same list goes to the bar and to the presenter, so the grid loads events for these
        // attentions.
        this.calendarPresenter.loadAttentionEventsWithEmpty(list);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws through the presenter each time the fragment becomes visible again.
        if (!hidden) {
            this.calendarPresenter.updateView();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                openAddEvent();
                break;
            case R.id.action_view_source_toggle:
                this.showActionMenu(item);
                break;
            default:
                // Returns false for unhandled items so other handlers can still get them.
                return false;
        }
        return true;
    }

    private void showActionMenu(MenuItem item) {
        // Does nothing when detached, because the strings and the popup need a context and an
        // activity.
        if (getContext() == null || item == null || getActivity() == null) {
            return;
        }
        if (actionMenu != null) {
            actionMenu.showAt(item);
            return;
        }
        List<MenuItem2> list = new ArrayList<>();
        list.add(new MenuItem2("action_list", R.drawable.ic_menu_view_list, getString(R.string.action_list)));
        list.add(new MenuItem2("action_day_view", R.drawable.ic_menu_view_day, getString(R.string.action_day_view)));
        list.add(new MenuItem2("action_week_view", R.drawable.ic_menu_view_week, getString(R.string.action_week_view)));
        list.add(new MenuItem2("action_subscribe_calendar", R.drawable.ic_menu_sub_calendar, getString(R.string.subscribed_calendar),
                true));
        actionMenu = new MenuPopupWindow(getActivity(), list, this);
        actionMenu.showAt(item);
    }

    @Override
    public void onMenuItemClick(MenuItem2 item, int pos) {
        // These ids match those built in showActionMenu. The list entry switches to the AGENDA
        // view type.
        String id = item.getMenuId();
        switch (id) {
            case "action_list":
                this.calendarPresenter.setViewType(ViewSpecification.ViewType.AGENDA);
                break;
            case "action_week_view":
                this.calendarPresenter.setViewType(ViewSpecification.ViewType.WEEK);
                break;
            case "action_day_view":
                this.calendarPresenter.setViewType(ViewSpecification.ViewType.DAY);
                break;
            case "action_subscribe_calendar":
                // Request code 103 is handled in onActivityResult, which reloads attentions when
                // they changed.
                AttentionListActivity.launch(this, 103);
                break;
            default:
                break;
        }

    }
}
