/*
 * Shows an organization's projects as a vertical list, with one row per project and a value slot
 * for each custom field of the project board, and lets the user narrow the list by project tag or
 * by one custom-field filter. onViewCreated wires up the presenters, adapter and tag menu, then
 * requests tags and board. showProjectTags and showProjectBoard store the results, and both call
 * applyCustomFieldFilters, so whichever arrives second completes the filter list. Tag picks return
 * through onTagSelected, and filter picks through onProjectLoaded, which reapplies selectedFilter
 * after 600 ms. A full rebuild runs updateEmptyViews, buildProjectGroups, applyFilter, then
 * showProjectGroups; the delayed refresh enters at applyFilter.
 */
package app.projectmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectBoard;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.customfield.CustomFieldIds;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.organization.report.holder.SpaceHolder;
import com.lanvaza.lanvaza.project.CustomFieldItem;
import com.lanvaza.lanvaza.project.ProjectGroup;
import com.lanvaza.lanvaza.project.ProjectSummary;
import com.lanvaza.lanvaza.project.ProjectTagItem;
import com.lanvaza.lanvaza.project.promanager.ProjectManagerActivity;
import com.lanvaza.lanvaza.project.promanager.ProjectManagerFieldActivity;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerHolder;
import com.lanvaza.util.widget.fragment.HostFragment;

import app.callback2.ProjectListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zhan.auto_adapter.AutoRecyclerAdapter;

public class ProjectManagerFragment extends HostFragment implements ProjectBoardView, View.OnClickListener, ProjectListener, TagMenuFragment.TagMenuListener, CustomFieldView {
    String allTagName;
    View emptyStateView;
    View noFieldsView;
    RecyclerView recyclerView;
    private TextView titleView;
    private TagMenuFragment tagMenuFragment;
    /**
     * Built from the current project subset (all projects or one tag's), in project order, and
     * handed to ProjectGroup's sort and filter helpers by applyFilter.
     */
    private List<ProjectGroup> projectGroups = new ArrayList<>();
    private List<ProjectTagItem> tags = new ArrayList<>();
    private AutoRecyclerAdapter adapter;
    /**
     * Board fields that also appear among the system fields; applyCustomFieldFilters rebuilds it
     * in place and hands it to the filter controller.
     */
    private List<CustomFieldItem> customFieldFilters = new ArrayList<>();
    /**
     * Full project list from the last board load; tag filtering always picks from this list, never
     * from a previous tag's subset.
     */
    private List<Project> projects;
    private CustomFieldPresenter customFieldIdsPresenter;
    /**
     * System field definitions from showProjectTags; their choice lists are copied onto the
     * matching project field values.
     */
    private List<CustomField> customFields;
    private ProjectBoard board;
    private String organizationId;
    private ProjectBoardPresenter tagPresenter;
    private ProjectManagerFilterController fieldPresenter;
    /**
     * Active custom-field filter, or null for none; it outlives tag changes, so each rebuild
     * reapplies it.
     */
    private ProjectSummary selectedFilter;
    /**
     * Created once and reused for every delayed refresh.
     */
    private DelayedRefreshTask refreshTask;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean isNewNavi;

    /**
     * These argument keys must match the ones read in onViewCreated; without arguments,
     * onViewCreated stops before it creates any presenter.
     */
    public static ProjectManagerFragment newInstance(String organizationId, boolean isNewNavi) {
        Bundle bundle = new Bundle();
        bundle.putString("organizationId", organizationId);
        bundle.putBoolean("extra_is_new_navi", isNewNavi);
        ProjectManagerFragment fragment = new ProjectManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Dims or undims the host behind the tag menu; a host that is neither of these two activities
     * gets no overlay change.
     */
    private void notifyHostState(boolean overlayVisible) {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setOverlayVisible(overlayVisible);
        } else if (getActivity() instanceof ProjectManagerActivity) {
            ((ProjectManagerActivity) getActivity()).animateOverlay(overlayVisible);
        }
    }

    /**
     * Creates one group per project, with one item per board field in board order, keyed by the
     * board field id. The project's own field whose _customfieldId equals that key is attached,
     * and a field the project lacks stays as an item with no CustomField. For example, board
     * fields [A, B] and a project holding only B give items [A with none, B with the project's
     * value]. Callers run this only after updateEmptyViews has seen a non-empty board field list.
     */
    private void buildProjectGroups(List<Project> projects) {
        projectGroups.clear();
        for (Project project : projects) {
            ProjectGroup projectFieldGroup = new ProjectGroup();
            projectFieldGroup.setProject(project);
            List<CustomFieldItem> fields = new ArrayList<>();
            List<CustomField> boardFields = this.board.getCustomfields();
            List<CustomField> projectFields = project.getCustomfields();
            for (CustomField customField : boardFields) {
                String _id = customField.get_id();
                CustomFieldItem fieldItem = new CustomFieldItem();
                fieldItem.setKey(_id);
                fieldItem.setLabel(customField.getName());
                for (CustomField projectField : projectFields) {
                    String _customFieldId = projectField.get_customfieldId();
                    if (!TextUtils.isEmpty(_id) && _id.equals(_customFieldId)) {
                        fieldItem.setCustomField(projectField);
                        break;
                    }
                }
                fields.add(fieldItem);
            }
            projectFieldGroup.setFields(fields);
            this.projectGroups.add(projectFieldGroup);
        }
    }

    /**
     * Keeps, in system-field order, each system field whose id equals a board field id, as a
     * filter item keyed by that id. The list is rebuilt only when both the board and the system
     * fields are loaded; otherwise the previous filters are reused below.
     */
    private void applyCustomFieldFilters() {
        if (this.board != null && this.customFields != null) {
            this.customFieldFilters.clear();
            List<CustomField> boardFields = this.board.getCustomfields();
            if (boardFields == null) {
                boardFields = new ArrayList<>();
            }
            for (CustomField field : this.customFields) {
                String customFieldId = field.get_id();
                for (CustomField boardField : boardFields) {
                    String _id = boardField.get_id();
                    if (!TextUtils.isEmpty(customFieldId) && customFieldId.equals(_id)) {
                        CustomFieldItem fieldItem = new CustomFieldItem();
                        fieldItem.setKey(customFieldId);
                        fieldItem.setLabel(field.getName());
                        fieldItem.setCustomField(field);
                        this.customFieldFilters.add(fieldItem);
                    }
                }
            }
        }
        // Copies the choice list of the matching filter onto each attached project field, so the
        // field carries the system field's choices; a field with no matching filter keeps its own.
        for (ProjectGroup projectFieldGroup : this.projectGroups) {
            for (CustomFieldItem fieldItem : projectFieldGroup.getFields()) {
                CustomField field = fieldItem.getCustomField();
                if (field != null) {
                    String _customFieldId = field.get_customfieldId();
                    for (CustomFieldItem filterItem : this.customFieldFilters) {
                        if (_customFieldId != null && _customFieldId.equals(filterItem.getKey())) {
                            CustomField filterField = filterItem.getCustomField();
                            if (filterField != null) {
                                field.setChoices(filterField.getChoices());
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The rows are already in the adapter, so this notify rebinds them with the copied
        // choices.
        fieldPresenter.setFilters(customFieldFilters);
        adapter.notifyDataSetChanged();
    }

    /**
     * One spacer leads and each group is followed by another, so two groups make five rows: space,
     * group, space, group, space. A null or empty list shows only the empty state, because the
     * adapter was cleared first.
     */
    private void showProjectGroups(List<ProjectGroup> projectGroups) {
        adapter.clearItems();
        boolean isEmpty = projectGroups == null || projectGroups.isEmpty();
        emptyStateView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty) return;
        adapter.addItem(SpaceHolder.class, "SPACE_TITLE");
        for (ProjectGroup projectGroup : projectGroups) {
            adapter.addItem(ProjectManagerHolder.class, projectGroup);
            adapter.addItem(SpaceHolder.class, "SPACE_TITLE");
        }
        adapter.notifyDataSetChanged();
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0);
    }

    /**
     * The two empty views are independent and can both show. If either applies, the groups are
     * cleared so that a later applyFilter has nothing stale to show.
     */
    private void updateEmptyViews(ProjectBoard board, List<Project> projects) {
        adapter.clearItems();
        boolean isEmpty = projects == null || projects.isEmpty();
        boolean isBoardEmpty = board == null || (board.getCustomfields() == null || board.getCustomfields().isEmpty());
        emptyStateView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        noFieldsView.setVisibility(isBoardEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty || isBoardEmpty) {
            projectGroups.clear();
            return;
        }
        buildProjectGroups(projects);
        applyFilter();
    }

    /**
     * Sends a back press, as onTagSelected and onFilterReset also do, before the field settings
     * screen opens; the ids chosen there come back to onActivityResult under request code 1012.
     */
    @Override
    public void onFieldSettingsRequested() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
        ProjectManagerFieldActivity.startForResult(this, organizationId, 1012);
    }


    @Override
    public void onTagSelected(final int position, final ProjectTagItem projectTagItem) {
        // Only one tag item stays selected.
        for (ProjectTagItem item : tags) {
            item.setSelected(false);
        }
        projectTagItem.setSelected(true);
        titleView.setText(projectTagItem.getTag().getName());
        ProjectTag tag = projectTagItem.getTag();
        String tagName = tag.getName();
        // The "all" item is recognised by both its first position and its name, and it shows every
        // loaded project. Any other tag rebuilds only when projects have loaded; otherwise the
        // list stays as it was.
        if (position == 0 && allTagName.equals(tagName)) {
            updateEmptyViews(board, projects);
        } else if (projects != null) {
            // Projects are picked in the order of the tag's id list, so ids [p2, p1] over projects
            // [p1, p2, p3] give [p2, p1]. Ids with no matching project are skipped, and a tag with
            // no ids gives an empty list and the empty state.
            List<String> projectIds = tag.getProjectIds();
            List<Project> filteredProjects = new ArrayList<>();
            if (projectIds != null && !projectIds.isEmpty()) {
                for (String projectId : projectIds) {
                    for (Project project : projects) {
                        String _id = project.get_id();
                        if (!TextUtils.isEmpty(_id) && _id.equals(projectId)) {
                            filteredProjects.add(project);
                        }
                    }
                }
            }
            // updateEmptyViews also reapplies selectedFilter to this subset.
            updateEmptyViews(board, filteredProjects);
        }
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void showCustomFields() {
        // Reloads both tags and board, so the groups and filters are rebuilt with the new field
        // set.
        tagPresenter.loadTags(organizationId);
        tagPresenter.loadBoard(organizationId);
    }


    @Override
    public void showProjectBoard(ProjectBoard board, List<Project> projects) {
        this.board = board;
        this.projects = projects;
        // The groups are drawn here before applyCustomFieldFilters copies choices onto them; its
        // notifyDataSetChanged then redraws the rows.
        updateEmptyViews(board, projects);
        applyCustomFieldFilters();
    }

    @Override
    public void showProjectTags(List<ProjectTag> customFields, List<CustomField> sysFields) {
        // The filters use sysFields as their field definitions, not the tag list.
        this.customFields = sysFields;
        // A null or empty tag list keeps the existing tags, which start as the lone "all" item.
        if (customFields != null && !customFields.isEmpty()) {
            tags.clear();
            tags.addAll(ProjectTagItem.fromTags(customFields));
            ProjectTagItem allTagItem = new ProjectTagItem();
            ProjectTag allTag = new ProjectTag();
            allTag.setName(allTagName);
            allTagItem.setTag(allTag);
            allTagItem.setSelected(true);
            // The "all" item goes first, which onTagSelected relies on when it checks position 0.
            tags.add(0, allTagItem);
        }
        applyCustomFieldFilters();
    }

    @Override
    public void onFilterReset() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
        fieldPresenter.show();
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return false;
    }


    /**
     * Load failures leave the current list and tags as they are.
     */
    @Override
    public void showBoardError() {
    }

    @Override
    public void showTagsError() {
    }

    @Override
    public void showError() {
    }

    /**
     * Each call shows the progress bar and posts the shared task again, 600 ms later; the task
     * then applies the filter and hides the bar. selectedFilter is read only when the task runs,
     * so the latest filter is the one applied.
     */
    @Override
    public void onProjectLoaded(ProjectSummary projectSummary) {
        selectedFilter = projectSummary;
        if (refreshTask == null) {
            refreshTask = new DelayedRefreshTask(this);
        }
        showProgressBar();
        handler.postDelayed(refreshTask, 600L);
    }

    /**
     * With no filter, each item's required flag is reset and all current groups are shown.
     * Otherwise the owner item's field type and the filter's description pick one ProjectGroup
     * helper; any pairing not listed falls through to the unfiltered groups. The owner item must
     * carry a CustomField.
     */
    public void applyFilter() {
        if (selectedFilter == null) {
            Iterator<ProjectGroup> iterator = projectGroups.iterator();
            while (iterator.hasNext()) {
                for (CustomFieldItem item : iterator.next().getFields()) {
                    item.setRequired(false);
                }
            }
            showProjectGroups(projectGroups);
            // The menu reads this flag only when its view is built, so the change shows the next
            // time the menu opens.
            tagMenuFragment.setFilterTagSelected(false);
            return;
        }
        tagMenuFragment.setFilterTagSelected(true);
        CustomFieldItem owner = selectedFilter.getOwner();
        String filterType = selectedFilter.getDescription();
        String fieldType = owner.getCustomField().getType();
        if ("number".equals(fieldType) && ("sortUp".equals(filterType) || "sortDown".equals(filterType))) {
            showProjectGroups(ProjectGroup.sortByNumber(projectGroups, owner, filterType));
        } else if ("number".equals(fieldType) && "value".equals(filterType)) {
            long start = selectedFilter.getStartTime();
            long end = selectedFilter.getEndTime();
            showProjectGroups(ProjectGroup.filterByNumberRange(projectGroups, owner, start, end));
        } else if ("date".equals(fieldType) && ("sortUp".equals(filterType) || "sortDown".equals(filterType))) {
            showProjectGroups(ProjectGroup.sortByDate(projectGroups, owner, filterType));
        } else if ("date".equals(fieldType) && ("startDate".equals(filterType) || "endDate".equals(filterType))) {
            showProjectGroups(ProjectGroup.filterByDateRange(projectGroups, owner, selectedFilter.getStartDate(), selectedFilter.getEndDate()));
        } else if ("dropDown".equals(fieldType) && "dropdown".equals(filterType)) {
            List<String> tagNames = new ArrayList<>();
            tagNames.add(selectedFilter.getName());
            showProjectGroups(ProjectGroup.filterByChoices(projectGroups, owner, tagNames));
        } else if ("multipleChoice".equals(fieldType) && "multipleChoice".equals(filterType)) {
            showProjectGroups(ProjectGroup.filterByChoices(projectGroups, owner, selectedFilter.getTags()));
        } else {
            showProjectGroups(projectGroups);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a field-settings result with code 6000 triggers a reload; its id list goes to the
        // custom field presenter.
        if (requestCode == 1012 && resultCode == 6000) {
            ArrayList<String> customIdList = intent.getStringArrayListExtra("customIdList");
            CustomFieldIds idsModel = new CustomFieldIds();
            idsModel.setCustomfieldIds(customIdList);
            customFieldIdsPresenter.loadCustomFields(organizationId, idsModel);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup viewGroup) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.temp_title, viewGroup, false);
    }

    @Override
    protected void onBindToolBarTitleView(View view) {
        titleView = (TextView) view;
        titleView.setText(allTagName);
        titleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Opens or closes the tag menu from the title. After onViewCreated, tags holds at least
        // the "all" item, so the menu can open before the tags load.
        if (view.getId() == R.id.toolbarTitle) {
            if (tags != null && !tags.isEmpty()) {
                FragmentManager fragmentManager = getFragmentManager();
                // A visible menu is closed by popping the back-stack entry added below, and the
                // overlay is lifted.
                if (tagMenuFragment.isVisible()) {
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack();
                    }
                    notifyHostState(false);
                    return;
                }
                // The menu gets this fragment's own list, which is cleared and refilled in place,
                // so it sees the current tags whenever it builds its view.
                tagMenuFragment.setTags(tags);
                if (fragmentManager != null) {
                    fragmentManager.beginTransaction().setCustomAnimations(R.anim.chooser_in, 0, 0, R.anim.chooser_out).add(R.id.flRoot, tagMenuFragment, tagMenuFragment.getTag()).addToBackStack(tagMenuFragment.getTag()).commit();
                }
                notifyHostState(true);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_promanager_node, viewGroup, false);
        emptyStateView = inflate.findViewById(R.id.emptyStateView);
        noFieldsView = inflate.findViewById(R.id.noFieldsView);
        recyclerView = inflate.findViewById(com.lanvaza.todo.R.id.recycler_view);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending refresh and clears the task's reference, so the task can no longer
        // reach this fragment.
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
            refreshTask.clearFragment();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        // The grayscale feature picks the wording of the "all" tag. onTagSelected compares tag
        // names against this same string; it is set before super.onViewCreated, whose toolbar
        // setup shows it as the title.
        this.allTagName = getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.project_manager_all_projects : R.string.project_manager_all_projects_new);
        super.onViewCreated(view, bundle);
        // Without arguments, none of the presenters, the adapter or the menu is created.
        if (getArguments() == null) {
            return;
        }
        organizationId = getArguments().getString("organizationId");
        isNewNavi = getArguments().getBoolean("extra_is_new_navi");
        tagPresenter = new ProjectBoardPresenter(this);
        customFieldIdsPresenter = new CustomFieldPresenter(this);
        adapter = new AutoRecyclerAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter.registerHolder(ProjectManagerHolder.class, R.layout.promanager_node_folder_have_chlidfolder).registerHolder(SpaceHolder.class, R.layout.holder_promanager_space);
        fieldPresenter = new ProjectManagerFilterController(getActivity());
        fieldPresenter.setCallback(this);
        tagMenuFragment = TagMenuFragment.newInstance();
        tagMenuFragment.setListener(this);
        // The list starts with only the "all" item, so the title menu works before the tags
        // arrive; showProjectTags rebuilds it.
        ProjectTagItem allTagItem = new ProjectTagItem();
        ProjectTag allTag = new ProjectTag();
        allTag.setName(allTagName);
        allTagItem.setTag(allTag);
        allTagItem.setSelected(true);
        tags.add(allTagItem);
        // Tags and board load separately, and their callbacks accept either order of arrival.
        tagPresenter.loadTags(organizationId);
        tagPresenter.loadBoard(organizationId);
    }

    // Applies the filter after a short delay; holds the fragment weakly so it is not leaked.
    private static class DelayedRefreshTask implements Runnable {
        private WeakReference<ProjectManagerFragment> fragmentRef;

        public DelayedRefreshTask(ProjectManagerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        public void clearFragment() {
            fragmentRef.clear();
        }

        @Override
        public void run() {
            // get returns null after clearFragment or once the fragment has been collected, and
            // the run then does nothing.
            ProjectManagerFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.applyFilter();
                fragment.dismissProgressBar();
            }
        }
    }
}
