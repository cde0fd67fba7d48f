/*
 * Gson-mapped, Java-serializable model of task priority privileges: the root holds one
 * PriorityPrivilegesBean, which holds an enabled flag and two beans, ExecutorBean and CreatorBean,
 * each with the same fifteen boolean flags keyed by hyphenated JSON names. Nothing here combines
 * or checks the flags, and any flag whose key is absent from the JSON stays false. Every nested
 * type implements Serializable because a field of a non-serializable type would make Java
 * serialization of the root fail.
 */
package com.lanvaza.model.permission;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or renaming fields changes it, and objects serialized before such a change no longer
 * deserialize. The same holds for each nested class.
 */
public class CustomTaskPermission implements Serializable {
    /**
     * Null when the JSON has no priorityPrivileges, so callers check it before reading the nested
     * flags.
     */
    @SerializedName("priorityPrivileges")
    private PriorityPrivilegesBean priorityPrivileges;

    public PriorityPrivilegesBean getPriorityPrivileges() {
        return priorityPrivileges;
    }

    public void setPriorityPrivileges(PriorityPrivilegesBean priorityPrivileges) {
        this.priorityPrivileges = priorityPrivileges;
    }

    /**
     * Being static, it carries no reference to an outer CustomTaskPermission, so it can be built
     * and serialized on its own.
     */
    public static class PriorityPrivilegesBean implements Serializable {
        @SerializedName("isEnabled")
        private boolean isEnabled;
        /**
         * executor and creator are separate objects; either is null when its key is missing,
         * whatever isEnabled holds.
         */
        @SerializedName("executor")
        private ExecutorBean executor;
        @SerializedName("creator")
        private CreatorBean creator;

        /**
         * The is-prefix appears twice because the field itself is named isEnabled; the JSON key
         * comes from the annotation, not from this name.
         */
        public boolean isIsEnabled() {
            return isEnabled;
        }

        public void setIsEnabled(boolean isEnabled) {
            this.isEnabled = isEnabled;
        }

        public ExecutorBean getExecutor() {
            return executor;
        }

        public void setExecutor(ExecutorBean executor) {
            this.executor = executor;
        }

        public CreatorBean getCreator() {
            return creator;
        }

        public void setCreator(CreatorBean creator) {
            this.creator = creator;
        }

        /**
         * Has no code in common with CreatorBean, so a key added here needs adding there too to
         * keep the two sets alike.
         */
        public static class ExecutorBean implements Serializable {
            /**
             * JSON keys contain hyphens, which Java identifiers cannot, so each field drops the
             * hyphens and keeps the other letters and their case, for example task-put-dueDate
             * becomes taskputdueDate; the annotation, not the field name, decides the key.
             */
            @SerializedName("task-del")
            private boolean taskdel;
            @SerializedName("task-put-archive")
            private boolean taskputarchive;
            @SerializedName("task-put-dueDate")
            private boolean taskputdueDate;
            @SerializedName("task-put-executor")
            private boolean taskputexecutor;
            @SerializedName("task-put-move")
            private boolean taskputmove;
            @SerializedName("task-put-note")
            private boolean taskputnote;
            @SerializedName("task-put-pos")
            private boolean taskputpos;
            @SerializedName("task-put-progress")
            private boolean taskputprogress;
            @SerializedName("task-put-rating")
            private boolean taskputrating;
            @SerializedName("task-put-reminder")
            private boolean taskputreminder;
            @SerializedName("task-put-startDate")
            private boolean taskputstartDate;
            @SerializedName("task-put-status")
            private boolean taskputstatus;
            @SerializedName("task-put-storyPoint")
            private boolean taskputstoryPoint;
            @SerializedName("task-put-transform")
            private boolean taskputtransform;
            /**
             * Keys match exactly, case included; a JSON key such as task-put-workTime would not
             * bind here and the flag would stay false.
             */
            @SerializedName("task-put-worktime")
            private boolean taskputworktime;

            /**
             * Each accessor reads or writes one field directly, and every flag reads false until
             * Gson or a setter sets it.
             */
            public boolean isTaskdel() {
                return taskdel;
            }

            public void setTaskdel(boolean taskdel) {
                this.taskdel = taskdel;
            }

            public boolean isTaskputarchive() {
                return taskputarchive;
            }

            public void setTaskputarchive(boolean taskputarchive) {
                this.taskputarchive = taskputarchive;
            }

            public boolean isTaskputdueDate() {
                return taskputdueDate;
            }

            public void setTaskputdueDate(boolean taskputdueDate) {
                this.taskputdueDate = taskputdueDate;
            }

            public boolean isTaskputexecutor() {
                return taskputexecutor;
            }

            public void setTaskputexecutor(boolean taskputexecutor) {
                this.taskputexecutor = taskputexecutor;
            }

            public boolean isTaskputmove() {
                return taskputmove;
            }

            public void setTaskputmove(boolean taskputmove) {
                this.taskputmove = taskputmove;
            }

            public boolean isTaskputnote() {
                return taskputnote;
            }

            public void setTaskputnote(boolean taskputnote) {
                this.taskputnote = taskputnote;
            }

            public boolean isTaskputpos() {
                return taskputpos;
            }

            public void setTaskputpos(boolean taskputpos) {
                this.taskputpos = taskputpos;
            }

            public boolean isTaskputprogress() {
                return taskputprogress;
            }

            public void setTaskputprogress(boolean taskputprogress) {
                this.taskputprogress = taskputprogress;
            }

            public boolean isTaskputrating() {
                return taskputrating;
            }

            public void setTaskputrating(boolean taskputrating) {
                this.taskputrating = taskputrating;
            }

            public boolean isTaskputreminder() {
                return taskputreminder;
            }

            public void setTaskputreminder(boolean taskputreminder) {
                this.taskputreminder = taskputreminder;
            }

            public boolean isTaskputstartDate() {
                return taskputstartDate;
            }

            public void setTaskputstartDate(boolean taskputstartDate) {
                this.taskputstartDate = taskputstartDate;
            }

            public boolean isTaskputstatus() {
                return taskputstatus;
            }

            public void setTaskputstatus(boolean taskputstatus) {
                this.taskputstatus = taskputstatus;
            }

            public boolean isTaskputstoryPoint() {
                return taskputstoryPoint;
            }

            public void setTaskputstoryPoint(boolean taskputstoryPoint) {
                this.taskputstoryPoint = taskputstoryPoint;
            }

            public boolean isTaskputtransform() {
                return taskputtransform;
            }

            public void setTaskputtransform(boolean taskputtransform) {
                this.taskputtransform = taskputtransform;
            }

            public boolean isTaskputworktime() {
                return taskputworktime;
            }

            /**
             * No setter checks isEnabled on the enclosing bean; the flags keep their values
             * whether or not it is enabled.
             */
            public void setTaskputworktime(boolean taskputworktime) {
                this.taskputworktime = taskputworktime;
            }
        }

        /**
         * Holds the same keys, field names and defaults as ExecutorBean; one JSON object can give
         * the two beans different values, since each has its own fields.
         */
        public static class CreatorBean implements Serializable {
            /**
             * Key strings here must equal the JSON keys exactly for the flags to bind; a key that
             * does not match leaves its flag false.
             */
            @SerializedName("task-del")
            private boolean taskdel;
            @SerializedName("task-put-archive")
            private boolean taskputarchive;
            @SerializedName("task-put-dueDate")
            private boolean taskputdueDate;
            @SerializedName("task-put-executor")
            private boolean taskputexecutor;
            @SerializedName("task-put-move")
            private boolean taskputmove;
            @SerializedName("task-put-note")
            private boolean taskputnote;
            @SerializedName("task-put-pos")
            private boolean taskputpos;
            @SerializedName("task-put-progress")
            private boolean taskputprogress;
            @SerializedName("task-put-rating")
            private boolean taskputrating;
            @SerializedName("task-put-reminder")
            private boolean taskputreminder;
            @SerializedName("task-put-startDate")
            private boolean taskputstartDate;
            @SerializedName("task-put-status")
            private boolean taskputstatus;
            @SerializedName("task-put-storyPoint")
            private boolean taskputstoryPoint;
            @SerializedName("task-put-transform")
            private boolean taskputtransform;
            @SerializedName("task-put-worktime")
            private boolean taskputworktime;

            /**
             * Like ExecutorBean, these accessors do no logic beyond reading or writing their one
             * field.
             */
            public boolean isTaskdel() {
                return taskdel;
            }

            public void setTaskdel(boolean taskdel) {
                this.taskdel = taskdel;
            }

            public boolean isTaskputarchive() {
                return taskputarchive;
            }

            public void setTaskputarchive(boolean taskputarchive) {
                this.taskputarchive = taskputarchive;
            }

            public boolean isTaskputdueDate() {
                return taskputdueDate;
            }

            public void setTaskputdueDate(boolean taskputdueDate) {
                this.taskputdueDate = taskputdueDate;
            }

            public boolean isTaskputexecutor() {
                return taskputexecutor;
            }

            public void setTaskputexecutor(boolean taskputexecutor) {
                this.taskputexecutor = taskputexecutor;
            }

            public boolean isTaskputmove() {
                return taskputmove;
            }

            public void setTaskputmove(boolean taskputmove) {
                this.taskputmove = taskputmove;
            }

            public boolean isTaskputnote() {
                return taskputnote;
            }

            public void setTaskputnote(boolean taskputnote) {
                this.taskputnote = taskputnote;
            }

            public boolean isTaskputpos() {
                return taskputpos;
            }

            public void setTaskputpos(boolean taskputpos) {
                this.taskputpos = taskputpos;
            }

            public boolean isTaskputprogress() {
                return taskputprogress;
            }

            public void setTaskputprogress(boolean taskputprogress) {
                this.taskputprogress = taskputprogress;
            }

            public boolean isTaskputrating() {
                return taskputrating;
            }

            public void setTaskputrating(boolean taskputrating) {
                this.taskputrating = taskputrating;
            }

            public boolean isTaskputreminder() {
                return taskputreminder;
            }

            public void setTaskputreminder(boolean taskputreminder) {
                this.taskputreminder = taskputreminder;
            }

            public boolean isTaskputstartDate() {
                return taskputstartDate;
            }

            public void setTaskputstartDate(boolean taskputstartDate) {
                this.taskputstartDate = taskputstartDate;
            }

            public boolean isTaskputstatus() {
                return taskputstatus;
            }

            public void setTaskputstatus(boolean taskputstatus) {
                this.taskputstatus = taskputstatus;
            }

            public boolean isTaskputstoryPoint() {
                return taskputstoryPoint;
            }

            public void setTaskputstoryPoint(boolean taskputstoryPoint) {
                this.taskputstoryPoint = taskputstoryPoint;
            }

            public boolean isTaskputtransform() {
                return taskputtransform;
            }

            public void setTaskputtransform(boolean taskputtransform) {
                this.taskputtransform = taskputtransform;
            }

            public boolean isTaskputworktime() {
                return taskputworktime;
            }

            /**
             * Setting a flag here changes only this CreatorBean; the same key in ExecutorBean
             * keeps its own value.
             */
            public void setTaskputworktime(boolean taskputworktime) {
                this.taskputworktime = taskputworktime;
            }
        }
    }
}
