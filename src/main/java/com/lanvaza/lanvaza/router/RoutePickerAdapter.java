/*
 * Shows a short list of recently used destination routes in a RecyclerView, followed by a trailing
 * "choose more" row, and remembers those routes in shared preferences. The constructor picks a
 * preferences key and analytics titles from the picker type. loadRoutes then splits the stored
 * list into routes of the last workspace and all others. Selecting a row, inserting a route or
 * loading marks one route as checked, records its index in checkedIndex and reports it through
 * RoutePickerListener. The footer launches ChooseRouteActivity with request code 1, and the host
 * forwards the result to handleActivityResult, which puts the returned route first and saves the
 * list.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class RoutePickerAdapter extends RecyclerView.Adapter {
    /**
     * Callbacks to the host: onRouteSelected receives the checked route, or null when there are no
     * routes; onChooseMore2 fires just before the route chooser is launched.
     */
    public interface RoutePickerListener {
        void onRouteSelected(Route route);

        void onChooseMore2();
    }

    /**
     * View type 0 is a route row; getItemViewType returns only this type or the footer type.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_CHOOSE = 1;
    private final int VIEW_TYPE_FOOTER = 1;
    private final String TAG = RoutePickerAdapter.class.getSimpleName();

    private RoutePickerListener listener;
    /**
     * Weak references keep the adapter from holding the host activity or fragment alive.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<BaseFragment> fragmentRef;
    /**
     * Routes of the current workspace, newest first; only the first maxVisibleItems are shown and
     * kept by saveRoutes.
     */
    private List<Route> routes = new ArrayList<>();
    // 直接持久化到本地
    private List<Route> otherRoutes;

    /**
     * While true, row and footer clicks are ignored and the checked row shows a progress wheel
     * instead of the check mark.
     */
    private boolean inProgress;
    /**
     * Position in routes of the checked route; it stays unchanged when a selection index is out of
     * range.
     */
    private int checkedIndex;
    private Project project;
    private ProjectLogic projectLogic;
    /**
     * Caps the rows shown: with 5 stored routes only 3 rows appear, then the footer.
     */
    private int maxVisibleItems = 3;
    private int pickerType;

    /**
     * Shared-preferences key under which this picker's routes are stored, chosen in the
     * constructor from the picker type.
     */
    private String prefsKey;
    private int pageTitleRes;
    private int typeTitleRes;
    /**
     * Sent to ChooseRouteActivity as is_global; it is false only for a file picker bound to a
     * project that has an id.
     */
    private boolean isGlobal = true;

    public RoutePickerAdapter(Activity activity, int pickerType, RoutePickerListener listener, Project project) {
        this.listener = listener;
        this.pickerType = pickerType;
        activityRef = new WeakReference<>(activity);
        projectLogic = new ProjectLogic();

        // Type 0 (file) stores routes under a per-project key when a project with an id is given,
        // so each project keeps its own history; types 1 to 3 each use one fixed global key.
        if (pickerType == 0) {
            if (project == null || StringUtils.isEmpty(project.get_id())) {
                prefsKey = "global_add_work";
            } else {
                this.project = project;
                prefsKey = "no_global_work" + project.get_id();
                isGlobal = false;
            }
            pageTitleRes = R.string.a_page_new_file_page;
            typeTitleRes = R.string.a_type_file;
        } else if (1 == pickerType) {
            prefsKey = "global_add_task";
            pageTitleRes = R.string.a_page_new_task_page;
            typeTitleRes = R.string.a_type_task;
        } else if (2 == pickerType) {
            prefsKey = "global_add_post";
            pageTitleRes = R.string.a_page_new_post_page;
            typeTitleRes = R.string.a_type_post;
        } else if (3 == pickerType) {
            prefsKey = "global_add_event";
            pageTitleRes = R.string.a_page_new_event_page;
            typeTitleRes = R.string.a_type_event;
        }

        // Loading runs last because it needs prefsKey, and it may call the listener before the
        // constructor returns.
        loadRoutes();
    }

    public RoutePickerAdapter(Activity activity, int pickerType, RoutePickerListener listener) {
        this(activity, pickerType, listener, null);
    }

    public void addRoute(Route route) {
        insertRoute(route);
        saveRoutes();
    }

    public void setFragment(BaseFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
        // The non-null payload makes RecyclerView take the partial bind path, so only the progress
        // wheel and check mark of the checked row are refreshed.
        notifyItemChanged(checkedIndex, new Object());
    }

    public void setPageTitleRes(int pageTitleRes) {
        this.pageTitleRes = pageTitleRes;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 1 is the one launchChooseRoute uses to start ChooseRouteActivity.
                case 1:
                    // 接收来自ChooseRouteActivity的Route
                    insertRoute((Route) data.getSerializableExtra("extra_route"));
                    saveRoutes();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null route is ignored. Any existing entry equal to the route is removed first so it
     * appears once; the route then goes to index 0, becomes checked and is reported to the
     * listener.
     */
    private void insertRoute(Route route) {
        if (route == null) return;

        ListIterator<Route> iterator = routes.listIterator();
        while (iterator.hasNext()) {
            if (route.equals(iterator.next())) {
                iterator.remove();
            }
        }
        routes.add(0, route);
        notifyDataSetChanged();
        selectRouteAt(0, false);
        if (listener != null) {
            listener.onRouteSelected(route);
        }
    }

    // 删除已选的路径
    public void removeRoute(Route route) {
        // Saves only when the list actually contained the route.
        if (routes.remove(route)) {
            notifyDataSetChanged();
            saveRoutes();
        }
    }

    //读取保存的路径
    public void loadRoutes() {
        String lastWorkspaceId = getLastWorkspaceId();
        List<Route> temps = SharedPrefProvider.getObjectOfType(SharedPrefProvider.getPreferences(), prefsKey,
                new TypeToken<ArrayList<Route>>() {
                }.getType());
        // A missing preference value yields an empty list.
        temps = temps == null ? (new ArrayList<>()) : temps;
        routes = new ArrayList<>();
        otherRoutes = new ArrayList<>();

        // Entries without a project id are dropped. Entries whose organization id differs from the
        // last workspace, including a null one, go to otherRoutes, so later saves write them back
        // unchanged.
        for (Route temp : temps) {
            if (StringUtils.isEmpty(temp.getProjectId())) continue;
            if (!lastWorkspaceId.equals(temp.getOrganizationId())) {
                otherRoutes.add(temp);
            } else {
                routes.add(temp);
            }
        }


        // Checks the first route if there is one; with no routes nothing is checked and the
        // listener receives null.
        selectRouteAt(0, false);
        if (listener != null) {
            listener.onRouteSelected(getCheckedRoute());
        }
    }

    // this placeholder workspace id counts as no workspace
    private String getLastWorkspaceId() {
        String lastWorkspaceId = SharedPrefProvider.getPreferences().getString("last_workspace_id", "");
        if ("000000000000000000000405".equals(lastWorkspaceId)) {
            return "";
        }
        return lastWorkspaceId;
    }

    public void updateCheckedRoute(Route route) {
        if (route != null) {
            // checkedIndex must be a valid position in routes here, or the remove call throws.
            route.setChecked(true);
            routes.remove(checkedIndex);
            routes.add(checkedIndex, route);
            notifyItemChanged(checkedIndex);

            // Unlike saveRoutes, this writes every route of the current workspace rather than only
            // the first three, followed by otherRoutes.
            List<Route> temps = new ArrayList<>();
            temps.addAll(routes);
            temps.addAll(otherRoutes);
            SharedPrefProvider.putObject(SharedPrefProvider.getPreferences(), prefsKey, temps);
        }
    }

    /**
     * Moves the checked route to the front, then stores the first getItemCount() - 1 routes
     * followed by otherRoutes.
     */
    public void saveRoutes() {
        Route route = getRoute(checkedIndex);
        if (route != null && routes.contains(route)) {
            routes.remove(route);
            routes.add(0, route);
        }
        // For example, 5 routes give getItemCount 4, so subList(0, 3) keeps three routes and the
        // two oldest are dropped from storage.
        List<Route> routes1 = routes.subList(0, getItemCount() - 1);
        List<Route> temps = new ArrayList<>();
        temps.addAll(routes1);
        temps.addAll(otherRoutes);

        SharedPrefProvider.putObject(SharedPrefProvider.getPreferences(), prefsKey, temps);
    }

    /**
     * Clears every checked flag, then checks the route at index if it exists. A payload of true
     * asks for a partial rebind of only the indicator views; false asks for a full rebind of every
     * row.
     */
    private void selectRouteAt(int index, boolean payload) {
        for (Route route : routes) {
            route.setChecked(false);
        }
        Route route = getRoute(index);
        if (route != null) {
            route.setChecked(true);
            checkedIndex = index;
        }
        if (payload) {
            notifyItemRangeChanged(0, routes.size(), new Object());
        } else {
            notifyItemRangeChanged(0, routes.size());
        }
    }

    public void addProjectRoute(Project project) {
        if (project == null) return;
        // Type 2 route: a project with no folder path, shown with only the large name.
        addRoute(new Route(project.getLogo(), project.get_organizationId(),
                project.get_id(), project.getName(), ProjectLogic.isTaskflowProject(project), 2));
    }

    public void addProjectWithFolder(Project project) {
        if (project == null) return;
        Route route = new Route(project.getLogo(), project.get_organizationId(),
                project.get_id(), project.getName(), ProjectLogic.isTaskflowProject(project), 0);
        // The type 0 route gets the project's root collection as its single folder step, labelled
        // with the default folder string.
        route.addRoute(project.get_rootCollectionId(), activityRef.get().getString(R.string.default_folder));
        addRoute(route);
    }

    public Route getRoute(int index) {
        // Out-of-range indexes give null, and so does the footer position whenever there are fewer
        // than four routes.
        if (index < 0 || index >= routes.size()) return null;
        return routes.get(index);
    }

    public Route getCheckedRoute() {
        return getRoute(checkedIndex);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer; for example, 2 routes give 3 items, so position
        // 2 is the footer.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than 0 inflates the footer.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_route, viewGroup, false);
            return new ViewHolderItem(view, (item, position) -> RoutePickerAdapter.this.onItemClicked(item, position));
        } else {
            View footer = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_route_choose_more, viewGroup, false);
            return new ViewHolderChoose(footer, () -> RoutePickerAdapter.this.onChooseMore3());
        }
    }

    private void onItemClicked(ViewHolderItem item, int position) {
        // Clicks during progress are ignored, so the selection cannot change while an operation
        // runs.
        if (inProgress) return;
        selectRouteAt(position, true);
        if (listener != null) {
            listener.onRouteSelected(getCheckedRoute());
        }
        EventTracker.getInstance().putProperty(R.string.a_eprop_type, typeTitleRes)
                .putProperty(R.string.a_eprop_page, pageTitleRes)
                .track(R.string.a_event_select_recommended_path);
    }

    private void onChooseMore3() {
        if (inProgress) return;
        if (listener != null) {
            listener.onChooseMore2();
        }
        // false keeps the checked route in the list.
        launchChooseRoute(false);
        EventTracker.getInstance().putProperty(R.string.a_eprop_type, typeTitleRes)
                .putProperty(R.string.a_eprop_page, pageTitleRes)
                .track(R.string.a_event_select_new_path);
    }

    public void launchChooseRoute(boolean removeChecked) {
        if (removeChecked) {
            // Removing the checked route also saves the list before the chooser opens.
            removeRoute(getCheckedRoute());
        }

        Bundle bd = new Bundle();
        bd.putInt("type", pickerType);
        bd.putString("organization_id_extra", project != null ? project.get_organizationId() : null);
        bd.putSerializable("mInitProject", project);
        bd.putBoolean("is_global", isGlobal);
        // A live fragment takes precedence so that the result reaches the fragment; otherwise the
        // activity starts the chooser, and if neither is alive nothing is started.
        if (fragmentRef != null && fragmentRef.get() != null) {
            ActivityNavigator.startForResultFromFragment(fragmentRef.get(), ChooseRouteActivity.class, 1, bd);
        } else if (activityRef != null && activityRef.get() != null) {
            ActivityNavigator.startForResult(activityRef.get(), ChooseRouteActivity.class, 1, bd);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Route route = getRoute(position);
        // At the footer position getRoute gives null unless there are more than three routes; in
        // that case the instanceof check below skips the footer holder.
        if (route == null) return;

        if (viewHolder instanceof ViewHolderItem) {
            ViewHolderItem vh = (ViewHolderItem) viewHolder;
            ImageLoader2.getInstance().displayImage(route.getLogo(), vh.icon, ImageLoader2.LOGO_OPTIONS);
            // a folder route without details shows the default folder
            if (route.getType() == Route.TYPE_FILE && route.getDetails() == null && activityRef.get() != null) {
                List<Route.RouteDetail> details = new ArrayList<>();
                details.add(0, new Route.RouteDetail("", activityRef.get().getString(R.string.default_folder)));
                // The default detail is written into the Route itself, so it stays with the route
                // when the list is saved later.
                route.setDetails(details);
            }
            // Types 2 and 3 show only the large name; other types show the name with the generated
            // route path below it.
            if (route.getType() != 3 && route.getType() != 2) {
                vh.name.setVisibility(View.VISIBLE);
                vh.route.setVisibility(View.VISIBLE);
                vh.nameL.setVisibility(View.GONE);
            } else {
                vh.name.setVisibility(View.GONE);
                vh.route.setVisibility(View.GONE);
                vh.nameL.setVisibility(View.VISIBLE);
            }
            vh.name.setText(route.getProjectName());
            vh.nameL.setText(route.getProjectName());
            vh.route.setText(route.generateRoute());
            // INVISIBLE rather than GONE keeps the indicator space on unchecked rows, so the row
            // layout does not shift.
            if (inProgress) {
                vh.progressWheel.setVisibility(route.isChecked() ? View.VISIBLE : View.INVISIBLE);
                vh.isChecked.setVisibility(View.GONE);
            } else {
                vh.progressWheel.setVisibility(View.GONE);
                vh.isChecked.setVisibility(route.isChecked() ? View.VISIBLE : View.INVISIBLE);
            }
            Logger.debug(TAG, "onBindViewHolder full update");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // An empty payload list means a full rebind; any payload refreshes only the progress and
        // check indicators.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        } else if (viewHolder instanceof ViewHolderItem) {
            ViewHolderItem vh = (ViewHolderItem) viewHolder;
            Route route = getRoute(position);
            if (route == null) return;

            if (inProgress) {
                vh.progressWheel.setVisibility(route.isChecked() ? View.VISIBLE : View.INVISIBLE);
                vh.isChecked.setVisibility(View.GONE);
            } else {
                vh.progressWheel.setVisibility(View.GONE);
                vh.isChecked.setVisibility(route.isChecked() ? View.VISIBLE : View.INVISIBLE);
            }
            Logger.debug(TAG, "onBindViewHolder partial update");
        }
    }

    @Override
    public int getItemCount() {
        // At most maxVisibleItems routes plus one footer; with no routes only the footer remains.
        return Math.min(routes.size(), maxVisibleItems) + 1;
    }

    /**
     * Route row; the whole row view is clickable and reports its adapter position at click time.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_icon)
        ImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.name_large)
        TextView nameL;
        @BindView(R.id.route)
        TextView route;
        @BindView(R.id.is_checked)
        ImageView isChecked;
        @BindView(R.id.progress)
        ProgressWheel progressWheel;

        interface OnItemClickListener {
            void onHolerItemClick(ViewHolderItem item, int postion);
        }

        private OnItemClickListener listener;

        public ViewHolderItem(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            // The route path text uses a bundled font, loaded from assets each time a holder is
            // created.
            Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "Roboto-lanvaza.ttf");
            route.setTypeface(typeface);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onHolerItemClick(this, getAdapterPosition());
            }
        }
    }

    /**
     * Footer row that starts choosing another route; the whole view is clickable.
     */
    static class ViewHolderChoose extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_choose)
        TextView choose;

        interface OnChooseMoreListener {
            void onChooseMore();
        }

        private OnChooseMoreListener listener;

        public ViewHolderChoose(View view, OnChooseMoreListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onChooseMore();
            }
        }
    }
}
