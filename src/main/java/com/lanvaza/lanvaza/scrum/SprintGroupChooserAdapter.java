/*
 * Feeds a RecyclerView with a mixed list of rows for choosing a sprint or an all-data view. The
 * fragment hands in a SprintGroupViewData, and buildItems flattens it into Sprint, ButtonItem and
 * AllDataItem objects. Each class maps to its own view type and holder. selectedId is shared by
 * every row and decides which one shows the check mark. Taps on sprint and all-data rows change
 * the selection and report to the listener, while button taps toggle the show-all flag and rebuild
 * the list.
 */
package com.lanvaza.lanvaza.scrum;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.lanvaza.R;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class SprintGroupChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Called without a null check on sprint and all-data taps, so it must be non-null by then.
     */
    private SprintSelectListener listener;
    /**
     * The flattened rows, indexed by adapter position.
     */
    private List<Object> items;
    /**
     * Starts as an empty instance so setSprints and button taps have data to work on even before
     * setData is called.
     */
    private SprintGroupViewData viewData = new SprintGroupViewData();
    /**
     * Compared against both sprint ids and all-data item ids, so one value marks a single row of
     * either kind.
     */
    private String selectedId;

    public SprintGroupChooserAdapter(SprintSelectListener listener) {
        this.listener = listener;
        items = new ArrayList<>();
    }

    /**
     * A null viewData keeps the current rows but still updates the selection and redraws.
     */
    public void setData(SprintGroupViewData viewData, String selectedId) {
        if (viewData != null) {
            this.viewData = viewData;
            items.clear();
            items.addAll(viewData.buildItems());
        }

        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    /**
     * Changes only the sprint list inside the current view data, so settings such as show-all
     * survive, and then rebuilds the rows.
     */
    public void setSprints(List<Sprint> sprints, String selectedId) {
        if (viewData != null) {
            viewData.setSprints(sprints);
            items.clear();
            items.addAll(viewData.buildItems());
        }
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    /**
     * Returns null for out-of-range positions instead of throwing; onBindViewHolder skips such
     * rows.
     */
    public Object getItem(int position) {
        if (position > -1 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a ButtonItem gives 2 and a Sprint gives 1, while an AllDataItem, or the
        // null from an out-of-range position, falls through to 3.
        Object item = getItem(position);
        if (item instanceof SprintGroupViewData.ButtonItem) {
            return 2;
        }
        if (item instanceof Sprint) {
            return 1;
        }
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // These cases must use the same numbers as getItemViewType.
        switch (viewType) {
            case 1:
                View sprintView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_active_sprint, parent, false);
                return new SprintItemViewHolder(sprintView);
            case 2:
                View buttonView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_smart_taskgroup_button, parent, false);
                return new ViewHolderButton(buttonView);
            case 3:
                View allDataView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_all_work_item, parent, false);
                return new AllDataItemViewHolder(allDataView);
            default:
                // will not to here
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_smart_taskgroup_button, parent, false);
                return new ViewHolderButton(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object object = getItem(position);
        if (object == null) {
            return;
        }
        // The holder class follows from the view type, so each cast assumes the item at this
        // position has the same class it had when that type was chosen.
        if (holder instanceof SprintItemViewHolder) {
            Sprint sprint = (Sprint) object;
            SprintItemViewHolder itemHolder = (SprintItemViewHolder) holder;
            itemHolder.bind(sprint, selectedId);
            // The click listener is set again on every bind because holders are recycled across
            // positions.
            holder.itemView.setOnClickListener(v -> onSprintClick(sprint, v));
        } else if (holder instanceof ViewHolderButton) {
            SprintGroupViewData.ButtonItem buttonItem = (SprintGroupViewData.ButtonItem) object;
            ViewHolderButton buttonHolder = (ViewHolderButton) holder;
            buttonHolder.bind(buttonItem);
            holder.itemView.setOnClickListener(and -> onButtonClick(buttonItem, and));
        } else if (holder instanceof AllDataItemViewHolder) {
            SprintGroupViewData.AllDataItem dataItem = (SprintGroupViewData.AllDataItem) object;
            AllDataItemViewHolder allDataHolder = (AllDataItemViewHolder) holder;
            allDataHolder.bind(dataItem, selectedId);
            holder.itemView.setOnClickListener(v -> onAllDataClick(dataItem, v));
        }
    }

    private void onSprintClick(Sprint data, View v) {
        selectedId = data.get_id();
        // Every row is redrawn so the previously checked row loses its mark.
        notifyDataSetChanged();

        listener.onSprintSelected(data);
    }

    private void onButtonClick(SprintGroupViewData.ButtonItem data, View v) {

        // Id 1 turns show-all on and any other id turns it off; for example, tapping the button
        // with id 2 calls setShowAll(false) before the rows are rebuilt.
        viewData.setShowAll(1 == data.getId());

        // Here the list object returned by buildItems replaces items, whereas setData and
        // setSprints copy the rows into the existing list.
        items = viewData.buildItems();
        notifyDataSetChanged();
    }

    private void onAllDataClick(SprintGroupViewData.AllDataItem data, View v) {
        // The tapped all-data row's id is selected, so that row shows the check mark.
        selectedId = data.getId();
        notifyDataSetChanged();

        listener.onAllDataSelected();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface SprintSelectListener {
        void onAllDataSelected();
        void onSprintSelected(Sprint sprint);
    }

    static class ViewHolderButton extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_group_button_name)
        TextView name;

        @BindView(R.id.img_group_button_icon)
        ImageView icon;

        public ViewHolderButton(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Id 1 shows the expand text with a down arrow, and id 2 shows the contract text with an
         * up arrow. Any other id leaves the text and icon from the recycled view unchanged.
         */
        public void bind(SprintGroupViewData.ButtonItem item) {
            if (item.getId() == 1) {
                name.setText(R.string.expand_task_list);
                icon.setImageResource(R.drawable.ic_arrow_down);
            } else if (item.getId() == 2) {
                name.setText(R.string.contract_sprint);
                icon.setImageResource(R.drawable.ic_arrow_up);
            }
        }
    }

    static class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.taskgroup_name)
        TextView tasklistGroupName;

        @BindView(R.id.tv_edit_group)
        TextView tvEditGroup;

        protected ViewHolderHeader() {
            super(null);
        }
    }

    static class SprintItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sprint_name)
        TextView sprintName;

        @BindView(R.id.ic_check)
        ImageView isSelected;

        SprintItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * selectedId must be non-null, since equals is called on it.
         */
        public void bind(Sprint sprint, String selectedId) {
            sprintName.setText(sprint.getName());

            // GONE rather than INVISIBLE, so an unchecked row reserves no space for the icon.
            isSelected.setVisibility(selectedId.equals(sprint.get_id()) ? View.VISIBLE : View.GONE);
        }
    }

    static class AllDataItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_all_data_title)
        TextView name;
        @BindView(R.id.ic_check)
        ImageView isSelected;
        @BindView(R.id.ic_grid)
        ImageView icon;

        public AllDataItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Maps the three known ids to a title and a tinted grid icon. "complete" gets a blue tint
         * and the all-work title, while "story_complete" and "issues_complete" get a grey tint and
         * their own titles. An unknown id leaves drawable null, so the icon is cleared but the
         * title keeps its previous text.
         */
        public void bind(SprintGroupViewData.AllDataItem item, String selected) {
            String itemId = item.getId();
            // selected must be non-null, since equals is called on it.
            boolean isSelectedFlag = selected.equals(itemId);
            isSelected.setVisibility(isSelectedFlag ? View.VISIBLE : View.GONE);

            Drawable drawable = null;
            if ("complete".equals(itemId)) {
                drawable = ThemeUtils.getTintedDrawable(R.drawable.icon_grid, R.color.tb_color_blue, icon.getContext());
                name.setText(R.string.all_work_item);
            } else if ("story_complete".equals(itemId)) {
                drawable = ThemeUtils.getTintedDrawable(R.drawable.icon_grid, R.color.tb_color_grey_22, icon.getContext());
                name.setText(R.string.all_story);
            } else if ("issues_complete".equals(item.getId())) {
                drawable = ThemeUtils.getTintedDrawable(R.drawable.icon_grid, R.color.tb_color_grey_22, icon.getContext());
                name.setText(R.string.all_issue);
            }

            icon.setImageDrawable(drawable);
        }
    }


}
