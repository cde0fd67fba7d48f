/*
 * Shows the filter panel of a project manager list as one RecyclerView. Each filter item row can
 * expand to show option rows chosen by the field's type. Taps arrive through onItemSelected, which
 * stages choices in fields: the current option, the last tapped option type, start and end dates,
 * and selected choices. It also marks exactly one option and its parent item as selected.
 * completeFilter copies the staged values into the current option and passes it to the filter
 * adapter. resetFilter clears every flag and all staged state.
 */
package com.lanvaza.lanvaza.project.promanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaza.model.CustomField;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.project.ProjectManagerFilterItem;
import com.lanvaza.lanvaza.project.ProjectManagerFilterOption;
import com.lanvaza.lanvaza.project.promanager.adapter.ProjectManagerFilterAdapter;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerFilterChoiceHolder;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerFilterDateHolder;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerFilterHolder;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerFilterSortHolder;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerFilterValueHolder;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectManagerFilterFragment extends BaseFragment implements zhan.auto_adapter.OnAutoHolderListener {

    /**
     * Every filter item with its options. buildItems and resetFilter both iterate this list, so it
     * must be set before either one runs.
     */
    private List<ProjectManagerFilterItem> filterItems;
    private zhan.auto_adapter.AutoRecyclerAdapter recyclerAdapter;
    private ProjectManagerFilterAdapter filterAdapter;
    /**
     * The most recently tapped option. It is null until the first option tap and again after a
     * reset, and completeFilter then passes null to the adapter.
     */
    private ProjectManagerFilterOption currentOption;
    /**
     * Recomputed on every option tap. It reads lastType and compares the filter item ids of the
     * previous and current options.
     */
    private boolean lastWasDate;
    /**
     * The type string of the last tapped option. Taps on filter item rows leave it unchanged.
     */
    private String lastType;
    /**
     * startDate and endDate are staged here and written to the current option only in
     * completeFilter.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Holds the choice strings toggled on within one multipleChoice session. The remove-then-add
     * in onItemSelected keeps each string at most once.
     */
    private List<String> selectedChoices = new ArrayList<>();

    @BindView(R.id.filter_recycler_view)
    RecyclerView filterRecyclerView;

    @BindView(R.id.reset_tv)
    TextView resetTv;

    @BindView(R.id.complete_tv)
    TextView completeTv;

    @BindView(R.id.content_rl)
    RelativeLayout contentRl;

    @BindString(R.string.project_manager_filter_up)
    String sortUpStr;

    @BindString(R.string.project_manager_filter_down)
    String sortDownStr;

    @BindString(R.string.project_manager_filter_start_date)
    String startDateStr;

    @BindString(R.string.project_manager_filter_end_date)
    String endDateStr;

    @OnClick(R.id.complete_tv)
    public void completeFilter() {
        if (filterAdapter != null) {
            if (currentOption != null) {
                String type = currentOption.getType();
                // Date options receive both staged bounds, so a start-then-end pair on the same
                // item is applied together. Other types, such as sort and value, are passed on
                // unchanged.
                if ("startDate".equals(type) || "endDate".equals(type)) {
                    currentOption.setStartDate(startDate);
                    currentOption.setEndDate(endDate);
                } else if ("dropdown".equals(type) || "multipleChoice".equals(type)) {
                    currentOption.setChoices(selectedChoices);
                }
            }
            filterAdapter.onFilterChanged(currentOption);
            KeyboardUtils.hideKeyboard(getView());
        }
    }

    /**
     * Clears every item and option flag, including options of collapsed items, because it walks
     * filterItems and not the adapter's rows.
     */
    @OnClick(R.id.reset_tv)
    public void resetFilter() {
        //重置全部条件
        for (ProjectManagerFilterItem item : filterItems) {
            item.setExpanded(false);
            item.setSelected(false);
            List<ProjectManagerFilterOption> options = item.getOptions();
            if (options != null) {
                for (ProjectManagerFilterOption option : options) {
                    option.setSelected(false);
                    option.setStartDate((Date) null);
                    option.setEndDate((Date) null);
                }
            }
        }
        currentOption = null;
        lastType = null;
        startDate = null;
        endDate = null;
        // A new list is assigned here instead of clearing the old one.
        selectedChoices = new ArrayList<>();
        if (filterAdapter != null) {
            // Tells the filter adapter that no option is active.
            filterAdapter.onFilterChanged((ProjectManagerFilterOption) null);
        }
        ((LinearLayoutManager) filterRecyclerView.getLayoutManager()).scrollToPosition(0);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_project_manager_filter, container, false);
        // Binds the annotated fields before the view is returned, so onViewCreated can already use
        // filterRecyclerView.
        ButterKnifeBind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        filterRecyclerView.setLayoutManager(layout);
        recyclerAdapter = new zhan.auto_adapter.AutoRecyclerAdapter();
        filterRecyclerView.setAdapter(recyclerAdapter);
        // Every holder gets this fragment as its listener, so all taps end up in onItemSelected.
        // The choice holder reuses the sort row layout.
        recyclerAdapter.registerHolder(ProjectManagerFilterHolder.class, R.layout.item_project_manager_filter, this)
                .registerHolder(ProjectManagerFilterSortHolder.class, R.layout.item_project_manager_filter_sort, this)
                .registerHolder(ProjectManagerFilterChoiceHolder.class, R.layout.item_project_manager_filter_sort, this)
                .registerHolder(ProjectManagerFilterValueHolder.class, R.layout.item_project_manager_filter_value, this)
                .registerHolder(ProjectManagerFilterDateHolder.class, R.layout.item_project_manager_filter_date, this);
    }

    /**
     * Rebuilds the row list from scratch. Each filter item adds its header row, followed by option
     * rows only when it is expanded. Items without a custom field, or with a type other than
     * number, date, dropDown or multipleChoice, get no rows at all.
     */
    private void buildItems() {
        recyclerAdapter.clearItems();

        for (ProjectManagerFilterItem item : filterItems) {
            CustomField father = item.getCustomField();
            if (father == null) continue;
            String type = father.getType();
            // Type matching uses case-sensitive equals, so each literal must match the CustomField
            // type string exactly.
            if ("number".equals(type)) {
                addNumberFilter(item);
            } else if ("date".equals(type)) {
                addDateFilter(item);
            } else if ("dropDown".equals(type)) {
                addDropdownFilter(item);
            } else if ("multipleChoice".equals(type)) {
                addMultipleChoiceFilter(item);
            }
        }
        recyclerAdapter.notifyDataSetChanged();
    }

    private void addNumberFilter(ProjectManagerFilterItem item) {
        recyclerAdapter.addItem(ProjectManagerFilterHolder.class, item);
        if (item.isExpanded()) {
            // Sort options map to the sort holder, and value options map to the value holder.
            // Other option types are skipped. getOptions() is iterated without a null check, so an
            // expanded item needs a non-null list.
            for (ProjectManagerFilterOption option : item.getOptions()) {
                String type = option.getType();
                if ("sortUp".equals(type)) {
                    recyclerAdapter.addItem(ProjectManagerFilterSortHolder.class, option);
                } else if ("sortDown".equals(type)) {
                    recyclerAdapter.addItem(ProjectManagerFilterSortHolder.class, option);
                } else if ("value".equals(type)) {
                    recyclerAdapter.addItem(ProjectManagerFilterValueHolder.class, option);
                }
            }
        }
    }

    private void addDateFilter(ProjectManagerFilterItem item) {
        recyclerAdapter.addItem(ProjectManagerFilterHolder.class, item);
        if (item.isExpanded()) {
            // Sort rows use the sort holder, and both date bounds use the date holder.
            for (ProjectManagerFilterOption option : item.getOptions()) {
                String type = option.getType();
                if ("sortUp".equals(type)) {
                    recyclerAdapter.addItem(ProjectManagerFilterSortHolder.class, option);
                } else if ("sortDown".equals(type)) {
                    recyclerAdapter.addItem(ProjectManagerFilterSortHolder.class, option);
                } else if ("startDate".equals(type)) {
                    recyclerAdapter.addItem(ProjectManagerFilterDateHolder.class, option);
                } else if ("endDate".equals(type)) {
                    recyclerAdapter.addItem(ProjectManagerFilterDateHolder.class, option);
                }
            }
        }
    }

    private void addDropdownFilter(ProjectManagerFilterItem item) {
        recyclerAdapter.addItem(ProjectManagerFilterHolder.class, item);
        if (item.isExpanded()) {
            for (ProjectManagerFilterOption option : item.getOptions()) {
                // Only options whose type is exactly dropdown become rows, and they use the choice
                // holder.
                if ("dropdown".equals(option.getType())) {
                    recyclerAdapter.addItem(ProjectManagerFilterChoiceHolder.class, option);
                }
            }
        }
    }

    private void addMultipleChoiceFilter(ProjectManagerFilterItem item) {
        recyclerAdapter.addItem(ProjectManagerFilterHolder.class, item);
        if (item.isExpanded()) {
            for (ProjectManagerFilterOption option : item.getOptions()) {
                // Only multipleChoice options become rows here, also using the choice holder.
                if ("multipleChoice".equals(option.getType())) {
                    recyclerAdapter.addItem(ProjectManagerFilterChoiceHolder.class, option);
                }
            }
        }
    }

    @Override
    public void onItemSelected(int position, Object item) {
        if (item instanceof ProjectManagerFilterOption) {
            ProjectManagerFilterOption previousOption = currentOption;
            currentOption = (ProjectManagerFilterOption) item;
            String type = currentOption.getType();
            // True when the previous tap was on either date row of the same filter item. Moving
            // from start to end then skips applySelection, so the first bound's selection and date survive.
            lastWasDate = ("startDate".equals(lastType) || "endDate".equals(lastType))
                    && previousOption != null
                    && previousOption.getFilterItem().getId().equals(currentOption.getFilterItem().getId());
            // Sort and dropdown taps are plain single selections. Dropdown taps do not change
            // selectedChoices.
            if ("sortUp".equals(type) || "sortDown".equals(type)) {
                applySelection(currentOption);
            } else if ("startDate".equals(type)) {
                startDate = currentOption.getStartDate();
                if (!lastWasDate) {
                    endDate = null;
                    applySelection(currentOption);
                }
            } else if ("endDate".equals(type)) {
                endDate = currentOption.getEndDate();
                if (!lastWasDate) {
                    startDate = null;
                    applySelection(currentOption);
                }
            } else if ("value".equals(type)) {
                // Only the first tap on a value row after some other type resets the bounds to 0
                // and selects it. Repeated value taps keep the entered bounds. Only lastType
                // decides this, and the filter item is not compared.
                if (!"value".equals(lastType)) {
                    currentOption.setMinValue(0L);
                    currentOption.setMaxValue(0L);
                    applySelection(currentOption);
                }
            } else if ("dropdown".equals(type)) {
                applySelection(currentOption);
            } else if ("multipleChoice".equals(type)) {
                // The first tap in a multipleChoice run empties the staged list and single-selects
                // this option. Later taps toggle the option. For choices a and b, tapping a, then
                // b, then a gives [a], then [a, b], then [b].
                if (!"multipleChoice".equals(lastType)) {
                    selectedChoices.clear();
                    applySelection(currentOption);
                } else {
                    currentOption.setSelected(!currentOption.isSelected());
                    recyclerAdapter.notifyDataSetChanged();
                }
                if (currentOption.isSelected()) {
                    String choice = currentOption.getChoice();
                    selectedChoices.remove(choice);
                    selectedChoices.add(choice);
                } else {
                    String choice = currentOption.getChoice();
                    selectedChoices.remove(choice);
                }
            }
            // This is recorded after handling, so the checks above always compare against the
            // previous tap.
            lastType = type;
        } else if (item instanceof ProjectManagerFilterItem) {
            ProjectManagerFilterItem filterItem = (ProjectManagerFilterItem) item;
            // Flipping the flag and calling buildItems shows or hides this item's option rows.
            filterItem.setExpanded(!filterItem.isExpanded());
            buildItems();
        }
    }

    /**
     * Deselects every option row currently in the adapter, along with each row's parent item.
     * Options of collapsed items are not rows, so they are not touched. Dates are cleared only on
     * options belonging to other filter items, which keeps a same-item start or end date.
     */
    private void applySelection(ProjectManagerFilterOption option) {
        if (option == null) {
            return;
        }

        for (Object object : recyclerAdapter.getItems()) {
            if (object instanceof ProjectManagerFilterOption) {
                ProjectManagerFilterOption filter = (ProjectManagerFilterOption) object;
                filter.setSelected(false);
                if (!option.getFilterItem().getId().equals(filter.getFilterItem().getId())) {
                    filter.setStartDate((Date) null);
                    filter.setEndDate((Date) null);
                }
                filter.getFilterItem().setSelected(false);
            }
        }

        // 单选
        option.setSelected(true);
        option.getFilterItem().setSelected(true);
        // Redraws all rows so the old selection marks disappear.
        recyclerAdapter.notifyDataSetChanged();
    }
}
