package app.draft;

import com.lanvaza.model.Tag;

import java.util.List;

/**
 * Tags. listTags returns every tag, while listTagsByProject returns only those of one project.
 */
public interface TagRepository extends BaseRepository<Tag> {

    /**
     * 通过标签Id找到对应标签。
     *
     * @param tagId 标签Id
     * @return 找到的标签或null
     */
    Tag findTag(String tagId);

    /**
     * 列出所有标签。
     *
     * @return 所有的标签
     */
    List<Tag> listTags();

    /**
     * 通过标签Id删除对应标签。
     *
     * @param tagId 标签Id
     */
    void deleteTag(String tagId);

    /**
     * 列出项目下的所有标签。
     *
     * @param projectId 项目Id
     * @return 项目下的标签集合。
     */
    List<Tag> listTagsByProject(String projectId);

    void saveTag(Tag tag);
}
