/*
 * Models a reminder on a task: the object it is bound to, labels, receiver strings and a rule
 * text. Receivers are prefixed strings such as "user/<id>" or "role/executor", and the two
 * receiver getters parse that list into ids. The static pair converts between the rule text and an
 * array of recurrence lines by splitting and joining on newlines.
 */
package com.lanvaza.model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskRemind implements Serializable {
    public static final String TYPE_DUE_DATE_REMINDER = "dueDate";
    public static final String TYPE_START_DATE_REMINDER = "startDate";
    public static final String TYPE_CUSTOM_DATE_REMINDER = "custom";
    public static final String TYPE_LOOP_REMINDER = "circle";

    public static final String RECEIVER_EXECUTOR = "role/executor";
    public static final String RECEIVER_CREATOR = "role/creator";
    public static final String RECEIVER_INVOLVERS = "role/involver";

    public static final String LABEL_PROJECT = "source:project";
    public static final String LABEL_TASK = "source:task";

    public static final String RECEIVER_R0LE = "role/";

    /**
     * Each unit carries a one-letter code: M, H or D.
     */
    public enum MomentUnit implements Serializable {
        MINUTE("M"),
        HOUR("H"),
        DAY("D");

        private String unit;

        MomentUnit(String unit) {
            this.unit = unit;
        }

        public String getUnit() {
            return unit;
        }
    }

    private String boundToObjectId;
    private String boundToObjectType;
    private List<String> labels;
    private List<String> receivers;
    private String rule;

    /**
     * Splits the rule on newlines, so "A\nB" gives [A, B]. String.split drops trailing empty
     * pieces, so "A\n" gives [A]. Null or empty input gives null, not an empty array.
     */
    @Nullable
    public static String[] generateRecurrenceByRuleValue(@Nullable String ruleValue) {
        if (ruleValue == null || ruleValue.isEmpty()) return null;

        return ruleValue.split("\n");
    }

    /**
     * Does the reverse of the split: joins the lines with a newline between them and none at the
     * end, so [A, B] gives "A\nB". A null or empty array gives null, not an empty string.
     */
    @Nullable
    public static String generateRuleValueByRecurrence(@Nullable String[] recurrence) {
        if (recurrence == null || recurrence.length == 0) return null;

        StringBuilder ruleValueBuilder = new StringBuilder(recurrence[0]);
        for (int i = 1; i < recurrence.length; i++) {
            ruleValueBuilder.append("\n");
            ruleValueBuilder.append(recurrence[i]);
        }

        return ruleValueBuilder.toString();
    }

    public TaskRemind() {
    }

    public String getBoundToObjectId() {
        return boundToObjectId;
    }

    public String getBoundToObjectType() {
        return boundToObjectType;
    }

    public List<String> getLabels() {
        return labels;
    }

    /**
     * Keeps user and role receivers in one list. "user/u1" becomes "u1", "role/executor" stays
     * whole, and any other prefix is dropped. Returns a new list, which is empty when receivers is
     * null.
     */
    public List<String> getReceiverIds() {
        List<String> receiverIds = new ArrayList<>();
        if (receivers != null) {
            for (String receiver : receivers) {
                if (receiver.startsWith("user/")) {
                    String[] receiversValues = receiver.split("/");
                    receiverIds.add(receiversValues[1]);
                } else if (receiver.startsWith(RECEIVER_R0LE)) {
                    receiverIds.add(receiver);
                }
            }
        }
        return receiverIds;
    }

    /**
     * Works like getReceiverIds but keeps only user receivers, with the "user/" prefix removed.
     */
    public List<String> getReceiverUserIds() {
        List<String> receiverUserIds = new ArrayList<>();
        if (receivers != null) {
            for (String receiver : receivers) {
                if (receiver.startsWith("user/")) {
                    String[] receiversValues = receiver.split("/");
                    receiverUserIds.add(receiversValues[1]);
                }
            }
        }
        return receiverUserIds;
    }

    public List<String> getReceivers() {
        return receivers;
    }

    public String getRule() {
        return rule;
    }

    public void setBoundToObjectId(String boundToObjectId) {
        this.boundToObjectId = boundToObjectId;
    }

    public void setBoundToObjectType(String boundToObjectType) {
        this.boundToObjectType = boundToObjectType;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setReceivers(List<String> receivers) {
        this.receivers = receivers;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
