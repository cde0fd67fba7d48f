/*
 * Persists Post models through PostDao, converting with PostMapper in both directions. Lookups and
 * deletes go by id. savePosts and insertAll follow the same conversion and make one batch insert
 * each, while insert and update go through savePost for a single row.
 */
package app.dao;

import app.convert2.PostMapper;
import app.dao2.PostDao;
import app.draft.PostRepository;
import app.model.PostEntity;

import com.lanvaza.model.Post;
import com.lanvaza.utils.IterableKt;

import java.util.List;

public class PostStore implements PostRepository {
    /**
     * Dao supplied by the constructor and used by every method.
     */
    PostDao postDao;

    public PostStore(PostDao postDao) {
        this.postDao = postDao;
    }

    @Override
    public Post findPost(String id) {
        // PostMapper.toPost receives the dao's result as is, including when no post has that id.
        PostEntity dataList =
                this.postDao.findById(id);

        return PostMapper.toPost(dataList);
    }

    @Override
    public void savePost(Post post) {
        this.postDao.insert(PostMapper.toPostData(post));
    }

    @Override
    public void savePosts(List<Post> list) {
        List<PostEntity> toPostData = IterableKt.map(list, PostMapper::toPostData);

        if (toPostData != null) {
            this.postDao.insert(toPostData.toArray(new PostEntity[toPostData.size()]));
        }
    }

    @Override
    public void insertAll(List<Post> list) {
        List<PostEntity> toPostData = IterableKt.map(list, PostMapper::toPostData);

        if (toPostData != null) {
            this.postDao.insert(toPostData.toArray(new PostEntity[toPostData.size()]));
        }
    }

    @Override
    public void deletePost(String id) {
        // Deletes by id without loading the row.
        this.postDao.deleteById(id);
    }

    @Override
    public void clear() {
    }

    /**
     * Writes one Post; a row with the same id is replaced.
     */
    @Override
    public void insert(Post entity) {
        savePost(entity);
    }

    @Override
    public void update(Post entity) {
        savePost(entity);
    }

    @Override
    public void delete(Post entity) {
        // Only get_id() is used to pick the row.
        deletePost(entity.get_id());
    }

    @Override
    public void batchDelete(List<Post> list) {
        // One deleteById per post, in list order.
        for (Post item : list) {
            delete(item);
        }
    }
}
