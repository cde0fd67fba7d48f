/*
 * Reports project loading results: an error text, the loaded project, or its member list.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.model.Member;
import com.lanvaza.lanvaza.model.Project;

import java.util.ArrayList;

/**
 * 项目接口
 */
public interface ProjectView extends BaseView {
    void onError(String error);

    void getProjectSuc(Project project);

    void getMembersSuc(ArrayList<Member> members);
}
