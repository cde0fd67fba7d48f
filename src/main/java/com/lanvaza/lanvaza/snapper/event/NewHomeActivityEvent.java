/*
 * Pairs a project id with a ProjectActivity. Both fields are package-visible and have setters, so
 * either value can be replaced after the event is built.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.ProjectActivity;

public class NewHomeActivityEvent {
  String projectId;
  ProjectActivity projectActivity;

  /**
   * The constructor takes the id first and the activity second.
   */
  public NewHomeActivityEvent(String projectId, ProjectActivity namedProjectActivity) {
    this.projectId = projectId;
    this.projectActivity = namedProjectActivity;
  }

  public ProjectActivity getProjectActivity() {
    return projectActivity;
  }

  public String getProjectId() {
    return projectId;
  }

  public void setProjectActivity(ProjectActivity projectActivity) {
    this.projectActivity = projectActivity;
  }

  public void setProjectId(String projectId) {
    this.projectId = projectId;
  }
}
