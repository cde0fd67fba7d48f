/*
 * Draws the project sub-category header row in a delegate-based list. It keeps a single expanded
 * flag in a static field, so every delegate and view holder shares it. isForViewType selects this
 * delegate for items whose type string equals this class's name. Binding sets the arrow angle from
 * the flag, and a click flips the flag with an arrow animation and then notifies the listener.
 */
package com.lanvaza.lanvaza.project.adapterdelegates;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.DisplayableItem;
import com.lanvaza.lanvaza.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProjectSubCategoryHeaderDelegate extends com.hannesdorfmann.adapterdelegates3.AdapterDelegate<List<? extends DisplayableItem>> {
    public interface Listener {
        void onHeaderClick();
    }

    /**
     * The Companion only forwards to the static members below and holds no state of its own.
     */
    public static final Companion companion = new Companion();
    /**
     * Static, so it outlives adapters and holders and is the same for every header; it is false
     * until first set.
     */
    private static boolean expanded;
    private static final String className = ProjectSubCategoryHeaderDelegate.class.getName();

    private final Listener listener;

    public static final class Companion {
        private Companion() {
        }

        public final void setExpanded(boolean expanded) {
            ProjectSubCategoryHeaderDelegate.setExpanded(expanded);
        }

        public final boolean isExpanded() {
            return ProjectSubCategoryHeaderDelegate.isExpanded();
        }

        public final String getClassName() {
            return ProjectSubCategoryHeaderDelegate.getClassName();
        }

        public static final class ProjectSubCategoryViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.ic_arrow)
            public ImageView arrow;

            public ProjectSubCategoryViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * When expanded, the click rotates the arrow back to 0 degrees; when collapsed, it
             * rotates the arrow to 180. The shared flag is flipped first, so after a click the
             * angle always matches the new flag value.
             */
            public final void toggleArrow() {
                if (companion.isExpanded()) {
                    companion.setExpanded(false);
                    ImageView imageView = arrow;
                    imageView.animate().rotation(0).start();
                } else {
                    companion.setExpanded(true);
                    ImageView imageView = arrow;
                    imageView.animate().rotation(180f).start();
                }
            }
        }
    }

    /**
     * @param listener callback when sub category been clicked
     */
    public ProjectSubCategoryHeaderDelegate(Listener listener) {
        this.listener = listener;
    }

    public static final void setExpanded(boolean expanded) {
        ProjectSubCategoryHeaderDelegate.expanded = expanded;
    }

    public static final boolean isExpanded() {
        return ProjectSubCategoryHeaderDelegate.expanded;
    }

    public static final String getClassName() {
        return ProjectSubCategoryHeaderDelegate.className;
    }

    public final ProjectSubCategoryHeaderDelegate.Listener getListener() {
        return listener;
    }

    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_sub_category_header, parent, false);
        return new Companion.ProjectSubCategoryViewHolder(view);
    }

    @Override
    protected boolean isForViewType(List<? extends DisplayableItem> items, int position) {
        // Matching is by type string, not by Java class, so an item is drawn here only when its
        // getType returns exactly this class's name.
        return Intrinsics.areEqual(items.get(position).getType(), className);
    }

    @Override
    protected void onBindViewHolder(List<? extends DisplayableItem> items, int position, final RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The angle is set without animation on every bind, so a reused holder shows the current
        // flag rather than the angle it was left at.
        if (holder instanceof Companion.ProjectSubCategoryViewHolder) {
            ((Companion.ProjectSubCategoryViewHolder) holder).arrow.setRotation(expanded ? 180f : 0f);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Companion.ProjectSubCategoryViewHolder) holder).toggleArrow();
                    ProjectSubCategoryHeaderDelegate.this.getListener().onHeaderClick();
                }
            });
        }
    }
}
