/*
 * Fetches assignable teams, groups and members through MemberHelper and flattens the response into
 * one list. The list keeps that order: teams, then groups, then members. fetchProjectMembers keeps
 * the server's member order. searchMembers also moves members of the current project ahead of the
 * others.
 */
package com.lanvaza.lanvaza.executor;

import app.remote.ObjectTypeMapper;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.response.UserCollectionData;

import app.core.MemberHelper;
import app.core.UserSession;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberExecutorSource extends ExecutorDataSource {
    MemberHelper memberApi = new MemberHelper();
    UserSession sourceApi = new UserSession();

    private static List flattenCollection(UserCollectionData userCollectionData) throws Exception {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(userCollectionData.getTeams());
        arrayList.addAll(userCollectionData.getGroups());
        arrayList.addAll(userCollectionData.getMembers());
        return arrayList;
    }
    /**
     * Example: a in the project and b outside gives -1, so a sorts first; two members with the
     * same membership compare as 0.
     */
    private static int compareByProjectMembership(Member member, Member otherMember) {
        if (member.isInCurrentProject() == otherMember.isInCurrentProject()) {
            return 0;
        }
        return member.isInCurrentProject() ? -1 : 1;
    }
    private static List flattenSortedCollection(UserCollectionData userCollectionData) throws Exception {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(userCollectionData.getTeams());
        arrayList.addAll(userCollectionData.getGroups());
        // The sort is stable, so within the in-project group and the out-of-project group the
        // server's order is kept; it reorders the response's own member list in place.
        Collections.sort(userCollectionData.getMembers(), (member, otherMember) -> compareByProjectMembership(member, otherMember));
        arrayList.addAll(userCollectionData.getMembers());
        return arrayList;
    }

    @Override
    protected Single<List<Object>> fetchProjectMembers(String objectId, ObjectType objectType, Project project, String organizationId) {
        return this.memberApi.fetchExecutorsByType(objectId, objectType, project == null ? null : project.get_id(), organizationId).map(data -> flattenCollection(data));
    }

    @Override
    public Single<List<Object>> searchMembers(String objectId, ObjectType objectType, String projectId, String organizationId, String keyword, boolean openSearchFakeRole) {
        // The object type is sent as a name produced by ObjectTypeMapper, unlike
        // fetchProjectMembers, which passes the enum.
        return this.memberApi.fetchExecutors(ObjectTypeMapper.objectTypeToName(objectType), objectId, projectId, organizationId, keyword, openSearchFakeRole).map(data -> flattenSortedCollection(data));
    }
}
