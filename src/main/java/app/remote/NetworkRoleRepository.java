/*
 * Reads roles from the remote API and refuses to cache them. Each read asks the shared factory for
 * an API object and falls back to an empty Rx source when the factory returns null.
 */
package app.remote;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Role;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

import api.LanvazaApi;
import api2.RoleService;

public class NetworkRoleRepository implements RoleService {
  private LanvazaApi coreApi() {
    return CoreApiFactory.getSharedInstance().buildTbApi();
  }

  @Override
  @Deprecated
  public Maybe<Role> createRole(String name, String projectId, String description, String permissions) {
    LanvazaApi api = coreApi();
    Maybe<Role> fallback = Maybe.empty();
    // Only name reaches the API, through the getRole lookup; a null API yields an empty Maybe.
    return api != null ? api.getRole(name).toMaybe() : fallback;
  }

  @Override
  public void cacheRoles(List<Role> list) {
    throw new UnsupportedOperationException("Network not support cache Role");
  }

  @Override
  public Observable<List<Role>> listRolesByProject(String projectId) {
    // Passes "organization" as the projectId argument of listRoles, then flattens the list, keeps
    // the roles whose isDefault is true, and collects them in order. toList emits one list even
    // when listRoles emits nothing, so a null API gives a single empty list.
    return listRoles(projectId, "organization")
      .flatMap(Observable::fromIterable)
      .filter(Role::isDefault)
      .toList()
      .toObservable();
  }

  @Override
  public Observable<List<Role>> listRoles(String organizationId, String projectId) {
    LanvazaApi api = coreApi();
    Observable<List<Role>> fallback = Observable.empty();
    return api != null ? api.getOrganizationRoles(organizationId, projectId) : fallback;
  }
}
