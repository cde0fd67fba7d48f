/*
 * Lets the user choose and order which custom fields belong to a project board, splitting the
 * organization's fields into an added section and a not-added section, each under a title row. The
 * presenter delivers the board and all fields to showBoardFields, splitFields sorts them into the
 * two lists, and refreshAdapter rebuilds the rows and dispatches the difference to the adapter
 * through DiffUtil. Row holders report drags, additions and removals back through the callback
 * methods at the end, which edit the two lists and enable the save item. Saving returns the ids of
 * the added fields, in display order, with result code 6000.
 */
package com.lanvaza.lanvaza.project.promanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.ValueCallback2;
import com.lanvaza.lanvaza.customfield.helper.CustomFieldDiffCallBack;
import app.list.callback.ItemTouchHelperCallback;
import app.list.touch.ItemTouchCallback;
import app.project.ui.SortableListAdapter;
import app.projectmanager.ProjectBoardFieldsPresenter;
import app.projectmanager.ProjectBoardFieldsView;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.ProjectBoard;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListActivity;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import com.lanvaza.lanvaza.customfield.holder.TextHolder;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerFieldAddedHolder;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerFieldNotAddHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目轻应用管理中重新编排自定义字段页面
 */

public class ProjectManagerFieldActivity extends BaseListActivity implements ProjectBoardFieldsView, ValueCallback2<CustomField>, ItemTouchCallback {
    private SortableListAdapter adapter;
    private MenuItem saveItem;

    /**
     * Fields in the added section, in display order; each carries setProjectNotAdd(true), the flag
     * the save step uses to pick ids.
     */
    private List<CustomField> addedFields = new ArrayList<>();
    private List<CustomField> notAddedFields = new ArrayList<>();

    /**
     * Snapshot of the previous adapter rows, kept so refreshAdapter can diff the old rows against
     * the new ones.
     */
    private List<Object> items = new ArrayList<>();

    private CustomFieldDiffCallBack diffCallback = new CustomFieldDiffCallBack();

    private ProjectBoardFieldsPresenter presenter;
    String addedTitle;
    String notAddedTitle;

    protected ViewStub emptyStub;
    /**
     * Set once the empty-state stub has inflated; before that, showEmptyState skips hiding it.
     */
    private boolean stubInflated;

    /**
     * Position 0 is always a section title, and position addedFields.size() + 1 is the second
     * title when added fields exist. Example: with 3 added fields, positions 0 and 4 are titles.
     * Used as the divider visibility provider, where true hides the divider on that row.
     */
    private boolean isFooterPosition(int position) {
        if (position == 0) {
            return true;
        }
        return addedFields != null && !addedFields.isEmpty() && position == addedFields.size() + 1;
    }

    private boolean isFooterDivider(int position, RecyclerView parent) {
        return isFooterPosition(position);
    }

    private void onEmptyStubInflated(ViewStub viewStub, View inflated) {
        stubInflated = true;
    }

    private boolean changed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_field_reorder;
    }

    /**
     * A save finishes with result code 6000 and the id list under customIdList, delivered to the
     * fragment for requestCode.
     */
    public static void startForResult(Fragment fragment, String organizationId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ProjectManagerFieldActivity.class);
        intent.putExtra("organizationId", organizationId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyStub = findViewById(R.id.ph_empty_state);
        addedTitle = getString(R.string.project_manager_section_in_tabs);
        notAddedTitle = getString(R.string.project_manager_section_not_in_tabs);
        // Pull-to-refresh is turned off on this page.
        swipeRefreshLayout.setEnabled(false);
        toolbar.setTitle(R.string.title_custom_reorder);
        setToolbar(toolbar);

        adapter = new SortableListAdapter();
        recyclerView.setAdapter(adapter);

        //add ItemTouchHelper
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter, this);
        // This activity is passed as the ItemTouchCallback, so the drag methods at the end of the
        // class are its handlers.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Only added-field holders receive the itemTouchHelper, while both kinds of holder get
        // this activity as their updateListener.
        Map<String, Object> addedExtra = new HashMap<>();
        addedExtra.put("updateListener", this);
        addedExtra.put("itemTouchHelper", itemTouchHelper);

        Map<String, Object> notAddedExtra = new HashMap<>();
        notAddedExtra.put("updateListener", this);

        // View types 1000 and 1001 are the two section titles; refreshAdapter passes the same
        // numbers to addHeader.
        adapter.registerViewType(1000, TextHolder.class, R.layout.item_text)
                .registerViewType(1001, TextHolder.class, R.layout.item_text)
                .registerHolder(ProjectManagerFieldAddedHolder.class, R.layout.item_project_manager_custom_field_added, addedExtra)
                .registerHolder(ProjectManagerFieldNotAddHolder.class, R.layout.item_project_manager_custom_field_not_add, notAddedExtra);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .marginResId(com.lanvaza.account.R.dimen.tb_space_normal, com.lanvaza.account.R.dimen.tb_space_zero)
                .visibilityProvider(this::isFooterDivider)
                .showLastDivider()
                .build());

        emptyStub.setOnInflateListener((ViewStub stub, View inflated) -> this.onEmptyStubInflated(stub, inflated));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_care_new, menu);
        saveItem = menu.findItem(R.id.menu_care_send);
        // Save stays disabled until one of the change callbacks enables it.
        saveItem.setEnabled(false);
        return true;
    }

    @Override
    protected BaseListPresenter createPresenter() {
        // finish() only schedules closing, so the presenter below is still created with the same,
        // possibly empty, id.
        String organizationId = getIntent().getStringExtra("organizationId");
        if (TextUtils.isEmpty(organizationId)) {
            finish();
        }
        presenter = new ProjectBoardFieldsPresenter(this, organizationId);
        return presenter;
    }

    @Override
    public void showBoardFields(ProjectBoard board, List<CustomField> fields) {
        // The empty state depends only on the field list; with a null board but some fields,
        // splitFields keeps the previous lists and the list is shown.
        setRefreshing(false);
        showEmptyState(fields == null || fields.isEmpty());
        splitFields(board, fields);
        refreshAdapter();
    }

    @Override
    public void onError() {
        super.onError();
        showEmptyState(true);
    }

    /**
     * Added fields keep the board's order: for each board field, the first field with the same id
     * is taken, and board fields with no match are skipped. All other fields go to notAddedFields
     * in fetched order. Example: board [B, A] with fields [A, B, C] gives added [B, A] and not
     * added [C]. The early returns leave both lists as they were.
     */
    private void splitFields(ProjectBoard board, List<CustomField> fields) {
        if (fields == null || fields.isEmpty()) {
            return;
        }

        if (board == null) {
            return;
        }

        addedFields.clear();
        notAddedFields.clear();

        List<CustomField> inBoardFields = board.getCustomfields();
        if (inBoardFields == null || inBoardFields.isEmpty()) {
            notAddedFields.addAll(fields);
        } else {
            for (CustomField boardField : inBoardFields) {
                String boardId = boardField.get_id();
                for (CustomField f : fields) {
                    if (boardId.equals(f.get_id())) {
                        f.setProjectNotAdd(true);
                        addedFields.add(f);
                        break;
                    }
                }
            }

            for (CustomField f : fields) {
                boolean find = false;
                for (CustomField boardField : addedFields) {
                    if (boardField.get_id().equals(f.get_id())) {
                        find = true;
                        break;
                    }
                }

                if (!find) {
                    f.setProjectNotAdd(false);
                    notAddedFields.add(f);
                }
            }
        }
    }

    /**
     * Making a ViewStub visible inflates it on first use; before inflation there is no view to
     * hide, hence the stubInflated check.
     */
    private void showEmptyState(boolean isShow) {
        if (isShow) {
            emptyStub.setVisibility(View.VISIBLE);
        } else {
            if (stubInflated) {
                emptyStub.setVisibility(View.INVISIBLE);
            }
        }
        recyclerView.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
    }

    private void refreshAdapter() {
        // The current rows are copied first, because clearItems empties the adapter before the new
        // rows are built.
        items.clear();
        items.addAll(adapter.getItems());
        adapter.clearItems();
        if (addedFields != null && !addedFields.isEmpty()) {
            adapter.addHeader(1000, addedTitle)
                    .addItems(ProjectManagerFieldAddedHolder.class, addedFields);
        }

        if (notAddedFields != null && !notAddedFields.isEmpty()) {
            adapter.addHeader(1001, notAddedTitle)
                    .addItems(ProjectManagerFieldNotAddHolder.class, notAddedFields);
        }

        // On the first fill there is nothing to diff, so a full redraw is used. Later fills
        // dispatch the computed changes with move detection off, so a field that crosses sections
        // shows as a removal plus an insertion.
        if (items.isEmpty()) {
            adapter.notifyDataSetChanged();
        } else {
            List<Object> list = adapter.getItems();
            diffCallback.setLists(items, list);
            DiffUtil.calculateDiff(diffCallback, false).dispatchUpdatesTo(adapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_care_send) {
            // Without a change, the save item does nothing and the page stays open. The ids are
            // gathered in adapter order from fields flagged with setProjectNotAdd(true), which are
            // the added section from top to bottom.
            if (changed) {
                Intent intent = new Intent();
                List<Object> objects = adapter.getItems();
                ArrayList<String> ids = new ArrayList<>();
                for (Object o : objects) {
                    if (o instanceof CustomField) {
                        CustomField f = (CustomField) o;
                        if (f.isProjectNotAdd()) {
                            ids.add(f.get_id());
                        }
                    }
                }
                intent.putStringArrayListExtra("customIdList", ids);

                setResult(6000, intent);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes the field out of notAddedFields, appends it to the end of addedFields with the added
     * flag, and rebuilds the rows.
     */
    @Override
    public void onItemInserted(int position, CustomField data) {
        changed = true;
        if (!saveItem.isEnabled()) {
            saveItem.setEnabled(true);
        }

        data.setProjectNotAdd(true);
        notAddedFields.remove(data);
        addedFields.add(data);
        refreshAdapter();
    }

    /**
     * Example: a drag from adapter position 1 to 3 moves addedFields[0] to index 2. Only the list
     * is reordered here, and the rows are not rebuilt.
     */
    @Override
    public void onItemMoved(int positionOld, int positionNew) {
        // Added fields start at adapter position 1, after the section title.
        addedFields.add(positionNew - 1, addedFields.remove(positionOld - 1));
        changed = true;
        if (!saveItem.isEnabled()) {
            saveItem.setEnabled(true);
        }
    }

    /**
     * Reverse of onItemInserted: the field is cleared of the added flag, appended to
     * notAddedFields and removed from addedFields before the rows are rebuilt.
     */
    @Override
    public void onItemChanged(int position, CustomField data) {
        changed = true;
        if (!saveItem.isEnabled()) {
            saveItem.setEnabled(true);
        }
        data.setProjectNotAdd(false);
        notAddedFields.add(data);
        addedFields.remove(data);
        refreshAdapter();
    }

    @Override
    public void onItemSwiped(int position) {
        //nothing
    }

    @Override
    public void onItemSelected() {

    }

    @Override
    public void onItemClear() {

    }
}
