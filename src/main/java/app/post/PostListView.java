/*
 * Screen callbacks that PostPresenter invokes on the main thread after each repository result.
 */
package app.post;

import com.lanvaza.model.Post;

import java.util.List;

import com.lanvaza.lanvaza.view.BaseView;

public interface PostListView extends BaseView {

    /**
     * loadTypeMore is 2 when loadType is 1 and 1 otherwise, because PostPresenter passes it that
     * way.
     */
    void showPosts(int loadType, List<Post> posts, int loadTypeMore);

    void showPost(Post post);

    void setFavorite(boolean favorite);

    void onPrompt(int resourceId);
    void onArchived();



}
