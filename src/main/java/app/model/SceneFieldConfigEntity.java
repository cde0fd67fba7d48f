/*
 * Maps one row of the sceneFieldConfig table to a Room entity keyed by id, with camel-case column
 * names, unlike most of the entities here. The sceneFields and taskFlowStatuses lists and the two
 * Dates each sit in one column through type converters.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.model.taskflow.TaskFlowStatus;

import java.util.Date;
import java.util.List;

@Entity(tableName = "sceneFieldConfig", primaryKeys = {"id"})
public class SceneFieldConfigEntity {
    // Room forbids a nullable primary key, so a config needs an id before insert.
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "creatorId")
    public String creatorId;

    @ColumnInfo(name = "objectType")
    public String objectType;

    @ColumnInfo(name = "projectId")
    public String projectId;

    @ColumnInfo(name = "icon")
    public String icon;

    @ColumnInfo(name = "displayed")
    public boolean displayed;

    @ColumnInfo(name = "created")
    public Date created;

    @ColumnInfo(name = "updated")
    public Date  updated;

    @ColumnInfo(name = "sceneFields")
    public  List<SceneField> sceneFields;

    @ColumnInfo(name = "proTemplateConfigType")
    public String  proTemplateConfigType;

    // 是否默认的任务场景
    @ColumnInfo(name = "isDefault")
    public boolean isDefault;

    // 是否为本地数据
    @ColumnInfo(name = "isLocal")
    public boolean  isLocal;

    // taskFlowId and taskFlowStatuses sit side by side in the row, and nothing here keeps the
    // statuses matched to the id.
    @ColumnInfo(name = "taskFlowId")
    public  String taskFlowId;

    @ColumnInfo(name = "taskFlowStatuses")
    public List<TaskFlowStatus> taskFlowStatuses;
}
