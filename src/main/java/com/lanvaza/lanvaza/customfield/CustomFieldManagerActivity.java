/*
 * Shows a project's custom fields in one list with two sections: the fields the project has added,
 * which can be dragged to reorder, and the remaining fields it has not added, each under a text
 * header. The presenter hands the added and the full field lists to showCustomFieldPair, which
 * derives the not-added list, rebuilds the adapter rows and dispatches the change through
 * DiffUtil. Row holders get their own presenters through argument maps. Each success callback
 * marks the screen as changed and reloads, and finish reports result 6000 when anything changed.
 */
package com.lanvaza.lanvaza.customfield;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.model.CustomField;
import com.lanvaza.lanvaza.common.base.BaseListActivity;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import com.lanvaza.lanvaza.customfield.holder.CustomFieldAddedHolder;
import com.lanvaza.lanvaza.customfield.holder.CustomFieldNotAddHolder;
import com.lanvaza.lanvaza.customfield.holder.TextHolder;

import app.project.ui.CommandPresenter;
import app.project.ui.CommandView;
import app.project.ui.CustomFieldPresenter;
import app.project.ui.CustomFieldView;
import app.project.ui.ProjectStatusPresenter;
import app.project.ui.ProjectStatusView;
import app.project.ui.SortableListAdapter;
import app.project.ui.SubmitPresenter;
import app.project.ui.SubmitView;

import com.lanvaza.lanvaza.customfield.helper.CustomFieldDiffCallBack;
import app.list.callback.ItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.list.touch.ItemTouchCallback;

@Deprecated
public class CustomFieldManagerActivity extends BaseListActivity implements CustomFieldView, ItemTouchCallback,
        SubmitView, ProjectStatusView,CommandView {

    String addedTitle;
    String notAddedTitle;
    String removeSuccessMessage;
    String addSuccessMessage;
    String updateSuccessMessage;

    /**
     * Set by onSaveSuccess, onExecuted and onSubmitSuccess; finish turns it into result code 6000.
     */
    private boolean changed;
    /**
     * True once the empty-view stub has inflated; showEmptyState hides the stub only after that.
     */
    private boolean stubInflated;
    protected ViewStub emptyViewStub;

    private CustomFieldPresenter presenter16;
    private SortableListAdapter adapter;
    private SubmitPresenter notAddedPresenter;
    private ProjectStatusPresenter addedPresenter;
    /**
     * Receives the dragged field's id and the id of its new successor in onItemMoved.
     */
    private CommandPresenter fieldOrderPresenter;

    private List<CustomField> customFields;
    private List<CustomField> notAddedFields;

    //当前展示列表
    private List<Object> displayItems = new ArrayList<>();
    /**
     * Rows from before a rebuild, which diffCallback compares with the new rows.
     */
    private List<Object> oldItems = new ArrayList<>();
    private CustomFieldDiffCallBack diffCallback = new CustomFieldDiffCallBack();

    private String organizationId;
    private String projectId;

    /**
     * 从所有自定义字段中去掉项目已添加的字段，得到项目未添加的自定义字段
     *
     * @param addedFields 项目已添加的自定义字段列表
     * @param allFields   所有自定义字段列表
     * @return 项目未添加的自定义字段
     */
    private List<CustomField> filterNotAdded(List<CustomField> addedFields, List<CustomField> allFields) {
        // With nothing added, every field counts as not added, so the same allFields list comes
        // back without being flagged.
        if (addedFields == null || addedFields.isEmpty()) {
            return allFields;
        }

        // Added fields but no candidates gives null, which showCustomFieldPair treats like an
        // empty list.
        if (allFields == null || allFields.isEmpty()) {
            return null;
        }

        // Keeps each field whose id matches no added field and flags it as not added on the object
        // itself. For example, all ids a, b, c with b added gives [a, c]. A field with an empty id
        // never matches, so it is always kept.
        List<CustomField> result = new ArrayList<>();
        for (CustomField all : allFields) {
            boolean pass = true;
            final String azId = all.get_id();
            for (CustomField added : addedFields) {
                final String adId = added.get_id();
                if (!TextUtils.isEmpty(azId) && azId.equals(adId)) {
                    pass = false;
                }
            }
            if (pass) {
                all.setProjectNotAdd(true);
                result.add(all);
            }
        }
        return result;
    }

    /**
     * Matches the header at position 0 and the not-added header, which comes after one header plus
     * customFields.size() added rows. For example, 3 added fields put it at 4. With no added
     * fields only 0 matches, and that is then the not-added header.
     */
    private boolean isFooterPosition(int position) {
        return position == 0 || customFields != null && !customFields.isEmpty() && position == customFields.size() + 1;
    }

    /**
     * Serves as the divider visibility provider; the library hides a row's divider when this
     * returns true, so section headers draw none.
     */
    private boolean shouldDrawDivider(int position, RecyclerView parent) {
        return isFooterPosition(position);
    }

    @Override
    protected BaseListPresenter createPresenter() {
        organizationId = getIntent().getStringExtra("organizationId");
        projectId = getIntent().getStringExtra("projectId");

        // finish only schedules the close, so the presenter is still built with whatever values
        // were read.
        if (TextUtils.isEmpty(organizationId) || TextUtils.isEmpty(projectId)) {
            finish();
        }
        presenter16 = new CustomFieldPresenter(this, organizationId, projectId);
        return presenter16;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_field_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyViewStub = (ViewStub) findViewById(R.id.empty_view);
        addedTitle = getString(R.string.label_custom_field_manager_activity_860);
        notAddedTitle = getString(R.string.label_custom_field_manager_activity_865);
        removeSuccessMessage = getString(R.string.label_custom_field_manager_activity_86e);
        addSuccessMessage = getString(R.string.label_custom_field_manager_activity_85f);
        updateSuccessMessage = getString(R.string.label_custom_field_manager_activity_867);
        setToolbar(toolbar);
        toolbar.setTitle(R.string.title_custom_field_manager_activity_863);
        notAddedPresenter = new SubmitPresenter(this);
        addedPresenter = new ProjectStatusPresenter(this);
        fieldOrderPresenter = new CommandPresenter(this);

        adapter = new SortableListAdapter();
        recyclerView.setAdapter(adapter);

        // The callback gets the adapter and this activity as its ItemTouchCallback, which receives
        // onItemMoved, onItemSwiped, onItemSelected and onItemClear.
        ItemTouchHelperCallback helperCallback = new ItemTouchHelperCallback(adapter, this);
        ItemTouchHelper helper = new ItemTouchHelper(helperCallback);
        helper.attachToRecyclerView(recyclerView);

        // Only added rows receive the ItemTouchHelper; not-added rows get just projectId and their
        // presenter.
        Map<String, Object> addedArgs = new HashMap<>();
        addedArgs.put("ItemTouchHelper", helper);
        addedArgs.put("projectId", projectId);
        addedArgs.put("Presenter", addedPresenter);

        Map<String, Object> notAddedArgs = new HashMap<>();
        notAddedArgs.put("projectId",projectId);
        notAddedArgs.put("Presenter", notAddedPresenter);

        // View types 1000 and 1001 are the two section headers, both drawn by TextHolder and
        // matched by the addHeader calls in showCustomFieldPair.
        adapter.registerViewType(1000, TextHolder.class, R.layout.item_custom_field_manager_text)
                .registerViewType(1001, TextHolder.class, R.layout.item_custom_field_manager_text)
                .registerHolder(CustomFieldAddedHolder.class, R.layout.item_custom_field_manager_added, addedArgs)
                .registerHolder(CustomFieldNotAddHolder.class, R.layout.item_custom_field_manager_not_add,notAddedArgs);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.tb_color_grey_85)
                        .sizeResId(R.dimen.tb_divider_height)
                        .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                        .visibilityProvider((i, recyclerView) -> shouldDrawDivider(i, recyclerView))
                        .showLastDivider()
                        .build());

        emptyViewStub.setOnInflateListener((stub, view) -> onStubInflated(stub, view));
    }

    private void onStubInflated(ViewStub stub, View view) {
        stubInflated = true;
    }

    @Override
    public void showError() {

    }

    @Override
    public void onError() {
        // A load error replaces the list with the empty view.
        super.onError();
        showEmptyState(true);
    }

    /**
     * On a ViewStub both VISIBLE and INVISIBLE trigger inflation, so hiding waits until
     * stubInflated shows there is a view to hide. The list always takes the opposite visibility.
     */
    private void showEmptyState(boolean show) {
        if (show) {
            emptyViewStub.setVisibility(View.VISIBLE);
        } else if (stubInflated) {
            emptyViewStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void showCustomFieldPair(List<CustomField> customFields, List<CustomField> allFields) {
        setRefreshing(false);
        // The empty view appears only when both lists are null or empty.
        showEmptyState((customFields == null || customFields.isEmpty())
                && (allFields == null || allFields.isEmpty()));

        this.customFields = customFields;
        this.notAddedFields = filterNotAdded(customFields, allFields);

        // Copies the current rows before clearItems so DiffUtil can compare the old and rebuilt
        // lists.
        oldItems.clear();
        oldItems.addAll(adapter.getItems());
        adapter.clearItems();

        // Rows go in a fixed order: header 1000 and the added fields, then header 1001 and the
        // not-added fields, which is the layout isFooterPosition assumes.
        if (this.customFields != null && !this.customFields.isEmpty()) {
            adapter.addHeader(1000, addedTitle).addItems(CustomFieldAddedHolder.class, this.customFields);
        }
        if (this.notAddedFields != null && !this.notAddedFields.isEmpty()) {
            adapter.addHeader(1001, notAddedTitle).addItems(CustomFieldNotAddHolder.class, this.notAddedFields);
        }

        // The first load has nothing to diff against, so the whole list is redrawn; later loads
        // dispatch only the changes, with move detection off.
        if (oldItems.isEmpty()) {
            adapter.notifyDataSetChanged();
        } else {
            List<Object> newItems = adapter.getItems();
            diffCallback.setLists(oldItems, newItems);
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback,false);
            diffResult.dispatchUpdatesTo(adapter);
        }
    }

    @Override
    public void onSaveSuccess() {
        // Every success callback marks the screen changed and reloads both lists; they differ only
        // in the toast shown.
        changed = true;
        onRefresh();
        Toast.makeText(this, removeSuccessMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onExecuted() {
        changed = true;
        onRefresh();
        Toast.makeText(this, updateSuccessMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // currId is the moved field's id and earlyId the id of the field it should now precede; an
        // empty earlyId means there is no following field.
        String earlyId = "";
        String currId = "";
        if (displayItems.get(fromPosition) instanceof CustomField){
            currId = ((CustomField)displayItems.get(fromPosition)).get_id();
        }

        // Dragging down, the row after the target is the new successor; dragging up, the row at
        // the target is. With 7 rows, moving 2 to 4 reads row 5, and moving 4 to 2 reads row 2. A
        // target at the last index, or a header at the read position, leaves earlyId empty.
        if (toPosition < displayItems.size() - 1){
            toPosition = fromPosition < toPosition ? toPosition + 1: toPosition;
            if (displayItems.get(toPosition) instanceof CustomField){
                earlyId = ((CustomField) displayItems.get(toPosition)).get_id();
            }
        }
        fieldOrderPresenter.execute(projectId,currId,earlyId);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSwiped(int position) {
        // displayItems is refreshed only here, from the adapter rows, and onItemMoved reads
        // positions from it.
        displayItems.clear();
        displayItems.addAll(adapter.getItems());
    }

    @Override
    public void onItemSelected() {
        // Pull-to-refresh is off while a row is held, and onItemClear turns it back on.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onItemClear() {
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onSubmitSuccess() {
        changed = true;
        onRefresh();
        Toast.makeText(this, addSuccessMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSubmitError() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void finish() {
        // Result code 6000 tells the caller something changed; otherwise the result stays as set
        // before, cancelled by default.
        if (changed) {
            setResult(6000);
        }
        super.finish();
    }

}
