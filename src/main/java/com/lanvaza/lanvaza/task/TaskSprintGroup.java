package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Task;
import com.lanvaza.model.scrum.Sprint;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable group of the scrum board: the tasks of one sprint ("inSprint"), of the backlog
 * ("outOfSprint"), of the completed sprints ("complete"), or the "complete_button" row.
 * The item list is changed in place, so it must support add and remove.
 */
public class TaskSprintGroup extends ExpandableGroup<Task> {
    private String type;
    private Sprint sprint;

    public TaskSprintGroup(String title, List<Task> tasks) {
        super(title, tasks);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Sprint getSprint() {
        return sprint;
    }

    public void setSprint(Sprint sprint) {
        this.sprint = sprint;
    }

    /**
     * Replaces the group's tasks with the given ones; null leaves the group empty.
     */
    public void setTasks(List<Task> tasks) {
        List<Task> copy = tasks == null ? new ArrayList<Task>() : new ArrayList<>(tasks);
        clearItems();
        addItems(copy);
    }

    public void clearItems() {
        getItems().clear();
    }

    public void addItems(List<Task> tasks) {
        getItems().addAll(tasks);
    }

    public void addItem(Task task) {
        getItems().add(task);
    }

    /**
     * List.remove(Object) matches with Task.equals and removes only the first match.
     */
    public void removeItem(Task task) {
        getItems().remove(task);
    }
}
