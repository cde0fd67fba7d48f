package app.draft;

import com.lanvaza.model.TestCase;

import java.util.List;

/**
 * Test cases. observeTestCases is keyed by test plan id, not by project id.
 */
public interface TestCaseRepository extends BaseRepository<TestCase> {

    /**
     * 通过测试用例Id找到对应的测试用例。
     *
     * @param testCaseId 测试用例Id
     * @return 找到的测试用例或者null
     */
    TestCase findTestCase(String testCaseId);

    /**
     * 通过测试用例Id删除对应的测试用例
     *
     * @param testCaseId 测试用例Id
     */
    void deleteTestCase(String testCaseId);

    /**
     * 通过 _testPlanId 观察对应的测试用例
     *
     * @param _testPlanId 测试计划Id
     */
    io.reactivex.Flowable<List<TestCase>> observeTestCases(String _testPlanId);

    void saveTestCase(TestCase testCase);
}
