/*
 * Contract for reporting an action string tied to a task id.
 */
package com.lanvaza.event;

public interface IReportBack {

    public void reportBack(String action,String taskId);
    public void reportTransient(String action,String taskId);
}
