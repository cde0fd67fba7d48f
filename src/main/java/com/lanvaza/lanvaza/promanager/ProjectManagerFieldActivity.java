/*
 * Lets the user choose which custom fields an organization's project board shows and in what
 * order, then returns the chosen IDs to the caller. The presenter loads the board and all fields,
 * and onFieldsLoaded splits them into addedFields and notAddedFields. refreshAdapter then rebuilds
 * the list as one title row plus rows for each non-empty section. Taps forwarded by the row
 * holders move a field between the two lists, and drags reorder addedFields; each such change sets
 * hasChanges and enables the done item. The done item collects the IDs of flagged fields and
 * finishes with result code 6000.
 */
package com.lanvaza.lanvaza.promanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindString;
import butterknife.BindView;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.ProjectBoard;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.customfield.CustomFieldAdapter;
import com.lanvaza.lanvaza.customfield.callback.CustomFieldDiffCallback;
import com.lanvaza.lanvaza.customfield.callback.CustomFieldTouchCallback;
import com.lanvaza.lanvaza.customfield.listener.CustomFieldChangeListener;
import com.lanvaza.lanvaza.customfield.holder.TextHolder;
import com.lanvaza.lanvaza.promanager.listener.FieldTouchCallbackListener;
import com.lanvaza.lanvaza.promanager.holder.ProjectManagerFieldAddedHolder;
import com.lanvaza.lanvaza.promanager.holder.ProjectManagerFieldNotAddHolder;
import com.lanvaza.lanvaza.report.base.BaseListActivity;
import com.lanvaza.lanvaza.report.base.ListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectManagerFieldActivity extends BaseListActivity implements CustomFieldChangeListener,
        FieldTouchCallbackListener, FieldListListener {

    @BindView(R.id.empty_stub)
    protected ViewStub viewStub;
    @BindString(R.string.custom_field_added_desc)
    String addedStr;
    @BindString(R.string.custom_field_not_add_desc)
    String notAddStr;

    private ProjectManagerFieldPresenter presenter2;
    private boolean viewStubInflated;
    private CustomFieldAdapter adapter;
    private MenuItem doneItem;

    /**
     * Becomes true on the first add, remove or move and is never reset; until then the done item
     * closes nothing.
     */
    private boolean hasChanges;
    private List<CustomField> addedFields = new ArrayList<>();
    private List<CustomField> notAddedFields = new ArrayList<>();
    /**
     * Holds the adapter's rows as they were at the start of each refreshAdapter call, so DiffUtil
     * can compare the old rows with the new ones.
     */
    private List<Object> previousItems = new ArrayList<>();
    private CustomFieldDiffCallback diffCallback = new CustomFieldDiffCallback();

    /**
     * A tap reported as added moves the field out of the added section through removeField;
     * onFieldRemoved does the reverse through addField.
     */
    @Override
    public void onFieldAdded(int position, Object data) {
        removeField(position, (CustomField) data);
    }

    @Override
    public void onFieldRemoved(int position, Object data) {
        addField(position, (CustomField) data);
    }

    /**
     * The result reaches the fragment with code 6000 and a "customIdList" string list extra.
     */
    public static void startForResult(Fragment fragment, String organizationId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ProjectManagerFieldActivity.class);
        intent.putExtra("organizationId", organizationId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected ListPresenter createPresenter() {
        String organizationId = getIntent().getStringExtra("organizationId");
        // finish() only schedules closing, so a presenter is still created and returned to the
        // base class.
        if (TextUtils.isEmpty(organizationId)) {
            finish();
        }

        presenter2 = new ProjectManagerFieldPresenter(this, organizationId);
        return presenter2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_field_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is turned off; the list changes only through loads and the user's edits.
        swipeRefresh.setEnabled(false);
        toolbar.setTitle(R.string.action_setting);
        setToolbar(toolbar);
        adapter = new CustomFieldAdapter();
        recyclerView.setAdapter(adapter);

        // Drags handled by the touch callback report back to this activity through onItemMoved.
        CustomFieldTouchCallback touchCallback = new CustomFieldTouchCallback(adapter, this);
        ItemTouchHelper touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(recyclerView);

        // Only the added rows receive the ItemTouchHelper, so only they can start a drag; both row
        // kinds get this activity as updateListener.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("updateListener", this);
        params1.put("itemTouchHelper", touchHelper);
        Map<String, Object> params2 = new HashMap<>();
        params2.put("updateListener", this);

        // View types 1000 and 1001 are the two section title rows, matching the keys used in
        // refreshAdapter.
        adapter
                // title
                .a(1000, TextHolder.class, R.layout.item_custom_field_manager_text)
                .a(1001, TextHolder.class, R.layout.item_custom_field_manager_text)
                // content
                .a(ProjectManagerFieldAddedHolder.class, R.layout.item_project_manager_field_added, params1)
                .a(ProjectManagerFieldNotAddHolder.class, R.layout.item_project_manager_field_not_add, params2);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent1) -> isDecorationPosition(position)).showLastDivider().build()
        );

        viewStub.setOnInflateListener((stub, inflated) -> viewStubInflated = true);
    }

    /**
     * Row 0 is always a title, and the not-added title sits at addedFields.size() + 1 when the
     * added section exists. With 3 added fields the titles are rows 0 and 4, so the divider
     * visibility provider returns true only for those rows.
     */
    private boolean isDecorationPosition(int position) {
        return position == 0 || (addedFields != null && !addedFields.isEmpty() && position == addedFields.size() + 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_auto_done, menu);
        doneItem = menu.findItem(R.id.menu_done);
        // Starts disabled and is enabled by the first change.
        doneItem.setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            // Without changes the tap is consumed but the screen stays open.
            if (hasChanges) {
                Intent intent = new Intent();
                List<String> customIdList = new ArrayList<>();
                for (Object data : adapter.d()) {
                    if (data instanceof CustomField) {
                        CustomField customField = (CustomField) data;
                        // Fields in the added section carry setProjectNotAdd(true), so this
                        // collects their IDs in row order.
                        if (customField.isProjectNotAdd()) {
                            customIdList.add(customField.get_id());
                        }
                    }
                }
                intent.putStringArrayListExtra("customIdList", (ArrayList<String>) customIdList);
                setResult(6000, intent);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        setEmptyViewVisible(true);
    }

    private void setEmptyViewVisible(boolean visible) {
        // Setting a ViewStub to INVISIBLE would inflate it, so hiding is skipped until the empty
        // view has actually been inflated once.
        if (visible) {
            viewStub.setVisibility(View.VISIBLE);
        } else if (viewStubInflated) {
            viewStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    private void applyBoardFields(ProjectBoard board, List<CustomField> data) {
        // Empty or missing input returns before the lists are cleared, so the previous split stays
        // in place.
        if (data == null || data.isEmpty() || board == null) {
            return;
        }
        addedFields.clear();
        notAddedFields.clear();
        List<CustomField> customFields = board.getCustomfields();
        // Added fields follow the board's order, and board entries with no match in data are
        // skipped. Example: board [B, A] with data [A, B, C] gives added [B, A] and not added [C].
        if (customFields != null && !customFields.isEmpty()) {
            for (CustomField customField : customFields) {
                String customId = customField.get_id();
                for (CustomField field : data) {
                    if (customId.equals(field.get_id())) {
                        field.setProjectNotAdd(true);
                        addedFields.add(field);
                        break;
                    }
                }
            }
            // The second pass puts every field not matched above into the not-added section, in
            // data order and flagged false.
            for (CustomField field : data) {
                boolean isAdded = false;
                for (CustomField added : addedFields) {
                    if (added.get_id().equals(field.get_id())) {
                        isAdded = true;
                        break;
                    }
                }
                if (!isAdded) {
                    field.setProjectNotAdd(false);
                    notAddedFields.add(field);
                }
            }
        } else {
            // With no board fields every loaded field lands in the not-added section, and their
            // flags are left as they were.
            notAddedFields.addAll(data);
        }
    }

    @Override
    public void onFieldsLoaded(ProjectBoard board, List<CustomField> data) {
        setRefreshing(false);
        // The empty view depends only on the loaded list, before it is split.
        setEmptyViewVisible(data == null || data.isEmpty());
        applyBoardFields(board, data);
        refreshAdapter();
    }

    private void refreshAdapter() {
        // The current rows are saved before the adapter is rebuilt below, so they can be diffed
        // afterwards.
        previousItems.clear();
        previousItems.addAll(adapter.d());
        adapter.e();
        // Empty sections are left out together with their title rows.
        if (addedFields != null && !addedFields.isEmpty()) {
            adapter.a(1000, addedStr)
                    .c(ProjectManagerFieldAddedHolder.class, addedFields);
        }
        if (notAddedFields != null && !notAddedFields.isEmpty()) {
            adapter.a(1001, notAddStr)
                    .c(ProjectManagerFieldNotAddHolder.class, notAddedFields);
        }
        // The first fill has no earlier rows to diff against, so the whole list is redrawn. Later
        // calls dispatch only the changed rows, with move detection turned off.
        if (previousItems.isEmpty()) {
            adapter.notifyDataSetChanged();
        } else {
            List<Object> items = adapter.d();
            diffCallback.setItems(previousItems, items);
            DiffUtil.calculateDiff(diffCallback, false).dispatchUpdatesTo(adapter);
        }
    }

    public void onLoadingStart() {

    }

    public void onLoadingFinish() {

    }

    /**
     * The field is appended at the end of the added section; List.remove matches by equals and
     * does nothing if the field is absent.
     */
    public void addField(int position, CustomField customField) {
        hasChanges = true;
        if (!doneItem.isEnabled()) {
            doneItem.setEnabled(true);
        }
        customField.setProjectNotAdd(true);
        notAddedFields.remove(customField);
        addedFields.add(customField);
        refreshAdapter();
    }

    public void removeField(int position, CustomField customField) {
        hasChanges = true;
        if (!doneItem.isEnabled()) {
            doneItem.setEnabled(true);
        }
        // The field is appended at the end of the not-added section and is flagged false, so the
        // done item no longer collects its ID.
        customField.setProjectNotAdd(false);
        notAddedFields.add(customField);
        addedFields.remove(customField);
        refreshAdapter();
    }

    public void onItemDismissed(int position) {

    }

    /**
     * Example: dragging from row 3 to row 1 moves addedFields index 2 to index 0. refreshAdapter
     * is not called, so no rows are rebuilt here.
     */
    public void onItemMoved(int fromPosition, int toPosition) {
        // Added fields start at adapter position 1, after the section title.
        addedFields.add(toPosition - 1, addedFields.remove(fromPosition - 1));
        hasChanges = true;
        if (!doneItem.isEnabled()) {
            doneItem.setEnabled(true);
        }
    }
}
