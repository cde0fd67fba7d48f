/*
 * Converts between the Event model and EventEntity. The model holds several collections as arrays
 * (recurrence, involveMembers, tagIds, likesGroup, reminders), while the entity holds them as
 * lists. Each of these is converted only when it is non-null; otherwise the target's field is left
 * at its default. All other fields are copied as they are. toEvent and toEventEntity cover the
 * same set of fields, and both return null for null input.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.Event;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.roompersist.entity.EventEntity;

import java.util.Arrays;

public class EventMapping {

  /**
   * Each list becomes an array through toArray, passing a target array sized to the list. This
   * yields a new array holding the same elements in the same order; for example, a recurrence list
   * of two strings gives a String[2]. When a list is null its setter is skipped, so the Event
   * keeps whatever value its constructor gives that field.
   */
  public static Event toEvent(EventEntity eventEntity) {
    if (eventEntity != null) {
      Event event = new Event();
      if (eventEntity.recurrence != null) {
        event.setRecurrence(eventEntity.recurrence.toArray(new String[eventEntity.recurrence.size()]));
      }
      event.set_creatorId(eventEntity.creatorId);
      event.set_id(eventEntity.id);
      event.set_projectId(eventEntity.projectId);
      event.set_sourceId(eventEntity.sourceId);
      event.setContent(eventEntity.content);
      event.setEndDate(eventEntity.endDate);
      event.setLocation(eventEntity.location);
      event.setSourceDate(eventEntity.sourceDate);
      event.setStartDate(eventEntity.startDate);
      event.setTitle(eventEntity.title);
      event.setUpdated(eventEntity.updated);
      event.setCreated(eventEntity.created);
      event.setDeleted(eventEntity.isDeleted);
      event.setVisible(eventEntity.visible);
      event.setFollowers(eventEntity.followers);
      // involveMembers, tagIds, likesGroup and reminders follow the same null-guarded
      // list-to-array step as recurrence. Only the element type changes: String, SimpleUser or
      // Event.Reminder. followers and tags are passed through without conversion.
      if (eventEntity.involveMembers != null) {
        event.setInvolveMembers(eventEntity.involveMembers.toArray(new String[eventEntity.involveMembers.size()]));
      }
      event.setTags(eventEntity.tags);
      if (eventEntity.tagIds != null) {
        event.setTagIds(eventEntity.tagIds.toArray(new String[eventEntity.tagIds.size()]));
      }
      event.setStatus(eventEntity.status);
      event.setProject(eventEntity.project);
      event.setCreator(eventEntity.creator);
      event.setLike(eventEntity.isLike);
      event.setLikesCount(eventEntity.likesCount);
      if (eventEntity.likesGroup != null) {
        event.setLikesGroup(eventEntity.likesGroup.toArray(new SimpleUser[eventEntity.likesGroup.size()]));
      }
      event.setIsFavorite(eventEntity.isFavorite);
      if (eventEntity.reminders != null) {
        event.setReminders(eventEntity.reminders.toArray(new Event.Reminder[eventEntity.reminders.size()]));
      }
      event.setArchived(eventEntity.isArchived);
      event.setObjectlinksCount(eventEntity.objectlinksCount);
      event.setShareStatus(eventEntity.shareStatus);
      event.setSceneFieldConfigId(eventEntity.sceneFieldConfigId);
      event.setCustomFields(eventEntity.customFields);
      return event;
    } else {
      return null;
    }
  }

  /**
   * Arrays are wrapped with Arrays.asList, which returns a fixed-size list backed by the array the
   * getter returned rather than a copy. Setting an element through the entity's list writes into
   * that array, and calling add or remove on the list throws UnsupportedOperationException. Code
   * that needs to grow one of these lists must copy it first.
   */
  public static EventEntity toEventEntity(Event event) {
    if (event != null) {
      EventEntity eventEntity = new EventEntity();
      if (event.getRecurrence() != null) {
        eventEntity.recurrence = Arrays.asList(event.getRecurrence());
      }
      eventEntity.creatorId = event.get_creatorId();
      eventEntity.id = event.get_id();
      eventEntity.projectId = event.get_projectId();
      eventEntity.sourceId = event.get_sourceId();
      eventEntity.content = event.getContent();
      eventEntity.endDate = event.getEndDate();
      eventEntity.location = event.getLocation();
      eventEntity.sourceDate = event.getSourceDate();
      eventEntity.startDate = event.getStartDate();
      eventEntity.title = event.getTitle();
      eventEntity.updated = event.getUpdated();
      eventEntity.created = event.getCreated();
      eventEntity.isDeleted = event.isDeleted();
      // visible, followers, tags and the other non-array fields are copied unchanged, matching
      // toEvent field for field.
      eventEntity.visible = event.getVisible();
      eventEntity.followers = event.getFollowers();
      eventEntity.tags = event.getTags();
      if (event.getInvolveMembers() != null) {
        eventEntity.involveMembers = Arrays.asList(event.getInvolveMembers());
      }
      if (event.getTagIds() != null) {
        eventEntity.tagIds = Arrays.asList(event.getTagIds());
      }
      eventEntity.status = event.getStatus();
      eventEntity.creator = event.getCreator();
      eventEntity.project = event.getProject();
      eventEntity.isLike = event.isLike();
      eventEntity.likesCount = event.getLikesCount();
      if (event.getLikesGroup() != null) {
        eventEntity.likesGroup = Arrays.asList(event.getLikesGroup());
      }
      eventEntity.isFavorite = event.isFavorite();
      if (event.getReminders() != null) {
        eventEntity.reminders = Arrays.asList(event.getReminders());
      }
      eventEntity.isArchived = event.isArchived();
      eventEntity.objectlinksCount = event.getObjectlinksCount();
      eventEntity.shareStatus = event.getShareStatus();
      eventEntity.sceneFieldConfigId = event.getSceneFieldConfigId();
      eventEntity.customFields = event.getCustomFields();
      return eventEntity;
    } else {
      return null;
    }
  }
}
