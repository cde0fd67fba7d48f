/*
 * Stores Role models through RoleDao, converting with RoleConverter in both directions. listRoles
 * and listRolesByScope return the organization's roles from two different dao queries. Every
 * write, single or batch, ends in one insertRoles array call, while deletes go one role at a time.
 */
package app.dao;

import app.convert2.RoleConverter;
import app.dao2.RoleDao;
import app.draft.RoleRepository;
import app.model.RoleEntity;

import com.lanvaza.model.Role;
import com.lanvaza.utils.IterableKt;

import java.util.List;
import java.util.Collections;

public class RoleStore implements RoleRepository {
    /**
     * Dao supplied by the constructor and used by every method.
     */
    RoleDao roleDao;

    public RoleStore(RoleDao roleDao) {
        this.roleDao = roleDao;
    }

    @Override
    public Role findRole(String roleId) {
        RoleEntity dataList =
                this.roleDao.findRole(roleId);

        return RoleConverter.toRole(dataList);
    }

    @Override
    public List<Role> listRoles(String orgId) {
        List<RoleEntity> liveData =
                this.roleDao.getDefaultRoles(orgId);

        return IterableKt.map(liveData, RoleConverter::toRole);
    }

    @Override
    public List<Role> listRolesByScope(String orgId, String scopeName) {
        List<RoleEntity> liveData =
                this.roleDao.getRolesByType(orgId, scopeName);

        return IterableKt.map(liveData, RoleConverter::toRole);
    }

    @Override
    public void insertAll(List<Role> list) {
        // A correctly sized array lets toArray fill it in place, and all roles are written by one
        // insertRoles call.
        List<RoleEntity> dataList = IterableKt.map(list, RoleConverter::toRoleData);
        RoleEntity[] dataArray = new RoleEntity[dataList.size()];
        this.roleDao.insertRoles(dataList.toArray(dataArray));
    }

    @Override
    public void clear() {
    }

    /**
     * Writes one Role; a row with the same id is replaced.
     */
    @Override
    public void insert(Role entity) {
        // The fixed one-element list sends a single role down the batch path.
        insertAll(Collections.singletonList(entity));
    }

    @Override
    public void update(Role entity) {
        insertAll(Collections.singletonList(entity));
    }

    @Override
    public void delete(Role entity) {
        this.roleDao.delete(RoleConverter.toRoleData(entity));
    }

    @Override
    public void batchDelete(List<Role> list) {
        // One dao delete per role, in list order.
        for (Role item : list) {
            delete(item);
        }
    }
}
