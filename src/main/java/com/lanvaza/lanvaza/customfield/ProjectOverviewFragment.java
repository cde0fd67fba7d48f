/*
 * Shows a project's custom fields, status and recurrence reminder in a sticky-header list, and
 * sends edits back through a presenter. createPresenter reads the Project from the fragment
 * arguments. onViewCreated wires the adapter, and the adapter's listener opens an editor screen or
 * picker for each field type. Editor results return through onActivityResult, matched by request
 * code, and become presenter update calls or direct adapter changes. After a successful update the
 * presenter calls onFieldValueUpdated, which reloads the data. showProjectPreview copies the
 * project's stored values onto the freshly loaded field definitions by id, then either fills the
 * adapter outright or applies a DiffUtil diff, depending on hasLoaded.
 */
package com.lanvaza.lanvaza.customfield;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectStatusSetting;
import com.lanvaza.model.customfield.ProjectPreviewData;
import com.lanvaza.model.customfield.ProjectPreviewOptionItem;
import com.lanvaza.recurrencerule.RecurrenceModel;
import com.lanvaza.recurrencerule.RecurrenceRuleHelper;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListFragment;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import com.lanvaza.lanvaza.common.event.CustomFieldUpdateEvent;
import com.lanvaza.lanvaza.customfield.diff.FieldDiffCallback;
import com.lanvaza.lanvaza.customfield.advancedfield.AdvancedCustomFieldActivity;
import com.lanvaza.lanvaza.customfield.cascadingfield.CascadingFieldActivity;
import com.lanvaza.lanvaza.finder.customfield.CustomFieldFileFinderActivity;
import com.lanvaza.lanvaza.task.CustomFieldChoiceActivity;
import com.lanvaza.lanvaza.task.CustomFieldFileListActivity;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.util.DatePickerUtils;
import app.rxbus.RxBus;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.comparator.ComparatorBuilder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements ProjectOverviewView, so the presenter drives it through showProjectPreview,
 * showCustomFields, onFieldValueUpdated and the load callbacks.
 */
public class ProjectOverviewFragment extends BaseListFragment implements ProjectOverviewView {

    /**
     * Holds the empty-state view, which applyRefreshing inflates lazily on the first empty or
     * failed load.
     */
    @BindView(R.id.vs_recycler)
    protected ViewStub viewStub;
    @BindString(R.string.custom_field_update_desc)
    String updateFieldStr;
    private CustomFieldAdapter fieldAdapter;
    /**
     * Set by the inflate listener. A ViewStub can inflate only once, so this flag decides whether
     * applyRefreshing inflates the stub or just toggles its visibility.
     */
    private boolean stubInflated;
    private Activity activity;
    /**
     * Replaced by each showProjectPreview and showCustomFields call, so the click handlers always
     * pass on the latest project.
     */
    private Project project;
    private String projectId;
    /**
     * Created in onViewCreated. getRecurrenceText depends on it, so recurrence text can't be built
     * before the view exists.
     */
    private RecurrenceRuleHelper recurrenceHelper;
    /**
     * Null until the first showProjectPreview. Until then, the lookup, dropDown and multipleChoice
     * editors receive a null organization.
     */
    private String organizationId;
    /**
     * The same object that createPresenter returns, kept under its concrete type so the
     * project-specific update and status methods can be called.
     */
    private ProjectOverviewPresenter presenter2;
    /**
     * Chooses between a full setPreviewData and a diff-based refresh in showProjectPreview.
     * onActivityResult resets it to false after a simple field edit.
     */
    private boolean hasLoaded;
    /**
     * Reused across refreshes. setLists swaps in the old and new lists before each diff.
     */
    private FieldDiffCallback diffCallback = new FieldDiffCallback();

    /**
     * The Project travels under "project_extra" and is read back in createPresenter, so it must
     * stay Serializable.
     */
    public static ProjectOverviewFragment newInstance(Project project) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("project_extra", project);
        ProjectOverviewFragment fragment = new ProjectOverviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity. The reference is later used for finish,
        // toasts, the layout manager and the pickers.
        activity = (Activity) context;
    }

    @Override
    protected BaseListPresenter createPresenter() {
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("project_extra");
        }
        // With no project the host activity is finished, but a presenter is still built with a
        // null projectId, so the presenter must tolerate a null id.
        if (project == null) activity.finish();
        projectId = project == null ? null : project.get_id();
        presenter2 = new ProjectOverviewPresenter(this, projectId);
        return presenter2;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes a null second argument, and the helper is used only to turn rule strings into a
        // RecurrenceModel.
        recurrenceHelper = new RecurrenceRuleHelper(getContext(), null);
        fieldAdapter = new CustomFieldAdapter(adapterListener, project);
        // Sticky headers cache their header views. The observer below invalidates that cache
        // whenever the adapter reports a full data change, such as after notifyDataSetChanged in
        // onCustomFieldUpdated.
        final StickyRecyclerHeadersDecoration headerDecoration = new StickyRecyclerHeadersDecoration(fieldAdapter);
        fieldAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Sets fixed size, so a change in adapter contents doesn't force the RecyclerView to
        // re-measure itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(headerDecoration);
        recyclerView.setAdapter(fieldAdapter);
        // Sets all four item animations to the same 400 ms, so diff-dispatched inserts, moves,
        // changes and removals animate at one pace.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        animator.setAddDuration(400L);
        animator.setChangeDuration(400L);
        animator.setMoveDuration(400L);
        animator.setRemoveDuration(400L);
        // Registered before any inflate can happen, so stubInflated is already true by the time
        // inflate() returns.
        viewStub.setOnInflateListener(this::onViewStubInflated);
    }

    private void onViewStubInflated(ViewStub stub, View v) {
        stubInflated = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // GrayscaleSwitch decides which of the two menu resources is used.
        inflater.inflate(GrayscaleSwitch.isEnabled() ? R.menu.menu_project_field : R.menu.gray_regression_menu_project_field, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes in onCreate rather than onViewCreated, so the subscription is made once per
        // fragment instance, not once per view recreation.
        subscribeEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_overview;
    }

    @Override
    public void showProjectPreview(Project p, final ProjectPreviewData data, boolean canUpdate) {
        // A null or empty preview shows the empty view. Null then stops here, while an empty but
        // non-null preview still reaches the adapter.
        setRefreshingState(false);
        applyRefreshing(data == null || data.isEmpty());
        if (data == null) return;
        this.project = p;
        fieldAdapter.setCanUpdate(canUpdate);
        final List<CustomField> customFields = data.getCustomFields();
        organizationId = p.get_organizationId();
        // Moves the values stored on the project onto the field definitions from the preview, so
        // the adapter shows current values.
        copyFieldValues(p.getCustomfields(), customFields);
        if (!hasLoaded) {
            //首次加载数据
            String[] rRules = data.getStatusSetting() != null ? data.getStatusSetting().getRecurrenceRules() : null;

            // When there is no status setting, null rules are passed on and the helper decides
            // what text that yields.
            String rruleText = getRecurrenceText(rRules);
            fieldAdapter.setPreviewData(data, rruleText);
        } else {
            //刷新数据, 做diffUtil的数据对比与更新
            List<CustomField> oldList = fieldAdapter.getCustomFields();
            // The diff runs against the adapter's current list before setCustomFields replaces it.
            // Reversing these steps would diff the new list against itself and dispatch no
            // updates. Moves are not detected (false), so reordered fields show as remove and
            // insert.
            diffCallback.setLists(oldList, customFields);
            DiffUtil.calculateDiff(diffCallback, false).dispatchUpdatesTo(fieldAdapter);
            fieldAdapter.setCustomFields(customFields);

            // Returns the list to the top after a refresh.
            recyclerView.getLayoutManager().scrollToPosition(0);
        }

    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        // A failed load shows the same empty view as an empty result.
        applyRefreshing(true);
    }

    /**
     * Mutates newFields in place. For each new field, every old field with the same non-empty
     * customfieldId is scanned, and the last match's work values and custom field values win. New
     * fields with an empty id, or with no match, keep what they had. A null or empty oldFields
     * leaves everything untouched. Example: new ids [a, b] and old ids [b, c] copy only b's
     * values.
     */
    private void copyFieldValues(List<CustomField> oldFields, List<CustomField> newFields) {
        if (oldFields == null || oldFields.isEmpty()) return;
        for (CustomField newField : newFields) {
            String id = newField.get_customfieldId();
            for (CustomField oldField : oldFields) {
                String oldId = oldField.get_customfieldId();
                if (!TextUtils.isEmpty(id) && id.equals(oldId)) {
                    newField.setWorkValues(oldField.getWorkValues());
                    newField.setCustomFieldValues(oldField.getCustomFieldValues());
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 comes from the dropDown, multipleChoice, text, number and cascading
        // editors. They return the edited field under "custom_field", and its values go to the
        // presenter.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                CustomField field = (CustomField) data.getSerializableExtra("custom_field");
                if (field == null) {
                    return;
                }
                presenter2.updateCustomFieldValues(projectId, field.get_customfieldId(), field.getCustomFieldValues());
                hasLoaded = false;
            }
        } else if (requestCode == 21175) {
            if (resultCode == Activity.RESULT_OK) {
                CustomField field = (CustomField) data.getSerializableExtra("customField");
                List<CustomFieldValue> values = (List<CustomFieldValue>) data.getSerializableExtra("values");
                if (values != null) {
                    presenter2.updateAdvancedFieldValues(projectId, field.get_customfieldId(), values);
                }
            }

        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                CustomField field = (CustomField) data.getSerializableExtra("custom_field");
                if (field == null) {
                    return;
                }
                presenter2.updateWorkValues(projectId, field.get_customfieldId(), field.getWorkValues());
            }
        } else if (requestCode == 1002) {
            if (data != null) {
                List<CustomField> customFieldList = (List<CustomField>) data.getSerializableExtra("extra_custom_field_list");
                Collections.sort(customFieldList,
                        ComparatorBuilder.of(CustomField.class)
                                .compareBy(CustomField::getPos)
                                .build());
                fieldAdapter.replaceCustomFields(customFieldList);
            }
        } else if (requestCode == 1003) {
            if (data != null) {
                com.lanvaza.model.Activity newStatus = (com.lanvaza.model.Activity) data.getSerializableExtra("extra_project_status");
                fieldAdapter.updateProjectStatus(newStatus);
            }
        } else if (requestCode == 2019) {
            if (data != null) {
                ProjectStatusSetting statusSetting = (ProjectStatusSetting) data.getSerializableExtra("rRule");
                presenter2.setStatusSetting(statusSetting);
                String rruleText = getRecurrenceText(statusSetting.getRecurrenceRules());
                fieldAdapter.setRecurrenceText(rruleText);
            }
        }

    }

    /**
     * Turns rule strings into a RecurrenceModel and formats it with the current context.
     */
    private String getRecurrenceText(String[] rRules) {
        RecurrenceModel recurrenceModel = recurrenceHelper.getRecurrenceModel(rRules);
        return RecurrenceFormatter.INSTANCE.format(recurrenceModel, getContext());
    }

    @Override
    public void onFieldValueUpdated() {
        Toast.makeText(activity, updateFieldStr, Toast.LENGTH_SHORT).show();
        // Reloads after the success toast, so the list reflects the stored values rather than
        // local edits.
        presenter2.loadData();
    }

    @Override
    public void showCustomFields(Project project, List<CustomField> customFieldList) {
        // Replaces the whole adapter list with no diff, after merging in the project's stored
        // values.
        this.project = project;
        copyFieldValues(project.getCustomfields(), customFieldList);
        fieldAdapter.replaceCustomFields(customFieldList);
    }

    /**
     * A true argument means "show the empty state". The first call inflates the stub and reveals
     * empty_member_tv inside it, and later calls only toggle the stub's visibility. The list is
     * made INVISIBLE rather than GONE, so it keeps its layout space. Example: an empty first load
     * inflates the stub, a later non-empty load hides it, and a second empty load just shows it
     * again.
     */
    private void applyRefreshing(boolean refresh) {
        if (refresh) {
            // ViewStub 只能 inflate 一次，之后通过 setVisibility 控制
            if (stubInflated) {
                viewStub.setVisibility(View.VISIBLE);
            } else {
                viewStub.inflate().findViewById(R.id.empty_member_tv).setVisibility(View.VISIBLE);
            }
        } else if (stubInflated) {
            viewStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(refresh ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 自定义字段列表的点击监听
     */
    CustomFieldAdapter.AdapterListener adapterListener = new CustomFieldAdapter.AdapterListener() {
        // The listener is created as a field initializer, so it exists before onViewCreated hands
        // it to the adapter. Lookup and work fields are handled before the permission check, so
        // they open in read-only mode too.
        @Override
        public void onFieldClick(CustomField field, boolean canUpdate) {
            // Fields without a type are ignored.
            if (field == null || field.getType() == null) return;
            String type = field.getType();
            if ("lookup".equals(type)) {
                AdvancedCustomFieldActivity.start(ProjectOverviewFragment.this, field, null, null, project, organizationId, canUpdate, false);
                return;
            }
            // An empty work field opens the file finder (request 1001) only with edit permission.
            // A non-empty one opens the file list, passing canUpdate along.
            if ("work".equals(field.getType())) {
                if (field.getWorkValues() == null || field.getWorkValues().isEmpty()) {
                    if (canUpdate) {
                        CustomFieldFileFinderActivity.start(ProjectOverviewFragment.this, field, null, project,
                                1001, 10);
                    }
                } else {
                    if (getContext() != null)
                        CustomFieldFileListActivity.start(getContext(), field, "project", projectId, project, canUpdate, false);
                }
                return;
            }
            // Every type below needs edit permission. Without it a toast explains why nothing
            // opened.
            if (!canUpdate) {
                ToastUtils.show(getString(R.string.custom_field_no_fill_out_permissions));
                return;
            }
            // All activity-based editors here use request code 1000. A type not listed falls
            // through without any action.
            if ("dropDown".equals(type)) {
                CustomFieldChoiceActivity.startDropDown(ProjectOverviewFragment.this, 1000, field, false, organizationId);
            } else if ("multipleChoice".equals(type)) {
                CustomFieldChoiceActivity.startMultipleChoice(ProjectOverviewFragment.this, 1000, field, false, organizationId);
            } else if ("text".equals(type)) {
                CustomFieldTextActivity.startText(ProjectOverviewFragment.this, 1000, field, false);
            } else if ("date".equals(type)) {
                // Dates are edited inline with pickers, not in a separate screen. The project id
                // comes from the field itself.
                String thisProjectId = field.get_projectId();
                String thisFieldId = field.get_customfieldId();
                showDatePicker(thisProjectId, thisFieldId, field.getSelectedCustomFieldValueTitle());
            } else if ("number".equals(type)) {
                CustomFieldTextActivity.startNumber(ProjectOverviewFragment.this, 1000, field, false);
            } else if ("cascading".equals(type)) {
                CascadingFieldActivity.start(ProjectOverviewFragment.this, field, project.get_organizationId(), false, 1000);
            }
        }

        @Override
        public void onStatusHistoryClick() {
            // Records the click for analytics before opening the status history.
            EventTracker.getInstance().putProperty(R.string.a_eprop_organization_id, project.get_organizationId())
                    .putProperty(R.string.a_eprop_project_id, projectId)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_click)
                    .track(R.string.a_action_view_project_status_history);
            ProjectStatusActivity.start(ProjectOverviewFragment.this, project);
        }

        @Override
        public void onPublishStatusClick() {
            openPublishStatus();
        }

        // Type 2 opens the template screen (request 1002), type 1 opens the status publisher, and
        // any other type does nothing.
        @Override
        public void onOptionItemClick(ProjectPreviewOptionItem footerView) {
            if (footerView.getType() == 2) {
                EventTracker.getInstance().putProperty(R.string.a_eprop_organization_id, project.get_organizationId())
                        .putProperty(R.string.a_eprop_project_id, projectId)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_click)
                        .track(R.string.a_action_add_project_custom_field_click);
                ProjectTemplateActivity.start(ProjectOverviewFragment.this, project, 1002);
            } else if (footerView.getType() == 1) {
                openPublishStatus();
            }
        }

        @Override
        public void onFieldValuesChanged(String thisProjectId, String thisFieldId, List<CustomFieldValue> values) {
            // Inline edits made inside the adapter go straight to the presenter.
            presenter2.updateCustomFieldValues(thisProjectId, thisFieldId, values);
        }

        @Override
        public void onReminderClick() {
            // open recurrence editor
            if (getContext() != null) {
                // Passes the presenter's current status setting. The result returns under request
                // code 2019.
                ProjectReminderActivity.start(ProjectOverviewFragment.this, project.get_id(),
                        presenter2.getStatusSetting(), 2019);
            }
        }


    };

    /**
     * 展示日期选择器
     *
     * @param thisProjectId 项目的ID
     * @param thisFieldId   编辑的是哪个自定义字段
     * @param value         字段的已有值
     */
    private void showDatePicker(String thisProjectId, String thisFieldId, String value) {
        // With no existing value, today's date is formatted and then parsed back, so both paths go
        // through the same parse. The one Calendar is shared by the date and time callbacks, so
        // the chosen time lands on the chosen day. Cancelling clears the field.
        Date date = DateUtils.parseDate(TextUtils.isEmpty(value) ? DateUtils.formatDate(new Date()) : value);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        DatePickerUtils.showDatePicker(activity, date,
                (view, year, monthOfYear, dayOfMonth) ->
                        onDatePicked(calendar, thisProjectId, thisFieldId, view, year, monthOfYear, dayOfMonth),
                () ->
                        clearDate(thisProjectId, thisFieldId));
    }

    /**
     * 日期选择器选择结束后的回调。
     * 展示timePicker
     */
    private void onDatePicked(Calendar calendar, String thisProjectId, String thisFieldId, DatePickerDialog view, int year, int month, int day) {
        // The month is passed straight to Calendar.MONTH, so the picker must use Calendar's
        // zero-based months.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        DatePickerUtils.showTimePicker(activity, calendar, null, null, (view1, hourOfDay, minute, second) ->
                onTimePicked(calendar, thisProjectId, thisFieldId, view1, hourOfDay, minute, second));
    }

    /**
     * timePicker选择结束后的回调
     */
    private void onTimePicked(Calendar calendar, String thisProjectId, String thisFieldId, RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // The final value is the Calendar's date with the picked time, formatted by DateUtils and
        // written into the adapter for that project and field.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        String dateToShow = DateUtils.formatDate(calendar.getTime());

        //更改自定义字段的值，更新ui
        fieldAdapter.updateDateValue(thisProjectId, thisFieldId, dateToShow);
    }

    /**
     * datePicker点击取消的回调
     */

    private void clearDate(String thisProjectId, String thisFieldId) {
        // An empty string clears the date value.
        fieldAdapter.updateDateValue(thisProjectId, thisFieldId, "");
    }

    @Override
    public void onLoadEmpty() {
        // Stops the refresh indicator and shows the empty view.
        setRefreshingState(false);
        applyRefreshing(true);
    }

    /**
     * The list has no paging, so load-more does nothing.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * The returned subscription is not kept. CheckResult is suppressed, and observeOwner receives
     * the fragment as the owner.
     */
    @SuppressLint("CheckResult")
    private void subscribeEvents() {
        RxBus.observeOwner(this, CustomFieldUpdateEvent.class)
                .subscribe(
                        this::onCustomFieldUpdated
                );
    }

    //收到更新自定义文件字段事件的回调处理
    private void onCustomFieldUpdated(CustomFieldUpdateEvent event) throws Exception {
        // Only the first field with the event's id is updated, and only its work values.
        // notifyDataSetChanged also triggers the header invalidation registered in onViewCreated.
        if (event == null || event.getCustomField() == null) return;
        List<CustomField> list = fieldAdapter.getCustomFields();
        if (list == null || list.size() <= 0) return;
        for (int i = 0; i < list.size(); i++) {
            CustomField customField = list.get(i);
            if (customField.get_customfieldId().equals(event.getCustomField().get_customfieldId())) {
                customField.setWorkValues(event.getCustomField().getWorkValues());
                fieldAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * The click is tracked even when no statuses are loaded, but the publisher opens (request
     * 1003) only when the presenter has a status list.
     */
    private void openPublishStatus() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_organization_id, project.get_organizationId())
                .putProperty(R.string.a_eprop_project_id, projectId)
                .putProperty(R.string.a_eprop_method, R.string.a_method_click)
                .track(R.string.a_action_publish_status);
        List<ProjectStatusSetting.Status> statusList = presenter2.getStatuses();
        if (statusList != null) {
            PublishStatusActivity.start(ProjectOverviewFragment.this, project, statusList, 1003);
        }
    }
}
