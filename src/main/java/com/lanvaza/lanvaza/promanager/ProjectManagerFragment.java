/*
 * Shows an organization's projects as a list in which each project carries its values for the
 * board's custom fields, and lets the user narrow the list by tag or sort and filter it by one
 * custom field. onViewCreated starts two loads through ProjectLoader. onTagsLoaded fills the tag
 * menu and onProjectsLoaded stores the board and projects, and each then calls
 * rebuildCustomFieldFilters, which builds the filter groups once both results exist.
 * refreshContent turns the current project subset into projectGroups and passes them through
 * applySortFilter, which reads the shared filterState. Sort and filter requests arrive through
 * scheduleSortFilter and are applied 600 ms later on the main thread. Tapping the toolbar title
 * opens ProjectManagerMenuFragment as a back-stack overlay, and that fragment reports back through
 * MenuListener.
 */
package com.lanvaza.lanvaza.promanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zhan.auto_adapter.AutoRecyclerAdapter;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectBoard;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.customfield.CustomFieldIds;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.FilterGroup;
import com.lanvaza.lanvaza.dto.FilterItem;
import com.lanvaza.lanvaza.dto.ProjectItem2;
import com.lanvaza.lanvaza.dto.ProjectSelectItem;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.view.ProjectView;
import com.lanvaza.lanvaza.promanager.holder.ProjectManagerHolder;
import com.lanvaza.lanvaza.report.holder.SpaceHolder;
import com.lanvaza.lanvaza.lanvaza.fragment.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own toolbar title, the menu's listener, the filter callback
 * and the project view, so the loaders, the presenter and the menu all report back into this one
 * object.
 */
public class ProjectManagerFragment extends BaseFragment implements View.OnClickListener,
        ProjectView, ProjectManagerMenuFragment.MenuListener,
        FilterAdapter.FilterCallback, AccountCheckPresenter {

    /**
     * Shown when the current project subset is empty, and hidden whenever at least one row is
     * displayed.
     */
    @BindView(R.id.project_manager_empty)
    View projectManagerEmpty;
    /**
     * Shown when the board has no custom fields; its tappable text opens field management through
     * emptyClick.
     */
    @BindView(R.id.project_manager_field_empty)
    View projectManagerFieldEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Label for the synthetic "all projects" tag and the default toolbar title; onTagSelected also
     * compares against it to recognise that entry.
     */
    @BindString(R.string.all_project)
    String allProjectStr;

    private AutoRecyclerAdapter adapter;
    private String organizationId;
    /**
     * Selects how setupToolbar clears the old title before it adds its own.
     */
    private boolean isNewNavi;

    /**
     * Title view that this fragment adds to the host toolbar; setupToolbar replaces it each time
     * it runs, and onTagSelected changes its text.
     */
    private TextView toolbarText;
    private ProjectPresenter projectPresenter;
    private ProjectLoader projectLoader;
    private CustomFieldUpdater customFieldUpdater;

    private ProjectManagerMenuFragment menuFragment;

    /**
     * Full project list from the last load, kept so a tag selection can take a subset without
     * reloading.
     */
    private List<Project> projects;
    private ProjectBoard board;
    /**
     * Organization-wide custom field definitions from onTagsLoaded; rebuildCustomFieldFilters
     * needs both this and board before it builds any filter.
     */
    private List<CustomField> customFields;

    /**
     * Rows for the current tag subset before sorting or filtering; applySortFilter always starts
     * from this list, so one filter never narrows the result of an earlier one.
     */
    private List<ProjectItem2> projectGroups = new ArrayList<>();
    /**
     * Entries for the tag menu; index 0 is always the synthetic "all projects" entry, added in
     * onViewCreated and added again on every non-empty tag load.
     */
    private List<com.lanvaza.lanvaza.dto.ProjectSelectItem> tags = new ArrayList<>();
    /**
     * Board fields matched to their organization definitions; the presenter receives this same
     * list object, which is cleared and refilled on every rebuild.
     */
    private List<FilterGroup> customFieldFilters = new ArrayList<>();

    /**
     * Bound to the main looper so the delayed refresh runs on the UI thread and can touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Current sort or filter request; null means the list is shown unsorted and unfiltered.
     */
    private FilterItem filterState;
    /**
     * Created on first use and reused for every later post, so onDestroy has exactly one runnable
     * to remove.
     */
    private FragmentRefRunnable refreshTask;

    /**
     * The argument keys must match the ones onViewCreated reads back.
     */
    public static ProjectManagerFragment newInstance(String organizationId,
                                                     boolean isNewNavi) {
        Bundle bundle = new Bundle();
        bundle.putString("organizationId", organizationId);
        bundle.putBoolean("extra_is_new_navi", isNewNavi);

        ProjectManagerFragment fragment = new ProjectManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Opens field management with request code 1012, which onActivityResult checks for.
     */
    @OnClick(R.id.empty_click_tv)
    public void emptyClick() {
        ProjectManagerFieldActivity.startForResult(this, organizationId,
                1012);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_manager,
                container, false);
        bindViews(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments come from newInstance; this assumes the fragment was always created through
        // it.
        organizationId = getArguments().getString("organizationId");
        isNewNavi = getArguments().getBoolean("extra_is_new_navi");

        setupToolbar();
        // The loader and the updater report back through this fragment's overridden callbacks,
        // such as onProjectsLoaded and onCustomFieldsUpdated.
        projectLoader = new ProjectLoader(this);
        customFieldUpdater = new CustomFieldUpdater(this);

        adapter = new AutoRecyclerAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);


        // Project rows and spacer rows are the only two row types; showProjectGroups interleaves
        // them.
        adapter.registerHolder(ProjectManagerHolder.class, R.layout.item_project_manager)
                .registerHolder(SpaceHolder.class, R.layout.item_project_manager_title_space);

        // The presenter receives the filter groups from rebuildCustomFieldFilters and is shown
        // from onDismissMenu.
        projectPresenter = new ProjectPresenter(getActivity());
        projectPresenter.setListener(this);

        // One menu instance is created here and reused for every opening, so its tags and filter
        // flag carry over between openings.
        menuFragment = ProjectManagerMenuFragment.newInstance();
        menuFragment.setListener(this);

        // Seeds the menu with a selected "all" entry so it has a row before the tags arrive and
        // onClick never finds the list empty.
        ProjectSelectItem all = new ProjectSelectItem();
        ProjectTag allTag = new ProjectTag();
        allTag.setName(allProjectStr);
        all.setTag(allTag);
        all.setSelected(true);
        tags.add(all);

        // The two loads run independently, and rebuildCustomFieldFilters waits, without any
        // explicit ordering, until both board and customFields are set.
        projectLoader.loadTags(organizationId);
        projectLoader.loadProjects(organizationId);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title is rebuilt on every visibility change, both hiding and showing, which resets
        // its text to the all-projects label.
        setupToolbar();
    }

    /**
     * In the old navigation this removes the title view it added earlier. In the new navigation it
     * instead removes the first TextView child it finds in the toolbar. Either way it then adds a
     * fresh centred title.
     */
    private void setupToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            if (!isNewNavi && toolbarText != null) {
                toolbar.removeView(toolbarText);
            }
            toolbarText = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout
                    .item_project_manager_toolbar, toolbar, false);
            toolbarText.setText(allProjectStr);
            toolbarText.setOnClickListener(this);
            if (isNewNavi) {
                // Stops after the first match, because removing a child shifts the indexes of the
                // children after it.
                for (int i = 0; i < toolbar.getChildCount(); i++) {
                    if (toolbar.getChildAt(i) instanceof TextView) {
                        toolbar.removeViewAt(i);
                        break;
                    }
                }
            }

            Toolbar.LayoutParams p = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT);
            p.gravity = Gravity.CENTER;
            toolbar.addView(toolbarText, p);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 6000 carries the chosen custom field ids; on success onCustomFieldsUpdated
        // reloads both tags and projects. super is called for every result.
        if (requestCode == 1012 && resultCode == 6000) {
            ArrayList<String> customIdList = data.getStringArrayListExtra("customIdList");
            CustomFieldIds customFieldIds = new CustomFieldIds();
            customFieldIds.setCustomfieldIds(customIdList);
            customFieldUpdater.updateCustomFields(organizationId, customFieldIds);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * The title toggles the menu. When the menu is visible it pops the back-stack entry added
     * below; otherwise it hands the menu the tags and adds it to the back stack. The host overlay
     * follows the menu's state in both cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_toolbar_tv:
                if (tags == null || tags.isEmpty()) {
                    return;
                }
                FragmentManager manager = getFragmentManager();
                if (menuFragment.isVisible()) {
                    manager.popBackStack();
                    notifyHostMenu(false);
                } else {
                    // Passes this list itself rather than a copy, so selection flags that
                    // onTagSelected sets show up in the menu the next time it is built.
                    menuFragment.setTags(tags);
                    manager
                            .beginTransaction()
                            .setCustomAnimations(R.anim.smart_tasklist_choose_in, 0, 0, R.anim.smart_tasklist_choose_out)
                            .add(R.id.menu_container, menuFragment, menuFragment.getTag())
                            .addToBackStack(menuFragment.getTag())
                            .commit();
                    notifyHostMenu(true);
                }
        }
    }

    /**
     * Only these two host types have an overlay to toggle; under any other activity the call does
     * nothing.
     */
    private void notifyHostMenu(boolean show) {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setOverlayVisible(show);
        } else if (getActivity() instanceof ProjectManagerActivity) {
            ((ProjectManagerActivity) getActivity()).setOverlayVisible(show);
        }
    }
    @Override
    public void onCustomFieldsUpdateFailed() {

    }

    /**
     * Stores the load for later tag selections, then rebuilds the filters after refreshContent so
     * that the choice lists are copied into the freshly built rows.
     */
    @Override
    public void onProjectsLoaded(ProjectBoard board, List<Project> projects) {
        this.board = board;
        this.projects = projects;
        refreshContent(board, projects);
        rebuildCustomFieldFilters();
    }

    /**
     * The two empty views are decided separately. If either is empty, the rows are dropped and the
     * list stays blank; for example, three projects on a board without fields show the field-empty
     * view and no rows. Otherwise the rows are rebuilt and the current filterState is applied
     * again to them.
     */
    private void refreshContent(ProjectBoard board, List<Project> projects) {
        adapter.clearItems();

        boolean projectsEmpty = (projects == null || projects.isEmpty());
        boolean boardEmpty = (board == null || board.getCustomfields() == null || board
                .getCustomfields().isEmpty());

        projectManagerEmpty.setVisibility(projectsEmpty ? View.VISIBLE : View.GONE);
        projectManagerFieldEmpty.setVisibility(boardEmpty ? View.VISIBLE : View.GONE);

        if (projectsEmpty || boardEmpty) {
            projectGroups.clear();
            return;
        }

        buildProjectGroups(projects);
        applySortFilter();
    }

    /**
     * Builds one row per project, holding one FilterGroup per board field in board order, each
     * paired with the project's own value whose _customfieldId equals the board field's _id. For
     * example, board fields [A, B] and a project with a value only for B give the groups [A with
     * no field, B with its value]. It is only called once refreshContent has confirmed the board
     * has fields.
     */
    private void buildProjectGroups(List<Project> projects) {
        projectGroups.clear();
        for (Project project : projects) {
            ProjectItem2 projectItem2 = new ProjectItem2();
            projectItem2.setProject(project);

            List<FilterGroup> filterGroupList = new ArrayList<>();
            List<CustomField> customFieldList = board.getCustomfields();
            List<CustomField> customFields = project.getCustomfields();
            for (CustomField field : customFieldList) {
                String _id = field.get_id();
                FilterGroup group = new FilterGroup();
                group.setId(_id);
                group.setName(field.getName());

                // Takes the first matching value and ignores any later value for the same field.
                for (CustomField f : customFields) {
                    String _customfieldId = f.get_customfieldId();
                    if (!TextUtils.isEmpty(_id) && _id.equals(_customfieldId)) {
                        group.setCustomField(f);
                        break;
                    }
                }

                filterGroupList.add(group);
            }
            projectItem2.setFilterGroups(filterGroupList);

            projectGroups.add(projectItem2);
        }
    }

    /**
     * Lays out a spacer, then each project followed by a spacer, so n projects give 2n + 1 rows.
     * The list then scrolls back to the top. Only the no-projects view is updated here; the
     * field-empty view stays as refreshContent left it.
     */
    private void showProjectGroups(List<ProjectItem2> projectGroups) {
        adapter.clearItems();
        boolean groupsEmpty = (projectGroups == null || projectGroups.isEmpty());
        projectManagerEmpty.setVisibility(groupsEmpty ? View.VISIBLE : View.GONE);

        if (groupsEmpty) {
            return;
        }

        adapter.addItem(SpaceHolder.class, "SPACE_TITLE");
        for (ProjectItem2 projectItem : projectGroups) {
            adapter.addItem(ProjectManagerHolder.class, projectItem);
            adapter.addItem(SpaceHolder.class, "SPACE_TITLE");
        }
        adapter.notifyDataSetChanged();

        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0);
    }
    @Override
    public void onProjectsLoadFailed() {

    }

    /**
     * A null or empty tag list keeps the menu entries already present. A non-empty one replaces
     * them and selects "all" again, dropping any earlier selection.
     */
    @Override
    public void onTagsLoaded(List<ProjectTag> projectTags, List<CustomField> customFields) {
        this.customFields = customFields;

        if (projectTags != null && !projectTags.isEmpty()) {
            tags.clear();
            tags.addAll(ProjectSelectItem.fromTags(projectTags));

            ProjectSelectItem all = new ProjectSelectItem();
            ProjectTag allTag = new ProjectTag();
            allTag.setName(allProjectStr);
            all.setTag(allTag);
            all.setSelected(true);
            tags.add(0, all);
        }

        rebuildCustomFieldFilters();
    }

    /**
     * The first part runs only when both board and customFields are set. It adds a filter group
     * for each organization field whose _id appears among the board fields, in organization order;
     * for example, organization fields [X, Y, Z] and board fields [Z, X] give [X, Z]. The second
     * part always runs over the existing rows, and the presenter and adapter are refreshed either
     * way.
     */
    private void rebuildCustomFieldFilters() {
        if (board != null && customFields != null) {
            customFieldFilters.clear();

            List<CustomField> boardFields = board.getCustomfields();
            if (boardFields == null) {
                boardFields = new ArrayList<>();
            }
            for (CustomField f : customFields) {
                String bId = f.get_id();
                for (CustomField c : boardFields) {
                    String cId = c.get_id();
                    if (!TextUtils.isEmpty(bId) && bId.equals(cId)) {
                        FilterGroup group = new FilterGroup();
                        group.setId(bId);
                        group.setName(f.getName());
                        group.setCustomField(f);
                        customFieldFilters.add(group);
                    }
                }
            }
        }

        //sync choices from filter fields to project fields
        for (ProjectItem2 projectItem : projectGroups) {
            List<FilterGroup> groups = projectItem.getFilterGroups();
            for (FilterGroup group : groups) {
                CustomField field = group.getCustomField();
                if (field != null) {
                    String value1 = field.get_customfieldId();
                    for (FilterGroup g : customFieldFilters) {
                        String value2 = g.getId();
                        // A project's value points at its field definition through _customfieldId,
                        // which is compared with the filter group id, that is, the board field's
                        // _id.
                        if (value1 != null && value1.equals(value2)) {
                            CustomField f = g.getCustomField();
                            if (f != null) {
                                field.setChoices(f.getChoices());
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Hands the presenter the same list object it received on earlier calls.
        projectPresenter.setFilterGroups(customFieldFilters);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onTagsLoadFailed() {

    }

    /**
     * Shows the progress bar at once and runs the refresh 600 ms later. Each call posts again, and
     * every pending run reads filterState when it fires, so all of them apply the latest request.
     */
    @Override
    public void scheduleSortFilter(FilterItem filterItem) {
        filterState = filterItem;
        if (refreshTask == null) {
            refreshTask = new FragmentRefRunnable(this);
        }
        showProgressBar();
        handler.postDelayed(refreshTask, 600);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending refresh and clears the weak reference, so no refresh reaches this
        // fragment after it is destroyed.
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
            refreshTask.clearRef();
        }
    }

    /**
     * With no filterState it clears every row's filtered flag and shows all rows. Otherwise it
     * picks the operation from the field's type together with the request's filter type, and any
     * pair it does not list shows all rows. The method needs filterState to carry a group whose
     * custom field is set.
     */
    public void applySortFilter() {
        if (filterState == null) {
            for (ProjectItem2 p : projectGroups) {
                List<FilterGroup> fs = p.getFilterGroups();
                for (FilterGroup f : fs) {
                    f.setFiltered(false);
                }
            }
            showProjectGroups(projectGroups);
            // The menu reads this flag only when it builds its rows, so the change appears the
            // next time the menu opens.
            menuFragment.setFilterTag(false);
            return;
        }

        menuFragment.setFilterTag(true);
        FilterGroup filter = filterState.getFilterGroup();
        String type = filterState.getFilterType();

        String filterType = filter.getCustomField().getType();
        if ("number".equals(filterType) && ("sortUp".equals(type) || "sortDown".equals(type))) {
            //sort up and down
            List<ProjectItem2> data = ProjectItem2.sortByNumber(projectGroups, filter, type);
            showProjectGroups(data);
        } else if ("number".equals(filterType) && "value".equals(type)) {
            //min and max filter
            long min = filterState.getMinValue();
            long max = filterState.getMaxValue();
            List<ProjectItem2> data = ProjectItem2.filterByRange(projectGroups, filter, min, max);
            showProjectGroups(data);
        } else if ("date".equals(filterType) && ("sortUp".equals(type) || "sortDown".equals(type))) {
            //date sort up and down
            List<ProjectItem2> data = ProjectItem2.sortByDate(projectGroups, filter, type);
            showProjectGroups(data);
        } else if ("date".equals(filterType) && ("startDate".equals(type) || "endDate".equals(type))) {
            //date start and end filter
            long start = filterState.getStartDate();
            long end = filterState.getEndDate();
            List<ProjectItem2> data = ProjectItem2.filterByRange(projectGroups, filter, start, end);
            showProjectGroups(data);
        } else if ("dropDown".equals(filterType) && "dropdown".equals(type)) {
            // Wraps the single dropdown choice in a list so that the same filterByChoices path
            // serves both choice types.
            List choices = new ArrayList<>();
            choices.add(filterState.getChoice());
            List<ProjectItem2> data = ProjectItem2.filterByChoices(projectGroups, filter, choices);
            showProjectGroups(data);
        } else if ("multipleChoice".equals(filterType) && "multipleChoice".equals(type)) {
            List choices = filterState.getChoices();
            List<ProjectItem2> data = ProjectItem2.filterByChoices(projectGroups, filter, choices);
            showProjectGroups(data);
        } else {
            //show all for other types
            showProjectGroups(projectGroups);
        }
    }

    /**
     * Both lists are reloaded because field changes affect the board definition as well as each
     * project's values.
     */
    @Override
    public void onCustomFieldsUpdated() {
        projectLoader.loadTags(organizationId);
        projectLoader.loadProjects(organizationId);
    }

    /**
     * Marks only the chosen tag as selected and shows its name in the title. The "all" entry is
     * recognised only when it is at position 0 and carries the label name. Any other tag keeps the
     * projects listed in its projectIds, in the order of those ids, so ids [p2, p1] give rows p2
     * then p1. Before the projects have loaded, nothing is refreshed. The current filterState is
     * applied again to the new subset.
     */
    @Override
    public void onTagSelected(int pos, com.lanvaza.lanvaza.dto.ProjectSelectItem project) {
        for (com.lanvaza.lanvaza.dto.ProjectSelectItem tag : tags) {
            tag.setSelected(false);
        }
        project.setSelected(true);
        toolbarText.setText(project.getTag().getName());

        ProjectTag projectTag = project.getTag();
        String name = projectTag.getName();

        if (pos == 0 && allProjectStr.equals(name)) {
            refreshContent(board, projects);
        } else if (projects != null) {
            List<String> ids = projectTag.getProjectIds();
            List<Project> data = new ArrayList<>();
            if (ids != null && !ids.isEmpty()) {
                for (String id : ids) {
                    for (Project p : projects) {
                        String pId = p.get_id();
                        if (!TextUtils.isEmpty(pId) && pId.equals(id)) {
                            data.add(p);
                        }
                    }
                }
            }
            refreshContent(board, data);
        }

        // The menu sits on the back stack, so a back press closes it.
        getActivity().onBackPressed();
    }

    @Override
    public void onManageFields() {
        // The menu is closed before the field screen starts; the result comes back with request
        // code 1012.
        getActivity().onBackPressed();
        ProjectManagerFieldActivity.startForResult(this, organizationId,
                1012);
    }

    @Override
    public void onDismissMenu() {
        getActivity().onBackPressed();
        projectPresenter.show();
    }

    /**
     * Holds the fragment only weakly, so a pending post does not keep a destroyed fragment in
     * memory. run applies the stored filter and hides the progress bar that scheduleSortFilter
     * showed.
     */
    private static class FragmentRefRunnable implements Runnable {
        private WeakReference<ProjectManagerFragment> fragmentRef;

        public FragmentRefRunnable(ProjectManagerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        public void clearRef() {
            fragmentRef.clear();
        }

        @Override
        public void run() {
            ProjectManagerFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.applySortFilter();
                fragment.dismissProgressBar();
            }
        }
    }
}
