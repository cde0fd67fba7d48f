/*
 * Shows a project's custom fields sorted by position and lets the user edit their values.
 * showFields receives the project and its field definitions, copies the project's stored values
 * onto the definitions and gives them to the adapter: plainly, or as a DiffUtil pass when a reload
 * is pending. A row tap opens an editor activity or a date and time picker, chosen by field type.
 * Editor results pass through onActivityResult to FieldUpdatePresenter, whose onFieldUpdated
 * callback shows a toast and refreshes. Picked dates go to the adapter. An empty list swaps the
 * RecyclerView for a ViewStub placeholder.
 */
package com.lanvaza.lanvaza.customfield;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.date.CalendarUtil;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.customfield.advancedfield.AdvancedCustomFieldActivity;
import com.lanvaza.lanvaza.customfield.diff.FieldDiffCallback;
import com.lanvaza.lanvaza.customfield.holder.ProjectFieldListHolder;
import com.lanvaza.lanvaza.common.base.BaseListFragment;
import com.lanvaza.lanvaza.organization.report.base.ListPresenter;
import com.lanvaza.lanvaza.task.CustomFieldChoiceActivity;
import com.lanvaza.lanvaza.util.PickerUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ProjectFieldListFragment extends BaseListFragment implements ProjectFieldView, FieldUpdateListener {
    /**
     * Set in onAttach and used for finishing, toasts, the layout manager and pickers, so it has to
     * be set before createPresenter and onViewCreated use it.
     */
    private Activity activity;
    private ProjectFieldAdapter fieldAdapter;
    @BindString(R.string.custom_field_update_desc)
    String updateFieldStr;
    private ProjectFieldPresenter fieldPresenter;
    private FieldUpdatePresenter updatePresenter;
    @BindView(R.id.empty_stub)
    protected ViewStub viewStub;
    private Project project;
    private String roleId;
    private String projectId;
    private String organizationId;
    private FieldDiffCallback diffCallback = new FieldDiffCallback();
    /**
     * When true, the next showFields diffs against the list on screen and scrolls to the top;
     * result code 6000 sets it, and a successful editor result clears it.
     */
    private boolean shouldReload;
    /**
     * Set by the stub's inflate listener; updateEmptyView hides the stub only after it has been
     * inflated.
     */
    private boolean stubInflated;
    ProjectFieldListHolder.OnFieldClickListener onFieldClickListener = new ProjectFieldListHolder.OnFieldClickListener() {
        public void onClick(CustomField field, boolean gotoCustomField) {
            if (field != null && field.getType() != null) {
                String type = field.getType();
                // A lookup field always opens the advanced editor, whatever gotoCustomField says;
                // it still falls through to the checks below, and none of them matches its type.
                if ("lookup".equals(type)) {
                    AdvancedCustomFieldActivity.start(ProjectFieldListFragment.this, field, null, null, ProjectFieldListFragment.this.project, ProjectFieldListFragment.this.organizationId, gotoCustomField);
                }
                // Other types open an editor only when gotoCustomField is true, each started with
                // request code 1000, which onActivityResult handles.
                if (gotoCustomField) {
                    List<CustomField.Choice> choiceList;
                    if ("dropDown".equals(type)) {
                        choiceList = field.getChoices();
                        // A choice field with no choices opens nothing, so tapping it has no
                        // effect.
                        if (choiceList != null && !choiceList.isEmpty()) {
                            CustomFieldChoiceActivity.startSingleChoice(ProjectFieldListFragment.this, 1000, field);
                        }
                    } else if ("multipleChoice".equals(type)) {
                        choiceList = field.getChoices();
                        if (choiceList != null && !choiceList.isEmpty()) {
                            CustomFieldChoiceActivity.startMultipleChoice(ProjectFieldListFragment.this, 1000, field);
                        }
                    } else if ("text".equals(type)) {
                        CustomFieldTextActivity.startText(ProjectFieldListFragment.this, 1000, field);
                    } else if ("date".equals(type)) {
                        List<String> dates = field.getValues();
                        // With no stored date the picker gets "", which showDateTimePicker turns
                        // into the current time.
                        if (dates == null || dates.isEmpty()) {
                            dates = new ArrayList();
                            dates.add("");
                        }
                        ProjectFieldListFragment.this.showDateTimePicker(field.get_projectId(), field.get_id(), (String) dates.get(0));
                    } else if ("number".equals(type)) {
                        CustomFieldTextActivity.startNumber(ProjectFieldListFragment.this, 1000, field);
                    }
                }
            }
        }
    };

    public static ProjectFieldListFragment newInstance(String projectId, String roleId) {
        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        bundle.putString("roleId", roleId);
        ProjectFieldListFragment fragment = new ProjectFieldListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    protected ListPresenter createPresenter() {
        // If projectId is missing or empty, the host activity is finished, but the presenter is
        // still created and returned.
        this.projectId = getArguments().getString("projectId");
        this.roleId = getArguments().getString("roleId");
        if (TextUtils.isEmpty(this.projectId)) {
            this.activity.finish();
        }
        this.fieldPresenter = new ProjectFieldPresenter(this, this.projectId);
        return this.fieldPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_custom_field;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.updatePresenter = new FieldUpdatePresenter(this);
        this.fieldAdapter = new ProjectFieldAdapter(this.onFieldClickListener, this.updatePresenter, this.roleId);
        this.recyclerView.setAdapter(this.fieldAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
        // Add, change, move and remove animations all run for 400 ms, which paces the diffed
        // updates dispatched in showFields.
        itemAnimator.setAddDuration(400);
        itemAnimator.setChangeDuration(400);
        itemAnimator.setMoveDuration(400);
        itemAnimator.setRemoveDuration(400);
        // The provider never hides a divider, so every row gets one, the last included, inset by
        // the large_3 spacing at the start.
        this.recyclerView.addItemDecoration(((HorizontalDividerItemDecoration.Builder) ((HorizontalDividerItemDecoration.Builder) ((HorizontalDividerItemDecoration.Builder) ((HorizontalDividerItemDecoration.Builder) new HorizontalDividerItemDecoration.Builder(this.activity).colorResId(R.color.tb_color_grey_85)).sizeResId(R.dimen.tb_divider_height)).marginResId(R.dimen.tb_space_large_3, R.dimen.tb_space_zero).visibilityProvider(new com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider() {
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                return false;
            }
        })).showLastDivider()).build());
        this.viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            public void onInflate(ViewStub stub, View inflated) {
                ProjectFieldListFragment.this.stubInflated = true;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_project_field, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            CustomFieldManagerActivity.start(this, this.organizationId, this.projectId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showFields(Project project, List<CustomField> fieldRoots) {
        setRefreshing(false);
        // Emptiness is checked before a null list is replaced, so both null and an empty list show
        // the placeholder.
        updateEmptyView(fieldRoots == null || fieldRoots.isEmpty());
        if (fieldRoots == null) {
            fieldRoots = new ArrayList<>();
        }
        this.project = project;
        // Ascending by pos: with pos 3 and pos 1 the comparator returns 2, so the pos 1 field
        // comes first.
        Collections.sort(fieldRoots, (field, otherField) -> (int) (field.getPos() - otherField.getPos()));
        // project must be non-null here, since its organization id and stored fields are read
        // directly.
        this.organizationId = project.get_organizationId();
        copySelectedValues(project.getCustomfields(), fieldRoots);
        // Read before setData or updateData, so it is the list still on screen and serves as the
        // old side of the diff.
        List<CustomField> origFieldList = this.fieldAdapter.getData();
        if (!this.shouldReload) {
            this.fieldAdapter.setData(fieldRoots);
            return;
        }
        this.diffCallback.setLists(origFieldList, fieldRoots);
        // Moves are not detected (false), so reordered fields show as removals and insertions; the
        // changes are dispatched, then the new list is stored and the view jumps to the first row.
        DiffUtil.calculateDiff(this.diffCallback, false).dispatchUpdatesTo(this.fieldAdapter);
        this.fieldAdapter.updateData(fieldRoots);
        this.recyclerView.getLayoutManager().scrollToPosition(0);
    }

    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
        updateEmptyView(true);
    }

    @Override
    public void onLoadingDone() {
    }

    // copies values of the project's fields onto the matching field definitions and resolves choice ids to labels
    private void copySelectedValues(List<CustomField> customFields, List<CustomField> fieldRoots) {
        if (customFields != null && !customFields.isEmpty()) {
            for (CustomField field : fieldRoots) {
                String customFieldId = field.get_customfieldId();
                for (CustomField customField : customFields) {
                    String originFieldId = customField.get_customfieldId();
                    // Definitions and stored fields are matched by customfield id; a definition
                    // with an empty id never matches.
                    if (!TextUtils.isEmpty(customFieldId) && customFieldId.equals(originFieldId)) {
                        field.setValues(customField.getValues());
                        field.setAdvancedFieldValues(customField.getAdvancedFieldValues());
                        String fieldType = customField.getType();
                        // For choice types, the stored values are choice ids that get mapped to
                        // labels: values ["a", "c"] with choices a→"Red" and b→"Blue" give
                        // ["Red"], since an id with no matching choice is dropped.
                        if ("dropDown".equals(fieldType) || "multipleChoice".equals(fieldType)) {
                            List<String> selectedValue = new ArrayList();
                            List<String> values = customField.getValues();
                            List<CustomField.Choice> choices = field.getChoices();
                            for (String value : values) {
                                for (CustomField.Choice choice : choices) {
                                    String choiceId = choice.get_id();
                                    if (value != null && value.equals(choiceId)) {
                                        selectedValue.add(choice.getValue());
                                        // Stops at the first choice with this id, so each value
                                        // adds at most one label.
                                        break;
                                    }
                                }
                            }
                            field.setSelectedValue(selectedValue);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == -1) {
                // The edited field comes back under "custom_field"; its values are saved by id,
                // and no diffed reload is requested.
                CustomField field = (CustomField) data.getSerializableExtra("custom_field");
                if (field != null) {
                    this.updatePresenter.updateFieldValues(this.projectId, field.get_id(), field.getValues());
                    this.shouldReload = false;
                    return;
                }
                return;
            } else if (resultCode == 6000) {
                this.shouldReload = true;
                Toast.makeText(this.activity, this.updateFieldStr, 0).show();
                onRefresh();
                return;
            } else {
                return;
            }
        }
        List<String> advancedFieldValues;
        // This path reads the field from "customField" and its values from "values", and saves by
        // customfield id, while the 1000 path saves by the field's own id.
        if (requestCode == 21175 && resultCode == -1) {
            CustomField customField = (CustomField) data.getSerializableExtra("customField");
            advancedFieldValues = (List) data.getSerializableExtra("values");
            if (advancedFieldValues != null) {
                this.updatePresenter.updateAdvancedFieldValues(this.projectId, customField.get_customfieldId(), advancedFieldValues);
            }
        }
    }

    @Override
    public void onFieldUpdated() {
        // FieldUpdateListener callback: a short toast (duration 0 is Toast.LENGTH_SHORT) and a
        // reload through onRefresh.
        Toast.makeText(this.activity, this.updateFieldStr, 0).show();
        onRefresh();
    }

    private void updateEmptyView(boolean isEmpty) {
        // i holds the list's visibility, INVISIBLE (4) when empty and VISIBLE (0) otherwise. When
        // isEmpty is true, the stub is set VISIBLE, which inflates it on first use, and the list
        // is set to 4.
        int i = 4;
        if (isEmpty) {
            this.viewStub.setVisibility(0);
        } else if (this.stubInflated) {
            this.viewStub.setVisibility(4);
        }
        RecyclerView recyclerView = this.recyclerView;
        if (!isEmpty) {
            i = 0;
        }
        recyclerView.setVisibility(i);
    }

    private void showDateTimePicker(final String projectId, final String fieldId, String value) {
        // An empty value starts at the current time, formatted and then parsed by CalendarUtil the
        // same way as a stored value.
        final Date taskDueDate = CalendarUtil.parseDate(TextUtils.isEmpty(value) ? CalendarUtil.formatDate(new Date()) : value);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(taskDueDate);
        // The date callback sets year, month and day (Calendar fields 1, 2, 5) on the shared
        // calendar, then the time picker sets hour, minute and second (11, 12, 13), and the
        // formatted result is written to the adapter.
        PickerUtil.showDatePicker(this.activity, taskDueDate, (dialog, year, monthOfYear, dayOfMonth) -> {
            calendar.set(1, year);
            calendar.set(2, monthOfYear);
            calendar.set(5, dayOfMonth);
            PickerUtil.showTimePicker(this.activity, calendar, null, null, (view, hourOfDay, minute, second) -> {
                calendar.set(11, hourOfDay);
                calendar.set(12, minute);
                calendar.set(13, second);
                this.fieldAdapter.updateDateValue(projectId, fieldId, CalendarUtil.formatDate(calendar.getTime()));
            });
        }, () -> this.fieldAdapter.updateDateValue(projectId, fieldId, ""));
    }
}
