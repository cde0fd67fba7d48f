package app.dao;

import app.convert2.HistoryMapper;
import app.dao2.HistoryDao;
import app.draft.HistoryRepository;

import com.lanvaza.model.History;

/**
 * Each call converts the domain History to its stored form before the dao call.
 */
public class HistoryStore implements HistoryRepository {
    HistoryDao historyDao;

    public HistoryStore(HistoryDao historyDao) {
        this.historyDao = historyDao;
    }

    @Override
    public void updateHistory(History history) {
        this.historyDao.delete(HistoryMapper.toHistoryData(history));
    }

    @Override
    public void saveHistory(History history) {
        this.historyDao.insert(HistoryMapper.toHistoryData(history));
    }

    @Override
    public void clear() {
    }
}
