/*
 * Converts TestCase models to and from TestCaseEntity, and returns null for null input. Most
 * fields are copied as they are, with priority and type renamed on the entity side. Followers move
 * between the model's Member objects and the result of Member::toSimpleUser through
 * CollectionUtils.map. Tag ids are not stored separately; they are rebuilt from the stored tags on
 * read.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.Member;
import com.lanvaza.model.Tag;
import com.lanvaza.model.TestCase;
import com.lanvaza.roompersist.entity.TestCaseEntity;
import com.lanvaza.utils.CollectionUtils;

public class TestCaseMapping {

    public static TestCase toTestCase(TestCaseEntity testCaseEntity) {
        TestCase testCase = null;
        if (testCaseEntity != null) {
            testCase = new TestCase();
            testCase.set_id(testCaseEntity.testCaseId);
            testCase.setTestPlanId(testCaseEntity.testPlanId);
            testCase.set_projectId(testCaseEntity.projectId);
            testCase.set_creatorId(testCaseEntity.creatorId);
            testCase.set_executorId(testCaseEntity.executorId);
            testCase.setExecutor(testCaseEntity.executor);
            testCase.setTitle(testCaseEntity.title);
            testCase.setFlowStatusId(testCaseEntity.flowStatusId);
            testCase.setSceneFieldConfigId(testCaseEntity.sceneFieldConfigId);
            testCase.setFollowerIds(testCaseEntity.followerIds);
            // Each stored follower is wrapped through the Member constructor. A null list leaves
            // the followers unset instead of producing an empty one.
            if (testCaseEntity.followers != null) {
                testCase.setFollowers(CollectionUtils.map(testCaseEntity.followers, Member::new));
            }
            // The entity's customPriority and caseType columns hold the model's priority and type.
            testCase.setPriority(testCaseEntity.customPriority);
            testCase.setType(testCaseEntity.caseType);
            testCase.setPrecondition(testCaseEntity.precondition);
            testCase.setArchived(testCaseEntity.archived);
            testCase.setSteps(testCaseEntity.steps);
            testCase.setLinkCount(testCaseEntity.linkCount);
            testCase.setTags(testCaseEntity.tags);
            testCase.setCustomfields(testCaseEntity.customFields);
            // Tag ids are taken from the tag objects with get_id, so on read they come from the
            // stored tags and not from a separately saved id list.
            if (testCaseEntity.tags != null) {
                testCase.setTagIds(CollectionUtils.map(testCaseEntity.tags, Tag::get_id));
            }
        }

        return testCase;
    }

    public static TestCaseEntity toTestCaseEntity(TestCase testCase) {
        TestCaseEntity testCaseEntity = null;
        if (testCase != null) {
            testCaseEntity = new TestCaseEntity();
            testCaseEntity.testCaseId = testCase.get_id();
            testCaseEntity.testPlanId = testCase.getTestPlanId();
            testCaseEntity.projectId = testCase.get_projectId();
            testCaseEntity.creatorId = testCase.get_creatorId();
            testCaseEntity.executorId = testCase.get_executorId();
            testCaseEntity.executor = testCase.getExecutor();
            testCaseEntity.sceneFieldConfigId = testCase.getSceneFieldConfigId();
            testCaseEntity.followerIds = testCase.getFollowerIds();
            testCaseEntity.customPriority = testCase.getPriority();
            testCaseEntity.caseType = testCase.getType();
            testCaseEntity.title = testCase.getTitle();
            testCaseEntity.archived = testCase.isArchived();
            testCaseEntity.flowStatusId = testCase.getFlowStatusId();
            testCaseEntity.precondition = testCase.getPrecondition();
            // Steps, tags and custom fields are assigned by reference, not copied, so the entity
            // and the model share those objects.
            testCaseEntity.steps = testCase.getSteps();
            testCaseEntity.linkCount = testCase.getLinkCount();
            // The model's tag ids are not written here; toTestCase recomputes them from these
            // tags.
            testCaseEntity.tags = testCase.getTags();
            testCaseEntity.customFields = testCase.getCustomfields();
            if (testCase.getFollowers() != null) {
                // Followers are converted with Member::toSimpleUser, the counterpart of the
                // Member::new wrapping in toTestCase. A null follower list is not written.
                testCaseEntity.followers = CollectionUtils.map(testCase.getFollowers(), Member::toSimpleUser);
            }
        }

        return testCaseEntity;
    }
}
