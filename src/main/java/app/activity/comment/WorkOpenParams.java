/*
 * Holds what is needed to open a work: its list position, data, project, collection, origin and
 * origin id, and whether it comes from a file. These values are fixed at construction. The ready
 * and pending flags and an intent can still change afterwards.
 */
package app.activity.comment;

import android.content.Intent;

import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.model.request.WorkData;

public class WorkOpenParams {
  private Collection collection;
  private int position;
  private WorkData workData;
  private String origin;
  /**
   * The constructor sets ready to true and pending to false; only their setters change them later.
   */
  private boolean ready;
  private boolean fromFile;
  private boolean pending;
  /**
   * Null until setIntent is called, since the constructor doesn't set it.
   */
  private Intent intent;
  private Project project;
  private String originId;

  public WorkOpenParams(int position, WorkData workData, Project project, Collection collection, String origin, String originId, boolean fromFile) {
    this.position = position;
    this.workData = workData;
    this.project = project;
    this.collection = collection;
    this.origin = origin;
    this.originId = originId;
    this.fromFile = fromFile;
    this.ready = true;
    this.pending = false;
  }

  public Collection getCollection() {
    return collection;
  }

  public Intent getIntent() {
    return intent;
  }

  public String getOriginId() {
    return originId;
  }

  public int getPosition() {
    return position;
  }

  public String getOrigin() {
    return origin;
  }

  public Project getProject() {
    return project;
  }

  public WorkData getWorkData() {
    return workData;
  }

  public boolean getReady() {
    return ready;
  }

  public boolean getFromFile() {
    return fromFile;
  }

  public boolean getPending() {
    return pending;
  }

  public void setIntent(Intent intent) {
    this.intent = intent;
  }

  public void setPending(boolean pending) {
    this.pending = pending;
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }

}
