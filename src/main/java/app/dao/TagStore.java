/*
 * Stores Tag models through TagDao, converting with TagConverter in both directions. Reads return
 * one tag by id, all tags, or the tags of one project. insert, update and insertAll all go through
 * saveTag, while deletes go by id.
 */
package app.dao;

import app.convert2.TagConverter;
import app.dao2.TagDao;
import app.draft.TagRepository;
import app.model.Tag2;

import com.lanvaza.model.Tag;
import com.lanvaza.utils.IterableKt;

import java.util.List;

public class TagStore implements TagRepository {
    /**
     * Dao supplied by the constructor and used by every method.
     */
    private TagDao tagDao;

    public TagStore(TagDao tagDao) {
        this.tagDao = tagDao;
    }

    @Override
    public Tag findTag(String tagId) {
        Tag2 dataList =
                this.tagDao.getTagById(tagId);

        return TagConverter.toTag(dataList);
    }

    @Override
    public void deleteTag(String tagId) {
        // Deletes by id without loading the row.
        this.tagDao.deleteTagById(tagId);
    }

    @Override
    public List<Tag> listTags() {
        List<Tag2> liveData =
                this.tagDao.getAllTags();

        return IterableKt.map(liveData, TagConverter::toTag);
    }

    @Override
    public void saveTag(Tag tag) {
        this.tagDao.insertTags(TagConverter.toTagData(tag));
    }

    @Override
    public List<Tag> listTagsByProject(String projectId) {
        List<Tag2> liveData =
                this.tagDao.getTagsByProjectId(projectId);

        return IterableKt.map(liveData, TagConverter::toTag);
    }

    @Override
    public void clear() {
    }

    /**
     * Writes one Tag; a row with the same id is replaced.
     */
    @Override
    public void insert(Tag entity) {
        saveTag(entity);
    }

    @Override
    public void update(Tag entity) {
        saveTag(entity);
    }

    @Override
    public void delete(Tag entity) {
        // Uses only get_id() to pick the row.
        deleteTag(entity.get_id());
    }

    @Override
    public void batchDelete(List<Tag> list) {
        for (Tag item : list) {
            delete(item);
        }
    }

    @Override
    public void insertAll(List<Tag> list) {
        // One insertTags call per tag, in list order.
        for (Tag item : list) {
            saveTag(item);
        }
    }
}
