/*
 * Converts test cases between the TestCase2 row and the TestCase model. Followers change type on
 * the way: they are stored in the form Member::toSimpleUser produces and are turned back into
 * Member objects through the Member constructor on read, both via IterableKt.map. Tag IDs are not
 * stored. They are derived from the tags list on each read.
 */
package app.convert2;

import com.lanvaza.model.Member;
import com.lanvaza.model.Tag;
import com.lanvaza.model.TestCase;

import app.model.TestCase2;
import com.lanvaza.utils.IterableKt;

public class TestCaseConverter {

    /**
     * Returns null for a null row. Plain fields copy one to one, and priority and type come from
     * customPriority and caseType.
     */
    public static TestCase toTestCase(TestCase2 testCase2) {
        TestCase testCase = null;
        if (testCase2 != null) {
            testCase = new TestCase();
            testCase.set_id(testCase2.testCaseId);
            testCase.setTestPlanId(testCase2.testPlanId);
            testCase.set_projectId(testCase2.projectId);
            testCase.set_creatorId(testCase2.creatorId);
            testCase.set_executorId(testCase2.executorId);
            testCase.setExecutor(testCase2.executor);
            testCase.setTitle(testCase2.title);
            testCase.setFlowStatusId(testCase2.flowStatusId);
            testCase.setSceneFieldConfigId(testCase2.sceneFieldConfigId);
            testCase.setFollowerIds(testCase2.followerIds);
            // Each stored follower is passed to a Member constructor. A null list leaves the
            // model's followers unset rather than empty.
            if (testCase2.followers != null) {
                testCase.setFollowers(IterableKt.map(testCase2.followers, Member::new));
            }
            testCase.setPriority(testCase2.customPriority);
            testCase.setType(testCase2.caseType);
            testCase.setPrecondition(testCase2.precondition);
            testCase.setArchived(testCase2.isArchived);
            testCase.setSteps(testCase2.steps);
            testCase.setLinkCount(testCase2.linkCount);
            testCase.setTags(testCase2.tags);
            testCase.setCustomfields(testCase2.customFields);
            if (testCase2.tags != null) {
                // tagIds are rebuilt from each tag's _id, so tags with IDs a and b give tagIds [a,
                // b] in the same order as the stored tags.
                testCase.setTagIds(IterableKt.map(testCase2.tags, Tag::get_id));
            }
        }

        return testCase;
    }

    /**
     * This mirrors toTestCase. The model's tagIds are not written, because toTestCase derives them
     * from tags. followerIds and followers are both stored, each as the model gives it.
     */
    public static TestCase2 toTestCaseData(TestCase testCase) {
        TestCase2 testCase2 = null;
        if (testCase != null) {
            testCase2 = new TestCase2();
            testCase2.testCaseId = testCase.get_id();
            testCase2.testPlanId = testCase.getTestPlanId();
            testCase2.projectId = testCase.get_projectId();
            testCase2.creatorId = testCase.get_creatorId();
            testCase2.executorId = testCase.get_executorId();
            testCase2.executor = testCase.getExecutor();
            testCase2.sceneFieldConfigId = testCase.getSceneFieldConfigId();
            testCase2.followerIds = testCase.getFollowerIds();
            testCase2.customPriority = testCase.getPriority();
            testCase2.caseType = testCase.getType();
            testCase2.title = testCase.getTitle();
            testCase2.isArchived = testCase.isArchived();
            testCase2.flowStatusId = testCase.getFlowStatusId();
            testCase2.precondition = testCase.getPrecondition();
            testCase2.steps = testCase.getSteps();
            testCase2.linkCount = testCase.getLinkCount();
            testCase2.tags = testCase.getTags();
            testCase2.customFields = testCase.getCustomfields();
            if (testCase.getFollowers() != null) {
                testCase2.followers = IterableKt.map(testCase.getFollowers(), Member::toSimpleUser);
            }
        }
        return testCase2;
    }
}
