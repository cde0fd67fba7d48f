package com.lanvaza.model;

import java.io.Serializable;
import java.util.List;

/**
 * A project's status settings: the statuses to choose from and the reminder to report one.
 */
public class ProjectStatusSetting implements Serializable {

    private String[] recurrenceRules;
    private Reminder reminder;
    private List<Status> statuses;

    public static class Status implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    /** When to remind whom to report the project's status. */
    public static class Reminder implements Serializable {
        private String[] recurrenceRules;
        private List<Member> members;

        public String[] getRecurrenceRules() {
            return recurrenceRules;
        }

        public List<Member> getMembers() {
            return members;
        }
    }

    public String[] getRecurrenceRules() {
        return recurrenceRules;
    }

    public Reminder getReminder() {
        return reminder;
    }

    public List<Status> getStatuses() {
        return statuses;
    }
}
