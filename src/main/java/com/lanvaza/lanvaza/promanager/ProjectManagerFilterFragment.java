/*
 * Shows the filter panel for project custom fields: one header row per group and, while a group is
 * expanded, rows for its sort, value, date or choice options. Row taps arrive in onItemSelected.
 * It either toggles a group's expansion or records the tapped option as selectedOption, and it
 * uses lastOptionType to keep dates, value ranges and picked choices from one tap to the next.
 * completeFilter writes the pending dates or choices onto the selected option and hands it to
 * filterCallback; resetFilter clears every flag and hands over null.
 */
package com.lanvaza.lanvaza.promanager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zhan.auto_adapter.AutoRecyclerAdapter;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.model.CustomField;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.FilterGroup;
import com.lanvaza.lanvaza.dto.FilterItem;
import com.lanvaza.lanvaza.promanager.listener.FilterCallback;
import com.lanvaza.lanvaza.promanager.holder.ProjectManagerFilterChoiceHolder;
import com.lanvaza.lanvaza.promanager.holder.ProjectManagerFilterDateHolder;
import com.lanvaza.lanvaza.promanager.holder.ProjectManagerFilterHolder;
import com.lanvaza.lanvaza.promanager.holder.ProjectManagerFilterSortHolder;
import com.lanvaza.lanvaza.promanager.holder.ProjectManagerFilterValueHolder;
import com.lanvaza.lanvaza.lanvaza.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectManagerFilterFragment extends BaseFragment implements zhan.auto_adapter.OnAutoHolderListener {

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

    private AutoRecyclerAdapter adapter;

    private List<FilterGroup> filterGroups;
    private FilterCallback filterCallback;
    private FilterItem selectedOption;
    /**
     * True when the previous option tap was on a start or end date, so a second date tap keeps the
     * selection made by the first.
     */
    private boolean wasDateField;

    /**
     * Type of the last tapped option; taps on group headers leave it unchanged.
     */
    private String lastOptionType;
    /**
     * Choices picked across multipleChoice taps; completeFilter passes this list to the selected
     * option.
     */
    private List<String> selectedChoices = new ArrayList<>();
    private Date startDate;
    private Date endDate;

    @OnClick(R.id.reset_tv)
    public void resetFilter() {
        // Flags are cleared on every group, expanded or not, along with the date bounds on each
        // item.
        for (FilterGroup group : filterGroups) {
            group.setExpanded(false);
            group.setSelected(false);
            List<FilterItem> items = group.getItems();
            if (items != null) {
                for (FilterItem item : items) {
                    item.setSelected(false);
                    item.setStartDate((Date) null);
                    item.setEndDate((Date) null);
                }
            }
        }
        selectedOption = null;
        if (filterCallback != null) {
            // null tells the callback that no filter is active.
            filterCallback.onFilterChanged(null);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) filterRecyclerView.getLayoutManager();
        linearLayoutManager.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.complete_tv)
    public void completeFilter() {
        if (filterCallback != null) {
            if (selectedOption != null) {
                String type = selectedOption.getType();
                // Date options receive both bounds gathered across taps, even if only one of them
                // was set.
                if ("startDate".equals(type) || "endDate".equals(type)) {
                    selectedOption.setStartDate(startDate);
                    selectedOption.setEndDate(endDate);
                } else if ("dropdown".equals(type) || "multipleChoice".equals(type)) {
                    selectedOption.setChoices(selectedChoices);
                }
            }
            filterCallback.onFilterChanged(selectedOption);
            KeyboardUtils.hideKeyboard(getView());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_manager_filter, container, false);
        bindViews(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        filterRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new AutoRecyclerAdapter();
        filterRecyclerView.setAdapter(adapter);

        // Choice rows reuse the sort row layout with their own holder; every holder reports taps
        // to this fragment.
        adapter
                .registerHolder(ProjectManagerFilterHolder.class, R.layout.item_project_manager_filter, this)
                .registerHolder(ProjectManagerFilterSortHolder.class, R.layout.item_project_manager_filter_sort, this)
                .registerHolder(ProjectManagerFilterChoiceHolder.class, R.layout.item_project_manager_filter_sort, this)
                .registerHolder(ProjectManagerFilterValueHolder.class, R.layout.item_project_manager_filter_value, this)
                .registerHolder(ProjectManagerFilterDateHolder.class, R.layout.item_project_manager_filter_date, this);
    }

    /**
     * Groups without a custom field, or with any other type, produce no rows; rows come out in
     * group order.
     */
    private void rebuildFilterItems() {
        adapter.clearItems();
        for (FilterGroup group : filterGroups) {
            CustomField customField = group.getCustomField();
            if (customField != null) {
                String type = customField.getType();
                if ("number".equals(type)) {
                    addNumberGroup(group);
                } else if ("date".equals(type)) {
                    addDateGroup(group);
                } else if ("dropDown".equals(type)) {
                    addDropdownGroup(group);
                } else if ("multipleChoice".equals(type)) {
                    addMultipleChoiceGroup(group);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void addNumberGroup(FilterGroup group) {
        // The header row is always added, and child rows only while the group is expanded. sortUp
        // and sortDown share the sort holder, and other item types are skipped.
        adapter.addItem(ProjectManagerFilterHolder.class, group);
        if (group.isExpanded()) {
            List<FilterItem> items = group.getItems();
            for (FilterItem item : items) {
                String type = item.getType();
                if ("sortUp".equals(type)) {
                    adapter.addItem(ProjectManagerFilterSortHolder.class, item);
                } else if ("sortDown".equals(type)) {
                    adapter.addItem(ProjectManagerFilterSortHolder.class, item);
                } else if ("value".equals(type)) {
                    adapter.addItem(ProjectManagerFilterValueHolder.class, item);
                }
            }
        }
    }

    private void addDateGroup(FilterGroup group) {
        // Date groups offer the sort rows plus start and end rows, both shown with the date
        // holder.
        adapter.addItem(ProjectManagerFilterHolder.class, group);
        if (group.isExpanded()) {
            List<FilterItem> items = group.getItems();
            for (FilterItem item : items) {
                String type = item.getType();
                if ("sortUp".equals(type)) {
                    adapter.addItem(ProjectManagerFilterSortHolder.class, item);
                } else if ("sortDown".equals(type)) {
                    adapter.addItem(ProjectManagerFilterSortHolder.class, item);
                } else if ("startDate".equals(type)) {
                    adapter.addItem(ProjectManagerFilterDateHolder.class, item);
                } else if ("endDate".equals(type)) {
                    adapter.addItem(ProjectManagerFilterDateHolder.class, item);
                }
            }
        }
    }

    private void addDropdownGroup(FilterGroup group) {
        // Only items typed "dropdown" are shown, using the choice holder.
        adapter.addItem(ProjectManagerFilterHolder.class, group);
        if (group.isExpanded()) {
            List<FilterItem> items = group.getItems();
            for (FilterItem item : items) {
                String type = item.getType();
                if ("dropdown".equals(type)) {
                    adapter.addItem(ProjectManagerFilterChoiceHolder.class, item);
                }
            }
        }
    }

    private void addMultipleChoiceGroup(FilterGroup group) {
        // Only items typed "multipleChoice" are shown, using the same choice holder as dropdowns.
        adapter.addItem(ProjectManagerFilterHolder.class, group);
        if (group.isExpanded()) {
            List<FilterItem> items = group.getItems();
            for (FilterItem item : items) {
                String type = item.getType();
                if ("multipleChoice".equals(type)) {
                    adapter.addItem(ProjectManagerFilterChoiceHolder.class, item);
                }
            }
        }
    }

    @Override
    public void onItemSelected(int viewType, Object data) {
        if (data instanceof FilterItem) {
            selectedOption = (FilterItem) data;
            String option = selectedOption.getType();
            // This reads the previous tap, because lastOptionType is only updated at the end.
            // Example: tapping end date right after start date gives true, so the selection is not
            // reset and startDate keeps its value.
            wasDateField = "startDate".equals(lastOptionType) || "endDate".equals(lastOptionType);
            if ("sortUp".equals(option) || "sortDown".equals(option)) {
                selectOption(selectedOption);
            } else if ("startDate".equals(option)) {
                startDate = selectedOption.getStartDate();
                if (!wasDateField) {
                    selectOption(selectedOption);
                }
            } else if ("endDate".equals(option)) {
                endDate = selectedOption.getEndDate();
                if (!wasDateField) {
                    selectOption(selectedOption);
                }
            } else if ("value".equals(option)) {
                // Only the first value tap after a different option type zeroes the range and
                // selects the row; later value taps leave the entered bounds alone.
                if (!"value".equals(lastOptionType)) {
                    selectedOption.setMinValue(0L);
                    selectedOption.setMaxValue(0L);
                    selectOption(selectedOption);
                }
            } else if ("dropdown".equals(option)) {
                selectOption(selectedOption);
            } else if ("multipleChoice".equals(option)) {
                // The first multipleChoice tap starts a fresh pick with only this choice selected;
                // later taps toggle the tapped choice.
                if (!"multipleChoice".equals(lastOptionType)) {
                    selectedChoices.clear();
                    selectOption(selectedOption);
                } else {
                    selectedOption.setSelected(!selectedOption.isSelected());
                    adapter.notifyDataSetChanged();
                }
                if (selectedOption.isSelected()) {
                    String choice = selectedOption.getChoice();
                    // Removing before adding keeps each choice only once. Example: tapping A, then
                    // B, then A again gives [A], then [A, B], then [B].
                    selectedChoices.remove(choice);
                    selectedChoices.add(choice);
                } else {
                    String choice = selectedOption.getChoice();
                    selectedChoices.remove(choice);
                }
            }
            lastOptionType = option;
        } else if (data instanceof FilterGroup) {
            FilterGroup group = (FilterGroup) data;
            // Expanding or collapsing changes which rows exist, so the whole list is rebuilt.
            group.setExpanded(!group.isExpanded());
            rebuildFilterItems();
        }
    }

    /**
     * Only rows now in the adapter are reset, so items of collapsed groups keep their flags. Date
     * bounds are cleared only on items of other groups, so a group keeps its own dates when the
     * user switches between its options. A null option changes nothing.
     */
    private void selectOption(FilterItem option) {
        if (option != null) {
            List<Object> items = adapter.getItems();
            for (Object object : items) {
                if (object instanceof FilterItem) {
                    FilterItem item = (FilterItem) object;
                    item.setSelected(false);
                    if (!option.getGroup().getId().equals(item.getGroup().getId())) {
                        item.setStartDate((Date) null);
                        item.setEndDate((Date) null);
                    }
                    item.getGroup().setSelected(false);
                }
            }
            option.setSelected(true);
            // The chosen group is marked after every shown item's group was cleared above, so at
            // most one shown group stays selected.
            option.getGroup().setSelected(true);
            adapter.notifyDataSetChanged();
        }
    }
}
