/*
 * Shows an organization's projects as rows of custom-field values. The list can be narrowed by a
 * tag picked from a slide-in menu, and sorted or filtered by one field. onViewCreated starts two
 * loads: onTagsLoaded stores the tags and every field definition, and onBoardLoaded stores the
 * board's chosen fields and the projects. Both callbacks call refreshFieldItems, which rebuilds
 * the field list only once both results are present. updateEmptyState turns projects into
 * ProjectRowItem rows, and applyFilter renders them using selectedFilter. Filter requests reach
 * scheduleFilter, which runs applyFilter 600 ms later through a RefreshTask that holds the
 * fragment only weakly.
 */
package com.lanvaza.lanvaza.project.promanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectBoard;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.customfield.CustomFieldIds;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.organization.report.holder.SpaceHolder;
import com.lanvaza.lanvaza.project.ProjectManagerFilterItem;
import com.lanvaza.lanvaza.project.ProjectManagerFilterOption;
import com.lanvaza.lanvaza.project.promanager.ProjectRowItem;
import com.lanvaza.lanvaza.project.promanager.ProjectTagItem;
import com.lanvaza.lanvaza.project.promanager.filter.ProjectManagerFilterListener;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerHolder;
import com.lanvaza.util.widget.fragment.HostFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The loader, the field updater, the field adapter and the menu fragment are each given this
 * fragment as their callback target, so all of their results come back through the interface
 * methods below.
 */
public class ProjectManagerFragment extends HostFragment implements
        View.OnClickListener, ProjectManagerMenuFragment.MenuListener, ProjectManagerFilterListener, ProjectManagerView, ProjectFieldView {
    /**
     * Read from the arguments in onViewCreated and passed to every load, field update and launch
     * of the field screen.
     */
    private String organizationId;
    @BindView(R.id.project_manager_empty)
    View projectManagerEmpty;
    @BindView(R.id.project_manager_field_empty)
    View projectManagerFieldEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private TextView titleView;
    private ProjectManagerMenuFragment menuFragment;
    /**
     * Full project list from the last board load, kept unfiltered so a tag selection can refilter
     * locally without reloading.
     */
    private List<Project> projects;
    /**
     * Every field definition from the tag load; while this is null, refreshFieldItems leaves
     * fieldItems as it is.
     */
    private List<CustomField> customFields;
    private ProjectBoard board;
    private zhan.auto_adapter.AutoRecyclerAdapter adapter;
    /**
     * One row per project currently shown; applyFilter always sorts or filters starting from this
     * list.
     */
    private List<ProjectRowItem> projectRows = new ArrayList<>();
    /**
     * Index 0 is the synthetic "all projects" entry, because both onViewCreated and onTagsLoaded
     * put it there; the menu receives this same list object through setTags.
     */
    private List<ProjectTagItem> tags = new ArrayList<>();
    /**
     * Board fields that also appear in customFields, each carrying its full definition including
     * choices; handed to the field adapter.
     */
    private List<ProjectManagerFilterItem> fieldItems = new ArrayList<>();
    /**
     * Null means rows are shown in the order they were built, with no sort or filter.
     */
    private ProjectManagerFilterOption selectedFilter;
    /**
     * Label of the synthetic tag; onTagSelected compares against it to recognise that entry.
     */
    String allProjectTitle;
    private ProjectFieldAdapter presenter;
    private ProjectLoader projectLoader;
    private CustomFieldUpdater fieldUpdater;

    /**
     * Identifies the field screen's result in onActivityResult.
     */
    private static final int PROJECT_FIELD_REQUEST_CODE = 1012;

    /**
     * Bound to the main looper so the delayed filter touches views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created once on first use and posted again for each later filter request.
     */
    private RefreshTask refreshTask;
    private boolean isNewNavi;

    /**
     * The two argument keys written here are the ones onViewCreated reads back.
     */
    public static ProjectManagerFragment newInstance(String organizationId,boolean isNewNavi) {
        Bundle bundle = new Bundle();
        bundle.putString("organizationId", organizationId);
        bundle.putBoolean("extra_is_new_navi", isNewNavi);
        ProjectManagerFragment instance = new ProjectManagerFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @OnClick(R.id.empty_click_tv)
    public void emptyClick() {
        // The chosen field ids come back in onActivityResult under PROJECT_FIELD_REQUEST_CODE.
        ProjectManagerFieldActivity.startForResult(this, organizationId,PROJECT_FIELD_REQUEST_CODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_manager, container, false);
        ButterKnifeBind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Everything below needs the arguments from newInstance; without them, no loader, adapter
        // or menu is created and no load starts.
        if (getArguments() == null) {
            return;
        }
        // The label string depends on the grayscale switch: one resource when it is enabled,
        // another when it is not.
        allProjectTitle = getString(GrayscaleSwitch.isEnabled() ? R.string.all_project : R.string.gray_regression_all_project);
        organizationId = getArguments().getString("organizationId");
        isNewNavi = getArguments().getBoolean("extra_is_new_navi");
        projectLoader = new ProjectLoader(this);
        fieldUpdater = new CustomFieldUpdater(this);
        adapter = new zhan.auto_adapter.AutoRecyclerAdapter();
        recyclerView.setAdapter(adapter);
        // config recycler view layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Project rows use ProjectManagerHolder; SpaceHolder draws the spacer that renderRows puts
        // between rows.
        adapter.registerHolder(ProjectManagerHolder.class, R.layout.item_project_manager)
                .registerHolder(SpaceHolder.class, R.layout.item_project_manager_title_space);
        // The field adapter receives fieldItems in refreshFieldItems and is shown from
        // onManageFieldsClick.
        presenter = new ProjectFieldAdapter(getActivity());
        presenter.setListener(this);
        menuFragment = ProjectManagerMenuFragment.newInstance();
        menuFragment.setListener(this);

        // Seeds the menu with a selected "all projects" entry before tags arrive, so the toolbar
        // tap in onClick has a non-empty list to show.
        ProjectTagItem item = new ProjectTagItem();
        ProjectTag tag = new ProjectTag();
        tag.setName(allProjectTitle);
        item.setTag(tag);
        item.setSelected(true);
        tags.add(item);
        // request
        projectLoader.loadTags(organizationId);
        // The two loads can finish in either order, which is why refreshFieldItems checks that
        // both board and customFields are set.
        projectLoader.loadBoard(organizationId);

    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup parent) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_project_manager_toolbar, parent, false);
    }

    @Override
    protected void onBindToolBarTitleView(View titleView) {
        // The title shows the current tag name, and tapping it toggles the tag menu through
        // onClick.
        this.titleView = (TextView) titleView;
        this.titleView.setText(allProjectTitle);
        this.titleView.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 6000 from the field screen is acted on: the returned "customIdList" is
        // wrapped in CustomFieldIds and sent to the updater for this organization; other results
        // just go on to super.
        if (requestCode == PROJECT_FIELD_REQUEST_CODE && resultCode == 6000) {
            ArrayList<String> list = data.getStringArrayListExtra("customIdList");
            CustomFieldIds ids = new CustomFieldIds();
            ids.setCustomfieldIds(list);
            fieldUpdater.updateCustomFields(organizationId, ids);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The toolbar tap toggles the menu. A visible menu is popped off the back stack and the
        // host toolbar is restored; otherwise the menu is added and the toolbar hidden. With no
        // tags, nothing happens.
        switch (v.getId()) {
            case R.id.item_toolbar_tv:
                if (tags == null || tags.isEmpty()) {
                    return;
                }
                FragmentManager fm = getFragmentManager();
                if (menuFragment.isVisible()) {
                    if (fm != null) {
                        fm.popBackStack();
                    }
                    toggleHomeToolbar(false);
                } else {
                    // Tags must be set before the add, because the menu reads them only when its
                    // view is created.
                    menuFragment.setTags(tags);
                    if (fm != null) {
                        // The menu is added into menu_container and put on the back stack, so both
                        // popBackStack above and a back press remove it.
                        fm.beginTransaction()
                                .setCustomAnimations(R.anim.chooser_in, 0, 0, R.anim.chooser_out)
                                .add(R.id.menu_container, menuFragment, menuFragment.getTag())
                                .addToBackStack(menuFragment.getTag())
                                .commit();

                    }
                    toggleHomeToolbar(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * hide=true hides the host toolbar while the menu is open; only HomeActivity and
     * ProjectManagerActivity hosts are handled, and any other host is left unchanged.
     */
    private void toggleHomeToolbar(boolean hide) {
        if(getActivity() instanceof HomeActivity){
            ((HomeActivity)getActivity()).toggleToolbar(hide);
        }else if(getActivity() instanceof ProjectManagerActivity){
            ((ProjectManagerActivity)getActivity()).toggleToolbar(hide);
        }
    }

    @Override
    public void onBoardLoaded(ProjectBoard board, List<Project> projects) {
        // Rows are rebuilt from the full project list, then the field list is refreshed.
        this.board = board;
        this.projects = projects;
        updateEmptyState(this.board, this.projects);
        refreshFieldItems();
    }

    /**
     * Shows the project-empty view when there are no projects and the field-empty view when the
     * board has no custom fields. For example, 3 projects on a board with 0 fields show the
     * field-empty view, empty projectRows and render nothing. Otherwise rows are built and the
     * current filter is applied.
     */
    private void updateEmptyState(ProjectBoard board, List<Project> projects) {
        adapter.clearItems();
        boolean isProjectEmpty = projects == null || projects.isEmpty();
        boolean isCustomFieldsEmpty = board == null || board.getCustomfields() == null || board.getCustomfields().isEmpty();
        projectManagerEmpty.setVisibility(isProjectEmpty ? View.VISIBLE : View.GONE);
        projectManagerFieldEmpty.setVisibility(isCustomFieldsEmpty ? View.VISIBLE : View.GONE);
        if (isProjectEmpty || isCustomFieldsEmpty) {
            projectRows.clear();
            return;
        }
        buildProjectRows(projects);
        applyFilter();
    }

    /**
     * For each project this builds one filter item per board field, in board order, and attaches
     * the project's own value whose customfield id matches. For example, board fields [A, B] and a
     * project with a value only for B give [A without value, B with value]. updateEmptyState has
     * already ensured that the board and its fields are present.
     */
    private void buildProjectRows(List<Project> projects) {
        projectRows.clear();
        ProjectRowItem projectRowItem;
        // 表格数据按项目聚合
        for (Project p : projects) {
            projectRowItem = new ProjectRowItem();
            projectRowItem.setProject(p);
            List<ProjectManagerFilterItem> customFields = new ArrayList<>();
            List<CustomField> boardCustomFields = board.getCustomfields();
            List<CustomField> projectCustomFields = p.getCustomfields();
            for (CustomField customField : boardCustomFields) {
                String customFieldId = customField.get_id();
                ProjectManagerFilterItem managerFilterItem = new ProjectManagerFilterItem();
                managerFilterItem.setId(customFieldId);
                managerFilterItem.setName(customField.getName());
                for (CustomField field : projectCustomFields) {
                    String id = field.get_customfieldId();
                    // A board field without an id never matches, so it stays without a value.
                    if (!TextUtils.isEmpty(customFieldId) && customFieldId.equals(id)) {
                        managerFilterItem.setCustomField(field);
                        break;
                    }
                }
                customFields.add(managerFilterItem);
            }
            projectRowItem.setFilterItems(customFields);
            projectRows.add(projectRowItem);
        }
    }

    /**
     * Replaces the adapter content with a spacer followed by each row and a spacer after it, so 3
     * rows give 7 items; then it scrolls to the top. A null or empty list shows only the
     * project-empty view.
     */
    private void renderRows(List<ProjectRowItem> rowItems) {
        adapter.clearItems();
        boolean hasRow = !(rowItems == null || rowItems.isEmpty());
        projectManagerEmpty.setVisibility(hasRow ? View.GONE : View.VISIBLE);
        if (!hasRow) {
            return;
        }
        adapter.addItem(SpaceHolder.class, "SPACE_TITLE");
        for (ProjectRowItem item : rowItems) {
            adapter.addItem(ProjectManagerHolder.class, item);
            adapter.addItem(SpaceHolder.class, "SPACE_TITLE");
        }
        adapter.notifyDataSetChanged();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        linearLayoutManager.scrollToPosition(0);
    }

    @Override
    public void onTagsLoaded(List<ProjectTag> tags, List<CustomField> customFields) {
        // The field definitions are stored even when the response has no tags.
        this.customFields = customFields;
        // tags
        if (tags != null && !tags.isEmpty()) {
            this.tags.clear();
            this.tags.addAll(ProjectTagItem.fromTags(tags));
            ProjectTagItem item = new ProjectTagItem();
            ProjectTag t = new ProjectTag();
            t.setName(allProjectTitle);
            item.setTag(t);
            item.setSelected(true);
            this.tags.add(0, item);
        }
        refreshFieldItems();
    }

    /**
     * Works in two stages. First, once board and customFields are both known, fieldItems becomes
     * the definitions that are on the board, in customFields order: customFields [X, Y, Z] with
     * board [Z, X] give [X, Z], and a board field listed twice adds its item twice. Second, each
     * row value takes the choices of its matching definition. Then the field adapter gets the list
     * and the list redraws.
     */
    private void refreshFieldItems() {
        if (board != null && customFields != null) {
            fieldItems.clear();
            List<CustomField> boardCustomFields = board.getCustomfields();
            // A board with a null field list is treated as empty, which leaves fieldItems empty.
            if (boardCustomFields == null) {
                boardCustomFields = new ArrayList<>();
            }
            for (CustomField field : customFields) {
                String idFromAllField = field.get_id();
                for (CustomField boardField : boardCustomFields) {
                    String idFromBoardField = boardField.get_id();
                    if (!TextUtils.isEmpty(idFromAllField) && idFromAllField.equals(idFromBoardField)) {
                        ProjectManagerFilterItem item = new ProjectManagerFilterItem();
                        item.setId(idFromAllField);
                        item.setName(field.getName());
                        item.setCustomField(field);
                        fieldItems.add(item);
                    }
                }
            }
        }
        // This stage runs even when the first was skipped, using the fieldItems from an earlier
        // call.
        for (ProjectRowItem rowItem : projectRows) {
            for (ProjectManagerFilterItem filterItem : rowItem.getFilterItems()) {
                CustomField customField = filterItem.getCustomField();
                if (customField != null) {
                    String customFieldId = customField.get_customfieldId();
                    for (ProjectManagerFilterItem item : fieldItems) {
                        // A row value is matched by its customfield id against the definition's
                        // id, and the first match with a definition supplies the choices.
                        if (customFieldId != null && customFieldId.equals(item.getId())) {
                            CustomField customField2 = item.getCustomField();
                            if (customField2 != null) {
                                customField.setChoices(customField2.getChoices());
                                break;
                            }
                        }
                    }
                }
            }
        }
        presenter.setFilterItems(fieldItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * 收到过滤请求时，显示进度条并延迟执行过滤任务
     */
    @Override
    public void scheduleFilter(ProjectManagerFilterOption option) {
        // Only the latest option is kept, and each run reads whatever is stored when it fires.
        selectedFilter = option;
        // One task is reused for every request, so removeCallbacks in onDestroy cancels all
        // pending runs at once.
        if (refreshTask == null) {
            refreshTask = new RefreshTask(this);
        }
        showProgressBar();
        // Earlier posts are not removed, so two requests within 600 ms run applyFilter twice, both
        // with the newer option.
        handler.postDelayed(refreshTask, 600);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending runs are removed, and the reference is cleared so a run already dispatched finds
        // no fragment and does nothing.
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
            refreshTask.clearFragment();
        }
    }

    /**
     * Static, holding the fragment only weakly, so a queued message does not keep a destroyed
     * fragment in memory.
     */
    private static class RefreshTask implements Runnable {
        private WeakReference<ProjectManagerFragment> fragmentRef;

        public RefreshTask(ProjectManagerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        public void clearFragment() {
            this.fragmentRef.clear();
        }

        @Override
        public void run() {
            ProjectManagerFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                // Applies the stored filter, then hides the progress bar that scheduleFilter
                // showed.
                fragment.applyFilter();
                fragment.dismissProgressBar();
            }
        }
    }

    /**
     * With no selection, the filtered mark is cleared on every row value and rows are rendered in
     * built order. Otherwise the field type and compare mode choose a sort or filter from
     * ProjectRowItem. For example, a "number" field with mode "value", min 10 and max 20 renders
     * filterByRange(rows, item, 10, 20). Any unmatched pair renders the rows unchanged.
     */
    public void applyFilter() {
        if (selectedFilter == null) {
            for (ProjectRowItem rowItem : projectRows) {
                for (ProjectManagerFilterItem item : rowItem.getFilterItems()) {
                    item.setFiltered(false);
                }
            }
            renderRows(projectRows);
            menuFragment.setFilterTag(false);
            return;
        }
        // The menu only stores this flag and reads it when it builds its list, so it takes effect
        // the next time the menu view is created.
        menuFragment.setFilterTag(true);
        ProjectManagerFilterItem filterItem = selectedFilter.getFilterItem();
        String compareMode = selectedFilter.getCompareMode();
        String customFieldType = filterItem.getCustomField().getType();

        String mode3 = "sortUp";
        String mode4 = "sortDown";
        String mode5 = "value";
        String mode6 = "date";

        // Both type and mode must match exactly as written; note the type "dropDown" and mode
        // "dropdown" below differ in case.
        if ("number".equals(customFieldType) && (mode3.equals(compareMode) || mode4.equals(compareMode))) {
            renderRows(ProjectRowItem.sortByNumber(projectRows, filterItem, compareMode));
        } else if ("number".equals(customFieldType) && mode5.equals(compareMode)) {
            long min = selectedFilter.getMinValue();
            long max = selectedFilter.getMaxValue();
            renderRows(ProjectRowItem.filterByRange(projectRows, filterItem, min, max));
        } else if (mode6.equals(customFieldType)
                && (mode3.equals(compareMode) || mode4.equals(compareMode))) {
            renderRows(ProjectRowItem.sortByDate(projectRows, filterItem, compareMode));
        } else if (mode6.equals(customFieldType)
                && ("startDate".equals(compareMode)
                || "endDate".equals(compareMode))) {
            renderRows(ProjectRowItem.filterByDateRange(projectRows, filterItem,
                    selectedFilter.getStartDate(), selectedFilter.getEndDate()));
        } else if ("dropDown".equals(customFieldType)
                && "dropdown".equals(compareMode)) {
            // The single choice is wrapped in a list so the drop-down and multiple-choice cases
            // share filterByChoices.
            List<String> filterChoices = new ArrayList<>();
            filterChoices.add(selectedFilter.getChoice());
            renderRows(ProjectRowItem.filterByChoices(projectRows, filterItem, filterChoices));
        } else if ("multipleChoice".equals(customFieldType)
                && "multipleChoice".equals(compareMode)) {
            renderRows(ProjectRowItem.filterByChoices(projectRows, filterItem, selectedFilter.getChoices()));
        } else {
            renderRows(projectRows);
        }
    }


    @Override
    public void onDataChanged() {
        // Reloads both tags and board; rows are rebuilt when the board arrives.
        projectLoader.loadTags(organizationId);
        projectLoader.loadBoard(organizationId);
    }

    @Override
    public void onTagSelected(int position, ProjectTagItem item) {
        // Marks only the chosen tag as selected and shows its name as the toolbar title.
        for (ProjectTagItem tagItem : tags) {
            tagItem.setSelected(false);
        }
        item.setSelected(true);
        titleView.setText(item.getTag().getName());
        ProjectTag tag = item.getTag();
        String tagTitle = tag.getName();
        // Index 0 with the "all projects" label shows every project. Any other tag keeps the
        // projects whose id is in its projectIds, in the tag's order: ids [p2, p1] over projects
        // [p1, p2, p3] give [p2, p1], and a repeated id adds that project twice. A tag with no ids
        // shows the empty view, and if projects have not loaded yet the rows are left as they are.
        if (position == 0 && allProjectTitle.equals(tagTitle)) {
            updateEmptyState(board, projects);
        } else {
            if (projects != null) {
                List<String> projectIds = tag.getProjectIds();
                List<Project> filterProjects = new ArrayList<>();
                // 本地filter 更新
                if (projectIds != null && !projectIds.isEmpty()) {
                    for (String projectId : projectIds) {
                        for (Project project : projects) {
                            String id = project.get_id();
                            if (!TextUtils.isEmpty(id) && id.equals(projectId)) {
                                filterProjects.add(project);
                            }
                        }
                    }
                }
                updateEmptyState(board, filterProjects);
            }
        }
        // Sends a back press to the host to leave the menu opened from the toolbar.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onAddFieldClick() {
        // Leaves the menu before opening the field screen, whose result comes back in
        // onActivityResult.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
        ProjectManagerFieldActivity.startForResult(this, organizationId,PROJECT_FIELD_REQUEST_CODE);
    }

    @Override
    public void onManageFieldsClick() {
        // Leaves the menu, then shows the field adapter, which holds the fieldItems from the last
        // refresh.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
        presenter.show();
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return false;
    }

    /**
     * Loader progress and error callbacks do nothing here; the empty views are set only by
     * updateEmptyState and renderRows.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onLoadError() {

    }
}
