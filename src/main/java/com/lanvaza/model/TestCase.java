/*
 * Models a test case record read by Gson, where several fields take their values from differently
 * named JSON keys through SerializedName. mergeDelta patches an existing instance from a
 * TestCaseDelta without replacing it, and for some fields a separate clear flag lets the delta say
 * "set to empty" apart from "leave unchanged". getCustomFieldValueEntity looks up one custom
 * field's values by id. The nested Step compares by value, and TYPE parses a case type string
 * while tolerating case differences and bad input.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.model.response.TestCaseDelta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TestCase implements Serializable {

    private String title;
    @SerializedName("_flowstatusId")
    private String flowStatusId;// 状态卡片ID
    private String _id;
    private String _projectId;
    private List<String> tagIds;
    private List<Tag> tags;
    @SerializedName("_testplanId")
    private String testPlanId;
    @SerializedName("_scenariofieldconfigId")
    private String sceneFieldConfigId;// 用例视图ID
    /**
     * Gson reads this from caseType; TYPE.fromString can parse it into an enum constant, yielding
     * null for unknown values.
     */
    @SerializedName("caseType")
    private String type;
    private String _executorId;
    private SimpleUser executor;
    private String _creatorId;
    private String precondition;
    private int priority;
    private boolean isArchived;
    private int shareStatus;
    private Project project;
    private List<CustomField> customfields;
    private List<Step> steps;
    @SerializedName("involveMembers")
    private List<String> followerIds;// 关注人
    @SerializedName("involvers")
    private List<Member> followers;  // 关注人成员
    @SerializedName("objectlinksCount")
    private int linkCount;               // 关联数

    /**
     * Scans customfields for the first entry whose _customfieldId equals fieldId and returns its
     * value list; a null or empty customfields list, or no match, gives a new empty ArrayList
     * instead of null, so callers can iterate without a null check.
     */
    public List<CustomFieldValue> getCustomFieldValueEntity(String fieldId) {
        if (customfields == null || customfields.isEmpty()) {
            return new ArrayList<>();
        }
        for (CustomField customField : customfields) {
            if (customField.get_customfieldId().equals(fieldId)) {
                return customField.getCustomFieldValues();
            }
        }
        return new ArrayList<>();
    }

    public List<CustomField> getCustomfields() {
        return customfields;
    }

    public SimpleUser getExecutor() {
        return executor;
    }

    public String getFlowStatusId() {
        return flowStatusId;
    }

    public List<String> getFollowerIds() {
        return followerIds;
    }

    public List<Member> getFollowers() {
        return followers;
    }

    public int getLinkCount() {
        return linkCount;
    }

    public String getPrecondition() {
        return precondition;
    }

    public int getPriority() {
        return priority;
    }

    public Project getProject() {
        return project;
    }

    public String getSceneFieldConfigId() {
        return sceneFieldConfigId;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getTestPlanId() {
        return testPlanId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    public String get_executorId() {
        return _executorId;
    }

    public String get_id() {
        return _id;
    }

    public String get_projectId() {
        return _projectId;
    }

    public boolean isArchived() {
        return isArchived;
    }

    /**
     * Applies a partial update in place. Fields without a clear flag change only when the delta
     * holds a non-null value; fields with a clear flag are also written when the flag is set, and
     * in that case the delta's value, possibly null, is copied as is.
     */
    public void mergeDelta(TestCaseDelta delta) {
        if (delta._id != null) {
            this.set_id(delta._id);
        }
        if (delta._projectId != null) {
            this.set_projectId(delta._projectId);
        }
        if (delta.customfields != null) {
            this.setCustomfields(delta.customfields);
        }
        // With isClearExecutor set and a null id this writes null; if the delta also carries an
        // id, that id is written instead, so the flag forces a write of whatever the delta holds.
        if (delta._executorId != null || delta.isClearExecutor) {
            this.set_executorId(delta._executorId);
        }
        // Uses the same flag as the id above, so the executor object and its id are cleared
        // together.
        if (delta.executor != null || delta.isClearExecutor) {
            this.setExecutor(delta.executor);
        }
        if (delta.testPlanId != null) {
            this.setTestPlanId(delta.testPlanId);
        }
        // The delta's isArchived is compared to null, so it is a boxed Boolean; it is unboxed when
        // passed to setArchived.
        if (delta.isArchived != null) {
            this.setArchived(delta.isArchived);
        }
        if (delta.flowStatusId != null) {
            this.setFlowStatusId(delta.flowStatusId);
        }
        if (delta.sceneFieldConfigId != null) {
            this.setSceneFieldConfigId(delta.sceneFieldConfigId);
        }
        if (delta.title != null) {
            this.setTitle(delta.title);
        }
        if (delta.precondition != null || delta.isClearPrecondition) {
            this.setPrecondition(delta.precondition);
        }
        // Priority is applied before the clear check, so a delta with priority 3 and
        // isClearPriority set ends at 0: the clear flag wins.
        if (delta.priority != null) {
            this.setPriority(delta.priority);
        }
        if (delta.isClearPriority) {
            this.setPriority(0);
        }
        // A clear with no steps leaves steps null rather than an empty list.
        if (delta.steps != null || delta.isClearSteps) {
            this.setSteps(delta.steps);
        }
        if (delta.type != null || delta.isClearType) {
            this.setType(delta.type);
        }
        if (delta.followerIds != null) {
            this.setFollowerIds(delta.followerIds);
        }
        if (delta.followers != null) {
            this.setFollowers(delta.followers);
        }
        // Same order as priority: a count of 5 with isClearLinkCount set ends at 0.
        if (delta.linkCount != null) {
            this.setLinkCount(delta.linkCount);
        }
        if (delta.isClearLinkCount) {
            this.setLinkCount(0);
        }
    }

    public void setArchived(boolean archived) {
        this.isArchived = archived;
    }

    public void setCustomfields(List<CustomField> customfields) {
        this.customfields = customfields;
    }

    public void setExecutor(SimpleUser executor) {
        this.executor = executor;
    }

    public void setFlowStatusId(String flowStatusId) {
        this.flowStatusId = flowStatusId;
    }

    public void setFollowerIds(List<String> followerIds) {
        this.followerIds = followerIds;
    }

    public void setFollowers(List<Member> followers) {
        this.followers = followers;
    }

    public void setLinkCount(int linkCount) {
        this.linkCount = linkCount;
    }

    public void setPrecondition(String precondition) {
        this.precondition = precondition;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setSceneFieldConfigId(String sceneFieldConfigId) {
        this.sceneFieldConfigId = sceneFieldConfigId;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }

    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTestPlanId(String testPlanId) {
        this.testPlanId = testPlanId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public void set_executorId(String _executorId) {
        this._executorId = _executorId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }

    /**
     * Steps compare by value: equal desc and expected texts, with two nulls counting as equal,
     * make equal steps, and hashCode hashes the same two fields so equal steps hash alike.
     */
    public static class Step implements Serializable {
        private String desc;
        private String expected;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Comparing getClass rejects subclasses, unlike an instanceof check.
            if (o == null || getClass() != o.getClass()) return false;
            Step step = (Step) o;
            return Objects.equals(getDesc(), step.getDesc()) && Objects.equals(getExpected(), step.getExpected());
        }

        public String getDesc() {
            return desc;
        }

        public String getExpected() {
            return expected;
        }

        @Override
        public int hashCode() {
            return Objects.hash(getDesc(), getExpected());
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setExpected(String expected) {
            this.expected = expected;
        }
    }

    public enum TYPE {
        function,
        auto,
        performance,
        config,
        deployment,
        security,
        api,
        other;

        /**
         * Lowercases the input before the lookup, so "API" and "Api" both give api. An unknown
         * name such as "ui" throws IllegalArgumentException and a null input throws
         * NullPointerException from toLowerCase; both are caught and null is returned.
         */
        public static TYPE fromString(String type) {
            TYPE e = null;
            try {
                e = Enum.valueOf(TYPE.class, type.toLowerCase());
            } catch (IllegalArgumentException | NullPointerException ignored) {
            }
            return e;
        }
    }
}
