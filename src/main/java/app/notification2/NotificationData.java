/*
 * Carries one notification's text, type, action, count, silent flag and optional launch intent,
 * along with two pending intents that are filled in later through setters. The type and action
 * strings are sorted by fixed literal comparisons, which decide whether the item belongs to a chat
 * room or to a task-like object, and whether it is an urge.
 */
package app.notification2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

public class NotificationData {
  /**
   * Null until setPrimaryIntent is called; the constructor sets neither pending intent.
   */
  private PendingIntent primaryIntent;
  private PendingIntent secondaryIntent;
  private Context context;
  private String id;
  private String title;
  private String content;
  private String type;
  private String action;
  private int count;
  /**
   * May be null, as the constructor parameter's annotation allows.
   */
  private Intent intent;
  private boolean silent;// 静音标识

  public NotificationData(Context context, String id, String title, String content, String type, String action, int count, boolean silent, @Nullable Intent intent) {
    this.context = context;
    this.id = id;
    this.title = title;
    this.content = content;
    this.type = type;
    this.action = action;
    this.count = count;
    this.silent = silent;
    this.intent = intent;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public String getAction() {
    return action;
  }

  public String getType() {
    return type;
  }

  public Intent getIntent() {
    return intent;
  }

  public PendingIntent getPrimaryIntent() {
    return primaryIntent;
  }

  public PendingIntent getSecondaryIntent() {
    return secondaryIntent;
  }

  public String getId() {
    return id;
  }

  /**
   * type must be non-null, since it is the receiver of equals. Any type outside the three room
   * values gives false.
   */
  public boolean isRoomType() {
    return type.equals("room.user") || type.equals("room.project") || type.equals("room.group");
  }

  /**
   * Same rule as isRoomType: a null type throws, and only the seven listed values count.
   */
  public boolean isTaskType () {
    return type.equals("task") || type.equals("post") || type.equals("work")
            || type.equals("event") || type.equals("entry")
            || type.equals("testcase") || type.equals("reminder");
  }

  public boolean isSilent () {
    return silent;
  }

  public boolean isUrge() {
    // The literal comes first, so a null action simply gives false.
    return "urge".equals(action);
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setPrimaryIntent(PendingIntent primaryIntent) {
    this.primaryIntent = primaryIntent;
  }

  public void setSecondaryIntent(PendingIntent secondaryIntent) {
    this.secondaryIntent = secondaryIntent;
  }

  /**
   * Lets a caller mute the notification after construction.
   */
  public void setSilent(boolean silent) {
    this.silent = silent;
  }

  public void setId(String id) {
    this.id = id;
  }
}
