/*
 * Carries the Activity list of one page; result has a getter but no setter.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of activities.
 */
public class Activities implements Serializable {

    private List<Activity> result;

    public List<Activity> getResult() {
        return result;
    }
}
