/*
 * Stores Work models as FileWork rows through WorkDao using WorkConverter. Single lookups and
 * deletes go by id. insertAll converts the list and makes one array insert, while insert and
 * update go through saveWork for a single row. archiveWork removes rows by parent id.
 */
package app.dao;

import app.convert2.WorkConverter;
import app.dao2.WorkDao;
import app.draft.WorkRepository;
import app.model.FileWork;

import com.lanvaza.model.Work;
import com.lanvaza.utils.IterableKt;

import java.util.List;

public class WorkStore implements WorkRepository {
    /**
     * Dao supplied by the constructor and used by every method.
     */
    private WorkDao workDao;

    public WorkStore(WorkDao workDao) {
        this.workDao = workDao;
    }

    @Override
    public void saveWork(Work work) {
        this.workDao.insert(WorkConverter.toWorkData(work));
    }

    @Override
    public Work findWork(String workId) {
        FileWork dataList =
                this.workDao.getById(workId);

        return WorkConverter.toWork(dataList);
    }

    @Override
    public void deleteWork(String workId) {
        this.workDao.deleteById(workId);
    }

    @Override
    public void archiveWork(String parentId) {
        this.workDao.deleteByParentId(parentId);
    }

    @Override
    public void insertAll(List<Work> list) {
        // Converts the list and inserts it in one array call.
        List<FileWork> toWorkData = IterableKt.map(list, WorkConverter::toWorkData);

        if (toWorkData != null) {
            this.workDao.insert(toWorkData.toArray(new FileWork[toWorkData.size()]));
        }
    }

    @Override
    public void clear() {
    }

    /**
     * Writes one Work; a row with the same id is replaced.
     */
    @Override
    public void insert(Work entity) {
        saveWork(entity);
    }

    @Override
    public void update(Work entity) {
        saveWork(entity);
    }

    @Override
    public void delete(Work entity) {
        // Uses only get_id() and deletes through deleteById.
        deleteWork(entity.get_id());
    }

    @Override
    public void batchDelete(List<Work> list) {
        for (Work item : list) {
            delete(item);
        }
    }
}
