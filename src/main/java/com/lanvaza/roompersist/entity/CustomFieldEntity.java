/*
 * Describes one row of the custom_fields table keyed by the non-null string id. Dates go through
 * the epoch-millisecond converters, the id and value lists are JSON arrays through stringsToJson
 * and parseStrings, and choices is written by choicesToJson. pos and show_onboard are primitives,
 * so they are stored in non-null columns and default to 0 and false.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.lanvaza.model.CustomField;

import java.util.Date;
import java.util.List;

@Entity(tableName = "custom_fields", primaryKeys = {"id"})
public class CustomFieldEntity {

    // Room requires @NonNull on a String primary key; a null id cannot be inserted.
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "creator_id")
    public String creatorId;

    @ColumnInfo(name = "created")
    public Date created;

    @ColumnInfo(name = "updated")
    public Date updated;

    @ColumnInfo(name = "choices")
    public List<CustomField.Choice> choices;

    @ColumnInfo(name = "values")
    public List<String> values;

    @ColumnInfo(name = "pos")
    public float pos;

    @ColumnInfo(name = "role_ids")
    public List<String> roleIds;

    @ColumnInfo(name = "allowed_role_ids")
    public List<String> allowedRoleIds;

    @ColumnInfo(name = "allowed_actors")
    public List<String> allowedActors;

    @ColumnInfo(name = "allowed_member_identity_ids")
    public List<String> allowedMemberIdentityIds;

    // Room stores a boolean as an integer 0 or 1.
    @ColumnInfo(name = "show_onboard")
    public boolean showOnboard;

    @ColumnInfo(name = "organization_id")
    public String organizationId;

    @ColumnInfo(name = "selected_values")
    public List<String> selectedValues;

    @ColumnInfo(name = "_customfieldentityId")
    public String customFieldEntityId;
}
