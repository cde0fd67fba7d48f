/*
 * Maps one row of the custom_fields table to a Room entity keyed by id, with plain data fields and
 * no logic. The list and Date fields each go into a single column through Room type converters, so
 * their elements cannot be queried one by one.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.lanvaza.model.CustomField;

import java.util.Date;
import java.util.List;

@Entity(tableName = "custom_fields", primaryKeys = "id")
public class CustomFieldEntity {

    /**
     * Room needs the primary key to be non-null, so an entity without an id cannot be inserted.
     */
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

    @ColumnInfo(name = "show_onboard")
    public boolean showOnboard;

    @ColumnInfo(name = "organization_id")
    public String organizationId;

    @ColumnInfo(name = "selected_values")
    public List<String> selectedValues;

    /**
     * This column name starts with an underscore, unlike the others, so queries must use it
     * exactly as written.
     */
    @ColumnInfo(name = "_customfieldentityId")
    public String customFieldEntityId;
}
