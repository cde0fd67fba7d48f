/*
 * Shows one workspace's project list at a time, and lets the user switch workspaces from a popup
 * opened by tapping the toolbar title. A WorkSpacePresenter created in onViewCreated holds the
 * workspace list and the selection logic, and calls back into this view to rename the title,
 * switch the child fragment or show an expired-organization screen. Each ProjectListFragment child
 * is added to the container tagged with its space id and cached in projectFragments. Children are
 * hidden or shown rather than replaced, so each one keeps its state. spaceId is the shared key: it
 * decides which child is current, which popup row is checked, and what is saved across recreation.
 */
package com.lanvaza.lanvaza.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.widget.PopupWindowCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.PlanStatusUtil;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Plan;
import com.lanvaza.model.Project;
import com.lanvaza.model.Workspace;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.OrgExpiredFragment;
import com.lanvaza.lanvaza.util.DimenUtils;
import com.lanvaza.lanvaza.util.PluralsFormatter;
import com.lanvaza.lanvaza.util.PopupUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSpaceFragment extends BaseFragment implements View.OnClickListener, WorkSpaceView {

    @BindView(R.id.container)
    View container;
    /**
     * A fresh view is inflated into this field each time the toolbar is set up, and it is null
     * until then.
     */
    TextView titleText;

    /**
     * Holds the selected workspace's id, or an organization's id after showOrgExpired; it is also
     * the tag of the matching child fragment.
     */
    private String spaceId;
    private String spaceName;
    /**
     * The popup is built on the first showPopup call and reused until the view is destroyed.
     */
    PopupWindow popupWindow;
    WorkSpaceListAdapter adapter;
    /**
     * Maps a space id to the child list fragment added for it. The map starts empty for each new
     * view, so fragments the framework restored are re-entered through onViewStateRestored or
     * findProjectListFragment.
     */
    private Map<String, ProjectListFragment> projectFragments;

    private WorkSpacePresenter presenter;

    public static WorkSpaceFragment newInstance() {
        return new WorkSpaceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inbox, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind(this, view);
        // The cache and presenter are created per view, so a recreated view starts with a new
        // presenter and an empty map.
        projectFragments = new HashMap<>();
        presenter = new WorkSpacePresenter(this);
        presenter.start();
    }

    @Override
    public void onDestroyView() {
        // The popup is dismissed before its reference is dropped. Clearing popupWindow and adapter
        // makes showPopup rebuild both for the next view.
        dismissPopup();
        popupWindow = null;
        adapter = null;
        super.onDestroyView();
        projectFragments = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved; the child fragments themselves are restored by the child fragment
        // manager under their tags.
        outState.putString("space_id", spaceId);

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            String spaceId = savedInstanceState.getString("space_id");
            if (spaceId != null) {
                // onViewCreated runs before this callback, so projectFragments already exists. The
                // restored child found under the saved tag is put back in the cache, so later
                // switches can hide it.
                Fragment fragment = getChildFragmentManager().findFragmentByTag(spaceId);
                if (fragment != null) {
                    projectFragments.put(spaceId, (ProjectListFragment) fragment);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The action bar is reconfigured only when this fragment becomes visible again; hiding it
        // leaves the bar as it is.
        if (!hidden) {
            setupToolbar();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle("");
            toolbar.setTitleTextAppearance(getContext(), R.style.TextAppearance_Lanvaza_H1);
        }

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // A new title view is inflated on every call and replaces the action bar's
                // previous custom view. Its click listener is what opens the workspace popup
                // through onClick.
                View view = LayoutInflater.from(activity).inflate(R.layout.item_workspace_toolbar, toolbar, false);
                titleText = (TextView) view;
                titleText.setOnClickListener(this);
                // When no name is known yet, the loading string is stored in spaceName itself, so
                // later calls show it again until updateWorkspaceName replaces it.
                if (StringUtils.isEmpty(spaceName)) {
                    spaceName = getString(R.string.loading);
                }
                titleText.setText(spaceName);
                // The standard title is blanked so that only the custom view's text shows.
                actionBar.setTitle("");
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setCustomView(view);
            }
        }
    }

    @Override
    public void refresh() {
        // Takes whichever child is tagged with the current spaceId and casts it to Refreshable.
        // Nothing is refreshed when no child has that tag.
        Refreshable refreshable = (Refreshable) getCurrentFragment();
        if (refreshable != null) {
            refreshable.refresh();
        }
    }

    @SuppressLint("inflateParams")
    private void showPopup() {
        // The popup and adapter are built once per view and reused. Later calls only refresh the list.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getContext(), null, R.attr.actionOverflowMenuStyle);

            View view = LayoutInflater.from(getContext()).inflate(R.layout.menu_popup_workspace_selector, null);
            // The adapter starts with the presenter's current list, and the setWorkspaces call
            // below refreshes it each time the popup opens.
            adapter = new WorkSpaceListAdapter(getContext(), presenter.getWorkspaces());
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.workspace_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);

            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(view);
            // Elevation is set only on API 21 or newer, where PopupWindow.setElevation exists.
            if (Build.VERSION.SDK_INT >= 21) {
                popupWindow.setElevation(DimenUtils.dpToPx(getContext(), 12.0F));
            }
            // This fixed 240 dp width overrides the WRAP_CONTENT width set above.
            popupWindow.setWidth(DimenUtils.dpToPx(getContext(), 240.0F));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        // setWorkspaces ignores a null or empty list, and the adapter then keeps the items it
        // already had.
        adapter.setWorkspaces(presenter.getWorkspaces());
        int len = adapter.getItemCount();
        Toolbar toolbar = getToolbar();
        // Nothing is shown when there is no toolbar or the list has no rows.
        if (toolbar != null && len > 0) {
            View view = toolbar.findViewById(R.id.workspaceName);
            // The popup is anchored at the title view, offset by -12 dp on both axes. If the
            // toolbar has no such view, it drops down from the toolbar itself, 4 dp to the right
            // and 52 dp up.
            if (view != null) {
                PopupUtil.showPopup(popupWindow, view,
                        DimenUtils.dpToPx(getContext(), -12.0F), DimenUtils.dpToPx(getContext(), -12.0F), Gravity.START | Gravity.TOP);
            } else {
                PopupWindowCompat.showAsDropDown(popupWindow, toolbar, DimenUtils.dpToPx(getContext(), 4.0F),
                        -DimenUtils.dpToPx(getContext(), 52.0F), Gravity.START);
            }
        }
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void onItemSelected(int position) {
        // Selections that arrive while the activity is finishing are ignored.
        if (!getActivity().isFinishing()) {
            presenter.selectPosition(position);
        }
    }

    /**
     * Casts the current child to HomeActivity.HomeCallback. The three view callbacks below forward
     * through it, so they rely on a child being tagged with spaceId.
     */
    private HomeActivity.HomeCallback homeCallback() {
        return ((HomeActivity.HomeCallback) getCurrentFragment());
    }

    @Override
    public void onClick(View v) {
        // Only the view with id workspaceName opens the popup; clicks from any other view do
        // nothing.
        switch (v.getId()) {
            case R.id.workspaceName:
                showPopup();
                break;
        }
    }


    @Override
    public Fragment getCurrentFragment() {
        // Every ProjectListFragment is added with its space id as its tag, so this returns the
        // child added for the selected id.
        return getChildFragmentManager().findFragmentByTag(spaceId);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        homeCallback().setRefreshing(isRefreshing);
    }

    @Override
    public void setRefreshEnabled(boolean isRefreshEnabled) {
        homeCallback().setRefreshEnabled(isRefreshEnabled);
    }

    @Override
    public void openProject(Project project) {
        homeCallback().openProject(project);
    }

    @Override
    public void updateToolbar() {
        setupToolbar();
    }

    @Override
    public void showOrgExpired(Organization org) {
        if (!getActivity().isFinishing()) {
            // spaceId switches to the organization's id, but the expired screen is added under the
            // fixed tag "fragment.orgExpire". getCurrentFragment therefore finds a child here only
            // if a project list was already added for that id.
            spaceId = org.get_id();
            dismissPopup();

            FragmentManager fm = getChildFragmentManager();
            Fragment expireFragment = fm.findFragmentByTag("fragment.orgExpire");
            // Any earlier expired screen is removed first so that only one exists. The removal and
            // the add are committed as separate transactions.
            if (expireFragment != null) {
                fm.beginTransaction().remove(expireFragment).commitAllowingStateLoss();
            }
            OrgExpiredFragment orgExpiredFragment = OrgExpiredFragment.newInstance(org, this);
            // commitAllowingStateLoss lets the change go through even after state has been saved,
            // though the change may then be lost on restore.
            fm.beginTransaction().add(R.id.container, orgExpiredFragment, "fragment.orgExpire").commitAllowingStateLoss();
        }
    }

    @Override
    public void updateWorkspaceName(Workspace workspace) {
        // Personal workspaces always show the localized personal label instead of their stored
        // name.
        if (workspace.isPersonal) {
            spaceName = getString(R.string.project_personal);
        } else {
            spaceName = workspace.name;
        }
        // The title view exists only after setupToolbar has run; until then the name waits in
        // spaceName for setupToolbar to pick up.
        if (titleText != null) {
            titleText.setText(spaceName);
        }
    }

    @Override
    public void switchWorkspace(Workspace workspace) {
        if (!getActivity().isFinishing()) {
            // spaceId is updated first because the lookup and tag below, and the popup's check
            // marks, all read it.
            spaceId = workspace.id;
            dismissPopup();

            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // An expired-organization screen is hidden, not removed, within this same transaction.
            Fragment expireFragment = fm.findFragmentByTag("fragment.orgExpire");
            if (expireFragment != null) {
                transaction.hide(expireFragment);
            }

            // Every cached list is hidden and loses its listener, so only the target list reports
            // back. If the target is one of them, the show call below overrides its hide within
            // this same transaction.
            for (Map.Entry<String, ProjectListFragment> entry : projectFragments.entrySet()) {
                Fragment fragment = entry.getValue();
                transaction.hide(fragment);
                ((ProjectListFragment) fragment).setListener(null);
            }
            ProjectListFragment fragment = findProjectListFragment(fm, spaceId);
            // A list is created only for an id that has no cached or tagged fragment. For example,
            // switching A to B and back to A creates B's list once and shows A's existing list
            // again.
            if (fragment == null) {
                fragment = ProjectListFragment.newInstance(workspace.org);
                transaction.add(R.id.container, fragment, spaceId);
                projectFragments.put(spaceId, fragment);
            } else {
                transaction.show(fragment);
            }
            // The listener is set again even on an existing fragment, because the loop above
            // cleared it.
            fragment.setListener(this);
            // The commit is skipped once the child fragment manager is destroyed.
            if (!fm.isDestroyed()) {
                transaction.commitAllowingStateLoss();
            }
        }
    }

    private ProjectListFragment findProjectListFragment(FragmentManager fm, String tag) {
        // Checks the cache first. On a miss it searches the child manager by tag, which finds
        // fragments restored after recreation, and caches any match for next time.
        ProjectListFragment fragment = projectFragments.get(tag);
        if (fragment == null) {
            Fragment result = fm.findFragmentByTag(tag);
            // A fragment with this tag but a different type is treated as absent.
            if (result != null && result instanceof ProjectListFragment) {
                fragment = (ProjectListFragment) result;
                projectFragments.put(tag, fragment);
            }
        }

        return fragment;
    }

    @Override
    public void selectOrganization(Organization org) {
        presenter.selectOrganization(org);
    }

    @Override
    public void reloadWorkspaces() {
        presenter.loadWorkspaces();
    }

    /**
     * Lists workspaces in the popup using two row layouts, one for personal and one for
     * organization workspaces. As an inner class, it reads the fragment's spaceId to place the
     * check mark and reports taps through onItemSelected.
     */
    class WorkSpaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        List<Workspace> workspaces;

        final int typePersonal = 0;

        final int typeOrganization = 1;

        WorkSpaceListAdapter(Context context, List<Workspace> workspaces) {
            this.context = context;
            this.workspaces = workspaces;
        }

        /**
         * A null or empty list is ignored, so an already shown list never blanks. Any other list
         * replaces the old one and redraws every row.
         */
        public void setWorkspaces(List<Workspace> workspaces) {
            if (workspaces != null && !workspaces.isEmpty()) {
                this.workspaces = workspaces;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, which makes showPopup skip showing the popup.
            return workspaces == null ? 0 : workspaces.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Example: a list of [personal, organization] gives types 0 and 1, so row 0 gets the
            // personal layout and row 1 gets the organization layout.
            return (workspaces.get(position).isPersonal == false) ? typeOrganization : typePersonal;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            View view;
            if (viewType == typePersonal) {
                view = LayoutInflater.from(context).inflate(R.layout.item_workspace_personal, parent, false);
                vh = new PersonalViewHolder(view);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_workspace_organization, parent, false);
                vh = new OrgViewHolder(view);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Workspace workspace = workspaces.get(position);

            // The branch is chosen by holder class, which matches the type that getItemViewType
            // chose.
            if (holder instanceof PersonalViewHolder) {
                PersonalViewHolder personalViewHolder = (PersonalViewHolder) holder;
                // The personal row compares the workspace's own id with spaceId, while
                // organization rows below compare the organization's id.
                personalViewHolder.checked.setVisibility(workspace.id.equals(spaceId) ? View.VISIBLE : View.GONE);
                personalViewHolder.workspaceName.setText(R.string.project_personal);
                // A listener is built on every bind with the current position, so a recycled row
                // gets a listener for its new position.
                personalViewHolder.itemView.setOnClickListener(PersonalItemClickFactory.create(this, position));
            } else if (holder instanceof OrgViewHolder) {
                Organization org = workspace.org;
                OrgViewHolder orgViewHolder = (OrgViewHolder) holder;
                // An expired or expiring plan shows the expiry text and hides the check mark, even
                // when that organization is the current space.
                if (PlanStatusUtil.isExpired(org.getPlan()) || PlanStatusUtil.isExpiring(org.getPlan())) {
                    orgViewHolder.expireDes.setText(getExpireDescription(getContext(), org.getPlan()));
                    orgViewHolder.expireDes.setVisibility(View.VISIBLE);
                    orgViewHolder.checked.setVisibility(View.GONE);
                } else {
                    orgViewHolder.expireDes.setVisibility(View.GONE);
                    orgViewHolder.checked.setVisibility(org.get_id().equals(spaceId) ? View.VISIBLE : View.GONE);
                }
                orgViewHolder.workspaceName.setText(workspace.name);
                orgViewHolder.itemView.setOnClickListener(OrgItemClickFactory.create(this, position));
            }
        }

        class PersonalViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.checked)
            View checked;

            @BindView(R.id.workspace_name)
            TextView workspaceName;

            PersonalViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        class OrgViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.checked)
            View checked;

            @BindView(R.id.workspace_expire)
            TextView expireDes;

            @BindView(R.id.workspace_name)
            TextView workspaceName;

            OrgViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Both row kinds pass their position to onItemSelected, which asks the presenter to select
         * it.
         */
        void onOrgClick(int pos, View v) {
            WorkSpaceFragment.this.onItemSelected(pos);
        }

        void onPersonalClick(int pos, View v) {
            WorkSpaceFragment.this.onItemSelected(pos);
        }
    }

    /**
     * An expired plan gets a fixed string. Otherwise the day count that DateUtils.daysBetween
     * returns from now to plan.getExpired() picks the plural form; for example, a count of 3
     * formats org_expire_plural_des with 3.
     */
    private String getExpireDescription(Context context, Plan plan) {
        String des;
        if (PlanStatusUtil.isExpired(plan)) {
            des = context.getString(R.string.org_expire_plural_expired);
        } else {
            int daysBetween = DateUtils.daysBetween(new Date(), plan.getExpired());
            des = PluralsFormatter.format(context, R.plurals.org_expire_plural_des, daysBetween);
        }

        return des;
    }
}
