/*
 * Callbacks, added to BaseView, for a project list: paged ProjectListShowInfo entries, delete,
 * quit and join results keyed by project id, a QR code response, starring, and a load error.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.QRCodeResponse;
import com.lanvaza.lanvaza.dto.ProjectListShowInfo;
import com.lanvaza.model.Project;

import java.util.List;

public interface ProjectGoupListView extends BaseView {
    void onLoadError();

    void deleteProjectSuc(String pid);

    void quitProjectSuc(String pid);

    void joinProjectSuc(String pid);

    void getProjectInfoListSuc(List<ProjectListShowInfo> projectListShowInfoList, int page);

    void getOriginLinkSuc(QRCodeResponse resp);

    void setProjectStarSuc(Project project);
}
