/*
 * Groups task fields, each wrapped in a TaskField that pairs a value with a change flag. The class
 * has no constructors or accessors.
 */
package com.lanvaza.model.request;

import java.util.ArrayList;
import java.util.Date;

public class TaskEditRequest {

    private TaskField<String> content;
    private TaskField<String> note;
    private TaskField<ArrayList<String>> recurrence;
    private TaskField<Date> dueDate;
    private TaskField<Integer> priority;
    private TaskField<String> _executorId;
    private TaskField<ArrayList<Void>> subTasks;

    /**
     * An inner, non-static class, so each TaskField needs an enclosing TaskEditRequest instance.
     */
    class TaskField<T>{
        boolean isChange;
        T t;
    }
}
