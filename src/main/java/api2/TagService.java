/*
 * Declares tag creation, update and reads by id, project, category, target, object and
 * organization, plus a void cacheTag call. Reads come in two forms: Observable streams, and Single
 * lookups such as fetchTags and fetchTagsByProject that emit once. getTagCategories yields a Set,
 * so equal categories collapse into one.
 */
package api2;

import com.lanvaza.model.Tag;
import com.lanvaza.model.TagCategory;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Set;

public interface TagService {
    Observable<Tag> createTag(String workId, String nameId, String categoryId);

    Single<Set<TagCategory>> getTagCategories(String workId, String id);

    Single<List<Tag>> fetchTags(String id);

    Observable<List<Tag>> listTagsByProject(String objectId);

    Single<List<Tag>> fetchTagsByProject(String workId);

    Observable<Tag> updateTag(String projectId, String id, String strId);

    Observable<List<Tag>> listTagsByCategory(String id);

    void cacheTag(Tag object);

    Observable<Tag> getTag(String id);

    Observable<List<Tag>> listOrgTags(String id);

    Observable<List<Tag>> listTagsByTarget(String categoryId);

    Observable<List<Tag>> listObjectTags(String object);
}
