/*
 * Stores and reads role lists through the repository returned by DbFactory.getEventRepo().
 * cacheRoles writes synchronously on the caller's thread. Each getter resolves the repository
 * again per subscription on DbConcurrency.dbScheduler(). If that repository is null, the getter
 * completes with no value instead of failing.
 */
package com.lanvaza.repoimpl.db;

import com.lanvaza.concurrencies.DbConcurrency;
import com.lanvaza.db.DbFactory;
import app.draft.RoleRepository;
import com.lanvaza.model.Role;
import com.lanvaza.repo.RoleRepo;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class RoleRepoDbImpl implements RoleRepo {
  @Override
  public void cacheRoles(List<Role> roles) {
    // Runs on whatever thread calls it, so calling from the main thread performs the insert there.
    DbFactory.getEventRepo().insertAll(roles);
  }

  @Override
  public Observable<List<Role>> getDefaultRoles(String projectId) {
    return Observable.create(new ObservableOnSubscribe<List<Role>>() {
      @Override
      public void subscribe(ObservableEmitter<List<Role>> emitter) throws Exception {
        RoleRepository eventRepo = DbFactory.getEventRepo();
        // When no repository is available, the stream completes without an onNext, so subscribers
        // see no list at all rather than an empty one.
        if (eventRepo != null) {
          List<Role> roles = eventRepo.listRoles(projectId);
          emitter.onNext(roles);
        }
        emitter.onComplete();
      }
    }).subscribeOn(DbConcurrency.dbScheduler());
  }

  @Override
  public Observable<List<Role>> getRoles(String workId, String orgId) {
    return Observable.create(new ObservableOnSubscribe<List<Role>>() {
      @Override
      public void subscribe(ObservableEmitter<List<Role>> emitter) throws Exception {
        RoleRepository eventRepo = DbFactory.getEventRepo();
        if (eventRepo != null) {
          // Filters by both workId and orgId, unlike getDefaultRoles, which keys only on
          // projectId.
          List<Role> roles = eventRepo.listRolesByScope(workId, orgId);
          emitter.onNext(roles);
        }
        emitter.onComplete();
      }
    }).subscribeOn(DbConcurrency.dbScheduler());
  }

  @Override
  public Maybe<Role> getRole(String targetId, String targetType, String orgId, String userId) {
    return Maybe.create(new MaybeOnSubscribe<Role>() {
      @Override
      public void subscribe(MaybeEmitter<Role> emitter) throws Exception {
        RoleRepository eventRepo = DbFactory.getEventRepo();
        if (eventRepo != null) {
          // Only targetId is used for the lookup; targetType, orgId and userId are ignored.
          Role role = eventRepo.findRole(targetId);
          if (role != null) {
            emitter.onSuccess(role);
          }
        }
        // Ignored after onSuccess; it turns both the missing-repository case and the
        // role-not-found case into an empty completion.
        emitter.onComplete();
      }
    }).subscribeOn(DbConcurrency.dbScheduler());
  }
}
