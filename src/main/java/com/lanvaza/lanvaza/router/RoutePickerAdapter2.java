/*
 * Shows a short list of routes and ends it with one extra "choose more" row. Each route row shows
 * a project icon, a name and either a route description or a type-and-status line, plus a check
 * indicator. While select mode is on, a checked row shows a progress wheel instead of the check
 * mark, and taps on every row are ignored. Changing select mode rebinds only the one affected row,
 * and the payload overload of onBindViewHolder refreshes just its indicators. Taps go out through
 * the two listener interfaces as a position or a plain choose-more call.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RoutePickerAdapter2 extends RecyclerView.Adapter {

    private static final String TAG = RoutePickerAdapter2.class.getSimpleName();

    /**
     * The context is held weakly, so the adapter does not keep it alive. Each use first has to get
     * it back through get().
     */
    private WeakReference<Context> contextRef;

    /**
     * The constructor swaps a null list for an empty one, so this field is never null.
     */
    private List<Route> routes;
    private int maxItems;

    private ItemClickListener itemListener;
    private ChooseMoreListener chooseListener;

    private final int TYPE_ITEM = 0;
    private final int TYPE_CHOOSE_MORE = 1;

    /**
     * Read both while binding and on each click. It changes only through updateSelectMode.
     */
    private boolean selectMode;

    public RoutePickerAdapter2(Context context, List<Route> routes, ItemClickListener listener, ChooseMoreListener chooseListener) {
        this.contextRef = new WeakReference<>(context);
        this.routes = routes == null ? new ArrayList<>() : routes;
        // at most this many routes are shown, followed by the "choose more" row
        this.maxItems = 3;
        this.itemListener = listener;
        this.chooseListener = chooseListener;
    }

    /**
     * Any non-empty payload sends the rebind to the partial path, so only the given row's
     * indicators change. Other rows show the new mode the next time they are fully bound.
     */
    public void updateSelectMode(int selectedPos, boolean selectMode) {
        this.selectMode = selectMode;
        notifyItemChanged(selectedPos, new Object());
    }

    /**
     * Returns null for any position outside the list instead of throwing, so binding can skip rows
     * that have no route.
     */
    public Route getRoute(int position) {
        if (position >= 0 && position < routes.size()) {
            return routes.get(position);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the choose-more row. With 5 routes the count is 4: rows 0–2
        // are routes and row 3 is choose-more. With no routes, row 0 is choose-more.
        if (position == getItemCount() - 1) {
            return TYPE_CHOOSE_MORE;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_route, parent, false);
            return new ViewHolderItem(view, itemListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_route_choose_more, parent, false);
            return new ViewHolderChoose(view, chooseListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When the list holds fewer routes than the position, this is null and nothing is bound.
        // That happens on the choose-more row of a short list.
        Route route = getRoute(position);

        if (route == null) {
            return;
        }

        // A choose-more holder can still get a non-null route, for example route 3 when there are
        // 4 or more. This check keeps that row from being bound as a route.
        if (holder instanceof ViewHolderItem) {
            ViewHolderItem holder1 = (ViewHolderItem) holder;

            // Type 0 gets the default folder name written into the Route itself. This must happen
            // before generateRoute() reads the details below. If there is no detail list, one is
            // created with an empty first id. An empty detail list is treated the same way.
            if (0 == route.getType()) {
                List<Route.RouteDetail> details = route.getDetails();
                if (details != null && !details.isEmpty()) {
                    Route.RouteDetail detail = details.get(0);
                    if (detail != null && contextRef.get() != null) {
                        detail.setName(contextRef.get().getString(R.string.default_folder));
                    }
                } else if (contextRef.get() != null) {
                    details = new ArrayList<>();
                    details.add(0, new Route.RouteDetail("", contextRef.get().getString(R.string.default_folder)));
                    route.setDetails(details);
                }
            }

            // Routes without a project show only the small name. Types 2 and 3 show only the large
            // name. Every other type shows the small name above the route line.
            if (ProjectLogic.isNoProjectId(route.getProjectId())) {
                holder1.name.setVisibility(View.VISIBLE);
                holder1.route.setVisibility(View.GONE);

                holder1.nameL.setVisibility(View.GONE);
            } else if (2 == route.getType()) {
                holder1.name.setVisibility(View.GONE);
                holder1.route.setVisibility(View.GONE);

                holder1.nameL.setVisibility(View.VISIBLE);
            } else if (3 == route.getType()) {
                holder1.name.setVisibility(View.GONE);
                holder1.route.setVisibility(View.GONE);

                holder1.nameL.setVisibility(View.VISIBLE);
            } else {
                holder1.name.setVisibility(View.VISIBLE);
                holder1.route.setVisibility(View.VISIBLE);

                holder1.nameL.setVisibility(View.GONE);
            }

            if (ProjectLogic.isNoProjectId(route.getProjectId())) {
                holder1.name.setText(contextRef.get().getString(GrayscaleSwitch.isDefault() ? R.string.belong_no_project : R.string.gray_regression_belong_no_project));
                holder1.icon.setImageResource(R.drawable.icon_belong_no_project);
            } else {
                // The logo is loaded only for routes that have a project. Routes without one get a
                // fixed icon instead.
                ImageLoader2.getInstance().displayImage(route.getLogo(), holder1.icon, ImageLoader2.logoOptions);

                holder1.name.setText(route.getProjectName());
                holder1.nameL.setText(route.getProjectName());
                // Type 0 routes have already had their default folder name written in, so the text
                // generated here includes it.
                holder1.route.setText(route.isApplyTaskFlow() ? route.generateTypeAndStatus() : route.generateRoute());
            }

            // A checked route shows the wheel in select mode and the check mark otherwise.
            // Unchecked rows use INVISIBLE, not GONE, so the row layout keeps its space.
            if (selectMode) {
                holder1.progressWheel.setVisibility(route.isChecked() ? View.VISIBLE : View.INVISIBLE);
                holder1.isChecked.setVisibility(View.GONE);
            } else {
                holder1.isChecked.setVisibility(route.isChecked() ? View.VISIBLE : View.INVISIBLE);
                holder1.progressWheel.setVisibility(View.GONE);
            }
            Logger.log(TAG, "onBindViewHolder full update");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind. Any payload, such as the one sent by
        // updateSelectMode, only redoes the indicator visibility.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (holder instanceof ViewHolderItem) {
            Route route = getRoute(position);
            if (route == null) {
                return;
            }
            ViewHolderItem holder1 = (ViewHolderItem) holder;
            if (selectMode) {
                holder1.progressWheel.setVisibility(route.isChecked() ? View.VISIBLE : View.INVISIBLE);
                holder1.isChecked.setVisibility(View.GONE);
            } else {
                holder1.progressWheel.setVisibility(View.GONE);
                holder1.isChecked.setVisibility(route.isChecked() ? View.VISIBLE : View.INVISIBLE);
            }
            Logger.log(TAG, "onBindViewHolder partial update");
        }
    }


    @Override
    public int getItemCount() {
        // Capped routes plus one choose-more row, e.g. 2 routes give 3 rows and 7 routes give 4.
        return Math.min(routes.size(), maxItems) + 1;
    }

    /**
     * Row for one route. It is created only for TYPE_ITEM, which is every position except the
     * last.
     */
    protected class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemClickListener listener;

        @BindView(R.id.iv_icon) ImageView icon;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.name_large) TextView nameL;
        @BindView(R.id.route) TextView route;
        @BindView(R.id.is_checked) ImageView isChecked;
        @BindView(R.id.progress) ProgressWheel progressWheel;

        public ViewHolderItem(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);

            // The font is read from the assets each time a holder is created, not once per
            // adapter.
            Typeface roboto = Typeface.createFromAsset(itemView.getContext().getAssets(), "Roboto-lanvaza.ttf");
            route.setTypeface(roboto);
        }

        @Override
        public void onClick(View v) {
            if (!selectMode && listener != null) {
                // Reports the holder's current adapter position, which can differ from the
                // position it was bound at if the list has changed since.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    protected class ViewHolderChoose extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ChooseMoreListener listener;
        @BindView(R.id.tv_choose) TextView choose;

        public ViewHolderChoose(View itemView, ChooseMoreListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Like route rows, the choose-more row ignores taps while select mode is on.
            if (!selectMode && listener != null) {
                listener.onChooseMore();
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ChooseMoreListener {
        void onChooseMore();
    }
}
