/*
 * Holds statistics as a TaskEntity with done, today and total counts, a nested list of integers
 * per day and a flat recent list. Each value is stored and returned as given, without copying.
 */
package com.lanvaza.model.response;

import java.util.List;

public class StatisticResponse {

    private TaskEntity task;

    /**
     * Each inner list is one row of integers; the row layout is not checked here.
     */
    private List<List<Integer>> days;

    private List<Integer> recent;

    public List<List<Integer>> getDays() {
        return days;
    }

    public List<Integer> getRecent() {
        return recent;
    }

    public TaskEntity getTask() {
        return task;
    }


    public void setDays(List<List<Integer>> days) {
        this.days = days;
    }

    public void setRecent(List<Integer> recent) {
        this.recent = recent;
    }

    public void setTask(TaskEntity task) {
        this.task = task;
    }

    /**
     * A non-static inner class, so code outside must create it through an enclosing instance, as
     * in stats.new TaskEntity(); its int counts start at zero.
     */
    public class TaskEntity {

        private int done;

        private int today;

        private int total;

        public int getDone() {
            return done;
        }

        public int getToday() {
            return today;
        }

        public int getTotal() {
            return total;
        }

        public void setDone(int done) {
            this.done = done;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

}
