package app.draft;

import com.lanvaza.model.Post;

import java.util.List;

/**
 * Posts. savePosts takes a whole list, alongside the inherited insertAll.
 */
public interface PostRepository extends BaseRepository<Post> {

    /**
     * 保存指定的贴子。
     *
     * @param posts 需要保存的贴子数组
     */
    void savePosts(List<Post> posts);

    /**
     * 通过贴子的id找到对应的贴子。
     *
     * @param postId 贴子的id
     * @return 找到的贴子或null
     */
    Post findPost(String postId);

    /**
     * 通过贴子的id删除对应的贴子。
     *
     * @param postId 贴子的id
     */
    void deletePost(String postId);

    void savePost(Post post);
}
