/*
 * Maps one row of the Room table testCase, keyed by the id column held in testCaseId. Apart from
 * custom_fields, its column names are camelCase rather than snake_case. List and object fields
 * such as steps, tags and executor rely on database type converters.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Tag;
import com.lanvaza.model.TestCase;

import java.util.List;

@Entity(tableName = "testCase", primaryKeys = {"id"})
public class TestCase2 {

    // The column name keeps its leading underscore, _testPlanId, and queries must match it
    // exactly.
    @ColumnInfo(name = "_testPlanId")
    public String testPlanId;

    @ColumnInfo(name = "flowStatusId")
    public String flowStatusId;

    @ColumnInfo(name = "executorId")
    public String executorId;

    @ColumnInfo(name = "executor")
    public SimpleUser executor;

    @ColumnInfo(name = "custom_fields")
    public List<CustomField> customFields;

    @ColumnInfo(name = "creatorId")
    public String creatorId;

    @NonNull
    @ColumnInfo(name = "id")
    public String testCaseId;

    @ColumnInfo(name = "isArchived")
    public boolean isArchived;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "sceneFieldConfigId")
    public String sceneFieldConfigId;

    @ColumnInfo(name = "followerIds")
    public List<String> followerIds;

    @Deprecated
    @ColumnInfo(name = "priority")
    public int priority;

    // A nullable Integer beside the deprecated int priority, so an unset value can be stored as
    // null.
    @ColumnInfo(name = "customPriority")
    public Integer customPriority;

    @ColumnInfo(name = "caseType")
    public String caseType;

    @ColumnInfo(name = "tags")
    public List<Tag> tags;

    @ColumnInfo(name = "precondition")
    public String precondition;

    @ColumnInfo(name = "steps")
    public List<TestCase.Step> steps;

    @ColumnInfo(name = "followers")
    public List<SimpleUser> followers;

    @ColumnInfo(name = "linkCount")
    public int linkCount;

    @ColumnInfo(name = "projectId")
    public String projectId;

}
