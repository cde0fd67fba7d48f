/*
 * Describes one custom field: its type and subtype strings, which the constants below name, its
 * ids and permission lists, its choice options and the values chosen for it. Chosen values sit in
 * customFieldValues. changeCustomFieldValues appends or replaces entries there, and the title, id
 * and isFilled helpers read them back; isFilled also counts workValues. isEditable checks lookup
 * fields against advancedCustomField, and payload holds optional extra flags. The @SerializedName
 * annotations tell Gson which JSON keys fill the renamed fields.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.utils.IterableKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomField implements Serializable {

    public static final String TYPE_TEXT = "text";
    public static final String TYPE_DROPDOWN = "dropDown";
    public static final String TYPE_TEAM = "team";
    public static final String TYPE_NUMBER = "number";
    public static final String TYPE_DATE = "date";
    public static final String TYPE_MULTIPLE_CHOICE = "multipleChoice";
    public static final String TYPE_CUSTOM_FIELD = "rtf";
    public static final String TYPE_WORK = "work";
    public static final String TYPE_LOOKUP = "lookup";
    public static final String TYPE_COMMON_GROUP = "commongroup";
    public static final String TYPE_CASCADING = "cascading";

    public static final String TYPE_LOOK_UP_2 = "lookup2";
    public static final String SUB_TYPE_LOCATION = "geo";
    public static final String SUB_TYPE_TABLE = "table";
    public static final String SUB_TYPE_FORMULA = "formula";
    public static final String SUB_TYPE_VOTE = "vote";

    public static final String SUB_TYPE_STORY = "story";
    public static final String SUB_TYPE_BUG = "bug";

    /**
     * Matches one string against three type constants (rtf, lookup2, team) and four subtype
     * constants (geo, table, formula, vote), so callers may pass either a type or a subtype. The
     * constants are the receivers of equals, so a null argument returns false instead of throwing.
     * Every other constant here, such as text or cascading, also returns false.
     */
    public static boolean isNotSupportType(String type) {
        return TYPE_CUSTOM_FIELD.equals(type)
                || TYPE_LOOK_UP_2.equals(type)
                || TYPE_TEAM.equals(type)
                || SUB_TYPE_LOCATION.equals(type)
                || SUB_TYPE_TABLE.equals(type)
                || SUB_TYPE_FORMULA.equals(type)
                || SUB_TYPE_VOTE.equals(type);
    }

    private Date created;
    private Date updated;
    private String name;
    private String type;
    private String subtype;

    /**
     * With Gson's default naming these unannotated fields read JSON keys spelled exactly like
     * them, leading underscore included.
     */
    private String _id;
    /**
     * Two accessor pairs, get_projectId/set_projectId and getProjectId/setProjectId, share this
     * one field, so a write through either is seen by both; _creatorId is shared the same way.
     */
    private String _projectId;
    private String _organizationId;
    private String _creatorId;

    /**
     * The list getters return the stored list itself, so a caller that changes it changes this
     * field; each list is null until set or deserialized.
     */
    private List<String> _roleIds;
    private List<String> allowedRoleIds;
    private List<String> allowedActors;
    private List<String> allowedMemberIdentityIds;

    private boolean isProjectNotAdd;

    private String _customfieldId;

    /**
     * Filled from the JSON key _customfieldentityId and kept apart from _customfieldId, which has
     * its own accessors.
     */
    @SerializedName("_customfieldentityId")
    private String customFieldEntityId;
    //选择的id
    private List<String> selectedValue;

    // The field's stored values as sent by the API: dates, texts, or choice ids for choice types.
    private List<String> values;

    // The stored values of an advanced field.
    private List<String> advancedFieldValues;

    private float pos;

    //选项
    private List<Choice> choices;
    //多选还是单选
    private boolean isSingleSelection;
    //是否在任务板显示
    @SerializedName(value = "displayed")
    private boolean showOnBoard;

    //用于保存 work 对象
    private List<Work> workValues;

    //用于保存选中的对象
    private List<CustomFieldValue> customFieldValues;

    //级联类型数据源
    private CascadingFieldChoiceData cascadingFieldChoiceData;

    /**
     * Filled from the key advancedCustomfield; for lookup fields, isEditable reads its isEditable
     * flag.
     */
    @SerializedName(value = "advancedCustomfield")
    private AdvancedCustomField advancedCustomField;

    private String externalUrl;
  
    @Nullable
    private CustomFieldPayload payload;

    public AdvancedCustomField getAdvancedCustomField() {
        return advancedCustomField;
    }

    public void setAdvancedCustomField(AdvancedCustomField advancedCustomField) {
        this.advancedCustomField = advancedCustomField;
    }

    public CascadingFieldChoiceData getCascadingFieldChoiceData() {
        return cascadingFieldChoiceData;
    }

    public void setCascadingFieldChoiceData(CascadingFieldChoiceData cascadingFieldChoiceData) {
        this.cascadingFieldChoiceData = cascadingFieldChoiceData;
    }

    public boolean isProjectNotAdd() {
        return isProjectNotAdd;
    }

    public void setProjectNotAdd(boolean projectNotAdd) {
        this.isProjectNotAdd = projectNotAdd;
    }

    /**
     * Returns the live list that changeCustomFieldValues mutates; it stays null until set or until
     * the first change call.
     */
    public List<CustomFieldValue> getCustomFieldValues() {
        return customFieldValues;
    }

    public void setCustomFieldValues(List<CustomFieldValue> customFieldValues) {
        this.customFieldValues = customFieldValues;
    }

    public List<Work> getWorkValues() {
        return workValues;
    }

    public void setWorkValues(List<Work> workValues) {
        this.workValues = workValues;
    }

    public boolean isSingleSelection() {
        return isSingleSelection;
    }

    public void setSingleSelection(boolean singleSelection) {
        isSingleSelection = singleSelection;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public void setChoices(List<Choice> choices) {
        this.choices = choices;
    }

    public String get_projectId() {
        return _projectId;
    }

    public void set_projectId(String _projectid) {
        this._projectId = _projectid;
    }

    public String get_customfieldId() {
        return _customfieldId;
    }

    public void set_customfieldId(String _customfieldId) {
        this._customfieldId = _customfieldId;
    }

    public String getCustomFieldEntityId() {
        return customFieldEntityId;
    }

    public void setCustomFieldEntityId(String customFieldEntityId) {
        this.customFieldEntityId = customFieldEntityId;
    }

    public float getPos() {
        return pos;
    }

    public void setPos(float pos) {
        this.pos = pos;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public List<String> getAdvancedFieldValues() {
        return advancedFieldValues;
    }

    public void setAdvancedFieldValues(List<String> advancedFieldValues) {
        this.advancedFieldValues = advancedFieldValues;
    }

    public List<String> getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(List<String> selectedValue) {
        this.selectedValue = selectedValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getProjectId() {
        return _projectId;
    }

    public void setProjectId(String projectId) {
        this._projectId = projectId;
    }

    public String get_organizationId() {
        return _organizationId;
    }

    public void set_organizationId(String _organizationId) {
        this._organizationId = _organizationId;
    }

    public String getCreatorId() {
        return _creatorId;
    }

    public void setCreatorId(String creatorId) {
        this._creatorId = creatorId;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public List<String> get_roleIds() {
        return _roleIds;
    }

    public void set_roleIds(List<String> _roleIds) {
        this._roleIds = _roleIds;
    }

    public boolean isShowOnBoard() {
        return showOnBoard;
    }

    public void setShowOnBoard(boolean showOnBoard) {
        this.showOnBoard = showOnBoard;
    }

    public void setAllowedRoleIds(List<String> allowedRoleIds) {
        this.allowedRoleIds = allowedRoleIds;
    }

    public List<String> getAllowedRoleIds() {
        return allowedRoleIds;
    }

    public void setAllowedActors(List<String> allowedActors) {
        this.allowedActors = allowedActors;
    }

    public List<String> getAllowedActors() {
        return allowedActors;
    }

    public void setAllowedMemberIdentityIds(List<String> allowedMemberIdentityIds) {
        this.allowedMemberIdentityIds = allowedMemberIdentityIds;
    }

    public List<String> getAllowedMemberIdentityIds() {
        return allowedMemberIdentityIds;
    }

    /**
     * Only the first selected value counts: titles [A, B] give A, and a null or empty list gives
     * the empty string.
     */
    public String getSelectedCustomFieldValueTitle() {
        if (customFieldValues == null || customFieldValues.isEmpty()) {
            return "";
        }

        return customFieldValues.get(0).getTitle();
    }

    /**
     * Appends each title plus ", ", then deletes the character two from the end. For titles A and
     * B the builder holds "A, B, " (six characters); deleting index 4 removes the last comma and
     * returns "A, B " with its trailing space. With no values the length is 0, the delete is
     * skipped and "" comes back.
     */
    public String getSelectedCustomFieldValueTitles() {
        StringBuilder strbNames = new StringBuilder();
        if (customFieldValues != null && !customFieldValues.isEmpty()) {
            for (CustomFieldValue value : customFieldValues) {
                strbNames.append(value.getTitle() + ", ");
            }
        }
        int len = strbNames.length();
        if (len > 1) {
            strbNames.deleteCharAt(len - 2);
        }
        return strbNames.toString();
    }

    /**
     * Cuts both trailing characters: titles A and B build "A, B, " and setLength(4) leaves "A, B".
     * A non-null empty list leaves the builder empty and returns "".
     */
    public String getSelectedAdvancedFieldValueTitles() {
        StringBuilder strbNames = new StringBuilder();
        if (customFieldValues != null) {
            for (CustomFieldValue value : customFieldValues) {
                strbNames.append(value.getTitle()).append(", ");
            }
            if (strbNames.length() > 1) {
                // drop the trailing ", "
                strbNames.setLength(strbNames.length() - 2);
            }
        }
        return strbNames.toString();
    }

    /**
     * Returns a new empty ArrayList when nothing is selected, never null; otherwise maps each
     * CustomFieldValue to its getId() through IterableKt.map.
     */
    public List<String> getSelectedCustomFieldValueIds() {
        if (customFieldValues == null || customFieldValues.isEmpty()) {
            return new ArrayList<>();
        } else {
            return IterableKt.map(customFieldValues, value -> value.getId());
        }
    }

    /**
     * A null list is replaced by a new one holding only value, whatever multiSelect says. With
     * multiSelect false an existing list is cleared first, so single choice keeps exactly one
     * entry. With multiSelect true value is appended, and an entry already present is added again,
     * since no duplicate check is made. The list is changed in place, so a list handed to
     * setCustomFieldValues sees the change.
     */
    public void changeCustomFieldValues(CustomFieldValue value, boolean multiSelect) {
        if (customFieldValues == null) {
            customFieldValues = new ArrayList<>();
        } else if (!multiSelect) {
            customFieldValues.clear();
        }
        customFieldValues.add(value);
    }

    /**
     * True when either customFieldValues or workValues holds at least one entry; values,
     * selectedValue and advancedFieldValues are not consulted.
     */
    public boolean isFilled() {
        return !(customFieldValues == null || customFieldValues.isEmpty())
                || !(workValues == null || workValues.isEmpty());
    }

    /**
     * Only the lookup type can be uneditable. It is editable just when advancedCustomField exists
     * and reports isEditable(), so a lookup field without advancedCustomField returns false, while
     * any other type, null included, returns true.
     */
    public boolean isEditable() {
        boolean disableLookUp = false;
        if (TYPE_LOOKUP.equals(this.type)) {
            if (advancedCustomField != null && advancedCustomField.isEditable()) {
                disableLookUp = false;
            } else {
                disableLookUp = true;
            }
        }
        return !disableLookUp;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    /**
     * Gives text such as { type: text, name: Priority }, with null fields printed as null.
     */
    @NonNull
    @Override
    public String toString() {
        return "{ type: " + type + ", name: " + name + " }";
    }

    @Nullable
    public CustomFieldPayload getPayload() {
        return payload;
    }

    public void setPayload(@Nullable CustomFieldPayload payload) {
        this.payload = payload;
    }

    /**
     * Holds a value string and an _id, passed to the constructor in that order; both stay mutable
     * through setters.
     */
    public static class Choice implements Serializable {
        String value;
        String _id;

        public Choice(String value, String id) {
            this.value = value;
            this._id = id;
        }

        public String getValue() {
            return value;
        }

        public String get_id() {
            return _id;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
