/*
 * Couples a list of TaskFilterMethod with a search keyword, both read through getters.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.TaskFilterMethod;

import java.util.ArrayList;
import java.util.List;

public class TaskFilterQuery {
    private List<TaskFilterMethod> filters;
    private String keyword;

    public TaskFilterQuery(List<TaskFilterMethod> filters, String keyword) {
        this.filters = filters;
        this.keyword = keyword;
    }

    public TaskFilterQuery(String keyword) {
        // Starts from a fresh empty ArrayList, so a keyword-only query returns a non-null list
        // with no filters from getFilters.
        this(new ArrayList<TaskFilterMethod>(), keyword);
    }

    public List<TaskFilterMethod> getFilters() {
        return filters;
    }

    public String getKeyword() {
        return keyword;
    }
}
