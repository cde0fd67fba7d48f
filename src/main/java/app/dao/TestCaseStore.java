package app.dao;

import app.convert2.TestCaseConverter;
import app.dao2.TestCaseDao;
import app.draft.TestCaseRepository;
import app.model.TestCaseEntity;

import com.lanvaza.model.TestCase;
import com.lanvaza.utils.IterableKt;

import java.util.List;

/**
 * Test case storage; observeTestCases maps each list the dao emits for a project.
 */
public class TestCaseStore implements TestCaseRepository {
    private TestCaseDao dao;

    public TestCaseStore(TestCaseDao dao) {
        this.dao = dao;
    }

    @Override
    public void saveTestCase(TestCase testCase) {
        this.dao.insert(TestCaseConverter.toTestCaseData(testCase));
    }

    @Override
    public TestCase findTestCase(String testCaseId) {
        TestCaseEntity data = this.dao.get(testCaseId);
        // A lookup miss is handed to the converter as the dao returned it.
        return TestCaseConverter.toTestCase(data);
    }

    /**
     * Static, raw-typed helper so it can be passed as a method reference when mapping observed
     * entity lists.
     */
    private static List toTestCases(final List list) throws Exception {
        return IterableKt.map(list, TestCaseConverter::toTestCase);
    }

    @Override
    public io.reactivex.h_2<List<TestCase>> observeTestCases(String projectId) {
        io.reactivex.h_2<List<TestCaseEntity>> futureList = this.dao.observeById(projectId);
        return futureList.P(TestCaseStore::toTestCases);
    }

    @Override
    public void deleteTestCase(String testCaseId) {
        this.dao.deleteById(testCaseId);
    }

    @Override
    public void clear() {
    }
}
