/*
 * Stores TestCase models through TestCaseDao, converting with TestCaseConverter in both
 * directions. observeTestCases maps every list the dao's Flowable emits into models. insert,
 * update and insertAll all go through saveTestCase, and deletes go by id.
 */
package app.dao;

import app.convert2.TestCaseConverter;
import app.dao2.TestCaseDao;
import app.draft.TestCaseRepository;
import app.model.TestCase2;

import com.lanvaza.model.TestCase;
import com.lanvaza.utils.IterableKt;

import java.util.List;

public class TestCaseStore implements TestCaseRepository {
    /**
     * Dao supplied by the constructor and used by every method.
     */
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
        // The dao's result is converted as is, including when no test case has that id.
        TestCase2 data = this.dao.get(testCaseId);
        return TestCaseConverter.toTestCase(data);
    }

    /**
     * Raw-typed so it can be the Flowable map function; it converts each emitted entity list.
     */
    private static List toTestCases(final List list) throws Exception {
        return IterableKt.map(list, TestCaseConverter::toTestCase);
    }

    @Override
    public io.reactivex.Flowable<List<TestCase>> observeTestCases(String projectId) {
        // The dao's observeById stream for projectId drives the result.
        io.reactivex.Flowable<List<TestCase2>> futureList = this.dao.observeById(projectId);
        return futureList.map(TestCaseStore::toTestCases);
    }

    @Override
    public void deleteTestCase(String testCaseId) {
        // Deletes by id without loading the row.
        this.dao.deleteById(testCaseId);
    }

    @Override
    public void clear() {
    }

    /**
     * Writes one TestCase; a row with the same id is replaced.
     */
    @Override
    public void insert(TestCase entity) {
        saveTestCase(entity);
    }

    @Override
    public void update(TestCase entity) {
        saveTestCase(entity);
    }

    @Override
    public void delete(TestCase entity) {
        deleteTestCase(entity.get_id());
    }

    @Override
    public void batchDelete(List<TestCase> list) {
        for (TestCase item : list) {
            delete(item);
        }
    }

    @Override
    public void insertAll(List<TestCase> list) {
        // One insert per test case, in list order.
        for (TestCase item : list) {
            saveTestCase(item);
        }
    }
}
