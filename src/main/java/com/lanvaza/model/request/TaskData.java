/*
 * Gathers a task's editable fields for request bodies and for building a Task: content, dates,
 * executor, involvement, tags, reminders, sprint and custom fields. SerializedName maps several
 * fields to underscore-prefixed JSON keys. clone makes a partial shallow copy. transformToTask
 * copies fields into a new Task and derives its reminder flag from the reminder list.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskRemind;
import com.lanvaza.model.Team;
import com.lanvaza.model.WorkLogSummary;
import com.lanvaza.model.scrum.Sprint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskData implements Serializable{
  /**
   * The epoch instant, Date(0). This shared instance is public and Date is mutable, so callers
   * must not modify it.
   */
  public static final Date FlagDate = new Date(0);
  /**
   * A private one-element array. getFlagRecurrence hands out copies instead of the array itself.
   */
  private static final String[] FlagRecurrence = {""};
  private static final String MEMBERS = "members";
  private static final String INVOLVES = "involves";
  private String[] recurrence;
  private Date startDate;
  private String _tasklistId;
  private String _stageId;
  private String content;
  private String _executorId;
  /**
   * Defaults to "members", one of the two values getVisibility returns.
   */
  private String visible = MEMBERS;
  private Date dueDate;
  private String note;
  /**
   * Boxed, so an unset priority stays null rather than 0.
   */
  private Integer priority;

  private String[] involveMembers;
  /**
   * Written to JSON as "_projectId".
   */
  @SerializedName("_projectId")
  private String projectId;
  private List<CustomField> customfields;
  /**
   * Stays 0 until setTotalTime is called.
   */
  private int totalTime;
  /**
   * Written to JSON as "workTime".
   */
  @SerializedName("workTime")
  private WorkLogSummary workLogSummary;

  private int rating;
  private String storyPoint;
  /**
   * A primitive, so it reads 0.0 until set.
   */
  private float progress;
  /**
   * Written to JSON as "_taskflowstatusId".
   */
  @SerializedName("_taskflowstatusId")
  private String taskFlowStatusId;
  /**
   * Written to JSON as "_sprintId".
   */
  @SerializedName("_sprintId")
  private String sprintId;
  /**
   * Written to JSON as "_scenariofieldconfigId".
   */
  @SerializedName("_scenariofieldconfigId")
  private String sceneFieldConfigId;

  /**
   * A Float, so it is null until set. getPos unboxes it and setPos autoboxes into it.
   */
  private Float pos;
  private SimpleUser executor;
  private String[] tagIds;

  private String[] involveTeams;
  private String[] involveGroups;
  /**
   * These three lists start empty rather than null, so callers can add to them right away.
   */
  private List<Group> involvedGroupList = new ArrayList<>();
  private List<Team> involvedTeamList = new ArrayList<>();
  private List<Member> involvedMemberList = new ArrayList<>();

  private List<Tag> tags;
  /**
   * Starts empty. transformToTask checks its size to set the task's hasReminder flag.
   */
  private List<TaskRemind> reminders = new ArrayList<>();
  private String _ancestorId;

  private Sprint sprint;

  private String _organizationId;

  public static String[] getFlagRecurrence() {
    // Returns a fresh copy on every call, so writing into the result leaves the shared array
    // intact.
    return FlagRecurrence.clone();
  }

  /**
   * Copies 13 fields by reference, so arrays and Date objects are shared with the source. All
   * other fields keep their defaults: the copy gets its own empty lists, a null pos and no
   * executor, tags or sprint.
   */
  public static TaskData clone(TaskData taskData) {
    TaskData newData = new TaskData();
    newData._tasklistId = taskData._tasklistId;
    newData._stageId = taskData._stageId;
    newData.content = taskData.content;
    newData._executorId = taskData._executorId;
    newData.involveMembers = taskData.involveMembers;
    newData.startDate = taskData.startDate;
    newData.dueDate = taskData.dueDate;
    newData.priority = taskData.priority;
    newData.visible = taskData.visible;
    newData.recurrence = taskData.recurrence;
    newData.note = taskData.note;
    newData.taskFlowStatusId = taskData.taskFlowStatusId;
    newData.projectId = taskData.projectId;
    return newData;
  }

  /**
   * Index 1 gives "involves". Any other index gives "members", so the lookup never goes out of
   * range.
   */
  public static String getVisibility(int index){
    String[] entries = {MEMBERS, INVOLVES};
    return entries[index == 1 ? 1 : 0];
  }

  public String getContent() {
    return content;
  }

  public List<CustomField> getCustomfields() {
    return customfields;
  }

  public Date getDueDate() {
    return dueDate;
  }

  public SimpleUser getExecutor() {
    return executor;
  }

  public String[] getInvolveGroups() {
    return involveGroups;
  }

  public String[] getInvolveMembers() {
    return involveMembers;
  }

  public String[] getInvolveTeams() {
    return involveTeams;
  }

  public List<Group> getInvolvedGroupList() {
    return involvedGroupList;
  }

  public List<Member> getInvolvedMemberList() {
    return involvedMemberList;
  }

  public List<Team> getInvolvedTeamList() {
    return involvedTeamList;
  }

  public String getNote() {
    return note;
  }

  public String getOrganizationId() {
    return _organizationId;
  }

  /**
   * pos must be set first, because unboxing a null Float to float throws NullPointerException.
   */
  public float getPos() {
    return pos;
  }

  public Integer getPriority() {
    return priority;
  }

  public float getProgress() {
    return progress;
  }

  public String getProjectId() {
    return projectId;
  }

  public int getRating() {
    return rating;
  }

  public String[] getRecurrence() {
    return recurrence;
  }

  public List<TaskRemind> getReminders() {
    return reminders;
  }

  public String getSceneFieldConfigId() {
    return sceneFieldConfigId;
  }

  public Sprint getSprint() {
    return sprint;
  }

  public String getSprintId() {
    return sprintId;
  }

  public Date getStartDate() {
    return startDate;
  }

  public String getStoryPoint() {
    return storyPoint;
  }

  public String[] getTagIds() {
    return tagIds;
  }

  public List<Tag> getTags() {
    return tags;
  }

  public String getTaskFlowStatusId() {
    return taskFlowStatusId;
  }

  public int getTotalTime() {
    return totalTime;
  }

  public String getVisible() {
    return visible;
  }

  public WorkLogSummary getWorkLogSummary() {
    return workLogSummary;
  }

  public String get_ancestorId() {
    return _ancestorId;
  }

  public String get_executorId() {
    return _executorId;
  }

  public String get_stageId() {
    return _stageId;
  }

  public String get_tasklistId() {
    return _tasklistId;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setCustomfields(List<CustomField> customfields) {
    this.customfields = customfields;
  }

  public void setDueDate(Date dueDate) {
    this.dueDate = dueDate;
  }

  public void setExecutor(SimpleUser executor) {
    this.executor = executor;
  }

  public void setInvolveGroups(String[] involveGroups) {
    this.involveGroups = involveGroups;
  }

  public void setInvolveMembers(String[] involveMembers) {
    this.involveMembers = involveMembers;
  }

  public void setInvolveTeams(String[] involveTeams) {
    this.involveTeams = involveTeams;
  }

  public void setInvolvedGroupList(List<Group> involvedGroupList) {
    this.involvedGroupList = involvedGroupList;
  }

  public void setInvolvedMemberList(List<Member> involvedMemberList) {
    this.involvedMemberList = involvedMemberList;
  }

  public void setInvolvedTeamList(List<Team> involvedTeamList) {
    this.involvedTeamList = involvedTeamList;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setOrganizationId(String organizationId) {
    this._organizationId = organizationId;
  }

  /**
   * The float argument is autoboxed into the Float field.
   */
  public void setPos(float pos) {
    this.pos = pos;
  }

  public void setPriority(Integer priority) {
    this.priority = priority;
  }

  public void setProgress(float progress) {
    this.progress = progress;
  }

  public void setProjectId(String projectId) {
    this.projectId = projectId;
  }

  public void setRating(int rating) {
    this.rating = rating;
  }

  public void setRecurrence(String[] recurrence) {
    this.recurrence = recurrence;
  }

  public void setReminders(List<TaskRemind> reminders) {
    this.reminders = reminders;
  }

  public void setSceneFieldConfigId(String sceneFieldConfigId) {
    this.sceneFieldConfigId = sceneFieldConfigId;
  }

  public void setSprint(Sprint sprint) {
    this.sprint = sprint;
  }

  public void setSprintId(String sprintId) {
    this.sprintId = sprintId;
  }

  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

  public void setStoryPoint(String storyPoint) {
    this.storyPoint = storyPoint;
  }

  public void setTagIds(String[] tagIds) {
    this.tagIds = tagIds;
  }

  public void setTags(List<Tag> tags) {
    this.tags = tags;
  }

  public void setTaskFlowStatusId(String taskFlowStatusId) {
    this.taskFlowStatusId = taskFlowStatusId;
  }

  public void setTotalTime(int totalTime) {
    this.totalTime = totalTime;
  }

  public void setVisible(String visible) {
    this.visible = visible;
  }

  public void setWorkLogSummary(WorkLogSummary workLogSummary) {
    this.workLogSummary = workLogSummary;
  }

  public void set_ancestorId(String _ancestorId) {
    this._ancestorId = _ancestorId;
  }

  public void set_executorId(String _executorId) {
    this._executorId = _executorId;
  }

  public void set_stageId(String _stageId) {
    this._stageId = _stageId;
  }

  public void set_tasklistId(String _tasklistId) {
    this._tasklistId = _tasklistId;
  }

  /**
   * Builds a new Task by passing references rather than copies. Fields such as pos, sprint,
   * involveTeams, involveGroups, the ancestor id and the organization id are not passed to it.
   */
  public Task transformToTask() {
    Task task = new Task();
    task.set_executorId(_executorId);
    task.setExecutor(executor);
    task.setRecurrence(recurrence);
    task.set_stageId(_stageId);
    task.set_tasklistId(_tasklistId);
    task.setVisible(visible);
    task.setInvolveMembers(involveMembers);
    task.setTagIds(tagIds);
    task.setTags(tags);
    task.setPriority(priority);
    task.setStartDate(startDate);
    task.setDueDate(dueDate);
    task.setNote(note);
    task.setContent(content);
    task.setWorkLogSummary(workLogSummary);
    task.setStoryPoint(storyPoint);
    task.setProgress(progress);
    task.setRating(rating);
    task.setCustomfields(customfields);
    task.setSceneFieldConfigId(sceneFieldConfigId);
    task.setSprintId(sprintId);
    task.setTaskFlowStatusId(taskFlowStatusId);
    // The involved members become the task's followers.
    task.setFollowers(involvedMemberList);
    // True only when the list is non-null and has at least one entry. For example, an empty list
    // gives false, yet the empty list is still handed to the task on the next line.
    task.setHasReminder(reminders != null && reminders.size() > 0);
    task.setReminders(reminders);
    task.set_projectId(projectId);
    return task;
  }
}
