package app.dao;

import app.convert2.TagConverter;
import app.dao2.TagDao;
import app.draft.TagRepository;
import app.model.TagEntity;

import com.lanvaza.model.Tag;
import com.lanvaza.utils.IterableKt;

import java.util.List;

/**
 * Tag storage over TagDao; clear() is a no-op.
 */
public class TagStore implements TagRepository {
    private TagDao tagDao;

    public TagStore(TagDao tagDao) {
        this.tagDao = tagDao;
    }

    @Override
    public Tag findTag(String tagId) {
        TagEntity dataList =
                this.tagDao.getTagById(tagId);

        return TagConverter.toTag(dataList);
    }

    @Override
    public void deleteTag(String tagId) {
        this.tagDao.deleteTagById(tagId);
    }

    @Override
    public List<Tag> listTags() {
        // Returns all stored tags across projects; listTagsByProject narrows by project id.
        List<TagEntity> liveData =
                this.tagDao.getAllTags();

        return IterableKt.map(liveData, TagConverter::toTag);
    }

    @Override
    public void saveTag(Tag tag) {
        this.tagDao.insertTags(TagConverter.toTagData(tag));
    }

    @Override
    public List<Tag> listTagsByProject(String projectId) {
        List<TagEntity> liveData =
                this.tagDao.getTagsByProjectId(projectId);

        // An empty query result maps to an empty result list.
        return IterableKt.map(liveData, TagConverter::toTag);
    }

    @Override
    public void clear() {
    }
}
