/*
 * Names one required custom field. It holds its own id under the JSON key _id and a nested
 * FieldBean that points at the custom field and its entity and carries the field type as a string.
 * Every class and accessor is final, so the shape cannot be extended.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

public final class RequiredField {
    private FieldBean field;
    @SerializedName("_id")
    private String id;

    public final FieldBean getField() {
        return this.field;
    }

    public final String getId() {
        return this.id;
    }

    public final void setField(FieldBean field) {
        this.field = field;
    }

    public final void setId(String id) {
        this.id = id;
    }

    /**
     * Its two ids come from the underscored JSON keys _customfieldentityId and _customfieldId;
     * fieldType is bound under its own name.
     */
    public static final class FieldBean {
        @SerializedName("_customfieldentityId")
        private String customFieldEntityId;
        @SerializedName("_customfieldId")
        private String customFieldId;
        private String fieldType;

        public final String getCustomFieldEntityId() {
            return this.customFieldEntityId;
        }

        public final String getCustomFieldId() {
            return this.customFieldId;
        }

        public final String getFieldType() {
            return this.fieldType;
        }

        public final void setCustomFieldEntityId(String customFieldEntityId) {
            this.customFieldEntityId = customFieldEntityId;
        }

        public final void setCustomFieldId(String customFieldId) {
            this.customFieldId = customFieldId;
        }

        public final void setFieldType(String fieldType) {
            this.fieldType = fieldType;
        }
    }
}
