/*
 * Declares organization storage: base operations plus listing every stored organization and
 * clearing them all.
 */
package app.draft;

import com.lanvaza.model.Organization;

import java.util.List;

public interface OrganizationRepository extends BaseRepository<Organization> {

    /**
     * 列出所有组织。
     *
     * @return 所有的组织数组
     */
    List<Organization> getOrganizations();

    /**
     * 清除表中所有组织
     */
    void clearOrganizations();
}
