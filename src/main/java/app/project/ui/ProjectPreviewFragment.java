/*
 * Shows a project's preview list of status, custom field and option rows, and sends each row tap
 * to the matching editor. The project arrives serialized in the arguments, is read in
 * createPresenter, and its id keys the presenter and the saves made from editor results. The
 * presenter calls showProjectPreview, which fills the adapter while hasLoaded is false and
 * otherwise diffs the custom field rows. Editor screens report back through onActivityResult by
 * request code, while date fields use an in-place date picker followed by a time picker. Work
 * values changed elsewhere arrive over the event bus and are patched into the matching row.
 */
package app.project.ui;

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

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectStatusSetting;
import com.lanvaza.model.customfield.ProjectPreviewData;
import com.lanvaza.model.customfield.ProjectPreviewOptionItem;
import com.lanvaza.recurrencerule.RecurrenceModel;
import com.lanvaza.recurrencerule.RecurrenceRuleHelper;
import com.lanvaza.lanvaza.common.base.BaseListFragment;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import com.lanvaza.lanvaza.common.event.CustomFieldEvent;
import com.lanvaza.lanvaza.customfield.CustomFieldTextActivity;
import com.lanvaza.lanvaza.customfield.ProjectReminderActivity;
import com.lanvaza.lanvaza.customfield.ProjectStatusActivity;
import com.lanvaza.lanvaza.customfield.ProjectTemplateActivity;
import com.lanvaza.lanvaza.customfield.PublishStatusActivity;
import com.lanvaza.lanvaza.customfield.advancedfield.AdvancedCustomFieldActivity;
import com.lanvaza.lanvaza.customfield.cascadingfield.CascadingFieldActivity;
import com.lanvaza.lanvaza.finder.customfield.CustomFieldFileFinderActivity;
import com.lanvaza.lanvaza.task.CustomFieldChoiceActivity;
import com.lanvaza.lanvaza.task.CustomFieldFileListActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ToastUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.common.Analytics;
import app.rxbus.RxBus;
import comparing.ComparatorChain;
import app.util.PickerDialogUtils;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;
import com.lanvaza.lanvaza.customfield.helper.CustomFieldDiffCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ProjectPreviewFragment extends BaseListFragment implements ProjectPreviewView {

    /**
     * Host captured in onAttach and used as the context for pickers, toasts and the layout
     * manager. It is finished when no project arrives.
     */
    private Activity activity;
    private ProjectPreviewAdapter adapter;
    private ProjectPreviewPresenter presenter;
    /**
     * Loaded in onViewCreated, so showSaveError expects the view to have been created first.
     */
    String errorMessage;
    protected ViewStub emptyStub;
    /**
     * Set by the stub's inflate listener. After the first inflate, updateEmptyState toggles the
     * stub's visibility instead of inflating again, because a ViewStub can be inflated only once.
     */
    private boolean stubInflated;
    private String projectId;
    private Project project;
    /**
     * Refreshed from the project on every showProjectPreview and passed to the lookup and choice
     * editors.
     */
    private String organizationId;
    /**
     * Chooses between a full adapter fill and a diff update in showProjectPreview, and is cleared
     * after a choice result is saved.
     */
    private boolean hasLoaded;
    /**
     * Created in onViewCreated, so getRecurrenceText can only run after the view exists.
     */
    private RecurrenceRuleHelper recurrenceHelper;
    /**
     * Reused for every diff; setLists replaces both lists before each calculateDiff.
     */
    private CustomFieldDiffCallBack diffCallback = new CustomFieldDiffCallBack();

    /**
     * Adapter callbacks; most branches read project, which createPresenter sets and
     * showProjectPreview or updateCustomFields may replace.
     */
    ProjectPreviewAdapter.ProjectPreviewListener optionListener = new ProjectPreviewAdapter.ProjectPreviewListener() {
        @Override
        public void onOptionItemSelected(ProjectPreviewOptionItem item) {
            // Option type 2 opens the template screen for result 1002, type 1 goes to the
            // publish-status flow, and any other type is ignored.
            if (item.getType() == 2) {
                Analytics.newEvent()
                    .put(com.lanvaza.todo.R.string.a_eprop_organization_id, project.get_organizationId())
                    .put(com.lanvaza.todo.R.string.a_eprop_project_id, projectId)
                    .putResource(com.lanvaza.todo.R.string.a_eprop_method, com.lanvaza.todo.R.string.a_method_setting)
                    .track(R.string.a_event_project_setting_template);
                ProjectTemplateActivity.launchForResult(ProjectPreviewFragment.this, project, 1002);
            } else if (item.getType() == 1) {
                openPublishStatus();
            }
        }

        @Override
        public void onSubmitCustomField(String projectId, String customFieldId, List<CustomFieldValue> values) {
            // The adapter's own submit goes straight to the presenter, with no screen in between.
            presenter.saveStatuses(projectId, customFieldId, values);
        }

        @Override
        public void onStatusSelectorClicked() {
            Analytics.newEvent()
                .put(com.lanvaza.todo.R.string.a_eprop_organization_id, project.get_organizationId())
                .put(com.lanvaza.todo.R.string.a_eprop_project_id, projectId)
                .putResource(com.lanvaza.todo.R.string.a_eprop_method, com.lanvaza.todo.R.string.a_method_setting)
                .track(R.string.a_event_project_setting_set_all_status);
            // Launched without a result, so nothing comes back through onActivityResult.
            ProjectStatusActivity.launch(ProjectPreviewFragment.this, project);
        }

        @Override
        public void onCustomFieldsClicked() {
            openPublishStatus();
        }

        @Override
        public void onCustomFieldChanged(CustomField customField, boolean editable) {
            // Fields without a type are ignored.
            if (customField == null || customField.getType() == null) {
                return;
            }
            String fieldType = customField.getType();
            // This check is not chained to the ones below, so a lookup field also reaches the else
            // branch. When the field is not editable, the read-only toast appears as well. When it
            // is editable, no later branch matches.
            if ("lookup".equals(fieldType)) {
                AdvancedCustomFieldActivity.startFromFragment(
                    ProjectPreviewFragment.this,
                    customField,
                    null,
                    null,
                    project,
                    organizationId, editable, false);
            }
            // With no files yet, only editors get the file finder, launched with 1001, which
            // onActivityResult matches, and 10. When files exist, the list opens for anyone and
            // carries editable.
            if ("work".equals(customField.getType())) {
                if (customField.getWorkValues() == null || customField.getWorkValues().isEmpty()) {
                    if (editable) {
                        CustomFieldFileFinderActivity.launchFromFragment(
                                ProjectPreviewFragment.this,
                                customField,
                                null,
                                project,
                                1001,
                                10
                        );
                    }
                } else if (getContext() != null) {
                    CustomFieldFileListActivity.start(
                            getContext(),
                            customField,
                            "project",
                            projectId,
                            project,
                            editable, false);
                }
            } else {
                // Every non-work type needs edit rights: read-only users get a toast and nothing
                // opens.
                if (!editable) {
                    ToastUtils.showToast(getString(R.string.readonly_reminder_view_only));
                    return;
                }
                // One choice (mode 0: a tap picks it, or the empty row clears it) for a drop-down,
                // several (mode 1: toggled, then Done) for a multiple-choice field, as the task
                // detail opens them.
                if ("dropDown".equals(fieldType)) {
                    CustomFieldChoiceActivity.startFromFragment(
                        ProjectPreviewFragment.this,
                        1000,
                        customField,
                        false,
                        organizationId);
                } else if ("multipleChoice".equals(fieldType)) {
                    CustomFieldChoiceActivity.startFromFragmentMode1(
                        ProjectPreviewFragment.this,
                        1000,
                        customField,
                        false,
                        organizationId);
                } else if ("text".equals(fieldType)) {
                    CustomFieldTextActivity.startCreateFromFragment(
                        ProjectPreviewFragment.this,
                        1000,
                        customField,
                        false);
                } else if ("date".equals(fieldType)) {
                    // The date is edited in place, using the project and field ids stored on the
                    // field rather than this fragment's projectId.
                    String projectId = customField.get_projectId();
                    String customFieldId = customField.get_customfieldId();
                    String value = customField.getSelectedCustomFieldValueTitle();
                    showDatePicker(projectId, customFieldId, value);
                } else if ("number".equals(fieldType)) {
                    CustomFieldTextActivity.startEditFromFragment(
                        ProjectPreviewFragment.this,
                        1000,
                        customField,
                        false);
                } else if ("cascading".equals(fieldType)) {
                    // Passes the project's organization id directly rather than the organizationId
                    // field.
                    CascadingFieldActivity.startFromFragment(ProjectPreviewFragment.this,
                                              customField,
                                              project.get_organizationId(),
                                              false,
                                              1000);
                }
            }
        }

        @Override
        public void onSaveClicked() {
            if (getContext() != null) {
                // Opens the reminder screen with the presenter's current reminder for result 2019,
                // which onActivityResult turns into recurrence text.
                ProjectReminderActivity.startFromFragment(
                    ProjectPreviewFragment.this,
                    project.get_id(),
                    presenter.getReminder2(),
                    2019
                );
            }
        }
    };

    /**
     * Always logs the event, but opens the publish-status screen for result 1003 only when the
     * presenter has a status list. If that list is null, nothing opens.
     */
    private void openPublishStatus() {
        Analytics.newEvent()
            .put(com.lanvaza.todo.R.string.a_eprop_organization_id, project.get_organizationId())
            .put(com.lanvaza.todo.R.string.a_eprop_project_id, projectId)
            .putResource(com.lanvaza.todo.R.string.a_eprop_method, com.lanvaza.todo.R.string.a_method_setting)
            .track(R.string.a_event_project_setting_project_status);
        List<ProjectStatusSetting.Status> statusList = presenter.getStatuses2();
        if (statusList != null) {
            PublishStatusActivity.launchForResult(
                this, project,
                statusList,
                1003);
        }
    }

    private void onStubInflated(ViewStub stub, View inflated) {
        stubInflated = true;
    }

    /**
     * Last step of the date flow: it writes the picked time onto the calendar that already holds
     * the picked date, then submits the value as an ISO date string. For example, picking 14:30:00
     * sets hour 14, minute 30 and second 0 on the chosen day.
     */
    private void onTimePicked(Calendar calendar, String projectId, String customFieldId, TimePickerDialog view, int hourOfDay, int minute, int second) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        Date newDate = calendar.getTime();
        String newValue = DateKt.formatIsoDate(newDate);
        adapter.submitCustomFieldValue(projectId, customFieldId, newValue);
    }

    /**
     * The picker's month is zero-based like Calendar.MONTH, so it is set unchanged. Nothing is
     * submitted at this point; only the time callback submits.
     */
    private void onDatePicked(Calendar calendar, String projectId, String customFieldId, DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        PickerDialogUtils.showTimePickerWithRange(activity, calendar, null, null,
                                                  (v, hourOfDay, minute, second) -> onTimePicked(calendar,
                                                      projectId,
                                                      customFieldId,
                                                      v,
                                                      hourOfDay,
                                                      minute,
                                                      second));
    }

    /**
     * Clearing the date submits an empty string as the field's value.
     */
    private void onDateCleared(String projectId, String customFieldId) {
        adapter.submitCustomFieldValue(projectId, customFieldId, "");
    }

    /**
     * Event-bus handler. It finds the shown field whose id matches the event's field, copies only
     * its work values, redraws the whole list and stops at that first match. Events for fields
     * that are not shown change nothing.
     */
    private void onCustomFieldUpdated(CustomFieldEvent customFieldEvent) throws Exception {
        if (customFieldEvent != null && customFieldEvent.getCustomField() != null) {
            List<CustomField> customFields = adapter.getCustomFields();
            if (customFields != null && customFields.size() > 0) {
                for (int i = 0; i < customFields.size(); i++) {
                    CustomField customField = customFields.get(i);
                    if (customField.get_customfieldId().equals(customFieldEvent.getCustomField().get_customfieldId())) {
                        customField.setWorkValues(customFieldEvent.getCustomField().getWorkValues());
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

    }

    /**
     * The project travels as a Serializable under "project_extra" and is read back in
     * createPresenter.
     */
    public static ProjectPreviewFragment newInstance(Project project) {
        Bundle args = new Bundle();
        args.putSerializable("project_extra", project);
        ProjectPreviewFragment fragment = new ProjectPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a recurrence model from the rule strings and formats it for display.
     * showProjectPreview passes null when the preview has no status setting.
     */
    private String getRecurrenceText(String[] rules) {
        RecurrenceModel recurrenceModel = recurrenceHelper.getRecurrenceModel(rules);
        RecurrenceFormatter recurrenceFormatter = RecurrenceFormatter.INSTANCE;
        return recurrenceFormatter.formatRecurrence(recurrenceModel, getContext());
    }

    /**
     * Copies work values and selected values from the project's own fields onto preview fields
     * with the same id, so the rows show what the project holds. Preview fields with an empty id,
     * or with no match, keep their values; if several project fields share an id, the last one
     * wins. For example, a project field "a" holding two values and a preview field "a" holding
     * none leaves the preview field with those two values.
     */
    private void mergeCustomFields(List<CustomField> projectCustomFields,
                                   List<CustomField> statusFields) {
        if (projectCustomFields == null || projectCustomFields.isEmpty()) {
            return;
        }

        for (CustomField sField : statusFields) {
            String sCustomFieldId = sField.get_customfieldId();
            for (CustomField pField : projectCustomFields) {
                String pCustomFieldId = pField.get_customfieldId();
                if (!TextUtils.isEmpty(sCustomFieldId) && sCustomFieldId.equals(pCustomFieldId)) {
                    sField.setWorkValues(pField.getWorkValues());
                    sField.setCustomFieldValues(pField.getCustomFieldValues());
                }
            }
        }
    }

    /**
     * Shows either the empty view or the list. The list becomes INVISIBLE rather than GONE, so it
     * keeps its layout space. The first empty display inflates the stub and reveals its R.id.empty
     * child; later calls only toggle the stub. Hiding before any inflate leaves the stub
     * untouched.
     */
    private void updateEmptyState(boolean showEmpty) {
        if (showEmpty) {
            if (stubInflated) {
                emptyStub.setVisibility(View.VISIBLE);
            } else {
                View emptyView = emptyStub.inflate().findViewById(R.id.empty);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (stubInflated) {
                emptyStub.setVisibility(View.INVISIBLE);
            }
        }
        recyclerView.setVisibility(showEmpty ? View.INVISIBLE : View.VISIBLE);
    }

    private void showDatePicker(String projectId, String customFieldId, String value) {
        // An empty stored value starts the picker at the current moment, formatted and then parsed
        // so both cases go through parseIsoDate.
        Date date = DateKt.parseIsoDate(TextUtils.isEmpty(value) ? DateKt.formatIsoDate(new Date()) : value);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The date and time callbacks share this calendar, so the time step builds on the chosen
        // date.
        PickerDialogUtils.showDatePicker(activity, date,
                                         (view, year, monthOfYear, dayOfMonth) -> onDatePicked(calendar,
                                                                   projectId,
                                                                   customFieldId,
                                                                   view,
                                                                   year,
                                                                   monthOfYear,
                                                                   dayOfMonth),
                                         () -> onDateCleared(projectId,
                                                             customFieldId));
    }

    private void registerEventBus() {
        // Bound to this fragment as owner; each CustomFieldEvent goes to onCustomFieldUpdated.
        RxBus.observeOwner(this, CustomFieldEvent.class).subscribe(this::onCustomFieldUpdated);
    }

    @Override
    public void showProjectPreview(Project project, ProjectPreviewData projectPreviewData, boolean editable) {
        // Stops the refresh indicator and chooses empty or list before the null check, so a null
        // preview still shows the empty view.
        setRefreshing(false);
        updateEmptyState(projectPreviewData == null || projectPreviewData.isEmpty());
        this.project = project;
        adapter.setEditable(editable);
        if (projectPreviewData == null) {
            return;
        }
        List<CustomField> statusFields = projectPreviewData.getCustomFields();
        organizationId = project.get_organizationId();
        // Merged before the adapter receives the fields, so the rows carry the project's current
        // values.
        mergeCustomFields(project.getCustomfields(), statusFields);

        // First display fills the adapter with the preview and its formatted recurrence text.
        // Later displays update only the custom field rows and keep the existing text.
        if (!hasLoaded) {
            String[] recurrenceRule = null;
            if (projectPreviewData.getStatusSetting() != null) {
                recurrenceRule = projectPreviewData.getStatusSetting().getRecurrenceRules();
            }
            String recurrenceText = getRecurrenceText(recurrenceRule);
            adapter.setData(projectPreviewData, recurrenceText);
        } else {
            // The diff runs on copies of both lists and with move detection off, so a reordered
            // field shows as a removal plus an insertion. The adapter's list is replaced only
            // after the updates are dispatched.
            List<CustomField> oldCustomFields = adapter.getCustomFields();
            diffCallback.setLists(new ArrayList<>(oldCustomFields), new ArrayList<>(statusFields));
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback, false);
            result.dispatchUpdatesTo(adapter);

            adapter.updateCustomFields(statusFields);
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    @Override
    public void showSaveError() {
        // After the toast, the preview is reloaded so the rows show the presenter's data again.
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
        presenter.loadPreview();
    }

    @Override
    public void showEmptyState() {
        setRefreshing(false);
        updateEmptyState(true);
    }

    @Override
    public void updateCustomFields(Project project, List<CustomField> customFields) {
        // Partial refresh: it merges the project's values into the new fields and swaps the
        // adapter's fields, leaving hasLoaded and the recurrence text unchanged.
        this.project = project;
        mergeCustomFields(project.getCustomfields(), customFields);
        adapter.setCustomFields(customFields);
    }

    @Override
    public void onNoChange() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Choice, text, number and cascading editors return the edited field under "custom_field".
        // Its values are saved under this fragment's projectId, and hasLoaded is cleared so the
        // next preview refills the adapter fully.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                CustomField customField = (CustomField) data.getSerializableExtra("custom_field");
                if (customField != null) {
                    presenter.saveStatuses(projectId, customField.get_customfieldId(), customField.getCustomFieldValues());
                    hasLoaded = false;
                }
            }
        } else if (requestCode == 21175) {
            // The result carries a field and a separate value list, and is saved through
            // saveCustomFields only when a list came back.
            if (resultCode == Activity.RESULT_OK) {
                CustomField customField = (CustomField) data.getSerializableExtra("customField");
                List<CustomFieldValue> selectedValueList = (List<CustomFieldValue>) data.getSerializableExtra(
                        "values");
                if (selectedValueList != null) {
                    presenter.saveCustomFields(projectId, customField.get_customfieldId(), selectedValueList);
                }
            }

        } else if (requestCode == 1001) {
            // File finder result: the returned field's work values are saved.
            if (resultCode == Activity.RESULT_OK) {

                CustomField customField = (CustomField) data.getSerializableExtra("custom_field");
                if (customField != null) {
                    presenter.saveWorks(projectId,
                            customField.get_customfieldId(),
                            customField.getWorkValues());
                }
            }
        } else if (requestCode == 1002) {
            // Applied whenever data comes back, whatever the result code. The returned fields are
            // sorted ascending by getPos, so positions 3, 1, 2 display as 1, 2, 3.
            if (data != null) {
                List<CustomField> customFieldList = (List<CustomField>) data.getSerializableExtra("extra_custom_field_list");
                Collections.sort(
                        customFieldList, ComparatorChain.emptyFor(CustomField.class)
                                .addAscending(CustomField::getPos)
                                .asComparator());
                adapter.setCustomFields(customFieldList);
            }
        } else if (requestCode == 1003) {
            if (data != null) {
                // The model Activity, not the Android one, hence the qualified name, becomes the
                // shown project status.
                com.lanvaza.model.Activity activity = (com.lanvaza.model.Activity) data.getSerializableExtra("extra_project_status");
                adapter.setProjectStatus(activity);
            }
        } else if (requestCode == 2019) {
            if (data != null) {
                // The presenter keeps the returned setting, and its recurrence rules are formatted
                // into the adapter's keyword text.
                ProjectStatusSetting settings = (ProjectStatusSetting) data.getSerializableExtra("rRule");
                presenter.setStatusSetting(settings);
                String ruleString = getRecurrenceText(settings.getRecurrenceRules());
                adapter.setKeyword(ruleString);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed before the view exists; onCustomFieldUpdated uses the adapter, which is only
        // created in onViewCreated.
        registerEventBus();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The feature check chooses between the search and filter menus.
        inflater.inflate(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ?
                         R.menu.menu_search :
                         R.menu.menu_filter,
                         menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onError() {
        super.onError();
        updateEmptyState(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyStub = view.findViewById(R.id.stub);
        errorMessage = getString(R.string.update_status_reminder_failure_hint);
        recurrenceHelper = new RecurrenceRuleHelper(getContext(), null);

        // The adapter starts with the project read in createPresenter. On every full data change
        // the decoration rebuilds its headers, so the sticky headers match the new rows.
        adapter = new ProjectPreviewAdapter(optionListener, project);
        final StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // All item animations last 400 ms, so diff updates stay visible.
        animator.setAddDuration(400);
        animator.setChangeDuration(400);
        animator.setMoveDuration(400);
        animator.setRemoveDuration(400);
        // Records inflation so updateEmptyState toggles the stub instead of inflating it a second
        // time.
        emptyStub.setOnInflateListener((stub, inflated) -> onStubInflated(stub, inflated));
    }

    @Override
    protected BaseListPresenter createPresenter() {
        // Reads the project from the arguments and creates the presenter keyed by its id. When no
        // project arrived, the host activity is finished.
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("project_extra");
        }

        if (project == null) {
            activity.finish();
        }
        // This projectId is the one used by the saves in onActivityResult.
        projectId = project.get_id();
        presenter = new ProjectPreviewPresenter(this, projectId);
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_preview;
    }

}
