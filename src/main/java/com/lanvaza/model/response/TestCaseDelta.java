/*
 * Holds a partial test case as public fields, several of which Gson maps to different JSON keys,
 * plus isClear flags for fields such as type, tags, steps and executor.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.Member;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.TestCase;

import java.util.List;

@SuppressWarnings("unused")
public class TestCaseDelta {
    public List<CustomField> customfields;
    public String title;
    /**
     * followers and followerIds read the keys involvers and involveMembers; the other renamed
     * fields map the same way.
     */
    @SerializedName("involvers")
    public List<Member> followers;
    @SerializedName("involveMembers")
    public List<String> followerIds;
    public SimpleUser executor;
    public String _executorId;
    public String precondition;
    public List<TestCase.Step> steps;
    public Boolean isArchived;
    public String _id;
    public String _creatorId;

    @SerializedName("_testplanId")
    public String testPlanId;
    @SerializedName("_flowstatusId")
    public String flowStatusId;
    @SerializedName("_scenariofieldconfigId")
    public String sceneFieldConfigId;
    public List<String> tagIds;
    public Integer priority;
    @SerializedName("caseType")
    public String type;
    @SerializedName("objectlinksCount")
    public Integer linkCount;
    public String _projectId;

    /**
     * These primitive flags default to false and are kept apart from the values above, so a null
     * value and a set clear flag are two distinct states.
     */
    public boolean isClearType;
    public boolean isClearTags;
    public boolean isClearPriority;
    public boolean isClearPrecondition;
    public boolean isClearSteps;
    public boolean isClearExecutor;
    public boolean isClearLinkCount;
}
