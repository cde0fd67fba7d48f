/*
 * Describes one field of a scene configuration: its type, whether it is shown, required or filled,
 * which actors, roles and member identities may use it, an optional custom field link, and a
 * default value. Gson fills it from JSON, and the nested SceneFieldDefaultValue deserializer turns
 * the default into a string or null. Apart from that deserializer the class only stores and
 * returns values. ProjectSceneFieldConfig keeps lists of these as its basic and scenario fields.
 */
package com.lanvaza.model.scenefieldconfig;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.JsonAdapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.lanvaza.model.CustomField;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class SceneField implements Serializable {
    /**
     * ACTOR_EXECUTOR and TASK_EXECUTOR both hold "executor", so they match the same string.
     */
    public static final String ACTOR_CREATOR = "creator";
    public static final String ACTOR_EXECUTOR = "executor";

    public static final String CONTENT_FIELD_TYPE = "content";
    /**
     * CUSTOM_FIELD_TYPE holds "customfield", the same text Gson also accepts as the alternate key
     * of customField below.
     */
    public static final String CUSTOM_FIELD_TYPE = "customfield";
    public static final String LOCATION_FIELD_TYPE = "location";
    public static final String NOTE_FIELD_TYPE = "note";
    public static final String PRIORITY_FIELD_TYPE = "priority";
    public static final String STORY_POINT_FIELD_TYPE = "storyPoint";
    public static final String TAG_FIELD_TYPE = "tag";
    public static final String TASK_DUE_DATE = "dueDate";
    public static final String TASK_EXECUTOR = "executor";
    public static final String TASK_PROGRESS_FIELD_TYPE = "taskProgress";
    public static final String TASK_RATING_TYPE = "rating";
    public static final String TASK_SPRINT_TYPE = "sprint";
    public static final String TASK_START_DATE = "startDate";


    public static final String TEST_CASE_PRECONDITION = "precondition";
    public static final String TEST_CASE_STEP = "steps";
    public static final String TEST_CASE_TYPE = "caseType";
    public static final String WORK_TIMES_FIELD_TYPE = "worktimes";
    /**
     * Read from keys named after the fields, such as "allowedActors". Each list stays null, not
     * empty, when its key is missing.
     */
    private List<String> allowedActors;
    private List<String> allowedMemberIdentityIds;
    private List<String> allowedRoleIds;


    /**
     * On read Gson takes either "customField" or "customfield"; on write it always uses
     * "customField".
     */
    @SerializedName(value = "customField", alternate = "customfield")
    private CustomField customField;

    /**
     * Filled from the key "_customfieldentityId" and exposed through getCustomfieldentityId and
     * setCustomfieldentityId.
     */
    @SerializedName("_customfieldentityId") private String customFieldEntityId;
    /**
     * Read from "default" or "defaultValue" and written under "default". The adapter turns any
     * primitive JSON value into a string, so a number, boolean or string all fit this String
     * field. An object or array becomes null instead of failing the parse.
     */
    @JsonAdapter(SceneFieldDefaultValue.class)
    @SerializedName(value = "default", alternate = "defaultValue")
    private String           defaultValue;
    private boolean displayed;

    private String  fieldType;
    /**
     * Gson uses the key "isFilled" for this field, while the accessors are isFilled and setFilled.
     */
    private boolean isFilled;
    private boolean required;
    private String  _customfieldId;
    private String  _id;
    private List<String> _roleIds;

    /**
     * Gson can build the object through this no-argument constructor, which leaves every field
     * null or false until keys are read.
     */
    public SceneField() {
    }

    public List<String> getAllowedActors() {
        return allowedActors;
    }

    public List<String> getAllowedMemberIdentityIds() {
        return allowedMemberIdentityIds;
    }

    public List<String> getAllowedRoleIds() {
        return allowedRoleIds;
    }

    public CustomField getCustomField() {
        return customField;
    }

    public String getCustomfieldentityId() {
        return customFieldEntityId;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String get_customfieldId() {
        return _customfieldId;
    }

    public String get_id() {
        return _id;
    }

    public List<String> get_roleIds() {
        return _roleIds;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public boolean isFilled() {
        return isFilled;
    }

    public boolean isRequired() {
        return required;
    }

    public void setAllowedActors(List<String> allowedActors) {
        this.allowedActors = allowedActors;
    }

    public void setAllowedMemberIdentityIds(List<String> allowedMemberIdentityIds) {
        this.allowedMemberIdentityIds = allowedMemberIdentityIds;
    }


    public void setAllowedRoleIds(List<String> allowedRoleIds) {
        this.allowedRoleIds = allowedRoleIds;
    }

    public void setCustomField(CustomField customField) {
        this.customField = customField;
    }

    public void setCustomfieldentityId(String customfieldentityId) {
        this.customFieldEntityId = customfieldentityId;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setFilled(boolean filled) {
        isFilled = filled;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void set_customfieldId(String _customfieldId) {
        this._customfieldId = _customfieldId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_roleIds(List<String> _roleIds) {
        this._roleIds = _roleIds;
    }

    // Reads the default value only when the JSON element holds a plain value.
    static class SceneFieldDefaultValue implements JsonDeserializer<String> {
        SceneFieldDefaultValue() {
        }

        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // For example "high" stays "high", the number 3 becomes "3" and true becomes "true",
            // while {"v":1} or [1,2] returns null.
            if (json.isJsonPrimitive())
                return json.getAsString();
            else return null;
        }
    }
}
