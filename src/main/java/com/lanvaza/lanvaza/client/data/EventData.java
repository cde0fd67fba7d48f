/*
 * Holds the editable fields of an event and builds the set of changes between two versions of it.
 * An instance is filled from an Event or copied from another EventData, then edited and compared
 * with the original by getComplementEvent. That method returns a fresh EventData carrying only the
 * fields that differ. getVisibility maps a picked list index to the string stored in visible.
 */
package com.lanvaza.lanvaza.client.data;

import com.lanvaza.model.Event;
import com.lanvaza.utils.StringUtils;

import java.util.Arrays;
import java.util.Date;

public class EventData {

    private String _projectId;
    private String title;
    private Date startDate;
    private Date endDate;
    private String location;
    private String[] recurrence;
    /**
     * New instances start visible to members; getComplementEvent has to clear this default when
     * visibility is unchanged.
     */
    private String visible = MEMBERS;

    private static final String INVOLVES = "involves";
    private String[] involveMembers;
    private Event.Reminder[] reminders;

    private static final String MEMBERS = "members";
    private String content;

    /**
     * Returns null for a null event, otherwise an EventData filled from each of the Event's
     * getters.
     */
    public static EventData geneEventDataFromEvent(Event event) {
        if (event == null) {
            return null;
        }
        EventData data = new EventData();
        data.set_projectId(event.get_projectId());
        data.setTitle(event.getTitle());
        data.setStartDate(event.getStartDate());
        data.setEndDate(event.getEndDate());
        data.setLocation(event.getLocation());
        data.setRecurrence(event.getRecurrence());
        data.setContent(event.getContent());
        data.setVisible(event.getVisible());
        data.setInvolveMembers(event.getInvolveMembers());
        data.setReminders(event.getReminders());
        return data;
    }

    /**
     * Shallow copy: the arrays and Date objects are the same instances as in oldEvent, so changing
     * an element of a copied array changes both. A null oldEvent throws NullPointerException.
     */
    public static EventData clone(EventData oldEvent) {
        EventData data = new EventData();
        data.set_projectId(oldEvent.get_projectId());
        data.setTitle(oldEvent.getTitle());
        data.setStartDate(oldEvent.getStartDate());
        data.setEndDate(oldEvent.getEndDate());
        data.setLocation(oldEvent.getLocation());
        data.setRecurrence(oldEvent.getRecurrence());
        data.setContent(oldEvent.getContent());
        data.setVisible(oldEvent.getVisible());
        data.setInvolveMembers(oldEvent.getInvolveMembers());
        data.setReminders(oldEvent.getReminders());
        return data;
    }

    /**
     * Builds a change set in which each field left null means unchanged, and _projectId is never
     * carried over. Example: old title "Meet" and new title "Meeting", with the same location and
     * "members" visibility in both, gives a result with title "Meeting", location null and visible
     * null.
     */
    public static EventData getComplementEvent(EventData oldEvent, EventData newEvent) {
        EventData complementEvent = new EventData();
        if (!StringUtils.isEqual(oldEvent.getTitle(), newEvent.getTitle())) {
            complementEvent.setTitle(newEvent.getTitle());
        }
        // A start date is reported only when the new one is non-null and differs. A start date
        // cleared in newEvent therefore leaves the result null, the same as unchanged; the end
        // date follows the same rule below.
        if (newEvent.getStartDate() != null && !newEvent.getStartDate().equals(oldEvent.getStartDate())) {
            complementEvent.setStartDate(newEvent.getStartDate());
        }
        if (newEvent.getEndDate() != null && !newEvent.getEndDate().equals(oldEvent.getEndDate())) {
            complementEvent.setEndDate(newEvent.getEndDate());
        }
        if (!StringUtils.isEqual(oldEvent.getLocation(), newEvent.getLocation())) {
            complementEvent.setLocation(newEvent.getLocation());
        }
        // deepEquals compares element by element and treats two null arrays as equal, but a null
        // array and an empty one as different.
        if (!Arrays.deepEquals(oldEvent.getRecurrence(), newEvent.getRecurrence())) {
            complementEvent.setRecurrence(newEvent.getRecurrence());
        }
        if (!StringUtils.isEqual(oldEvent.getContent(), newEvent.getContent())) {
            complementEvent.setContent(newEvent.getContent());
        }
        if (!StringUtils.isEqual(oldEvent.getVisible(), newEvent.getVisible())) {
            complementEvent.setVisible(newEvent.getVisible());
        } else {
            // Without this the result would keep the default "members", so an unchanged visibility
            // is cleared to null to mark no change.
            complementEvent.setVisible(null);
        }
        if (!Arrays.deepEquals(oldEvent.getInvolveMembers(), newEvent.getInvolveMembers())) {
            complementEvent.setInvolveMembers(newEvent.getInvolveMembers());
        }
        if (!Arrays.deepEquals(oldEvent.getReminders(), newEvent.getReminders())) {
            complementEvent.setReminders(newEvent.getReminders());
        }
        return complementEvent;
    }

    public String get_projectId() {
        return _projectId;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String[] getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(String[] recurrence) {
        this.recurrence = recurrence;
    }

    public Event.Reminder[] getReminders() {
        return reminders;
    }

    public void setReminders(Event.Reminder[] reminders) {
        this.reminders = reminders;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String[] getInvolveMembers() {
        return involveMembers;
    }

    public void setInvolveMembers(String[] involveMembers) {
        this.involveMembers = involveMembers;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Index 0 gives "members", 1 gives "involves", and any other index, negative included, falls
     * back to "members".
     */
    public static String getVisibility(int selectItem) {
        String visible;
        switch (selectItem) {
            case 0:
                visible = EventData.MEMBERS;
                break;
            case 1:
                visible = EventData.INVOLVES;
                break;
            default:
                visible = EventData.MEMBERS;
                break;
        }
        return visible;
    }

}
