/*
 * Lists roles in two ways, caches a list without returning a handle, and creates a role through a
 * Maybe that may complete empty.
 */
package api2;

import com.lanvaza.model.Role;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

public interface RoleService {
    Observable<List<Role>> listRoles(String roleId, String objectType);

    Observable<List<Role>> listRolesByProject(String projectId);

    void cacheRoles(List<Role> roles);

    Maybe<Role> createRole(String id, String name, String description, String memberId);
}
