/*
 * Lists recently used destinations for a new file, task, post or event: up to maxRoutes route
 * rows, then a "choose more" row. Routes are cached in Preferences under a key that the
 * constructor derives from the type and the project. loadRoutes shows the routes of the last
 * workspace and keeps the rest aside so that saves write them back. Row clicks, added routes and
 * results from ChooseRouteActivity all pass through selectRoute or insertRouteAtTop, which check
 * one route and tell the RouteListener. While loading is set, clicks are ignored and the selected
 * row shows a progress wheel instead of its check mark.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.logic.MemberService;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.Preferences;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.ImageLoader2;
import com.lanvaza.lanvaza.lanvaza.model.RouteItem;
import com.lanvaza.lanvaza.lanvaza.activity.ChooseRouteActivity;
import com.lanvaza.lanvaza.lanvaza.fragment.BaseFragment;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class RoutePickerAdapter extends RecyclerView.Adapter {
    private final String tag = RoutePickerAdapter.class.getSimpleName();
    private final int TYPE_CHOOSE = 1;
    private final int TYPE_MORE = 1;
    private final int TYPE_ROUTE = 0;
    /**
     * Held weakly so the adapter does not keep the screen alive. get() returns null once the
     * screen is gone.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<BaseFragment> fragmentRef;
    /**
     * Set only for type 0 when a project id is given, and passed to ChooseRouteActivity as
     * mInitProject.
     */
    private Project initProject;
    /**
     * False only when file routes are scoped to one project.
     */
    private boolean isGlobal = true;
    private boolean loading;
    private int maxRoutes = 3;
    private List<RouteItem> routes = new ArrayList();
    private MemberService routeStore;
    /**
     * Index into routes of the checked row. Only selectRoute changes it, and only when the index
     * is in range.
     */
    private int selectedPosition;
    private int pageNameRes;
    private int typeNameRes;
    /**
     * Cached routes of other workspaces. They are never bound to a row, but both save methods
     * append them so they survive.
     */
    private List<RouteItem> unselectedRoutes;
    private int type;
    private RoutePickerAdapter.RouteListener listener;
    /**
     * Preferences key for this picker's route list: one list per content type, and one per project
     * for file routes.
     */
    private String workKey;

    public RoutePickerAdapter(Activity activity, int type, RoutePickerAdapter.RouteListener listener, Project initProject) {
        this.listener = listener;
        this.type = type;
        this.activityRef = new WeakReference(activity);
        this.routeStore = new MemberService();
        // Type 0 stores project-scoped file routes under a key ending in the project id, or under
        // the global key when no project id is given. Types 1 to 3 each have one global key. Any
        // other type leaves workKey and the tracking resources unset.
        if (type == 0) {
            if (initProject == null || StringUtils.isEmpty(initProject.get_id())) {
                this.workKey = "global_add_work";
            } else {
                this.initProject = initProject;
                this.workKey = "no_global_work" + initProject.get_id();
                this.isGlobal = false;
            }
            this.pageNameRes = R.string.a_page_new_file_page;
            this.typeNameRes = R.string.a_type_file;
        } else if (1 == type) {
            this.workKey = "global_add_task";
            this.pageNameRes = R.string.a_page_new_task_page;
            this.typeNameRes = R.string.a_type_task;
        } else if (2 == type) {
            this.workKey = "global_add_post";
            this.pageNameRes = R.string.a_page_new_post_page;
            this.typeNameRes = R.string.a_type_post;
        } else if (3 == type) {
            this.workKey = "global_add_event";
            this.pageNameRes = R.string.a_page_new_event_page;
            this.typeNameRes = R.string.a_type_event;
        }
        // Because routes load here, the listener hears about the first selection while the adapter
        // is still being built.
        loadRoutes();
    }

    public RoutePickerAdapter(Activity activity, int type, RoutePickerAdapter.RouteListener listener) {
        this(activity, type, listener, null);
    }

    /**
     * The new route becomes the selected top row, and the list is saved at once.
     */
    public void addRoute(RouteItem item) {
        insertRouteAtTop(item);
        saveRoutes();
    }

    public void setFragment(BaseFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // The non-null payload sends rebinding down the partial path, which only swaps the check
        // mark and the progress wheel.
        notifyItemChanged(this.selectedPosition, new Object());
    }

    public void setPageNameRes(int pageNameRes) {
        this.pageNameRes = pageNameRes;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Request code 1 matches the one openChooseRoute uses, and the
        // chosen route arrives in extra_route.
        if (-1 == resultCode && 1 == requestCode) {
            insertRouteAtTop((RouteItem) data.getSerializableExtra("extra_route"));
            saveRoutes();
        }
    }

    // Moves the route to the top (dropping duplicates) and selects it
    private void insertRouteAtTop(RouteItem item) {
        if (item != null) {
            // Removes every equal entry, not just the first, so the route appears exactly once
            // after it is inserted.
            ListIterator itemIter = this.routes.listIterator();
            while (itemIter.hasNext()) {
                if (item.equals(itemIter.next())) {
                    itemIter.remove();
                }
            }
            this.routes.add(0, item);
            notifyDataSetChanged();
            selectRoute(0, false);
            if (this.listener != null) {
                this.listener.onRouteSelected(item);
            }
        }
    }

    public void removeRoute(RouteItem item) {
        // Saves only when something was removed, so an unknown or null route leaves both the list
        // and storage untouched.
        if (this.routes.remove(item)) {
            notifyDataSetChanged();
            saveRoutes();
        }
    }

    // Splits the cached routes into those of the last workspace and all others
    public void loadRoutes() {
        String workspaceId = getLastWorkspaceId();
        List<RouteItem> cachedItems = (List) Preferences.getObject(Preferences.get(), this.workKey, new TypeToken<ArrayList<RouteItem>>() {
        }.getType());
        // A missing cache entry reads as an empty list.
        if (cachedItems == null) {
            cachedItems = new ArrayList();
        }
        this.routes = new ArrayList();
        this.unselectedRoutes = new ArrayList();
        for (RouteItem item : cachedItems) {
            // Routes without a project id go into neither list, so they disappear from storage on
            // the next save.
            if (!StringUtils.isEmpty(item.getProjectId())) {
                // Example: if the last workspace is W, a route of organization W is shown and a
                // route of organization V goes to unselectedRoutes.
                if (workspaceId.equals(item.getOrganizationId())) {
                    this.routes.add(item);
                } else {
                    this.unselectedRoutes.add(item);
                }
            }
        }
        // Checks the first route if there is one. With no routes, the listener receives null.
        selectRoute(0, false);
        if (this.listener != null) {
            this.listener.onRouteSelected(getSelectedRoute());
        }
    }

    private String getLastWorkspaceId() {
        String workspaceId = Preferences.get().getString("last_workspace_id", "");
        // The personal-workspace marker is turned into an empty id before it is compared with
        // route organization ids.
        return "PERSONAL_ORGANIZATION_ID".equals(workspaceId) ? "" : workspaceId;
    }

    /**
     * Puts the given route in place of the one at selectedPosition, marks it checked and saves all
     * routes, other workspaces' included, without reordering or trimming to maxRoutes.
     */
    public void saveSelectedRoute(RouteItem selectedRoute) {
        if (selectedRoute != null) {
            selectedRoute.setChecked(true);
            this.routes.remove(this.selectedPosition);
            this.routes.add(this.selectedPosition, selectedRoute);
            notifyItemChanged(this.selectedPosition);
            List<RouteItem> list = new ArrayList();
            list.addAll(this.routes);
            list.addAll(this.unselectedRoutes);
            Preferences.putObject(Preferences.get(), this.workKey, list);
        }
    }

    // Stores the visible routes, selected one first, followed by the other workspaces' routes
    public void saveRoutes() {
        // Moves the checked route to index 0 before the list is trimmed.
        RouteItem r = getRouteAt(this.selectedPosition);
        if (r != null && this.routes.contains(r)) {
            this.routes.remove(r);
            this.routes.add(0, r);
        }
        // getItemCount() - 1 equals min(routes.size(), maxRoutes). Example: five routes with
        // maxRoutes 3 give getItemCount 4, so only the first three are stored and the last two are
        // dropped.
        List<RouteItem> curList = this.routes.subList(0, getItemCount() - 1);
        List<RouteItem> list = new ArrayList();
        list.addAll(curList);
        list.addAll(this.unselectedRoutes);
        Preferences.putObject(Preferences.get(), this.workKey, list);
    }

    /**
     * Clears every check, then checks the route at position. An out-of-range position leaves
     * everything unchecked and selectedPosition unchanged. With notify true a payload is sent for
     * a partial rebind; with false every row gets a full rebind.
     */
    private void selectRoute(int position, boolean notify) {
        for (RouteItem route : this.routes) {
            route.setChecked(false);
        }
        RouteItem selectedRoute = getRouteAt(position);
        if (selectedRoute != null) {
            selectedRoute.setChecked(true);
            this.selectedPosition = position;
        }
        if (notify) {
            notifyItemRangeChanged(0, this.routes.size(), new Object());
        } else {
            notifyItemRangeChanged(0, this.routes.size());
        }
    }

    public void addProjectRoute(Project project) {
        if (project != null) {
            // Type 2 is one of the two types that onBindViewHolder shows with only the large name
            // label.
            addRoute(new RouteItem(project.getLogo(), project.get_organizationId(), project.get_id(), project.getName(), 2));
        }
    }

    public void addProjectFolderRoute(Project project) {
        if (project != null) {
            RouteItem routeItem = new RouteItem(project.getLogo(), project.get_organizationId(), project.get_id(), project.getName(), 0);
            // A folder route (type 0) starts at the project's root collection, labelled with the
            // default folder string.
            routeItem.setRootCollection(project.get_rootCollectionId(), ((Activity) this.activityRef.get()).getString(R.string.default_folder));
            addRoute(routeItem);
        }
    }

    public RouteItem getRouteAt(int position) {
        // Returns null for any index outside routes, including the "choose more" position when all
        // routes fit within maxRoutes.
        return (position < 0 || position >= this.routes.size()) ? null : this.routes.get(position);
    }

    public RouteItem getSelectedRoute() {
        return getRouteAt(this.selectedPosition);
    }

    public int getItemViewType(int position) {
        // The last row is always the "choose more" row (type 1); every earlier row is a route
        // (type 0).
        return position == getItemCount() + -1 ? 1 : 0;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rtn = null;
        if (viewType == 0) {
            rtn = new ViewHolderItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_route, parent, false), new ViewHolderItem.ItemClickListener() {
                @Override
                public void onItemClick(RoutePickerAdapter.ViewHolderItem holder, int position) {
                    if (!RoutePickerAdapter.this.loading) {
                        RoutePickerAdapter.this.selectRoute(position, true);
                        if (RoutePickerAdapter.this.listener != null) {
                            RoutePickerAdapter.this.listener.onRouteSelected(RoutePickerAdapter.this.getSelectedRoute());
                        }
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, RoutePickerAdapter.this.typeNameRes).putProperty(R.string.a_eprop_page, RoutePickerAdapter.this.pageNameRes).track(R.string.a_event_select_recommended_path);
                    }
                }
            });
        } else {
            rtn = new ViewHolderChoose(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_route_choose_more, parent, false), new ViewHolderChoose.ChooseClickListener() {
                @Override
                public void onChooseClick() {
                    if (!RoutePickerAdapter.this.loading) {
                        if (RoutePickerAdapter.this.listener != null) {
                            RoutePickerAdapter.this.listener.onChooseMore();
                        }
                        // Passes false, so the current route stays in the list while the chooser
                        // is open.
                        RoutePickerAdapter.this.openChooseRoute(false);
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, RoutePickerAdapter.this.typeNameRes).putProperty(R.string.a_eprop_page, RoutePickerAdapter.this.pageNameRes).track(R.string.a_event_select_new_path);
                    }
                }
            });
        }
        return rtn;
    }

    /**
     * If removeCurrRoute is set, the checked route is deleted and the list saved first. A live
     * fragment is preferred as the launcher so that it receives the result; otherwise the activity
     * launches it, and if neither is alive nothing starts.
     */
    public void openChooseRoute(boolean removeCurrRoute) {
        if (removeCurrRoute) {
            removeRoute(getSelectedRoute());
        }
        Bundle data = new Bundle();
        data.putInt("type", this.type);
        data.putSerializable("mInitProject", this.initProject);
        data.putBoolean("is_global", this.isGlobal);
        if (this.fragmentRef != null && this.fragmentRef.get() != null) {
            ActivityNavigator.startForResult(this.fragmentRef.get(), ChooseRouteActivity.class, 1, data);
        } else if (this.activityRef != null && this.activityRef.get() != null) {
            ActivityNavigator.startForResult((Activity) this.activityRef.get(), ChooseRouteActivity.class, 1, data);
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RouteItem routeItem = getRouteAt(position);
        // Only route holders are bound here; the "choose more" row is left as inflated.
        if (routeItem != null && (holder instanceof RoutePickerAdapter.ViewHolderItem)) {
            RoutePickerAdapter.ViewHolderItem itemHolder = (RoutePickerAdapter.ViewHolderItem) holder;
            ImageLoader2.getInstance().displayImage(routeItem.getLogo(), itemHolder.icon, ImageLoader2.DISPLAY_OPTIONS);
            // Routes without a path fall back to the default folder
            if (routeItem.getType() == 0 && routeItem.getPathNodes() == null && this.activityRef.get() != null) {
                List<RouteItem.PathNode> nodeList = new ArrayList();
                nodeList.add(0, new RouteItem.PathNode("", ((Activity) this.activityRef.get()).getString(R.string.default_folder)));
                routeItem.setPathNodes(nodeList);
            }
            // Types 2 and 3 show only the large name; other types show the small name with the
            // route line. 8 is View.GONE and 0 is View.VISIBLE.
            if (3 == routeItem.getType() || 2 == routeItem.getType()) {
                itemHolder.name.setVisibility(8);
                itemHolder.route.setVisibility(8);
                itemHolder.nameL.setVisibility(0);
            } else {
                itemHolder.name.setVisibility(0);
                itemHolder.route.setVisibility(0);
                itemHolder.nameL.setVisibility(8);
            }
            itemHolder.name.setText(routeItem.getName());
            itemHolder.nameL.setText(routeItem.getName());
            itemHolder.route.setText(routeItem.getRouteText());
            // While loading, the checked row shows the progress wheel in place of its check mark,
            // and the other rows show neither.
            if (this.loading) {
                itemHolder.progressWheel.setVisibility(routeItem.isChecked() ? View.VISIBLE : View.INVISIBLE);
                itemHolder.isChecked.setVisibility(View.GONE);
            } else {
                itemHolder.progressWheel.setVisibility(View.GONE);
                itemHolder.isChecked.setVisibility(routeItem.isChecked() ? View.VISIBLE : View.INVISIBLE);
            }
            Logger.info(this.tag, "onBindViewHolder full update");
        }
    }

    /**
     * Any payload, such as the ones sent by setLoading and by selectRoute with notify, only
     * refreshes the check mark and progress wheel. An empty payload list falls back to the full
     * bind.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (holder instanceof RoutePickerAdapter.ViewHolderItem) {
            RoutePickerAdapter.ViewHolderItem itemHolder = (RoutePickerAdapter.ViewHolderItem) holder;
            RouteItem routeItem = getRouteAt(position);
            if (routeItem != null) {
                if (this.loading) {
                    itemHolder.progressWheel.setVisibility(routeItem.isChecked() ? View.VISIBLE : View.INVISIBLE);
                    itemHolder.isChecked.setVisibility(View.GONE);
                } else {
                    itemHolder.progressWheel.setVisibility(View.GONE);
                    itemHolder.isChecked.setVisibility(routeItem.isChecked() ? View.VISIBLE : View.INVISIBLE);
                }
                Logger.info(this.tag, "onBindViewHolder partial update");
            }
        }
    }

    // Up to maxRoutes routes plus the trailing "choose more" row
    @Override
    public int getItemCount() {
        // Example: no routes give one row, and five routes with maxRoutes 3 give four rows.
        return 1 + Math.min(this.routes.size(), this.maxRoutes);
    }

    /**
     * Row holder for one route. A click passes the holder and its adapter position to the
     * listener.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_icon)
        ImageView icon;
        @BindView(R.id.is_checked)
        ImageView isChecked;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.name_large)
        TextView nameL;
        @BindView(R.id.progress)
        ProgressWheel progressWheel;
        @BindView(R.id.route)
        TextView route;
        private ItemClickListener listener;

        interface ItemClickListener {
            void onItemClick(ViewHolderItem viewHolderItem, int i);
        }

        public ViewHolderItem(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The font is loaded from the app's assets again each time a holder is created.
            Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "Roboto-lanvaza.ttf");
            this.route.setTypeface(typeface);
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onItemClick(this, getAdapterPosition());
            }
        }
    }

    /**
     * Holder for the trailing "choose more" row. A click carries no position because there is only
     * one such row.
     */
    static class ViewHolderChoose extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_choose)
        TextView choose;
        private ChooseClickListener listener;

        interface ChooseClickListener {
            void onChooseClick();
        }

        public ViewHolderChoose(View itemView, ChooseClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onChooseClick();
            }
        }
    }

    /**
     * onChooseMore fires just before ChooseRouteActivity opens. onRouteSelected fires on load, on
     * row clicks and whenever a route is placed at the top, and on load it receives null if there
     * are no routes.
     */
    public interface RouteListener {
        void onChooseMore();

        void onRouteSelected(RouteItem routeItem);
    }
}
