/*
 * Flattens a ProjectPreviewData into one RecyclerView list: project statuses first, then option
 * items, then custom fields. getItem maps a flat position into those three lists in that order,
 * and getItemViewType, onCreateViewHolder and onBindViewHolder all branch on the runtime class of
 * that item. The sticky-header methods group rows under either an activity header or a
 * custom-field header. Holders report clicks back to this adapter through three listener
 * interfaces, and the adapter forwards each one to the single ProjectPreviewListener given at
 * construction. setData must have stored data before setCustomFields or setProjectStatus run,
 * since both read projectPreviewData without a null check.
 */
package app.project.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.customfield2.ActivityViewHolder;
import app.customfield2.CustomFieldViewHolder;
import app.customfield2.ProjectPreviewOptionViewHolder;

import com.lanvaza.TextItemViewHolder;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Activity;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Project;
import com.lanvaza.model.customfield.ProjectPreviewData;
import com.lanvaza.model.customfield.ProjectPreviewOptionItem;
import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.ValidationUtils;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectPreviewAdapter extends RecyclerView.Adapter
        implements StickyHeaderAdapter<TextItemViewHolder>,
        CustomFieldViewHolder.FieldClickListener, ActivityViewHolder.ActivityActionListener,
        ProjectPreviewOptionViewHolder.OptionClickListener {

    /**
     * Header ids returned by getHeaderId; the sticky header decoration puts consecutive rows that
     * share an id under one header.
     */
    private final long headerActivityId = 1;
    private final long headerCustomFieldId = 2;

    /**
     * View types produced by getItemViewType and matched in onCreateViewHolder; any value other
     * than 1 or 2 creates a CustomFieldViewHolder.
     */
    protected final int typeActivity = 1;
    protected final int typeOptionItem = 2;
    protected final int typeCustomField = 3;

    /**
     * Stays null until setData receives a non-empty instance; getItemCount reports 0 while it is
     * null.
     */
    private ProjectPreviewData projectPreviewData;
    /**
     * Handed to every ActivityViewHolder on bind; setKeyword changes it and rebinds all rows.
     */
    private String searchKeyword;
    private ProjectPreviewListener listener;
    private Project project;
    /**
     * Only stored and returned here; changing it does not trigger a rebind.
     */
    private boolean editable;

    public ProjectPreviewAdapter(ProjectPreviewListener listener, Project project) {
        this.listener = listener;
        this.project = project;
    }

    /**
     * Option type 2 marks the custom-field option row, the same type getHeaderId files under the
     * custom-field header.
     */
    private static Boolean isCustomFieldOption(ProjectPreviewOptionItem optionItem) {
        return optionItem.getType() == 2;
    }

    /**
     * Option type 1 marks the status option row, which getHeaderId files under the activity
     * header.
     */
    private static Boolean isStatusOption(ProjectPreviewOptionItem optionItem) {
        return optionItem.getType() == 1;
    }

    @Override
    public TextItemViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new TextItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_text_item, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(TextItemViewHolder holder, int position) {
        // Any id other than the activity one, including -1 for unrecognised items, gets the
        // custom-field header text; the grayscale flag picks one of two string variants for each
        // header.
        if (getHeaderId(position) == headerActivityId) {
            holder.getText().setText(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.header_project_preview_activity_e : R.string.header_project_preview_activity);
        } else {
            holder.getText().setText(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.header_project_preview_customfield_e : R.string.header_project_preview_customfield);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The id comes from the item's class and, for option items, from their type: an option of
        // type 2 goes under the custom-field header, type 1 under the activity header, and any
        // other type falls through to -1.
        Object item = getItem(position);
        if (item instanceof Activity) {
            return headerActivityId;
        } else if (item instanceof ProjectPreviewOptionItem) {
            int type = ((ProjectPreviewOptionItem) item).getType();
            if (type == 1) {
                return headerActivityId;
            } else if (type == 2) {
                return headerCustomFieldId;
            }
        } else if (item instanceof CustomField) {
            return headerCustomFieldId;
        }
        return -1;
    }

    public void setCustomFields(List<CustomField> customFields) {
        if (customFields == null) {
            return;
        }
        // Drops the first custom-field option row before installing the real fields; when none
        // matches, removing the null result leaves the list unchanged.
        ProjectPreviewOptionItem findFirst = IterableKt.findFirst(projectPreviewData.getOptionItems(), ProjectPreviewAdapter::isCustomFieldOption);
        projectPreviewData.getOptionItems().remove(findFirst);
        projectPreviewData.getCustomFields().clear();
        projectPreviewData.getCustomFields().addAll(customFields);
        // Full rebind because both the option rows and the field rows may have changed count.
        notifyDataSetChanged();
    }

    /**
     * Replaces the fields in place without notifying, so rows update only on the next notify;
     * unlike setCustomFields it keeps the custom-field option row.
     */
    public void updateCustomFields(List<CustomField> customFields) {
        if (customFields == null) {
            return;
        }
        projectPreviewData.getCustomFields().clear();
        projectPreviewData.getCustomFields().addAll(customFields);
    }

    public void setData(ProjectPreviewData projectPreviewData, String keyword) {
        // Null or empty data is ignored, keeping the previous data and keyword.
        if (projectPreviewData == null || projectPreviewData.isEmpty()) {
            return;
        }

        searchKeyword = keyword;
        this.projectPreviewData = projectPreviewData;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list, so callers that modify it change what the adapter shows;
     * before any data a new empty list is returned.
     */
    public List<CustomField> getCustomFields() {
        if (projectPreviewData == null) {
            return new ArrayList<>();
        } else {
            return projectPreviewData.getCustomFields();
        }
    }

    public Project getProject() {
        return project;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean isEditable) {
        editable = isEditable;
    }


    public void setProjectStatus(Activity projectStatus) {
        if (projectStatus == null) {
            return;
        }
        // Same pattern as setCustomFields: removes the first status option row, then keeps exactly
        // one status.
        ProjectPreviewOptionItem findFirst = IterableKt.findFirst(projectPreviewData.getOptionItems(), ProjectPreviewAdapter::isStatusOption);
        projectPreviewData.getOptionItems().remove(findFirst);
        projectPreviewData.getProjectStatuses().clear();
        projectPreviewData.getProjectStatuses().add(projectStatus);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder receives this adapter both as its owner and as its click listener.
        if (viewType == typeActivity) {
            return new ActivityViewHolder(this, LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_activity_item, parent, false), this);
        } else if (viewType == typeOptionItem) {
            return new ProjectPreviewOptionViewHolder(this, LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_option_item, parent, false), this);
        }

        return new CustomFieldViewHolder(this, LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_customfield_item_new, parent, false), this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Binds by the item's class rather than by view type; a null item from an unmapped
        // position binds nothing.
        Object item = getItem(position);
        if (item instanceof CustomField) {
            ((CustomFieldViewHolder) viewHolder).bind((CustomField) item);
        } else if (item instanceof ProjectPreviewOptionItem) {
            ((ProjectPreviewOptionViewHolder) viewHolder).bind((ProjectPreviewOptionItem) item);
        } else if (item instanceof Activity) {
            ((ActivityViewHolder) viewHolder).bind((Activity) item, searchKeyword);
        }
    }

    /**
     * Walks statuses, options, then fields, subtracting each list's size before moving on. Example
     * with 1 status, 2 options, 3 fields: position 2 becomes 1 after statuses and returns option
     * index 1; position 4 becomes 3, then 1, returning field index 1. -1 returns null.
     */
    public Object getItem(int position) {
        if (position == -1) {
            return null;
        }
        if (projectPreviewData.getProjectStatuses().size() > position) {
            return projectPreviewData.getProjectStatuses().get(position);
        } else {
            position -= projectPreviewData.getProjectStatuses().size();
        }
        if (projectPreviewData.getOptionItems().size() > position) {
            return projectPreviewData.getOptionItems().get(position);
        } else {
            position -= projectPreviewData.getOptionItems().size();
        }
        if (projectPreviewData.getCustomFields().size() > position) {
            return projectPreviewData.getCustomFields().get(position);
        }
        return null;
    }

    @Override
    public void onFieldClick(CustomField customField, boolean isClicked) {
        listener.onCustomFieldChanged(customField, isClicked);
    }

    /**
     * A reminder click is reported to the listener as a save.
     */
    @Override
    public void onReminderClick() {
        listener.onSaveClicked();
    }

    @Override
    public int getItemCount() {
        // Zero until setData has stored data.
        return projectPreviewData == null ? 0 : projectPreviewData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null items from unmapped positions fall through to the custom-field type.
        Object item = getItem(position);
        if (item instanceof Activity) {
            return typeActivity;
        } else if (item instanceof ProjectPreviewOptionItem) {
            return typeOptionItem;
        }

        return typeCustomField;
    }

    public void setKeyword(String keyword) {
        searchKeyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public void onOptionClick(ProjectPreviewOptionItem optionItem) {
        listener.onOptionItemSelected(optionItem);
    }

    @Override
    public void onStatusClick() {
        listener.onStatusSelectorClicked();
    }

    /**
     * The post-status click is reported as a request to open custom fields.
     */
    @Override
    public void onPostStatusClick() {
        listener.onCustomFieldsClicked();
    }

    /**
     * An empty value is submitted as an empty list rather than a list holding one empty value;
     * otherwise the list holds exactly one value.
     */
    public void submitCustomFieldValue(String fieldId, String taskId, String customFieldValue) {
        List<CustomFieldValue> fieldValues = new ArrayList<>();
        if (!ValidationUtils.isEmpty(customFieldValue)) {
            fieldValues.add(new CustomFieldValue(customFieldValue));
        }
        listener.onSubmitCustomField(fieldId, taskId, fieldValues);
    }

    /**
     * Implemented by the hosting screen; each method receives one event forwarded from a holder.
     */
    interface ProjectPreviewListener {

        void onSaveClicked();

        void onCustomFieldChanged(CustomField customField, boolean isRemoved);

        void onSubmitCustomField(String customFieldId, String objectId, List<CustomFieldValue> fieldValues);

        void onStatusSelectorClicked();

        void onCustomFieldsClicked();

        void onOptionItemSelected(ProjectPreviewOptionItem optionItem);
    }
}
