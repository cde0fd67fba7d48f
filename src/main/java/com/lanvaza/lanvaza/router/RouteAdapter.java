/*
 * Shows a short list of recently used routes for one picker type, followed by a footer row that
 * opens ChooseRouteActivity to pick another. Routes are read from user preferences under a key
 * derived from the picker type and, for file pickers, the initial project. They are then split:
 * routes of the last workspace are shown, and the rest are kept aside and written back unchanged.
 * Tapping a row marks it checked and reports it through RouteListener. A route returned through
 * onActivityResult is moved to the top, selected and saved. checkedPosition indexes routes, and
 * saveRoutes stores at most maxRouteCount of the visible ones.
 */
package com.lanvaza.lanvaza.router;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.model.Project;
import com.lanvaza.todo.R;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import app.common.ActivityNavigator;
import app.common.Analytics;

import app.core.ProjectGroup;

import app.image.ImageLoaderHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class RouteAdapter extends RecyclerView.Adapter {

    /**
     * Row view types; both footer constants equal 1, and getItemViewType returns viewTypeFooterAlt
     * for the last row.
     */
    private final int viewTypeRoute = 0;
    private final int viewTypeFooter = 1;
    private final int viewTypeFooterAlt = 1;
    private final String logTag = RouteAdapter.class.getSimpleName();

    /**
     * Index into routes of the selected row; getRouteAt returns null for it while the list is
     * empty.
     */
    private int checkedPosition;
    /**
     * Set only when a file picker is built with a project that has an id; it is passed to the
     * picker and makes the adapter non-global.
     */
    private Project mInitProject;
    private RouteListener listener;
    private int pickerType;
    /**
     * Preference key under which this picker's route list is stored; it stays null for picker
     * types outside 0..3.
     */
    private String prefKey;
    private ProjectGroup workHelper;
    private boolean isGlobal = true;
    private boolean multiSelect;

    private List<Route> routes = new ArrayList<>();
    /**
     * Stored routes from other workspaces; they are not shown, but are appended on each save so
     * they stay stored.
     */
    private List<Route> otherRoutes;
    /**
     * Weak references so the adapter does not keep a closed screen alive; get() may return null
     * once it is gone.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<BaseCommonFragment> baseFragmentRef;
    /**
     * Visible route rows are capped at this count, and the footer is always one extra row.
     */
    private int maxRouteCount = 3;
    private int propPageResId;
    private int propActionResId;

    public RouteAdapter(Activity activity, int pickerType, RouteListener listener) {
        this(activity, pickerType, listener, null);
    }

    public RouteAdapter(Activity activity, int pickerType, RouteListener listener, Project project) {
        this.listener = listener;
        this.pickerType = pickerType;

        activityRef = new WeakReference<>(activity);
        workHelper = new ProjectGroup();

        // For example, pickerType 0 with project id "p1" gives the key "no_global_work" followed
        // by "p1", so each project keeps its own list.
        if (pickerType == 0) {
            if (project == null || StringUtils.isBlank(project.get_id())) {
                prefKey = "global_add_work";
            } else {
                mInitProject = project;
                prefKey = "no_global_work" + project.get_id();
                isGlobal = false;
            }
            propPageResId = R.string.a_page_work_list;
            propActionResId = R.string.a_eprop_work_list_select_project;
        } else if (1 == pickerType) {
            prefKey = "global_add_task";
            propPageResId = R.string.a_page_task_list;
            propActionResId = R.string.a_eprop_task_list_select_project;
        } else if (2 == pickerType) {
            prefKey = "global_add_post";
            propPageResId = R.string.a_page_post_list;
            propActionResId = R.string.a_eprop_post_list_select_project;
        } else if (3 == pickerType) {
            prefKey = "global_add_event";
            propPageResId = R.string.a_page_event_list;
            propActionResId = R.string.a_eprop_event_list_select_project;
        }

        // Loading here reports the first route to the listener at once, before any view is bound.
        loadRoutes();
    }

    @Override
    public int getItemViewType(int position) {
        int type = viewTypeRoute;
        // The last row is the footer; with 5 routes and a cap of 3 the count is 4, and position 3
        // is the footer.
        if (position == (getItemCount() - 1)) {
            type = viewTypeFooterAlt;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // For example, 0 routes give 1 row (footer only), and 5 routes give 4.
        return Math.min(routes.size(), maxRouteCount) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        final RecyclerView.ViewHolder viewHolder;

        if (viewType == viewTypeRoute) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.route_item, parent, false);
            viewHolder = new RouteViewHolder(itemView, (viewHolder1, position) -> onItemClicked(viewHolder1, position));
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.route_item_footer, parent, false);
            viewHolder = new AddViewHolder(itemView, this::onAddClicked);
        }

        return viewHolder;
    }

    private void onItemClicked(RouteViewHolder viewHolder, int position) {
        // Clicks do nothing while multiSelect is on, so the selection cannot change in that mode.
        if (multiSelect) {
            return;
        }
        // Passing true sends a payload, so rows rebind through the partial path that only toggles
        // the check marks.
        updateSelection(position, true);

        if (listener != null) {
            listener.onRouteSelected(getCheckedRoute());
        }

        Analytics.newEvent().putResource(R.string.a_prop_action, propActionResId).putResource(R.string.a_eprop_page, propPageResId)
                .track(R.string.a_event_click_select_work_location);
    }

    private void onAddClicked() {
        if (multiSelect) {
            return;
        }
        if (listener != null) {
            listener.onAddRequested();
        }
        // Always passes false, so the checked route is kept rather than removed before the picker
        // opens.
        openRoutePicker(false);

        Analytics.newEvent().putResource(R.string.a_prop_action, propActionResId).putResource(R.string.a_eprop_page, propPageResId)
                .track(R.string.a_event_tap_add_work_project_button);
    }

    /**
     * Clears every route's flag before setting one, so at most one route is checked. An
     * out-of-range index leaves none checked and keeps the old checkedPosition.
     */
    private void updateSelection(int newSelection, boolean updateOthers) {
        for (Route route : routes) {
            route.setChecked(false);
        }

        Route route = getRouteAt(newSelection);

        if (route != null) {
            route.setChecked(true);
            checkedPosition = newSelection;
        }
        if (updateOthers) {
            // A non-null payload makes RecyclerView call the three-argument onBindViewHolder;
            // without one, rows are fully rebound. The footer lies outside this range.
            notifyItemRangeChanged(0, routes.size(), new Object());
        } else {
            notifyItemRangeChanged(0, routes.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Empty payloads mean a full bind was requested, so this defers to the two-argument
        // version.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        if (holder instanceof RouteViewHolder) {
            RouteViewHolder viewHolder = (RouteViewHolder) holder;

            Route route = getRouteAt(position);
            if (route == null) {
                return;
            }

            // In multi-select mode the ProgressWheel serves as the check mark and the icon is
            // hidden; otherwise the reverse applies.
            if (multiSelect) {
                viewHolder.checkBox.setVisibility(route.isChecked() ? View.VISIBLE : View.INVISIBLE);
                viewHolder.checkedIcon.setVisibility(View.GONE);
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.checkedIcon.setVisibility(route.isChecked() ? View.VISIBLE : View.INVISIBLE);
            }

            LogUtils.debug(logTag, "onBindViewHolder partial update");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        Route route = getRouteAt(position);
        // The footer position has no route, so the method returns here and the footer keeps its
        // inflated layout.
        if (route == null) {
            return;
        }

        RouteViewHolder holder = null;
        if (rawHolder instanceof RouteViewHolder) {
            holder = (RouteViewHolder) rawHolder;

            ImageLoaderHelper.getImageLoader().displayImage(route.getLogo(), holder.logoView, ImageLoaderHelper.PLACEHOLDER_OPTIONS);
            // A file route restored with null details gets a single placeholder step, so
            // generateRoute has a name to show.
            if (route.getType() == Route.TYPE_FILE && route.getDetails() == null && (activityRef.get() != null)) {
                List<Route.RouteDetail> routeDetailFile = new ArrayList<>();
                routeDetailFile.add(0, new Route.RouteDetail("", activityRef.get().getString(R.string.title_file_list)));
                route.setDetails(routeDetailFile);
            }

            // Event and post routes show only the project name on the single-line view, with no
            // step path.
            if (Route.TYPE_EVENT == route.getType() || Route.TYPE_POST == route.getType()) {
                holder.nameView.setVisibility(View.GONE);
                holder.detailView.setVisibility(View.GONE);
                holder.nameSubView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.detailView.setVisibility(View.VISIBLE);
                holder.nameSubView.setVisibility(View.GONE);
            }

            holder.nameView.setText(route.getProjectName());
            holder.nameSubView.setText(route.getProjectName());
            holder.detailView.setText(route.generateRoute());

            if (multiSelect) {
                holder.checkBox.setVisibility(route.isChecked() ? View.VISIBLE : View.INVISIBLE);
                holder.checkedIcon.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.checkedIcon.setVisibility(route.isChecked() ? View.VISIBLE : View.INVISIBLE);
            }

            LogUtils.debug(logTag, "onBindViewHolder full update");
        }

    }

    /**
     * 获取已选择的Route
     *
     * @return 已选择的Route信息
     */
    public Route getCheckedRoute() {
        // Returns null when the list is empty or checkedPosition is out of range.
        return getRouteAt(checkedPosition);
    }

    /**
     * 加载Route的选择信息
     */
    public void loadRoutes() {
        String lastWorkspaceId = getLastWorkspaceId();
        List<Route> existedRoutes = SharedPrefProvider.getObjectOfType(
            SharedPrefProvider.getUserSharedPref(),
            prefKey,
            new TypeToken<ArrayList<Route>>() {
            }.getType());
        // Nothing stored yet for this key starts an empty list.
        if (existedRoutes == null) {
            existedRoutes = new ArrayList<>();
        }
        routes = new ArrayList<>();
        otherRoutes = new ArrayList<>();
        // Routes with a blank project id are dropped. Order is kept, so the first stored route of
        // this workspace becomes the selection.
        for (Route route : existedRoutes) {
            if (StringUtils.isBlank(route.getProjectId())) {
                continue;
            }

            // getOrganizationId never returns null, so a route with no organization is shown only
            // when the workspace id is also empty.
            if (!lastWorkspaceId.equals(route.getOrganizationId())) {
                otherRoutes.add(route);
            } else {
                routes.add(route);
            }
        }

        // Selects index 0; the listener then gets that route, or null when no stored route belongs
        // to this workspace.
        updateSelection(0, false);
        if (listener != null) {
            listener.onRouteSelected(getCheckedRoute());
        }
    }

    /**
     * 判断Route的选择结果
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one openRoutePicker uses to start ChooseRouteActivity.
        if (Activity.RESULT_OK == resultCode && requestCode == 1) {
            Route newRoute = (Route) data.getSerializableExtra("extra_route");
            insertRouteAtTop(newRoute);
            saveRoutes();
        }
    }

    /**
     * 将Route置顶操作
     *
     * @param route Route
     */
    private void insertRouteAtTop(Route route) {
        if (route == null) {
            return;
        }

        // Removes every existing route equal to the new one, so picking the same project and steps
        // again moves it up instead of duplicating it.
        for (ListIterator<Route> iterator = routes.listIterator(); iterator.hasNext(); ) {
            Route existing = iterator.next();
            if (route.equals(existing)) {
                iterator.remove();
            }
        }

        routes.add(0, route);
        notifyDataSetChanged();

        // The new route sits at index 0, so selecting 0 checks it.
        updateSelection(0, false);
        if (null != listener) {
            listener.onRouteSelected(route);
        }
    }

    /**
     * 移除Route
     *
     * @param route Route
     */
    public void removeRoute(Route route) {
        // Removes the first route equal to the argument by Route.equals, not only the same
        // instance, and saves only when something was removed.
        if (routes.remove(route)) {
            notifyDataSetChanged();
            saveRoutes();
        }
    }

    /**
     * 保存路由的选择结果
     */
    public void saveRoutes() {
        // Moves the checked route to the front first, so it survives the trim below and is
        // selected on the next load.
        Route route = getRouteAt(checkedPosition);
        if (route != null && routes.contains(route)) {
            routes.remove(route);
            routes.add(0, route);
            checkedPosition = 0;
            notifyDataSetChanged();
        }
        // getItemCount minus the footer is min(size, maxRouteCount); with 5 routes only the first
        // 3 are stored, followed by all otherRoutes.
        List<Route> legalRoutes = routes.subList(0, getItemCount() - 1);
        List<Route> newRoutes = new ArrayList<>();
        newRoutes.addAll(legalRoutes);
        newRoutes.addAll(otherRoutes);
        SharedPrefProvider.putObject(SharedPrefProvider.getUserSharedPref(), prefKey, newRoutes);
    }

    /**
     * 获取最新的Workspace id
     *
     * @return workspace id
     */
    private String getLastWorkspaceId() {
        String dirtyWorkspaceId = SharedPrefProvider.getUserSharedPref().getString(
            "last_workspace_id", "");
        // This specific stored id is treated as no workspace and gives the same result as an unset
        // value.
        if ("000000000000000000000405".equals(dirtyWorkspaceId)) {
            dirtyWorkspaceId = "";
        }
        return dirtyWorkspaceId;
    }

    /**
     * 对应的Fragment关系属性
     *
     * @param baseCommonFragment Fragment
     */
    public void setFragment(BaseCommonFragment baseCommonFragment) {
        // When set, the picker is started from this fragment so that the fragment receives the
        // result.
        baseFragmentRef = new WeakReference<>(baseCommonFragment);
    }

    /**
     * Receives selection changes, possibly with a null route, and add taps just before the picker
     * opens.
     */
    public interface RouteListener {
        void onRouteSelected(Route route);

        void onAddRequested();
    }

    static class RouteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView logoView;
        TextView nameView;
        TextView nameSubView;
        TextView detailView;
        ImageView checkedIcon;
        ProgressWheel checkBox;
        private ItemClickListener itemClickListener;

        public RouteViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;

            logoView = (ImageView) itemView.findViewById(R.id.route_logo);
            nameView = (TextView) itemView.findViewById(R.id.route_name);
            nameSubView = (TextView) itemView.findViewById(R.id.route_name_sub);
            detailView = (TextView) itemView.findViewById(R.id.route_detail);
            checkedIcon = (ImageView) itemView.findViewById(R.id.route_chk_icon);
            checkBox = (ProgressWheel) itemView.findViewById(R.id.route_chk_box);

            itemView.setOnClickListener(this);

            // The font is loaded from assets each time a holder is created.
            Typeface tf = Typeface.createFromAsset(itemView.getContext().getAssets(), "Roboto-lanvaza.ttf");
            detailView.setTypeface(tf);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this, getAdapterPosition());
            }
        }

        interface ItemClickListener {
            void onItemClick(RouteViewHolder viewHolder, int position);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView addTextView;
        private AddClickListener clickListener;

        public AddViewHolder(View itemView, AddClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;

            addTextView = (TextView) itemView.findViewById(R.id.route_add);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onAddClick();
            }
        }

        interface AddClickListener {
            void onAddClick();
        }
    }

    public void addWorkRoute(Project project) {
        if (project == null) {
            return;
        }
        Route route = new Route(project.getLogo(), project.get_organizationId(), project.get_id(), project.getName(),
            ProjectGroup.isTaskflowProject(project), Route.TYPE_FILE);
        // Needs the activity to still exist; a file route starts with one step pointing at the
        // project's root collection.
        route.addRoute(project.get_rootCollectionId(), activityRef.get().getString(R.string.title_file_list));
        addAndSaveRoute(route);
    }

    public void addPostRoute(Project project) {
        if (project == null) {
            return;
        }

        Route route = new Route(project.getLogo(), project.get_organizationId(), project.get_id(), project.getName(),
            ProjectGroup.isTaskflowProject(project), Route.TYPE_POST);
        addAndSaveRoute(route);
    }

    public void addAndSaveRoute(Route route) {
        insertRouteAtTop(route);
        saveRoutes();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        // Only the checked row is refreshed through the partial bind, since unchecked rows show no
        // mark in either mode.
        notifyItemChanged(checkedPosition, new Object());
    }

    public void setPropPageResId(int propPageResId) {
        this.propPageResId = propPageResId;
    }

    public void openRoutePicker(boolean isGlobal) {
        // With true, the current selection is removed and saved before the picker opens, so a
        // picked route can take its place.
        if(isGlobal) {
            removeRoute(getCheckedRoute());
        }
        final Bundle bundle = new Bundle();
        bundle.putInt("type", pickerType);
        bundle.putString("organization_id_extra", mInitProject != null ? mInitProject.get_organizationId() : null);
        bundle.putSerializable("mInitProject", mInitProject);
        // Passes the adapter's field, not the parameter of the same name.
        bundle.putBoolean("is_global", this.isGlobal);
        if (baseFragmentRef != null && baseFragmentRef.get() != null) {
            // The fragment takes priority; if neither reference is alive, nothing is started.
            ActivityNavigator.startForResultFromFragment(baseFragmentRef.get(), ChooseRouteActivity.class, 1, bundle);
        } else if(activityRef != null && activityRef.get() != null){
            ActivityNavigator.startForResultFromActivity(activityRef.get(), ChooseRouteActivity.class, 1, bundle);
        }
    }

    public void updateRoute(Route route) {
        // Replaces the checked route in place without reordering or trimming, then writes all
        // routes plus otherRoutes. checkedPosition must be a valid index, because routes.remove
        // throws otherwise.
        if (route != null) {
            route.setChecked(true);
            routes.remove(checkedPosition);
            routes.add(checkedPosition, route);
            notifyItemChanged(checkedPosition);

            List<Route> newRoutes = new ArrayList<>();
            newRoutes.addAll(routes);
            newRoutes.addAll(otherRoutes);
            SharedPrefProvider.putObject(SharedPrefProvider.getUserSharedPref(), prefKey, newRoutes);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public Route getRouteAt(int position) {
        Route route = null;
        // Returns null for the footer position and for an empty list.
        if (position >= 0 && position < routes.size()) {
            route = routes.get(position);
        }
        return route;
    }
}
