/*
 * A priority's display colour and name with its numeric level.
 */
package com.lanvaza.model;

import java.io.Serializable;

public class TaskPriorityRenderInfo implements Serializable {

    private String color;
    private String name;
    /**
     * Boxed, so it can be null; unboxing getPriority() into an int throws NullPointerException
     * when unset.
     */
    private Integer priority;

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
