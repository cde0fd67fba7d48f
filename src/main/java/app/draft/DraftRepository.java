package app.draft;

import com.lanvaza.model.Draft;

/**
 * Drafts, with lookup and delete by draft id on top of BaseRepository.
 */
public interface DraftRepository extends BaseRepository<Draft> {
    /**
     * 通过草稿的id找到对应草稿。
     *
     * @param draftId 草稿的id
     * @return 找到的草稿或null
     */
    Draft findDraft(String draftId);

    /**
     * 通过id删除指定草稿。
     *
     * @param draftId 草稿的id
     */
    void deleteDraft(String draftId);

    void saveDraft(Draft draft);
}
