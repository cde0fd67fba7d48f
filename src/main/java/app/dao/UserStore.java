/*
 * Stores User models through UserDao, converting with UserConverter in both directions.
 * getCurrentUser returns whatever row the dao's getUser query yields. insert, update and insertAll
 * all go through saveUser, while deletes convert each user and remove it.
 */
package app.dao;

import app.convert2.UserConverter;
import app.dao2.UserDao;
import app.draft.UserRepository;
import app.model.User2;

import com.lanvaza.model.User;
import java.util.List;

public class UserStore implements UserRepository {
    /**
     * Dao supplied by the constructor and used by every method.
     */
    UserDao dao;

    public UserStore(UserDao dao) {
        this.dao = dao;
    }

    @Override
    public User getCurrentUser() {
        User2 entity =
                this.dao.getUser();

        return UserConverter.toUser(entity);
    }

    @Override
    public void saveUser(User user) {
        this.dao.insert(UserConverter.toUserData(user));
    }

    @Override
    public void clear() {
    }

    /**
     * Writes one User; a row with the same id is replaced.
     */
    @Override
    public void insert(User entity) {
        saveUser(entity);
    }

    @Override
    public void update(User entity) {
        saveUser(entity);
    }

    @Override
    public void delete(User entity) {
        this.dao.delete(UserConverter.toUserData(entity));
    }

    @Override
    public void batchDelete(List<User> list) {
        // One dao delete per user, in list order.
        for (User item : list) {
            delete(item);
        }
    }

    @Override
    public void insertAll(List<User> list) {
        // One insert per user, in list order.
        for (User item : list) {
            saveUser(item);
        }
    }
}
