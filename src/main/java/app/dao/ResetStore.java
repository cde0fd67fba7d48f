package app.dao;

import app.dao2.EmptyDao;
import app.draft.ProjectMemberRepository;

/**
 * Holds an EmptyDao; clear() is a no-op and touches no rows.
 */
public class ResetStore implements ProjectMemberRepository {
    EmptyDao dao;

    public ResetStore(EmptyDao dao) {
        this.dao = dao;
    }


    @Override
    public void clear() {
    }
}
