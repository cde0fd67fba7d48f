/*
 * Declares user storage with lookup of the current user and a single-user save.
 */
package app.draft;

import com.lanvaza.model.User;

public interface UserRepository extends BaseRepository<User> {

    /**
     * 找到当前应用的用户。
     *
     * @return 当前应用的用户或null
     */
    User getCurrentUser();

    void saveUser(User user);
}
