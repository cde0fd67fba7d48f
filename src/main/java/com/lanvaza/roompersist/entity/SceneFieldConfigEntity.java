/*
 * Defines the Room table sceneFieldConfig, one row per configuration keyed by id, with its scene
 * fields and task flow statuses stored as converted list columns. The column names are camelCase,
 * unlike the snake_case names of most tables in this package, so queries must use these exact
 * names.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.model.taskflow.TaskFlowStatus;

import java.util.Date;
import java.util.List;

@Entity(tableName = "sceneFieldConfig", primaryKeys = "id")
public class SceneFieldConfigEntity {
    @NonNull
    @ColumnInfo(name = "id")
    public String configId;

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

    /**
     * Unlike the tables that keep long timestamps, these are Date fields and depend on a Date type
     * converter.
     */
    @ColumnInfo(name = "created")
    public Date created;

    @ColumnInfo(name = "updated")
    public Date updated;

    @ColumnInfo(name = "sceneFields")
    public List<SceneField> sceneFields;

    @ColumnInfo(name = "proTemplateConfigType")
    public String proTemplateConfigType;

    @ColumnInfo(name = "isDefault")
    public boolean isDefault;

    @ColumnInfo(name = "isLocal")
    public boolean isLocal;

    @ColumnInfo(name = "taskFlowId")
    public String taskFlowId;

    @ColumnInfo(name = "taskFlowStatuses")
    public List<TaskFlowStatus> taskFlowStatuses;
}
