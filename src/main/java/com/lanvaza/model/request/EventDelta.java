/*
 * Read-only event update with title, content, place, times, recurrence, reminders, members, tags,
 * visibility, custom fields, archive flag, project and update time. Every field is a reference
 * type, so each one can be null.
 */
package com.lanvaza.model.request;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.Event;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A partial update of an event pushed by the server; a null field means unchanged.
 */
public class EventDelta implements Serializable {

    private String title;
    private String content;
    private String location;
    private Date startDate;
    private Date endDate;
    /**
     * Boxed Boolean rather than boolean so that null can be told apart from false; unboxing
     * isAllDay() into a boolean throws NullPointerException when it is null.
     */
    private Boolean isAllDay;
    /**
     * Strings held beside the Date fields startDate and endDate; nothing here keeps the two pairs
     * consistent.
     */
    private String allDayStart;
    private String allDayEnd;
    /**
     * Arrays are returned as held, not copied, so an empty array differs from null and edits made
     * through a getter change this delta.
     */
    private String[] recurrence;
    private Event.Reminder[] reminders;
    private String[] involveMembers;
    private String[] tagIds;
    private String visible;
    private List<CustomField> customfields;
    private Boolean isArchived;
    private String _projectId;
    private Date updated;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLocation() {
        return location;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Boolean isAllDay() {
        return isAllDay;
    }

    public String getAllDayStart() {
        return allDayStart;
    }

    public String getAllDayEnd() {
        return allDayEnd;
    }

    public String[] getRecurrence() {
        return recurrence;
    }

    public Event.Reminder[] getReminders() {
        return reminders;
    }

    public String[] getInvolveMembers() {
        return involveMembers;
    }

    public String[] getTagIds() {
        return tagIds;
    }

    public String getVisible() {
        return visible;
    }

    public List<CustomField> getCustomfields() {
        return customfields;
    }

    public Boolean isArchived() {
        return isArchived;
    }

    public String get_projectId() {
        return _projectId;
    }

    public Date getUpdated() {
        return updated;
    }
}
