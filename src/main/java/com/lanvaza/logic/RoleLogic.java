/*
 * Resolves role objects for organizations and projects, and answers access questions from role
 * levels and ids. Levels are strings: "-3" means no access, "-2" guest, "-1" restricted, "0"
 * owner, "1" executor and "2" admin, as the static predicates show. resolveRole sends levels in
 * allRoleLevels to the repository's default roles, returns a shared guest role for "-2", and asks
 * the repository for any other level. fetchRolesForLevels runs that resolution for a list of
 * levels in order, while the static permission checks need no repository.
 */
package com.lanvaza.logic;

import androidx.annotation.Nullable;

import com.lanvaza.model.PermissionBinding;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.RoleRepo;
import com.lanvaza.utils.CollectionUtils;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Arrays;
import java.util.List;

public class RoleLogic {
    /**
     * "-2" and "-3" are absent, so guest and no-access levels never go to the default-role lookup.
     */
    private static final String[] allRoleLevels = new String[]{"-1", "0", "1", "2"};
    private static final String[] creatorLevels = new String[]{"0", "2"};
    private static final String[] memberLevels = new String[]{"0", "1", "2"};
    public static final String[] specialLevels = new String[]{"-2", "-1"};
    final private RoleRepo roleRepo;
    final static Role guestRole = new Role("-2");

    /**
     * Package-private so that a different RoleRepo can be passed in; the public constructor uses
     * the one from the factory.
     */
    RoleLogic(RoleRepo roleRepo) {
        this.roleRepo = roleRepo;
    }

    public RoleLogic() {
        this(RepoFactory.getRoleRepo());
    }

    public Observable<List<Role>> getOrganizationRoles(String orgId) {
        Observable<List<Role>> empty = Observable.empty();
        // A null repository gives an empty stream that completes without emitting, rather than
        // failing.
        return roleRepo != null ? roleRepo.getRoles(orgId, "organization") : empty;
    }


    public Maybe<Role> getRoleByProject(String level, String orgId, String projectId) {
        return resolveRole(level, orgId, "project", projectId);
    }

    public Observable<List<Role>> getProjectRoles(String projectId) {
        Observable<List<Role>> empty = Observable.empty();
        return roleRepo != null ? roleRepo.getRoles(projectId, "project") : empty;
    }

    public Observable<List<Role>> getOrganizationCreatorRoles(String orgId) {
        return fetchRolesForLevels(orgId, "organization", creatorLevels);
    }

    public static boolean hasCreatorRole(List<String> memberRoles) {
        return memberRoles != null && memberRoles.contains("creator");
    }

    public static boolean hasExecutorRole(List<String> memberRoles) {
        return memberRoles != null && memberRoles.contains("executor");
    }

    private Maybe<Role> fetchRoleFromRepo(String level, String orgId, String projectId, String roleId) {
        Maybe<Role> empty = Maybe.empty();
        return roleRepo != null ? roleRepo.getRole(level, orgId, projectId, roleId) : empty;
    }

    private Maybe<Role> findRoleByLevel(String level, String projectId) {
        // Flattens the default-role lists and takes the first role whose level matches; with no
        // match it completes empty.
        return roleRepo.getDefaultRoles(projectId)
                .flatMap(Observable::fromIterable)
                .filter(role -> level.equals(role.getLevel()))
                .firstElement();
    }

    /**
     * Example: "1" is in allRoleLevels and goes to the default roles, "-2" returns guestRole, and
     * "-3" or any custom level goes to fetchRoleFromRepo with the given ids.
     */
    private Maybe<Role> resolveRole(String level, String orgId, String projectId, String roleId) {
        return Arrays.asList(allRoleLevels).contains(level)
                ? findRoleByLevel(level, projectId)
                : ("-2".equals(level)
                ? Maybe.just(guestRole)
                : fetchRoleFromRepo(level, orgId, projectId, roleId));
    }

    /**
     * concatMap keeps the order of the levels, and a level that resolves to nothing adds no entry.
     * So creatorLevels "0","2" gives at most two roles, with the owner level first. toList emits
     * the collected list once.
     */
    private Observable<List<Role>> fetchRolesForLevels(String orgId, String projectId, String... levels) {
        return Observable.fromArray(levels)
                .concatMap(level -> fetchRoleSingle(orgId, projectId, level))
                .toList()
                .toObservable();
    }

    private ObservableSource fetchRoleSingle(String orgId, String projectId, String level) throws Exception {
        return resolveRole(level, orgId, projectId, null).toObservable();
    }

    /**
     * 是否有项目权限
     *
     * @param project     项目
     * @param myRoleIds   角色
     * @param myIdentitis 身份
     * @return 是否有项目权限
     */
    public static boolean hasProjectPermission(Project project, List<String> myRoleIds, List<String> myIdentitis) {
        PermissionBinding permissionBinding = project.getPermissionBinding();
        // A null role list grants access at once; project must be non-null, because its binding is
        // read first. After that, a matching project role id grants access, and failing that a
        // member role, a shared identity or an external role from the permission binding.
        if (myRoleIds == null) {
            return true;
        } else if (project.getRoleId() != null && myRoleIds.contains(project.getRoleId())) {
            return true;
        } else if (permissionBinding != null) {
            List<String> externalRoleIds = permissionBinding.getExternalRoleIds();
            List<String> memberIdentityIds = project.getMemberIdentityIds();
            String memberRoleId = permissionBinding.getMemberRoleId();
            return (memberRoleId != null && myRoleIds.contains(memberRoleId)) ||
                    (memberIdentityIds != null && myIdentitis != null && CollectionUtils.anyMatch(memberIdentityIds, myIdentitis::contains)) ||
                    (externalRoleIds != null && CollectionUtils.anyMatch(externalRoleIds, myRoleIds::contains));
        }

        return false;
    }

    public static boolean canAccessProject(Project project, List<String> memberRoleIds, List<String> identityIds, List<String> taskIds, boolean hasCreator, boolean hasExecutor) {
        // && binds tighter than ||, so a null project is allowed outright. Otherwise some
        // permission, or a creator or executor grant found in taskIds, is needed, and a "-3"
        // project level also needs hasCreator or hasExecutor. Example: level "-3" with full role
        // permission and both flags false gives false.
        return project == null ||
                (hasProjectPermission(project, memberRoleIds, identityIds)
                        || (hasCreator && RoleLogic.hasCreatorRole(taskIds))
                        || (hasExecutor && RoleLogic.hasExecutorRole(taskIds)))
                && (!RoleLogic.isNoAccessLevel(project.getRoleLevel())
                || hasCreator || hasExecutor
        );
    }

    public static boolean isAllRoleLevel(String level) {
        return Arrays.asList(allRoleLevels).contains(level);
    }

    public static boolean isExecutorLevel(String level) {
        return "1".equals(level);
    }

    public static boolean isOwnerLevel(String level) {
        return "0".equals(level);
    }

    public static boolean isAdminLevel(String level) {
        return "2".equals(level);
    }

    public static boolean isGuestLevel(String level) {
        return "-2".equals(level);
    }

    public static boolean isRestrictedLevel(String level) {
        return "-1".equals(level);
    }

    public static boolean isNoAccessLevel(String level) {
        return "-3".equals(level);
    }

    public static boolean isInMemberLevels(String level) {
        return Arrays.asList(memberLevels).contains(level);
    }

    public static boolean isSpecialLevel(@Nullable String level) {
        // A null level gives false, because neither array holds null.
        return Arrays.asList(specialLevels).contains(level);
    }
}
