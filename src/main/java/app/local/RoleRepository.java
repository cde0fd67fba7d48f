/*
 * Serves roles from the local role store. The store is fetched from Repositories on every call,
 * and nothing is done with it when that lookup returns null. cacheRoles writes on the caller's
 * thread, while the lookups run on the DbExecutors scheduler when subscribed. With a null store,
 * the Maybe completes without a role and the list streams complete without emitting.
 */
package app.local;

import app.draft.Repositories;

import com.lanvaza.model.Role;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

import api2.RoleService;

import dbthread.DbExecutors;

public class RoleRepository implements RoleService{
    @Override
    public void cacheRoles(List<Role> data) {
        // Runs synchronously on the calling thread, unlike the read methods. When the store is
        // null the data is dropped without any signal.
        app.draft.RoleRepository repo = Repositories.getRoleRepository();
        if (repo != null) {
            repo.insertAll(data);
        }
    }

    @Override
    public Maybe<Role> createRole(String organizationId, String projectId, String name, String description) {
        // Only organizationId is read, as the key for the store's findRole. projectId, name and
        // description are not used.
        return Maybe.<Role>create(emitter -> findRole(organizationId, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Observable<List<Role>> listRoles(String organizationId, String scope) {
        // The scope argument is passed on as the type for store.listRolesByScope.
        return Observable.<List<Role>>create(emitter -> fetchRolesOfType(organizationId, scope, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Observable<List<Role>> listRolesByProject(String organizationId) {
        return Observable.<List<Role>>create(emitter -> fetchRoles(organizationId, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    private static void findRole(String organizationId, MaybeEmitter<Role> emitter) throws Exception {
        app.draft.RoleRepository repo = Repositories.getRoleRepository();
        if (repo != null) {
            Role role = repo.findRole(organizationId);
            if (role != null) {
                // After onSuccess the Maybe is finished, so the onComplete below only takes effect
                // when no role was found.
                emitter.onSuccess(role);
            }
        }
        emitter.onComplete();
    }

    private static void fetchRoles(String organizationId, ObservableEmitter<List<Role>> emitter) throws Exception {
        app.draft.RoleRepository repo = Repositories.getRoleRepository();
        if (repo != null) {
            // Emits the store's list as one item. A null list from the store ends the stream with
            // a NullPointerException error.
            emitter.onNext(repo.listRoles(organizationId));
        }
        emitter.onComplete();
    }

    private static void fetchRolesOfType(String organizationId, String type, ObservableEmitter<List<Role>> emitter) throws Exception {
        app.draft.RoleRepository repo = Repositories.getRoleRepository();
        if (repo != null) {
            emitter.onNext(repo.listRolesByScope(organizationId, type));
        }
        emitter.onComplete();
    }
}
