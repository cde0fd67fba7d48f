/*
 * Holds three pieces of statistics: a list of integer lists, a task counter object and a flat
 * integer list. Each setter stores its value as passed.
 */
package com.lanvaza.lanvaza.client.response;

import java.util.List;

public class StatisticResponse {
    private List<List<Integer>> days;
    private TaskEntity task;
    private List<Integer> recent;

    public void setDays(List<List<Integer>> days) {
        this.days = days;
    }

    public void setTask(TaskEntity task) {
        this.task = task;
    }

    public void setRecent(List<Integer> recent) {
        this.recent = recent;
    }

    public List<List<Integer>> getDays() {
        return days;
    }

    public TaskEntity getTask() {
        return task;
    }

    public List<Integer> getRecent() {
        return recent;
    }

    /**
     * TaskEntity is an inner, non-static class, so code that creates one needs an enclosing
     * instance, as in response.new TaskEntity().
     */
    public class TaskEntity {
        /**
         * All three counters are zero until set. Nothing here checks that done or today stays
         * within total.
         */
        private int total;
        private int done;
        private int today;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setDone(int done) {
            this.done = done;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public int getTotal() {
            return this.total;
        }

        public int getDone() {
            return this.done;
        }

        public int getToday() {
            return this.today;
        }
    }

}
