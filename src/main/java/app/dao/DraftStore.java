package app.dao;

import app.convert2.DraftMapper;
import app.dao2.DraftDao;
import app.draft.DraftRepository;
import app.model.DraftEntity;

import com.lanvaza.model.Draft;

/**
 * Draft storage keyed by draft id; clear() is a no-op, so drafts survive it.
 */
public class DraftStore implements DraftRepository {
    DraftDao draftDao;

    public DraftStore(DraftDao draftDao) {
        this.draftDao = draftDao;
    }

    @Override
    public Draft findDraft(String draftId) {
        DraftEntity dataList =
                this.draftDao.findDraft(draftId);

        // A lookup miss is handed to the mapper as whatever the dao returned.
        return DraftMapper.toDraft(dataList);
    }

    @Override
    public void deleteDraft(String draftId) {
        this.draftDao.deleteDraft(draftId);
    }

    @Override
    public void saveDraft(Draft draft) {
        this.draftDao.insertDrafts(DraftMapper.toDraftData(draft));
    }

    @Override
    public void clear() {
    }
}
