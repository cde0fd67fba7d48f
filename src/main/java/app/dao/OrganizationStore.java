/*
 * Persists Organization models through OrganizationDao with OrganizationMapper. getOrganizations
 * maps every stored row to a model. insert and update wrap the item in a one-element list for
 * insertAll's batch insert, and deletes go one at a time.
 */
package app.dao;

import app.convert2.OrganizationMapper;
import app.dao2.OrganizationDao;
import app.draft.OrganizationRepository;
import app.model.OrganizationEntity;

import com.lanvaza.model.Organization;
import com.lanvaza.utils.IterableKt;

import java.util.List;
import java.util.Collections;

public class OrganizationStore implements OrganizationRepository {
    /**
     * Dao supplied by the constructor and used by every method.
     */
    OrganizationDao dao;

    public OrganizationStore(OrganizationDao dao) {
        this.dao = dao;
    }

    @Override
    public List<Organization> getOrganizations() {
        List<OrganizationEntity> liveData =
                this.dao.getOrganizations();

        return IterableKt.map(liveData, OrganizationMapper::toOrganization);
    }

    @Override
    public void clearOrganizations() {
        this.dao.deleteAll();
    }

    @Override
    public void insertAll(List<Organization> list) {
        // Converts the list and inserts it in one array call.
        List<OrganizationEntity> toOrganizations = IterableKt.map(list, OrganizationMapper::toOrganizationData);

        if (toOrganizations != null) {
            this.dao.insert(toOrganizations.toArray(new OrganizationEntity[toOrganizations.size()]));
        }
    }

    @Override
    public void clear() {
    }

    /**
     * Writes one Organization; a row with the same id is replaced.
     */
    @Override
    public void insert(Organization entity) {
        // Uses the batch path with a fixed one-element list.
        insertAll(Collections.singletonList(entity));
    }

    @Override
    public void update(Organization entity) {
        insertAll(Collections.singletonList(entity));
    }

    @Override
    public void delete(Organization entity) {
        this.dao.delete(OrganizationMapper.toOrganizationData(entity));
    }

    @Override
    public void batchDelete(List<Organization> list) {
        // One dao delete per organization, in list order.
        for (Organization item : list) {
            delete(item);
        }
    }
}
