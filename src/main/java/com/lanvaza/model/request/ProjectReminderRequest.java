package com.lanvaza.model.request;

import java.io.Serializable;
import java.util.List;

/**
 * The task statuses to remind about and the statuses hidden from the reminder.
 */
public class ProjectReminderRequest implements Serializable {

    private String[] taskStatuses;
    private List<String> statusHidden;

    public ProjectReminderRequest(String[] taskStatuses, List<String> statusHidden) {
        this.taskStatuses = taskStatuses;
        this.statusHidden = statusHidden;
    }
}
