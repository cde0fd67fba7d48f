package app.draft;

import com.lanvaza.model.Role;

import java.util.List;

/**
 * Roles. They are listed per project, either all of them or only those of one role type.
 */
public interface RoleRepository extends BaseRepository<Role> {

    /**
     * 通过角色的id找到对应的角色。
     *
     * @param roleId 角色的id
     * @return 找到的角色或null
     */
    Role findRole(String roleId);

    /**
     * 列出指定project中的所有角色。
     *
     * @param project 指定的project
     * @return 指定project中的角色数组
     */
    List<Role> listRoles(String project);

    /**
     * 列出指定project中的指定类型角色。
     *
     * @param project  指定的项目
     * @param roleType 指定的角色类型
     * @return 指定project中的指定类型角色数组
     */
    List<Role> listRolesByScope(String project, String roleType);
}
