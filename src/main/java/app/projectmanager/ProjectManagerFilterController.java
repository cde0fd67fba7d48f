/*
 * Runs a filter dialog for project custom fields. setFilters keeps the number, date, dropDown and
 * multipleChoice fields, gives each a list of sub-rows tagged by their description string, and
 * flattens the headers plus the sub-rows of expanded filters into one recycler. Clicks come back
 * through onItemSelected, which marks one sub-row as selected with its archived flag and its
 * filter with the required flag, while the controller's own fields hold the pending dates and
 * choice names. Done hands the selected row, with those values attached, to the ProjectListener;
 * Reset clears the flags and reports null.
 */
package app.projectmanager;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.account.R;
import com.lanvaza.model.CustomField;
import com.lanvaza.lanvaza.project.CustomFieldItem;
import com.lanvaza.lanvaza.project.ProjectSummary;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerFilterChoiceHolder;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerFilterDateHolder;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerFilterHolder;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerFilterSortHolder;
import com.lanvaza.lanvaza.project.promanager.holder.ProjectManagerFilterValueHolder;
import com.lanvaza.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import zhan.auto_adapter.AutoRecyclerAdapter;
import zhan.auto_adapter.OnAutoHolderListener;

import app.callback2.ProjectListener;

public class ProjectManagerFilterController implements OnAutoHolderListener {

  private Context context;
  /**
   * Names of the ticked choices; duplicates are kept out, and the list is attached as tags on
   * confirm.
   */
  private List<String> selectedValues;
  /**
   * The sub-row clicked most recently; null before any click and after a reset, in which case
   * confirm reports null.
   */
  private ProjectSummary selectedItem;
  /**
   * Pending date range copied from the clicked date row when confirm runs.
   */
  private Date startDate;
  private Date endDate;
  /**
   * Only the filters of supported types, in input order; index 0 is the fallback to expand.
   */
  private List<CustomFieldItem> filterItems;
  private RecyclerView recyclerView;
  private ProjectListener callback;
  private boolean sameAsLast;
  /**
   * Description tag of the previous sub-row click, used to tell a first click from a repeated one;
   * null after a reset.
   */
  private String lastType;
  private String descendingLabel;
  private String ascendingLabel;
  private String startDateLabel;
  private String endDateLabel;
  private MaterialDialog dialog;
  private AutoRecyclerAdapter adapter;

  public ProjectManagerFilterController(Context context) {
    this.filterItems = new ArrayList<>();
    this.selectedValues = new ArrayList<>();
    this.context = context;
    this.ascendingLabel = context.getString(R.string.label_project_manager_filter_controller_120f);
    this.descendingLabel = context.getString(R.string.label_project_manager_filter_controller_120b);
    this.startDateLabel = context.getString(R.string.label_project_manager_filter_controller_120e);
    this.endDateLabel = context.getString(R.string.label_project_manager_filter_controller_120c);
    // The dialog has to be built before setupRecycler, because the recycler is looked up inside
    // the dialog's custom view.
    createDialog();
    setupRecycler();
  }

  /**
   * Date filters get four sub-rows in this order: ascending, descending, start date, end date.
   * Each row points back to its filter as its owner, which selectItem and onItemSelected rely on,
   * and the description string is the tag every other method switches on.
   */
  private void addDateItems(CustomFieldItem fieldFilter) {
    List<ProjectSummary> subItems = new ArrayList<>();

    ProjectSummary itemUp = new ProjectSummary();
    itemUp.setName(ascendingLabel);
    itemUp.setDescription("sortUp");
    itemUp.setOwner(fieldFilter);
    subItems.add(itemUp);

    ProjectSummary itemDown = new ProjectSummary();
    itemDown.setName(descendingLabel);
    itemDown.setDescription("sortDown");
    itemDown.setOwner(fieldFilter);
    subItems.add(itemDown);

    ProjectSummary itemDateStart = new ProjectSummary();
    itemDateStart.setName(startDateLabel);
    itemDateStart.setDescription("startDate");
    itemDateStart.setOwner(fieldFilter);
    subItems.add(itemDateStart);

    ProjectSummary itemDateEnd = new ProjectSummary();
    itemDateEnd.setName(endDateLabel);
    itemDateEnd.setDescription("endDate");
    itemDateEnd.setOwner(fieldFilter);
    subItems.add(itemDateEnd);

    fieldFilter.setSubFields(subItems);
  }

  /**
   * The filter's header row is always added; its sub-rows follow only while the filter is
   * expanded. Both sort rows share the sort holder and both date rows share the date holder.
   */
  private void bindDateHolders(CustomFieldItem fieldFilter) {
    adapter.addItem(ProjectManagerFilterHolder.class, fieldFilter);
    if (fieldFilter.isVisible()) {
      for (ProjectSummary field : fieldFilter.getSubFields()) {
        String description = field.getDescription();
        if ("sortUp".equals(description)) {
          adapter.addItem(ProjectManagerFilterSortHolder.class, field);
        } else if ("sortDown".equals(description)) {
          adapter.addItem(ProjectManagerFilterSortHolder.class, field);
        } else if ("startDate".equals(description)) {
          adapter.addItem(ProjectManagerFilterDateHolder.class, field);
        } else if ("endDate".equals(description)) {
          adapter.addItem(ProjectManagerFilterDateHolder.class, field);
        }
      }
    }
  }

  /**
   * One sub-row per choice, named by the choice value. With no custom field or no choices the
   * filter still gets an empty list, so its sub-fields are not null afterwards.
   */
  private void addChoiceItems(CustomFieldItem fieldFilter) {
    List<ProjectSummary> subItems = new ArrayList<>();
    CustomField customField = fieldFilter.getCustomField();
    if (customField != null) {
      List<CustomField.Choice> choices = customField.getChoices();
      if (choices != null && !choices.isEmpty()) {
        for(CustomField.Choice choice : choices) {
          ProjectSummary itemChoice = new ProjectSummary();
          itemChoice.setName(choice.getValue());
          itemChoice.setDescription("multipleChoice");
          itemChoice.setOwner(fieldFilter);
          subItems.add(itemChoice);
        }
      }
    }
    fieldFilter.setSubFields(subItems);
  }

  private void bindChoiceHolders(CustomFieldItem fieldFilter) {
    adapter.addItem(ProjectManagerFilterHolder.class, fieldFilter);
    if (fieldFilter.isVisible()) {
      for (ProjectSummary field : fieldFilter.getSubFields()) {
        String description = field.getDescription();
        if ("multipleChoice".equals(description)) {
          adapter.addItem(ProjectManagerFilterChoiceHolder.class, field);
        }
      }
    }
  }

  /**
   * Number filters get ascending, descending and one unnamed value row, whose start and end times
   * onItemSelected resets to zero when a new selection begins on it.
   */
  private void addValueItems(CustomFieldItem fieldFilter) {
    List<ProjectSummary> subItems = new ArrayList<>();
    ProjectSummary itemUp = new ProjectSummary();
    itemUp.setName(ascendingLabel);
    itemUp.setDescription("sortUp");
    itemUp.setOwner(fieldFilter);
    subItems.add(itemUp);
    ProjectSummary itemDown = new ProjectSummary();
    itemDown.setName(descendingLabel);
    itemDown.setDescription("sortDown");
    itemDown.setOwner(fieldFilter);
    subItems.add(itemDown);
    ProjectSummary value = new ProjectSummary();
    value.setDescription("value");
    value.setOwner(fieldFilter);
    subItems.add(value);
    fieldFilter.setSubFields(subItems);
  }

  private void bindValueHolders(CustomFieldItem fieldFilter) {
    adapter.addItem(ProjectManagerFilterHolder.class, fieldFilter);
    if (fieldFilter.isVisible()) {
      for (ProjectSummary filterField : fieldFilter.getSubFields()) {
        String description = filterField.getDescription();
        if ("sortUp".equals(description)) {
          adapter.addItem(ProjectManagerFilterSortHolder.class, filterField);
        } else if ("sortDown".equals(description)) {
          adapter.addItem(ProjectManagerFilterSortHolder.class, filterField);
        } else if ("value".equals(description)) {
          adapter.addItem(ProjectManagerFilterValueHolder.class, filterField);
        }
      }
    }
  }

  /**
   * Same shape as addChoiceItems, but the rows are tagged "dropdown", which onItemSelected treats
   * as a single pick rather than a toggle. The field type is matched as "dropDown" while the row
   * tag is lowercase "dropdown"; both spellings are compared exactly.
   */
  private void addDropdownItems(CustomFieldItem fieldFilter) {
    List<ProjectSummary> subItems = new ArrayList<>();
    CustomField customField = fieldFilter.getCustomField();
    if (customField != null) {
      List<CustomField.Choice> choices = customField.getChoices();
      if (choices != null && !choices.isEmpty()) {
        for (CustomField.Choice choice : choices) {
          ProjectSummary dropdwonItem = new ProjectSummary();
          dropdwonItem.setName(choice.getValue());
          dropdwonItem.setDescription("dropdown");
          dropdwonItem.setOwner(fieldFilter);
          subItems.add(dropdwonItem);
        }
      }
    }
    fieldFilter.setSubFields(subItems);
  }

  /**
   * Dropdown rows reuse the choice holder, which is registered with the sort-row layout.
   */
  private void bindDropdownHolders(CustomFieldItem fieldFilter) {
    adapter.addItem(ProjectManagerFilterHolder.class, fieldFilter);
    if (fieldFilter.isVisible()) {
      for (ProjectSummary filterField : fieldFilter.getSubFields()) {
        String description = filterField.getDescription();
        if ("dropdown".equals(description)) {
          adapter.addItem(ProjectManagerFilterChoiceHolder.class, filterField);
        }
      }
    }
  }

  /**
   * Reset is wired to the negative button and Done to the positive one; the list lives in the
   * dialog's custom view.
   */
  private void createDialog() {
    dialog = new MaterialDialog.Builder(context)
        .title(R.string.text_project_manager_filter_controller_120d)
        .customView(R.layout.dialog_project_manager_filter, false)
        .negativeText(R.string.text_project_manager_filter_controller_12f8)
        .negativeColor(ContextCompat.getColor(context, R.color.tb_color_blue))
        .onNegative(this::onReset)
        .positiveText(R.string.done)
        .positiveColor(ContextCompat.getColor(context, R.color.tb_color_blue))
        .onPositive(this::onConfirm)
        .build();
  }

  private void setupRecycler() {
    View dialogView = dialog.getCustomView();
    // Without a custom view, recyclerView and adapter stay null, and every other method that
    // touches them assumes this setup went through.
    if (dialogView == null) {
      return;
    }

    recyclerView = dialogView.findViewById(com.lanvaza.todo.R.id.recycler_view);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new AutoRecyclerAdapter();
    recyclerView.setAdapter(adapter);

    // Each holder class has to be registered before the bind methods add rows of that class.
    adapter
        .registerHolder(ProjectManagerFilterHolder.class, R.layout.item_project_manager_filter, this)
        .registerHolder(ProjectManagerFilterSortHolder.class, R.layout.item_project_manager_filter_sort, this)
        .registerHolder(ProjectManagerFilterChoiceHolder.class, R.layout.item_project_manager_filter_sort, this)
        .registerHolder(ProjectManagerFilterValueHolder.class, R.layout.item_project_manager_filter_value, this)
        .registerHolder(ProjectManagerFilterDateHolder.class, R.layout.item_project_manager_filter_date, this);
  }

  /**
   * Collapses and unmarks every filter and clears each sub-row's selection mark and dates, then
   * reports a null selection to the listener and scrolls back to the top before redrawing.
   */
  private void onReset(MaterialDialog dialog, DialogAction which) {
    for(CustomFieldItem fieldFilter: filterItems) {
      fieldFilter.setVisible(false);
      fieldFilter.setRequired(false);
      List<ProjectSummary> subFields = fieldFilter.getSubFields();
      if(subFields!=null) {
        for(ProjectSummary subField : subFields) {
          subField.setArchived(false);
          subField.setStartDate(null);
          subField.setEndDate(null);
        }
      }
    }
    selectedItem = null;
    lastType = null;
    if(callback!= null) {
      callback.onProjectLoaded(null);
    }
    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    layoutManager.scrollToPosition(0);
    adapter.notifyDataSetChanged();
  }

  /**
   * Does nothing without a listener. Date rows carry both pending bounds and choice rows the
   * current name list; sort and value rows are passed as they are, and a null selectedItem is
   * passed straight through before the soft keyboard is hidden.
   */
  private void onConfirm(MaterialDialog dialog, DialogAction which) {
    if (callback != null) {
      if (selectedItem != null) {
        String type = selectedItem.getDescription();
        if ("startDate".equals(type) || "endDate".equals(type)) {
          selectedItem.setStartDate(startDate);
          selectedItem.setEndDate(endDate);
        } else if ("dropdown".equals(type) || "multipleChoice".equals(type)) {
          selectedItem.setTags(selectedValues);
        }
      }
      callback.onProjectLoaded(selectedItem);
      KeyboardUtils.hideKeyboard(context);
    }
  }

  // Expands the first required filter, or the first filter when none is required.
  private void selectFirstFilter() {
    if (filterItems.isEmpty()) {
      return;
    }
    boolean selected = false;
    // Filters before the first required one are collapsed and unmarked, and the loop stops there,
    // so filters after it keep their state. Example: with filters A, B (required) and C, A is
    // collapsed, B expanded and C untouched; with none required, all are cleared and A is
    // expanded.
    for (CustomFieldItem fieldFilter : filterItems) {
      if (fieldFilter.isRequired()) {
        selected = true;
        fieldFilter.setVisible(true);
        break;
      } else {
        fieldFilter.setVisible(false);
        fieldFilter.setRequired(false);
      }
    }
    if (!selected) {
      filterItems.get(0).setVisible(true);
    }
  }

  /**
   * Makes filterField the one selection across all filters: every sub-row loses its archived mark
   * and every filter its required mark, then only filterField and its owner get them back.
   */
  private void selectItem(ProjectSummary filterField) {
    if (filterField == null) {
      return;
    }
    List<ProjectSummary> data = new ArrayList<>();
    for (CustomFieldItem fieldFilter : filterItems) {
      if (fieldFilter.getSubFields() != null) {
        data.addAll(fieldFilter.getSubFields());
      }
    }
    for (Object item : data) {
      if (item instanceof ProjectSummary) {
        ((ProjectSummary) item).setArchived(false);
        // Dates are wiped only on rows of other filters, compared by owner key, so a start date
        // entered on one date row survives when the sibling end-date row is clicked.
        if (!filterField.getOwner().getKey().equals(((ProjectSummary) item).getOwner().getKey())) {
          ((ProjectSummary) item).setStartDate(null);
          ((ProjectSummary) item).setEndDate(null);
        }
        ((ProjectSummary) item).getOwner().setRequired(false);
      }
    }
    filterField.setArchived(true);
    filterField.getOwner().setRequired(true);
    adapter.notifyDataSetChanged();
  }

  /**
   * Rebuilds the adapter's flat list from scratch: for each filter in order, its header and, if it
   * is expanded, its sub-rows. Filters of any other type add nothing.
   */
  private void refreshHolders() {
    adapter.clearItems();
    for (CustomFieldItem fieldFilter : filterItems) {
      CustomField customField = fieldFilter.getCustomField();
      if (customField != null) {
        String type = customField.getType();
        if ("number".equals(type)) {
          bindValueHolders(fieldFilter);
        } else if ("date".equals(type)) {
          bindDateHolders(fieldFilter);
        } else if ("dropDown".equals(type)) {
          bindDropdownHolders(fieldFilter);
        } else if ("multipleChoice".equals(type)) {
          bindChoiceHolders(fieldFilter);
        }
      }
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onItemSelected(int position, Object item) {
    // Header clicks (CustomFieldItem) toggle expansion and rebuild the list; sub-row clicks
    // (ProjectSummary) update the selection according to the row's tag and then store that tag in
    // lastType.
    if (item instanceof ProjectSummary) {
      selectedItem = (ProjectSummary) item;
      String type = selectedItem.getDescription();
      // If the previous click was on either date row of the same filter, another date click skips
      // reselection, so start and end can be edited as a pair.
      sameAsLast = ("startDate".equals(lastType) || "endDate".equals(lastType))
          && selectedItem.getOwner().isRequired();
      if ("sortUp".equals(type) || "sortDown".equals(type)) {
        selectItem(selectedItem);
      } else if ("startDate".equals(type)) {
        // A click that starts a new range keeps only the bound just clicked: endDate is cleared
        // and the row reselected, unless the click pairs with an earlier date click on the
        // selected filter.
        startDate = selectedItem.getStartDate();
        if (!sameAsLast) {
          endDate = null;
          selectItem(selectedItem);
        }
      } else if ("endDate".equals(type)) {
        endDate = selectedItem.getEndDate();
        if(!sameAsLast) {
          startDate = null;
          selectItem(selectedItem);
        }
      } else if ("value".equals(type)) {
        // The value row is reselected with its time range zeroed, unless the previous click was
        // also a value row and its filter already holds the selection, so repeated clicks keep the
        // entered range.
        if(!"value".equals(lastType) || !selectedItem.getOwner().isRequired()) {
          selectedItem.setStartTime(0L);
          selectedItem.setEndTime(0L);
          selectItem(selectedItem);
        }
      } else if ("dropdown".equals(type)) {
        selectItem(selectedItem);
      } else if ("multipleChoice".equals(type)) {
        // Repeated clicks on choices toggle them; the first one starts a new selection.
        if("multipleChoice".equals(lastType)) {
          selectedItem.setArchived(!selectedItem.isArchived());
          adapter.notifyDataSetChanged();
        } else {
          selectedValues.clear();
          selectItem(selectedItem);
        }
        // Keeps selectedValues in step with the row's mark, and remove-then-add avoids duplicates.
        // Example: clicking A, then B, then A leaves just A after the first click, A and B after
        // the second, and only B after the third.
        if (selectedItem.isArchived()) {
          String choice = selectedItem.getName();
          selectedValues.remove(choice);
          selectedValues.add(choice);
        } else {
          String choice = selectedItem.getName();
          selectedValues.remove(choice);
        }
      }
      lastType = type;
    } else if (item instanceof CustomFieldItem) {
      ((CustomFieldItem) item).setVisible(!((CustomFieldItem) item).isVisible());
      refreshHolders();
    }
  }

  public void setCallback(ProjectListener cb) {
    this.callback = cb;
  }

  /**
   * A null or empty collection leaves the current filters and list as they are. Otherwise the
   * previous filters are replaced and all sub-rows are built anew, which drops earlier selection
   * marks, while required flags on the passed items survive and decide which filter is expanded.
   */
  public void setFilters(Collection<CustomFieldItem> customFieldFilters) {
    if (customFieldFilters == null || customFieldFilters.isEmpty()) {
      return;
    }

    if (recyclerView.getVisibility() != View.VISIBLE) {
      recyclerView.setVisibility(View.VISIBLE);
    }
    filterItems.clear();
    for (CustomFieldItem filter : customFieldFilters) {
      CustomField customField = filter.getCustomField();
      if (customField != null) {
        String type = customField.getType();
        if ("number".equals(type) ||
            "date".equals(type) ||
            "dropDown".equals(type) ||
            "multipleChoice".equals(type)) {
          filterItems.add(filter);
        }
      }
    }
    // This can run before any sub-rows exist because it only reads and sets filter flags;
    // refreshHolders comes last since it reads the new sub-rows.
    selectFirstFilter();

    for (CustomFieldItem filter : filterItems) {
      CustomField customField = filter.getCustomField();
      if (customField != null) {
        String type = customField.getType();
        if ("number".equals(type)) {
          addValueItems(filter);
        } else if ("date".equals(type)) {
          addDateItems(filter);
        } else if ("dropDown".equals(type)) {
          addDropdownItems(filter);
        } else if ("multipleChoice".equals(type)) {
          addChoiceItems(filter);
        }
      }
    }

    refreshHolders();
  }

  public void show() {
    dialog.show();
  }
}
