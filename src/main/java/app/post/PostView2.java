/*
 * Adds to ProjectView<Post> the add-success and current-user callbacks that PostPresenter2 calls.
 */
package app.post;

import com.lanvaza.model.Post;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.common.ProjectView;

public interface PostView2 extends ProjectView<Post> {
    void showAddSuccess();

    void showUser(User user);
}
