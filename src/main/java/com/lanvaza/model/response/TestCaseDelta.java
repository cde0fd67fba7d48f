package com.lanvaza.model.response;

import a4.c_2;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.Member;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.TestCase;

import java.util.List;

@SuppressWarnings("unused")
public class TestCaseDelta {
    public List<CustomField> customfields;
    public String title;
    @c_2("involvers")
    public List<Member> followers;
    @c_2("involveMembers")
    public List<String> followerIds;
    public SimpleUser executor;
    public String _executorId;
    public String precondition;
    public List<TestCase.Step> steps;
    /**
     * Boolean, not boolean, so null can mean the archive state was not sent.
     */
    public Boolean isArchived;
    public String _id;
    public String _creatorId;

    @c_2("_testplanId")
    public String testPlanId;
    @c_2("_flowstatusId")
    public String flowStatusId;
    @c_2("_scenariofieldconfigId")
    public String sceneFieldConfigId;
    public List<String> tagIds;
    public Integer priority;
    @c_2("caseType")
    public String type;
    @c_2("objectlinksCount")
    public Integer linkCount;
    public String _projectId;

    /**
     * The isClear flags sit apart from the values, so a field left null and a request to clear it
     * can be told apart. All flags default to false.
     */
    public boolean isClearType;
    public boolean isClearTags;
    public boolean isClearPriority;
    public boolean isClearPrecondition;
    public boolean isClearSteps;
    public boolean isClearExecutor;
    public boolean isClearLinkCount;
}
