/*
 * Defines the Room table testCase, one row per test case keyed by id, tied to a test plan,
 * project, scene field config and flow status through id columns. Steps, tags, followers, custom
 * fields and the executor are stored as whole objects in converted columns rather than in separate
 * tables.
 */
package com.lanvaza.roompersist.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Tag;
import com.lanvaza.model.TestCase;

import java.util.List;

@Entity(tableName = "testCase", primaryKeys = "id")
public class TestCaseEntity {
    @NonNull
    @ColumnInfo(name = "id")
    public String testCaseId;

    /**
     * The column name begins with an underscore, _testPlanId, and handwritten queries must match
     * that spelling.
     */
    @ColumnInfo(name = "_testPlanId")
    public String testPlanId;

    @ColumnInfo(name = "projectId")
    public String projectId;

    @ColumnInfo(name = "executorId")
    public String executorId;

    @ColumnInfo(name = "executor")
    public SimpleUser executor;

    @ColumnInfo(name = "creatorId")
    public String creatorId;

    @ColumnInfo(name = "isArchived")
    public boolean archived;

    @ColumnInfo(name = "flowStatusId")
    public String flowStatusId;

    @ColumnInfo(name = "sceneFieldConfigId")
    public String sceneFieldConfigId;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "followerIds")
    public List<String> followerIds;

    /**
     * As in the tasks table, this int reads 0 when unset, while customPriority is boxed and may be
     * NULL.
     */
    @Deprecated
    @ColumnInfo(name = "priority")
    public int priority;

    @ColumnInfo(name = "customPriority")
    public Integer customPriority;

    @ColumnInfo(name = "caseType")
    public String caseType;

    @ColumnInfo(name = "precondition")
    public String precondition;

    @ColumnInfo(name = "steps")
    public List<TestCase.Step> steps;

    @ColumnInfo(name = "followers")
    public List<SimpleUser> followers;

    @ColumnInfo(name = "linkCount")
    public int linkCount;

    @ColumnInfo(name = "tags")
    public List<Tag> tags;

    @ColumnInfo(name = "custom_fields")
    public List<CustomField> customFields;
}
