/*
 * Classifies role ids by fixed string sets, looks up roles through the role service, and decides
 * whether a project grants access to a list of target role ids. Lookups go through resolveRole.
 * Ids in the basic set are searched by level in a role listing, "-2" maps to one shared default
 * Role, and any other id goes to the service's createRole call. Several methods fall back to empty
 * results when the service reference is null.
 */
package app.core;

import androidx.annotation.Nullable;

import com.lanvaza.model.PermissionBinding;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.utils.IterableKt;

import io.reactivex.Maybe;
import io.reactivex.ObservableSource;

import java.util.Arrays;
import java.util.List;

import api2.RoleService;
import api2.ServiceLocator;

public class RolePermissions {

    private final RoleService roleApi;

    /**
     * isSystemRoleIdSet tests membership in this pair, while isSystemRoleId accepts only "-1".
     */
    public static final String[] systemRoleIds = {"-2", "-1"};

    /**
     * Decides which ids resolveRole looks up by level. It includes "-1", which managedRoleIds does
     * not.
     */
    private static final String[] basicRoleIds = {"-1", "0", "1", "2"};

    /**
     * The ids fetchAssignableRoles resolves, in this order.
     */
    private static final String[] creatorOnlyIds = {"0", "2"};

    private static final String[] managedRoleIds = {"0", "1", "2"};

    /**
     * Returned for "-2" by resolveRole without any service call, so every caller receives this
     * same instance.
     */
    static final Role defaultRole = new Role("-2");

    public static boolean isSystemRoleIdSet(@Nullable String roleId) {
        // A null roleId gives false, because the list holds no null entry.
        return Arrays.asList(systemRoleIds).contains(roleId);
    }

    public static boolean isSystemRoleId(String roleId) {
        return "-1".equals(roleId);
    }

    public static boolean isRestrictedRoleId(String roleId) {
        return "-3".equals(roleId);
    }

    public static boolean isOwnerRoleId(String roleId) {
        return "0".equals(roleId);
    }


    public static boolean isMemberRoleId(String roleId) {
        return "1".equals(roleId);
    }

    public static boolean isViewerRoleId(String roleId) {
        return "2".equals(roleId);
    }

    public static boolean isDefaultRoleId(String roleId) {
        return "-2".equals(roleId);
    }

    public static boolean isBasicRoleId(String roleId) {
        return Arrays.asList(basicRoleIds).contains(roleId);
    }

    public static boolean isManagedRoleId(String roleId) {
        return Arrays.asList(managedRoleIds).contains(roleId);
    }

    private Maybe<Role> fetchRoleFromApi(String roleId, String type, String organizationId, String projectId) {
        Maybe<Role> maybe = Maybe.empty();
        // With no service, the Maybe completes empty instead of failing.
        if (this.roleApi != null) {
            maybe = this.roleApi.createRole(roleId, type, organizationId, projectId);
        }
        return maybe;
    }

    private Maybe<Role> findRoleByLevel(String level, String organizationId) {
        // Each emitted role list is flattened into single roles, and the first role whose level
        // equals the given id is kept. Later matches and later lists are ignored, and if nothing
        // matches the Maybe completes empty.
        return this.roleApi.listRolesByProject(organizationId).flatMap(io.reactivex.Observable::fromIterable)
                .filter(role -> hasLevel(level, role)).firstElement();
    }

    private static boolean hasLevel(String level, Role role) throws Exception {
        // A role with a null level never matches, because equals is called on the given level.
        return level.equals(role.getLevel());
    }

    /**
     * Lets a RoleService be supplied directly; the public constructor passes the one from
     * ServiceLocator.
     */
    RolePermissions(RoleService service) {
        this.roleApi = service;
    }

    public RolePermissions() {
        this(ServiceLocator.getRoleService());
    }

    private Maybe<Role> resolveRole(String roleId, String organizationId, String type, String projectId) {
        // The basic set is checked first, then "-2", then the service. For example, "0" is
        // searched by level, "-2" returns defaultRole, and "-3" goes to the service.
        if (Arrays.asList(basicRoleIds).contains(roleId)) {
            return findRoleByLevel(roleId, organizationId);
        }
        if ("-2".equals(roleId)) {
            return Maybe.just(defaultRole);
        }
        return fetchRoleFromApi(roleId, organizationId, type, projectId);
    }

    private io.reactivex.Observable<List<Role>> fetchRolesForIds(final String organizationId, final String type, final String... key) {
        // concatMap keeps the input order and waits for each lookup before the next one. An id
        // that resolves to nothing leaves no entry, so the list can be shorter than the ids. For
        // example, ids "0" and "2" with only "0" found give a one-element list.
        return io.reactivex.Observable.fromArray(key).concatMap(id -> fetchRoleForId(id, organizationId, type)).toList().toObservable();
    }

    public io.reactivex.Observable<List<Role>> fetchOrgRoles(String organizationId) {
        io.reactivex.Observable<List<Role>> observable = io.reactivex.Observable.empty();
        // Without a service this emits nothing at all, not an empty list.
        return this.roleApi != null ? this.roleApi.listRoles(organizationId, "organization") : observable;
    }

    public io.reactivex.Observable<List<Role>> fetchProjectRoles(String projectId) {
        io.reactivex.Observable<List<Role>> observable = io.reactivex.Observable.empty();
        return this.roleApi != null ? this.roleApi.listRoles(projectId, "project") : observable;
    }

    public Maybe<Role> findProjectRole(String id, String projectId, String organizationId) {
        return resolveRole(id, projectId, "project", organizationId);
    }

    public io.reactivex.Observable<List<Role>> fetchAssignableRoles(String organizationId) {
        return fetchRolesForIds(organizationId, "organization", creatorOnlyIds);
    }

    private ObservableSource<Role> fetchRoleForId(String id, final String organizationId, final String type) throws Exception {
        return resolveRole(id, organizationId, type, null).toObservable();
    }

    private static Boolean roleIdInList(final List<String> ids, final Role role) {
        return Boolean.valueOf(ids.contains(role.getId()));
    }

    /**
     * Null targetRoleIds means no restriction and grants access. Otherwise the checks run in
     * order: the project's own role id, then any role in its roles list. Only when a permission
     * binding exists are the bound member role, the member identities (against
     * targetRoleMemberIds) and the external role ids checked. For example, targets ["1"], role id
     * "2" and a role with id "1" give true at the second check.
     */
    public static boolean hasProjectPermission(final Project project, final List<String> targetRoleIds, List<String> targetRoleMemberIds){
        PermissionBinding binding = project.getPermissionBinding();
        if (targetRoleIds == null) {
            return true;
        }
        if (project.getRoleId() != null && targetRoleIds.contains(project.getRoleId())) {
            return true;
        }
        if (project.getRoles() != null && IterableKt.any(project.getRoles(), role -> roleIdInList(targetRoleIds, role))) {
            return true;
        }
        if (binding != null) {
            List externalRoleIds = binding.getExternalRoleIds();
            List<String> memberIdentityIds = project.getMemberIdentityIds();
            String memberRoleId = binding.getMemberRoleId();
            // Granted through the bound member role, a member identity or an external role
            return (memberRoleId != null && targetRoleIds.contains(memberRoleId))
                    || (memberIdentityIds != null && targetRoleMemberIds != null
                            && IterableKt.any(memberIdentityIds, memberIdentityId -> targetRoleMemberIds.contains(memberIdentityId)))
                    || (externalRoleIds != null && IterableKt.any(externalRoleIds, externalRoleId -> targetRoleIds.contains(externalRoleId)));
        }
        return false;
    }

    public static boolean containsCreator(List<String> roleIds) {

        // A null list counts as not containing the creator marker.
        return roleIds != null && roleIds.contains("creator");
    }

    public static boolean containsExecutor(List<String> roleIds) {
        return roleIds != null && roleIds.contains("executor");
    }

    /**
     * A null project grants access. Otherwise at least one test must pass: project permission, the
     * creator flag with "creator" in the custom ids, or the executor flag with "executor". For a
     * project whose role level is "-3", checkCreator or checkExecutor must also be set, whichever
     * test passed. For example, level "-3" with permission granted and both flags false gives
     * false.
     */
    public static boolean canAccessProject(
            Project project,
            List<String> targetRoleIds,
            List<String> targetRoleMemberIds,
            List<String> customTaskRoleIds,
            boolean checkCreator,
            boolean checkExecutor) {
        if (project == null) {
            return true;
        }

        if (!(
                hasProjectPermission(project, targetRoleIds, targetRoleMemberIds) ||
                        (checkCreator && containsCreator(customTaskRoleIds)) ||
                        (checkExecutor && containsExecutor(customTaskRoleIds))
        )) {
            return false;
        }
        if (isRestrictedRoleId(project.getRoleLevel())) {
            return checkCreator || checkExecutor;
        }
        return true;
    }
}
