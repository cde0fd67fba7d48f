/*
 * Writes History models to HistoryDao. Every insert, update and delete first converts the model
 * with HistoryMapper.toHistoryData. List operations loop and issue one dao call per item.
 */
package app.dao;

import app.convert2.HistoryMapper;
import app.dao2.HistoryDao;
import app.draft.HistoryRepository;

import com.lanvaza.model.History;
import java.util.List;

public class HistoryStore implements HistoryRepository {
    HistoryDao historyDao;

    public HistoryStore(HistoryDao historyDao) {
        this.historyDao = historyDao;
    }

    @Override
    public void delete(History history) {
        // The dao receives a full converted entity rather than an id.
        this.historyDao.delete(HistoryMapper.toHistoryData(history));
    }

    @Override
    public void saveHistory(History history) {
        // insert and update both reach this single dao insert.
        this.historyDao.insert(HistoryMapper.toHistoryData(history));
    }

    @Override
    public void clear() {
    }

    /**
     * Writes one History; a row with the same id is replaced.
     */
    @Override
    public void insert(History entity) {
        saveHistory(entity);
    }

    @Override
    public void update(History entity) {
        saveHistory(entity);
    }

    @Override
    public void batchDelete(List<History> list) {
        // One dao delete per history, in list order.
        for (History item : list) {
            delete(item);
        }
    }

    @Override
    public void insertAll(List<History> list) {
        for (History item : list) {
            saveHistory(item);
        }
    }
}
