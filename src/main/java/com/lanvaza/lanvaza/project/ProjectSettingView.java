/*
 * Callbacks that a project settings screen implements, so a presenter can push project data, field
 * error states and results to it. Its getters let the presenter read back the values currently
 * held in the screen, such as name, description, tags and dates. The status type it displays is
 * nested in ProjectSettingPresenter.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.response.ProjectPushStatusResponse;

import java.util.Date;
import java.util.List;

public interface ProjectSettingView extends BaseView {
    void showProject(Project project);

    void showLogo(String logoUrl);

    void showDescriptionState(boolean hasError, String msg);

    void showTagName(String tagName);

    void showDatePicker();

    void hideSettings();

    void showStatus(ProjectSettingPresenter.ProjectStatus status);

    void setName(String name);

    void setDateState(boolean hasError, Date start);

    void setEndDateState(boolean v, Date endDate);

    void setVisibleState(boolean v);

    void setPushEnabled(boolean v);

    void setTagState(boolean b);

    /**
     * Returns the tag strings the screen currently holds, for a caller that needs the edited
     * values.
     */
    List<String> getTags();

    void showPushStatus(ProjectPushStatusResponse statusResponse);

    void showLoading();

    void hideLoading();

    void setEditable(boolean isEditable);

    void showError(String message);

    void showSaveResult();

    void setArchivedState(boolean isArchived);

    void setSuspendedState(boolean isSuspended);

    void showTags(List<ProjectTag> tags);

    Date getStartDate();

    Date getEndDate();

    void setPublicState(boolean isPublic);

    String getName();

    String getDescription();

    void showDeleteDialog();

    void showMembers();

    void initView();
}
