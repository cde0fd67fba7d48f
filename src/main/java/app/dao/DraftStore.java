/*
 * Maps Draft models to DraftDao rows through DraftMapper. Lookups and deletes go by draft id.
 * insert, update and insertAll all pass through saveDraft, and delete and batchDelete use only
 * each draft's objectId.
 */
package app.dao;

import app.convert2.DraftMapper;
import app.dao2.DraftDao;
import app.draft.DraftRepository;
import app.model.DraftEntity;

import com.lanvaza.model.Draft;
import java.util.List;

public class DraftStore implements DraftRepository {
    DraftDao draftDao;

    public DraftStore(DraftDao draftDao) {
        this.draftDao = draftDao;
    }

    @Override
    public Draft findDraft(String draftId) {
        DraftEntity dataList =
                this.draftDao.findDraft(draftId);

        return DraftMapper.toDraft(dataList);
    }

    @Override
    public void deleteDraft(String draftId) {
        this.draftDao.deleteDraft(draftId);
    }

    @Override
    public void saveDraft(Draft draft) {
        // Each save is a single insertDrafts call carrying one converted row.
        this.draftDao.insertDrafts(DraftMapper.toDraftData(draft));
    }

    @Override
    public void clear() {
    }

    /**
     * Writes one Draft; a row with the same id is replaced.
     */
    @Override
    public void insert(Draft entity) {
        saveDraft(entity);
    }

    @Override
    public void update(Draft entity) {
        saveDraft(entity);
    }

    @Override
    public void delete(Draft entity) {
        // Only objectId is read; the other fields of the draft play no part in the delete.
        deleteDraft(entity.objectId);
    }

    @Override
    public void batchDelete(List<Draft> list) {
        for (Draft item : list) {
            delete(item);
        }
    }

    @Override
    public void insertAll(List<Draft> list) {
        for (Draft item : list) {
            // One insertDrafts call per draft, in list order.
            saveDraft(item);
        }
    }
}
