/*
 * Supplies executor lists from MemberLogic, flattening each response into one list with teams
 * first, then groups, then members. fetchExecutors feeds loadExecutors in the base class, while
 * fetchExecutorsWithFilter is public for callers that pass a filter and a cache switch.
 */
package com.lanvaza.lanvaza.executor;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.MemberLogic;
import com.lanvaza.logic.UserLogic;
import com.lanvaza.model.Project;
import com.lanvaza.repoimpl.network.Transformer;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExecutorAssignPresenter extends BaseExecutorAssignPresenter {
    MemberLogic memberLogic = new MemberLogic();

    public ExecutorAssignPresenter() {
        new UserLogic();
    }

    @Override
    protected Single<List<Object>> fetchExecutors(String id, ObjectType type, Project project, String query) {
        // A null project sends a null project id to getExecutorsOfObject.
        String projectId = project == null ? null : project.get_id();
        return memberLogic.getExecutorsOfObject(id, type, projectId, query)
                .map(userCollectionData -> {
                    List<Object> result = new ArrayList<>();
                    result.addAll(userCollectionData.getTeams());
                    result.addAll(userCollectionData.getGroups());
                    result.addAll(userCollectionData.getMembers());
                    return result;
                });
    }

    @Override
    public Single<List<Object>> fetchExecutorsWithFilter(String id, ObjectType type, String parentId, String query, String filter, boolean disableCache) {
        // Transformer converts the object type to its singular name before the request is made.
        return memberLogic.getExecutors(Transformer.toSingularName(type), id, parentId, query, filter, disableCache)
                .map(data -> {
                    List<Object> result = new ArrayList<>();
                    result.addAll(data.getTeams());
                    result.addAll(data.getGroups());
                    // Orders members so that those in the current project come first.
                    // Collections.sort is stable, so [A out, B in, C out, D in] becomes [B, D, A,
                    // C], and each group keeps its order.
                    Collections.sort(data.getMembers(), (m1, m2) -> {
                        if (m1.isInCurrentProject() == m2.isInCurrentProject()) {
                            return 0;
                        }
                        if (m1.isInCurrentProject()) {
                            return -1;
                        }
                        return 1;
                    });
                    result.addAll(data.getMembers());
                    return result;
                });
    }
}
