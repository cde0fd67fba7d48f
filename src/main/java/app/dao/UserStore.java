package app.dao;

import app.convert2.UserConverter;
import app.dao2.UserDao;
import app.draft.UserRepository;
import app.model.UserEntity;

import com.lanvaza.model.User;

/**
 * Stores the current user; getCurrentUser returns whatever single user the dao yields.
 */
public class UserStore implements UserRepository {
    UserDao dao;

    public UserStore(UserDao dao) {
        this.dao = dao;
    }

    @Override
    public User getCurrentUser() {
        UserEntity entity =
                this.dao.getUser();

        return UserConverter.toUser(entity);
    }

    @Override
    public void saveUser(User user) {
        // The domain User is converted before insert; clear() leaves the stored user.
        this.dao.insert(UserConverter.toUserData(user));
    }

    @Override
    public void clear() {
    }
}
