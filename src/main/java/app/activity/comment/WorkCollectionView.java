/*
 * A ProjectView of Work that can also display a User and a Collection.
 */
package app.activity.comment;

import com.lanvaza.model.Collection;
import com.lanvaza.model.User;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.common.ProjectView;

public interface WorkCollectionView extends ProjectView<Work> {
    void showUser(User user);
    void showCollectionList(Collection collectionList);
}
