/*
 * Shows at most three routes from a caller-supplied list in a RecyclerView, followed by one footer
 * row that opens "more". getItemCount, getItemViewType and getRouteAt share the same position
 * arithmetic, so the footer is always the last position and is never bound as a route. A full bind
 * sets the logo and text for each kind of route plus a check or progress indicator, while a
 * payload bind redraws only that indicator. One adapter-wide selectionMode flag, set by
 * setItemSelected, picks the indicator and makes both row and footer taps do nothing.
 */
package com.lanvaza.lanvaza.router;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.todo.R;
import com.lanvaza.utils.LogUtils;

import app.core.ProjectGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoaderHelper;

public class RouteAdapter2 extends RecyclerView.Adapter {
    private static final String TAG = "d";

    public interface RouteClickListener {
        void onRouteClick(int pos);
    }

    public interface MoreClickListener {
        void onMoreClick();
    }

    private MoreClickListener moreClickListener;
    /**
     * Held weakly so the adapter does not keep the context alive; each use calls get() again.
     */
    private WeakReference<Context> contextRef;
    private RouteClickListener routeClickListener;
    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;
    /**
     * Cap on route rows; the constructor fixes it at 3 and nothing else in the class changes it.
     */
    private int maxItems;
    /**
     * Applies to the whole adapter, not one row: it picks the indicator every bound row shows and
     * blocks taps in both view holders.
     */
    private boolean selectionMode;

    private List<Route> routes;

    public RouteAdapter2(Context context, List<Route> routes, RouteClickListener routeClickListener, MoreClickListener moreClickListener) {
        contextRef = new WeakReference<>(context);
        // A null list becomes an empty one, so later size() calls never meet null; a non-null list
        // is kept by reference, so outside changes show up after a notify call.
        this.routes = routes == null ? new ArrayList<Route>() : routes;
        this.maxItems = 3;
        this.routeClickListener = routeClickListener;
        this.moreClickListener = moreClickListener;
    }

    @Override
    public int getItemCount() {
        // Worked case: 5 routes give min(5, 3) + 1 = 4 positions, with 0-2 for routes and 3 for
        // the footer; 2 routes give 3; an empty list still gives 1, the footer alone.
        return Math.min(routes.size(), maxItems) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 2 routes the footer sits at position 2, which is out of range and returns null;
        // with 5 routes the footer at 3 gets routes.get(3), and only the instanceof check below
        // keeps it from being bound as a route.
        Route route = getRouteAt(position);
        if (null == route) return;
        if (holder instanceof RouteViewHolder) {
            final RouteViewHolder routeViewHolder = ((RouteViewHolder) (holder));

            // A file route gets its first detail's name replaced by the wb_domain string. When
            // it has no details, a one-entry list is created. This changes the shared Route
            // object, not just the row.
            if (route.getType() == Route.TYPE_FILE) {
                List<Route.RouteDetail> details = route.getDetails();
                if (null != details && !details.isEmpty()) {
                    Route.RouteDetail routeDetail = details.get(0);
                    if (null != routeDetail && contextRef.get() != null) {
                        routeDetail.setName(contextRef.get().getString(R.string.wb_domain));
                    }
                } else {
                    if (contextRef.get() != null) {
                        List<Route.RouteDetail> routeDetails = new ArrayList<>();
                        routeDetails.add(0, new Route.RouteDetail("", contextRef.get().getString(R.string.wb_domain)));
                        route.setDetails(routeDetails);
                    }
                }
            }

            // A route with no project shows only the title, types 2 and 3 show only the subtitle,
            // and any other route shows title and status.
            if (ProjectGroup.isNoProjectId(route.getProjectId())) {
                routeViewHolder.titleView.setVisibility(View.VISIBLE);
                routeViewHolder.statusView.setVisibility(View.GONE);
                routeViewHolder.subtitleView.setVisibility(View.GONE);
            } else if (2 == route.getType()) {
                routeViewHolder.titleView.setVisibility(View.GONE);
                routeViewHolder.statusView.setVisibility(View.GONE);
                routeViewHolder.subtitleView.setVisibility(View.VISIBLE);
            } else if (3 == route.getType()) {
                routeViewHolder.titleView.setVisibility(View.GONE);
                routeViewHolder.statusView.setVisibility(View.GONE);
                routeViewHolder.subtitleView.setVisibility(View.VISIBLE);
            } else {
                routeViewHolder.titleView.setVisibility(View.VISIBLE);
                routeViewHolder.statusView.setVisibility(View.VISIBLE);
                routeViewHolder.subtitleView.setVisibility(View.GONE);
            }

            // A no-project route gets a fixed prompt, whose string depends on the grayscale flag,
            // plus the select-project icon; other routes load the logo from its URL and put the
            // project name in both title and subtitle, whichever one is visible.
            if (ProjectGroup.isNoProjectId(route.getProjectId())) {
                routeViewHolder.titleView.setText(contextRef.get().getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.TaskRelated : R.string.select_project));
                routeViewHolder.logoView.setImageResource(R.drawable.ic_project_select);
            } else {
                ImageLoaderHelper.getImageLoader().displayImage(route.getLogo(), routeViewHolder.logoView, ImageLoaderHelper.PLACEHOLDER_OPTIONS);
                routeViewHolder.titleView.setText(route.getProjectName());
                routeViewHolder.subtitleView.setText(route.getProjectName());
                // Task-flow routes show their type and status; all others show the route text.
                routeViewHolder.statusView.setText(route.isApplyTaskFlow() ? route.generateTypeAndStatus() : route.generateRoute());
            }
            // In selection mode the progress wheel marks checked rows, otherwise the check image
            // does; the unused indicator is GONE, while an unchecked one is INVISIBLE so the row
            // keeps its layout.
            if (selectionMode) {
                routeViewHolder.selectView.setVisibility(route.isChecked() ? View.VISIBLE : View.INVISIBLE);
                routeViewHolder.checkView.setVisibility(View.GONE);
            } else {
                routeViewHolder.checkView.setVisibility(route.isChecked() ? View.VISIBLE : View.INVISIBLE);
                routeViewHolder.selectView.setVisibility(View.GONE);
            }
            LogUtils.debug(TAG, "onBindViewHolder full update");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View routeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_router, parent, false);
            return new RouteViewHolder(routeView, routeClickListener);
        } else {
            View moreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_router_more, parent, false);
            return new MoreViewHolder(moreView, moreClickListener);
        }
    }

    /**
     * Checks bounds against the route list rather than the item count, so it returns null for the
     * footer when there are three or fewer routes, and for any negative or past-end position.
     */
    public Route getRouteAt(int position) {
        if (position >= 0 && position < routes.size()) {
            return routes.get(position);
        } else {
            return null;
        }
    }

    /**
     * Switches the mode for the whole adapter but refreshes only the given row; the non-empty
     * payload sends that row through the partial bind, and other rows pick up the new mode when
     * they are next bound.
     */
    public void setItemSelected(int position, boolean selected) {
        this.selectionMode = selected;
        notifyItemChanged(position, new Object());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // With no payload this falls back to the full bind; with any payload only the indicator is
        // redrawn, using the same rules as the full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (holder instanceof RouteViewHolder) {
            Route route = getRouteAt(position);
            if (null == route) return;

            RouteViewHolder routeViewHolder = (RouteViewHolder) holder;
            if (selectionMode) {
                routeViewHolder.selectView.setVisibility(route.isChecked() ? View.VISIBLE : View.INVISIBLE);
                routeViewHolder.checkView.setVisibility(View.GONE);
            } else {
                routeViewHolder.selectView.setVisibility(View.GONE);
                routeViewHolder.checkView.setVisibility(route.isChecked() ? View.VISIBLE : View.INVISIBLE);
            }
            LogUtils.debug(TAG, "onBindViewHolder partial update");
        }
    }

    protected class RouteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView logoView;
        TextView titleView;
        TextView subtitleView;
        TextView statusView;
        ImageView checkView;
        ProgressWheel selectView;
        private RouteClickListener clickListener;

        public RouteViewHolder(View itemView, RouteClickListener listener) {
            super(itemView);
            clickListener = listener;
            logoView = ((ImageView) (itemView.findViewById(R.id.iv_router_logo)));
            titleView = ((TextView) (itemView.findViewById(R.id.tv_router_title)));
            subtitleView = ((TextView) (itemView.findViewById(R.id.tv_router_subtitle)));
            statusView = ((TextView) (itemView.findViewById(R.id.tv_router_progress)));
            checkView = ((ImageView) (itemView.findViewById(R.id.iv_router_check)));
            selectView = ((ProgressWheel) (itemView.findViewById(R.id.progress_router_select)));
            itemView.setOnClickListener(this);
            // The font asset is loaded each time a row holder is created and is applied only to
            // the status text.
            Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "Roboto-lanvaza.ttf");
            statusView.setTypeface(typeface);
        }

        @Override
        public void onClick(View view) {
            if (isSelectionMode()) {
                return;
            }
            if (null != clickListener) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or rebound; the value reaches the listener as is.
                clickListener.onRouteClick(getAdapterPosition());
            }
        }

    }

    private boolean isSelectionMode() {
        return selectionMode;
    }

    protected class MoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView moreTextView;
        private MoreClickListener moreListener;

        public MoreViewHolder(View itemView, MoreClickListener listener) {
            super(itemView);
            moreListener = listener;
            moreTextView = ((TextView) (itemView.findViewById(R.id.tv_more_text)));
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The footer obeys the same rule as route rows: in selection mode taps are dropped
            // before the listener.
            if (isSelectionMode()) {
                return;
            }
            if (null != moreListener) {
                moreListener.onMoreClick();
            }
        }
    }

}
