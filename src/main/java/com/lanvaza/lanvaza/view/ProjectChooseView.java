/*
 * One callback, added to BaseView, that delivers a List of ProjectListShowInfo entries to an
 * implementing view.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.dto.ProjectListShowInfo;

import java.util.List;

public interface ProjectChooseView extends BaseView {
    void onLoadProjectsFinish(List<ProjectListShowInfo> projectListShowInfoList);
}
