/*
 * Shows a project's tags as a list that can be filtered and selected, and returns the chosen tag
 * ids to the caller. onCreate reads the project and the preselected ids from the intent and seeds
 * the adapter's selection. It then asks TagPresenter to load the tags, which come back through
 * showTags. Each menu rebuild recomputes the done icon by comparing the adapter's selection with
 * the ids passed in, and Done returns the new selection only when the two differ. Adding and
 * editing go through AddTagActivity, and deleting goes through the presenter; a reported change
 * reloads the list and posts a RefreshEvent on both event buses.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.permission.StagePermission;
import com.lanvaza.permission.TagActionPolicy;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.Project;
import com.lanvaza.model.Tag;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.dto.TagItem;
import com.lanvaza.lanvaza.presenter.TagPresenter;
import com.lanvaza.lanvaza.view.TagDetailView;
import com.lanvaza.lanvaza.common.event.RefreshEvent;
import com.lanvaza.lanvaza.lanvaza.common.RxBus;
import com.lanvaza.lanvaza.lanvaza.adapter.TagDetailAdapter;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ToggleUtil;
import com.lanvaza.lanvaza.widget.ClearableEditText;
import com.lanvaza.lanvaza.widget.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标签详情页/选择
 */
public class TagDetailActivity extends BaseActivity implements TagDetailView, TagDetailAdapter.TagActionListener {

    /**
     * Created in initView, which runs before the intent is read, so onCreate can already hand it
     * the preselected ids.
     */
    TagDetailAdapter adapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tag_recyclerView)
    RecyclerView tagRecyclerView;
    @BindView(R.id.search_input)
    ClearableEditText searchInput;
    TagPresenter tagPresenter;

    /**
     * Built from the project role's permissions; openTag combines it with each tag and the current
     * user id to decide which actions are offered.
     */
    private StagePermission rolePermissions;
    private String projectId;
    private String organizationId;
    private MaterialDialog dialog;
    /**
     * Ids the caller passed in under "selected_tag_id". They stay unchanged as the baseline that
     * isSelectionChanged compares against, and may be null.
     */
    private String[] selectedTagIds;
    /**
     * Set from AddTagActivity's result and used only to decide whether the list is reloaded.
     */
    private boolean hasUpdate = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_detail);
        ButterKnife.bind(this);
        initView();

        // The extra must hold a Project with a role, because its permissions, id and organization
        // id are read without null checks.
        Project project = (Project) getIntent().getSerializableExtra("data_obj");
        rolePermissions = new StagePermission(new ArrayList<>(Arrays.asList(project.getRole().getPermissions())));
        projectId = project.get_id();
        organizationId = project.get_organizationId();

        selectedTagIds = getIntent().getStringArrayExtra("selected_tag_id");
        // Seeds the selection only when at least one id was passed; null or empty leaves the
        // adapter's selection as it was.
        if (selectedTagIds != null && selectedTagIds.length > 0) {
            adapter.setSelectedIds(Arrays.asList(selectedTagIds));
        }

        // With no project id the activity closes before a presenter is created, so no load is
        // requested; the return keeps the following lines from running.
        if (StringUtils.isEmpty(projectId)) {
            finish();
            return;
        }

        tagPresenter = new TagPresenter(this);
        tagPresenter.loadTags(projectId, organizationId);
    }

    private void initView() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setTitle(R.string.tags);
        }

        adapter = new TagDetailAdapter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tagRecyclerView.setLayoutManager(layoutManager);
        tagRecyclerView.setHasFixedSize(true);
        tagRecyclerView.setAdapter(adapter);
        tagRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Every edit of the search text reapplies the adapter filter with the full current text.
        searchInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                adapter.filter(s.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 56 is used both by onAddNewTag and by the edit row in openTag, so both
        // results arrive here. The event is tracked on any RESULT_OK, but the list reloads only
        // when the result carries has_update=true.
        if (requestCode == 56 && resultCode == RESULT_OK) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_tag).track(R.string.a_event_added_content);
            hasUpdate = data.getBooleanExtra("has_update", false);
            if (hasUpdate) {
                tagPresenter.loadTags(projectId, organizationId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        // Runs on every menu rebuild; onSelectionChanged and showTags invalidate the menu, so the
        // icon follows the current selection.
        updateDoneIcon(menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void updateDoneIcon(final Menu menu) {
        final MenuItem item = menu.findItem(R.id.menu_done);
        item.setIcon(isSelectionChanged() ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
    }

    /**
     * Compares the current selection with the ids passed in, ignoring order and treating null the
     * same as empty.
     */
    private boolean isSelectionChanged() {
        final String[] selectedIds = adapter.getSelectedIds();
        // Null vs null, null vs empty and empty vs null all count as unchanged.
        if ((selectedIds == null && selectedTagIds == null) || (selectedIds == null && selectedTagIds.length == 0)
                || (selectedIds != null && selectedIds.length == 0 && selectedTagIds == null)) {
            return false;
        } else if (selectedIds == null || selectedTagIds == null) {
            return true;
        } else {
            // Both sides are sorted so order does not matter. Only the baseline is cloned, so
            // selectedTagIds keeps its order, while the adapter's returned array is sorted as is.
            // Example: passed {"b","a"} and selected {"a","b"} both sort to {"a","b"}, which is
            // unchanged.
            Arrays.sort(selectedIds);
            String[] clone = selectedTagIds.clone();
            Arrays.sort(clone);
            return !Arrays.equals(selectedIds, clone);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_done:
                // A changed selection is returned under the same extra key it was read from. An
                // unchanged one shows a message and returns false without finishing.
                if (isSelectionChanged()) {
                    Intent intent = new Intent();
                    intent.putExtra("selected_tag_id", adapter.getSelectedIds());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    tagPresenter.showMessage(R.string.no_modification);
                    return false;
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAddNewTag() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_tag).track(R.string.a_event_add_content);
        Bundle bundle = new Bundle();
        bundle.putString("project_id", projectId);
        ActivityNavigator.startForResult(TagDetailActivity.this, AddTagActivity.class, 56, bundle);
    }

    @Override
    public void onSelectionChanged() {
        // Rebuilds the menu so that updateDoneIcon runs again with the new selection.
        ActivityCompat.invalidateOptionsMenu(this);
    }

    @Override
    public void openTag(final Tag tag) {
        TagActionPolicy actionPolicy = new TagActionPolicy(rolePermissions, tag, tagPresenter.getUserId());
        // When the user may neither edit nor delete this tag, the call does nothing and no dialog
        // appears.
        if (!actionPolicy.canDelete() && !actionPolicy.canEdit()) {
            return;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_tag_long_click, null);
        dialogView.findViewById(R.id.edit_layout).setVisibility(
                actionPolicy.canEdit() ? View.VISIBLE : View.GONE);
        dialogView.findViewById(R.id.delete_layout).setVisibility(
                actionPolicy.canDelete() ? View.VISIBLE : View.GONE);
        dialogView.findViewById(R.id.edit_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("project_id", projectId);
                // The original tag goes under origin_tag with the same request code 56 as adding,
                // so the result is handled in onActivityResult in the same way.
                bundle.putSerializable("origin_tag", tag);
                ActivityNavigator.startForResult(TagDetailActivity.this, AddTagActivity.class, 56, bundle);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialogView.findViewById(R.id.delete_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action dialog is dismissed right after the confirmation opens, without
                // waiting for the answer; only a positive answer calls the presenter's delete.
                ToggleUtil.showConfirmDialog(TagDetailActivity.this, getString(R.string.confirm_delete), new ToggleUtil.OnToggleListener() {
                    @Override
                    public void onResult(final boolean isPositive) {
                        if (isPositive) {
                            tagPresenter.deleteTag(tag.get_id());
                        }
                    }
                });

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Kept in a field so both row handlers can dismiss it; each call replaces the previous
        // dialog.
        dialog = new MaterialDialog.Builder(this).customView(dialogView, false).build();

        dialog.show();
    }

    @Override
    public void showTags(final List<TagItem> items) {
        adapter.setData(items);
        // The menu is rebuilt after the data arrives so the done icon reflects the seeded
        // selection.
        ActivityCompat.invalidateOptionsMenu(this);
    }

    @Override
    public void onTagsChanged() {
        // Reloads this list, then posts a RefreshEvent on both EventBus and RxBus so that
        // listeners on either bus refresh.
        tagPresenter.loadTags(projectId, organizationId);
        EventBus.getInstance().post(new RefreshEvent());
        RxBus.getInstance().post(new RefreshEvent());
    }
}
