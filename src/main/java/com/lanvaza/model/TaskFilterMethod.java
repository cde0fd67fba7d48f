/*
 * Immutable pair of a filter method name and its value, both set once at construction, with no
 * setters.
 */
package com.lanvaza.model;

public class TaskFilterMethod {
    private String mMethod;
    private String mValue;

    public TaskFilterMethod(String method, String value) {
        mMethod = method;
        mValue = value;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getValue() {
        return mValue;
    }
}
