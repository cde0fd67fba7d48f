/*
 * Builds the grouped project list: a starred group, a personal group, one group per organization
 * and an "other" group, each sorted by pinyin. generateProjectGroupList puts each project into
 * these groups, using maps keyed by organization id. classifyProjects turns the per-organization
 * lists into groups. makeProjectListShowInfoList then flattens the groups into rows that each pair
 * a project with its group's organization.
 */
package com.lanvaza.lanvaza.lanvaza.common;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.NullProject;
import com.lanvaza.lanvaza.dto.ProjectListShowInfo;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.util.PinyinUtil;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectListHelper {

    /**
     * generate the ProjectGroup List grouped by organization -- to generate a flat project list, refer to
     * {@link ProjectListHelper#makeProjectListShowInfoList}
     *
     * @param projectList      a flat list of the projects
     * @param organizationList a list of the organizations
     * @return a list with hierarchy of projects
     */
    public static List<ProjectGroup> generateProjectGroupList(
            List<Project> projectList,
            List<Organization> organizationList) {
        List<ProjectGroup> projectGroupList = new ArrayList<>();

        // star projects
        Organization starOrg = new Organization();
        // The three pseudo-groups use fixed ids and names read from string resources through
        // MainApp.CONTEXT.
        starOrg.set_id("STAR_PROJECT_GROUP_ID");
        starOrg.setName(MainApp.CONTEXT.getString(R.string.starred_projects_upcase));
        ProjectGroup starGroup = new ProjectGroup(starOrg);

        // personal projects
        Organization myOrg = new Organization();
        myOrg.set_id("MY_PROJECT_GROUP_ID");
        myOrg.setName(MainApp.CONTEXT.getString(R.string.my_projects_upcase));
        ProjectGroup myGroup = new ProjectGroup(myOrg);

        // other projects
        Organization otherOrg = new Organization();
        otherOrg.set_id("PROJECT_GROUP_OTHER_ID");
        otherOrg.setName(MainApp.CONTEXT.getString(R.string.other_projects_upcase));
        ProjectGroup otherGroup = new ProjectGroup(otherOrg);

        // Every known organization gets an empty list up front, so classifyProjects sees a
        // non-null list for each of them and projectListMap.get below never returns null.
        Map<String, Organization> organizationMap = new HashMap<>();
        Map<String, List<Project>> projectListMap = new HashMap<>();
        for (Organization temp : organizationList) {
            organizationMap.put(temp.get_id(), temp);
            projectListMap.put(temp.get_id(), new ArrayList<Project>());
        }

        // go through project list, and add to corresponding section
        for (Project project : projectList) {
            // A starred project appears in the starred group and also in its home group, unless
            // the check below skips it.
            if (project.isStar()) {
                starGroup.getProjects().add(project);
                //데이터 중복방지를 위해 프로젝트 권한이 없으면 starGroup에만 추가후 넘어감
                if (-1 == project.getHasRight()) {
                    continue;
                }
            }

            // A blank organization id means a personal project; an id that is not among the given
            // organizations sends the project to the other group.
            if (StringUtils.isBlank(project.get_organizationId())) {
                myGroup.getProjects().add(project);
            } else {
                if (!organizationMap.containsKey(project.get_organizationId())) {
                    // project of other organization
                    otherGroup.getProjects().add(project);
                } else {
                    projectListMap.get(project.get_organizationId()).add(project);
                }
            }
        }

        sortProjects(starGroup.getProjects());
        sortProjects(myGroup.getProjects());
        sortProjects(otherGroup.getProjects());
        // Group order is starred, personal, organization groups, then other; the pseudo-groups are
        // added even when empty.
        projectGroupList.add(starGroup);
        projectGroupList.add(myGroup);
        projectGroupList.addAll(classifyProjects(projectListMap, organizationMap));
        projectGroupList.add(otherGroup);

        return projectGroupList;
    }

    /**
     * Every key of projectListMap must exist in organizationMap, or getPlan is called on null.
     * Groups come out in HashMap key order, which is not sorted.
     */
    public static List<ProjectGroup> classifyProjects(
            Map<String, List<Project>> projectListMap,
            Map<String, Organization> organizationMap) {
        List<ProjectGroup> projectGroupList = new ArrayList<>();
        for (String key : projectListMap.keySet()) {
            List<Project> tempProjects = projectListMap.get(key);
            Organization tempOrganization = organizationMap.get(key);

            // if the organization plan has negative days left, skip current operation
            Organization.Plan plan = tempOrganization.getPlan();
            // Projects of an organization whose plan has negative days are dropped entirely, not
            // moved to another group.
            if (null != plan && plan.getDays() < 0) {
                continue;
            }

            ProjectGroup tempObj = new ProjectGroup(tempOrganization);

            if (null == tempProjects) {
                // A null list yields a group holding a single NullProject placeholder; lists built
                // by generateProjectGroupList are never null.
                tempObj.getProjects().add(new NullProject());
            } else {
                // The group keeps the map's list itself, so sorting it also reorders the list in
                // the map.
                tempObj.setProjects(tempProjects);
            }
            sortProjects(tempObj.getProjects());
            projectGroupList.add(tempObj);
        }
        return projectGroupList;
    }

    /**
     * transform hierarchical grouped project group list to a flat list.
     */
    public static List<ProjectListShowInfo> makeProjectListShowInfoList(List<ProjectGroup> projectGroups) {
        // A null group list gives an empty result; groups with a null project list add no rows.
        // Starred and personal rows carry their pseudo-organizations.
        List<ProjectListShowInfo> list = new ArrayList<>();
        if (null != projectGroups) {
            for (ProjectGroup projectGroup : projectGroups) {
                List<Project> projectList = projectGroup.getProjects();
                if (null != projectList) {
                    for (Project project : projectList) {
                        ProjectListShowInfo projectInfo = new ProjectListShowInfo();
                        projectInfo.setProject(project);
                        projectInfo.setOrganization(projectGroup.getOrganization());
                        list.add(projectInfo);
                    }
                }
            }
        }
        return list;
    }


    public static class ProjectGroup {

        Organization organization;
        List<Project> projects;

        /**
         * Starts with an empty mutable list; setProjects replaces it with the caller's list.
         */
        public ProjectGroup(Organization organization) {
            this.organization = organization;
            this.projects = new ArrayList<>();
        }

        public Organization getOrganization() {
            return organization;
        }

        public void setOrganization(Organization organization) {
            this.organization = organization;
        }

        public List<Project> getProjects() {
            return projects;
        }

        public void setProjects(List<Project> projects) {
            this.projects = projects;
        }
    }

    /**
     * sort projects according to pinyin string
     */
    public static List<Project> sortProjects(List<Project> projects) {
        // Sorts in place and returns the same list; a null list gives null.
        if (null == projects) {
            return null;
        }

        Collections.sort(projects, new Comparator<Project>() {
            @Override
            public int compare(Project lhs, Project rhs) {
                String aPinyin = sortKey(lhs);
                String bPinyin = sortKey(rhs);

                // Each project uses its stored pinyin when present, otherwise its name converted
                // to pinyin.
                if (null != aPinyin && null != bPinyin) {
                    return aPinyin.compareTo(bPinyin);
                }
                // Projects with neither sort last. Collections.sort is stable, so such projects
                // keep their original relative order.
                if (null == aPinyin) {
                    return null == bPinyin ? 0 : 1;
                }
                return -1;
            }
        });
        return projects;
    }

    /**
     * Prefers the stored pinyin, else converts a non-blank name, else returns null. Example: a
     * project with no pinyin and no name gets null, so it sorts after every project that has a
     * key.
     */
    private static String sortKey(Project project) {
        String pinyin = project.getPinyin();
        if (StringUtils.isNotBlank(pinyin)) {
            return pinyin;
        }
        String name = project.getName();
        if (StringUtils.isNotBlank(name)) {
            return PinyinUtil.converterToSpell(name);
        }
        return null;
    }

}
